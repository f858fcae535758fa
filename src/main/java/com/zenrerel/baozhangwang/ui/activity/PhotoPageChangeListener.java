/*
 * Keeps PhotoActivity's "current/total" indicator in step with the ViewPager's selected page.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoActivity activity;

    PhotoPageChangeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so selecting position 2 of 5 URLs shows "3/5".
        this.activity.indexText.setText((position+1)+"/"+this.activity.imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
