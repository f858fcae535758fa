/*
 * Turns on automatic image loading in WebDetail1Activity's web view when a page finishes and, only
 * on the finish that turns it on, dismisses the loading dialog.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebDetail1ViewClient extends WebViewClient {
	final WebDetail1Activity activity;

	WebDetail1ViewClient(WebDetail1Activity webDetail1Activity) {
		activity = webDetail1Activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
			activity.loadingDialog.dismiss();
		}
	}
}
