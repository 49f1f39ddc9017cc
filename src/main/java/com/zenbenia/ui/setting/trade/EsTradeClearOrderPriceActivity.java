/*
 * Lets the user choose the default order price for one-click position clearing, stored as code 1,
 * 2 or 3 through EsSettingApi calls that take this activity as context. initWidget sets up the
 * toolbar, then the explanation texts, then the check marks. The stored code selects the initial
 * row, and each row's listener moves the mark and saves its own code.
 */
package com.zenbenia.ui.setting.trade;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;

/**
 *  一键清仓--委托价格
 */
public class EsTradeClearOrderPriceActivity extends EsCommonViewActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_clear_order_price;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_trade_clear_order_price_title));
        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_reverse_order_rival, getString(R.string.es_setting_trade_order_price_rival));
        setExplainText(R.id.es_item_reverse_order_market, getString(R.string.es_setting_trade_order_price_market));
        setExplainText(R.id.es_item_reverse_order_over, getString(R.string.es_setting_trade_order_price_over));
    }

    private void initCheckButton() {
        // The stored code is read first and mapped to a row, so the current setting is marked
        // before any listener is attached.
        setIconChecked(getCheckViewId(EsSettingApi.getTradeClearPositionDefaultPrice(this)));
        setIconListener(R.id.es_item_reverse_order_rival).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeClearPositionDefaultPrice(this, 1);
        });
        setIconListener(R.id.es_item_reverse_order_market).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeClearPositionDefaultPrice(this, 2);
        });
        setIconListener(R.id.es_item_reverse_order_over).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setTradeClearPositionDefaultPrice(this, 3);
        });
    }

    /**
     * Must mirror the codes written in initCheckButton: 3 gives es_item_reverse_order_over. An
     * unknown code, such as 0 or 4, falls back to the rival row without changing the stored value.
     */
    private int getCheckViewId(int orderPriceType) {
        switch (orderPriceType) {
            case 1:
                return R.id.es_item_reverse_order_rival;
            case 2:
                return R.id.es_item_reverse_order_market;
            case 3:
                return R.id.es_item_reverse_order_over;
            default:
                return R.id.es_item_reverse_order_rival;
        }
    }
}
