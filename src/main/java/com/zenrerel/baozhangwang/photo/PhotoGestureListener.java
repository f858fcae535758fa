/*
 * Forwards a long press from a gesture detector to the attacher's long-click listener, passing the
 * attacher's image view.
 */
package com.zenrerel.baozhangwang.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener{

	final PhotoViewAttacher attacher;
	
	PhotoGestureListener(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		// When no long-click listener is set, a long press does nothing.
		if (attacher.mLongClickListener != null) {
			attacher.mLongClickListener.onLongClick(attacher.mImageView.get());
		}
	}

}
