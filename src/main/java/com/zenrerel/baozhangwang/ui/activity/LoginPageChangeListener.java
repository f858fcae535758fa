package com.zenrerel.baozhangwang.ui.activity;

import android.support.v4.view.ViewPager;

import com.zenrerel.baozhangwang.view.KoyTab;

/**
 * Does the reverse of LoginTabListener: a swiped page moves the tab to match. The scroll callbacks
 * are not needed.
 */
class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

    private final KoyTab tab;
    final LoginActivity activity;

    LoginPageChangeListener(LoginActivity activity, KoyTab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        tab.setTab(arg0);
    }

}
