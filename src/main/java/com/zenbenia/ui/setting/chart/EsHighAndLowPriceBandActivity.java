/*
 * Edits two band settings: an off/on switch and an integer range from 1 to 100, both read and
 * written through EsSettingApi. The range field is filled only from a custom integer keyboard
 * popup, and the system soft keyboard is hidden. Dismissing the popup clears focus, and losing
 * focus validates the text and saves it; empty or out-of-range text falls back to 15 and shows a
 * toast. The switch is stored as its index plus one, and the stored value 1 greys out and disables
 * the range field.
 */
package com.zenbenia.ui.setting.chart;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class EsHighAndLowPriceBandActivity extends EsBaseActivity {
    private EsBaseToolBar mToolBar;
    private RelativeLayout mRlHighAndLowPrice;
    private EsClickSlideButton mHighAndLowPriceButton;
    private EditText mHighAndLowPriceEditText;
    private EsBadgeTextView mTVHighAndLowPrice, mTVHighAndLowPriceRange;

    private EsIntegerKeyboardWindow mHighAndLowPriceKeyboardWindow;

    /**
     * These bounds are inclusive and are used for the keyboard hint, the validation and the toast
     * text.
     */
    private static final int HIGHEST_PRICE = 100;
    private static final int LOWEST_PRICE = 1;
    /**
     * The fallback saved when the range text is empty or out of bounds.
     */
    private static final int DEFAULT_HIGH_LOW_PRICE = 15;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_high_low_price_band;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    private void bindView() {
        mToolBar = findViewById(R.id.es_activity_high_low_price_band_toolbar);
        mRlHighAndLowPrice = findViewById(R.id.es_activity_offer_high_low_price_band);
        // The switch and the label are looked up inside the included row, because the row uses the
        // generic ids es_item_switch and es_item_text.
        mHighAndLowPriceButton = mRlHighAndLowPrice.findViewById(R.id.es_item_switch);
        mHighAndLowPriceEditText = findViewById(R.id.es_activity_high_and_low_price_of_band_contrast_range_edit);
        mTVHighAndLowPrice = mRlHighAndLowPrice.findViewById(R.id.es_item_text);

        mTVHighAndLowPriceRange = findViewById(R.id.es_activity_high_and_low_price_of_band_contrast_range_textview);

    }

    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_high_and_low_price_of_band));
        mTVHighAndLowPrice.setText(getString(R.string.es_activity_high_and_low_price_of_band));
        mTVHighAndLowPriceRange.setKey("R-S-C-B-PR");
        mTVHighAndLowPrice.setKey("R-S-C-B-P");

        mHighAndLowPriceKeyboardWindow = new EsIntegerKeyboardWindow(this, mHighAndLowPriceEditText);
        // Makes the popup show the allowed range of 1 to 100.
        mHighAndLowPriceKeyboardWindow.setNumberRangeText(LOWEST_PRICE, HIGHEST_PRICE);

        mHighAndLowPriceEditText.setText(String.valueOf(EsSettingApi.getBandHighAndLowPriceRange(this)));

        // Stored value 1 matches index 0 ("close") in setData below. In that case the field gets
        // the hint color and the stroke background and is disabled; the else branch only enables
        // it.
        if (EsSettingApi.getBandHighAndLowPrice(this) == 1) {
            EsSkinEngine.getInstance().setTextColor(mHighAndLowPriceEditText, R.color.es_theme_color_text_edit_hint_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(mHighAndLowPriceEditText, R.drawable.es_bg_corners_radius_view_with_stroke);
            mHighAndLowPriceEditText.setEnabled(false);
        } else {
            mHighAndLowPriceEditText.setEnabled(true);
        }

        // Hides the system keyboard so that only the integer popup takes input.
        mHighAndLowPriceEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mTVHighAndLowPriceRange.removeBadge();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mHighAndLowPriceEditText.getWindowToken(), 0);
                }

                int action = motionEvent.getAction();
                // Masking with 0xff strips the pointer-index bits from the action, so a down event
                // is recognised on its own.
                if ((action & 0xff) == MotionEvent.ACTION_DOWN) {
                    mHighAndLowPriceKeyboardWindow.showWindow();
                    mHighAndLowPriceEditText.requestFocus();
                }
                // Returning false lets the EditText go on handling the touch itself.
                return false;
            }
        });

        // Validation runs only when focus is lost, which happens when the popup is dismissed.
        mHighAndLowPriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mHighAndLowPriceEditText.setSelected(true);

                } else {
                    mHighAndLowPriceEditText.setSelected(false);

                    String text = mHighAndLowPriceEditText.getText().toString();

                    // For empty text, the user is warned, and both the field and the setting are
                    // reset to 15.
                    if (text.isEmpty()) {
                        showToast();
                        mHighAndLowPriceEditText.setText(String.valueOf(DEFAULT_HIGH_LOW_PRICE));
                        EsSettingApi.setBandHighAndLowPriceRange(EsHighAndLowPriceBandActivity.this, DEFAULT_HIGH_LOW_PRICE);
                        return;
                    }

                    int currentItem = Integer.parseInt(text);
                    // For example, "150" is above 100, so the toast shows and 15 is saved; "40" is
                    // saved as 40.
                    if (currentItem > HIGHEST_PRICE || currentItem < LOWEST_PRICE) {
                        showToast();
                        mHighAndLowPriceEditText.setText(String.valueOf(DEFAULT_HIGH_LOW_PRICE));
                        EsSettingApi.setBandHighAndLowPriceRange(EsHighAndLowPriceBandActivity.this, DEFAULT_HIGH_LOW_PRICE);
                    } else {
                        EsSettingApi.setBandHighAndLowPriceRange(EsHighAndLowPriceBandActivity.this, currentItem);

                    }
                }
            }
        });

        // Index 0 is "close" and index 1 is "open".
        ArrayList<EsClickWidgetBean> codeModelList = new ArrayList<>();
        codeModelList.add(new EsClickWidgetBean(getString(R.string.es_activity_search_close), true));
        codeModelList.add(new EsClickWidgetBean(getString(R.string.es_activity_search_open), true));

        // The stored value minus one gives the initial index, and the callback stores index plus
        // one, so 1 means close and 2 means open.
        mHighAndLowPriceButton.setData(codeModelList, EsSettingApi.getBandHighAndLowPrice(this) - 1, index -> {
            EsSettingApi.setBandHighAndLowPrice(EsHighAndLowPriceBandActivity.this, index + 1);

            // Closing greys out and disables the field; opening restores the main text color and
            // the focus background.
            if (index == 0) {
                EsSkinEngine.getInstance().setTextColor(mHighAndLowPriceEditText, R.color.es_theme_color_text_edit_hint_color);
                EsSkinEngine.getInstance().setBackgroundDrawable(mHighAndLowPriceEditText, R.drawable.es_bg_corners_radius_view_with_stroke);
                mHighAndLowPriceEditText.setEnabled(false);
            } else {
                EsSkinEngine.getInstance().setTextColor(mHighAndLowPriceEditText, R.color.es_theme_color_text_main_color);
                EsSkinEngine.getInstance().setBackgroundDrawable(mHighAndLowPriceEditText, R.drawable.es_edit_has_focus_bg);
                mHighAndLowPriceEditText.setEnabled(true);
            }
            mTVHighAndLowPrice.removeBadge();
        });

        // Clearing focus here is what triggers the focus-change validation and save above.
        mHighAndLowPriceKeyboardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHighAndLowPriceEditText.clearFocus();
            }
        });

    }

    /**
     * The toast message is formatted with the bounds 1 and 100.
     */
    private void showToast() {
        ToastHelper.showLongOnBlueBg(getString(R.string.es_integer_keyboard_range_toast, LOWEST_PRICE, HIGHEST_PRICE));
    }

}
