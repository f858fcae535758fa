/*
 * Handles the reply to a case-list refresh. The JSON body is parsed into CaseContentInfo, and when
 * it has data that data replaces the activity's contents and gets a new CaseContentAdapter. The
 * activity is reached only through the listener's activity field, and the list's refresh state is
 * ended on success and on failure alike.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.adapter.CaseContentAdapter;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CaseContentCallback extends RequestCallBack<String> {

    final CaseCollectRefreshListener listener;

    CaseContentCallback(CaseCollectRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        CaseContentInfo contents = CommonUtils.fromJson(responseInfo.result, CaseContentInfo.class);
        if (contents != null && contents.data != null){
            this.listener.activity.contents = contents.data;
            this.listener.activity.adapter = new CaseContentAdapter(this.listener.activity.getApplicationContext(), this.listener.activity.contents, 1);
            this.listener.activity.listView.setAdapter(this.listener.activity.adapter);
            // Sets pageIndex back to 2 after each refresh that brought data, whatever its value
            // was before.
            this.listener.activity.pageIndex = 2;
        }
        // Runs even when nothing was parsed, so an empty or unreadable reply still ends the
        // pull-to-refresh state.
        this.listener.activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        this.listener.activity.listView.onRefreshComplete();
        this.listener.activity.showToast(this.listener.activity.getApplicationContext(), "网络错误");
    }
}
