/*
 * Keeps the page counter and title of CaseDetail1Activity in step with the selected ViewPager
 * page.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.support.v4.view.ViewPager;

class CaseDetail1PageChangeListener implements ViewPager.OnPageChangeListener {
	final CaseDetail1Activity activity;

	CaseDetail1PageChangeListener(CaseDetail1Activity caseDetail1Activity) {
		activity = caseDetail1Activity;
	}

	@Override
	public void onPageSelected(int index) {
		// index is zero-based, so selecting index 0 of 4 images shows "1/4"; ItemList must hold an
		// entry for every page index.
		activity.pageCountView.setText((index + 1) + "/"
				+ activity.imageUrls.size());
		activity.titleView
				.setText(activity.caseItemInfo.ItemList.get(index).Title);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
