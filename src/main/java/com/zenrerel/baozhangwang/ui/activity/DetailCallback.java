/*
 * Fills TenderDetailsActivity's name, city, area and phone views from a TenderDetail response. The
 * loading dialog is dismissed on both outcomes. A network failure also shows a toast, while an
 * unparsable body or missing data leaves the views unchanged with no message.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.TenderDetail;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

    class DetailCallback extends RequestCallBack<String> {
        final TenderDetailsActivity activity;

        DetailCallback(TenderDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            this.activity.loadingDialog.dismiss();
            TenderDetail detail = CommonUtils.fromJson(responseInfo.result, TenderDetail.class);
            if(detail != null && detail.data != null) {
                // All four texts come from detail.data; note that AreaName goes to cityView and
                // HouseArea to areaView.
                this.activity.nameView.setText(detail.data.Name);
                this.activity.cityView.setText(detail.data.AreaName);
                this.activity.areaView.setText(detail.data.HouseArea);
                this.activity.phoneView.setText(detail.data.Mobile);
            }

        }

        @Override
        public void onFailure(HttpException error, String message) {
            this.activity.loadingDialog.dismiss();
            this.activity.showToast(this.activity.getApplicationContext(), "网络错误");
        }
    }
