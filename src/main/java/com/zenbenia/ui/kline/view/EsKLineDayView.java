package com.zenbenia.ui.kline.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.adapter.KLineDayAdapter;
import com.zenbenia.ui.kline.draw.BarDraw;
import com.zenbenia.ui.kline.draw.CloseDraw;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.kline.draw.MainDraw;
import com.zenbenia.ui.kline.draw.TowerDraw;
import com.zenbenia.ui.kline.line.EsILine;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.dialog.EsKLineIndexSwitchDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * 日K线视图
 */
public class EsKLineDayView extends EsKLineIndexBaseView {
    private static final String TAG = EsKLineDayView.class.getSimpleName();

    private static final long ANIMATION_DURATION = 1000;

    private boolean isRefreshing;
    private EsKLineIndexSwitchDialog mIndexSwitchDialog;
    private EsKLineHisTickPopUpWindow mPopupWindow;
    private IKLineDraw mBaseViewDraw;
    private boolean mCanMoveOver; // 判断是否可以产生滑动事件
    private KLineDayAdapter mDayAdapter;
    private float mDataLen; // 完整的数据长度
    private float mDataWidth;
    private float mPointWidth;
    private float mTextLeftPadding;
    private float mButtonLeft; // 按钮触发的左边界
    private float mButtonTop; // 按钮触发的上边界
    private float mButtonRight; // 按钮触发的右边界
    private float mButtonBottom; // 按钮触发的下边界
    private float mTopPadding; // 当前页面头部的padding
    private float mBottomPadding; // 当前页面底部的padding
    private float mStartPadding; // 向右平移的padding
    private float mRightIndexLineWidth; // 最后一行值和日期显示框的宽度
    private float mRightPadding; // 右移的padding
    private float mTriangleBottomWidth;
    private float mTipsWidth; // 刷新的动画显示的padding
    private Rect mBottomTimeRect;
    /**
     * 当前实例的选中的K线形态key
     */
    private String mFormKey;
    /**
     * 当前实例的选中的主图key
     */
    private String mMainKey;
    private IKLineDraw mMainDraw; // 主图画笔
    private MainDraw mBaseMainDraw; // 基准主图画笔
    private IKLineDraw mVolumeDraw;
    private IKLineDraw mChildDraw;
    protected Rect mMainRect;
    private float mMainHeightRadio; // 主视图区域高度与主视图和交易量中间视图高度的比
    private float mMainTopPadding; // 主视图高度与主视图,交易量的上左右padding
    private double mUpLimitPrice; // 涨停价
    private double mDownLimitPrice; // 跌停价
    private float mVolumeHeightRadio; // 交易量区域高度
    protected Rect mVolumeRect;
    private double mVolumeMinValue;  //交易量最小值
    private double mVolumeMaxValue;
    private double mVolumeUnitY = 1.0;
    private float mChildHeightRadio; // 子图区域高度
    protected Rect mChildRect;
    private float mChildTopPadding; // 子视图高度与交易量上的padding
    private double mChildMaxValue;
    private double mChildMinValue;
    private double mChildUnitY = 1.0;
    private double mPositionMaxValue; //持仓线最大值
    private double mPositionMinValue;
    private double mPositionUnitY = 1.0;
    private int mGridRows = 4; // 方格的行数
    private int mGridColumns = 4; // 方格的列数
    private int mSelectedIndex = 0;
    private int mStartIndex = 0; // 子线的起始点
    private int mStopIndex = 0; // 子线的终点
    private QuoteBetData mBetData = EsKLineData.getInstance().getBetData();
    private int mBandHighAndLowPriceRange; // 涨停价和跌停价之间的空间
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
    protected Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHisBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mBottomBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 上边的时间等自选区域的顶边线
     */
    protected Paint mTopSeparatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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

    private final List<Integer> mHighPositionList = new ArrayList<>();
    private final List<Integer> mLowPositionList = new ArrayList<>();
    private final List<Long> mTradeDateList = new ArrayList<>();

    private long mTimeCount = -1; //倒计时

    //水平滚动距离的标准值
    private float mTranslateX = 0.0F;

    private String mVolumeKey = KEY_EMPTY; //当前选择的成交量图键值
    private String mChildKey = KEY_EMPTY; //当前选择的子图表指标键值
    private Rect mMainIndexRect = null; //主图指标按钮位置
    private Rect mVolumeIndexRect = null; //交易量指标按钮位置
    private Rect mChildIndexRect = null; //子图表指标按钮位置
    private int mHighPosition = 0; //存放最高价的点在总的子线值中的位置
    private int mLowPosition = 0; //存放最低价的点在总的子线值中的位置
    private long mLastDate; // 最后一条数据的时间, 用于避免重复加载更多

    /**
     * x坐标的滚动偏移量
     */
    protected int mScrollX = 0;

    /**
     * 最小缩放
     */
    protected float mScaleXMin = 0.08f;

    /**
     * 当前的缩放系数
     */
    protected float mScaleX = 1f;

    /**
     * Upper bound that pairs with mScaleXMin of 0.08.
     */
    protected float mScaleXMax = 8f; // 缩放最大倍数
    private float mMainPaddingRadio = 0.06666667f;
    private boolean mIsShowHighAndLow;
    private boolean mIsInitiativeScrolling = false;
    /**
     * 判断是否显示倒计时
     */
    private boolean mIsShowCountDown = true;
    /**
     * 判断是否画上一个价位线
     */
    private boolean mDrawMovingLastPrice = false;
    private boolean mIsShowLimitLine;
    /**
     * 记录当前是否显示主图指标
     */
    private boolean mIsShowMain = false;
    private boolean mIsShowVolumn = false;
    private boolean mIsShowSub = false;
    private boolean mIsShowEmpty = false;
    private boolean mIsShowHis;
    private boolean isCareMode;
    private Context mContext;

    //分析线
    private int mAnalysisMoveDot = -1;   //画线点位置
    private boolean mIsAnalysisMoveAll = false; //画线整条线的移动
    private float mAnalysisStartX = -1;
    private float mAnalysisStartY = -1;
    private EsILine mSelectAnalysisLine; //选择的线

    private List<EsILine> mStoreAnalysisLines = new ArrayList<>();

    //判断是否处于划区间，限制滑动范围
    private int mAreaAllNum = 0;
    //区间的左端位置
    private int mAreaLeftX = -1;
    private int mAreaRightX = -1;
    private int mAreaSelectLine = 1;
    private int mTouchInAreaPosition = -1; //这个是为判断点中区域边缘后，下面拉动跟随我的手指的
    private int mTouchInAreaOffset = 0;

    private int mAreaCountNum = 0; //这个是划区间后统计的天数
    /**
     * Marker key for an empty main, volume or child selection. Keys read from EsKLineData are
     * compared against it with equals, so the text must match exactly.
     */
    private static final String KEY_EMPTY = "EMPTY";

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

    private void init(Context context) {
        mContext = context;
        // Must be set before initIndexData, which reads it to merge the sub chart into the volume
        // area.
        isCareMode = EsSettingApi.getSystemElderlyOriented() == 1;
        // Must run before initDraw, because initDraw builds the volume and sub draws only when
        // their show flags are already set.
        initIndexData();
        setWillNotDraw(false);
        // The adapter has to exist before initDraw, which may call calculateData on it.
        mDayAdapter = new KLineDayAdapter();
        setAdapter(mDayAdapter);
        // Reads the bet data again after the field initializer has already fetched it once.
        mBetData = EsKLineData.getInstance().getBetData();
        mGridRows = 4;
        mGridColumns = 4;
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

        // The saved scale replaces the field default of 1 and is passed to the adapter before the
        // draws are built.
        mScaleX = EsKLineData.getInstance().getScale();
        mDayAdapter.setSize(mScaleX);
        initDraw();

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

        mValueAnimator = ValueAnimator.ofFloat(0F, 1F);

        // The switch dialog is created last because it preselects the form, main, volume and child
        // keys this view holds after initDraw.
        initPopupWindow();
        initDrawLineValue();
        initIndexSwitchDialog();
    }

    private void refreshFormIndex() {
        // The stored form is used only while the latest-source flag is set. initDraw sets the
        // flag, and picking a form in the switch dialog clears it.
        String formKey = EsSettingApi.getKLineFormLatestSource() ? EsSettingApi.getKLineFormSelected() : null;
        // Rebuilds only when this view already has a form and the resolved key differs from it, so
        // repeated calls with an unchanged setting do nothing.
        if (!TextUtils.isEmpty(mFormKey) && !mFormKey.equals(formKey)) {
            initFormDraw(formKey);
            // A freshly built draw has no colour or style yet, so both must be applied before the
            // main area is invalidated.
            setBaseMainDrawColor();
            setBaseDrawStyle();
            invalidateMainRect();
        }
    }

    private void initIndexData() {
        // Each selection is copied into a new list before the emptiness checks below.
        List<String> mor = new ArrayList<>(EsSettingApi.getCommonIndexSelected("MOR"));
        List<String> turnOver = new ArrayList<>(EsSettingApi.getCommonIndexSelected("TURN_OVER"));
        List<String> swing = new ArrayList<>(EsSettingApi.getCommonIndexSelected("SWING"));

        mIsShowMain = !mor.isEmpty();
        mIsShowVolumn = !turnOver.isEmpty();
        if (EsKLineData.getInstance().isLand()) {
            // In landscape a turnover selection also turns on the sub chart, so the sub chart
            // shows when either the swing or the turnover list is non-empty.
            mIsShowSub = !swing.isEmpty() || !turnOver.isEmpty();
        } else {
            mIsShowSub = !swing.isEmpty();
        }

        // Care mode never shows the sub chart. Whenever the sub chart would have been shown, the
        // volume area is shown instead.
        if (isCareMode) {
            mIsShowVolumn = mIsShowVolumn || mIsShowSub;
            mIsShowSub = false;
        }

        // Stores the final volume flag after the care-mode merge, so the shared data matches what
        // this view shows.
        EsKLineData.getInstance().setIsHasVolumeInParamConfig(mIsShowVolumn);
    }

    private void initDraw() {
        initFormDraw(EsSettingApi.getKLineFormSelected());
        EsSettingApi.setKLineFormLatestSource(true);

        String mainKey = EsKLineData.getInstance().getMainParamsKey();
        if (mainKey.equals(KEY_EMPTY)) {
            mIsShowEmpty = true;
        }
        // Once the main key is KEY_EMPTY, the previous main key is drawn instead. The adapter
        // recalculates only when that previous key is KEY_EMPTY as well.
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
            // In care mode the volume area is driven by the volume-child key instead of the volume
            // key.
            if (isCareMode) {
                volKey = EsKLineData.getInstance().getVolumeChildParamsKey();
            }
            // A KEY_EMPTY key goes through changeVolumeParam(null) rather than setting a draw
            // directly.
            if (!volKey.equals(KEY_EMPTY)) {
                setVolDraw(volKey);
            } else {
                changeVolumeParam(null);
            }
        }

        if (mIsShowSub) {
            String childKey = EsKLineData.getInstance().getChildParamsKey();
            // As with the volume area, a KEY_EMPTY child key goes through changeChildParam(null).
            if (!childKey.equals(KEY_EMPTY)) {
                setChildDraw(childKey);
            } else {
                changeChildParam(null);
            }
        }
    }

    private void initFormDraw(String formKey) {
        mFormKey = formKey;
        // A switch on a String throws NullPointerException for a null key, so formKey must be
        // non-null. Any key other than BAR, CLOSE or TOWER falls back to MainDraw.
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
        // Both fields point at the same newly created draw object, so every form change replaces
        // the base draw and loses the colour and style set on the previous one.
        mBaseViewDraw = mBaseMainDraw;
    }

    /**
     * Reads mFormKey and mMainKey, so it must run after initDraw has set them.
     */
    private void setIndexDialogPick() {
        mIndexSwitchDialog.setFormSelectedIndex(mFormKey);
        mIndexSwitchDialog.setMorSelectedIndex(mMainKey);
        mIndexSwitchDialog.setTurnOverSelectedIndex(mVolumeKey);
        mIndexSwitchDialog.setSwingSelectedIndex(mChildKey);
    }

    private void initIndexSwitchDialog() {
        mIndexSwitchDialog = new EsKLineIndexSwitchDialog(getContext());
        setIndexDialogPick();
        // Type 0 is the form, 1 the main chart, 2 the child chart and 3 the volume chart. For
        // types 1 to 3 the key is stored and saved before the change is applied.
        mIndexSwitchDialog.setItemClickListener((type, name) -> {
            switch (type) {
                case 0:
                    initFormDraw(name);
                    // A form choice is not saved through saveCurrentParamsKey. Instead it clears
                    // the latest-source flag, so refreshFormIndex stops reading the stored form
                    // setting.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) mWidth, (int) mHeight);
        // In landscape the height is reduced by the x3 dimension after the first measurement and
        // then reported again, so both the measured height and mHeight end up with the reduced
        // value.
        if (EsKLineData.getInstance().isLand()) mHeight -= getDimension(R.dimen.x3);
        setMeasuredDimension((int) mWidth, (int) mHeight);

        // Runs only after the final size is stored, so the drawing-line values are computed from
        // the reduced landscape height.
        preCalculateDrawLineValue();
    }

}
