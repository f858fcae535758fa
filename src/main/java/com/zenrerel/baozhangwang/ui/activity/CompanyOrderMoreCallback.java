package com.zenrerel.baozhangwang.ui.activity;

import android.text.TextUtils;

import com.zenrerel.baozhangwang.domain.ReplyBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 加载更多回复
 */
class CompanyOrderMoreCallback extends RequestCallBack<String> {
    final CompanyOrderDetailActivity activity;

    CompanyOrderMoreCallback(CompanyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        final String json = CommonUtils.getJsonStringOrNull(responseInfo.result, "data");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            List<ReplyBean> replies = gson.fromJson(json, new ReplyMoreTypeToken(this).getType());
            // Appending needs a first page already loaded. pageIndex advances only after rows are
            // added, so it stays put when there is no first page, no data or the request fails.
            if (activity.replies != null && replies != null) {
                activity.replies.addAll(replies);
                activity.replyAdapter.notifyDataSetChanged();
                activity.pageIndex++;
            }
        }
        activity.scrollView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.scrollView.onRefreshComplete();
    }
}
