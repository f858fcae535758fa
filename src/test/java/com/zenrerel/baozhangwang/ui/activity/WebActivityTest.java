/*
 * Launches the web page activity with a WEB_URL extra and checks it through Robolectric's WebView
 * shadow. The URL must be the last one loaded. The page's own clients, called by hand, first move
 * the progress bar and then put the page title in the title bar.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A web page: its WEB_URL is loaded, progress shows while it loads, then the page's title. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void loadsWebUrlAndShowsThePageTitleWhenFinished() {
		String url = "http://www.portal.example/safecenter/index.html";
		WebActivity activity = Robolectric.buildActivity(WebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("WEB_URL", url)).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.web_wv);
		ShadowWebView page = shadowOf(webView);
		assertEquals(url, page.getLastLoadedUrl());

		ProgressBar progress = (ProgressBar) activity.findViewById(R.id.web_pb);
		// Robolectric loads nothing, so the test calls the clients the activity registered, in the
		// order a real load would: start, progress at 60, then finish.
		page.getWebViewClient().onPageStarted(webView, url, null);
		page.getWebChromeClient().onProgressChanged(webView, 60);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(60, progress.getProgress());
		page.getWebViewClient().onPageFinished(webView, url);
		assertEquals(View.GONE, progress.getVisibility());
		// The title view must hold whatever the WebView reports as its title once onPageFinished
		// has run.
		assertEquals(webView.getTitle(), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(webView.getSettings().getLoadsImagesAutomatically());
	}
}
