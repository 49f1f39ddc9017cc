/*
 * Shows two mutually exclusive icons that pick the trade page style: net profit and loss (stored
 * 1) or position fund usage rate (stored 2). Each icon's text is set to a check or an uncheck
 * glyph, and that text also serves as the selection state. A click on the icon that is already
 * checked returns early. Otherwise the two glyphs swap and the new style is saved.
 */
package com.zenbenia.ui.setting.trade;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsTradePageStyleSettingActivity extends EsBaseActivity {

    private EsIconTextView mNetPnlChoseIcon;
    private EsIconTextView mUsageRateChoseIcon;
    private EsBaseToolBar mToolBar;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_page_style_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        binView();
        initView();
    }

    private void binView() {
        mNetPnlChoseIcon = findViewById(R.id.es_activity_trade_page_style_net_pnl_chose_icon);
        mUsageRateChoseIcon = findViewById(R.id.es_activity_trade_page_style_position_fund_rate_chose_icon);
        mToolBar = findViewById(R.id.es_activity_trade_page_style_toolbar);
    }

    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_trade_setting_trade_position_setting));
        initIcon();
        mNetPnlChoseIcon.setOnClickListener(v -> {
            // The shown glyph is compared with the check string to find the current selection, so
            // tapping the checked icon again saves nothing.
            if (mNetPnlChoseIcon.getText().toString().equals(getString(R.string.es_icon_keyboard_check))) {
                return;
            }
            // Both glyphs are set together so exactly one icon stays checked.
            mUsageRateChoseIcon.setText(R.string.es_icon_keyboard_uncheck);
            mNetPnlChoseIcon.setText(R.string.es_icon_keyboard_check);
            EsSettingApi.setEsTradePageStyle(1);
        });
        mUsageRateChoseIcon.setOnClickListener(v -> {
            if (mUsageRateChoseIcon.getText().toString().equals(getString(R.string.es_icon_keyboard_check))) {
                return;
            }
            mUsageRateChoseIcon.setText(R.string.es_icon_keyboard_check);
            mNetPnlChoseIcon.setText(R.string.es_icon_keyboard_uncheck);
            EsSettingApi.setEsTradePageStyle(2);
        });
    }

    private void initIcon() {
        // Only the value 2 selects usage rate. Any other stored value, including 1, shows net
        // profit and loss as checked.
        if (EsSettingApi.getEsTradePageStyle() == 2) {
            // 使用率
            mUsageRateChoseIcon.setText(R.string.es_icon_keyboard_check);
            mNetPnlChoseIcon.setText(R.string.es_icon_keyboard_uncheck);
        } else {
            // 净盈亏
            mUsageRateChoseIcon.setText(R.string.es_icon_keyboard_uncheck);
            mNetPnlChoseIcon.setText(R.string.es_icon_keyboard_check);
        }
    }
}
