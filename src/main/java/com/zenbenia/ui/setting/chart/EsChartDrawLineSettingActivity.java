/*
 * Builds a settings page of six show/hide switch rows for chart line options, each tied to one
 * getter/setter pair in EsSettingApi. bindView looks up every row and then the switch and label
 * inside it. initView then labels the rows, gives each label a badge key and wires each switch.
 * The settings are stored 1-based while switch positions are 0-based, so each initial position is
 * the stored value minus one and each callback stores the position plus one. A switch change also
 * removes the badge from that row's label.
 */
package com.zenbenia.ui.setting.chart;

import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;

public class EsChartDrawLineSettingActivity extends EsBaseActivity {

    /**
     * These package-private view fields are filled by bindView and read by initView, so bindView
     * has to run first, as initWidget does.
     */
    EsBaseToolBar mToolbar;
    RelativeLayout mRlDrawLineAnalyse;
    RelativeLayout mRlDrawLineOrder;
    RelativeLayout mRlPriceWarn;
    RelativeLayout mRlStopTradeLine;
    RelativeLayout mRlPositionLine;
    RelativeLayout mRlParOrderLine;

    EsBadgeTextView mTVDrawLineAnalyse;
    EsBadgeTextView mTVDrawLineOrder;
    EsBadgeTextView mTVPriceWarn;
    EsBadgeTextView mTVStopTradeLine;
    EsBadgeTextView mTVPositionLine;
    EsBadgeTextView mTVParOrderLine;

    EsClickSlideButton mDrawLineAnalyseButton;
    EsClickSlideButton mDrawLineOrderButton;
    EsClickSlideButton mPriceWarnButton;
    EsClickSlideButton mStopTradeButton;
    EsClickSlideButton mPositionLineButton;
    EsClickSlideButton mParOrderLineButton;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_chart_draw_line_setting;
    }

    @Override
    protected void initWidget() {
        // The base setup runs first, then the views are bound, and only after that are they
        // configured.
        super.initWidget();
        bindView();
        initView();
    }

    private void bindView() {
        mToolbar = (EsBaseToolBar) findViewById(R.id.es_activity_chart_draw_line_toolbar);
        mRlDrawLineAnalyse = findViewById(R.id.es_activity_chart_draw_line_analyse);
        mRlDrawLineOrder = findViewById(R.id.es_activity_chart_draw_line_order);
        mRlPriceWarn = findViewById(R.id.es_activity_chart_draw_price_warn);
        mRlStopTradeLine = findViewById(R.id.es_activity_chart_draw_stop_trade_line);
        mRlPositionLine = findViewById(R.id.es_activity_chart_position_line);
        mRlParOrderLine = findViewById(R.id.es_activity_chart_parorder_line);

        // Every row layout holds children with the same ids es_item_switch and es_item_text. The
        // lookups therefore go through the row view rather than the activity, so each row gets its
        // own switch and label.
        mDrawLineAnalyseButton = mRlDrawLineAnalyse.findViewById(R.id.es_item_switch);
        mDrawLineOrderButton = mRlDrawLineOrder.findViewById(R.id.es_item_switch);
        mPriceWarnButton = mRlPriceWarn.findViewById(R.id.es_item_switch);
        mStopTradeButton = mRlStopTradeLine.findViewById(R.id.es_item_switch);
        mPositionLineButton = mRlPositionLine.findViewById(R.id.es_item_switch);
        mParOrderLineButton = mRlParOrderLine.findViewById(R.id.es_item_switch);

        mTVDrawLineAnalyse = mRlDrawLineAnalyse.findViewById(R.id.es_item_text);
        mTVDrawLineOrder = mRlDrawLineOrder.findViewById(R.id.es_item_text);
        mTVPriceWarn = mRlPriceWarn.findViewById(R.id.es_item_text);
        mTVStopTradeLine = mRlStopTradeLine.findViewById(R.id.es_item_text);
        mTVPositionLine = mRlPositionLine.findViewById(R.id.es_item_text);
        mTVParOrderLine = mRlParOrderLine.findViewById(R.id.es_item_text);

    }

    private void initView() {
        mToolbar.setSimpleBack(getString(R.string.es_activity_chart_setting_chart_draw_setting));
        mTVDrawLineAnalyse.setText(getString(R.string.es_activity_chart_draw_line_analyse));
        // Each label gets a key string distinct from the other five rows' keys, set once here. The
        // switch callbacks below call removeBadge on the same label.
        mTVDrawLineAnalyse.setKey("R-S-C-SL-DL");
        mTVDrawLineOrder.setText(getString(R.string.es_activity_chart_setting_draw));
        mTVDrawLineOrder.setKey("R-S-C-SL-DS");
        mTVPriceWarn.setText(getString(R.string.es_setting_draw_line_monitor));
        mTVPriceWarn.setKey("R-S-C-SL-P");
        mTVStopTradeLine.setText(getString(R.string.es_activity_chart_setting_stop_trade_line));
        mTVStopTradeLine.setKey("R-S-C-SL-ST");
        mTVPositionLine.setText(getString(R.string.es_activity_chart_setting_position_line));
        mTVPositionLine.setKey("R-S-C-SL-DP");
        mTVParOrderLine.setText(getString(R.string.es_activity_chart_setting_parorder_line));
        mTVParOrderLine.setKey("R-S-C-SL-DPL");
        // One list serves all six switches: position 0 is hide and position 1 is show.
        ArrayList<EsClickWidgetBean> data = new ArrayList<>();
        data.add(new EsClickWidgetBean(getString(R.string.es_kline_setting_hide), true));
        data.add(new EsClickWidgetBean(getString(R.string.es_kline_setting_show), true));
        // Worked example: a stored value of 1 gives position 0 (hide) and a stored 2 gives
        // position 1 (show). Tapping show reports index 1, which is saved as 2, and the row's
        // badge is then cleared.
        mDrawLineAnalyseButton.setData(data, EsSettingApi.getDrawLineAnalyse() - 1, index -> {
            EsSettingApi.setDrawLineAnalyse(index + 1);
            mTVDrawLineAnalyse.removeBadge();
        });
        mDrawLineOrderButton.setData(data, EsSettingApi.getDrawSetting() - 1, index -> {
            EsSettingApi.setDrawSetting(index+1);
            mTVDrawLineOrder.removeBadge();
        });
        mPriceWarnButton.setData(data, EsSettingApi.getSettingPriceWarn() - 1, index -> {
            // The price-warn and stop-trade setters also receive this activity; the other four
            // setters take only the value.
            EsSettingApi.setSettingPriceWarn(this, index + 1);
            mTVPriceWarn.removeBadge();
        });
        mStopTradeButton.setData(data, EsSettingApi.getStopTradeLine() - 1, index -> {
            EsSettingApi.setStopTradeLine(this, index + 1);
            mTVStopTradeLine.removeBadge();
        });
        mPositionLineButton.setData(data, EsSettingApi.getPositionLine() - 1, index -> {
            EsSettingApi.setPositionLine(index + 1);
            mTVPositionLine.removeBadge();
        });
        mParOrderLineButton.setData(data, EsSettingApi.getPutOrderLine() - 1, index -> {
            EsSettingApi.setParorderLine(index + 1);
            mTVParOrderLine.removeBadge();
        });
    }
}
