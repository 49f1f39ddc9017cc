/*
 * Shows the stop-loss trade settings and keeps each row in step with the values stored through
 * EsSettingApi. Stored choices are 1-based codes, so each is turned into a 0-based index when read
 * and written back with plus one. Two switches save on toggle, two rows open a bottom popup whose
 * answer comes back through this activity's onClick, and two rows open further screens. The
 * auto-order switch also decides whether the default-policy row accepts clicks and which text
 * color it shows.
 */
package com.zenbenia.ui.setting.trade;

import android.content.Intent;
import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.ArrayList;
import java.util.List;

public class EsTradeStopLossParamsActivity extends EsCommonViewActivity
        implements EsCommonViewActivity.BottomPopUpWindowListener {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_stop_loss_params;
    }

    /**
     * Runs the parent setup first, then fills the row labels before wiring the controls that
     * update those same rows.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_trade_stop_loss_title));
        initExplainText();
        initCheckButton();
    }

    /**
     * Gives each row its label and a badge key; most rows' click handlers later call removeBafge
     * for their own row.
     */
    private void initExplainText() {
        setExplainText(R.id.es_item_auto_order, getString(R.string.es_setting_trade_stop_loss_order_auto));
        setExplainText(R.id.es_item_auto_line_order, getString(R.string.es_setting_trade_stop_loss_line_order_auto));
        setExplainText(R.id.es_item_default_policy, getString(R.string.es_setting_trade_stop_loss_default_policy));
        setExplainText(R.id.es_item_benchmark, getString(R.string.es_setting_trade_stop_loss_benchmark_price));
        setExplainText(R.id.es_item_default_price, getString(R.string.es_setting_trade_stop_loss_default_order_price));
        setExplainText(R.id.es_item_default_point, getString(R.string.es_setting_trade_stop_loss_default_point));

        setEsBadgeTextViewKey(R.id.es_item_auto_order, "R-S-T-SL-OA");
        setEsBadgeTextViewKey(R.id.es_item_auto_line_order, "R-S-T-SL-O");
        setEsBadgeTextViewKey(R.id.es_item_default_policy, "R-S-T-SL-DP");
        setEsBadgeTextViewKey(R.id.es_item_benchmark, "R-S-T-SL-BP");
        setEsBadgeTextViewKey(R.id.es_item_default_price, "R-S-T-SL-DPP");
        setEsBadgeTextViewKey(R.id.es_item_default_point, "R-S-T-SL-P");
    }

    private void initCheckButton() {
        List<EsClickWidgetBean> btnList = new ArrayList<>();

        // The order must match the stored policy code minus one: a stored 2 gives index 1, the
        // second string, and picking the second popup entry saves 2.
        final String[] policies = new String[] {
                getString(R.string.es_setting_trade_stop_loss_loss_profit),
                getString(R.string.es_setting_trade_stop_loss_dynamic),
                getString(R.string.es_setting_trade_stop_loss_loss),
                getString(R.string.es_setting_trade_stop_loss_profit)
        };

        //设置默认策略类型文本
        setArrowText(R.id.es_item_default_policy, policies[EsSettingApi.getTradeDefaultPolicy() - 1]);

        // Reads the stored policy on every click rather than once, so the popup preselects the
        // latest saved choice. The same listener object is handed to setStrategyClickable, which
        // attaches or removes it.
        final View.OnClickListener policyChooseListener = (View view) -> {
            int policy = EsSettingApi.getTradeDefaultPolicy() - 1;
            String title = getString(R.string.es_setting_trade_stop_loss_default_policy);
            showBottomPopupWindow(EsTradeStopLossParamsActivity.this, R.id.es_item_default_policy,
                    title, policies, policy, EsTradeStopLossParamsActivity.this);
            removeBafge(R.id.es_item_default_policy);
        };
        // 策略选择点击事件
        findViewById(R.id.es_item_default_policy).setOnClickListener(policyChooseListener);

        // The switch row index equals the stored value minus one, so the second entry here pairs
        // with stored value 2.
        btnList.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        btnList.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));

        // 自动下止损单开关
        int order_auto_lock = EsSettingApi.getTradeStopLossOrderAuto() - 1;
        // Runs after the click listener was set above, so a stored value of 1 (switch index 0)
        // removes that listener again and greys the policy row; only index 1 enables it.
        setStrategyClickable(1 == order_auto_lock, policyChooseListener);
        setSwitchView(R.id.es_item_auto_order).setData(btnList, order_auto_lock, row -> {
            // Saves the 1-based value at once and reapplies the policy row state from the new
            // index.
            EsSettingApi.setTradeStopLossOrderAuto(row + 1);
            removeBafge(R.id.es_item_auto_order);

            setStrategyClickable(1 == row, policyChooseListener);           //设置止损策略选项是否可以点击
        });

        // The list is emptied and refilled with the same two entries for the second switch.
        btnList.clear();

        btnList.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        btnList.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));

        // 自动下止损单挂单后画线开关
        int draw_line_auto_order = EsSettingApi.getTradeStopLossDrawLineOrderAuto(EsTradeStopLossParamsActivity.this) - 1;
        // This switch is wired to its stored value, but its row is hidden straight after, so it is
        // not shown on screen.
        setSwitchView(R.id.es_item_auto_line_order).setData(btnList, draw_line_auto_order, row -> {
            EsSettingApi.setTradeStopLossDrawLineOrderAuto(EsTradeStopLossParamsActivity.this, row + 1);
            removeBafge(R.id.es_item_auto_line_order);
        });
        findViewById(R.id.es_item_auto_line_order).setVisibility(View.GONE);

        // Entry order must match the stored benchmark code minus one, because onClick saves select
        // plus one.
        final String[] BENCHMARK = {
                getString(R.string.es_setting_trade_stop_loss_first_batch_price),
                getString(R.string.es_activity_trade_table_title_setting_match_price),
                getString(R.string.es_setting_trade_stop_loss_counter_price)
        };

        //设置基准价选择文本
        setArrowText(R.id.es_item_benchmark, BENCHMARK[EsSettingApi.getTradeBenchmarkPrice() - 1]);

        // 基准价选择基准点击事件
        findViewById(R.id.es_item_benchmark).setOnClickListener(v -> {
            // As with the policy popup, the current code is read on each click so the popup marks
            // the saved choice.
            int benchmark = EsSettingApi.getTradeBenchmarkPrice() - 1;
            String title = getString(R.string.es_setting_trade_stop_loss_benchmark_price);
            showBottomPopupWindow(EsTradeStopLossParamsActivity.this, R.id.es_item_benchmark,
                    title, BENCHMARK, benchmark, EsTradeStopLossParamsActivity.this);
            removeBafge(R.id.es_item_benchmark);
        });

        // 默认下单价点击事件
        findViewById(R.id.es_item_default_price).setOnClickListener(v -> {
            // Opens the default order price screen; unlike the other clickable rows, this handler
            // does not remove the row's badge.
            startActivity(new Intent(
                    EsTradeStopLossParamsActivity.this,
                    EsTradeStopLossDefaultPriceActivity.class));
        });

        // 止盈止损值点击事件
        findViewById(R.id.es_item_default_point).setOnClickListener(v -> {
            startActivity(new Intent(
                    EsTradeStopLossParamsActivity.this,
                    EsTradeStopLossParamSettingActivity.class));
            removeBafge(R.id.es_item_default_point);
        });
    }

    /**
     * 设置止损策略是否可以点击
     * @param isClickable 是否可以点击
     */
    private void setStrategyClickable(boolean isClickable, View.OnClickListener listener) {
        // Enabled gives the main text color plus the shared listener; disabled gives the hint
        // color plus a null listener, so a greyed row ignores taps.
        if (isClickable) {
            setExplainTextColor(R.id.es_item_default_policy,
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            setArrowTextColor(R.id.es_item_default_policy,
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));

            findViewById(R.id.es_item_default_policy).setOnClickListener(listener);
        } else {
            setExplainTextColor(R.id.es_item_default_policy,
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_edit_hint_color));
            setArrowTextColor(R.id.es_item_default_policy,
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_edit_hint_color));

            findViewById(R.id.es_item_default_policy).setOnClickListener(null);
        }
    }

    /**
     * Receives the choice from both bottom popups and tells them apart by comparing the title with
     * the same string resources the click handlers pass in; a title matching neither is ignored.
     * select is 0-based, so plus one is stored.
     */
    @Override
    public void onClick(String title, int select) {
        if (getString(R.string.es_setting_trade_stop_loss_default_policy).equals(title)) {
            // 默认策略类型
            EsSettingApi.setTradeDefaultPolicy(select + 1);
        } else if (getString(R.string.es_setting_trade_stop_loss_benchmark_price).equals(title)) {
            // 基准价
            EsSettingApi.setTradeBenchmarkPrice(EsTradeStopLossParamsActivity.this, select + 1);
        }
    }
}
