/*
 * Chrome client that copies each page-load progress value, which WebView reports from 0 to 100,
 * straight into the forum fragment's progress bar.
 */
package com.renmevo.littlestore.ui.bbs;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading progress of the forum page.
 */
class BBSWebChromeClient extends WebChromeClient {
    final LSBBSFragment fragment;

    BBSWebChromeClient(LSBBSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setProgress(newProgress);
    }
}
