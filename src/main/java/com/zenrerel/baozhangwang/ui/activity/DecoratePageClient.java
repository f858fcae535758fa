/*
 * Hides the given progress bar once the web view reports that a page has finished, using GONE so
 * the bar also stops taking layout space.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class DecoratePageClient extends WebViewClient {
    final DecorateActivity activity;
    private final ProgressBar progressBar;

    DecoratePageClient(DecorateActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }
}
