/*
 * Hub screen listing four header-setting categories, each a clickable row paired with a badge
 * label. initWidget binds all views, titles the toolbar, registers this activity as the click
 * listener for every row and then gives each badge label its key. onClick routes a click by view
 * id: it starts the matching per-category settings activity, then removes the badge from that
 * row's label.
 */
package com.zenbenia.ui.setting.offer;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

public class EsOfferTitleSettingActivity extends EsBaseActivity implements View.OnClickListener {

    private EsBaseToolBar mToolbar;
    private RelativeLayout mRlFutureOfferTitleSetting;
    private RelativeLayout mRlOptionOfferTitleSetting;
    private RelativeLayout mRlStockOfferTitleSetting;
    private RelativeLayout mRlCloudArbitrageOfferTitleSetting;
    private EsBadgeTextView mTvFutureOfferTitleSetting;
    private EsBadgeTextView mTvOptionOfferTitleSetting;
    private EsBadgeTextView mTvStockOfferTitleSetting;
    private EsBadgeTextView mTvCloudArbitrageOfferTitleSetting;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_offer_title_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Binding must run first, because the toolbar call, bindOnClick and initView all use the
        // fields it assigns, and those fields are null until then.
        bindView();
        mToolbar.setSimpleBack(getString(R.string.es_activity_quotation_title_setting));
        bindOnClick();
        initView();
    }

    public void bindView(){
        mToolbar = findViewById(R.id.es_activity_offer_title_setting_toolbar);
        mRlFutureOfferTitleSetting = findViewById(R.id.es_activity_future_offer_title_setting);
        mRlOptionOfferTitleSetting = findViewById(R.id.es_activity_option_offer_title_setting);
        mRlStockOfferTitleSetting = findViewById(R.id.es_activity_stock_offer_title_setting);
        mTvFutureOfferTitleSetting = findViewById(R.id.es_activity_future_offer_title_setting_textview);
        mTvOptionOfferTitleSetting = findViewById(R.id.es_activity_option_offer_title_setting_textview);
        mTvStockOfferTitleSetting = findViewById(R.id.es_activity_stock_offer_title_setting_textview);
        mRlCloudArbitrageOfferTitleSetting = findViewById(R.id.es_activity_cloud_arbitrage_title_setting);
        mTvCloudArbitrageOfferTitleSetting = findViewById(R.id.es_activity_cloud_arbitrage_title_setting_textview);
    }

    public void bindOnClick(){
        mRlFutureOfferTitleSetting.setOnClickListener(this);
        mRlOptionOfferTitleSetting.setOnClickListener(this);
        mRlStockOfferTitleSetting.setOnClickListener(this);
        mRlCloudArbitrageOfferTitleSetting.setOnClickListener(this);
    }

    /**
     * Each label receives a distinct key string. The keys are set after the row listeners are
     * attached, within the same initWidget call.
     */
    public void initView(){
        mTvFutureOfferTitleSetting.setKey("R-S-O-H-F");
        mTvOptionOfferTitleSetting.setKey("R-S-O-H-O");
        mTvStockOfferTitleSetting.setKey("R-S-O-H-S");
        mTvCloudArbitrageOfferTitleSetting.setKey("R-S-O-H-C");
    }

    /**
     * Rows are matched by view id against the four ids registered in bindOnClick, and any other id
     * does nothing. In every branch the target activity is launched first and the badge is removed
     * afterwards.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.es_activity_future_offer_title_setting){
            startActivity(new Intent(EsOfferTitleSettingActivity.this ,EsFutureOfferTitleSettingActivity.class));
            mTvFutureOfferTitleSetting.removeBadge();
        }else if (v.getId() == R.id.es_activity_option_offer_title_setting){
            startActivity(new Intent(EsOfferTitleSettingActivity.this ,EsOptionOfferTitleSettingActivity.class));
            mTvOptionOfferTitleSetting.removeBadge();
        }else if (v.getId() == R.id.es_activity_stock_offer_title_setting){
            startActivity(new Intent(EsOfferTitleSettingActivity.this ,EsStockOfferTitleSettingActivity.class));
            mTvStockOfferTitleSetting.removeBadge();
        }else if (v.getId() == R.id.es_activity_cloud_arbitrage_title_setting){
            startActivity(new Intent(EsOfferTitleSettingActivity.this ,EsCloudArbitrageTitleSettingActivity.class));
            mTvCloudArbitrageOfferTitleSetting.removeBadge();
        }
    }
}
