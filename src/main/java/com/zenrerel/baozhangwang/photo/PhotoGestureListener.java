package com.zenrerel.baozhangwang.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener{

	final PhotoViewAttacher attacher;
	
	PhotoGestureListener(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		if (attacher.mLongClickListener != null) {
			attacher.mLongClickListener.onLongClick((View) attacher.mImageView.get());
		}
	}

}
