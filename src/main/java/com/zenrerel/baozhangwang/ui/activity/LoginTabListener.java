/*
 * Moves LoginActivity's ViewPager to the page KoyTab reports, passing checkedId through as the
 * page index, so it must be a position.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.RadioGroup;

import com.zenrerel.baozhangwang.view.KoyTab;

class LoginTabListener implements KoyTab.OnTabChangeListener {
    final LoginActivity activity;

    LoginTabListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(RadioGroup group, int checkedId) {
        activity.viewPager.setCurrentItem(checkedId);
    }
}
