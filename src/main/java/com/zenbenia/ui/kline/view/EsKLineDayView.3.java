package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.kline.draw.TowerDraw;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.utils.CalendarUtil;

/**
 * 日K线图UI
 */
public class EsKLineDayView extends EsKLineIndexBaseView {

    private QuoteBetData mBetData = EsKLineData.getInstance().getBetData();

    private Context mContext;

    protected Rect mMainRect;

    protected Rect mVolumeRect;

    protected Rect mChildRect;

    private IKLineDraw mMainDraw;

    private IKLineDraw mChildDraw;

    private IKLineDraw mVolumeDraw;

    private IKLineDraw mBaseViewDraw;

    private double mVolumeMaxValue;
    private double mVolumeMinValue;
    private double mChildMaxValue;
    private double mChildMinValue;
    private float mVolumeHeightRadio;

    private Rect mBottomTimeRect;
    private float mTextLeftPadding;
    private float mStartPadding;
    private float mTopPadding;
    private float mBottomPadding;
    private float mDataWidth;

    // 十字线下方周期按钮的区域
    private float mButtonLeft;
    private float mButtonTop;
    private float mButtonRight;
    private float mButtonBottom;

    private boolean mIsShowHis;

    //画笔
    protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCostPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTimeCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mIntervalDaysPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mYellowBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 网格的行数
     */
    private int mGridRows = 4;

    /**
     * 当前选择的偏移索引
     */
    private int mSelectedIndex = 0;

    /**
     * First and last visible item indices; both loops in drawKLine include mStopIndex.
     */
    private int mStartIndex = 0;

    private int mStopIndex = 0;

    /**
     * 提示倒计时
     */
    private long mTimeCount = -1L;

    /**
     * 当前的偏移量
     */
    private float mTranslateX = 0;

    /**
     * 当前缩放倍数
     */
    protected float mScaleX = 1.0f;

    /**
     * 是否显示倒计时
     */
    private boolean mIsShowCountDown = true;

    /**
     * 是否显示主图指标
     */
    private boolean mIsShowMain = false;

    /**
     * 是否显示成交量
     */
    private boolean mIsShowVolumn = false;

    /**
     * 是否显示副图
     */
    private boolean mIsShowSub = false;

    /**
     * 是否为空状态
     */
    private boolean mIsShowEmpty = false;
    private boolean isCareMode = false;

    /**
     * 绘制网格
     */
    private void drawGird(Canvas canvas, boolean isZeroVLine, boolean isMainOnTouch) {
        //横向的grid
        float rowSpace = mMainRect.height() / (float) mGridRows;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent; // 此处使用实际文字高度
        // Offset from the top of a band textHeight tall to the baseline that centres the glyphs
        // vertically in it.
        float baseLine = (textHeight - fm.bottom - fm.top) / 2;
        // With mGridRows at 4, lines fall at 0, 1/4, 1/2 and 3/4 of the main height. The bottom
        // edge is drawn in drawVolumeChildGrid, and only when isMainOnTouch.
        for (int i = 0; i <= mGridRows - 1; i++) {
            //价格的y坐标
            if (mItemCount == 0) {
                //空状态只画最上面一根线
                drawDashLine(canvas, mGridPaint, 0, mMainRect.top, mWidth, mMainRect.top);
                // Empty data draws only the top line and stops the loop, so no price labels
                // appear.
                break;
            } else {
                float y = rowSpace * i + mMainRect.top;
                // A zero unit draws lines only, with no labels.
                if (mMainUnitY == 0) {
                    //当一个值的时候没有单位1像素
                    drawDashLine(canvas, mGridPaint, 0, y, mWidth, y);
                } else {
                    double v = getMainValue(y);
                    if (i == 0) {
                        //最上面一根线不用转换
                    } else {
                        // Lower rows are converted to a price and back, so each line lands on the
                        // pixel of the price printed beside it.
                        y = (float) getMainY(v);
                    }

                    drawDashLine(canvas, mGridPaint, 0, y, mWidth, y);

                    if (i == 0) {
                        // With the axis reversed the top row shows the minimum.
                        String verticalText = mBetData.price2String(EsKLineData.getInstance().isCoordinateReversal() ? mMainMinValue : mMainMaxValue);
                        // Labels are drawn only while max is greater than min.
                        if (verticalText != null && mMainMaxValue > mMainMinValue) {
                            canvas.drawText(verticalText, mTextLeftPadding, mMainRect.top + baseLine, mTextPaint);
                        }

                    } else {
                        String verticalText = mBetData.price2String(v);
                        if (verticalText != null && mMainMaxValue > mMainMinValue) {
                            // Labels below the top row sit one text height above their line.
                            canvas.drawText(verticalText, mTextLeftPadding, y - textHeight + baseLine, mTextPaint);
                        }
                    }
                }
            }
        }
        drawVolumeChildGrid(canvas,isZeroVLine,isMainOnTouch);
    }

    private void drawVolumeChildGrid(Canvas canvas, boolean isZeroVLine, boolean isMainOnTouch){
        float footY = getDimension(R.dimen.x5);

        if(isMainOnTouch){
            canvas.drawLine(0, 0, mWidth, 0, mGridPaint);
            canvas.drawLine(0, mMainRect.bottom, mWidth, mMainRect.bottom, mGridPaint);

            //成交量和副图的底部画一根实线
            if(mIsShowVolumn || mIsShowSub){
                if(isZeroVLine){
                    canvas.drawLine(0, mVolumeRect.bottom, mWidth, mVolumeRect.bottom, mGridPaint);
                }else{
                    canvas.drawLine(0, mChildRect.bottom + mTopPadding, mWidth, mChildRect.bottom + mTopPadding, mGridPaint);
                }
            }
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent; // 此处使用实际文字高度
        float baseLine = (textHeight - fm.bottom - fm.top) / 2;

        if(isZeroVLine && isMainOnTouch){
            //成交量
            if (mIsShowVolumn) {
                //画成交量上方的虚线
                drawDashLine(canvas, mGridPaint, 0, mVolumeRect.top, mWidth, mVolumeRect.top);

                //画最上和最下的文字
                if(mItemCount != 0 && mVolumeHeightRadio != 0 &&  mVolumeMaxValue > mVolumeMinValue){
                    // Volume reversal is looked up under the volume key, while the main and sub
                    // charts use the default lookup.
                    double localMax = EsKLineData.getInstance().isCoordinateReversal(EsKLineData.getInstance().getVolumeParamsKey()) ? mVolumeMinValue : mVolumeMaxValue;
                    double localMin = EsKLineData.getInstance().isCoordinateReversal(EsKLineData.getInstance().getVolumeParamsKey()) ? mVolumeMaxValue : mVolumeMinValue;
                    canvas.drawText(formatInt((long) localMax), mTextLeftPadding, mVolumeRect.top + baseLine, mTextPaint);
                    canvas.drawText(formatInt((long) localMin), mTextLeftPadding, mVolumeRect.bottom - footY, mTextPaint);
                    //画中间
                    float ones = (mVolumeRect.top + mVolumeRect.bottom) / 2.0f;
                    drawDashLine(canvas, mGridPaint, 0, ones, mWidth, ones);
                    // The cast applies to the sum before halving, so this is integer division: 7
                    // and 0 give 3.
                    canvas.drawText(formatInt((long) (mVolumeMaxValue + mVolumeMinValue) / 2), mTextLeftPadding, ones + baseLine, mTextPaint);
                }
            }

            //副图
            if(mIsShowSub){
                drawDashLine(canvas, mGridPaint, 0, mChildRect.top, mWidth, mChildRect.top);
                canvas.drawLine(0, mChildRect.bottom, mWidth, mChildRect.bottom, mGridPaint);
                String childParamsKey = EsKLineData.getInstance().getChildParamsKey();
                // These four indicators get fixed reference levels 80, 50, 20 and 0 instead of
                // max/min labels.
                if(childParamsKey.equals("RSI") || childParamsKey.equals("KD") || childParamsKey.equals("KDJ") || childParamsKey.equals("DMI")){
                    drawChildYAxis(canvas, 80, baseLine, footY);
                    drawChildYAxis(canvas, 50, baseLine, footY);
                    drawChildYAxis(canvas, 20, baseLine, footY);
                    drawChildYAxis(canvas, 0, baseLine, footY);
                }else{
                    if(mItemCount != 0 && mChildMaxValue > mChildMinValue){
                        double localMax = EsKLineData.getInstance().isCoordinateReversal() ? mChildMinValue : mChildMaxValue;
                        double localMin = EsKLineData.getInstance().isCoordinateReversal() ? mChildMaxValue : mChildMinValue;
                        canvas.drawText(formatDouble(localMax), mTextLeftPadding, mChildRect.top + baseLine, mTextPaint);
                        canvas.drawText(formatDouble(localMin), mTextLeftPadding, mChildRect.bottom - footY, mTextPaint);
                    }
                }
            }
        }

        HisQuoteData startEntity = (HisQuoteData) getItem(mStartIndex);
        HisQuoteData endEntity = (HisQuoteData) getItem(mStopIndex);

        // Recomputed on every draw from the first and last visible bars.
        EsKLineData.getInstance().setIsSpanDay(isSpanDay(startEntity, endEntity)); // 判断首尾两根K线是否跨天
        drawTime(canvas);

        //绘制当前剩余时间
        drawCountDown(canvas, isZeroVLine, isMainOnTouch);
    }

    private void drawCountDown(Canvas canvas, boolean isZeroVLine, boolean isMainOnTouch){

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent; // 此处使用实际文字高度
        float baseLine = (textHeight - fm.bottom - fm.top) / 2;
        // The text row sits at the volume or sub-chart bottom when the lower charts show,
        // otherwise at the main bottom.
        float y = (isZeroVLine && isMainOnTouch) ? isCareMode ? mVolumeRect.bottom : mChildRect.bottom : mMainRect.bottom;

        //绘制当前剩余时间
        if (mIsShowCountDown) {
            if (mTimeCount >= 0L) {
                KLinePeriod periods = EsKLineData.getInstance().getCurrentPeriods();
                if (periods == null){
                    return;
                }
                // The countdown is drawn only for 'M' and 'H' show types.
                if(periods.getKLineShowType() != 'M' && periods.getKLineShowType() != 'H'){
                    return;
                }
                String s = getTimeCountText(mTimeCount);
                float dataWidth = mTextPaint.measureText(s);
                canvas.drawRect((int) mWidth - dataWidth - mStartPadding * 2, mHeight, (int) mWidth, mHeight - mBottomPadding, mYellowBackgroundPaint);
                canvas.drawText(s, mWidth - dataWidth - mStartPadding, y + baseLine, mTimeCountPaint);
            } else {
                // A negative count, -1 by default, draws an empty string, so nothing is visible.
                canvas.drawText("", mWidth - mStartPadding, y + baseLine, mTimeCountPaint);
            }
        }
    }

    /**
     * Returns true unless both bars exist, the period type is 'M' or 'H', and the bars fall within
     * one day. For 5000000100 and 6000000050 the day parts differ by 1 and 50 < 100, so the result
     * is false.
     */
    private boolean isSpanDay(HisQuoteData one, HisQuoteData two) {
        boolean isSpanDay = true;
        if (one == null || two == null) return isSpanDay;

        char klineType = EsKLineData.getInstance().getCurrentPeriods().getKLineType();
        if (klineType != 'M' && klineType != 'H') return isSpanDay;

        // Both stamps must be plain digit strings; Long.parseLong throws NumberFormatException
        // otherwise.
        long timeOne = Long.parseLong(one.getDateTimeStamp());
        long timeTwo = Long.parseLong(two.getDateTimeStamp());
        // The quotient by 1000000000 is treated as the day part and the remainder as the time
        // within it. dayOneByHour is read from timeTwo, so dateHour is the last bar's day part
        // minus the first bar's.
        int dayOneByHour = (int) (timeTwo / 1000000000);
        int dayTwoByHour = (int) (timeOne / 1000000000);
        int dateHour = dayOneByHour - dayTwoByHour;

        // A negative difference also reaches the remainder comparison below, not only a difference
        // of exactly 1.
        if (dateHour > 1) {
            return isSpanDay;
        } else if (dateHour == 0) {
            isSpanDay = false;
        } else {
            // 相差一天时比较剩余的时间部分
            isSpanDay = (timeTwo % 1000000000) > (timeOne % 1000000000);
        }

        return isSpanDay;
    }

    /**
     * hour ends up holding the minutes within the hour and minute the whole hours. 3725 gives
     * second 5, hour 2, minute 1, so hours, minutes and seconds are all shown; 125 gives 2 minutes
     * 5 seconds; anything under 60 prints the total seconds alone.
     */
    private String getTimeCountText(long totalSeconds) {
        long second = totalSeconds % 60;
        long minute = totalSeconds / 60;
        if (minute == 0) return totalSeconds + getString(R.string.es_pickerview_seconds);
        long hour = minute % 60;
        minute /= 60;
        if (minute == 0)
            return hour + getString(R.string.es_pickerview_minutes) + second + getString(R.string.es_pickerview_seconds);

        return minute + getString(R.string.es_period_keyboard_hour) + hour + getString(R.string.es_pickerview_minutes) + second + getString(R.string.es_pickerview_seconds);
    }

    private void drawChildYAxis(Canvas canvas, int num, float baseLine, float footY){
        // Only levels strictly inside the range are drawn; this also keeps the divisor max - min
        // positive.
        if(mChildMaxValue > num && mChildMinValue < num) {
            double y;
            if (EsKLineData.getInstance().isCoordinateReversal()) {
                // Linear map onto the sub rect. With top 100, bottom 300, range 0 to 100 and level
                // 80, y is 140 normally and 260 when reversed.
                y = mChildRect.bottom - (((mChildRect.bottom - mChildRect.top) * (mChildMaxValue - num)) / (mChildMaxValue - mChildMinValue));
            } else {
                y = mChildRect.bottom - (((mChildRect.bottom - mChildRect.top) * (num - mChildMinValue)) / (mChildMaxValue - mChildMinValue));
            }
            drawDashLine(canvas, mGridPaint, 0, (float) y, mWidth, (float) y);
            float result = (float) y + baseLine;
            // A label whose baseline would pass the rect bottom is moved to footY above the line.
            if(result > mChildRect.bottom){
                canvas.drawText(String.valueOf(num), mTextLeftPadding, (float) y - footY, mTextPaint);
            }else{
                canvas.drawText(String.valueOf(num), mTextLeftPadding, result, mTextPaint);
            }
        }
    }

    /**
     * K线图
     */
    private void drawKLine(Canvas canvas, boolean isZeroVLine) {
        if (mItemCount == 0) return;
        // Translating before scaling maps a logical x to (x + mTranslateX) * mScaleX, the same
        // formula drawCrossLine uses for its vertical line.
        canvas.save();
        //将当前的原点移动到指定位置
        canvas.translate(mTranslateX * mScaleX, 0);
        canvas.scale(mScaleX, 1);

        // Volume and sub-chart need a drawer, a non-flat range and isZeroVLine; a range with max
        // equal to min is skipped entirely.
        boolean isShowVolumn = mIsShowVolumn && mVolumeDraw != null && mVolumeHeightRadio != 0 && mVolumeMaxValue != mVolumeMinValue && isZeroVLine;
        boolean isShowSub = mIsShowSub && mChildDraw != null && mChildMaxValue != mChildMinValue && isZeroVLine;

        //循环K线
        for (int i = mStartIndex; i <= mStopIndex; i++) {
            float currentLogicX = getX(i);
            float startX = currentLogicX - getX(1);
            // With mMainUnitY of zero neither loop draws anything.
            if (mMainUnitY != 0) {
                if (mBaseViewDraw != null) {
                    // TowerDraw is given the first visible index before each bar is drawn.
                    if (mBaseViewDraw instanceof TowerDraw) {
                        ((TowerDraw) mBaseViewDraw).setStartIndex(mStartIndex);
                    }
                    mBaseViewDraw.drawTranslated(startX, currentLogicX, canvas, this, i);
                    drawHighLowPoint(canvas, i, currentLogicX, getAdapterHisQuoteData(i));
                    drawLastDayLine(canvas, currentLogicX, startX, i);
                }
                if (mIsShowMain && !mIsShowEmpty && mMainDraw != null  && !EsKLineData.getInstance().isInTcMode())
                    mMainDraw.drawTranslated(startX, currentLogicX, canvas, this, i);
            }
        }

        //画分析线条
        drawAnalysisLines(canvas);

        // mWidth / mScaleX is one view width in logical units, so the fill reaches past both
        // visible ends at any zoom.
        float halfWidth = mWidth / mScaleX;
        //当前的坐标为x,y (注意，这里是逻辑坐标)
        float left = getX(mStartIndex) - halfWidth;
        float right = getX(mStopIndex) + halfWidth;
        float bottom = (float) getMainY(mMainMinValue);
        float top;

        if (EsKLineData.getInstance().isCoordinateReversal()) {
            // With the axis reversed the lowest price sits at the top, so the fill starts range *
            // unit below the main rect's top instead of at getMainY(min).
            top = (float) ((float) (mMainMaxValue - mMainMinValue) * mMainUnitY + mMainRect.top);
        } else {
            top = bottom;
        }
        // This fill comes after the bar loop and before the volume and sub-chart loop. It hides
        // whatever the main layer drew below the price range, and the lower charts are then drawn
        // over it. Swapping the two loops would cover the lower charts.
        canvas.drawRect(left, top, right, mHeight, mBackgroundPaint);

        //循环成交量和指标图
        for (int i = mStartIndex; i <= mStopIndex; i++) {
            float currentLogicX = getX(i);
            float startX = currentLogicX - getX(1);
            if (mMainUnitY != 0) {
                if (isShowVolumn) {
                    mVolumeDraw.drawTranslated(startX, currentLogicX, canvas, this, i);
                }
                if (isShowSub){
                    mChildDraw.drawTranslated(startX, currentLogicX, canvas, this, i);
                }
            }
        }

        // 绘制最新价的虚线
        drawLastPriceLine(canvas);

        //画完逻辑坐标系后还原，再画不在逻辑坐标系的内容
        canvas.restore();

        //画网格等不在逻辑坐标系的
        if(mIsShowVolumn){
            // With volume shown, the grid pass also draws the time axis and countdown; otherwise
            // they are drawn directly here.
            drawVolumeChildGrid(canvas, true, isZeroVLine);
        }else{
            drawTime(canvas);
            drawCountDown(canvas, true, isZeroVLine);
        }
        //以下是移动线
        // 绘制最新价的移动线
        drawMovingLastPriceLine(canvas);
        // 画线价格
        drawDrawPriceLine(canvas);
        //预警线
        drawWarnLine(canvas);
        //止盈止损线
        drawStopLine(canvas);
        //持仓价格
        drawPositionPriceLine(canvas);
        //挂单线
        drawPutLine(canvas);

        canvas.save();
        if (!EsKLineData.getInstance().isDrawLineModel() && !EsKLineData.getInstance().isInAreaCountModel() && !EsKLineData.getInstance().isAnalysisLine() ) {
            if (!mIsShowHis && mDrawCross) {
                if (mBaseViewDraw != null && mSelectedIndex >= 0) {
                    Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                    float y = getTextBaseLine(0, mTopPadding, fm);
                    //画顶部数值文字
                    mBaseViewDraw.drawTopValue(canvas, this, mSelectedIndex, mTextLeftPadding, mMainRect.top + y - mTopPadding);
                }
            }
        }else{
            canvas.restore();
        }
    }

    private void drawCrossLine(Canvas canvas) {
        if (EsKLineData.getInstance().isAnalysisLine()){
            return;
        }

        if (!mDrawCross) return;

        HisQuoteData currentData = (HisQuoteData) getItem(mSelectedIndex);
        if (currentData == null) return;
        boolean showVolumn = EsKLineData.getInstance().isShowDaySub();

        // Same logical-to-screen mapping as the translate and scale in drawKLine.
        float x = (getX(mSelectedIndex) + mTranslateX) * mScaleX;

        float topY = (float) getMainY(currentData.getHighPrice());
        float bottomY = (float) getMainY(currentData.getLowPrice());

        float lineWidth = getDimension(R.dimen.x3);

        setSelectedLineWidth(lineWidth);
        if (mMainUnitY == 0) {
            canvas.drawLine(x, mMainRect.top, x, mMainRect.bottom, mSelectedLinePaint);
        } else {
            // The vertical line stops 3 px short of the bar's high and low, leaving the candle
            // itself uncovered.
            canvas.drawLine(x, mMainRect.top, x, topY - 3, mSelectedLinePaint);
            canvas.drawLine(x, bottomY + 3, x, mMainRect.bottom, mSelectedLinePaint);
        }

        if (showVolumn) {
            canvas.drawLine(x, mVolumeRect.top, x, mVolumeRect.bottom, mSelectedLinePaint);
            canvas.drawLine(x, mChildRect.top, x, mChildRect.bottom, mSelectedLinePaint);
        }
        setSelectedLineWidth(lineWidth);
        canvas.drawLine(0, mLongPressY, mWidth, mLongPressY, mSelectedLinePaint);
        //绘制文字背景
        Paint paint = new Paint(mTextPaint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent; // 此处使用实际文字高度
        float baseLine = (textHeight - fm.bottom - fm.top) / 2;

        float y = showVolumn ? isCareMode ? mVolumeRect.bottom :  mChildRect.bottom : mMainRect.bottom;
        y += baseLine;

        String dateTimeStamp = EsDataApi.formatTime(currentData.getDateTimeStamp(), 22);
        String text;
        if (EsKLineData.getInstance().isBottomShowTime() && currentData.getPreKlineEntity() != null) {
            text = dateTimeStamp + " " + EsDataApi.formatTime(currentData.getPreKlineEntity().getDateTimeStamp(), 10) + "~" + EsDataApi.formatTime(currentData.getDateTimeStamp(), 10);
        } else {
            text = dateTimeStamp;
        }
        text += " " + CalendarUtil.getDayOfWeekString(mContext, currentData.getTradeDate());

        mDataWidth = getTextWidth(paint, text) + mTextLeftPadding * 2;
        y = y - baseLine;

        mBottomTimeRect = new Rect((int) (x - mDataWidth / 2), (int) (y + mBottomPadding), (int) (mDataWidth / 2 + x), (int) y);
        canvas.drawRect(mBottomTimeRect, mBackgroundPaint);
        // Stroke style and width are set on a copy, leaving mSelectedLinePaint unchanged.
        Paint linePaint = new Paint(mSelectedLinePaint);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getDimension(R.dimen.x1));
        canvas.drawRect(mBottomTimeRect, linePaint);

        canvas.drawText(text, x - mDataWidth / 2 + mTextLeftPadding, y + baseLine, paint);

        //绘制十字叉的周期选择按钮
        if (isDayLine() && !mIsShowHis && !mIsLand) {
            float rectWidth = getDimension(R.dimen.x200);

            float topPadding = mTopPadding;

            float rectLeft = x - rectWidth / 2;
            float rectRight = x + rectWidth / 2;
            // Keeps the button inside the view. At x = 50 with a width of 200 it spans 0 to 200
            // instead of -50 to 150.
            if (x - rectWidth / 2 < 0) {
                rectLeft = 0;
                rectRight = rectWidth;
            } else if (x + rectWidth / 2 > mWidth) {
                rectRight = mWidth;
                rectLeft = rectRight - rectWidth;
            }

            // The button bounds are kept in fields after drawing.
            mButtonLeft = rectLeft;
            mButtonRight = rectRight;
            // With lower charts shown the button sits just below the main rect; otherwise it ends
            // at the time box's bottom.
            if (showVolumn) {
                mButtonTop = mMainRect.bottom;
                mButtonBottom = mMainRect.bottom + topPadding;
            } else {
                mButtonBottom = mBottomTimeRect.bottom;
                mButtonTop = mBottomTimeRect.bottom - topPadding;
            }
            canvas.drawRect(rectLeft, mButtonTop, rectRight, mButtonBottom, mIntervalDaysPaint);

            // mCostPriceTextPaint keeps this size and fill style after the call.
            mCostPriceTextPaint.setTextSize(getDimension(R.dimen.x34));
            mCostPriceTextPaint.setStyle(Paint.Style.FILL);
            String dayText = getString(R.string.es_kline_day_view_tick);
            float textY = mButtonTop + getTextBaseLine(0, topPadding, mCostPriceTextPaint.getFontMetrics());
            canvas.drawText(dayText, (rectLeft + rectRight - getTextWidth(mCostPriceTextPaint, dayText)) / 2, textY, mCostPriceTextPaint);
        }

    }
}
