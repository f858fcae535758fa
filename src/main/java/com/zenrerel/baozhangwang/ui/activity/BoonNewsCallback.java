package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 家居福利数据获取的回调
 */
class BoonNewsCallback extends RequestCallBack<String> {
    final BoonActivity activity;

    BoonNewsCallback(BoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 解析 并且 显示
        NewsList list = CommonUtils.fromJson(responseInfo.result, NewsList.class);
        // New items are appended to a loaded first page, and pageIndex steps only then; the refresh
        // ends in every case.
        if (list != null && list.data != null && activity.newsList != null) {
            activity.newsList.addAll(list.data);
            activity.adapter.notifyDataSetChanged();
            activity.pageIndex++;
        }
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.listView.onRefreshComplete();
    }
}
