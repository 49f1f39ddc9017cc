/*
 * Shows one stored report in a com.tencent.smtt WebView. initPreData reads the report id and
 * version from the Intent and loads the report into mData. initWidget sets the toolbar title,
 * exposes mData to page JavaScript as "TradeReportData", then loads index.html from the cache
 * subfolder named by the version. Links inside the cache directory load in place, and all other
 * links go to an ACTION_VIEW Intent. The toolbar popup reaches this class through the onItemClick
 * callbacks, which regenerate the report, open feedback or delete it.
 */
package com.zenbenia.ui.trade.activity.report;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.db.EsTradeReportBean;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.right.about.EsFeedbackActivity;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.popup.EsTradeReportPopupWindow;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;

/**
 * Receives the popup menu's three callbacks.
 */
public class EsTradeReportDetailActivity extends EsBaseTradeReportActivity
        implements EsTradeReportPopupWindow.onItemClick {

    private EsBaseToolBar mToolBar;
    private WebView mWebView;
    /**
     * Name of the cache subfolder that holds this report's index.html.
     */
    private String mVersionString;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_report_detail;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void turnNewActivity() {
        // Registers the current mData again and updates the title, then reloads so the page reads
        // the current report.
        showTradeReport();
        mWebView.reload();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        // The report object is registered before initView starts the page load.
        showTradeReport();
        initView();
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        String tradeReportId = getIntent().getStringExtra("TradeReportId");
        mVersionString = getIntent().getStringExtra("TradeReportVersion");
        // the page opens only after the report pages have loaded (event 5376 came before it)
        mIsHtmlLoadComplete = true;

        // The Intent must name a stored report, because mData is used right away and a missing
        // report would make the next line fail.
        mData = getTradeReportData(tradeReportId);
        mStartDate = mData.getStartDate();
        mEndDate = mData.getEndDate();

    }

    private void bindView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        mToolBar = (EsBaseToolBar) findViewById(
                R.id.es_activity_trade_analyse_report_details_toolbar);
    }

    private void initView() {
        mToolBar.setRightIcons(new int[]{R.string.es_icon_trade_money_detail_more});
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.toolbar_right_first) {
                    EsTradeReportPopupWindow popupWindow =
                            new EsTradeReportPopupWindow(EsTradeReportDetailActivity.this);
                    popupWindow.setOnItemClick(EsTradeReportDetailActivity.this);
                    popupWindow.showAtDropDownLeft(mToolBar.findViewById(R.id.toolbar_right_first));
                }
            }
        });
        initWebViewSetting();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load report-local URLs itself. Other URLs go to
                // an external app and return true, and they are dropped silently if no app can
                // handle them.
                if (isReportUrl(url)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });

        // With version "abc" this gives <cacheDir>/abc/index.html, a plain path with no scheme,
        // which isReportUrl accepts.
        String mWebPath = getCacheDir().getAbsolutePath()
                + "/" + mVersionString
                + "/" + "index.html";

        mWebView.loadUrl(mWebPath);
    }

    private boolean isReportUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only a missing scheme (a plain path) or "file" can pass; http, https and every other
        // scheme go out to an external app.
        if (scheme != null && !"file".equalsIgnoreCase(scheme)) {
            return false;
        }
        String path = uri.getPath();
        if (path == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and links before comparing. Adding the separator
            // matters: with base /a/cache, a target of /a/cache2/x fails the test, and so does the
            // cache directory itself.
            String base = getCacheDir().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void showTradeReport() {
        // yyyy-MM-dd dates become yyyy/MM/dd, and the two dates are joined with "-" to form the
        // toolbar title.
        String startDate = mData.getStartDate().replace('-', '/');
        String endDate = mData.getEndDate().replace('-', '/');
        String toolBarTitle = startDate
                + "-" + endDate;
        mToolBar.setSimpleBack(toolBarTitle);
        // Page scripts can read the report through the name TradeReportData; this only works
        // because initWebViewSetting enables JavaScript.
        mWebView.addJavascriptInterface(mData, "TradeReportData");
    }

    @SuppressWarnings("deprecation")
    private void initWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // support zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        //多窗口
        webSettings.setSupportMultipleWindows(true);

        //开启Application Cache功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND); //支持插件
        // LOAD_NO_CACHE makes every load, reloads included, bypass the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void onClickReCreateReport() {
        // Deleting the stored record and requesting the same range again both run inside one Realm
        // transaction. A return code of 0 opens the progress dialog, and the screen stays open.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<EsTradeReportBean> list = realm.where(EsTradeReportBean.class)
                        .equalTo("id", mData.getId())
                        .findAll();
                list.deleteAllFromRealm();
                int recode = EsDataApi.qryUserAnalysisReport(
                        mAccount.getCompanyNo(),
                        mAccount.getUserNo(),
                        mAccount.getAddrTypeNo(),
                        mData.getStartDate(),
                        mData.getEndDate());
                if (0 == recode) {
                    showLoadProgressDialog();
                }
            }
        });

    }

    @Override
    public void onClickFeedBack() {
        // Without a quote login, this opens the login screen with request code 304 and shows a
        // tip; otherwise it opens feedback directly.
        if (!EsDataApi.isQuoteLogin()) {
            EsUIApi.startStarLoginActivity(this, 304);
            ToastHelper.showOnBlueBg(R.string.es_activity_about_feedback_tip);
        } else {
            startActivity(new Intent(EsTradeReportDetailActivity.this, EsFeedbackActivity.class));
        }
    }

    @Override
    public void onClickDeleteReport() {
        // Deletes the stored record by id, then closes the screen so it no longer shows a report
        // that has been removed.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<EsTradeReportBean> list = realm.where(EsTradeReportBean.class)
                        .equalTo("id", mData.getId())
                        .findAll();
                list.deleteAllFromRealm();
            }
        });
        finish();
    }
}
