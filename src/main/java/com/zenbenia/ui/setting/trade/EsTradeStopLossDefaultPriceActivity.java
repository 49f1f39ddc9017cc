/*
 * Lets the user pick the default order price (counter, market or exceed price) used for stop loss
 * and for stop profit, with separate settings for futures and options. Two arc title tabs switch
 * mCurrentType, and getLossIndex and getProfitIndex read the matching futures or options setting
 * to fill the arrow texts. Tapping an item opens a bottom double-line popup whose title depends on
 * both the tab and the item. The popup reports back through onClick with that title, which picks
 * which of the four settings to write. Stored values are 1-based, while titles, contents and popup
 * rows are 0-based.
 */
package com.zenbenia.ui.setting.trade;

import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;

/* 交易设置-默认止损止盈价格 */
public class EsTradeStopLossDefaultPriceActivity extends EsCommonViewActivity
        implements EsCommonViewActivity.BottomPopUpWindowListener {

    /**
     * Values of mCurrentType: the left tab is futures and the right tab is options.
     */
    private final int STOP_LOSS_DEFAULT_PRICE_TYPE_FUTURE = 1;
    private final int STOP_LOSS_DEFAULT_PRICE_TYPE_OPTION = 2;

    /**
     * Selected tab; it starts as futures in initWidget and is changed only by the two tab click
     * listeners.
     */
    private int mCurrentType;
    /**
     * Entry names used in the popup and as arrow text, looked up at stored value - 1, so stored
     * values are expected to be 1 to 3.
     */
    private String[] titles;
    /**
     * Explanation lines for each popup entry, in the same order as titles.
     */
    private String[] contents;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_stop_loss_default_price;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The type and both arrays are set before the init calls below, because those calls read
        // them through getLossIndex, getProfitIndex and titles.
        mCurrentType = STOP_LOSS_DEFAULT_PRICE_TYPE_FUTURE;
        titles = new String[]{getString(R.string.es_activity_stop_loss_counter_price),
                getString(R.string.es_activity_stop_loss_market_price),
                getString(R.string.es_activity_stop_loss_exceed_price)};
        contents = new String[]{getString(R.string.es_activity_stop_loss_counter_price_explain),
                getString(R.string.es_activity_stop_loss_market_price_explain),
                getString(R.string.es_activity_stop_loss_exceed_price_explain)};

        initToolbar(getString(R.string.es_setting_trade_stop_loss_default_order_price));
        initTitleText();
        initExplainText();
        initCheckButton();
    }

    private void initTitleText() {
        setArcTitleText(R.id.es_title_left, getString(R.string.es_setting_trade_stop_loss_default_order_price_future));
        setArcTitleText(R.id.es_title_right, getString(R.string.es_setting_trade_stop_loss_default_order_price_option));
        setArcTitleSelect(R.id.es_title_left);
        setArcTitleUnSelect(R.id.es_title_right);

        findViewById(R.id.es_title_left).setOnClickListener(view -> {
            mCurrentType = STOP_LOSS_DEFAULT_PRICE_TYPE_FUTURE;
            setArcTitleSelect(R.id.es_title_left);
            setArcTitleUnSelect(R.id.es_title_right);
            // Reloads both arrow texts for the futures settings. For example, a stored futures
            // stop-loss value of 2 shows titles[1], the market price entry.
            setArrowText(R.id.es_item_stop_loss_price, titles[getLossIndex() - 1]);
            setArrowText(R.id.es_item_stop_profit_price, titles[getProfitIndex() - 1]);

            // 默认价格-期货止损价; 默认价格-期货止盈价
            setEsBadgeTextViewKey(R.id.es_item_stop_loss_price, "R-S-T-SL-DPP-FSL");
            setEsBadgeTextViewKey(R.id.es_item_stop_profit_price, "R-S-T-SL-DPP-FSP");
        });

        findViewById(R.id.es_title_right).setOnClickListener(view -> {
            mCurrentType = STOP_LOSS_DEFAULT_PRICE_TYPE_OPTION;
            setArcTitleSelect(R.id.es_title_right);
            setArcTitleUnSelect(R.id.es_title_left);
            // Same refresh as the futures tab; it reads the option settings because mCurrentType
            // was changed first.
            setArrowText(R.id.es_item_stop_loss_price, titles[getLossIndex() - 1]);
            setArrowText(R.id.es_item_stop_profit_price, titles[getProfitIndex() - 1]);

            // 默认价格-期权止损价; 默认价格-期权止盈价
            setEsBadgeTextViewKey(R.id.es_item_stop_loss_price, "R-S-T-SL-DPP-OSL");
            setEsBadgeTextViewKey(R.id.es_item_stop_profit_price, "R-S-T-SL-DPP-OSP");
        });
    }

    /**
     * The badge keys start on the futures variants because the futures tab is selected first; the
     * tab listeners swap them later.
     */
    private void initExplainText() {
        setExplainText(R.id.es_item_stop_loss_price,
                getString(R.string.es_activity_stop_loss_and_break_even_default_order_price));
        setExplainText(R.id.es_item_stop_profit_price,
                getString(R.string.es_activity_stop_profit_default_order_price));

        // 默认价格-期货止损价
        setEsBadgeTextViewKey(R.id.es_item_stop_loss_price, "R-S-T-SL-DPP-FSL");
        /*
          默认价格-期货止盈价
         */
        setEsBadgeTextViewKey(R.id.es_item_stop_profit_price, "R-S-T-SL-DPP-FSP");
    }

    private void initCheckButton() {
        setArrowText(R.id.es_item_stop_loss_price, titles[getLossIndex() - 1]);
        findViewById(R.id.es_item_stop_loss_price).setOnClickListener(view -> {
            // The popup title also serves as the key that onClick uses to choose which setting to
            // write, so the four possible titles have to differ from each other.
            String title = getString(
                    mCurrentType == STOP_LOSS_DEFAULT_PRICE_TYPE_FUTURE ?
                            R.string.es_activity_stop_loss_and_break_even_default_order_price_future :
                            R.string.es_activity_stop_loss_and_break_even_default_order_price_option);
            // Converts the 1-based stored value to the 0-based row shown as checked.
            int checkedId = getLossIndex() - 1;
            showBottomDoubleLinePopupWindow(this, R.id.es_item_stop_loss_price,
                    title, titles, contents, checkedId, this);

            removeBafge(R.id.es_item_stop_loss_price);
        });

        setArrowText(R.id.es_item_stop_profit_price, titles[getProfitIndex() - 1]);
        findViewById(R.id.es_item_stop_profit_price).setOnClickListener(view -> {
            // Stop-profit variants of the titles, also matched in onClick.
            String title = getString(
                    mCurrentType == STOP_LOSS_DEFAULT_PRICE_TYPE_FUTURE ?
                            R.string.es_activity_stop_loss_and_break_even_default_order_price_future_profit :
                            R.string.es_activity_stop_loss_and_break_even_default_order_price_option_profit);
            int checkId = getProfitIndex() - 1;
            showBottomDoubleLinePopupWindow(this, R.id.es_item_stop_profit_price,
                    title, titles, contents, checkId, this);

            removeBafge(R.id.es_item_stop_profit_price);
        });
    }

    private int getLossIndex() {
        return mCurrentType == STOP_LOSS_DEFAULT_PRICE_TYPE_FUTURE ?
                EsSettingApi.getTradeFutureStopLossPrice() :
                EsSettingApi.getTradeOptionStopLossPrice();
    }

    private int getProfitIndex() {
        return mCurrentType == STOP_LOSS_DEFAULT_PRICE_TYPE_FUTURE ?
                EsSettingApi.getTradeFutureStopProfitPrice() :
                EsSettingApi.getTradeOptionStopProfitPrice();
    }

    /**
     * Compares the popup title with the four possible titles and stores position + 1. For example,
     * choosing row 0 in the options stop-profit popup saves 1 through
     * setTradeOptionStopProfitPrice; a title that matches none is ignored.
     */
    @Override
    public void onClick(String title, int position) {
        if (getString(R.string.es_activity_stop_loss_and_break_even_default_order_price_future).equals(title)) {
            EsSettingApi.setTradeFutureStopLossPrice(position + 1);
        } else if (getString(R.string.es_activity_stop_loss_and_break_even_default_order_price_option).equals(title)) {
            EsSettingApi.setTradeOptionStopLossPrice(position + 1);
        } else if (getString(R.string.es_activity_stop_loss_and_break_even_default_order_price_future_profit).equals(title)) {
            EsSettingApi.setTradeFutureStopProfitPrice(position + 1);
        } else if (getString(R.string.es_activity_stop_loss_and_break_even_default_order_price_option_profit).equals(title)) {
            EsSettingApi.setTradeOptionStopProfitPrice(position + 1);
        }
    }

}
