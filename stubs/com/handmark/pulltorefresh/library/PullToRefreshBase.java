// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase: a vertical layout holding the
// refreshable view between a header and a footer loading layout. A drag down at the top or up at the bottom, far enough
// and released, calls pull(fromStart), which calls the listener if the mode allows that end; onRefreshComplete ends it.
// Views added from XML go into the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The real library's Mode also has DISABLED and MANUAL_REFRESH_ONLY, which this stub lacks.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {

		void onLastItemVisible();
	}

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private final int pullDistance;
	private final boolean ready;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private boolean dragging;
	private boolean dragFromStart;
	private float downY;

	/**
	 * No ptr attributes such as ptrMode are read from attrs here, so mode and labels come only
	 * from code, unlike the real layout.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context, true);
		footer = new LoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		addHeader(header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ready = true;
	}

	/** Makes the view that scrolls and refreshes; attrs are those given to this layout. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Places the header loading layout; here above the refreshable view. */
	void addHeader(LoadingLayout header) {
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (ready && refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * Only the two-callback listener can be set here; the real class also accepts the
	 * single-callback OnRefreshListener.
	 */
	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence pullLabel) {
				if (includeStart) header.setPullLabel(pullLabel);
				if (includeEnd) footer.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				if (includeStart) header.setRefreshingLabel(refreshingLabel);
				if (includeEnd) footer.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				if (includeStart) header.setReleaseLabel(releaseLabel);
				if (includeEnd) footer.setReleaseLabel(releaseLabel);
			}
		};
	}

	/**
	 * What a released pull does: if the mode allows that end and no refresh is under way, shows the refreshing label
	 * and calls the listener (onPullDownToRefresh from the start, onPullUpToRefresh from the end).
	 * Returns whether it started a refresh.
	 */
	public final boolean pull(boolean fromStart) {
		if (refreshing || !allows(fromStart)) {
			return false;
		}
		refreshing = true;
		(fromStart ? header : footer).setState(LoadingLayout.REFRESHING);
		if (refreshListener != null) {
			if (fromStart) {
				refreshListener.onPullDownToRefresh(this);
			} else {
				refreshListener.onPullUpToRefresh(this);
			}
		}
		return true;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setState(LoadingLayout.HIDDEN);
		footer.setState(LoadingLayout.HIDDEN);
	}

	private boolean allows(boolean fromStart) {
		return mode == Mode.BOTH || mode == (fromStart ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
	}

	/** Follows a touch gesture; true once it is a pull at an end the mode allows, where the view cannot scroll further. */
	private boolean track(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing) {
			float dy = event.getY() - downY;
			boolean fromStart = dy > 0;
			if (Math.abs(dy) > touchSlop && allows(fromStart)
					&& !refreshableView.canScrollVertically(fromStart ? -1 : 1)) {
				dragging = true;
				dragFromStart = fromStart;
			}
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (!track(event)) {
			return action == MotionEvent.ACTION_DOWN;
		}
		LoadingLayout layout = dragFromStart ? header : footer;
		boolean farEnough = Math.abs(event.getY() - downY) >= pullDistance;
		if (action == MotionEvent.ACTION_MOVE) {
			// Only the label changes here; the real layout moves the content with the finger and
			// animates it back on release.
			layout.setState(farEnough ? LoadingLayout.RELEASE : LoadingLayout.PULL);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			layout.setState(LoadingLayout.HIDDEN);
			if (farEnough && action == MotionEvent.ACTION_UP) {
				pull(dragFromStart);
			}
		}
		return true;
	}
}
