/*
 * Appends the next page of companies to SearchActivity's list in place, using the adapter built by
 * the first search, then ends the pull-up refresh.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SearchCompanyLoadMoreCallback extends RequestCallBack<String> {

    final SearchActivity activity;

    SearchCompanyLoadMoreCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        CompanyData data = CommonUtils.fromJson(responseInfo.result, CompanyData.class);
        // Before a first search has listed companies there is nothing to append to.
        if (data != null && data.data != null && this.activity.companyInfos != null) {
            this.activity.companyInfos.addAll(data.data);
            this.activity.companyAdapter.notifyDataSetChanged();
        }
        this.activity.companyListView.onRefreshComplete();
        // pageIndex goes up after every successful reply, even one that added nothing, and stays
        // the same on failure.
        this.activity.pageIndex++;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        this.activity.companyListView.onRefreshComplete();
    }
}
