/*
 * Sets how market orders are priced, separately for inner futures (three choices) and foreign
 * futures (two choices). Each row shows its saved choice, opens a bottom popup when clicked and
 * clears its badge. Both popups report to the one onClick, which tells them apart by the popup
 * title string. Stored values are 1-based and the array positions are 0-based.
 */
package com.zenbenia.ui.setting.trade;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;

public class EsTradeMarketPriceOrderActivity extends EsCommonViewActivity
        implements EsCommonViewActivity.BottomPopUpWindowListener{

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_market_price_order;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initToolbar(getString(R.string.es_setting_trade_market_order_title));
        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_inner_future,
                getString(R.string.es_setting_trade_market_order_inner_future));
        setExplainText(R.id.es_item_foreign_future,
                getString(R.string.es_setting_trade_market_order_foreign_future));

        setEsBadgeTextViewKey(R.id.es_item_inner_future, "R-S-T-M-I");
        setEsBadgeTextViewKey(R.id.es_item_foreign_future, "R-S-T-M-F");
    }

    private void initCheckButton() {
        // The array order defines the stored values: 1 is rival, 2 is over and 3 is up_down. A
        // stored value outside 1..3 would throw when the arrow text is indexed.
        final String[] innerFuturePrice = new String[3];
        innerFuturePrice[0] = getString(R.string.es_setting_trade_order_price_rival);
        innerFuturePrice[1] = getString(R.string.es_setting_trade_order_price_over);
        innerFuturePrice[2] = getString(R.string.es_setting_trade_order_price_up_down);
        setArrowText(R.id.es_item_inner_future, innerFuturePrice[EsSettingApi.getTradeMarketPriceInner() - 1]);
        findViewById(R.id.es_item_inner_future).setOnClickListener(v -> {
            // The position is read on every click so the popup marks the latest saved choice. For
            // example, a stored 3 gives position 2.
            int checkPosition = EsSettingApi.getTradeMarketPriceInner() - 1;
            showBottomPopupWindow(this,
                    R.id.es_item_inner_future,
                    getString(R.string.es_setting_trade_market_order_inner_future_replace),
                    innerFuturePrice, checkPosition,this);
            removeBafge(R.id.es_item_inner_future);
        });

        // Foreign futures have only two choices, so only stored values 1 (rival) and 2 (over)
        // index this array.
        final String[] foreignFuturePrice = new String[2];
        foreignFuturePrice[0] = getString(R.string.es_setting_trade_order_price_rival);
        foreignFuturePrice[1] = getString(R.string.es_setting_trade_order_price_over);
        setArrowText(R.id.es_item_foreign_future, foreignFuturePrice[EsSettingApi.getTradeMarketPriceForeign() - 1]);
        findViewById(R.id.es_item_foreign_future).setOnClickListener(v -> {
            int checkPosition = EsSettingApi.getTradeMarketPriceForeign() - 1;
            showBottomPopupWindow(this,
                    R.id.es_item_foreign_future,
                    getString(R.string.es_setting_trade_market_order_foreign_future_replace),
                    foreignFuturePrice, checkPosition,this);
            removeBafge(R.id.es_item_foreign_future);
        });
    }

    @Override
    public void onClick(String itemStr, int itemPosition) {
        // The popup is told apart by comparing itemStr with the title strings passed to
        // showBottomPopupWindow. If neither title matches, nothing is saved. Picking the third
        // inner option gives position 2, which is saved as 3.
        if (getString(R.string.es_setting_trade_market_order_inner_future_replace).equals(itemStr)) {
            EsSettingApi.setTradeMarketPriceInner(this, itemPosition + 1);

        } else if (getString(R.string.es_setting_trade_market_order_foreign_future_replace).equals(itemStr)) {
            // Saves the foreign position plus one, so over at position 1 is saved as 2.
            EsSettingApi.setTradeMarketPriceForeign(this, itemPosition + 1);
        }
    }
}
