/*
 * Passes the raw response text to the activity's showNews when the status code is 200 or 0; any
 * other code, and any failed request, leads to no call.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class EsotericaLoadCallback extends RequestCallBack<String> {
    final EsotericaActivity activity;

    EsotericaLoadCallback(EsotericaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (responseInfo.statusCode == 200) {
            activity.showNews(responseInfo.result);
        } else if (responseInfo.statusCode == 0) {
            activity.showNews(responseInfo.result);
        }
    }

    /**
     * Failures are dropped without a message.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
