/*
 * Keeps the photo counter in step with the pager, showing the selected page as a one-based
 * position over the total count.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.support.v4.view.ViewPager;

class CompanyPhotoPageListener implements ViewPager.OnPageChangeListener {
    final CompanyPhotoActivity activity;

    CompanyPhotoPageListener(CompanyPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, position 0 with 5 images reads 1/5.
        activity.pageIndicator.setText((position + 1) + "/" + activity.imageUrls.size());
    }
}
