/*
 * Opens CompanyDetailActivity for the enterprise of the news item that WebDetailNewsCallback
 * loaded, passing EnterpriseGUID as the GUID extra.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenrerel.baozhangwang.domain.NewsDetailBen;

class WebDetailCompanyClickListener implements View.OnClickListener {
    final WebDetailNewsCallback owner;
    private final NewsDetailBen newsDetail;

    WebDetailCompanyClickListener(WebDetailNewsCallback webDetailNewsCallback, NewsDetailBen newsDetailBen) {
        owner = webDetailNewsCallback;
        newsDetail = newsDetailBen;
    }

    @Override
    public void onClick(View v) {
        String guid = newsDetail.data.NewsDetail.EnterpriseGUID;
        Log.i("WebDetailActivity", "装修公司的Guid" + guid);
        // The Intent is built with the application context, but startActivity runs on the
        // activity, so the new screen joins the activity's task.
        Intent intent = new Intent(owner.activity.getApplicationContext(),
                CompanyDetailActivity.class);
        intent.putExtra("GUID", guid);
        owner.activity.startActivity(intent);
    }
}
