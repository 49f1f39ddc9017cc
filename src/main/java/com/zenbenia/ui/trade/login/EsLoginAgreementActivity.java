/*
 * Shows either the user agreement (a risk notice) or the privacy agreement in a Tencent smtt
 * WebView. It reads the agreement type from the launching intent, picks a title and a page address
 * for that type, sets up the WebView and loads the page. The back icon just finishes the activity.
 */
package com.zenbenia.ui.trade.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsWebUrlData;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class EsLoginAgreementActivity extends EsBaseActivity {

    /**
     * These are the values for the "agreementType" char extra. Any value other than
     * LOGIN_AGREEMENT_PRIVACY is shown as the user agreement, and so is a missing extra.
     */
    public static final char LOGIN_AGREEMENT_USER = 'A';
    public static final char LOGIN_AGREEMENT_PRIVACY = 'B';

    private final String TAG = "EsLoginAgreementActivity";
    private String mUrl;
    private WebView mWebView;

    @Override
    protected int getContentView() {
        return R.layout.es_trade_login_agreement_layout;
    }

    @Override
    protected void initWidget() {

        mWebView = findViewById(R.id.es_trade_login_agreement_webview);
        TextView title = findViewById(R.id.es_login_agreement_title_text);

        EsIconTextView backView = findViewById(R.id.es_trade_login_agreement_back);
        backView.setOnClickListener(v -> finish());

        initWebView();
        mWebView.setVisibility(View.VISIBLE);

        char type = getIntent().getCharExtra("agreementType", LOGIN_AGREEMENT_USER);

        String titleStr;
        // For the privacy agreement, a configured address wins and EsWebUrlData supplies one when
        // it is empty. Every other type uses the configured risk notice address, falling back to a
        // page bundled in the app's assets.
        if (LOGIN_AGREEMENT_PRIVACY == type) {
            titleStr = getString(R.string.es_login_activity_login_privacy_agreement);
            mUrl = getString(R.string.es_config_company_privacy_url);
            if (TextUtils.isEmpty(mUrl)) {
                mUrl = EsWebUrlData.getPrivacyInfoUrl();
            }
        } else {
            titleStr = getString(R.string.es_login_activity_login_user_agreement);
            mUrl = getString(R.string.es_config_company_risk_notice_url);
            if (TextUtils.isEmpty(mUrl)) {
                // A color style of 1 selects the white page and any other value the black one.
                // Both get the package number appended as the packageNo query parameter.
                if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                    //白色主题
                    mUrl = "file:///android_asset/html/disclaimer_white.html?packageNo=" + EsDataApi.getPackageNo();
                } else {
                    //黑色主题
                    mUrl = "file:///android_asset/html/disclaimer_black.html?packageNo=" + EsDataApi.getPackageNo();
                }
            }
        }

        // Any 《 and 》 brackets in the title string are removed for the header, so 《X》 becomes X.
        title.setText(titleStr.replace("《", "").replace("》", ""));

        EsLog.d(TAG, " initWidget mUrl:" + mUrl);
        mWebView.loadUrl(mUrl);
    }

    private void initWebView() {
        mWebView.setFocusable(true);
        // Text zoom is fixed at 100 percent so the page keeps its own sizes instead of following a
        // zoom setting.
        mWebView.getSettings().setTextZoom(100);
        // 不使用缓存
        mWebView.getSettings().setCacheMode(2);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Returning true consumes every long click, so the WebView's default long-press handling
        // never runs.
        mWebView.setOnLongClickListener(v -> true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links tapped inside the page are loaded into this same WebView rather than being handed
        // to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //表示按希望的URL方式来显示
                mWebView.loadUrl(url);
                return false;
            }
        });
    }
}
