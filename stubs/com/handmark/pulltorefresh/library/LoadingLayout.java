// Part of the Android-PullToRefresh stand-in: the header or footer of a PullToRefreshBase, one TextView that shows the
// label of the current state and is gone while nothing is pulled or refreshing. Built in code, no resources.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class LoadingLayout extends FrameLayout implements ILoadingLayout {

	static final int HIDDEN = 0;
	static final int PULL = 1;
	static final int RELEASE = 2;
	static final int REFRESHING = 3;

	private final TextView label;
	private final CharSequence[] labels;
	private int state = HIDDEN;

	LoadingLayout(Context context, boolean start) {
		super(context);
		// These default labels are fixed Chinese strings here; the real layout reads them from
		// string resources and also shows an icon and a sub-label.
		labels = new CharSequence[] { null, start ? "下拉刷新" : "上拉加载更多", start ? "松开刷新" : "松开加载", "正在加载..." };
		label = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		label.setPadding(padding, padding, padding, padding);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.GRAY);
		label.setVisibility(View.GONE);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	void setState(int state) {
		this.state = state;
		label.setVisibility(state == HIDDEN ? View.GONE : View.VISIBLE);
		label.setText(labels[state]);
	}

	private void setLabel(int forState, CharSequence text) {
		labels[forState] = text;
		setState(state);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		setLabel(PULL, pullLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		setLabel(REFRESHING, refreshingLabel);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		setLabel(RELEASE, releaseLabel);
	}
}
