package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.adapter.CaseContentAdapter;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Loads the case list into the screen behind the refresh listener. Each success replaces the list
 * and adapter rather than appending to them.
 */
class CaseContentCallback extends RequestCallBack<String> {

    final CaseCollectRefreshListener activity;

    CaseContentCallback(CaseCollectRefreshListener activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        CaseContentInfo contents = CommonUtils.fromJson(responseInfo.result, CaseContentInfo.class);
        if (contents != null && contents.data != null){
            // The screen is reached through the listener's activity field. A null data field
            // leaves the current list untouched.
            this.activity.activity.contents = contents.data;
            this.activity.activity.adapter = new CaseContentAdapter(this.activity.activity.getApplicationContext(), this.activity.activity.contents, 1);
            this.activity.activity.listView.setAdapter(this.activity.activity.adapter);
            this.activity.activity.pageIndex = 2;
        }
        this.activity.activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        this.activity.activity.listView.onRefreshComplete();
        this.activity.activity.showToast(this.activity.activity.getApplicationContext(), "网络错误");
    }
}
