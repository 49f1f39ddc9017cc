/*
 * Draws three stacked panels: an implied-volatility (sigma) line on top, a contract price line
 * with an option price line overlaid in the middle, and option volume bars at the bottom, with
 * time labels underneath and a cross-hair entered by long press. The setters hand in lists and run
 * calculateMinData and calculateSigmaData, which build a merged, sorted timestamp list and padded
 * min/max ranges, before requesting a redraw. onMeasure splits the height 4:4:3 with gaps, and the
 * panels and time labels place points on an x step equal to the inner width divided by the size of
 * mCalTimeBucket. While drawing, each panel also records the value under the cross position, and
 * drawCrossLine reads those values last in onDraw, so that order must hold. Touch handling updates
 * mTouchX and the cross flags and invalidates; the long-click listener switches cross mode on.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.quote.SigmaData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.EsCoordinate;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.utils.EsCalCoordinateUtils;
import com.zenbenia.ui.widget.EsBaseDrawView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * description: Option Volatility View
 */
public class EsOptionVolatilityView extends EsBaseDrawView {
    /**
     * Width of the left and right margins; panels span from TEXT_PADDING to mWidth - TEXT_PADDING,
     * left-axis labels are right-aligned to end at TEXT_PADDING, and the cross x is clamped to
     * this inner span.
     */
    private final float TEXT_PADDING = getDimension(R.dimen.x120);
    /**
     * Vertical gap after each panel; onMeasure reserves three of them, two between panels and one
     * at the bottom that holds the time labels and the cross time box.
     */
    private final float SPLIT_HEIGHT = getDimension(R.dimen.x50);
    private final float TEXT_SIZE = getDimension(R.dimen.x36);
    private final float CROSS_TEXT_PADDING = getDimension(R.dimen.x10);

    private final float BORDER_TEXT_MARGIN = getDimension(R.dimen.x36);
    /**
     * Touch tolerance in pixels: a press within this distance of the cross grabs it, and a
     * second-drag release within this distance of its press counts as a tap that leaves cross
     * mode.
     */
    private final float CROSS_CLICK_SPACE = getDimension(R.dimen.x30);
    // Source data
    private Contract mTargetContract = null;
    /**
     * Source lists are kept by reference as handed in, and calculateMinData may also write to the
     * first option bar, so callers share these objects with the view.
     */
    private List<SigmaData> mSigmaList = new ArrayList<>();
    private List<HisQuoteData> mOptionDataList = new ArrayList<>();
    private List<HisQuoteData> mContractDataList = new ArrayList<>();
    private List<HisQuoteTimeBucket> mCalTimeBucket = new ArrayList<>();
    private List<HisQuoteTimeBucket> mBaseTimeBucket = new ArrayList<>();
    /**
     * Merged x-axis timestamps: each valid contract bar time plus any valid option bar time not
     * already present, sorted numerically; its size becomes mShowSize and drives the sigma, target
     * and volume loops.
     */
    private List<String> mDateList = new ArrayList<>();
    // Draw data
    private int mShowSize = 0;
    /**
     * Raw extremes from the last scan, reset before each scan; the float fields below hold the
     * same range padded by a sixth on each side, and the y-mapping helpers divide by those.
     */
    private double mSigmaMaxValue = Double.MIN_VALUE;
    private double mSigmaMinValue = Double.MAX_VALUE;
    private float mSigmaMax = Float.MIN_VALUE;
    private float mSigmaMin = Float.MAX_VALUE;
    private double mPriceMaxValue = Double.MIN_VALUE, mPriceMinValue = Double.MAX_VALUE;
    private float mPriceMax = Float.MIN_VALUE, mPriceMin = Float.MAX_VALUE;
    private double mOptionPriceMaxValue = Double.MIN_VALUE, mOptionPriceMinValue = Double.MAX_VALUE;
    private float mOptionPriceMax = Float.MIN_VALUE, mOptionPriceMin = Float.MAX_VALUE;
    /**
     * Largest option volume; the volume axis top is this plus a sixth of it in integer division,
     * so 600 gives 700.
     */
    private long mVolumeMax = Long.MIN_VALUE;
    private float mWidth;          // width
    /**
     * Panel heights set in onMeasure; the target height always equals the volatility height.
     */
    private float mVolatilityHeight = 0;
    private float mTargetHeight = 0;
    private float mVolumeHeight = 0;
    /**
     * Rebuilt on every drawBorder call, so they are null until the first onDraw; mIVRect lets
     * invalidateSigmaRect redraw just the top panel.
     */
    protected Rect mIVRect;                   // IV view rect area
    protected Rect mTargetRect;               // target view positionRect area
    protected Rect mVolumeRect;               // volume view rect area
    /**
     * Values under the cross, written by the panel draw methods during onDraw and read afterwards
     * by drawCrossLine; "--" stays when no point lies near the cross.
     */
    private String mIVCrossText = "--";
    private String mOptionCrossText = "--";
    private String mContractCrossText = "--";
    private String mVolumeCrossText = "--";
    // Paint
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mVolatilityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTargetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOptionPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOptionVolumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossTextRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Draw data flag
    private boolean mIsLand = false;
    // Cross data flag
    private boolean isLongTouchMode = false;
    /**
     * Set by the long press so the ACTION_UP that ends that same press is passed through without
     * leaving cross mode.
     */
    private boolean isExitCrossDown = false;
    // After entering cross mode, drag the cache data
    private boolean isSecondDrag = false;
    /**
     * Press x and cross x captured when a second drag starts; -1 means no drag is in progress,
     * which setChangeSecondMove checks.
     */
    private float mSecondDragDownX = -1;
    private float mSecondDragCrossX = -1;
    /**
     * Cross x in view pixels; -1 means no cross, and every cross draw path and isInCrossMode test
     * this value.
     */
    private float mTouchX = -1;
    /**
     * Timestamp string of the contract bar under the cross, set during drawTarget; an empty value
     * makes drawCrossLine draw only the vertical line.
     */
    private String crossTime = "";


    /**
     * Each constructor registers the long-click listener that turns cross mode on.
     */
    public EsOptionVolatilityView(Context context) {
        super(context);

        setLongClickTouch();
    }

    public EsOptionVolatilityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLongClickTouch();
    }

    public EsOptionVolatilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLongClickTouch();
    }

    /**
     * Landscape cuts the number of y-axis label intervals from 6 to 3 in every label method.
     */
    public void setIsLand(boolean islandscape) {
        mIsLand = islandscape;
    }

    /**
     * Used only to format contract prices; while null, the left target axis labels are skipped and
     * the contract cross value shows "--".
     */
    public void setTargetContract(Contract mTargetContract) {
        this.mTargetContract = mTargetContract;
    }

    /**
     * Replaces all five inputs and recomputes both the price/date ranges and the sigma range
     * before a full redraw; an empty contract or option list leaves mShowSize at 0, so no
     * date-driven line or bar is drawn.
     */
    public void setOptionAndContractMinData(List<HisQuoteData> optionDataList,
                                            List<HisQuoteData> contractDataList,
                                            List<HisQuoteTimeBucket> calTimeBucket,
                                            List<HisQuoteTimeBucket> baseTimeBucket,
                                            List<SigmaData> sigmaList) {
        // The previous lists are held by reference, so clear() empties the list objects the caller
        // handed in last time, unless the same list is handed in again. The new lists are then
        // stored without copying.
        if (mOptionDataList != optionDataList) mOptionDataList.clear();
        if (mContractDataList != contractDataList) mContractDataList.clear();
        if (mCalTimeBucket != calTimeBucket) mCalTimeBucket.clear();
        if (mBaseTimeBucket != baseTimeBucket) mBaseTimeBucket.clear();
        if (mSigmaList != sigmaList) mSigmaList.clear();
        mOptionDataList = optionDataList;
        mContractDataList = contractDataList;
        mCalTimeBucket = calTimeBucket;
        mBaseTimeBucket = baseTimeBucket;
        mSigmaList = sigmaList;

        // Both range scans must finish before invalidate, because onDraw reads the padded ranges
        // and mDateList directly.
        calculateMinData();
        calculateSigmaData();
        invalidate();
    }

    /**
     * Appends to the list last handed in, which is the caller's own object, then rescans only the
     * sigma range and redraws only the top panel; mDateList is not rebuilt, so the new point is
     * placed only against dates already in it.
     */
    public void addSigmaData(SigmaData sigma) {
        mSigmaList.add(sigma);
        calculateSigmaData();
        invalidateSigmaRect();
    }

    /**
     * Swaps the option and contract lists and rebuilds dates and price ranges; the time buckets,
     * the sigma list and the sigma range are kept.
     */
    public void refreshOptionData(List<HisQuoteData> optionDataList, List<HisQuoteData> contractDataList) {
        if (mOptionDataList != optionDataList) mOptionDataList.clear();
        if (mContractDataList != contractDataList) mContractDataList.clear();
        mOptionDataList = optionDataList;
        mContractDataList = contractDataList;

        calculateMinData();
        invalidate();
    }

    /**
     * Swaps only the contract list; calculateMinData still rescans the kept option list, so option
     * ranges and dates are rebuilt as well.
     */
    public void refreshTargetData(List<HisQuoteData> contractDataList) {
        if (mContractDataList != contractDataList) mContractDataList.clear();
        mContractDataList = contractDataList;

        calculateMinData();
        invalidate();
    }

    /**
     * Falls back to a full invalidate before the first draw, while mIVRect is still null.
     */
    public void invalidateSigmaRect() {
        if (mIVRect != null) {
            invalidate(mIVRect);
        } else {
            invalidate();
        }
    }

    /**
     * Keyed on the cross position, not on isLongTouchMode, so it stays false after a long press
     * until a touch actually places the cross.
     */
    public boolean isInCrossMode() {
        return mTouchX != -1;
    }

    /**
     * Moves the cross one time slot right or left, then clamps it through setChangeCrossX; does
     * nothing when no cross is shown.
     */
    public void changeCrossByVolume(boolean isMoveToRightSide) {
        if (mTouchX == -1) {
            return;
        }
        // Example: width 1080, padding 120 and 240 buckets give a step of (1080 - 240) / 240 = 3.5
        // px; with zero buckets the float division gives infinity and the clamp pins the cross to
        // an edge.
        float touchXSpace = (mWidth - TEXT_PADDING * 2) / getCalTimeBucketCount();
        float newX = isMoveToRightSide ? mTouchX + touchXSpace : mTouchX - touchXSpace;
        setChangeCrossX(newX);
    }

    /**
     * Every branch ends in super.onTouchEvent so the base View keeps detecting the long press; the
     * branches are checked in order, so an ACTION_UP ending the long press matches the first
     * branch before the tap branch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Release of the press that triggered the long click: clear the flag and keep the cross as
        // it is.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isLongTouchMode && isExitCrossDown) {
            isExitCrossDown = false;
            return super.onTouchEvent(event);
        }

        // In cross mode, pressing near the cross moves it, otherwise a second drag starts
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isLongTouchMode) {
            // Strict bounds give a band of 2 × CROSS_CLICK_SPACE around the cross; a press inside
            // it jumps the cross to the finger, a press outside it records where the second drag
            // started.
            if (event.getX() < mTouchX + CROSS_CLICK_SPACE && event.getX() > mTouchX - CROSS_CLICK_SPACE) {
                setChangeCrossX(event.getX());
            } else {
                isSecondDrag = true;
                mSecondDragDownX = event.getX();
                mSecondDragCrossX = mTouchX;
            }
            return super.onTouchEvent(event);
        }

        // Enter cross mode, click to exit cross
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isLongTouchMode && isSecondDrag) {
            isSecondDrag = false;

            // Only a second drag can exit: a release within CROSS_CLICK_SPACE of its press clears
            // the cross and cross time, while a press that grabbed the cross directly never
            // reaches this branch.
            if (Math.abs(event.getX() - mSecondDragDownX) < CROSS_CLICK_SPACE) {
                isLongTouchMode = false;
                mTouchX = -1;
                crossTime = "";
                invalidate();
            }

            // Cache data reset
            mSecondDragDownX = -1;
            mSecondDragCrossX = -1;
            return super.onTouchEvent(event);
        }

        // Move the cross, directly or by second drag
        if (isLongTouchMode) {
            // Moves and other events in cross mode either follow the finger directly, right after
            // the long press or after grabbing the cross, or shift the cross relatively during a
            // second drag.
            if (isSecondDrag) {
                setChangeSecondMove(event);
            } else {
                setChangeCrossX(event.getX());
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // get width and height
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        //There are three divider lines in total. determine these three proportions according to the 4：4：3
        float picHeightAll = mHeight - SPLIT_HEIGHT * 3;
        // Example: height 1100 and gap 50 leave 950 px, giving 345.45 for volatility and for
        // target and 259.09 for volume, the 4:4:3 split.
        mVolatilityHeight = picHeightAll / 11 * 4;
        mTargetHeight = mVolatilityHeight;
        mVolumeHeight = picHeightAll - mVolatilityHeight - mTargetHeight;

        // Paint colors are read from the skin engine on each measure, so they follow the current
        // skin only after a new measure pass.
        initPaint();
    }

    // Long press to enter cross mode
    private void setLongClickTouch() {
        // Only flags are set; mTouchX stays -1 until the next touch event places the cross, and
        // returning false leaves the long click unconsumed.
        setOnLongClickListener(v -> {
            isLongTouchMode = true;
            isExitCrossDown = true;
            return false;
        });
    }

    // Second drag view
    private void setChangeSecondMove(MotionEvent event) {
        if (mSecondDragDownX == -1) {
            return;
        }
        // The cross moves half the finger distance in the same direction: press at 500 with the
        // cross at 300, finger at 400 gives moveDis 100 and cross 300 - 50 = 250.
        float moveDis = mSecondDragDownX - event.getX();
        setChangeCrossX(mSecondDragCrossX - moveDis * 0.5f);
    }

    // Refresh X position when selected
    private void setChangeCrossX(float x) {
        // Clamp to the inner span [TEXT_PADDING, mWidth - TEXT_PADDING]; drawCrossLine relies on
        // exact equality with these two edges to snap the cross time to the first or last date.
        mTouchX = x;
        if (mTouchX < TEXT_PADDING) {
            mTouchX = TEXT_PADDING;
        }
        if (mTouchX > mWidth - TEXT_PADDING) {
            mTouchX = mWidth - TEXT_PADDING;
        }
        invalidate();
    }

    /**
     * Sets colors and stroke widths only; text sizes are set later by the draw methods, which
     * change them per call.
     */
    private void initPaint() {
        // border color
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_operator_color));
        mBorderPaint.setStrokeWidth(getDimension(R.dimen.x3));

        // time text color
        mBorderTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_trade_speculate_button_color));

        // IV line color
        mVolatilityPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_main_color));

        // target price line color
        mTargetPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_quote_blue));
        mTargetPaint.setStrokeWidth(getDimension(R.dimen.x3));

        // option price line color
        mOptionPricePaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_quote_red));
        mOptionPricePaint.setStrokeWidth(getDimension(R.dimen.x3));

        // option volume line color
        mOptionVolumePaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_champion_list_annural_fourth_color));
        mOptionVolumePaint.setStrokeWidth(getDimension(R.dimen.x2));

        // Cross line color
        mCrossLinePaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_main_color));
        mCrossLinePaint.setStrokeWidth(getDimension(R.dimen.x2));

        // Cross text rect color
        mCrossTextRectPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_main_color));
    }

    // Calculate contract and option min data
    private void calculateMinData() {
        // Init contract data
        mPriceMaxValue = Double.MIN_VALUE;
        // Every range and the date list are reset first, so an early return below leaves mShowSize
        // at 0 and no stale dates.
        mPriceMinValue = Double.MAX_VALUE;
        mPriceMax = Float.MIN_VALUE;
        mPriceMin = Float.MAX_VALUE;
        mOptionPriceMaxValue = Double.MIN_VALUE;
        mOptionPriceMinValue = Double.MAX_VALUE;
        mVolumeMax = Long.MIN_VALUE;
        mShowSize = 0;
        mDateList.clear();

        if (mContractDataList == null || mContractDataList.size() == 0) {
            return;
        }
        if (mOptionDataList == null || mOptionDataList.size() == 0) {
            return;
        }

        // If the first option bar has no time, it takes the time of the first contract bar
        HisQuoteData optionFirst = mOptionDataList.get(0);
        // A first option bar stamped "0" is given the first contract bar's time, written into the
        // caller's object, so it joins the merged date list and can match a date during
        // drawVolume.
        if ("0".equals(optionFirst.getDateTimeStamp())) {
            optionFirst.setDateTimeStamp(new BigInteger(mContractDataList.get(0).getDateTimeStamp()));
        }

        // Invalid contract bars are skipped; valid ones add their time without de-duplication.
        // After both scans the list is sorted by comparing the Long value of each string with
        // every "00000" removed, so a non-numeric stamp throws NumberFormatException.
        for (HisQuoteData his : mContractDataList) {
            if (!his.isValidity()) {
                continue;
            }

            double contractPrice = his.getClosePrice();
            String datetime = his.getDateTimeStamp();
            mDateList.add(datetime);
            mPriceMaxValue = Math.max(mPriceMaxValue, contractPrice);
            mPriceMinValue = Math.min(mPriceMinValue, contractPrice);
        }

        // Pad the contract range by a sixth on each side: closes from 100 to 112 give a space of
        // 2, so the axis runs from 98 to 114.
        float priceSpace = (float) ((mPriceMaxValue - mPriceMinValue) / 6d);
        mPriceMax = (float) (mPriceMaxValue + priceSpace);
        mPriceMin = (float) (mPriceMinValue - priceSpace);

        // Get the maximum and minimum values in option data
        for (HisQuoteData his : mOptionDataList) {
            if (!his.isValidity()) {
                continue;
            }

            double optionPrice = his.getClosePrice();
            mOptionPriceMaxValue = Math.max(mOptionPriceMaxValue, optionPrice);
            mOptionPriceMinValue = Math.min(mOptionPriceMinValue, optionPrice);

            // Maximum trading volume
            mVolumeMax = Math.max(mVolumeMax, his.getVolume().longValue());

            // Option times are added only when missing, so shared times appear once; volume is
            // taken from valid bars only.
            if (!mDateList.contains(his.getDateTimeStamp())) {
                String datetime = his.getDateTimeStamp();
                mDateList.add(datetime);
            }
        }

        // Pretreatment solution : The closing price of the first bar is invalid, the reference is the settlement price
        if (!mOptionDataList.get(0).isValidity() && EsKLineData.getInstance().getBetData() != null) {
            // When the first option bar is invalid, a non-zero previous settlement price from the
            // shared quote data widens the option range, so the reference segment drawn by
            // drawTarget fits on the axis.
            double preSettle = EsKLineData.getInstance().getBetData().getPreSettlePrice();
            if (preSettle != 0) {
                mOptionPriceMinValue = Math.min(mOptionPriceMinValue, preSettle);
                mOptionPriceMaxValue = Math.max(mOptionPriceMaxValue, preSettle);
            }
        }

        // Control the maximum and minimum values of the price, add upper and lower padding
        priceSpace = (float) ((mOptionPriceMaxValue - mOptionPriceMinValue) / 6d);
        // Compatible when closing price is 0
        if (priceSpace == 0) {
            // All option prices equal leaves a zero range; the padding then becomes three price
            // units of the commodity, and without a contract it stays 0, which makes
            // getOptionContractHeight put every point on the panel top.
            Contract contract = EsKLineData.getInstance().getContract();

            if (contract != null && contract.getCommodity() != null) {
                priceSpace = contract.getCommodity().getPriceDeno() * 3;
            }
        }
        // Example: options from 4.0 to 5.2 give a space of 0.2, so the axis runs from 3.8 to 5.4.
        mOptionPriceMax = (float) (mOptionPriceMaxValue + priceSpace);
        mOptionPriceMin = (float) (mOptionPriceMinValue - priceSpace);

        // Date data sort
        Collections.sort(mDateList, (o1, o2) ->
                Long.compare(Long.parseLong(o1.replace("00000", "")), Long.parseLong(o2.replace("00000", ""))));
        // Real data size
        mShowSize = mDateList.size();
    }

    // Calculate sigma data
    private void calculateSigmaData() {
        // Computed independently of the dates, so addSigmaData can call it alone.
        mSigmaMaxValue = Double.MIN_VALUE;
        mSigmaMinValue = Double.MAX_VALUE;

        // A null list leaves the sentinels, and drawVolatility then returns before using them.
        if (mSigmaList == null) {
            return;
        }

        // Get the maximum and minimum values in sigma data
        for (SigmaData sigma : mSigmaList) {
            double sigmaValue = sigma.getSigma();
            mSigmaMaxValue = Math.max(mSigmaMaxValue, sigmaValue);
            mSigmaMinValue = Math.min(mSigmaMinValue, sigmaValue);
        }

        // Control the maximum and minimum values of the sigma, add upper and lower padding
        float sigmaSpace = (float) ((mSigmaMaxValue - mSigmaMinValue) / 6f);
        // Example: sigma from 0.20 to 0.32 gives a space of 0.02 and an axis from 0.18 to 0.34.
        mSigmaMax = (float) (mSigmaMaxValue + sigmaSpace);
        mSigmaMin = (float) (mSigmaMinValue - sigmaSpace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Borders run first because drawBorder creates the panel rects; the three panels fill the
        // cross value fields as they draw, so drawCrossLine must stay last to show this frame's
        // values.
        super.onDraw(canvas);
        drawBorder(canvas);
        drawTarget(canvas);
        drawVolume(canvas);
        drawVolatility(canvas);

        // Draw bottom time
        drawMinBorderTime(canvas);
        drawCrossLine(canvas);
    }

    //---------------------- Draw border -------------------------

    private void drawBorder(Canvas canvas) {
        // Stacks IV at [0, vh], target at [vh + gap, vh + th + gap] and volume below the second
        // gap; the final gap under the volume panel is left for the time labels.
        float top;
        float bottom;
        // IV border
        top = 0;
        bottom = mVolatilityHeight;
        drawRectBorder(canvas, top, bottom);

        // Rects match the drawn borders, with integer truncation.
        mIVRect = new Rect((int) (TEXT_PADDING), (int) top,
                (int) (mWidth - TEXT_PADDING), (int) (bottom));

        // Target price border
        top = mVolatilityHeight + SPLIT_HEIGHT;
        bottom = mVolatilityHeight + mTargetHeight + SPLIT_HEIGHT;
        drawRectBorder(canvas, top, bottom);

        mTargetRect = new Rect((int) (TEXT_PADDING), (int) top,
                (int) (mWidth - TEXT_PADDING), (int) (bottom));

        // Option volume border
        top = mVolatilityHeight + SPLIT_HEIGHT + mTargetHeight + SPLIT_HEIGHT;
        bottom = mVolatilityHeight + SPLIT_HEIGHT + mTargetHeight + SPLIT_HEIGHT + mVolumeHeight;
        drawRectBorder(canvas, top, bottom);

        mVolumeRect = new Rect((int) (TEXT_PADDING), (int) top,
                (int) (mWidth - TEXT_PADDING), (int) (bottom));
    }

    private void drawRectBorder(Canvas canvas, float top, float bottom) {
        canvas.drawLine(TEXT_PADDING, top, mWidth - TEXT_PADDING, top, mBorderPaint);
        canvas.drawLine(TEXT_PADDING, top, TEXT_PADDING, bottom, mBorderPaint);
        canvas.drawLine(TEXT_PADDING, bottom, mWidth - TEXT_PADDING, bottom, mBorderPaint);
        canvas.drawLine(mWidth - TEXT_PADDING, top, mWidth - TEXT_PADDING, bottom, mBorderPaint);
    }

    //---------------------- Draw IV -------------------------

    private void drawVolatility(Canvas canvas) {
        // Sigma points are aligned to mDateList rather than drawn by list index, so the IV line
        // shares the x positions of the contract line.
        if (mSigmaList == null || mSigmaList.size() == 0) {
            return;
        }

        // Draw data
        float touchXSpace = (mWidth - TEXT_PADDING * 2) / getCalTimeBucketCount();
        float left = TEXT_PADDING;
        int sigmaIndex = 0;
        SigmaData startSigma = null; // Last sigma matched to a date on the x-axis

        // IV close price
        float startY = getSigmaHeight(mSigmaList.get(0).getSigma());
        // Axis labels are drawn even when mShowSize is 0.
        drawSigmaText(canvas);
        // Cleared each frame so the cross shows "--" if no step lies near it.
        mIVCrossText = "--";

        for (int index = 0; index < mShowSize; index ++) {
            // The sigma pointer advances only when its timestamp equals the current date; dates
            // before it are drawn at this upcoming sigma value, and after the list runs out the
            // last matched sigma is repeated. A null entry skips the step, but x still advances.
            SigmaData item = sigmaIndex >= mSigmaList.size() ? startSigma : mSigmaList.get(sigmaIndex);
            String dateTime = mDateList.get(index);
            if (item == null) {
                left += touchXSpace;
                continue;
            }

            // The sigma timestamp is compared through its toString form against the date string.
            if (dateTime.equals(item.getDateTimeStamp().toString())) {
                sigmaIndex++;
                startSigma = item;
            }

            double sigma = item.getSigma();
            float sigmaHeight = getSigmaHeight(sigma);
            float newLeft = left + touchXSpace;
            canvas.drawLine(left, startY, newLeft, sigmaHeight, mVolatilityPaint);
            // The last step whose left edge lies within one step of the cross wins: with step 3.5
            // and the cross at 125, lefts 123.5 and 127 both qualify, so the step starting at 127
            // supplies the value.
            if (mTouchX != -1 && Math.abs(mTouchX - left) < touchXSpace) {
                // Sigma is shown as a percentage with two decimals, so 0.2534 reads 25.34.
                mIVCrossText = String.format(Locale.getDefault(), "%.2f", sigma * 100);
            }

            startY = sigmaHeight;
            left += touchXSpace;
        }
    }

    //------------------------------- Draw option and target price --------------------------
    private void drawTarget(Canvas canvas) {
        // X space
        float touchXSpace = (mWidth - TEXT_PADDING * 2) / getCalTimeBucketCount();
        float canvasSpace = getOptionContractHeight(mOptionPriceMax) - getOptionContractHeight(mOptionPriceMin);
        mOptionCrossText = "--";

        // Option price
        if (mOptionDataList != null && mOptionDataList.size() > 0) {
            drawOptionText(canvas);

            // The option line is placed by list index, not by mDateList, so each option bar takes
            // one slot from the left edge whatever its timestamp.
            HisQuoteData startData = mOptionDataList.get(0);
            float startX = TEXT_PADDING;

            for (int index = 0; index < mOptionDataList.size(); index++) {
                HisQuoteData data = mOptionDataList.get(index);
                float x = TEXT_PADDING + index * touchXSpace;

                // A null bar on either end breaks the line: the anchor moves on without drawing.
                if (data == null || startData == null) {
                    startData = data;
                    startX = x;
                    continue;
                }

                double optionPrice = data.getClosePrice();

                // After an invalid bar, the segment starts at the previous settlement price and
                // ends at this close, or at that price again when this bar is invalid too.
                if (!startData.isValidity()) {
                    QuoteBetData betData = EsKLineData.getInstance().getBetData();
                    optionPrice = betData != null ? betData.getPreSettlePrice() : 0;

                    // With no reference price the segment is skipped and the anchor is not moved,
                    // so the next drawn segment starts from the last anchored point.
                    if (optionPrice == 0) {
                        continue;
                    }

                    float optionPriceY = data.isValidity() ? getOptionContractHeight(data.getClosePrice()) : getOptionContractHeight(optionPrice);
                    canvas.drawLine(startX, getOptionContractHeight(optionPrice), x, optionPriceY, mOptionPricePaint);
                } else {
                    canvas.drawLine(startX, getOptionContractHeight(startData.getClosePrice()), x, getOptionContractHeight(data.getClosePrice()), mOptionPricePaint);
                }

                // Same last-match-wins rule as the IV cross value, measured from the segment's
                // right end x.
                if (mTouchX != -1 && Math.abs(mTouchX - x) < touchXSpace) {
                    mOptionCrossText = getOptionValue(optionPrice);
                }

                startData = data;
                startX = x;
            }
        }

        // Target price
        float startX = TEXT_PADDING;
        // crossTime is reset here every frame, so it is non-empty only when a contract step lies
        // near the cross.
        crossTime = "";
        mContractCrossText = "--";

        if (mContractDataList != null && mContractDataList.size() > 0) {
            // Date and contractIndex used to get the x-axis data time
            int contractIndex = 0;

            // The line starts at the first contract bar's close, valid or not.
            HisQuoteData contractItem = mContractDataList.get(0);
            float start_Y = getContractHeight(contractItem.getClosePrice());
            HisQuoteData startItem = null; // Last contract data matched to a date on the x-axis

            drawContractText(canvas);

            for (int date = 0; date < mShowSize; date++) {
                // If all contract data is used up, the last matched data is drawn again
                if (contractIndex >= mContractDataList.size()) {
                    // Contract data exhausted: the last matched bar is repeated, or every
                    // remaining date is skipped when none matched.
                    contractItem = startItem;
                } else {
                    contractItem = mContractDataList.get(contractIndex);
                }

                if (contractItem == null) {
                    continue;
                }

                // An invalid bar is consumed without drawing; the date index still advances while
                // x does not.
                if (!contractItem.isValidity()) {
                    contractIndex++;
                    continue;
                }

                String dateTime = mDateList.get(date);
                String contractDateTime = contractItem.getDateTimeStamp();

                // Dates before the current bar's time are drawn at that bar's price until its own
                // date is reached.
                if (dateTime.equals(contractDateTime)) {
                    contractIndex++;
                    startItem = contractItem;
                }

                double contractPrice = contractItem.getClosePrice();
                float contractPriceY = getContractHeight(contractPrice);
                float newX = startX + touchXSpace;
                // Divide the channel height into mTargetHeight space
                canvas.drawLine(startX, start_Y, newX, contractPriceY, mTargetPaint);

                // crossTime takes the bar's own timestamp, which can be later than the date slot
                // under the cross.
                if (mTouchX != -1 && Math.abs(mTouchX - startX) < touchXSpace) {
                    crossTime = contractDateTime;
                    mContractCrossText = getContractValue(contractPrice);
                }

                start_Y = contractPriceY;
                startX = newX;
            }
        }
    }

    // --------------------- Draw option volume ------------------------

    private void drawVolume(Canvas canvas) {

        // Requires option data; bars are drawn only on dates where the option list lines up.
        if (mOptionDataList == null || mOptionDataList.size() <= 0) {
            return;
        }

        // X Space
        float touchXSpace = (mWidth - TEXT_PADDING * 2) / getCalTimeBucketCount();
        // Bottom edge of the volume panel; bars grow upward from here.
        float bottomY = mVolatilityHeight + mTargetHeight + mVolumeHeight + SPLIT_HEIGHT * 2;
        float left = TEXT_PADDING;
        int dataIndex = 0;

        drawVolumeText(canvas);

        for (int date = 0; date < mShowSize; date++) {
            // Stop once every option bar has been visited; later dates draw nothing.
            if (dataIndex >= mOptionDataList.size()) {
                break;
            }

            HisQuoteData item = mOptionDataList.get(dataIndex);
            String dateTime = mDateList.get(date);

            if (item == null) {
                continue;
            }

            // The option pointer advances once per date whether or not the timestamps match, so a
            // bar is drawn only where the list order lines up with mDateList; it sits at the right
            // edge of its slot.
            if (dateTime.equals(item.getDateTimeStamp()) && item.isValidity()) {
                // Draw option view
                drawSubChart(canvas, left + touchXSpace, bottomY, item);
            }

            // Read from the current option item even when its bar was not drawn, formatted with no
            // decimals.
            if (mTouchX != -1 && Math.abs(mTouchX - left) < touchXSpace) {
                mVolumeCrossText =
                        String.format(Locale.getDefault(), "%.0f", item.getVolume().doubleValue());
            }
            dataIndex++;
            left += touchXSpace;
        }
    }

    // Draw K line sub-chart
    private void drawSubChart(Canvas canvas, float x, float bottomY, HisQuoteData item) {
        // Draw Volume-----------------
        float volumeH = getVolumeHeight(item.getVolume().doubleValue());
        // Vertical line from the scaled volume height down to the panel bottom, using the volume
        // paint's stroke width.
        canvas.drawLine(x, volumeH, x, bottomY, mOptionVolumePaint);
    }

    // ----------------------- Draw text -------------------------

    // Draw Sigma border left text
    private void drawSigmaText(Canvas canvas) {
        // Labels run from mSigmaMax at the top to mSigmaMin at the bottom in centerLineCount equal
        // steps, each shown ×100 and right-aligned against the left panel edge.
        mVolatilityPaint.setTextSize(TEXT_SIZE);

        int centerLineCount = 6;
        if (mIsLand) {
            centerLineCount = 3;
        }

        // Example: an axis from 0.18 to 0.34 with 6 steps gives spaceV of about 0.0267 and labels
        // 34.00, 31.33, 28.67, 26.00, 23.33, 20.67 and 18.00.
        float spaceV = (mSigmaMax - mSigmaMin) / centerLineCount;
        float spaceY = mVolatilityHeight / centerLineCount;
        float addHeight = 0;

        // Daw top number
        String topValue = String.format(Locale.getDefault(),"%.2f", mSigmaMax * 100);
        // The baseline sits BORDER_TEXT_MARGIN below each step's top, while the bottom label uses
        // half that margin below the panel bottom.
        canvas.drawText(topValue, TEXT_PADDING -
                mVolatilityPaint.measureText(topValue), addHeight + BORDER_TEXT_MARGIN, mVolatilityPaint);
        addHeight += spaceY;

        // Draw middle number
        for (int index = 1; index < centerLineCount; index ++) {
            float currentValue = mSigmaMax - index * spaceV;
            String valueStr = String.format(Locale.getDefault(),"%.2f", currentValue * 100);
            canvas.drawText(valueStr, TEXT_PADDING -
                    mVolatilityPaint.measureText(valueStr), addHeight + BORDER_TEXT_MARGIN, mVolatilityPaint);
            addHeight += spaceY;
        }

        // Draw the bottom value
        String bottomValue = String.format(Locale.getDefault(),"%.2f", mSigmaMin * 100);
        canvas.drawText(bottomValue, TEXT_PADDING -
                mVolatilityPaint.measureText(bottomValue), mVolatilityHeight + BORDER_TEXT_MARGIN / 2, mVolatilityPaint);
    }

    // Draw Volume border left text
    private void drawVolumeText(Canvas canvas) {
        // Volume labels: 0 at the panel bottom, the axis top value at the top, and integer-step
        // middle values.
        mOptionVolumePaint.setTextSize(TEXT_SIZE);

        int centerLineCount = 6;
        if (mIsLand) {
            centerLineCount = 3;
        }

        // Integer division: mVolumeMax 600 with 6 steps gives spaceV 100 and a top label of 700,
        // matching the top used by getVolumeHeight.
        long spaceV = mVolumeMax / centerLineCount;
        float spaceY = mVolumeHeight / centerLineCount;
        float addHeight = mVolatilityHeight + mTargetHeight + SPLIT_HEIGHT * 2;

        // Draw bottom number 0
        float bottomY = mVolatilityHeight + mTargetHeight + mVolumeHeight + SPLIT_HEIGHT * 2
                + BORDER_TEXT_MARGIN / 2;
        canvas.drawText("0", TEXT_PADDING -
                mOptionVolumePaint.measureText("0"), bottomY, mOptionVolumePaint);

        // Draw top number
        String topValue = String.valueOf(mVolumeMax + spaceV);
        canvas.drawText(topValue, TEXT_PADDING -
                mOptionVolumePaint.measureText(topValue), addHeight + BORDER_TEXT_MARGIN, mOptionVolumePaint);
        addHeight += spaceY;

        // With fewer units than steps, spaceV is 0, so only 0 and the top label are drawn.
        if (mVolumeMax < centerLineCount) {
            return;
        }
        // Draw middle number
        long spaceValue = spaceV * 7 / centerLineCount;
        // Example: spaceV 100 gives spaceValue 100 × 7 / 6 = 116, so the middle labels read 600,
        // 484, 368, 252 and 136.
        for (int index = 1; index < centerLineCount; index ++) {
            float currentValue = mVolumeMax + ((1 - index) * spaceValue);
            String valueStr = String.format(Locale.getDefault(),"%.0f", Math.floor(currentValue));
            canvas.drawText(valueStr, TEXT_PADDING -
                    mOptionVolumePaint.measureText(valueStr), addHeight + BORDER_TEXT_MARGIN, mOptionVolumePaint);
            addHeight += spaceY;
        }
    }

    // Draw Target  border left text
    private void drawContractText(Canvas canvas) {
        // Formats with a QuoteBetData built from the target contract; labels run from mPriceMax to
        // mPriceMin, right-aligned in the left margin.
        if (mTargetContract == null) {
            return;
        }

        // Draw y-axis text
        QuoteBetData betData = new QuoteBetData(mTargetContract);
        int centerLineCount = 6;
        if (mIsLand) {
            centerLineCount = 3;
        }
        float spaceV = (mPriceMax - mPriceMin) / centerLineCount;
        float spaceY = mTargetHeight / centerLineCount;
        float addHeight = mVolatilityHeight + SPLIT_HEIGHT;

        String topValue = betData.price2String(mPriceMax);
        // The text size is fitted to the margin width using the top label only, and the same size
        // serves all target labels.
        float newTextSize = getFixTextSize(mTargetPaint, topValue, TEXT_SIZE, TEXT_PADDING);
        if (newTextSize < TEXT_SIZE) {
            mTargetPaint.setTextSize(newTextSize);
        } else {
            mTargetPaint.setTextSize(TEXT_SIZE);
        }
        canvas.drawText(topValue, TEXT_PADDING -
                mTargetPaint.measureText(topValue), addHeight + BORDER_TEXT_MARGIN, mTargetPaint);
        addHeight += spaceY;

        // Draw the middle value
        for (int index = 1; index < centerLineCount; index ++) {
            float currentValue = mPriceMax - index * spaceV;
            String valueStr = betData.price2String(currentValue);
            canvas.drawText(valueStr, TEXT_PADDING -
                    mTargetPaint.measureText(valueStr), addHeight + BORDER_TEXT_MARGIN, mTargetPaint);
            addHeight += spaceY;
        }

        String bottomValue = betData.price2String(mPriceMin);
        canvas.drawText(bottomValue, TEXT_PADDING -
                mTargetPaint.measureText(bottomValue), mVolatilityHeight + SPLIT_HEIGHT
                + mTargetHeight + BORDER_TEXT_MARGIN / 2, mTargetPaint);
    }

    // Draw Option  border Right text
    private void drawOptionText(Canvas canvas) {
        // Option labels use the shared quote data's formatting and are drawn from the right inner
        // edge into the right margin; without that quote data no labels appear.
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        if (betData == null) {
            return;
        }

        // Draw y-axis text
        int centerLineCount = 6;
        if (mIsLand) {
            centerLineCount = 3;
        }

        float spaceV = (mOptionPriceMax - mOptionPriceMin) / centerLineCount;
        float spaceY = mTargetHeight / centerLineCount;
        float addHeight = mVolatilityHeight + SPLIT_HEIGHT;

        String topValue = betData.price2String(mOptionPriceMax);
        float newTextSize = getFixTextSize(mOptionPricePaint, topValue, TEXT_SIZE, TEXT_PADDING);
        if (newTextSize < TEXT_SIZE) {
            mOptionPricePaint.setTextSize(newTextSize);
        } else {
            mOptionPricePaint.setTextSize(TEXT_SIZE);
        }
        canvas.drawText(topValue, mWidth - TEXT_PADDING,
                addHeight + BORDER_TEXT_MARGIN, mOptionPricePaint);
        addHeight += spaceY;

        // Draw middle value
        for (int index = 1; index < centerLineCount; index ++) {
            float currentValue = mOptionPriceMax - index * spaceV;
            String valueStr = betData.price2String(currentValue);
            canvas.drawText(valueStr, mWidth - TEXT_PADDING,
                    addHeight + BORDER_TEXT_MARGIN, mOptionPricePaint);
            addHeight += spaceY;
        }

        String bottomValue = betData.price2String(mOptionPriceMin);
        canvas.drawText(bottomValue, mWidth - TEXT_PADDING,
                mVolatilityHeight + SPLIT_HEIGHT + mTargetHeight + BORDER_TEXT_MARGIN / 2, mOptionPricePaint);
    }

    /**
     * Draw time coordinates at the bottom
     */
    private void drawMinBorderTime(Canvas canvas) {
        // Labels come from the EsCalCoordinateUtils coordinate list, not from mDateList; each
        // coordinate's index times the slot step gives its x offset from the left inner edge.
        if (mBaseTimeBucket == null || mBaseTimeBucket.size() == 0) {
            return;
        }

        List<EsCoordinate> timeList = EsCalCoordinateUtils.getTimeDayCoordinateList(1);

        int startIndex = 0;
        // Without option data, the indexes are counted from the first time coordinate
        if (mOptionDataList.size() == 0 && timeList.size() > 0) {
            // Rebase indexes to the first coordinate so the first label lands at the left edge.
            startIndex = timeList.get(0).getIndex();
        }

        // Get x-axis point position
        float timeY = mHeight - SPLIT_HEIGHT + TEXT_SIZE;
        // The baseline lies TEXT_SIZE below the top of the bottom gap.
        mBorderTextPaint.setTextSize(TEXT_SIZE);
        float touchXSpace = (mWidth - TEXT_PADDING * 2) / getCalTimeBucketCount();

        // Traverse all the time coordinates saved in the time data coordinate array, find out
        // the x value of the time data, and then x as the center plus the width of the time
        // coordinates, to get the starting position of the final time drawing
        for (int position = 0; position < timeList.size(); position ++) {
            EsCoordinate timeCoordinate = timeList.get(position);
            float timeWidth = getTextWidth(mBorderTextPaint, timeCoordinate.getTimeString());

            int index = timeCoordinate.getIndex();
            if (mOptionDataList.size() == 0) {
                index = timeCoordinate.getIndex() - startIndex;
            }

            // Offset from the left inner edge, without TEXT_PADDING; the right-edge test below
            // compares this offset against the full width.
            float startX = index * touchXSpace;
            float coordinateX;

            // Whether it is displayed or not
            if (!timeCoordinate.isShowTime()) {
                continue;
            }

            // Determine whether there is a situation where the first or the last beyond the
            // boundary of the time coordinates
            if (position == 0) {
                // The coordinate at position 0 is pinned to the left edge; if it is hidden, no
                // label is pinned there.
                coordinateX = TEXT_PADDING;
            } else if (startX + timeWidth > mWidth) {
                // A label that would run past the view's right edge is right-aligned to it; the
                // others are centered on their x.
                coordinateX = mWidth - timeWidth;
            } else {
                coordinateX = TEXT_PADDING + startX - timeWidth / 2;
            }
            canvas.drawText(timeCoordinate.getTimeString(), coordinateX, timeY, mBorderTextPaint);
        }
    }

    // ------------------------------------- Cross ----------------------------------------

    // Draw the cross line with mTouchX as the x-axis
    private void drawCrossLine(Canvas canvas) {
        // Needs both a placed cross and cross mode; exiting cross mode resets mTouchX as well.
        if (mTouchX == -1) {
            return;
        }

        if (!isLongTouchMode) {
            return;
        }

        // Draw cross line
        canvas.drawLine(mTouchX, 0, mTouchX, mHeight, mCrossLinePaint);

        // No time data at the cross position
        if (TextUtils.isEmpty(crossTime)) {
            // crossTime is set only when drawTarget found a contract step near the cross.
            return;
        }

        if (mDateList != null && mDateList.size() > 0) {
            // Exact equality with the clamped edges snaps the time to the first or last merged
            // date.
            if (mTouchX == TEXT_PADDING) {
                crossTime = mDateList.get(0);
            }

            if (mTouchX == mWidth - TEXT_PADDING) {
                crossTime = mDateList.get(mDateList.size() - 1);
            }
        }

        // Draw cross to display time at the bottom
        String timeStr = EsDataApi.formatTime(crossTime, 10);

        // Text size
        mCrossLinePaint.setTextSize(getDimension(R.dimen.x32));
        // The time box is centered on the cross within the bottom gap and sized to the formatted
        // text.
        float timeLeft = mTouchX - (mCrossLinePaint.measureText(timeStr) / 2);
        float timeRight = timeLeft + mCrossLinePaint.measureText(timeStr);
        float timeTop = mHeight - SPLIT_HEIGHT;
        float timeBottom = mHeight - getDimension(R.dimen.x5);

        // Border
        canvas.drawRect(timeLeft, timeTop, timeRight, timeBottom, mCrossTextRectPaint);
        canvas.drawLine(timeLeft, timeTop, timeRight, timeTop, mCrossLinePaint);
        canvas.drawLine(timeLeft, timeBottom, timeRight, timeBottom, mCrossLinePaint);
        canvas.drawLine(timeLeft, timeTop, timeLeft, timeBottom, mCrossLinePaint);
        canvas.drawLine(timeRight, timeTop, timeRight, timeBottom, mCrossLinePaint);
        canvas.drawText(timeStr, timeLeft, timeTop + getDimension(R.dimen.x32), mCrossLinePaint);

        // Draw contract data
        drawTargetCrossText(canvas, mOptionCrossText, mContractCrossText);

        // Draw IV data
        drawIVCrossText(canvas, mIVCrossText);

        // Draw volume data
        drawVolumeCrossText(canvas);
    }

    /**
     * Box at the lower left of the target panel showing the contract value, then the option value,
     * each in its own line's paint.
     */
    private void drawTargetCrossText(Canvas canvas, String optionValue, String contractValue) {
        if (mTouchX == -1) {
            return;
        }

        String contractBrief = getResources().getString(R.string.es_option_contract_brief)
                + ":" + contractValue;

        mTargetPaint.setTextSize(TEXT_SIZE);
        float left = TEXT_PADDING + CROSS_TEXT_PADDING;
        float bottom = mVolatilityHeight + SPLIT_HEIGHT
                + mTargetHeight - CROSS_TEXT_PADDING;

        mOptionPricePaint.setTextSize(TEXT_SIZE);
        String optionBrief = getResources().getString(R.string.es_option_option_brief)
                + ":" + optionValue;

        float optionLeft = getDimension(R.dimen.x6);
        // The right edge is both text widths plus the x6 gap between them.
        float right = left + mTargetPaint.measureText(contractBrief)
                + optionLeft + mOptionPricePaint.measureText(optionBrief);

        // Draw rect
        canvas.drawRect(left, bottom - TEXT_SIZE,
                right, mVolatilityHeight + SPLIT_HEIGHT + mTargetHeight - optionLeft, mCrossTextRectPaint);

        canvas.drawText(contractBrief, left, bottom, mTargetPaint);

        canvas.drawText(optionBrief, left + (mTargetPaint.measureText(contractBrief) +
                getDimension(R.dimen.x6)), bottom, mOptionPricePaint);
    }

    /**
     * Box at the lower left of the IV panel with the IV label and the percentage value.
     */
    private void drawIVCrossText(Canvas canvas, String ivValue) {
        if (mTouchX == -1) {
            return;
        }

        String ivBrief = getResources().getString(R.string.es_option_iv_brief_one)
                + ":" + ivValue;

        mVolatilityPaint.setTextSize(TEXT_SIZE);
        float left = TEXT_PADDING + CROSS_TEXT_PADDING;
        float bottom = mVolatilityHeight - CROSS_TEXT_PADDING;
        float optionLeft = getDimension(R.dimen.x6);

        // Draw rect
        canvas.drawRect(left, bottom - TEXT_SIZE,
                left + mVolatilityPaint.measureText(ivBrief),
                mVolatilityHeight - optionLeft, mCrossTextRectPaint);

        canvas.drawText(ivBrief, left, bottom, mVolatilityPaint);
    }

    /**
     * Box at the top left of the volume panel, sized to the text width.
     */
    private void drawVolumeCrossText(Canvas canvas) {
        if (mTouchX == -1) {
            return;
        }

        String volume = getResources().getString(R.string.es_quote_qty_turnover)
                + ":" + mVolumeCrossText;

        mOptionVolumePaint.setTextSize(TEXT_SIZE);

        float left = TEXT_PADDING + CROSS_TEXT_PADDING;
        // Panel top plus padding; the baseline then sits one text size lower.
        float bottom = mVolatilityHeight + SPLIT_HEIGHT * 2 + mTargetHeight + CROSS_TEXT_PADDING;
        float baseline = bottom + TEXT_SIZE;
        float optionLeft = getDimension(R.dimen.x6);

        // Draw rect
        canvas.drawRect(left, baseline - TEXT_SIZE,
                left + mOptionVolumePaint.measureText(volume),
                baseline + optionLeft, mCrossTextRectPaint);

        canvas.drawText(volume, left, baseline, mOptionVolumePaint);
    }

    // ------------------------------------ Utils --------------------------------------------

    private String getContractValue(double value) {
        // Returns "--" without a target contract, so the cross text never formats with a missing
        // contract.
        if (mTargetContract == null) {
            return "--";
        }

        return new QuoteBetData(mTargetContract).price2String(value);
    }

    private String getOptionValue(double value) {
        // Formats with the shared quote data, guarded by the shared contract being present.
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return "--";
        }

        return EsKLineData.getInstance().getBetData().price2String(value);
    }

    private int getCalTimeBucketCount() {
        // Number of x slots; the slot step divides by this, so a null or empty bucket list gives a
        // zero count and a float step of infinity or NaN.
        if (mCalTimeBucket == null) {
            return 0;
        }

        return mCalTimeBucket.size();
    }

    // y-axis height
    private float getSigmaHeight(double value) {
        // Maps a sigma onto the IV panel, mSigmaMax to y 0 and mSigmaMin to the panel bottom; a
        // zero range puts every point at the top.
        if (mSigmaMax - mSigmaMin == 0) {
            return 0;
        }

        // Example: an axis from 0.18 to 0.34 and height 345 put the value 0.26 at (0.34 - 0.26) ×
        // 345 / 0.16 = 172.5.
        float widthScale = mVolatilityHeight / (mSigmaMax - mSigmaMin);
        // Includes upper and lower padding
        return (float) ((mSigmaMax - value) * widthScale);
    }

    // Draw Target  price line
    private float getContractHeight(double value) {
        // Same mapping for contract prices, shifted down to the target panel top; a zero range
        // returns that top.
        if (mPriceMax - mPriceMin == 0) {
            return mVolatilityHeight + SPLIT_HEIGHT;
        }

        // Example: axis from 98 to 114, height 345, gap 50 and volatility height 345 put price 106
        // at 8 × 345 / 16 + 395 = 567.5.
        float widthScale = mTargetHeight / (mPriceMax - mPriceMin);
        return (float) ((mPriceMax - value) * widthScale + mVolatilityHeight  + SPLIT_HEIGHT);
    }

    // Draw option price line
    private float getOptionContractHeight(double value) {
        // Option prices use their own range over the same target panel, so each line fills the
        // panel independently of the other's scale.
        if (mOptionPriceMax - mOptionPriceMin == 0) {
            return mVolatilityHeight + SPLIT_HEIGHT;
        }

        return (float) ((mOptionPriceMax - value) * mTargetHeight / (mOptionPriceMax - mOptionPriceMin)
                + mVolatilityHeight + SPLIT_HEIGHT);
    }

    // Draw option price line with compression
    private float getOptionContractHeight(double value, float contractTop, float contractBottom) {
        if (mOptionPriceMax - mOptionPriceMin == 0) {
            return mVolatilityHeight + SPLIT_HEIGHT;
        }

        float optionValue = (float) ((mOptionPriceMax - value) * mTargetHeight / (mOptionPriceMax - mOptionPriceMin)
                + mVolatilityHeight + SPLIT_HEIGHT);

        if (optionValue < contractTop) {
            return contractTop;
        } else if (optionValue > contractBottom) {
            return contractBottom;
        } else {
            return optionValue;
        }
    }

    // Draw option volume line
    private float getVolumeHeight(double value) {
        // The axis top is mVolumeMax plus a sixth in long division, widened to double: 600 gives
        // 700, and volume 350 on a 259 px panel lands (700 - 350) × 259 / 700 = 129.5 px below the
        // panel top; a zero top returns the panel top.
        double volumeRealMax = mVolumeMax + mVolumeMax / 6;
        if (volumeRealMax == 0) {
            return mVolatilityHeight + mTargetHeight + SPLIT_HEIGHT * 2;
        }

        float widthScale = mVolumeHeight / (float) (volumeRealMax);
        return (float) ((volumeRealMax - value) * widthScale
                + mVolatilityHeight + mTargetHeight +  SPLIT_HEIGHT * 2);
    }

    // ----------------------------  Format Tools --------------------------------

    private float getFixTextSize(Paint paint, String text, float textSize, float width) {
        // Null paint or empty text returns the size unchanged without touching the paint.
        if (paint == null || TextUtils.isEmpty(text)) {
            return textSize;
        }

        paint.setTextSize(textSize);
        float textTotal = paint.measureText(text);

        // Shrink the text until it fits the width
        while (textTotal > width) {
            // Shrinks by 1 px at a time until the text fits the width, leaving the paint at the
            // returned size.
            textSize -= 1;
            paint.setTextSize(textSize);
            textTotal = paint.measureText(text);
        }
        return textSize;
    }
}
