/*
 * WebView client for the forum fragment: it loads every followed link in the same WebView and ties
 * the fragment's progress bar and stop/reload button to page loading.
 */
package com.renmevo.littlestore.ui.bbs;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps forum links in the page's WebView and switches the stop/reload button while loading.
 */
class BBSWebViewClient extends WebViewClient {
    final LSBBSFragment fragment;

    BBSWebViewClient(LSBBSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the host handled the link, so only the loadUrl call
        // above navigates.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The bar stays visible until onPageFinished hides it, and the button reads Stop for that
        // whole time.
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.stopReloadButton.setText("Stop");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.stopReloadButton.setText("Reload");
    }
}
