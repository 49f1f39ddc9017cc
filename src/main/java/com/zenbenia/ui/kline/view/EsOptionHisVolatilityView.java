/*
 * Draws a chart of historical implied volatility (sigma values) and option close prices that share
 * one date axis, and shows a cross-line readout. setSigmaData stores both lists, computes a padded
 * y-range for each series, then builds a merged, sorted date list and the tick indices before it
 * asks for a redraw. onDraw draws the grid, then each series stepping one slot per merged date and
 * carrying the last matched value forward, then the date labels, then the cross line on top. A
 * long press turns on cross mode. Later touches move the line directly, or at half the finger's
 * distance when pressed away from it, and a short tap away from it leaves cross mode. Volatility
 * values are shown multiplied by 100 with two decimals.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.quote.SigmaData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.widget.EsBaseDrawView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EsOptionHisVolatilityView extends EsBaseDrawView {
    /**
     * Sigma series; each element's sigma gives the IV line and its date stamp, via toString, is
     * matched against mDateList.
     */
    private List<SigmaData> mSigmaList;
    /**
     * Option series; each element's close price gives the price line and its string date stamp is
     * matched against mDateList.
     */
    private List<HisQuoteData> mOptionList;
    // 合约周期类型
    private int mPeriodType;
    /**
     * Re-read from EsKLineData in setSigmaData; when null, getFormatPrice falls back to
     * whole-number formatting.
     */
    private QuoteBetData mQuoteData;

    private float mWidth;
    /**
     * Height of the plot area; the SPLIT_HEIGHT band below it holds the date labels and the
     * cross-line date box.
     */
    private float mMainHeight;

    private final float CIRCLE_REDIS = getDimension(R.dimen.x8);
    /**
     * Horizontal margin on each side: the plot spans TEXT_PADDING to mWidth - TEXT_PADDING, price
     * labels sit in the left margin and IV labels in the right.
     */
    private final float TEXT_PADDING = getDimension(R.dimen.x120);
    private final float BORDER_TEXT_MARGIN = getDimension(R.dimen.x40);
    private final float SPLIT_HEIGHT = getDimension(R.dimen.x50);
    private final float TEXT_SIZE = getDimension(R.dimen.x40);
    private final float CROSS_CLICK_SPACE = getDimension(R.dimen.x30);
    private final float CROSS_TEXT_PADDING = getDimension(R.dimen.x10);

    /**
     * Raw sigma extremes from the data; used both to pad the range and in exact equality tests
     * that place the high/low markers.
     */
    private double mSigmaMaxValue = Double.MIN_VALUE;
    private double mSigmaMinValue = Double.MAX_VALUE;
    /**
     * Padded sigma range that maps to y: mSigmaMax to the top of the plot, mSigmaMin to
     * mMainHeight.
     */
    private float mSigmaMax = Float.MIN_VALUE;
    private float mSigmaMin = Float.MAX_VALUE;
    /**
     * Number of horizontal slots; every series and the grid use a slot width of plot width /
     * mShowSize.
     */
    private int mShowSize = 0;
    /**
     * Number of slots between vertical grid lines and between date labels.
     */
    private int mInterval = 0;
    /**
     * Set by the long-click listener; touches only move the cross line while this is true.
     */
    private boolean isLongTouchMode = false;
    private boolean isExitCrossDown = false; // 退出十字浮层判断

    // 是否二次拖动模式
    private boolean isSecondDrag = false;
    // 二次拖动时,按下的x值坐标
    private float mSecondDragDownX = -1;
    // 二次拖动开始时十字线所在的x值坐标
    private float mSecondDragCrossX = -1;

    // 十字线的x坐标
    private float mTouchX = -1f;
    /**
     * Raw date string of the slot under the cross line, written by drawOption; drawCrossLine skips
     * the date box while it is empty.
     */
    private String crossTime = "";
    /**
     * Written by drawSigma in the same onDraw pass, before drawCrossLine reads it; keeps its
     * previous value when no slot is near the cross line.
     */
    private String mIVCrossText = "--";
    private String mOptionCrossText = "--";

    // x轴时间索引
    private List<Integer> mUpRightIndexList = new ArrayList<>();
    /**
     * Raw option close-price extremes, used like the sigma ones for padding and marker placement.
     */
    private double mOptionMaxValue = Double.MIN_VALUE;
    private double mOptionMinValue = Double.MAX_VALUE;
    private float mOptionMax = Float.MIN_VALUE;
    private float mOptionMin = Float.MAX_VALUE;

    /**
     * Extra date strings passed to setSigmaData; merged into the date axis even when neither
     * series has data on them.
     */
    private List<String> mStartDateList = new ArrayList<>();
    /**
     * Merged, de-duplicated (by exact string) and sorted date axis; entry i is slot i in drawSigma
     * and drawOption.
     */
    private List<String> mDateList = new ArrayList<>();

    /**
     * Landscape flag; it only changes where the date, axis and bottom labels are placed.
     */
    private boolean mIsLand = false;

    public EsOptionHisVolatilityView(Context context) {
        super(context);
        // Each constructor registers the long-click listener that enters cross mode.
        setLongClickTouch();
    }

    public EsOptionHisVolatilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickTouch();
    }

    public EsOptionHisVolatilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLongClickTouch();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come straight from the measure specs; initPaint re-reads skin colors on every
        // measure.
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec); // 布局后得到的高度
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec); // 得到布局后的宽度
        // e.g. a 700 px view with a 50 px split band leaves a 650 px plot.
        mMainHeight = mHeight - SPLIT_HEIGHT;
        initPaint();
    }

    /**
     * Order matters: mPeriodType and mStartDateList must be set before calculateOverAll, which
     * sorts and merges by them, and the two range methods must run before the redraw that uses
     * their extremes.
     */
    public void setSigmaData(List<SigmaData> sigmaList, List<HisQuoteData> optionList, int periodType, List<String> dateTimeStamp) {
        mSigmaList = sigmaList;
        mOptionList = optionList;
        mPeriodType = periodType;
        mQuoteData = EsKLineData.getInstance().getBetData();
        mStartDateList = dateTimeStamp;

        calculateSigma();
        calculateOption();
        calculateOverAll();
        invalidate();
    }

    public void setIsLand(boolean isLand) {
        mIsLand = isLand;
    }
    /**
     * 是否处于十字线模式
     */
    public boolean isInCrossMode() {
        // -1 is the sentinel for "no cross line".
        return mTouchX != -1f;
    }

    // 音量键移动十字线
    public void changeCrossByVolume(boolean isUp) {
        // Volume keys do nothing outside cross mode.
        if(mTouchX == -1f){
            return;
        }
        // 获取单个K线宽度
        float originXSplitValue = (mWidth - 2 * TEXT_PADDING) / mShowSize;
        setChangeCrossX(isUp ? mTouchX + originXSplitValue : mTouchX - originXSplitValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The checks run in this order so that the lift ending the long press keeps the line, and
        // it is not treated as a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isLongTouchMode && isExitCrossDown) {
            // 长按后的抬起,保持十字线
            isExitCrossDown = false;
            return super.onTouchEvent(event);
        }
        // A press in cross mode within CROSS_CLICK_SPACE of the line grabs it directly; a press
        // elsewhere anchors a second drag at the press point and the current line position.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isLongTouchMode) {
            if (event.getX() < (mTouchX + CROSS_CLICK_SPACE) && event.getX() > (mTouchX - CROSS_CLICK_SPACE)) {
                setChangeCrossX(event.getX());
            } else {
                isSecondDrag = true;
                mSecondDragDownX = event.getX();
                mSecondDragCrossX = mTouchX;
            }
            return super.onTouchEvent(event);
        }
        // Ending a second drag: a finger travel under CROSS_CLICK_SPACE counts as a tap and leaves
        // cross mode; a longer drag keeps the line where it was moved.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isLongTouchMode && isSecondDrag) {
            isSecondDrag = false;
            if (Math.abs(event.getX() - mSecondDragDownX) < CROSS_CLICK_SPACE) {
                isLongTouchMode = false;
                mTouchX = -1f;
                crossTime = "";
                invalidate();
            }
            mSecondDragDownX = -1;
            mSecondDragCrossX = -1;
            return super.onTouchEvent(event);
        }

        // Every other event in cross mode (mainly moves) moves the line, relative to the anchors
        // during a second drag.
        if (isLongTouchMode) {
            if (isSecondDrag) {
                setChangeSecondMove(event);
            } else {
                setChangeCrossX(event.getX());
            }
        }

        // The base handler still gets every event so the long-click detection keeps working.
        return super.onTouchEvent(event);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Colors come from the skin engine, so a theme change shows up at the next measure.
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_operator_color));
        mBorderPaint.setStrokeWidth(getDimension(R.dimen.x3));

        mBorderTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_trade_speculate_button_color));

        mVolatilityPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
        mVolatilityPaint.setStrokeWidth(getDimension(R.dimen.x3));

        mOptionPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_red));
        mOptionPricePaint.setStrokeWidth(getDimension(R.dimen.x3));

        mCrossLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mCrossLinePaint.setStrokeWidth(getDimension(R.dimen.x2));

        mCrossTextRectPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
    }

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mVolatilityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOptionPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossTextRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 长按点击模式, 进入十字线
     */
    private void setLongClickTouch() {
        // Returning false reports the long click as not consumed.
        this.setOnLongClickListener(v -> {
            isLongTouchMode = true;
            // 长按后的第一次抬起不退出十字线
            isExitCrossDown = true;
            return false;
        });
    }

    /**
     * 二次拖动处理
     */
    private void setChangeSecondMove(MotionEvent event) {
        // -1 means no second drag was anchored.
        if (mSecondDragDownX == -1) {
            return;
        }
        // 更改移动距离的比例
        float changeCrossPercent = 0.5f;
        float moveX = mSecondDragDownX - event.getX();
        setChangeCrossX(mSecondDragCrossX - (moveX * changeCrossPercent));
    }

    /**
     * 修改TouchX的坐标。
     */
    private void setChangeCrossX(float changeToX) {
        // Clamps the line to the plot's horizontal span, then redraws.
        mTouchX = changeToX;
        if (mTouchX < TEXT_PADDING) {
            mTouchX = TEXT_PADDING;
        }
        if (mTouchX > (mWidth - TEXT_PADDING)) {
            mTouchX = mWidth - TEXT_PADDING;
        }
        invalidate();
    }

    /**
     * 计算iv的最大值最小值
     */
    private void calculateSigma() {
        // An empty or null list keeps the previous extremes.
        if (mSigmaList == null || mSigmaList.size() == 0) {
            return;
        }

        mSigmaMaxValue = Double.MIN_VALUE;
        mSigmaMinValue = Double.MAX_VALUE;

        mSigmaMax = Float.MIN_VALUE;
        mSigmaMin = Float.MAX_VALUE;

        // Null entries are skipped.
        for (SigmaData data : mSigmaList) {
            if (data == null) {
                continue;
            }
            double value = data.getSigma();
            mSigmaMaxValue = Math.max(value, mSigmaMaxValue);
            mSigmaMinValue = Math.min(value, mSigmaMinValue);
        }

        // One sixth of the spread is added above and below, e.g. 0.20..0.32 gives space 0.02 and
        // range 0.18..0.34.
        float space = (float) ((mSigmaMaxValue - mSigmaMinValue) / 6);
        // 当大小一样时
        if (space == 0) {
            // A flat series gets a fixed margin of 3 on each side.
            space = 3f;
        }

        mSigmaMax = (float) (mSigmaMaxValue + space);
        mSigmaMin = (float) (mSigmaMinValue - space);
    }

    /**
     * 计算期权的最大值最小值
     */
    private void calculateOption() {
        // An empty or null list keeps the previous extremes.
        if (mOptionList == null || mOptionList.size() == 0) {
            return;
        }

        mOptionMaxValue = Double.MIN_VALUE;
        mOptionMinValue = Double.MAX_VALUE;

        mOptionMax = Float.MIN_VALUE;
        mOptionMin = Float.MAX_VALUE;

        for (HisQuoteData data : mOptionList) {
            if (data == null) {
                continue;
            }
            double value = data.getClosePrice();
            mOptionMaxValue = Math.max(value, mOptionMaxValue);
            mOptionMinValue = Math.min(value, mOptionMinValue);
        }

        // Same one-sixth padding as for sigma, applied to close prices.
        float space = (float) ((mOptionMaxValue - mOptionMinValue) / 6);
        // 当大小一样时
        if (space == 0) {
            // With a flat series and no contract or commodity, space stays 0 and getOptionHeight
            // puts every point on the bottom line.
            Contract contract = EsKLineData.getInstance().getContract();
            if (contract != null && contract.getCommodity() != null) {
                // 当大小一样时,取跳动价格的3倍
                space = 3 * contract.getCommodity().getPriceDeno();
            }
        }
        mOptionMax = (float) (mOptionMaxValue + space);
        mOptionMin = (float) (mOptionMinValue - space);
    }

    /**
     * 计算全部相关
     */
    private void calculateOverAll() {
        // Reset before the null check, so a null list leaves an empty axis and zero slots.
        mShowSize = 0;
        mInterval = 0;
        mUpRightIndexList.clear();
        mDateList.clear();

        if (mOptionList == null || mSigmaList == null) {
            return;
        }

        // Sigma dates go in first without de-duplication; option and extra dates are added only if
        // their exact string is not already present.
        for (SigmaData data : mSigmaList) {
            mDateList.add(data.getDateTimeStamp().toString());
        }

        for (HisQuoteData data : mOptionList) {
            if (!mDateList.contains(data.getDateTimeStamp())) {
                mDateList.add(data.getDateTimeStamp());
            }
        }

        if (mStartDateList != null) {
            for (String startDate : mStartDateList) {
                if (!mDateList.contains(startDate)) {
                    mDateList.add(startDate);
                }
            }
        }

        // 升序
        Collections.sort(mDateList, (s1, s2) -> {
            String str1;
            String str2;
            if (mPeriodType != 2) {
                str1 = s1.substring(0, 8);
                str2 = s2.substring(0, 8);
            } else {
                str1 = s1.substring(0, 6);
                str2 = s2.substring(0, 6);
            }
            return (int) (Long.parseLong(str1) - Long.parseLong(str2));
        });

        int size = mDateList.size();
        // e.g. 30 sigma, 28 option and 32 merged dates give 32 slots.
        int maxSize = Math.max(mOptionList.size(), mSigmaList.size());
        mShowSize = Math.max(maxSize, size);
        // Six divisions normally, three for 3–6 slots, two for fewer; the interval is the slot
        // count divided by that, rounded up.
        int num = 6;
        if (mShowSize <= 6) {
            num = mShowSize >= 3 ? 3 : 2;
        }
        mInterval = mShowSize / num + (mShowSize % num != 0 ? 1 : 0);

        // e.g. 32 slots: interval 6, ticks 0, 6, 12, 18, 24, 30, then the last index 31. With no
        // slots, the ticks are 0, 0 and -1, and drawDateTime's range check skips them.
        mUpRightIndexList.add(0);
        for (int i = 1; i < num; i++) {
            mUpRightIndexList.add(mInterval * i);
        }
        mUpRightIndexList.add(mDateList.size() - 1);
    }

    /**
     * 获取iv股线的点所在的Y坐标
     */
    private float getSigmaHeight(double value) {
        // Linear map from value to y, top = mSigmaMax; e.g. range 0.18..0.34 on a 600 px plot puts
        // 0.26 at 0.08 * 600 / 0.16 = 300.
        final double difference = mSigmaMax - mSigmaMin;

        // A zero range puts every point on the bottom line.
        if (difference == 0) {
            return mMainHeight;
        }

        return (float) ((float) (mSigmaMax - value) * (mMainHeight / difference));
    }

    /**
     * 获取价格股线的点所在的Y坐标
     */
    private float getOptionHeight(double value) {
        // Same linear map as getSigmaHeight, using the padded option range.
        final double difference = mOptionMax - mOptionMin;

        if (difference == 0) {
            return mMainHeight;
        }

        return (float) ((float) (mOptionMax - value) * (mMainHeight / difference));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        super.onDraw(canvas);
        // Drawing order sets layering: grid under the lines, labels next, and the cross line and
        // its readout last, on top.
        drawBorder(canvas);
        drawSigma(canvas);
        drawOption(canvas);
        drawDateTime(canvas);
        drawCrossLine(canvas);
    }

    /**
     * 画边框线
     */
    private void drawBorder(Canvas canvas) {
        float rectBottom = mMainHeight;
        // Clears any path effect so the border and grid are solid lines.
        mBorderPaint.setPathEffect(null);
        drawRectBorder(canvas, 0, rectBottom);
        drawInnerBorder(canvas);
    }

    /**
     * 画矩形边框线
     */
    private void drawRectBorder(Canvas canvas, float rectTop, float rectBottom) {
        // 上
        canvas.drawLine(TEXT_PADDING, rectTop, mWidth - TEXT_PADDING, rectTop, mBorderPaint);
        // 左
        canvas.drawLine(TEXT_PADDING, rectTop, TEXT_PADDING, rectBottom, mBorderPaint);
        // 下
        canvas.drawLine(TEXT_PADDING, rectBottom, mWidth - TEXT_PADDING, rectBottom, mBorderPaint);
        // 右
        canvas.drawLine(mWidth - TEXT_PADDING, rectTop, mWidth - TEXT_PADDING, rectBottom, mBorderPaint);
    }

    /**
     * 画内部网格线
     */
    private void drawInnerBorder(Canvas canvas) {
        // Five horizontal grid lines at each sixth of the plot height.
        float startY = mMainHeight / 6;
        for (int i = 1; i < 6; i++) {
            canvas.drawLine(TEXT_PADDING, startY, mWidth - TEXT_PADDING, startY, mBorderPaint);
            startY += mMainHeight / 6;
        }

        // Vertical grid lines every mInterval slots; lines that would fall on or past the right
        // border are skipped, e.g. 32 slots with interval 6 draw lines at slots 6 to 30.
        float originWidth = mWidth - 2 * TEXT_PADDING;
        float k_width = originWidth / mShowSize;
        float maxX = mWidth - TEXT_PADDING;
        for (int i = 1; i < 6; i++) {
            float lineX = TEXT_PADDING + mInterval * i * k_width;
            if (lineX < maxX) {
                canvas.drawLine(lineX, 0, lineX, mMainHeight, mBorderPaint);
            }
        }
    }

    /**
     * 画IV和期权曲线
     */
    private void drawSigmaAndOption(Canvas canvas) {
        // Walks both series at once by timestamp instead of using the merged date axis, and
        // returns unless both lists have data.
        if (mSigmaList == null || mSigmaList.size() == 0 || mOptionList == null || mOptionList.size() == 0) {
            return;
        }

        drawSigmaText(canvas);
        drawOptionText(canvas);

        // 获取单个K线宽度
        float originXSplitValue = (mWidth - 2 * TEXT_PADDING) / mShowSize;
        float startX = TEXT_PADDING;
        // 上一个已推进的Sigma数据,索引越界时用它补齐
        SigmaData lastSigmaData = mSigmaList.get(0);
        // 上一个已推进的Option数据,索引越界时用它补齐
        HisQuoteData lastOptionData = mOptionList.get(0);

        // 第一根线的起点y值取第一个数据的y值 (Option也一样)
        float lastSigmaChartHeight = getSigmaHeight(lastSigmaData.getSigma());
        float lastOptionChartHeight = getOptionHeight(lastOptionData.getClosePrice());
        boolean isMaxSigmaDrawn = false; // 最大的Sigma是否已经画了
        boolean isMinSigmaDrawn = false; // 最小的Sigma是否已经画了
        boolean isMaxOptionDrawn = false; // 最大的是否已经画了
        boolean isMinOptionDrawn = false; // 最小的是否已经画了
        float sigmaEndY = 0;
        float optionEndY = 0;
        int sigmaIndex = 0;
        int optionIndex = 0;
        // circleRadius is the step budget here: it starts at mShowSize and drops by one per loop.
        int circleRadius = mShowSize;
        while (circleRadius > 0 && (sigmaIndex != mSigmaList.size() - 1 || optionIndex != mOptionList.size() - 1
                || sigmaIndex == 1 && optionIndex == 1)) {
            SigmaData currentSigmaData;
            if (sigmaIndex < mSigmaList.size()) {
                currentSigmaData = mSigmaList.get(sigmaIndex);
            } else {
                // Past the end of a list, the last advanced entry is reused so that side stays
                // flat.
                currentSigmaData = lastSigmaData;
            }

            HisQuoteData currentOptionData;
            if (optionIndex < mOptionList.size()) {
                currentOptionData = mOptionList.get(optionIndex);
            } else {
                currentOptionData = lastOptionData;
            }

            float endX = startX + originXSplitValue; // 后一个点的x值
            float circleX;
            // Markers sit at the slot's right end once both indices have moved, else at its left
            // end.
            if (sigmaIndex != 0 && optionIndex != 0) {
                circleX = endX;
            } else {
                circleX = startX;
            }
            // Integer division drops the last nine digits of each stamp, and period type 2 drops
            // two more, so only the leading part is compared.
            long sigmaTime = currentSigmaData.getDateTimeStamp().longValue() / 1000000000;
            BigInteger b = new BigInteger(currentOptionData.getDateTimeStamp());
            long optionTime = b.longValue() / 1000000000;

            double sigmaValue = currentSigmaData.getSigma();
            double optionValue = currentOptionData.getClosePrice();
            if (mPeriodType == 2) {
                sigmaTime = sigmaTime / 100;
                optionTime = optionTime / 100;
            }
            // When the times differ, only the side with the earlier time advances; equal times
            // advance both.
            if (sigmaTime != optionTime) {
                // 时间较早的一方先向前推进
                if (sigmaTime > optionTime) {
                    optionIndex++;
                    lastOptionData = currentOptionData;
                    currentSigmaData = lastSigmaData;
                } else {
                    sigmaIndex++;
                }
            }else{
                optionIndex++;
                sigmaIndex++;
                lastOptionData = currentOptionData;
            }

            if (sigmaValue == mSigmaMaxValue && !isMaxSigmaDrawn) {
                drawSigmaCircle(canvas, circleX, true, sigmaValue);
                isMaxSigmaDrawn = true;
            } else if (sigmaValue == mSigmaMinValue && !isMinSigmaDrawn) {
                drawSigmaCircle(canvas, circleX, false, sigmaValue);
                isMinSigmaDrawn = true;
            }

            if (sigmaIndex != 0) {
                // 获取股线Y坐标
                sigmaEndY = getSigmaHeight(sigmaValue);
                // A segment is drawn only when the previous y is non-zero or the walk is still at
                // the first slot.
                if (lastSigmaChartHeight != 0.0f || startX == TEXT_PADDING) {
                    canvas.drawLine(startX, lastSigmaChartHeight, endX, sigmaEndY, mVolatilityPaint);
                }
            }

            if (optionValue == mOptionMaxValue && !isMaxOptionDrawn) {
                drawOptionCircle(canvas, circleX, true, optionValue);
                isMaxOptionDrawn = true;
            } else if (optionValue == mOptionMinValue && !isMinOptionDrawn) {
                drawOptionCircle(canvas, circleX, false, optionValue);
                isMinOptionDrawn = true;
            }

            if (optionIndex != 0) {
                // 获取股线Y坐标
                optionEndY = getOptionHeight(optionValue);
                if (lastOptionChartHeight != 0.0f || startX == TEXT_PADDING) {
                    canvas.drawLine(startX, lastOptionChartHeight, endX, optionEndY, mOptionPricePaint);
                }
            }

            circleRadius--;
            lastOptionChartHeight = optionEndY;
            startX = endX;
            lastSigmaChartHeight = sigmaEndY;
            lastSigmaData = currentSigmaData;
        }
    }

    /**
     * 画线
     */
    private void drawSigma(Canvas canvas) {
        if (mSigmaList == null || mSigmaList.size() == 0) {
            return;
        }

        // Falls back to the list size when no slots were computed.
        int size = mShowSize == 0 ? mSigmaList.size() : mShowSize;
        // 获取单个K线宽度
        float originXSplitValue = (mWidth - 2 * TEXT_PADDING) / size;
        float startX = TEXT_PADDING;
        SigmaData firstData = mSigmaList.get(0);
        // 第一根线的起点y值取第一个数据的y值
        float lastChartHeight = getSigmaHeight(firstData.getSigma());
        boolean isMaxDrawn = false; // 最大的是否已经画了
        boolean isMinDrawn = false; // 最小的是否已经画了
        int currentIndex = 0;
        // 上一个与日期匹配的数据
        SigmaData lastData = null;
        // Walks the merged date axis: a matching date draws the entry and advances; a missing date
        // repeats the last matched value as a flat segment, e.g. axis A, B, C with sigma on A and
        // C draws A, A again, then C.
        for (int i = 0; i < mShowSize; i++) {
            SigmaData currentData;
            // Once the list is used up, the last matched entry fills the trailing slots.
            if (currentIndex >= mSigmaList.size()) {
                currentData = lastData;
            } else {
                currentData = mSigmaList.get(currentIndex);
            }
            String comparison = mDateList.get(i);
            // A null entry skips the slot without moving startX or currentIndex.
            if (currentData == null) {
                continue;
            }

            String itemDate = currentData.getDateTimeStamp().toString();
            double itemData = currentData.getSigma();
            if (comparison.equals(itemDate)) {
                // The first entry equal to the raw max or min gets a marker at its slot's right
                // end; else-if means one entry never gets both.
                if (itemData == mSigmaMaxValue && !isMaxDrawn) {
                    isMaxDrawn = true;
                    drawSigmaCircle(canvas, startX + originXSplitValue, true, itemData);
                } else if (itemData == mSigmaMinValue && !isMinDrawn) {
                    isMinDrawn = true;
                    drawSigmaCircle(canvas, startX + originXSplitValue, false, itemData);
                }
                currentIndex++;
                lastData = currentData;
            } else {
                // Slots before the first match are left blank but still take their width.
                if (lastData == null) {
                    startX += originXSplitValue;
                    continue;
                }

                // 日期不匹配时沿用上一个数据
                itemData = lastData.getSigma();
            }

            // 十字线数值
            if ((mTouchX != -1f) && (Math.abs(mTouchX - startX) < originXSplitValue)) {
                // e.g. 0.2534 becomes "25.34".
                mIVCrossText = String.format(Locale.getDefault(), "%.2f", itemData * 100);
            }

            // 获取股线Y坐标
            float endY = getSigmaHeight(itemData);
            float endX = startX + originXSplitValue; // 后一个点的x值
            // Each segment runs from the previous y to this slot's y across one slot; the first
            // starts at the first entry's y.
            canvas.drawLine(startX, lastChartHeight, endX, endY, mVolatilityPaint);

            startX = startX + originXSplitValue;
            lastChartHeight = endY;
        }

        // Axis labels are drawn after the line.
        drawSigmaText(canvas);
    }

    /**
     * 画线
     */
    private void drawOption(Canvas canvas) {
        if (mOptionList == null || mOptionList.size() == 0) {
            return;
        }

        // Same axis walk as drawSigma, using close prices and the option paint.
        int size = mShowSize == 0 ? mOptionList.size() : mShowSize;
        // 获取单个K线宽度
        float originXSplitValue = (mWidth - 2 * TEXT_PADDING) / size;
        float startX = TEXT_PADDING;
        HisQuoteData firstData = mOptionList.get(0);
        // 第一根线的起点y值取第一个数据的y值
        float lastChartHeight = getOptionHeight(firstData.getClosePrice());
        boolean isMaxDrawn = false; // 最大的是否已经画了
        boolean isMinDrawn = false; // 最小的是否已经画了
        int currentIndex = 0;
        // 上一个与日期匹配的数据
        HisQuoteData lastData = null;
        for (int i = 0; i < mShowSize; i++) {
            HisQuoteData currentData;
            if (currentIndex >= mOptionList.size()) {
                currentData = lastData;
            } else {
                currentData = mOptionList.get(currentIndex);
            }

            String comparison = mDateList.get(i);
            if (currentData == null) {
                continue;
            }

            String itemDate = currentData.getDateTimeStamp();
            double itemData = currentData.getClosePrice();
            if (comparison.equals(itemDate)) {
                if (itemData == mOptionMaxValue && !isMaxDrawn) {
                    drawOptionCircle(canvas, startX + originXSplitValue, true, itemData);
                    isMaxDrawn = true;
                } else if (itemData == mOptionMinValue && !isMinDrawn) {
                    drawOptionCircle(canvas, startX + originXSplitValue, false, itemData);
                    isMinDrawn = true;
                }
                // 走下一步
                currentIndex++;
                lastData = currentData;
            } else {
                if (lastData == null) {
                    startX += originXSplitValue;
                    continue;
                }

                // 日期不匹配时沿用上一个数据
                itemData = lastData.getClosePrice();
            }

            // 十字线数值
            if ((mTouchX != -1f) && (Math.abs(mTouchX - startX) < originXSplitValue)) {
                // Only this walk sets crossTime, so the cross-line date follows the option series'
                // slot test.
                crossTime = comparison;
                mOptionCrossText = getOptionValue(itemData);
            }

            // 获取股线Y坐标
            float endY = getOptionHeight(itemData);
            float endX = startX + originXSplitValue; // 后一个点的x值
            canvas.drawLine(startX, lastChartHeight, endX, endY, mOptionPricePaint);

            startX = startX + originXSplitValue;
            lastChartHeight = endY;
        }

        drawOptionText(canvas);
    }

    /**
     * 日期
     */
    private void drawDateTime(Canvas canvas) {
        if (mOptionList == null || mSigmaList == null) {
            return;
        }
        mBorderTextPaint.setTextSize(TEXT_SIZE);
        // Tick i sits mInterval * i slots from the left border, and its label is centered on it.
        float originXSplitValue = (mWidth - 2 * TEXT_PADDING) / mShowSize; // 每一个K线的x值

        for (int i = 0; i < mUpRightIndexList.size(); i++) {
            float lineX = mInterval * i * originXSplitValue + TEXT_PADDING;
            int index = mUpRightIndexList.get(i);
            // Indices outside the axis give an empty string, which formatDateStr keeps empty, so
            // the label is skipped.
            String upRightDate = index >= 0 && index < mDateList.size() ? mDateList.get(index) : "";

            upRightDate = formatDateStr(upRightDate);

            if (TextUtils.isEmpty(upRightDate)) {
                continue;
            }
            float moveX = mBorderTextPaint.measureText(upRightDate) / 2;
            // Only when the tick index equals mShowSize - 1: that last label ends at the right
            // border in landscape, starts at it otherwise, and ends the loop.
            if (index == mShowSize - 1) {
                float startX = mIsLand?mWidth - TEXT_PADDING-mBorderTextPaint.measureText(upRightDate) :mWidth-TEXT_PADDING;
                canvas.drawText(upRightDate, startX, mMainHeight + TEXT_SIZE, mBorderTextPaint);
                break;
            }
            // In landscape the first label starts at the left border instead of being centered on
            // it.
            if (i == 0 && mIsLand) {
                canvas.drawText(upRightDate, TEXT_PADDING, mMainHeight + TEXT_SIZE, mBorderTextPaint);
            } else {
                canvas.drawText(upRightDate, lineX - moveX, mMainHeight + TEXT_SIZE, mBorderTextPaint);
            }

        }
    }

    // 规整日期
    private String formatDateStr(String date) {
        // Null or short strings give "", which callers treat as nothing to draw.
        if (date == null) {
            return "";
        }
        if (mPeriodType != 2) {
            if (date.length() < 8) {
                return "";
            }
            // Characters 4–5 and 6–7 joined by a slash, e.g. "abcdefgh" gives "ef/gh".
            return date.substring(4, 6) + "/" + date.substring(6, 8);
        } else {
            if (date.length() < 6) {
                return "";
            }
            // Characters 2–3 and 4–5 joined by a slash, e.g. "abcdef" gives "cd/ef".
            return date.substring(2, 4) + "/" + date.substring(4, 6);
        }
    }

    /**
     * 绘制IV
     */
    private void drawSigmaText(Canvas canvas) {
        mVolatilityPaint.setTextSize(TEXT_SIZE);
        // Seven labels from the padded max down to the padded min in sixths, e.g. range 0.18..0.34
        // gives 34.00, 31.33 … 18.00.
        float splitValue = (mSigmaMax - mSigmaMin) / 6; // 每格的数值间隔
        float startY = mMainHeight / 6;


        // 右上
        String sigmaMaxTxt = String.format(Locale.getDefault(), "%.2f", (mSigmaMax * 100));
        // 画在右边
        canvas.drawText(sigmaMaxTxt, mWidth - TEXT_PADDING, BORDER_TEXT_MARGIN, mVolatilityPaint);
        for (int i = 1; i < 6; i++) {
            float sigmaText = mSigmaMax - i * splitValue;
            String itemText = String.format(Locale.getDefault(), "%.2f", (sigmaText * 100));
            canvas.drawText(itemText, mWidth - TEXT_PADDING, startY + BORDER_TEXT_MARGIN, mVolatilityPaint);
            startY += mMainHeight / 6;
        }

        String minText = String.format(Locale.getDefault(), "%.2f", mSigmaMin * 100);
        // The bottom label's baseline is raised by CIRCLE_REDIS in landscape, else by
        // BORDER_TEXT_MARGIN, so it stays above the date band.
        float startX = mIsLand? mMainHeight-CIRCLE_REDIS : mMainHeight-BORDER_TEXT_MARGIN ;
        canvas.drawText(minText, mWidth - TEXT_PADDING, startX,
                mVolatilityPaint);
    }

    /**
     * 绘制期权
     */
    private void drawOptionText(Canvas canvas) {
        // Same seven-step scale as drawSigmaText; each price is shifted left by its measured width
        // so it ends at the left border.
        mOptionPricePaint.setTextSize(TEXT_SIZE);
        float price = mOptionMax;
        float splitValue = (mOptionMax - mOptionMin) / 6; // 每格的数值间隔
        float startY = mMainHeight / 6;
        String priceText = getFormatPrice(price);
        // 画在左边
        canvas.drawText(priceText, TEXT_PADDING - mOptionPricePaint.measureText(priceText),
                BORDER_TEXT_MARGIN, mOptionPricePaint);
        for (int i = 1; i < 6; i++) {
            priceText = getFormatPrice(mOptionMax - i * splitValue);
            canvas.drawText(priceText, TEXT_PADDING - mOptionPricePaint.measureText(priceText),
                    BORDER_TEXT_MARGIN + startY, mOptionPricePaint);
            startY += mMainHeight / 6;
        }

        priceText = getFormatPrice(mOptionMin);

        float startx = TEXT_PADDING - mOptionPricePaint.measureText(priceText);
        float starty = mIsLand? mMainHeight-CIRCLE_REDIS : mMainHeight-BORDER_TEXT_MARGIN ;

        canvas.drawText(priceText,startx, starty, mOptionPricePaint);
    }

    /**
     * 画IV最大跟最小圆头
     */
    private void drawSigmaCircle(Canvas canvas, float itemX, boolean isHigh, double sigma) {
        // Uses the same y mapping as the line, so the marker sits on it.
        float itemY = getSigmaHeight(sigma);

        drawCircleAndText(canvas, itemX, itemY, isHigh, sigma,true);
    }

    /**
     * 画期权最大跟最小圆头
     */
    private void drawOptionCircle(Canvas canvas, float itemX, boolean isHigh, double price) {
        float itemY = getOptionHeight(price);
        drawCircleAndText(canvas, itemX, itemY, isHigh, price,false);
    }

    private void drawCircleAndText(Canvas canvas, float itemX, float itemY, boolean isHigh, double data,boolean isSigma) {
        Paint circlePaint = mVolatilityPaint;
        if (!isSigma) {
            circlePaint = mOptionPricePaint;
        }
        // The circle takes the series color from the paint picked above.
        canvas.drawCircle(itemX, itemY, CIRCLE_REDIS, circlePaint);

        float textY = itemY;
        float space = 1f;
        // Option labels in portrait are placed 1.5 split heights from the point; all other labels
        // one split height.
        if (!isSigma && !mIsLand) {
            space = 1.5f;
        }
        // Low labels go below the point, high labels above.
        if (!isHigh) {
            textY = itemY + SPLIT_HEIGHT * space;
        } else {
            textY = itemY - SPLIT_HEIGHT * space;
        }
        String hightText = getString(R.string.es_quote_price_high);
        String itemText = isHigh ? hightText : getString(R.string.es_quote_price_low);
        itemText += ":";
        if (!isSigma) {
            String price = getFormatPrice(data);
            itemText += price;
        } else {
            String price = String.format(Locale.getDefault(), "%.2f", data * 100);
            itemText += price;
        }

        // Sets the text size on the shared series paint, which the later text drawing also uses.
        circlePaint.setTextSize(TEXT_SIZE);
        float moveX = circlePaint.measureText(itemText);
        moveX = moveX / 2;
        // 防止数字超出右边
        if ((itemX + moveX) > (mWidth - TEXT_PADDING)) {
            canvas.drawText(itemText, mWidth - TEXT_PADDING - moveX * 2, textY, circlePaint);
        } else {
            canvas.drawText(itemText, itemX - moveX, textY, circlePaint);
        }
    }

    /**
     * 十字线
     */
    private void drawCrossLine(Canvas canvas) {
        // The line spans the full view height, through the date band.
        if (mTouchX == -1 || !isLongTouchMode) {
            return;
        }
        canvas.drawLine(mTouchX, 0, mTouchX, mHeight, mCrossLinePaint);

        // No date box until drawOption has set crossTime.
        if (TextUtils.isEmpty(crossTime)) {
            return;
        }
        if (mDateList != null && mDateList.size() > 0) {
            // At the clamped edges the date is forced to the first or last axis entry, since the
            // slot test may pick a neighbour there.
            if (mTouchX == TEXT_PADDING) {
                crossTime = mDateList.get(0);
            }
            if (mTouchX == mWidth - TEXT_PADDING) {
                crossTime = mDateList.get(mDateList.size() - 1);
            }
        }

        String text = formatDateStr(crossTime);
        mCrossLinePaint.setTextSize(getDimension(R.dimen.x32));

        // The box is centered on the line, its width fitting the text, and sits in the bottom band
        // between mHeight - SPLIT_HEIGHT and mHeight - x5.
        float sx = mTouchX - mCrossLinePaint.measureText(text) / 2;
        float ex = sx + mCrossLinePaint.measureText(text);

        float sy = mHeight - SPLIT_HEIGHT;
        float ey = mHeight - getDimension(R.dimen.x5);

        // 底部日期的背景
        canvas.drawRect(sx, sy, ex, ey, mCrossTextRectPaint);

        // 先画上下边框
        canvas.drawLine(sx, sy, ex, sy, mCrossLinePaint);
        canvas.drawLine(sx, ey, ex, ey, mCrossLinePaint);
        // 再画左右边框
        canvas.drawLine(sx, sy, sx, ey, mCrossLinePaint);
        canvas.drawLine(ex, sy, ex, ey, mCrossLinePaint);
        canvas.drawText(text, sx, sy + getDimension(R.dimen.x32), mCrossLinePaint);

        drawIVOptionText(canvas);
    }

    /**
     * 在十字线的时候显示期权的收盘价和IV
     */
    private void drawIVOptionText(Canvas canvas) {
        // The readout sits at the bottom-left inside the plot: price, then IV, on one background
        // rectangle.
        if (mTouchX == -1) {
            return;
        }
        // 获得文字
        String priceMark = getResources().getString(R.string.es_quote_price) + ":";
        String optionCrossText = priceMark + mOptionCrossText;

        mOptionPricePaint.setTextSize(TEXT_SIZE);
        // 获得十字线矩形左边
        float startX = TEXT_PADDING + CROSS_TEXT_PADDING;
        float startY = mMainHeight - CROSS_CLICK_SPACE;

        mVolatilityPaint.setTextSize(TEXT_SIZE);
        String ivBriefMark = getResources().getString(R.string.es_option_iv_brief) + ":";
        String ivCrossText = ivBriefMark + mIVCrossText;

        float interval = getDimension(R.dimen.x6);
        // rectWidth is the rectangle's right edge x, since it already includes startX.
        float rectWidth = mOptionPricePaint.measureText(optionCrossText) + startX + interval + mVolatilityPaint.measureText(ivCrossText);
        canvas.drawRect(startX, startY - TEXT_SIZE, rectWidth, startY - interval, mCrossTextRectPaint);

        // 画价格标签
        canvas.drawText(optionCrossText, startX, startY, mOptionPricePaint);

        // 画IV标签
        startX += mOptionPricePaint.measureText(optionCrossText) + getDimension(R.dimen.x6);
        canvas.drawText(ivCrossText, startX, startY, mVolatilityPaint);
    }

    /**
     * 获取十字线的期权收盘价格
     */
    private String getOptionValue(double value) {
        // Without a contract the readout shows "--"; otherwise the current bet data formats the
        // price.
        Contract contract = EsKLineData.getInstance().getContract();

        return contract == null ? "--" : EsKLineData.getInstance().getBetData().price2String(value);
    }

    /**
     * 格式化展示价格
     */
    private String getFormatPrice(double price) {
        // Without quote data the price is rounded to a whole number.
        return mQuoteData == null ? String.format(Locale.getDefault(), "%.0f", price) :
                mQuoteData.price2String(price);
    }
}
