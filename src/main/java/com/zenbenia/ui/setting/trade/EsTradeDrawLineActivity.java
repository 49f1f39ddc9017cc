/*
 * Screen for two draw-line trade settings: a validity switch with two entries and a default price
 * picked from five entries in a bottom popup. Both settings are stored 1-based in EsSettingApi
 * while the widgets count from 0, so each read subtracts 1 and each write adds 1. Interacting with
 * either row also calls removeBafge for that row.
 */
package com.zenbenia.ui.setting.trade;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.ArrayList;

public class EsTradeDrawLineActivity extends EsCommonViewActivity implements EsCommonViewActivity.BottomPopUpWindowListener {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_draw_line;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_trade_draw_line_title));
        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_validity, getString(R.string.es_setting_trade_draw_line_validity));
        setExplainText(R.id.es_item_default_price, getString(R.string.es_setting_trade_draw_line_price));

        setEsBadgeTextViewKey(R.id.es_item_validity, "R-S-T-D-V");
        setEsBadgeTextViewKey(R.id.es_item_default_price, "R-S-T-D-D");
    }

    private void initCheckButton() {

        ArrayList<EsClickWidgetBean> list = new ArrayList<>();
        EsClickWidgetBean bean = new EsClickWidgetBean(getString(R.string.es_setting_trade_draw_line_current_day), true);
        list.add(bean);
        bean = new EsClickWidgetBean(getString(R.string.es_setting_trade_draw_line_long_term), true);
        list.add(bean);

        // A stored 1 maps to index 0 (the current-day entry) and a stored 2 to index 1 (the
        // long-term entry).
        int validity = EsSettingApi.getTradeDrawLineValidity() - 1;
        setLongSwitchView(R.id.es_item_validity).setData(list, validity, position -> {
            EsSettingApi.setTradeDrawLineValidity(this, position + 1);
            removeBafge(R.id.es_item_validity);
        });

        // Order matters: entry i is stored as i + 1, so a stored default price of 3 shows the
        // third entry.
        String[] data = {
                getString(R.string.es_setting_trade_order_price_line),
                getString(R.string.es_setting_trade_order_price_queuing),
                getString(R.string.es_setting_trade_order_price_market),
                getString(R.string.es_setting_trade_order_price_rival),
                getString(R.string.es_setting_trade_order_price_over)
        };

        int defaultPrice = EsSettingApi.getTradeDrawLineDefaultPrice() - 1;
        setArrowText(R.id.es_item_default_price, data[defaultPrice]);

        findViewById(R.id.es_item_default_price).setOnClickListener(v -> {
            // Re-reads the setting on each click, so the popup starts at the latest stored choice
            // rather than the one from start-up.
            int position = EsSettingApi.getTradeDrawLineDefaultPrice() - 1;
            showBottomPopupWindow(this, R.id.es_item_default_price,
                    getString(R.string.es_setting_trade_draw_line_price),
                    data, position, this);
            removeBafge(R.id.es_item_default_price);
        });
    }

    @Override
    public void onClick(String name, int position) {
        EsSettingApi.setTradeDrawLineDefaultPrice(position + 1);
    }
}
