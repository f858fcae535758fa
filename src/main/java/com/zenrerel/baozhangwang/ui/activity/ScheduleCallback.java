/*
 * Shows the user's tender in ScheduleActivity. The reply is parsed into TenderDetail. When it has
 * data, one TenderItemView is filled from it and added to decorateLayout, and the data's string
 * form is kept in tenderJson. With no data, a toast says nothing was found. Every path, failure
 * included, dismisses loadingDialog.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.TenderDetail;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ScheduleCallback extends RequestCallBack<String> {

    final ScheduleActivity activity;

    ScheduleCallback(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtils.info("ScheduleActivity", "erro:" + e.getExceptionCode());
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        TenderDetail detail = CommonUtils.fromJson(responseInfo.result, TenderDetail.class);
        LogUtils.info("ScheduleActivity", "---------------" + responseInfo.result);
        if (detail != null && detail.data != null){
            // TenderItemView is an inner class, so it is created through the activity instance.
            ScheduleActivity.TenderItemView itemView = this.activity.new TenderItemView(this.activity.getApplicationContext());
            itemView.title.setText("我的新家");
            // Concatenating with "" turns ActivityID into text; a bare int passed to setText would
            // be read as a string resource ID.
            itemView.id.setText(""+detail.data.ActivityID);
            itemView.name.setText(detail.data.Name);
            itemView.phone.setText(detail.data.Mobile);
            itemView.area.setText(detail.data.HouseArea);
            itemView.city.setText(detail.data.AreaName);
            this.activity.decorateLayout.addView(itemView);
            // Each successful reply adds one more view, so two replies show two entries, while
            // tenderJson keeps only the latest.
            this.activity.tenderJson = detail.data.toString();
        }else{
            LogUtils.info("招标列表", responseInfo.result);
            this.activity.showToast(this.activity.getApplicationContext(), "暂时未查询到您招标的内容");
        }
        this.activity.loadingDialog.dismiss();
    }
}
