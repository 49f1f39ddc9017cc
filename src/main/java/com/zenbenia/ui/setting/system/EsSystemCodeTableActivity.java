/*
 * Has two rows: a slide switch that picks simple or full code table mode, stored as 1 or 2 in
 * EsSettingApi, and a manual update row. Changing the mode stores it, clears that row's badge and
 * shows a toast saying the change takes effect after a restart. Tapping the update row shows a
 * toast and clears its badge.
 */
package com.zenbenia.ui.setting.system;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;
import com.zenbenia.ui.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置中的程序代码表设置
 */
public class EsSystemCodeTableActivity extends EsCommonViewActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_system_code_table;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_system_code_table_title));

        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_code_table_type,
                getString(R.string.es_setting_system_code_table_mode));
        setExplainText(R.id.es_item_hand_update,
                getString(R.string.es_setting_system_code_table_update));
        // Each key ties a row to its badge, and removeBafge clears that badge once the row is
        // used.
        setEsBadgeTextViewKey(R.id.es_item_code_table_type, "R-S-S-CO-T");
        setEsBadgeTextViewKey(R.id.es_item_hand_update, "R-S-S-CO-M");
    }

    private void initCheckButton() {
        List<EsClickWidgetBean> clickList = new ArrayList<>();
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_code_table_simple), true));
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_code_table_full), true));

        // The stored value is 1-based; for example, 2 (full) selects slide index 1.
        int selectIndex = EsSettingApi.getSystemCodeTableScheme() - 1;
        setLongSwitchView(R.id.es_item_code_table_type).setData(clickList, selectIndex, (clickIndex) -> {
            EsSettingApi.setSystemCodeTableScheme(clickIndex + 1);

            removeBafge(R.id.es_item_code_table_type);

            ToastHelper.showLongOnBlueBg
                    (getString(R.string.es_setting_code_table_update_after_restart));
        });

        // This handler shows the update text as a toast and removes the badge; it starts no update
        // itself.
        findViewById(R.id.es_item_hand_update).setOnClickListener((v) -> {
            ToastHelper.showLongOnBlueBg(getString(R.string.es_setting_system_code_table_update));
            removeBafge(R.id.es_item_hand_update);
        });
    }
}
