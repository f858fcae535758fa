/*
 * Fetches a tender design for TenderDesignActivity and shows it in the activity's card. Either
 * outcome dismisses the loading dialog. The scroll view is made visible only when a response with
 * data arrives.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.TenderDesigns;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

    class DesignImagesCallback extends RequestCallBack<String> {
        final TenderDesignActivity activity;

        DesignImagesCallback(TenderDesignActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(HttpException error, String message) {
            this.activity.loadingDialog.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            this.activity.loadingDialog.dismiss();
            TenderDesigns designs = CommonUtils.fromJson(responseInfo.result, TenderDesigns.class);
            if(designs != null && designs.data != null) {
                this.activity.findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
                // The time and title shown on the card come from the intent extras "time" and
                // "name" that opened the activity. They replace whatever the response held before
                // showDesign renders them.
                designs.data.time = this.activity.getIntent().getStringExtra("time");
                designs.data.title = this.activity.getIntent().getStringExtra("name");
                this.activity.card.showDesign(designs.data, true);
            }

        }
    }
