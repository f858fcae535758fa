/*
 * Keeps the KoyTab in step with LoginActivity's ViewPager: selecting a page checks the tab at the
 * same position, and LoginTabListener handles the other direction.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.support.v4.view.ViewPager;

import com.zenrerel.baozhangwang.view.KoyTab;

class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

    private final KoyTab tab;
    final LoginActivity activity;

    LoginPageChangeListener(LoginActivity activity, KoyTab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as the tab index, so page order must match tab order.
        tab.setTab(position);
    }

}
