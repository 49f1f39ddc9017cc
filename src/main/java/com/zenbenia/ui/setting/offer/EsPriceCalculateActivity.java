/*
 * Menu screen with two rows that both open EsUpsAndDownsActivity and tell it which context to
 * configure through the TYPE extra. initWidget binds the views, titles the toolbar, gives each
 * badge label its key and then attaches this activity as the click listener for both rows.
 */
package com.zenbenia.ui.setting.offer;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

public class EsPriceCalculateActivity extends EsBaseActivity implements View.OnClickListener{
    /**
     * Values sent under TYPE: OFFER_ACTIVITY_KEY from the offer-price row and
     * KLINE_BOX_ACTIVITY_KEY from the kline query box row.
     */
    public static final String OFFER_ACTIVITY_KEY = "offer";
    public static final String KLINE_BOX_ACTIVITY_KEY = "klinebox";
    public static final String TYPE = "type";
    EsBaseToolBar mToolbar;
    RelativeLayout mRlPreOfferPrice;
    RelativeLayout mRlPreKlineQueryBox;
    EsBadgeTextView mTvPreOfferPrice;
    EsBadgeTextView mTvPreKlineQueryBox;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_price_calculate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
        bindOnClick();
    }

    private void bindOnClick() {
        mRlPreOfferPrice.setOnClickListener(this);
        mRlPreKlineQueryBox.setOnClickListener(this);
    }

    private void bindView() {
        mToolbar = findViewById(R.id.es_activity_price_calculate_toolbar);
        mRlPreOfferPrice = findViewById(R.id.es_activity_offer_price_ups_and_downs);
        mRlPreKlineQueryBox = findViewById(R.id.es_activity_kline_query_box_ups_and_downs);
        mTvPreOfferPrice = findViewById(R.id.es_activity_offer_price_ups_and_downs_textview);
        mTvPreKlineQueryBox = findViewById(R.id.es_activity_kline_query_box_ups_and_downs_textview);
    }

    private void initView() {
        mToolbar.setSimpleBack(getString(R.string.es_activity_chart_setting_price_calculate));
        mTvPreOfferPrice.setKey("R-S-O-U-O");
        mTvPreKlineQueryBox.setKey("R-S-O-U-K");
    }

    /**
     * The clicked view id picks the extra value. Here the badge is removed before the activity is
     * launched, and ids other than the two rows do nothing.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.es_activity_offer_price_ups_and_downs){
            Intent intent = new Intent(EsPriceCalculateActivity.this, EsUpsAndDownsActivity.class);
            intent.putExtra(TYPE,OFFER_ACTIVITY_KEY);
            mTvPreOfferPrice.removeBadge();
            startActivity(intent);
        }else if(v.getId() == R.id.es_activity_kline_query_box_ups_and_downs){
            Intent intent = new Intent(EsPriceCalculateActivity.this, EsUpsAndDownsActivity.class);
            intent.putExtra(TYPE,KLINE_BOX_ACTIVITY_KEY);
            mTvPreKlineQueryBox.removeBadge();
            startActivity(intent);
        }
    }
}
