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
        // New items are appended. The refresh ends and pageIndex steps only when data is present,
        // while a failure still ends the refresh.
        if (list.data != null) {
            activity.newsList.addAll(list.data);
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            activity.pageIndex++;
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.listView.onRefreshComplete();
    }
}
