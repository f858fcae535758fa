/*
 * Receives the design files for TenderLiveActivity. A parsed design is stored on the activity and
 * handed to its adapter; otherwise the raw body is logged.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.TenderDesigns;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FilesCallback extends RequestCallBack<String> {
    final TenderLiveActivity activity;

    FilesCallback(TenderLiveActivity activity) {
        this.activity = activity;
    }

    /**
     * A network failure is ignored: no toast and no change, so the adapter keeps whatever design
     * it had.
     */
    @Override
    public void onFailure(HttpException error, String message) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        TenderDesigns designs = CommonUtils.fromJson(responseInfo.result, TenderDesigns.class);
        if(designs != null && designs.data != null) {
            // The same object is kept on the activity and passed to the adapter, so both refer to
            // one design.
            this.activity.design = designs.data;
            this.activity.adapter.setDesign(this.activity.design);
        } else {
            LogUtils.info("HttpErro", responseInfo.result);
        }

    }
}
