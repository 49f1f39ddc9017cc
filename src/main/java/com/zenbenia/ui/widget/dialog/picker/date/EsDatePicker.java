/*
 * Keeps one Calendar as the selected date, and three NumberPicker wheels mirror it. Every change,
 * whether from setDate, setMinDate, setMaxDate or a wheel, first writes the date into the Calendar
 * and clamps it to the bounds. updatePickers then rebuilds each wheel's range from the result, so
 * the wheels never offer a day outside the month or the bounds. After a wheel change, the listener
 * gets the clamped date.
 */
package com.zenbenia.ui.widget.dialog.picker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month (1 to 12) and day wheels. The date is kept inside the optional minimum and maximum
 * dates and the wheels only offer dates in that range.
 */
public class EsDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Year range used when no minimum or maximum date is set.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    /**
     * Source of truth for the selected date; the wheels are rebuilt from it.
     */
    private final Calendar mDate = Calendar.getInstance();
    private Calendar mMinDate;
    private Calendar mMaxDate;
    private OnDateSelectedListener mListener;

    public EsDatePicker(Context context) {
        this(context, null);
    }

    public EsDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = addPicker(context);
        mMonthPicker = addPicker(context);
        mDayPicker = addPicker(context);
        // Fills the wheels from today's date, since the Calendar starts at the current time.
        updatePickers();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public int getYear() {
        return mDate.get(Calendar.YEAR);
    }

    public int getMonth() {
        return mDate.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return mDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Month is 1 to 12. A day past the month's end is moved to its last day; a date outside the
     * range is moved to the nearest bound.
     */
    public void setDate(int year, int month, int day, boolean smoothScroll) {
        setDateValue(year, month, day);
        updatePickers();
    }

    public void setMinDate(long timeInMillis) {
        mMinDate = Calendar.getInstance();
        mMinDate.setTimeInMillis(timeInMillis);
        // A new bound may exclude the current date, so the date is clamped before the wheels are
        // rebuilt.
        clamp();
        updatePickers();
    }

    public void setMaxDate(long timeInMillis) {
        mMaxDate = Calendar.getInstance();
        mMaxDate.setTimeInMillis(timeInMillis);
        clamp();
        updatePickers();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // All three wheels are read, not just the one that changed: moving the month from January
        // 31 to February gives day 31, which setDateValue cuts to 28 or 29.
        setDateValue(mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
        updatePickers();
        if (mListener != null) {
            mListener.onDateSelected(getYear(), getMonth(), getDay());
        }
    }

    private void setDateValue(int year, int month, int day) {
        // Clearing also resets the time of day, so the date holds no hours or minutes.
        mDate.clear();
        mDate.set(year, month - 1, 1);
        // The day is capped at the month's length and raised to at least 1: February 2023 with day
        // 31 gives 28.
        mDate.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH))));
        clamp();
    }

    private void clamp() {
        if (mMinDate != null && before(mDate, mMinDate)) {
            mDate.set(mMinDate.get(Calendar.YEAR), mMinDate.get(Calendar.MONTH), mMinDate.get(Calendar.DAY_OF_MONTH));
        }
        // Checked after the minimum, so if the bounds cross, the maximum wins.
        if (mMaxDate != null && before(mMaxDate, mDate)) {
            mDate.set(mMaxDate.get(Calendar.YEAR), mMaxDate.get(Calendar.MONTH), mMaxDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    // Compares calendar days only.
    private static boolean before(Calendar a, Calendar b) {
        // Months run 0 to 11 and days up to 31, so year*10000 + month*100 + day orders days
        // correctly: 5 March 2024 gives 20240205.
        int da = a.get(Calendar.YEAR) * 10000 + a.get(Calendar.MONTH) * 100 + a.get(Calendar.DAY_OF_MONTH);
        int db = b.get(Calendar.YEAR) * 10000 + b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH);
        return da < db;
    }

    private void updatePickers() {
        int year = getYear();
        int month = getMonth();
        int minYear = mMinDate != null ? mMinDate.get(Calendar.YEAR) : MIN_YEAR;
        int maxYear = mMaxDate != null ? mMaxDate.get(Calendar.YEAR) : MAX_YEAR;
        setRange(mYearPicker, minYear, maxYear, year);

        // Month and day limits tighten only in a bound's own year and month; elsewhere months run
        // 1 to 12 and days run to the month's end.
        boolean atMinYear = mMinDate != null && year == minYear;
        boolean atMaxYear = mMaxDate != null && year == maxYear;
        int minMonth = atMinYear ? mMinDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = atMaxYear ? mMaxDate.get(Calendar.MONTH) + 1 : 12;
        setRange(mMonthPicker, minMonth, maxMonth, month);

        // With a minimum of 15 March 2023 and the date in March 2023, the day wheel starts at 15.
        int minDay = atMinYear && month == minMonth ? mMinDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = atMaxYear && month == maxMonth ? mMaxDate.get(Calendar.DAY_OF_MONTH)
                : mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(mDayPicker, minDay, maxDay, getDay());
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Min and max are set before the value, so the value lands inside the new range.
        picker.setValue(value);
    }
}
