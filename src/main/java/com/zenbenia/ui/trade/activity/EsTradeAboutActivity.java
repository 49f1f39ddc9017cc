/*
 * Lists the trade account's screens as rows of a common settings layout. initWidget sets the
 * toolbar title, gives each row its label with setExplainText, then binds each row to the screen
 * it starts. Most rows go through open; the money detail row adds an extra, and the bank transfer
 * row goes through EsUIApi.
 */
package com.zenbenia.ui.trade.activity;

import android.content.Intent;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;
import com.zenbenia.ui.trade.activity.edde.EsEddaTransferMainActivity;
import com.zenbenia.ui.trade.activity.money.EsMoneyDetailActivity;
import com.zenbenia.ui.trade.activity.report.EsTradeReportActivity;

/**
 * The trade account's menu (route /setting/tradeAboutActivity): each row opens one account screen.
 */
public class EsTradeAboutActivity extends EsCommonViewActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_about;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_about_trade));
        // Labels are set in code, one per row id, in the same order as the click bindings below.
        setExplainText(R.id.es_item_money_detail, getString(R.string.es_trade_activity_money_detail_title));
        setExplainText(R.id.es_item_change_password, getString(R.string.es_trade_about_change_password));
        setExplainText(R.id.es_item_trade_log, getString(R.string.es_setting_trade_log));
        setExplainText(R.id.es_item_trade_report, getString(R.string.es_trade_about_trade_report));
        setExplainText(R.id.es_item_risk_commodity, getString(R.string.es_activity_risk_commodity));
        setExplainText(R.id.es_item_guomi_about, getString(R.string.es_setting_guomi_about));
        setExplainText(R.id.es_item_edda, getString(R.string.es_edda_quick_in_money));
        setExplainText(R.id.es_item_bank_transfer, getString(R.string.es_setting_bank_transfer));
        setExplainText(R.id.es_item_bill_query, getString(R.string.es_bill_query_title));
        setExplainText(R.id.es_item_monitor_center, getString(R.string.es_monitor_center_title));
        setExplainText(R.id.es_item_phone_manager, getString(R.string.es_phone_manager_title));

        // The money detail screen reads its title and toolbar from the "Source" extra.
        getView(R.id.es_item_money_detail).setOnClickListener(v -> startActivity(
                new Intent(this, EsMoneyDetailActivity.class).putExtra("Source", "EsTradeAboutActivity")));
        // Rows that need no extras use open, which starts the class with a plain intent.
        getView(R.id.es_item_change_password).setOnClickListener(v -> open(EsChangePasswordActivity.class));
        getView(R.id.es_item_trade_log).setOnClickListener(v -> open(EsTradeLogActivity.class));
        getView(R.id.es_item_trade_report).setOnClickListener(v -> open(EsTradeReportActivity.class));
        getView(R.id.es_item_risk_commodity).setOnClickListener(v -> open(EsRiskCommodityActivity.class));
        getView(R.id.es_item_guomi_about).setOnClickListener(v -> open(EsGuoMiAboutActivity.class));
        getView(R.id.es_item_edda).setOnClickListener(v -> open(EsEddaTransferMainActivity.class));
        // Bank transfer is started through EsUIApi instead of an intent built here.
        getView(R.id.es_item_bank_transfer).setOnClickListener(v -> EsUIApi.startBankTransferActivity());
        // Of these three screens, the bill query checks login on each query, the monitor centre
        // closes on logout and the phone manager closes at once without a login.
        getView(R.id.es_item_bill_query).setOnClickListener(v -> open(EsBillQueryActivity.class));
        getView(R.id.es_item_monitor_center).setOnClickListener(v -> open(EsMonitorCenterActivity.class));
        getView(R.id.es_item_phone_manager).setOnClickListener(v -> open(EsPhoneManagerActivity.class));
    }

    /**
     * Starts the given activity class from this screen with no extras or flags.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
