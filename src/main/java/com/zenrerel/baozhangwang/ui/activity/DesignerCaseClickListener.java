/*
 * Handles the share and collect buttons on a designer case page. Sharing passes the case title,
 * web URL and first image to the share helper and closes the more-options popup, while collecting
 * toggles the case as a favourite for a logged-in user.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CollectCaseUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ShareHelper;
import com.zenrerel.baozhangwang.util.ToastUtil;

class DesignerCaseClickListener implements View.OnClickListener {
    final DesignerCaseDetailActivity activity;
    /**
     * Built once per listener with the activity's favourite store and 0, then reused for every
     * toggle.
     */
    CollectCaseUtils collector;

    DesignerCaseClickListener(DesignerCaseDetailActivity activity) {
        this.activity = activity;
        collector = new CollectCaseUtils(activity, activity.favoriteStore, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_case_share:
                // With no images the share goes out with a null image URL.
                String imageUrl = (activity.imageUrls.size() == 0) ? null : activity.imageUrls.get(0);
                new ShareHelper(activity).share(activity.caseBean.Title, activity.caseBean.WebUrl, imageUrl);
                activity.morePopup.dismiss();
                break;
            case R.id.btn_case_collect:
                if (PreferenceUtils.getBoolean(activity.getApplicationContext(), "ISLGOIN", false)) {
                    // The button's selected state marks whether the case is collected and is
                    // flipped right after the request is issued.
                    if (view.isSelected()) {
                        collector.cancelFavorite(activity.userGuid, activity.caseBean.GUID);
                        view.setSelected(false);
                    } else {
                        collector.addFavorite(activity.userGuid, activity.caseBean.GUID);
                        view.setSelected(true);
                    }
                } else {
                    ToastUtil.show(activity.getApplicationContext(), "请先登录", 1000);
                }
                break;
        }
    }
}
