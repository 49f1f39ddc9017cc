/*
 * Draws an intraday minute chart. It shows a close-price line with a gradient fill and an
 * average-price line, an optional sub chart (CJL volume and position, MACD, RSI or KD), a time
 * axis, and an optional right-hand panel with bid/ask depth and recent trade details. onMeasure
 * sizes the main and sub rectangles and reads the day count and time buckets from the EsKLineData
 * singleton. Each onDraw recomputes the value ranges and pixels-per-unit (calculateValue), then
 * paints background, chart, quote panel and toggle tabs in that order. The same price↔pixel
 * mapping (mMainMaxValue, mMainMinValue, mMainUnitY) drives drawing, crosshair values, order and
 * warning lines, and the dragging of analysis-line dots, which are pinned to bar timestamps. Pinch
 * gestures change the number of trade days shown, and taps on the icons toggle the quote panel,
 * sub chart and detail list.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.quote.QuoteField;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsCoordinate;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.adapter.KLineMinAdapter;
import com.zenbenia.ui.kline.draw.DrawFactory;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.kline.line.EsILine;
import com.zenbenia.ui.kline.line.LineFactory;
import com.zenbenia.ui.kline.utils.EsKlineUtil;
import com.zenbenia.ui.kline.utils.KLineCategoryUtil;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListUtil;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.ToastHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Description : K线分时图控件类
 */
public class EsKLineMinView extends EsKLineBaseView {

    private static final boolean DEBUG = true;
    private static final String TAG = "EsKLineMinView";
    /**
     * Paints are created once and configured in setValue, setChartAttr, setTextSize and
     * setThemeColor. Several of them (candle, RSI/KD/MACD line paints, price text paints) get
     * their stroke width, size or colour changed again while drawing, so a later draw step sees
     * whatever the previous step left.
     */
    protected Paint mAvgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMainPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSettlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTextUpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTextDownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTextDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectorTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPriceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPricePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHisBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mBottomBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTopSeparatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mExpendBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Paint mTradeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mQuotePositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mQtyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCostPriceRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCostPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTimeCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLastTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTipsTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Height of the time-axis strip under the sub chart; everything above mHeight - mBottomPadding
     * belongs to the main and sub charts.
     */
    private float mBottomPadding;
    /**
     * Gap between the bottom of the main rect and the top of the sub chart; it is filled with the
     * bottom background colour when the sub chart is shown.
     */
    private float mMidPadding;
    /**
     * Horizontal inset used for price labels and as the x offset of the first bar, so bar i of the
     * price line sits at i * mSingleSpace + mTextLeftPadding.
     */
    private float mTextLeftPadding;
    private float mTextSpaceFromLine;

    /**
     * Width of the chart area: the full view width minus mQuotesWidth when the quote panel is
     * shown, otherwise the full width (see setChartWidth).
     */
    private float mChartWidth;
    /**
     * Fraction of the reference dimension given to the quote panel; it is applied once in
     * calculateWidth.
     */
    private double mQuotesWidthRadio;
    /**
     * Share of the height above the time axis given to the main chart when the sub chart is
     * visible; the rest becomes mVolumeRect.
     */
    private float mMainHeightRadio;
    /**
     * Y boundary between the main chart and the sub chart, including the mid padding; touch code
     * treats any y greater than this as the sub area.
     */
    private float mMainChartHeight;
    private Rect mMainRect;
    private Rect mVolumeRect;
    /**
     * Horizontal pixels per bar, computed by calculateSpace from mChartWidth and calculateCount;
     * every index↔x conversion divides or multiplies by it.
     */
    private float mSingleSpace;
    private float mCandleLineWidth;
    /**
     * Largest volume among valid bars, raised to at least mVolumeRows so the volume scale never
     * divides by a tiny value.
     */
    private double mVolumeMaxValue;
    /**
     * Position range over the valid bars, held as BigInteger; the minimum only tracks positive
     * positions once one has been seen (see calculateCJL).
     */
    private BigInteger mPositionMaxValue = BigInteger.ZERO;
    private BigInteger mPositionMinValue = BigInteger.ZERO;
    /**
     * Pixels per value unit for each sub indicator. They start at 1 so the inverse mappings work
     * before the first calculation, and each calculate method overwrites only its own.
     */
    private double mVolumeUnitY = 1;
    private double mMacdUnitY = 1;
    private double mPositionUnitY = 1;
    private double mRSIUnitY = 1;
    private double mKDUnitY = 1;
    private float mVolumePadding;
    /**
     * Pinch state packed into one int: units digit is the day count, tens digit the half-day flag,
     * hundreds digit the night-half flag (see onScaleBegin).
     */
    private int mScaleState;
    private int mMainRows;
    private int mVolumeRows;
    /**
     * Whether a single-day half-day view shows the night session part; it is refreshed from
     * EsKlineUtil on every calculateValue and set from the pinch state in onScaleEnd.
     */
    private boolean mShowNightTime;
    /**
     * Reference price for colours and percentages, chosen by calculateMain from previous close,
     * previous settle or open.
     */
    private double mCalculatePrice;
    /**
     * Price range of the bars lying under the left price labels (Left) and under the right
     * percentage labels (Right). A value of -1 means none has been found yet. drawChartMainGrid
     * uses them to make labels that overlap the line translucent.
     */
    private double mLeftTextMaxValue = -1;
    private double mLeftTextMinValue = -1;
    private double mRightTextMaxValue = -1;
    private double mRightTextMinValue = -1;

    /**
     * Sub-chart helper created by DrawFactory for the current sub parameter key; it draws the
     * indicator values at the top of the sub chart.
     */
    private IKLineDraw mSubDraw;
    /**
     * Value ranges of the sub indicators. Each calculate method starts its range at 0, so 0 is
     * always inside the range.
     */
    private double mRSIMaxValue;
    private double mRSIMinValue;
    private double mKDMaxValue;
    private double mKDMinValue;
    private double mMACDMaxValue;
    private double mMACDMinValue;
    /**
     * Set once the day count has changed during the current pinch, so a single gesture changes the
     * day count by at most one step.
     */
    private boolean mTradeDayChanged = false;
    /**
     * Base text size for quote panel numbers; fixTextSize may shrink the paints below it for long
     * strings, and they are reset to this value before each measurement.
     */
    private float mQuoteTextSize;
    /**
     * Time buckets of one trade day from EsKLineData; their count sets the horizontal slots per
     * day.
     */
    private ArrayList<HisQuoteTimeBucket> mBuckets;
    /**
     * Placeholder shown in the quote panel for empty, negative or missing levels and times.
     */
    private static final String DOUBLE_LINE_STRING = "--";

    /* 成交明细显示条数 */
    private int mMatchDetailNum;
    /* 行情深度最小档位个数 */
    private static final int MIN_QUOTE_ITEM_NUM = 2;
    /* 行情深度最大档位个数 */
    private static final int MAX_QUOTE_ITEM_NUM = 10;

    /**
     * Total height of the trade-detail list at the bottom of the quote panel, and the height of
     * one of its half-rows; each record takes two half-rows.
     */
    private float mMatchDetailHeight;
    private float mMatchItemDetailHeight;
    /**
     * Number of depth rows in the quote panel: MAX_QUOTE_ITEM_NUM when multiple levels are shown,
     * MIN_QUOTE_ITEM_NUM otherwise; half are asks and half are bids.
     */
    private int mQuoteNum;
    /**
     * Width of the quote panel. It is computed once, while it is still 0, so later measures keep
     * the first value.
     */
    private float mQuotesWidth;
    /* 绘制警示线窗口时的报单控制条高度 */
    private float mDrawWarnWindowHeight = getResources().getDimension(R.dimen.x160) - getResources().getDimension(R.dimen.x20);

    /***** 画线工具拖动状态 *****/
    private int mAnalysisMoveDot = -1;
    /**
     * Drag state for analysis lines. mAnalysisMoveDot is the index of the dot being dragged, or
     * -1. mIsAnalysisMoveAll means the whole line is dragged. The start coordinates are the last
     * touch point, used to turn each move into an offset.
     */
    private boolean mIsAnalysisMoveAll = false;
    private float mAnalysisStartX = -1;
    private float mAnalysisStartY = -1;
    /**
     * Drawer objects for the visible analysis lines that are not the current one.
     * drawAnalysisLines rebuilds this list on each draw, and ACTION_DOWN hit-tests it to switch
     * the selection.
     */
    private List<EsILine> mNoChooseAnalysisLines = new ArrayList<>();
    /**
     * Drawer for the currently selected analysis line; it is recreated only when the selected
     * line's create time changes.
     */
    private EsILine mSelectAnalysisLine;
    /**
     * Number of trade days shown. All days but the last form the history region, whose width is
     * mCalTimeCount * mSingleSpace * (mDateCount - 1); dots can't be placed or moved into it.
     */
    private int mDateCount;
    private int mCalTimeCount;
    private Point mPoint;
    /**
     * Listener told whether the red point may show and given mPoint after each chart-line draw.
     */
    private OnRedPointCallback mPointCallback;
    /**
     * Total bid and ask quantity over the first five depth levels. drawQuotesText fills them and
     * drawQuotesGrid reads them, so the text must be drawn first in each pass.
     */
    BigInteger mQuoteBuyAllQty;
    BigInteger mQuoteSellAllQty;

    /**
     * Delegates to the attribute constructor with no attributes.
     */
    public EsKLineMinView(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the full constructor with default style 0.
     */
    public EsKLineMinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * After the base view is set up, init configures paints, layout ratios and the sub-chart
     * helper.
     */
    public EsKLineMinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * One-time setup. It enables onDraw, takes the shared quote data from EsKLineData, fixes the
     * layout ratios and row counts, then sets dimensions, colours, text sizes, stroke attributes
     * and the sub-chart helper, in that order.
     */
    private void init() {
        // A plain View skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        mBetData = EsKLineData.getInstance().getBetData();
        mCandleLineWidth = getResources().getDimension(R.dimen.x4);
        mQuotesWidthRadio = 0.30303030303030304;
        mMainHeightRadio = 0.7f;
        // Six horizontal bands in the main chart and five in the sub chart; the volume and
        // position maxima are also floored by the sub row count.
        mMainRows = 6;
        mVolumeRows = 5;

        mTextSpaceFromLine = getDimension(R.dimen.x5);
        setValue();
        setThemeColor();
        setTextSize();
        setChartAttr();
        setSubDraw();
    }

    /**
     * Exposes whether the crosshair is currently drawn.
     */
    public boolean getCrossDraw() {
        return mDrawCross;
    }

    /**
     * Applies padding and price-label text sizes for landscape or portrait, as reported by
     * EsKLineData. It is called from init and again when the orientation is switched.
     */
    private void setValue(){
        mTextLeftPadding = getDimension(R.dimen.x10);

        if(EsKLineData.getInstance().isLand()){
            mBottomPadding = getDimension(R.dimen.x40);
            mMidPadding = getDimension(R.dimen.x6);
            mVolumePadding = getDimension(R.dimen.x40);
            mTextUpPaint.setTextSize(getResources().getDimension(R.dimen.x36));
            mTextDownPaint.setTextSize(getResources().getDimension(R.dimen.x36));
            mTextDefaultPaint.setTextSize(getResources().getDimension(R.dimen.x36));

        }else{
            mBottomPadding = getDimension(R.dimen.x45);
            mMidPadding = getDimension(R.dimen.x4);
            mVolumePadding = getDimension(R.dimen.x45);
            mTextUpPaint.setTextSize(getResources().getDimension(R.dimen.x34));
            mTextDownPaint.setTextSize(getResources().getDimension(R.dimen.x34));
            mTextDefaultPaint.setTextSize(getResources().getDimension(R.dimen.x34));
        }
    }

    @Override
    public void resetView() {
        setTextSize();
        setChartAttr();
        setSubDraw();
        super.resetView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        if(EsKLineData.getInstance().isLand()){
            mHeight -= getDimension(R.dimen.x3);
        }

        setMeasuredDimension((int) mWidth, (int) mHeight);
        calculateWidth();
        initChartRect();
        mDateCount = EsKLineData.getInstance().getDateCount();
        mBuckets = EsKLineData.getInstance().getCalTimeBucketData();
        // The bucket count sets the slots per day used by calculateCount and the history-region
        // bounds.
        mCalTimeCount = mBuckets.size();

        // Precomputes values for order lines in the base class once sizes are known.
        preCalculateDrawLineValue();
    }

    /**
     * Sizes the quote panel only on the first call that can, then refreshes the chart width and
     * bar spacing. In portrait it uses the view width, for example 1080 px gives about 327 px. In
     * landscape it uses the display's height (point.y) instead, so the panel keeps one width
     * across orientations. If no WindowManager is available, the width stays 0 and the next
     * measure tries again.
     */
    private void calculateWidth(){
        if (mQuotesWidth == 0) {
            if (!mIsLand) {
                mQuotesWidth = (float) (mWidth * mQuotesWidthRadio);
            } else {
                WindowManager windowManager = (WindowManager)
                        getContext().getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    Point point = new Point();
                    windowManager.getDefaultDisplay().getSize(point);
                    mQuotesWidth = (float) (point.y * mQuotesWidthRadio);
                }
            }
        }

        setChartWidth();
    }

    /**
     * Splits the height above the time axis into the main and sub rectangles and rebuilds the fill
     * gradient to match. Example: mHeight 1000 and mBottomPadding 45 give 955; with the sub chart
     * shown the main height is 955 * 0.7 = 668.5. mMainRect then spans 0..668.5 - mMidPadding and
     * mVolumeRect spans 668..955. With the sub chart hidden, the main chart takes all 955 and
     * mVolumeRect is empty. onTouchEvent calls this again whenever the sub chart is toggled.
     */
    private void initChartRect(){
        float mainTotalHeight = mHeight - mBottomPadding;

        if (EsKLineData.getInstance().isShowVolume()) {
            mMainChartHeight = mainTotalHeight * mMainHeightRadio;
        } else {
            mMainChartHeight = mainTotalHeight;
        }

        mMainRect = new Rect(0, 0, (int) mChartWidth, (int) (mMainChartHeight - mMidPadding));
        mVolumeRect = new Rect(0, (int) (mMainChartHeight), (int) mChartWidth, (int) (mainTotalHeight));

        // The gradient runs from the top to mMainChartHeight, so the fill under the price line
        // fades towards the bottom of the main chart whatever the price range.
        Shader linearGradient = new LinearGradient(0, 0, 0,
                mMainChartHeight,
                getColor(R.color.es_kline_min_view_main_start_color),
                getColor(R.color.es_kline_min_view_main_end_color),
                Shader.TileMode.CLAMP);
        mMainPricePaint.setShader(linearGradient);
        mMainPricePaint.setAntiAlias(true);
        mMainPricePaint.setStyle(Paint.Style.FILL);
    }
    
    /**
     * Sets text sizes, stroke widths and styles that do not depend on data. Cost-line paints get a
     * fixed colour and alpha here; drawPositionLine changes the alpha again.
     */
    private void setChartAttr() {
        if(mIsLand){
            mTimePaint.setTextSize(getResources().getDimension(R.dimen.x30));
        }else{
            mTimePaint.setTextSize(getResources().getDimension(R.dimen.x34));
        }
        mSettlePaint.setTextSize(getResources().getDimension(R.dimen.x28));
        mPricePaint.setStrokeWidth(getDimension(R.dimen.x3));
        mAvgPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mPositionPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mGridPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mSelectorTitleTextPaint.setTextSize(getDimension(R.dimen.x36));
        mSelectorTextPaint.setTextSize(getDimension(R.dimen.x36));
        mSelectorLinePaint.setStrokeWidth(getDimension(R.dimen.x3));
        mSelectFramePaint.setStyle(Paint.Style.STROKE);
        mSelectFramePaint.setStrokeWidth(getDimension(R.dimen.x3));

        mPricePointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPricePointPaint.setStrokeWidth(getDimension(R.dimen.x4));

        mCostPriceRectPaint.setStrokeWidth(getDimension(R.dimen.x2));
        mCostPriceRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCostPriceRectPaint.setColor(getColor(R.color.es_subTextColor));
        mCostPriceRectPaint.setAlpha(120);

        mCostPriceTextPaint.setTextSize(getResources().getDimension(R.dimen.x30));
        mCostPriceTextPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mCostPriceTextPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));

        mExpendBgPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mTrianglePaint.setStrokeWidth(getDimension(R.dimen.x1));
    }

    /**
     * Creates the sub-chart helper for the current sub parameter key and gives it a stroke width.
     * It is called from init, resetView and whenever a tap cycles the key.
     */
    public void setSubDraw() {

        String format = EsKLineData.getInstance().getCurrentSubParamsKey();
        mSubDraw = DrawFactory.createDraw(getContext(), format);

        mSubDraw.setLineWidth(getDimension(R.dimen.x3));

    }

    @Override
    public void onViewTouchEvent(MotionEvent event, boolean isLongPress) {

        super.onViewTouchEvent(event, isLongPress);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (EsKLineData.getInstance().isAnalysisLine()) {

                    // 不处理副图区域的点击动作
                    if (event.getY() > mMainChartHeight) {
                        break;
                    }

                    // The currently selected analysis line of this period, or null when none is
                    // selected.
                    EsAnalysisLine line = EsKLineData.getInstance().getPeriodSelectAnalysisLine();

                    if (line != null) {
                        // 如果观察画线锁定，则无法改动
                        if (EsKLineData.getInstance().isAnalysisLock()) {
                            break;
                        }

                        // 如果有选中改动的指标线，则不进行取消选中操作
                        if (line.getLineDotList() != null && line.getLineDotList().size() >= line.getMaxLineDotNum()) {
                            if (mSelectAnalysisLine != null) {
                                //点中点
                                mAnalysisMoveDot = mSelectAnalysisLine.isClickDot(event.getX(), event.getY());
                                if (mAnalysisMoveDot != -1) {
                                    //k线画线监听
                                    if (line.getLineGroupType() != 14) {
                                        sendStartDrawLineMsg();
                                    }
                                    // The start point is recorded so that setDimensionTextLineMove
                                    // can work from offsets if this turns out to be dot 1 of a
                                    // type-14 line.
                                    mAnalysisStartX = event.getX();
                                    mAnalysisStartY = event.getY();
                                    break;
                                }

                                //点中线
                                if (mSelectAnalysisLine.isClickPicInside(event.getX(), event.getY())) {
                                    mIsAnalysisMoveAll = true;
                                    mAnalysisStartX = event.getX();
                                    mAnalysisStartY = event.getY();
                                } else {
                                    // 点击在线外，取消选中
                                    EsKLineData.getInstance().restoreFocusAnalysisLine();
                                    invalidateMainRect();
                                }
                            }
                        }

                        // 如果评价线未完成的时候无法被反选
                        if (line.getLineGroupType() == 4 && !line.isFinishDraw()) {
                            break;
                        }
                    }

                    // No other visible lines to hit-test.
                    if (mNoChooseAnalysisLines == null || mNoChooseAnalysisLines.size() <= 0) {
                        break;
                    }

                    // Each other line is checked for a dot hit first and then a body hit. A dot
                    // hit switches selection and stops the scan. A body hit switches selection but
                    // keeps scanning, so a later line whose body also contains the point wins.
                    for (EsILine lineItem : mNoChooseAnalysisLines) {

                        int clickDot = lineItem.isClickDot(event.getX(), event.getY());

                        // 点中点
                        if (clickDot != -1) {
                            EsKLineData.getInstance().exchangeSelectAnalysisLine(lineItem.getLine());
                            mAnalysisMoveDot = clickDot;
                            //k线画线监听
                            if (lineItem.getLine() != null
                                    && lineItem.getLine().getLineGroupType() != 14) {
                                sendStartDrawLineMsg();
                            }

                            // Only dot 1 of a type-14 line is moved by offset and needs a start
                            // point; other dots snap to the touch position in setLineDotPos.
                            if (mAnalysisMoveDot == 1
                                    && lineItem.getLine().getLineGroupType() == 14) {
                                mAnalysisStartX = event.getX();
                                mAnalysisStartY = event.getY();
                            }
                            break;
                        }

                        // 点中线
                        if (lineItem.isClickPicInside(event.getX(), event.getY())) {
                            EsKLineData.getInstance().exchangeSelectAnalysisLine(lineItem.getLine());
                            mIsAnalysisMoveAll = true;
                            mAnalysisStartX = event.getX();
                            mAnalysisStartY = event.getY();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Applies the current drag to the selected line and repaints only the main
                // rectangle.
                if (EsKLineData.getInstance().isAnalysisLine()) {

                    EsAnalysisLine periodSelectAnalysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();

                    if (periodSelectAnalysisLine == null) {
                        break;
                    }

                    if (mAnalysisMoveDot != -1) {

                        // Drops a stale dot index if the dot list has shrunk since the drag began.
                        if (periodSelectAnalysisLine.getLineDotList() == null
                                || periodSelectAnalysisLine.getLineDotList().size() <= mAnalysisMoveDot) {
                            mAnalysisMoveDot = -1;
                        } else {
                            EsLineDot dot = periodSelectAnalysisLine.getLineDotList()
                                    .get(mAnalysisMoveDot);

                            if (mAnalysisMoveDot == 1
                                    && periodSelectAnalysisLine.getLineGroupType() == 14) {
                                // 第二个点单独处理
                                setDimensionTextLineMove(event,periodSelectAnalysisLine,false );
                            } else {
                                setLineDotPos(event, dot);
                            }

                            if (periodSelectAnalysisLine.getLineGroupType() != 14) {
                                sendMoveDrawLineMsg();
                            }

                            invalidateMainRect();
                        }
                    }

                    // A whole-line drag moves all dots by the offset since the last event.
                    if (mIsAnalysisMoveAll) {
                        setAnalysisDrawMove(periodSelectAnalysisLine,event,false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (EsKLineData.getInstance().isAnalysisLine()) {

                    // 不处理副图区域的点击动作
                    if (event.getY() > mMainChartHeight && mAnalysisMoveDot == -1 && !mIsAnalysisMoveAll) {
                        break;
                    }

                    EsAnalysisLine line = EsKLineData.getInstance().getPeriodSelectAnalysisLine();

                    // 点击空白处
                    if (line == null) {
                        break;
                    }

                    if (line.getLineDotList() == null){
                        break;
                    }

                    // On a complete line, release commits either the dot drag or the whole-line
                    // drag and tells EsKLineData the edit is done; no dot is added.
                    if (line.getLineDotList().size() >= line.getMaxLineDotNum()) {

                        // The final position is applied once more at release so the dot's
                        // timestamp and price match where the finger lifted.
                        if (mAnalysisMoveDot != -1 && line.getLineDotList().size() > mAnalysisMoveDot) {

                            if (mAnalysisMoveDot == 1
                                    && line.getLineGroupType() == 14) {
                                // 第二个点单独处理
                                setDimensionTextLineMove(event,line, true);
                            } else {
                                EsLineDot dot = line.getLineDotList().get(mAnalysisMoveDot);
                                setLineDotPos(event, dot);
                            }

                            invalidateMainRect();
                            if (line.getLineGroupType() != 14) {
                                //k线画线监听
                                sendEndDrawLineMsg();
                            }
                            // Drag state is cleared so the next down starts fresh.
                            mAnalysisMoveDot = -1;
                            EsKLineData.getInstance().modifyAnalysisLineFinish();
                            break;
                        }
                        if (mIsAnalysisMoveAll) {
                            setAnalysisDrawMove(line, event, true);
                            mIsAnalysisMoveAll = false;
                            mAnalysisStartX = -1;
                            mAnalysisStartY = -1;
                            EsKLineData.getInstance().modifyAnalysisLineFinish();
                        }

                        break;
                    }

                    // 已完成的画线无法再添加点
                    if (line.isFinishDraw()) {
                        break;
                    }

                    // 添加点
                    EsLineDot dot = new EsLineDot();
                    setLineDotPos(event, dot);
                    dot.setIsChosen(true);

                    line.setLineDotNoChosen();

                    // createLineDotDone decides in the base class whether the new dot is accepted
                    // before it is stored.
                    if (createLineDotDone(dot)) {
                        // 历史日期区域不可以画点
                        if (mDateCount > 1
                                && dot.getDrawX()
                                < (mCalTimeCount * mSingleSpace) * (mDateCount - 1)) {
                            break;
                        }

                        line.getLineDotList().add(dot);

                        // The first dot of a type-14 line triggers sendAnalysisDimensionText, and
                        // reaching the line's maximum dot count reports the line complete.
                        if (line.getLineGroupType() == 14
                                && line.getLineDotList().size() == 1) {
                            EsKLineData.getInstance().sendAnalysisDimensionText();
                        }
                        if (line.getLineDotList().size() == line.getMaxLineDotNum()) {
                            EsKLineData.getInstance().sendAnalysisLineComplete();
                        }
                        invalidateMainRect();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves every dot of the line by the touch offset since the last event, or nothing at all if
     * any dot would leave the allowed area. The start point is updated before the checks, so a
     * rejected step is lost rather than added onto the next move. When isUpOreMove is true
     * (release), each dot also takes the timestamp of the bar under its new x, so the line later
     * follows that bar when scrolling.
     */
    private void setAnalysisDrawMove(EsAnalysisLine line, MotionEvent event, boolean isUpOreMove){

        if (line.getLineDotList() == null) {
            return;
        }

        float offsetX = event.getX() - mAnalysisStartX;
        float offsetY = event.getY() - mAnalysisStartY;
        mAnalysisStartX = event.getX();
        mAnalysisStartY = event.getY();

        // Extent of the moved dots, used to check the rightmost bar exists and the leftmost stays
        // outside the history region and on screen.
        float leftX = Float.MAX_VALUE;
        float rightX = Float.MIN_VALUE;

        // 判断点是否可以移动
        for (EsLineDot dot : line.getLineDotList()) {
            float movedX = dot.getDrawX() + offsetX;
            // A dot whose shifted price would leave the visible main range vetoes the whole move.
            double movedPrice = getMainValue(dot.getDrawY() + offsetY);
            if (movedPrice < mMainMinValue || movedPrice > mMainMaxValue) {
                return;
            }

            leftX = Math.min(leftX, movedX);
            rightX = Math.max(rightX, movedX);
        }

        // The bar under the rightmost dot must exist, so the line can't be dragged past the last
        // data bar.
        int rightIndex = (int) (rightX/ mSingleSpace);
        HisQuoteData data = (HisQuoteData)getItem(rightIndex);

        if (leftX < 0 || data == null) {
            return;
        }

        // 历史日期区域不可以移动指标线
        if (leftX < mCalTimeCount * mSingleSpace * (mDateCount - 1)) {
            return;
        }

        // 所有点都可以移动时，整体平移
        for (EsLineDot dot : line.getLineDotList()) {
            dot.setDrawY(dot.getDrawY() + offsetY);
            float dotPrice = dot.getDrawY();
            double movedPrice = getMainValue(dotPrice);
            if (movedPrice < mMainMinValue) {
                movedPrice = mMainMinValue;

            } else if (movedPrice > mMainMaxValue) {
                movedPrice = mMainMaxValue;
            }

            dot.setPrice(movedPrice);

            float movedX = dot.getDrawX() + offsetX;
            dot.setDrawX(movedX);
            dot.setDrawY(getMainPriceY(movedPrice));

            if (isUpOreMove){
                //如果是抬起或取消移动，那么开始执行日周期的匹配处理
                HisQuoteData tempData = (HisQuoteData)getItem((int)(movedX/ mSingleSpace));
                if(tempData != null){
                    dot.setDateTimeStamp(tempData.getDateTimeStamp());
                }
            }
        }

        invalidateMainRect();

    }

    // 移动第二个点
    private void setDimensionTextLineMove(MotionEvent event, EsAnalysisLine line, boolean isUpOreMove) {

        if (line.getLineDotList() == null || line.getLineDotList().size() < 2) {
            return;
        }

        float offsetX = event.getX() - mAnalysisStartX;
        float offsetY = event.getY() - mAnalysisStartY;

        // The start point is updated before validation, so a rejected step is discarded rather
        // than accumulated.
        mAnalysisStartX = isUpOreMove ? -1 : event.getX();
        mAnalysisStartY = !isUpOreMove ? event.getY() : -1;
        EsLineDot secondDraggedDot = line.getLineDotList().get(1);

        float dotX = secondDraggedDot.getDrawX() + offsetX;
        double dotPrice = getMainValue(secondDraggedDot.getDrawY() + offsetY);
        if (dotPrice < mMainMinValue || dotPrice > mMainMaxValue) {
            return;
        }

        float leftX = Math.min(Float.MAX_VALUE, dotX);
        float rightX = Math.max(Float.MIN_VALUE, dotX);

        int rightIndex = (int) (rightX / mSingleSpace);
        HisQuoteData data = (HisQuoteData)getItem(rightIndex);

        if (leftX < 0 || data == null) {
            return;
        }

        // 历史日期区域不可以移动指标线
        if (leftX < mCalTimeCount * mSingleSpace * (mDateCount - 1)) {
            return;
        }

        // The dot takes the new x directly (no bar snapping), while y goes through the same
        // clamp-and-reconvert path as in the whole-line move.
        secondDraggedDot.setDrawX(dotX);
        secondDraggedDot.setDrawY(secondDraggedDot.getDrawY() + offsetY);

        double movedPrice = getMainValue(secondDraggedDot.getDrawY());
        if (movedPrice < mMainMinValue) {
            movedPrice = mMainMinValue;

        } else if (movedPrice > mMainMaxValue) {
            movedPrice = mMainMaxValue;
        }
        secondDraggedDot.setPrice(movedPrice);
        secondDraggedDot.setDrawY(getMainPriceY(movedPrice));

        if (isUpOreMove){
            //如果是抬起移动，那么开始执行日周期的匹配处理
            HisQuoteData tempData = (HisQuoteData)getItem((int)(dotX/ mSingleSpace));
            if(tempData != null){
                secondDraggedDot.setDateTimeStamp(tempData.getDateTimeStamp());
            }
        }

    }

    /**
     * Places a dot at the touch point. x is pushed right to the history boundary if it falls
     * inside it, and the dot takes the timestamp of the bar at that x. The price is clamped to the
     * visible range while drawY keeps the raw touch y. If no bar exists at that index, the dot is
     * left unchanged. Example: boundary 960 px, touch at x 500 and mSingleSpace 2 give x 960 and
     * bar index 480.
     */
    private void setLineDotPos(MotionEvent event, EsLineDot dot) {
        // 历史日期区域不可以画点
        float moveX = (mCalTimeCount * mSingleSpace) * (mDateCount - 1);
        float ePtX = event.getX();
        if (!(ePtX < moveX)) {
            moveX = ePtX;
        }

        // The index divides x without removing mTextLeftPadding, so it matches the sub-chart x
        // positions (i * mSingleSpace) rather than the price-line positions.
        int index = (int) (moveX / mSingleSpace);

        HisQuoteData data = (HisQuoteData) getItem(index);
        if (data == null) {
            return;
        }

        dot.setDateTimeStamp(data.getDateTimeStamp());

        // 将点的真实坐标设置在点击的坐标位置, k线时间会随着滚动改变
        dot.setDrawX(moveX);
        dot.setDrawY(event.getY());

        // 点只能在主图上画, 超出范围的取相对极值
        double linePrice = getMainValue(event.getY());
        if (linePrice > mMainMaxValue) {
            linePrice = mMainMaxValue;
        } else if (linePrice < mMainMinValue) {
            linePrice = mMainMinValue;
        }

        dot.setPrice(linePrice);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Log.d(TAG,"onDraw");

        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (EsKLineData.getInstance().getTabCurrentIndex() != 2) {
            return;
        }

        setChartWidth();
        calculateValue();
        drawBackground(canvas);
        drawChart(canvas);
        drawQuotes(canvas);
        drawQuotesIcon(canvas,EsKLineData.getInstance().isShowQuotes());
        drawVolumeIcon(canvas,EsKLineData.getInstance().isShowVolume());
    }

    /**
     * Draws the quote-panel tab at the right edge of the chart, vertically centred in the area
     * above the time axis. When the panel is open the triangle's apex is to the right of its base
     * (pointing right); when closed the base is at the right edge and the apex points left.
     * IconHeight, IconWidth, triangleWidth and triangleHeight come from the base view. The tab's
     * hit box is isTouchPointInQuotesIcon.
     */
    private void drawQuotesIcon(Canvas canvas,boolean isExpended){

        if(EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }

        if(isExpended){
            RectF quotesButton = new RectF(mChartWidth - IconHeight,
                    (mHeight - mBottomPadding) / 2f - IconWidth / 2f,
                    mChartWidth,
                    (mHeight - mBottomPadding) / 2f + IconWidth / 2f);

            Path leftTrianglePath = new Path();
            leftTrianglePath.moveTo(mChartWidth - IconHeight + getDimension(R.dimen.x10),
                    (mHeight - mBottomPadding) / 2f - triangleWidth / 2f);
            leftTrianglePath.lineTo(mChartWidth - IconHeight + getDimension(R.dimen.x10) + triangleHeight,
                    (mHeight - mBottomPadding) / 2f);
            leftTrianglePath.lineTo(mChartWidth - IconHeight + getDimension(R.dimen.x10),
                    (mHeight - mBottomPadding) / 2f + triangleWidth / 2f);
            leftTrianglePath.close();

            canvas.drawRoundRect(quotesButton, getDimension(R.dimen.x5), getDimension(R.dimen.x5), mExpendBgPaint);
            canvas.drawPath(leftTrianglePath, mTrianglePaint );
        }else{
            RectF quotesButton = new RectF(mChartWidth - IconHeight,
                    (mHeight - mBottomPadding) / 2f - IconWidth / 2f,
                    mChartWidth,
                    (mHeight - mBottomPadding) / 2f + IconWidth / 2f);

            Path rightTrianglePath = new Path();
            rightTrianglePath.moveTo(mChartWidth - getDimension(R.dimen.x5),
                    (mHeight - mBottomPadding) / 2f - triangleWidth / 2f);
            rightTrianglePath.lineTo(mChartWidth - getDimension(R.dimen.x5) - triangleHeight,
                    (mHeight - mBottomPadding) / 2f);
            rightTrianglePath.lineTo(mChartWidth - getDimension(R.dimen.x5),
                    (mHeight - mBottomPadding) / 2f + triangleWidth / 2f);
            rightTrianglePath.close();

            canvas.drawRoundRect(quotesButton, getDimension(R.dimen.x5), getDimension(R.dimen.x5), mExpendBgPaint);
            canvas.drawPath(rightTrianglePath, mTrianglePaint);
        }
    }

    /**
     * Draws the sub-chart tab centred horizontally on the boundary above the time axis or sub
     * chart. It is hidden in draw-line and warning modes and in landscape when the landscape
     * sub-chart setting is 1. Expanded, it sits just above the sub chart with the apex below the
     * base (pointing down). Collapsed, mMainChartHeight equals the full height above the time
     * axis, so the tab sits on the time axis with the apex pointing up.
     */
    private void drawVolumeIcon(Canvas canvas,boolean isExpended){

        if(EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }

        if (EsKLineData.getInstance().isDrawWarning()) {
            return;
        }

        // 横屏隐藏副图时不显示按钮
        if (mIsLand && EsSettingApi.getChartShowSubLandscape() == 1) {
            return;
        }

        if(isExpended){
            float volumeYPosition = mMainChartHeight - mMidPadding;
            RectF quotesButton = new RectF(mChartWidth / 2f - IconWidth / 2f,
                    volumeYPosition - IconHeight,
                    mChartWidth / 2f + IconWidth / 2f,
                    volumeYPosition);

            Path upTrianglePath = new Path();
            upTrianglePath.moveTo(mChartWidth / 2f + triangleWidth / 2f,
                    volumeYPosition - getDimension(R.dimen.x7) - triangleHeight);
            upTrianglePath.lineTo(mChartWidth / 2f,
                    volumeYPosition - getDimension(R.dimen.x7));
            upTrianglePath.lineTo(mChartWidth / 2f - triangleWidth / 2f,
                    volumeYPosition - getDimension(R.dimen.x7) - triangleHeight);
            upTrianglePath.close();
            canvas.drawRoundRect(quotesButton, getDimension(R.dimen.x5), getDimension(R.dimen.x5), mExpendBgPaint);
            canvas.drawPath(upTrianglePath, mTrianglePaint );
        }else{
            RectF quotesButton = new RectF(mChartWidth / 2f - getDimension(R.dimen.x50),
                    mMainChartHeight - IconHeight,
                    mChartWidth / 2f + IconWidth / 2f,
                    mMainChartHeight);

            Path downTrianglePath = new Path();
            downTrianglePath.moveTo(mChartWidth / 2f + triangleWidth / 2f,
                    mMainChartHeight - getDimension(R.dimen.x10));
            downTrianglePath.lineTo(mChartWidth / 2f ,
                    mMainChartHeight - getDimension(R.dimen.x10) - triangleHeight);
            downTrianglePath.lineTo(mChartWidth / 2f - triangleWidth / 2f,
                    mMainChartHeight - getDimension(R.dimen.x10));
            downTrianglePath.close();
            canvas.drawRoundRect(quotesButton, getDimension(R.dimen.x5), getDimension(R.dimen.x5), mExpendBgPaint);
            canvas.drawPath(downTrianglePath, mTrianglePaint);
        }
    }

    /**
     * Paints the top separator, the chart background, the time-axis strip, and a shaded history
     * region covering all days but the last. In year window mode the shaded width is the days of
     * every year but the last, summed from CalendarUtil.getDaysOfYear with the last bar's trade
     * date divided by 10000 as the year argument. If that bar is missing, the method returns
     * without shading. Otherwise the width is mSingleSpace * mCalTimeCount * (mDateCount - 1), for
     * example 2 * 240 * 2 = 960 px.
     */
    private void drawBackground(Canvas canvas) {

        canvas.drawLine(0, 0, mWidth, 0, mTopSeparatorPaint);
        // 主图背景
        canvas.drawRect(0, 0, mWidth, mHeight - mBottomPadding, mBackgroundPaint);

        // 时间轴背景
        canvas.drawRect(0, mHeight - mBottomPadding, mWidth, mHeight, mBottomBackgroundPaint);

        // 历史背景
        if (mDateCount > 1) {
            float hisLeft = 0;
            float hisRight;
            if (EsKLineData.getInstance().isShowYearWindow()) {
                HisQuoteData data = (HisQuoteData) getItem(mItemCount - 1);
                if (data == null) {
                    return;
                }

                int[] daysOfYear = CalendarUtil.getDaysOfYear((int) (data.getTradeDate() / 10000L), mDateCount);
                int yearDays = 0;

                for (int i = 0; i < daysOfYear.length - 1; i++) {
                    yearDays += daysOfYear[i];
                }

                hisRight = mSingleSpace * yearDays;
            } else {
                hisRight = mSingleSpace * mCalTimeCount * (mDateCount - 1);
            }

            canvas.drawRect(hisLeft, 0, hisRight, mHeight - mBottomPadding, mHisBackgroundPaint);
        }
    }

    /**
     * Repeats the history shading for the sub chart only. drawChartLine calls it after it has
     * painted over everything below the main chart.
     */
    private void drawSubBackground(Canvas canvas) {

        // 历史背景
        if (mDateCount > 1) {
            float hisLeft = 0;
            float hisRight;
            if (EsKLineData.getInstance().isShowYearWindow()) {
                HisQuoteData data = (HisQuoteData) getItem(mItemCount - 1);
                if (data == null) {
                    return;
                }

                int[] daysOfYear = CalendarUtil.getDaysOfYear((int) (data.getTradeDate() / 10000L), mDateCount);
                int yearDays = 0;

                for (int i = 0; i < daysOfYear.length - 1; i++) {
                    yearDays += daysOfYear[i];
                }
                hisRight = mSingleSpace * yearDays;
            } else {
                hisRight = mSingleSpace * mCalTimeCount * (mDateCount - 1);
            }

            canvas.drawRect(hisLeft, mMainChartHeight, hisRight, mHeight - mBottomPadding, mHisBackgroundPaint);
        }
    }

    /**
     * Skips drawing until measure has produced a non-empty chart. Then it reports red-point
     * visibility and draws grids, the price and sub charts, the horizontal price lines, the sub
     * grid and, outside analysis mode, the crosshair with its data panel.
     */
    private void drawChart(Canvas canvas) {

        if (mChartWidth == 0 || mMainRect.height() == 0) {
            return;
        }

        boolean isTabOpen = EsKLineData.getInstance().getTabCurrentIndex() == 2;

        // The red point may show only on tab 2 and while no crosshair is displayed;
        // drawChartSelectorViewPortrait refines this when the panel covers the point.
        boolean isShowPoint = isTabOpen && !mDrawCross;

        if (mPointCallback != null) {
            mPointCallback.isPointShow(isShowPoint);
        }

        checkDrawLineShowToast();

        drawChartGrid(canvas);
        drawChartLine(canvas);
        drawLines(canvas);

        if(EsKLineData.getInstance().isShowVolume()) {
            drawChartSubGrid(canvas);
        }

        // 画线模式下不绘制十字线
        if (mDrawCross && !EsKLineData.getInstance().isAnalysisLine()) {
            HisQuoteData data;
            // A selected index with no bar scans forward to the next existing bar. An index at or
            // past mItemCount falls back to the last bar. If no bar is found, no crosshair is
            // drawn.
            if (mSelectIndex < mItemCount) {
                data = null;
                for (int i = mSelectIndex; i < mItemCount; i++) {
                    data = (HisQuoteData) getItem(i);
                    if (data != null) {
                        break;
                    }
                }
            } else {
                data = (HisQuoteData) getItem(mItemCount - 1);
            }

            if (data != null) {
                drawChartSelectorLine(canvas, mLongPressY, data);
                drawChartSelectorViewPortrait(canvas, mLongPressY, data, isShowPoint);
            }
        }
    }

    /**
     * Recomputes the main price range and only the sub indicator that is currently selected, then
     * refreshes bar spacing and the night-half flag. Keys other than the four listed leave every
     * sub range unchanged.
     */
    private void calculateValue() {
        calculateMain();

        String format = EsKLineData.getInstance().getCurrentSubParamsKey();
        switch (format) {
            case "KD":
                calculateKD();
                break;
            case "CJL":
                calculateCJL();
                break;
            case "RSI":
                calculateRSI();
                break;
            case "MACD":
                calculateMACD();
                break;
            default:
                break;
        }

        mSingleSpace = calculateSpace();
        mShowNightTime = EsKlineUtil.isShowNightHalfDay();
    }

    /**
     * Sets the main price range so it is symmetric around the reference price. It picks the
     * reference by calculation method: 1 is previous close, 2 is previous settle, anything else is
     * open. A zero reference falls back to previous close and then open. It also records the price
     * range of bars hidden under the left and right axis labels.
     */
    private void calculateMain() {

        int calculType = EsQuoteUtil.getPriceCalculateMethod(getContext(),
                EsKLineData.getInstance().getContract());
        if (calculType == 1) {
            mCalculatePrice = mBetData.getPreClosingPrice();
        } else if (calculType == 2) {
            mCalculatePrice = mBetData.getPreSettlePrice();
        } else {
            mCalculatePrice = mBetData.getOpenPrice();
        }

        if (mCalculatePrice == 0) {
            mCalculatePrice = mBetData.getPreClosingPrice();
        }

        if (mCalculatePrice == 0) {
            mCalculatePrice = mBetData.getOpenPrice();
        }

        BigDecimal calculatePrice = BigDecimal.valueOf(mCalculatePrice);
        int startIndex;
        int maxStartIndex;

        // 计算左右两侧价格文字覆盖的k线范围
        if (mCalculatePrice == 0) {
            startIndex = (int) ((getTextWidth(mTextDefaultPaint, "000000000") + mTextLeftPadding )
                    / mSingleSpace) + 1;
            maxStartIndex = calculateCount() - (int) (getTextWidth(mTextDefaultPaint, "0.00%") / mSingleSpace) - 1;
        } else {
            startIndex = (int) ((getTextWidth(mTextDefaultPaint,
                    mBetData.price2String(mCalculatePrice)) + mTextLeftPadding) / mSingleSpace) + 1;
            maxStartIndex = calculateCount() - (int) (getTextWidth(mTextDefaultPaint, "-99.99%") / mSingleSpace) - 1;
        }

        // With no data the range is the reference ±8 ticks. Example: reference 3500, tick 1 and a
        // 640 px main rect give 3492..3508 at 40 px per unit.
        if (mItemCount == 0) {
            double ctp = EsKLineData.getInstance().getTickPrice() * 8;
            BigDecimal maxValue = new BigDecimal(ctp);
            BigDecimal minValue = new BigDecimal(ctp);
            maxValue = (calculatePrice.add(maxValue));
            minValue = (calculatePrice.subtract(minValue));
            mMainMinValue = minValue.doubleValue();
            mMainMaxValue = maxValue.doubleValue();
            mMainUnitY = mMainRect.height() / (mMainMaxValue - mMainMinValue);
            return;
        }

        BigDecimal maxValue = null;
        BigDecimal minValue = null;
        BigDecimal maxLeftValue = null;
        BigDecimal minLeftValue = null;
        // Collects the overall high and low of valid bars. While i < startIndex it snapshots the
        // running range as the left-label range (which then holds the extremes of bars 0..i). Bars
        // from maxStartIndex on build the right-label range separately. The label ranges are not
        // reset here, so they keep earlier values when no bar falls in their span.
        for (int i = 0; i < mItemCount; i++) {
            HisQuoteData data = (HisQuoteData) getItem(i);
            if (data == null || !data.isValidity()) {
                continue;
            }
            BigDecimal hp = BigDecimal.valueOf(data.getHighPrice());
            BigDecimal lp = BigDecimal.valueOf(data.getLowPrice());

            if (maxValue == null) {
                maxValue = hp;
            } else {
                maxValue = (maxValue.max(hp));
            }

            if (minValue == null) {
                minValue = lp;
            } else {
                minValue = (minValue.min(lp));
            }

            if (i < startIndex) {
                mLeftTextMaxValue = maxValue.doubleValue();
                mLeftTextMinValue = minValue.doubleValue();
            }

            if (i < maxStartIndex) {
                continue;
            }

            if (maxLeftValue == null) {
                maxLeftValue = hp;
            } else {
                maxLeftValue = (maxLeftValue.max(hp));
            }

            if (minLeftValue == null) {
                minLeftValue = lp;
            } else {
                minLeftValue = (minLeftValue.min(lp));
            }

            mRightTextMaxValue = maxLeftValue.doubleValue();
            mRightTextMinValue = minLeftValue.doubleValue();
        }

        BigDecimal ctp = new BigDecimal(EsKLineData.getInstance().getTickPrice() * mMainRows);
        // No valid bar: unit 0 makes getMainValue return the previous settle price, and the range
        // is 0..tick * rows.
        if (minValue == null || maxValue == null) {
            mMainUnitY = 0;
            mMainMinValue = 0;
            mMainMaxValue = ctp.doubleValue();

        } else {

            // Centres the range on the reference by widening the nearer side to the larger
            // deviation. Example: reference 3500, high 3520, low 3490 give deviation 20 and a
            // range of 3480..3520. A 640 px rect then maps 16 px per unit. If every bar equals the
            // reference, max equals min and the unit becomes infinite or NaN, which
            // drawMinMainChart handles by drawing a flat mid line.
            if (calculatePrice.doubleValue() != 0) {
                BigDecimal max = maxValue.subtract(calculatePrice)
                        .max(calculatePrice.subtract(minValue));

                maxValue = calculatePrice.add(max);
                minValue = calculatePrice.subtract(max);

            }
            mMainMinValue = minValue.doubleValue();
            mMainMaxValue = maxValue.doubleValue();
            mMainUnitY = mMainRect.height() / (mMainMaxValue - mMainMinValue);

        }
    }

    /**
     * Finds the volume maximum and the position range over valid bars, then sets the volume and
     * position pixels-per-unit for the CJL sub chart.
     */
    private void calculateCJL() {
        /* 最大成交量 */
        mVolumeMaxValue = 0;
        mPositionMaxValue = BigInteger.ZERO;
        mPositionMinValue = BigInteger.ZERO;

        for (int i = 0; i < mItemCount; i++) {
            HisQuoteData data = (HisQuoteData) getItem(i);

            if (data == null || !data.isValidity()) {
                continue;
            }

            /* 成交量最大值用于计算成交量线的单位y高度 */
            if (data.getVolume() != null && data.getVolume().doubleValue() > 0) {
                // The volume is truncated to int before the comparison, so fractional volumes
                // count by their integer part.
                mVolumeMaxValue = Math.max(mVolumeMaxValue, data.getVolume().intValue());
            }

            BigInteger position = data.getPosition();
            if (position == null) {
                continue;
            }

            if (position.compareTo(mPositionMaxValue) > 0) {
                mPositionMaxValue = position;
            }

            // While the minimum is still zero or negative, it takes the current position; after
            // that only smaller positive positions replace it. Example: positions 0, 100, 90 give
            // a minimum of 0, then 100, then 90.
            if (mPositionMinValue.compareTo(BigInteger.ZERO) <= 0) {
                mPositionMinValue = position;
            } else if (position.compareTo(BigInteger.ZERO) > 0) {
                if (position.compareTo(mPositionMinValue) < 0) {
                    mPositionMinValue = position;
                }
            }

        }

        // Floors the maximum at mVolumeRows (5) so tiny volumes do not fill the whole sub chart.
        // Example: a 287 px rect with 45 px padding and max 5 gives 242 / 5 = 48.4 px per lot.
        if (mVolumeMaxValue < mVolumeRows) {
            mVolumeMaxValue = mVolumeRows;
        }

        mVolumeUnitY = (mVolumeRect.height() - mVolumePadding) / (mVolumeMaxValue);

        if (mPositionMaxValue != null && mPositionMinValue != null) {
            // 持仓量Y轴单位
            if (mPositionMaxValue.subtract(mPositionMinValue).intValue() < mVolumeRows) {
                mPositionMaxValue = mPositionMinValue.add(BigInteger.valueOf(mVolumeRows));
            }
            mPositionUnitY = (mVolumeRect.height() - mVolumePadding)
                    / (mPositionMaxValue.subtract(mPositionMinValue)).doubleValue();
        }
    }

    /**
     * Computes MACD per valid bar using the short, long and signal periods from settings. Each EMA
     * step is ((n - 1) * prev + 2 * value) / (n + 1). Example: short period 12, previous 100 and
     * close 113 give (1100 + 226) / 13 = 102. Each bar stores DIF, DEA (avgDif) and the histogram
     * 2 * (DIF - DEA). The range always includes 0, and the unit is recomputed after each bar so
     * the last valid bar sets it.
     */
    private void calculateMACD() {

        mMACDMaxValue = 0;
        mMACDMinValue = 0;

        List<KLineParam> params = EsSettingApi.getIndexParamOrDefault("MACD");
        int shortDayParam = Integer.parseInt(params.get(0).getValue());
        int longDayParam = Integer.parseInt(params.get(1).getValue());
        int avg = Integer.parseInt(params.get(2).getValue());

        boolean isFinished = true;
        double eshort = 0;
        double elong = 0;
        double dif = 0;
        double avgDif = 0;
        double macd = 0;

        for (int i = 0; i < mItemCount; i++) {
            HisQuoteData data = (HisQuoteData) getItem(i);
            if (data == null || !data.isValidity()) {
                continue;
            }

            double price = data.getClosePrice();
            // Both EMAs are seeded from the first valid bar's close. The isFinished flag makes
            // this happen once even when bar 0 is invalid.
            if (i == 0 || isFinished) {
                eshort = price;
                elong = price;
                isFinished = false;
            }

            eshort = ((shortDayParam - 1) * eshort + 2 * price) / (shortDayParam + 1);
            elong = ((longDayParam - 1) * elong + 2 * price) / (longDayParam + 1);

            dif = eshort - elong;

            // The signal average is seeded only when bar 0 itself is processed; otherwise it
            // starts from 0.
            if (i == 0) {
                avgDif = dif;
            }
            avgDif = ((avg - 1) * avgDif + 2 * dif) / (avg + 1);

            macd = (dif - avgDif) * 2;

            ArrayList<Double> macdIndex = new ArrayList<>();
            macdIndex.add(dif);
            macdIndex.add(avgDif);
            macdIndex.add(macd);
            data.setMACDIndex(macdIndex);

            double maxVolume = Collections.max(macdIndex);
            mMACDMaxValue = Math.max(mMACDMaxValue, maxVolume);

            double minVolume = Collections.min(macdIndex);
            mMACDMinValue = Math.min(mMACDMinValue, minVolume);

            mMacdUnitY = (mVolumeRect.height() - mVolumePadding) / (mMACDMaxValue - mMACDMinValue);
        }

    }

    /**
     * 计算RSI指标
     */
    private void calculateRSI() {

        mRSIMaxValue = 0;
        mRSIMinValue = 0;

        double[] uArray = new double[mItemCount];
        double[] dArray = new double[mItemCount];

        List<KLineParam> params = EsSettingApi.getIndexParamOrDefault("RSI");
        int size = params.size();
        double[] uRSIisArray = new double[size];
        double[] dRSIisArray = new double[size];

        for (int i = 0; i < mItemCount; i++) {
            HisQuoteData data = (HisQuoteData) getItem(i);
            if (data == null || !data.isValidity()) {
                continue;
            }

            SparseArray<Double> rsiIndex = data.getRSIIndex();

            // The first bar has no predecessor; it gets zeros and is marked invalid so the sub
            // chart does not treat it as real RSI.
            if (i == 0) {
                for (int j = 0; j < params.size(); j++) {
                    rsiIndex.put(j, 0.0);
                }

                data.setRSIValid(false);
                continue;
            }

            HisQuoteData sourceData = (HisQuoteData) getItem(i - 1);
            if (sourceData == null) {
                continue;
            }

            double tr = data.getClosePrice() - sourceData.getClosePrice();
            uArray[i - 1] = Math.max(tr, 0);
            dArray[i - 1] = Math.abs(tr);

            for (int j = 0; j < params.size(); j++) {
                int key = Integer.parseInt(params.get(j).getValue());
                uRSIisArray[j] = KLineCategoryUtil.smaWithCounts(key, 1, 0, i, uArray, uRSIisArray[j]);
                dRSIisArray[j] = KLineCategoryUtil.smaWithCounts(key, 1, 0, i, dArray, dRSIisArray[j]);

                double rsi = ((uRSIisArray[j] / dRSIisArray[j]) * 100);

                rsiIndex.put(j, rsi);

                // A 0/0 result is stored as NaN but kept out of the min/max, so flat stretches
                // don't break the scale.
                if (Double.isNaN(rsi)) {
                    continue;
                }

                mRSIMaxValue = Math.max(mRSIMaxValue, rsi);
                mRSIMinValue = Math.min(mRSIMinValue, rsi);
            }

            data.setRSIValid(true);
        }

        mRSIUnitY = (mVolumeRect.height() - mVolumePadding) / (mRSIMaxValue - mRSIMinValue);
    }

    /**
     * 计算KD指标
     */
    private void calculateKD() {

        mKDMaxValue = 0;
        mKDMinValue = 0;

        List<KLineParam> params = EsSettingApi.getIndexParamOrDefault("KD");

        int kdiParam = Integer.parseInt(params.get(0).getValue());
        int kDceve = Integer.parseInt(params.get(1).getValue());
        int dDceve = Integer.parseInt(params.get(2).getValue());

        ArrayList<Double> lowList = new ArrayList<>();
        ArrayList<Double> highList = new ArrayList<>();

        double rsv;
        double kDceveIs = 0;
        double dDceveIs = 0;

        for (int i = 0; i < mItemCount; i++) {
            HisQuoteData data = (HisQuoteData) getItem(i);
            if (data == null) {
                continue;
            }

            double max = data.getHighPrice();
            double min = data.getLowPrice();
            double close = data.getClosePrice();

            lowList.add(min);
            highList.add(max);

            // Once the window exceeds kdiParam entries, the oldest high and low are dropped, so
            // min/max cover the last kdiParam bars.
            if (i > kdiParam - 1 && lowList.size() > kdiParam) {
                lowList.remove(0);
                highList.remove(0);
            }

            min = Collections.min(lowList);
            max = Collections.max(highList);

            if (max != min) {
                rsv = ((close - min) / (max - min)) * 100;
            } else {
                rsv = 0;
            }

            if (i == 0) {
                kDceveIs = 50;
            }

            kDceveIs = (kDceveIs * (kDceve - 1) + rsv) / kDceve;

            if (i == 0) {
                dDceveIs = 50;
            }

            dDceveIs = (dDceveIs * (dDceve - 1) + kDceveIs) / dDceve;

            ArrayList<Double> kdIndex = new ArrayList<>();
            kdIndex.add(kDceveIs);
            kdIndex.add(dDceveIs);
            data.setKDIndex(kdIndex);

            // A bar becomes KD-valid once a full window lies behind it; the sub chart draws only
            // segments between valid bars.
            if (!data.isKDValid() && i >= kdiParam - 1) {
                data.setKDValid(true);
            }

            // The maximum tracks K and the minimum tracks D, each starting from 0.
            mKDMaxValue = Math.max(kDceveIs, mKDMaxValue);
            mKDMinValue = Math.min(dDceveIs, mKDMinValue);
        }

        mKDUnitY = (mVolumeRect.height() - mVolumePadding) / (mKDMaxValue - mKDMinValue);
    }

    /**
     * Divides the chart width less both paddings by the slot count. Example: 727 px with 10 px
     * padding over 240 slots gives 2.95 px per bar. A count of 0 gives an infinite spacing.
     */
    private float calculateSpace() {
        int count = calculateCount();

        return (mChartWidth - 2 * mTextLeftPadding) / count;
    }

    /**
     * Total horizontal slots. In year window mode it is the sum of getDaysOfYear for the last
     * bar's trade date divided by 10000, and 0 if that bar is missing. For one day in half-day
     * mode it is the night-bucket count, or the remaining buckets when the night half isn't shown.
     * Otherwise it is buckets per day times days, for example 240 * 3 = 720.
     */
    private int calculateCount() {
        int count;
        if (EsKLineData.getInstance().isShowYearWindow()) {
            HisQuoteData data = (HisQuoteData) getItem(mItemCount - 1);
            if (data == null) {
                return 0;
            }
            int[] daysOfYear = CalendarUtil.getDaysOfYear((int) (data.getTradeDate() / 10000L), mDateCount);
            count = 0;
            for (int day : daysOfYear) {
                count += day;
            }

        } else {
            if (mDateCount == 1 && EsKLineData.getInstance().isShowHalfDay()) {

                int halfTradeDay = EsKlineUtil.getNightTimeBucketSize();

                if (mShowNightTime) {
                    count = halfTradeDay;
                } else {
                    int bucketSize = mCalTimeCount;
                    count = bucketSize - halfTradeDay;
                }

            } else {
                count = mCalTimeCount * mDateCount;
            }

        }

        return count;
    }

    /**
     * 绘制网格线
     *
     * @param canvas
     */
    private void drawChartGrid(Canvas canvas) {

        drawChartMainGrid(canvas);

        if (EsKLineData.getInstance().isShowVolume()) {
            canvas.drawRect(0, mMainChartHeight - mMidPadding, mChartWidth,
                    mVolumeRect.top, mBottomBackgroundPaint);
        }

        drawCharTimeGrid(canvas);
    }

    /**
     * 绘制主图网格线
     *
     * @param canvas
     */
    private void drawChartMainGrid(Canvas canvas) {
        float rowSpace = (mMainChartHeight - mMidPadding) / mMainRows;

        Paint.FontMetrics fontMetrics = mTextDownPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float baseLine = (textHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        double tickPrice = EsKLineData.getInstance().getTickPrice();

        // Before any data arrives and while EsKLineData is not showing data, only the dashed rows
        // appear, with the reference price and 0.00% on the middle row.
        if (mItemCount == 0 && !EsKLineData.getInstance().isShowData()) {

            for (int i = 0; i <= mMainRows; i++) {
                float columnY;
                if (i == 0) {
                    columnY = mMainRect.top;
                } else if (i == mMainRows) {
                    columnY = mMainChartHeight - mMidPadding;
                } else {
                    columnY = (rowSpace * i) + mMainRect.top;
                }

                if (i != mMainRows) {
                    drawDashLine(canvas, mGridPaint, 0, columnY, mChartWidth, rowSpace * i);
                }

                if (i == mMainRows / 2) {
                    float y = columnY - mTextSpaceFromLine;
                    canvas.drawText(mBetData.price2String(
                            mCalculatePrice), mTextLeftPadding, y, mTextDefaultPaint);
                    canvas.drawText("0.00%", mChartWidth - mTextLeftPadding
                            - mTextUpPaint.measureText("0.00%"), y, mTextDefaultPaint);
                }
            }

            return;
        }

        double position = (mMainMaxValue - mMainMinValue) / mMainRows;
        for (int i = 0; i <= mMainRows; i++) {
            double price;
            float columnY;
            if (i == 0) {
                columnY = mMainRect.top;
                price = mMainMaxValue;
            } else if (i == mMainRows) {
                columnY = mMainChartHeight - mMidPadding;
                price = mMainMinValue;
            } else {
                columnY = (rowSpace * i) + mMainRect.top;
                price = mMainMaxValue - (i * position);
            }

            // Each row gets its own Paint copy, so the alpha changes below don't carry over to
            // other rows. Prices within one tick of the reference are neutral; higher ones use the
            // up paint and lower ones the down paint.
            Paint textPaint;
            if (Math.abs(mCalculatePrice - price) < tickPrice) {
                textPaint = new Paint(mTextDefaultPaint);
            } else {
                if (price > mCalculatePrice) {
                    textPaint = new Paint(mTextUpPaint);
                } else {
                    textPaint = new Paint(mTextDownPaint);
                }
            }

            // 与k线重叠的文字半透明显示
            float top = (columnY - textHeight);
            if (top <= getMainPriceY(mLeftTextMinValue)
                    && columnY >= getMainPriceY(mLeftTextMaxValue)) {
                textPaint.setAlpha(128);
            }

            String leftText = mBetData.price2String(price);
            // A zero reference shows 0.00% instead of dividing by zero.
            String rightText = String.format(Locale.CHINA, "%.2f%%", mCalculatePrice != 0 ?
                    ((price - mCalculatePrice) / Math.abs(mCalculatePrice)) * 100 : 0);

            // The top row's text goes below the top edge using the font baseline. Other rows put
            // it mTextSpaceFromLine above their line. The bottom row has no dashed line because
            // the sub-chart band or time axis takes its place.
            if (i == 0) {
                if (leftText != null) {
                    canvas.drawText(leftText, mTextLeftPadding, mMainRect.top + baseLine, textPaint);
                }

                if (top <= getMainPriceY(mRightTextMinValue)
                        && columnY >= getMainPriceY(mRightTextMaxValue)) {
                    textPaint.setAlpha(128);
                } else {
                    textPaint.setAlpha(255);
                }

                canvas.drawText(rightText, mChartWidth - mTextLeftPadding
                        - mTextUpPaint.measureText(rightText), mMainRect.top + baseLine, textPaint);

            } else {
                if (i != mMainRows) {
                    drawDashLine(canvas, mGridPaint, 0, columnY, mChartWidth, rowSpace * i);
                }

                columnY = columnY - mTextSpaceFromLine;

                if (leftText != null) {
                    canvas.drawText(leftText, mTextLeftPadding, columnY, textPaint);
                }

                if (columnY - textHeight <= getMainPriceY(mRightTextMinValue)
                        && columnY >= getMainPriceY(mRightTextMaxValue)) {
                    textPaint.setAlpha(128);
                } else {
                    textPaint.setAlpha(255);
                }

                canvas.drawText(rightText, mChartWidth - mTextLeftPadding
                        - mTextUpPaint.measureText(rightText), columnY, textPaint);
            }
        }
    }

    /**
     * 绘制副图网格线
     *
     * @param canvas
     */
    private void drawChartSubGrid(Canvas canvas) {

        float rowSpace = (mVolumeRect.height() - mVolumePadding) / mVolumeRows;

        String subParam = EsKLineData.getInstance().getCurrentSubParamsKey();
        DecimalFormat format = new DecimalFormat("#.##");

        if (subParam.equals("RSI")) {

            int[] rsi = new int[]{0, 20, 50, 80};

            for (int i = 0; i < 4; i++) {
                float y = (float) getRSIY(rsi[i]);

                if (y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
                    drawDashLine(canvas, mGridPaint, 0, y, mChartWidth, y);
                    canvas.drawText(String.valueOf(rsi[i]), mTextLeftPadding, y, mTextDefaultPaint);
                }
            }
            canvas.drawLine(0, mVolumeRect.bottom, mWidth, mVolumeRect.bottom, mGridPaint);
            return;
        }

        if (subParam.equals("KD")) {
            int[] kd = new int[]{0, 20, 50, 80};
            for (int i = 0; i < 4; i++) {
                float y = (float) getKDY(kd[i]);
                if (y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
                    drawDashLine(canvas, mGridPaint, 0, y, mChartWidth, y);
                    canvas.drawText(String.valueOf(kd[i]), mTextLeftPadding, y, mTextDefaultPaint);
                }
            }
            canvas.drawLine(0, mVolumeRect.bottom, mWidth, mVolumeRect.bottom, mGridPaint);
            return;
        }

        for (int i = 1; i <= mVolumeRows - 1; i++) {
            float columnY = (rowSpace * i) + mVolumeRect.top + (mVolumePadding);

            double volume = getVolumeValue(columnY);
            double position = getPositionValue(columnY);
            double macd = getMACDValue(columnY);

            float textY = columnY - mTextSpaceFromLine;

            // CJL shows the volume on the left and the position on the right; both are truncated
            // to whole numbers.
            if (subParam.equals("CJL")) {
                String text = String.valueOf(BigInteger.valueOf((long) volume).intValue());
                drawDashLine(canvas, mGridPaint, 0, columnY,
                        mChartWidth, columnY);
                canvas.drawText(text, mTextLeftPadding, textY, mTextDefaultPaint);

                String pos = String.valueOf(BigInteger.valueOf((long) position).intValue());
                canvas.drawText(pos,
                        mChartWidth - mTextLeftPadding - mTextDefaultPaint.measureText(pos),
                        textY, mTextDefaultPaint);

            } else if (subParam.equals("MACD")) {
                String barText = format.format(macd);
                drawDashLine(canvas, mGridPaint, 0, columnY,
                        mChartWidth, columnY);
                canvas.drawText(barText, mTextLeftPadding, textY, mTextDefaultPaint);
            }
        }

        canvas.drawLine(0, mVolumeRect.bottom, mWidth, mVolumeRect.bottom, mGridPaint);
    }

    /**
     * 绘制时间网格线
     *
     * @param canvas
     */
    private void drawCharTimeGrid(Canvas canvas) {

        List<EsCoordinate> coordinates = EsKLineData.getInstance().getCoordinateDataList(
                EsKLineData.getInstance().isShowHalfDay(), mShowNightTime);

        Paint.FontMetrics fontMetrics = mTimePaint.getFontMetrics();
        float baseLine = (fontMetrics.descent - fontMetrics.ascent - fontMetrics.bottom - fontMetrics.top) / 2;

        if (coordinates == null) {
            return;
        }

        for (int i = 0; i < coordinates.size(); i++) {
            EsCoordinate coordinate = coordinates.get(i);
            String time = coordinate.getTimeString();
            float width = getTextWidth(mTimePaint, time);
            float x;

            if (coordinate.isShowTime()) {
                if (i == 0) {
                    x = mTextLeftPadding;
                } else if (mSingleSpace * coordinate.getIndex() + width + mTextLeftPadding > mChartWidth) {
                    x = mChartWidth - width - mTextLeftPadding;
                } else {
                    x = mSingleSpace * coordinate.getIndex() - width / 2 + mTextLeftPadding;
                }
                canvas.drawText(coordinate.getTimeString(), x, mVolumeRect.bottom + baseLine, mTimePaint);
            }

            if (coordinate.isShowLine()) {
                x = mSingleSpace * coordinate.getIndex() + mTextLeftPadding;
                if (coordinate.isShowDottedLine()) {
                    drawDashLine(canvas, mGridPaint, x, 0, x, mVolumeRect.bottom);
                } else {
                    canvas.drawLine(x, 0, x, mVolumeRect.bottom, mGridPaint);
                }
            }
        }
    }

    /**
     * 绘制分时线和副图
     *
     * @param canvas
     */
    private void drawChartLine(Canvas canvas) {

        if (mItemCount >= 0) {
            if (mBuckets == null) {
                return;
            }

            String format = EsKLineData.getInstance().getCurrentSubParamsKey();

            float firstX = mTextLeftPadding;
            HisQuoteData firstData = (HisQuoteData) getItem(0);

            float firstXSub = mTextLeftPadding;
            HisQuoteData dataSub = (HisQuoteData) getItem(0);

            Path path = new Path();

            mCandlePaint.setStrokeWidth(mSingleSpace);

            // 将需绘制指标线的x位置放入map中
            Map<String, Float> lineDotsXPositionMap = new HashMap<>();

            EsAnalysisLine analysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();

            // During a whole-line drag the selected line's dots are not mapped, so the drag offset
            // isn't overwritten by bar positions.
            if (!mIsAnalysisMoveAll && EsKLineData.getInstance().isAnalysisLine()) {
                if (analysisLine != null) {
                    for (EsLineDot dot : analysisLine.getLineDotList()) {
                        lineDotsXPositionMap.put(dot.getDateTimeStamp(), -1f);
                    }
                }
            }

            // 将其他需绘制指标线的x位置放入map中
            List<EsAnalysisLine> lines = EsKLineData.getInstance().getSelectedAnalysisLines();
            if (lines != null) {
                for (EsAnalysisLine line : lines) {

                    if (line == null) {
                        continue;
                    }

                    for (EsLineDot dot : line.getLineDotList()) {
                        lineDotsXPositionMap.put(dot.getDateTimeStamp(), -1f);
                    }
                }
            }

            // 分时线填充路径的起点数据
            HisQuoteData lastData = null;
            // firstData and firstX always hold the previous bar, so each step draws the segment
            // from the previous bar to the current one. The fill path starts at the first valid
            // previous bar, drops to the chart bottom, follows the closes and is closed at the
            // last bar.
            for (int i = 0; i < mItemCount; i++) {
                HisQuoteData data = (HisQuoteData) getItem(i);
                float positionX = i * mSingleSpace + mTextLeftPadding;

                if (data != null && firstData != null) {
                    if (lineDotsXPositionMap.size() > 0) {
                        String timeStamp = data.getDateTimeStamp();
                        if (lineDotsXPositionMap.get(timeStamp) != null) {
                            lineDotsXPositionMap.replace(timeStamp, positionX);
                        }
                    }

                    drawMinMainChart(canvas, firstData, data, firstX, positionX);
                    if (firstData.isValidity()) {
                        if (lastData == null) {
                            path.moveTo(firstX, mMainChartHeight);
                            path.lineTo(firstX, getMainPriceY(firstData.getClosePrice()));
                            lastData = firstData;
                        }
                        path.lineTo(positionX, getMainPriceY(data.getClosePrice()));

                        // The path is closed only if the final bar is reached with a valid
                        // predecessor; otherwise it stays open and is filled as drawn.
                        if(i == mItemCount - 1) {
                            path.lineTo(positionX, mMainChartHeight);
                            path.close();
                        }
                    }
                }
                firstX = positionX;
                firstData = data;
            }

            // 指标画线
            drawAnalysisLines(canvas, lineDotsXPositionMap);

            float leftPadding = mTextLeftPadding;
            // The y of the minimum price is the bottom of the main rect. Painting the background
            // from there down hides anything that spilled below the main chart, which is why the
            // band, history shading and time grid are drawn again right after.
            float firstY = getMainPriceY(mMainMinValue);
            canvas.drawRect(0, firstY, mWidth, mHeight, mBackgroundPaint);

            if (EsKLineData.getInstance().isShowVolume()) {
                canvas.drawRect(0, mMainChartHeight - mMidPadding, mChartWidth, mVolumeRect.top, mBottomBackgroundPaint);
            }

            // 历史背景
            drawSubBackground(canvas);
            drawCharTimeGrid(canvas);

            for (int i = 0; i < mItemCount; i++) {
                HisQuoteData data = (HisQuoteData) getItem(i);

                // Sub-chart x positions are i * mSingleSpace, without the left padding used by the
                // price line.
                float x = i * mSingleSpace;

                if (data != null && firstData != null && EsKLineData.getInstance().isShowVolume()) {
                    // For RSI across more than two days, only every fifth bar and the last are
                    // joined, which thins the line. Example: bars 5, 10, 15 … and the final bar
                    // form the segments.
                    if (format.equals("RSI") && mDateCount > 2 && i != 0) {
                        if (i % 5 == 0 || i == mItemCount - 1) {
                            if (dataSub == null) {
                                dataSub = data;
                                firstXSub = x;
                                continue;
                            }
                            drawMinSubChart(canvas, format, dataSub, data, firstXSub, x);
                            dataSub = data;
                            firstXSub = x;
                        }
                    } else {
                        drawMinSubChart(canvas, format, firstData, data, leftPadding, x);
                    }
                }
                leftPadding = x;
                firstData = data;
            }

            // The gradient fill is skipped for a degenerate range or when no valid bar started the
            // path. It is drawn after the line segments.
            if (mMainMaxValue != mMainMinValue && lastData != null) {
                canvas.drawPath(path, mMainPricePaint);
            }

            if (EsKLineData.getInstance().isShowVolume()) {
                drawVolumeIndex(canvas);
            }

            // 重新将所有点位的X坐标刷新一遍，以达到左右滑动的界面时可以不受移动的影响
            if (EsKLineData.getInstance().isAnalysisLine() && analysisLine != null
                    && (analysisLine.getLineGroupType() != 14 || mAnalysisMoveDot != 1)) {

                for (EsLineDot dot : analysisLine.getLineDotList()) {

                    String timeDataStamp = dot.getDateTimeStamp();
                    if (!TextUtils.isEmpty(timeDataStamp) && lineDotsXPositionMap.containsKey(timeDataStamp)) {
                        dot.setDrawX(lineDotsXPositionMap.get(timeDataStamp));
                    }
                    lineDotsXPositionMap.put(dot.getDateTimeStamp(), -1f);
                }
            }
        }

        if (mPointCallback != null) {
            mPointCallback.onRedPointChange(mPoint);
        }
    }

    /**
     * Horizontal marker lines, drawn in this order so later ones sit on top: last price, order
     * draw lines, warning lines, stop orders, position cost lines, resting orders.
     */
    private void drawLines(Canvas canvas) {
        drawLastPriceLine(canvas);
        drawDrawLine(canvas);
        drawWarnLine(canvas);
        drawStopLine(canvas);
        drawPositionLine(canvas);
        drawPutLine(canvas);
    }

    /**
     * Shows indicator values at the top of the sub chart for the last bar, or for the crosshair
     * bar while the crosshair is shown.
     */
    private void drawVolumeIndex(Canvas canvas) {
        int index = mItemCount - 1;

        if (mDrawCross) {
            index = mSelectIndex;
        }

        mSubDraw.drawMinSubTopValue(canvas, this, index, mTextLeftPadding,
                mVolumeRect.top + mVolumePadding - getDimension(R.dimen.x5));
    }

    /**
     * Draws one segment of the price line from the previous bar to the current one, and the
     * average line where it applies. An infinite or NaN unit draws a flat line at the vertical
     * middle. A valid previous bar draws its close segment, plus the average segment when both
     * bars share a trade date (or the same trade date / 10000 in year window mode) and both
     * averages lie strictly inside the range. An invalid previous bar on a single-day non-year
     * view with a previous settle price draws from the settle level to the current close.
     */
    private void drawMinMainChart(Canvas canvas, HisQuoteData lastData, HisQuoteData currentData,
                                  float startX, float stopX) {
        if (Double.isNaN(mMainUnitY) || Double.isInfinite(mMainUnitY)) {
            // The + binds tighter than >>, so this is (bottom + top) / 2.
            canvas.drawLine(startX, mMainRect.bottom + mMainRect.top >> 1,
                    stopX, mMainRect.bottom + mMainRect.top >> 1, mPricePaint);

        } else if (lastData.isValidity()) {
            float closeY = getMainPriceY(currentData.getClosePrice());
            float lastCloseY = getMainPriceY(lastData.getClosePrice());
            canvas.drawLine(startX, lastCloseY, stopX, closeY, mPricePaint);

            double lastAvg = lastData.getAvgPrice();
            double avg = currentData.getAvgPrice();

            boolean isSameDay = EsKLineData.getInstance().isShowYearWindow() ?
                    (lastData.getTradeDate() / 10000L == currentData.getTradeDate() / 10000L) :
                    (lastData.getTradeDate() == currentData.getTradeDate());

            if (isSameDay
                    && lastAvg > mMainMinValue && lastAvg < mMainMaxValue
                    && avg > mMainMinValue && avg < mMainMaxValue) {
                canvas.drawLine(startX, getMainPriceY(lastData.getAvgPrice()),
                        stopX, getMainPriceY(currentData.getAvgPrice()), mAvgPaint);
            }

        } else {
            if (mDateCount != 1) {
                return;
            }
            if (EsKLineData.getInstance().isShowYearWindow()) {
                return;
            }
            double settlePrice = mBetData.getPreSettlePrice();
            if (settlePrice == 0) {
                return;
            }

            float closeY = getMainPriceY(settlePrice);
            float lastCloseY;
            if (currentData.isValidity()) {
                lastCloseY = getMainPriceY(currentData.getClosePrice());
            } else {
                lastCloseY = getMainPriceY(settlePrice);
            }

            canvas.drawLine(startX, closeY, stopX, lastCloseY, mPricePaint);
        }
    }

    /**
     * Draws the sub chart between two bars for the given key. CJL draws a volume bar at stopX
     * coloured by close minus open, plus a position segment when both positions are positive, or a
     * flat line at the position minimum when the previous position is zero. MACD draws the
     * histogram bar and the DIF and DEA segments, skipping bars without stored values. RSI joins
     * each of up to three stored periods present on both bars. KD joins K and D only between
     * KD-valid bars.
     */
    private void drawMinSubChart(Canvas canvas, String format, HisQuoteData lastData,
                                 HisQuoteData currentData, float startX, float stopX) {
        if (format.equals("CJL")) {

            setColor(currentData.getClosePrice() - currentData.getOpenPrice(), mCandlePaint);
            canvas.drawLine(stopX, mVolumeRect.bottom, stopX, (float) (getVolumeY(currentData.getVolume().doubleValue())), mCandlePaint);

            if (lastData.isValidity()) {
                if (lastData.getPosition().compareTo(BigInteger.ZERO) > 0
                        && currentData.getPosition().compareTo(BigInteger.ZERO) > 0) {

                    canvas.drawLine(startX, (float) getPositionY(lastData.getPosition().doubleValue()), stopX,
                            (float) getPositionY(currentData.getPosition().doubleValue()), mPositionPaint);

                } else if (lastData.getPosition().compareTo(BigInteger.ZERO) == 0
                        && lastData.getPosition().compareTo(BigInteger.ZERO) == 0) {

                    canvas.drawLine(startX, (float) getPositionY(mPositionMinValue.doubleValue()), stopX,
                            (float) getPositionY(mPositionMinValue.doubleValue()), mPositionPaint);
                }
            }

        } else if (format.equals("MACD")) {
            ArrayList<Double> macdCIndex = currentData.getMACDIndex();
            ArrayList<Double> macdLIndex = lastData.getMACDIndex();
            if (macdLIndex == null || macdCIndex == null) {
                return;
            }
            drawMACD(canvas, stopX, macdCIndex.get(2));
            drawDifLine(canvas, startX, macdLIndex.get(0), stopX, macdCIndex.get(0));
            drawDeaLine(canvas, startX, macdLIndex.get(1), stopX, macdCIndex.get(1));
        } else if (format.equals("RSI")) {

            SparseArray<Double> rsiCIndex = currentData.getRSIIndex();
            SparseArray<Double> rsiLIndex = lastData.getRSIIndex();
            if (rsiLIndex == null || rsiCIndex == null) {
                return;
            }
            if (rsiLIndex.indexOfKey(0) >= 0 && rsiCIndex.indexOfKey(0) >= 0) {
                drawRSILine(canvas, startX, rsiLIndex.get(0), stopX, rsiCIndex.get(0), mMinPaint);
            }

            if (rsiLIndex.indexOfKey(1) >= 0 && rsiCIndex.indexOfKey(1) >= 0) {
                drawRSILine(canvas, startX, rsiLIndex.get(1), stopX, rsiCIndex.get(1), mMidPaint);
            }

            if (rsiLIndex.indexOfKey(2) >= 0 && rsiCIndex.indexOfKey(2) >= 0) {
                drawRSILine(canvas, startX, rsiLIndex.get(2), stopX, rsiCIndex.get(2), mMaxPaint);
            }

        } else if (format.equals("KD")) {

            if (lastData.isKDValid() && currentData.isKDValid()) {
                ArrayList<Double> kdCIndex = currentData.getKDIndex();
                ArrayList<Double> kdLIndex = lastData.getKDIndex();

                if (kdLIndex == null || kdCIndex == null) {
                    return;
                }
                drawKDLine(canvas, startX, kdLIndex.get(0), stopX, kdCIndex.get(0), mMinPaint);
                drawKDLine(canvas, startX, kdLIndex.get(1), stopX, kdCIndex.get(1), mMidPaint);
            }
        }
    }

    /**
     * 绘制最新价线
     **/
    private void drawLastPriceLine(Canvas canvas) {

        double lastPrice = mBetData.getLastPrice();

        float closeY = getMainPriceY(lastPrice);

        if (lastPrice >= mMainMinValue && lastPrice <= mMainMaxValue) {
            drawDashLine(canvas, mPriceLinePaint, mTextLeftPadding, closeY,
                    mChartWidth - mTextLeftPadding, closeY);
        }
    }

    /**
     * For the logged-in account, when the position-line setting allows, draws dashed long and
     * short average-cost lines labelled with quantity and floating profit. Long profit is (last -
     * cost) * qty and short is (cost - last) * qty. Example: long cost 3500, last 3510 and 2 lots
     * give 20, formatted for the commodity. The label box runs from 2× to 10× padding plus text
     * width and is 1.2 text heights tall below the line, with text starting at 5× padding.
     */
    private void drawPositionLine(Canvas canvas) {
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null
                || !shouldDrawLine("EsSettingPositionLine")) {
            return;
        }
        // 持仓均价线
        HashMap<String, Double> costPrice = EsKLineData.getInstance().getCostPrice();
        HashMap<String, Long> costQty = EsKLineData.getInstance().getCostQtyMap();
        if (costPrice == null || costQty == null) {
            return;
        }
        Double longPrice = costPrice.get("Cost_Price_Long");
        Double shortPrice = costPrice.get("Cost_Price_Short");
        Long longCost = costQty.get("Cost_Qty_Long");
        Long shortCost = costQty.get("Cost_Qty_Short");

        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;

        // Lowers the alpha of the label box from the 120 set in setChartAttr; later draws keep
        // this value.
        mCostPriceRectPaint.setAlpha(77);

        if (shouldDrawCostPrice(longPrice, longCost)) {
            long qty = longCost;
            String profit = EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(),
                    (mBetData.getLastPrice() - longPrice) * qty);
            String text = getString(R.string.es_trade_methods_direct_long) + qty + getString(R.string.es_tradeNotify_qty) + " " + profit;
            float textWidth = getTextWidth(mCostPriceTextPaint, text);

            drawDashLine(canvas, mTextDefaultPaint, mTextLeftPadding, getMainPriceY(longPrice),
                    mChartWidth - mTextLeftPadding, getMainPriceY(longPrice));
            canvas.drawRect(mTextLeftPadding * 2, getMainPriceY(longPrice),
                    mTextLeftPadding * 10 + textWidth,
                    (float) (getMainPriceY(longPrice) + textHeight * 1.2), mCostPriceRectPaint);
            canvas.drawText(text, mTextLeftPadding * 5, getMainPriceY(longPrice) + textHeight, mCostPriceTextPaint);
        }

        if (shouldDrawCostPrice(shortPrice, shortCost)) {
            long qty = shortCost;
            String profit = EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(),
                    (shortPrice - mBetData.getLastPrice()) * qty);
            String text = getString(R.string.es_trade_methods_direct_short) + qty + getString(R.string.es_tradeNotify_qty) + " " + profit;
            float textWidth = getTextWidth(mCostPriceTextPaint, text);

            drawDashLine(canvas, mTextDefaultPaint, mTextLeftPadding, getMainPriceY(shortPrice),
                    mChartWidth - mTextLeftPadding, getMainPriceY(shortPrice));
            canvas.drawRect(mTextLeftPadding * 2, getMainPriceY(shortPrice),
                    mTextLeftPadding * 10 + textWidth,
                    (float) (getMainPriceY(shortPrice) + textHeight * 1.2), mCostPriceRectPaint);
            canvas.drawText(text, mTextLeftPadding * 5, getMainPriceY(shortPrice) + textHeight, mCostPriceTextPaint);
        }
    }

    /**
     * Draws the order draw lines for a trade-enabled, logged-in session when the setting allows.
     * In draw-line mode every shown in-range line is drawn, labelled and recorded as pickable by
     * its y; two lines at the same y keep only the later one. Otherwise only shown in-range lines
     * are drawn, and they are labelled when shouldDrawCostPrice accepts their price and quantity.
     * The selected line is drawn at its tracked y only in draw-line mode on tab 2.
     */
    private void drawDrawLine(Canvas canvas) {

        if (!EsDataApi.isContainTrade() ||
                EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }

        if (!shouldDrawLine("EsDrawSetting")) {
            return;
        }

        // Copies the list so the loop is not affected if EsKLineData changes it during drawing.
        ArrayList<DrawLine> lines = new ArrayList<>(EsKLineData.getInstance().getOrderedDrawLines());
        Paint paint = new Paint(mGridPaint);

        // 可被选中的画线
        HashMap<Double, DrawLine> canPickLines = new HashMap<>();

        for (DrawLine line : lines) {
            if (line == null) {
                continue;
            }
            double price = line.getPrice();
            paint.setColor(getColor(line.getColor()));
            long qty;

            if (EsKLineData.getInstance().isDrawLineModel()) {
                if (line.isShow() && price >= mMainMinValue && price <= mMainMaxValue) {
                    float y = getMainPriceY(line.getPrice());
                    drawDashLine(canvas, paint, 0, y, mChartWidth, y);
                    canPickLines.put((double) y, line);

                    qty = getOrderCloudQty(line.getOrderData());
                    drawOrderCloudLine(canvas, line, price, String.valueOf(qty), paint);
                }

                continue;
            }

            if (!line.isShow() || price < mMainMinValue || price > mMainMaxValue) {
                continue;
            }

            float y = getMainPriceY(line.getPrice());
            drawDashLine(canvas, paint, 0, y, mChartWidth, y);

            qty = getOrderCloudQty(line.getOrderData());

            if (shouldDrawCostPrice(price, qty)) {
                drawOrderCloudLine(canvas, line, price, String.valueOf(qty), paint);
            }
        }

        // 只有在画线状态时，才绘制选中的线
        // 非画线状态时，选中的线视为没有选中
        if (EsKLineData.getInstance().isDrawLineModel()) {
            DrawLine selectLine = EsKLineData.getInstance().getSelectedLine();
            if (selectLine != null && EsKLineData.getInstance().getTabCurrentIndex() == 2) {
                drawSelectedLine(canvas, paint, 0, mChartWidth, getSelectedLineY(selectLine));
            }
        }

        recordCanPickDrawLine(canPickLines);
    }

    /**
     * Draws every placed warning line in range with its label and records it as pickable by y. In
     * warning mode it then draws the selected warning line at the y that getSelectedLineY keeps in
     * sync with its price.
     */
    private void drawWarnLine(Canvas canvas) {

        if (!shouldDrawLine("EsSettingPriceWarn")) {
            return;
        }

        List<DrawWarnLine> drawLines = new ArrayList<>(EsKLineData.getInstance().getAllDrawWarnLines());
        Paint paint = new Paint(mGridPaint);

        // 可被选中的警示线
        HashMap<Double, DrawWarnLine> canPickLines = new HashMap<>();

        paint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_line_draw_line_order_stop_loss_color));

        // 警示线标签背景
        Paint selectPaint = new Paint(mGridPaint);
        selectPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_draw_line_order_stop_loss_color));

        for (int i = 0; i < drawLines.size(); i++) {
            DrawWarnLine line = drawLines.get(i);

            if (line == null) {
                continue;
            }

            double price = line.getPrice();

            // 只有创建后的警示线才绘制
            if (!line.isOrdered()) {
                continue;
            }

            // 不绘制不在主视区的警示线
            double yValue = (getMainPriceY(line.getPrice()));
            if (price < mMainMinValue || price > mMainMaxValue) {
                continue;
            }

            float y = (float) yValue;
            drawDashLine(canvas, paint, 0, y, mChartWidth, y);
            drawOrderWarnLine(canvas, line, price, selectPaint);
            canPickLines.put(yValue, line);
        }

        recordCanPickWarnLine(canPickLines);

        if (EsKLineData.getInstance().isDrawWarning()) {

            DrawWarnLine selectWarnLine = EsKLineData.getInstance().getSelectedWarnLine();
            if (selectWarnLine == null) {
                return;
            }

            drawWarnSelectLine(canvas, selectWarnLine, 0, mChartWidth, getSelectedLineY(selectWarnLine));
        }
    }

    /**
     * 绘制止损止盈报单标记线
     */
    private void drawStopLine(Canvas canvas) {
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }

        if (!shouldDrawLine("EsSettingStopTradeLine")) {
            return;
        }

        Paint paint = new Paint(mGridPaint);

        List<OrderData> orders = EsKLineData.getInstance().getStopOrderLines();
        for (OrderData order : orders) {
            StringBuilder sb = new StringBuilder();
            double stopPrice;
            char orderStrategyUserType = order.getStrategyType();
            if (orderStrategyUserType == 'F' || orderStrategyUserType == 'U') {
                stopPrice = order.getStopPrice();
            } else {
                stopPrice = order.getTriggerPrice();
            }

            // 非当前视图上的线不绘制
            if (stopPrice > mMainMaxValue || stopPrice < mMainMinValue) {
                continue;
            }
            if (orderStrategyUserType == 'L'
                    || orderStrategyUserType == 'O') {
                paint.setColor(getColor(EsSettingHelper.getSystemDrawLineColor(1)));
                sb.append("止损");
            } else {
                paint.setColor(getColor(EsSettingHelper.getSystemDrawLineColor(6)));
                sb.append("止盈");
            }
            sb.append(" " + order.getOrderQty() + "手 " + order.getStopPrice());
            drawOrderLine(canvas, order.getStopPrice(), sb.toString(), paint);
        }
    }

    /**
     * 绘制挂单标记线
     */
    private void drawPutLine(Canvas canvas) {
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }

        if (!shouldDrawLine("EsSettingParorderLine")) {
            return;
        }

        Paint paint = new Paint(mGridPaint);
        paint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_behind_color));

        List<OrderData> orders = EsKLineData.getInstance().getPutOrderLines();

        for (OrderData order : orders) {
            // 非当前视图上的线不绘制
            if (order.getOrderPrice() > mMainMaxValue || order.getOrderPrice() < mMainMinValue) {
                continue;
            }
            String openCover = EsTradePanelListUtil.getOpenCover(
                    getContext(), EsKLineData.getInstance().getContract(), order);
            String stopLossQty = String.valueOf(order.getOrderQty());
            double stopLossPrice = order.getOrderPrice();
            drawOrderLine(canvas, order.getOrderPrice(), openCover + " " + stopLossQty
                    + "手 " + stopLossPrice, paint);
        }
    }

    /**
     * Draws a dashed line across the full view width at the price, a filled label box in the
     * line's colour below it, and the text in a copy of the cost-price text paint.
     */
    private void drawOrderLine(Canvas canvas, double price, String text, Paint paint) {

        Paint textPaint = new Paint(mCostPriceTextPaint);
        float textWidth = getTextWidth(textPaint, text);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        drawDashLine(canvas, paint, mTextLeftPadding, getMainPriceY(price),
                mWidth - mTextLeftPadding, getMainPriceY(price));
        canvas.drawRect(mTextLeftPadding * 2, getMainPriceY(price),
                mTextLeftPadding * 10 + textWidth,
                (float) (getMainPriceY(price) + textHeight * 1.2), paint);
        canvas.drawText(text, mTextLeftPadding * 5, getMainPriceY(price) + textHeight, textPaint);
    }

    /**
     * Quantity for an order draw line: the attached order's quantity, or the default lots
     * configured for the current commodity when there is no order.
     */
    private long getOrderCloudQty(OrderData orderData) {
        if (orderData != null) {
            return orderData.getOrderQty().longValue();
        }

        return EsSettingApi.getCommodityNumByNo(
                EsKLineData.getInstance().getContract().getCommodity().getCommodityNo());
    }

    /**
     * Labels a warning line with an optional "!" when its monitor order's state is 'D', then the
     * up or down text with 1 or 2 by order number, then the price. Order number 1 gives up 1, 2
     * gives up 2, 3 gives down 1 and any other value down 2.
     */
    private void drawOrderWarnLine(Canvas canvas, DrawWarnLine line, double price, Paint paint) {
        StringBuilder sb = new StringBuilder();
        if (line.getMonitorOrder() != null && line.getMonitorOrder().getState() == 'D') {
            sb.append("!");
        }
        switch (line.getOrderNum()) {
            case 1:
                sb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_up));
                sb.append(1);
                break;
            case 2:
                sb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_up));
                sb.append(2);
                break;
            case 3:
                sb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_down));
                sb.append(1);
                break;
            default:
                sb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_down));
                sb.append(2);
                break;
        }

        sb.append(":").append(mBetData.price2String(line.getPrice()));
        String text = sb.toString();
        float textWidth = getTextWidth(mCostPriceTextPaint, text);
        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        canvas.drawRect(mTextLeftPadding * 2, getMainPriceY(price),
                mTextLeftPadding * 10 + textWidth,
                (float) (getMainPriceY(price) + textHeight * 1.2), paint);
        canvas.drawText(text, mTextLeftPadding * 5, getMainPriceY(price) + textHeight, mCostPriceTextPaint);
    }

    /**
     * 绘制画线工具
     */
    private void drawAnalysisLines(Canvas canvas, Map<String, Float> lineDotsXPositionMap) {

        // 年窗口不绘制画线
        if (EsKLineData.getInstance().isShowYearWindow()) {
            return;
        }

        // 判断是否显示画线
        if (!EsKLineData.getInstance().getKlineShowLine("EsDrawLineAnalyse")) {
            return;
        }

        // Keeps the previous drawers so each line reuses its drawer object, matched by create
        // time, instead of getting a new one every frame.
        List<EsILine> attentionAnalysisLines = new ArrayList<>(mNoChooseAnalysisLines);

        EsAnalysisLine line = EsKLineData.getInstance().getPeriodSelectAnalysisLine();

        mNoChooseAnalysisLines.clear();
        // 其他已选的画线工具
        List<EsAnalysisLine> lines = EsKLineData.getInstance().getSelectedAnalysisLines();

        if (lines != null && lines.size() > 0) {
            for (EsAnalysisLine selectLine : lines) {

                // The line being edited is skipped here and drawn last on its own.
                if (selectLine == null || !selectLine.getPeriodStr().contains("T") || (line != null && line.getCreateTime() == selectLine.getCreateTime())) {
                    continue;
                }

                // 更新画线工具点数据
                if (selectLine.getLineDotList() != null && lineDotsXPositionMap != null) {
                    for (EsLineDot item : selectLine.getLineDotList()) {

                        if (item == null) {
                            continue;
                        }

                        // 防止Y轴改变画线跟随价格变化，所以实时更新Y点
                        item.setDrawY(getMainPriceY(item.getPrice()));

                        if (lineDotsXPositionMap.containsKey(item.getDateTimeStamp())
                                && lineDotsXPositionMap.get(item.getDateTimeStamp()) != -1) {
                            item.setDrawX(lineDotsXPositionMap.get(item.getDateTimeStamp()));
                        }
                    }
                }

                EsILine item = null;
                for (EsILine attentionItem : attentionAnalysisLines) {

                    if (attentionItem.getLine() == null || selectLine.getCreateTime() != attentionItem.getLine().getCreateTime()) {
                        continue;
                    }

                    item = attentionItem;
                    item.setLine(selectLine);
                    break;
                }

                if (item == null) {
                    item = LineFactory.createLine(selectLine);
                }

                mNoChooseAnalysisLines.add(item);
                item.drawLineDonePic(canvas, this);
            }
        }

        // The edited line is drawn only in analysis-line mode and when one is selected.
        if (!EsKLineData.getInstance().isAnalysisLine()) {
            return;
        }

        if (line == null) {
            return;
        }

        // 当前选择的画线工具
        // 重新将所有点位的X坐标刷新一遍，以达到左右滑动的界面时可以不受移动的影响
        if (line.getLineDotList() != null && lineDotsXPositionMap != null && !mIsAnalysisMoveAll
                && (line.getLineGroupType() != 14 || mAnalysisMoveDot != 1)) {
            for (EsLineDot dot : line.getLineDotList()) {

                if (dot == null) {
                    continue;
                }

                // 防止Y轴改变画线跟随价格变化，所以实时更新Y点
                dot.setDrawY(getMainPriceY(dot.getPrice()));

                if (lineDotsXPositionMap.containsKey(dot.getDateTimeStamp())
                        && lineDotsXPositionMap.get(dot.getDateTimeStamp()) != -1) {
                    dot.setDrawX(lineDotsXPositionMap.get(dot.getDateTimeStamp()));
                }
            }
        }

        // The selected line's drawer is recreated only when the selection changes to a line with
        // another create time.
        if (mSelectAnalysisLine == null || mSelectAnalysisLine.getLine().getCreateTime() != line.getCreateTime()) {
            mSelectAnalysisLine = LineFactory.createLine(line);
        }

        if (mSelectAnalysisLine == null) {
            return;
        }

        mSelectAnalysisLine.setLine(line);
        mSelectAnalysisLine.drawLinePic(canvas, this);
    }

    /**
     * Labels an order draw line with price, the line's own text, quantity and the lots text, in a
     * box filled with the line's colour.
     */
    private void drawOrderCloudLine(Canvas canvas, DrawLine line, double price, String qty, Paint paint) {
        String text = mBetData.price2String(line.getPrice()) + ","
                + getString(line.getStringId()) + qty + getString(R.string.es_position_stop_loss_lots);
        float textWidth = getTextWidth(mCostPriceTextPaint, text);
        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;

        canvas.drawRect(mTextLeftPadding * 2, getMainPriceY(price),
                mTextLeftPadding * 10 + textWidth,
                (float) (getMainPriceY(price) + textHeight * 1.2), paint);
        canvas.drawText(text, mTextLeftPadding * 5, getMainPriceY(price) + textHeight, mCostPriceTextPaint);
    }

    /**
     * Draws one MACD histogram bar from the zero level: positive values with the red paint upward,
     * others with the green paint downward, plus a short zero tick. When the view is scaled up,
     * the bar width is divided by getScaleX so it keeps the same width on screen.
     */
    private void drawMACD(Canvas canvas, float sourceX, Double sourceY) {

        float sourceYF = (float) getMacdY(sourceY);

        float zeroY = (float) getMacdY(0);

        float space;
        if (getScaleX() < 1) {
            space = mCandleLineWidth;
        } else {
            space = mCandleLineWidth / getScaleX();
        }

        if (sourceY > 0) {
            mRedPaint.setStrokeWidth(space);
            canvas.drawLine(sourceX, sourceYF, sourceX, zeroY, mRedPaint);
        } else {
            mGreenPaint.setStrokeWidth(space);
            canvas.drawLine(sourceX, zeroY, sourceX, sourceYF, mGreenPaint);
        }

        drawDashLine(canvas, mGridPaint, sourceX - 4, zeroY, sourceX + 4, zeroY);
    }

    /**
     * Draws one DIF segment in the first moving-average colour, with the stroke width divided by
     * getScaleX when the view is scaled up.
     */
    private void drawDifLine(Canvas canvas, float sourceX, Double sourceY, float stopX, Double stopY) {

        float space = getDimension(R.dimen.x3);

        if (!(getScaleX() < 1)) {
            space = space / getScaleX();
        }

        mMinPaint.setStrokeWidth(space);
        canvas.drawLine(sourceX, (float) getMacdY(sourceY), stopX, (float) (getMacdY(stopY)), mMinPaint);
    }

    /**
     * Draws one DEA segment in the second moving-average colour, with the stroke adjusted for
     * scale the same way.
     */
    private void drawDeaLine(Canvas canvas, float sourceX, Double sourceY, float stopX, Double stopY) {

        float space = getDimension(R.dimen.x3);

        if (!(getScaleX() < 1)) {
            space = space / getScaleX();
        }

        mMidPaint.setStrokeWidth(space);
        canvas.drawLine(sourceX, (float) getMacdY(sourceY), stopX, (float) (getMacdY(stopY)), mMidPaint);
    }

    /**
     * Draws one RSI segment in the given paint; this sets the paint's stroke width, which later
     * users of that paint keep.
     */
    private void drawRSILine(Canvas canvas, float sourceX, double sourceY, float stopX, double stopY, Paint paint) {

        float space = getDimension(R.dimen.x3);

        if (!(getScaleX() < 1)) {
            space = space / getScaleX();
        }

        paint.setStrokeWidth(space);
        canvas.drawLine(sourceX, (float) getRSIY(sourceY), stopX,
                (float) (getRSIY(stopY)), paint);
    }

    /**
     * Draws one K or D segment in the given paint with the same scale-adjusted stroke.
     */
    private void drawKDLine(Canvas canvas, float sourceX, double sourceY,
                            float stopX, double stopY, Paint paint) {
        float space = getDimension(R.dimen.x3);
        if (!(getScaleX() < 1)) {
            space = space / getScaleX();
        }
        paint.setStrokeWidth(space);
        canvas.drawLine(sourceX, (float) getKDY(sourceY), stopX, (float) getKDY(stopY), paint);
    }


    /**
     * 绘制报价成交明细等
     *
     * @param canvas
     */
    private void drawQuotes(Canvas canvas) {
        if (!EsKLineData.getInstance().isShowQuotes()) {
            return;
        }

        calculateQuoteValue();

        drawQuotesBackground(canvas);
        drawMatchDetailsIcon(canvas);
        drawMatchDetails(canvas);

        drawQuotesText(canvas);
        drawQuotesGrid(canvas);

    }

    /**
     * Draws the title bar above the trade-detail list with the centred title and a two-stroke
     * chevron after it. The chevron's direction flips with the multi-level quote setting.
     * isTouchPointInMatchDetailsIcon uses the same band.
     */
    private void drawMatchDetailsIcon(Canvas canvas) {
        float top = mHeight - mMatchDetailHeight;

        String text = getContext().getString(R.string.es_kline_subview_details);
        float textHeight = getContext().getResources().getDimension(R.dimen.x59);
        float textWidth = getTextWidth(mTimePaint, text);

        float x = (mChartWidth + (mWidth - mChartWidth) / 2 - textWidth / 2);

        float y = top - textHeight;

        canvas.drawRect(new Rect((int) mChartWidth, (int) y, (int) mWidth,(int) top), mSelectorBackgroundPaint);

        Paint.FontMetrics fontMetrics = mTimePaint.getFontMetrics();
        float textHeightNomal = fontMetrics.descent - fontMetrics.ascent;

        canvas.drawText(text, x, top - fontMetrics.descent - (textHeight - textHeightNomal) / 2, mTimePaint);
        x = x + textWidth + getContext().getResources().getDimension(R.dimen.x11);
        if (EsKLineData.getInstance().isShowMulQuotes()) {
            canvas.drawLine(x, top - getContext().getResources().getDimension(R.dimen.x23),
                    x + getContext().getResources().getDimension(R.dimen.x11),
                    y + getContext().getResources().getDimension(R.dimen.x23), mTimePaint);
            x += getContext().getResources().getDimension(R.dimen.x11);
            canvas.drawLine(x, y + getContext().getResources().getDimension(R.dimen.x23),
                    x + getContext().getResources().getDimension(R.dimen.x11),
                    top - getContext().getResources().getDimension(R.dimen.x23), mTimePaint);
        } else {
            canvas.drawLine(x, y + getContext().getResources().getDimension(R.dimen.x23),
                    x + getContext().getResources().getDimension(R.dimen.x11),
                    top - getContext().getResources().getDimension(R.dimen.x23), mTimePaint);
            x += getContext().getResources().getDimension(R.dimen.x11);
            canvas.drawLine(x, top - getContext().getResources().getDimension(R.dimen.x23),
                    x + getContext().getResources().getDimension(R.dimen.x11),
                    y + getContext().getResources().getDimension(R.dimen.x23), mTimePaint);
        }
    }

    /**
     * Lists recent trades in the bottom part of the quote panel, each record taking two half-rows.
     * The first row has hh:mm, price coloured against the reference and quantity coloured by
     * setLastColor. The second has seconds, the open/close description and the position change.
     * Records from a trade date other than the latest are skipped except for foreign contracts.
     */
    private void drawMatchDetails(Canvas canvas) {
        float padding = getContext().getResources().getDimension(R.dimen.x7);
        List<HisDetailData> list = new ArrayList<>(EsKLineData.getInstance().getMinHisDetailData());
        float top = mHeight - mMatchDetailHeight + mMatchItemDetailHeight;
        float y = top - getTextBaseLine(0, padding, mTimePaint.getFontMetrics());

        QuoteBetData quoteBetData = EsKLineData.getInstance().getBetData();
        // Latest trade date: the newer of the quote's own date and the first record's date.
        long maxTime = quoteBetData.getTradeDate().getTime();
        if (!list.isEmpty()) {
            HisDetailData firstData = list.get(0);
            if (firstData != null) {
                maxTime = Math.max(firstData.getTradeDate(), maxTime);
            }
        }

        boolean isNewOnBottom = EsSettingApi.getMinDetailLastPricePosition() == 1;

        // With the newest-at-bottom setting, only the first mMatchDetailNum records are kept and
        // reversed, so the newest one is drawn last.
        if (isNewOnBottom) {  //最新在下，归并到正确的顺序
            list = list.subList(0, Math.min(list.size(), mMatchDetailNum));
            Collections.reverse(list);
        }

        for (int i = 0; i < mMatchDetailNum && i < list.size(); i++) {
            HisDetailData data = list.get(i);
            if (data == null) {
                continue;
            }

            // 海外行情不控制交易日
            if (data.getTradeDate() != maxTime && !EsKLineData.getInstance().getContract().isForeignContract()) {
                continue;
            }

            float x = mChartWidth + padding;
            String[] timeCover = EsDataApi.formatTime(
                    data.getDateTimeStamp().toString(), 21).split(":");

            String time;
            String second;

            // A time string that does not split into three parts shows placeholders.
            if (timeCover.length == 3) {
                time = timeCover[0] + ":" + timeCover[1];
                second = ":" + timeCover[2];
            } else {
                time = "--:--";
                second = "--";
            }
            canvas.drawText(time, x, y, mTimePaint);

            x = mChartWidth + getContext().getResources().getDimension(R.dimen.x125);
            String price = quoteBetData.price2String(data.getLastPrice());
            String qty = Long.toString(data.getLastQty());

            mPriceTextPaint.setTextSize(mQuoteTextSize);
            fixTextSize(mPriceTextPaint, price + qty,
                    mQuoteTextSize, mWidth -
                            getContext().getResources().getDimension(R.dimen.x20) - x);
            setTextColor(quoteBetData.calculateDiffPrice(
                    EsQuoteUtil.getPriceCalculateMethod(getContext(),
                            EsKLineData.getInstance().getContract()), data.getLastPrice()),
                    mPriceTextPaint);
            canvas.drawText(price, x, y, mPriceTextPaint);

            x = mWidth - getContext().getResources().getDimension(R.dimen.x14) - getTextWidth(mPriceTextPaint, qty);
            setLastColor(data, mPriceTextPaint);
            canvas.drawText(qty, x, y, mPriceTextPaint);

            x = mChartWidth + padding;
            y += mMatchItemDetailHeight;

            top += mMatchItemDetailHeight;
            canvas.drawText(second, x, y, mTimePaint);

            x = mChartWidth + getContext().getResources().getDimension(R.dimen.x90);

            // 报单背景颜色需要重画
            canvas.drawRect(new Rect((int) x, (int) (top - mMatchItemDetailHeight), (int) mWidth,(int) top),
                    mSelectorBackgroundPaint);

            x = mChartWidth + getContext().getResources().getDimension(R.dimen.x129);
            // The neighbour used for comparison is the previous (older) record. In reversed order
            // that is i - 1; in normal order it is i + 1.
            HisDetailData diffData = null;
            if (isNewOnBottom) {
                if (i > 0) {
                    diffData = list.get(i - 1);
                }
            } else {
                if (i < list.size() - 1) {
                    diffData = list.get(i + 1);
                }
            }

            String opr = getMatchOperateString(data, diffData);
            canvas.drawText(opr, x, y, mSelectorTitleTextPaint);

            String chg = String.valueOf(data.getPositionChg());
            canvas.drawText(chg, mWidth - getContext().getResources().getDimension(R.dimen.x14) - getTextWidth(mSelectorTitleTextPaint, chg), y, mSelectorTitleTextPaint);

            y = y + mMatchItemDetailHeight;
            top = top + mMatchItemDetailHeight;
        }
    }

    /**
     * Sets how many trade records fit and how tall each half-row is for the orientation and depth
     * mode. Example: portrait, single level and height 1000 give 12 records at 1000 * 0.87 / 12 /
     * 2 = 36.25 px, so the list is 870 px tall. Multi-level gives 9 records at 650 / 18 = 36.11
     * px. Depth rows become 10 with multi-level quotes and 2 without.
     */
    private void calculateQuoteValue() {
        if(EsKLineData.getInstance().isLand()) {
            mMatchDetailNum = EsKLineData.getInstance().isShowMulQuotes() ?
                    MIN_QUOTE_ITEM_NUM : MIN_QUOTE_ITEM_NUM + 3;
            float percent = EsKLineData.getInstance().isShowMulQuotes() ? 0.28f : 0.69f;
            mMatchItemDetailHeight = mHeight * percent / mMatchDetailNum / 2f;
        }else{
            mMatchDetailNum = EsKLineData.getInstance().isShowMulQuotes() ?
                    MAX_QUOTE_ITEM_NUM - 1 : MAX_QUOTE_ITEM_NUM + 2;
            float percent = (EsKLineData.getInstance().isShowMulQuotes() ? 0.65f : 0.87f);
            mMatchItemDetailHeight = mHeight * percent / mMatchDetailNum / 2f;
        }
        mMatchDetailHeight = mMatchDetailNum * mMatchItemDetailHeight * 2f;
        mQuoteNum = EsKLineData.getInstance().isShowMulQuotes() ? MAX_QUOTE_ITEM_NUM : MIN_QUOTE_ITEM_NUM;
    }

    /**
     * Colours a trade by which side of the bid/ask midpoint it hit: below the midpoint uses the
     * down colour, otherwise the up colour. Example: bid 100, ask 102 and last 100 give 200 < 202,
     * so the down colour. Null arguments leave the paint unchanged.
     */
    private void setLastColor(HisDetailData data, Paint paint) {
        if (data == null || paint == null) {
            return;
        }

        // 成交价*2 < 买价+卖价，成交价偏向买价
        if ((data.getLastPrice() * 2 < data.getBuyPrice() + data.getSellPrice())) {
            paint.setColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));
        } else {
            paint.setColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));
        }
    }

    /**
     * Chooses the description of a trade from its position change and price. A positive change
     * equal to the quantity gives the open text. Otherwise a price below the sell price (the
     * neighbour's, or its own when there is no neighbour) gives the ask-open text and any other
     * price the bid-open text. Negative changes mirror this against the buy price with the offset
     * texts. With zero change, the price against the neighbour's last price picks the big_chg,
     * ask_chg or chg text.
     */
    private String getMatchOperateString(HisDetailData data, HisDetailData diffData) {
        double diffPrice;

        if (diffData == null) {
            diffPrice = data.getLastPrice();
        } else {
            diffPrice = diffData.getLastPrice();
        }

        double curPrice = data.getLastPrice();
        long qty = data.getLastQty();
        int chg = data.getPositionChg();

        String descStr;
        if (chg > 0) {
            if (qty == Math.abs(chg)) {
                descStr = getString(R.string.es_kline_view_quotes_open);
            } else {
                if (diffData != null) {
                    if (curPrice < diffData.getSellPrice()) {
                        descStr = getString(R.string.es_kline_view_quotes_ask_open);
                    } else {
                        descStr = getString(R.string.es_kline_view_quotes_bid_open);
                    }
                } else {
                    if (curPrice < data.getSellPrice()) {
                        descStr = getString(R.string.es_kline_view_quotes_ask_open);
                    } else {
                        descStr = getString(R.string.es_kline_view_quotes_bid_open);
                    }
                }
            }
        } else if (chg < 0) {
            if (qty == Math.abs(chg)) {
                descStr = getString(R.string.es_kline_view_quotes_offset);
            } else {
                if (diffData != null) {
                    if (curPrice > diffData.getBuyPrice()) {
                        descStr = getString(R.string.es_kline_view_quotes_ask_offset);
                    } else {
                        descStr = getString(R.string.es_kline_view_quotes_bid_offset);
                    }
                } else {
                    if (curPrice > data.getBuyPrice()) {
                        descStr = getString(R.string.es_kline_view_quotes_ask_offset);
                    } else {
                        descStr = getString(R.string.es_kline_view_quotes_bid_offset);
                    }
                }
            }
        } else {
            if (curPrice > diffPrice) {
                descStr = getString(R.string.es_kline_view_quotes_big_chg);
            } else if (curPrice < diffPrice) {
                descStr = getString(R.string.es_kline_view_quotes_ask_chg);
            } else {
                descStr = getString(R.string.es_kline_view_quotes_chg);
            }
        }

        return descStr;
    }

    /**
     * Draws a thin divider at the left edge of the quote panel, then fills the rest of the panel
     * with the background.
     */
    private void drawQuotesBackground(Canvas canvas) {
        Rect selectorRect = new Rect((int) mChartWidth, mMainRect.top,
                (int) (mChartWidth + getContext().getResources().getDimension(R.dimen.x2)), (int) mHeight);
        canvas.drawRect(selectorRect, mSelectorBackgroundPaint);

        Rect rect = new Rect((int) (mChartWidth + getContext().getResources().getDimension(R.dimen.x2)), mMainRect.top, (int) mWidth, (int) mHeight);
        canvas.drawRect(rect, mBackgroundPaint);
    }

    /**
     * At the middle depth row, draws a split bar: the bid share of total depth in the up
     * background colour on the left and the rest in the down colour. Example: panel 327 px, bids
     * 300 and asks 100 give 245.25 px on the bid side. No bar is drawn when the bid total is zero.
     * Other rows only reset the grid stroke width.
     */
    private void drawQuotesGrid(Canvas canvas) {

        float defaultW = mChartWidth;
        float padding = getContext().getResources().getDimension(R.dimen.x7);
        float space = (mHeight - mMatchDetailHeight - mMatchItemDetailHeight - padding) / mQuoteNum;
        float positionWidth = 0;
        if(mQuoteBuyAllQty.compareTo(BigInteger.ZERO) > 0){
            positionWidth = (((mWidth - mChartWidth)
                    * mQuoteBuyAllQty.longValue())
                    /(mQuoteSellAllQty.longValue() + mQuoteBuyAllQty.longValue()));
        }

        for (int i = 1; i < mQuoteNum; i++) {
            float y = i * space;
            if (i == mQuoteNum / 2) {
                if(positionWidth != 0) {
                    mQuotePositionPaint.setColor(EsSkinEngine
                            .getInstance().getColor(EsUpAndDownColorManager.getInstance()
                                    .getViewBackgroundId(true)));
                    canvas.drawRect(new Rect((int) defaultW,(int) y, (int)(defaultW + positionWidth), (int)(y + padding)),
                            mQuotePositionPaint);
                    mQuotePositionPaint.setColor(EsSkinEngine.getInstance()
                            .getColor(EsUpAndDownColorManager.getInstance().getViewBackgroundId(false)));
                    canvas.drawRect(new Rect((int)(defaultW + positionWidth), (int) y,
                                    (int) mWidth, (int)(y + padding)), mQuotePositionPaint);
                }
            }else{
                mGridPaint.setStrokeWidth(getDimension(R.dimen.x1));
            }
        }
    }

    /**
     * Draws the ask levels going up from the middle and the bid levels going down, each with
     * label, price and quantity. Optional depth bars, anchored at the right, are proportional to
     * the largest quantity. Row height is fixed in single-level mode and an even share of the free
     * height in multi-level mode. Prices are coloured by the contract's move against the reference
     * unless the buy-red/sell-green setting forces side colours.
     */
    private void drawQuotesText(Canvas canvas) {
        float defaultW = mChartWidth;
        float padding = getContext().getResources().getDimension(R.dimen.x7);
        float space;

        if (!EsKLineData.getInstance().isShowMulQuotes()) {
            space = getContext().getResources().getDimension(R.dimen.x50);
        } else {
            space = (mHeight - mMatchDetailHeight - mMatchItemDetailHeight - padding) / mQuoteNum;
        }

        String buyLabel = getString(R.string.es_trade_buy);
        String sellLabel = getString(R.string.es_trade_sell);

        float topText = getTextBaseLine(0, space, mTradeTextPaint.getFontMetrics());
        QuoteField[] bidFields = EsKLineData.getInstance().getBidQuoteField();
        QuoteField[] askFields = EsKLineData.getInstance().getAskQuoteField();

        mQuotePositionPaint.setColor(EsSkinEngine.getInstance().getColor(
                EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(true)));

        if (mBetData != null) {
            double content = mBetData.priceUpOrDown(
                    EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract()));
            setTextColor(content, mPriceTextPaint);
            if (content < 0) {
                mQuotePositionPaint.setColor(EsSkinEngine.getInstance().getColor(
                        EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(false)));
            } else if (content == 0) {
                mQuotePositionPaint.setColor(EsSkinEngine
                        .getInstance().getColor(R.color.es_theme_color_bg_kline_his_min_color));
            }
        } else {
            mPriceTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_main_color));
        }

        // 卖档行（自下而上）与买档行（自上而下）的文字基线
        float askY;
        float bidY;
        if (!EsKLineData.getInstance().isShowMulQuotes()) {
            // In single-level mode the first ask row sits one row above the panel's vertical
            // centre and the first bid row one row plus padding below it. In multi-level mode ask
            // 1 sits on row mQuoteNum/2 - 1 and bid 1 just below the middle, after the padding.
            askY = (mHeight - mMatchDetailHeight - mMatchItemDetailHeight - padding) / 2f + topText - space;
            bidY = askY + padding + space;
        } else {
            bidY = mQuoteNum * space / 2f + topText + padding;
            askY = (mQuoteNum / 2f - 1) * space + topText;
        }

        float quoteWidth = mWidth - mChartWidth;
        float qtyW = (quoteWidth - padding * 2f) / 3f;
        boolean isShowPosition = EsSettingApi.isShowDotPutQtyColumn() == 2;
        boolean isColor = EsSettingApi.getOpenDeepBuyRedSellGreen() == 2;

        // 画挂单深度
        // 获取下单最大挂单量
        BigInteger maxQty = BigInteger.ZERO;
        mQuoteBuyAllQty = BigInteger.ZERO;
        mQuoteSellAllQty = BigInteger.ZERO;
        for (int i = 0; i < 5; i++) {
            QuoteField askQuoteField = askFields[i];
            if(askQuoteField != null) {
                mQuoteSellAllQty = mQuoteSellAllQty.add(askQuoteField.getQty());
                if(askQuoteField.getQty().compareTo(maxQty) > 0){
                    maxQty = askQuoteField.getQty();
                }
            }


            QuoteField bidQuoteField = bidFields[i];
            if(bidQuoteField != null) {
                mQuoteBuyAllQty = mQuoteBuyAllQty.add(bidQuoteField.getQty());
                if(bidQuoteField.getQty().compareTo(maxQty) > 0){
                    maxQty = bidQuoteField.getQty();
                }
            }

        }

        mTradeTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));

        boolean isAsk = true;
        boolean isBid = true;
        for (int i = 1; i < mQuoteNum / 2 + 1; i++) {
            if (isColor) {
                mPriceTextPaint.setColor(EsSkinEngine.getInstance()
                        .getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));
            }

            // After the first missing ask (or bid) level, all deeper rows of that side show
            // placeholders without reading the array.
            if (isAsk) {

                QuoteField askQuote = askFields[i - 1];

                if (askQuote != null) {

                    String ask = askQuote.getQty().toString();

                    // A leading "*" marks an implied quantity or price. A negative quantity is
                    // shown as a placeholder, and a level with zero price and zero quantity shows
                    // placeholders for both.
                    if (askQuote.isImpliedQty()) {
                        ask = "*" + ask;
                    }

                    if (askQuote.getQty().compareTo(BigInteger.ZERO) < 0) {
                        ask = DOUBLE_LINE_STRING;
                    }

                    if(isShowPosition ) {

                        if (isColor) {
                            mQuotePositionPaint.setColor(EsSkinEngine.getInstance()
                                    .getColor(EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(false)));
                        }

                        // Bar width is the panel width times qty / maxQty. Example: max 200 and
                        // qty 50 give a quarter of the panel.
                        float positionChg = 0;
                        if(maxQty.longValue() > 0) {
                            positionChg = (float) askQuote.getQty().longValue() / (float) maxQty.longValue();
                        }

                        canvas.drawRect(new Rect( (int) (mWidth - (mWidth - mChartWidth) * positionChg), (int)(askY - topText),
                                (int)mWidth,(int)(askY - topText + space)), mQuotePositionPaint);
                    }

                    String ap = EsKLineData.getInstance().formatPrice(askFields[i - 1].getPrice());
                    boolean isValid0 = askQuote.getPrice() != 0 || askQuote.getQty().compareTo(BigInteger.ZERO) != 0;

                    if (askQuote.isImpliedPrice()) {
                        ap = "*" + ap;
                    }

                    mQtyTextPaint.setTextSize(mQuoteTextSize);
                    fixTextSize(mQtyTextPaint, ask, mQuoteTextSize, qtyW + padding);
                    if (isValid0) {
                        canvas.drawText(ask, mChartWidth + quoteWidth - padding - getTextWidth(mQtyTextPaint, ask), askY, mQtyTextPaint);
                    } else {
                        canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + quoteWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), askY, mQtyTextPaint);
                    }

                    mPriceTextPaint.setTextSize(mQuoteTextSize);
                    fixTextSize(mPriceTextPaint, ap, mQuoteTextSize, qtyW + padding);
                    if (isValid0) {
                        canvas.drawText(ap, mChartWidth + qtyW * 2 - getTextWidth(mPriceTextPaint, ap), askY, mPriceTextPaint);
                    } else {
                        canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + qtyW * 2 - getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), askY, mPriceTextPaint);
                    }
                } else {
                    isAsk = false;
                    canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + quoteWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), askY, mQtyTextPaint);
                    canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + qtyW * 2 - getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), askY, mPriceTextPaint);
                }
            } else {
                canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + quoteWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), askY, mQtyTextPaint);
                canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + qtyW * 2 - getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), askY, mPriceTextPaint);

            }
            canvas.drawText(sellLabel + i, defaultW + padding, askY, mTradeTextPaint);

            if (isColor) {
                mPriceTextPaint.setColor(EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));
            }

            if (isBid) {
                QuoteField bidQuote = bidFields[i - 1];
                if (bidQuote != null) {
                    String bid = bidQuote.getQty().toString();
                    if (bidQuote.isImpliedQty()) {
                        bid = "*" + bid;
                    }
                    if (bidQuote.getQty().compareTo(BigInteger.ZERO) < 0) {
                        bid = DOUBLE_LINE_STRING;
                    }

                    if(isShowPosition ) {
                        if (isColor) {
                            mQuotePositionPaint.setColor(EsSkinEngine.getInstance()
                                    .getColor(EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(true)));
                        }

                        float positionChg = 0;
                        if(maxQty.longValue() > 0) {
                            positionChg = (float) bidQuote.getQty().longValue() / (float) maxQty.longValue();
                        }
                        canvas.drawRect(new Rect((int) (mWidth - (mWidth - mChartWidth) * positionChg),(int)(bidY - topText),
                                (int)mWidth,(int)(bidY - topText + space)), mQuotePositionPaint);
                    }

                    mQtyTextPaint.setTextSize(mQuoteTextSize);
                    fixTextSize(mQtyTextPaint, bid, mQuoteTextSize, qtyW + padding);

                    boolean isValid1 = bidQuote.getPrice() != 0 || bidQuote.getQty().compareTo(BigInteger.ZERO) != 0;

                    if (isValid1) {
                        canvas.drawText(bid, mChartWidth + quoteWidth - padding - getTextWidth(mQtyTextPaint, bid), bidY, mQtyTextPaint);
                    } else {
                        canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + quoteWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), bidY, mQtyTextPaint);
                    }

                    String bp = EsKLineData.getInstance().formatPrice(bidFields[i - 1].getPrice());

                    if (bidQuote.isImpliedPrice()) {
                        bp = "*" + bp;
                    }

                    mPriceTextPaint.setTextSize(mQuoteTextSize);
                    fixTextSize(mPriceTextPaint, bp, mQuoteTextSize, qtyW + padding);

                    if (isValid1) {
                        canvas.drawText(bp, mChartWidth + qtyW * 2 - getTextWidth(mPriceTextPaint, bp), bidY, mPriceTextPaint);
                    } else {
                        canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + qtyW * 2 - getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), bidY, mPriceTextPaint);
                    }

                } else {
                    isBid = false;
                    canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + quoteWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), bidY, mQtyTextPaint);
                    canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + qtyW * 2 - getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), bidY, mPriceTextPaint);
                }

            } else {
                canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + quoteWidth - padding - getTextWidth(mQtyTextPaint, DOUBLE_LINE_STRING), bidY, mQtyTextPaint);
                canvas.drawText(DOUBLE_LINE_STRING, mChartWidth + qtyW * 2 - getTextWidth(mPriceTextPaint, DOUBLE_LINE_STRING), bidY, mPriceTextPaint);
            }

            canvas.drawText(buyLabel + i, defaultW + padding, bidY, mTradeTextPaint);

            // Bids move down and asks move up one row per level.
            bidY += space;
            askY -= space;

        }
    }

    /**
     * 计算选中点X坐标
     *
     * @param x
     */
    @Override
    public void calculateSelectX(float x) {
        mSelectIndex = (int) (x / mSingleSpace);

        if (mSelectIndex < 0) {
            mSelectIndex = 0;
        }

        int count = calculateCount() - 1;
        if (mSelectIndex > count) {
            mSelectIndex = count;
        }

        if (mSelectIndex < 0) {
            mSelectIndex = 0;
        }

    }

    /**
     * The main chart boundary, including mid padding, as used by the base view.
     */
    @Override
    public float getViewMainHeight() {
        return mMainChartHeight;
    }


    @Override
    public void drawCross(boolean drawPoint, float xValue, float yValue) {

        super.drawCross(drawPoint, xValue, yValue);

        // 限制十字线在图表范围内
        if (mLongPressX < 0) {
            mLongPressX = 0;
        } else if (mLongPressX > mChartWidth - mTextLeftPadding) {
            mLongPressX = mChartWidth - mTextLeftPadding;
        }

        if (mLongPressY < mMainRect.top) {
            mLongPressY = mMainRect.top;
        } else if (mLongPressY > mVolumeRect.bottom) {
            mLongPressY = mVolumeRect.bottom;
        }
    }

    /**
     * Moves the crosshair by one bar left or right, keeping both the current and the previous
     * press x inside the chart, and redraws it.
     */
    public void updateChartSelectorLine(boolean isPrevious) {
        if (isPrevious) {
            mLongPressX -= mSingleSpace;
            mOldLongPressX -= mSingleSpace;
        } else {
            mLongPressX += mSingleSpace;
            mOldLongPressX += mSingleSpace;
        }

        if (mLongPressX < 0) {
            mLongPressX = 0;
        } else if (mLongPressX > mChartWidth) {
            mLongPressX = mChartWidth;
        }

        if (mOldLongPressX < 0) {
            mOldLongPressX = 0;
        } else if (mOldLongPressX > mChartWidth) {
            mOldLongPressX = mChartWidth;
        }

        drawCross(true, mLongPressX, mLongPressY);
    }

    /**
     * Steps the selected warning line's price through the base class, then moves the tracked y to
     * the new price so that getSelectedLineY does not overwrite the price.
     */
    public void changeDrawWarnPrice(boolean isAdd) {
        changeDrawWarnIndexByVolume(isAdd);

        DrawWarnLine warnLine = EsKLineData.getInstance().getSelectedWarnLine();
        if (warnLine != null) {
            mSelectedLineY = getMainPriceY(warnLine.getPrice());
        }

        invalidateMainRect();
    }

    /**
     * 绘制选中线和时间
     *
     * @param canvas
     * @param selectY
     * @param data
     */
    private void drawChartSelectorLine(Canvas canvas, float selectY, HisQuoteData data) {
        float xWidth = getX(mSelectIndex) + (mTextLeftPadding);

        canvas.drawLine(0, selectY, mChartWidth, selectY, mSelectorLinePaint);
        canvas.drawLine(xWidth, 0, xWidth, mHeight - mBottomPadding, mSelectorLinePaint);

        String text = EsDataApi.formatTime(data.getDateTimeStamp(), 10);

        Paint.FontMetrics fontMetrics = mTimePaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float baseLine = (textHeight - fontMetrics.bottom - fontMetrics.top) / 2;

        canvas.drawText(text, xWidth, mHeight + baseLine, mTimePaint);
    }

    /**
     * 选中数据面板的条目行数
     */
    private int getSelectorItemCount() {
        int count;
        if (EsKLineData.getInstance().isShowYearWindow()) {
            count = 14;
        } else {
            count = 15;
        }
        return count;
    }

    /**
     * Draws the crosshair data panel on the side opposite the touch. It lists the value at the
     * touch y, date (and time), price, average, change in price and percent, volume, volume change
     * from the previous bar, position and position change. Stock contracts show turnover (volume *
     * average * 100) instead of position. Invalid bars fall back to the previous settle price. The
     * panel height grows with getSelectorItemCount.
     */
    private void drawChartSelectorViewPortrait(Canvas canvas, float yValue, HisQuoteData data, boolean isPoint) {

        float selectorTitle = getDimension(R.dimen.x36);
        Paint.FontMetrics fontMetrics = mSelectorTextPaint.getFontMetrics();
        float offset = fontMetrics.descent - fontMetrics.ascent;
        float width = getDimension(R.dimen.y170);
        float top = getDimension(R.dimen.x13);
        float textPadding = getDimension(R.dimen.x10);
        float rectPadding = getDimension(R.dimen.x12);
        float line = getDimension(R.dimen.x3);

        float height = rectPadding * 2 + top + selectorTitle + getSelectorItemCount() * offset + 4 * line;
        float rectY = rectPadding;

        float rectX = mLongPressX > mChartWidth / 2  ? 0 : mChartWidth - 0 - width;

        // The red point is hidden when it lies within the panel's height and horizontal span, and
        // otherwise follows isPoint.
        if (mPoint != null && mPointCallback != null) {
            if (mPoint.y > height) {
                mPointCallback.isPointShow(isPoint);
            } else {
                if (mPoint.x > rectX && mPoint.x < rectX + width) {
                    mPointCallback.isPointShow(false);
                } else {
                    mPointCallback.isPointShow(isPoint);
                }
            }
        }

        RectF rect = new RectF(rectX, rectY, rectX + width, rectY + height);
        canvas.drawRect(rect, mBackgroundPaint);
        canvas.drawRect(rect, mSelectFramePaint);

        float baseLine = rectPadding + top + getTextBaseLine(0, offset, mSelectorTextPaint.getFontMetrics());

        mSelectorTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));

        String yValueText = getLongPressStringValue(yValue);

        canvas.drawText(yValueText, rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + offset;

        String date = getShowYearMonthTime(data);
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_kline_blue));
        canvas.drawText(date, rectX + textPadding, baseLine, mSelectorTextPaint);

        if (!EsKLineData.getInstance().isShowYearWindow()) {
            baseLine = baseLine + offset;
            String time = getShowHourMinTime(data);
            canvas.drawText(time, rectX + textPadding, baseLine, mSelectorTextPaint);
        }

        // 标题与数值之间的行距
        float lineSpace = line + offset;

        baseLine = baseLine + offset;
        String bidTitle = getString(R.string.es_quote_price);
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(bidTitle, rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + lineSpace;
        canvas.drawText(mBetData.price2String(data.isValidity()
                        ? data.getClosePrice() : mBetData.getPreSettlePrice()),
                rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + offset;
        bidTitle = getString(R.string.es_quote_price_avg);
        canvas.drawText(bidTitle, rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + lineSpace;
        canvas.drawText(mBetData.price2String(data.isValidity()
                        ? data.getAvgPrice() : mBetData.getPreSettlePrice()),
                rectX + textPadding, baseLine, mSelectorTextPaint);

        // The change is measured from the open, previous settle (method 2) or previous close
        // (method 1), with no zero fallback; a zero reference shows "--" for the percentage.
        // Example: close 3510 against 3500 gives 10 and 0.29%.
        double value = data.isValidity() ? data.getClosePrice() : mBetData.getPreSettlePrice();
        double calculatePrice = mBetData.getOpenPrice();

        int calculateType = EsQuoteUtil.getPriceCalculateMethod(getContext(),
                EsKLineData.getInstance().getContract());
        if (calculateType == 2) {
            calculatePrice = mBetData.getPreSettlePrice();
        } else if (calculateType == 1) {
            calculatePrice = mBetData.getPreClosingPrice();
        }

        value = value - calculatePrice;
        double percent = (value * 100) / Math.abs(calculatePrice);

        String percentValue = String.format(Locale.getDefault(), "%.2f%%", percent);

        if (calculatePrice == 0) {
            percentValue = "--";
        }

        String priceValue = mBetData.price2String(value);

        Paint paint = new Paint(mSelectorTextPaint);
        setTextColor(data.getClosePrice() - mBetData.getPreSettlePrice(), paint);

        baseLine = baseLine + offset;
        bidTitle = getString(R.string.es_quote_price_change);

        canvas.drawText(bidTitle, rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + lineSpace;
        setTextColor(value, paint);
        canvas.drawText(priceValue, rectX + textPadding, baseLine, paint);

        baseLine = baseLine + lineSpace;
        canvas.drawText(percentValue, rectX + textPadding, baseLine, paint);

        baseLine = baseLine + offset;
        bidTitle = getString(R.string.es_fragment_option_turnover);

        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(bidTitle, rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + lineSpace;
        String volume = EsQuoteUtil.dealLargeQty(getContext(), data.getVolume());
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_kline_blue));
        canvas.drawText(volume, rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + lineSpace;
        // The previous bar gives the volume and position deltas; without it both show 0.
        HisQuoteData oldData = (HisQuoteData) getItem(mSelectIndex - 1);

        BigInteger qtyChg;
        if (oldData != null) {
            qtyChg = data.getVolume().subtract(oldData.getVolume());
        } else {
            qtyChg = new BigInteger("0");
        }

        setTextColor(qtyChg.longValue(), paint);
        canvas.drawText(EsQuoteUtil.dealLargeQty(getContext(), qtyChg), rectX + textPadding, baseLine, paint);

        baseLine = baseLine + offset;
        Contract contract = EsKLineData.getInstance().getContract();
        bidTitle = contract.isStock() ? getString(R.string.es_fragment_option_turnover_ratio) : getString(R.string.es_fragment_option_hold_position);
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(bidTitle, rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + lineSpace;
        BigInteger position = data.isValidity() ? data.getPosition() : mBetData.getPosition();
        if (contract.isStock()) {
            long dealRatio = (long) (data.getVolume().doubleValue() * data.getAvgPrice() * 100);
            position = BigInteger.valueOf(dealRatio);
        }

        String postValue = EsQuoteUtil.dealLargeQty(getContext(), position);

        mSelectorTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_kline_blue));
        canvas.drawText(postValue, rectX + textPadding, baseLine, mSelectorTextPaint);

        baseLine = baseLine + lineSpace;
        String chgValue;

        if (oldData != null) {
            if (contract.isStock()) {
                double chg = data.getVolume().doubleValue() * data.getAvgPrice() * 100 - oldData.getVolume().doubleValue() * oldData.getAvgPrice() * 100;
                chgValue = EsQuoteUtil.dealLargeQty(getContext(), BigInteger.valueOf((long) chg));
                setTextColor(chg, paint);

            } else {
                BigInteger chg = data.getPosition().subtract(oldData.getPosition());
                chgValue = EsQuoteUtil.dealLargeQty(getContext(), chg);
                setTextColor(chg.doubleValue(), paint);
            }
        } else {
            chgValue = EsQuoteUtil.dealLargeQty(getContext(), new BigInteger("0"));
            setTextColor(0, paint);
        }

        canvas.drawText(chgValue, rectX + textPadding, baseLine, paint);
    }

    /**
     * Inverse of getMainPriceY: max - (y - top) / unit. Example: max 3520, unit 16 and y 160 give
     * 3510. A zero unit (no valid bars) returns the previous settle price.
     */
    protected double getMainValue(float y) {

        if (mMainUnitY == 0) {
            return mBetData.getPreSettlePrice();
        }

        return mMainMaxValue - (y - mMainRect.top) / mMainUnitY;
    }

    /**
     * Volume at a sub-chart y, measured down from the padded top; a zero unit returns half the
     * maximum.
     */
    public double getVolumeValue(float y) {
        if (mVolumeUnitY == 0) {
            return mVolumeMaxValue / 2;
        }

        return mVolumeMaxValue - (y - mVolumeRect.top - mVolumePadding) / mVolumeUnitY;
    }

    /**
     * Position at a sub-chart y, from the position maximum downward; a zero unit returns the
     * midpoint of the range.
     */
    public double getPositionValue(float y) {
        if (mPositionUnitY == 0) {
            return mPositionMaxValue.add(mPositionMinValue).doubleValue() / 2;
        }
        return mPositionMaxValue.intValue() - (y - mVolumeRect.top - mVolumePadding) / mPositionUnitY;
    }

    /**
     * MACD value at a sub-chart y, counted up from the sub-chart bottom; a zero unit returns the
     * range midpoint.
     */
    public double getMACDValue(float y) {
        if (mMacdUnitY == 0) {
            return (mMACDMaxValue + mMACDMinValue) / 2;
        }
        return mMACDMinValue + (mVolumeRect.bottom - y) / mMacdUnitY;
    }

    /**
     * RSI value at a sub-chart y, counted up from the bottom; a zero unit returns the midpoint.
     */
    private double getRSIValue(float y) {
        if (mRSIUnitY == 0) {
            return (mRSIMaxValue + mRSIMinValue) / 2;
        }
        return mRSIMinValue + (mVolumeRect.bottom - y) / mRSIUnitY;
    }

    /**
     * KD value at a sub-chart y, counted up from the bottom; a zero unit returns the midpoint.
     */
    private double getKDValue(float y) {
        if (mKDUnitY == 0) {
            return (mKDMaxValue + mKDMinValue) / 2;
        }
        return mKDMinValue + (mVolumeRect.bottom - y) / mKDUnitY;
    }

    /**
     * Formats the selected sub indicator's value at y for the crosshair panel; an unknown key
     * gives "0".
     */
    private String getLongPressVolumeValue(float y) {

        String longPressVolumeValue = "0";

        String format = EsKLineData.getInstance().getCurrentSubParamsKey();

        switch (format) {
            case "KD":
                double longPressKD = getKDValue(y);
                longPressVolumeValue = formatDouble(longPressKD);
                break;
            case "CJL":
                double longPressVolume = getVolumeValue(y);
                longPressVolumeValue = formatInt((long) longPressVolume);
                break;
            case "RSI":
                double longPressRSI = getRSIValue(y);
                longPressVolumeValue = formatDouble(longPressRSI);
                break;
            case "MACD":
                double longPressMACD = getMACDValue(y);
                longPressVolumeValue = formatDouble(longPressMACD);
                break;
            default:
                break;
        }
        return longPressVolumeValue;
    }


    /**
     * Maps a price to y, with y 0 at mMainMaxValue. Example: range top 3520 and 16 px per unit put
     * 3510 at y 160. No offset for mMainRect.top is added because the rect starts at 0.
     */
    public float getMainPriceY(double price) {
        return (float) ((mMainMaxValue - price) * mMainUnitY);
    }

    /**
     * Maps a volume to y inside the sub chart: the maximum lands at top + padding and zero near
     * the bottom.
     */
    public double getVolumeY(double volume) {
        return (float) ((mVolumeMaxValue - volume) * mVolumeUnitY + mVolumeRect.top + (mVolumePadding));
    }

    /**
     * Maps a MACD value to y, with the range maximum at the padded top of the sub chart.
     */
    public double getMacdY(double macd) {
        return (float) ((mMACDMaxValue - macd) * mMacdUnitY + mVolumeRect.top + (mVolumePadding));
    }

    /**
     * Maps a position to y, with the position maximum at the padded top.
     */
    public double getPositionY(double position) {
        return (float) ((mPositionMaxValue.doubleValue() - position) * mPositionUnitY + mVolumeRect.top + (mVolumePadding));
    }

    /**
     * Maps an RSI value to y, with the range maximum at the padded top.
     */
    private double getRSIY(double rsi) {
        return (float) ((mRSIMaxValue - rsi) * mRSIUnitY + mVolumeRect.top + (mVolumePadding));
    }

    /**
     * Maps a KD value to y, with the range maximum at the padded top.
     */
    private double getKDY(double kd) {
        return (float) ((mKDMaxValue - kd) * mKDUnitY + mVolumeRect.top + (mVolumePadding));
    }

    /**
     * Steps the selected order draw line's price through the base class, then moves the tracked y
     * to match before repainting the main rect.
     */
    public void updateDrawLinePriceByVolume(boolean isUp) {
        changeDrawLineIndexByVolume(isUp);

        DrawLine selectedLine = EsKLineData.getInstance().getSelectedLine();
        if (selectedLine != null) {
            mSelectedLineY = getMainPriceY(selectedLine.getPrice());
        }

        invalidateMainRect();
    }

    /**
     * 设置选中线的位置并限制在主图范围内
     *
     * @param y 选中线的y坐标
     */
    @Override
    public void drawSelectedLine(float y) {
        mSelectedLineY = y;

        if (mSelectedLineY < mMainRect.top) {
            mSelectedLineY = mMainRect.top;

        } else if (mSelectedLineY > mMainRect.bottom) {
            mSelectedLineY = mMainRect.bottom;
        }

        invalidate();
    }

    /**
     * Keeps the selected warning line's y and price consistent. On first use (y < 0) the y comes
     * from a positive price, or otherwise the main centre. An out-of-range y resets to the centre.
     * While the finger drags, the price follows the y; otherwise the y follows the price.
     */
    private int getSelectedLineY(DrawWarnLine warnLine) {

        // 在第一次绘制该线时，若价格有效则使用线的价格，否则使用视窗中间位置
        if (mSelectedLineY < 0) {
            if (warnLine.getPrice() > 0) {
                mSelectedLineY = getMainPriceY(warnLine.getPrice());

            } else {
                mSelectedLineY = mMainRect.centerY();
            }
        }

        if (mSelectedLineY < mMainRect.top || mSelectedLineY > mMainRect.bottom - mMainRect.top) {
            mSelectedLineY = (mMainRect.bottom + mMainRect.top) / 2f;
        }

        // 若当前的y与price不是绑定的则处理
        double moveLinePrice = getMainValue(mSelectedLineY);
        if (moveLinePrice != warnLine.getPrice()) {

            // 若正在被拖动则以y为准，否则mSelectedLineY以price为准
            if (mIsTouchDrawLine) {
                warnLine.setPrice(getMainValue(mSelectedLineY));

                // 横屏时若y点超过下方的报单窗口区域，则限制在窗口上方
                if (mIsLand && mMainUnitY != 0) {
                    double bottomPrice = mMainMaxValue - (mMainChartHeight - mDrawWarnWindowHeight) / mMainUnitY;
                    if (warnLine.getPrice() <= bottomPrice) {
                        mSelectedLineY = getMainPriceY(bottomPrice);
                    }
                }

            } else {
                mSelectedLineY = getMainPriceY(warnLine.getPrice());
            }
        }

        return (int) mSelectedLineY;
    }

    /**
     * Same y/price sync for an order draw line. On first use with no price, the line is placed at
     * the main centre and given that formatted price. After a drag ends (mIsMoveDrawLineUp), the
     * formatted price is committed, the y snaps to it and the flag is cleared. During a drag the
     * raw price follows y; otherwise y follows the price.
     */
    private int getSelectedLineY(DrawLine line) {

        if (mSelectedLineY < 0) {

            if (line.getPrice() > 0) {
                mSelectedLineY = getMainPriceY(line.getPrice());

            } else {
                mSelectedLineY = mMainRect.centerY();
                line.setPrice(getFormatDoublePrice(getMainValue(mSelectedLineY)));
            }

            return (int) mSelectedLineY;
        }

        if (mSelectedLineY < mMainRect.top || mSelectedLineY > mMainRect.bottom - mMainRect.top) {
            mSelectedLineY = (mMainRect.bottom + mMainRect.top) / 2f;
        }

        if (mIsMoveDrawLineUp) {
            line.setPrice(getFormatDoublePrice(getMainValue(mSelectedLineY)));
            mSelectedLineY = getMainPriceY(line.getPrice());
            mIsMoveDrawLineUp = false;

        } else {

            if (mIsTouchDrawLine) {
                line.setPrice(getMainValue(mSelectedLineY));

            } else {
                mSelectedLineY = getMainPriceY(line.getPrice());
            }
        }

        return (int) mSelectedLineY;
    }

    /**
     * Sets the quote panel text size for the orientation and applies it to the quote paints;
     * fixTextSize may later shrink them per string.
     */
    private void setTextSize() {

        float size;

        if (mIsLand) {
            size = getResources().getDimension(R.dimen.x40);
        } else {
            size = getResources().getDimension(R.dimen.x36);
        }

        mQuoteTextSize = size;
        mTradeTextPaint.setTextSize(size);
        mPriceTextPaint.setTextSize(size);
        mQtyTextPaint.setTextSize(size);
    }

    /**
     * Subtracts the quote panel width when it is shown, then recomputes the bar width, since every
     * x mapping depends on both.
     */
    private void setChartWidth() {

        if (EsKLineData.getInstance().isShowQuotes()) {
            mChartWidth = mWidth - mQuotesWidth;

        } else {
            mChartWidth = mWidth;
        }

        mSingleSpace = calculateSpace();
    }

    /**
     * Applies skin colours. The up and down label paints swap colours when EsKLineData reports
     * isUpRed as false, so the price labels match the user's up/down colour convention.
     */
    public void setThemeColor() {
        mPriceLinePaint.setColor(getColor(R.color.es_orange));
        mPricePointPaint.setColor(getColor(R.color.es_priceUpColor));
        mQtyTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));

        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);

        mMinPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMin));
        mMidPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaSecond));
        mMaxPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMax));

        mBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_white_black_color));
        mHisBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_kline_his_min_color));

        mBottomBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_bottom_background_paint));
        mTopSeparatorPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_grid_paint));
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_bg_grid_paint));

        mSettlePaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_main_gray));
        mTimePaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_main_gray));

        mSelectorLinePaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_selector_line_frame));

        mSelectorBackgroundPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_kline_quote_gray_color));

        mSelectorTitleTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));

        mSelectorTextPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_gray));

        mSelectFramePaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_icon_option_strategy_color));

        mTextUpPaint.setColor(EsSkinEngine.getInstance().getColor(EsKLineData.getInstance().isUpRed() ?
                R.color.es_theme_color_bg_kline_histogram_red : R.color.es_priceDownColor));
        mTextDownPaint.setColor(EsSkinEngine.getInstance().getColor(EsKLineData.getInstance().isUpRed() ?
                R.color.es_priceDownColor : R.color.es_theme_color_bg_kline_histogram_red));
        mTextDefaultPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_text_main_gray));


        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMin));
        mAvgPaint.setColor(getColor(R.color.es_mStrikePricePaint));
        mPositionPaint.setColor(EsSkinEngine.getInstance().getColor(
                R.color.es_theme_color_line_blue_or_yellow));

        mTrianglePaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_main_color));
        mExpendBgPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_icon_kline_switch_landscape_vertical_gray));
    }


    /**
     * Records the orientation and reapplies the orientation-specific padding and label sizes.
     */
    public void setKLineMinViewConfiguration(boolean isLand) {
        mIsLand = isLand;
        setValue();
    }

    /**
     * Width of the quote panel, fixed after the first measure.
     */
    public float getQuoteWidth() {
        return mQuotesWidth;
    }

    /**
     * X of a bar index without the left padding, matching setLineDotPos and the sub chart.
     */
    public float getX(int index) {
        return index * mSingleSpace;
    }

    /**
     * Bar index at an x, truncated, without subtracting padding.
     */
    public int getIndex(float x) {
        return (int) (x / mSingleSpace);
    }

    /**
     * Text for the value at a crosshair y: a formatted price in the main area, the sub indicator's
     * value in the sub area, or formatted 0 elsewhere.
     */
    public String getLongPressStringValue(float y) {

        if (mMainRect != null && y >= mMainRect.top && y <= mMainChartHeight) {
            double longPressPrice = getMainValue(y);
            return mBetData.price2String(longPressPrice);
        }

        if (mVolumeRect != null && y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
            return getLongPressVolumeValue(y);
        }

        return formatDouble(0);
    }

    /**
     * Hit test for the chart area above a fixed x45 bottom strip and left of the quote panel.
     */
    @Override
    public boolean isTouchPointInChartView(float x, float y) {
        float bottomPadding = getResources().getDimension(R.dimen.x45);
        return y >= 0 && y <= mHeight - bottomPadding && x >= 0 && x <= mChartWidth;
    }

    /**
     * Hit test for the quote-panel tab. The box is ±x90 tall and ±x40 wide around the tab, larger
     * than the drawn icon. It is disabled in draw-line and warning modes.
     */
    public boolean isTouchPointInQuotesIcon(float x, float y) {
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return false;
        }

        if (EsKLineData.getInstance().isDrawWarning()) {
            return false;
        }
        return y >= (mHeight - mBottomPadding) / 2f - getDimension(R.dimen.x90)
                && y <= (mHeight - mBottomPadding) / 2f + getDimension(R.dimen.x90)
                && x >= mChartWidth - getDimension(R.dimen.x40)
                && x <= mChartWidth + getDimension(R.dimen.x40);
    }

    /**
     * Hit test for the trade-detail title bar drawn by drawMatchDetailsIcon.
     */
    public boolean isTouchPointInMatchDetailsIcon(float x, float y) {
        return y >= mHeight - mMatchDetailHeight - getContext().getResources().getDimension(R.dimen.x59)
                && y <= mHeight - mMatchDetailHeight
                && x >= mChartWidth
                && x <= mWidth;
    }

    /**
     * Hit test for the sub-chart tab. It is disabled in draw-line, warning and analysis modes.
     * With the sub chart shown it covers the boundary above the sub chart; with it hidden, the
     * band at the top of the time axis.
     */
    public boolean isTouchPointInVolumeIcon(float x, float y) {

        if (EsKLineData.getInstance().isDrawLineModel()) {
            return false;
        }

        if (EsKLineData.getInstance().isDrawWarning()) {
            return false;
        }

        if (EsKLineData.getInstance().isAnalysisLine()) {
            return false;
        }

        if (EsKLineData.getInstance().isShowVolume()) {
            return y > mMainChartHeight - getDimension(R.dimen.x35)
                    && y <= mMainChartHeight + getDimension(R.dimen.x7)
                    && x >= mChartWidth / 2f - getDimension(R.dimen.x90)
                    && x <= mChartWidth / 2f + getDimension(R.dimen.x90);
        }

        return y > mHeight - mBottomPadding - getDimension(R.dimen.x35)
                && y <= mHeight
                && x >= mChartWidth / 2f - getDimension(R.dimen.x90)
                && x <= mChartWidth / 2f + getDimension(R.dimen.x90);
    }

    /**
     * A plain tap inside the sub chart cycles to the next sub indicator and saves the choice. It
     * does nothing in draw-line or analysis mode, after a show-press, or when the base has flagged
     * the down action. mFingerMoved is cleared afterwards for the next tap.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        if (EsKLineData.getInstance().isDrawLineModel()
                || EsKLineData.getInstance().isAnalysisLine()) {
            return super.onSingleTapUp(e);
        }

        float x = e.getX();
        float y = e.getY();
        if (x > 0 && x < mVolumeRect.right && y > mVolumeRect.top && y < mVolumeRect.bottom) {
            if (!mNotChangeActionDown && !mFingerMoved) {
                changeSubParam();
                EsKLineData.getInstance().saveCurrentParamsKey(getContext());
            }
        }

        mFingerMoved = false;
        return super.onSingleTapUp(e);
    }

    /**
     * A show-press means the finger stayed down, so the next tap-up will not change the sub
     * indicator.
     */
    @Override
    public void onShowPress(MotionEvent e) {
        // 如果按下屏幕后又抬起或移动，则不改变副图指标
        mFingerMoved = true;
        super.onShowPress(e);
    }

    /**
     * Moves to the next sub parameter key and rebuilds its helper, except in warning or analysis
     * mode; values are recalculated on the next draw.
     */
    private void changeSubParam() {

        if (EsKLineData.getInstance().isDrawWarning()) {
            return;
        }

        if (EsKLineData.getInstance().isAnalysisLine()) {
            return;
        }

        EsKLineData.getInstance().setNextSubParamsKey();
        setSubDraw();

        invalidate();
    }

    /**
     * On ACTION_DOWN in a tab area, toggles the quote panel, sub chart or multi-level quotes and
     * hides the crosshair for the first two. Only the sub-chart tab consumes the event; the other
     * cases and all other touches go on to the base handler. Toggling the sub chart rebuilds the
     * chart rects before notifying.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchPointInQuotesIcon(event.getX(), event.getY())) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                EsKLineData.getInstance().setShowQuotes(!EsKLineData.getInstance().isShowQuotes());
                mDrawCross = false;
                EsKLineData.getInstance().setDrawCross(mDrawCross);
                notifyChanged();
            }
        } else if (isTouchPointInVolumeIcon(event.getX(), event.getY())) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                EsKLineData.getInstance().setShowVolume(!EsKLineData.getInstance().isShowVolume());
                mDrawCross = false;
                EsKLineData.getInstance().setDrawCross(mDrawCross);
                initChartRect();
                notifyChanged();
            }
            return true;
        } else if (isTouchPointInMatchDetailsIcon(event.getX(), event.getY())) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                EsKLineData.getInstance().setShowMulQuotes(!EsKLineData.getInstance().isShowMulQuotes());
                notifyChanged();
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Feeds each scale step into calculateDateCount, which changes the packed state at most once
     * per gesture.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // 处理缩放操作
        calculateDateCount(detector.getScaleFactor());
        return true;
    }

    /**
     * Unpacks the pinch state into the day count, half-day and night-half flags (for example 113
     * means 3 days, half day and night half). It then stores them in EsKLineData, recomputes the
     * bar width, reloads adapter data and redraws.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

        mDateCount = mScaleState % 10;

        mShowNightTime = (mScaleState / 100 == 1);
        EsKLineData.getInstance().setShowHalfDay((mScaleState % 100 / 10) == 1);
        EsKLineData.getInstance().setDateCount(mDateCount);

        mSingleSpace = calculateSpace();

        setAdapterData();

        invalidate();
    }

    /**
     * Pinching is refused while the crosshair is shown. Otherwise the current day count and flags
     * are packed into mScaleState and the per-gesture change flag is cleared.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        if (mDrawCross) {
            return false;
        }

        mTradeDayChanged = false;

        // 个位：天数，十位：是否半天，百位：是否夜盘半天
        mScaleState = mDateCount +
                (EsKLineData.getInstance().isShowHalfDay() ? 10 : 0) +
                (mShowNightTime ? 100 : 0);

        return true;
    }

    /**
     * Applies one pinch step to the packed state. Pinching in (scale below 0.95) adds a day, or
     * goes from half day to one full day, capped at 5 with a toast when a sixth is asked for.
     * Pinching out (above 1.05) removes a day. Going from one day to zero switches to the half-day
     * view if the contract has night trading, but the count itself never goes below 1. Example:
     * state 2 pinched out becomes 1; state 1 pinched out becomes 1 plus the half-day flags.
     */
    private void calculateDateCount(float scale) {

        // 本次缩放已改变过天数
        if (mTradeDayChanged) {
            return;
        }

        int tempDateCount = mScaleState % 10;
        boolean showHalfDay = (mScaleState % 100 / 10) == 1;
        boolean currentNightHalfDay = (mScaleState / 100 == 1);

        if (scale < 0.95) {
            if (showHalfDay) {
                tempDateCount = 1;
            } else {
                tempDateCount++;
            }

            if (tempDateCount == 6) {
                ToastHelper.showOnBlueBg(getContext().getString(R.string.es_kline_no_more_min));
            }

            tempDateCount = Math.min(tempDateCount, 5);
            showHalfDay = false;
            currentNightHalfDay = false;

            mTradeDayChanged = true;
        }

        if (scale > 1.05) {

            tempDateCount--;

            if (tempDateCount == 0) {
                showHalfDay = EsKlineUtil.hasNightTradeTime();
                currentNightHalfDay = EsKlineUtil.isShowNightHalfDay();

            }

            // The lower-limit toast shows when zero days were reached and the year window is on or
            // the half-day flag would not change.
            if (tempDateCount == 0 && (EsKLineData.getInstance().isShowYearWindow() ||
                    EsKLineData.getInstance().isShowHalfDay() == showHalfDay)) {
                ToastHelper.showOnBlueBg(getContext().getString(R.string.es_kline_no_less_min));
            }

            tempDateCount = Math.max(tempDateCount, 1);
            mTradeDayChanged = true;
        }

        mScaleState = tempDateCount + (showHalfDay ? 10 : 0) + (currentNightHalfDay ? 100 : 0);
    }

    /**
     * Adapter created on first use and kept for the view's lifetime.
     */
    private KLineMinAdapter mMinAdapter;
    /**
     * Loads half-day data for a single-day half-day view, or the full data otherwise, creating and
     * attaching the adapter the first time.
     */
    public void setAdapterData() {

        if (mMinAdapter == null) {
            mMinAdapter = new KLineMinAdapter();
            setAdapter(mMinAdapter);
        }

        if (mDateCount == 1 && EsKLineData.getInstance().isShowHalfDay()) {
            mMinAdapter.setHalfDayData(mShowNightTime);
        } else {
            mMinAdapter.setData();
        }
    }

    /**
     * Clears the cached time-axis coordinates so they are rebuilt, reloads the data, passes false
     * to drawCross at the current press point and redraws.
     */
    public void changeYearDayWindow() {

        EsKLineData.getInstance().clearCoordinateDataList();
        setAdapterData();
        drawCross(false, mLongPressX, mLongPressY);
        invalidate();
    }

    /**
     * Repaints only the main chart area, which is all that analysis-line edits change; it does
     * nothing before the first measure creates mMainRect.
     */
    public void invalidateMainRect() {
        if (mMainRect != null) {
            invalidate(mMainRect);
        }
    }

    /**
     * Clears the adapter's data when an adapter exists.
     */
    public void clearData() {
        if(mMinAdapter != null) {
            mMinAdapter.clearData();
        }
    }

    /**
     * Registers the red-point listener that drawChart and drawChartSelectorViewPortrait notify.
     */
    public void setOnMinViewRedPointCallback(OnRedPointCallback callback) {
        mPointCallback = callback;
    }

    /**
     * isPointShow says whether the red point may be visible given the crosshair and data panel;
     * onRedPointChange receives mPoint after each chart-line draw.
     */
    public interface OnRedPointCallback {
        void isPointShow(boolean isShow);
        void onRedPointChange(Point point);
    }
}
