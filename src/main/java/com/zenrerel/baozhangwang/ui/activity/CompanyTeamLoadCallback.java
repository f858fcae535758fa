/*
 * Appends each page of a company's team designers to the activity's list, refreshes the adapter,
 * ends the pull-to-refresh and advances pageIndex by one.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.TeamDesignersBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 公司团队加载的回调
 */
class CompanyTeamLoadCallback extends RequestCallBack<String> {
    final CompanyTeamActivity activity;

    CompanyTeamLoadCallback(CompanyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        TeamDesignersBean tb = CommonUtils.fromJson(responseInfo.result, TeamDesignersBean.class);
        // With null data nothing is appended, and pageIndex and the refresh indicator are left as
        // they were.
        if (tb.data != null) {
            activity.designers.addAll(tb.data);
            activity.designerAdapter.notifyDataSetChanged();
            activity.designerList.onRefreshComplete();
            activity.pageIndex++;
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
