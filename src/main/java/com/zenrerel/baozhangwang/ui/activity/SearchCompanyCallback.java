/*
 * Fills SearchActivity's company list from a search reply parsed into CompanyData. An empty list
 * clears the adapter and shows a toast. A non-empty list replaces companyInfos and gets a new
 * CompanyAdapter built with the static latitude and longitude. A failed request, an unreadable
 * reply or success false leave the screen as it was.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.adapter.CompanyAdapter;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SearchCompanyCallback extends RequestCallBack<String> {

    final SearchActivity activity;

    SearchCompanyCallback(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored: no toast is shown and the list keeps its last content.
     */
    @Override
    public void onFailure(HttpException e, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        CompanyData data = CommonUtils.fromJson(responseInfo.result, CompanyData.class);
        if (data != null && data.success) {
            // With an empty result, the user gets a toast and the list is emptied; with no list the
            // screen stays as it was.
            if (data.data != null && data.data.size() == 0) {
                this.activity.showToast(this.activity.getApplicationContext(), "未查询到您搜索的装修公司");
                this.activity.companyListView.setAdapter(null);
            } else {
                if (data.data != null) {
                    // companyInfos is replaced, not appended to, and load-more replies then append
                    // to this list.
                    this.activity.companyInfos = data.data;
                    LogUtils.info("SearchActivity", "latitude-----------" + SearchActivity.latitude + "longitude---------------" + SearchActivity.longitude);
                    // The coordinates are read from SearchActivity's static fields when the reply
                    // arrives, not when the request was sent.
                    this.activity.companyAdapter = new CompanyAdapter(this.activity.getApplicationContext(), this.activity.companyInfos, SearchActivity.latitude, SearchActivity.longitude);
                    this.activity.companyListView.setAdapter(this.activity.companyAdapter);
                }
            }
        }
    }
}
