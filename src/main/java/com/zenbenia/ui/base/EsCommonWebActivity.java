/*
 * Full-screen in-app browser. It reads a title and URL from the launching intent, loads the page
 * in the smtt WebView, and keeps navigation inside it. Both the toolbar back icon and the hardware
 * back key step back through the page history first and close the activity only when there is no
 * history left.
 */
package com.zenbenia.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class EsCommonWebActivity extends EsBaseActivity {
    private WebView mWebView;
    private EsBaseToolBar mToolbar;
    private String mUrl;
    private String mTitleStr;

    @Override
    protected int getContentView() {
        return R.layout.es_common_web_layout;
    }

    @Override
    protected void initPreData() {
        super.initPreData();

        Intent intent = getIntent();
        // The extras are read in initPreData because initWidget, which loads mUrl, runs after it.
        // A missing "url" extra leaves mUrl null.
        mTitleStr = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mToolbar = (EsBaseToolBar) findViewById(R.id.es_privacy_toolbar);
        mWebView = findViewById(R.id.es_agreement_webview);

        initToolbar();
        initWebView();

        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mUrl);
    }

    private void initToolbar() {
        mToolbar.setTitle(mTitleStr);
        mToolbar.setLeftIcons(R.string.es_icon_toolbar_back);

        // Same rule as onKeyDown: go back a page if possible, otherwise close the screen.
        findViewById(R.id.toolbar_left_first).setOnClickListener(view -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
    }

    private void initWebView() {
        mWebView.setFocusable(true);
        // A zoom of 100 keeps page text at its own size instead of following the system font
        // scale.
        mWebView.getSettings().setTextZoom(100);
        // 不使用缓存
        mWebView.getSettings().setCacheMode(2);
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        mWebView.getSettings().setJavaScriptEnabled(true); // 支持JS
        // 支持本地存储
        mWebView.getSettings().setDomStorageEnabled(true);

        // The long press is consumed, so the WebView's default long-press handling, such as text
        // selection, never starts.
        mWebView.setOnLongClickListener(view -> true);

        mWebView.setWebViewClient(new WebViewClient() {
            // 载入链接在当前WebView中响应，而不是新开Android的系统browser中响应
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                // Returning true tells the WebView the load was already handled by the loadUrl
                // call above.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only steps through the page history while the WebView can go back. Otherwise the
        // normal back handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
