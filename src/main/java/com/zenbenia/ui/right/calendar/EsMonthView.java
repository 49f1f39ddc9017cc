/*
 * Draws each day cell of the calendar library's month grid: a cell outline, a fill for today,
 * small colored dots from the day's schemes and the day number, colored by month and trade-day
 * status. The constructor builds every paint once from skin-engine colors. The library then calls
 * onDrawText for each cell, and onDrawText calls onDrawScheme when the day has schemes. A selected
 * cell is outlined by onDrawSelected in the color onPreviewHook sets, instead of the grid paint.
 * Scheme color values index mPointPaints. The last scheme only marks whether the day is a trade
 * day and never gets a dot.
 */
package com.zenbenia.ui.right.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.List;

public class EsMonthView extends MonthView {
  /**
   * 自定义画笔: 本月日期画笔
   */
  private final Paint mCurrentMonthPaint = new Paint();

  /**
   * 自定义画笔: 不在本月画笔, 主要字体颜色判断不在本月的日期
   */
  private final Paint mOtherMonthPaint = new Paint();

  /**
   * 自定义画笔: 非交易日字体颜色
   */
  private final Paint mNoTradeDatePaint = new Paint();

  /**
   * 自定义画笔: 下方标记点
   */
  private final Paint[] mPointPaints = new Paint[3];

  /**
   * 自定义画笔 : 画线笔, 用于绘制日期格线和当日背景
   */
  private final Paint mCurrentDayPaint = new Paint();

  /**
   * 下方标记点半径
   */
  private final float mPointRadius;

  /**
   * 下方标记点内边距
   */
  private final int mPadding;

  public EsMonthView(Context context) {
    super(context);

    // 本月日期样式 : theme_color_text_main_color
    mCurrentMonthPaint.setAntiAlias(true);
    mCurrentMonthPaint.setTextAlign(Paint.Align.CENTER);
    mCurrentMonthPaint.setColor(EsSkinEngine.getInstance().
        getColor(R.color.es_theme_color_text_main_color));
    mCurrentMonthPaint.setFakeBoldText(true);
    mCurrentMonthPaint.setTextSize(dipToPx(context, 12));

    // 非本月份字体颜色为 : es_theme_color_bg_button_deep_gray
    mOtherMonthPaint.setAntiAlias(true);
    mOtherMonthPaint.setTextAlign(Paint.Align.CENTER);
    mOtherMonthPaint.setColor(
        EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_button_deep_gray));
    mOtherMonthPaint.setFakeBoldText(true);
    mOtherMonthPaint.setTextSize(dipToPx(context, 12));

    // 不是交易日的日期样式
    mNoTradeDatePaint.setAntiAlias(true);
    mNoTradeDatePaint.setTextAlign(Paint.Align.CENTER);
    mNoTradeDatePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_trade_calendar_month_not_trade_date));
    mNoTradeDatePaint.setFakeBoldText(true);
    mNoTradeDatePaint.setTextSize(dipToPx(context, 12));

    // 当日的线条颜色设置 : color.theme_color_trade_calendar_week_line
    mCurrentDayPaint.setAntiAlias(true);
    mCurrentDayPaint.setStyle(Paint.Style.FILL);
    mCurrentDayPaint.setColor(EsSkinEngine.getInstance()
        .getColor(R.color.es_theme_color_trade_calendar_week_line));

    // Converted from dp once; onDrawScheme puts the dots three paddings (9dp) above the cell
    // bottom.
    mPadding = dipToPx(getContext(), 3);
    mPointRadius = dipToPx(context, 2);

    // Fills all three slots of mPointPaints, so a scheme color must be 0, 1 or 2 when onDrawScheme
    // uses it as an index.
    initPointPaint(context);
    setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
  }

  private void initPointPaint(Context context) {
    Paint greenPaint = new Paint();
    greenPaint.setAntiAlias(true);
    greenPaint.setStyle(Paint.Style.FILL);
    greenPaint.setTextAlign(Paint.Align.CENTER);
    greenPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_trade_calendar_green_point));
    mPointPaints[0] = greenPaint;

    Paint upPaint = new Paint();
    upPaint.setAntiAlias(true);
    upPaint.setStyle(Paint.Style.FILL);
    upPaint.setTextAlign(Paint.Align.CENTER);
    upPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
    mPointPaints[1] = upPaint;

    Paint strikePaint = new Paint();
    strikePaint.setAntiAlias(true);
    strikePaint.setStyle(Paint.Style.FILL);
    strikePaint.setTextAlign(Paint.Align.CENTER);
    strikePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_mStrikePricePaint));
    mPointPaints[2] = strikePaint;
  }

  @Override
  protected void onPreviewHook() {
    // Recolors the library's selection paint so that the outline from onDrawSelected uses the
    // price-up color.
    mSelectedPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
  }

  @Override
  protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
      boolean hasScheme) {
    // Draws only the four edges of the selected cell, with no fill.
    canvas.drawLines(getRectPts(x , y), mSelectedPaint);
    return true;
  }

  @Override
  protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    List<Calendar.Scheme> schemes = calendar.getSchemes();
    if(schemes == null){
      return;
    }
    int size = schemes.size();
    int valuePointSize = size - 1;
    // Splits the cell width into size equal units and puts dots on the inner unit boundaries; with
    // 3 schemes and a 90px cell, unit is 30 and two dots land at x+30 and x+60.
    int unit = mItemWidth / size;
    for (int i = 0; i < valuePointSize; i++) {
      // The scheme's color value picks the paint by index; the loop skips the last scheme, which
      // isTradeDate reads.
      canvas.drawCircle(unit * (i+1) +x,
        mItemHeight + y - mPadding * 3, mPointRadius,
        mPointPaints[schemes.get(i).getShcemeColor()]);
    }
  }

  @Override
  protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y,
      boolean hasScheme, boolean isSelected) {
    int cx = x + mItemWidth / 2;
    int halfHeight = mItemHeight/2;
    // Raises the text baseline by a sixth of the cell height to leave room for the dots below; for
    // a 60px cell that is 10px.
    int top = y - mItemHeight / 6;

    // Unselected cells get the grid outline; selected cells rely on the outline from
    // onDrawSelected instead.
    if(!isSelected){
      float[] pts = getRectPts(x, y);
      canvas.drawLines(pts, mCurrentDayPaint);
    }

    // 当日样式
    if(calendar.isCurrentDay() && !isSelected){
      // Fills today's cell, inset by 1px on each side, with the same paint as the grid lines.
      canvas.drawRect(x + 1, y + 1, mItemWidth + x - 1, mItemHeight + y - 1, mCurrentDayPaint);
    }

    if (hasScheme) {
      // Draws the dots before the number so the text is painted on top of them.
      onDrawScheme(canvas, calendar, x, y);
    }

    // A non-trade day uses mNoTradeDatePaint in any month; a trade day uses the current-month or
    // other-month paint.
    canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
        isTradeDate(calendar)
            ? calendar.isCurrentMonth() ? mCurrentMonthPaint : mOtherMonthPaint
            : mNoTradeDatePaint);
  }

  /**
   * 是否是交易日
   * @param calendar 日期
   * @return true:交易日, false:非交易日
   */
  private boolean isTradeDate(Calendar calendar) {
    List<Calendar.Scheme> schemes = calendar.getSchemes();
    // 没有标注信息的日期默认为交易日
    if(schemes == null) {
      return true;
    }

    // 最后一个标记的颜色类型为 1 时为交易日
    return schemes.get(schemes.size() - 1).getShcemeColor() == 1;
  }

  private static int dipToPx(Context context, float dip) {
    // Adds 0.5 before truncating to round to the nearest pixel; at density 2.75, 3dp gives 8.25 +
    // 0.5, which truncates to 8px.
    return (int) (dip * context.getResources().getDisplayMetrics().density +
        0.5f);
  }

  /**
   * 获取绘制 方体 的点位
   *
   * @param x 方体左上角 X 坐标
   * @param y 方体左上角 Y 坐标
   * @return 方体绘制相关坐标
   */
  private float[] getRectPts(int x , int y ){
    // Holds four segments as x0, y0, x1, y1 groups for drawLines: the left, bottom, right and top
    // edges of the cell.
    return new float[]{
            x,y , x,y + mItemHeight,
            x,y + mItemHeight,x + mItemWidth,y + mItemHeight,
            x + mItemWidth,y + mItemHeight,x + mItemWidth , y,
            x,y,x + mItemWidth,y
    };
  }
}
