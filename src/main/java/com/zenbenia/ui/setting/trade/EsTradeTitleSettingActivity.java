/*
 * Shows a menu of four table header settings (positions, put, order, match) and opens
 * EsTradeListTitleSettingActivity for the one tapped, passing its key under SOURCE_KEY. initWidget
 * binds the views first and then configures them, since initView uses the fields that bindView
 * fills. Tapping a row also clears that row's badge before leaving.
 */
package com.zenbenia.ui.setting.trade;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

public class EsTradeTitleSettingActivity extends EsBaseActivity {
    /**
     * These key values are also the cases EsTradeTitleSettingRVAdapter switches on when saving, so
     * changing one here changes which header gets saved.
     */
    public static final String TURN_TO_POSITIONS_TITLE_SETTING_KEY = "positiontitlesetting";
    public static final String TURN_TO_PUT_TITLE_SETTING_KEY = "puttitlesetting";
    public static final String TURN_TO_ORDER_TITLE_SETTING_KEY = "ordertitlesetting";
    public static final String TURN_TO_MATCH_TITLE_SETTING_KEY = "matchtitlesetting";
    public static final String SOURCE_KEY = "source";
    private EsBaseToolBar mToolBar;
    private EsBadgeTextView mPositionTitleSettingTV;
    private RelativeLayout mPositionTitleSettingRL;
    private EsBadgeTextView mPutTitleSettingTV;
    private RelativeLayout mPutTitleSettingRL;
    private EsBadgeTextView mOrderTitleSettingTV;
    private RelativeLayout mOrderTitleSettingRL;
    private EsBadgeTextView mMatchTitleSettingTV;
    private RelativeLayout mMatchTitleSettingRL;

    /**
     * Divider line inside the match row, hidden in initView.
     */
    private View mLastView;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_new_trade_title_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    private void bindView() {
        mToolBar = findViewById(R.id.es_activity_trade_title_setting_toolbar);

        mPositionTitleSettingRL = findViewById(R.id.es_activity_position_trade_title_setting);
        mPutTitleSettingRL = findViewById(R.id.es_activity_put_trade_title_setting);
        mOrderTitleSettingRL = findViewById(R.id.es_activity_order_trade_title_setting);
        mMatchTitleSettingRL = findViewById(R.id.es_activity_match_trade_title_setting);

        // All four rows share the same child ids, so each text view is looked up inside its own
        // row container rather than across the whole activity.
        mPositionTitleSettingTV = mPositionTitleSettingRL.findViewById(R.id.es_item_text);
        mPutTitleSettingTV = mPutTitleSettingRL.findViewById(R.id.es_item_text);
        mOrderTitleSettingTV = mOrderTitleSettingRL.findViewById(R.id.es_item_text);
        mMatchTitleSettingTV = mMatchTitleSettingRL.findViewById(R.id.es_item_text);

        // Only the match row's line is kept, to be hidden later.
        mLastView = mMatchTitleSettingRL.findViewById(R.id.es_item_line);
    }

    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_trade_title_setting_setting_title));

        mPositionTitleSettingTV.setKey("R-S-T-T-PO");
        mPutTitleSettingTV.setKey("R-S-T-T-PU");
        mOrderTitleSettingTV.setKey("R-S-T-T-O");
        mMatchTitleSettingTV.setKey("R-S-T-T-M");

        mPositionTitleSettingTV.setText(getText(R.string.es_activity_position_trade_title_setting_setting_title));
        mPutTitleSettingTV.setText(getText(R.string.es_activity_put_trade_title_setting_setting_title));
        mOrderTitleSettingTV.setText(getText(R.string.es_activity_order_trade_title_setting_setting_title));
        mMatchTitleSettingTV.setText(getText(R.string.es_activity_match_trade_title_setting_setting_title));

        mLastView.setVisibility(View.GONE);

        // Each row clears its own badge and then opens the list screen with its own key.
        mPositionTitleSettingRL.setOnClickListener(view -> {
            mPositionTitleSettingTV.removeBadge();
            turnToListTitleSettingActivity(TURN_TO_POSITIONS_TITLE_SETTING_KEY);
        });

        mPutTitleSettingRL.setOnClickListener(view -> {
            mPutTitleSettingTV.removeBadge();
            turnToListTitleSettingActivity(TURN_TO_PUT_TITLE_SETTING_KEY);
        });

        mOrderTitleSettingRL.setOnClickListener(view -> {
            mOrderTitleSettingTV.removeBadge();
            turnToListTitleSettingActivity(TURN_TO_ORDER_TITLE_SETTING_KEY);
        });

        mMatchTitleSettingRL.setOnClickListener(view -> {
            mMatchTitleSettingTV.removeBadge();
            turnToListTitleSettingActivity(TURN_TO_MATCH_TITLE_SETTING_KEY);
        });
    }

    /**
     * Builds an explicit intent to the list screen carrying the header key as its single extra.
     */
    private void turnToListTitleSettingActivity(String key) {
        this.startActivity(new Intent(EsTradeTitleSettingActivity.this, EsTradeListTitleSettingActivity.class).putExtra(SOURCE_KEY, key));
    }
}
