// Stand-in for CalendarView's com.haibin.calendarview.YearView: one small month of the year overview; calls the subclass's draw hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** From the top: the month's name, the week day names, six weeks of days. A tap opens that month. */
public abstract class YearView extends BaseView {
    protected Paint mMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mWeekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Baselines from the top of the month name row and of the week day row. */
    protected float mMonthTextBaseLine;
    protected float mWeekTextBaseLine;

    int mYear;
    int mMonth;
    private final int mMonthHeight;
    private final int mWeekHeight;

    public YearView(Context context) {
        super(context);
        mMonthHeight = (int) dp(20);
        mWeekHeight = (int) dp(12);
        mMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mMonthTextPaint.setColor(Color.BLACK);
        mMonthTextPaint.setTextSize(dp(12));
        mWeekTextPaint.setTextAlign(Paint.Align.CENTER);
        mWeekTextPaint.setColor(Color.GRAY);
        mWeekTextPaint.setTextSize(dp(7));
        mDayPaint.setTextSize(dp(7));
    }

    void setup(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        for (Calendar day : CalendarUtil.monthGrid(year, month)) {
            mItems.add(day.isCurrentMonth() ? day : null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mItemWidth = width / 7;
        mItemHeight = Math.max(1, (getHeight() - mMonthHeight - mWeekHeight) / 6);
        mTextBaseLine = baseLine(mDayPaint, mItemHeight);
        mMonthTextBaseLine = baseLine(mMonthTextPaint, mMonthHeight);
        mWeekTextBaseLine = baseLine(mWeekTextPaint, mWeekHeight);
        applySchemes();
        onPreviewHook();
        onDrawMonth(canvas, mYear, mMonth, getPaddingLeft(), 0, width, mMonthHeight);
        for (int week = 0; week < 7; week++) {
            onDrawWeek(canvas, week, getPaddingLeft() + week * mItemWidth, mMonthHeight, mItemWidth, mWeekHeight);
        }
        int top = mMonthHeight + mWeekHeight;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar day = mItems.get(i);
            if (day == null) {
                continue;
            }
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = top + (i / 7) * mItemHeight;
            boolean selected = isSelected(day);
            boolean hasScheme = day.hasScheme();
            boolean selectedDrawn = selected && onDrawSelected(canvas, day, x, y, hasScheme);
            if (hasScheme && (!selected || selectedDrawn)) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    /** Any tap opens this month. */
    @Override
    Calendar dayAt(float x, float y) {
        return CalendarUtil.day(mYear, mMonth, 1);
    }

    @Override
    void onDayClick(Calendar day) {
        mCalendarView.closeYearSelectLayout();
        mCalendarView.selectDay(day, true);
    }

    /** month is 1 to 12. */
    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height);

    /** week is 0 (Sunday) to 6. */
    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected);
}
