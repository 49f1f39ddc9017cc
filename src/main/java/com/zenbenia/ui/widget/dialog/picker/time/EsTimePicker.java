/*
 * Three wheels starting at 0 for hour, minute and second, each shown with two digits. The wheels
 * hold the time themselves, with no other state, and any wheel change reports all three current
 * values to the listener.
 */
package com.zenbenia.ui.widget.dialog.picker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hour (0 to 23), minute and second (0 to 59) wheels.
 */
public class EsTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute, int second);
    }

    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private final NumberPicker mSecondPicker;
    private OnTimeSelectedListener mListener;

    public EsTimePicker(Context context) {
        this(context, null);
    }

    public EsTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Maximums are 23 and 59; addPicker sets the minimum of 0.
        mHourPicker = addPicker(context, 23);
        mMinutePicker = addPicker(context, 59);
        mSecondPicker = addPicker(context, 59);
    }

    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Pads to two digits: 5 shows as 05.
        picker.setFormatter(value -> String.format("%02d", value));
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        mListener = listener;
    }

    public int getHour() {
        return mHourPicker.getValue();
    }

    public int getMinute() {
        return mMinutePicker.getValue();
    }

    public int getSecond() {
        return mSecondPicker.getValue();
    }

    /**
     * Values outside a wheel's range are moved to its nearest bound.
     */
    public void setDate(int hour, int minute, int second, boolean smoothScroll) {
        // Each value is clamped to its wheel: hour 25 becomes 23 and minute -3 becomes 0.
        mHourPicker.setValue(Math.max(0, Math.min(23, hour)));
        mMinutePicker.setValue(Math.max(0, Math.min(59, minute)));
        mSecondPicker.setValue(Math.max(0, Math.min(59, second)));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // All three wheels are read, so the listener gets the full time whichever wheel moved.
        if (mListener != null) {
            mListener.onTimeSelected(getHour(), getMinute(), getSecond());
        }
    }
}
