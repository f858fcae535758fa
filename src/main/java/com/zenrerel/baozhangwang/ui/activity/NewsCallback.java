/*
 * Appends a page of news to NewsActivity. A parsed page with data goes into newsList, the adapter
 * is notified and pageIndex advances; the refresh view is completed on success and failure alike.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NewsCallback extends RequestCallBack<String> {
    final NewsActivity activity;

    NewsCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        NewsList fromJson = CommonUtils.fromJson(info.result,
                NewsList.class);
        // A null list on the activity also skips the append, so pageIndex moves only past pages
        // actually shown.
        if (fromJson != null && fromJson.data != null && activity.newsList != null) {
            activity.newsList.addAll(fromJson.data);
            activity.newsAdapter.notifyDataSetChanged();
            activity.pageIndex++;
        }
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.listView.onRefreshComplete();
    }
}
