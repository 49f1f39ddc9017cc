/*
 * Offers the quote list text sizes as four check items and stores the chosen one through
 * EsSettingApi. Items map to sizes by their position in ITEM_IDS, starting at QUOTE_TEXT_SIZE_S,
 * and the stored size picks the checked item when the screen opens.
 */
package com.zenbenia.ui.setting.offer;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;

/**
 * Quote list text size: small, medium, large or extra large (EsSettingApi QUOTE_TEXT_SIZE_*).
 */
public class EsSwitchTextSizeActivity extends EsCommonViewActivity {

    /**
     * Order matters: position i stands for size QUOTE_TEXT_SIZE_S + i.
     */
    private static final int[] ITEM_IDS = {R.id.es_item_text_size_s, R.id.es_item_text_size_m,
            R.id.es_item_text_size_l, R.id.es_item_text_size_xl};

    @Override
    protected int getContentView() {
        return R.layout.es_activity_switch_text_size;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getResources().getStringArray(R.array.es_settings_name)[4]);
        setExplainText(R.id.es_item_text_size_s, getString(R.string.es_system_setting_activity_switch_text_size_s));
        setExplainText(R.id.es_item_text_size_m, getString(R.string.es_system_setting_activity_switch_text_size_m));
        setExplainText(R.id.es_item_text_size_l, getString(R.string.es_system_setting_activity_switch_text_size_l));
        setExplainText(R.id.es_item_text_size_xl, getString(R.string.es_system_setting_activity_switch_text_size_xl));

        for (int i = 0; i < ITEM_IDS.length; i++) {
            // Copied into finals so each click handler keeps its own size and item, e.g. the third
            // item stores QUOTE_TEXT_SIZE_S + 2.
            final int size = i + EsSettingApi.QUOTE_TEXT_SIZE_S;
            final int id = ITEM_IDS[i];
            setIconListener(id).setOnClickListener(v -> {
                EsSettingApi.setQuoteTextSize(size);
                setIconChecked(id);
            });
        }
        int size = EsSettingApi.getQuoteTextSize();
        // A stored size outside S..XL falls back to medium instead of indexing past the array.
        if (size < EsSettingApi.QUOTE_TEXT_SIZE_S || size > EsSettingApi.QUOTE_TEXT_SIZE_XL) {
            size = EsSettingApi.QUOTE_TEXT_SIZE_M;
        }
        setIconChecked(ITEM_IDS[size - EsSettingApi.QUOTE_TEXT_SIZE_S]);
    }
}
