/*
 * Lets the user pick continuous or interval reminders and, for interval mode, enter the interval
 * in seconds with an in-app integer keyboard. The mode is stored as 1 or 2 through EsSettingApi,
 * and switching it also clears three EsTradeNotification alarms. The interval field is greyed when
 * the mode is continuous and only opens the keyboard in interval mode. The keyboard's dismiss
 * handler clamps the entry to 10..180 and saves it, and onPause saves the field text again.
 */
package com.zenbenia.ui.setting.system;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsCommonViewActivity;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.util.ArrayList;
import java.util.List;

public class EsSystemRemindTimeActivity extends EsCommonViewActivity {

    private EsIntegerKeyboardWindow mKeyboard;

    private EditText mEditText;
    /**
     * Inclusive bounds, in seconds, for the interval; the dismiss handler clamps to them and they
     * are passed to the keyboard as its range text.
     */
    private final int LOW_TIME = 10;
    private final int HIGH_TIME = 180;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_system_remind_time;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_system_remind_mode_title));
        initExplainText();
        initCheckButton();
        initKeyboard();
        // The greyed look is applied at start only for continuous mode; the switch callback
        // updates it on later changes.
        if (EsSettingApi.getSystemAlertMode(this) == 1) {
            setRemindTimeSupport(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEditText != null && !TextUtils.isEmpty(mEditText.getText())) {
            // Stores the field text, unless it is empty, when the screen is paused. The text is
            // normally a clamped number written by the keyboard's dismiss handler.
            EsSettingApi.setSystemIntervals(mActivity, Integer.parseInt(mEditText.getText().toString()));
        }
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_remind_mode, getString(R.string.es_setting_system_remind_mode));
        setExplainText(R.id.es_item_remind_time, getString(R.string.es_setting_system_remind_mode_interval_remind_time));

        setEsBadgeTextViewKey(R.id.es_item_remind_mode, "R-S-S-A-M-W");
        setEsBadgeTextViewKey(R.id.es_item_remind_time, "R-S-S-A-M-I");
    }

    private void initCheckButton() {
        List<EsClickWidgetBean> infos = new ArrayList<>();
        infos.add(new EsClickWidgetBean(getString(R.string.es_setting_system_remind_mode_continues_remind), true));
        infos.add(new EsClickWidgetBean(getString(R.string.es_setting_system_remind_mode_interval_remind), true));
        // The stored mode is 1-based and the switch list is 0-based: mode 1 (continuous) selects
        // index 0, mode 2 (interval) selects index 1.
        int index = EsSettingApi.getSystemAlertMode(this) - 1;
        setLongSwitchView(R.id.es_item_remind_mode)
                .setData(infos, index, index1 -> {
                    // Converts back to the stored 1-based mode, so selecting index 1 stores 2 and
                    // enables the interval field.
                    EsSettingApi.setSystemAlertMode(this, index1 + 1);
                    setRemindTimeSupport(index1 != 0);
                    removeBafge(R.id.es_item_remind_mode);
                    // After a mode change the alarms keyed "CONDITION", "NET" and "QUOTE_WARN" are
                    // removed through EsTradeNotification.
                    EsTradeNotification.getInstance(this).removeAlarm("CONDITION");
                    EsTradeNotification.getInstance(this).removeAlarm("NET");
                    EsTradeNotification.getInstance(this).removeAlarm("QUOTE_WARN");
                });

        mEditText = (EditText) findViewById(R.id.es_item_edit_text);
        // The system soft keyboard is suppressed so that only EsIntegerKeyboardWindow edits the
        // field.
        mEditText.setShowSoftInputOnFocus(false);
        mEditText.setText(String.valueOf(EsSettingApi.getSystemIntervals(this)));
        mEditText.setOnTouchListener((v, event) -> {
            // The keyboard opens only on the initial touch-down and only while the stored mode is
            // 2 (interval). In continuous mode the field is merely greyed, and this check keeps it
            // from being edited.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
                    && EsSettingApi.getSystemAlertMode(mActivity) == 2) {
                showKeyboard();
            }
            removeBafge(R.id.es_item_remind_time);
            // Returning false leaves the touch to the EditText's own handling, so focus and cursor
            // still behave normally.
            return false;
        });

    }

    private void initKeyboard() {
        // The keyboard is bound to mEditText; the dismiss handler below reads the entry back from
        // that field.
        mKeyboard = new EsIntegerKeyboardWindow(mActivity, mEditText,
                String.valueOf(HIGH_TIME));
        mKeyboard.setNumberRangeText(LOW_TIME, HIGH_TIME);
        // On dismiss the text is parsed, clamped and written back to both the field and storage.
        // For example, empty becomes 180, "5" becomes 10, "300" becomes 180 and "60" stays 60.
        mKeyboard.setOnDismissListener(() -> {
            String str = mEditText.getText().toString();
            int temp = TextUtils.isEmpty(str) ? HIGH_TIME : Integer.parseInt(str);
            if (temp < LOW_TIME) {
                temp = LOW_TIME;
            } else if (temp > HIGH_TIME){
                temp = HIGH_TIME;
            }
            mEditText.setText(String.valueOf(temp));
            EsSettingApi.setSystemIntervals(mActivity, temp);
        });
    }

    private void showKeyboard() {
        // Guards against a touch arriving before initKeyboard has created the window.
        if (mKeyboard == null) {
            return;
        }
        mKeyboard.showWindow();
    }

    /**
     * Changes only colours and the field background; whether editing is allowed is decided by the
     * mode check in the touch listener.
     */
    private void setRemindTimeSupport(boolean support) {
        if (support) {
            TextView tv = (TextView) getView(R.id.es_item_remind_time, R.id.es_item_text);
            tv.setTextColor(ContextCompat.getColor(mActivity, R.color.es_theme_color_text_main_color));

            TextView unitTv = (TextView) getView(R.id.es_item_remind_time, R.id.es_item_unit);
            unitTv.setTextColor(ContextCompat.getColor(mActivity, R.color.es_theme_color_text_main_color));

            EditText et = (EditText) getView(R.id.es_item_remind_time, R.id.es_item_edit_text);
            et.setTextColor(ContextCompat.getColor(mActivity, R.color.es_subTextColor));
            et.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.es_item_edit_bg));
        } else {
            TextView tv = (TextView) getView(R.id.es_item_remind_time, R.id.es_item_text);
            tv.setTextColor(ContextCompat.getColor(mActivity, R.color.es_item_icon_not_support_select));

            TextView unitTv = (TextView) getView(R.id.es_item_remind_time, R.id.es_item_unit);
            unitTv.setTextColor(ContextCompat.getColor(mActivity, R.color.es_item_icon_not_support_select));

            EditText et = (EditText) getView(R.id.es_item_remind_time, R.id.es_item_edit_text);
            et.setTextColor(ContextCompat.getColor(mActivity, R.color.es_item_icon_not_support_select));
            et.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.es_item_not_edit_bg));
        }
    }

}
