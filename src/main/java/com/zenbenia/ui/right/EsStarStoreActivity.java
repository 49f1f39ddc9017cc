package com.zenbenia.ui.right;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.EsCommonWebActivity;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.Locale;

/**
 * The quote store (route /login/estarStoreActivity): the store page of the configured address for
 * the logged-in quote account. Without a quote login it opens the quote login instead.
 */
public class EsStarStoreActivity extends EsCommonWebActivity {

    @Override
    protected void initPreData() {
        QuoteLoginInfo info = EsDataApi.quoteLoginInfo();
        String loginNo = info == null || info.getLoginNo() == null ? "" : info.getLoginNo();
        if (loginNo.isEmpty()) {
            EsUIApi.startStarLoginActivity();
            finish();
        }
        getIntent().putExtra("title", getString(R.string.es_setting_store));
        getIntent().putExtra("url", EsNetHelper.url(String.format(Locale.getDefault(),
                getString(R.string.es_config_estar_store_url), loginNo, EsSPHelper.getTheme(this) ? 1 : 0,
                EsDataApi.getLanguageType())));
        super.initPreData();
    }
}
