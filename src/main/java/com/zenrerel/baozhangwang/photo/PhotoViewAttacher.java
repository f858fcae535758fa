/*
 * Zooms, drags and flings an ImageView's drawable by composing two matrices: baseMatrix fits the
 * drawable into the view, suppMatrix holds the user's zoom and pan, and drawMatrix, their product,
 * is set on the view. onScale and onTouch change suppMatrix, ACTION_UP starts a FlingRunnable, and
 * every change ends in apply, which pulls the photo back onto the screen. update resets both
 * matrices when the drawable or the view size changes.
 */
package com.zenrerel.baozhangwang.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/** Zoom (1x to 3x), drag and fling of an ImageView's drawable through its image matrix. */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener,
		ScaleGestureDetector.OnScaleGestureListener {
	static final float MAX_SCALE = 3f;

	final WeakReference<ImageView> mImageView;
	View.OnLongClickListener mLongClickListener;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private VelocityTracker velocityTracker;
	private float lastX, lastY;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = new WeakReference<ImageView>(imageView);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new PhotoGestureListener(this));
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
	}

	/** Fits the drawable into the view (centred) and drops the zoom. */
	void update() {
		ImageView view = mImageView.get();
		Drawable d = view.getDrawable();
		baseMatrix.reset();
		suppMatrix.reset();
		// Without a drawable, a known width or a laid-out view, baseMatrix stays identity;
		// onLayoutChange calls update again once the view has a size.
		if (d != null && d.getIntrinsicWidth() > 0 && view.getWidth() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	float getScale() {
		suppMatrix.getValues(values);
		// Only suppMatrix is read, so 1 means the fitted size.
		return values[Matrix.MSCALE_X];
	}

	private RectF displayRect() {
		Drawable d = mImageView.get().getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the photo on screen: centred where it is smaller than the view, edge to edge elsewhere. */
	private void apply() {
		ImageView view = mImageView.get();
		// Base fit first, user matrix on top; the product is checked against the view, suppMatrix
		// is corrected, and the product is rebuilt.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = displayRect();
		if (rect != null) {
			suppMatrix.postTranslate(shift(rect.left, rect.right, view.getWidth()),
					shift(rect.top, rect.bottom, view.getHeight()));
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		view.setImageMatrix(drawMatrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			// Example in a 1000 px view: a 600 px photo at left 100 gives (1000 - 600) / 2 - 100 =
			// 100, moving it to left 200, centred.
			return (size - (end - start)) / 2 - start;
		}
		// A wider photo at left 50 gets -50 to pin its left edge; at left -700, right 800 it gets
		// 200 so its right edge meets 1000.
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// A move without a size change keeps the zoom.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		// Keeps the new scale within 1 to MAX_SCALE: at scale 2.5 a pinch factor of 1.5 becomes
		// min(3 / 2.5, 1.5) = 1.2, landing exactly on 3.
		float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
		suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		apply();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		scaleDetector.onTouchEvent(ev);
		// At the fitted size, during a pinch or with several pointers, the event is consumed
		// without dragging and the parent is not asked to hold back.
		if (getScale() <= 1f || scaleDetector.isInProgress() || ev.getPointerCount() > 1) {
			return true;
		}
		v.getParent().requestDisallowInterceptTouchEvent(true);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves by the distance since the last handled event; lastX and lastY are recorded at
			// the end of each one, ACTION_DOWN included.
			suppMatrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
			apply();
			break;
		case MotionEvent.ACTION_UP:
			if (velocityTracker != null) {
				velocityTracker.addMovement(ev);
				// 1000 gives pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				new FlingRunnable(v, (int) velocityTracker.getXVelocity(), (int) velocityTracker.getYVelocity());
				velocityTracker.recycle();
				velocityTracker = null;
			}
			return true;
		}
		if (velocityTracker != null) {
			velocityTracker.addMovement(ev);
		}
		lastX = ev.getX();
		lastY = ev.getY();
		return true;
	}

	/** Lets the photo glide on after a drag, frame by frame. */
	private class FlingRunnable implements Runnable {
		private final ScrollerProxy scroller;
		private final View view;
		private int currentX, currentY;

		FlingRunnable(View view, int velocityX, int velocityY) {
			this.view = view;
			scroller = ScrollerProxy.getScroller(view.getContext());
			RectF rect = displayRect();
			// The scroll position is the negated left and top of the photo, so it ranges over 0 to
			// maxX and 0 to maxY, the overhang past the view.
			currentX = Math.round(-rect.left);
			currentY = Math.round(-rect.top);
			int maxX = Math.max(0, Math.round(rect.width() - view.getWidth()));
			int maxY = Math.max(0, Math.round(rect.height() - view.getHeight()));
			// Negated because scrolling toward larger offsets moves the photo the other way.
			scroller.fling(currentX, currentY, -velocityX, -velocityY, 0, maxX, 0, maxY, 0, 0);
			SDK16.postOnAnimation(view, this);
		}

		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				// Applies the step since the last frame as a translation and reposts itself until
				// the scroller reports it has stopped.
				suppMatrix.postTranslate(currentX - scroller.getCurrX(), currentY - scroller.getCurrY());
				apply();
				currentX = scroller.getCurrX();
				currentY = scroller.getCurrY();
				SDK16.postOnAnimation(view, this);
			}
		}
	}
}
