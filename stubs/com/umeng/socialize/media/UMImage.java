/*
 * Stand-in for Umeng's share SDK: an image to share, a drawable resource or an image URL. The
 * system share chooser that stands in for the share board is given text only, so nothing of the
 * image is kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	/**
	 * Keeps nothing, unlike Umeng's UMImage, which holds the image to share.
	 */
	public UMImage(Context context, int resourceId) {
	}

	public UMImage(Context context, String url) {
	}
}
