/*
 * Loads a tender's contract files for TenderContractActivity. Either outcome dismisses the loading
 * dialog, and on success the parsed UserFileList is stored in the activity's contractFiles.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.TenderDesigns;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

    class ContractFilesCallback extends RequestCallBack<String> {
        final TenderContractActivity activity;

        ContractFilesCallback(TenderContractActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(HttpException error, String message) {
            this.activity.loadingDialog.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            this.activity.loadingDialog.dismiss();
            TenderDesigns designs = CommonUtils.fromJson(responseInfo.result, TenderDesigns.class);
            // Each level is null-checked, so an unparsable body or a missing list keeps the
            // previous contractFiles instead of overwriting it with null.
            if(designs != null && designs.data != null && designs.data.UserFileList != null) {
                this.activity.contractFiles = designs.data.UserFileList;
            }

        }
    }
