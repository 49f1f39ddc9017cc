/*
 * Shows four on/off switches that set whether confirmation is asked when placing, cancelling,
 * reversing and modifying orders. Each switch gets the same two entries, close at index 0 and open
 * at index 1. The stored settings are 1-based, so a stored 1 selects close and 2 selects open.
 * Each listener saves the position plus one and clears its row's badge.
 */
package com.zenbenia.ui.setting.trade;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.ArrayList;

public class EsTradeOrderConfirmActivity extends EsCommonViewActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_order_confirm;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_trade_order_confirmation_title));
        initExplainText();
        initSwitchButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_open_order_confirm,
                getString(R.string.es_setting_trade_order_confirmation));
        setExplainText(R.id.es_item_delete_order_confirm,
                getString(R.string.es_setting_trade_cancellation_confirmation));
        setExplainText(R.id.es_item_reverse_order_confirm,
                getString(R.string.es_setting_trade_backhand_confirmation));
        setExplainText(R.id.es_item_change_order_confirm,
                getString(R.string.es_setting_trade_modify_confirmation));

        setEsBadgeTextViewKey(R.id.es_item_open_order_confirm, "R-S-T-E-OC");
        setEsBadgeTextViewKey(R.id.es_item_delete_order_confirm, "R-S-T-E-C");
        setEsBadgeTextViewKey(R.id.es_item_reverse_order_confirm, "R-S-T-E-B");
        setEsBadgeTextViewKey(R.id.es_item_change_order_confirm, "R-S-T-E-M");
    }

    private void initSwitchButton() {
        // One list object is reused for all four switches and is cleared and refilled with the
        // same two entries before each setData call.
        ArrayList<EsClickWidgetBean> switchButtonData = new ArrayList<>();

        // The entry order fixes the mapping: close is index 0 (stored 1) and open is index 1
        // (stored 2).
        switchButtonData.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        switchButtonData.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));

        int openConfirmPosition = EsSettingApi.getTradeOrderConfirmation();
        // For example, a stored 2 selects index 1 (open). Tapping close reports 0, which is saved
        // as 1.
        setSwitchView(R.id.es_item_open_order_confirm).setData(switchButtonData, openConfirmPosition - 1, position -> {
            EsSettingApi.setTradeOrderConfirmation(position + 1);
            removeBafge(R.id.es_item_open_order_confirm);
        });

        // The list is refilled before the cancellation switch gets it.
        switchButtonData.clear();
        switchButtonData.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        switchButtonData.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));
        int deleteConfirmPosition = EsSettingApi.getTradeCancellationConfirmation();
        // Uses the same 1-based to 0-based shift as the open-order switch.
        setSwitchView(R.id.es_item_delete_order_confirm).setData(switchButtonData, deleteConfirmPosition - 1, position -> {
            EsSettingApi.setTradeCancellationConfirmation(position + 1);
            removeBafge(R.id.es_item_delete_order_confirm);
        });

        // The list is refilled before the reverse-order switch gets it.
        switchButtonData.clear();
        switchButtonData.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        switchButtonData.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));
        int reverseOrderConfirmPosition = EsSettingApi.getTradeBackhandConfirmation();
        setSwitchView(R.id.es_item_reverse_order_confirm).setData(switchButtonData, reverseOrderConfirmPosition - 1, position -> {
            EsSettingApi.setTradeBackhandConfirmation(position + 1);
            removeBafge(R.id.es_item_reverse_order_confirm);
        });

        // The list is refilled before the modify switch gets it.
        switchButtonData.clear();
        switchButtonData.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        switchButtonData.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));
        int changeOrderConfirmPosition = EsSettingApi.getTradeModifyConfirmation();
        setSwitchView(R.id.es_item_change_order_confirm).setData(switchButtonData, changeOrderConfirmPosition - 1, position -> {
            // Unlike the other three setters, this one is passed the activity as well as the
            // value.
            EsSettingApi.setTradeModifyConfirmation(this, position + 1);
            removeBafge(R.id.es_item_change_order_confirm);
        });
    }
}
