/*
 * Puts OverScroller and the older Scroller behind one abstract fling-and-poll interface.
 * getScroller chooses the implementation by the running SDK level. A caller starts a fling, then
 * calls computeScrollOffset on each frame and reads getCurrX and getCurrY while it returns true,
 * or stops the fling early with forceFinished. Both subclasses only forward each call to the
 * platform scroller they wrap.
 */
package com.zenrerel.baozhangwang.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerProxy {

	public static ScrollerProxy getScroller(Context context) {
		// OverScroller exists only from Gingerbread (API 9), so older devices get the plain
		// Scroller.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
			return new ScrollerLegacyProxy(context);
		else
			return new OverScrollerProxy(context);
	}

	public abstract boolean computeScrollOffset();

	/**
	 * The min and max values bound where the fling can end; overX and overY allow travel past
	 * those bounds, and only the OverScroller version uses them.
	 */
	public abstract void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY, int overX,
			int overY);

	public abstract void forceFinished(boolean finished);

	public abstract int getCurrX();

	public abstract int getCurrY();

	/**
	 * TargetApi keeps lint quiet about OverScroller; getScroller creates this class only on API 9
	 * and above.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private static class OverScrollerProxy extends ScrollerProxy {

		private OverScroller scroller;

		public OverScrollerProxy(Context context) {
			scroller = new OverScroller(context);
		}

		@Override
		public boolean computeScrollOffset() {
			return scroller.computeScrollOffset();
		}

		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY,
				int minX, int maxX, int minY, int maxY, int overX, int overY) {
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY, overX, overY);
		}

		@Override
		public void forceFinished(boolean finished) {
			scroller.forceFinished(finished);
		}

		@Override
		public int getCurrX() {
			return scroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return scroller.getCurrY();
		}
	}

	private static class ScrollerLegacyProxy extends ScrollerProxy {

		private Scroller scroller;

		public ScrollerLegacyProxy(Context context) {
			scroller = new Scroller(context);
		}

		@Override
		public boolean computeScrollOffset() {
			return scroller.computeScrollOffset();
		}

		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY,
				int minX, int maxX, int minY, int maxY, int overX, int overY) {
			// Scroller.fling has no overscroll arguments, so overX and overY are dropped and the
			// fling stops hard at the bounds.
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY);
		}

		@Override
		public void forceFinished(boolean finished) {
			scroller.forceFinished(finished);
		}

		@Override
		public int getCurrX() {
			return scroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return scroller.getCurrY();
		}
	}
}
