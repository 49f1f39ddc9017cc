/*
 * Lets the user switch the trade deviate check on or off separately for contracts, options and
 * stocks, and set an integer percent for each. Each switch writes its flag to EsSettingApi at
 * once. It then re-skins its matching edit and enables or disables it, so an edit can only be
 * changed while its flag is on. The three edits share one custom integer keyboard window, which is
 * retargeted on each touch. When that window is dismissed, each enabled edit is validated: valid
 * text is saved, while invalid text is reset to the default and a toast names the allowed range.
 */
package com.zenbenia.ui.setting.trade;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class EsTradeDeviateSettingActivity extends EsBaseActivity {

    private EsBaseToolBar mToolBar;
    private EsBadgeTextView mContractTv;
    private EsBadgeTextView mOptionTv;
    private EsBadgeTextView mStockTv;
    private EsClickSlideButton mContractButton;
    private EsClickSlideButton mOptionButton;
    private EsClickSlideButton mStockButton;
    private EditText mContractEdit;
    private EditText mOptionEdit;
    private EditText mStockEdit;

    /**
     * One keyboard window serves all three edits; exchangeEdit points it at whichever edit was
     * touched last.
     */
    private EsIntegerKeyboardWindow mKeyboardWindow;

    /**
     * Reset value for an edit whose text fails validation; it lies inside both the contract range
     * 0 to 10 and the option and stock range above 0.
     */
    private static final String DEFAULT_PERCENT = "1";

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_deviate_setting_layout;
    }

    @Override
    protected void initWidget() {
        // bindView must run first, because every later step reads the view fields it fills in.
        super.initWidget();
        bindView();
        initToolbar();
        initKeyboard();
        initPromptButton();
    }

    private void bindView() {
        mToolBar = findViewById(R.id.es_activity_trade_deviate_toolbar);

        // The three rows reuse one item layout, so the label and switch are found inside each row
        // by the same ids.
        RelativeLayout contractRL = findViewById(R.id.es_item_deviate_contract);
        mContractTv = contractRL.findViewById(R.id.es_item_text);
        mContractButton = contractRL.findViewById(R.id.es_item_switch);

        RelativeLayout optionRL = findViewById(R.id.es_item_deviate_option);
        mOptionTv = optionRL.findViewById(R.id.es_item_text);
        mOptionButton = optionRL.findViewById(R.id.es_item_switch);

        RelativeLayout stockRL = findViewById(R.id.es_item_deviate_stock);
        mStockTv = stockRL.findViewById(R.id.es_item_text);
        mStockButton = stockRL.findViewById(R.id.es_item_switch);

        mContractEdit = findViewById(R.id.es_item_deviate_contract_edit);
        mOptionEdit = findViewById(R.id.es_item_deviate_option_edit);
        mStockEdit = findViewById(R.id.es_item_deviate_stock_edit);
    }

    private void initToolbar() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_trade_setting_trade_deviate_prompt));
    }

    private void initPromptButton() {
        mContractTv.setText(getString(R.string.es_activity_trade_deviate_prompt_contract));
        mOptionTv.setText(getString(R.string.es_activity_trade_deviate_prompt_option));
        mStockTv.setText(getString(R.string.es_activity_trade_deviate_prompt_stock));

        // Index 0 holds the close label and index 1 the open label; the same list backs all three
        // switches, so position 1 always means on.
        ArrayList<EsClickWidgetBean> list = new ArrayList<>();

        EsClickWidgetBean bean = new EsClickWidgetBean(getString(R.string.es_activity_search_close), true);
        list.add(bean);
        bean = new EsClickWidgetBean(getString(R.string.es_activity_search_open), true);
        list.add(bean);

        // The stored flag picks the starting position, with true giving 1. The callback saves the
        // flag before refreshing the edit, because setContractPercentEnable reads the flag back
        // from EsSettingApi.
        mContractButton.setData(list, EsSettingApi.getTradeDeviateContract() ? 1 : 0, position -> {
            EsSettingApi.setTradeDeviateContract(position == 1);
            setContractPercentEnable();
        });
        mOptionButton.setData(list, EsSettingApi.getTradeDeviateOption() ? 1 : 0, position -> {
            EsSettingApi.setTradeDeviateOption(position == 1);
            setOptionPercentEnable();
        });
        mStockButton.setData(list, EsSettingApi.getTradeDeviateStock() ? 1 : 0, position -> {
            EsSettingApi.setTradeDeviateStock(position == 1);
            setStockPercentEnable();
        });

        // Applies the stored flags to the edits once at start-up; after this only the switch
        // callbacks change them.
        setContractPercentEnable();
        setOptionPercentEnable();
        setStockPercentEnable();
    }

    private void initKeyboard() {
        // The window starts out bound to the contract edit, and each touch handler below rebinds
        // it.
        mKeyboardWindow = new EsIntegerKeyboardWindow(this, mContractEdit);

        // 设置平滑输入框切换
        mKeyboardWindow.setSmoothExchangeEdit(mToolBar.getRootView());
        // Validation runs only on dismiss, and for every enabled edit rather than just the one
        // typed in. A disabled edit keeps its text and is neither checked nor saved.
        mKeyboardWindow.setOnDismissListener(() -> {
            if (mContractEdit.isEnabled()) {
                getContractEditNumberRange();
            }

            if (mOptionEdit.isEnabled()) {
                getOptionStockEditNumberRange(mOptionEdit);
            }

            if (mStockEdit.isEnabled()) {
                getOptionStockEditNumberRange(mStockEdit);
            }
        });

        // Runs on every touch event, and the system soft keyboard is hidden each time so that only
        // the custom window appears.
        mContractEdit.setOnTouchListener((v, event) -> {
            hideSoftKeyboard(mContractEdit);

            // Masking drops the pointer index bits, so a down event matches whatever pointer it
            // carries. The range and tip are set before exchangeEdit, so the window shows the
            // contract limits of 0 to 10.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                setEditSelect(mContractEdit);
                mKeyboardWindow.setNumberRangeText(0, 10);
                mKeyboardWindow.setTipText(getString(R.string.es_activity_trade_deviate_keyboard_range));
                mKeyboardWindow.exchangeEdit(mContractEdit);
                if (!mKeyboardWindow.isShowing()) {
                    mKeyboardWindow.showWindow();
                }
                mContractEdit.requestFocus();
            }

            // Returning false leaves the event to the EditText, which still places the cursor and
            // takes focus.
            return false;
        });

        // Same flow as the contract edit, but with a lower bound of 1 and no upper bound, matching
        // the check in getOptionStockEditNumberRange.
        mOptionEdit.setOnTouchListener((v, event) -> {
            hideSoftKeyboard(mOptionEdit);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                setEditSelect(mOptionEdit);
                mKeyboardWindow.setGreaterOrEqualText(1);
                mKeyboardWindow.setTipText(getString(R.string.es_activity_trade_deviate_keyboard_greater_than_zero));
                mKeyboardWindow.exchangeEdit(mOptionEdit);
                if (!mKeyboardWindow.isShowing()) {
                    mKeyboardWindow.showWindow();
                }
                mOptionEdit.requestFocus();
            }

            return false;
        });

        mStockEdit.setOnTouchListener((v, event) -> {
            hideSoftKeyboard(mStockEdit);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                setEditSelect(mStockEdit);
                mKeyboardWindow.setGreaterOrEqualText(1);
                mKeyboardWindow.setTipText(getString(R.string.es_activity_trade_deviate_keyboard_greater_than_zero));
                mKeyboardWindow.exchangeEdit(mStockEdit);
                if (!mKeyboardWindow.isShowing()) {
                    mKeyboardWindow.showWindow();
                }
                mStockEdit.requestFocus();
            }

            return false;
        });

        // Shows the stored percents. The listeners are already set at this point, and no
        // validation runs on these values.
        mContractEdit.setText(String.valueOf(EsSettingApi.getTradeDeviateContractPercent()));
        mOptionEdit.setText(String.valueOf(EsSettingApi.getTradeDeviateOptionPercent()));
        mStockEdit.setText(String.valueOf(EsSettingApi.getTradeDeviateStockPercent()));
    }

    /**
     * Off: hint-colored text, the plain stroked background and a disabled edit, so touch listeners
     * stop firing and the dismiss check skips it. On: main text color, the focus background and an
     * enabled edit.
     */
    private void setContractPercentEnable() {
        if (!EsSettingApi.getTradeDeviateContract()) {
            EsSkinEngine.getInstance().setTextColor(mContractEdit, R.color.es_theme_color_text_edit_hint_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(mContractEdit, R.drawable.es_bg_corners_radius_view_with_stroke);
            mContractEdit.setEnabled(false);
        } else {
            EsSkinEngine.getInstance().setTextColor(mContractEdit, R.color.es_theme_color_text_main_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(mContractEdit, R.drawable.es_edit_has_focus_bg);
            mContractEdit.setEnabled(true);
        }
    }

    /**
     * Same skinning as setContractPercentEnable, driven by the option flag.
     */
    private void setOptionPercentEnable() {
        if (!EsSettingApi.getTradeDeviateOption()) {
            EsSkinEngine.getInstance().setTextColor(mOptionEdit, R.color.es_theme_color_text_edit_hint_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(mOptionEdit, R.drawable.es_bg_corners_radius_view_with_stroke);
            mOptionEdit.setEnabled(false);
        } else {
            EsSkinEngine.getInstance().setTextColor(mOptionEdit, R.color.es_theme_color_text_main_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(mOptionEdit, R.drawable.es_edit_has_focus_bg);
            mOptionEdit.setEnabled(true);
        }
    }

    /**
     * Same skinning as setContractPercentEnable, driven by the stock flag.
     */
    private void setStockPercentEnable() {
        if (!EsSettingApi.getTradeDeviateStock()) {
            EsSkinEngine.getInstance().setTextColor(mStockEdit, R.color.es_theme_color_text_edit_hint_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(mStockEdit, R.drawable.es_bg_corners_radius_view_with_stroke);
            mStockEdit.setEnabled(false);
        } else {
            EsSkinEngine.getInstance().setTextColor(mStockEdit, R.color.es_theme_color_text_main_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(mStockEdit, R.drawable.es_edit_has_focus_bg);
            mStockEdit.setEnabled(true);
        }
    }

    /**
     * Clears all three edits first, so exactly one shows as selected.
     */
    private void setEditSelect(EditText edit) {
        mContractEdit.setSelected(false);
        mOptionEdit.setSelected(false);
        mStockEdit.setSelected(false);

        edit.setSelected(true);
    }

    /**
     * Stores the contract percent only when the text parses to an int from 0 to 10 inclusive. For
     * example, "7" is saved, while "12" parses but fails the range. Empty text skips parsing, and
     * "abc" or a number too large for an int throws NumberFormatException. Every failing case
     * falls through to the reset below.
     */
    private boolean getContractEditNumberRange() {
        String editText = mContractEdit.getText().toString();

        if (editText.length() > 0) {
            try {
                int editTextNumber = Integer.parseInt(editText);
                if (editTextNumber >= 0 && editTextNumber <= 10) {
                    EsSettingApi.setTradeDeviateContractPercent(editTextNumber);
                    return true;
                }
            } catch (NumberFormatException ignore) {
            }
        }

        // On failure the edit shows "1", which is not written to the settings here; the toast puts
        // the range "0-10" into the format string.
        mContractEdit.setText(DEFAULT_PERCENT);
        ToastHelper.showOnBlueBg(String.format(getString(R.string.es_activity_trade_deviate_percent_input), "0-10"));
        return false;
    }

    /**
     * Serves both the option and stock edits. Stores and returns true only when the text parses to
     * a value above 0. Empty text, unparsable text, or a value of 0 or less resets the edit to "1"
     * and shows a toast.
     */
    private boolean getOptionStockEditNumberRange(EditText edit) {
        String editText = edit.getText().toString();

        if (editText.length() > 0) {
            try {
                int editTextNumber = Integer.parseInt(editText);

                if (editTextNumber > 0) {
                    // Both edits share this check, so the reference comparison decides which
                    // setting is written; any edit other than mStockEdit is treated as the option
                    // edit.
                    if (edit == mStockEdit) {
                        EsSettingApi.setTradeDeviateStockPercent(editTextNumber);
                    } else {
                        EsSettingApi.setTradeDeviateOptionPercent(editTextNumber);
                    }
                    return true;
                }
            } catch (NumberFormatException ignore) {
            }
        }

        edit.setText(DEFAULT_PERCENT);
        ToastHelper.showOnBlueBg(String.format(getString(R.string.es_activity_trade_deviate_percent_input), " >0"));
        return false;
    }

    /**
     * Hides the soft keyboard using the edit's window token; the manager lookup is null-checked
     * before use.
     */
    private void hideSoftKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
