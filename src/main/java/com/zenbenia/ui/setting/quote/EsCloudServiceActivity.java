/*
 * Shows the quote login number and offers two actions: uploading every favorite list's contract
 * numbers and logging the quote account out. The upload result arrives as a NewsEvent and is shown
 * as a toast; a QuoteEvent that leaves the account logged out closes the screen. The screen
 * subscribes to EventBus in initWidget and unsubscribes in onDestroy.
 */
package com.zenbenia.ui.setting.quote;

import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud service of the logged-in quote account: uploads the favorite lists and logs the quote
 * account out.
 */
public class EsCloudServiceActivity extends EsBaseActivity {

    /** NewsEvent actions of the favorite upload answer and its failure. */
    static final int CONTRACT_UPLOAD_ACTION = 4352;
    static final int CONTRACT_UPLOAD_ERROR_ACTION = 4361;

    /**
     * Return value of the last upload call; negative means the upload could not be sent.
     */
    private int mUploadSession = -1;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_cloud_service;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_cloud_service_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_activity_cloud_service_title));
        TextView accountTv = findViewById(R.id.es_activity_cloud_service_account);
        QuoteLoginInfo info = EsDataApi.quoteLoginInfo();
        accountTv.setText(info == null ? "" : info.getLoginNo());
        findViewById(R.id.es_activity_cloud_service_upload).setOnClickListener(v -> upload());
        findViewById(R.id.es_activity_cloud_service_logout).setOnClickListener(v -> {
            EsDataApi.quoteLogout();
            finish();
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** One list of contract numbers for each favorite list, in the lists' order. */
    static List<List<String>> favoriteContractNos(List<EsFavoriteListBean> beans) {
        // Null input gives an empty outer list; e.g. lists holding two and one contracts give two
        // inner lists of sizes two and one.
        List<List<String>> lists = new ArrayList<>();
        if (beans == null) {
            return lists;
        }
        for (EsFavoriteListBean bean : beans) {
            List<String> nos = new ArrayList<>();
            for (Contract contract : bean.getContractList()) {
                nos.add(contract.getContractNo());
            }
            lists.add(nos);
        }
        return lists;
    }

    private void upload() {
        mUploadSession = EsDataApi.sendFavoriteContract(
                favoriteContractNos(EsFavoriteListData.getInstance().getFavoriteBeanList()));
        if (mUploadSession < 0) {
            // A failed send is reported at once, since no answer event will follow it.
            ToastHelper.showOnBlueBg(R.string.es_activity_upload_daily_upload_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsEvent(NewsEvent event) {
        if (event.getAction() == CONTRACT_UPLOAD_ACTION) {
            ToastHelper.showOnBlueBg(R.string.es_activity_upload_daily_upload_success);
        } else if (event.getAction() == CONTRACT_UPLOAD_ERROR_ACTION) {
            ToastHelper.showOnBlueBg(R.string.es_activity_upload_daily_upload_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // A login answer that leaves the account logged out (e.g. logged in elsewhere) ends here.
        if (event.getAction() == EstarLoginActivity.QUOTE_LOGIN_ACTION && !EsDataApi.isQuoteLogin()) {
            ToastHelper.showOnBlueBg(R.string.es_activity_cloud_quote_notice);
            finish();
        }
    }
}
