/*
 * Shows three language rows with check icons and checks the row that matches the stored language
 * code: 1 is simplified Chinese, 2 traditional Chinese, 3 English. Tapping a row checks it right
 * away and opens a confirmation dialog. Confirming stores the new code and exits the app through
 * EsAppManager. Cancelling re-checks the row for the code that is still stored.
 */
package com.zenbenia.ui.setting.system;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;

/**
 * 系统设置界面中的切换语言
 */
public class EsSystemChangeLanguageActivity extends EsCommonViewActivity {
    @Override
    protected int getContentView() {
        return R.layout.es_activity_system_change_language;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_system_change_language_title));
        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_chinese, "中文简体");
        setExplainText(R.id.es_item_traditional, "中文繁體");
        setExplainText(R.id.es_item_english, "English");
    }

    private void initCheckButton() {
        // getCheckViewId turns the stored code into the row id to check.
        setIconChecked(getCheckViewId(EsSettingApi.getSystemSettingLanguage()));

        setIconListener(R.id.es_item_chinese).setOnClickListener((v) ->
                checkLanguageDialog(v.getId(), 1));
        setIconListener(R.id.es_item_traditional).setOnClickListener((v) ->
                checkLanguageDialog(v.getId(), 2));
        setIconListener(R.id.es_item_english).setOnClickListener((v) ->
                checkLanguageDialog(v.getId(), 3));
    }

    private void checkLanguageDialog(int resId, int languageValue) {
        // The tapped row is checked before the user confirms, so onCancel has to put the check
        // back.
        setIconChecked(resId);

        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(this);
        dialog.setTitle(getString(R.string.es_login_password_notice));
        dialog.addContent(getString(R.string.es_activity_switch_language_will_be_switched));
        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // The code is stored before AppExit runs, so the choice is saved before the app
                // closes.
                EsSettingApi.setSystemSettingLanguage(languageValue);
                EsAppManager.getAppManager().AppExit(EsSystemChangeLanguageActivity.this);
            }

            @Override
            public void onCancel() {
                // This local shadows the languageValue parameter. It reads the stored code, which
                // is unchanged because cancel never calls the setter.
                int languageValue = EsSettingApi.getSystemSettingLanguage();
                setIconChecked(getCheckViewId(languageValue));
            }
        });
        dialog.show();
    }

    private int getCheckViewId(int value) {
        switch (value) {
            case 2:
                return R.id.es_item_traditional;
            case 3:
                return R.id.es_item_english;
            // Codes other than 2 and 3 fall back to the simplified Chinese row.
            case 1:
            default:
                return R.id.es_item_chinese;
        }
    }
}
