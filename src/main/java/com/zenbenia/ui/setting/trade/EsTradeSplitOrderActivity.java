/*
 * Lets the user switch order splitting on or off and set the largest split quantity, keeping both
 * in EsSettingApi. A two-item switch (close, open) writes the on/off setting at once. Through
 * setEditTextClickState it also makes the quantity field either active, with a touch listener that
 * opens an integer keyboard window, or greyed and inert. storeMaxNum parses and stores the
 * quantity when that keyboard is dismissed, and when the back key is pressed while splitting is
 * on. A stored maximum of 0 is shown as the exchange-maximum label.
 */
package com.zenbenia.ui.setting.trade;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.util.ArrayList;

public class EsTradeSplitOrderActivity extends EsCommonViewActivity {

    /**
     * Quantity field, assigned in initCheckButton, so initKeyboard has to run after
     * initCheckButton.
     */
    private EditText mEditText;
    /**
     * Integer keyboard window bound to mEditText; it is null until initKeyboard runs, which is why
     * showKeyboard checks for null.
     */
    private EsIntegerKeyboardWindow mKeyboard;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_split_order;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_trade_split_order_title));
        initExplainText();
        initCheckButton();
        initKeyboard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The value is saved only while splitting is on, because the keyboard cannot be opened
            // from the field when splitting is off.
            if (EsSettingHelper.getTradeSplitOrder()) {
                storeMaxNum();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_split_switch, getString(R.string.es_setting_trade_split_order));
        setExplainText(R.id.es_item_split_max_num, getString(R.string.es_setting_trade_split_order_num));

        setEsBadgeTextViewKey(R.id.es_item_split_switch, "R-S-T-SP-O");
        setEsBadgeTextViewKey(R.id.es_item_split_max_num, "R-S-T-SP-O");
    }

    private void initCheckButton() {
        ArrayList<EsClickWidgetBean> splitItemText = new ArrayList<>();
        splitItemText.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        splitItemText.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));

        boolean isSplitOrder = EsSettingHelper.getTradeSplitOrder();
        // Item 0 is close and item 1 is open, matching the order the items were added above.
        int index = isSplitOrder ? 1 : 0;
        EsTradeSplitOrderActivity activity = this;
        setSwitchView(R.id.es_item_split_switch)
                .setData(splitItemText, index, position -> {
                    setEditTextClickState(activity, position);
                    removeBafge(R.id.es_item_split_switch);
                });

        mEditText = findViewById(R.id.es_item_content);
        // Keeps the system soft keyboard from appearing, so only the custom integer keyboard edits
        // the value.
        mEditText.setShowSoftInputOnFocus(false);
        int max = EsSettingApi.getTradeSplitOrderMax(this);
        // 0 means the exchange's maximum quantity
        if (max == 0) {
            mEditText.setText(getString(R.string.es_setting_trade_split_order_exchange_max_qty));
        } else {
            mEditText.setText(String.valueOf(max));
        }

        // Applies the stored state at start-up; this also calls setTradeSplitOrder with index + 1
        // before the keyboard exists.
        setEditTextClickState(this, index);
    }

    private void initKeyboard() {
        mKeyboard = new EsIntegerKeyboardWindow(mActivity, mEditText,
                getString(R.string.es_setting_trade_split_order_exchange_max_qty));
        mKeyboard.setGreaterOrEqualText(1);
        mKeyboard.setOnDismissListener(this::storeMaxNum);
    }

    private void showKeyboard() {
        if (mKeyboard != null && !mKeyboard.isShowing()) {
            mKeyboard.showWindow();
        }
    }

    private void setEditTextClickState(Context context, int position) {
        // Positions map to stored values by adding one. Position 0 (close) stores 1 and greys the
        // field; position 1 (open) stores 2 and enables it.
        boolean isSplitOrder = position + 1 == 2;
        EsSettingApi.setTradeSplitOrder(position + 1);

        if (isSplitOrder) {
            EsSkinEngine.getInstance().setTextColor(mEditText, R.color.es_theme_color_text_main_color);
            setExplainTextColor(R.id.es_item_split_max_num,
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            // Only this listener opens the keyboard, so clearing it in the other branch is what
            // makes the field inert.
            mEditText.setOnTouchListener(editTextTouchListener());
        } else {
            EsSkinEngine.getInstance().setTextColor(mEditText, R.color.es_theme_color_text_edit_hint_color);
            setExplainTextColor(R.id.es_item_split_max_num,
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_edit_hint_color));
            mEditText.setOnTouchListener(null);
        }
    }

    private View.OnTouchListener editTextTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer-index bits from the action before it is compared.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        showKeyboard();
                        break;
                }
                removeBafge(R.id.es_item_split_max_num);
                // Returning false leaves the event to the EditText's own touch handling.
                return false;
            }
        };
    }

    private void storeMaxNum() {
        String str = mEditText.getText().toString();

        int ret;
        // The exchange-maximum label, an empty field or any non-integer text fails to parse and is
        // stored as 0, the value that initCheckButton turns back into the label.
        try {
            ret = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            ret = 0;
        }

        EsSettingApi.setTradeSplitOrderMax(mActivity, ret);
    }

}
