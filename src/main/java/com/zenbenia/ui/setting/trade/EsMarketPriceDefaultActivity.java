/*
 * Lets the user choose which of three price types a market order uses by default, and stores the
 * choice as code 1, 2 or 3 through EsSettingApi. initWidget sets up the toolbar, then the
 * explanation texts, then the check marks. initCheckButton first marks the row that matches the
 * stored code, and each row's click listener then moves the mark and writes that row's code.
 */
package com.zenbenia.ui.setting.trade;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;

/**
 *  市价单默认价格选择
 */
public class EsMarketPriceDefaultActivity extends EsCommonViewActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_market_price_default_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_trade_market_order_title));
        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_match, getString(R.string.es_util_activity_default_price_type_choosing_item_counter_price));
        setExplainText(R.id.es_item_exceed, getString(R.string.es_util_activity_default_price_type_choosing_item_exceed_price));
        setExplainText(R.id.es_item_up_down, getString(R.string.es_setting_trade_order_price_up_down));
    }

    private void initCheckButton() {
        // The stored code is turned into a row id by getCheckViewId before it is marked, so the
        // screen opens showing the current setting.
        setIconChecked(getCheckViewId(EsSettingApi.getTradeMarketPrice()));
        setIconListener(R.id.es_item_match).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeMarketPrice(1);
        });
        setIconListener(R.id.es_item_exceed).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeMarketPrice(2);
        });
        setIconListener(R.id.es_item_up_down).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeMarketPrice(3);
        });
    }

    /**
     * Turns a stored code back into its row, and must stay in step with the codes the listeners
     * write: 2 gives es_item_exceed. Any other value, such as 0, marks the first row and writes
     * nothing back.
     */
    private int getCheckViewId(int orderPriceType) {
        switch (orderPriceType) {
            case 1:
                return R.id.es_item_match;
            case 2:
                return R.id.es_item_exceed;
            case 3:
                return R.id.es_item_up_down;
            default:
                return R.id.es_item_match;
        }
    }
}
