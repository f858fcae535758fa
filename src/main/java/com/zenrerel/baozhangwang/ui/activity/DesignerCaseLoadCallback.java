/*
 * Appends a page of a designer's cases to the home screen list. The reply's data field is parsed
 * with Gson and added to the activity's cases, the adapter is refreshed and pageIndex advances by
 * one, and the pull-up refresh ends in every case.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.text.TextUtils;

import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 获取设计师案例的回调
 */
class DesignerCaseLoadCallback extends RequestCallBack<String> {
    final DesignerHomeActivity activity;

    DesignerCaseLoadCallback(DesignerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        final String json = CommonUtils.getJsonStringOrNull(responseInfo.result, "data");
        // An absent or empty data field appends nothing.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            List<DesignerCaseBean> cases = gson.fromJson(json, new DesignerCaseListTypeToken(this).getType());
            // A null parse, e.g. data holding null, or a first page that never came ends the
            // refresh without appending or advancing pageIndex.
            if (cases != null && activity.cases != null) {
                activity.cases.addAll(cases);
                activity.adapter.notifyDataSetChanged();
                activity.pageIndex++;
            }
        }
        activity.caseListView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A failed request ends the refresh and shows a network error toast, leaving pageIndex
        // unchanged.
        activity.caseListView.onRefreshComplete();
        activity.showToast(activity.getApplicationContext(), "网络错误");
    }
}
