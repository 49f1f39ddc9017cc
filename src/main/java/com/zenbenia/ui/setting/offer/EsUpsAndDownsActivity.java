/*
 * Builds a settings screen where the user picks, for each of five product categories, which
 * reference price (previous close, prior settlement or today's open) the ups and downs are
 * measured against. The intent extra under TYPE chooses the mode: "klinebox" reads and writes the
 * K-line box settings through EsSettingApi, and any other value uses the quote settings.
 * initWidget reads that mode, binds the views and then fills them. Each slide button shows the
 * stored choice, and a tap saves the new choice and clears the badge beside it.
 */
package com.zenbenia.ui.setting.offer;

import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;

public class EsUpsAndDownsActivity extends EsBaseActivity implements View.OnClickListener {
    //传递上来的值 用来区分 K线还是报价的涨跌传递
    public static final String TYPE = "type";
    /**
     * The toolbar title depends on the mode and is set in initView.
     */
    private EsBaseToolBar mToolBar;
    /**
     * These five buttons each hold one category's choice, shown as a 0-based position in a
     * three-entry list.
     */
    private EsClickSlideButton mInnerSlideButton;
    private EsClickSlideButton mForSlideButton;
    private EsClickSlideButton mOptionSlideButton;
    private EsClickSlideButton mGlodSlideButton;
    private EsClickSlideButton mStockSlideButton;

    /**
     * These badge views pair with the buttons above, and each badge is removed once its paired
     * button's choice changes.
     */
    private EsBadgeTextView mInnerSlideTextView;
    private EsBadgeTextView mForSlideTextView;
    private EsBadgeTextView mOptionSlideTextView;
    private EsBadgeTextView mGlodSlideTextView;
    private EsBadgeTextView mStockSlideTextView;

    /**
     * This mode is compared with "klinebox" in initView to decide which group of settings the
     * screen edits.
     */
    private String mActivityType = "";

    @Override
    protected void initWidget() {
        super.initWidget();
        mActivityType = getIntent().getStringExtra(TYPE);
        bindView();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_kline_check_box_ups_and_downs;
    }

    /**
     * This method only looks up and casts the views, so it has to run before initView touches any
     * of them.
     */
    public void bindView() {

        mToolBar = (EsBaseToolBar) findViewById(R.id.es_activity_check_box_ups_and_downs_toolbar);

        mInnerSlideButton = (EsClickSlideButton) findViewById(R.id.es_inner_right_chosen_button);
        mForSlideButton = (EsClickSlideButton) findViewById(R.id.es_for_right_chosen_button);
        mOptionSlideButton = (EsClickSlideButton) findViewById(R.id.es_option_right_chosen_button);
        mGlodSlideButton = (EsClickSlideButton) findViewById(R.id.es_gold_right_chosen_button);
        mStockSlideButton = (EsClickSlideButton) findViewById(R.id.es_stock_right_chosen_button);

        mInnerSlideTextView = (EsBadgeTextView) findViewById(R.id.es_inner_right_chosen_textview);
        mForSlideTextView = (EsBadgeTextView) findViewById(R.id.es_for_right_chosen_textview);
        mOptionSlideTextView = (EsBadgeTextView) findViewById(R.id.es_option_right_chosen_textview);
        mGlodSlideTextView = (EsBadgeTextView) findViewById(R.id.es_gold_right_chosen_txetview);
        mStockSlideTextView = (EsBadgeTextView) findViewById(R.id.es_stock_right_chosen_txetview);


    }

    public void initView() {

        // The list order (previous close, prior settlement, today's open) fixes the positions 0 to
        // 2 that the stored settings map onto.
        ArrayList<EsClickWidgetBean> innerDataList = new ArrayList<>();
        ArrayList<EsClickWidgetBean> stockDataList = new ArrayList<>();
        EsClickWidgetBean state1 = new EsClickWidgetBean(getString(R.string.es_quote_price_pre_close), true);
        EsClickWidgetBean state3 = new EsClickWidgetBean(getString(R.string.es_fragment_open_price_today), true);
        innerDataList.add(state1);
        innerDataList.add(new EsClickWidgetBean(getString(R.string.es_kline_activity_bet_dialog_prior_settle), true));
        innerDataList.add(state3);
        // The stock list reuses the same state1 and state3 objects as the inner list, so a change
        // to either object shows in both lists.
        stockDataList.add(state1);
        // In the stock list only the prior-settlement entry gets false instead of true.
        stockDataList.add(new EsClickWidgetBean(getString(R.string.es_kline_activity_bet_dialog_prior_settle), false));
        stockDataList.add(state3);

        // Both branches wire the same five buttons and differ only in toolbar title, badge keys
        // and which EsSettingApi getters and setters they call.
        if (mActivityType.equals("klinebox")) {
            mToolBar.setSimpleBack(getString(R.string.es_activity_kline_query_box_ups_and_downs));
            // Badge keys for this mode carry K in the fifth segment, where the quote branch uses
            // O, so each mode keeps its own badges. The option text view gets no key in either
            // branch.
            mInnerSlideTextView.setKey("R-S-O-U-K-I");
            mForSlideTextView.setKey("R-S-O-U-K-F");
            mGlodSlideTextView.setKey("R-S-O-U-K-G");
            mStockSlideTextView.setKey("R-S-O-U-K-S");
            // Stored settings are 1-based and positions are 0-based: a stored 2 opens at position
            // 1 (prior settlement), and tapping position 2 stores 3 (today's open).
            mInnerSlideButton.setData(innerDataList, EsSettingApi.getKlineBoxUpsAndDownsInner(this) - 1, position -> {
                EsSettingApi.setKlineBoxUpsAndDownsInner(this, ++position);
                mInnerSlideTextView.removeBadge();
            });
            mForSlideButton.setData(innerDataList, EsSettingApi.getKlineBoxUpsAndDownsFor(this) - 1, position -> {
                EsSettingApi.setKlineBoxUpsAndDownsFor(this, ++position);
                mForSlideTextView.removeBadge();
            });
            mOptionSlideButton.setData(innerDataList, EsSettingApi.getKlineBoxUpsAndDownsOption(this) - 1, position -> {
                EsSettingApi.setKlineBoxUpsAndDownsOption(this, ++position);
                mOptionSlideTextView.removeBadge();
            });
            mGlodSlideButton.setData(innerDataList, EsSettingApi.getKlineBoxUpsAndDownsGold(this) - 1, position -> {
                EsSettingApi.setKlineBoxUpsAndDownsGold(this, ++position);
                mGlodSlideTextView.removeBadge();
            });
            // Only the stock button is given stockDataList, and the other four share
            // innerDataList.
            mStockSlideButton.setData(stockDataList, EsSettingApi.getKlineBoxUpsAndDownsStock(this) - 1, position -> {
                EsSettingApi.setKlineBoxUpsAndDownsStock(this, ++position);
                mStockSlideTextView.removeBadge();
            });
        } else {
            // The quote setters take no Context, unlike the K-line box setters, but the values
            // follow the same rule of position plus one.
            mToolBar.setSimpleBack(getString(R.string.es_activity_offer_price_ups_and_downs));
            mInnerSlideTextView.setKey("R-S-O-U-O-I");
            mForSlideTextView.setKey("R-S-O-U-O-F");
            mGlodSlideTextView.setKey("R-S-O-U-O-G");
            mStockSlideTextView.setKey("R-S-O-U-O-S");
            mInnerSlideButton.setData(innerDataList, EsSettingApi.getOfferUpsAndDownsInner(this) - 1, position -> {
                EsSettingApi.setOfferUpsAndDownsInner(++position);
                mInnerSlideTextView.removeBadge();
            });
            mForSlideButton.setData(innerDataList, EsSettingApi.getOfferUpsAndDownsFor(this) - 1, position -> {
                EsSettingApi.setOfferUpsAndDownsFor(++position);
                mForSlideTextView.removeBadge();
            });
            mOptionSlideButton.setData(innerDataList, EsSettingApi.getOfferUpsAndDownsOption(this) - 1, position -> {
                EsSettingApi.setOfferUpsAndDownsOption(++position);
                mOptionSlideTextView.removeBadge();
            });
            mGlodSlideButton.setData(innerDataList, EsSettingApi.getOfferUpsAndDownsGold(this) - 1, position -> {
                EsSettingApi.setOfferUpsAndDownsGold(++position);
                mGlodSlideTextView.removeBadge();
            });
            // As in the K-line box branch, the stock button gets stockDataList and the saved value
            // is the tapped position plus one.
            mStockSlideButton.setData(stockDataList, EsSettingApi.getOfferUpsAndDownsStock(this) - 1, position -> {
                EsSettingApi.setOfferUpsAndDownsStock(++position);
                mStockSlideTextView.removeBadge();
            });
        }

    }

    @Override
    public void onClick(View v) {

    }
}
