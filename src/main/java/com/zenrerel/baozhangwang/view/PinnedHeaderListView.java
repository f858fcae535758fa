/*
 * Measures and lays out an extra header view that is not a child of the list, then draws it over
 * the rows after they are drawn. Each layout recomputes the header for the first visible position:
 * a pinned header sits at the top, and one being pushed is shifted up by how far the first row's
 * bottom is above the header's height, fading as it goes. Within this class only layout calls
 * updateHeaderForPosition, so scroll callers must call it too.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the title of the section in view pinned at its top. The adapter says per
 * position whether the header shows (1), hides (0) or is pushed up by the next section (2).
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		int getHeaderState(int position);

		void configureHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;
	private PinnedHeaderAdapter headerAdapter;
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that doesn't implement PinnedHeaderAdapter leaves headerAdapter null, and
		// then the header is never shown.
		headerAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured with the list's own specs; its size is kept both for layout
			// and for the push offset.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeaderForPosition(getFirstVisiblePosition());
		}
	}

	public void updateHeaderForPosition(int position) {
		if (headerView == null || headerAdapter == null) {
			return;
		}
		int state = headerAdapter.getHeaderState(position);
		View first = getChildAt(0);
		// State 2 needs the first child to work out the push, so with no child the header is
		// hidden, as for state 0.
		if (state == 0 || (state == 2 && first == null)) {
			headerVisible = false;
			return;
		}
		int y = 0;
		// Example: headerHeight 40 and first row bottom 25 give y = -15, so the header is drawn 15
		// px above the top.
		if (state == 2 && first.getBottom() < headerHeight) {
			y = first.getBottom() - headerHeight;
		}
		// Alpha falls as the header is pushed: with y = -15 and height 40 it is 255 * 25 / 40 =
		// 159; Math.max keeps a zero height from dividing by zero.
		headerAdapter.configureHeader(headerView, position, MAX_ALPHA * (headerHeight + y) / Math.max(headerHeight, 1));
		// Lays the header out again only when its offset changed.
		if (headerView.getTop() != y) {
			headerView.layout(0, y, headerWidth, headerHeight + y);
		}
		headerVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows, so it covers them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
