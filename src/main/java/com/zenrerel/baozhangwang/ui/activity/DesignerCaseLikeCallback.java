/*
 * Handles the reply to a like request for one designer case. The button, its count before the like
 * and the case id are fixed at construction, and a successful ResultInfo updates that button and
 * the activity's likeStore.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.Button;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DesignerCaseLikeCallback extends RequestCallBack<String> {
    final DesignerCaseDetailActivity activity;
    private final Button button;
    private final int index;
    private final String caseId;

    DesignerCaseLikeCallback(DesignerCaseDetailActivity activity, Button button, int index, String caseId) {
        this.activity = activity;
        this.button = button;
        this.index = index;
        this.caseId = caseId;
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // A null parse or a false success flag leaves the button and likeStore untouched.
        ResultInfo reqInfo = CommonUtils.fromJson(responseInfo.result, ResultInfo.class);
        // On success the button is marked and shows index plus one, e.g. index 4 shows 5. caseId
        // goes into likeStore so the case stays marked as liked.
        if (reqInfo != null && reqInfo.success) {
            button.setSelected(true);
            button.setText("" + (index + 1));
            activity.likeStore.addPraise(caseId);
        }
    }
}
