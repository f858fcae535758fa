package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

    /**
     * Appends one page of cases to the list for each successful response.
     */
    class CaseCollectCallback extends RequestCallBack<String> {
        final CaseCollectActivity activity;

        CaseCollectCallback(CaseCollectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            CaseContentInfo caseInfo = CommonUtils.fromJson(responseInfo.result, CaseContentInfo.class);
            // pageIndex advances only after a parsed page is added to a loaded first page. An
            // unparsed or failed response leaves the same page to be fetched next time.
            if(caseInfo != null && caseInfo.data != null && this.activity.contents != null) {
                this.activity.contents.addAll(caseInfo.data);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.pageIndex += 1;
            }
            this.activity.listView.onRefreshComplete();
        }

        @Override
        public void onFailure(HttpException error, String message) {
            this.activity.listView.onRefreshComplete();
            this.activity.showToast(this.activity.getApplicationContext(), "网络错误");
        }
    }
