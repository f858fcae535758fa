/*
 * Drives WebActivity's progress bar and title from page load events: the bar shows when a page
 * starts and hides when it finishes, the page's own title fills an empty activity title, and
 * automatic image loading is turned on once a load finishes.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebNewsViewClient extends WebViewClient {
	final WebActivity activity;

	WebNewsViewClient(WebActivity webActivity) {
		activity = webActivity;
	}

	@Override
	public void onPageStarted(WebView attachedWebView, String url, Bitmap favicon) {
		super.onPageStarted(attachedWebView, url, favicon);
		activity.progressBar.setVisibility(attachedWebView.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(view.GONE);
		if (TextUtils.isEmpty(activity.title)) {
			activity.titleView.setText(view.getTitle());
		}
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
	}
}
