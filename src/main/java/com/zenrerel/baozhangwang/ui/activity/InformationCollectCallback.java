/*
 * Appends one page of collected news to InformationCollectActivity. A parsed page with data is
 * added to collectedNews, the adapter is notified and pageIndex advances.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class InformationCollectCallback extends RequestCallBack<String> {
    final InformationCollectActivity activity;

    InformationCollectCallback(InformationCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        NewsList page = CommonUtils.fromJson(info.result, NewsList.class);
        if (page != null && page.data != null && activity.collectedNews != null) {
            activity.collectedNews.addAll(page.data);
            activity.collectAdapter.notifyDataSetChanged();
            // pageIndex moves only when a page was added, so the counter tracks pages actually
            // received.
            activity.pageIndex++;
        }
        // Runs for every reply, including an empty or unparsable one, and onFailure does the same,
        // so the refresh indicator is stopped.
        activity.collectList.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.collectList.onRefreshComplete();
    }

}
