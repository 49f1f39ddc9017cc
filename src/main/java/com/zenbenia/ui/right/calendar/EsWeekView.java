/*
 * Draws one week row of a trading calendar on top of the library's WeekView: each day cell gets an
 * outline, a filled box when it is today, coloured dots for its schemes, and its day number. All
 * paints and sizes are built once in the constructor from skin-engine colours, and the base
 * class's draw callbacks reuse them. A day's scheme list has two roles: every entry but the last
 * becomes a dot, and the last entry's colour code decides whether the number is drawn as a trade
 * or non-trade date. A selected cell is outlined with the base class's selected paint, whose
 * colour onPreviewHook sets.
 */
package com.zenbenia.ui.right.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import java.util.List;

public class EsWeekView extends WeekView {

    private final Paint mCurrentMonthPaint;
    private final Paint mOtherMonthPaint;
    private final Paint mNoTradeDatePaint;
    /**
     * Indexed by a scheme's colour code: 0 green, 1 the price-up colour, 2 the strike-price
     * colour, so codes must stay in 0..2.
     */
    private final Paint[] mPointPaints;
    private final Paint mCurrentDayPaint;
    private final int mPadding;
    private final float mPointRadius;

    public EsWeekView(Context context) {
        super(context);

        mCurrentMonthPaint = new Paint();

        mCurrentMonthPaint.setAntiAlias(true);
        mCurrentMonthPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentMonthPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));
        mCurrentMonthPaint.setFakeBoldText(true);
        mCurrentMonthPaint.setTextSize(dipToPx(context, 12));

        mOtherMonthPaint = new Paint();

        mOtherMonthPaint.setAntiAlias(true);
        mOtherMonthPaint.setTextAlign(Paint.Align.CENTER);
        mOtherMonthPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_button_deep_gray));
        mOtherMonthPaint.setFakeBoldText(true);
        mOtherMonthPaint.setTextSize(dipToPx(context, 12));

        mNoTradeDatePaint = new Paint();

        mNoTradeDatePaint.setAntiAlias(true);
        mNoTradeDatePaint.setTextAlign(Paint.Align.CENTER);
        mNoTradeDatePaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_trade_calendar_month_not_trade_date));
        mNoTradeDatePaint.setFakeBoldText(true);
        mNoTradeDatePaint.setTextSize(dipToPx(context, 12));

        mPointPaints = new Paint[3];

        mCurrentDayPaint = new Paint();

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_trade_calendar_week_line));

        // Dot centres sit three paddings (about 9dp) above the cell bottom.
        mPadding = dipToPx(getContext(), 3);

        mPointRadius = dipToPx(context, 2);

        initPointPaint(context);

        setBackgroundColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_main_color));
    }

    private void initPointPaint(Context context) {
        Paint greenPaint = new Paint();

        greenPaint.setAntiAlias(true);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setTextAlign(Paint.Align.CENTER);
        greenPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_trade_calendar_green_point));

        mPointPaints[0] = greenPaint;

        Paint redPaint = new Paint();

        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setTextAlign(Paint.Align.CENTER);
        redPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_priceUpColor));

        mPointPaints[1] = redPaint;

        Paint yellowPaint = new Paint();

        yellowPaint.setAntiAlias(true);
        yellowPaint.setStyle(Paint.Style.FILL);
        yellowPaint.setTextAlign(Paint.Align.CENTER);
        yellowPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_mStrikePricePaint));

        mPointPaints[2] = yellowPaint;
    }

    /**
     * 选中日期时绘制矩形边框
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        // Outlines the cell's four edges instead of filling it, leaving the day number readable.
        canvas.drawLines(getRectPts(x, 0), mSelectedPaint);

        return true;
    }

    @Override
    protected void onPreviewHook() {
        // Recolours the selected outline from the skin engine whenever the base class calls this
        // hook.
        mSelectedPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes == null) {
            return;
        }
        
        // The last scheme is not drawn; it only marks trade status in isTradeDate.
        int length = schemes.size();
        int split = length - 1;
        // Splits the cell into length equal parts and puts dots on the inner dividers: width 90
        // with 3 schemes gives deltaX 30 and dots at x+30 and x+60 for schemes 0 and 1.
        int deltaX = mItemWidth / length;
        
        for (int i = 0; i < split; i++) {
            canvas.drawCircle(x + deltaX * (i + 1), mItemHeight - mPadding * 3, mPointRadius,
                    mPointPaints[schemes.get(i).getShcemeColor()]);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                              boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        // Negative offset lifts the number a sixth of the cell height so it clears the dots.
        final int top = -mItemHeight / 6;

        // Unselected cells get a thin outline; selected ones are outlined in onDrawSelected.
        if (!isSelected) {
            canvas.drawLines(getRectPts(x, 0), mCurrentDayPaint);
        }

        if (calendar.isCurrentDay() && !isSelected) {
            // Inset by 1px on each side so the fill stays inside the outline.
            canvas.drawRect(x + 1, 1, x + mItemWidth - 1, mItemHeight - 1, mCurrentDayPaint);
        }

        if (hasScheme) {
            onDrawScheme(canvas, calendar, x);
        }

        // Non-trade dates take one colour whatever their month; trade dates are coloured by
        // current month versus adjacent month.
        final Paint textPaint = isTradeDate(calendar)
                ? (calendar.isCurrentMonth() ? mCurrentMonthPaint : mOtherMonthPaint)
                : mNoTradeDatePaint;

        canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, textPaint);
    }

    /**
     * A day with no schemes counts as a trade date; otherwise only a last scheme with colour code
     * 1 does.
     */
    private boolean isTradeDate(Calendar calendar) {
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        if (schemes == null) {
            return true;
        }
        return schemes.get(schemes.size() - 1).getShcemeColor() == 1;
    }

    /**
     * dp转px
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 2.75 gives 8.25 +
        // 0.5 = 8.75, so 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 矩形的点集
     */
    private float[] getRectPts(int x, int y) {
        // Four segments as start/end point pairs for Canvas.drawLines: left, bottom, right, then
        // top edge.
        return new float[]{
                x, y, x, y + mItemHeight,
                x, y + mItemHeight, x + mItemWidth, y + mItemHeight,
                x + mItemWidth, y + mItemHeight, x + mItemWidth, y,
                x, y, x + mItemWidth, y
        };
    }
}
