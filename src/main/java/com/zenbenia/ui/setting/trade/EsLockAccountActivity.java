/*
 * Lets the user choose the automatic account lock time: off, 10, 15, 30, 60 or 120 minutes. Each
 * option is a row whose choose icon is registered through setIconListener, so only the picked row
 * shows a check. On start the stored minutes are mapped to a row and to a tip text. Each row click
 * saves its minutes through EsSettingApi and refreshes the tip.
 */
package com.zenbenia.ui.setting.trade;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsLockAccountActivity extends EsCommonViewActivity {
    private TextView mTipText;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_lock_account_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // mTipText is found before initCheckButton because resetTipNum, called from there, writes
        // to it.
        mTipText = findViewById(R.id.es_lock_account_tip_text);
        initToolbar(getString(R.string.es_settings_lock_account_title));
        initExplainText();
        initCheckButton();
    }


    private void initExplainText() {
        setExplainText(R.id.es_item_close, getString(R.string.es_settings_lock_account_close));
        setExplainText(R.id.es_item_10_min, "10" + getString(R.string.es_kline_period_minute));
        setExplainText(R.id.es_item_15_min, "15" + getString(R.string.es_kline_period_minute));
        setExplainText(R.id.es_item_30_min, "30" + getString(R.string.es_kline_period_minute));
        setExplainText(R.id.es_item_60_min, "60" + getString(R.string.es_kline_period_minute));
        setExplainText(R.id.es_item_120_min, "120" + getString(R.string.es_kline_period_minute));
    }


    private void initCheckButton() {
        int checkMinutes = EsSettingApi.getSystemLockAccountTime();
        // Maps the stored minutes to a row id, and a value that is not listed falls to the close
        // row.
        int checkViewId = getCheckViewId(checkMinutes);
        // This runs before any setIconListener call, so mIconCheckList is still empty. Nothing is
        // hidden here; only the stored row's icon is shown.
        setIconChecked(checkViewId);

        resetTipNum(checkMinutes);

        // setIconListener returns the row view, so v.getId() is the row id that setIconChecked
        // expects.
        setIconListener(R.id.es_item_close).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setSystemLockAccountTime(0);
            resetTipNum(0);
        });

        setIconListener(R.id.es_item_10_min).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setSystemLockAccountTime(10);
            resetTipNum(10);
        });

        setIconListener(R.id.es_item_15_min).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setSystemLockAccountTime(15);
            resetTipNum(15);
        });

        setIconListener(R.id.es_item_30_min).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setSystemLockAccountTime(30);
            resetTipNum(30);
        });

        setIconListener(R.id.es_item_60_min).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setSystemLockAccountTime(60);
            resetTipNum(60);
        });

        setIconListener(R.id.es_item_120_min).setOnClickListener(v -> {
            setIconChecked(v.getId());
            EsSettingApi.setSystemLockAccountTime(120);
            resetTipNum(120);
        });
    }

    /**
     * A value of 0 shows the tip for the off state. Any other value is put into the tip string
     * with String.format, for example 30, and the result is parsed as HTML so its markup is shown
     * as formatting.
     */
    private void resetTipNum(int checkMinutes) {
        if (checkMinutes == 0) {
            mTipText.setText(getString(R.string.es_settings_lock_account_close_tip));
        } else {
            mTipText.setText(Html.fromHtml(String.format(getString(R.string.es_settings_lock_account_tip), checkMinutes)));
        }
    }

    private int getCheckViewId(int checkMinutes) {
        switch (checkMinutes) {
            case 10:
                return R.id.es_item_10_min;
            case 15:
                return R.id.es_item_15_min;
            case 30:
                return R.id.es_item_30_min;
            case 60:
                return R.id.es_item_60_min;
            case 120:
                return R.id.es_item_120_min;
            case 0:
            default:
                return R.id.es_item_close;
        }
    }

    @Override
    protected void setIconChecked(int id) {
        if (null == mIconCheckList) {
            return;
        }
        for (EsIconTextView icon : mIconCheckList) {
            icon.setVisibility(View.INVISIBLE);
        }
        View parentView = getView(id, R.id.es_item_choose);
        parentView.setVisibility(View.VISIBLE);
    }
}
