/*
 * Scrolls the content scroll view of the case detail page back to position 0,0 each time it is
 * run.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ScrollView;

import com.zenrerel.baozhangwang.R;

class ScrollToTopRunnable implements Runnable {
    final DesignerCaseDetailActivity activity;

    ScrollToTopRunnable(DesignerCaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScrollView sv = (ScrollView) activity.findViewById(R.id.scrollview_content);
        sv.scrollTo(0, 0);
    }
}
