/*
 * Quote panel view that inflates es_trade_panel_view into itself and keeps references to six text
 * fields: last, buy and sell price, latest volume, and ask and bid quantity. Setters write text
 * straight into those fields, and the three price colours go through the EsSkinEngine singleton.
 * Every constructor runs initView, which binds the fields and then applies the care-mode layout,
 * so the setters work as soon as construction returns.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;

/**
 * 报价面板
 */
public class EsTradePanelView extends RelativeLayout {

    /**
     * Each field is assigned once in initView from the inflated layout and never reassigned
     * afterwards.
     */
    private TextView mLastPrice;

    private TextView mBuyPrice;

    private TextView mSellPrice;

    private TextView mNewVol;

    private TextView mAskQty;

    private TextView mBidQty;

    public EsTradePanelView(Context context) {
        super(context);

        initView(context);
    }

    public EsTradePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public EsTradePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children of this
        // RelativeLayout, which the findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.es_trade_panel_view, this);

        mLastPrice = findViewById(R.id.es_trade_last_price);
        mBuyPrice = findViewById(R.id.es_trade_buy_price);
        mSellPrice = findViewById(R.id.es_trade_sell_price);
        mNewVol = findViewById(R.id.es_trade_new_vol);
        mAskQty = findViewById(R.id.es_trade_ask_qty);
        mBidQty = findViewById(R.id.es_trade_bid_qty);
        // Must come after the lookups, because care mode reads and rewrites the layout params of
        // the bound price views.
        initCareMode();
    }

    public void setLastPrice(String lastPrice) {
        mLastPrice.setText(lastPrice);
    }

    public void setBuyPrice(String buyPrice) {
        mBuyPrice.setText(buyPrice);
    }

    public void setSellPrice(String sellPrice) {
        mSellPrice.setText(sellPrice);
    }

    public void setNewVol(String newVol) {
        mNewVol.setText(newVol);
    }

    public void setAskQty(String askQty) {
        mAskQty.setText(askQty);
    }

    public void setBidQty(String bidQty) {
        mBidQty.setText(bidQty);
    }

    public void setLastPriceColor(int color) {
        // The colour is applied through the skin engine instead of the TextView itself; volume and
        // quantity fields have no colour setter.
        EsSkinEngine.getInstance().setTextColor(mLastPrice, color);
    }

    public void setBuyPriceColor(int color) {
        EsSkinEngine.getInstance().setTextColor(mBuyPrice, color);
    }

    public void setSellPriceColor(int color) {
        EsSkinEngine.getInstance().setTextColor(mSellPrice, color);
    }

    public void initCareMode() {
        // Only the value 1 switches to the compact layout; any other value keeps the inflated
        // layout, and nothing here reverts the change once applied.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            // These casts require the three price views to be direct children of a
            // ConstraintLayout in the inflated layout, otherwise a ClassCastException is thrown.
            ConstraintLayout.LayoutParams priceParam =  (ConstraintLayout.LayoutParams) mLastPrice.getLayoutParams();
            ConstraintLayout.LayoutParams sellPriceParam =  (ConstraintLayout.LayoutParams) mSellPrice.getLayoutParams();
            ConstraintLayout.LayoutParams buyPriceParam =  (ConstraintLayout.LayoutParams) mBuyPrice.getLayoutParams();

            mNewVol.setVisibility(GONE);
            mAskQty.setVisibility(GONE);
            mBidQty.setVisibility(GONE);

            mLastPrice.setGravity(Gravity.END);
            mSellPrice.setGravity(Gravity.END);
            mBuyPrice.setGravity(Gravity.END);

            // Re-chains the prices into one right-aligned column: last price at the layout top,
            // sell below it, buy below sell, each starting after the last-price title with an x29
            // right margin and x25 vertical gaps.
            priceParam.startToEnd =  R.id.es_trade_last_price_title_textview;
            priceParam.topToTop =  R.id.es_trade_constrain_layout;
            priceParam.endToEnd =  R.id.es_trade_constrain_layout;
            priceParam.rightMargin = (int) getContext().getResources().getDimension(R.dimen.x29);

            sellPriceParam.startToEnd =  R.id.es_trade_last_price_title_textview;
            sellPriceParam.topToBottom =  R.id.es_trade_last_price;
            sellPriceParam.endToEnd =  R.id.es_trade_constrain_layout;
            sellPriceParam.rightMargin = (int) getContext().getResources().getDimension(R.dimen.x29);
            sellPriceParam.topMargin = (int) getContext().getResources().getDimension(R.dimen.x25);

            buyPriceParam.startToEnd =  R.id.es_trade_last_price_title_textview;
            buyPriceParam.topToBottom =  R.id.es_trade_sell_price;
            buyPriceParam.endToEnd =  R.id.es_trade_constrain_layout;
            buyPriceParam.rightMargin = (int) getContext().getResources().getDimension(R.dimen.x29);
            buyPriceParam.topMargin = (int) getContext().getResources().getDimension(R.dimen.x25);

            // Setting the params back requests a relayout so the changed constraints take effect.
            mLastPrice.setLayoutParams(priceParam);
            mSellPrice.setLayoutParams(sellPriceParam);
            mBuyPrice.setLayoutParams(buyPriceParam);
        }
    }
}
