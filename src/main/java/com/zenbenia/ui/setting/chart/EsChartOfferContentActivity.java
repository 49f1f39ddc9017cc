/*
 * Shows a single-choice list of six chart quote-content options, each a clickable row with a check
 * icon, and saves the choice through EsSettingApi as a code from 1 to 6. On open, initWidget binds
 * the views, marks the row matching the stored code, and then registers this activity as the click
 * listener of every row. A click saves that row's code and then shows only that row's icon, so
 * exactly one icon is visible after any choice.
 */
package com.zenbenia.ui.setting.chart;

import android.view.View;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;

/**
 * @Description 行情设置
 */
public class EsChartOfferContentActivity extends EsBaseActivity implements View.OnClickListener {

    EsBaseToolBar mToolbar;

    RelativeLayout mRlHighLowTraVol;
    RelativeLayout mRlHighLowPositions;
    RelativeLayout mRlBuySellPositions;
    RelativeLayout mRlForInMatchPrice;
    RelativeLayout mRlForInTraVol;
    RelativeLayout mRlHideContent;

    EsIconTextView mEtvHighLowTraVol;
    EsIconTextView mEtvBuySellPositions;
    EsIconTextView mEtvHighLowPositions;
    EsIconTextView mEtvForInMatchPrice;
    EsIconTextView mEtvForInTraVol;
    EsIconTextView mEtvHideContent;

    @Override
    protected void initWidget() {
        // bindView must come first, because bindViewValue and bindOnClick use the fields it fills
        // and would otherwise work on null views.
        super.initWidget();
        bindView();
        bindViewValue();
        bindOnClick();
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_chart_offer_content;
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View view) {
        // The ids checked here are those of the row layouts, not the icons, because bindOnClick
        // sets the listener on the rows. Codes 4 and 5 follow the same save-then-mark steps as the
        // commented branches.
        if (view.getId() == R.id.es_activity_highetst_lowest_travol) {
            saveOfferContent(1);//1:最高、最低、成交量
            updateTextSizeCheckUI(mEtvHighLowTraVol);
        } else if (view.getId() == R.id.es_activity_highetst_lowest_positions) {
            saveOfferContent(2);//2:最高、最低、持仓量
            updateTextSizeCheckUI(mEtvHighLowPositions);
        } else if (view.getId() == R.id.es_activity_buy_sell_positions) {
            saveOfferContent(3);//3:买入价、卖出价、持仓量
            updateTextSizeCheckUI(mEtvBuySellPositions);
        } else if (view.getId() == R.id.es_activity_for_in_match_price) {
            saveOfferContent(4);
            updateTextSizeCheckUI(mEtvForInMatchPrice);
        } else if (view.getId() == R.id.es_activity_for_in_travol) {
            saveOfferContent(5);
            updateTextSizeCheckUI(mEtvForInTraVol);
        } else if (view.getId() == R.id.es_activity_hide_content) {
            saveOfferContent(6);// 6: 隐藏
            updateTextSizeCheckUI(mEtvHideContent);
        }
    }

    private void bindOnClick() {
        mRlHighLowTraVol.setOnClickListener(this);
        mRlHighLowPositions.setOnClickListener(this);
        mRlBuySellPositions.setOnClickListener(this);
        mRlForInMatchPrice.setOnClickListener(this);
        mRlForInTraVol.setOnClickListener(this);
        mRlHideContent.setOnClickListener(this);
    }

    private void bindViewValue() {

        mToolbar.setSimpleBack(getString(R.string.es_activity_chart_offer_content));

        // A stored code outside 1 to 6 falls to default. Then no row is marked, and the icons keep
        // whatever visibility the layout gives them.
        switch (EsSettingApi.getChartOfferContent()) {
            case 1://1:最高、最低、成交量
                updateTextSizeCheckUI(mEtvHighLowTraVol);
                break;
            case 2://2:最高、最低、持仓量
                updateTextSizeCheckUI(mEtvHighLowPositions);
                break;
            case 3://3:买入价、卖出价、持仓量
                updateTextSizeCheckUI(mEtvBuySellPositions);
                break;
            case 4:
                updateTextSizeCheckUI(mEtvForInMatchPrice);
                break;
            case 5:
                updateTextSizeCheckUI(mEtvForInTraVol);
                break;
            case 6:// 6:隐藏信息
                updateTextSizeCheckUI(mEtvHideContent);
                break;
            default:
                break;
        }

    }

    /**
     * Rows and icons are looked up separately, each by its own id in the content layout. Each icon
     * is paired with its row only through the branches of onClick and bindViewValue.
     */
    private void bindView() {
        mToolbar = findViewById(R.id.es_activity_chart_offer_content_toolbar);

        mRlHighLowTraVol = findViewById(R.id.es_activity_highetst_lowest_travol);
        mRlHighLowPositions = findViewById(R.id.es_activity_highetst_lowest_positions);
        mRlBuySellPositions = findViewById(R.id.es_activity_buy_sell_positions);
        mRlForInMatchPrice = findViewById(R.id.es_activity_for_in_match_price);
        mRlForInTraVol = findViewById(R.id.es_activity_for_in_travol);
        mRlHideContent = findViewById(R.id.es_activity_hide_content);

        mEtvHighLowTraVol = findViewById(R.id.es_activity_etv_highetst_lowest_travol);
        mEtvBuySellPositions = findViewById(R.id.es_activity_etv_buy_sell_positions);
        mEtvHighLowPositions = findViewById(R.id.es_activity_etv_highetst_lowest_positions);
        mEtvForInMatchPrice = findViewById(R.id.es_activity_etv_for_in_match_price);
        mEtvForInTraVol = findViewById(R.id.es_activity_etv_for_in_travol);
        mEtvHideContent = findViewById(R.id.es_activity_etv_hide_content);
    }

    /**
     * Hides all six icons before showing the passed one, which keeps the choice single even when
     * the same code is picked again. Passing a view other than the six icons leaves all of them
     * hidden.
     */
    private void updateTextSizeCheckUI(View view) {
        mEtvHighLowTraVol.setVisibility(View.GONE);
        mEtvBuySellPositions.setVisibility(View.GONE);
        mEtvForInMatchPrice.setVisibility(View.GONE);
        mEtvForInTraVol.setVisibility(View.GONE);
        mEtvHideContent.setVisibility(View.GONE);
        mEtvHighLowPositions.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Every row click goes through here, handing this activity and the 1 to 6 code to
     * EsSettingApi.
     */
    private void saveOfferContent(int offerContent) {
        EsSettingApi.setChartOfferContent(this, offerContent);
    }
}
