/*
 * Shows a full-screen, untitled dialog holding a bundled privacy HTML page, picked as the white or
 * black version by the theme setting. Links open inside the same web view, and a back control
 * appears only while that view has history. Confirm tells the callback the user agreed, then
 * closes the dialog. Cancel only tells the callback and leaves the dialog open.
 */
package com.example.appdemo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.utils.EsSPHelper;
import com.example.appdemo.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PrivacyDialog extends Dialog {
    private String mUrl;
    private TextView mBackView;
    private WebView mWebView;
    private PrivacyDialogCallback mCallback;

    @SuppressWarnings("unused")
    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // A color of 0 is fully transparent, so only the layout's own background shows around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_es_start_privacy);
        // After setContentView: installing a floating window's decor sets its size to wrap its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside taps do nothing, so the dialog closes only through the confirm button or code
        // that dismisses it.
        setCanceledOnTouchOutside(false);
        initView();
        initWebView();
    }

    private void initView() {
        mBackView = findViewById(R.id.es_start_back);
        // Hidden at first; onPageFinished shows it once the web view has a page to return to.
        mBackView.setVisibility(View.GONE);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        TextView btnCancel = findViewById(R.id.es_custom_toast_dialog_tv_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClickBack();
                }
            }
        });

        TextView btnConfirm = findViewById(R.id.es_custom_toast_dialog_tv_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClickAgree();
                }
                // Dismissed after the callback runs, so the callback sees the dialog still open.
                PrivacyDialog.this.dismiss();
            }
        });
    }

    private void initWebView() {
        // Both pages get the package number as a query parameter.
        if (EsSPHelper.getTheme()) {
            mUrl = "file:///android_asset/html/privacy_simple_white.html"
                    + "?packageNo=" + EsDataApi.getPackageNo();
        } else {
            mUrl = "file:///android_asset/html/privacy_simple_black.html"
                    + "?packageNo=" + EsDataApi.getPackageNo();
        }

        mWebView = findViewById(R.id.es_start_privacy_web);
        mWebView.setFocusable(true);
        // A fixed zoom of 100 stops the system font-size setting from scaling the page text.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setCacheMode(2);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view, which builds the history that the back
                // control and canGoBack depend on.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked after each load, so going back to the first page hides the back control
                // again.
                if (mWebView.canGoBack()) {
                    mBackView.setVisibility(View.VISIBLE);
                } else {
                    mBackView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * May be left unset; both buttons check for null before calling it.
     */
    public void setCallback(PrivacyDialogCallback callback) {
        this.mCallback = callback;
    }

    public interface PrivacyDialogCallback {
        void onClickAgree();

        void onClickBack();

        void onClickPrivacy();

        void onClickDisclaimer();
    }
}
