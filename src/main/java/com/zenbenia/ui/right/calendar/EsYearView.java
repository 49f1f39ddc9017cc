/*
 * Draws each month of the library's year view: the month name, weekday headers, and day numbers,
 * with the selected day shown as a circle behind an inverted-colour number. Paints are built in
 * the constructor from skin-engine colours, and the base class calls the draw hooks per month and
 * per cell. Schemes are not drawn in this view.
 */
package com.zenbenia.ui.right.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.YearView;

public class EsYearView extends YearView {

    private final Paint mDayPaint;
    private final Paint mSelectDayPaint;
    /**
     * Shifts month titles left of the cell centre.
     */
    private final int mTextPadding;

    public EsYearView(Context context) {
        super(context);

        mTextPadding = dipToPx(context, 3);

        mDayPaint = new Paint();

        mDayPaint.setAntiAlias(true);
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));
        mDayPaint.setFakeBoldText(true);
        mDayPaint.setTextSize(dipToPx(context, 6));

        mSelectDayPaint = new Paint();

        mSelectDayPaint.setAntiAlias(true);
        mSelectDayPaint.setTextAlign(Paint.Align.CENTER);
        mSelectDayPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_main_color));
        mSelectDayPaint.setFakeBoldText(true);
        mSelectDayPaint.setTextSize(dipToPx(context, 6));

        // The selected circle takes the main text colour, while selected numbers use the
        // background colour, inverting the pair.
        mSelectedPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));

        setBackgroundColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_main_color));
    }

    @Override
    protected void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height) {
        // month is 1-based, so it maps to array index month - 1.
        String monthStr = getContext().getResources().getStringArray(com.haibin.calendarview.R.array.month_string_array)[month-1];
        canvas.drawText(monthStr, x + mItemWidth / 2 - mTextPadding, y + mMonthTextBaseLine, mMonthTextPaint);
    }

    private float getTextWidth(Paint mPaint, String text) {
        return mPaint.measureText(text);
    }

    private static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; 1900 is false, 2000
        // true.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    @Override
    protected void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height) {
        // week indexes the library's year-view weekday array directly.
        canvas.drawText(
                getContext().getResources().getStringArray(com.haibin.calendarview.R.array.year_view_week_string_array)[week],
                x + width / 2, y + mWeekTextBaseLine, mWeekTextPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Integer division happens before the multiply: a shorter side of 40 gives 40 / 8 * 5 =
        // 25, while 20 gives 2 * 5 = 10.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, Math.min(mItemWidth, mItemHeight) / 8 * 5, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = y + mTextBaseLine;
        final int cx = x + mItemWidth / 2;

        // Selected days use the background colour so the number shows over the filled circle.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectDayPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mDayPaint);
        }
    }

    /**
     * dp转px
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
