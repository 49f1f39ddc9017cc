/*
 * Colour settings page with three slide switches and two rows that open other pages. The
 * switch-method setting chooses following the system (stored 1) or manual switching (stored 2),
 * and the light/dark row is shown only for manual. The price colour setting chooses
 * red-up/green-down or green-up/red-down and refreshes EsUpAndDownColorManager after it is stored.
 * The adjust row opens EsSystemAppearanceAdjustActivity and the line colour row opens
 * EsDrawLineColorSetActivity. Each change or tap clears that row's badge. All stored values are
 * 1-based and all slide indices are 0-based.
 */
package com.zenbenia.ui.setting.system;

import android.content.Intent;
import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.chart.EsDrawLineColorSetActivity;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置界面中的颜色方案设置
 */
public class EsSystemColorSchemesActivity extends EsCommonViewActivity {
    @Override
    protected int getContentView() {
        return R.layout.es_activity_system_color_schemes;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_system_color_schemes_setting_title));
        initExplainText();
        initCheckButton();
        // Runs after initCheckButton. It only hides the light/dark row when the stored method is 1
        // (follow system); any other value leaves the row as the layout sets it.
        if(EsSettingApi.getSystemSwitchColorStyle(this)==1){
            findViewById(R.id.es_item_color_type).setVisibility(View.GONE);
        }
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_switch_method,
                getString(R.string.es_setting_system_color_schemes_color_switch));
        setExplainText(R.id.es_item_color_type,
                getString(R.string.es_setting_system_color_schemes_color_style));
        setExplainText(R.id.es_item_price_type,
                getString(R.string.es_setting_system_color_schemes_change_color_style));
        setExplainText(R.id.es_item_adjust,
                getString(R.string.es_setting_system_color_schemes_appearance_adjust));
        setExplainText(R.id.es_item_color_setting,
                getString(R.string.es_setting_system_color_schemes_draw_line_setting));
        setEsBadgeTextViewKey(R.id.es_item_switch_method, "R-S-S-C-SW");
        setEsBadgeTextViewKey(R.id.es_item_color_type, "R-S-S-C-S");
        setEsBadgeTextViewKey(R.id.es_item_price_type, "R-S-S-C-C");
        setEsBadgeTextViewKey(R.id.es_item_adjust, "R-S-S-C-L");
        setEsBadgeTextViewKey(R.id.es_item_color_setting, "R-S-S-C-SD");
    }

    private void initCheckButton() {
        List<EsClickWidgetBean> clickList = new ArrayList<>();
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_fellow_system), true));
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_manual_switch), true));

        // Unlike the other getters, this one takes a Context.
        int selectIndex = EsSettingApi.getSystemSwitchColorStyle(this) - 1;
        setLongSwitchView(R.id.es_item_switch_method).setData(clickList, selectIndex, (clickIndex) -> {
            if(clickIndex==0){
                findViewById(R.id.es_item_color_type).setVisibility(View.GONE);
            }
            else{
                findViewById(R.id.es_item_color_type).setVisibility(View.VISIBLE);
            }
            // Visibility is updated before the value is stored, and both happen on every click.
            EsSettingApi.setSystemSwitchColorStyle(this,clickIndex + 1);
            removeBafge(R.id.es_item_switch_method);
        });

        clickList.clear();
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_light), true));
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_dark), true));

        // Light is stored as 1 and dark as 2, following the order of the two labels added above.
        selectIndex = EsSettingApi.getSystemSelectColorStyle() - 1;
        setSwitchView(R.id.es_item_color_type).setData(clickList, selectIndex, (clickIndex) -> {
            EsSettingApi.setSystemSelectColorStyle(clickIndex + 1);
            removeBafge(R.id.es_item_color_type);
        });

        clickList.clear();
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_red_up_green_down), true));
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_green_up_ren_down), true));

        selectIndex = EsSettingApi.getSystemChangeColorStyle() - 1;
        setLongSwitchView(R.id.es_item_price_type).setData(clickList, selectIndex, (clickIndex) -> {
            EsSettingApi.setSystemChangeColorStyle(clickIndex + 1);

            // Runs right after the new up/down style is stored, so the shared colour pattern is
            // rebuilt on each change.
            EsUpAndDownColorManager.getInstance().refreshColorPattern();

            removeBafge(R.id.es_item_price_type);
        });

        findViewById(R.id.es_item_adjust).setOnClickListener((v) -> {
            // Opens the page through mActivity, while the line colour row below calls
            // startActivity on this activity directly.
            mActivity.startActivity(new Intent(mActivity, EsSystemAppearanceAdjustActivity.class));
            removeBafge(R.id.es_item_adjust);
        });
        //点击进入画线颜色设置界面
        findViewById(R.id.es_item_color_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the line colour page and then clears that row's badge.
                startActivity(new Intent(EsSystemColorSchemesActivity.this,EsDrawLineColorSetActivity.class));
                removeBafge(R.id.es_item_color_setting);
            }
        });
    }
}
