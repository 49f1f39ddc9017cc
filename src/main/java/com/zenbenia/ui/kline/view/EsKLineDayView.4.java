package com.zenbenia.ui.kline.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.line.EsILine;
import com.zenbenia.ui.kline.line.LineFactory;
import com.zenbenia.ui.kline.utils.EsKlineUtil;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import java.util.ArrayList;
import java.util.List;

/**
 * 日K线
 */
public class EsKLineDayView extends EsKLineIndexBaseView {

    protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLowPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLastTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mIntervalDaysPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mIntervalCurrentDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTipsBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTipsTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAreaCountBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAreaCountRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAreaCountTimeRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    protected Rect mVolumeRect;
    protected Rect mMainRect;
    protected Rect mChildRect;

    protected float mScaleX = 1;

    private boolean mIsShowLimitLine;
    private boolean mIsShowHighAndLow;
    private boolean mDrawMovingLastPrice = false;

    private long mLastDate;
    private double mUpLimitPrice;
    private double mDownLimitPrice;

    private int mStartIndex = 0;
    private int mStopIndex = 0;
    private final List<Integer> mHighPositionList = new ArrayList<>();
    private final List<Integer> mLowPositionList = new ArrayList<>();
    private final List<Long> mTradeDateList = new ArrayList<>();

    private float mTranslateX = 0;
    private float mTextLeftPadding;
    private float mStartPadding;

    private float mRightIndexLineWidth;
    private float mDataLen;
    private float mPointWidth;
    private float mTriangleBottomWidth;
    private float mBottomPadding;
    private float mTipsWidth;
    private int mHighPosition = 0;
    private int mLowPosition = 0;

    private QuoteBetData mBetData = EsKLineData.getInstance().getBetData();
    private int mAnalysisMoveDot = -1;
    private boolean mIsAnalysisMoveAll = false;
    // main视图竖直方向的缩放比例
    private float mMainPaddingRadio = 0.066666667f;
    private List<EsILine> mStoreAnalysisLines = new ArrayList<>();
    private int mAreaLeftX = -1;
    private int mAreaRightX = -1;
    private int mAreaSelectLine = 1;
    private int mAreaCountNum = 0;

    private EsILine mSelectAnalysisLine;

    /**
     * Grid labels go from the right edge leftwards at quarter-width steps; the last coordinate in
     * the list gets the rightmost slot. With width 1000 and an 80px label, the first label starts
     * at 1000 - 250 - 40 = 710.
     */
    private void drawTime(Canvas canvas) {
        final List<Integer> xCoordinateList = getDayKlineCoordinateData();
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textBaseY = mHeight - mBottomPadding
                + (textHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        // 左起始时间
        if (isFullScreen()) {
            String leftText = getShowDateTime(mStartIndex);
            canvas.drawText(leftText, 0, textBaseY, mTextPaint);
        }
        // 右结束时间
        String rightText = getShowDateTime(mStopIndex);
        canvas.drawText(rightText, mWidth - getTextWidth(mTextPaint, rightText),
                textBaseY, mTextPaint);
        float x;
        int index = 1;
        // Iterates backwards so index 1, the slot nearest the right edge, pairs with the last x
        // coordinate.
        for (int i = xCoordinateList.size() - 1; i >= 0; --i) {
            Integer integer = xCoordinateList.get(i);
            x = translateXToX(getX(integer));
            drawDashLine(canvas, mGridPaint, x,
                    mMainRect.top, x, mMainRect.bottom);
            drawDashLine(canvas, mGridPaint, x,
                    mVolumeRect.top, x, mVolumeRect.bottom);
            drawDashLine(canvas, mGridPaint, x,
                    mChildRect.top, x, mChildRect.bottom);
            String s = getShowDateTime(integer);
            float left = mWidth - mWidth / 4f * index -
                    getTextWidth(mTextPaint, s) / 2;
            canvas.drawText(s, left, textBaseY, mTextPaint);
            index++;
        }
    }

    /**
     * Draws a short marker between two neighbouring bars where the data crosses into the latest
     * trade date mLastDate.
     */
    private void drawLastDayLine(Canvas canvas, float currentX,
                                 float nextX, int index) {
        // The bar at index - 1 is read below, so index 0 has no neighbour and is skipped.
        if (index < 1) {
            return;
        }
        final HisQuoteData currentHisQuoteData = getAdapterHisQuoteData(index);
        final HisQuoteData nextHisQuoteData = getAdapterHisQuoteData(index - 1);
        // 前一条数据早于最新交易日、当前数据为最新交易日时，画一条分隔线
        if (currentHisQuoteData != null && nextHisQuoteData != null) {
            long shownTradeDate = nextHisQuoteData.getTradeDate();
            long currentTradeDate = currentHisQuoteData.getTradeDate();

            if (shownTradeDate < mLastDate && currentTradeDate == mLastDate) {
                // The marker sits halfway between the two bars.
                float gapX = (currentX + nextX) / 2;
                // The stroke width is divided by mScaleX so the width set by R.dimen.x5 is offset
                // against the mScaleX horizontal factor.
                mIntervalCurrentDayPaint.setStrokeWidth(getDimension(R.dimen.x5) / mScaleX);
                canvas.drawLine(gapX, mMainRect.bottom, gapX, mMainRect.bottom - getDimension(R.dimen.x38), mIntervalCurrentDayPaint);
            }
        }
    }

    /**
     * With mIsShowHighAndLow every listed high and low position is labelled; otherwise only the
     * single mHighPosition and mLowPosition are.
     */
    private void drawHighLowPoint(Canvas canvas, int index, float x, HisQuoteData item) {
        if (mIsShowHighAndLow) {
            if (mHighPositionList.contains(index)) {
                drawHighLowPosition(canvas, item.getHighPrice(), x, mHighPointPaint);
            }
            if (mLowPositionList.contains(index)) {
                drawHighLowPosition(canvas, item.getLowPrice(), x, mLowPointPaint);
            }
        } else {
            if (mHighPosition == index) {
                drawHighLowPosition(canvas, item.getHighPrice(), x, mHighPointPaint);
            }
            if (mLowPosition == index) {
                drawHighLowPosition(canvas, item.getLowPrice(), x, mLowPointPaint);
            }
        }
    }

    // 画限低价涨停价
    private void drawLimitLine(Canvas canvas) {
        if (mIsShowLimitLine) {
            float upLimitY = (float) getMainY(mUpLimitPrice);
            float downLimitY = (float) getMainY(mDownLimitPrice);
            // Each limit line is drawn only when strictly inside the main area, and only across
            // the right index column of width mRightIndexLineWidth.
            if (mMainRect.bottom > downLimitY && mMainRect.top < downLimitY) {
                canvas.drawLine(mWidth - mRightIndexLineWidth,
                        downLimitY,
                        mWidth, downLimitY, mLimitLinePaint);
            }
            if (mMainRect.bottom > upLimitY && mMainRect.top < upLimitY) {
                canvas.drawLine(mWidth - mRightIndexLineWidth, upLimitY, mWidth,
                        upLimitY, mLimitLinePaint);

            }
        }
    }

    private void drawAreaCount(Canvas canvas) {
        if (!EsKLineData.getInstance().isInAreaCountModel()) {
            return;
        }
        float leftX = translateXToX(getX(mAreaLeftX));
        float rightX = translateXToX(getX(mAreaRightX));
        // When mAreaSelectLine is -1 the left boundary is drawn solid red and the right one
        // dashed; any other value swaps them.
        if (mAreaSelectLine == -1) {
            drawDashLine(canvas, mAreaCountBlackPaint, rightX, mMainRect.top,
                    rightX, mHeight - mBottomPadding);
            canvas.drawLine(leftX, mMainRect.top, leftX,
                    mHeight - mBottomPadding, mAreaCountRedPaint);
        } else {
            drawDashLine(canvas, mAreaCountBlackPaint, leftX, mMainRect.top,
                    leftX, mHeight - mBottomPadding);
            canvas.drawLine(rightX, mMainRect.top, rightX,
                    mHeight - mBottomPadding, mAreaCountRedPaint);
        }
        // 画底部的时间
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textBaseY = (textHeight
                - fontMetrics.bottom - fontMetrics.top) / 2;

        String leftString, rightString;
        HisQuoteData leftItem = (HisQuoteData) getItem(mAreaLeftX);
        HisQuoteData rightItem = (HisQuoteData) getItem(mAreaRightX);
        if (leftItem == null || rightItem == null) {
            return;
        }
        if (EsKLineData.getInstance().isMinDayLine()) {
            leftString = EsDataApi.formatTime(leftItem.getDateTimeStamp(), 25);
            rightString = EsDataApi.formatTime(rightItem.getDateTimeStamp(), 25);
        } else {
            leftString = EsDataApi.formatTime(leftItem.getDateTimeStamp(), 22);
            rightString = EsDataApi.formatTime(rightItem.getDateTimeStamp(), 22);
        }
        // The period count adds one, so both boundary bars are counted; a range of a single bar
        // reads "1周期".
        String countString = (mAreaCountNum + 1) + "周期";
        Rect leftDateRect, rightDateRect, countRect;
        float leftWidth = getTextWidth(mTextPaint, leftString) + mTextLeftPadding * 2;
        float rightWidth = getTextWidth(mTextPaint, rightString) + mTextLeftPadding * 2;
        float countWidth = getTextWidth(mTextPaint, countString) + mTextLeftPadding * 2;

        // The right label is centred on its line. The count label is centred between the lines but
        // shifted left so it never overlaps the right label. The left label is shifted left of the
        // count label in the same way. With rightX 500, widths 100 and 60 and leftX 460: right
        // starts at 450, count at min(450, 390) = 390, left at min(410, 290) = 290.
        int rightDateLeft = (int) (rightX - rightWidth / 2);
        int countDateLeft = (int) Math.min((leftX + rightX) / 2 - countWidth / 2,
                rightDateLeft - countWidth);
        int leftDateLeft = (int) Math.min(leftX - leftWidth / 2,
                countDateLeft - leftWidth);

        leftDateRect = new Rect(leftDateLeft, (int) (mHeight - mBottomPadding),
                (int) (leftDateLeft + leftWidth), (int) mHeight);
        rightDateRect = new Rect(rightDateLeft, (int) (mHeight - mBottomPadding),
                (int) (rightX + rightWidth / 2), (int) mHeight);
        countRect = new Rect(countDateLeft, (int) (mHeight - mBottomPadding),
                (int) (countDateLeft + countWidth), (int) mHeight);

        // The background fill goes first so the frame and text are drawn over whatever lies
        // beneath.
        canvas.drawRect(leftDateRect, mBackgroundPaint);
        canvas.drawRect(leftDateRect, mAreaCountTimeRectPaint);
        canvas.drawText(leftString, leftDateLeft + mTextLeftPadding,
                mHeight - mBottomPadding + textBaseY, mTextPaint);


        canvas.drawRect(rightDateRect, mBackgroundPaint);
        canvas.drawRect(rightDateRect, mAreaCountTimeRectPaint);
        canvas.drawText(rightString, rightDateLeft + mTextLeftPadding,
                mHeight - mBottomPadding + textBaseY, mTextPaint);


        canvas.drawRect(countRect, mBackgroundPaint);
        canvas.drawRect(countRect, mAreaCountTimeRectPaint);
        canvas.drawText(countString, countDateLeft + mTextLeftPadding,
                mHeight - mBottomPadding + textBaseY, mTextPaint);
    }

    private void drawAnalysisLines(Canvas canvas) {
        if (!EsKLineData.getInstance().getKlineShowLine("EsDrawLineAnalyse")) {
            return;
        }
        List<EsAnalysisLine> analysisLines = EsKLineData.getInstance().getSelectedAnalysisLines();
        String periodStr = EsKLineData.getInstance().getCurrentPeriods().getPeriodString();

        // Line objects from the previous frame are kept in a local list and the store is cleared.
        // Only lines drawn in this frame are stored again, so lines for removed analysis lines are
        // dropped.
        List<EsILine> lines = new ArrayList<>(mStoreAnalysisLines);
        mStoreAnalysisLines.clear();

        if (analysisLines != null && analysisLines.size() > 0) {
            EsAnalysisLine selectLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();
            for (EsAnalysisLine analysisLine : analysisLines) {
                if (analysisLine == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(periodStr)) {
                    periodStr.equals(analysisLine.getPeriodStr());
                }
                analysisLine.setScaleX(mScaleX);
                List<EsLineDot> lineDots = analysisLine.getLineDotList();

                // The dot timestamp must parse as a long, or Long.parseLong throws
                // NumberFormatException. When no nearby bar is found, drawX keeps its previous
                // value; drawY is always recomputed.
                for (EsLineDot dot : lineDots) {
                    int choseIndex = getNearChoseTimeIndex(
                            Long.parseLong(dot.getDateTimeStamp()));
                    if (choseIndex != -1) {
                        // X is stored multiplied by mScaleX because the line is drawn on a canvas
                        // scaled by 1 / mScaleX, which maps it back.
                        dot.setDrawX(getX(choseIndex) * mScaleX);
                    }
                    dot.setDrawY((float) getMainY(dot.getPrice()));
                }
            }
            for (EsAnalysisLine analysisLine : analysisLines) {
                if (analysisLine == null) {
                    continue;
                }

                // The selected line is skipped here and drawn later by drawLinePic. Lines with
                // period "T-1" are never drawn in this loop.
                if ((selectLine != null &&
                        selectLine.getCreateTime() == analysisLine.getCreateTime()) ||
                        analysisLine.getPeriodStr().equals("T-1")) {
                    continue;
                }

                EsILine analysLine = null;
                // An existing line object is reused when its create time matches, and receives the
                // fresh analysis line data.
                for (EsILine line : lines) {
                    if (line.getLine() != null &&
                            analysisLine.getCreateTime() == line.getLine().getCreateTime()) {
                        analysLine = line;
                        line.setLine(analysisLine);
                        break;
                    }
                }
                if (analysLine == null) {
                    analysLine = LineFactory.createLine(analysisLine);
                }
                mStoreAnalysisLines.add(analysLine);
                canvas.save();
                canvas.scale(1f / mScaleX, 1f);
                analysLine.drawLineDonePic(canvas, this);
                canvas.restore();
            }

        }
        if (!EsKLineData.getInstance().isAnalysisLine()) {
            return;
        }

        EsAnalysisLine analysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();
        if (analysisLine != null) {
            // A new line object is created only when none exists or the selected create time has
            // changed.
            if (mSelectAnalysisLine == null
                    || mSelectAnalysisLine.getLine().getCreateTime() != analysisLine.getCreateTime()) {
                mSelectAnalysisLine = LineFactory.createLine(analysisLine);
            }

            if (analysisLine.getLineDotList() != null && analysisLine.getLineDotList().size() > 0) {
                // Dot positions are not recomputed while mIsAnalysisMoveAll is set, or for group
                // type 14 while mAnalysisMoveDot is 1.
                if (!mIsAnalysisMoveAll && !(analysisLine.getLineGroupType()
                        == 14 && mAnalysisMoveDot == 1)) {
                    List<EsLineDot> lineDots = analysisLine.getLineDotList();
                    for (EsLineDot dot : lineDots) {
                        int choseIndex = getNearChoseTimeIndex(
                                Long.parseLong(dot.getDateTimeStamp()));
                        if (choseIndex != -1) {
                            dot.setDrawX(getX(choseIndex) * mScaleX);
                        }
                        dot.setDrawY((float) getMainY(dot.getPrice()));

                        analysisLine.setScaleX(mScaleX);
                    }
                }
            }
            if (mSelectAnalysisLine == null) {
                return;
            }
            mSelectAnalysisLine.setLine(analysisLine);
            canvas.save();
            canvas.scale(1f / mScaleX, 1f);
            mSelectAnalysisLine.drawLinePic(canvas, this);
            canvas.restore();
        }


    }

    private void drawIntervalDays(Canvas canvas) {
        String days = EsKlineUtil.getKLineDays(mStartIndex, mStopIndex,
                mTradeDateList.size());

        Paint.FontMetrics fontMetrics = mIntervalDaysPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textBaseY = (textHeight
                - fontMetrics.bottom - fontMetrics.top) / 2;

        // The day-count text sits at the bottom of the main area, one text height above its bottom
        // edge.
        canvas.drawText(days, mTextLeftPadding, mMainRect.bottom - textHeight + textBaseY,
                mIntervalDaysPaint);
    }

    /**
     * Both tips are drawn on a canvas shifted by mTranslateX * mScaleX, so they move with the
     * scrolled chart.
     */
    private void drawKLineTips(Canvas canvas) {
        // 滑动到最左边
        if (mStartIndex == 0) {
            canvas.save();
            canvas.translate(mTranslateX * mScaleX, 0);
            float x;
            if (isFullScreen()) {
                x = -(mStartPadding + (mPointWidth / 2) * mScaleX);
            } else {
                x = -(mWidth - mRightIndexLineWidth - mPointWidth / 2 * mScaleX)
                        + mDataLen * mScaleX;
            }


            canvas.drawRect(x - mTipsWidth, 0, x, mHeight, mTipsBgPaint);
            Paint.FontMetrics fontMetrics = mTipsTextPaint.getFontMetrics();
            float textHeight = fontMetrics.descent - fontMetrics.ascent;
            mTipsTextPaint.setTextAlign(Paint.Align.RIGHT);
            String text = "已在最后";
            // The tip text is drawn vertically, one character per row at 1.1 text heights, centred
            // in the view. With 4 characters, text height 20 and view height 500, baseY = (500 -
            // 88) / 2 = 206.
            float baseY = (mHeight - text.length() * textHeight * 1.1f) / 2;
            for (int i = 0; i < text.length(); ++i) {
                canvas.drawText(String.valueOf(text.charAt(i)), x - mStartPadding,
                        baseY + i * 1.1f * textHeight, mTipsTextPaint);
            }
            canvas.restore();
        }

        // 滑动到最右边
        if (mStopIndex == mItemCount - 1 && needShowRightTip()) {
            canvas.save();
            canvas.translate(mTranslateX * mScaleX, 0);
            // The right tip starts after the last point plus the right index column.
            float x = (mPointWidth / 2 + mDataLen) * mScaleX
                    + mRightIndexLineWidth;

            canvas.drawRect(x, 0, x + mTipsWidth, mHeight, mTipsBgPaint);
            Paint.FontMetrics fontMetrics = mTipsTextPaint.getFontMetrics();
            float textHeight = fontMetrics.descent - fontMetrics.ascent;
            mTipsTextPaint.setTextAlign(Paint.Align.LEFT);
            String text = "继续拖动可以向左平移K线";
            float baseY = (mHeight - text.length() * textHeight * 1.1f) / 2;
            for (int i = 0; i < text.length(); ++i) {
                canvas.drawText(String.valueOf(text.charAt(i)), x + mStartPadding,
                        baseY + i * 1.1f * textHeight, mTipsTextPaint);
            }
            canvas.restore();
        }
    }

    /**
     * 垂直方向扩展显示最高最低范围
     */
    private void drawVerticalScale() {
        if (!EsKLineData.getInstance().isDrawLineModel() &&
                !EsKLineData.getInstance().isDrawWarning() &&
                !EsKLineData.getInstance().isAnalysisLine()) {
            return;
        }

        if (!EsKLineData.getInstance().isInLockMode()) {
            return;
        }

        double mainDiff = mMainMaxValue - mMainMinValue;
        double diff = (mMainMaxValue - mMainMinValue) * mMainPaddingRadio;
        mMainMaxValue += (mainDiff / 2 - diff * 2);
        mMainMinValue -= (mainDiff / 2 + diff * 2);
        // The Y scale must be recomputed after the range changes, or prices would map with the old
        // scale.
        mMainUnitY = (1.0 * mMainRect.height()) / (mMainMaxValue - mMainMinValue);
    }

    /**
     * The high label sits above its price and the low label below it. Both are swapped when the
     * coordinate axis is reversed.
     */
    private float getHighLowY(Paint paint, Double price, float textHeight, float textBaseY) {
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            return paint == mHighPointPaint ?
                    (float) getMainY(price) + textBaseY :
                    (float) getMainY(price) - (textHeight - textBaseY);
        } else {
            return paint == mHighPointPaint ?
                    (float) getMainY(price) - (textHeight - textBaseY) :
                    (float) getMainY(price) + textBaseY;
        }
    }

    /**
     * 绘制最高最低值
     *
     * @param canvas 画布
     * @param x      X坐标值
     */
    private void drawHighLowPosition(Canvas canvas, Double price, float x, Paint paint) {
        // Only the high and low paints are accepted, because getHighLowY places text by comparing
        // against mHighPointPaint.
        if (paint != mHighPointPaint && paint != mLowPointPaint) {
            return;
        }
        String priceStr =  mBetData.price2String(price);
        // X is multiplied by mScaleX and the canvas scaled by 1 / mScaleX, so the text keeps its
        // normal width while staying on its bar.
        float priceX = x * mScaleX - getTextWidth(paint, priceStr) / 2;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textBaseY = (textHeight
                - fontMetrics.bottom - fontMetrics.top) / 2;
        float y = getHighLowY(paint, price, textHeight, textBaseY);
        canvas.save();
        canvas.scale(1 / mScaleX, 1);
        canvas.drawText(priceStr, priceX, y, paint);
        canvas.restore();
    }

    private void drawLastPriceLine(Canvas canvas) {
        if (mBetData == null) {
            return;
        }

        double lastPrice = mBetData.getLastPrice();
        float x;
        if (needShowRightTip() && isInRightTips()) {
            x = getRightTipLeft();
        } else {
            x = xToTranslateX(mWidth);
        }
        if (lastPrice >= mMainMinValue
                && lastPrice <= mMainMaxValue) {
            float y = (float) getMainY(lastPrice);
            // A left-pointing triangle whose tip lies mRightIndexLineWidth screen pixels left of
            // x, drawn only while the last price is within the main range.
            Path trianglePath = new Path();
            trianglePath.moveTo(x -  mRightIndexLineWidth / mScaleX, y);
            trianglePath.lineTo(x, y + mTriangleBottomWidth / 2);
            trianglePath.lineTo(x, y - mTriangleBottomWidth / 2);
            trianglePath.close();
            canvas.drawPath(trianglePath, mLastTrianglePaint);
        }
    }

    /**
     * 移动时显示的最新价
     */
    private void drawMovingLastPriceLine(Canvas canvas) {
        if (!mDrawMovingLastPrice) {
            return;
        }

        double lastPrice = mBetData.getLastPrice();

        if (lastPrice >= mMainMinValue
                && lastPrice <= mMainMaxValue) {
            float y = (float) getMainY(lastPrice);
            Paint paint = new Paint();
            paint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            paint.setStrokeWidth(getDimension(R.dimen.x2));
            // Dash pattern: 10 pixels drawn, 10 skipped.
            paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
            canvas.drawLine(0, y, mWidth, y, paint);
        }
    }

}
