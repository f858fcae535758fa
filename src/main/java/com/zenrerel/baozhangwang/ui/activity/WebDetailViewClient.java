/*
 * When a page in WebDetailActivity's news web view finishes, enables automatic image loading if it
 * was off and dismisses the loading dialog; later finishes, with the setting already on, do
 * nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebDetailViewClient extends WebViewClient {
	final WebDetailActivity activity;

	WebDetailViewClient(WebDetailActivity webDetailActivity) {
		activity = webDetailActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (!activity.wvNewsDetail.getSettings().getLoadsImagesAutomatically()) {
			activity.wvNewsDetail.getSettings().setLoadsImagesAutomatically(
					true);
			activity.loadingDialog.dismiss();
		}
	}
}
