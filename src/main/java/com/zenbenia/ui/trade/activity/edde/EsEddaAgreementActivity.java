/*
 * Shows the EDDA agreement text for the current account. It fetches one tagged text block from
 * EsDataApi and picks the section for the app's language. The section's title goes into the
 * toolbar and its content is rendered in a WebView. initWidget binds the views, sets up the
 * WebView and then loads the content; initData does nothing. A missing account, missing data or
 * missing section tags leave the page empty.
 */
package com.zenbenia.ui.trade.activity.edde;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class EsEddaAgreementActivity extends EsBaseActivity {

    private WebView mWebView;
    private EsBaseToolBar mToolBar;
    private static final String TITLE_LANGUAGE_EN = "DisclaimerEN";
    private static final String TITLE_LANGUAGE_CH = "DisclaimerCH";
    private static final String TITLE_LANGUAGE_ZN = "DisclaimerZN";

    @Override
    protected int getContentView() {
        return R.layout.es_edda_agreement_activity_layout;
    }

    @Override
    protected void initWidget() {
        bindView();
        initView();
    }

    private void bindView() {
        mToolBar = findViewById(R.id.activity_edda_agreement_toolbar);
        mWebView = findViewById(R.id.activity_edda_agreement_web_view);
    }

    private void initView() {
        // The WebView is configured before loadContentView runs, so these settings apply to the
        // page it loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebChromeClient(new WebChromeClient());
        loadContentView();
    }

    @Override
    protected void initData() {

    }

    private void loadContentView() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return;
        }

        // The returned string holds one tagged section per language, each with Title and Content
        // tags inside it.
        String strData = EsDataApi.getEddaAgreementContent(
                account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        if (strData == null) {
            return;
        }

        // Setting 2 selects the ZN section and 3 the EN section; any other value selects the CH
        // section.
        int language = EsSettingApi.getSystemSettingLanguage();
        String targetLan = TITLE_LANGUAGE_CH;
        switch (language) {
            case 2:
                targetLan = TITLE_LANGUAGE_ZN;
                break;
            case 3:
                targetLan = TITLE_LANGUAGE_EN;
                break;
            default:
                targetLan = TITLE_LANGUAGE_CH;
                break;
        }

        int startIndex = strData.indexOf("<" + targetLan + ">");
        int endIndex = strData.indexOf("</" + targetLan + ">");
        // If the chosen language's section is absent, the code falls back once to CH; if CH is
        // absent too, it shows nothing.
        if (startIndex == -1 || endIndex == -1) {
            targetLan = TITLE_LANGUAGE_CH;

            startIndex = strData.indexOf("<" + targetLan + ">");
            endIndex = strData.indexOf("</" + targetLan + ">");
            if (startIndex == -1 || endIndex == -1) {
                return;
            }
        }

        // This skips the opening tag itself: for DisclaimerEN, the 12 name characters plus the
        // angle brackets give an offset of 14 from the tag's start.
        startIndex += targetLan.length() + 2;
        strData = strData.substring(startIndex, endIndex);

        // Title and Content are each taken from the first matching tag pair inside the language
        // section.
        startIndex = strData.indexOf("<Title>") + "<Title>".length();
        endIndex = strData.indexOf("</Title>");
        String title = strData.substring(startIndex, endIndex);
        mToolBar.setSimpleBack(title);

        startIndex = strData.indexOf("<Content>") + "<Content>".length();
        endIndex = strData.indexOf("</Content>");
        String realData = strData.substring(startIndex, endIndex);
        // The content arrives with its angle brackets escaped, and unescaping them turns it back
        // into markup before it is loaded as XHTML with a null base URL.
        realData = realData.replace("&gt;", ">");
        realData = realData.replace("&lt;", "<");
        mWebView.loadDataWithBaseURL(null, realData, "application/xhtml+xml", "UTF-8", null);
    }
}
