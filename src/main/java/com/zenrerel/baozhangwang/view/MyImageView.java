/*
 * Only the Context constructor exists, so this view is built in code rather than inflated from a
 * layout.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的一页图片，铺满整页
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}
}
