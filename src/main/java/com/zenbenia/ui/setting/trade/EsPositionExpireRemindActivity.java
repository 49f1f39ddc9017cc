/*
 * Edits the position expiry reminder, which is an on/off slide switch plus a number of days kept
 * between 10 and 30. The switch index is stored as index + 1, and the day field is greyed out and
 * disabled while the stored value is 1. Touching the field opens an integer keyboard. Dismissing
 * the keyboard clears focus, and the focus-loss handler checks the typed days: it saves them, or
 * it puts back the stored value and shows a range toast.
 */
package com.zenbenia.ui.setting.trade;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合约到期提醒
 */
public class EsPositionExpireRemindActivity extends EsBaseActivity {

    private EsBaseToolBar mToolBar;
    private EsClickSlideButton mExpireRemindButton;
    private EditText mExpireRemindDateEditText;
    private EsBadgeTextView mTVExpireRemind;

    private static final int DEFAULT_SETTING_DAYS = 15;
    /**
     * These bounds serve three uses: the keyboard's range text, the check on focus loss, and the
     * numbers formatted into the toast.
     */
    private static final int MIN_SETTING_DAYS = 10;
    private static final int MAX_SETTING_DAYS = 30;

    private EsIntegerKeyboardWindow mKeyboardWindow;

    @Override
    protected int getContentView() {
        return R.layout.es_position_expire_remind_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    private void bindView() {
        mToolBar = findViewById(R.id.es_activity_position_expire_remind_toolbar);
        // The switch and its label are looked up inside this row container by the generic item ids
        // es_item_switch and es_item_text.
        RelativeLayout relativeLayout = findViewById(R.id.es_activity_position_expire_remind);
        mExpireRemindButton = relativeLayout.findViewById(R.id.es_item_switch);
        mExpireRemindDateEditText =  findViewById(R.id.es_activity_position_expire_remind_date_edit);
        mTVExpireRemind =  relativeLayout.findViewById(R.id.es_item_text);
    }

    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_position_expire_remind_title));
        mTVExpireRemind.setText(getString(R.string.es_activity_position_expire_remind_title));
        mKeyboardWindow = new EsIntegerKeyboardWindow(this, mExpireRemindDateEditText);
        mKeyboardWindow.setNumberRangeText(MIN_SETTING_DAYS, MAX_SETTING_DAYS);
        mExpireRemindDateEditText.setText(String.valueOf(EsSettingApi.getTradePositionExpireRemindDate()));
        // A stored 1 matches switch index 0 (closed), so the field starts disabled with the hint
        // colour and stroke background, the same styling the index 0 branch of the switch callback
        // applies.
        if (EsSettingApi.getTradePositionExpireRemind() == 1) {
            EsSkinEngine.getInstance().setTextColor(mExpireRemindDateEditText, R.color.es_theme_color_text_edit_hint_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(mExpireRemindDateEditText, R.drawable.es_bg_corners_radius_view_with_stroke);
            mExpireRemindDateEditText.setEnabled(false);
        } else {
            mExpireRemindDateEditText.setEnabled(true);
        }
        mExpireRemindDateEditText.setOnTouchListener((v,event)-> {
            // Masking keeps only the action bits, so a pointer index in the upper bits does not
            // stop ACTION_DOWN from matching. The listener returns false so the EditText still
            // handles the touch itself.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mKeyboardWindow.showWindow();
                mExpireRemindDateEditText.requestFocus();
            }
            return false;
        });
        mExpireRemindDateEditText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                mExpireRemindDateEditText.setSelected(true);
            } else {
                mExpireRemindDateEditText.setSelected(false);
                String text = mExpireRemindDateEditText.getText().toString();

                // An empty field saves nothing: the toast is shown and the stored day count is
                // written back into the field.
                if (text.isEmpty()) {
                    showToast();
                    mExpireRemindDateEditText.setText(String.valueOf(EsSettingApi.getTradePositionExpireRemindDate()));
                    return;
                }
                int settingDays = Integer.parseInt(text);
                // Both bounds are inclusive. For example, 9 or 31 is rejected and the stored value
                // restored, while 10 or 30 is saved.
                if (settingDays > MAX_SETTING_DAYS || settingDays < MIN_SETTING_DAYS) {
                    showToast();
                    mExpireRemindDateEditText.setText(String.valueOf(EsSettingApi.getTradePositionExpireRemindDate()));
                    return;
                }
                EsSettingApi.setTradePositionExpireRemindDate(settingDays);
            }
        });
        List<EsClickWidgetBean> list = new ArrayList<>();
        list.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        list.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));
        // 自定义 左右拉动按钮
        mExpireRemindButton.setData(list, EsSettingApi.getTradePositionExpireRemind() - 1,
                position -> {
                    // The value is written as index + 1 to keep the stored setting 1-based, which
                    // matches the check against 1 at startup.
                    EsSettingApi.setTradePositionExpireRemind(position + 1);
                    if (position == 0) {
                        EsSkinEngine.getInstance().setTextColor(mExpireRemindDateEditText, R.color.es_theme_color_text_edit_hint_color);
                        EsSkinEngine.getInstance().setBackgroundDrawable(mExpireRemindDateEditText, R.drawable.es_bg_corners_radius_view_with_stroke);
                        mExpireRemindDateEditText.setEnabled(false);
                    } else {
                        EsSkinEngine.getInstance().setTextColor(mExpireRemindDateEditText, R.color.es_theme_color_text_main_color);
                        EsSkinEngine.getInstance().setBackgroundDrawable(mExpireRemindDateEditText, R.drawable.es_edit_has_focus_bg);
                        mExpireRemindDateEditText.setEnabled(true);
                    }
                });
        // Clearing focus here triggers the focus-loss handler above, so closing the keyboard is
        // what validates and saves the typed days.
        mKeyboardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mExpireRemindDateEditText.clearFocus();
            }
        });
    }

    /**
     * The message is formatted with MIN_SETTING_DAYS and MAX_SETTING_DAYS, so it shows 10 and 30.
     */
    private void showToast() {
        ToastHelper.showLongOnBlueBg(
                getString(R.string.es_integer_keyboard_range_toast,
                        MIN_SETTING_DAYS, MAX_SETTING_DAYS));
    }
}
