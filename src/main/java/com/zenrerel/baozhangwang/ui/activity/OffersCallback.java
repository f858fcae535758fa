/*
 * Loads the offers for TenderOfferActivity and shows them in offerList through a new
 * OffersAdapter. The loading dialog is dismissed on both outcomes. A network failure and a
 * response without data each show their own toast.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.adapter.OffersAdapter;
import com.zenrerel.baozhangwang.domain.TenderOffers;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OffersCallback extends RequestCallBack<String> {
    final TenderOfferActivity activity;

    OffersCallback(TenderOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        this.activity.showToast(this.activity.getApplicationContext(), "网络繁忙，请稍后");
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.loadingDialog.dismiss();
        TenderOffers offers = CommonUtils.fromJson(responseInfo.result, TenderOffers.class);
        if(offers != null && offers.data != null) {
            // A fresh adapter is built on each success, so the list shows only this response's
            // offers rather than adding to earlier ones.
            this.activity.offerList.setAdapter(new OffersAdapter(this.activity, offers.data));
        } else {
            this.activity.showToast(this.activity.getApplicationContext(), "暂时未查询到");
        }

    }
}
