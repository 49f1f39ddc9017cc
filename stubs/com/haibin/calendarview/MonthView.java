// Stand-in for CalendarView's com.haibin.calendarview.MonthView: lays out one month in six weeks and calls the subclass's draw hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    int mYear;
    int mMonth;

    public MonthView(Context context) {
        super(context);
    }

    void setup(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        mItems.addAll(CalendarUtil.monthGrid(year, month));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height here is always six rows, whatever the month, while the library can fit the
        // month's own number of rows.
        int height = mCalendarView == null ? (int) dp(56) * 6 : mCalendarView.mItemHeight * 6;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = getHeight() / 6;
        mTextBaseLine = baseLine(mDayPaint, mItemHeight);
        applySchemes();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar day = mItems.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean selected = isSelected(day);
            boolean hasScheme = day.hasScheme();
            boolean selectedDrawn = selected && onDrawSelected(canvas, day, x, y, hasScheme);
            if (hasScheme && (!selected || selectedDrawn)) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    @Override
    Calendar dayAt(float x, float y) {
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }
        int col = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) (y / mItemHeight);
        int index = row * 7 + col;
        return col >= 0 && col < 7 && index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    /** Draws the selected day's mark; true lets the scheme be drawn on it too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected);
}
