/*
 * A header bar for the trade screen. It inflates its layout into itself, keeps references to its
 * text views, and offers one setter per quote field. Each setter shows "--" when given null or an
 * empty string, so a missing value never leaves a blank. The back icon forwards clicks to a
 * listener, if one is set. The setters only write text and keep no state, so they can be called in
 * any order and as often as quotes change.
 */
package com.zenbenia.ui.right.arbitrage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

public class EsCloudTradeToolBar extends RelativeLayout {

    private EsIconTextView mBackIcon;
    private EsFixTextView mNameTv;
    private EsFixTextView mCodeTv;
    private EsFixTextView mBidQtyTv;
    private EsFixTextView mAskQtyTv;

    private TextView mLastPriceTv;
    private TextView mChangeTv;
    private TextView mBuyPriceTv;
    private TextView mSellPriceTv;

    private TextView mHighestPriceTv;
    private TextView mLowestPriceTv;

    private ToolbarClickListener mListener;

    public EsCloudTradeToolBar(Context context) {
        super(context);
        initView(context);
    }

    public EsCloudTradeToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EsCloudTradeToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's views as children. All the
     * findViewById calls depend on this running first.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.es_cloud_arbitrage_trade_toolbar, this);

        mBackIcon = findViewById(R.id.es_cloud_arbitrage_toolbar_back_icon);
        mNameTv = findViewById(R.id.es_cloud_arbitrage_toolbar_contract_name);
        mCodeTv = findViewById(R.id.es_cloud_arbitrage_toolbar_contract_code);
        mLastPriceTv = findViewById(R.id.es_cloud_arbitrage_toolbar_last);
        mChangeTv = findViewById(R.id.es_cloud_arbitrage_toolbar_change);
        mBuyPriceTv = findViewById(R.id.es_cloud_arbitrage_toolbar_buy_price);
        mSellPriceTv = findViewById(R.id.es_cloud_arbitrage_toolbar_sell_price);
        mBidQtyTv = findViewById(R.id.es_cloud_arbitrage_toolbar_buy_qty);
        mAskQtyTv = findViewById(R.id.es_cloud_arbitrage_toolbar_sell_qty);
        mHighestPriceTv = findViewById(R.id.es_cloud_arbitrage_toolbar_highest_price);
        mLowestPriceTv = findViewById(R.id.es_cloud_arbitrage_toolbar_lowest_price);

        // The null check means clicks before setToolbarClickListener, or after it is given null,
        // are simply dropped.
        mBackIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackClick();
                }
            }
        });
    }

    //最新价
    public void setLastPrice(String lastPrice) {
        // TextUtils.isEmpty is true for both null and "". For example, setLastPrice("") shows
        // "--", while setLastPrice("0") shows "0".
        mLastPriceTv.setText(TextUtils.isEmpty(lastPrice) ? "--" : lastPrice);
    }

    //买价
    public void setBuyPrice(String buyPrice) {
        mBuyPriceTv.setText(TextUtils.isEmpty(buyPrice) ? "--" : buyPrice);
    }

    //卖价
    public void setSellPrice(String sellPrice) {
        mSellPriceTv.setText(TextUtils.isEmpty(sellPrice) ? "--" : sellPrice);
    }

    //卖量
    public void setAskQty(String askQty) {
        // Same placeholder rule as the price setters: an empty quantity shows "--".
        mAskQtyTv.setText(TextUtils.isEmpty(askQty) ? "--" : askQty);
    }

    //买量
    public void setBidQty(String bidQty) {
        mBidQtyTv.setText(TextUtils.isEmpty(bidQty) ? "--" : bidQty);
    }

    //最高价
    public void setHighestPrice(String highestPrice) {
        mHighestPriceTv.setText(TextUtils.isEmpty(highestPrice) ? "--" : highestPrice);
    }

    //最低价
    public void setLowestPrice(String lowestPrice) {
        mLowestPriceTv.setText(TextUtils.isEmpty(lowestPrice) ? "--" : lowestPrice);
    }

    //涨跌
    public void setChange(String change) {
        // The change text is shown as given, with no sign or color applied here.
        mChangeTv.setText(TextUtils.isEmpty(change) ? "--" : change);
    }

    //合约简称
    public void setContractName(String contractName) {
        mNameTv.setText(TextUtils.isEmpty(contractName) ? "--" : contractName);
    }

    //合约代码
    public void setContractCode(String contractCode) {
        mCodeTv.setText(TextUtils.isEmpty(contractCode) ? "--" : contractCode);
    }

    /**
     * This interface is package-private, so only classes in this package can implement it.
     */
    interface ToolbarClickListener {
        void onBackClick();
    }

    /**
     * This replaces any earlier listener. Passing null stops back clicks from being forwarded.
     */
    public void setToolbarClickListener(ToolbarClickListener listener) {
        mListener = listener;
    }

}
