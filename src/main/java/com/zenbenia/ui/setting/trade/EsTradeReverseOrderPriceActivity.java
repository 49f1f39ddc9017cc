/*
 * Picks the default price type for reverse orders from five rows: latest, queuing, rival, market
 * and over, stored as 1 to 5 in that order. On start, getCheckViewId maps the stored value to a
 * row id and that row is checked. Each row's click checks itself and saves its own fixed number.
 * setIconChecked takes one row id at a time.
 */
package com.zenbenia.ui.setting.trade;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;

public class EsTradeReverseOrderPriceActivity extends EsCommonViewActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_reverse_order_price;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initToolbar(getString(R.string.es_setting_trade_reverse_order_price_title));
        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_reverse_order_latest,
                getString(R.string.es_setting_trade_order_price_latest));
        setExplainText(R.id.es_item_reverse_order_queuing,
                getString(R.string.es_setting_trade_order_price_queuing));
        setExplainText(R.id.es_item_reverse_order_rival,
                getString(R.string.es_setting_trade_order_price_rival));
        setExplainText(R.id.es_item_reverse_order_market,
                getString(R.string.es_setting_trade_order_price_market));
        setExplainText(R.id.es_item_reverse_order_over,
                getString(R.string.es_setting_trade_order_price_over));
    }

    private void initCheckButton() {
        int defaultOrderPosition = EsSettingApi.getTradeReverseOrderDefaultPrice();
        // The stored number is turned into a row id before checking. For example, a stored 3
        // checks the rival row.
        setIconChecked(getCheckViewId(defaultOrderPosition));

        // Each listener's constant must match the matching case in getCheckViewId, or the checked
        // row would not match the saved value after a restart.
        setIconListener(R.id.es_item_reverse_order_latest).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeReverseOrderDefaultPrice(1);
        });

        setIconListener(R.id.es_item_reverse_order_queuing).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeReverseOrderDefaultPrice(2);
        });

        setIconListener(R.id.es_item_reverse_order_rival).setOnClickListener(v -> {
            setIconChecked(v.getId());
            // Rival writes 3, the same number that case 3 in getCheckViewId maps back to the rival
            // row.
            EsSettingApi.setTradeReverseOrderDefaultPrice(3);
        });

        setIconListener(R.id.es_item_reverse_order_market).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeReverseOrderDefaultPrice(4);
        });

        setIconListener(R.id.es_item_reverse_order_over).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeReverseOrderDefaultPrice(5);
        });
    }


    /**
     * Values 1 to 5 map to the rows in list order. Any other value falls back to the latest row,
     * so some row is always checked, and the stored setting is left unchanged until the user taps
     * a row.
     */
    private int getCheckViewId(int defaultOrderPosition) {
        int checkViewId;
        switch (defaultOrderPosition) {
            case 1:
                checkViewId = R.id.es_item_reverse_order_latest;
                break;

            case 2:
                checkViewId = R.id.es_item_reverse_order_queuing;
                break;

            case 3:
                checkViewId = R.id.es_item_reverse_order_rival;
                break;

            case 4:
                checkViewId = R.id.es_item_reverse_order_market;
                break;

            case 5:
                checkViewId = R.id.es_item_reverse_order_over;
                break;

            default:
                checkViewId = R.id.es_item_reverse_order_latest;
                break;
        }

        return checkViewId;
    }
}
