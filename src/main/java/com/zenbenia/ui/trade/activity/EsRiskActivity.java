package com.zenbenia.ui.trade.activity;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.tencent.smtt.sdk.WebView;

/**
 * The risk disclosure that the conditional and stop-loss order screens ask the user to accept,
 * in the page of the current colour style.
 */
public class EsRiskActivity extends EsBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_risk;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_risk_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_login_activity_risk_disclosure));
        findViewById(R.id.toolbar_left_first).setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.es_risk_webview);
        webView.loadUrl(EsSettingApi.getSystemSelectColorStyle() == 1
                ? "file:///android_asset/html/risk_disclosure_white.html"
                : "file:///android_asset/html/risk_disclosure_black.html");
    }
}
