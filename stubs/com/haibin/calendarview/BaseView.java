// Part of the CalendarView stand-in: what the month, week and year views share (paints, cell size, the owning CalendarView).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseView extends View {
    /** Paint for the selected day's mark. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The day number paint the base places mTextBaseLine with. */
    final Paint mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of a day number, from the top of its cell. */
    protected float mTextBaseLine;

    CalendarView mCalendarView;
    final List<Calendar> mItems = new ArrayList<>();
    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.argb(0x50, 0x04, 0x6c, 0xea));
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setColor(Color.BLACK);
        mDayPaint.setTextSize(dp(14));
    }

    final float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    static float baseLine(Paint paint, int height) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return height / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    /** Called before each drawing pass: the place to adjust paints. */
    protected void onPreviewHook() {
    }

    /** Puts the schemes of setSchemeDate on the shown days. */
    final void applySchemes() {
        Map<String, Calendar> schemes = mCalendarView == null ? null : mCalendarView.mSchemeDates;
        for (Calendar c : mItems) {
            if (c == null) {
                continue;
            }
            Calendar marked = schemes == null ? null : schemes.get(c.toString());
            c.setSchemes(marked == null ? null : marked.getSchemes());
        }
    }

    final boolean isSelected(Calendar c) {
        return mCalendarView != null && c.sameDay(mCalendarView.mSelected);
    }

    /** The shown day under a tap, or null. */
    abstract Calendar dayAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    Calendar day = dayAt(event.getX(), event.getY());
                    if (day != null && mCalendarView != null) {
                        onDayClick(day);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    void onDayClick(Calendar day) {
        mCalendarView.selectDay(CalendarUtil.day(day.getYear(), day.getMonth(), day.getDay()), true);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
