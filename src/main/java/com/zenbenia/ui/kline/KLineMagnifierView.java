/*
 * Shows a zoomed, narrow window of either K-line bars or intraday minute prices around the item
 * the user has selected: a hand-drawn order line, a warning line or a chosen analysis-line dot.
 * The vertical price range is centred on that item's price. Callers first hand in the data
 * (setKLineDataAndParam or setMinDataList) and the mode (setMin). They then call
 * startCalculateView or setDrawRefresh, which fixes the price range and the inclusive index window
 * mStartIndex..mEndIndex and requests a layout pass. onMeasure sizes the view and rebuilds the
 * paints, and onDraw renders the chart and then the selected lines. External draw objects call
 * back through getAdapterHisQuoteData, getMainY and drawMainLine. Selection state and quote data
 * come from the EsKLineData singleton.
 */
package com.zenbenia.ui.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.kline.draw.BarDraw;
import com.zenbenia.ui.kline.draw.CloseDraw;
import com.zenbenia.ui.kline.draw.DrawFactory;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.kline.draw.MainDraw;
import com.zenbenia.ui.kline.draw.TowerDraw;
import com.zenbenia.ui.kline.line.LineFactory;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.setting.EsSettingApi;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：K线放大镜
 *
 */

public class KLineMagnifierView extends EsKLineIndexBaseView {
    /**
     * Price range of K-line mode, written by calculateKLineValue and mapped to pixels by
     * getKLineHeight: the maximum maps to y 0 and the minimum to the bottom edge.
     */
    private double mKLineMaxValue = 0; //主图K线最大值
    private double mKLineMinValue = 0; //主图K线最小值
    /**
     * Price range of minute mode, written by calculateMinValue and mapped by getMainPriceY in the
     * same way.
     */
    private double mMinMaxValue= 0; //分时最大值
    private double mMinMinValue = 0; //分时最小值
    /**
     * Total price span of the zoom. A sixth of it is added above and below the selected price, so
     * the visible range is a third of it: a scope of 60 around price 100 gives 90..110.
     */
    private double mPriceScope = 0;
    /**
     * Indicator entries, indexed the same way as mKLineDataList and handed to draw objects through
     * getAdapterKLineEntity.
     */
    private KLineEntity[] mParamData;
    /**
     * Taken from the measure spec in onMeasure; every x and y mapping in this view scales to these
     * two values.
     */
    private float mMaxWidth;
    private float mMaxHeight;
    /**
     * mBaseViewDraw is assigned this same instance in setMainKLineDraw, so the two fields always
     * name one object after that call.
     */
    private MainDraw mBaseMainDraw; //K线基本绘制
    private IKLineDraw mMainTargetDraw; //指标绘制
    private IKLineDraw mBaseViewDraw; //基准线绘制
    /**
     * Inclusive bounds into whichever list is active; they stay -1 until setStartEndIndex runs on
     * a non-empty list.
     */
    private int mStartIndex = -1;
    private int mEndIndex = -1;
    /**
     * Half-width of the window: the full window holds 2 * showIndexNum + 1 entries, 19 in
     * portrait, 61 in landscape and 101 in minute mode.
     */
    private int showIndexNum = 9;
    private boolean mIsShowHighAndLow; //是否显示区间最高价和最低价
    /**
     * Width of one slot, recomputed by each chart draw. getSelectX and the analysis-dot positions
     * read it, so they need the chart to have been drawn first in the same frame.
     */
    private float mSpaceX = -1; //k线之间的间隔
    /**
     * Selects minute mode for range computation, windowing, index lookup, y mapping and drawing;
     * set it through setMin before startCalculateView.
     */
    private boolean isMin = false;

    /**
     * Read only when mIsShowHighAndLow is true; they can mark several bars as high or low.
     */
    private List<Integer> mHighPositionList = new ArrayList<>();
    private List<Integer> mLowPositionList = new ArrayList<>();

    /**
     * Single high and low bar indexes, used when mIsShowHighAndLow is false.
     */
    private int mHighPosition = 0;
    private int mLowPosition = 0;
    /**
     * When non-empty, this overrides the global K-line form setting in setMainKLineDraw.
     */
    private String formKey;

    private List<HisQuoteData> mKLineDataList = new ArrayList<>();
    private List<HisQuoteData> mMinDataList = new ArrayList<>();
    /**
     * Last indicator key applied, so that setMainTargetDraw can skip rebuilding the draw for a key
     * it already holds.
     */
    private String mMainKey = "";
    private final float TEXT_SIZE = getDimension(R.dimen.x35);
    /**
     * These paints are configured in initPaints, which runs on every measure pass.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLastPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //最新价画笔
    private final Paint mMainPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //分时最新画笔
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //最高点画笔
    private final Paint mLowPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //最低点画笔
    private final Paint mPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAvgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KLineMagnifierView(Context context) {
        super(context);
    }

    public KLineMagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLineMagnifierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置分时数据集合
     */
    public void setMinDataList(List<HisQuoteData> dataList, double priceScope) {
        // The list is kept by reference; nothing is recomputed until startCalculateView or
        // setDrawRefresh runs.
        mMinDataList = dataList;
        mPriceScope = priceScope;
    }

    /**
     * 设置主图K线绘制方式
     */
    public void setMainKLineDraw() {
        // The form comes from formKey when that is set, otherwise from the saved setting.
        String selected;
        if (TextUtils.isEmpty(formKey)) {
            selected = EsSettingApi.getKLineFormSelected();
        } else {
            selected = formKey;
        }

        // Unrecognised form keys fall to the default branch, which builds the candle-style
        // MainDraw.
        switch (selected) {
            case "BAR":
                mBaseMainDraw = new BarDraw(getContext());
                break;
            case "CLOSE":
                mBaseMainDraw = new CloseDraw(getContext());
                break;
            case "TOWER":
                mBaseMainDraw = new TowerDraw(getContext());
                break;
            default: //默认蜡烛
                mBaseMainDraw = new MainDraw(getContext());
                break;
        }
        // Must run after the draw object is created, because setBaseDrawStyle configures
        // mBaseMainDraw directly.
        setBaseDrawStyle();
        mBaseViewDraw = mBaseMainDraw;
    }

    /**
     * 设置主图指标绘制
     *
     * @param mainKey key
     */
    public void setMainTargetDraw(String mainKey) {

        // Returns early when the key is unchanged and a draw already exists. mainKey must be
        // non-null, because equals is called on it.
        if (mainKey.equals(mMainKey) && mMainTargetDraw != null) {
            return;
        }
        // The key is recorded before the factory runs. If the factory returns null, the previous
        // target draw stays in place while mMainKey already names the new key.
        mMainKey = mainKey;
        Contract contract = EsKLineData.getInstance().getContract();
        IKLineDraw mainTarget = DrawFactory.createDraw(getContext(), mainKey, contract);

        if (mainTarget != null) {
            mMainTargetDraw = mainTarget;
        }
    }

    /**
     * 事件中心下发K线数据
     */
    public void setKLineDataAndParam(List<HisQuoteData> hisQuoteData, KLineEntity[] param, double priceScope) {
        // All three values are stored as given; the window and range follow on the next
        // startCalculateView or setDrawRefresh.
        mKLineDataList = hisQuoteData;
        mParamData = param;
        mPriceScope = priceScope;
    }

    /**
     * 设置是否显示最高价和最低价
     *
     * @param isShowHighAndLow true：显示 false：不显示
     */
    public void setIsShowHighAndLow(boolean isShowHighAndLow) {
        // Chooses between the list-based marks and the single-position marks in drawKLineChart.
        mIsShowHighAndLow = isShowHighAndLow;
    }

    public void setLowHighList(List<Integer> highPositionList, List<Integer> lowPositionList) {
        mHighPositionList = highPositionList;
        mLowPositionList = lowPositionList;
    }

    public void setLowHighData(int highPosition, int LowPosition) {
        mHighPosition = highPosition;
        mLowPosition = LowPosition;
    }

    public void setFormKey(String selected) {
        formKey = selected;
    }

    /**
     * 开始计算
     */
    public void startCalculateView() {
        // Minute mode uses a 50-entry half-width, then computes the price range and the index
        // window over mMinDataList.
        if (isMin) {
            showIndexNum = 50;
            calculateMinValue();
            scopeMinData();
            requestLayout();
        } else {
            // Landscape widens the K-line window to 61 bars, against 19 in portrait.
            if (EsKLineData.getInstance().isLand()) {
                showIndexNum = 30;
            } else {
                showIndexNum = 9;
            }
            // Only K-line mode rebuilds the base and indicator draw objects from the current
            // settings before computing.
            refreshDraw();
            calculateKLineValue();
            scopeKLineData();
            requestLayout();
        }
    }

    /**
     * Same computation as startCalculateView, except that showIndexNum and the draw objects are
     * kept as they are and only the price scope changes. The parameter shadows the field, hence
     * the this qualifier.
     */
    public void setDrawRefresh(double mPriceScope) {
        if (isMin) {
            this.mPriceScope = mPriceScope;
            calculateMinValue();
            scopeMinData();
            requestLayout();
        } else {
            this.mPriceScope = mPriceScope;
            calculateKLineValue();
            scopeKLineData();
            requestLayout();
        }
    }

    /**
     * 根据状态获取同步的数据集合
     *
     */
    private void scopeMinData() {
        // An empty list leaves the previous window untouched.
        if (mMinDataList.size() == 0) {
            return;
        }
        int index = -1;
        // Only analysis-line mode supplies a position here; otherwise index stays -1 and the whole
        // list is shown.
        if (EsKLineData.getInstance().isAnalysisLine()) {
            EsAnalysisLine esAnalysisLine = EsKLineData.getInstance().getSelectAnalysisLine();
            if (esAnalysisLine == null || esAnalysisLine.getLineDotList() == null) {
                // A missing selection returns without touching mStartIndex and mEndIndex.
                return;
            }
            List<EsLineDot> lineDotList = esAnalysisLine.getLineDotList();
            // When several dots are chosen, the last chosen one in list order sets the index.
            for (EsLineDot dot : lineDotList) {
                if (dot.isChosen()) {
                    index = getSelectMinIndex(dot.getDateTimeStamp());
                }
            }
        }

        setStartEndIndex(index, mMinDataList.size());
    }

    /**
     * 根据状态获取同步的数据集合
     */
    private void scopeKLineData() {
        if (mKLineDataList.size() == 0) {
            return;
        }
        int index = -1;
        // The three selection modes are checked in turn, and a later active mode overwrites the
        // index found by an earlier one, so analysis-line mode wins.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            DrawLine drawOrderLine = EsKLineData.getInstance().getSelectedLine();
            // A missing selection returns early and keeps the old window.
            if (drawOrderLine == null) {
                return;
            }
            index = getSelectIndex(drawOrderLine.getTimeStamp());
        }
        if (EsKLineData.getInstance().isDrawWarning()) {
            DrawWarnLine drawWarnLine = EsKLineData.getInstance().getSelectedWarnLine();
            if (drawWarnLine == null) {
                return;
            }
            index = getSelectIndex(drawWarnLine.getTimeStamp());
        }

        if (EsKLineData.getInstance().isAnalysisLine()) {
            EsAnalysisLine esAnalysisLine = EsKLineData.getInstance().getSelectAnalysisLine();
            if (esAnalysisLine == null || esAnalysisLine.getLineDotList() == null) {
                return;
            }
            List<EsLineDot> lineDotList = esAnalysisLine.getLineDotList();
            for (EsLineDot dot : lineDotList) {
                if (dot.isChosen()) {
                    index = getSelectIndex(dot.getDateTimeStamp());
                }
            }
        }
        setStartEndIndex(index, mKLineDataList.size());
    }

    private void setStartEndIndex(int index, int dataSize) {
        // A selection that cannot be located shows the whole list, from 0 to dataSize - 1.
        if (index == -1) { //不在k线内
            mStartIndex = 0;
            mEndIndex = dataSize - 1;
            return;
        }

        // Window length: with showIndexNum 9 this gives 19 entries.
        int showNum = showIndexNum * 2 + 1;
        // A located index is centred when the data is longer than one window. Example with n = 9
        // and 100 entries: index 50 gives 41..59, index 95 hits the right edge and gives 81..99,
        // and index 5 hits the left edge and gives 0..19.
        if (index >= 0 && dataSize > showNum) { //在k线内且数据量大于显示数量
            if (index - showIndexNum < 0) { //左边界
                mStartIndex = 0;
                mEndIndex = showNum;
            } else if (index + showIndexNum > dataSize - 1) { //右边界
                mStartIndex = dataSize - showNum;
                mEndIndex = dataSize - 1;
            } else {
                mStartIndex = index - showIndexNum;
                mEndIndex = index + showIndexNum;
            }
        } else {
            // The data fits in one window. The result depends on where the previous window
            // started; a previous start of 0 gives, with 10 entries, a window of 0..9 after
            // clamping.
            if (mStartIndex == 0) {
                if (dataSize >= showNum) {
                    mEndIndex = showNum;
                } else {
                    mEndIndex = dataSize;
                }
            } else {
                if (dataSize >= showNum) {
                    // This uses the end index left from the previous call, before mEndIndex is
                    // reset below.
                    mStartIndex = mEndIndex - showNum;
                } else {
                    mStartIndex = 0;
                }
                mEndIndex = dataSize;
            }
        }

        // The final clamp keeps both bounds inside 0..dataSize - 1, which is why the edge cases
        // above may overshoot by one.
        mStartIndex = Math.max(mStartIndex, 0);
        mEndIndex = Math.min(mEndIndex, dataSize - 1);
    }

    /**
     * 计算分时图最大值和最小值
     */
    private void calculateMinValue() {
        // Inverted sentinels. If the analysis selection is missing, the method returns early with
        // them still in place.
        mMinMaxValue = -Double.MAX_VALUE;
        mMinMinValue = Double.MAX_VALUE;
        double guessPrice = 0;
        // A sixth of the scope on each side: a scope of 12 around price 50 gives the range 48..52.
        double mPointPrice = mPriceScope / 6.0d;
        // Only a chosen analysis dot sets the centre price; otherwise the range is centred on 0.
        if (EsKLineData.getInstance().isAnalysisLine()) {
            EsAnalysisLine esAnalysisLine = EsKLineData.getInstance().getSelectAnalysisLine();
            if (esAnalysisLine == null || esAnalysisLine.getLineDotList() == null) {
                return;
            }
            List<EsLineDot> lineDotList = esAnalysisLine.getLineDotList();
            for (EsLineDot dot : lineDotList) {
                if (dot.isChosen()) {
                    guessPrice = dot.getPrice();
                }
            }
        }
        double max = guessPrice + mPointPrice;
        double min = guessPrice - mPointPrice;

        mMinMaxValue = max;
        mMinMinValue = min;
    }

    /**
     * 计算basicView最大最小值
     */
    private void calculateKLineValue() {

        // Same sentinels and the same early-return behaviour as calculateMinValue.
        mKLineMaxValue = -Double.MAX_VALUE;
        mKLineMinValue = Double.MAX_VALUE;
        double guessPrice = 0;
        double mPointPrice = mPriceScope / 6.0d;

        // As in scopeKLineData, the order-line, warning-line and analysis-dot prices are checked
        // in turn, and the last active mode sets the centre price.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            DrawLine drawOrderLine = EsKLineData.getInstance().getSelectedLine();
            if (drawOrderLine == null) {
                return;
            }
            guessPrice = drawOrderLine.getPrice();
        }
        if (EsKLineData.getInstance().isDrawWarning()) {
            DrawWarnLine warnLine = EsKLineData.getInstance().getSelectedWarnLine();
            if (warnLine == null) {
                return;
            }
            guessPrice = warnLine.getPrice();
        }

        if (EsKLineData.getInstance().isAnalysisLine()) {
            EsAnalysisLine esAnalysisLine = EsKLineData.getInstance().getSelectAnalysisLine();
            if (esAnalysisLine == null || esAnalysisLine.getLineDotList() == null) {
                return;
            }
            List<EsLineDot> lineDotList = esAnalysisLine.getLineDotList();
            for (EsLineDot dot : lineDotList) {
                if (dot.isChosen()) {
                    guessPrice = dot.getPrice();
                }
            }
        }
        // Example: a scope of 30 around a warning price of 200 gives the range 195..205.
        double max = guessPrice + mPointPrice;
        double min = guessPrice - mPointPrice;
        mKLineMaxValue = max;
        mKLineMinValue = min;
    }

    /**
     * 刷新主图与子图的绘制
     */
    private void refreshDraw() {
        setMainKLineDraw();
        String mainKey = EsKLineData.getInstance().getMainParamsKey();
        // The special key "EMPTY" removes the indicator overlay instead of building a draw for it.
        if (mainKey.equals("EMPTY")) {
            mMainTargetDraw = null;
        } else {
            setMainTargetDraw(mainKey);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // mWidth and mHeight are inherited fields; this view also keeps its own copies for all of
        // its mapping.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mMaxHeight = mHeight;
        // Paints are rebuilt on every measure pass because the gradient spans the measured height
        // and the colours come from the current skin.
        initPaints();
    }

    private void initPaints() {
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_edit_hint_frame_edge_line_color));
        mBorderTextPaint.setTextSize(TEXT_SIZE);

        // A vertical gradient from the deep colour at the top to the light colour at the bottom;
        // it fills the area under the minute price line.
        Shader shader = new LinearGradient(0, 0, 0, mMaxHeight, EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_bg_kline_trade_chart_deep_color), EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_bg_kline_trade_chart_light_color), Shader.TileMode.CLAMP);

        mMainPricePaint.setShader(shader);
        mMainPricePaint.setAntiAlias(true);
        mMainPricePaint.setStyle(Paint.Style.FILL);


        mHighPointPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mLowPointPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mHighPointPaint.setTextSize(getDimension(R.dimen.x36));
        mLowPointPaint.setTextSize(getDimension(R.dimen.x36));

        // true selects the rising colour and false the falling colour from the colour manager.
        EsUpAndDownColorManager.getInstance().setPaintColor(mHighPointPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mLowPointPaint,false);
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint,true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint,false);

        mRedPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mGreenPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mGridPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mLastPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mLastPricePaint.setStrokeWidth(getDimension(R.dimen.x2));
        // Dashed latest-price line, 10 px drawn and 10 px skipped.
        mLastPricePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        mPricePaint.setStrokeWidth(getDimension(R.dimen.x3));
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMin));
        mAvgPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mAvgPaint.setColor(getColor(R.color.es_mStrikePricePaint));
    }


    /**
     * K线基本样式四种
     */
    public void setBaseDrawStyle() {

        // Used only to derive the bar-form line width below: x24 / 5.
        float leftPadding = getDimension(R.dimen.x24);

        float candleWidth = getDimension(R.dimen.x40); //蜡烛宽度

        float candleLineWidth = getDimension(R.dimen.x4); //蜡烛竖线宽度

        float selectorTextSize = getDimension(R.dimen.x30);
        float selectorPriceSize = getDimension(R.dimen.x30);

        // These shared sizes and colours apply to every form; the form-specific tweaks come
        // afterwards so they override them.
        mBaseMainDraw.setCandleWidth(candleWidth);
        mBaseMainDraw.setCandleLineWidth(candleLineWidth);
        mBaseMainDraw.setSelectorTextSize(selectorTextSize);
        mBaseMainDraw.setSelectorPriceSize(selectorPriceSize);

        mBaseMainDraw.setSelectorTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mBaseMainDraw.setSelectorBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mBaseMainDraw.setSelectFramePaintColor(EsSkinEngine.getInstance().getColor(R.color.es_selector_line_frame));
        mBaseMainDraw.setSelectorPriceColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));

        if (mBaseMainDraw != null) {
            if (mBaseMainDraw instanceof BarDraw) {
                // BarDraw replaces the candle line width set above.
                mBaseMainDraw.setCandleLineWidth(leftPadding / 5);
            }
            // TowerDraw starts counting from 0, which matches getStartIndex in this view.
            if (mBaseMainDraw instanceof TowerDraw) {
                ((TowerDraw) mBaseMainDraw).setStartIndex(0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //使用软件图层绘制
        setLayerType( View.LAYER_TYPE_SOFTWARE, null);
        // In both modes the chart is drawn before the lines because the chart sets mSpaceX, which
        // the line and dot x positions depend on. The circle marks drawn later use a saved layer
        // with a CLEAR transfer mode.
        if (isMin) {
            drawBorder(canvas);
            drawMinChart(canvas);
            drawAnalysisLine(canvas);
        } else {
            drawBorder(canvas);
            drawKLineChart(canvas);
            drawWarnAndLines(canvas);
            drawLastPrice(canvas);
        }
    }

    /**
     * 画边框
     */
    private void drawBorder(Canvas canvas) {
        // The dashed effect is cleared each time; only the left edge is drawn.
        mBorderPaint.setPathEffect(null);
        canvas.drawLine(0, 0, 0, mMaxHeight, mBorderPaint); //border左边
    }

    /**
     * 画K线主图及区间最高价、最低价
     */
    private void drawKLineChart(Canvas canvas) {
        if (mKLineDataList == null || mKLineDataList.size() == 0) {
            return;
        }
        float space = 0; //轴距离
        // The width is split into (end - start + 2) slots and the bars start..end are
        // drawn. For example, 11..29 draws 19 bars at width / 20 each. Bar i spans [(i - start) *
        // mSpaceX, (i - start + 1) * mSpaceX].
        mSpaceX = mMaxWidth / (mEndIndex - mStartIndex + 2);

        // Marks on bars past this index put their label to the left of the bar. For the window
        // 41..59 the middle index is 51.
        int middleIndex = (mStartIndex + mEndIndex) / 2 + 1; //区间中间index

        for (int i = mStartIndex; i <= mEndIndex; i++) {
            // Each draw object receives its slot's x bounds and the absolute data index i, and
            // reads its data back through the adapter methods.
            if (mBaseViewDraw != null) {
                mBaseViewDraw.drawTranslated(space, space + mSpaceX, canvas, this, i);
            }

            if (mMainTargetDraw != null) {
                mMainTargetDraw.drawTranslated(space, space + mSpaceX, canvas, this, i);
            }
            // The first missing entry ends the whole loop, so no later bar is drawn.
            HisQuoteData data = getAdapterHisQuoteData(i);
            if (data == null) {
                return;
            }

            if (mIsShowHighAndLow) {
                if (mHighPositionList.contains(i)) { //有最高价
                    // The x passed is the right edge of the bar's slot, and the label is anchored
                    // there.
                    drawHighLowPosition(canvas, data.getHighPrice(), space + mSpaceX
                            , mHighPointPaint, i > middleIndex);
                }
                if (mLowPositionList.contains(i)) { //有最低价
                    drawHighLowPosition(canvas, data.getLowPrice(), space + mSpaceX,
                            mLowPointPaint, i > middleIndex);
                }
            } else {
                if (mHighPosition == i) { //有最高价
                    drawHighLowPosition(canvas, data.getHighPrice(), space + mSpaceX, mHighPointPaint,
                            i > middleIndex);
                }
                if (mLowPosition == i) { //有最低价
                    drawHighLowPosition(canvas, data.getLowPrice(), space + mSpaceX, mLowPointPaint,
                            i > middleIndex);
                }
            }
            // Advances to the next slot; space is the left edge of bar i.
            space += mSpaceX;
        }
    }

    /**
     * 画最高价和最低价
     *
     * @param canvas 画布
     * @param price  最高价/最低价
     * @param space  x轴距离
     * @param paint  画笔（高点/低点）
     * @param isLeft true：在左边 false：在右边
     */
    private void drawHighLowPosition(Canvas canvas, Double price, float space, Paint paint
            , boolean isLeft) {
        // Both paints are final fields, so this check never stops the method.
        if (mHighPointPaint == null || mLowPointPaint == null) {
            return;
        }
        // Price formatting needs the quote's bet data; without it no label is drawn.
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        if (betData == null) {
            return;
        }
        // The first form ends with dashes and is drawn ending at x, so it sits to the left of the
        // point; the second begins with dashes and starts at x.
        String priceStr = betData.price2String(price)
                + "- - -";
        String priceStrLeft = "- - -"
                + betData.price2String(price);
        float palPriceStrWidth = getTextWidth(paint, priceStr);
        Rect rect = new Rect();
        paint.getTextBounds(priceStr, 0, priceStr.length(), rect);
        // The baseline is moved down by half the text height so the text is centred on the price's
        // y.
        float y = (float) (getMainY(price)) + (float) (rect.height() / 2);
        // Near the bottom edge the label moves up one text height, and near the top edge it moves
        // down one, so it stays inside the view.
        if (y + rect.height() / 2 >= mMaxHeight) {
            y = y - rect.height();
        } else if (y - rect.height() - 1 <= 0) {
            y = y + rect.height();
        }
        // Both paints are placed the same way; the paint only decides the colour. Any other paint
        // draws nothing.
        if (paint == mHighPointPaint) {
            if (isLeft) {
                canvas.drawText(priceStr, space - palPriceStrWidth, y, paint);
            } else {
                canvas.drawText(priceStrLeft, space, y, paint);
            }
        } else if (paint == mLowPointPaint) {
            if (isLeft) {
                canvas.drawText(priceStr, space - palPriceStrWidth, y, paint);
            } else {
                canvas.drawText(priceStrLeft, space, y, paint);
            }
        }
    }

    /**
     * 画最新价虚线
     */
    private void drawLastPrice(Canvas canvas) {
        // No latest-price line is drawn in analysis-line mode.
        if (EsKLineData.getInstance().isAnalysisLine()) {
            return;
        }
        // The inherited mBetData is filled in lazily from the singleton.
        if (mBetData == null) {
            mBetData = EsKLineData.getInstance().getBetData();
        }
        if (mBetData == null) {
            return;
        }
        double lastPrice = mBetData.getLastPrice();
        // The line is skipped when the latest price falls outside the zoomed range, since its y
        // would leave the view.
        if (lastPrice > mKLineMaxValue || lastPrice < mKLineMinValue) {
            return;
        }

        float y = (float) getMainY(lastPrice);
        canvas.drawLine(0, y, mMaxWidth, y, mLastPricePaint); //lastPriceLine
    }

    /**
     * 画分析线/预警线
     */
    private void drawWarnAndLines(Canvas canvas) {
        // A copy, so that the colour, stroke and dash changes made in drawSelectedLine do not leak
        // into mGridPaint.
        Paint selectDrawPaint = new Paint(mGridPaint);

        if (EsKLineData.getInstance().isDrawLineModel()) {
            DrawLine drawOrderLine = EsKLineData.getInstance().getSelectedLine();
            if (drawOrderLine != null) {
                // The y passed in comes from getKLineSelectedLineY. drawSelectedLine reads the
                // selected line again from the singleton.
                drawSelectedLine(canvas, selectDrawPaint, 0,
                        mMaxWidth, getKLineSelectedLineY(drawOrderLine));
            }
        }

        if (EsKLineData.getInstance().isDrawWarning()) {
            DrawWarnLine drawWarnLine = EsKLineData.getInstance().getSelectedWarnLine();
            if (drawWarnLine != null) {
                drawWarnSelectLine(canvas, drawWarnLine, 0, mMaxWidth, getSelectedLineY(drawWarnLine));
            }
        }

        // Analysis dots are repositioned in place on the shared selected line before the line
        // object draws them.
        if (EsKLineData.getInstance().isAnalysisLine()) {
            EsAnalysisLine esAnalysisLine = EsKLineData.getInstance().getSelectAnalysisLine();
            if (esAnalysisLine == null || esAnalysisLine.getLineDotList() == null
                    || esAnalysisLine.getLineDotList().size() == 0) {
                return;
            }
            List<EsLineDot> lineDotList = esAnalysisLine.getLineDotList();
            for (EsLineDot dot : lineDotList) {
                // y is set from the price even for dots whose time is not found; those dots keep
                // their old x.
                dot.setDrawY((float) getMainY(dot.getPrice()));
                int index = getSelectIndex(dot.getDateTimeStamp());
                if (index == -1) { //不存在数据
                    continue;
                }
                // The right edge of the dot's slot: with mSpaceX 20, start 41 and index 50 this
                // gives 200.
                dot.setDrawX(mSpaceX * (index - mStartIndex + 1));
            }

            LineFactory.createLine(esAnalysisLine).drawLinePic(canvas, this);
        }
    }

    /**
     * 画分析线
     */
    private void drawAnalysisLine(Canvas canvas) {
        if (EsKLineData.getInstance().isAnalysisLine()) {
            EsAnalysisLine esAnalysisLine = EsKLineData.getInstance().getSelectAnalysisLine();
            if (esAnalysisLine == null || esAnalysisLine.getLineDotList() == null
                    || esAnalysisLine.getLineDotList().size() == 0) {
                return;
            }

            // Works on a clone so that the minute-mode coordinates do not overwrite the shared
            // line's drawing positions.
            esAnalysisLine = esAnalysisLine.cloneLine();
            List<EsLineDot> lineDotList = esAnalysisLine.getLineDotList();

            // These end as the position of the last dot that was located, and the dashed crosshair
            // is drawn there; if none is located, it lies along the top and left edges.
            float x = 0;
            float y = 0;

            for (EsLineDot dot : lineDotList) {
                // Minute-mode y mapping, using the range from calculateMinValue.
                dot.setDrawY((float) getMainPriceY(dot.getPrice()));
                int index = getSelectMinIndex(dot.getDateTimeStamp());
                if (index == -1) { //不存在数据
                    continue;
                }
                x = mSpaceX * (index - mStartIndex + 1);
                dot.setDrawX(x);
                y = (float) getMainPriceY(dot.getPrice());
            }

            // A default paint with only a dash and a colour, for a thin crosshair.
            Paint paint = new Paint();
            paint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
            paint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            // A full-height vertical line and a full-width horizontal line through the last
            // located dot.
            canvas.drawLine(x, 0, x, mMaxHeight, paint);
            canvas.drawLine(0, y, mMaxWidth, y, paint);

            LineFactory.createLine(esAnalysisLine).drawLinePic(canvas, this);
        }
    }

    /**
     * 绘制分时的方法
     */
    private void drawMinChart(Canvas canvas) {

        // Also requires a computed window: mStartIndex stays -1 until scopeMinData has run on
        // data.
        if (mMinDataList == null || mMinDataList.size() == 0 || mStartIndex < 0 || mEndIndex >= mMinDataList.size()) {
            return;
        }

        // Minute mode divides the width into end - start + 1 slots and places point i at the
        // slot's left edge. A 101-point window puts the last point at 100/101 of the width.
        mSpaceX = mMaxWidth / (mEndIndex - mStartIndex + 1);

        float mHx = 0;
        // Starts as the first point, so the first pass pairs that point with itself and draws a
        // zero-length segment.
        HisQuoteData lastData = mMinDataList.get(mStartIndex);
        HisQuoteData lastAvgData = null;
        Path pNxMinLine = new Path();
        for (int i = mStartIndex; i <= mEndIndex; i++) {
            HisQuoteData data = mMinDataList.get(i);
            float px = (i - mStartIndex) * mSpaceX;

            if (data != null && lastData != null) {
                drawMinMainChart(canvas, lastData, data, mHx, px);
                // The previous point's validity decides whether this step extends the filled area.
                boolean enable = lastData.isValidity();

                if (enable) {
                    // The first valid point opens the fill at the bottom edge and rises to that
                    // point's close price.
                    if (lastAvgData == null) {
                        pNxMinLine.moveTo(mHx, mMaxHeight);
                        pNxMinLine.lineTo(mHx, (float) (getMainPriceY(lastData.getClosePrice())));
                        lastAvgData = lastData;
                    }

                    pNxMinLine.lineTo(px, (float) getMainPriceY(data.getClosePrice()));
                    // At the last point the path drops back to the bottom edge and closes, forming
                    // the area under the price line.
                    if (i == mEndIndex) {
                        pNxMinLine.lineTo(px, mMaxHeight);
                        pNxMinLine.close();
                    }
                }
            }
            // The current point becomes the start of the next segment.
            lastData = data;
            mHx = px;
        }
        canvas.drawPath(pNxMinLine, mMainPricePaint);
    }

    /**
     * 绘制闪电图的一个个短线段（按照里面的数据逐个绘制）
     */
    private void drawMinMainChart(Canvas canvas, HisQuoteData lastData, HisQuoteData data, float lastX,
                                  float point) {
        // An invalid previous point draws nothing, except when the list holds a single entry; then
        // a segment starts from the pre-settlement price.
        if (!lastData.isValidity()) {
            if (mMinDataList.size() == 1) {
                double prePrice = mBetData.getPreSettlePrice();
                // A zero pre-settlement price means no reference level, so nothing is drawn.
                if (prePrice == 0) {
                    return;
                }
                float draw;
                if (data.isValidity()) {
                    draw = (float) getMainPriceY(data.getClosePrice());
                } else {
                    draw = (float) getMainPriceY(prePrice);
                }

                canvas.drawLine(lastX, (float) getMainPriceY(prePrice), point, draw, mPricePaint);
            } else {
                return;
            }
        } else {
            // Close-price segment from the previous point to this one.
            canvas.drawLine(lastX, (float) getMainPriceY(lastData.getClosePrice()), point,
                    (float) getMainPriceY(data.getClosePrice()), mPricePaint);

            double lastAvgPrice = lastData.getAvgPrice();
            double currentAvgPrice = data.getAvgPrice();
            // The average line is joined only within one trade date and only when both averages
            // lie strictly inside the range, so it neither jumps across days nor leaves the view.
            if (lastData.getTradeDate() == data.getTradeDate() && (lastAvgPrice > mMinMinValue) && (lastAvgPrice < mMinMaxValue)) {
                if ((currentAvgPrice > mMinMinValue) && (currentAvgPrice < mMinMaxValue)) {
                    canvas.drawLine(lastX, (float) getMainPriceY(lastData.getAvgPrice()), point,
                            (float) getMainPriceY(data.getAvgPrice()), mAvgPaint);
                }
            }
        }
    }

    /**
     * 获取手画线的Y轴坐标
     *
     */
    private int getKLineSelectedLineY(DrawLine drawOrderLine) {
        // A null line maps to y 0.
        if (drawOrderLine == null) {
            return 0;
        }
        // A non-positive price keeps the inherited mSelectedLineY from an earlier call instead of
        // mapping a new one.
        if (drawOrderLine.getPrice() > 0) {
            mSelectedLineY = (float) getMainY(drawOrderLine.getPrice());
        }

        // Truncated to a whole pixel.
        return (int) mSelectedLineY;
    }

    /**
     * 获取预警线y轴坐标
     *
     */
    private int getSelectedLineY(DrawWarnLine drawWarnLine) {
        // Same rules as getKLineSelectedLineY, applied to the warning line.
        if (drawWarnLine == null) {
            return 0;
        }
        if (drawWarnLine.getPrice() > 0) {
            mSelectedLineY = (float) getMainY(drawWarnLine.getPrice());
        }

        return (int) mSelectedLineY;
    }

    /**
     * 获取选中点的位置
     */
    public int getSelectIndex(String dateTimeStamp) {
        // Looks up the timestamp in whichever list the current mode uses.
        return isMin ? getSelectMinIndex(dateTimeStamp) : getSelectKLineIndex(dateTimeStamp);
    }

    public int getSelectKLineIndex(String dateTimeStamp) {
        // An empty timestamp or an empty list reports -1, "not found".
        if (TextUtils.isEmpty(dateTimeStamp) || mKLineDataList == null || mKLineDataList.size() == 0) {
            return -1;
        }

        int index = mKLineDataList.size() - 1;
        // Timestamps are parsed as longs, so both the argument and every entry's stamp must be
        // numeric strings.
        long selectTimeStamp = Long.parseLong(dateTimeStamp);

        // This probes at repeatedly halved positions until it reaches an entry no later than the
        // target, then scans forward to the first entry at or after it; the list must be in
        // ascending time order. Example with 100 entries where the target falls between entries 30
        // and 31: it probes 49, which is later, then 24, then scans 24..31 and returns 31.
        for (; index >= 0; index--) {
            index /= 2;

            long compareTimeStamp = Long.parseLong(mKLineDataList.get(index).getDateTimeStamp());
            if (compareTimeStamp > selectTimeStamp) {
                continue;
            }

            for (; index < mKLineDataList.size(); index++) {
                compareTimeStamp = Long.parseLong(mKLineDataList.get(index).getDateTimeStamp());
                if (compareTimeStamp < selectTimeStamp) {
                    continue;
                }

                return index;
            }

            // Every entry from the probe onward is earlier than the target, so the last index is
            // returned.
            return index - 1;
        }

        // Reached when even entry 0 is later than the target.
        return -1;
    }

    public int getSelectMinIndex(String dateTimeStamp) {
        if (TextUtils.isEmpty(dateTimeStamp) || mMinDataList == null || mMinDataList.size() == 0) {
            return -1;
        }

        // Same halving probe and forward scan as getSelectKLineIndex, applied to the minute list.
        int index = mMinDataList.size() - 1;
        long selectTimeStamp = Long.parseLong(dateTimeStamp);

        for (; index >= 0; index--) {
            index /= 2;

            long compareTimeStamp = Long.parseLong(mMinDataList.get(index).getDateTimeStamp());
            if (compareTimeStamp > selectTimeStamp) {
                continue;
            }

            for (; index < mMinDataList.size(); index++) {
                compareTimeStamp = Long.parseLong(mMinDataList.get(index).getDateTimeStamp());
                if (compareTimeStamp < selectTimeStamp) {
                    continue;
                }

                return index;
            }

            return index - 1;
        }

        return -1;
    }

    /**
     * 获取分析点X坐标
     */
    public float getSelectX(int index) {
        // The right edge of the index's slot, the same x rule used for analysis dots.
        return mSpaceX * (index - mStartIndex + 1);
    }

    /**
     * 获取图表中心X坐标
     */
    private float getMiddleSelectX() {
        // The x of a centred selection: its offset from the window start equals showIndexNum. With
        // showIndexNum 9 this is 10 * mSpaceX.
        return mSpaceX * (showIndexNum + 1);
    }

    /**
     * 画预警线
     */
    @Override
    protected void drawWarnSelectLine(Canvas canvas, DrawWarnLine drawWarnLine, float mStartX, float mStopX, float mSelectedLineY) {
        if (drawWarnLine == null) {
            return;
        }
        //获取选中点的X坐标

        float selectWidth = 0;
        // The marker x depends on where the line's bar sits in the data. At least showIndexNum
        // from both ends means the window was centred, so the middle x is used; not found means
        // the middle of the given span; near an edge its own slot x is used.
        int selectIndex = getSelectIndex(drawWarnLine.getTimeStamp());

        if (selectIndex >= showIndexNum && selectIndex <= mKLineDataList.size() - showIndexNum - 1) { //中间
            selectWidth = getMiddleSelectX();
        } else if (selectIndex < 0) {
            selectWidth = (mStartX + mStopX) / 2;
        } else {
            selectWidth = getSelectX(selectIndex);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getDimension(R.dimen.x30));
        paint.setColor(getColor(R.color.es_white));

        if (mBetData == null) {
            mBetData = EsKLineData.getInstance().getBetData();
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Falls back to the raw double text when no contract is available for formatting.
        String showPrice = String.valueOf(drawWarnLine.getPrice());
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null) {
            showPrice = EsDataApi.formatPrice(contract.getCommodity(), drawWarnLine.getPrice());
        }
        // Order numbers 1 and 2 get the up label with 1 or 2; 3 gets the down label with 1; any
        // other number gets the down label with 2.
        switch (drawWarnLine.getOrderNum()) {
            case 1:
                stringBuilder.append(getContext().getString(R.string.es_kline_draw_warning_line_text_up));
                stringBuilder.append(1);
                break;
            case 2:
                stringBuilder.append(getContext().getString(R.string.es_kline_draw_warning_line_text_up));
                stringBuilder.append(2);
                break;
            case 3:
                stringBuilder.append(getContext().getString(R.string.es_kline_draw_warning_line_text_down));
                stringBuilder.append(1);
                break;
            default:
                stringBuilder.append(getContext().getString(R.string.es_kline_draw_warning_line_text_down));
                stringBuilder.append(2);
        }
        stringBuilder.append(":").append(showPrice);

        String priceStr = stringBuilder.toString();
        float orderTextWidth = paint.measureText(priceStr);

        float rectLeftPadding = getDimension(R.dimen.x24);//文字左右边距
        float rectHeight = getDimension(R.dimen.x44); //背景高度
        // The text baseline that centres the font within the label box height.
        float rectBottomPadding = getTextBaseLine(0, rectHeight, paint.getFontMetrics());

        //画圆点
        float outerCircleRadio = getDimension(R.dimen.x16);
        float innerCircleRadio = getDimension(R.dimen.x14);
        float innerRedCircleRadio = getDimension(R.dimen.x12);

        //画背景矩形
        Rect rect = new Rect((int) mStartX, (int) mSelectedLineY,
                (int) (mStartX + rectLeftPadding * 2 + orderTextWidth), (int) (mSelectedLineY + rectHeight));
        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getColor(R.color.es_draw_warn_line_alpha));
        // The label box hangs below the line, from the line's y down by the box height, and is as
        // wide as the text plus padding on both sides.
        canvas.drawRect(rect, backgroundPaint);
        //画预警线orderText
        canvas.drawText(priceStr, mStartX + rectLeftPadding, mSelectedLineY + rectBottomPadding, paint);

        backgroundPaint.setStrokeWidth(getDimension(R.dimen.x2));
        // Long-dash pattern, 40 px drawn and 10 px skipped, for the warning line and its vertical
        // marker.
        backgroundPaint.setPathEffect(new DashPathEffect(new float[]{40, 10}, 0));
        backgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));

        canvas.drawLine(mStartX, mSelectedLineY, mStopX, mSelectedLineY, backgroundPaint);

        // The vertical marker extends half the view height above and below the line, so it reaches
        // both edges wherever the line sits.
        float downRadio = mMaxHeight / 2;
        canvas.drawLine(selectWidth, mSelectedLineY - downRadio, selectWidth, mSelectedLineY + downRadio, backgroundPaint);
        backgroundPaint.setPathEffect(null);

        // The circles go on a separate layer so that the CLEAR pass erases only this layer. The
        // outer disc minus the inner disc leaves a ring, and the smaller dot inside leaves a
        // see-through gap between ring and dot.
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        backgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawCircle(selectWidth, mSelectedLineY, outerCircleRadio, backgroundPaint);

        backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(selectWidth, mSelectedLineY, innerCircleRadio, backgroundPaint);

        backgroundPaint.setXfermode(null);

        canvas.drawCircle(selectWidth, mSelectedLineY, innerRedCircleRadio, backgroundPaint);

        // Composites the ring and dot back onto the canvas.
        canvas.restoreToCount(count);
    }

    /**
     * 画手画线
     */
    @Override
    protected void drawSelectedLine(Canvas canvas, Paint selectDrawPaint, float mStartX, float mStopX, float mSelectedLineY) {
        // Re-reads the selected line from the singleton rather than taking it as a parameter; the
        // y comes from the caller.
        DrawLine drawOrderLine = EsKLineData.getInstance().getSelectedLine();

        if (drawOrderLine == null) {
            return;
        }
        int index = getSelectIndex(drawOrderLine.getTimeStamp());
        float selectWidth;
        // Same three-way x choice as drawWarnSelectLine.
        if (index >= showIndexNum && index <= mKLineDataList.size() - showIndexNum - 1) { //中间
            selectWidth = getMiddleSelectX();
        } else if (index < 0) {
            selectWidth = (mStartX + mStopX) / 2;
        } else {
            selectWidth = getSelectX(index);
        }

        //创建画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //设置文字Size
        paint.setTextSize(getDimension(R.dimen.x30));

        //设置文字颜色
        paint.setColor(getColor(R.color.es_white));

        // Without bet data the whole mark is skipped, including the line itself.
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        if (betData == null) {
            return;
        }

        // Lots come from the attached order when there is one, otherwise from the default lots
        // held by EsKLineData.
        BigInteger lots;
        if (drawOrderLine.getOrderData() != null) {
            lots = drawOrderLine.getOrderData().getOrderQty();
        } else {
            lots = EsKLineData.getInstance().getDrawLineLots();
        }

        // Label text: the formatted price, a comma, the line's type label, the lots, then the lots
        // suffix.
        String orderText = betData.price2String(drawOrderLine.getPrice())
                + "," + getString(drawOrderLine.getStringId()) + lots
                + getString(R.string.es_position_stop_loss_lots);

        float orderTextWidth = paint.measureText(orderText);

        float rectLeftPadding = getDimension(R.dimen.x24); //文字左右边距
        float rectHeight = getDimension(R.dimen.x44); //背景高度
        float rectBottomPadding = getTextBaseLine(0, rectHeight, paint.getFontMetrics());

        //画圆点
        float outerCircleRadio = getDimension(R.dimen.x16);
        float innerCircleRadio = getDimension(R.dimen.x14);
        float innerRedCircleRadio = getDimension(R.dimen.x12);

        //画背景矩形
        Rect rect = new Rect((int) mStartX, (int) mSelectedLineY,
                (int) (mStartX + rectLeftPadding * 2 + orderTextWidth), (int) (mSelectedLineY + rectHeight));

        // The caller's copied paint is red for the label box, then switched to the main text
        // colour for the line, the marker and the circles.
        selectDrawPaint.setColor(getColor(R.color.es_theme_color_text_main_red));
        canvas.drawRect(rect, selectDrawPaint);
        //画手画线orderText
        canvas.drawText(orderText, mStartX + rectLeftPadding, mSelectedLineY + rectBottomPadding, paint);

        selectDrawPaint.setStrokeWidth(getDimension(R.dimen.x2));
        selectDrawPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        selectDrawPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawLine(mStartX, mSelectedLineY, mStopX, mSelectedLineY, selectDrawPaint);

        float downRadio = mMaxHeight / 2;
        canvas.drawLine(selectWidth, mSelectedLineY - downRadio, selectWidth, mSelectedLineY + downRadio, selectDrawPaint);
        selectDrawPaint.setPathEffect(null);

        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        // Same ring-and-dot technique as the warning line, all in the line's colour.
        canvas.drawCircle(selectWidth, mSelectedLineY, outerCircleRadio, selectDrawPaint);

        selectDrawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(selectWidth, mSelectedLineY, innerCircleRadio, selectDrawPaint);

        selectDrawPaint.setXfermode(null);

        canvas.drawCircle(selectWidth, mSelectedLineY, innerRedCircleRadio, selectDrawPaint);

        canvas.restoreToCount(count);
    }

    //设置文字画笔颜色
    @Override
    public void setTextColor(double compare, Paint textPaint) {
        // Zero gives the neutral blue, positive the rising colour and negative the falling colour.
        // NaN matches no branch and leaves colour 0, which is fully transparent.
        int color = 0;
        if (compare == 0) {
            color = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_blue);
        } else if (compare > 0) {
            color = EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
        } else if (compare < 0){
            color = EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
        }

        textPaint.setColor(color);
    }

    /**
     * 获取k线图的绘制高度
     */
    private float getUseHeight() {
        // The whole view height is price area; there is no volume or sub-chart band.
        return mMaxHeight;
    }

    /**
     * @param value 计算最高价和最低价K线量的的Y值
     */
    public float getKLineHeight(double value) {
        float height = getUseHeight();
        double maxValue = mKLineMaxValue;
        double minValue = mKLineMinValue;

        double v = maxValue - minValue;


        // Linear mapping: the range maximum maps to 0 and the minimum to the full height. With
        // range 90..110 and height 400, the value 95 gives (110 - 95) * 400 / 20 = 300. A zero
        // span puts every value at the bottom.
        return v == 0 ? height : (float) ((maxValue - value) * (height / v));
    }

    @Override
    public KLineEntity getAdapterKLineEntity(int position) {
        // Out-of-range positions and missing parameters both give null.
        if (mParamData != null && position >= 0 && position < mParamData.length) {
            return mParamData[position];
        } else {
            return null;
        }
    }

    @Override
    public HisQuoteData getAdapterHisQuoteData(int position) {
        // Positions outside the list give null, which makes drawKLineChart stop.
        if (position >= 0 && position < mKLineDataList.size()) {
            return mKLineDataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void drawMainLine(Canvas canvas, Paint paint, float startX, double startValue, float
            stopX, double stopValue) {
        // Both ends use the K-line range mapping; the draw objects are only run in K-line mode.
        canvas.drawLine(startX, getKLineHeight(startValue), stopX, getKLineHeight(stopValue), paint);
    }

    /**
     * The volume, sub-chart and grid callbacks draw nothing because this view has no such areas.
     */
    @Override
    public void drawVolumeLine(Canvas canvas, Paint paint, float startX, double startValue, float
            stopX, double stopValue) {
    }

    @Override
    public void drawChildLine(Canvas canvas, Paint paint, float startX, double startValue, float
            stopX, double stopValue) {
    }

    @Override
    public void drawGirdDashLine(Canvas canvas, float startX, float stopX, float startY, float
            stopY) {
    }

    @Override
    public int getStartIndex() {
        // Always 0, while drawKLineChart passes absolute data indexes to the draw objects.
        return 0;
    }

    @Override
    public double getVolumeBaseY() {
        // The volume base is the bottom edge; the volume and sub-chart y callbacks below all
        // return 0.
        return mMaxHeight;
    }

    @Override
    public double getChildBaseY() {
        return 0;
    }

    @Override
    public double getChildTopY() {
        return 0;
    }

    @Override
    public double getVolumeY(double value) {
        return 0;
    }

    @Override
    public double getChildY(double value) {
        return 0;
    }

    @Override
    public boolean canDrawCross() {
        // The zoom view never shows a crosshair from the draw objects.
        return false;
    }

    @Override
    public double getMainY(double value){
        // Each mode has its own range, so this dispatch keeps the draw objects and line factories
        // using the right one.
        return isMin ? getMainPriceY(value) : getKLineHeight(value);
    }

    //分时图里的mainChart使用
    public double getMainPriceY(double value) {
        // Same formula as getKLineHeight, over the minute range from calculateMinValue.
        float height = mMaxHeight;
        double maxValue = mMinMaxValue;
        double minValue = mMinMinValue;

        double v = maxValue - minValue;

        return v == 0 ? height : (float) ((maxValue - value) * (height / v));
    }

    /**
     * 是不是分时图
     */
    public void setMin(boolean min) {
        // Set this before startCalculateView; it picks which list, window width and price range
        // are computed and drawn.
        isMin = min;
    }
}
