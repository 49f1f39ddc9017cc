/*
 * Draws a horizontally scrollable, pinch-zoomable bar chart with a main price pane, an optional
 * volume pane and an optional indicator pane, and layers trade, warning, analysis-drawing,
 * crosshair and range-count overlays on top. Bars come from a KLineDayAdapter by index. getX turns
 * an index into a logical x, and mScrollX, mTranslateX and mScaleX turn a logical x into a screen
 * x. Each onDraw lays out the panes in initRect, finds the visible index range and each pane's
 * value range in calculateValue, then draws panes in logical coordinates and overlays in screen
 * coordinates. Modes, indicator keys and zoom live in the EsKLineData singleton, which both touch
 * handling and drawing read.
 */
package com.zenbenia.ui.kline.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import androidx.appcompat.app.AppCompatActivity;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.adapter.KLineDayAdapter;
import com.zenbenia.ui.kline.draw.BarDraw;
import com.zenbenia.ui.kline.draw.CloseDraw;
import com.zenbenia.ui.kline.draw.DrawFactory;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.kline.draw.MainDraw;
import com.zenbenia.ui.kline.draw.TowerDraw;
import com.zenbenia.ui.kline.line.EsILine;
import com.zenbenia.ui.kline.line.LineFactory;
import com.zenbenia.ui.kline.utils.EsKlineUtil;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListUtil;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsKLineIndexSwitchDialog;
import com.zenbenia.ui.widget.dialog.picker.date.EsDatePickerDialog;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日K线视图
 */
public class EsKLineDayView extends EsKLineIndexBaseView {
    private static final String TAG = EsKLineDayView.class.getSimpleName();

    private static final long ANIMATION_DURATION = 1000;

    /**
     * Read only by onLeftSlide. While false, reaching the older end of the data asks the adapter
     * for more bars; while true, that method turns scrolling and scaling back on instead.
     * onRightSlide sets it to false.
     */
    private boolean isRefreshing;
    /**
     * Created once in init and reused for every tap on an indicator title and every
     * showIndexDialog call. setIndexDialogPick copies the current form and indicator keys into it
     * before each show, so its highlighted items match this view.
     */
    private EsKLineIndexSwitchDialog mIndexSwitchDialog;
    // 历史分时线的的view
    private EsKLineHisTickPopUpWindow mPopupWindow;
    /**
     * After initFormDraw this always refers to the same object as mBaseMainDraw. drawKLine uses it
     * to paint each bar and, while the crosshair is on, the selected bar's values above the main
     * pane.
     */
    private IKLineDraw mBaseViewDraw;
    // 允许拉伸到不足整屏
    private boolean mCanMoveOver; // 判断是否可以产生滑动事件
    /**
     * Created in init and passed to setAdapter. Every bar lookup (getItem, getAdapterHisQuoteData,
     * getAdapterKLineEntity) and every indicator recalculation through calculateData goes to this
     * adapter.
     */
    private KLineDayAdapter mDayAdapter;
    // 没有缩放的时候，数据的宽度
    private float mDataLen; // 完整的数据长度
    /**
     * Width in pixels of the crosshair date box. drawCrossLine sets it from the measured label
     * plus two text paddings, and isTouchInBottomTimeBox reads it back to hit-test taps on that
     * box.
     */
    private float mDataWidth;
    // 点的宽度
    /**
     * 每根k线的宽度
     */
    private float mPointWidth;
    /**
     * A raw pixel value rather than a dimension resource. It is the left inset of every pane label
     * and of the order and warning labels, whose boxes start at twice this value and whose text
     * starts at five times it.
     */
    private float mTextLeftPadding;
    // 十字线下方周期按钮的区域
    private float mButtonLeft; // 按钮触发的左边界
    /**
     * Together with mButtonLeft, these bound the period button that drawCrossLine paints under the
     * crosshair. They keep the last drawn position until the next crosshair draw, and
     * isClickButton tests against them only while mDrawCross is set.
     */
    private float mButtonTop; // 按钮触发的上边界
    private float mButtonRight; // 按钮触发的右边界
    private float mButtonBottom; // 按钮触发的下边界
    /**
     * Height of one indicator title row. calculateTopValue uses one or two of these for
     * mMainTopPadding and mChildTopPadding, and initRect inserts one as the gap above the volume
     * pane.
     */
    private float mTopPadding; // 当前页面头部的padding
    private float mBottomPadding; // 当前页面底部的padding
    // 间距相关
    // klinetable的开始距离
    private float mStartPadding; // 向右平移的padding
    // klinetable的右侧指标的宽度
    private float mRightIndexLineWidth; // 最后一行值和日期显示框的宽度
    private float mRightPadding; // 右移的padding
    /**
     * Vertical size of the last-price triangle drawn by drawLastPriceLine; the triangle spans half
     * of this above the price and half below it.
     */
    private float mTriangleBottomWidth;
    // klinetable的行情超过屏幕的提示
    private float mTipsWidth; // 刷新的动画显示的padding
    // 底部时间的位置
    private Rect mBottomTimeRect;
    /**
     * 当前实例的选中的K线形态key
     */
    private String mFormKey;
    /**
     * 当前实例的选中的主图key
     */
    private String mMainKey;
    /**
     * Indicator overlay for the main pane, built by setMainDraw from the main key. It supplies the
     * main value range in calculateValue and draws over the bars. It stays at its previous value
     * when DrawFactory returns no draw for a key.
     */
    private IKLineDraw mMainDraw; // 主图画笔
    /**
     * Bar renderer chosen by form key in initFormDraw (BarDraw, CloseDraw, TowerDraw or MainDraw).
     * Colors and sizes must be applied again whenever it is replaced, which is why form changes
     * call setBaseMainDrawColor and setBaseDrawStyle afterwards.
     */
    private MainDraw mBaseMainDraw; // 基准主图画笔
    // 因为交易量图的Key去设置，所以这边用一个临时的Key来暂存一下
    private IKLineDraw mVolumeDraw;
    // 因为子图的Key去设置，所以这边用一个临时的Key来暂存一下
    private IKLineDraw mChildDraw;
    // 主框的位置
    // 主图绘制区域
    protected Rect mMainRect;
    //高度占比
    /**
     * 主图、交易量图和子图的高度
     */
    private float mMainHeightRadio; // 主视图区域高度与主视图和交易量中间视图高度的比
    /**
     * Space above the main pane kept for its indicator title: zero, one or two title rows.
     * calculateTopValue sets it before every layout.
     */
    private float mMainTopPadding; // 主视图高度与主视图,交易量的上左右padding
    /**
     * Both limit prices are copied from mBetData at the end of each calculateValue. drawLimitLine
     * draws them as short marks in the right-hand value column.
     */
    private double mUpLimitPrice; // 涨停价
    private double mDownLimitPrice; // 跌停价
    /**
     * 成交量区域的高度比例
     */
    private float mVolumeHeightRadio; // 交易量区域高度
    // 量框的位置
    protected Rect mVolumeRect;
    /**
     * Volume pane range. calculateValue starts it at plus and minus Float.MAX_VALUE and narrows it
     * over the visible bars, so a pane with no draw keeps the sentinel values.
     */
    private double mVolumeMinValue;  //交易量最小值
    private double mVolumeMaxValue;
    //高度刻度
    private double mVolumeUnitY = 1.0;
    /**
     * Relative share of the indicator pane in the height split done by initRect.
     * setKLineViewConfiguration sets the portrait and landscape values.
     */
    private float mChildHeightRadio; // 子图区域高度
    // 所有的Rect
    // 副图的位置
    protected Rect mChildRect;
    /**
     * Title space above the indicator pane, computed like mMainTopPadding from that pane's
     * double-line flag.
     */
    private float mChildTopPadding; // 子视图高度与交易量上的padding
    /**
     * Indicator pane range, reset and rebuilt in calculateValue from mChildDraw. mChildUnitY is
     * the pane height in pixels divided by this range.
     */
    private double mChildMaxValue;
    private double mChildMinValue;
    private double mChildUnitY = 1.0;
    //持仓量最大最小值
    private double mPositionMaxValue; //持仓线最大值
    /**
     * Range of the secondary series drawn through drawVolumeLine and getPositionY. It comes from
     * the volume draw when a volume pane exists and from the indicator draw when the volume ratio
     * is zero.
     */
    private double mPositionMinValue;
    private double mPositionUnitY = 1.0;
    /**
     * 网格的行数
     * 表格的行数列数
     */
    private int mGridRows = 4; // 方格的行数
    /**
     * Row count for the horizontal grid drawn by drawGird. setGridRows and setGridColumns never
     * let either count fall below one.
     */
    private int mGridColumns = 4; // 方格的列数
    /**
     * 当前的坐标点,在十字线绘制后被赋非负整数值；
     * 不显示十字的时候，值为-1
     * 当前选择的偏移索引
     * 当前选中的index
     * 当前选中点的索引
     */
    private int mSelectedIndex = 0;
    // 当前View显示的开始位置
    /**
     * 第一个可见坐标
     * First and last visible item indices; both loops in drawKLine include mStopIndex.
     * 当前屏幕最小的index
     * Inclusive first and last visible bar indexes. Selection is clamped to this range.
     */
    private int mStartIndex = 0; // 子线的起始点
    // 当前View显示的结束位置
    /**
     * 最后一个可见坐标
     * 当前屏幕最大的index
     */
    private int mStopIndex = 0; // 子线的终点
    /**
     * Quote snapshot shared through EsKLineData, read for limit prices, the last price and price
     * formatting. init assigns it again from the same source.
     */
    private QuoteBetData mBetData = EsKLineData.getInstance().getBetData();
    /**
     * Percentage read from settings each time the window becomes visible. calculateHighAndLowPoint
     * caps it at 100 and uses it to size the window that decides which local highs and lows get a
     * price label.
     */
    private int mBandHighAndLowPriceRange; // 涨停价和跌停价之间的空间
    /**
     * Created in init so isRunning checks never meet null, and replaced by each snap-back
     * animation in dealSlideKLine. onScroll ignores drags while it runs, and ACTION_DOWN cancels
     * it.
     */
    protected ValueAnimator mValueAnimator;
    protected Paint mPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMainPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSettlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectorTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPricePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //画笔
    //画笔
    protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHisBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mBottomBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 上边的时间等自选区域的顶边线
     */
    protected Paint mTopSeparatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //k线的矩形框的画笔
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mExpendBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTradeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 持仓均价的框框
     */
    protected Paint mCostPriceRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCostPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //k线的文字的画笔
    protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLowPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSupportLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mResistanceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPivotLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected TextPaint mTCValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTimeCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 限价线画笔
     */
    protected Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 最新价的三角形画笔
     */
    protected Paint mLastTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 日K指标按钮
     */
    protected Paint mIndexKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 日K指标按钮背景图画笔
     */
    protected Paint mRemoveBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 日k时间间隔指示
     */
    protected Paint mIntervalDaysPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 日k首个日期显示
     */
    protected Paint mIntervalCurrentDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTipsBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTipsTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 划区间底部文字，白夜都是黑色
     */
    protected Paint mAreaCountBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 划区间底部文字，红框
     */
    protected Paint mAreaCountRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 划区间底部文字，天数框，线条框
     */
    protected Paint mAreaCountTimeRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 划区间选中底块
     */
    protected Paint mYellowBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //当前屏幕上的，最高点，最低点的列表
    // 可以显示区域内的最高值、最低值的索引
    private final List<Integer> mHighPositionList = new ArrayList<>();
    /**
     * Absolute bar indexes of local highs and lows, rebuilt by calculateHighAndLowPoint while band
     * labels are on. getSubHighPriceList and getSubLowPriceList shift them by mStartIndex.
     */
    private final List<Integer> mLowPositionList = new ArrayList<>();
    /**
     * Trade dates of the visible bars in order, with a date dropped only when it repeats the one
     * just before it. drawIntervalDays passes the list size to EsKlineUtil for the interval label.
     */
    private final List<Long> mTradeDateList = new ArrayList<>();

    /**
     * 提示倒计时
     */
    private long mTimeCount = -1; //倒计时

    //水平滚动距离的标准值
    /**
     * 当前的偏移量
     * K线图中的Translate
     */
    private float mTranslateX = 0.0F;

    /**
     * Non-empty default, so getIndexClickRect still returns an area.
     * "EMPTY" stands for no indicator until a valid key is set.
     */
    private String mVolumeKey = KEY_EMPTY; //当前选择的成交量图键值
    /**
     * Like mVolumeKey, this stays EMPTY until setChildDraw accepts a key. refreshParams compares
     * it with the stored key to decide whether the indicator pane must be rebuilt.
     */
    private String mChildKey = KEY_EMPTY; //当前选择的子图表指标键值
    /**
     * 各区域指标名称的位置，点击后弹出指标切换框
     */
    private Rect mMainIndexRect = null; //主图指标按钮位置
    /**
     * These tap areas are null until drawTopValue first draws the matching title, and are then
     * kept from the last draw. onSingleTapUp opens the indicator dialog on the matching tab when a
     * tap falls inside one.
     */
    private Rect mVolumeIndexRect = null; //交易量指标按钮位置
    private Rect mChildIndexRect = null; //子图表指标按钮位置
    //図指標
    //当前屏幕上下表
    // 可以显示区域内的最高值、最低值的索引
    private int mHighPosition = 0; //存放最高价的点在总的子线值中的位置
    /**
     * When band labels are off, mHighPosition and mLowPosition hold the absolute indexes of the
     * highest high and lowest low found in calculateValue, and drawHighLowPoint labels only those
     * two bars.
     */
    private int mLowPosition = 0; //存放最低价的点在总的子线值中的位置
    /**
     * Trade date of the newest bar, refreshed in calculateValue. drawLastDayLine marks where the
     * bars of this date begin.
     */
    private long mLastDate; // 最后一条数据的时间, 用于避免重复加载更多

    //横向滚动
    /**
     * x坐标的滚动偏移量
     * Scroller的变量
     * 0 is the right (newest) end and getMaxScrollX() is the left end. Negative values mean the
     * chart is dragged past the right edge into the tip area.
     */
    protected int mScrollX = 0;

    /**
     * 最小缩放
     * mScaleX always stays within mScaleXMin..mScaleXMax after onScale.
     */
    protected float mScaleXMin = 0.08f;

    //缩放
    /**
     * 当前的缩放系数
     * 当前缩放倍数
     * k线的缩放比例
     */
    protected float mScaleX = 1f;

    /**
     * Upper bound of mScaleX. onScale clamps the product of the current scale and the gesture
     * factor into mScaleXMin..mScaleXMax, so a factor of 10 at scale 1 leaves the scale at 8.
     */
    protected float mScaleXMax = 8f; // 缩放最大倍数
    //主图价格区间上下留白的占比
    // main视图竖直方向的缩放比例
    private float mMainPaddingRadio = 0.06666667f;
    //最高价，最低价是否显示
    private boolean mIsShowHighAndLow;
    /**
     * 判断是不是主动滚动的
     */
    private boolean mIsInitiativeScrolling = false;
    //是否显示倒计时k线
    /**
     * 判断是否显示倒计时
     * 是否显示倒计时
     */
    private boolean mIsShowCountDown = true;
    /**
     * 判断是否画上一个价位线
     */
    private boolean mDrawMovingLastPrice = false;
    /**
     * Read from settings each time the window becomes visible; drawLimitLine draws nothing while
     * it is false.
     */
    private boolean mIsShowLimitLine;
    //加号、减号面板展示，主图、副图单独展示
    /**
     * 记录当前是否显示主图指标
     * 是否显示主图指标
     * 各区域是否显示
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
    //是否选择十字线，放大为向下弹出日K、非放大模式的日K
    //是否显示历史分时图
    private boolean mIsShowHis;
    //是否为关怀模式
    private boolean isCareMode;
    /**
     * Used for resources and the date picker. showDataDialog casts it to AppCompatActivity, so the
     * view must have such an activity as its context for the picker to open.
     */
    private Context mContext;

    //分析线
    private int mAnalysisMoveDot = -1;   //画线点位置
    /**
     * True while a whole analysis drawing is being dragged. It blocks scaling, turns off
     * horizontal sliding through isSlideLeftAndRight, and stops drawAnalysisLines from recomputing
     * the selected line's dots from their timestamps.
     */
    private boolean mIsAnalysisMoveAll = false; //画线整条线的移动
    /**
     * Screen point of the previous touch during an analysis drag, or -1 when no drag is active.
     * The move handlers measure each step from this point and then store the new one.
     */
    private float mAnalysisStartX = -1;
    private float mAnalysisStartY = -1;
    /**
     * Wrapper for the analysis line being edited. drawAnalysisLines rebuilds it through
     * LineFactory when the selected line's create time changes, and ACTION_DOWN hit-tests its dots
     * and body.
     */
    private EsILine mSelectAnalysisLine; //选择的线

    /**
     * Wrappers for the saved analysis lines drawn in the last frame. drawAnalysisLines rebuilds
     * the list each pass, reusing wrappers by create time; ACTION_DOWN hit-tests it to pick a
     * line, and resetView empties it.
     */
    private List<EsILine> mStoreAnalysisLines = new ArrayList<>();

    //判断是否处于划区间，限制滑动范围
    private int mAreaAllNum = 0;
    //区间的左端位置
    private int mAreaLeftX = -1;
    /**
     * mAreaLeftX and mAreaRightX are bar indexes, not pixels. Both are -1 outside range-count
     * mode, and calculateValue fills them from getAreaCountX on the first frame in that mode.
     */
    private int mAreaRightX = -1;
    /**
     * Active edge of the counted range: -1 for the left edge, 1 for the right. drawAreaCount draws
     * the active edge as a solid red line and the other one dashed.
     */
    private int mAreaSelectLine = 1;
    /**
     * Result of findTouchAreaCountPosition for the current gesture: 1 left edge, 2 right edge, 3
     * inside the range, -1 elsewhere. isScrollEnable returns false while this is not -1, so
     * dragging the range does not also scroll the chart.
     */
    private int mTouchInAreaPosition = -1; //这个是为判断点中区域边缘后，下面拉动跟随我的手指的
    /**
     * For a middle drag, the number of bars between the touched bar and the left edge.
     * updateAreaCount uses it to move both edges while the finger keeps its place inside the
     * range.
     */
    private int mTouchInAreaOffset = 0;

    /**
     * Right index minus left index of the counted range. drawAreaCount shows one more than this,
     * because both end bars are counted.
     */
    private int mAreaCountNum = 0; //这个是划区间后统计的天数
    /**
     * Stored as the indicator key when a pane shows nothing. An EMPTY main key turns on the empty
     * state, and an EMPTY volume or child key hides that pane in refreshParams.
     */
    private static final String KEY_EMPTY = "EMPTY";

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public EsKLineDayView(Context context) {
        this(context, null);
    }

    public EsKLineDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsKLineDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds all state in a fixed order: display flags, then the adapter, then the draws, then
     * paints that depend on the draws, then the popup and the dialog that read the chosen keys.
     */
    private void init(Context context) {
        mContext = context;
        // Read only here. Care mode folds the indicator pane into the volume pane in
        // initIndexData, initRect, setChildDraw and the y mappings, so a settings change takes
        // effect only in a new instance.
        isCareMode = EsSettingApi.getSystemElderlyOriented() == 1;
        // Must run before initDraw, which builds the volume and indicator draws only when
        // mIsShowVolumn and mIsShowSub are set here.
        initIndexData();
        // Makes sure onDraw is called for this view; all chart content is painted there.
        setWillNotDraw(false);
        mDayAdapter = new KLineDayAdapter();
        setAdapter(mDayAdapter);
        mBetData = EsKLineData.getInstance().getBetData();
        mGridRows = 4;
        mGridColumns = 4;
        // Portrait defaults. setKLineViewConfiguration replaces them, and care mode overrides the
        // main and volume shares inside initRect.
        mMainHeightRadio = 0.3f;
        mVolumeHeightRadio = 0.1f;
        mChildHeightRadio = 0.1f;

        mTextLeftPadding = 5f;
        mBottomPadding = getDimension(R.dimen.x45);
        mTopPadding = getResources().getDimension(R.dimen.x58);
        mPointWidth = getDimension(R.dimen.x13);
        mStartPadding = getDimension(R.dimen.x20);
        mRightIndexLineWidth = getDimension(R.dimen.x38);
        mRightPadding = getDimension(R.dimen.x18);
        mTriangleBottomWidth = getDimension(R.dimen.x30);
        mTipsWidth = getDimension(R.dimen.x100);

        // The zoom level is kept in EsKLineData, so a new instance starts at the last used scale;
        // the adapter is given the same value.
        mScaleX = EsKLineData.getInstance().getScale();
        mDayAdapter.setSize(mScaleX);
        // Needs mDayAdapter, because the empty-main path and the key-cycling fallbacks call
        // calculateData on it.
        initDraw();

        // Must follow initDraw: setThemeColor ends in setBaseMainDrawColor, which dereferences
        // mBaseMainDraw.
        setThemeColor();
        setTextSize(getDimension(R.dimen.x34));

        setBaseDrawStyle();
        mGridPaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));

        mSupportLinePaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
        mResistanceLinePaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
        mPivotLinePaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
        mTCValuePaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));

        mHighPointPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mLowPointPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mSupportLinePaint.setTextSize(getDimension(R.dimen.x25));
        mResistanceLinePaint.setTextSize(getDimension(R.dimen.x25));
        mPivotLinePaint.setTextSize(getDimension(R.dimen.x25));
        mTCValuePaint.setTextSize(getDimension(R.dimen.x40));
        mHighPointPaint.setTextSize(getDimension(R.dimen.x32));
        mLowPointPaint.setTextSize(getDimension(R.dimen.x32));

        mExpendBgPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mTrianglePaint.setStrokeWidth(getDimension(R.dimen.x1));

        mTimeCountPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mTimeCountPaint.setTextSize(getDimension(R.dimen.x32));

        mIntervalDaysPaint.setTextSize(getDimension(R.dimen.x32));
        mIntervalDaysPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mIntervalCurrentDayPaint.setTextSize(getDimension(R.dimen.x32));

        mTipsBgPaint.setTextSize(getDimension(R.dimen.x32));
        mTipsBgPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mTipsTextPaint.setTextSize(getDimension(R.dimen.x48));
        mTipsTextPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mAreaCountBlackPaint.setTextSize(getDimension(R.dimen.x48));
        mAreaCountBlackPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mAreaCountRedPaint.setTextSize(getDimension(R.dimen.x48));
        mAreaCountRedPaint.setStrokeWidth(getDimension(R.dimen.x3));
        mAreaCountTimeRectPaint.setStrokeWidth(getDimension(R.dimen.x1));
        mAreaCountTimeRectPaint.setStyle(Paint.Style.STROKE);

        mCostPriceRectPaint.setStrokeWidth(getDimension(R.dimen.x2));
        mCostPriceRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCostPriceRectPaint.setColor(getColor(R.color.es_subTextColor));
        mCostPriceTextPaint.setTextSize(getResources().getDimension(R.dimen.x30));
        mCostPriceTextPaint.setStrokeWidth(getDimension(R.dimen.x1));

        mLimitLinePaint.setStrokeWidth(getDimension(R.dimen.x5));
        mLastTrianglePaint.setStrokeWidth(getDimension(R.dimen.x3));
        mLastTrianglePaint.setStyle(Paint.Style.FILL);

        // Created up front so the isRunning and cancel calls in the touch handlers never meet
        // null.
        mValueAnimator = ValueAnimator.ofFloat(0F, 1F);

        // Created before any layout. initRect checks it for null anyway and, once it exists,
        // resizes the popup whenever the main pane's bottom moves.
        initPopupWindow();
        initDrawLineValue();
        // Built last because setIndexDialogPick reads mFormKey and mMainKey, which initDraw has
        // just set.
        initIndexSwitchDialog();
    }

    /**
     * Brings the bar form in line with the global setting. When the latest-source flag is set the
     * globally selected form wins; otherwise this view keeps its own. The renderer is rebuilt only
     * when a form was set before and the target differs, and colors and sizes are then applied to
     * the new renderer.
     */
    private void refreshFormIndex() {
        String formKey = EsSettingApi.getKLineFormLatestSource() ? EsSettingApi.getKLineFormSelected() : mFormKey;
        if (!TextUtils.isEmpty(mFormKey) && !mFormKey.equals(formKey)) {
            initFormDraw(formKey);
            setBaseMainDrawColor();
            setBaseDrawStyle();
            invalidateMainRect();
        }
    }

    /**
     * Decides which panes have any indicator configured, from copies of the three indicator lists
     * in settings; an empty list hides its pane.
     */
    private void initIndexData() {
        List<String> mor = new ArrayList<>(EsSettingApi.getCommonIndexSelected("MOR"));
        List<String> turnOver = new ArrayList<>(EsSettingApi.getCommonIndexSelected("TURN_OVER"));
        List<String> swing = new ArrayList<>(EsSettingApi.getCommonIndexSelected("SWING"));

        mIsShowMain = !mor.isEmpty();
        mIsShowVolumn = !turnOver.isEmpty();
        // In landscape the indicator pane also appears when only volume-type indicators are
        // configured, because the landscape layout has no separate volume pane.
        if (EsKLineData.getInstance().isLand()) {
            mIsShowSub = !swing.isEmpty() || !turnOver.isEmpty();
        } else {
            mIsShowSub = !swing.isEmpty();
        }

        // Care mode never shows a separate indicator pane; if either list was configured the
        // volume pane is shown instead. Example: an empty volume list and a non-empty indicator
        // list give volume shown and indicator hidden.
        if (isCareMode) {
            mIsShowVolumn = mIsShowVolumn || mIsShowSub;
            mIsShowSub = false;
        }

        EsKLineData.getInstance().setIsHasVolumeInParamConfig(mIsShowVolumn);
    }

    /**
     * Chooses the bar form and the three indicator draws from the stored keys. For a stored EMPTY
     * volume or child key it falls back to the next key in that pane's cycle.
     */
    private void initDraw() {
        initFormDraw(EsSettingApi.getKLineFormSelected());
        // Marks the global form as the latest source, so refreshFormIndex follows it until a form
        // is picked in a dialog, which clears the flag.
        EsSettingApi.setKLineFormLatestSource(true);

        String mainKey = EsKLineData.getInstance().getMainParamsKey();
        if (mainKey.equals(KEY_EMPTY)) {
            mIsShowEmpty = true;
        }
        // With the main key EMPTY, the previous key still builds mMainDraw so ranges can be
        // computed, while mIsShowEmpty keeps its overlay and title from being drawn.
        if (mIsShowEmpty) {
            mainKey = EsKLineData.getInstance().getPreviousMainParamsKey();
            setMainDraw(mainKey);
            if (mainKey.equals(KEY_EMPTY)) {
                mDayAdapter.calculateData(mainKey);
            }
        } else {
            setMainDraw(mainKey);
        }
        mMainKey = mainKey;
        if (mIsShowMain && !mIsShowEmpty && EsKLineData.getInstance().getMainParamsKey() == null) {
            changeMainParam(null);
        }

        if (mIsShowVolumn) {
            String volKey = EsKLineData.getInstance().getVolumeParamsKey();
            // Care mode stores a combined volume-and-indicator key separately, because its volume
            // pane also carries the indicator series.
            if (isCareMode) {
                volKey = EsKLineData.getInstance().getVolumeChildParamsKey();
            }
            if (!volKey.equals(KEY_EMPTY)) {
                setVolDraw(volKey);
            } else {
                changeVolumeParam(null);
            }
        }

        if (mIsShowSub) {
            String childKey = EsKLineData.getInstance().getChildParamsKey();
            if (!childKey.equals(KEY_EMPTY)) {
                setChildDraw(childKey);
            } else {
                changeChildParam(null);
            }
        }
    }

    /**
     * Replaces the bar renderer for the given form key; any key other than BAR, CLOSE and TOWER
     * falls back to the candle renderer. Callers must reapply colors and sizes, because the new
     * renderer starts with its own defaults.
     */
    private void initFormDraw(String formKey) {
        mFormKey = formKey;
        switch (formKey) {
            case "BAR":
                mBaseMainDraw = new BarDraw(mContext);
                break;
            case "CLOSE":
                mBaseMainDraw = new CloseDraw(mContext);
                break;
            case "TOWER":
                mBaseMainDraw = new TowerDraw(mContext);
                break;
            default:
                mBaseMainDraw = new MainDraw(getContext());
        }
        mBaseViewDraw = mBaseMainDraw;
    }

    /**
     * Copies the current form and the three indicator keys into the dialog so its selected items
     * match what this view shows.
     */
    private void setIndexDialogPick() {
        mIndexSwitchDialog.setFormSelectedIndex(mFormKey);
        mIndexSwitchDialog.setMorSelectedIndex(mMainKey);
        mIndexSwitchDialog.setTurnOverSelectedIndex(mVolumeKey);
        mIndexSwitchDialog.setSwingSelectedIndex(mChildKey);
    }

    /**
     * Dialog type codes map to panes: 0 bar form, 1 main, 2 indicator, 3 volume. Indicator choices
     * are stored and saved in EsKLineData before the pane is rebuilt, so refreshParams picks the
     * same key up later.
     */
    private void initIndexSwitchDialog() {
        mIndexSwitchDialog = new EsKLineIndexSwitchDialog(getContext());
        setIndexDialogPick();
        mIndexSwitchDialog.setItemClickListener((type, name) -> {
            switch (type) {
                case 0:
                    initFormDraw(name);
                    // A form picked here makes this view's own choice the latest source, so
                    // refreshFormIndex stops forcing the global form onto it.
                    EsSettingApi.setKLineFormLatestSource(false);
                    setBaseMainDrawColor();
                    setBaseDrawStyle();
                    invalidateMainRect();
                    break;
                case 1:
                    EsKLineData.getInstance().setMainParamsKey(name);
                    EsKLineData.getInstance().saveCurrentParamsKey(getContext());
                    changeMainParam(name);
                    break;
                case 2:
                    EsKLineData.getInstance().setChildParamsKey(name);
                    EsKLineData.getInstance().saveCurrentParamsKey(getContext());
                    changeChildParam(name);
                    break;
                case 3:
                    EsKLineData.getInstance().setVolumeParamsKey(name);
                    EsKLineData.getInstance().saveCurrentParamsKey(getContext());
                    changeVolumeParam(name);
                    break;
            }
        });
    }

    /**
     * Takes the spec sizes as given whatever the measure mode, so the parent must supply real
     * sizes. In landscape the height is cut by one small dimension, and the second
     * setMeasuredDimension call is the one that stands.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) mWidth, (int) mHeight);
        if (EsKLineData.getInstance().isLand()) mHeight -= getDimension(R.dimen.x3);
        setMeasuredDimension((int) mWidth, (int) mHeight);

        preCalculateDrawLineValue();
    }

    /**
     * Splits the height into main, volume and indicator panes by their ratios, hands the height of
     * hidden panes to the main pane, and builds the three rects, which are recreated on every
     * call.
     */
    protected void initRect() {
        // 3 when a volume pane exists, which subtracts one title gap for it below; 2 when the
        // volume ratio is zero, which subtracts nothing.
        int displayHeight = mVolumeHeightRadio == 0 ? 2 : 3;
        calculateTopValue();
        // Example in portrait with mHeight 1000, bottom padding 45 and each title padding 58: the
        // usable height is 1000 - 45 - 58 - 58 - 58 = 781, and ratios 0.3, 0.1 and 0.1 split it
        // into 468.6, 156.2 and 156.2 pixels.
        float mainHeight = (mHeight - mBottomPadding - (displayHeight - 2) * mTopPadding
                - mMainTopPadding - mChildTopPadding) * mMainHeightRadio /
                (mMainHeightRadio + mVolumeHeightRadio + mChildHeightRadio);
        float volumeHeight = (mHeight - mBottomPadding - (displayHeight - 2) * mTopPadding
                - mMainTopPadding - mChildTopPadding) * mVolumeHeightRadio /
                (mMainHeightRadio + mVolumeHeightRadio + mChildHeightRadio);
        float childHeight = (mHeight - mBottomPadding - (displayHeight - 2) * mTopPadding
                - mMainTopPadding - mChildTopPadding) * mChildHeightRadio /
                (mMainHeightRadio + mVolumeHeightRadio + mChildHeightRadio);

        // Care mode writes new main and volume ratios into the fields and adds only a small third
        // share, sized as half a text line over the usable height; the indicator pane gets no
        // height.
        if (isCareMode) {
            mMainHeightRadio = 0.299f;
            mVolumeHeightRadio = 0.157f;
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float childHeightRadio = (fontMetrics.descent - fontMetrics.ascent) / (mHeight - mBottomPadding
                    - (displayHeight - 2) * mTopPadding
                    - mMainTopPadding) / 2;
            float height = mHeight - mBottomPadding - (displayHeight - 2) * mTopPadding
                    - mMainTopPadding;
            mainHeight = height * mMainHeightRadio /
                    (mMainHeightRadio + mVolumeHeightRadio + childHeightRadio);
            volumeHeight = height * mVolumeHeightRadio /
                    (mMainHeightRadio + mVolumeHeightRadio + childHeightRadio);
            childHeight = 0f;
        }

        // Remembered so the popup height is updated only when the main pane's bottom really moved.
        float beforeMainRect = mMainRect != null ? mMainRect.bottom : 0;

        // TC mode and the history view keep the ratio split as computed. In the other branches,
        // hidden panes hand their height, plus one title gap where a pane drops out, to the main
        // pane.
        if (EsKLineData.getInstance().isInTcMode() || mIsShowHis) {
            //极速行情部分
        } else if (!EsKLineData.getInstance().isShowDaySub()) {
            //隐藏成交量指标
            mainHeight = mHeight - mBottomPadding - mMainTopPadding;
            volumeHeight = 0;
            childHeight = 0;
        } else if (mIsShowVolumn && !mIsShowSub) {
            //隐藏副图，是否要展示MACD等指标
            mainHeight = mainHeight + childHeight + mTopPadding;
            childHeight = 0;
        } else if (!mIsShowVolumn && mIsShowSub){
            //隐藏成交量指标
            if (!mIsLand) {
                // In portrait the volume slot joins the main pane; in landscape the volume ratio
                // is already zero, so only the volume height is cleared.
                mainHeight = mainHeight + volumeHeight + mTopPadding;
            }
            volumeHeight = 0;
        } else if (!mIsShowVolumn) {
            //隐藏成交量指标
            mainHeight = mHeight - mBottomPadding - mMainTopPadding;
            volumeHeight = 0;
            childHeight = 0;
        }

        // With a main indicator shown, the pane starts below its title space; otherwise it starts
        // at the top edge with the same bottom.
        if (mIsShowMain && !mIsShowEmpty) {
            mMainRect = new Rect((int) mStartPadding, (int) mMainTopPadding, (int)
                    (mWidth - mStartPadding), (int) (mMainTopPadding + mainHeight));
        } else {
            mMainRect = new Rect((int) mStartPadding, 0, (int)
                    (mWidth - mStartPadding), (int) (mainHeight + mMainTopPadding));
        }

        // A zero volume ratio gives a zero-height volume rect at the main bottom, so code that
        // reads mVolumeRect still gets a valid position.
        if (mVolumeHeightRadio == 0) {
            mVolumeRect = new Rect((int) mStartPadding, mMainRect.bottom, (int)
                    (mWidth - mStartPadding), mMainRect.bottom);
        } else {
            mVolumeRect = new Rect((int) mStartPadding, (int) (mMainRect.bottom + mTopPadding),
                    (int) (mWidth - mStartPadding),
                    (int) (mMainRect.bottom + volumeHeight + mTopPadding));
        }

        // The indicator rect sits below the main pane when there is no volume height, below the
        // volume pane when both exist, and collapses to zero height at the lowest visible edge
        // when it has no height.
        if (volumeHeight == 0 && childHeight != 0) {
            mChildRect = new Rect((int) mStartPadding, (int) (mMainRect.bottom + mChildTopPadding),
                    (int) (mWidth - mStartPadding), (int) (mMainRect.bottom
                    + mChildTopPadding + childHeight));
        } else if (childHeight == 0 && volumeHeight != 0) {
            mChildRect = new Rect((int) mStartPadding, mVolumeRect.bottom,
                    (int) (mWidth - mStartPadding), mVolumeRect.bottom);
        } else if (volumeHeight == 0 && childHeight == 0) {
            mChildRect = new Rect((int) mStartPadding, mMainRect.bottom,
                    (int) (mWidth - mStartPadding), mMainRect.bottom);
        } else {
            mChildRect = new Rect((int) mStartPadding, (int) (mVolumeRect.bottom
                    + mChildTopPadding),
                    (int) (mWidth - mStartPadding), (int) (mVolumeRect.bottom +
                    childHeight + mChildTopPadding));
        }
        if (mPopupWindow != null) {
            if (beforeMainRect != mMainRect.bottom) {
                mPopupWindow.setHisTickHigh(getHisTicKViewHigh());
            }
        }
    }

    /**
     * Reapplies the scroll position, because the translate derived from it depends on the view
     * width.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTranslateXFromScrollX(mScrollX);
    }

    /**
     * Draws only while the EsKLineData tab index is 3; on any other tab it just closes the history
     * popup.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Forces a software layer on every frame.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (EsKLineData.getInstance().getTabCurrentIndex() == 3) {
            // While the bars do not fill the width, each frame asks the adapter for older data.
            if (!isFullScreen()) {
                mDayAdapter.addHeaderData();
            }
            //初始化指标主副图区域
            setParamsDoubleLine();
            // setParamsDoubleLine must run first, since calculateTopValue inside initRect reads
            // the double-line flags it stores.
            initRect();

            // Nothing is drawn before the first measure or when the layout leaves the main pane no
            // height.
            if (mWidth == 0 || mMainRect.height() == 0) {
                return;
            }

            boolean isShowSubView = EsKLineData.getInstance().isShowDaySub();
            // Must come before any drawing: it sets the visible index range, the pane ranges and
            // the range-count edges that every draw call reads.
            calculateValue();
            drawBackground(canvas);
            checkDrawLineShowToast();
            canvas.save();
            canvas.scale(1, 1);
            // Runs after calculateValue so the widened range it may set applies to this frame's
            // grid, bars and lines.
            drawVerticalScale();
            // Stroke width is scaled against zoom: divided when zoomed in, doubled below 0.5 and
            // tripled below 0.1. Example with a 3-pixel base: scale 2 gives 1.5, scale 0.3 gives
            // 6, scale 0.08 gives 9.
            float lineWidth = getDimension(R.dimen.x3);
            if (mScaleX > 1) {
                lineWidth = lineWidth / mScaleX;
            } else if (mScaleX < 0.1f) {
                lineWidth = lineWidth * 3;
            } else if (mScaleX < 0.5f) {
                lineWidth = lineWidth * 2;
            }
            setLineWidth(lineWidth);
            // Drawing order sets stacking: grid first, then bars, titles, edge tips, crosshair,
            // toggle icon, limit marks and the range-count overlay on top.
            drawGird(canvas, true, isShowSubView);
            drawIntervalDays(canvas);
            drawKLine(canvas, isShowSubView);
            drawTopValue(canvas, true, isShowSubView);
            drawKLineTips(canvas);
            drawCrossLine(canvas);
            drawIcon(canvas, true, isShowSubView);
            drawLimitLine(canvas);
            drawAreaCount(canvas);
        } else {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }


    /**
     * 展开 收起 图标
     */
    private void drawIcon(Canvas canvas, boolean enabled, boolean isShowSub) {
        // Draws the small tab on the main pane's bottom edge that shows or hides the lower panes;
        // nothing is drawn in line-drawing mode or in landscape when that setting equals 1.
        // isTouchPointInIcon hit-tests the same spot.
        if (!enabled) {
            return;
        }
        if (EsKLineData.getInstance().isDrawLineModel()) {
            return;
        }
        if (mIsLand && EsSettingApi.getChartShowSubLandscape() == 1) {
            return;
        }
        // With lower panes shown the arrow points down, otherwise up. The horizontal center is
        // half the main rect's width, not half the view's.
        if (isShowSub && (mIsShowVolumn || mIsShowSub)) {
            RectF rectF = new RectF(mMainRect.width() / 2f - IconWidth / 2f,
                    mMainRect.bottom - IconHeight,
                    mMainRect.width() / 2f + IconWidth / 2f,
                    mMainRect.bottom);
            Path path = new Path();
            float dimension = mMainRect.bottom - IconHeight + getDimension(R.dimen.x10);
            path.moveTo(mMainRect.width() / 2f + triangleWidth / 2f,
                    dimension);
            path.lineTo(mMainRect.width() / 2f,
                    triangleHeight + dimension);
            path.lineTo(mMainRect.width() / 2f - triangleWidth / 2f,
                    dimension);
            path.close();
            canvas.drawRoundRect(rectF, getDimension(R.dimen.x5), getDimension(R.dimen.x5),
                    mExpendBgPaint);
            canvas.drawPath(path, mTrianglePaint);
        } else {
            RectF rectF = new RectF(mMainRect.width() / 2f - IconWidth / 2f,
                    mMainRect.bottom - IconHeight,
                    mMainRect.width() / 2f + IconWidth / 2f,
                    mMainRect.bottom);
            Path path = new Path();
            path.moveTo(mMainRect.width() / 2f + triangleWidth / 2f,
                    mMainRect.bottom - getDimension(R.dimen.x10));
            path.lineTo(mMainRect.width() / 2f,
                    mMainRect.bottom - getDimension(R.dimen.x10) - triangleHeight);
            path.lineTo(mMainRect.width() / 2f - triangleWidth / 2f,
                    mMainRect.bottom - getDimension(R.dimen.x10));
            path.close();
            canvas.drawRoundRect(rectF, getDimension(R.dimen.x5), getDimension(R.dimen.x5),
                    mExpendBgPaint);
            canvas.drawPath(path, mTrianglePaint);
        }
    }

    /**
     * 画背景
     */
    private void drawBackground(Canvas canvas) {
        // Fills the whole view first; in range-count mode the columns between the two edge bars
        // get a second fill down to the main pane's bottom.
        canvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
        if (mAreaLeftX != -1 && mAreaRightX != -1) {
            canvas.drawRect(translateXToX(getX(mAreaLeftX)),
                    0,translateXToX(getX(mAreaRightX)), mMainRect.bottom, mHisBackgroundPaint);
        }
    }


    /**
     * 计算值(极大值和极小值，从而计算画图时每个坐标点的缩放比例量)
     */
    private void calculateValue() {
        // Without a crosshair the selection is cleared to -1 on each frame, which drawTopValue
        // reads as "use the last visible bar".
        if (!mDrawCross) {
            mSelectedIndex = -1;
        }
        // With no bars the ranges from the previous frame stay and nothing else is updated.
        if (mItemCount == 0) {
            return;
        }
        // In range-count mode the edges are set on the first frame and afterwards shifted by the
        // change in bar count. Example: edges 100..120 with 500 bars become 200..220 once there
        // are 600 bars.
        if (EsKLineData.getInstance().isInAreaCountModel()) {
            if (mAreaLeftX == -1 || mAreaRightX == -1) {
                initAreaCountX();
                sendMoveAreaCountLineMsg(mAreaLeftX, mAreaRightX);
            }
            if (mAreaAllNum != mItemCount) {
                mAreaLeftX = mAreaLeftX + (mItemCount - mAreaAllNum);
                mAreaRightX = mAreaRightX + (mItemCount - mAreaAllNum);
                mAreaAllNum = mItemCount;
            }

        } else {
            mAreaLeftX = -1;
            mAreaRightX = -1;
        }

        // Sentinels so the first bar sets each range; a pane without a draw keeps them.
        mVolumeMaxValue = -Float.MAX_VALUE;
        mVolumeMinValue = Float.MAX_VALUE;
        mPositionMaxValue = -Float.MAX_VALUE;
        mPositionMinValue = Float.MAX_VALUE;
        mChildMaxValue = -Float.MAX_VALUE;
        mChildMinValue = Float.MAX_VALUE;

        mHighPositionList.clear();
        mLowPositionList.clear();
        mTradeDateList.clear();
        // Both ends are the bars nearest the pane's left and right edges, so they are inclusive
        // indexes inside 0..mItemCount - 1.
        mStartIndex = indexOfTranslateX(xToTranslateX(mStartPadding));
        mStopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));

        double highPoint = 0.0f;
        double lowPoint = 0.0f;
        BigDecimal max = null;
        BigDecimal min = null;
        // 不在可视区域内的点也需要计算
        for (int ii = mStartIndex - 1; ii <= mStopIndex + 1; ii++) {
            // The loop reaches one bar past each visible end so segments that join an off-screen
            // neighbour stay inside the range; null items are skipped.
            HisQuoteData point = (HisQuoteData) getItem(ii);
            if (point == null) continue;
            KLineEntity lineEntity = getAdapterKLineEntity(ii);
            // A missing entity is replaced by an empty one so the draws always receive an object.
            if (null == lineEntity) lineEntity = new KLineEntity();
            // 计算主值最大最小值
            BigDecimal nextMax;
            BigDecimal nextMin;
            if (mMainDraw != null) {
                nextMax = getMaxValue(point, lineEntity);
                nextMin = getMinValue(point, lineEntity);
            } else {
                nextMax = BigDecimal.valueOf(point.getHighPrice());
                nextMin = BigDecimal.valueOf(point.getLowPrice());
            }

            // BigDecimal keeps the running extremes exact; max and min stay null until the first
            // non-null bar.
            if (max != null) {
                nextMax = max.max(nextMax);
            }

            if (min != null) {
                nextMin = min.min(nextMin);
            }

            if (mVolumeDraw != null) {
                // 计算指标最大最小值
                mVolumeMaxValue = Math.max(mVolumeMaxValue, mVolumeDraw.getMaxValue(point,
                        lineEntity));
                mVolumeMinValue = Math.min(mVolumeMinValue, mVolumeDraw.getMinValue(point,
                        lineEntity));
                // The secondary series uses the volume pane when it exists and the indicator pane
                // when the volume ratio is zero.
                if (mVolumeHeightRadio != 0) {
                    // 计算副图持仓量最大最小值
                    mPositionMaxValue = Math.max(mPositionMaxValue,
                            mVolumeDraw.getSubMaxValue(point, lineEntity));
                    mPositionMinValue = Math.min(mPositionMinValue,
                            mVolumeDraw.getSubMinValue(point, lineEntity));
                }

            }


            if (mChildDraw != null) {
                // 计算指标最大最小值
                mChildMaxValue = Math.max(mChildMaxValue, mChildDraw.getMaxValue(point,
                        lineEntity));
                mChildMinValue = Math.min(mChildMinValue, mChildDraw.getMinValue(point,
                        lineEntity));
                if (mVolumeHeightRadio == 0) {
                    mPositionMaxValue = Math.max(mPositionMaxValue,
                            mChildDraw.getSubMaxValue(point, lineEntity));
                    mPositionMinValue = Math.min(mPositionMinValue,
                            mChildDraw.getSubMinValue(point, lineEntity));
                }
            }

            // Single high and low tracking restarts at mStartIndex, so the neighbour before it
            // cannot win, but the neighbour after mStopIndex is still compared.
            if (!mIsShowHighAndLow) {
                if (ii == mStartIndex) {
                    highPoint = point.getHighPrice();
                    lowPoint = point.getLowPrice();
                    mHighPosition = ii;
                    mLowPosition = ii;
                }
                if (highPoint < point.getHighPrice()) {
                    highPoint = point.getHighPrice();
                    mHighPosition = ii;
                }
                if (lowPoint > point.getLowPrice()) {
                    lowPoint = point.getLowPrice();
                    mLowPosition = ii;
                }
            }

            // Only visible bars feed the trade-date list, and a date is added only when it differs
            // from the last one added.
            if (!(ii == mStartIndex - 1 || ii == mStopIndex + 1)) {
                if (mTradeDateList.size() == 0) {
                    mTradeDateList.add(point.getTradeDate());
                } else {
                    if (mTradeDateList.get(mTradeDateList.size() - 1) != point.getTradeDate()) {
                        mTradeDateList.add(point.getTradeDate());
                    }
                }
            }
            max = nextMax;
            min = nextMin;
        }
        if (mIsShowHighAndLow) {
            calculateHighAndLowPoint();
        }
        // Pads the price range by mMainPaddingRadio on each side. Example: max 100 and min 90 give
        // padding 0.667, a range of 89.333 to 100.667, and in a 400-pixel pane about 35.3 pixels
        // per price unit.
        if (max != null && min != null) {
            double padding = max.subtract(min).doubleValue() * mMainPaddingRadio;
            mMainMaxValue = max.doubleValue() + padding;
            mMainMinValue = min.doubleValue() - padding;
            mMainUnitY = 1.0 * mMainRect.height() / (mMainMaxValue - mMainMinValue);
        } else {
            // A zero unit marks "no range"; the grid, the bar loops and getMainValue check for it.
            mMainUnitY = 0.0;
        }
        // A flat positive volume range is widened down to zero so its bars get height. Example:
        // every visible volume 500 gives a range of 0..500.
        if (mVolumeMaxValue == mVolumeMinValue && mVolumeMaxValue > 0) {
            mVolumeMinValue = 0;
        }
        mVolumeUnitY = 1f * mVolumeRect.height() / (mVolumeMaxValue -
                mVolumeMinValue);

        // Same pane choice as in the loop: the secondary series scales into the indicator rect
        // when there is no volume pane.
        if (mVolumeHeightRadio == 0) {
            mPositionUnitY = 1f * mChildRect.height() / (mPositionMaxValue -
                    mPositionMinValue);
        } else {
            mPositionUnitY = 1f * mVolumeRect.height() / (mPositionMaxValue -
                    mPositionMinValue);
        }

        mChildUnitY = 1f * mChildRect.height() / (mChildMaxValue -
                mChildMinValue);

        mUpLimitPrice = mBetData.getLimitUpPrice();
        mDownLimitPrice = mBetData.getLimitDownPrice();

        // The newest bar is at index mItemCount - 1.
        HisQuoteData currentIndexPoint = (HisQuoteData) getItem(mItemCount - 1);
        if (currentIndexPoint != null) {
            mLastDate = (currentIndexPoint).getTradeDate();
        }
    }

    /**
     * Places the initial range between the bars nearest one third and two thirds of the width;
     * mAreaAllNum records the bar count these indexes refer to.
     */
    private void initAreaCountX() {
        Integer[] areaCountX = getAreaCountX();
        mAreaLeftX = areaCountX[0] == null ? 0 : areaCountX[0];
        mAreaRightX = areaCountX[1] == null ? 0 : areaCountX[1];
        mAreaCountNum = mAreaRightX - mAreaLeftX;
        mAreaAllNum = mItemCount;
    }

    /**
     * 设置各种画板画日k的双指标界面
     */
    private void setParamsDoubleLine() {
        // Whether each pane needs two title rows is stored in EsKLineData; calculateTopValue reads
        // it to double that pane's title space.
        EsKLineData.getInstance().setDoubleLineMain(drawDoubleParams(mMainDraw));
        EsKLineData.getInstance().setDoubleLineChild(drawDoubleParams(mChildDraw));
    }

    /**
     * Always false for a null draw and in landscape. Otherwise the draw decides from the last
     * visible bar, computed here directly because calculateValue has not yet run this frame.
     */
    private boolean drawDoubleParams(IKLineDraw lineDraw) {
        if (lineDraw == null) return false;
        int stopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));
        if (EsKLineData.getInstance().isLand()) {
            return false;
        } else {
            return lineDraw.isDoubleLine(this, stopIndex, mTextLeftPadding);
        }
    }

    /**
     * In the empty state the bar's raw low is used instead of the overlay value; otherwise
     * mMainDraw must be non-null, which calculateValue checks before calling.
     */
    private BigDecimal getMinValue(HisQuoteData point, KLineEntity lineEntity) {
        BigDecimal minValue;
        if (mIsShowEmpty) {
            minValue = BigDecimal.valueOf(point.getLowPrice());
        } else {
            minValue = BigDecimal.valueOf(mMainDraw.getMinValue(point,
                    lineEntity));
        }
        return minValue;
    }

    /**
     * Mirror of getMinValue for the upper end.
     */
    private BigDecimal getMaxValue(HisQuoteData point, KLineEntity lineEntity) {
        BigDecimal neaMax;
        if (mIsShowEmpty) {
            neaMax = BigDecimal.valueOf(point.getHighPrice());
        } else {
            neaMax = BigDecimal.valueOf(mMainDraw.getMaxValue(point,
                    lineEntity));
        }
        return neaMax;
    }

    /**
     * 绘制网格
     */
    private void drawGird(Canvas canvas, boolean isZeroVLine, boolean isMainOnTouch) {
        //横向的grid
        float rowSpace = mMainRect.height() / (float) mGridRows;
        // Rows are spaced evenly from the pane top. Only rows 0..mGridRows - 1 are drawn, because
        // the bottom edge gets a solid line in drawVolumeChildGrid.
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent; // 此处使用实际文字高度
        // Offset from the top of a text-height box to its baseline. Example with ascent -28,
        // descent 7, top -32 and bottom 8: height 35, offset (35 - 8 + 32) / 2 = 29.5.
        float baseLine = (textHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i <= mGridRows - 1; i++) {
            //价格的y坐标
            if (mItemCount == 0) {
                //空状态只画最上面一根线
                drawDashLine(canvas, mGridPaint, 0, mMainRect.top, mWidth, mMainRect.top);
                break;
            } else {
                // With no bars only the top line is drawn; with a zero unit the dashes are drawn
                // without price labels.
                float y = rowSpace * i + mMainRect.top;
                if (mMainUnitY == 0) {
                    //当一个值的时候没有单位1像素
                    drawDashLine(canvas, mGridPaint, 0, y, mWidth, y);
                } else {
                    double v = getMainValue(y);
                    if (i == 0) {
                        //最上面一根线不用转换
                    } else {
                        y = (float) getMainY(v);
                    }

                    drawDashLine(canvas, mGridPaint, 0, y, mWidth, y);

                    // The top row shows whichever range end sits at the top: the maximum normally,
                    // the minimum on a reversed axis. Other labels sit just above their line, and
                    // all labels are skipped when the range is empty.
                    if (i == 0) {
                        String verticalText = mBetData.price2String(EsKLineData.getInstance().isCoordinateReversal() ? mMainMinValue : mMainMaxValue);
                        if (verticalText != null && mMainMaxValue > mMainMinValue) {
                            canvas.drawText(verticalText, mTextLeftPadding, mMainRect.top + baseLine, mTextPaint);
                        }

                    } else {
                        String verticalText = mBetData.price2String(v);
                        if (verticalText != null && mMainMaxValue > mMainMinValue) {
                            canvas.drawText(verticalText, mTextLeftPadding, y - textHeight + baseLine, mTextPaint);
                        }
                    }
                }
            }
        }
        drawVolumeChildGrid(canvas,isZeroVLine,isMainOnTouch);
    }

    /**
     * Draws the volume and indicator grids with their axis labels, then the bottom time axis and
     * the countdown. In this class isMainOnTouch carries whether the lower panes are shown.
     */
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
                    // Volume labels show the top, bottom and middle values. The reversal check
                    // uses the volume key, so only that key's own setting flips them.
                    double localMax = EsKLineData.getInstance().isCoordinateReversal(EsKLineData.getInstance().getVolumeParamsKey()) ? mVolumeMinValue : mVolumeMaxValue;
                    double localMin = EsKLineData.getInstance().isCoordinateReversal(EsKLineData.getInstance().getVolumeParamsKey()) ? mVolumeMaxValue : mVolumeMinValue;
                    canvas.drawText(formatInt((long) localMax), mTextLeftPadding, mVolumeRect.top + baseLine, mTextPaint);
                    canvas.drawText(formatInt((long) localMin), mTextLeftPadding, mVolumeRect.bottom - footY, mTextPaint);
                    //画中间
                    float ones = (mVolumeRect.top + mVolumeRect.bottom) / 2.0f;
                    drawDashLine(canvas, mGridPaint, 0, ones, mWidth, ones);
                    // The sum is cast to long before halving, so the middle label uses integer
                    // division. Example: max 1001 and min 0 give 500.
                    canvas.drawText(formatInt((long) (mVolumeMaxValue + mVolumeMinValue) / 2), mTextLeftPadding, ones + baseLine, mTextPaint);
                }
            }

            //副图
            if(mIsShowSub){
                drawDashLine(canvas, mGridPaint, 0, mChildRect.top, mWidth, mChildRect.top);
                canvas.drawLine(0, mChildRect.bottom, mWidth, mChildRect.bottom, mGridPaint);
                String childParamsKey = EsKLineData.getInstance().getChildParamsKey();
                // These oscillators get fixed guide levels 80, 50, 20 and 0 instead of min and max
                // labels; each level is drawn only when it lies strictly inside the pane range.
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

        // Whether the first and last visible bars fall on different days is stored in EsKLineData
        // for other readers.
        EsKLineData.getInstance().setIsSpanDay(isSpanDay(startEntity, endEntity)); // 判断首尾两根K线是否跨天
        drawTime(canvas);

        //绘制当前剩余时间
        drawCountDown(canvas, isZeroVLine, isMainOnTouch);
    }

    /**
     * Draws the remaining time of the current bar at the right, on the bottom of the lowest shown
     * pane. Only minute and hour display types qualify, and only after updateTimeCount has set a
     * non-negative count.
     */
    private void drawCountDown(Canvas canvas, boolean isZeroVLine, boolean isMainOnTouch){

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent; // 此处使用实际文字高度
        float baseLine = (textHeight - fm.bottom - fm.top) / 2;
        float y = (isZeroVLine && isMainOnTouch) ? isCareMode ? mVolumeRect.bottom : mChildRect.bottom : mMainRect.bottom;

        //绘制当前剩余时间
        if (mIsShowCountDown) {
            if (mTimeCount >= 0L) {
                KLinePeriod periods = EsKLineData.getInstance().getCurrentPeriods();
                if (periods == null){
                    return;
                }
                if(periods.getKLineShowType() != 'M' && periods.getKLineShowType() != 'H'){
                    return;
                }
                String s = getTimeCountText(mTimeCount);
                float dataWidth = mTextPaint.measureText(s);
                canvas.drawRect((int) mWidth - dataWidth - mStartPadding * 2, mHeight, (int) mWidth, mHeight - mBottomPadding, mYellowBackgroundPaint);
                canvas.drawText(s, mWidth - dataWidth - mStartPadding, y + baseLine, mTimeCountPaint);
            } else {
                canvas.drawText("", mWidth - mStartPadding, y + baseLine, mTimeCountPaint);
            }
        }
    }

    /**
     * Returns true when either bar is missing or the period type is neither 'M' nor 'H'. Otherwise
     * it compares each timestamp's quotient by 1000000000: equal quotients give false, a
     * difference above one gives true, and any other difference compares the remainders.
     */
    private boolean isSpanDay(HisQuoteData one, HisQuoteData two) {
        boolean isSpanDay = true;
        if (one == null || two == null) return isSpanDay;

        char klineType = EsKLineData.getInstance().getCurrentPeriods().getKLineType();
        if (klineType != 'M' && klineType != 'H') return isSpanDay;

        long timeOne = Long.parseLong(one.getDateTimeStamp());
        long timeTwo = Long.parseLong(two.getDateTimeStamp());
        int dayOneByHour = (int) (timeTwo / 1000000000);
        int dayTwoByHour = (int) (timeOne / 1000000000);
        int dateHour = dayOneByHour - dayTwoByHour;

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
     * Splits a count of seconds into parts with unit strings from resources, dropping leading zero
     * parts. Examples: 45 gives 45 seconds; 125 gives 2 minutes 5 seconds; 3725 gives 1 hour 2
     * minutes 5 seconds.
     */
    private String getTimeCountText(long totalSeconds) {
        long second = totalSeconds % 60;
        long minute = totalSeconds / 60;
        if (minute == 0) return totalSeconds + getString(R.string.es_pickerview_seconds);
        // Here minute holds whole minutes, so hour takes minutes modulo 60 and minute is then
        // divided down to whole hours.
        long hour = minute % 60;
        minute /= 60;
        if (minute == 0)
            return hour + getString(R.string.es_pickerview_minutes) + second + getString(R.string.es_pickerview_seconds);

        return minute + getString(R.string.es_period_keyboard_hour) + hour + getString(R.string.es_pickerview_minutes) + second + getString(R.string.es_pickerview_seconds);
    }

    /**
     * Draws one fixed guide level in the indicator pane, mapped linearly into the rect. Example:
     * range -10..110, rect 500..700 and level 80 give y = 700 - 200 × 90 / 120 = 550.
     */
    private void drawChildYAxis(Canvas canvas, int num, float baseLine, float footY){
        if(mChildMaxValue > num && mChildMinValue < num) {
            double y;
            if (EsKLineData.getInstance().isCoordinateReversal()) {
                y = mChildRect.bottom - (((mChildRect.bottom - mChildRect.top) * (mChildMaxValue - num)) / (mChildMaxValue - mChildMinValue));
            } else {
                y = mChildRect.bottom - (((mChildRect.bottom - mChildRect.top) * (num - mChildMinValue)) / (mChildMaxValue - mChildMinValue));
            }
            drawDashLine(canvas, mGridPaint, 0, (float) y, mWidth, (float) y);
            float result = (float) y + baseLine;
            // When the label's baseline would fall below the pane, the label is drawn above the
            // line instead.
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
        // Paints the bars and all series in logical coordinates, then restores the canvas and
        // paints the screen-space lines; returns at once when there are no bars.
        if (mItemCount == 0) return;
        canvas.save();
        //将当前的原点移动到指定位置
        canvas.translate(mTranslateX * mScaleX, 0);
        // After this translate and scale, logical x getX(i) lands at translateXToX on screen, so
        // draw calls pass logical x while y stays in pixels.
        canvas.scale(mScaleX, 1);

        boolean isShowVolumn = mIsShowVolumn && mVolumeDraw != null && mVolumeHeightRadio != 0 && mVolumeMaxValue != mVolumeMinValue && isZeroVLine;
        boolean isShowSub = mIsShowSub && mChildDraw != null && mChildMaxValue != mChildMinValue && isZeroVLine;

        //循环K线
        for (int i = mStartIndex; i <= mStopIndex; i++) {
            float currentLogicX = getX(i);
            // Each draw gets the previous bar's x as startX, so connecting segments run from bar i
            // - 1 to bar i.
            float startX = currentLogicX - getX(1);
            if (mMainUnitY != 0) {
                if (mBaseViewDraw != null) {
                    // TowerDraw needs the first visible index to lay out its columns.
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

        // Masks everything below the main pane across the visible bars plus mWidth / mScaleX
        // logical units, one view width on screen, on each side, so anything the main draws
        // spilled downward is hidden before the lower panes paint. In both orientations the
        // rectangle's top lands on the main pane's bottom edge.
        float halfWidth = mWidth / mScaleX;
        //当前的坐标为x,y (注意，这里是逻辑坐标)
        float left = getX(mStartIndex) - halfWidth;
        float right = getX(mStopIndex) + halfWidth;
        float bottom = (float) getMainY(mMainMinValue);
        float top;

        if (EsKLineData.getInstance().isCoordinateReversal()) {
            top = (float) ((float) (mMainMaxValue - mMainMinValue) * mMainUnitY + mMainRect.top);
        } else {
            top = bottom;
        }
        canvas.drawRect(left, top, right, mHeight, mBackgroundPaint);

        //循环成交量和指标图
        for (int i = mStartIndex; i <= mStopIndex; i++) {
            float currentLogicX = getX(i);
            float startX = currentLogicX - getX(1);
            if (mMainUnitY != 0) {
                // The lower-pane loop runs after the mask so its series stay visible.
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
            // The mask also covered the lower-pane grid drawn earlier, so that grid and the time
            // axis are drawn again on top. After that come the screen-space lines: moving last
            // price, order-drawing lines, price warnings, stop orders, position cost and working
            // orders.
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
        // Outside the drawing and range-count modes, the crosshair shows the selected bar's values
        // in the title row above the main pane.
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

    /**
     * Draws the crosshair: a vertical line through the selected bar that skips its high-low span,
     * a horizontal line at mLongPressY, and a date box on the bottom axis. In portrait day view it
     * adds a button that opens the history popup.
     */
    private void drawCrossLine(Canvas canvas) {
        if (EsKLineData.getInstance().isAnalysisLine()){
            return;
        }

        if (!mDrawCross) return;

        HisQuoteData currentData = (HisQuoteData) getItem(mSelectedIndex);
        if (currentData == null) return;
        boolean showVolumn = EsKLineData.getInstance().isShowDaySub();

        // Same as translateXToX(getX(mSelectedIndex)).
        float x = (getX(mSelectedIndex) + mTranslateX) * mScaleX;

        float topY = (float) getMainY(currentData.getHighPrice());
        float bottomY = (float) getMainY(currentData.getLowPrice());

        float lineWidth = getDimension(R.dimen.x3);

        setSelectedLineWidth(lineWidth);
        if (mMainUnitY == 0) {
            canvas.drawLine(x, mMainRect.top, x, mMainRect.bottom, mSelectedLinePaint);
        } else {
            // Leaves a 3-pixel gap above the high and below the low so the line does not cover the
            // bar.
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

        // The date box sits at the bottom of the lowest shown pane; in care mode that is the
        // volume pane.
        float y = showVolumn ? isCareMode ? mVolumeRect.bottom :  mChildRect.bottom : mMainRect.bottom;
        y += baseLine;

        String dateTimeStamp = EsDataApi.formatTime(currentData.getDateTimeStamp(), 22);
        String text;
        // With the bottom-time setting and a previous bar, the label adds a time span from the
        // previous bar's stamp to this one's; the weekday is always appended.
        if (EsKLineData.getInstance().isBottomShowTime() && currentData.getPreKlineEntity() != null) {
            text = dateTimeStamp + " " + EsDataApi.formatTime(currentData.getPreKlineEntity().getDateTimeStamp(), 10) + "~" + EsDataApi.formatTime(currentData.getDateTimeStamp(), 10);
        } else {
            text = dateTimeStamp;
        }
        text += " " + CalendarUtil.getDayOfWeekString(mContext, currentData.getTradeDate());

        mDataWidth = getTextWidth(paint, text) + mTextLeftPadding * 2;
        y = y - baseLine;

        // This rect is built with its top below its bottom (top = y + bottom padding, bottom = y);
        // isTouchInBottomTimeBox compares y against the fields in that order.
        mBottomTimeRect = new Rect((int) (x - mDataWidth / 2), (int) (y + mBottomPadding), (int) (mDataWidth / 2 + x), (int) y);
        canvas.drawRect(mBottomTimeRect, mBackgroundPaint);
        Paint linePaint = new Paint(mSelectedLinePaint);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getDimension(R.dimen.x1));
        canvas.drawRect(mBottomTimeRect, linePaint);

        canvas.drawText(text, x - mDataWidth / 2 + mTextLeftPadding, y + baseLine, paint);

        //绘制十字叉的周期选择按钮
        if (isDayLine() && !mIsShowHis && !mIsLand) {
            // The button is kept inside the view. Example with a 200-pixel button: x = 50 gives
            // 0..200, and x = mWidth - 30 gives mWidth - 200..mWidth.
            float rectWidth = getDimension(R.dimen.x200);

            float topPadding = mTopPadding;

            float rectLeft = x - rectWidth / 2;
            float rectRight = x + rectWidth / 2;
            if (x - rectWidth / 2 < 0) {
                rectLeft = 0;
                rectRight = rectWidth;
            } else if (x + rectWidth / 2 > mWidth) {
                rectRight = mWidth;
                rectLeft = rectRight - rectWidth;
            }

            mButtonLeft = rectLeft;
            mButtonRight = rectRight;
            // With lower panes shown the button fills the title gap under the main pane; otherwise
            // it sits in the title-height band just above the date box.
            if (showVolumn) {
                mButtonTop = mMainRect.bottom;
                mButtonBottom = mMainRect.bottom + topPadding;
            } else {
                mButtonBottom = mBottomTimeRect.bottom;
                mButtonTop = mBottomTimeRect.bottom - topPadding;
            }
            canvas.drawRect(rectLeft, mButtonTop, rectRight, mButtonBottom, mIntervalDaysPaint);

            // Changes the shared cost-price paint's size and style; later labels drawn with that
            // paint keep them.
            mCostPriceTextPaint.setTextSize(getDimension(R.dimen.x34));
            mCostPriceTextPaint.setStyle(Paint.Style.FILL);
            String dayText = getString(R.string.es_kline_day_view_tick);
            float textY = mButtonTop + getTextBaseLine(0, topPadding, mCostPriceTextPaint.getFontMetrics());
            canvas.drawText(dayText, (rectLeft + rectRight - getTextWidth(mCostPriceTextPaint, dayText)) / 2, textY, mCostPriceTextPaint);
        }

    }

    /**
     * Draws the bottom time axis: the first visible bar's date at the left (only when the bars
     * fill the width), the last visible bar's date at the right, and dashed verticals with dates
     * at the quarter points.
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
        // Labels go right to left into fixed slots at 3/4, 2/4 and 1/4 of the width, taken in
        // reverse list order, while each dashed line uses its bar's real x. When
        // getDayKlineCoordinateData drops a point, the remaining labels move one slot.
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
     * Marks the boundary between a bar and its predecessor when the predecessor's trade date is
     * earlier than mLastDate and the bar's equals it, which is where the newest trade date's bars
     * begin. nextX is the previous bar's logical x.
     */
    private void drawLastDayLine(Canvas canvas, float currentX,
                                 float nextX, int index) {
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
                float gapX = (currentX + nextX) / 2;
                // The stroke is divided by the scale because the canvas is scaled in x here,
                // keeping the mark's on-screen width fixed.
                mIntervalCurrentDayPaint.setStrokeWidth(getDimension(R.dimen.x5) / mScaleX);
                canvas.drawLine(gapX, mMainRect.bottom, gapX, mMainRect.bottom - getDimension(R.dimen.x38), mIntervalCurrentDayPaint);
            }
        }
    }

    /**
     * In band mode every listed local high and low gets a label; otherwise only the single
     * extremes from calculateValue do.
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
        // Marks each limit price with a short line across the right-hand value column, only when
        // it lies strictly inside the main pane.
        if (mIsShowLimitLine) {
            float upLimitY = (float) getMainY(mUpLimitPrice);
            float downLimitY = (float) getMainY(mDownLimitPrice);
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

    /**
     * In range-count mode, draws the two edge lines and three boxes on the bottom axis: left date,
     * right date and bar count.
     */
    private void drawAreaCount(Canvas canvas) {
        if (!EsKLineData.getInstance().isInAreaCountModel()) {
            return;
        }
        float leftX = translateXToX(getX(mAreaLeftX));
        float rightX = translateXToX(getX(mAreaRightX));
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
        // Minute-based day lines use time format 25, others format 22.
        if (EsKLineData.getInstance().isMinDayLine()) {
            leftString = EsDataApi.formatTime(leftItem.getDateTimeStamp(), 25);
            rightString = EsDataApi.formatTime(rightItem.getDateTimeStamp(), 25);
        } else {
            leftString = EsDataApi.formatTime(leftItem.getDateTimeStamp(), 22);
            rightString = EsDataApi.formatTime(rightItem.getDateTimeStamp(), 22);
        }
        String countString = (mAreaCountNum + 1) + "周期";
        Rect leftDateRect, rightDateRect, countRect;
        float leftWidth = getTextWidth(mTextPaint, leftString) + mTextLeftPadding * 2;
        float rightWidth = getTextWidth(mTextPaint, rightString) + mTextLeftPadding * 2;
        float countWidth = getTextWidth(mTextPaint, countString) + mTextLeftPadding * 2;

        // The right date is centered on its line. The count box is centered between the lines but
        // pushed left to end before the right box, and the left box likewise ends before the count
        // box. Example with edges at 300 and 320 and widths 100, 100 and 60: right starts at 270,
        // count at min(280, 210) = 210, left at min(250, 110) = 110.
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

    /**
     * Draws the saved analysis lines when their display setting is on, then, in analysis mode, the
     * selected line with its handles. Dot x values are stored multiplied by mScaleX, so each draw
     * undoes the canvas x scale first.
     */
    private void drawAnalysisLines(Canvas canvas) {
        if (!EsKLineData.getInstance().getKlineShowLine("EsDrawLineAnalyse")) {
            return;
        }
        List<EsAnalysisLine> analysisLines = EsKLineData.getInstance().getSelectedAnalysisLines();
        String periodStr = EsKLineData.getInstance().getCurrentPeriods().getPeriodString();

        // The wrappers from the last frame are kept aside and reused by create time, so per-line
        // state survives between frames.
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

                // Each dot's x comes from the bar nearest its timestamp and its y from its price,
                // so saved lines follow scrolling and zoom.
                for (EsLineDot dot : lineDots) {
                    int choseIndex = getNearChoseTimeIndex(
                            Long.parseLong(dot.getDateTimeStamp()));
                    if (choseIndex != -1) {
                        dot.setDrawX(getX(choseIndex) * mScaleX);
                    }
                    dot.setDrawY((float) getMainY(dot.getPrice()));
                }
            }
            for (EsAnalysisLine analysisLine : analysisLines) {
                if (analysisLine == null) {
                    continue;
                }

                // The selected line is skipped here because it is drawn below with handles; lines
                // whose period string is "T-1" are not drawn in this loop.
                if ((selectLine != null &&
                        selectLine.getCreateTime() == analysisLine.getCreateTime()) ||
                        analysisLine.getPeriodStr().equals("T-1")) {
                    continue;
                }

                EsILine analysLine = null;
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
            if (mSelectAnalysisLine == null
                    || mSelectAnalysisLine.getLine().getCreateTime() != analysisLine.getCreateTime()) {
                mSelectAnalysisLine = LineFactory.createLine(analysisLine);
            }

            if (analysisLine.getLineDotList() != null && analysisLine.getLineDotList().size() > 0) {
                // While a whole line, or the second dot of a group-type 14 line, is being dragged,
                // positions come from touch deltas and are not recomputed from timestamps.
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

    /**
     * Shows the EsKlineUtil label for the visible span at the bottom-left of the main pane.
     */
    private void drawIntervalDays(Canvas canvas) {
        String days = EsKlineUtil.getKLineDays(mStartIndex, mStopIndex,
                mTradeDateList.size());

        Paint.FontMetrics fontMetrics = mIntervalDaysPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textBaseY = (textHeight
                - fontMetrics.bottom - fontMetrics.top) / 2;

        canvas.drawText(days, mTextLeftPadding, mMainRect.bottom - textHeight + textBaseY,
                mIntervalDaysPaint);
    }

    /**
     * When the oldest bar is visible, or the chart is dragged into the space right of the newest
     * bar, draws a tinted strip with a fixed message, one character per line, centered vertically.
     */
    private void drawKLineTips(Canvas canvas) {
        // 滑动到最左边
        if (mStartIndex == 0) {
            canvas.save();
            canvas.translate(mTranslateX * mScaleX, 0);
            float x;
            // In full screen the strip ends just left of the first bar; otherwise the bars are
            // right-aligned and the strip is placed from the value column and the data length.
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
            // Centers the text column: n characters at 1.1 text heights each take n × 1.1 ×
            // height, and the rest of the height is split above and below.
            float baseY = (mHeight - text.length() * textHeight * 1.1f) / 2;
            for (int i = 0; i < text.length(); ++i) {
                canvas.drawText(String.valueOf(text.charAt(i)), x - mStartPadding,
                        baseY + i * 1.1f * textHeight, mTipsTextPaint);
            }
            canvas.restore();
        }

        // 滑动到最右边
        if (mStopIndex == mItemCount - 1 && needShowRightTip()) {
            // The right strip appears only while mScrollX is inside the tip band; see
            // needShowRightTip.
            canvas.save();
            canvas.translate(mTranslateX * mScaleX, 0);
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
        // In a drawing mode with the price lock on, widens the main range so lines can be placed
        // beyond the shown prices. Example: range 90..100 with padding 0.667 becomes
        // 83.667..103.667, twice as tall.
        if (!EsKLineData.getInstance().isDrawLineModel() &&
                !EsKLineData.getInstance().isDrawWarning() &&
                !EsKLineData.getInstance().isAnalysisLine()) {
            return;
        }

        if (!EsKLineData.getInstance().isInLockMode()) {
            return;
        }

        // Starts from the range calculateValue produced earlier in the same frame.
        double mainDiff = mMainMaxValue - mMainMinValue;
        double diff = (mMainMaxValue - mMainMinValue) * mMainPaddingRadio;
        mMainMaxValue += (mainDiff / 2 - diff * 2);
        mMainMinValue -= (mainDiff / 2 + diff * 2);
        mMainUnitY = (1.0 * mMainRect.height()) / (mMainMaxValue - mMainMinValue);
    }

    /**
     * High labels sit above their price and low labels below it; a reversed axis swaps them.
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
        // Only the high and low paints are accepted; any other paint draws nothing.
        if (paint != mHighPointPaint && paint != mLowPointPaint) {
            return;
        }
        String priceStr =  mBetData.price2String(price);
        // x arrives in logical units; multiplying by the scale and then scaling the canvas by
        // 1/mScaleX keeps the text unstretched and centered on the bar.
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

    /**
     * Draws a triangle pointing at the last price at the right edge of the chart. It is drawn
     * inside the logical canvas, so its width is divided by the scale to stay fixed on screen.
     */
    private void drawLastPriceLine(Canvas canvas) {
        if (mBetData == null) {
            return;
        }

        double lastPrice = mBetData.getLastPrice();
        float x;
        // Inside the tip band the triangle moves to just right of the newest bar; otherwise
        // xToTranslateX(mWidth) is the logical x that lands on the right screen edge.
        if (needShowRightTip() && isInRightTips()) {
            x = getRightTipLeft();
        } else {
            x = xToTranslateX(mWidth);
        }
        if (lastPrice >= mMainMinValue
                && lastPrice <= mMainMaxValue) {
            float y = (float) getMainY(lastPrice);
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
        // While a finger is down in order or warning drawing, draws a full-width dashed line at
        // the last price as a reference.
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
            paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
            canvas.drawLine(0, y, mWidth, y, paint);
        }
    }

    /**
     * Draws the order-drawing lines for a logged-in trading account. In line-drawing mode every
     * shown line in range is drawn with its label and recorded by y for picking; otherwise labels
     * appear only where shouldDrawCostPrice allows.
     */
    private synchronized void drawDrawPriceLine(Canvas canvas) {
        if (!EsDataApi.isContainTrade() || EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }
        boolean isShowDraw = shouldDrawLine("EsDrawSetting");
        if (!isShowDraw) {
            return;
        }
        Paint paint = new Paint(mGridPaint);
        // Iterates over a copy of the stored list, so changes to that list during the loop are not
        // seen.
        ArrayList<DrawLine> hashMap = new ArrayList<>(EsKLineData.getInstance().getOrderedDrawLines());
        HashMap<Double, DrawLine> canPickLines = new HashMap<>();
        for (DrawLine drawLine : hashMap) {
            if (drawLine == null) {
                continue;
            }
            double price = drawLine.getPrice();
            paint.setColor(getColor(drawLine.getColor()));
            if (EsKLineData.getInstance().isDrawLineModel()) {
                if (!drawLine.isShow() || price < mMainMinValue || price > mMainMaxValue) {
                    continue;
                }
                double y = getMainY(drawLine.getPrice());

                drawDashLine(canvas, paint, mTextLeftPadding, (float) y, mWidth - mTextLeftPadding, (float) y);
                canPickLines.put(y, drawLine);

                String qty = String.valueOf(getOrderCloudQty(drawLine.getOrderData()));
                drawOrderCloudLine(canvas, drawLine, price, qty, paint);

            } else {
                if (!drawLine.isShow() || price < mMainMinValue || price > mMainMaxValue) {
                    continue;
                }
                double y = getMainY(drawLine.getPrice());

                drawDashLine(canvas, paint, mTextLeftPadding, (float) y, mWidth - mTextLeftPadding, (float) y);

                long qty = getOrderCloudQty(drawLine.getOrderData());

                if (shouldDrawCostPrice(price, qty)) {
                    drawOrderCloudLine(canvas, drawLine, price, String.valueOf(qty), paint);
                }
            }
        }
        // The map of pickable lines is handed over every frame, even when empty.
        recordCanPickDrawLine(canPickLines);
        //选中K线画图下单线
        if (EsKLineData.getInstance().isDrawLineModel()) {
            DrawLine selectedLine = EsKLineData.getInstance().getSelectedLine();
            if (selectedLine == null || EsKLineData.getInstance().getTabCurrentIndex() != 3) {
                return;
            }
            // The selected line is drawn unless its y falls below the main pane.
            float selectedLineY = getSelectedLineY(selectedLine);
            if (mMainRect != null && mMainRect.bottom < selectedLineY) {
                return;
            }
            drawSelectedLine(canvas, paint, mTextLeftPadding, mWidth - mTextLeftPadding, selectedLineY);
        }
    }

    /**
     * Draws placed price warnings that lie in range, each with a label and recorded by y for
     * picking. In warning mode it also draws the selected warning, or shows an out-of-page tip
     * when its y is below the main pane.
     */
    private void drawWarnLine(Canvas canvas) {

        boolean isShowDraw = shouldDrawLine("EsSettingPriceWarn");
        if (!isShowDraw) {
            return;
        }
        ArrayList<DrawWarnLine> drawLines = new ArrayList<>(EsKLineData.getInstance().getAllDrawWarnLines());
        Paint paint = new Paint(mGridPaint);
        HashMap<Double, DrawWarnLine> map = new HashMap<>();
        paint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_line_draw_line_order_stop_loss_color));

        Paint bgPaint = new Paint(mGridPaint);
        bgPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_draw_line_order_stop_loss_color));

        for (int i = 0; i < drawLines.size(); i++) {
            DrawWarnLine drawLine = drawLines.get(i);
            if (drawLine == null) {
                continue;
            }
            double price = drawLine.getPrice();

            if (drawLine.isOrdered()) {
                double y = getMainY(drawLine.getPrice());
                if (price < mMainMinValue || price > mMainMaxValue) {
                    continue;
                }
                drawDashLine(canvas, paint, mTextLeftPadding, (float) y, mWidth - mTextLeftPadding, (float) y);
                drawOrderWarnLine(canvas, drawLine, price, bgPaint);
                map.put(y, drawLine);
            }
        }
        recordCanPickWarnLine(map);
        //选中价格预警
        if (EsKLineData.getInstance().isDrawWarning()) {
            DrawWarnLine warnLine = EsKLineData.getInstance().getSelectedWarnLine();

            if (warnLine == null) {
                return;
            }
            float selectedLineY = getSelectedLineY(warnLine);
            if (mMainRect != null && mMainRect.bottom < selectedLineY) {
                warnSelectLineOutOfPageTip(warnLine);
                return;
            }
            drawWarnSelectLine(canvas, warnLine, mTextLeftPadding, mWidth - mTextLeftPadding, selectedLineY);
        }
    }

    /**
     * 止损止盈线
     */
    private void drawStopLine(Canvas canvas) {
        // Draws a labelled line for each stop order in range. Types 'U' and 'F' sit at the stop
        // price and all others at the trigger price; 'L' and 'O' use line color setting 1 and the
        // first label word, every other type setting 6 and the second.
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }
        boolean isShowStopLine = shouldDrawLine("EsSettingStopTradeLine");
        if (!isShowStopLine) {
            return;
        }
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }
        Paint paint = new Paint(mGridPaint);
        for (OrderData orderData : EsKLineData.getInstance().getStopOrderLines()) {
            StringBuilder stringBuilder = new StringBuilder();
            // y holds a price here; drawOrderLine maps it to pixels.
            double y;
            char strategyType = orderData.getStrategyType();
            if (strategyType == 'U' || strategyType == 'F') {
                y = orderData.getStopPrice();

            } else {
                y = orderData.getTriggerPrice();

            }

            if (y > mMainMaxValue || y < mMainMinValue) {
                continue;
            }


            if (strategyType == 'L' || strategyType == 'O') {
                //止损
                paint.setColor(EsSkinEngine.getInstance()
                        .getColor(EsSettingHelper.getSystemDrawLineColor(1)));
                stringBuilder.append("止损");

            } else {
                //止盈
                paint.setColor(EsSkinEngine.getInstance()
                        .getColor(EsSettingHelper.getSystemDrawLineColor(6)));
                stringBuilder.append("止盈");
            }
            drawOrderLine(canvas, y, stringBuilder.append(" ").append(orderData.getOrderQty()).append("手 ").append(EsDataApi.formatPrice(contract.getCommodity(), y)).toString(), paint);
        }
    }


    /**
     * 持仓均线
     */
    private void drawPositionPriceLine(Canvas canvas) {
        // Draws long and short position cost lines with quantity and open profit. Example: long
        // cost 100, last 103 and quantity 2 give (103 - 100) × 2 = 6, formatted by the commodity's
        // price rules; the short side uses cost minus last.
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }
        boolean isShowPositionLine = shouldDrawLine("EsSettingPositionLine");
        if (!isShowPositionLine) {
            return;
        }
        HashMap<String, Double> costPrice = EsKLineData.getInstance().getCostPrice();
        HashMap<String, Long> costQtyMap = EsKLineData.getInstance().getCostQtyMap();
        if (costPrice == null || costQtyMap == null) {
            return;
        }
        Double longPrice = costPrice.get("Cost_Price_Long");
        Double shortPrice = costPrice.get("Cost_Price_Short");

        Long longQty = costQtyMap.get("Cost_Qty_Long");
        Long shortQty = costQtyMap.get("Cost_Qty_Short");


        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;


        // Alpha 77 of 255 makes the label boxes about 30 percent opaque.
        mCostPriceRectPaint.setAlpha(77);
        if (shouldDrawCostPrice(longPrice, longQty)) {
            double costProfit = (mBetData.getLastPrice() - longPrice) * longQty;
            String profitAndLost = EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(), costProfit);

            String costLongText = getString(R.string.es_trade_methods_direct_long) + longQty + getString(R.string.es_tradeNotify_qty) + " " + profitAndLost;

            float costLongTextWidth = getTextWidth(mCostPriceTextPaint, costLongText);
            drawDashLine(canvas, mTextPaint, mTextLeftPadding, (float) getMainY(longPrice), mWidth - mTextLeftPadding, (float) getMainY(longPrice));

            // Label boxes hang below their line: from 2 to 10 text paddings plus the text width,
            // 1.2 text heights tall, with text starting at 5 paddings. With padding 5 that is x 10
            // to 50 + width, and text at x 25.
            canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(longPrice), 5 * 2 * mTextLeftPadding + costLongTextWidth, (float) (getMainY(longPrice) + 1.2 * height), mCostPriceRectPaint);

            canvas.drawText(costLongText, 5 * mTextLeftPadding, (float) (getMainY(longPrice) + height), mCostPriceTextPaint);
        }
        if (shouldDrawCostPrice(shortPrice, shortQty)) {
            double costProfit = (shortPrice - mBetData.getLastPrice()) * shortQty;
            String profitAndLost = EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(), costProfit);

            String costShortText = getString(R.string.es_trade_methods_direct_short) + shortQty + getString(R.string.es_tradeNotify_qty) + " " + profitAndLost;

            float costShortTextWidth = getTextWidth(mCostPriceTextPaint, costShortText);
            drawDashLine(canvas, mTextPaint, mTextLeftPadding, (float) getMainY(shortPrice), mWidth - mTextLeftPadding, (float) getMainY(shortPrice));

            canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(shortPrice), 5 * 2 * mTextLeftPadding + costShortTextWidth, (float) (getMainY(shortPrice) + 1.2 * height), mCostPriceRectPaint);

            canvas.drawText(costShortText, 5 * mTextLeftPadding, (float) (getMainY(shortPrice) + height), mCostPriceTextPaint);
        }
    }

    /**
     * 挂单线
     */
    private void drawPutLine(Canvas canvas) {
        // Draws a labelled line for each working order whose price lies in the main range.
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }
        boolean isShowPutLine = shouldDrawLine("EsSettingParorderLine");
        if (!isShowPutLine) {
            return;
        }

        Paint paint = new Paint(mGridPaint);
        paint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_dialog_behind_color));

        for (OrderData orderData : EsKLineData.getInstance().getPutOrderLines()) {
            if (orderData.getOrderPrice() > mMainMaxValue || orderData.getOrderPrice() < mMainMinValue) {
                continue;
            }
            String openCover = EsTradePanelListUtil.getOpenCover(mContext, EsKLineData.getInstance().getContract(), orderData);
            String qty = String.valueOf(orderData.getOrderQty());
            String price = EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(), orderData.getOrderPrice());
            drawOrderLine(canvas, orderData.getOrderPrice(), openCover + " " + qty + "手 " + price, paint);
        }
    }

    /**
     * Works on a copy of the cost-price paint, so the shared paint's settings are left as they
     * were.
     */
    private void drawOrderLine(Canvas canvas, double price, String text, Paint paint) {
        Paint tempPaint = new Paint(mCostPriceTextPaint);
        float textWidth = getTextWidth(tempPaint, text);


        Paint.FontMetrics fontMetrics = tempPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        drawDashLine(canvas, paint, mTextLeftPadding, (float) getMainY(price), mWidth - mTextLeftPadding, (float) getMainY(price));

        canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(price), 5 * 2 * mTextLeftPadding + textWidth, (float) (getMainY(price) + 1.2 * height), paint);

        canvas.drawText(text, 5 * mTextLeftPadding, (float) (getMainY(price) + height), tempPaint);
    }

    /**
     * Uses the order's quantity when there is an order, otherwise the commodity's default quantity
     * from settings; the contract must be set for that fallback.
     */
    private long getOrderCloudQty(OrderData orderData) {
        if (orderData != null) {
            return orderData.getOrderQty().longValue();
        }
        return EsSettingApi.getCommodityNumByNo(EsKLineData.getInstance().getContract().getCommodity().getCommodityNo());
    }

    /**
     * Label text: "!" when the monitored order's state is 'D', then the up or down word with 1 or
     * 2 from the order number (1 and 2 are up, 3 is down 1, anything else down 2), then ":" and
     * the price.
     */
    private void drawOrderWarnLine(Canvas canvas, DrawWarnLine line, double price, Paint paint) {
        StringBuilder sb = new StringBuilder();
        if (line.getMonitorOrder() != null) {
            if (line.getMonitorOrder().getState() == 'D') {
                sb.append("!");
            }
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

        String costLongText = sb.toString();
        float costLongTextWidth = getTextWidth(mCostPriceTextPaint, costLongText);


        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(price), 5 * 2 * mTextLeftPadding + costLongTextWidth, (float) (getMainY(price) + 1.2 * height), paint);

        canvas.drawText(costLongText, 5 * mTextLeftPadding, (float) (getMainY(price) + height), mCostPriceTextPaint);
    }

    /**
     * Label text is the price, a comma, the line's own string, the quantity and the lots unit.
     */
    private void drawOrderCloudLine(Canvas canvas, DrawLine line, double price, String qty, Paint paint) {
        String order = mBetData.price2String(line.getPrice());
        String costLongText = order + "," + getString(line.getStringId()) + qty + getString(R.string.es_position_stop_loss_lots);
        float costLongTextWidth = getTextWidth(mCostPriceTextPaint, costLongText);
        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(price), 5 * 2 * mTextLeftPadding + costLongTextWidth, (float) (getMainY(price) + 1.2 * height), paint);

        canvas.drawText(costLongText, 5 * mTextLeftPadding, (float) (getMainY(price) + height), mCostPriceTextPaint);
    }

    /**
     * 绘制各图区左上方当前index的指标数值
     */
    private void drawTopValue(Canvas canvas, boolean drawChart, boolean showIndexLabel) {
        // Titles show the crosshair bar's values, or the last visible bar's when there is no
        // crosshair; a negative index draws nothing.
        int index = mStopIndex;
        if (mDrawCross) {
            index = mSelectedIndex;
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float top = getTextBaseLine(0, mTopPadding, fm);

        if (index >= 0) {
            // mMainRect.top is zero when the main pane has no title space or no main indicator, so
            // the title is skipped then. The second-line flag is set only around the second call,
            // so the draw can tell which row it paints.
            if (mMainDraw != null && mMainRect.top != 0 && mIsShowMain && !mIsShowEmpty) {
                mMainDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mMainRect.top + top - mMainTopPadding);
                if (EsKLineData.getInstance().getDoubleLineMain()) {
                    EsKLineData.getInstance().setSecondLineTopValue(true);
                    mMainDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mMainRect.top + top - mTopPadding);
                }
                mMainIndexRect = new Rect(0, (int) (mMainRect.top - mTopPadding), (int) mWidth, (int) (mMainRect.top + top + mMainTopPadding));
                EsKLineData.getInstance().setSecondLineTopValue(false);
            }
            if (mVolumeDraw != null && mVolumeHeightRadio != 0 && drawChart && showIndexLabel && mIsShowVolumn) {
                // Clears the gap above the volume pane before its title is drawn.
                canvas.drawRect(0, mMainRect.bottom, mWidth, mVolumeRect.top, mRemoveBgPaint);
                mVolumeDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mVolumeRect.top + top - mTopPadding);
                mVolumeIndexRect = getIndexClickRect(mVolumeKey, mVolumeRect.top - mTopPadding, top);
            }
            if (mChildDraw != null && drawChart && showIndexLabel && mIsShowSub) {
                mChildDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mChildRect.top + top - mChildTopPadding);
                if (EsKLineData.getInstance().getDoubleLineChild()) {
                    EsKLineData.getInstance().setSecondLineTopValue(true);

                    mChildDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mChildRect.top + top - mTopPadding);
                }
                mChildIndexRect = getIndexClickRect(mChildKey, mChildRect.top - mChildTopPadding, top);
                EsKLineData.getInstance().setSecondLineTopValue(false);
            }
        }
    }

    /**
     * No tap area in care mode or for an empty key; otherwise a full-width band from y, 1.3 title
     * baselines tall.
     */
    private Rect getIndexClickRect(String indexKey, float y, float top) {
        if (isCareMode) {
            return null;
        }
        if (indexKey == null || indexKey.length() == 0) {
            return null;
        }
        return new Rect(0, (int) y, (int) mWidth, (int) (y + top * 1.3f));
    }


    /**
     * 在主区域画线
     */
    @Override
    public void drawMainLine(Canvas canvas, Paint paint
            , float startX, double startValue, float stopX, double stopValue) {
        // The canvas is already scaled by mScaleX in x; scaling y by the same factor makes the
        // scale uniform so strokes are not stretched, and dividing the y values by mScaleX cancels
        // it for positions.
        canvas.save();
        canvas.scale(1, mScaleX);
        canvas.drawLine(startX, (float) getMainY(startValue) / mScaleX, stopX, (float) getMainY(stopValue) / mScaleX
                , paint);
        canvas.restore();
    }

    /**
     * 在成交量区域画线
     */
    @Override
    public void drawVolumeLine(Canvas canvas, Paint paint
            , float startX, double startValue, float stopX, double stopValue) {
        // Same uniform-scale approach as drawMainLine, mapping through the secondary series scale.
        canvas.save();
        canvas.scale(1, mScaleX);
        canvas.drawLine(startX, (float) getPositionY(startValue) / mScaleX, stopX, (float) (getPositionY(stopValue)) / mScaleX
                , paint);
        canvas.restore();
    }

    /**
     * Screen x to logical x, the inverse of translateXToX. Example: mTranslateX -100 and scale 2
     * map screen 400 to 300, and 300 maps back to (300 - 100) × 2 = 400.
     */
    public float xToTranslateX(float x) {
        return -mTranslateX + x / mScaleX;
    }

    public float translateXToX(float translateX) {
        return (translateX + mTranslateX) * mScaleX;
    }

    /**
     * Nearest bar index for a logical x over the whole data; with no bars it returns 0.
     */
    public int indexOfTranslateX(float translateX) {
        return indexOfTranslateX(translateX, 0, mItemCount - 1);
    }

    /**
     * The first visible bar's logical x times the scale, without the translate.
     */
    @Override
    public float getStartX() {
        return getX(mStartIndex) * mScaleX;
    }

    /**
     * 平分法，折半查找最近的值的Index
     */
    private int indexOfTranslateX(float translateX, int start, int end) {
        // Bisects down to two neighbours and returns the nearer, the later one on a tie. Values
        // left of bar 0 give 0 and values right of the last bar give the last index.
        if (end <= start) {
            return start;
        }
        if (end - start == 1) {
            float startValue = getX(start);
            float endValue = getX(end);
            return Math.abs(translateX - startValue) < Math.abs(translateX - endValue) ? start : end;
        }
        int mid = start + (end - start) / 2;
        float midValue = getX(mid);
        if (translateX < midValue) {
            return indexOfTranslateX(translateX, start, mid);
        } else if (translateX > midValue) {
            return indexOfTranslateX(translateX, mid, end);
        } else {
            return mid;
        }
    }

    /**
     * Logical x grows by mPointWidth per bar, so bar 0 is at 0 and the newest bar at mDataLen.
     */
    public float getX(int position) {
        return position * mPointWidth;
    }

    /**
     * Price to pixel: the maximum maps to the pane top normally, the minimum on a reversed axis.
     * Example: max 100.667, 35.3 pixels per unit and top 50 put price 100 at about 73.5.
     */
    @Override
    public double getMainY(double value) {
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            return ((float) (value - mMainMinValue) * mMainUnitY) + mMainRect.top;
        }
        return ((float) (mMainMaxValue - value) * mMainUnitY) + mMainRect.top;
    }

    /**
     * 通过Y计算出对应的值
     */
    protected double getMainValue(float y) {
        // Pixel to price, the inverse of getMainY; with a zero unit it returns the maximum instead
        // of dividing by zero.
        if (mMainUnitY == 0) {
            return mMainMaxValue;
        }
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            return mMainMinValue + ((y - mMainRect.top) / mMainUnitY);
        }
        return mMainMaxValue - ((y - mMainRect.top) / mMainUnitY);
    }

    /**
     * In care mode the indicator series is drawn into the volume pane, which holds it in that
     * layout.
     */
    @Override
    public void drawChildLine(Canvas canvas, Paint paint, float startX, double startValue,
                              float stopX, double stopValue) {
        if (isCareMode) {
            // y轴方向按比例缩放
            canvas.save();
            canvas.scale(1, mScaleX);

            // 绘制子图
            canvas.drawLine(startX, (float) getVolumeY(startValue)/ mScaleX,
                    stopX, (float) getVolumeY(stopValue)/ mScaleX,
                    paint);

            canvas.restore();
        } else {
            // y轴方向按比例缩放
            canvas.save();
            canvas.scale(1, mScaleX);

            // 绘制子图
            canvas.drawLine(startX, (float) getChildY(startValue) / mScaleX,
                    stopX, (float) getChildY(stopValue) / mScaleX,
                    paint);
            canvas.restore();
        }

    }

    /**
     * Without a volume pane this falls back to the indicator pane's mapping; the volume mapping
     * itself never reverses.
     */
    @Override
    public double getVolumeY(double value) {
        if (mVolumeHeightRadio == 0) {
            return getChildY(value);
        }
        return (float) (mVolumeMaxValue - value) * mVolumeUnitY + mVolumeRect.top;
    }

    /**
     * Inverse of getVolumeY for crosshair values, with the same fallback.
     */
    public double getVolumeValue(float Y) {
        if (mVolumeHeightRadio == 0) {
            return getChildValue(Y);
        }
        return mVolumeMaxValue - (Y - mVolumeRect.top) / mVolumeUnitY;
    }

    /**
     * Reversal is checked against the key of whichever pane holds the secondary series.
     */
    public double getPositionY(double value) {
        String key;
        double t;
        if (mVolumeHeightRadio == 0) {
            t = mChildRect.top;
            key = EsKLineData.getInstance().getChildParamsKey();
        } else {
            t = mVolumeRect.top;
            key = EsKLineData.getInstance().getVolumeParamsKey();
        }
        if (EsKLineData.getInstance().isCoordinateReversal(key)) {
            return (float) (value - mPositionMinValue) * mPositionUnitY + t;
        }
        return (float) (mPositionMaxValue - value) * mPositionUnitY + t;
    }

    /**
     * Care mode maps indicator values through the volume pane's range.
     */
    @Override
    public double getChildY(double value) {
        if (isCareMode) {
            return (float) (mVolumeMaxValue - value) * mVolumeUnitY + mVolumeRect.top;
        }
        double t;
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            t = (float) (value - mChildMinValue) * mChildUnitY;
            return t + mChildRect.top;
        }
        t = (float) (mChildMaxValue - value) * mChildUnitY;
        return t + mChildRect.top;
    }

    public double getChildValue(float Y) {
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            return mChildMinValue + (Y - mChildRect.top) / mChildUnitY;
        }
        return mChildMaxValue - (Y - mChildRect.top) / mChildUnitY;
    }


    /**
     * Baseline for volume bars: the y of the volume minimum, or of the indicator minimum when
     * there is no volume pane.
     */
    @Override
    public double getVolumeBaseY() {
        if (mVolumeHeightRadio == 0) {
            return getChildY(mChildMinValue);
        }
        return getVolumeY(mVolumeMinValue);
    }
    /**
     * Zero line for histogram-style series: the y of 0 when the minimum is at or below zero,
     * otherwise of the minimum. Example: range -5..10 gives the y of 0, range 3..10 the y of 3.
     */
    @Override
    public double getChildBaseY() {
        if (isCareMode) {
            return getVolumeY(Math.max(mVolumeMinValue, 0));
        }
        return getChildY(Math.max(mChildMinValue, 0));
    }
    /**
     * Counterpart of getChildBaseY: the y of 0 when the maximum is at or above zero, otherwise of
     * the maximum.
     */
    @Override
    public double getChildTopY() {
        if (isCareMode) {
            return getVolumeY(Math.min(mVolumeMaxValue, 0));
        }
        return getChildY(Math.min(mChildMaxValue, 0));
    }

    @Override
    public void drawGirdDashLine(Canvas canvas, float startX, float startY,
                                 float stopX, float stopY) {
        drawDashLine(canvas, mGridPaint, startX, startY, stopX, stopY);
    }

    /**
     * A key the factory does not know leaves the current draw in place; mMainKey is set by the
     * callers, not here.
     */
    public void setMainDraw(String key) {
        IKLineDraw draw = DrawFactory.createDraw(getContext(), key);
        if (draw != null) {
            mMainDraw = draw;
        }
    }

    /**
     * The key is stored only when a draw was built, so mVolumeKey names the active draw or stays
     * EMPTY.
     */
    public void setVolDraw(String key) {
        IKLineDraw draw = DrawFactory.createDraw(getContext(), key);
        if (draw != null) {
            mVolumeDraw = draw;
            mVolumeKey = key;
        }
    }

    public void setChildDraw(String key) {
        IKLineDraw draw = DrawFactory.createDraw(getContext(), key);
        if (draw != null) {
            mChildDraw = draw;
            mChildKey = key;
        }

        // Care mode always ends with no indicator draw, while the key is still recorded.
        if (isCareMode) {
            mChildDraw = null;
        }
    }

    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
    }

    /**
     * Applies to the three indicator draws only; the bar renderer keeps the widths from
     * setBaseDrawStyle.
     */
    public void setLineWidth(float klineLineWidth) {
        if (mMainDraw != null) {
            mMainDraw.setLineWidth(klineLineWidth);
        }
        if (mVolumeDraw != null) {
            mVolumeDraw.setLineWidth(klineLineWidth);
        }
        if (mChildDraw != null) {
            mChildDraw.setLineWidth(klineLineWidth);
        }
        mIndexKeyPaint.setStrokeWidth(klineLineWidth);
    }

    /**
     * 设置基础K线样式
     */
    public void setBaseDrawStyle() {
        // Fixed candle and selector sizes; must be applied again whenever initFormDraw builds a
        // new bar renderer.
        mBaseMainDraw.setCandleWidth(getDimension(R.dimen.x10));
        mBaseMainDraw.setCandleLineWidth(getDimension(R.dimen.x4));
        mBaseMainDraw.setSelectorTextSize(getDimension(R.dimen.x40));
        mBaseMainDraw.setSelectorPriceSize(getDimension(R.dimen.x40));
    }


    /**
     * 设置颜色属性
     */
    public void setThemeColor() {
        // 详情文字
        mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        // 底部背景色
        mBottomBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_bottom_background_paint));

        // All colors come from the skin engine, so calling this again after a theme change
        // recolors the view; high and low label colors follow the up and down color setting.
        mYellowBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
        // 涨跌点的颜色
        EsUpAndDownColorManager.getInstance().setPaintColor(mHighPointPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mLowPointPaint, false);
        // 表格虚线
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_grid_paint));
        // 支撑线的颜色
        mSupportLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        // 阻力线的颜色
        mResistanceLinePaint.setColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_kline_lowest_green));
        // 转向线的颜色
        mPivotLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_kline_tc_pivot_line));
        // 标记文本的颜色
        mTCValuePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_black));
        // 选中的十字的准星虚线
        mSelectedLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_selector_line_frame));
        // K线的背景颜色
        mBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        // 三角形底色
        mTrianglePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mExpendBgPaint.setColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_kline_switch_landscape_vertical_gray));
        mTimeCountPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_black));
        // 区间交易日标记数字
        mIntervalDaysPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_kline_blue));
        // 区间选择当前日期背景色
        mIntervalCurrentDayPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        // 区间提示Tips背景色
        mTipsBgPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        // 区间提示Tips文字颜色
        mTipsTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_button_left_press_color));
        // 区间计数黑色
        mAreaCountBlackPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        // 区间计数红色
        mAreaCountRedPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        // 区间计数x轴方向矩形
        mAreaCountTimeRectPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mIndexKeyPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
        // 画线工具删除三角形和X
        mRemoveBgPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        //限价标志颜色
        mLimitLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
        mLastTrianglePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
        mCostPriceTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mHisBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_kline_his_min_color));

        setBaseMainDrawColor();
    }

    /**
     * 设置基类k线的颜色
     */
    private void setBaseMainDrawColor() {
        // 十字线选中点文字
        mBaseMainDraw.setSelectorTextColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        // 十字线选中点背景
        mBaseMainDraw.setSelectorBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        // 十字线选中点背景框的轮廓颜色
        mBaseMainDraw.setSelectFramePaintColor(EsSkinEngine.getInstance().getColor(R.color.es_selector_line_frame));
        // 十字线价格文字的颜色
        mBaseMainDraw.setSelectorPriceColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        // Lets the bar renderer read its up and down colors again.
        mBaseMainDraw.refreshRedAndGreenPaintColor();
    }


    /**
     * 刷新笔刷颜色
     */
    public void refreshDrawTopPaintColor() {
        // Restyles the main and volume draws through DrawFactory; the indicator draw is left as it
        // is.
        if (mMainDraw != null) {
            DrawFactory.setDrawStyle(getContext(), mMainDraw);
        }
        if (mVolumeDraw != null) {
            DrawFactory.setDrawStyle(getContext(), mVolumeDraw);
        }
    }

    public void setSelectedLineWidth(float selectedLineWidth) {
        mSelectedLinePaint.setStrokeWidth(selectedLineWidth);
    }

    /**
     * Switches between the landscape layout (3 by 8 grid, no volume pane) and the portrait one (4
     * by 4 with a volume pane), then rebuilds the indicator draw, text sizes, countdown flag,
     * double-line flags, bar form, display flags and pane rects, in that order.
     */
    public void setKLineViewConfiguration(boolean mIsLand) {
        this.mIsLand = mIsLand;
        if (mIsLand) {
            setGridRows(3);
            setGridColumns(8);
            mMainHeightRadio = 0.22f;
            mVolumeHeightRadio = 0;
            mChildHeightRadio = 0.1f;
        } else {
            setGridRows(4);
            setGridColumns(4);
            mMainHeightRadio = 0.3f;
            mVolumeHeightRadio = 0.1f;
            mChildHeightRadio = 0.1f;
        }
        // Indicator data is recomputed before the draw is rebuilt, so the new draw finds its
        // series ready.
        mDayAdapter.calculateData(EsKLineData.getInstance().getChildParamsKey());
        setChildDraw(EsKLineData.getInstance().getChildParamsKey());

        if (mMainDraw != null) {
            mMainDraw.setTextSize(getDimension(R.dimen.x34));
        }
        if (mChildDraw != null) {
            mChildDraw.setTextSize(getDimension(R.dimen.x34));
        }
        if (mVolumeDraw != null) {
            mVolumeDraw.setTextSize(getDimension(R.dimen.x34));
        }
        mIndexKeyPaint.setTextSize(getDimension(R.dimen.x34));
        // 基础的主图画笔
        mTextPaint.setTextSize(getDimension(R.dimen.x34));
        mHighPointPaint.setTextSize(getDimension(R.dimen.x32));
        mLowPointPaint.setTextSize(getDimension(R.dimen.x32));

        mBottomPadding = getDimension(R.dimen.x45);
        // Reads mIsLand, which was assigned above.
        mIsShowCountDown = isShowCountDown();

        setParamsDoubleLine();

        refreshFormIndex();

        initIndexData();

        initRect();
    }

    /**
     * A main contract with the TC switch on gets no title space at all; otherwise each pane
     * reserves one title row, or two when its title needs a second line.
     */
    private void calculateTopValue() {
        Contract contract = EsKLineData.getInstance().getContract();

        // 如果为主力合约，并且TC转向线开关为开，则顶部padding为0，不留出双线的空间
        if (contract != null && contract.isMain()
                && EsKLineData.getInstance().getTCSwitch()) {
            mMainTopPadding = 0f;
            mChildTopPadding = 0f;
        } else {
            mMainTopPadding =
                    EsKLineData.getInstance().getDoubleLineMain()
                            ? mTopPadding * 2 : mTopPadding;
            mChildTopPadding =
                    EsKLineData.getInstance().getDoubleLineChild()
                            ? mTopPadding * 2 : mTopPadding;
        }
    }

    /**
     * Values below one are raised to one.
     */
    public void setGridRows(int gridRows) {
        if (gridRows < 1) {
            gridRows = 1;
        }
        mGridRows = gridRows;
    }

    public void setGridColumns(int gridColumns) {
        if (gridColumns < 1) {
            gridColumns = 1;
        }
        mGridColumns = gridColumns;
    }

    public boolean isDayLine() {
        return EsKLineData.getInstance().isDayLinePage();
    }

    /**
     * True only while the crosshair is on in day view and the point lies inside the button bounds
     * from the last crosshair draw.
     */
    private boolean isClickButton(float clickX, float clickY) {
        return mDrawCross && isDayLine()
                && clickX >= mButtonLeft && clickX <= mButtonRight
                && clickY >= mButtonTop && clickY <= mButtonBottom;
    }

    /**
     * Shows, moves or hides the crosshair from a touch point; does nothing without bars or in any
     * drawing or range-count mode.
     */
    @Override
    public void drawCross(boolean drawCross, float clickX, float clickY) {
        if (mItemCount == 0 || EsKLineData.getInstance().isDrawLineModel()
                || EsKLineData.getInstance().isAnalysisLine()
                || EsKLineData.getInstance().isDrawWarning()
                || EsKLineData.getInstance().isInAreaCountModel()) {
            return;
        }

        if (mIsShowHis) {
            mIsLongPress = true;
        } else {
            // 竖屏日线下点击按钮时打开历史分时窗口
            if (isClickButton(clickX, clickY) && !mIsLand && !drawCross) {
                // In portrait, lifting the finger on the period button opens the history popup
                // instead of changing the crosshair.
                openHisTickWindow();
                return;
            }

            mDrawCross = drawCross;
            EsKLineData.getInstance().setDrawCross(mDrawCross);
        }

        // In second-move mode the touch shifts the crosshair by its offset from the press start,
        // not to the finger itself.
        if (mIsSecondMove) {
            clickX = mOldLongPressX + clickX - mRealLongPressX;
            clickY = mOldLongPressY + clickY - mRealLongPressY;
        }

        mLongPressX = clickX;
        float oldY = mLongPressY;
        calculateSelectedX(clickX);
        // y is moved out of the gaps between panes toward the side it came from. Example: previous
        // y 300 in a main pane ending at 400, new y 420 in the gap before a volume top at 458,
        // gives 400.
        if (clickY < mMainRect.top) {
            mLongPressY = mMainRect.top;
        } else if (clickY > mMainRect.bottom && clickY < mVolumeRect.top) {
            if (oldY <= mMainRect.bottom) {
                mLongPressY = mMainRect.bottom;
            } else {
                mLongPressY = mVolumeRect.top;
            }
        } else if (clickY > mVolumeRect.bottom && clickY < mChildRect.top) {
            if (oldY >= mChildRect.top) {
                mLongPressY = mChildRect.top;
            } else {
                mLongPressY = mVolumeRect.bottom;
            }
        } else if (clickY > mChildRect.bottom) {
            mLongPressY = mChildRect.bottom;
        } else {
            mLongPressY = clickY;
        }

        invalidate();
    }

    /**
     * Steps the crosshair one bar: isAdd moves it left and false moves it right. Index and press x
     * are both kept inside the visible range and the main pane.
     */
    public void updateChartSelectorLine(boolean isAdd) {
        if (isAdd) {
            mSelectedIndex--;
            mOldLongPressX = mOldLongPressX - mPointWidth * mScaleX;
        } else {
            mSelectedIndex++;
            mOldLongPressX = mOldLongPressX + mPointWidth * mScaleX;
        }

        if (mSelectedIndex < mStartIndex) {
            mSelectedIndex = mStartIndex;
        } else if (mSelectedIndex > mStopIndex) {
            mSelectedIndex = mStopIndex;
        }

        if (mOldLongPressX < mMainRect.left) {
            mOldLongPressX = mMainRect.left;
        } else if (mOldLongPressX > mMainRect.right) {
            mOldLongPressX = mMainRect.right;
        }

        EsKLineData.getInstance().setDrawCross(true);

        invalidate();
        updateHisMinView();
    }

    /**
     * Moves the selected warning one step through changeDrawWarnIndexByVolume and puts the
     * selected y on its new price.
     */
    public void changeDrawWarnPrice(boolean isAdd) {
        changeDrawWarnIndexByVolume(isAdd);

        DrawWarnLine drawWarnLine = EsKLineData.getInstance().getSelectedWarnLine();
        if (null != drawWarnLine) {
            mSelectedLineY = (float) getMainY(drawWarnLine.getPrice());
        }

        invalidateMainRect();
    }

    /**
     * Maps a screen x to the nearest visible bar; the history popup is refreshed only when the
     * selection changed.
     */
    private void calculateSelectedX(float x) {
        int oldSelectedIndex = mSelectedIndex;
        mSelectedIndex = indexOfTranslateX(xToTranslateX(x));

        if (mSelectedIndex < mStartIndex) {
            mSelectedIndex = mStartIndex;
        } else if (mSelectedIndex > mStopIndex) {
            mSelectedIndex = mStopIndex;
        }

        if (mPopupWindow != null
                && mPopupWindow.isShowing()
                && oldSelectedIndex != mSelectedIndex) {
            HisQuoteData entity = (HisQuoteData) getItem(mSelectedIndex);

            if (entity != null) {
                mPopupWindow.updateData(entity);
            }
        }
    }

    @Override
    public boolean canDrawCross() {
        return mDrawCross;
    }

    /**
     * Title space above the main pane: zero for an EMPTY main key, otherwise one or two title
     * rows.
     */
    public float getTopPadding() {
        if (EsKLineData.getInstance().getMainParamsKey().equals(KEY_EMPTY)) {
            return 0f;
        }
        return EsKLineData.getInstance().getDoubleLineMain()
                ? mTopPadding * 2 : mTopPadding;
    }

    /**
     * Indicator entities of the visible bars, with index 0 holding mStartIndex; null without an
     * adapter or when the entity array is shorter than mStopIndex.
     */
    public KLineEntity[] getParamData() {
        KLineEntity[] result = null;
        if (mDayAdapter != null
                && mDayAdapter.getEntities().length >= mStopIndex) {
            int j = 0;
            result = new KLineEntity[mStopIndex - mStartIndex + 1];
            for (int i = mStartIndex; i <= mStopIndex; i++, j++) {
                result[j] = mDayAdapter.getEntityItem(i);
            }
        }
        return result;
    }

    @Override
    public double getPriceScope() {
        return mMainMaxValue - mMainMinValue;
    }

    /**
     * Band labels relative to the first visible bar; index 130 with mStartIndex 100 becomes 30.
     */
    public List<Integer> getSubHighPriceList() {
        List<Integer> list = new ArrayList<>();
        for (Integer i : mHighPositionList) {
            list.add(i - mStartIndex);
        }
        return list;
    }

    public List<Integer> getSubLowPriceList() {
        List<Integer> list = new ArrayList<>();
        for (Integer i : mLowPositionList) {
            list.add(i - mStartIndex);
        }
        return list;
    }

    public int getSubHighPosition() {
        return mHighPosition - mStartIndex;
    }

    public int getSubLowPosition() {
        return mLowPosition - mStartIndex;
    }

    /**
     * The visible bars as a subList view of the adapter's list (end exclusive), or null when that
     * list is not longer than mStopIndex. In analysis mode it reaches half the visible count
     * further on each side: visible 100..160 gives 70..190.
     */
    @Override
    public List<HisQuoteData> getDataList() {
        if (mDayAdapter != null && mDayAdapter.getDataList().size() > mStopIndex) {
            int startIndex = mStartIndex;
            int stopIndex = mStopIndex + 1;
            if (EsKLineData.getInstance().isAnalysisLine()) {
                // 前后各多拿半个屏幕的数据，最多不能超过mDayAdapter.getCount()-1
                startIndex = Math.max(0, mStartIndex - (mStopIndex - mStartIndex) / 2);
                stopIndex = Math.min(mDayAdapter.getCount() - 1, mStopIndex + (mStopIndex - mStartIndex) / 2);
            }
            return mDayAdapter.getDataList().subList(startIndex, stopIndex);
        }
        return null;
    }

    public String getFormKey() {
        return mFormKey;
    }

    public int getSelectIndex() {
        return mSelectedIndex;
    }

    public float getMainDrawHeight() {
        return mMainRect.bottom - mMainRect.top;
    }

    /**
     * 获取绘制区域的高度
     *
     * @return 绘制高度
     */
    public float getDrawHeight() {
        // Full height minus the bottom axis and the main title space.
        return mHeight - mBottomPadding - getTopPadding();
    }

    public String getLongPressStringValue() {
        return getLongPressStringValue(mLongPressY);
    }

    /**
     * Value under a y: a price in the main pane, a whole number in the volume pane, a decimal in
     * the indicator pane, and a formatted zero anywhere else.
     */
    public String getLongPressStringValue(float y) {
        if (mMainRect != null && y >= mMainRect.top && y <= mMainRect.bottom) {
            double mainValue = getMainValue(y);
            return mBetData.price2String(mainValue);
        } else if (mVolumeRect != null && y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
            return formatInt((long) getVolumeValue(y));
        } else if (mChildRect != null && y >= mChildRect.top && y <= mChildRect.bottom) {
            // 副图
            double childValue = getChildValue(y);
            return formatDouble(childValue);
        }
        return formatDouble(0.0d);
    }

    /**
     * The y of the main minimum, which is the pane's bottom on a normal axis.
     */
    @Override
    public float getViewMainHeight() {
        return (float) getMainY(mMainMinValue);
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    /**
     * Scroll range across the data in logical units, 0 when the bars do not fill the width.
     * Example: data length 2000, width 1080, value column 38, padding 20, point 13, scale 1 give
     * max translate 26.5, min -964.5 and range 991.
     */
    public int getMaxScrollX() {
        return Math.round(getMaxTranslateX() - getMinTranslateX());
    }

    /**
     * The negative end of scrolling: past the newest bar by the tip width, or by three quarters of
     * the view once the finger has dragged beyond the tip, both divided by the scale.
     */
    public int getMinScrollX() {
        int leftTipWidth;
        if (mCanMoveOver) {
            leftTipWidth = Math.round(-mWidth / 4f * 3 / mScaleX);
        } else {
            leftTipWidth = (int) (-mTipsWidth / mScaleX);
        }
        return leftTipWidth;
    }

    /**
     * When the bars do not fill the width this equals the maximum, leaving no scroll range. With
     * mScrollX 0 the newest bar's screen x is (mDataLen + this) × scale, the width minus the value
     * column minus half a scaled bar.
     */
    private float getMinTranslateX() {
        if (!isFullScreen()) {
            return getMaxTranslateX();
        }
        return -mDataLen + (mWidth - mRightIndexLineWidth) / mScaleX - mPointWidth / 2f;
    }


    /**
     * In full screen, the translate that puts bar 0 half a bar right of the start padding.
     */
    private float getMaxTranslateX() {
        if (isFullScreen()) {
            return mStartPadding / mScaleX + mPointWidth / 2f;
        }
        return -mDataLen + (mWidth - mRightIndexLineWidth) / mScaleX - mPointWidth / 2f;
    }

    /**
     * Called when the data changes: recomputes the data length, clamps the scroll and rebuilds the
     * translate; with no bars it resets the scroll to 0.
     */
    @Override
    public void notifyChanged() {
        if (mItemCount != 0) {

            mDataLen = (mItemCount - 1) * mPointWidth;
            checkAndFixScrollX();
            setTranslateXFromScrollX(mScrollX);
        } else {
            setScrollX(0);
        }

        invalidate();
    }

    /**
     * Keeps mScrollX within the minimum and the maximum plus the tip width, stopping any fling
     * when it had to move it.
     */
    protected void checkAndFixScrollX() {
        if (mScrollX < getMinScrollX()) {
            mScrollX = getMinScrollX();
            mScroller.forceFinished(true);
        } else if (mScrollX > getMaxScrollX() + (mTipsWidth / mScaleX)) {
            mScrollX = (int) (getMaxScrollX() + (mTipsWidth / mScaleX));
            mScroller.forceFinished(true);
        }
    }

    /**
     * Maps scroll to translate: 0 shows the newest bars and getMaxScrollX the oldest. Example from
     * above: scroll 991 gives translate 26.5.
     */
    private void setTranslateXFromScrollX(float scrollX) {
        mTranslateX = scrollX + getMinTranslateX();
    }

    /**
     * 判断是否需要充满屏幕
     *
     * @return 数据是否需要填充屏幕
     */
    protected boolean isFullScreen() {
        // True when the data is at least as long as the visible logical width. Example: 100 bars
        // at 13 pixels (length 1287) against a 1040-pixel inner width is true at scale 1 and false
        // at scale 0.5, where that width becomes 2080.
        return mDataLen >= (mWidth - mStartPadding * 2) / mScaleX;
    }

    /**
     * Applies a main key, or the next key in the cycle when null; an EMPTY key turns on the empty
     * state. Data is computed before the draw is built, and the double-line flags are refreshed
     * because the title height may change.
     */
    private void changeMainParam(String formKey) {
        if (formKey == null) {
            formKey = EsKLineData.getInstance().getNextMainParamsKey();
        }
        if (formKey == null || formKey.isEmpty() || mDayAdapter == null) {
            return;
        }
        mIsShowEmpty = formKey.equals(KEY_EMPTY);
        mDayAdapter.calculateData(formKey);
        setMainDraw(formKey);
        mMainKey = formKey;

        setParamsDoubleLine();

        if (mMainRect != null) {
            invalidateMainRect();
        } else {
            invalidate();
        }
    }

    /**
     * Applies a volume key, or the next key in the cycle (the combined cycle in care mode); once
     * the rect exists only that pane is redrawn.
     */
    private void changeVolumeParam(String volumeKey) {
        if (volumeKey == null) {
            if (isCareMode) {
                volumeKey = EsKLineData.getInstance().getNextVolumeChildParamsKey();
            } else {
                volumeKey = EsKLineData.getInstance().getNextVolumeParamsKey();
            }
        }
        if (volumeKey == null || volumeKey.isEmpty()) {
            return;
        }
        if (mDayAdapter == null) {
            return;
        }
        mDayAdapter.calculateData(volumeKey);
        setVolDraw(volumeKey);
        if (null != mVolumeRect) {
            invalidate(mVolumeRect);
        } else {
            invalidate();
        }
    }

    /**
     * Applies an indicator key, or the next key in the cycle, and redraws only that pane once its
     * rect exists.
     */
    private void changeChildParam(String childKey) {
        if (childKey == null) {
            childKey = EsKLineData.getInstance().getNextChildParamsKey();
        }
        if (childKey == null || childKey.isEmpty()) {
            return;
        }
        if (mDayAdapter == null) {
            return;
        }
        mDayAdapter.calculateData(childKey);

        setChildDraw(childKey);
        if (null != mChildRect) {
            invalidate(mChildRect);
        } else {
            invalidate();
        }
    }

    /**
     * Single tap, checked in order with the first match winning: drawing modes defer to super;
     * with a crosshair, a tap on the date box opens the date picker; then the pane toggle icon;
     * then the three title areas, which open the indicator dialog; then a tap inside a pane cycles
     * that pane's indicator and saves the keys.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning()
                || EsKLineData.getInstance().isInAreaCountModel() || EsKLineData.getInstance().isAnalysisLine()) {
            return super.onSingleTapUp(e);
        }
        float y = e.getY();
        float x = e.getX();
        if (mDrawCross) {
            if (isTouchInBottomTimeBox(x, y)) {
                showDataDialog();
                return false;
            }
            return super.onSingleTapUp(e);
        }
        if (!mNotChangeActionDown && !mIsPresent && !EsKLineData.getInstance().isInTcMode()
                && isTouchPointInIcon(e.getX(), e.getY())) {
            // Toggling changes the layout, so the rects are rebuilt and the scroll is clamped
            // again before redrawing; a toast is shown when neither lower pane is enabled.
            EsKLineData.getInstance().setShowDaySub(!EsKLineData.getInstance().isShowDaySub());
            initRect();
            notifyChanged();
            if (!mIsShowVolumn && !mIsShowSub) {
                ToastHelper.showOnBlueBg(R.string.es_kline_day_view_config_index);
            }
            return true;
        }
        if (!isCareMode && mMainIndexRect != null && (y >= mMainIndexRect.top && y <= mMainIndexRect.bottom && x > mMainIndexRect.left && x < mMainIndexRect.right)) {
            mIndexSwitchDialog.setDefaultIndex(EsKLineIndexSwitchDialog.ES_KLINE_MOR_INDEX);
            setIndexDialogPick();
            mIndexSwitchDialog.setThemeView();
            mIndexSwitchDialog.show();
            return false;
        }
        // 判断点击位置是否在量指标区域
        if (mVolumeIndexRect != null && (y >= mVolumeIndexRect.top && y <= mVolumeIndexRect.bottom && x > mVolumeIndexRect.left && x < mVolumeIndexRect.right)) {
            mIndexSwitchDialog.setDefaultIndex(EsKLineIndexSwitchDialog.ES_KLINE_TURNOVER_INDEX);
            setIndexDialogPick();
            mIndexSwitchDialog.setThemeView();
            mIndexSwitchDialog.show();
            return false;
        }
        // 判断点击位置是否在副图指标区域
        if (mChildIndexRect != null && (y >= mChildIndexRect.top && y <= mChildIndexRect.bottom && x >= mChildIndexRect.left && x <= mChildIndexRect.right)) {
            mIndexSwitchDialog.setDefaultIndex(EsKLineIndexSwitchDialog.ES_KLINE_SWING_INDEX);
            setIndexDialogPick();
            mIndexSwitchDialog.setThemeView();
            mIndexSwitchDialog.show();
            return false;
        }


        if (!mNotChangeActionDown && !mIsPresent && !EsKLineData.getInstance().isInTcMode()) {
            // 点击区域判定，根据点击区域，进行不同的参数切换
            // 判断点击的主图
            if (y >= mMainRect.top && y <= mMainRect.bottom) {
                if (mIsShowMain) {
                    changeMainParam(null);
                    // A new main indicator may need a different title height, so the top space and
                    // rects are recomputed at once.
                    calculateTopValue();
                    initRect();
                    EsKLineData.getInstance().saveCurrentParamsKey(mContext);
                }
            }
            // 判断点击的量
            else if (y >= mVolumeRect.top && y <= mVolumeRect.bottom) {
                changeVolumeParam(null);
                EsKLineData.getInstance().saveCurrentParamsKey(mContext);
            }
            // 判断点击区域副图
            else if (y >= mChildRect.top && y <= mChildRect.bottom) {
                changeChildParam(null);
                EsKLineData.getInstance().saveCurrentParamsKey(mContext);
            }

        } else {
            // A press flagged not to change indicators uses up that flag on this tap.
            if (mNotChangeActionDown) {
                mNotChangeActionDown = false;
            }
        }
        return false;
    }

    public void showIndexDialog() {
        if (mIndexSwitchDialog != null) {
            setIndexDialogPick();
            mIndexSwitchDialog.setThemeView();
            mIndexSwitchDialog.show();
        }
    }

    /**
     * Resets the view, which also sends the range-count edges again.
     */
    public void refreshAreaCount() {
        resetView();
    }

    /**
     * 判断点击位置是否在切换图标区域内
     */
    public boolean isTouchPointInIcon(float x, float y) {
        // Hit area for the pane toggle icon, widened by small dimensions. With lower panes shown
        // it sits on the main pane's bottom; otherwise at the top of the bottom axis, where the
        // main pane ends in that layout.
        if (EsKLineData.getInstance().isInTcMode()) {
            return false;
        }
        if (mMainRect == null) {
            return false;
        }
        // 判定点击区域，是不是在内嵌图标的下方指定区域
        if (mIsShowVolumn || mIsShowSub) {
            if (EsKLineData.getInstance().isShowDaySub()) {
                return (y > mMainRect.bottom - getDimension(R.dimen.x20)
                        && y <= mMainRect.bottom + getDimension(R.dimen.x20) + IconHeight
                        && x >= mMainRect.width() / 2 - getDimension(R.dimen.x10) - IconWidth / 2f
                        && x <= mMainRect.width() / 2 + getDimension(R.dimen.x10) + IconWidth / 2f);
            } else {
                return (y > mHeight - mBottomPadding - getDimension(R.dimen.x20) - IconHeight
                        && y <= mHeight - mBottomPadding + getDimension(R.dimen.x20)
                        && x >= mMainRect.width() / 2 - getDimension(R.dimen.x10) - triangleWidth / 2f
                        && x <= mMainRect.width() / 2 + getDimension(R.dimen.x10) + triangleWidth / 2f);
            }
        } else {
            return (y > mHeight - mBottomPadding - getDimension(R.dimen.x20) - IconHeight
                    && y <= mHeight - mBottomPadding + getDimension(R.dimen.x20)
                    && x >= mMainRect.width() / 2 - getDimension(R.dimen.x10) - triangleWidth / 2f
                    && x <= mMainRect.width() / 2 + getDimension(R.dimen.x10) + triangleWidth / 2f);
        }
    }

    /**
     * 点击的位置是否在选中的日期时间上
     */
    public boolean isTouchInBottomTimeBox(float x, float y) {
        // Hit-tests a tap against the crosshair date box. Its x is recomputed from the selected
        // index relative to the first visible bar, and its y bounds use the rect fields in stored
        // order, where top lies below bottom.
        if (mBottomTimeRect == null) {
            return false;
        }
        float datePointX;
        if (isFullScreen()) {
            datePointX = getX(mSelectedIndex - mStartIndex) * mScaleX;
        } else {
            datePointX = mWidth - mStartPadding * 2 - (mDataLen - getX(mSelectedIndex - mStartIndex)) * mScaleX;
        }
        return x > datePointX - mDataWidth * mScaleX / 2
                && x < datePointX + mDataWidth * mScaleX / 2
                && y > mBottomTimeRect.bottom
                && y < mBottomTimeRect.top;
    }

    /**
     * Opens a date picker. A date within the loaded data moves the crosshair at once; an earlier
     * date first loads older bars in the background.
     */
    private void showDataDialog() {
        WeakReference<EsDatePickerDialog> datePickerWeakReference = new WeakReference<>(new EsDatePickerDialog());
        datePickerWeakReference.get().setIsKlineTimePicker(true);
        datePickerWeakReference.get().setOnDateChooseListener((year, month, dayOfMonth) -> {
            long choseTime = CalendarUtil.getTimeStamp(year, month, dayOfMonth, 0, 0, 0);
            final HisQuoteData[] point = {(HisQuoteData) getItem(0)};
            if (choseTime >= Long.parseLong(point[0].getDateTimeStamp())) {//该时间有数据，直接十字光标移动
                crossMove(choseTime);
            } else {//没有数据，需要先拉取数据，然后再十字光标移动
                EsKLineData.getInstance().addContenting();
                Contract contract = EsKLineData.getInstance().getContract();
                char type = EsKLineData.getInstance().getCurrentPeriods().getKLineType();
                TaskManager.getInstance().execute(new SimpleRunnable() {
                    @Override
                    public void run() {
                        // Background load: up to four rounds of asking for older bars, one second
                        // apart, stopping once the chosen time is covered or EsDataApi reports no
                        // more data. The second runnable then moves the crosshair and ends the
                        // loading state.
                        mDayAdapter.setSize(5000);
                        for (int i = 0; i <= 3; i++) {
                            mDayAdapter.addHeaderData();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                EsLog.w("EsKLineDayView", "请求数据异常！");
                            }
                            point[0] = (HisQuoteData) getItem(0);
                            if (choseTime >= Long.parseLong(point[0].getDateTimeStamp()) || !EsDataApi.hasMoreKLineData(contract, type)) {
                                break;
                            }
                        }
                    }
                }, () -> {
                    crossMove(choseTime);
                    EsKLineData.getInstance().endAddContenting();
                });
            }

        });
        datePickerWeakReference.get().setSelectedDate(CalendarUtil.getSomeDayDate(0));
        datePickerWeakReference.get().setIsShowNoMoreThanToday(true);
        datePickerWeakReference.get().setIsKlineTimePicker(true);
        // Requires the context to be an AppCompatActivity, otherwise the cast throws.
        AppCompatActivity activity = (AppCompatActivity) mContext;
        datePickerWeakReference.get().show(activity.getSupportFragmentManager(), "EsKLineDayView");
    }

    /**
     * Scrolls so the chosen time's bar is in view and puts the crosshair on it; does nothing
     * without a crosshair. Example: start 200, chosen 150 and point 13 add 650 to the scroll,
     * which never goes below 0.
     */
    public void crossMove(long choseTime) {
        if (mDrawCross) {
            mStartIndex = indexOfTranslateX(xToTranslateX(mStartPadding));
            mStopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));
            int choseIndex = getChoseTimeIndex(choseTime);
            int scroll = (int) Math.max(mScrollX + getX(mStartIndex - choseIndex), 0);
            crossMoveScroll(scroll, 0);
            // The visible indexes are recomputed after the scroll because the crosshair position
            // is derived from them.
            mStartIndex = indexOfTranslateX(xToTranslateX(mStartPadding));
            mStopIndex = indexOfTranslateX(xToTranslateX(mWidth - mStartPadding));
            mLongPressX = mOldLongPressX = translateXToX(getX(getChoseTimeIndex(choseTime)));
            drawCross(true, mLongPressX, mLongPressY);
        }
    }

    /**
     * Nearest bar to a timestamp by bisection. Times before the first bar give 0 and after the
     * last give the last index; a missing item or a single bar gives 0. The search narrows to two
     * neighbours and returns the nearer, the later one on a tie.
     */
    public int getNearChoseTimeIndex(long datetime) {
        HisQuoteData point = (HisQuoteData) getItem(0);
        if (point != null && Long.parseLong(point.getDateTimeStamp()) > datetime) {
            return 0;
        }
        point = (HisQuoteData) getItem(mItemCount - 1);
        if (point != null && Long.parseLong(point.getDateTimeStamp()) < datetime) {
            return mItemCount - 1;
        }
        int start = 0;
        int end = mItemCount - 1;
        for (; ; ) {
            if (start < end) {
                int mid = (end - start) / 2 + start;
                point = (HisQuoteData) getItem(mid);
                if (point == null) {
                    return 0;
                }
                if (Long.parseLong(point.getDateTimeStamp()) <= datetime) {
                    start = mid;
                } else {
                    end = mid;
                }
                if (start + 1 == end) {
                    HisQuoteData data1 = (HisQuoteData) getItem(start);
                    HisQuoteData data2 = (HisQuoteData) getItem(end);
                    if (data1 == null) {
                        return end;
                    }
                    if (data2 == null) {
                        return start;
                    }
                    return Math.abs(datetime - Long.parseLong(data1.getDateTimeStamp()))
                            < Math.abs(datetime - Long.parseLong(data2.getDateTimeStamp())) ? start : end;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Index of the first bar at or after a time. Out-of-range times return the ends; otherwise the
     * index is halved until its bar is at or before the time, then a forward scan returns the
     * first bar not earlier. Example with 100 bars and the target at bar 70: halving stops at 49
     * and the scan returns 70.
     */
    public int getChoseTimeIndex(long choseTime) {
        HisQuoteData point = (HisQuoteData) getItem(0);
        if (point != null && Long.parseLong(point.getDateTimeStamp()) > choseTime) {
            return 0;
        }
        point = (HisQuoteData) getItem(mItemCount - 1);
        if (point != null && Long.parseLong(point.getDateTimeStamp()) < choseTime) {
            return mItemCount - 1;
        }
        int start = mItemCount;
        int index;
        while (true) {
            start -= 1;
            if (start < 0) {
                return 0;
            }
            index = start / 2;
            point = (HisQuoteData) getItem(index);
            if (Long.parseLong(point.getDateTimeStamp()) <= choseTime) {
                start = index;
                break;
            } else {
                start = index;
            }
        }
        while (true) {
            if (start >= mItemCount) {
                break;
            }
            point = (HisQuoteData) getItem(start);
            if (Long.parseLong(point.getDateTimeStamp()) >= choseTime) {
                return start;
            } else {
                start += 1;
            }
        }
        return start - 1;
    }

    /**
     * Advances a fling; a finger on the screen stops it instead.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {// 判断Scroller是否执行完毕
            if (!mIsTouch) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            } else { // 停止scroller的scrollTo操作
                mScroller.forceFinished(true);
            }
        }
    }

    /* 主动滚动，不受isScrollEnable限制 */
    private void crossMoveScroll(int x, int y) {
        // Flags the scroll as started by code, so scrollTo ignores isScrollEnable for this one
        // call.
        mIsInitiativeScrolling = true;
        scrollTo(x, y);
        mIsInitiativeScrolling = false;
    }

    /**
     * Converts a screen drag to logical units; a drag of 30 pixels at scale 2 lowers mScrollX by
     * 15.
     */
    @Override
    public void scrollBy(int x, int y) {
        scrollTo(mScrollX - Math.round(x / mScaleX), 0);
    }

    /**
     * 触摸在区域位置上时不允许滚动
     */
    @Override
    public boolean isScrollEnable() {
        // Dragging a range-count edge or body blocks scrolling.
        if (mTouchInAreaPosition != -1) {
            return false;
        }
        return super.isScrollEnable();
    }

    /**
     * Scrolls with limits. Below the minimum it stops there and ends the right-slide refresh. In
     * the last third of the range it asks for older data on every step, caps at the maximum plus
     * the tip width, and shows a toast when a step crosses the maximum.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (!isScrollEnable() && !mIsInitiativeScrolling) {
            mScroller.forceFinished(true);
            return;
        }
        int oldX = mScrollX;
        mScrollX = x;
        int maxScrollX = getMaxScrollX();
        int minScrollX = getMinScrollX();
        if (x < minScrollX) { //顶边
            mScrollX = minScrollX;
            onRightSlide();
            mScroller.forceFinished(true);
        } else if (x > maxScrollX * 2 / 3) {
            if (x > maxScrollX + mTipsWidth / mScaleX) { //顶边
                mScrollX = (int) (maxScrollX + mTipsWidth / mScaleX);
                mScroller.forceFinished(true);
            }
            showNoMoreToast(x, oldX);
            onLeftSlide();
        }
        onScrollChanged(mScrollX, 0, oldX, 0);
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setTranslateXFromScrollX(mScrollX);
    }

    /**
     * Drags do nothing during a long press, multitouch, a snap-back animation or an analysis dot
     * drag.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mIsLongPress || mIsMultiTouch || mValueAnimator.isRunning()) {
            return false;
        }

        if (mAnalysisMoveDot != -1) {       // 画线不走滚动逻辑
            return false;
        }

        scrollBy(Math.round(distanceX), 0);
        return true;
    }

    /**
     * Flings start only between the two ends and stay within 0..getMaxScrollX, so a fling never
     * enters the tip band.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mIsTouch) return false;
        if (isScrollEnable() && !isLeftEnd() && !isRightEnd()) {
            mScroller.fling(mScrollX, 0, Math.round(velocityX / mScaleX), 0,
                    0, getMaxScrollX(), 0, 0);
        }
        return false;
    }

    /**
     * Applies a pinch, blocked while the crosshair is on or an analysis drag runs. The new scale
     * is always stored and sent to the adapter, but only an in-range scale clamps the scroll and
     * redraws here.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!isScaleEnable() || mDrawCross || mIsAnalysisMoveAll || mAnalysisMoveDot != -1) {
            return false;
        }

        mScaleX *= detector.getScaleFactor();
        if (mScaleX < mScaleXMin) {
            mScaleX = mScaleXMin;
            EsKLineData.getInstance().setScale(mContext, mScaleX);
        } else if (mScaleX > mScaleXMax) {
            mScaleX = mScaleXMax;
            EsKLineData.getInstance().setScale(mContext, mScaleX);
        } else {
            EsKLineData.getInstance().setScale(mContext, mScaleX);
            checkAndFixScrollX();
            setTranslateXFromScrollX(mScrollX);
            invalidate();
        }
        if (mDayAdapter != null) {
            mDayAdapter.setSize(mScaleX);
        }

        return true;
    }

    /**
     * Left end: the oldest bars are showing.
     */
    private boolean isLeftEnd() {
        return mScrollX >= getMaxScrollX();
    }

    /**
     * Right end: the newest bar is at the right edge or the chart is dragged past it.
     */
    private boolean isRightEnd() {
        return mScrollX <= 0;
    }

    /**
     * True inside the tip band just right of the newest bar. Example: tip width 100 at scale 2
     * gives -50..-1.
     */
    private boolean needShowRightTip() {
        return mScrollX >= (int) (-mTipsWidth / mScaleX) && mScrollX < 0;
    }

    /**
     * 获取右侧拖尾文字的坐标
     */
    private float getRightTipLeft() {
        // Logical x just right of the newest bar and the value column.
        return mDataLen + mRightIndexLineWidth / mScaleX + mPointWidth / 2;
    }

    /**
     * 边界检测的修正，超出最大滚动距离时滚回
     */
    private void checkKLinePosition() {
        // Scrolls back to the maximum when the current scroll lies beyond it.
        if (mScrollX > getMaxScrollX()) {
            scrollTo(getMaxScrollX(), 0);
        }
    }

    @Override
    protected boolean isSlideLeftAndRight() {
        if (mIsAnalysisMoveAll) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 处理K线滑动时的触发事件
     */
    @Override
    protected void dealSlideKLine(MotionEvent event) {
        // On release, a scroll past the oldest bar animates back to the maximum, and a release
        // inside the tip band animates back to 0. Dragging past the tip band leaves the chart
        // there and sets mCanMoveOver, which widens getMinScrollX. ACTION_DOWN cancels a running
        // animation.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 用户点击时，如果动画还没执行完，则停止
                if (mValueAnimator.isRunning()) {
                    //是否在右侧有空余的区域
                    mCanMoveOver = isInRightTips() || isOverRight();
                    mValueAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //记录是否已经绘制出空余的空间
                mCanMoveOver = isInRightTips() || isOverRight();
                //计算滑动的距离，如果超出，则强制调回
                int max = getMaxScrollX();
                if (mScrollX > max) {
                    mValueAnimator = ValueAnimator.ofFloat(0, 1);
                    mValueAnimator.setDuration(1000);
                    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cur = (float) animation.getAnimatedValue();
                            //先绘制正常的k线位置，滑动一定的距离
                            int translationX = (int) (mScrollX - (mScrollX - max) * cur);
                            scrollTo(translationX, 0);
                        }
                    });
                    mValueAnimator.start();
                }
                //如果当前有绘制出空余的坐标，则强制回到正常位置
                if (!mCanMoveOver || isOverRight()) {
                    break;
                }

                mValueAnimator = ValueAnimator.ofFloat(0, 1);
                mValueAnimator.setDuration(1000);
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cur = (float) animation.getAnimatedValue();
                        //先绘制正常的k线位置
                        int translationX = (int) (mScrollX - mScrollX * cur);
                        scrollTo(translationX, 0);
                        // At the end of the return the move-over allowance is dropped.
                        if (cur == 1) {
                            mCanMoveOver = false;
                        }
                    }
                });
                mValueAnimator.start();
                break;
        }
    }

    /**
     * 是否在右侧留出空外的区域
     */
    private boolean isInRightTips() {
        // True inside the tip band; see needShowRightTip.
        return mScrollX < 0 && mScrollX >= (int) (-mTipsWidth / mScaleX);
    }

    /**
     * 是否拖拽到了超过右侧空区域
     */
    private boolean isOverRight() {
        // True once the scroll is past the tip band.
        return mScrollX < (int) (-mTipsWidth / mScaleX);
    }

    /**
     * k线图继续拖拽弹出"没有更多数据"
     */
    private void showNoMoreToast(int max, int mScrollX) {
        // The first argument is the requested scroll and the second the previous one; the toast
        // shows only when this step crosses the maximum from at or below it.
        int endScrollX = getMaxScrollX();
        if (max > endScrollX && mScrollX <= endScrollX) {
            ToastHelper.showOnBlueBg("没有更多数据");
        }
    }

    /**
     * In TC mode only the main pane plus the bottom axis height counts as chart.
     */
    @Override
    public boolean isTouchPointInChartView(float x, float y) {
        float offset = this.getResources().getDimension(R.dimen.x45);
        boolean isTCMode = EsKLineData.getInstance().isInTcMode();
        if(!isTCMode){
            return y >= 0 && y <= mHeight && x >= 0 && x <= mWidth;
        }else{
            return y >= 0 && y <= mMainRect.bottom + mBottomPadding && x >= 0 && x <= mWidth;
        }
        
    }

    /**
     * 计算区域统计的触摸区域
     *
     * @return 1 是画出区域统计的左箭头
     * 2 是画出区域统计的右箭头
     * 3 是区域统计的中间移动区域
     * -1 其他的位置不移动
     */
    private int findTouchAreaCountPosition(float x) {
        // Hit-tests a range-count press within 30 pixels of an edge, the left edge winning when
        // both are close. An edge hit sets the active line, an inside hit stores the offset, and
        // any hit turns scaling off.
        int result;

        float leftEntryX = translateXToX(getX(mAreaLeftX));
        float rightEntryX = translateXToX(getX(mAreaRightX));

        if (Math.abs(x - leftEntryX) < 30) {
            mAreaSelectLine = -1;
            result = 1;
            mScaleEnable = false;
        } else if (Math.abs(x - rightEntryX) < 30) {
            mAreaSelectLine = 1;
            result = 2;
            mScaleEnable = false;
        } else if (x > leftEntryX && x < rightEntryX) {
            int nearCurrentPositionIndex = indexOfTranslateX(xToTranslateX(x));
            mTouchInAreaOffset = nearCurrentPositionIndex - mAreaLeftX;
            result = 3;
            mScaleEnable = false;
        } else {
            result = -1;//触摸无效区域
        }

        return result;
    }

    /**
     * Moves the range edges from a drag. An edge follows the nearest bar; a middle drag keeps the
     * width and is rejected if an edge would leave the data. Example: edges 100..120, offset 5,
     * finger on bar 210: with 300 bars the edges become 205..225; with 220 bars the move is
     * rejected since 225 > 219.
     */
    private boolean updateAreaCount(float x) {

        int leftTemp = mAreaLeftX;
        int rightTemp = mAreaRightX;
        int nearCurrentPositionIndex = indexOfTranslateX(xToTranslateX(x));
        if (mTouchInAreaPosition == 1) {
            leftTemp = nearCurrentPositionIndex;
        } else if (mTouchInAreaPosition == 2) {
            rightTemp = nearCurrentPositionIndex;
        } else if (mTouchInAreaPosition == 3) {
            int offset = nearCurrentPositionIndex - mTouchInAreaOffset;
            if (offset < 0 || offset + mAreaCountNum > mItemCount - 1) {
                return false;
            } else {
                leftTemp = nearCurrentPositionIndex - mTouchInAreaOffset;
                rightTemp = leftTemp + mAreaCountNum;
            }
        }

        if (mAreaLeftX != leftTemp || mAreaRightX != rightTemp) {
            mAreaLeftX = leftTemp;
            mAreaRightX = rightTemp;
            // Edges may cross during a drag; the count stays positive, and resetAreaCount swaps
            // them on release.
            mAreaCountNum = Math.abs(mAreaRightX - mAreaLeftX);
            sendMoveAreaCountLineMsg(mAreaLeftX, mAreaRightX);
            return true;
        }
        return false;
    }

    /**
     * Ends a range-count gesture: clears the touch state, turns scaling back on, and swaps crossed
     * edges together with the active-edge marker.
     */
    private void resetAreaCount() {
        mTouchInAreaPosition = -1;
        mTouchInAreaOffset = 0;
        mScaleEnable = true;
        //左右相等时不置换左右位置
        if (mAreaLeftX > mAreaRightX) {
            int temp = mAreaLeftX;
            mAreaLeftX = mAreaRightX;
            mAreaRightX = temp;

            mAreaSelectLine = mAreaSelectLine * -1;
        }

        invalidate();
    }

    /**
     * Handles editing gestures: the moving last-price line for order and warning drawing,
     * range-count edges, and creating, selecting and moving analysis lines. Analysis hit tests use
     * logical x and screen y.
     */
    @Override
    public void onViewTouchEvent(MotionEvent event, boolean drawing) {
        super.onViewTouchEvent(event, drawing);
        EsAnalysisLine analysisLine;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                //开始画线（画预警线）
                if ((EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning()) && mCanDrawLine) {
                    mDrawMovingLastPrice = true;
                    invalidateMainRect();
                }

                //区域统计：记录按下的位置
                if (EsKLineData.getInstance().isInAreaCountModel()) {
                    mTouchInAreaPosition = findTouchAreaCountPosition(event.getX());
                    invalidate();
                }

                //开始移动画线
                if (EsKLineData.getInstance().isAnalysisLine()) {
                    float x = xToTranslateX(event.getX());
                    float y = event.getY();
                    //先判断当前画线的绘制
                    analysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();
                    if (analysisLine != null) {
                        if (EsKLineData.getInstance().isAnalysisLock()) {
                            return;
                        }

                        //如果已经画完，则尝试修改当前画出来的线
                        if (analysisLine.getLineDotList() != null
                                && (analysisLine.getLineDotList().size() >= analysisLine.getMaxLineDotNum()
                                || (analysisLine.getLineGroupType() == 4 && analysisLine.isFinishDraw()))) {

                            // When the selected line is complete (all dots placed, or a finished
                            // group-type 4 line), a press on a dot starts a dot drag, a press
                            // inside the line starts a whole-line drag, and a press elsewhere
                            // deselects it.
                            if (mSelectAnalysisLine != null) {

                                //是否点击到画线的端点
                                int touchResult = mSelectAnalysisLine.isClickDot(x, y);
                                mAnalysisMoveDot = touchResult;

                                if (touchResult != -1) {
                                    // The second dot of a group-type 14 line is moved by its own
                                    // handler, so no drawing messages are sent for it.
                                    if (mAnalysisMoveDot != 1 || analysisLine.getLineGroupType() != 14) {
                                        sendStartDrawLineMsg();
                                    }
                                    mAnalysisStartX = event.getX();
                                    mAnalysisStartY = event.getY();
                                } else {
                                    //如果只是点击到画线的区域,则尝试移动整个画线
                                    if (mSelectAnalysisLine.isClickPicInside(x, y)) {
                                        mIsAnalysisMoveAll = true;
                                        mAnalysisStartX = event.getX();
                                        mAnalysisStartY = event.getY();
                                    } else {
                                        //没有点到端点，也没有点到画线，则取消当前画线的选定
                                        mAnalysisStartX = -1;
                                        mAnalysisStartY = -1;
                                        EsKLineData.getInstance().restoreFocusAnalysisLine();
                                        invalidateMainRect();
                                    }
                                }
                                return;
                            }
                        }

                        //大周期画线未绘制完时不处理
                        if (analysisLine.getLineGroupType() == 4 && !analysisLine.isFinishDraw()) {
                            return;
                        }
                    }

                    //点击选择已保存的画线
                    if (mStoreAnalysisLines != null && mStoreAnalysisLines.size() > 0) {
                        //当前画线未绘制完时不选择其他画线
                        if (analysisLine != null && analysisLine.getLineDotList() != null) {
                            // A saved line can only be picked once the current line is complete.
                            boolean isLargePeriod = analysisLine.getLineGroupType() == 4;
                            if (!isLargePeriod && analysisLine.getLineDotList().size() < analysisLine.getMaxLineDotNum()) {
                                return;
                            }

                            //其他的必须绘制完
                            if (isLargePeriod && !analysisLine.isFinishDraw()) {
                                return;
                            }
                        }

                        //当前周期
                        String curPeriod = EsKLineData.getInstance().getCurrentPeriods().getPeriodString();
                        // A dot hit selects that line and returns; a body hit selects it and keeps
                        // looking, so a later line can take the selection. A line from another
                        // period triggers a toast.
                        for (EsILine analysisLineDb : mStoreAnalysisLines) {

                            //是否点击到画线的端点
                            int touchResult = analysisLineDb.isClickDot(x, y);

                            //是否在当前周期画出的画线
                            boolean isSamePeriod = !TextUtils.isEmpty(curPeriod) && curPeriod.equals(analysisLineDb.getLine().getPeriodStr());

                            if (touchResult != -1) {
                                EsKLineData.getInstance().exchangeSelectAnalysisLine(analysisLineDb.getLine());
                                mAnalysisMoveDot = touchResult;
                                if (mAnalysisMoveDot != 1 || (analysisLineDb.getLine() != null && analysisLineDb.getLine().getLineGroupType() != 14)) {
                                    sendStartDrawLineMsg();
                                }

                                if (mAnalysisMoveDot == 1 && analysisLineDb.getLine().getLineGroupType() == 14) {
                                    mAnalysisStartX = event.getX();
                                    mAnalysisStartY = event.getY();
                                }

                                if (!isSamePeriod) {
                                    ToastHelper.showOnBlueBg(getString(R.string.es_analysis_out_of_period_change_tip));
                                }


                                return;
                            } else {
                                //如果只是点击到画线的区域
                                if (analysisLineDb.isClickPicInside(x, y)) {
                                    EsKLineData.getInstance().exchangeSelectAnalysisLine(analysisLineDb.getLine());

                                    mIsAnalysisMoveAll = true;
                                    mAnalysisStartX = event.getX();
                                    mAnalysisStartY = event.getY();

                                    if (!isSamePeriod) {
                                        ToastHelper.showOnBlueBg(getString(R.string.es_analysis_out_of_period_change_tip));
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                //移动画线（预警线）时更新时间戳
                if ((EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning())) {
                    // In order and warning drawing, the selected line's timestamp follows the bar
                    // under the finger.
                    if (isCanDrawLine()) {
                        if (EsKLineData.getInstance().isDrawWarning()) {
                            DrawWarnLine drawWarnLine = EsKLineData.getInstance().getSelectedWarnLine();
                            if (drawWarnLine != null) {
                                int index = indexOfTranslateX(xToTranslateX(event.getX()));
                                HisQuoteData data = mDayAdapter.getItem(index);
                                if (data == null) {
                                    return;
                                }
                                drawWarnLine.setTimeStamp(data.getDateTimeStamp());
                            }
                        }

                        if (EsKLineData.getInstance().isDrawLineModel()) {
                            DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();
                            if (drawLine != null) {
                                int index = indexOfTranslateX(xToTranslateX(event.getX()));
                                HisQuoteData data = mDayAdapter.getItem(index);
                                if (data == null) {
                                    return;
                                }
                                drawLine.setTimeStamp(data.getDateTimeStamp());
                            }
                        }
                    }
                }
                //移动画线
                if (EsKLineData.getInstance().isAnalysisLine()) {
                    analysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();
                    if (analysisLine == null) {
                        return;
                    }

                    if (mAnalysisMoveDot != -1) {

                        //移动的点存在时更新其位置
                        if (analysisLine.getLineDotList() != null && analysisLine.getLineDotList().size() > mAnalysisMoveDot) {
                            EsLineDot lineDotTmp = analysisLine.getLineDotList().get(mAnalysisMoveDot);
                            if (mAnalysisMoveDot == 1 && analysisLine.getLineGroupType() == 14) {
                                setDimensionTextLineMove(event, analysisLine, false);
                            } else {
                                setLineDotPos(event.getX(), event.getY(), lineDotTmp);
                            }

                            if (mAnalysisMoveDot != 1 || analysisLine.getLineGroupType() != 14) {
                                sendMoveDrawLineMsg();
                            }

                            invalidateMainRect();
                        } else {
                            // A dot index past the line's dot count cancels the dot drag.
                            mAnalysisMoveDot = -1;
                        }
                    }

                    if (mIsAnalysisMoveAll) {
                        setAnalysisDrawDuringMove(analysisLine, event);
                    }
                }

                // Redraws only when the edges really moved.
                if (EsKLineData.getInstance().isInAreaCountModel()
                        && mTouchInAreaPosition != -1) {
                    if (updateAreaCount(event.getX())) {
                        invalidateMainRect();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                //结束画线（画预警线）
                if ((EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isDrawWarning()) || EsKLineData.getInstance().isAnalysisLine()) {
                    mDrawMovingLastPrice = false;
                }

                //绘制分析线的结束
                if (EsKLineData.getInstance().isAnalysisLine()) {

                    analysisLine = EsKLineData.getInstance().getPeriodSelectAnalysisLine();
                    if (analysisLine == null) {
                        return;
                    }

                    //增加画线的个数判断
                    if (analysisLine.getLineDotList() != null) {
                        boolean isLargePeriod = analysisLine.getLineGroupType() == 4;
                        // An incomplete line gets a new dot on release, but only for releases
                        // inside the main pane; for a complete line the release ends any dot or
                        // whole-line drag.
                        if (!isLargePeriod && analysisLine.getLineDotList().size() < analysisLine.getMaxLineDotNum()
                                || isLargePeriod && !analysisLine.isFinishDraw()) {
                            //不在主图画线，则失效
                            if (event.getY() > getMainY(mMainMinValue)) {
                                return;
                            }

                            EsLineDot drawPoint = new EsLineDot();
                            setLineDotPos(event.getX(), event.getY(), drawPoint);
                            // 绘制当前单击点为画线预备点
                            drawPoint.setIsChosen(true);
                            // 在开始绘制下一个点前，就置其为未被选中
                            analysisLine.setLineDotNoChosen();
                            if (createLineDotDone(drawPoint)) {
                                analysisLine.getLineDotList().add(drawPoint);
                                //维度线，画完第一个点之后，自动添加第二个点
                                if (analysisLine.getLineGroupType() == 14 && analysisLine.getLineDotList().size() == 1) {
                                    // A group-type 14 line gets its second dot right after the
                                    // first, a small fixed distance to the right.
                                    EsLineDot drawPointEx = new EsLineDot();
                                    float addSpace = getDimension(R.dimen.x20);
                                    setLineDotPos(event.getX() + addSpace * mScaleX, event.getY(), drawPointEx);
                                    analysisLine.getLineDotList().add(drawPointEx);
                                    //维度线的时候默认添加一条文字线
                                    EsKLineData.getInstance().sendAnalysisDimensionText();
                                }

                                //完成之后的状态
                                if (analysisLine.getLineDotList().size() == analysisLine.getMaxLineDotNum()) {
                                    EsKLineData.getInstance().sendAnalysisLineComplete();
                                }

                                invalidateMainRect();  // 单击后重新绘制界面，用来显示鼠标弹起时，当前选中的点
                            }

                        } else {
                            //移动画线的结束
                            if (mAnalysisMoveDot != -1 && analysisLine.getLineDotList().size() > mAnalysisMoveDot) {
                                EsLineDot lineDotTmp = analysisLine.getLineDotList().get(mAnalysisMoveDot);
                                if (mAnalysisMoveDot == 1 && analysisLine.getLineGroupType() == 14) {
                                    setDimensionTextLineMove(event, analysisLine, true);
                                } else {
                                    setLineDotPos(event.getX(), event.getY(), lineDotTmp);
                                }

                                invalidateMainRect();

                                if (mAnalysisMoveDot != 1 || analysisLine.getLineGroupType() != 14) {
                                    sendEndDrawLineMsg();
                                }

                                //如果正常移动的点，则重置
                                mAnalysisMoveDot = -1;
                                EsKLineData.getInstance().modifyAnalysisLineFinish();
                            } else if (mIsAnalysisMoveAll) {
                                setAnalysisDrawEndMove(analysisLine, event);

                                //整个画线的移动
                                mIsAnalysisMoveAll = false;
                                mAnalysisStartX = -1;
                                mAnalysisStartY = -1;
                                EsKLineData.getInstance().modifyAnalysisLineFinish();
                            }
                        }
                    }
                }

                //结束区域统计的绘制
                resetAreaCount();
                break;
        }
    }

    /**
     * Called from scrollTo in the older-data zone; asks the adapter for older bars unless a
     * refresh is flagged.
     */
    public void onLeftSlide() {
        if (!isRefreshing && mDayAdapter != null) {
            mDayAdapter.addHeaderData();
        } else {
            mScrollEnable = true;
            mScaleEnable = true;
        }
    }

    public void onRightSlide() {
        isRefreshing = false;
    }


    /**
     * Moves every dot of a dragged line by the touch delta; if any dot would leave the price range
     * the step is dropped. x deltas are logical while dot x is stored scaled, so dx 10 at scale 2
     * moves a dot by 20.
     */
    private void setAnalysisDrawDuringMove(EsAnalysisLine line, MotionEvent event) {

        if (line.getLineDotList() == null) {
            return;
        }

        float dx = (xToTranslateX(event.getX()) - xToTranslateX(mAnalysisStartX));
        float dy = (event.getY() - mAnalysisStartY);

        mAnalysisStartX = event.getX();
        mAnalysisStartY = event.getY();

        for (EsLineDot analysisPoint : line.getLineDotList()) {
            double drawY = getMainValue(analysisPoint.getDrawY() + dy);
            if (drawY <= mMainMinValue || drawY >= mMainMaxValue) {
                return;
            }
        }

        for (EsLineDot analysisPoint : line.getLineDotList()) {
            analysisPoint.setDrawY(analysisPoint.getDrawY() + dy);
            analysisPoint.setPrice(getMainValue(analysisPoint.getDrawY()));
            analysisPoint.setDrawX(analysisPoint.getDrawX() + mScaleX * dx);
        }
        invalidateMainRect();
    }

    /**
     * Applies the last step of a whole-line drag and pins each dot's timestamp to the nearest bar,
     * so later frames place the line from the data.
     */
    private void setAnalysisDrawEndMove(EsAnalysisLine line, MotionEvent event) {

        if (line.getLineDotList() == null) {
            return;
        }

        float dx = (xToTranslateX(event.getX()) - xToTranslateX(mAnalysisStartX));
        float dy = (event.getY() - mAnalysisStartY);

        mAnalysisStartX = event.getX();
        mAnalysisStartY = event.getY();

        for (EsLineDot analysisPoint : line.getLineDotList()) {
            double drawY = getMainValue(analysisPoint.getDrawY() + dy);
            if (drawY <= mMainMinValue || drawY >= mMainMaxValue) {
                return;
            }
        }

        for (EsLineDot lineDot : line.getLineDotList()) {
            float drawY = lineDot.getDrawY() + dy;
            lineDot.setDrawY(drawY);
            lineDot.setPrice(getMainValue(drawY));

            float drawX = (lineDot.getDrawX() / mScaleX) + dx;

            HisQuoteData lineDotQuoteData = mDayAdapter.getItem(indexOfTranslateX(drawX));
            if (lineDotQuoteData != null) {
                lineDot.setDateTimeStamp(lineDotQuoteData.getDateTimeStamp());
            }
        }

        invalidateMainRect();
    }

    /**
     * Moves only the second dot of a group-type 14 line; on the final step it also pins the
     * timestamp and clears the start point.
     */
    private void setDimensionTextLineMove(MotionEvent event, EsAnalysisLine line, boolean isEndMove) {

        //取第二个点位
        if (line.getLineDotList() == null || line.getLineDotList().size() < 2) {
            return;
        }

        float dx = (xToTranslateX(event.getX()) - xToTranslateX(mAnalysisStartX));
        float dy = (event.getY() - mAnalysisStartY);

        mAnalysisStartX = isEndMove ? -1 : event.getX();
        mAnalysisStartY = isEndMove ? -1 : event.getY();

        EsLineDot dot = line.getLineDotList().get(1);

        float drawY = dot.getDrawY() + dy;
        double targetPrice = getMainValue(drawY);

        if (targetPrice <= mMainMinValue || targetPrice >= mMainMaxValue) {
            return;
        }

        dot.setDrawY(drawY);
        dot.setPrice(targetPrice);
        dot.setDrawX(dot.getDrawX() + mScaleX * dx);

        if (isEndMove) {
            float drawX = (dot.getDrawX() / mScaleX) + dx;

            HisQuoteData lineDotQuoteData = mDayAdapter.getItem(indexOfTranslateX(drawX));
            if (lineDotQuoteData != null) {
                dot.setDateTimeStamp(lineDotQuoteData.getDateTimeStamp());
            }
        }
    }

    /**
     * Final-step variant that updates the price and timestamp but not the stored draw x.
     */
    private void setDimensionTextLineEndMove(MotionEvent event, EsAnalysisLine line) {
        //取第二个点位
        if (line.getLineDotList() == null || line.getLineDotList().size() < 2) {
            return;
        }

        float dx = (xToTranslateX(event.getX()) - xToTranslateX(mAnalysisStartX));
        float dy = (event.getY() - mAnalysisStartY);

        mAnalysisStartX = -1;
        mAnalysisStartY = -1;

        EsLineDot dot = line.getLineDotList().get(1);

        float drawY = dot.getDrawY() + dy;
        double targetPrice = getMainValue(drawY);

        if (targetPrice <= mMainMinValue || targetPrice >= mMainMaxValue) {
            return;
        }

        dot.setDrawY(drawY);
        dot.setPrice(getMainValue(drawY));

        float drawX = (dot.getDrawX() / mScaleX) + dx;

        HisQuoteData lineDotQuoteData = mDayAdapter.getItem(indexOfTranslateX(drawX));
        if (lineDotQuoteData != null) {
            dot.setDateTimeStamp(lineDotQuoteData.getDateTimeStamp());
        }
    }

    /**
     * Sets a dot's time from the nearest bar and its price from y, clamped into the main range;
     * leaves the dot unchanged when no bar is found.
     */
    private void setLineDotPos(float drawX, float drawY, EsLineDot lineDot) {
        drawX = xToTranslateX(drawX);

        int index = indexOfTranslateX(drawX);

        HisQuoteData quoteData = mDayAdapter.getItem(index);
        if (quoteData == null) {
            return;
        }
        lineDot.setDateTimeStamp(quoteData.getDateTimeStamp());

        double price = getMainValue(drawY);
        if (price > mMainMaxValue) {
            price = mMainMaxValue;
        } else if (price < mMainMinValue) {
            price = mMainMinValue;
        }

        lineDot.setPrice(price);
    }

    /**
     * Finds local highs and lows for band labels. The window is the visible span times the range
     * percentage over 100, at least 5 bars; a bar is kept when it is the extreme of both the
     * window after it and the window before it. Example: a span of 100 at 10 percent gives a
     * window of 10.
     */
    private void calculateHighAndLowPoint() {
        mHighPositionList.clear();
        mLowPositionList.clear();

        int range = Math.min(mBandHighAndLowPriceRange, 100);
        int minCount = (mStopIndex - mStartIndex) * range / 100;
        minCount = Math.max(minCount, 5);

        int index = mStartIndex;
        index = getHighOrLowPoint(true, index, minCount);
        while (index != -1 && index <= mStopIndex) {
            int start = index + minCount + 1;
            int max = getHighOrLowPoint(true, index, minCount + 1);
            // When the window's extreme is its start bar, it is checked against the window ending
            // there and the scan jumps past the window; otherwise the scan moves on to that
            // extreme.
            if (max == index) {
                int before = index - minCount;
                if (before >= mStartIndex) {
                    int n = getHighOrLowPoint(true, before, minCount + 1);
                    if (n == index) {
                        mHighPositionList.add(index);
                    }
                } else {
                    mHighPositionList.add(max);
                }
                index = start;
            } else {
                index = max;
            }
        }

        index = mStartIndex;
        index = getHighOrLowPoint(false, index, minCount);
        while (index != -1 && index <= mStopIndex) {
            int start = index + minCount + 1;
            int min = getHighOrLowPoint(false, index, minCount + 1);
            if (min == index) {
                int before = index - minCount;
                if (before >= mStartIndex) {
                    int n = getHighOrLowPoint(false, before, minCount + 1);
                    if (n == index) {
                        mLowPositionList.add(index);
                    }
                } else {
                    mLowPositionList.add(min);
                }
                index = start;
            } else {
                index = min;
            }
        }
    }

    /**
     * Index of the highest high or lowest low among count bars from pos, within the visible range.
     * Earlier bars win ties, -1 comes back when pos is before the first visible bar, and pos
     * itself when no bar beats it.
     */
    private int getHighOrLowPoint(boolean isHigh, int pos, int count) {
        if (pos < mStartIndex) {
            return -1;
        }
        int point = pos;
        double range = 0;
        for (int i = pos; i < pos + count && i <= mStopIndex; ++i) {
            HisQuoteData entity = (HisQuoteData) getItem(i);
            if (entity == null) {
                continue;
            }
            //未取得范围值，暂设置为自身值
            if (range == 0) {
                // A range of 0 means "not set yet", so a price of exactly 0 is never kept as the
                // extreme.
                if (isHigh) {
                    range = entity.getHighPrice();
                } else {
                    range = entity.getLowPrice();
                }
            }
            //修正最大值
            if (isHigh) {
                if (entity.getHighPrice() > range) {
                    range = entity.getHighPrice();
                    point = i;
                }
            } else {
                //修正最小值
                if (entity.getLowPrice() < range) {
                    range = entity.getLowPrice();
                    point = i;
                }
            }

        }
        return point;
    }


    /**
     * Also closes the history popup, clamps the scroll, sends the range edges again and drops the
     * cached analysis wrappers.
     */
    @Override
    public void resetView() {
        super.resetView();

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        checkKLinePosition();
        sendMoveAreaCountLineMsg(mAreaLeftX, mAreaRightX);

        //重置界面时，清空缓存线
        mStoreAnalysisLines.clear();
    }

    /**
     * Dismissing the popup clears the history flag in EsKLineData.
     */
    private void initPopupWindow() {
        mPopupWindow = new EsKLineHisTickPopUpWindow(this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EsKLineData.getInstance().showHisMinTick(false);
            }
        });
    }

    /**
     * Opens only when not already shown, not in line-drawing mode and not in quick trade, and only
     * for an existing selected bar.
     */
    private void openHisTickWindow() {
        if (!mPopupWindow.isShowing() && !EsKLineData.getInstance().isDrawLineModel() && !EsKLineData.getInstance().isQuickTrade()) {
            HisQuoteData hisQuoteData = (HisQuoteData) getItem(mSelectedIndex);
            if (hisQuoteData != null) {
                mPopupWindow.updateData(hisQuoteData);
                mPopupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 获取显示弹窗view的高度
     */
    public float getHisTicKViewHigh() {
        // Popup height: a fixed dimension plus everything below the main pane.
        return getDimension(R.dimen.x296) + mHeight - mMainRect.bottom;
    }

    /**
     * History mode also turns horizontal scrolling off.
     */
    public void setShowHisFlag(boolean isShowHis) {
        mIsShowHis = isShowHis;
        mScrollEnable = !mIsShowHis;
    }

    @Override
    public int getStartIndex() {
        return mStartIndex;
    }

    /**
     * Shifts the selection by offset, clamped to the visible range, and redraws only down to the
     * main pane's bottom.
     */
    public void changeIndex(int offset) {
        mSelectedIndex += offset;
        if (mSelectedIndex >= mStopIndex) {
            mSelectedIndex = mStopIndex;
        } else if (mSelectedIndex <= mStartIndex) {
            mSelectedIndex = mStartIndex;
        }
        invalidate(0, 0, (int) mWidth, mMainRect.bottom);
        updateHisMinView();
    }

    public void updateHisMinView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            HisQuoteData data = (HisQuoteData) getItem(mSelectedIndex);
            if (data != null) {
                mPopupWindow.updateData(data);
            }
        }
    }

    /**
     * Tells the popup whether the selection sits on the first, the last or another visible bar.
     */
    public int selectedIndexFlag() {
        if (mSelectedIndex == mStartIndex) {
            return EsKLineHisTickPopUpWindow.SELECTED_INDEX_FLAG_START;
        }
        if (mSelectedIndex == mStopIndex) {
            return EsKLineHisTickPopUpWindow.SELECTED_INDEX_FLAG_STOP;
        }
        return EsKLineHisTickPopUpWindow.SELECTED_INDEX_FLAG_NORMAL;
    }

    public void updateHisView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.setAdapterData(false);
        }
    }

    /**
     * Pixel y of the selected warning, kept in mSelectedLineY, which is negative until set. It
     * starts at the line's price or the pane center and is clamped into the pane; then the price
     * follows y during a touch drag, or y follows the price otherwise.
     */
    private int getSelectedLineY(DrawWarnLine timeLine) {
        if (timeLine == null) {
            return 0;
        }
        if (mSelectedLineY < 0) {
            if (timeLine.getPrice() > 0) {
                mSelectedLineY = (float) getMainY(timeLine.getPrice());
            } else {
                mSelectedLineY = mMainRect.centerY();
            }
        }
        if (mSelectedLineY < mMainRect.top) {
            mSelectedLineY = mMainRect.top;
        } else if (mSelectedLineY > mMainRect.bottom) {
            mSelectedLineY = mMainRect.bottom;
        }
        if (getMainValue(mSelectedLineY) != timeLine.getPrice()) {
            if (mIsTouchDrawLine) {
                timeLine.setPrice(getMainValue(mSelectedLineY));
            } else {
                mSelectedLineY = (float) getMainY(timeLine.getPrice());
            }
        }

        return (int) mSelectedLineY;
    }

    /**
     * Same for an order line, except that a new line without a price takes the formatted price at
     * the pane center and returns unclamped; after a move-up the price is rounded to a formatted
     * value and y placed on it.
     */
    private int getSelectedLineY(DrawLine drawLine) {
        if (drawLine == null) {
            return 0;
        }
        if (mSelectedLineY < 0) {
            if (drawLine.getPrice() > 0) {
                mSelectedLineY = (float) getMainY(drawLine.getPrice());
            } else {
                mSelectedLineY = mMainRect.centerY();
                drawLine.setPrice(getFormatDoublePrice(getMainValue(mSelectedLineY)));
            }
            return (int) mSelectedLineY;
        }
        if (mSelectedLineY < mMainRect.top) {
            mSelectedLineY = mMainRect.top;
        } else if (mSelectedLineY > mMainRect.bottom) {
            mSelectedLineY = mMainRect.bottom;
        }
        if (mIsMoveDrawLineUp) {
            drawLine.setPrice(getFormatDoublePrice(getMainValue(mSelectedLineY)));
            mSelectedLineY = (float) getMainY(drawLine.getPrice());
            mIsMoveDrawLineUp = false;
        } else {
            if (mIsTouchDrawLine) {
                drawLine.setPrice(getMainValue(mSelectedLineY));
            } else {
                mSelectedLineY = (float) getMainY(drawLine.getPrice());
            }
        }
        return (int) mSelectedLineY;
    }

    /**
     * 更新日线数据
     */
    public void updateHisData(char kLineDataType) {
        // Reacts to a data update. With bars filling the width, a matching type adds older bars
        // and type 0 refreshes in place; otherwise a matching type reloads everything.
        if (mDayAdapter != null) {
            KLinePeriod kLinePeriod = EsKLineData.getInstance().getCurrentPeriods();
            if (mDayAdapter.getCount() > 0 && isFullScreen()) {
                if (kLinePeriod.getKLineDataType() == kLineDataType) {
                    mDayAdapter.addHeaderData();
                    return;
                } else if (kLineDataType == 0) {
                    mDayAdapter.updateData();
                    return;
                }
            }
            if (kLinePeriod.getKLineDataType() == kLineDataType) {
                mDayAdapter.setData();
            }
        }
    }

    public void updateAdapter() {
        if (mDayAdapter != null) {
            mDayAdapter.setData();
            checkKLinePosition();
        }
    }

    public void invalidateMainRect() {
        if (mMainRect != null) {
            invalidate(mMainRect);
        }
    }

    @Override
    public void setBetData() {
        super.setBetData();
        if (mPopupWindow != null && mPopupWindow.isShowing() && mSelectedIndex == mStopIndex) {
            mPopupWindow.updateData();
        }
    }

    /**
     * Bounds-checked lookup that returns null outside 0..count - 1.
     */
    @Override
    public HisQuoteData getAdapterHisQuoteData(int pos) {

        if (mDayAdapter != null && pos >= 0 && pos < mDayAdapter.getCount()) {
            return mDayAdapter.getItem(pos);
        }
        return null;
    }

    @Override
    public KLineEntity getAdapterKLineEntity(int pos) {
        if (mDayAdapter != null && pos >= 0 && pos < mDayAdapter.getCount()) {
            return mDayAdapter.getEntityItem(pos);
        }
        return null;
    }

    /**
     * Text between the first strStart and the first strEnd, without strStart. Example: "a[xy]b"
     * with "[" and "]" gives "xy". A missing marker gives "", and an end marker before the start
     * one makes substring throw.
     */
    public String subString(String str, String strStart, String strEnd) {

        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = str.indexOf(strStart);
        int strEndIndex = str.indexOf(strEnd);

        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            return "";
        }
        if (strEndIndex < 0) {
            return "";
        }
        /* 开始截取 */
        return str.substring(strStartIndex, strEndIndex)
                .substring(strStart.length());
    }

    /**
     * Stores the countdown only for minute and hour display types; other types ignore it.
     */
    public void updateTimeCount(long timeCount) {
        KLinePeriod kLinePeriod = EsKLineData.getInstance().getCurrentPeriods();
        if (kLinePeriod != null && (kLinePeriod.getKLineShowType() == 'M' || kLinePeriod.getKLineShowType() == 'H')) {
            mTimeCount = timeCount;
            invalidate();
        }
    }

    /**
     * Moves the selected order line one step and puts the selected y on its new price.
     */
    public void updateDrawLinePriceByVolume(boolean isUp) {
        changeDrawLineIndexByVolume(isUp);
        DrawLine line = EsKLineData.getInstance().getSelectedLine();
        if (line != null) {
            mSelectedLineY = (float) getMainY(line.getPrice());
        }
        invalidateMainRect();
    }

    /**
     * Shown only when the remaining-time setting is 2, and then in landscape or when the chart
     * content setting is 6.
     */
    public boolean isShowCountDown() {
        if (EsSettingApi.getShowKlineRemainingTime() != 2) {
            return false;
        }
        return mIsLand || EsSettingApi.getChartOfferContent() == 6;
    }

    /**
     * Closing the popup also hides the crosshair and ends second-move mode.
     */
    public void closeKlineHisMinView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            drawCross(false, mLongPressX, mLongPressY);
            stopSecondMove();
        }
    }

    /**
     * Each time the window becomes visible, settings that may have changed elsewhere are read
     * again and the pane keys are synced.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            mIsShowCountDown = isShowCountDown();

            mBandHighAndLowPriceRange =
                    EsSettingApi.getBandHighAndLowPriceRange(mContext);
            mIsShowHighAndLow =
                    EsSettingApi.getBandHighAndLowPrice(mContext) == 2;
            mIsShowLimitLine =
                    EsSettingApi.getShowKlineLimitLine(mContext) == 2;

            refreshParams();
        }
    }

    /**
     * Brings the three panes in line with the keys stored in EsKLineData, rebuilding only changed
     * panes; an EMPTY volume or indicator key hides that pane.
     */
    private void refreshParams() {
        String mainKey = EsKLineData.getInstance().getMainParamsKey();
        String volumeKey;
        if (isCareMode) {
            volumeKey = EsKLineData.getInstance().getVolumeChildParamsKey();
        } else {
            volumeKey = EsKLineData.getInstance().getVolumeParamsKey();
        }
        String childKey = EsKLineData.getInstance().getChildParamsKey();

        if (mMainKey != null && !mMainKey.equals(mainKey)) {
            changeMainParam(mainKey);
        }
        mIsShowVolumn = !volumeKey.equals(KEY_EMPTY);
        if (!mVolumeKey.equals(volumeKey)) {
            changeVolumeParam(volumeKey);
        }
        mIsShowSub = !childKey.equals(KEY_EMPTY);
        if (!mChildKey.equals(childKey)) {
            changeChildParam(childKey);
        }
    }

    /**
     * Nearest bars to the 1/4, 2/4 and 3/4 points of the width, leaving out the first and last
     * bars of the data.
     */
    private List<Integer> getDayKlineCoordinateData() {

        List<Integer> coordinateData = new ArrayList<>();

        // 四等分位置点，不包含首尾两个点
        // 四分位一的index点
        int quarter1 = indexOfTranslateX(xToTranslateX(mWidth / 4));

        if (quarter1 != 0 && quarter1 != mItemCount - 1) {
            coordinateData.add(quarter1);
        }

        // 四分位二的index点
        int quarter2 = indexOfTranslateX(xToTranslateX((mWidth / 4 * 2)));

        if (quarter2 != 0 && quarter2 != mItemCount - 1) {
            coordinateData.add(quarter2);
        }

        // 四分位三点的index点
        int quarter3 = indexOfTranslateX(xToTranslateX((mWidth / 4 * 3)));
        if (quarter3 != 0 && quarter3 != mItemCount - 1) {
            coordinateData.add(quarter3);
        }


        return coordinateData;
    }

    /**
     * Nearest bars to one third and two thirds of the width. When even bar 0 lies right of the
     * one-third point, the range runs from the later of the two to the newest bar.
     */
    private Integer[] getAreaCountX() {

        Integer[] region = new Integer[2];

        // 三等分位置点
        // 三分位一的index点
        int quarter1 = indexOfTranslateX(xToTranslateX(mWidth / 3));
        region[0] = quarter1;

        // 三分位二的index点
        int quarter2 = indexOfTranslateX(xToTranslateX((mWidth / 3 * 2)));
        region[1] = quarter2;

        if (quarter1 == 0 && getX(quarter1) > xToTranslateX(mWidth / 3)) {
            region[0] = Math.max(quarter1, quarter2);
            region[1] = mItemCount - 1;
        }

        return region;
    }

    public void clearData() {
        if (mDayAdapter != null) {
            mDayAdapter.clearData();
        }
    }

    /**
     * Returning true lets onScale receive the gesture.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

}
