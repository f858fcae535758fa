package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.TenderDesigns;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

    /**
     * Shows the finished-stage files. Failures are ignored, and the scroll view stays as it was.
     */
    class FinishedFilesCallback extends RequestCallBack<String> {
        final TenderDesignActivity activity;

        FinishedFilesCallback(TenderDesignActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(HttpException error, String message) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            TenderDesigns designs = CommonUtils.fromJson(responseInfo.result, TenderDesigns.class);
            if(designs != null && designs.data != null) {
                // The scroll view becomes visible only once data is present.
                activity.findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
                if(designs.data.UserFileList != null) {
                    // merge the files of every group into the first group
                    for(int index = 1; index < designs.data.UserFileList.size(); ++index) {
                        // Starting at index 1 means a single group is left as it is. Example:
                        // groups of 2, 3 and 1 paths give the first group 6. FilePath and
                        // MaxFilePath are merged separately, each only if the first group and this
                        // group have that list.
                        if(designs.data.UserFileList.get(0).FilePath != null && designs.data.UserFileList.get(index).FilePath != null) {
                            designs.data.UserFileList.get(0).FilePath.addAll(designs.data.UserFileList.get(index).FilePath);
                        }

                        if(designs.data.UserFileList.get(0).MaxFilePath != null && designs.data.UserFileList.get(index).MaxFilePath != null) {
                            designs.data.UserFileList.get(0).MaxFilePath.addAll(designs.data.UserFileList.get(index).MaxFilePath);
                        }
                    }
                }

                this.activity.card.showDesign(designs.data, true);
            } else {
                LogUtils.info("HttpErro", responseInfo.result);
            }

        }
    }
