/*
 * Feeds the web view's load progress, reported from 0 to 100, into the given progress bar and
 * writes each value to the log under the DecorateActivity tag.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenrerel.baozhangwang.util.LogUtils;

class DecorateChromeClient extends WebChromeClient {
    final DecorateActivity activity;
    private final ProgressBar progressBar;

    DecorateChromeClient(DecorateActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);

        LogUtils.info("DecorateActivity", newProgress + "");
    }
}
