/*
 * Shows a settings-style page with two rows: one opens the certificate manager screen and the
 * other opens the PIN reset screen. initWidget finds both rows, sets the toolbar title and each
 * row's explain text, and then attaches the click listeners.
 */
package com.zenbenia.ui.trade.activity;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;

public class EsGuoMiAboutActivity extends EsCommonViewActivity {

    private RelativeLayout           mCertManagerRL;
    private RelativeLayout           mResetPinRL;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_guomi_about;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mCertManagerRL = findViewById(R.id.es_item_cert_manager);
        mResetPinRL = findViewById(R.id.es_item_reset_pin);
        initToolbar(getString(R.string.es_setting_guomi_about));
        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_cert_manager, getString(R.string.es_guomi_about_cert_manager));
        setExplainText(R.id.es_item_reset_pin, getString(R.string.es_guomi_about_reset_pin));
    }

    private void initCheckButton() {
        // Each click starts a new activity through an explicit Intent with no extras, so the
        // target screen relies only on its own state.
        mCertManagerRL.setOnClickListener(v -> startActivity(new Intent(EsGuoMiAboutActivity.this, EsCertManagerActivity.class)));
        mResetPinRL.setOnClickListener(v -> startActivity(new Intent(EsGuoMiAboutActivity.this, EsResetPinActivity.class)));
    }
}
