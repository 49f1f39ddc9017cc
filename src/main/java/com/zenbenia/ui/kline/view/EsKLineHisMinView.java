/*
 * Draws a minute-by-minute price chart for one date from HisQuoteData points. The upper area has
 * the close-price line, an average-price line and a gradient fill under the price. The lower
 * sub-chart shows volume with position, or MACD, RSI or KD, and a time axis runs along the bottom.
 * onMeasure splits the view into the main rect, the sub rect and a bottom strip. Each onDraw
 * reruns calculateValue, which stores the scale fields and writes indicator values onto the
 * points, and only then draws, because every Y-mapping helper reads those fields. Item i sits at i
 * times the width divided by the calc bucket count; long press and drag show a crosshair with a
 * detail box, and a tap in the sub-chart cycles the indicator.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.utils.KLineCategoryUtil;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EsKLineHisMinView extends EsKLineBaseView {

    private static final String TAG = "EsKLineHisMinView";

    /**
     * Stroke for the average-price line in the main area; drawMinMainChart uses it only where both
     * averages lie strictly inside the price scale.
     */
    protected Paint mAvgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stroke for the close-price line joining consecutive valid points in the main area.
     */
    protected Paint mPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 分时图价格
     */
    protected Paint mMainPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Paint mSettlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The up, down and default text paints label the main grid. Up is used above the previous
     * settle price, down below it, and default within one tick of it. initChartRect gives all
     * three the same size, so the width of any one of them can be used to right-align labels.
     */
    protected Paint mTextUpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Paint mTextDownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Paint mTextDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Draws the volume bars. drawChartLine sets its stroke width to the column width so adjacent
     * bars touch, and drawMinSubChart sets its colour for each bar from close minus open.
     */
    protected Paint mCandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Paints the time-axis labels and the crosshair's time label; its size and colour come from
     * setChartAttr and setThemeColor.
     */
    protected Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 持仓量画笔
     */
    protected Paint mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 选择器虚线画笔
     */
    protected Paint mSelectorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 线框画笔
     */
    protected Paint mSelectFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 画框
     */
    protected Paint mPortraitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Paint mSelectorTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Paint for the detail-box text. drawChartSelectorPortrait recolours it several times per draw
     * and copies it for the up/down coloured rows.
     */
    protected Paint mSelectorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 当前分时点的价格画点
     */
    protected Paint mPricePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fills the chart area above the bottom strip and also the detail box behind its text.
     */
    protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fills the bottom time-axis strip and, when the sub-chart is shown, the gap between the main
     * and sub areas.
     */
    protected Paint mBottomBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 顶部分割线画笔
     */
    protected Paint mTopSeparatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Used for dashed grid lines, vertical time lines, the sub-chart bottom line and the small
     * zero-line ticks under MACD bars.
     */
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 三角形画笔
     */
    protected Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Paint mExpendBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 红色画笔
     */
    protected Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 绿色画笔
     */
    protected Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 指标MIN颜色
     */
    protected Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 指标MID颜色
     */
    protected Paint mMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 指标MAX颜色
     */
    protected Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 持仓成本价的区间矩形画笔
     */
    protected Paint mCostPriceRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 持仓成本价的文字画笔
     */
    protected Paint mCostPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Horizontal inset for axis labels and for text inside the detail box.
     */
    private float mTextLeftPadding;

    /**
     * Margin between the detail box and the chart's side edge, and the vertical space above its
     * first text row.
     */
    private float mPadding;

    /**
     * 是否正在加载
     */
    private boolean mIsLoad = false;

    /**
     * 主图比例
     */
    private float mMainHeightRadio;

    /**
     * 主图单元格数
     */
    private int mMainRows;

    /**
     * 附图单元格数
     */
    private int mVolumeRows;

    /**
     * 主图区域
     */
    private Rect mMainRect;

    /**
     * 副图区域
     */
    private Rect mVolumeRect;

    /**
     * Y轴上距离线的距离
     */
    private float mTextSpaceFromLine;

    /**
     * Height of the bottom strip that holds the time labels; the main and sub areas share the
     * height above it. The detail box also uses this value as its top.
     */
    private float mBottomPadding;

    /**
     * Gap between the main price area and the sub-chart; it is subtracted from the bottom of the
     * main rect.
     */
    private float mMidPadding;

    /**
     * Width of the detail box drawn while the crosshair is shown.
     */
    private float mPortraitWidth;

    /**
     * Equals the full measured width. Dividing it by the calc bucket count gives the column width
     * used for x positions, the selection index and the time lines.
     */
    private float mChartWidth;

    /**
     * Set to mMainHeightRadio of the height above the bottom strip. The main rect ends mMidPadding
     * above this line, the sub rect starts at it, and the price fill closes down to it.
     */
    private float mMainChartHeight;

    /**
     * Base stroke width of MACD bars before the zoom adjustment in drawMACD.
     */
    private float mCandleLineWidth;

    /**
     * Largest positive volume among valid points, raised to at least mVolumeRows so the volume
     * unit and grid labels stay finite.
     */
    private double mVolumeMaxValue;

    /**
     * Pixels per volume unit: sub rect height divided by mVolumeMaxValue.
     */
    private double mVolumeUnitY = 1f;

    /**
     * MACD指标单位值
     */
    private double mMacdUnitY = 1f;

    /**
     * 持仓量Y轴单位值
     */
    private double mPositionUnitY = 1f;

    /**
     * RSI指标单位值
     */
    private double mRSIUnitY = 1f;

    /**
     * KD指标单位值
     */
    private double mKDUnitY = 1f;

    /**
     * RSI、KD指标最大最小值
     */
    private double mRSIMaxValue;

    /**
     * Starts at 0 on every calculation, so the RSI range always includes 0.
     */
    private double mRSIMinValue;

    /**
     * KD scale upper bound. It tracks the largest K, and mKDMinValue tracks the smallest D; both
     * start at 0 each calculation.
     */
    private double mKDMaxValue;

    private double mKDMinValue;

    /**
     * Calc time buckets for the shown date; their count is the number of columns across the chart.
     * setHisDate fills them, or calculateValue loads them from EsKLineData if none are set.
     */
    private ArrayList<HisQuoteTimeBucket> mCalBuckets;

    /**
     * Base time buckets. The calc count of each marks the column where it begins, and they drive
     * the vertical time lines and the time labels.
     */
    private ArrayList<HisQuoteTimeBucket> mBaseBuckets;

    /**
     * Minute时间窗的点数
     */
    private int mCalTimeCount;

    /**
     * Reference price for the main area. The scale is centred on it, the middle grid line is
     * labelled with it, and the percent labels are computed against it.
     */
    private double mPreSettlePrice;

    /**
     * 持仓量Y轴
     */
    private BigInteger mPositionMaxValue = BigInteger.ZERO;

    /**
     * Smallest positive position seen; 0 means none has been recorded yet, so the next point
     * replaces it.
     */
    private BigInteger mPositionMinValue = BigInteger.ZERO;

    /**
     * MACD最大值，最小值
     */
    private double mMACDMaxValue;

    /**
     * MACD scale lower bound; it starts at 0 on each calculation, so the zero line always lies
     * inside the scale.
     */
    private double mMACDMinValue;

    /**
     * Half-length in pixels of the dashed tick drawn across the MACD zero line at each bar.
     */
    private static final float SHADOW_LINE_WEIGHT_EXTRA = 4.0f;

    /**
     * 副图Padding
     */
    private double mVolumePadding = getDimension(R.dimen.x45);

    /**
     * Receives the selected point on long press and on each drag move, and is told when a new
     * touch dismisses the crosshair; it may be null.
     */
    private OnMinViewSelectedCallback mSelectedCallback;

    public EsKLineHisMinView(Context context) {
        this(context, null);
    }

    public EsKLineHisMinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init runs once per instance.
     */
    public EsKLineHisMinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Lets onDraw run even if the view would otherwise be marked as drawing nothing.
        setWillNotDraw(false);

        // Shared quote data from EsKLineData, used to format prices and to supply the opening,
        // settle and closing reference prices in the detail box.
        mBetData = EsKLineData.getInstance().getBetData();
        mCandleLineWidth = getResources().getDimension(R.dimen.x4);
        // Two main rows give three horizontal price lines (top, middle at the settle price,
        // bottom). Two sub-chart rows give one inner grid line.
        mMainHeightRadio = 0.6f;
        mMainRows = 2;
        mVolumeRows = 2;
        mTextSpaceFromLine = getDimension(R.dimen.x5);
        // Paddings are read before setThemeColor, which only sets paints and sizes.
        setPaddingValue();
        setThemeColor();
    }

    private void setPaddingValue() {
        mTextLeftPadding = getDimension(R.dimen.x5);
        mPadding = getDimension(R.dimen.x5);
        mBottomPadding = getDimension(R.dimen.x45);
        mMidPadding = getDimension(R.dimen.x12);
        mPortraitWidth = getDimension(R.dimen.y180);
    }

    /**
     * Only stored here; the new value takes effect on the next calculateValue, which runs during
     * the next draw.
     */
    public void setPreSettlePrice(double preSettlePrice) {
        mPreSettlePrice = preSettlePrice;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as they stand whatever the measure mode, and the chart rects
        // are rebuilt on every measure pass.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) mWidth, (int) mHeight);
        calculateWidth();
        initChartRect();
    }

    private void calculateWidth() {
        mChartWidth = mWidth;
    }

    /**
     * Worked example: mHeight 1045 with mBottomPadding 45 gives childHeight 1000 and
     * mMainChartHeight 600. The main rect then runs from 0 to 600 minus mMidPadding, and the
     * volume rect from 600 to 1000.
     */
    private void initChartRect() {
        float childHeight = mHeight - mBottomPadding;
        mMainChartHeight = mMainHeightRadio * childHeight;
        mMainRect = new Rect(0, 0, (int) mChartWidth, (int) (mMainChartHeight - mMidPadding));
        mVolumeRect = new Rect(0, (int) mMainChartHeight, (int) mChartWidth, (int) childHeight);

        // The gradient spans from the top of the view to mMainChartHeight, which is the same depth
        // the price fill path closes down to.
        Shader shader = new LinearGradient(0, 0, 0, mMainChartHeight,
                getColor(R.color.es_kline_min_view_main_start_color),
                getColor(R.color.es_kline_min_view_main_end_color), Shader.TileMode.CLAMP);
        mMainPricePaint.setShader(shader);
        mMainPricePaint.setAntiAlias(true);
        mMainPricePaint.setStyle(Paint.Style.FILL);

        // Axis label sizes are set here on each measure pass rather than in setChartAttr.
        mTextUpPaint.setTextSize(getResources().getDimension(R.dimen.x34));
        mTextDownPaint.setTextSize(getResources().getDimension(R.dimen.x34));
        mTextDefaultPaint.setTextSize(getResources().getDimension(R.dimen.x34));
    }

    /**
     * Applies text sizes, stroke widths and some colours. setThemeColor calls it, so a theme
     * change reapplies all of these together.
     */
    private void setChartAttr() {
        mSettlePaint.setTextSize(getResources().getDimension(R.dimen.x28));
        mTimePaint.setTextSize(getResources().getDimension(R.dimen.x34));
        mTextUpPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        mTextDownPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceDownColor));
        mTextDefaultPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.
                es_theme_color_text_main_gray));
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMin));

        mPricePaint.setStrokeWidth(getDimension(R.dimen.x3));
        mAvgPaint.setColor(getColor(R.color.es_mStrikePricePaint));
        mAvgPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mPositionPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.
                es_theme_color_line_blue_or_yellow));
        mPositionPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mGridPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mSelectorTitleTextPaint.setTextSize(getDimension(R.dimen.x36));
        mSelectorTextPaint.setTextSize(getDimension(R.dimen.x36));
        mSelectorLinePaint.setStrokeWidth(getDimension(R.dimen.x3));
        mSelectFramePaint.setStyle(Paint.Style.STROKE);
        mSelectFramePaint.setStrokeWidth(getDimension(R.dimen.x3));
        mPortraitPaint.setStyle(Paint.Style.STROKE);
        mPortraitPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mPricePointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPricePointPaint.setStrokeWidth(getDimension(R.dimen.x4));

        mCostPriceRectPaint.setStrokeWidth(getDimension(R.dimen.x2));
        mCostPriceRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCostPriceRectPaint.setColor(getColor(R.color.es_subTextColor));
        // setColor replaces the whole colour including alpha, so the transparency has to be set
        // after it.
        mCostPriceRectPaint.setAlpha(120);

        mCostPriceTextPaint.setTextSize(getResources().getDimension(R.dimen.x30));
        mCostPriceTextPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mCostPriceTextPaint.setColor(getColor(R.color.es_white));

        mExpendBgPaint.setColor(getColor(R.color.es_theme_color_frame_edge_line_color));
        mExpendBgPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mTrianglePaint.setColor(getColor(R.color.es_white));
        mTrianglePaint.setStrokeWidth(getDimension(R.dimen.x1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background is drawn first and the chart on top of it, so the grid and lines stay
        // visible.
        super.onDraw(canvas);
        drawBackground(canvas);
        drawChart(canvas);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawLine(0, 0, mWidth, 0, mTopSeparatorPaint);
        // Fills the chart area and the bottom strip separately so they can take different theme
        // colours.
        canvas.drawRect(0, 0, mWidth, mHeight - mBottomPadding,
                mBackgroundPaint);

        canvas.drawRect(0, mHeight - mBottomPadding, mWidth, mHeight,
                mBottomBackgroundPaint);
    }

    private void drawChart(Canvas canvas) {
        // Skips drawing until the view has a measured width and main height; only the background
        // is drawn until then.
        if (mChartWidth == 0 || mMainRect.height() == 0) {
            return;
        }
        // While loading is flagged, only the background is drawn.
        if (mIsLoad) {
            return;
        }
        // Must run before the grid and line drawing, because they read the scale fields and the
        // indicator values it stores on the points.
        calculateValue();

        // 画表格线
        drawChartGrid(canvas);

        // 画折线
        drawChartLine(canvas);

        // Finger position saved by the base view from the last long press or drag; it positions
        // the crosshair.
        float x = mLongPressX;

        float y = mLongPressY;

        if (mDrawCross) {
            // Maps the finger x to mSelectIndex, skipping forward over invalid points; the
            // crosshair and box are drawn only if the point found is valid.
            calculateSelectX(x);
            HisQuoteData point = (HisQuoteData) getItem(mSelectIndex);
            if (point != null && point.isValidity()) {
                drawChartSelectorLine(canvas, y, point);
                drawChartSelectorPortrait(canvas, y, point);
            }
        }
    }

    /**
     * 计算最大最小值，缩放位置
     */
    private void calculateValue() {
        // Loaded lazily when setHisDate has not supplied buckets for a date.
        if (mCalBuckets == null) {
            mCalBuckets = EsKLineData.getInstance().getCalTimeBucketData();
        }
        // One column per calc bucket; drawChartLine divides the width by this count.
        mCalTimeCount = mCalBuckets.size();

        double tempVolumeMax = 0;
        mMACDMaxValue = 0;
        mMACDMinValue = 0;
        // MACD指标
        ArrayList<KLineParam> params = EsKLineData.getInstance().getParamsOfKey("MACD");
        // The MACD parameters are read as integers in the order fast, slow, signal; a non-numeric
        // value makes parseInt throw.
        int macdFast = Integer.parseInt(params.get(0).getValue());
        int macdSlow = Integer.parseInt(params.get(1).getValue());
        int macdSignal = Integer.parseInt(params.get(2).getValue());
        double dea = 0;
        double ema_f = 0;
        double ema_s = 0;
        // Seeds both EMAs with the first valid close. Invalid points are skipped, so the seed may
        // come from an index above 0.
        boolean isFirst = true;

        mPositionMaxValue = BigInteger.ZERO;
        mPositionMinValue = BigInteger.ZERO;
        BigDecimal max = null;
        BigDecimal min = null;

        BigDecimal preSettlePrice = BigDecimal.valueOf(mPreSettlePrice);

        // With no items both bounds equal the settle price, so the range collapses and the line
        // and fill drawing, which require max and min to differ, is skipped.
        if (mItemCount == 0) {
            min = preSettlePrice;
            max = preSettlePrice;
        } else {
            for (int i = 0; i < mItemCount; i++) {
                HisQuoteData point = (HisQuoteData) this.getItem(i);
                if (point == null || !point.isValidity()) {
                    continue;
                }
                // High and low of each valid point widen the running price range.
                BigDecimal curMaxPrice = BigDecimal.valueOf(point.getHighPrice());
                BigDecimal curMinPrice = BigDecimal.valueOf(point.getLowPrice());
                max = max != null ? max.max(curMaxPrice) : curMaxPrice;
                min = min != null ? min.min(curMinPrice) : curMinPrice;
                // Only positive volumes count towards the bar scale.
                if (point.getVolume() != null && point.getVolume().doubleValue() > 0) {
                    tempVolumeMax = Math.max(tempVolumeMax, point.getVolume().intValue());
                }
                // MACD指标
                double closePrice = point.getClosePrice();
                if (i == 0 || isFirst) {
                    ema_f = closePrice;
                    ema_s = closePrice;
                    isFirst = false;
                }
                // EMA with weight 2/(n+1). For example, with fast 12 the update is (2 * close + 11
                // * previous) / 13; at the seed point both terms equal the close, so the EMA stays
                // at the close.
                ema_f = (2 * closePrice + (macdFast - 1) * ema_f) / (macdFast + 1);
                ema_s = (2 * closePrice + (macdSlow - 1) * ema_s) / (macdSlow + 1);
                double dif = ema_f - ema_s;
                // DEA is seeded from DIF only at index 0; when item 0 is invalid it keeps its
                // starting value of 0.
                if (i == 0) {
                    dea = dif;
                }
                dea = (2 * dif + (macdSignal - 1) * dea) / (macdSignal + 1);
                // The histogram value is twice the gap between DIF and DEA.
                double bar = (dif - dea) * 2;
                ArrayList<Double> macdIndex = new ArrayList<>();
                macdIndex.add(dif);
                macdIndex.add(dea);
                macdIndex.add(bar);
                // Stored on the point in the order DIF, DEA, bar, which is the order
                // drawMinSubChart reads back as indices 0, 1 and 2.
                point.setMACDIndex(macdIndex);
                mMACDMaxValue = Math.max(mMACDMaxValue, Collections.max(macdIndex));
                mMACDMinValue = Math.min(mMACDMinValue, Collections.min(macdIndex));
                // Recomputed on each point, so the final unit reflects the full range of all
                // points processed.
                mMacdUnitY = mVolumeRect.height() / (mMACDMaxValue - mMACDMinValue);

                // 持仓量
                BigInteger curPosition = point.getPosition();
                // Null positions are ignored. Max keeps the largest value; min takes the first
                // value while it is still 0 or less, and after that only smaller positive values.
                if (curPosition != null) {
                    if (curPosition.compareTo(mPositionMaxValue) > 0) {
                        mPositionMaxValue = curPosition;
                    }

                    // Example: positions 0, 500 and 300 set min to 0, then 500 because the stored
                    // min was not positive, then 300.
                    if (mPositionMinValue.compareTo(BigInteger.ZERO) <= 0) {
                        mPositionMinValue = curPosition;
                    } else if (curPosition.compareTo(BigInteger.ZERO) > 0
                            && curPosition.compareTo(mPositionMinValue) < 0) {
                        mPositionMinValue = curPosition;
                    }
                }
            }
        }

        // 处理数据
        BigDecimal tickPrice = new BigDecimal(EsKLineData.getInstance().getTickPrice()
                * mMainRows);
        // Centres the scale on the previous settle price so it sits on the middle grid line. For
        // example, settle 100, high 104 and low 98 give a half range of 4, so the scale runs from
        // 96 to 104. A zero settle price skips the centring.
        if (max != null && min != null) {
            if (preSettlePrice.signum() != 0) {
                BigDecimal maxDiff = max.subtract(preSettlePrice);
                BigDecimal minDiff = preSettlePrice.subtract(min);
                BigDecimal halfTickIntervalPrice = maxDiff.max(minDiff);
                min = preSettlePrice.subtract(halfTickIntervalPrice);
                max = preSettlePrice.add(halfTickIntervalPrice);
            }
            // Pixels per price unit. For example, a 400 px main rect with a scale from 96 to 104
            // gives 50 px per unit.
            mMainMinValue = min.doubleValue();
            mMainMaxValue = max.doubleValue();
            mMainUnitY = mMainRect.height() / (mMainMaxValue - mMainMinValue);
        } else { // 无最大最小值，按最小变动价初始化值
            // Items exist but none is valid. A zero unit makes getMainValue return the settle
            // price, and the scale is set to two ticks above 0.
            mMainUnitY = 0;
            mMainMinValue = 0.0;
            mMainMaxValue = tickPrice.doubleValue();
        }

        // Example: if every volume is 0, the max becomes 2 and the single inner grid line reads 1.
        if (tempVolumeMax < mVolumeRows) {
            tempVolumeMax = mVolumeRows;
        }
        mVolumeMaxValue = tempVolumeMax;

        mVolumeUnitY = mVolumeRect.height() / mVolumeMaxValue;
        if (mPositionMaxValue != null && mPositionMinValue != null) {
            // Keeps the position range at least mVolumeRows wide. For example, min 1000 and max
            // 1001 become a range of 1000 to 1002, so the unit stays finite.
            if (mPositionMaxValue.subtract(mPositionMinValue).intValue() < mVolumeRows) {
                mPositionMaxValue = mPositionMinValue.add(BigInteger.valueOf(mVolumeRows));
            }
            mPositionUnitY = mVolumeRect.height()
                    / mPositionMaxValue.subtract(mPositionMinValue).doubleValue();
        }

        isModifyDrawLinePrice();
        // RSI and KD are computed last, from the point list and the sub rect height, each with its
        // own scale.
        calculateRSI();
        calculateKD();
    }

    /**
     * 画网格线
     */
    private void drawChartGrid(Canvas canvas) {
        // The main grid is always drawn; the sub grid and the gap fill only when the
        // volume/sub-chart area is enabled; the time grid last so its vertical lines cross both
        // areas.
        drawChartMainGrid(canvas);
        if (EsKLineData.getInstance().isShowVolume()) {
            drawChartSubGrid(canvas);
            // 填充主图与副图之间的间隔
            canvas.drawRect(0, mMainChartHeight - mMidPadding, mChartWidth, mVolumeRect.top,
                    mBottomBackgroundPaint);
        }
        drawCharTimeGrid(canvas);
    }

    private void drawChartMainGrid(Canvas canvas) {
        // Example: a main area 400 px high above the gap with 2 rows gives grid lines at 0, 200
        // and 400.
        float rowSpace = (mMainChartHeight - mMidPadding) / mMainRows;
        Paint.FontMetrics metrics = mTextDownPaint.getFontMetrics();
        // Baseline offset from the font metrics that drops the top label just below the chart's
        // top edge.
        float txtHeight = (metrics.descent - metrics.ascent - metrics.bottom - metrics.top) / 2;
        float top, bottom;

        final double preSettlePrice = mPreSettlePrice;
        final double tickPrice = EsKLineData.getInstance().getTickPrice();
        // The loop includes both ends, so there are mMainRows + 1 lines. The top line shows the
        // max, the bottom line the min, and inner lines the value mapped from their y.
        for (int i = 0; i <= mMainRows; i++) {
            final double value;
            final float gridY;

            if (i == 0) {
                gridY = mMainRect.top;
                value = mMainMaxValue;
            } else if (i == mMainRows) {
                gridY = mMainChartHeight - mMidPadding;
                value = mMainMinValue;
            } else {
                gridY = (i * rowSpace) + mMainRect.top;
                value = getMainValue(gridY);
            }

            Paint valueTextPaint;
            // Example: with tick 1 and settle 100, a value of 100.5 uses the default colour, 104
            // the up colour and 96 the down colour.
            if (Math.abs(preSettlePrice - value) < tickPrice) {
                valueTextPaint = mTextDefaultPaint;
            } else if (value > preSettlePrice) {
                valueTextPaint = mTextUpPaint;
            } else {
                valueTextPaint = mTextDownPaint;
            }

            // price2String may return null, so the price text is drawn only when present; the
            // percent is always drawn.
            final String valueText = mBetData.price2String(value);
            // Example: value 104 against settle 100 gives "4.00%". A zero settle price prints
            // 0.00%. Locale.CHINA fixes the decimal point.
            final String changePercent = String.format(Locale.CHINA, "%.2f%%",
                    preSettlePrice != 0 ? 100 * ((value - preSettlePrice) / Math.abs(preSettlePrice))
                            : 0f);

            // The percent is right-aligned by measuring it with the up paint; all three label
            // paints share one size.
            if (i == 0) {
                top = mMainRect.top + txtHeight;
                if (valueText != null) {
                    canvas.drawText(valueText, mTextLeftPadding, top, valueTextPaint);
                }
                // 涨跌幅
                canvas.drawText(changePercent,
                        mChartWidth - mTextLeftPadding - mTextUpPaint.measureText(changePercent),
                        top, valueTextPaint);
            } else if (i == mMainRows / 2) {
                drawDashLine(canvas, mGridPaint,
                        0, gridY,
                        mChartWidth, gridY);
                top = gridY - mTextSpaceFromLine;
                bottom = gridY - mTextSpaceFromLine;
                canvas.drawText(mBetData.price2String(preSettlePrice),
                        mTextLeftPadding, bottom,
                        mTextDefaultPaint);
                // 中线为昨结算价，涨跌幅是0
                canvas.drawText("0.00%",
                        mChartWidth - mTextLeftPadding - mTextUpPaint.measureText("0.00%"),
                        top, mTextDefaultPaint);
            } else {
                // With mMainRows at 2 this branch runs only for the bottom row, so the dashed line
                // here is drawn only for inner rows when there are more than two rows.
                if (i != mMainRows) {
                    drawDashLine(canvas, mGridPaint,
                            0, gridY,
                            mChartWidth, rowSpace * i);
                }

                // Labels sit mTextSpaceFromLine above their line.
                top = gridY - mTextSpaceFromLine;
                bottom = gridY - mTextSpaceFromLine;
                if (valueText != null) {
                    canvas.drawText(valueText, mTextLeftPadding, bottom, valueTextPaint);
                }
                canvas.drawText(changePercent,
                        mChartWidth - mTextLeftPadding - mTextUpPaint.measureText(changePercent),
                        top, valueTextPaint);
            }
        }
    }

    /**
     * 绘制副图网格线和刻度值
     */
    private void drawChartSubGrid(Canvas canvas) {
        // The sub-chart key chooses which scale the inner grid labels show: CJL shows volume on
        // the left and position on the right; MACD, RSI and KD show their own value.
        String key = EsKLineData.getInstance().getCurrentSubParamsKey();
        float space = (float) (mVolumeRect.height()) / mVolumeRows;
        String text;
        String currentTime;
        // Formats indicator labels with at most two decimals and no trailing zeros.
        DecimalFormat df = new DecimalFormat("#.##");
        // Only inner lines are drawn here; with 2 rows that is the single middle line. The bottom
        // line is drawn after the loop.
        for (int i = 1; i <= mVolumeRows - 1; i++) {
            float position = space * i + mVolumeRect.top;
            // All three scale values are computed for each line, whichever key is active.
            double volumeValue = getVolumeValue(position);
            double positionValue = getPositionValue(position);
            double macdAxis = getMACDValue(position);
            if (key.equals("CJL")) {
                // The volume and position labels are truncated to whole numbers through long and
                // int.
                text = String.valueOf(BigInteger.valueOf((long) volumeValue).intValue());
                drawDashLine(canvas, mGridPaint,
                        0, position,
                        mChartWidth, position);
                currentTime = text; //成交量
                canvas.drawText(currentTime, mTextLeftPadding,
                        position - mTextSpaceFromLine, mTextDefaultPaint);
                //持仓量
                currentTime = String.valueOf(BigInteger.valueOf((long) positionValue).intValue());
                canvas.drawText(currentTime, mChartWidth - mTextLeftPadding
                                - mTextDefaultPaint.measureText(currentTime),
                        position - mTextSpaceFromLine, mTextDefaultPaint);
            } else if (key.equals("MACD")) {
                text = df.format(macdAxis);
                drawDashLine(canvas, mGridPaint,
                        0, position,
                        mChartWidth, position);
                canvas.drawText(text, mTextLeftPadding,
                        position - mTextSpaceFromLine, mTextDefaultPaint);
            } else if (key.equals("RSI")) {
                text = df.format(getRSIValue(position));
                drawDashLine(canvas, mGridPaint,
                        0, position,
                        mChartWidth, position);
                canvas.drawText(text, mTextLeftPadding,
                        position - mTextSpaceFromLine, mTextDefaultPaint);

            } else if (key.equals("KD")) {
                text = df.format(getKDValue(position));
                drawDashLine(canvas, mGridPaint,
                        0, position,
                        mChartWidth, position);
                canvas.drawText(text, mTextLeftPadding,
                        position - mTextSpaceFromLine, mTextDefaultPaint);
            }
        }
        // Closes the sub-chart with a solid line at its bottom edge.
        canvas.drawLine(0, mVolumeRect.bottom, mWidth, mVolumeRect.bottom, mGridPaint);
    }

    private void drawCharTimeGrid(Canvas canvas) {
        // Prefers the buckets set for the chosen date and falls back to the shared bucket data.
        ArrayList<HisQuoteTimeBucket> baseTimeBucket = mBaseBuckets;
        if (baseTimeBucket == null) {
            baseTimeBucket = EsKLineData.getInstance().getBaseTimeBucketData();
        }
        ArrayList<HisQuoteTimeBucket> calTimeBucket = mCalBuckets;
        if (calTimeBucket == null) {
            calTimeBucket = EsKLineData.getInstance().getCalTimeBucketData();
        }
        drawTimeDashLine(canvas, baseTimeBucket, calTimeBucket);
        drawTimeAxis(canvas, baseTimeBucket, calTimeBucket);
    }

    /**
     * 绘制时间竖线
     */
    private void drawTimeDashLine(Canvas canvas,
            ArrayList<HisQuoteTimeBucket> baseTimeBucket,
            ArrayList<HisQuoteTimeBucket> calTimeBucket) {
        float columnSpace;
        int baseTimeBucketSize = baseTimeBucket != null ? baseTimeBucket.size() : 0;
        int calTimeBucketSize = calTimeBucket != null ? calTimeBucket.size() : 0;

        // Example: width 1200 and 240 calc buckets give 5 px columns; a base bucket with calc
        // count 120 gets its line at x 600.
        columnSpace = mChartWidth / calTimeBucketSize;

        // One dashed vertical line per base bucket, at the column where it starts, spanning the
        // main and sub areas.
        for (int i = 0; i < baseTimeBucketSize; i++) {
            int count = baseTimeBucket.get(i).getCalCount();

            float x = columnSpace * count;
            drawDashLine(canvas, mGridPaint, x, 0, x, mVolumeRect.bottom);
        }
    }


    /**
     * 绘制时间轴
     */
    private void drawTimeAxis(Canvas canvas,
            ArrayList<HisQuoteTimeBucket> baseTimeBucket, ArrayList<HisQuoteTimeBucket> calTimeBucket) {
        // Labels need both bucket lists; without them only the dashed lines, if any, are drawn.
        if (baseTimeBucket == null || calTimeBucket == null) {
            return;
        }
        float columnSpace;
        Paint.FontMetrics metrics = mTimePaint.getFontMetrics();
        float txtHeight = (metrics.descent - metrics.ascent - metrics.bottom - metrics.top) / 2;

        int baseTimeBucketSize = baseTimeBucket.size();
        int calTimeBucketSize = calTimeBucket.size();

        columnSpace = mChartWidth / calTimeBucketSize;

        for (int i = 0; i < baseTimeBucketSize; i++) {
            int count = baseTimeBucket.get(i).getCalCount();

            float centerX = columnSpace * count;

            // Label text is the bucket's begin time passed through EsDataApi.formatTime.
            String timeStr = EsDataApi.formatTime(Long.toString(baseTimeBucket.get(i).getBeginTime()), 10);

            // The first label is left-aligned at the padding and the last right-aligned to the
            // chart edge, so neither is clipped.
            if (i == 0) {
                canvas.drawText(timeStr,
                        mTextLeftPadding,
                        mVolumeRect.bottom + txtHeight, mTimePaint);
            } else if (i == baseTimeBucketSize - 1) {
                float width = getTextWidth(mTimePaint, timeStr);
                canvas.drawText(timeStr,
                        mChartWidth - width,
                        mVolumeRect.bottom + txtHeight, mTimePaint);
            } else {
                // Middle labels are drawn only in landscape, and only where a bucket starts at the
                // same column as the next one. In that case both begin times are joined with "/"
                // and centred on the line. i + 1 is always in range here because this branch never
                // handles the last index.
                if (mIsLand) {
                    int baseTimeCount = baseTimeBucket.get(i).getCalCount();
                    if (baseTimeCount == baseTimeBucket.get(i + 1).getCalCount()) {
                        timeStr = timeStr + "/" + EsDataApi.formatTime(
                                Long.toString(baseTimeBucket.get(i + 1).getBeginTime()), 10);

                        float width = mTimePaint.measureText(timeStr);
                        float offset = centerX - width / 2;
                        float left = centerX + width / 2;
                        // If the centred text would run past the right edge, it is shifted to end
                        // at the edge.
                        if (left > mChartWidth) {
                            offset = mChartWidth - width;
                        }
                        canvas.drawText(timeStr, offset,
                                mVolumeRect.bottom + txtHeight, mTimePaint);
                    }
                }
            }
        }
    }

    private void drawChartLine(Canvas canvas) {
        if (mItemCount < 0 || mCalBuckets == null) {
            return;
        }

        // Item i is drawn at i times the column width, the left edge of its column; getX and
        // calculateSelectX use the same spacing.
        float columnSpace = (mChartWidth / mCalTimeCount);
        String currentSubParam = EsKLineData.getInstance().getCurrentSubParamsKey();

        HisQuoteData prevPoint = (HisQuoteData) getItem(0);
        float prevX = 0;
        Path path = new Path();//绘制分时图阴影部分
        HisQuoteData startPoint = null; // 阴影路径的起点，非空表示已开始绘制
        // Bar width equals the column width, so adjacent volume bars touch.
        mCandlePaint.setStrokeWidth(columnSpace);
        for (int i = 0; i < mItemCount; i++) {
            HisQuoteData point = (HisQuoteData) getItem(i);
            float curX = (float) i * columnSpace;
            // A segment needs a valid current point and a previous item. The sub-chart is drawn
            // for each such point, while the price line also needs the previous point to be valid.
            if (point != null && point.isValidity() && prevPoint != null) {
                if (EsKLineData.getInstance().isShowVolume()) {
                    drawMinSubChart(canvas, currentSubParam, prevPoint, point, prevX, curX);
                }

                if (prevPoint.isValidity()) {
                    drawMinMainChart(canvas, prevPoint, point, prevX, curX);

                    // The first drawn segment starts the fill path at the bottom of the main area
                    // under the previous price; later segments only extend it to each new price.
                    if (startPoint == null) {
                        path.moveTo(prevX, mMainChartHeight);
                        path.lineTo(prevX, getMainPriceY(prevPoint.getClosePrice()));
                    } else {
                        // Once started, startPoint stays non-null, so the path is not restarted.
                        // prevPoint is overwritten with point at the end of the iteration, so this
                        // assignment does not carry to the next step.
                        prevPoint = startPoint;
                    }
                    path.lineTo(curX, getMainPriceY(point.getClosePrice()));
                    // On the last item the path drops back to the bottom and closes, forming the
                    // filled area under the price line.
                    if (i == mItemCount - 1) {
                        path.lineTo(curX, mMainChartHeight);
                        path.close();
                    }
                    startPoint = prevPoint;
                }
            }
            prevPoint = point;
            prevX = curX;
        }
        // Fills only when at least one segment was drawn and the price range is non-zero.
        if (startPoint != null && mMainMaxValue != mMainMinValue) {
            canvas.drawPath(path, mMainPricePaint);
        }
    }

    /**
     * 画分时图
     */
    private void drawMinMainChart(Canvas canvas,
            HisQuoteData prevPoint, HisQuoteData point, float prevX, float curX) {
        // With a zero price range the Y mapping is not usable, so nothing is drawn.
        if (mMainMaxValue != mMainMinValue) {
            canvas.drawLine(prevX, getMainPriceY(prevPoint.getClosePrice()), curX,
                    getMainPriceY(point.getClosePrice()), mPricePaint);

            double prevAvgPrice = prevPoint.getAvgPrice();
            double curAvgPrice = point.getAvgPrice();

            // 保证均价在正常范围以内
            if (prevPoint.getTradeDate() == point.getTradeDate() &&
                    prevAvgPrice > mMainMinValue && prevAvgPrice < mMainMaxValue
                    && curAvgPrice > mMainMinValue && curAvgPrice < mMainMaxValue) {
                canvas.drawLine(prevX, getMainPriceY(prevPoint.getAvgPrice()), curX,
                        getMainPriceY(point.getAvgPrice()),
                        mAvgPaint);
            }
        }

    }

    /**
     * 画副图指标线
     */
    private void drawMinSubChart(Canvas canvas, String currentSubParam, HisQuoteData prevPoint,
            HisQuoteData point, float prevX, float curX) {
        if (currentSubParam.equals("CJL")) {
            // 交易量和持仓量画线
            setColor(point.getClosePrice() - point.getOpenPrice(), mCandlePaint);

            // The bar runs from the sub-chart bottom up to the volume's y at the current column.
            canvas.drawLine(curX, mVolumeRect.bottom, curX,
                    (float) getVolumeY(point.getVolume().doubleValue()), mCandlePaint);

            if (prevPoint.isValidity()) {
                // 画持仓量线
                if (prevPoint.getPosition().compareTo(BigInteger.ZERO) > 0
                        && point.getPosition().compareTo(BigInteger.ZERO) > 0) {
                    canvas.drawLine(prevX, (float) getPositionY(prevPoint.getPosition().doubleValue()),
                            curX, (float) getPositionY(point.getPosition().doubleValue()), mPositionPaint);
                } else if (prevPoint.getPosition().compareTo(BigInteger.ZERO) == 0
                        && prevPoint.getPosition().compareTo(BigInteger.ZERO) == 0) {
                    canvas.drawLine(prevX, (float) getPositionY(mPositionMinValue.doubleValue()),
                            curX, (float) getPositionY(mPositionMinValue.doubleValue()), mPositionPaint);
                }
            }
        } else if (currentSubParam.equals("MACD")) {
            // MACD折线画线
            ArrayList<Double> curValue = point.getMACDIndex();
            ArrayList<Double> preValue = prevPoint.getMACDIndex();

            // A MACD bar and segments of DIF (index 0) and DEA (index 1) are drawn only when both
            // points carry stored values.
            if (preValue != null && curValue != null) {
                drawMACD(canvas, curX, curValue.get(2));
                double prevDif = preValue.get(0);
                double curDif = curValue.get(0);
                drawDifLine(canvas, prevX, prevDif, curX, curDif);
                double prevDea = preValue.get(1);
                double curDea = curValue.get(1);
                drawDeaLine(canvas, prevX, prevDea, curX, curDea);
            }
        } else if (currentSubParam.equals("RSI")) {
            HisQuoteData data = point;
            HisQuoteData preData = prevPoint;
            SparseArray<Double> values = data.getRSIIndex();
            SparseArray<Double> prevValues = preData.getRSIIndex();
            if (prevValues != null && values != null) {
                // RSI keys 0, 1 and 2 correspond to the first, second and third configured
                // periods. Each line is drawn only where both points hold that key.
                if (prevValues.indexOfKey(0) >= 0 && values.indexOfKey(0) >= 0) {
                    double oldRSI1 = prevValues.get(0);
                    double curRSI1 = values.get(0);
                    drawRSILine(canvas, prevX, oldRSI1, curX, curRSI1, mMinPaint);
                }
                if (prevValues.indexOfKey(1) >= 0 && values.indexOfKey(1) >= 0) {
                    double oldRSI2 = prevValues.get(1);
                    double curRSI2 = values.get(1);
                    drawRSILine(canvas, prevX, oldRSI2, curX, curRSI2, mMidPaint);
                }
                if (prevValues.indexOfKey(2) >= 0 && values.indexOfKey(2) >= 0) {
                    double oldRSI3 = prevValues.get(2);
                    double curRSI3 = values.get(2);
                    drawRSILine(canvas, prevX, oldRSI3, curX, curRSI3, mMaxPaint);
                }
            }
        } else if (currentSubParam.equals("KD")) {
            HisQuoteData data = point;
            HisQuoteData preData = prevPoint;
            // KD segments are skipped until both points are marked valid, which calculateKD does
            // from index kPeriod - 1.
            if (!prevPoint.isKDValid() || !point.isKDValid()) {
                return;
            }
            ArrayList<Double> values = data.getKDIndex();
            ArrayList<Double> prevValues = preData.getKDIndex();
            if (prevValues != null && values != null) {
                // K (index 0) uses the MIN colour and D (index 1) the MID colour.
                drawKDLine(canvas, prevX, prevValues.get(0), curX, values.get(0), mMinPaint);
                drawKDLine(canvas, prevX, prevValues.get(1), curX, values.get(1), mMidPaint);
            }
        }
    }

    private void drawMACD(Canvas canvas, float curX, Double macd) {
        // The bar runs from the value to the zero line: positive values use the red paint, zero
        // and negative values the green paint.
        float macdY = (float) getMacdY(macd);
        float zroY = (float) getMacdY(0);
        // When the view is scaled up, the width is divided by the scale so bars keep the same
        // on-screen width; below scale 1 the base width is kept.
        float lineLength = getScaleX() < 1 ? mCandleLineWidth : mCandleLineWidth / getScaleX();
        if (macd > 0) {
            mRedPaint.setStrokeWidth(lineLength);
            canvas.drawLine(curX, macdY, curX, zroY, mRedPaint);
        } else {
            mGreenPaint.setStrokeWidth(lineLength);
            canvas.drawLine(curX, zroY, curX, macdY, mGreenPaint);
        }
        // A short dashed tick across the zero line, SHADOW_LINE_WEIGHT_EXTRA px to each side of
        // the bar.
        drawDashLine(canvas, mGridPaint,
                curX - SHADOW_LINE_WEIGHT_EXTRA, zroY,
                curX + SHADOW_LINE_WEIGHT_EXTRA, zroY);
    }

    private void drawRSILine(Canvas canvas, float prevX, double oldRSI, float curX, double curRSI,
            Paint paint) {
        // Same rule as the MACD bars: stroke width is divided by the view's x scale only when that
        // scale is 1 or more.
        float lineWidth = getDimension(R.dimen.x3);
        if (getScaleX() < 1) {
            paint.setStrokeWidth(lineWidth);
        } else {
            paint.setStrokeWidth(lineWidth / getScaleX());
        }
        canvas.drawLine(prevX, (float) getRSIY(oldRSI),
                curX, (float) getRSIY(curRSI), paint);
    }

    private void drawKDLine(Canvas canvas, float prevX, double oldK, float curX, double curK,
            Paint paint) {
        float lineWidth = getDimension(R.dimen.x3);
        if (getScaleX() < 1) {
            paint.setStrokeWidth(lineWidth);
        } else {
            paint.setStrokeWidth(lineWidth / getScaleX());

        }
        canvas.drawLine(prevX, (float) getKDY(oldK),
                curX, (float) getKDY(curK), paint);
    }

    /**
     * The RSI max maps to the sub rect top plus mVolumePadding. Example: height 400, padding 45
     * and range 0 to 100 give a unit of 3.55, so 100 maps to top + 45 and 0 to top + 400, the
     * bottom.
     */
    private double getRSIY(double value) {
        return (float) ((mRSIMaxValue - value) * mRSIUnitY
                + mVolumeRect.top + mVolumePadding);
    }

    /**
     * Same mapping as RSI, using the KD range and unit.
     */
    private double getKDY(double value) {
        return (float) ((mKDMaxValue - value) * mKDUnitY
                + mVolumeRect.top + mVolumePadding);
    }

    private void calculateRSI() {
        mRSIMaxValue = 0;
        mRSIMinValue = 0;
        // Gain and absolute-change series. The entry for step i is stored at index i - 1, and the
        // smoothing helper reads the arrays by position.
        double[] data = new double[mItemCount];
        double[] daPing = new double[mItemCount];
        List<KLineParam> params = EsSettingApi.getIndexParamOrDefault("RSI");
        // One running smoothed value per configured RSI period, fed back into smaWithCounts on
        // each step.
        double[] yesterdayTempSma = new double[params.size()];
        double[] yesterdayTempSmaPing = new double[params.size()];
        for (int i = 0; i < mItemCount; i++) {
            HisQuoteData kLineData = (HisQuoteData) getItem(i);
            if (kLineData == null || !kLineData.isValidity()) {
                continue;
            }
            SparseArray<Double> indexArray = kLineData.getRSIIndex();
            // The first item has no previous close, so each RSI key is set to 0 and the point is
            // marked invalid for RSI.
            if (i == 0) {
                for (int k = 0; k < params.size(); k++) {
                    indexArray.put(k, 0.0);
                }
                kLineData.setRSIValid(false);
            } else {
                HisQuoteData prevData = (HisQuoteData) getItem(i - 1);
                if (prevData != null) {
                    double prevClosePrice = prevData.getClosePrice();
                    double curClosePrice = kLineData.getClosePrice();
                    double diffClosePrice = curClosePrice - prevClosePrice;
                    data[i - 1] = Math.max(diffClosePrice, 0);
                    daPing[i - 1] = Math.abs(diffClosePrice);
                    for (int k = 0; k < params.size(); k++) {
                        int n = Integer.parseInt(params.get(k).getValue());
                        yesterdayTempSma[k] = KLineCategoryUtil.smaWithCounts(n, 1, 0, i, data, yesterdayTempSma[k]);
                        yesterdayTempSmaPing[k] = KLineCategoryUtil.smaWithCounts(n, 1, 0, i, daPing, yesterdayTempSmaPing[k]);
                        // RSI is the smoothed gain divided by the smoothed absolute change, times
                        // 100. When both are zero the result is NaN; NaN is stored but kept out of
                        // the range.
                        double value = yesterdayTempSma[k] / yesterdayTempSmaPing[k] * 100;
                        indexArray.put(k, value);
                        if (!Double.isNaN(value)) {
                            mRSIMaxValue = Math.max(mRSIMaxValue, value);
                            mRSIMinValue = Math.min(mRSIMinValue, value);
                        }
                    }
                    kLineData.setRSIValid(true);
                }
            }
        }
        // The padding is reserved at the top of the sub rect, matching the offset that getRSIY
        // adds.
        mRSIUnitY = (mVolumeRect.height() - mVolumePadding) / (mRSIMaxValue - mRSIMinValue);
    }

    private void calculateKD() {
        mKDMaxValue = 0;
        mKDMinValue = 0;
        List<KLineParam> params = EsSettingApi.getIndexParamOrDefault("KD");
        // KD parameters are read in the order: window length, K smoothing, D smoothing.
        int kPeriod = Integer.parseInt(params.get(0).getValue());
        int ksmooth1 = Integer.parseInt(params.get(1).getValue());
        int ksmooth2 = Integer.parseInt(params.get(2).getValue());
        double k = 0;
        double d = 0;
        ArrayList<Double> lowPrices = new ArrayList<>();
        ArrayList<Double> highPrices = new ArrayList<>();
        for (int i = 0; i < mItemCount; i++) {
            HisQuoteData kLineData = (HisQuoteData) getItem(i);
            // Only null items are skipped, so invalid points still feed the high/low window and
            // the K and D smoothing.
            if (kLineData == null) {
                continue;
            }
            double highPrice = kLineData.getHighPrice();
            double lowPrice = kLineData.getLowPrice();
            double closePrice = kLineData.getClosePrice();
            lowPrices.add(lowPrice);
            highPrices.add(highPrice);
            // Sliding window capped at kPeriod. Example with kPeriod 9: at i = 9 the lists hold 10
            // entries and the oldest is dropped, leaving 9.
            if (i > kPeriod - 1 && lowPrices.size() > kPeriod) {
                lowPrices.remove(0);
                highPrices.remove(0);
            }
            double lowestLow = Collections.min(lowPrices);
            double highestHigh = Collections.max(highPrices);
            // RSV places the close within the window's range as 0 to 100; a flat window gives 0 to
            // avoid dividing by zero.
            double rsv = highestHigh != lowestLow
                    ? ((closePrice - lowestLow) / (highestHigh - lowestLow) * 100)
                    : 0;
            if (i == 0) {
                k = 50;
            }
            // K and D start from 50. Example with both smoothings 3 and RSV 80: K becomes (80 + 2
            // * 50) / 3 = 60 and D becomes (2 * 50 + 60) / 3 ≈ 53.33.
            k = (rsv + (k * (ksmooth1 - 1))) / ksmooth1;
            if (i == 0) {
                d = 50;
            }
            d = (d * (ksmooth2 - 1) + k) / ksmooth2;
            ArrayList<Double> values = new ArrayList<>();
            values.add(k);
            values.add(d);
            kLineData.setKDIndex(values);
            // A point becomes KD-valid once a full window is available, from index kPeriod - 1;
            // this method never clears the flag.
            if (!kLineData.isKDValid() && i >= kPeriod - 1) {
                kLineData.setKDValid(true);
            }
            // The scale spans from the smallest D to the largest K, starting at 0 on both ends.
            mKDMaxValue = Math.max(mKDMaxValue, k);
            mKDMinValue = Math.min(mKDMinValue, d);
        }
        mKDUnitY = (mVolumeRect.height() - mVolumePadding) / (mKDMaxValue - mKDMinValue);
    }

    private double getRSIValue(float position) {
        // Inverse of the RSI mapping, measured up from the sub rect bottom; a zero unit gives the
        // midpoint of the range.
        if (mRSIUnitY == 0) {
            return (mRSIMaxValue + mRSIMinValue) / 2;
        } else {
            return mRSIMinValue + ((mVolumeRect.bottom - position) / mRSIUnitY);
        }
    }

    private double getKDValue(float position) {
        // Inverse KD mapping for grid labels, with the same zero-unit fallback as RSI.
        if (mKDUnitY == 0) {
            return (mKDMaxValue + mKDMinValue) / 2;
        } else {
            return mKDMinValue + ((mVolumeRect.bottom - position) / mKDUnitY);
        }
    }

    /**
     * MACD的DIF线
     */
    private void drawDifLine(Canvas canvas, float prevX, Double dif, float curX, Double difNext) {
        // DIF uses the MIN colour paint and gets the same zoom-dependent width as the other
        // indicator lines.
        float width = getDimension(R.dimen.x3);
        if (getScaleX() < 1) {
            mMinPaint.setStrokeWidth(width);
        } else {
            mMinPaint.setStrokeWidth(width / getScaleX());
        }
        canvas.drawLine(prevX, (float) getMacdY(dif),
                curX, (float) getMacdY(difNext), mMinPaint);
    }

    /**
     * MACD的Dea线
     */
    private void drawDeaLine(Canvas canvas, float prevX, Double dea, float curX, Double deaNext) {
        // DEA uses the MID colour paint with the same zoom-dependent width.
        float lineWidth = getDimension(R.dimen.x3);
        if (getScaleX() < 1) {
            mMidPaint.setStrokeWidth(lineWidth);
        } else {
            mMidPaint.setStrokeWidth(lineWidth / getScaleX());
        }
        canvas.drawLine(prevX, (float) getMacdY(dea),
                curX, (float) getMacdY(deaNext), mMidPaint);
    }

    @Override
    public void calculateSelectX(float x) {
        int copySize;
        if (mCalBuckets != null) {
            copySize = mCalBuckets.size();
        } else {
            copySize = EsKLineData.getInstance().getCalTimeBucketData().size();
        }
        // Example: width 1200 with 240 buckets gives 5 px columns, so x 603 selects index 120. The
        // index is then clamped to the bucket count and to the last loaded item.
        mSelectIndex = (int) (x / (mChartWidth / copySize));
        if (mSelectIndex < 0) {
            mSelectIndex = 0;
        }
        if (mSelectIndex > copySize - 1) {
            mSelectIndex = copySize - 1;
        }
        if (mSelectIndex >= mItemCount) {
            mSelectIndex = mItemCount - 1;
        }

        HisQuoteData point = (HisQuoteData) this.getItem(mSelectIndex);
        // Moves forward past invalid points until a valid one is found, getItem returns null, or
        // the index reaches mItemCount.
        while (point != null && !point.isValidity() && mSelectIndex < mItemCount) {
            mSelectIndex++;
            point = (HisQuoteData) this.getItem(mSelectIndex);
        }
    }

    private void drawChartSelectorLine(Canvas canvas, float y, HisQuoteData point) {
        // The vertical line is placed at the selected column, not the raw finger x; the horizontal
        // line follows the finger's y.
        float cx = getX(mSelectIndex);
        canvas.drawLine(0, y, mChartWidth, y, mSelectorLinePaint);
        canvas.drawLine(cx, 0, cx, mHeight, mSelectorLinePaint);

        // The selected point's timestamp is formatted with EsDataApi.formatTime for the label next
        // to the vertical line.
        String timeStr = EsDataApi.formatTime(point.getDateTimeStamp(), 10);
        Paint.FontMetrics metrics = mTimePaint.getFontMetrics();
        float txtHeight = (metrics.descent - metrics.ascent - metrics.bottom - metrics.top) / 2;

        canvas.drawText(timeStr, cx, mHeight + txtHeight, mTimePaint);
    }

    /**
     * 画选中点信息框
     */
    private void drawChartSelectorPortrait(Canvas canvas, float y, HisQuoteData point) {
        // 随着点击位置变化，画框位置变化
        float selectorLeftPosition =
                getX(mSelectIndex) > mChartWidth / 2 ? mPadding
                        : mChartWidth - mPortraitWidth - mPadding;
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.
                es_theme_color_text_main_color));

        Paint.FontMetrics metrics = mSelectorTextPaint.getFontMetrics();
        float txtHeight = (metrics.descent - metrics.ascent);
        float baseLinePadding = (txtHeight - metrics.bottom - metrics.top) / 2;
        // The box is sized for 16 text rows plus padding, which matches the 16 rows drawn below.
        float txtTop = txtHeight * 16 + 2 * mPadding;

        RectF selectFrameRectF = new RectF(
                selectorLeftPosition, mBottomPadding,
                selectorLeftPosition + mPortraitWidth,
                mBottomPadding + txtTop);

        // 画矩形框背景
        canvas.drawRect(selectFrameRectF, mBackgroundPaint);

        // 画矩形框
        canvas.drawRect(selectFrameRectF, mPortraitPaint);

        float top = mBottomPadding + mPadding;
        // The first row is the price at the finger's y from the main scale, not the selected
        // point's close.
        String text = String.format(Locale.getDefault(), "%.2f", getMainValue(y));
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);

        top += txtHeight;
        mSelectorTextPaint.setColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_kline_blue));
        text = getShowYearMonthTime(point);
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);
        top += txtHeight;
        text = getShowHourMinTime(point);
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);
        top += txtHeight;

        text = getString(R.string.es_quote_price);
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.
                es_theme_color_text_main_color));
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);
        top += txtHeight;
        // Invalid points fall back to the settle price from the shared quote data, for both the
        // price row and the average row.
        double closePrice = point.isValidity() ? point.getClosePrice() : mBetData.getPreSettlePrice();
        text = mBetData.price2String(closePrice);
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);

        top += txtHeight;
        text = getString(R.string.es_quote_price_avg);
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);
        top += txtHeight;
        text = point.isValidity() ? mBetData.price2String(point.getAvgPrice())
                : mBetData.price2String(mBetData.getPreSettlePrice());
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);

        double referential = point.isValidity() ? point.getClosePrice() : mBetData.getPreSettlePrice();
        // The change row is measured against the opening price by default. Calculation method 2
        // switches it to the previous settle and method 1 to the previous close. Example: close
        // 105 against 100 gives 5 and 5.00%.
        double referPrice = mBetData.getOpenPrice();

        Context currentContext = getContext();
        Contract contract = EsKLineData.getInstance().getContract();
        int priceCalculateMethod = EsQuoteUtil.getPriceCalculateMethod(currentContext, contract);
        // 2：按昨结算价计算，1：按昨收盘价计算
        if (priceCalculateMethod == 2) {
            referPrice = mBetData.getPreSettlePrice();
        } else if (priceCalculateMethod == 1) {
            referPrice = mBetData.getPreClosingPrice();
        }

        double diff = referential - referPrice;
        double diffPercent = diff * 100f / Math.abs(referPrice);
        String diffPercentStr = String.format(Locale.getDefault(), "%.2f%%", diffPercent);
        // A zero reference price would divide by zero, so the percent shows "--" instead.
        if (referPrice == 0) {
            diffPercentStr = "--";     //原始价为0的情况下，涨幅为" - - "
        }
        String diffStr = mBetData.price2String(diff);
        // A separate copy takes the up/down colours so mSelectorTextPaint keeps its own colour.
        Paint paint = new Paint(mSelectorTextPaint);
        setTextColor(point.getClosePrice() - mBetData.getPreSettlePrice(), paint);

        top += txtHeight;
        text = getString(R.string.es_quote_price_change);
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);
        top += txtHeight;
        setTextColor(diff, paint);
        canvas.drawText(diffStr, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, paint);
        top += txtHeight;
        canvas.drawText(diffPercentStr, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, paint);

        top += txtHeight;
        text = getString(R.string.es_fragment_option_turnover);
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);
        top += txtHeight;
        text = EsQuoteUtil.dealLargeQty(getContext(), point.getVolume());
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_kline_blue));
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);

        top += txtHeight;
        // Deltas compare with the item before the selection; when getItem returns null for that
        // index, they show 0.
        HisQuoteData preData = (HisQuoteData) getItem(mSelectIndex - 1);
        BigInteger valuesVolume;
        if (preData != null) {
            valuesVolume = point.getVolume().subtract(preData.getVolume());
        } else {
            valuesVolume = new BigInteger("0");
        }
        setTextColor(valuesVolume.longValue(), paint);
        text = EsQuoteUtil.dealLargeQty(getContext(), valuesVolume);

        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, paint);
        top += txtHeight;
        Contract currentContract = EsKLineData.getInstance().getContract();
        text = currentContract.isStock() ? getString(R.string.es_fragment_option_turnover_ratio)
                : getString(R.string.es_fragment_option_hold_position);
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);
        top += txtHeight;
        // For stocks the row shows volume times average price times 100 under the turnover ratio
        // label; otherwise it shows the position, or the quote data's position for an invalid
        // point.
        BigInteger position = point.isValidity() ? point.getPosition() : mBetData.getPosition();
        position = currentContract.isStock() ?
                BigInteger.valueOf(
                        (long) (point.getVolume().doubleValue()
                                * point.getAvgPrice() * 100)
                ) : position;
        text = EsQuoteUtil.dealLargeQty(getContext(), position);
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_kline_blue));
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, mSelectorTextPaint);
        top += txtHeight;
        // The last row is the change from the previous item: the change in the
        // volume-times-average value for stocks, or in position otherwise.
        if (preData != null) {
            if (currentContract.isStock()) {
                text = EsQuoteUtil.dealLargeQty(getContext(),
                        BigInteger.valueOf(
                                (long) (point.getVolume().doubleValue() * point.getAvgPrice() * 100
                                        - preData.getVolume().doubleValue() * preData.getAvgPrice() * 100)));
                setTextColor(point.getVolume().doubleValue()
                        * point.getAvgPrice() * 100
                        - preData.getVolume().doubleValue()
                        * preData.getAvgPrice() * 100, paint);
            } else {
                BigInteger values = point.getPosition().subtract(preData.getPosition());
                text = EsQuoteUtil.dealLargeQty(getContext(), values);
                setTextColor(values.doubleValue(), paint);
            }
        } else {
            text = EsQuoteUtil.dealLargeQty(getContext(), new BigInteger("0"));
            setTextColor(0d, paint);
        }
        canvas.drawText(text, mTextLeftPadding + selectorLeftPosition,
                top + baseLinePadding, paint);
    }

    /**
     * 主图刻度值
     */
    protected double getMainValue(float y) {
        // Inverse of getMainPriceY. Example: top 0, unit 50 and max 104 map y 200 to 100. A zero
        // unit returns the settle price.
        if (mMainUnitY == 0) {
            return mPreSettlePrice;
        } else {
            return mMainMaxValue - (y - mMainRect.top) / mMainUnitY;
        }
    }

    /**
     * 副图刻度值
     */
    public double getVolumeValue(float y) {
        // Example: volume max 2 with a 400 px sub rect gives a unit of 200, so the middle line at
        // top + 200 reads 1.
        if (mVolumeUnitY == 0) {
            return mVolumeMaxValue / 2;
        } else {
            return mVolumeMaxValue - (y - mVolumeRect.top) / mVolumeUnitY;
        }
    }

    /**
     * 持仓量刻度值 y轴转数值
     */
    public double getPositionValue(float y) {
        // A zero unit gives the middle of the position range; otherwise the value counts down from
        // the max measured at the sub rect top.
        if (mPositionUnitY == 0) {
            return (mPositionMaxValue.add(mPositionMinValue).doubleValue()) / 2;
        } else {
            return mPositionMaxValue.intValue() - (y - mVolumeRect.top) / mPositionUnitY;
        }
    }

    public double getMACDValue(float y) {
        // Measured up from the sub rect bottom from the MACD min; a zero unit gives the midpoint.
        if (mMacdUnitY == 0) {
            return (mMACDMaxValue + mMACDMinValue) / 2;
        } else {
            return mMACDMinValue + (mVolumeRect.bottom - y) / mMacdUnitY;
        }
    }

    private float getMainPriceY(double value) {
        // No top offset is added; the main rect starts at y 0, so this matches getMainValue.
        return (float) ((mMainMaxValue - value) * mMainUnitY);
    }

    /**
     * 计算成交量的y轴点
     */
    public double getVolumeY(double value) {
        // Maps the volume max to the sub rect top and 0 to its bottom.
        return (float) ((mVolumeMaxValue - value) * mVolumeUnitY + mVolumeRect.top);
    }

    /**
     * 计算MACD指标的在y轴的点
     */
    public double getMacdY(double value) {
        // Maps the MACD max to the sub rect top; 0 falls inside because the range always includes
        // zero.
        return (float) ((mMACDMaxValue - value) * mMacdUnitY + mVolumeRect.top);
    }

    /**
     * 计算持仓量的y轴点
     *
     * @param value 持仓量
     */
    public double getPositionY(double value) {
        // Maps the position max to the sub rect top, using the range widened in calculateValue.
        return (float) ((mPositionMaxValue.doubleValue() - value) * mPositionUnitY
                + mVolumeRect.top);
    }

    public void setThemeColor() {
        // Reapplies sizes and widths through setChartAttr, then rereads the skin colours for the
        // remaining paints.
        setChartAttr();
        mPricePointPaint.setColor(getColor(R.color.es_priceUpColor));
        mRedPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        mGreenPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceDownColor));
        mMinPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMin));
        mMidPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaSecond));
        mMaxPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMax));
        mBackgroundPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_bg_white_black_color));
        mBottomBackgroundPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_bg_bottom_background_paint));
        mTopSeparatorPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_bg_grid_paint));
        mGridPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_bg_grid_paint));
        mSettlePaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_gray));
        mTimePaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_gray));
        mSelectorLinePaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_selector_line_frame));
        mSelectorTitleTextPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_kline_min_view_mSelectorTitleTextPaint));
        mSelectorTextPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));
        mSelectFramePaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_bg_grid_paint));
        mPortraitPaint.setColor(EsSkinEngine.getInstance().
                getColor(R.color.es_selector_line_frame));
    }

    /**
     * 获取X值
     */
    public float getX(int position) {
        int copySize;
        if (mCalBuckets != null) {
            copySize = mCalBuckets.size();
        } else {
            copySize = EsKLineData.getInstance().getCalTimeBucketData().size();
        }
        float columnSpace = mChartWidth / copySize;
        return position * columnSpace;
    }

    /**
     * 触摸点是否在图表区域内
     */
    @Override
    public boolean isTouchPointInChartView(float x, float y) {
        // The bottom strip is excluded using the same dimension as mBottomPadding.
        float bottomHeight = getResources().getDimension(R.dimen.x45);
        if (y >= 0 && y <= mHeight - bottomHeight &&
                x >= 0 && x <= mChartWidth) {
            return true;
        }
        return false;
    }

    /**
     * 点击副图切换指标
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // In draw-line mode taps go straight to the base view.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return super.onSingleTapUp(event);
        }
        float x = event.getX();
        float y = event.getY();

        // A tap strictly inside the sub rect advances the indicator and saves it. It is ignored
        // when the touch dismissed the crosshair or a show-press marked the finger as moved.
        if (x > 0 && x < mVolumeRect.right && y > mVolumeRect.top && y < mVolumeRect.bottom) {
            if (!mNotChangeActionDown && !mFingerMoved) {
                changeSubParam();
                EsKLineData.getInstance().saveCurrentParamsKey(getContext());
            }
        }

        // Cleared on every tap so the next gesture starts fresh.
        mFingerMoved = false;
        return super.onSingleTapUp(event);
    }

    @Override
    public void onShowPress(MotionEvent event) {
        // Marks the gesture so the tap that ends a show-press does not also switch the indicator.
        mFingerMoved = true;
        super.onShowPress(event);
    }

    private void changeSubParam() {
        // The new key is read from the shared data on the next draw, which invalidate triggers.
        EsKLineData.getInstance().setNextSubParamsKey();
        invalidate();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false leaves the scale gesture unused, so pinch does not zoom this chart.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag updates to the crosshair apply only to single-finger gestures.
        mIsMultiTouch = event.getPointerCount() > 1;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // After a long press, each move re-places the crosshair and reports the newly
                // selected point.
                if (!mIsMultiTouch && mIsLongPress) {
                    drawCross(true, event.getX(), event.getY());
                    if (mDrawCross && mSelectedCallback != null) {
                        mSelectedCallback.onSelectedIndex((HisQuoteData) getItem(mSelectIndex));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsTouch = false;
                mIsLongPress = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsTouch = false;
                mIsLongPress = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mIsTouch = true;
                // A new touch while the crosshair is shown hides it, reports that, and flags the
                // gesture so its tap does not change the indicator.
                if (mDrawCross) {
                    drawCross(false, event.getX(), event.getY());
                    mNotChangeActionDown = true;
                    if (mSelectedCallback != null) {
                        mSelectedCallback.onSelectedIndexDisappear();
                    }
                }
                break;
            default:
                break;

        }

        // Every event also goes to the gesture detector, which fires onLongPress, onShowPress and
        // onSingleTapUp. Returning true keeps this view receiving the rest of the gesture.
        mDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Starts crosshair mode; later ACTION_MOVE events keep updating it until the finger lifts.
        mIsLongPress = true;
        drawCross(true, event.getX(), event.getY());
        if (mDrawCross && mSelectedCallback != null) {
            mSelectedCallback.onSelectedIndex((HisQuoteData) getItem(mSelectIndex));
        }
    }

    public void setOnMinViewSelectedCallback(OnMinViewSelectedCallback callback) {
        mSelectedCallback = callback;
    }

    /**
     * 历史分时设置日期
     *
     * @param dateTimeStamp 历史分时日期
     */
    public void setHisDate(long dateTimeStamp) {
        // Loads both bucket lists for the contract's commodity and the given date. Without a
        // contract the previous lists stay; redrawing is left to the caller.
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null) {
            mBaseBuckets = (ArrayList<HisQuoteTimeBucket>)
                    EsDataApi.getBaseTimeBucketData(contract.getCommodity().getCommodityNo(), dateTimeStamp);
            mCalBuckets = (ArrayList<HisQuoteTimeBucket>)
                    EsDataApi.getCalTimeBucketData(contract.getCommodity().getCommodityNo(), dateTimeStamp);
        }
    }

    public void setIsLoading(boolean isLoading) {
        // While true, drawChart returns early, so only the background is drawn.
        mIsLoad = isLoading;
    }

    /**
     * 选中点回调
     */
    public interface OnMinViewSelectedCallback {
        /**
         * Called with the item at the selection on long press and on each drag move while the
         * crosshair is shown.
         */
        void onSelectedIndex(HisQuoteData point);

        /**
         * Called when a touch-down dismisses a visible crosshair.
         */
        void onSelectedIndexDisappear();
    }

}
