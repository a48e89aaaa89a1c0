/*
 * Shows the forum in a WebView, loading homeUrl with JavaScript on and cached pages preferred. The
 * back key walks the WebView history before the screen is allowed to close. onClick handles a
 * stop/reload button, and a close button that sets finishing so that onBack then lets the fragment
 * go at once.
 */
package com.renmevo.littlestore.ui.bbs;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;

/**
 * 论坛界面
 */
public class LSBBSFragment extends LSFragment implements View.OnClickListener {

    protected static String bbsUrl = "http://bbs.example/";
    /**
     * homeUrl starts equal to bbsUrl; both are static, so every instance shares them.
     */
    protected static String homeUrl = bbsUrl;

    public WebView webView;
    protected Button stopReloadButton;
    protected ImageButton closeButton;
    protected ProgressBar progressBar;
    protected boolean finishing = false;

    @Override
    public int getViewResId() {
        return R.layout.fragment_ls_bbs;
    }

    @Override
    public void initControls() {
        super.initControls();

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bbs_header);
        progressBar.setVisibility(View.INVISIBLE);
        // 停止、刷新按钮
        stopReloadButton = (Button) view.findViewById(R.id.button_bbs_stop_reload);
        stopReloadButton.setOnClickListener(this);

        // 关闭按钮
        closeButton = (ImageButton) view.findViewById(R.id.button_bbs_close);
        closeButton.setOnClickListener(this);

        // Browser控件初始化
        webView = (WebView) view.findViewById(R.id.webview_bbs_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 支持Javascript
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
        // and uses the network only when none is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new BBSWebViewClient(this));
        webView.setWebChromeClient(new BBSWebChromeClient(this));

        webView.loadUrl(homeUrl);
    }

    @Override
    public boolean onBack() {
        // Returning true lets the back go through. Returning false keeps this screen after
        // stepping the WebView back one page.
        if (finishing)
            return true;

        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_bbs_stop_reload:
                Button button = (Button) view;
                // The button's current label decides the action: exactly "Stop" stops loading, and
                // any other label reloads.
                if (button.getText().equals("Stop")) {
                    webView.stopLoading();
                } else {
                    webView.reload();
                }
                break;
            case R.id.button_bbs_close:
                // Set before finish() so that a back event during closing passes straight through
                // onBack.
                finishing = true;

                finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
