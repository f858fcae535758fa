/*
 * Copies WebView page-load progress, from 0 to 100, into WebActivity's progressBar on each
 * onProgressChanged call.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient {
    final WebActivity activity;

    WebChromeClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
    }
}
