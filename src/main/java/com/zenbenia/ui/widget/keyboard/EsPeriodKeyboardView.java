/*
 * A numeric keypad for typing a count and picking a time unit, which then builds a KLinePeriod
 * from the two. Construction fills the unit tables, inflates the layout, sends the digit keys to
 * onClick and sets up the plus, minus and delete keys through inherited init methods. Digit, plus,
 * minus and delete presses all edit the same EditText, and mShouldCover decides whether the next
 * digit replaces the text or is appended to it. Tapping the unit label moves mTimeIndex and
 * mMaxNumber on together. Confirm checks the text against mMaxNumber, then maps that maximum back
 * to a unit letter for the listener.
 */
package com.zenbenia.ui.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EsPeriodKeyboardView extends EsBaseKeyboardView implements View.OnClickListener{

    private OnPeriodKeyboardClick mListener;
    private EsTriangleTextView mTriangleTextView;
    private TextView mTimeScope;
    /** 时间单位"分","时","日","月","年"与最大时间范围的映射*/
    private final Map<String, Integer> mTimeUnitList = new LinkedHashMap<>();
    /**
     * Unit titles in cycling order; mTimeIndex points into this list, and each title is also a key
     * of mTimeUnitList.
     */
    private final List<String> mTimeTitleList = new ArrayList<>();
    private int mTimeIndex;
    /**
     * Upper bound for the typed number; createPeriod also uses it to tell which unit is selected,
     * so the five maxima must stay distinct.
     */
    private int mMaxNumber;
    /**
     * At 12 digits the text still fits in a long, so Long.parseLong in the other handlers can read
     * it.
     */
    private final int MAX_STRING_SIZE = 12;
    private boolean mShouldCover = true; //是否需要覆盖原有字符串
    private EditText mEdit;


    public EsPeriodKeyboardView(Context context) {
        super(context);
        initView(context);
    }

    public EsPeriodKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EsPeriodKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EsPeriodKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Must run before refreshTimeView(0) below, which reads both unit collections.
        initUnitData();

        View root = LayoutInflater.from(context).inflate(R.layout.es_period_keyboard_main_layout, this);
        mEdit = root.findViewById(R.id.es_secure_keyboard_edit);

        root.findViewById(R.id.es_period_keyboard_one).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_two).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_three).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_four).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_five).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_six).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_seven).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_eight).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_nine).setOnClickListener(this);
        root.findViewById(R.id.es_period_keyboard_zero).setOnClickListener(this);

        // All three key rows get the same height from this one dimension.
        int keyboardKeyHeight = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x210);
        root.findViewById(R.id.es_period_keyboard_top_layout)
                .getLayoutParams().height = keyboardKeyHeight;
        root.findViewById(R.id.es_period_keyboard_middle_layout)
                .getLayoutParams().height = keyboardKeyHeight;
        root.findViewById(R.id.es_period_keyboard_bottom_layout)
                .getLayoutParams().height = keyboardKeyHeight;

        EsCareEngine.getInstance().setGroupText(root, R.dimen.x44);

        initDeleteClick(root.findViewById(R.id.es_period_keyboard_delete));
        initPlusClick(root.findViewById(R.id.es_period_keyboard_plus));
        initMinusClick(root.findViewById(R.id.es_period_keyboard_minus));

        mTriangleTextView = root.findViewById(R.id.es_secure_keyboard_unit_layout);
        mTimeScope = root.findViewById(R.id.es_secure_keyboard_title);
        mTimeScope.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x38));

        EsIconTextView doneIcon = root.findViewById(R.id.es_secure_keyboard_done);
        doneIcon.setOnClickListener(v -> getKeyboardListener().onClickFinish());

        // Placed after mTriangleTextView and mTimeScope are found, because refreshTimeView writes
        // to both.
        refreshTimeView(0);
        // Each tap selects the next unit, wrapping from year back to minute. Cover mode is
        // re-armed so the next digit starts a fresh number for the new range.
        mTriangleTextView.setLayoutOnClick(v -> {
            mEdit.setFocusable(false);
            refreshTimeView(mTimeIndex + 1);
            mShouldCover = true;
        });

        TextView hintText = root.findViewById(R.id.es_secure_keyboard_edit_hint);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x36));

        TextView doneTextView = root.findViewById(R.id.es_secure_keyboard_confirm);
        doneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x38));
        // On valid input the listener gets the period. Otherwise a toast shows the current maximum
        // and cover mode is re-armed so the next digit replaces the rejected text.
        doneTextView.setOnClickListener(v -> {

            mEdit.setFocusable(false);
            int number = isNumberOk();
            if (number != -1) {
                KLinePeriod period = createPeriod(number);
                if (mListener != null) {
                    mListener.confirmPeriod(period);
                }
            } else {
                ToastHelper.showOnBlueBg(getContext().getResources().getString(R.string.es_period_keyboard_tip_text,
                        mMaxNumber));
                mShouldCover = true;
            }
        });
    }

    public void setPeriodListener(OnPeriodKeyboardClick listener) {
        mListener = listener;
    }

    public void setNeedCoverText(boolean needCoverButton) {
        this.mShouldCover = needCoverButton;
    }

    /**
     * Insertion order sets the cycling order and each unit's maximum: minute 1440, hour 24, day
     * 1000, month 100, year 10.
     */
    private void initUnitData() {
        Resources resources = getContext().getResources();
        mTimeTitleList.add(resources.getString(R.string.es_period_keyboard_minute));
        mTimeUnitList.put(resources.getString(R.string.es_period_keyboard_minute), 1440);
        mTimeTitleList.add(resources.getString(R.string.es_period_keyboard_hour));
        mTimeUnitList.put(resources.getString(R.string.es_period_keyboard_hour), 24);
        mTimeTitleList.add(resources.getString(R.string.es_period_keyboard_day));
        mTimeUnitList.put(resources.getString(R.string.es_period_keyboard_day), 1000);
        mTimeTitleList.add(resources.getString(R.string.es_period_keyboard_month));
        mTimeUnitList.put(resources.getString(R.string.es_period_keyboard_month), 100);
        mTimeTitleList.add(resources.getString(R.string.es_period_keyboard_year));
        mTimeUnitList.put(resources.getString(R.string.es_period_keyboard_year), 10);
    }

    private void refreshTimeView(int index) {
        if (index < 0 || index > mTimeTitleList.size() + 1) {
            return;
        }
        // Wraps past the last unit; for example, from year (index 4) the tap asks for 5, which
        // equals the size and becomes 0, minute.
        if (index == mTimeTitleList.size()) {
            index = 0;
        }
        mTimeIndex = index;
        String title = mTimeTitleList.get(mTimeIndex);
        // The maximum is looked up by title, so the list and the map must hold the same strings.
        mMaxNumber = mTimeUnitList.get(title);
        String tipTxt = getContext().getResources().getString(R.string.es_period_keyboard_tip_text, mMaxNumber);
        mTimeScope.setText(tipTxt);
        mTriangleTextView.setTextView(title);
    }

    /** 读取输入框的字符串，若不合法，返回-1*/
    private int isNumberOk() {
        // Empty text returns -1. Parsing as a long keeps text of up to 12 digits in range before
        // the bound check.
        String number = mEdit.getText().toString();
        if (number.length() == 0) {
            return -1;
        }
        long longValue = Long.parseLong(number);
        // Example with hour selected (max 24): "25" gives -1, and "024" parses to 24 and is
        // accepted.
        if (longValue < 1 || longValue > mMaxNumber) {
            return -1;
        }

        // The value is already between 1 and mMaxNumber, so converting it to an int cannot
        // overflow.
        return Integer.parseInt(String.valueOf(longValue));
    }

    private KLinePeriod createPeriod(int number) {
        // This default is kept only if mMaxNumber matches none of the five cases below.
        char periodUnit = 0x20;
        // Keyed on the maximum rather than the index; for example, a day maximum of 1000 yields
        // 'D', and month uses 'O'.
        switch(mMaxNumber) {
            case 1440: //分
                periodUnit = 'M';
                break;

            case 24: //时
                periodUnit = 'H';
                break;

            case 1000: //日
                periodUnit = 'D';
                break;

            case 100: //月
                periodUnit = 'O';
                break;

            case 10: //年
                periodUnit = 'Y';
                break;

            default:
                break;
        }
        return new KLinePeriod(periodUnit, number);
    }

    @Override
    public void onClick(View v) {
        if (mEdit == null) {
            return;
        }
        String originText = mEdit.getText().toString();
        Editable editable = mEdit.getText();
        // Only TextView keys are handled, and the digit inserted is taken from the key's own
        // label.
        if (v instanceof TextView) {
            String number = ((TextView) v).getText().toString();
            // Example: the box shows "24" with cover on; pressing 5 gives "5", and cover turns off
            // so pressing 3 then gives "53".
            if (mShouldCover) {
                mEdit.setText(number);
                mShouldCover = false;
            } else {
                if (originText.length() >= MAX_STRING_SIZE) {
                    return;
                }
                // Always appends at the end, whatever the cursor position.
                editable.insert(originText.length(), number);
            }
        }
    }

    @Override
    public void plusOneClick() {
        String originText = mEdit.getText().toString();
        Editable editable = mEdit.getText();
        // No upper bound is applied here; isNumberOk rejects too-large values only at confirm.
        // Empty text becomes "1".
        if (originText.length() != 0) {
            long number = Long.parseLong(originText);
            number++;
            mEdit.setText(String.valueOf(number));
            // Moves the cursor to the end after the text is replaced.
            Selection.setSelection(editable, editable.length());
        } else {
            mEdit.setText(String.valueOf(1));
        }
    }

    @Override
    public void minusOneClick() {
        String originText = mEdit.getText().toString();
        Editable editable = mEdit.getText();
        // Empty text is left unchanged.
        if (originText.length() != 0) {
            long number = Long.parseLong(originText);
            number--;
            // Stops at zero: "1" becomes "0", and pressing minus again leaves "0" as it is.
            if (number < 0) {
                return;
            }
            mEdit.setText(String.valueOf(number));
            Selection.setSelection(editable, editable.length());
        }
    }

    @Override
    public void deleteOneClick() {
        String originText = mEdit.getText().toString();
        Editable editable = mEdit.getText();
        // Removes the last character; empty text is a no-op.
        if (originText.length() > 0) {
            editable.delete(originText.length() - 1, originText.length());
        }
    }

    /**
     * Package-private callback that EsPeriodKeyboardWindow implements to receive the confirmed
     * period.
     */
    interface OnPeriodKeyboardClick {
        void confirmPeriod(KLinePeriod period);
    }

}
