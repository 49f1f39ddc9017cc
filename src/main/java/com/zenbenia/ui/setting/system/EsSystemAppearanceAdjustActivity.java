/*
 * Lets the user choose hollow or solid for two styles, held in mPositiveButton and
 * mNegativeButton, separately for the light and the dark color scheme. Two arc titles switch
 * mCurrentType. Both slide buttons read from and write to whichever pair of EsSettingApi values
 * mCurrentType selects. Stored scheme values are 1-based and slide button indices are 0-based,
 * which is why every read subtracts 1 and every write adds 1. initCheckButton has to run before
 * any title can be tapped, because updateSlideButton uses the two buttons it creates.
 */
package com.zenbenia.ui.setting.system;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;
import com.zenbenia.ui.widget.button.EsClickSlideButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统的外观调整设置
 */
public class EsSystemAppearanceAdjustActivity extends EsCommonViewActivity {
    private final int COLOR_TYPE_LIGHT = 1;
    private final int COLOR_TYPE_DARK = 2;

    private EsClickSlideButton mPositiveButton, mNegativeButton;
    /**
     * Decides which scheme's getters and setters the buttons use. Click callbacks read it when
     * they run, not when they are set up.
     */
    private int mCurrentType;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_system_appearance_adjust;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // This has to be set before initCheckButton, which reads it to pick the starting indices,
        // so the page always opens on the light tab.
        mCurrentType = COLOR_TYPE_LIGHT;
        initToolbar(getString(R.string.es_setting_system_color_schemes_appearance_adjust));
        initTitleText();
        initExplainText();
        initCheckButton();
    }

    private void initTitleText() {
        setArcTitleText(R.id.es_title_left, getString(R.string.es_setting_system_color_schemes_light));
        setArcTitleText(R.id.es_title_right, getString(R.string.es_setting_system_color_schemes_dark));
        setArcTitleSelect(R.id.es_title_left);
        setArcTitleUnSelect(R.id.es_title_right);
        // Switching to light highlights the left title, moves both buttons to the stored light
        // values and points the two badges at the light-scheme keys.
        getView(R.id.es_title_left).setOnClickListener(v -> {
            mCurrentType = COLOR_TYPE_LIGHT;
            setArcTitleSelect(R.id.es_title_left);
            setArcTitleUnSelect(R.id.es_title_right);
            updateSlideButton();
            setEsBadgeTextViewKey(R.id.es_item_male_style, "R-S-S-C-L-LSU");
            setEsBadgeTextViewKey(R.id.es_item_vaginal_style, "R-S-S-C-L-LSH");
        });
        // The dark tab mirrors the light tab, using the dark getters and the DSU/DSH badge keys.
        getView(R.id.es_title_right).setOnClickListener(v -> {
            mCurrentType = COLOR_TYPE_DARK;
            setArcTitleSelect(R.id.es_title_right);
            setArcTitleUnSelect(R.id.es_title_left);
            updateSlideButton();
            setEsBadgeTextViewKey(R.id.es_item_male_style, "R-S-S-C-L-DSU");
            setEsBadgeTextViewKey(R.id.es_item_vaginal_style, "R-S-S-C-L-DSH");
        });
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_male_style,
                getString(R.string.es_setting_system_color_schemes_male_style));
        setExplainText(R.id.es_item_vaginal_style,
                getString(R.string.es_setting_system_color_schemes_vaginal_style));
        // The starting badge keys are the light-scheme ones, matching the light tab that
        // initWidget selects.
        setEsBadgeTextViewKey(R.id.es_item_male_style, "R-S-S-C-L-LSU");
        setEsBadgeTextViewKey(R.id.es_item_vaginal_style, "R-S-S-C-L-LSH");
    }

    private void initCheckButton() {
        List<EsClickWidgetBean> clickList = new ArrayList<>();
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_hollow), true));
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_solid), true));

        // Example: a stored light positive scheme of 2 gives index 1, the second entry (solid).
        int selectIndex = (mCurrentType == COLOR_TYPE_LIGHT ?
                EsSettingApi.getSystemLightPositiveScheme() : EsSettingApi.getSystemDarkPositiveScheme()) - 1;
        mPositiveButton = (EsClickSlideButton) findViewById(R.id.es_item_male_style)
                .findViewById(R.id.es_item_switch);
        // Because mCurrentType is checked on each click, one listener saves to the light or dark
        // setting depending on which tab is showing.
        mPositiveButton.setData(clickList, selectIndex, (clickIndex) -> {
            if (mCurrentType == COLOR_TYPE_LIGHT) {
                EsSettingApi.setSystemLightPositiveScheme(clickIndex + 1);
            } else {
                EsSettingApi.setSystemDarkPositiveScheme(clickIndex + 1);
            }
            removeBafge(R.id.es_item_male_style);
        });

        // The negative button gets the same two labels in the same order, so indices 0 and 1 map
        // to schemes 1 and 2 exactly as they do for the positive button.
        clickList.clear();
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_hollow), true));
        clickList.add(new EsClickWidgetBean(
                getString(R.string.es_setting_system_color_schemes_solid), true));

        selectIndex = (mCurrentType == COLOR_TYPE_LIGHT ?
                EsSettingApi.getSystemLightNegativeScheme() : EsSettingApi.getSystemDarkNegativeScheme()) - 1;
        mNegativeButton = (EsClickSlideButton) findViewById(R.id.es_item_vaginal_style)
                .findViewById(R.id.es_item_switch);
        mNegativeButton.setData(clickList, selectIndex, (clickIndex) -> {
            if (mCurrentType == COLOR_TYPE_LIGHT) {
                EsSettingApi.setSystemLightNegativeScheme(clickIndex + 1);
            } else {
                EsSettingApi.setSystemDarkNegativeScheme(clickIndex + 1);
            }
            removeBafge(R.id.es_item_vaginal_style);
        });
    }

    private void updateSlideButton() {
        int positiveIndex;
        int negativeIndex;
        if (mCurrentType == COLOR_TYPE_LIGHT) {
            positiveIndex = EsSettingApi.getSystemLightPositiveScheme();
            negativeIndex = EsSettingApi.getSystemLightNegativeScheme();
        } else {
            positiveIndex = EsSettingApi.getSystemDarkPositiveScheme();
            negativeIndex = EsSettingApi.getSystemDarkNegativeScheme();
        }
        // Converts the 1-based stored values back to slide indices. For example, a stored 1 slides
        // to index 0 (hollow).
        mPositiveButton.slideToIndex(positiveIndex - 1);
        mNegativeButton.slideToIndex(negativeIndex - 1);
    }
}
