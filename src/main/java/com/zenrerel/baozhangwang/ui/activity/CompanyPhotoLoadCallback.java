/*
 * Fills the company photo activity with case images. The response is parsed into caseInfo, the
 * Path of each item is appended to imageUrls in order, and showPhotos is then called to display
 * them.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.CompanyCaseItemInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 加载首席案例图片的回调
 */
class CompanyPhotoLoadCallback extends RequestCallBack<String> {
    final CompanyPhotoActivity activity;

    CompanyPhotoLoadCallback(CompanyPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request is ignored, so showPhotos is not called.
     */
    @Override
    public void onFailure(HttpException e, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String jsonText = responseInfo.result;
        LogUtils.info("CompanyPhotoActivity", jsonText);
        activity.caseInfo = CommonUtils.fromJson(jsonText, CompanyCaseItemInfo.class);
        // Null data adds no paths but still reaches showPhotos.
        if (activity.caseInfo.data != null) {
            for (int i = 0; i < activity.caseInfo.data.size(); i++) {
                activity.imageUrls.add(activity.caseInfo.data.get(i).Path);
            }
        }
        activity.showPhotos();
    }
}
