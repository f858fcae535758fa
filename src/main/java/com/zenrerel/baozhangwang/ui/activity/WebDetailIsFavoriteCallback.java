package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.FavoritetInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

@SuppressWarnings("restriction")
class WebDetailIsFavoriteCallback extends RequestCallBack<String> {
    final WebDetailActivity activity;

    WebDetailIsFavoriteCallback(WebDetailActivity webDetailActivity) {
        activity = webDetailActivity;
    }

    /**
     * On failure the checkbox keeps its current state.
     */
    @Override
    public void onFailure(HttpException arg0, String arg1) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        LogUtils.info("WebDetailActivity", "islogin---------" + arg0.result);
        FavoritetInfo favoritetInfo = CommonUtils.fromJson(arg0.result, FavoritetInfo.class);
        // If the reply does not parse, the checkbox is left untouched. Otherwise it mirrors the
        // success flag.
        if (favoritetInfo != null) {
            activity.cbFav.setChecked(favoritetInfo.success);
        }
    }
}
