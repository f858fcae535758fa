/*
 * Handles the reply to TenderActivity's schedule request. The JSON is parsed into TenderSchedule,
 * and its entries are added to the activity's fileList and shown through a fresh TimeLineAdapter
 * on listView. A failed request shows a toast and logs the path that was asked for.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.TimeLineAdapter;
import com.zenrerel.baozhangwang.domain.TenderSchedule;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

    /**
     * Loads the order's schedule into a timeline list. The loading dialog is dismissed on both
     * outcomes.
     */
    class TenderScheduleCallback extends RequestCallBack<String> {
        final TenderActivity activity;

        TenderScheduleCallback(TenderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtils.info("TenderActivity", "------>>"+responseInfo.result);
            // The dialog is dismissed before parsing, so it closes even when the reply holds no
            // schedule.
            activity.loadingDialog.dismiss();
            // A reply without data changes nothing on screen: the divider and the list stay as
            // they were.
            TenderSchedule schedule = CommonUtils.fromJson(responseInfo.result, TenderSchedule.class);
            // The divider is shown only when schedule data arrived. Entries are appended to
            // fileList and a new adapter is built each time, so a second response adds to the
            // earlier entries.
            if(schedule != null && schedule.data != null) {
                activity.findViewById(R.id.view_dive).setVisibility(View.VISIBLE);
                activity.fileList.addAll(schedule.data);
                activity.adapter = new TimeLineAdapter(activity, activity.fileList);
                activity.listView.setAdapter(activity.adapter);
            }

        }

        @Override
        public void onFailure(HttpException error, String message) {
            activity.loadingDialog.dismiss();
            // The toast uses the application context rather than the activity itself.
            activity.showToast(activity.getApplicationContext(), "请求错误");
            // The logged path includes orderGuid, which identifies the order whose request failed.
            LogUtils.info("错误：", "/api/Activity/GetSchedule?OrderGuid=" + activity.orderGuid);
        }
    }
