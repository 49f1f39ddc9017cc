// Stand-in for the account-opening service SDK's CfmmcMainActivity: shows the sign-up page and reports its result.
package com.cfmmc.app.cfmmckh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cfmmc.app.cfmmckh.handle.CfmmcCallback;

public class CfmmcMainActivity extends Activity {
    /** Code reported when the page is left without a result. */
    public static final int CODE_CANCEL = -1;

    private CfmmcCallback callback;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = (CfmmcCallback) getIntent().getSerializableExtra("cfmmcCallback");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // the page ends the sign-up with cfmmc.back(code, result)
        webView.addJavascriptInterface(new Bridge(), "cfmmc");
        setContentView(webView);
        String url = getIntent().getStringExtra("cfmmcUrl");
        if (url != null) {
            String brokerId = getIntent().getStringExtra("brokerId");
            webView.loadUrl(brokerId == null ? url : android.net.Uri.parse(url).buildUpon()
                    .appendQueryParameter("brokerId", brokerId).build().toString());
        }
    }

    /** Hands the result to the caller's callback once and closes the page. */
    public void back(int code, String result) {
        if (!reported) {
            reported = true;
            if (callback != null) {
                callback.cfmmcBack(code, result);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back(CODE_CANCEL, "");
    }

    private class Bridge {
        @JavascriptInterface
        public void back(final int code, final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CfmmcMainActivity.this.back(code, result);
                }
            });
        }
    }
}
