/*
 * NumberPicker that reads its range from layout attributes and stops at both ends instead of
 * wrapping. It reports each change as the offset from the minimum together with the new value.
 */
package com.zenbenia.ui.widget.dialog.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.zenbenia.ui.R;

/**
 * Number wheel whose range comes from the layout (es_min_value, es_max_value). The listener gets
 * the new value's position in the range and the value.
 */
public class EsCustomNumberPicker extends NumberPicker {

    public interface OnEsValueChangeListener {
        void onValueChanged(int position, Object newValue);
    }

    public EsCustomNumberPicker(Context context) {
        this(context, null);
    }

    public EsCustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EsCustomNumberPicker);
        int min = typedArray.getInt(R.styleable.EsCustomNumberPicker_es_min_value, 0);
        // Without es_max_value the maximum equals the minimum, giving a one-value wheel; without
        // either attribute the range is 0 to 0.
        int max = typedArray.getInt(R.styleable.EsCustomNumberPicker_es_max_value, min);
        typedArray.recycle();
        setMinValue(min);
        setMaxValue(max);
        // Keeps the inner text field from taking focus, so values change by scrolling the wheel.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setListener(final OnEsValueChangeListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    // Position is the offset from the minimum: with a range of 5 to 10, value 8
                    // gives position 3.
                    listener.onValueChanged(newVal - getMinValue(), newVal);
                }
            }
        });
    }
}
