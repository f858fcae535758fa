/*
 * Keeps navigation inside the web view by loading each requested URL in place; returning true
 * stops the system from handling it itself.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CountWebViewClient extends WebViewClient {
    final CountActivity activity;

    CountWebViewClient(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);

        return true;
    }

}
