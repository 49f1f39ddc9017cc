/*
 * Settings page whose two rows each open EsQuoteAddressChoseActivity to choose a quote address,
 * one for live quotes and one for history quotes. The two launches differ only in the char put in
 * the intent under TYPE, so the chooser tells them apart by that value.
 */
package com.zenbenia.ui.setting.offer;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.setting.quote.EsQuoteAddressChoseActivity;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

public class EsSwitchQuoteAddressActivity extends EsBaseActivity {

    /**
     * Intent extra key; the value is put as a Java char, so the receiving side must read it with
     * getCharExtra.
     */
    public static final String TYPE = "type";
    EsBadgeTextView mRlQuoteAddress;
    RelativeLayout mRlQuotLayout;
    RelativeLayout mRlHisQuoteLayout;
    EsBadgeTextView mRlHisQuoteAddress;
    EsBaseToolBar mToolbar;

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    private void bindView() {
        mToolbar = findViewById(R.id.es_activity_switch_quote_address_toolbar);
        mRlQuoteAddress = findViewById(R.id.es_activity_switch_quote_address_textview);
        mRlHisQuoteAddress = findViewById(R.id.es_activity_switch_his_quote_address_textview);
        mRlQuotLayout = findViewById(R.id.es_activity_switch_quote_address);
        mRlHisQuoteLayout = findViewById(R.id.es_activity_switch_his_quote_address);
    }

    private void initView() {
        mToolbar.setSimpleBack(getString(R.string.es_setting_switch_quote_address_title));

        // 'Q' selects the quote address, 'H' the history quote address
        mRlQuotLayout.setOnClickListener(v -> {

            Intent intent = new Intent(EsSwitchQuoteAddressActivity.this, EsQuoteAddressChoseActivity.class);
            // Same target activity as the history row; only this 'Q' value differs.
            intent.putExtra(TYPE, 'Q');
            startActivity(intent);
        });
        mRlHisQuoteLayout.setOnClickListener(v -> {

            Intent intent = new Intent(EsSwitchQuoteAddressActivity.this, EsQuoteAddressChoseActivity.class);
            intent.putExtra(TYPE, 'H');
            startActivity(intent);
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.es_switch_quote_address_click_layout;
    }
}
