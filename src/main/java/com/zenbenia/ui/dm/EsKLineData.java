package com.zenbenia.ui.dm;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.quote.QuoteField;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsCoordinate;
import com.zenbenia.ui.bean.kline.EsRatioData;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.utils.EsCalCoordinateUtils;
import com.zenbenia.ui.kline.utils.EsKlineUtil;
import com.zenbenia.ui.kline.utils.TimeCount;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.EsAnalysisUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情界面数据管理类
 */
public class EsKLineData {

    private static EsKLineData instance;
    private static final String TAG = "EsKLineData";
    private Context mContext;
    private boolean mIsDrawWarning;
    private boolean mIsMainContract;
    private boolean mIsShowData;

    private double mLastPrice; // 分时hold闪烁记录最新价
    private TimeCount mTimeCount; //分时倒计时
    private long mCurrentTimeCount; // 分时倒计时现在时间
    private boolean mHasChampion; // 是否是锦标

    private static final String KEY_SPLIT = "#";
    private static final String CHILD_PARAMS_KEY = "Child_Params";

    private static final String MAIN_PARAMS_KEY = "Main_Params";

    private static final String VOLUME_PARAMS_KEY = "Volume_Params";

    private static final String SUB_PARAMS_KEY = "Sub_Params";

    private static final String LAND_VOLUME_KEY = "Land_Volume_Params";

    private static final String PERIOD_KEY_NAME = "KLine_Period";

    /* 当前选中k线level ,M,Dur,等 */
    private ArrayList<KLinePeriod> mKLinePeriods = new ArrayList<>();

    /* 当前合约 */
    private Contract mContract;

    /* 现手 价格 等行情相关数据 */
    private QuoteBetData mQuoteBetData = new QuoteBetData();

    public static final String KLINE_NO_DATA_TOAST = "no_data";

    private int mSelectedPeriodIndex; // 选中的周期

    private boolean mInAreaCountModel; // 是否处于区域放大模式

    private boolean mInLockMode; // 是否处于区域锁定模式

    private boolean mIsDrawModel; // 是否处于画画模式

    private String mDrawLineLots; // 画线下单手数

    private List<Contract> mContractArrayList;
    private long waitTime = 0;
    private long lastUpdateTime = 0;

    private float mScale = 1.0f; // K线放大倍数

    private ArrayList<String> mSubKeys;
    //主图
    private ArrayList<String> mMorKeys = new ArrayList<>();
    //震荡，即副图
    private ArrayList<String> mSwingKeys = new ArrayList<>();
    //交投
    private ArrayList<String> mOverKeys = new ArrayList<>();
    //副图列表数据
    private ArrayList<String> mLandKeys = new ArrayList<>();

    // 横屏视图
    private boolean mIsLand;

    public static final String KEY_CANDLE = "CANDLE";
    public static final String KEY_PUBU = "PUBU";

    public static final String KEY_MI = "MI";
    public static final String KEY_SMA = "SMA";
    public static final String KEY_MA = "MA";
    public static final String KEY_MIKE = "MIKE";
    public static final String KEY_EMA = "EMA";
    public static final String KEY_BOLL = "BOLL";
    public static final String KEY_MACD = "MACD";
    public static final String KEY_KDJ = "KDJ";
    public static final String KEY_RSI = "RSI";
    public static final String KEY_WR = "WR";

    public static final String KEY_DMI = "DMI";
    public static final String KEY_DMA = "DMA";
    public static final String KEY_EMA2 = "EMA2";
    public static final String KEY_SAR = "SAR";
    public static final String KEY_CCI = "CCI";
    public static final String KEY_ROC = "ROC";
    public static final String KEY_CDP = "CDP";
    public static final String KEY_ASI = "ASI";
    public static final String KEY_CLOSE = "CLOSE";
    public static final String KEY_ADTM = "ADTM";
    public static final String KEY_TSMA = "TSMA";
    public static final String KEY_TRMA = "TRMA";
    public static final String KEY_OBV = "OBV";
    public static final String KEY_BIAS = "BIAS";
    public static final String KEY_HCL = "HCL";
    public static final String KEY_VR = "VR";
    public static final String KEY_CR = "CR";
    public static final String KEY_SLOWKD = "SLOWKD";
    public static final String KEY_ARBR = "ARBR";
    public static final String KEY_PSY = "PSY";
    public static final String KEY_MV = "MV";
    public static final String KEY_MTM = "MTM";
    public static final String KEY_BBIBOLL = "BBIBOLL";
    public static final String KEY_TRIX = "TRIX";
    public static final String KEY_DPO = "DPO";
    public static final String KEY_CJL = "CJL";
    public static final String KEY_DKX = "DKX";
    public static final String KEY_SP = "SP";
    public static final String KEY_DDI = "DDI";
    public static final String KEY_CCL = "CCL";
    public static final String KEY_SRDM = "SRDM";

    public static final String KEY_EMPTY = "EMPTY"; //副图
    public static final String KEY_OPI = "OPI"; // 持仓量
    public static final String KEY_DONCHIAN = "DONCHIAN"; //唐安奇通道
    public static final String KEY_ATR = "ATR"; //真实波动幅度均值
    public static final String KEY_KD = "KD";
    public static final String KEY_BAR = "BAR";  // 成交柱状线
    public static final String KEY_TOWER = "TOWER";  // K线宝塔线指标
    public static final String KEY_LON = "LON"; //龙波线
    public static final String KEY_ENV = "ENV"; //轨道线
    public static final String KEY_BBI = "BBI";  //多空均线指标

    public static final int KLINE_PRICE_UP = 2; // 上涨
    public static final int KLINE_PRICE_DOWN = 3; // 下跌
    public static final int KLINE_PRICE_NO_CHANGE = 4; // 平盘

    public static final int MAX_MIN_MATCH_DETAIL_ITEM_NUM = 12;
    public static final int MAX_MIN_MATCH_LAND_DETAIL_ITEM_NUM = 5;
    public static final int MIN_MIN_MATCH_DETAIL_ITEM_NUM = 9;
    public static final int MIN_MIN_MATCH_LAND_DETAIL_ITEM_NUM = 2;

    public static final int VIEW_PAGE_ITEM_NEWS_POSITION = 0;
    public static final int VIEW_PAGE_ITEM_BET_PANNEL_POSITION = 1;
    public static final int VIEW_PAGE_ITEM_MIN_POSITION = 2;
    public static final int VIEW_PAGE_ITEM_KLINE_POSITION = 3;

    //各参数双线图标显示
    private boolean mDoubleLineMain;
    private boolean mDoubleLineChild;
    private boolean mIsSecondLineTopValue;

    private boolean mIsHasVolumeInParamConfig;

    //选择合约之后合约加载完成
    private boolean mIsNewContract;
    private boolean mIsQuickTrade;

    // Param
    private ConcurrentHashMap<String, ArrayList<KLineParam>> mParamsMap = new ConcurrentHashMap<>();

    private ArrayList<HisQuoteTimeBucket> mMinHisBaseTimeBucket = new ArrayList<>();

    private ArrayList<HisQuoteTimeBucket> mMinHisCalTimeBucket = new ArrayList<>();

    //分时branch横坐标
    private List<EsCoordinate> mCoordinateDataList = new ArrayList<>();

    private boolean mHasChangedIndexParams = false;

    private boolean mIsDrawCross = false; //是否交叉线显示

    private boolean mIsAddingKlineData = false; //是否正在新增K线数据

    private ArrayList<DrawLine> mNoSelectLines;//未选中画线
    private List<OrderData> mStopOrderLines;//画线挂单
    private DrawLine mSelectedLine;//当前选择画线

    private ArrayList<DrawWarnLine> mWarnLines;//预警线
    private DrawWarnLine mSelectedWarnLine;//当前选择的预警线
    private List<OrderData> mPutOrderLines;//画线条件单
    private InsertOrder mDeleteOrder;//要删除的单
    private String mDeleteOrderNo;//被删除的旧单号

    private int mWarnLineOrderedUp;//上方价格预警数量
    private int mWarnLineOrderedDown;//下方价格预警数量

    private boolean mTcSwitch; //tc开关
    private int mDateCount = 1;
    private boolean mShowHalfDay = false;
    private boolean mShowYearWindow = false;
    private boolean mCoordinateReversal = false; //是否倒序 默认正序

    private boolean mIsPannelChecked = true; //是否选中下单面板

    private boolean mDrawLineChanged;//画线被移动
    private boolean mAddNewWarnLine;//是否是新增预警线

    private boolean mIsShowMulQuotes = EsSPHelper.getMulQuotesOpenState() == 2;
    private boolean mHasCheckShowLine;
    private boolean mIsUpRed = EsSettingApi.getSystemChangeColorStyle() == 1;
    private boolean mIsLightTheme = EsSettingApi.getSystemSelectColorStyle() == 1; // 是否是浅色系

    private boolean mIsDarkThemeRisePaintFill, mIsLightThemeRisePaintFill, mIsDarkThemeFallPaintFill,
            mIsLightThemeFallPaintFill; //设置颜色配置

    private boolean mShowHisMin;

    private List<HisDetailData> mMinHisDetailData = new ArrayList<>();
    /**
     * K线画线开关集合
     */
    private final Map<String, Boolean> mKlineShowLineMap = new HashMap<>();

    /**
     * 特定画线列表
     */
    private ArrayList<EsAnalysisLine> mAnalysisLineList = new ArrayList<>();
    private EsAnalysisLine mSelectAnalysisLine = null;
    private int mAnalysisLineIndex = 1;
    private int mAnalysisDashIndex = 1;
    private int mAnalysisLineWidth = 1;
    private int mAnalysisColor = 1;
    private int mAnalysisLabelSize = 4;
    private int mAnalysisLabelType = 1; // 标签样式
    private int mAnalysisDimensionPos = 0;
    private boolean mIsAnalysisLock;
    private boolean mIsAnalysisLine;
    private boolean mIsToSearch;
    private boolean mIsToLogin;

    private KLineHandle mHandle;

    private static final int KLINE_HANDLE_MESSAGE_SHOW_PROGRESS = 0;
    private static final int KLINE_HANDLE_MESSAGE_HIDE_PROGRESS = 1;
    private static final int KLINE_HANDLE_MESSAGE_QUOTE_LOGIN = 2;
    private static final int KLINE_HANDLE_MESSAGE_QUOTE_UPDATE = 3;
    private static final int KLINE_HANDLE_MESSAGE_HIS_QUOTE_LOGIN = 4;
    private static final int KLINE_HANDLE_MESSAGE_HIS_QUOTE_UPDATE = 5;
    private static final int KLINE_HANDLE_MESSAGE_HIS_MIN_UPDATE = 6;

    // 主图副图滚动到的位置
    private int mMainCurrentIndex = 0;
    private int mVolumeCurrentIndex = 0;
    private int mChildCurrentIndex = 0;
    private int mSubCurrentIndex = 0;
    private int mVolumeChildCurrentIndex = 0;
    private int mLandVolumeCurrentIndex;
    /* 买价队列*/
    private QuoteField[] mBidQuoteField;
    /* 卖价队列*/
    private QuoteField[] mAskQuoteField;

    /* 当前页签索引 */
    private int mTabCurrentIndex;

    /* 持仓成本价 */
    private final HashMap<String, Double> mCostPriceMap = new HashMap<>();
    private final HashMap<String, Long> mCostQtyMap = new HashMap<>();

    private EsKLineData() {
        mHandle = new KLineHandle(this);
        mTabCurrentIndex = EsSPHelper.getKlinePageIndex();
    }

    public static EsKLineData getInstance() {
        if (instance == null) {
            instance = new EsKLineData();
        }
        return instance;
    }

    public void init(Context context) {

        initPeriodData(context); //周期配置
        initParamData();

        initChartVision(context); //k线图显示样式，是否显示行情盘面

        initPainStyle();
        mIsDrawModel = false;
        mIsDrawWarning = false;

        if (EsDataApi.isContainTrade()) {
            mNoSelectLines = new ArrayList<>();
            mStopOrderLines = new ArrayList<>();
            mPutOrderLines = new ArrayList<>();
            getStrategyOrder();
            getDrawWarnLineOrder();
            getPutOrder();
        }
        mWarnLines = new ArrayList<>();
        if (EsDataApi.isQuoteLogin()) {
            getDrawWarnLineOrder();
        }

        if (mContext != null) return;
        mContext = context;
    }

    public void calculateCostPriceInBackground(Context context) {
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            mCostQtyMap.clear();
            mCostPriceMap.clear();
            return;
        }

        SimpleRunnable task = new SimpleRunnable() {

            @Override
            public void run() {
                calculateCostPrice(context);
                KLineEvent kLineEvent = new KLineEvent.Builder()
                        .setSender(2)
                        .setAction(2112)
                        .buildEvent();

                EventBus.getDefault().post(kLineEvent);
            }
        };

        TaskManager.getInstance().execute(task);
    }

    private void initPeriodData(Context context) {
        mKLinePeriods = new ArrayList<>();
        getPeriodFromSp(context);

        if (mKLinePeriods.size() == 0) {
            getDefaultPeriod();
        }

        initSelectPeriod();
    }

    public boolean isLand() {
        return mIsLand;
    }

    public void setContract(Contract contract) {
        if (contract != null) {
            mContract = contract;
            mIsMainContract = contract.isMain();

            initQuoteData();

            registerQuote(false);
            updateMinHisDetailData();
            showProgressMessage();
            mHasCheckShowLine = false;

            getStrategyOrder();
            getDrawWarnLineOrder();
            getPutOrder();
            getDrawAnalysisLines();
            //清空数据
            mHasCheckShowLine = false;

            // 广播
            KLineEvent updateKLineEvent = new KLineEvent.Builder()
                    .setAction(2000)
                    .setSender(2)
                    .buildEvent();
            EventBus.getDefault().post(updateKLineEvent);
        }
    }

    public Contract getContract() {
        return mContract;
    }

    public String getContractNo() {
        return mContract == null ? "" : mContract.getContractNo();
    }

    public double getTickPrice() {
        if (mContract != null) {
            return mContract.getCommodity().getTickPrice();
        } else {
            return 1.0;
        }
    }

    public QuoteBetData getBetData() {
        return mQuoteBetData;
    }

    private void initQuoteData() {
        mQuoteBetData = new QuoteBetData(mContract);
        mMinHisBaseTimeBucket = null;
        mMinHisCalTimeBucket = null;
        mCoordinateDataList = null;

        updateQuoteField();
    }

    public void initParamData() {
        //获取所有设置
        mParamsMap = new ConcurrentHashMap<String, ArrayList<KLineParam>>();
        getKLineKeys();
        for (String key : mMorKeys) {
            getKLineParams(key);
        }

        for (String key :mOverKeys) {
            getKLineParams(key);
        }

        for (String key : mSwingKeys) {
            getKLineParams(key);
        }

        EsKLineData.getInstance().initParams(mContext);
    }

    private void initChartVision(Context context) {
        mIsShowQuotes = EsSPHelper.getMarketQuote(context);
        mIsShowVolume = EsSPHelper.getMinSub(context);
        mIsShowDaySub = EsSPHelper.getDaySub(context);
        mDateCount = EsSPHelper.getMultiMinCount(context);
        mShowHalfDay = EsSPHelper.showHalfDayMinCount();
        mShowYearWindow = EsSPHelper.isShowMinYearWindow();
    }

    public void saveChartVision(Context context) {
        EsSPHelper.setMarketQuote(context, mIsShowQuotes);
        EsSPHelper.setMinSub(context, mIsShowVolume);
        EsSPHelper.setIsShowDaySub(context, mIsShowDaySub);
        EsSPHelper.setMultiMinCount(context, mDateCount);
    }

    private void getKLineKeys() {
        mSubKeys = new ArrayList<>();
        mMorKeys.clear();
        mOverKeys.clear();
        mSwingKeys.clear();
        mLandKeys.clear();

        mSubKeys.add(KEY_CJL);
        mSubKeys.add(KEY_MACD);
        mSubKeys.add(KEY_RSI);
        mSubKeys.add(KEY_KD);
        mMorKeys.addAll(EsSettingApi.getCommonIndexSelected("MOR"));
        mOverKeys.addAll(EsSettingApi.getCommonIndexSelected("TURN_OVER"));
        mSwingKeys.addAll(EsSettingApi.getCommonIndexSelected("SWING"));

        mLandKeys.addAll(mOverKeys);
        mLandKeys.addAll(mSwingKeys);
    }

    public void refreshKLineKeys() {
        String mainKey = getMainParamsKey();
        String volumeKey = getVolumeParamsKey();
        String swingKey = getChildParamsKey();
        String landKey = getVolumeChildParamsKey();

        mMorKeys.addAll(EsSettingApi.getCommonIndexSelected("MOR"));
        mOverKeys.addAll(EsSettingApi.getCommonIndexSelected("TURN_OVER"));
        mSwingKeys.addAll(EsSettingApi.getCommonIndexSelected("SWING"));
        mLandKeys.addAll(mOverKeys);
        mLandKeys.addAll(mSwingKeys);

        mMainCurrentIndex = mMorKeys.contains(mainKey) ? mMorKeys.indexOf(mainKey) : 0;
        mVolumeCurrentIndex = mOverKeys.contains(volumeKey) ? mOverKeys.indexOf(volumeKey) : 0;
        mChildCurrentIndex = mSwingKeys.contains(swingKey) ? mSwingKeys.indexOf(swingKey) : 0;
        mVolumeChildCurrentIndex = mLandKeys.contains(landKey)
                ? mLandKeys.indexOf(landKey) : 0;

        initParamData();
    }

    public void refreshKLinSetting(Context context) {
        initPeriodData(context); //周期配置

        initChartVision(context); //k线图显示样式，是否显示行情盘面
    }

    private void getKLineParams(String indexName) {
        List<KLineParam> params = EsSettingApi.getIndexParamOrDefault(indexName);

        if (params != null && params.size() > 0) {
            mParamsMap.put(indexName, (ArrayList<KLineParam>) params);
        }
    }

    public String getMainParamsKey() {
        if (mMainCurrentIndex > mMorKeys.size() - 1) {
            mMainCurrentIndex = 0;
            return mMorKeys.get(mMainCurrentIndex);
        }
        if (mMainCurrentIndex < 0) {
            mMainCurrentIndex = mMorKeys.size() - 1;
        }

        return mMorKeys.get(mMainCurrentIndex);
    }

    public void setMainParamsKey(String key) {
        int index = mMorKeys.indexOf(key);
        if (index != -1) {
            mMainCurrentIndex = index;
        }
    }

    public String getPreviousMainParamsKey() {
        int index = (mMainCurrentIndex - 1) < 0 ?  (mMorKeys.size() - 1) : mMainCurrentIndex - 1;
        int validIndex = index > mMorKeys.size() - 1 ? 0 : index;

        return mMorKeys.get(validIndex);
    }

    public String getNextMainParamsKey() {
        int index = mMainCurrentIndex + 1;
        mMainCurrentIndex = index > mMorKeys.size() - 1 ? 0 : index;

        return getMainParamsKey();
    }

    public String getVolumeParamsKey() {
        if (mOverKeys.size() == 0) {
            return KEY_EMPTY;
        }

        if (mVolumeCurrentIndex < 0) {
            mVolumeCurrentIndex = 0;
        }
        if (mVolumeCurrentIndex > mOverKeys.size() - 1) {
            mVolumeCurrentIndex = 0;
        }
        return mOverKeys.get(mVolumeCurrentIndex);
    }

    public void setVolumeParamsKey(String key) {
        int index = mOverKeys.indexOf(key);
        if (index != -1) {
            mVolumeCurrentIndex = index;
        }
    }

    public String getNextVolumeParamsKey() {
        int index = mVolumeCurrentIndex + 1;

        mVolumeCurrentIndex = index > mOverKeys.size() - 1 ? 0 : index;

        return getVolumeParamsKey();
    }

    public String getVolumeChildParamsKey() {
        if (mLandKeys.size() == 0) {
            return KEY_EMPTY;
        }

        if (mVolumeChildCurrentIndex < 0) {
            mVolumeChildCurrentIndex = mLandKeys.size() - 1;
        }
        if (mVolumeChildCurrentIndex > mLandKeys.size() - 1) {
            mVolumeChildCurrentIndex = 0;
        }
        return mLandKeys.get(mVolumeChildCurrentIndex);
    }

    public void setVolumeChildParamsKey(String key) {
        int index = mLandKeys.indexOf(key);
        if (index != -1) {
            mVolumeChildCurrentIndex = index;
        }
    }

    public String getNextVolumeChildParamsKey() {
        int index = mVolumeChildCurrentIndex + 1;

        mVolumeChildCurrentIndex = index > mLandKeys.size() - 1 ? 0 : index;

        return getVolumeChildParamsKey();
    }

    public String getChildParamsKey() {
        if (mIsLand) {
            return getLandChildParamsKey();
        }

        if (mSwingKeys.size() == 0) {
            return KEY_EMPTY;
        }

        if (mChildCurrentIndex > mSwingKeys.size() - 1) {
            mChildCurrentIndex = 0;
        }

        return mSwingKeys.get(mChildCurrentIndex);
    }

    public String getLandChildParamsKey() {
        if (mLandKeys.size() == 0) {
            return KEY_EMPTY;
        }

        if (mLandVolumeCurrentIndex < 0) {
            mLandVolumeCurrentIndex = 0;
        }

        if (mLandVolumeCurrentIndex > mLandKeys.size() - 1) {
            mLandVolumeCurrentIndex = 0;
        }

        return mLandKeys.get(mLandVolumeCurrentIndex);
    }

    public void setChildParamsKey(String key) {
        if (mIsLand) {
            setLandChildParamsKey(key);
        } else {
            int index = mSwingKeys.indexOf(key);
            if (index != -1) {
                mChildCurrentIndex = index;
            }
        }
    }

    public void setLandChildParamsKey(String key) {
        int index = mLandKeys.indexOf(key);
        if (index != -1) {
            mLandVolumeCurrentIndex = index;
        }
    }

    public String getNextChildParamsKey() {
        int index = mChildCurrentIndex + 1;
        if (mIsLand) {
            mLandVolumeCurrentIndex = (mLandVolumeCurrentIndex + 1) > mLandKeys.size() - 1
                    ? 0 :  (mLandVolumeCurrentIndex + 1);
        } else {
            mChildCurrentIndex = index > mSwingKeys.size() - 1 ? 0 : index;
        }

        return getChildParamsKey();
    }

    public void setNextSubParamsKey() {
        mSubCurrentIndex = (mSubCurrentIndex + 1) >= mSubKeys.size() ? 0
                : (mSubCurrentIndex + 1);
    }

    public void setSubParamsKey(int index) {
        mSubCurrentIndex = index;
    }

    public String getCurrentSubParamsKey() {
        return mSubKeys.get(mSubCurrentIndex);
    }

    public ArrayList<KLineParam> getParamsOfKey(String key) {
        ArrayList<KLineParam> params = mParamsMap.get(key);
        if (params == null) {
            List<KLineParam> defaultParams = EsSettingApi.getIndexParamOrDefault(key);
            if (defaultParams == null) {
                return null;
            } else {
                params = new ArrayList<>(defaultParams);
            }
        }

        return params;
    }

    public ConcurrentHashMap<String, ArrayList<KLineParam>> getAllParams() {
        return mParamsMap;
    }

    public int getTabCurrentIndex() {
        return mTabCurrentIndex;
    }

    public void setTabCurrentIndex(int index) {
        mTabCurrentIndex = index;
        EsSPHelper.setKlinePageIndex(mTabCurrentIndex);
    }

    // 添加默认周期
    private void getDefaultPeriod() {
        mKLinePeriods.add(new KLinePeriod('D', 1));
        mKLinePeriods.add(new KLinePeriod('M', 1));
        mKLinePeriods.add(new KLinePeriod('M', 15));
        mKLinePeriods.add(new KLinePeriod('M', 60));
        mKLinePeriods.add(new KLinePeriod('W', 1));
        mKLinePeriods.add(new KLinePeriod('O', 1));
        mKLinePeriods.add(new KLinePeriod('Q', 1));
        mKLinePeriods.add(new KLinePeriod('y', 1));
        mKLinePeriods.add(new KLinePeriod('Y', 1));
    }

    // 从sp中读取选择结果
    private void getPeriodFromSp(Context context) {
        mKLinePeriods.clear();
        mKLinePeriods.addAll(EsSettingApi.getKLinePeriodList());
    }

    public ArrayList<KLinePeriod> getKLinePeriods() {
        return mKLinePeriods;
    }

    private int getParamIndex(KLineParam param, List<KLineParam> mParams) {
        for (int i = 0; i < mParams.size(); i++) {
            if (mParams.get(i).getName().equals(param.getName())) {
                return i;
            }
        }
        return 0;
    }

    public KLinePeriod getCurrentPeriods() {
        if (mSelectedPeriodIndex > -1 && mSelectedPeriodIndex < mKLinePeriods.size()) {
            return mKLinePeriods.get(mSelectedPeriodIndex);
        } else {
            mSelectedPeriodIndex = 0;

            return mKLinePeriods.get(0);
        }
    }

    public int getSelectedPeriodIndex() {
        return mSelectedPeriodIndex;
    }

    public void setSelectedPeriodIndex(int mSelectedPeriodIndex) {
        if (this.mSelectedPeriodIndex != mSelectedPeriodIndex) {
            this.mSelectedPeriodIndex = mSelectedPeriodIndex;
            //修改周期时清空分时计时
            stopTimeCount();
            KLineEvent kLineEvent = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(2111)
                    .setData(-1L)
                    .buildEvent();
            EventBus.getDefault().post(kLineEvent);
        }
    }

    public boolean getTCSwitch() {
        return mTcSwitch;
    }

    public void setTCSwitch(boolean b) {
        this.mTcSwitch = b;
    }
    // 是否处于TC模式（主力合约）
    public boolean isInTcMode() {
        return mIsMainContract && !isLand() && getSelectedPeriodIndex() >= 0 && getTCSwitch();
    }

    public void setDateCount(int count) {
        //切换多日分时同时强制刷新k线坐标
        mCoordinateDataList = null;

        mDateCount = count;
    }

    public int getDateCount() {
        return mShowHisMin ? 1 : mDateCount;
    }

    public boolean isShowHalfDay() {
        return mShowHalfDay && EsKlineUtil.hasNightTradeTime() && !mShowYearWindow;
    }

    public void setShowHalfDay(boolean bool) {
        mShowHalfDay = bool;
        EsSPHelper.setHalfDayMinCount(bool);
    }

    public boolean isShowYearWindow() {
        return mShowYearWindow;
    }

    public void setShowYearWindow(boolean bool) {
        mShowYearWindow = bool;
    }

    public boolean isCoordinateReversal() { // 是否倒序
        return mCoordinateReversal;
    }
    public boolean isCoordinateReversal(String child) { // 是否倒序

         if (child.equals(KEY_CJL) || child.equals(KEY_MV) || child.equals(KEY_OPI)) {
            return false;
        } else {
            return isCoordinateReversal();
        }
    }

    public void setCoordinateReversal(boolean bool) { // 是否倒序
        mCoordinateReversal = bool;
    }
    // 分时原始数据
    public ArrayList<HisQuoteTimeBucket> getBaseTimeBucketData() {
        if (mMinHisBaseTimeBucket == null) {
            long tradeDay = 0L;
            if (mQuoteBetData != null) {
                tradeDay = mQuoteBetData.getTradeDay().longValue() / 1000000000L;
            }
            mMinHisBaseTimeBucket = (ArrayList<HisQuoteTimeBucket>) EsDataApi
                    .getBaseTimeBucketData(mContract.getCommodity()
                            .getCommodityNo(), tradeDay);
        }

        return mMinHisBaseTimeBucket;
    }

    // 交易日分时数据
    public ArrayList<HisQuoteTimeBucket> getCalTimeBucketData() {
        if (mMinHisCalTimeBucket == null) {
            long tradeDay = 0L;
            if (mQuoteBetData != null) {
                tradeDay = mQuoteBetData.getTradeDay().longValue() / 1000000000L;
            }
            mMinHisCalTimeBucket = (ArrayList<HisQuoteTimeBucket>) EsDataApi.getCalTimeBucketData
                    (mContract.getCommodity().getCommodityNo(), tradeDay);
        }

        return mMinHisCalTimeBucket;
    }

    public void clearCoordinateDataList() {
        mCoordinateDataList = null;
    }

    public List<EsCoordinate> getCoordinateDataList(boolean alternate, boolean isTrade) {
        if (mCoordinateDataList == null || mCoordinateDataList.size() == 0) {
            if (getInstance().isShowYearWindow()) {
                //1年
                return EsCalCoordinateUtils.getYearCoordinateList();
            }
            if (mDateCount > 2) { //多日分时坐标逻辑
                mCoordinateDataList = EsCalCoordinateUtils.getDateDayCoordinateList();
            } else if (mDateCount == 2) {  //两日分时横坐标
                mCoordinateDataList = EsCalCoordinateUtils.getTimeDayCoordinateList(2);
            } else if (mDateCount == 1) {
                if (!alternate) {
                    mCoordinateDataList = EsCalCoordinateUtils.getTimeDayCoordinateList(1);
                } else if (isTrade) {
                    mCoordinateDataList = EsCalCoordinateUtils.getTimeDayCoordinateList(18);
                } else {
                    mCoordinateDataList = EsCalCoordinateUtils.getTimeDayCoordinateList(17);
                }
            }
        }

        return mCoordinateDataList;
    }

    public int getCalTimeBucketSize() {
        if (mMinHisCalTimeBucket != null) {
            return mMinHisCalTimeBucket.size();
        }

        return 0;
    }

    public QuoteField[] getBidQuoteField() {
        return mBidQuoteField;
    }

    public QuoteField[] getAskQuoteField() {
        return mAskQuoteField;
    }

    public String formatPrice(double price) {
        return EsDataApi.formatPrice(mContract.getCommodity(), price, false);
    }

    private void updateQuoteField() {
        Contract contract = mContract;
        if (mContract.isArbitrageContract()) {
            Contract trdContract = EsDataApi.getTradeContract(mContract.getContractNo());
            if (trdContract != null) {
                contract = trdContract;
            }
        }

        QuoteField[][] quoteFields = EsDataApi.getQuoteField(contract);
        if (quoteFields != null) {
            mBidQuoteField = quoteFields[0];
            mAskQuoteField = quoteFields[1];
        } else {
            mBidQuoteField = new QuoteField[10];
            mAskQuoteField = new QuoteField[10];
        }
    }

    public void registerQuote(boolean isRegisterEvent) {
        if (mContract == null) {
            return;
        }

        if (isRegisterEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        int reqId = EsDataApi.subQuote(mContract.getContractNo());

        EsLog.d(TAG, "registerQuote = " + reqId + ", callback = " + isRegisterEvent);
        if (reqId >= 0) {
            if (reqId > 0) {
                updateKLineQuote();
            }

            reqId = EsDataApi.subHisQuote(mContract.getContractNo());

            if (reqId > 0) {
                updateKLineHisQuote('\u0001');
            }
        }
        //刷新交易数据
        if (mContract.isArbitrageContract()) {
            Contract trdContract = EsDataApi.getTradeContract(mContract.getContractNo());
            if (trdContract == null) {
                EsLog.d(TAG, " %s fail to transfer to trade contract"
                        + mContract.getContractNo());
                return;
            }

            reqId = EsDataApi.subQuote(trdContract.getContractNo());

            if (reqId > 0) {
                updateKLineQuote();
            }
            reqId = EsDataApi.subHisQuote(trdContract.getContractNo());

        } else if (mContract.isOptionContract()) {
            String target = mContract.optionToTarget();
            Contract optionTarget = EsDataApi.getContract(target);
            if (optionTarget != null) {
                EsDataApi.subQuote(target);
            }
        }
    }

    public void unregisterQuote(boolean isUnregisterEvent) {
        if (mContract == null) {
            return;
        }

        if (isUnregisterEvent && EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        EsDataApi.unSubQuote(mContract.getContractNo());
        int reqId = EsDataApi.unSubHisQuote(mContract.getContractNo());
        EsDataApi.unSubHisMinuteAll();

        if (mContract.isArbitrageContract()) {
            Contract trdContract = EsDataApi.getTradeContract(mContract.getContractNo());
            if (trdContract == null) {
                EsLog.d(TAG, " %s fail to transfer to trade contract"
                        + mContract.getContractNo());
                return;
            }

            EsDataApi.unSubQuote(trdContract.getContractNo());
            EsDataApi.unSubHisQuote(trdContract.getContractNo());
        } else if (mContract.isOptionContract()) {
            EsDataApi.unSubQuote(mContract.optionToTarget());
        }

        EsLog.d(TAG, "unregisterQuote = " + reqId + ", callback = " + isUnregisterEvent);
    }

    public boolean isMinTick() {
        return getTabCurrentIndex() == 2;
    }

    public boolean isMinDayLine() {
        KLinePeriod period = mKLinePeriods.get(mSelectedPeriodIndex);
        return period != null && (period.getKLineType() == 'M'
                || period.getKLineType() == 'H')
                && getTabCurrentIndex() == 3;
    }

    public boolean isKLinePage() {
        return getTabCurrentIndex() == 3;
    }

    /**
     * 是不是日线界面（目前指非分时界面日K线）
     */
    public boolean isDayLinePage() {
        KLinePeriod period = mKLinePeriods.get(mSelectedPeriodIndex);

        return getTabCurrentIndex() == 3
                && (period != null && period.getKLineType() == 'D' &&
                period.getKLineSlice() == 1);
    }

    public void setLand(boolean isLand) {
        if (mIsLand != isLand) {
            mIsLand = isLand;

            KLineEvent kLineEvent = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(2101)
                    .buildEvent();
            EventBus.getDefault().post(kLineEvent);
        }
    }

    public void showHisMinTick(boolean showHisMin) {
        mShowHisMin = showHisMin;
        KLineEvent father = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2102)
                .buildEvent();
        EventBus.getDefault().post(father);
    }

    public boolean isShowHisMin() {
        return mShowHisMin;
    }

    public void changeCurrentPeriod(int index) {
        showProgressMessage();
        mSelectedPeriodIndex = index;
        // 记录
        saveLastPeriod(index);
        getDrawAnalysisLines();

        KLineEvent father = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2103)
                .buildEvent();
        EventBus.getDefault().post(father);
    }

    public void changeCurrentPeriod(String period) {
        if (mKLinePeriods == null || mKLinePeriods.size() == 0 || TextUtils.isEmpty(period)) {
            // 防止空指针
            return;
        }

        mSelectedPeriodIndex = 0;
        saveLastPeriod(mSelectedPeriodIndex);
        for (int i = 0; i < mKLinePeriods.size(); i++) {
            if (period.equals(mKLinePeriods.get(i).getPeriodString())) {
                mSelectedPeriodIndex = i;
                saveLastPeriod(mSelectedPeriodIndex);
                break;
            }
        }
        getDrawAnalysisLines();
        KLineEvent father = new KLineEvent.Builder()
            .setSender(2)
            .setAction(2103)
            .buildEvent();
        EventBus.getDefault().post(father);
    }

    private void updateKLineQuote() {
        mQuoteBetData.setContractData(mContract);

        updateQuoteField();
        showTimeOut();

        KLineEvent kLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2001)
                .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    public void updateKLineHisQuote(char type) {
        KLineEvent kLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2002)
                .setData(type)
                .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    private void updateKLineHisMin() {
        KLineEvent kLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2003)
                .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    private void showProgress() {
        KLineEvent kLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2104)
                .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    private void hideProgress(String str) {
        KLineEvent kLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2105)
                .setContent(str)
                .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    public void addContenting() {
        mIsAddingKlineData = true;

        KLineEvent kLineEvent = new KLineEvent.Builder()
            .setSender(2)
            .setAction(2005)
            .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    public void endAddContenting() {
        mIsAddingKlineData = false;

        KLineEvent kLineEvent = new KLineEvent.Builder()
            .setSender(2)
            .setAction(2006)
            .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    private void updateTCData() {
        KLineEvent kLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2004)
                .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    public void closeKlineHisMinView() {
        KLineEvent kLineEvent = new KLineEvent.Builder()
            .setSender(2)
            .setAction(2127)
            .buildEvent();
        EventBus.getDefault().post(kLineEvent);
    }

    private void showTimeOut() {
        if (!isKLinePage()) {
            //如果不是K线页面时
            stopTimeCount();

            return;
        }

        KLinePeriod period = getCurrentPeriods();
        if (period == null ||
                !(period.getKLineShowType() == 'M' ||
                 period.getKLineShowType() == 'H')) {
            stopTimeCount();

            return;
        }

        double last = mQuoteBetData.getLastPrice();

        if (mLastPrice == 0) {
            mLastPrice = last;

            return;
        }

        if (mLastPrice == last) {
            return;
        }

        if (mTimeCount == null) {
            BigInteger decTimeStamp = mQuoteBetData.getTimeStamp();

            List<HisQuoteData> hisQuoteList = EsDataApi.getKLineData(mContract,
                    period.getKLineSlice(), period.getKLineShowType(), 1, 0L);

            if (hisQuoteList != null && hisQuoteList.size() > 0
                    && decTimeStamp != null) {
                HisQuoteData hisQuoteData = hisQuoteList.get(0);

                long curSecond = Long.parseLong(hisQuoteData.getDateTimeStamp()) / 10000000;
                long hisSecond = decTimeStamp.longValue() / 10000000;

                long curMinute = Long.parseLong(hisQuoteData.getDateTimeStamp()) / 100000;
                long hisMinute = decTimeStamp.longValue() / 100000;
                long sec = decTimeStamp.longValue() % 100000 / 1000;

                String starts = decTimeStamp.toString().substring(0, 14);
                String end = hisQuoteData.getDateTimeStamp().substring(0, 14);

                mTimeCount = new TimeCount(
                        CalendarUtil.getDiffTime(starts, end) * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mCurrentTimeCount = millisUntilFinished / 1000;

                        KLineEvent kLineEvent = new KLineEvent.Builder()
                                .setSender(2)
                                .setAction(2111)
                                .setData(mCurrentTimeCount)
                                .buildEvent();
                        EventBus.getDefault().post(kLineEvent);
                    }
                };

                mTimeCount.startTime();
            }
        }
    }

    private static class KLineHandle extends Handler {

        private final WeakReference<EsKLineData> weakReference;

        KLineHandle(EsKLineData data) {
            weakReference = new WeakReference<>(data);
        }

        @Override
        public void handleMessage(Message message) {
            EsKLineData data = weakReference.get();
            int reqId;

            if (data == null) {
                return;
            }

            switch (message.what) {
                case KLINE_HANDLE_MESSAGE_SHOW_PROGRESS:
                    data.showProgress();
                    break;
                case KLINE_HANDLE_MESSAGE_HIDE_PROGRESS:
                    String noData = "";
                    if (message.arg1 == 1) {
                        noData = KLINE_NO_DATA_TOAST;
                    }
                    data.hideProgress(noData);
                    break;
                case KLINE_HANDLE_MESSAGE_QUOTE_LOGIN:
                    if (data.mContract != null) {
                        EsDataApi.unSubQuote(data.mContract.getContractNo());
                        EsDataApi.subQuote(data.mContract.getContractNo());
                        data.updateKLineQuote();
                    }
                    break;
                case KLINE_HANDLE_MESSAGE_QUOTE_UPDATE:
                    data.updateKLineQuote();
                    break;
                case KLINE_HANDLE_MESSAGE_HIS_QUOTE_LOGIN:

                    if (data.mContract != null) {
                        EsDataApi.unSubHisQuote(data.mContract.getContractNo());
                        reqId = EsDataApi.subHisQuote(data.mContract.getContractNo());
                        if (reqId > 1) {
                            data.updateKLineHisQuote('\u0001');
                        }
                    }
                    break;
                case KLINE_HANDLE_MESSAGE_HIS_QUOTE_UPDATE:
                    data.updateKLineHisQuote((Character) message.obj);
                    break;
                case KLINE_HANDLE_MESSAGE_HIS_MIN_UPDATE:
                    data.updateKLineHisMin();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 行情数据更新通知
     *
     * @param event 种类，错误码，索引
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void quoteEvent(QuoteEvent event) {
        int action = event.getAction();
        EsLog.d(TAG, "quoteEvent = " + action);
        if (action == 33) {
            if (mHandle != null) {
                mHandle.sendEmptyMessage(KLINE_HANDLE_MESSAGE_QUOTE_LOGIN);
            }
        } else {
            String contractNo = event.getContractNo();
            if (mContract == null || TextUtils.isEmpty(contractNo)
                    || !contractNo.equals(mContract.getContractNo())) {
                return;
            }

            //过滤过高频行情过来
            long currentTime = System.currentTimeMillis();
            long timeGap = currentTime - lastUpdateTime;
            if (waitTime >= 1000 || timeGap >= 200) {
                waitTime = 0;
                lastUpdateTime = currentTime;
                if (mHandle != null) {
                    mHandle.sendEmptyMessage(KLINE_HANDLE_MESSAGE_QUOTE_UPDATE);
                }
            } else {
                waitTime += timeGap;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void hisQuoteEvent(HisQuoteEvent event) {
        int action = event.getAction();
        EsLog.d(TAG, "hisQuoteEvent = " + action);
        switch (action) {
            case 65:
                if (mHandle != null) {
                    mHandle.sendEmptyMessage(KLINE_HANDLE_MESSAGE_HIS_QUOTE_LOGIN);
                }

                break;
            case 67:
                if (mHandle != null) {
                    mHandle.sendEmptyMessage(KLINE_HANDLE_MESSAGE_HIS_MIN_UPDATE);
                }

                break;
            default:
                String contractNo = event.getContractNo();
                if (mContract != null && contractNo != null
                        && contractNo.equals(mContract.getContractNo())) {
                    if (mHandle != null) {
                        Message message = mHandle.obtainMessage(
                                KLINE_HANDLE_MESSAGE_HIS_QUOTE_UPDATE);
                        message.obj = event.getKLineType();
                        mHandle.sendMessage(message);
                    }
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void tradeEvent(TradeEvent tradeEvent) {
        int action = tradeEvent.getAction();
        String companyNo = tradeEvent.getCompanyNo();
        String userNo = tradeEvent.getUserNo();
        String addressNo = tradeEvent.getAddressNo();
        if (!EsLoginAccountData.getInstance().isCurrentAccount(companyNo, userNo, addressNo)) {
            return;
        }

        if (action == 99) {
            getPutOrder();
            KLineEvent kLineEvent = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(2110)
                    .buildEvent();
            EventBus.getDefault().post(kLineEvent);

        } else if (action == 115) {
            getStrategyOrder();
            sendDrawLineInvalidEvent();

        } else if (action == 101) { // 计算持仓价格
            calculateCostPrice(mContext);

            KLineEvent kLineEvent = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(2112)
                    .buildEvent();
            EventBus.getDefault().post(kLineEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void newsEvent(NewsEvent event) {
        switch (event.getAction()) {
            case 4619:
                if (!mHasChampion) {
                    mHasChampion = true;
                }

                break;
            case 4620:
                if (mHasChampion) {
                    mHasChampion = false;
                }

                break;
            default:
                // 暂不处理
                break;
        }
    }

    private void showProgressMessage() {
        mIsShowData = false;

        mHandle.removeMessages(KLINE_HANDLE_MESSAGE_SHOW_PROGRESS);
        mHandle.removeMessages(KLINE_HANDLE_MESSAGE_HIDE_PROGRESS);

        mHandle.sendEmptyMessage(KLINE_HANDLE_MESSAGE_SHOW_PROGRESS);
        Message message = mHandle.obtainMessage(KLINE_HANDLE_MESSAGE_HIDE_PROGRESS);
        message.arg1 = 1;
        mHandle.sendMessageDelayed(message, 5000);
    }

    public void hideProgressMessage() {
        mIsShowData = true;

        mHandle.removeMessages(KLINE_HANDLE_MESSAGE_SHOW_PROGRESS);
        mHandle.removeMessages(KLINE_HANDLE_MESSAGE_HIDE_PROGRESS);

        mHandle.sendEmptyMessage(KLINE_HANDLE_MESSAGE_HIDE_PROGRESS);
    }

    public List<HisDetailData> getMinHisDetailData() {
        if (mMinHisDetailData.size() == 0) {
            updateMinHisDetailData();
        }
        return mMinHisDetailData;
    }

    public void updateMinHisDetailData() {
        if (mContract == null) {
            return;
        }
        mMinHisDetailData = EsDataApi.getDetailData(
                mContract, 12, 0L);
    }

    public void clearKlineShowLine() {
        mKlineShowLineMap.clear();
    }

    public boolean getKlineShowLine(String key) {
        Boolean bool = mKlineShowLineMap.get(key);

        if (bool == null) {
            switch (key) {
                case "EsSettingPriceWarn":
                    bool = EsSettingApi.getSettingPriceWarn()
                            == 2 ? true : false;
                    break;
                case "EsSettingStopTradeLine":
                    bool = EsSettingApi.getStopTradeLine()
                            == 2 ? true : false;
                    break;
                case "EsSettingParorderLine":
                    bool = EsSettingApi.getPutOrderLine()
                            == 2 ? true: false;
                    break;
                case "EsSettingPositionLine":
                    bool = EsSettingApi.getPositionLine()
                            == 2 ? true : false;
                    break;
                case "EsDrawLineAnalyse":
                    bool = EsSettingApi.getDrawLineAnalyse() == 2
                            ? true : false;
                    break;
                case "EsDrawSetting":
                    bool = EsSettingApi.getDrawSetting() == 2
                            ? true : false;
                    break;
                default:
                    bool = true;
                    break;
            }
            if (bool != null) {
                mKlineShowLineMap.put(key, bool);
            }
        }
        return bool;
    }

    public void setKlineShowLine(String key, boolean isChecked) {
        mKlineShowLineMap.put(key, isChecked);
    }

    public void setInAreaCountModel(boolean isInAreaCountModel) {
        mInAreaCountModel = isInAreaCountModel;
    }

    public boolean isInAreaCountModel() {
        return mInAreaCountModel;
    }

    public boolean isShowData() {
        return mIsShowData;
    }

    private boolean mIsShowQuotes;
    // 分时显示盘口
    public boolean isShowQuotes() {
        return mIsShowQuotes;
    }

    public void setShowQuotes(boolean showQuotes) {
        mIsShowQuotes = showQuotes;
    }

    // 分时显示副图
    private boolean mIsShowVolume;
    public boolean isShowVolume() {
        if (mIsLand && EsSettingApi.getChartShowSubLandscape()
                == 1) {
            return false;
        }
        return mIsShowVolume;
    }

    public void setShowVolume(boolean showVolume) {
        mIsShowVolume = showVolume;
    }

    public boolean isShowDaySub() {
        if (mIsLand && EsSettingApi.getChartShowSubLandscape()
                == 1) {
            return false;
        }
        return mIsShowDaySub;
    }

    public void setShowDaySub(boolean showDaySub) {
        mIsShowDaySub = showDaySub;
    }

    private boolean mIsShowDaySub;
    public boolean isDrawWarning() {
        return mIsDrawWarning;
    }

    public boolean setDrawWarning(boolean drawWarning) {
        if (drawWarning) {
            Contract currentContract = getInstance().getContract();
            Contract realContract = EsDataApi.getRealContract(currentContract.getContractNo());
            if (realContract == null) {
                realContract = EsDataApi.getContract(currentContract.getContractNo());
            }
            boolean support = realContract != null && !realContract.isIndexOrSumContract();
            if (!support) {
                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_warn_nonsupport_contact));
                return false;
            }
        }
        mIsDrawWarning = drawWarning;
        getInstance().setInLockMode(false);

        if (drawWarning) {
            KLineEvent mfKLineEvent = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(2121)
                    .buildEvent();
            EventBus.getDefault().post(mfKLineEvent);
        }

        return true;
    }

    public boolean isDrawLineModel() {
        return mIsDrawModel;
    }

    public boolean setDrawModel(boolean drawModel) {
        if (!mIsShowData) {
            return false;
        }

        mIsDrawModel = drawModel;
        getInstance().setInLockMode(false);

        KLineEvent mfKLineEvent = new KLineEvent.Builder()
            .setSender(2)
            .setAction(2106)
            .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
        return true;
    }

    public BigInteger getDrawLineLots() {
        if (mDrawLineLots == null) {
            return BigInteger.ZERO;
        }

        return new BigInteger(mDrawLineLots);
    }

    public void setDrawLineLost(String lost) {
        if (lost.equals(mDrawLineLots)) {
            return;
        }

        mDrawLineLots = lost;
        sendDrawLineLotsEvent();
    }

    public DrawLine getSelectedLine() {
        return mSelectedLine;
    }

    //选择画线类型
    public void selectDrawLine(Context context, int type) {
        DrawLine selectLine = new DrawLine(type);
        selectLine.selected(true);

        if (mSelectedLine != null) {//添加当前选择的画线到no select list
            DrawLine selectedLine = new DrawLine(mSelectedLine.getType());
            selectedLine.selected(false);
            selectedLine.setPrice(mSelectedLine.getPrice());
            selectedLine.setOrderData(mSelectedLine.getOrderData());

            mNoSelectLines.add(selectedLine);
        }

        getInstance().setDrawLineChanged(false);
        mSelectedLine = selectLine;

        OrderData orderData = mSelectedLine.getOrderData();
        if (orderData != null) {
            mDrawLineLots = EsQuoteUtil.dealLargeQty(context, orderData.getOrderQty());
        } else {
            mDrawLineLots = getInstance().getDrawLineLots().toString();
        }
        sendDrawLineInvalidEvent();
    }

    //增加预警线
    public void addWarnLine() {
        ArrayList<DrawWarnLine> warnLines = new ArrayList<>(mWarnLines);

        for (DrawWarnLine warnLine : warnLines) {
            warnLine.setSelect(false);
        }

        if (mSelectedWarnLine != null) {//添加当前选择的预警到no select list
            warnLines.add(mSelectedWarnLine);
        }

        getInstance().setDrawLineChanged(false);

        mSelectedWarnLine = new DrawWarnLine();
        if (mQuoteBetData != null) {
            String lastPrice = mQuoteBetData.getLastPriceString();
            double lastPriceDouble = mQuoteBetData.getLastPrice();
            if (lastPrice.equals("--") || lastPriceDouble == 0.0) {
                mSelectedWarnLine.setPrice(mQuoteBetData.getPreSettlePrice());
            } else {
                mSelectedWarnLine.setPrice(mQuoteBetData.getLastPrice());
            }
        }
        mSelectedWarnLine.setSelect(true);

        mAddNewWarnLine = true;
        mWarnLines.clear();
        mWarnLines.addAll(warnLines);

        refreshWarnLineOrderedNum();
        sendDrawLineInvalidEvent();
    }

    //删除选择的预警
    public void deleteSelectWarnLine() {
        synchronized (EsKLineData.class) {
            if (mSelectedWarnLine != null) {
                getInstance().setDrawLineChanged(false);
                mSelectedWarnLine = null;
                sendDeleteSelectLineEvent();
            }
        }
    }

    //设置选择预警线
    public void setWarnLineSelect(DrawWarnLine line) {
        if (line == null) {
            return;
        }
        synchronized (EsKLineData.class) {
            line.setSelect(true);

            getInstance().setDrawLineChanged(false);
            mSelectedWarnLine = line;

            ArrayList<DrawWarnLine> newLines = new ArrayList<>();
            for (DrawWarnLine warnLine : mWarnLines) {
                if (warnLine != null && line.getOrderNum() != warnLine.getOrderNum()) {
                    newLines.add(warnLine);
                }
            }
            mWarnLines.clear();
            mWarnLines.addAll(newLines);
            refreshWarnLineOrderedNum();
        }

        sendDrawLineInvalidEvent();
    }

    //选择需要画的线
    public void setDrawLineSelect(DrawLine line) {
        if (line == null) {
            return;
        }
        synchronized (EsKLineData.class) {
            line.selected(true);

            getInstance().setDrawLineChanged(false);
            mSelectedLine = line;

            DrawLine removeLine = null;
            for (DrawLine drawLine : mNoSelectLines) { //删除单子对应的线
                if (drawLine != null && drawLine.getType() == line.getType()) {
                    if (line.getOrderData() != null &&
                            line.getOrderData().getOrderPrice() == drawLine.getPrice()) {
                        removeLine = drawLine;
                        break;
                    }
                }
            }

            if (removeLine != null) {
                mNoSelectLines.remove(removeLine);
            }
        }
        sendDrawLineInvalidEvent();
    }

    //设置画线类型
    public void changeSelectedLineType(int type) {
        if (mSelectedLine == null) {
            return;
        }

        mSelectedLine.setType(type);
        sendDrawLineInvalidEvent();
    }

    //删除选择的画线
    public void deleteSelectDrawLine() {
        synchronized (EsKLineData.class) {
            if (mSelectedLine != null) {
                getInstance().setDrawLineChanged(false);
                mSelectedLine = null;
                sendDeleteSelectLineEvent();
            }
        }
    }

    //重绘画线
    public void sendDrawLineInvalidEvent() {
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
            .setSender(2)
            .setAction(2107)
            .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }

    //画线手数更新
    public void sendDrawLineLotsEvent() {
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2108)
                .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }

    //删除选择画线
    public void sendDeleteSelectLineEvent() {
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2120)
                .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }


    //下单确认
    public void confirmDrawLineOrder(InsertOrder order, String deleteOrderNo) {
        mDeleteOrder = order;
        mDeleteOrderNo = deleteOrderNo;
    }

    //恢复解锁状态
    public void restoreFocusAnalysisLine() {
        if (mSelectAnalysisLine == null) {
            return;
        }
        addSelectToAnalysisList();
        //保存操作
        EsSettingApi.addAnalysisStoreLine(mSelectAnalysisLine);
        mSelectAnalysisLine = null;

        setIsAnalysisLock(false);
        sendAnalysisNoLine();
        sendCloseAmplifyView();
    }

    public void getDrawWarnLineOrder() {
        if (!EsDataApi.isQuoteLogin()) {
            return;
        }

        ArrayList<DrawWarnLine> newLines = new ArrayList<>();
        Contract currentContract = getInstance().getContract();
        if (currentContract == null) {
            return;
        }

        Contract realContract = EsDataApi.getRealContract(currentContract.getContractNo());
        if (realContract == null) {
            realContract = currentContract;
        }

        WaitTriggeredMonitorOrder order = EsDataApi.getWaitTriggeredMonitorOrder(
            realContract.getContractNo());

        if (order == null) {
            mWarnLines.clear();
            return;
        }

        if (!(order.getContractNo().equals(realContract.getContractNo())
                || order.getContractNo().equals(currentContract.getContractNo()))) {
            return;
        }

        //待触发
        if (order.getState() == 'D'
                || order.getState() == '2') {
            if (Math.abs(order.getHigherPrice1()) > Math.pow(10, -10)) {
                DrawWarnLine line = new DrawWarnLine();
                line.setMonitorOrder(order);
                line.setPrice(order.getHigherPrice1());
                line.setSelect(false);
                line.setOrderNum(1);
                line.setOrderDataNum(1);
                newLines.add(line);
            }

            if (Math.abs(order.getHigherPrice2()) > Math.pow(10, -10)) {
                DrawWarnLine line = new DrawWarnLine();
                line.setMonitorOrder(order);
                line.setPrice(order.getHigherPrice2());
                line.setSelect(false);
                line.setOrderNum(2);
                line.setOrderDataNum(2);
                newLines.add(line);
            }

            if (Math.abs(order.getLowerPrice1()) > Math.pow(10, -10)) {
                DrawWarnLine line = new DrawWarnLine();
                line.setMonitorOrder(order);
                line.setPrice(order.getLowerPrice1());
                line.setSelect(false);
                line.setOrderNum(3);
                line.setOrderDataNum(3);
                newLines.add(line);
            }

            if (Math.abs(order.getLowerPrice2()) > Math.pow(10, -10)) {
                DrawWarnLine line = new DrawWarnLine();
                line.setMonitorOrder(order);
                line.setPrice(order.getLowerPrice2());
                line.setSelect(false);
                line.setOrderNum(4);
                line.setOrderDataNum(4);
                newLines.add(line);
            }
        }

        //按最后修改时间排序
        sortWarnLineIndex(newLines);
        if (mSelectedWarnLine != null && mSelectedWarnLine.getMonitorOrder() != null) {
            DrawWarnLine removeLine = null;
            for (DrawWarnLine line : newLines) {
                if (line.getMonitorOrder() != null) {
                    if (mSelectedWarnLine.getOrderNum() == line.getOrderNum()) {
                        removeLine = line;
                        break;
                    }
                }
            }
            if (removeLine != null) {
                newLines.remove(removeLine);
            }
        }

        synchronized (EsKLineData.class) {
            mWarnLines.clear();
            mWarnLines.addAll(newLines);
            refreshWarnLineOrderedNum();
        }
    }

    //获取所有特定画线数据
    public void getDrawAnalysisLines() {
        mAnalysisLineList.clear();
        List<String> analysisList = EsSettingApi.getAllStoreAnalysisLines();
        if (analysisList.size() == 0) {
            return;
        }

        List<EsAnalysisLine> invalidList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dayTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        for (int i = 0; i < analysisList.size(); i++) {
            String jsonObjectStr = analysisList.get(i);
            if (jsonObjectStr == null) {
                continue;
            }
            JSONObject jsonObject = JSONObject.parseObject(jsonObjectStr);
            if (jsonObject == null) {
                continue;
            }
            String periodStr = (String) jsonObject.get("periodStr");
            String contract = (String) jsonObject.get("contract");
            if (TextUtils.isEmpty(contract) || this.mContract == null) {
                continue;
            }
            if (!contract.equals(this.mContract.getContractNo())) {
                continue;
            }
            EsAnalysisLine analysisLine = new EsAnalysisLine();
            analysisLine.parseJSONObject(jsonObject);
            if (!TextUtils.isEmpty(periodStr) && periodStr.contains("T")) { //是分时
                long createTime = jsonObject.getLong("CreateTime");
                String createDay = simpleDateFormat.format(new Date(createTime));
                if (!TextUtils.isEmpty(createDay) && createDay.equals(dayTime)) {
                    //在绘制
                    mAnalysisLineList.add(analysisLine);
                } else {
                    invalidList.add(analysisLine);
                }
            } else {
                if (getCurrentPeriods() != null
                        && !TextUtils.isEmpty(periodStr)) {
                    int bigPeriod = EsAnalysisUtil.isBiggerPeriod(periodStr,
                            getCurrentPeriods().getPeriodString());
                    if (bigPeriod == 0) {
                        mAnalysisLineList.add(analysisLine);
                    } else if (EsSettingApi.getEsKLineAnalysisSmallPeriod() == 1
                            && bigPeriod == -1 ) { //显示小周期
                        mAnalysisLineList.add(analysisLine);
                    } else if (EsSettingApi.getEsKLineAnalysisBigPeriod() == 1
                            && bigPeriod == 1) {
                        mAnalysisLineList.add(analysisLine);
                    }
                }
            }
        }

        for (EsAnalysisLine line : invalidList) {
            EsSettingApi.deleteAnalysisStoreLine(line);
        }
    }

    private void addSelectToAnalysisList() {
        if (mSelectAnalysisLine == null || mSelectAnalysisLine.getLineDotList() == null ||
                (mSelectAnalysisLine.getLineGroupType() != 4
                        && mSelectAnalysisLine.getLineDotList().size() <
                        mSelectAnalysisLine.getMaxLineDotNum())) {
            return;
        }
        //有就是修改了
        long createTime = mSelectAnalysisLine.getCreateTime();
        for (int i = 0; i < mAnalysisLineList.size(); i++) {
            EsAnalysisLine analysisLine = mAnalysisLineList.get(i);
            if (analysisLine == null) {
                continue;
            }
            if (analysisLine.getCreateTime() == createTime) {
                mAnalysisLineList.remove(i);
                break;
            }
        }
        //加入
        mAnalysisLineList.add(mSelectAnalysisLine);
    }

    private void createAnalysisLineByStoreSetting(
            JSONObject jsonObject, int type, EsAnalysisLine analysisLine) {
        if (jsonObject == null) {
            mAnalysisColor = 1;
            if (type == 10) {
                if (EsSPHelper.getTheme(null)) {
                    mAnalysisColor = 8;
                } else {
                    mAnalysisColor = 9;
                }
            }
            mAnalysisDashIndex = 1;
            mAnalysisLineWidth = 1;
            mAnalysisDimensionPos = 0;
            mAnalysisLabelSize = 4;
            mAnalysisLabelType = 1;
            return;
        }
        //一次选择配置
        switch (type) {
            case 2:
            case 4:
            case 5:
            case 6:
            case 10:
            case 12:
            case 13:
                mAnalysisDashIndex = jsonObject.getIntValue("dashIndex");
                mAnalysisLineWidth = jsonObject.getIntValue("lineWidthIndex");
                mAnalysisColor = jsonObject.getIntValue("lineColorIndex");
                break;
            case 11:
                mAnalysisDashIndex = jsonObject.getIntValue("dashIndex");
                mAnalysisLineWidth = jsonObject.getIntValue("lineWidthIndex");
                mAnalysisColor = jsonObject.getIntValue("lineColorIndex");
                mAnalysisDimensionPos = jsonObject.getIntValue("priceMark");
                break;
            case 14:
                mAnalysisLabelSize = jsonObject.getIntValue("labelFontIndex");
                mAnalysisLabelType = jsonObject.getIntValue("labelTypeIndex");
                break;
            case 7:
            case 8:
            case 9:
                mAnalysisLineIndex = jsonObject.getIntValue("lineType");
                mAnalysisDashIndex = jsonObject.getIntValue("dashIndex");
                mAnalysisLineWidth = jsonObject.getIntValue("lineWidthIndex");
                mAnalysisColor = jsonObject.getIntValue("lineColorIndex");
                mAnalysisDimensionPos = jsonObject.getIntValue("priceMark");

                JSONArray ratioArray = jsonObject.getJSONArray("dotList");
                ArrayList<EsRatioData> ratioDatas = new ArrayList<>();
                for (Object object : ratioArray) {
                    if (object instanceof JSONObject) {
                        EsRatioData ratioData = new EsRatioData();
                        ratioData.parseJSONObject((JSONObject) object);
                        ratioDatas.add(ratioData);
                    }
                }
                analysisLine.setRatioList(ratioDatas);
                break;
            default:
                mAnalysisLineIndex = jsonObject.getIntValue("lineType");
                mAnalysisDashIndex = jsonObject.getIntValue("dashIndex");
                mAnalysisLineWidth = jsonObject.getIntValue("lineWidthIndex");
                mAnalysisColor = jsonObject.getIntValue("lineColorIndex");
                break;
        }
    }

    //刷新预警数量
    private void refreshWarnLineOrderedNum() {
        mWarnLineOrderedDown = 0;
        mWarnLineOrderedUp = 0;
        for (DrawWarnLine line : mWarnLines) {
            if (line.getOrderNum() == 1 || line.getOrderNum() == 2) {
                mWarnLineOrderedUp++;
            } else {
                mWarnLineOrderedDown++;
            }
        }
    }

    //获取策略单，过滤无效
    public void getStrategyOrder() {
        if (mNoSelectLines == null || mStopOrderLines == null) {
            return;
        }
        synchronized (EsKLineData.class) {
            mNoSelectLines.clear();
            // A new list, so a chart still iterating the old one is not changed under it.
            mStopOrderLines = new ArrayList<>();
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        if (account == null || mQuoteBetData == null) {
            return;
        }

        Contract currentContract = getInstance().getContract();
        if (currentContract == null) {
            return;
        }

        Contract tradeContract = EsDataApi.getTradeContract(currentContract.getContractNo());
        if (tradeContract == null) {
            tradeContract = currentContract;
        }

        ArrayList<DrawLine> newLines = new ArrayList<>();
        List<OrderData> stopOrders = new ArrayList<>();

        // 找到所有的策略条件单
        List<OrderData> listOfOrder = EsDataApi.getOrderData(
                account.getCompanyNo(),
                account.getUserNo(),
                account.getAddrTypeNo(),
                true,
                ""
        );

        if (listOfOrder != null && listOfOrder.size() > 0) {
            for (OrderData order : listOfOrder) {
                if (order == null) {
                    continue;
                }

                if (!tradeContract.getContractNo().equals(order.getContractNo())) {
                    continue;
                }

                //普通单
                if (order.getOrderWay() == 'd'
                        && !(order.getOrderState() == 'H'
                        || order.getOrderState() == 'M'
                        || order.getOrderState() == 'B'
                        || order.getOrderState() == '9'
                        || order.getOrderState() == 'F'
                        || order.getOrderState() == '\0')) {
                    int type;
                    char direct = order.getDirect();
                    if (currentContract.isForeignContract()) {
                        type = order.getDirect() == 'B'
                                ? 0
                                : 1;
                    } else {
                        if (order.getOffset() == 'O') { //建仓
                            type = direct == 'B'
                                    ? 0
                                    : 1;
                        } else {
                            type = direct == 'B'
                                    ? 3
                                    : 2;
                        }

                        if (order.getStrategyType() == 'E') {
                            type = direct == 'B'
                                    ? 5
                                    : 4;
                        }
                    }

                    DrawLine line = new DrawLine(type);
                    line.setOrderData(order);
                    line.selected(false);

                    newLines.add(line);
                }

                //策略单
                char strategyType = order.getStrategyType();
                char orderState = order.getOrderState();
                if ((strategyType == 'L'
                        || strategyType == 'P'
                        || strategyType == 'F'
                        || strategyType == 'B'
                        || strategyType == 'O'
                        || strategyType == 'S'
                        || strategyType == 'U'
                        || strategyType == 'T')
                        && !(orderState == 'H'
                        || orderState == 'M'
                        || orderState == 'B'
                        || orderState == '9'
                        || orderState == 'F'
                        || orderState == 'N'
                        || orderState == 'S'
                        || orderState == '\0')) {
                    stopOrders.add(order);
                }
            }
        }

        synchronized (EsKLineData.class) {
            mStopOrderLines = stopOrders;
            boolean remove = false;
            if (mDeleteOrder != null) {
                remove = true;
            }

            for (DrawLine line : newLines) {
                OrderData data = line.getOrderData();
                if (data != null && remove) {
                    if (data.getOrderNo().equals(mDeleteOrderNo)) {
                        remove = false;
                    }
                }

                if (mSelectedLine != null && mSelectedLine.getOrderData() != null &&
                        mSelectedLine.getType() == line.getType() &&
                        mSelectedLine.getOrderData().getOrderPrice() == line.getPrice()) {
                    continue;
                }
                mNoSelectLines.add(line);
            }

            if (remove) {
                if (mDeleteOrder.getStrategyType() == 'E') {
                    mDeleteOrder.setReverse(true);
                    EsDataApi.coverTradeOrder(mDeleteOrder);
                } else if (mDeleteOrder.getOffset() == 'C') {
                    mDeleteOrder.setCoverT(false);
                    EsDataApi.coverTradeOrder(mDeleteOrder);
                } else {
                    EsDataApi.openTradeOrder(mDeleteOrder);
                }

                mDeleteOrder = null;
            }
        }
    }

    public void getPutOrder() {
        if (mPutOrderLines == null) {
            return;
        }
        mPutOrderLines.clear();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        if (account == null) {
            return;
        }

        if (mQuoteBetData == null) {
            return;
        }

        Contract currentContract = getInstance().getContract();

        if (currentContract == null) {
            return;
        }

        List<OrderData> put = EsDataApi.getPutOrderData(
            account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo()
        );
        for (OrderData orderData : put) {
            if (orderData == null
                || !currentContract.getContractNo().equals(orderData.getContractNo())) {
                continue;
            }

            mPutOrderLines.add(orderData);
        }
    }

    public ArrayList<DrawLine> getOrderedDrawLines() {
        return mNoSelectLines;
    }

    public ArrayList<DrawWarnLine> getAllDrawWarnLines() {
        return mWarnLines;
    }

    public DrawWarnLine getSelectedWarnLine() {
        return mSelectedWarnLine;
    }

    public List<OrderData> getStopOrderLines() {
        return mStopOrderLines;
    }

    public List<OrderData> getPutOrderLines() {
        return mPutOrderLines;
    }

    public String getAmplifyText(double y) {
        if (mContract == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        StringBuilder lastPirce = new StringBuilder(mContext.getString(R.string.es_trade_draw_line_last));
        builder.append(EsDataApi.formatPrice(mContract.getCommodity(), y));
        builder.append("  ");
        builder.append(lastPirce.toString() + ":")
               .append(getInstance().getBetData().getLastPriceString())
               .append("  ")
               .append(getInstance().getBetData()
                       .getPriceChangePercentageString(
                               EsQuoteUtil.getPriceCalculateMethod(mContext, mContract)));

        return builder.toString();
    }

    public boolean isDrawLineMoved() {
        return mDrawLineChanged;
    }

    public void setDrawLineChanged(boolean changed) {
        mDrawLineChanged = changed;
    }

    public boolean isQuickTrade() {
        return mIsQuickTrade;
    }

    public void setIsQuickTrade(boolean isQuickTrade){
        mIsQuickTrade = isQuickTrade;
    }

    public boolean isHasCheckShowLine() {
        return mHasCheckShowLine;
    }

    public void setHasCheckShowLine(boolean mHasCheckShowLine) {
        this.mHasCheckShowLine = mHasCheckShowLine;
    }

    public boolean isAddNewWarnLine() {
        return mAddNewWarnLine;
    }

    public void setAddNewWarnLine(boolean addNewWarnLine) {
        mAddNewWarnLine = addNewWarnLine;
    }

    public void setHasChangeIndexParams(boolean b) {
        mHasChangedIndexParams = b;
    }

    public boolean checkHasChangeIndexParams() {
        if (mHasChangedIndexParams) {
            mHasChangedIndexParams = false;

            return true;
        }

        return false;
    }

    public int getWarnLineOrderedUp() {
        return mWarnLineOrderedUp;
    }

    public int getWarnLineOrderedDown() {
        return mWarnLineOrderedDown;
    }

    public boolean isAnalysisLine() {
        return mIsAnalysisLine;
    }

    //设置是特定画线，需要刷新数据
    public void setIsAnalysisLine(boolean analysisLine) {
        mIsAnalysisLine = analysisLine;
        if (!mIsAnalysisLine) {
            restoreFocusAnalysisLine();
            mSelectAnalysisLine = null;
            mAnalysisLineList.clear();
        } else {
            mIsAnalysisLock = false;
        }

        sendAnalysisRefresh();
    }

    // 当前周期能使用的线
    public EsAnalysisLine getPeriodSelectAnalysisLine() {
        if (mSelectAnalysisLine == null) {
            return null;
        }
        if (isMinTick()) { //在分时状态
            if (mSelectAnalysisLine.getPeriodStr().contains("T")) { //选中线是分时线
                return mSelectAnalysisLine;
            }
        }

        if (getCurrentPeriods() != null) {
            if (mSelectAnalysisLine.getPeriodStr() != null
                    && (mSelectAnalysisLine.getPeriodStr().equals(
                    getCurrentPeriods().getPeriodString())
                    || getCurrentPeriods().getPeriodString().equals(
                    mSelectAnalysisLine.getModifyPeriodStr()))) {
                return mSelectAnalysisLine;
            }
        }

        return null;
    }

    //获取选择的特定画线
    public List<EsAnalysisLine> getSelectedAnalysisLines() {
        return mAnalysisLineList;
    }

    //获取编辑的特定画线
    public EsAnalysisLine getSelectAnalysisLine() {
        return mSelectAnalysisLine;
    }

    //删除选择的特定画线
    public void deleteSelectAnalysisLine() {
        synchronized (EsKLineData.class) {
            if (mSelectAnalysisLine != null) {
                if (mAnalysisLineList.size() > 0) {
                    for (EsAnalysisLine line : mAnalysisLineList) {
                        if (line == null) {
                            continue;
                        }
                        if (line.getCreateTime() == mSelectAnalysisLine.getCreateTime()) {
                            mAnalysisLineList.remove(line);
                            break;
                        }
                    }
                }
            }

            EsSettingApi.deleteAnalysisStoreLine(mSelectAnalysisLine);

            mSelectAnalysisLine = null;
        }
        sendAnalysisNoLine();  //无画线编辑状态
        sendCloseAmplifyView(); //关闭当前放大镜
        sendAnalysisRefresh();
    }

    //建立当前选择的特定画线
    public void createSelectAnalysisLine(int type) {
        if (mSelectAnalysisLine != null) {
            restoreFocusAnalysisLine();
        }
        EsAnalysisLine analysisLine = new EsAnalysisLine();
        analysisLine.setContract(mContract);
        analysisLine.setLineGroupType(type);
        JSONObject jsonObject = EsSettingApi.getStoreAnalysisLineSetting(type);
        createAnalysisLineByStoreSetting(jsonObject, type, analysisLine);
        analysisLine.setLineType(mAnalysisLineIndex);
        analysisLine.setLineColor(mAnalysisColor);
        analysisLine.setDashIndex(mAnalysisDashIndex);
        analysisLine.setLineWidthIndex(mAnalysisLineWidth);
        analysisLine.setDimensionPos(mAnalysisDimensionPos );
        analysisLine.setLabelFontSize(mAnalysisLabelSize);
        analysisLine.setLabelType(mAnalysisLabelType);
        analysisLine.setCreateTime(System.currentTimeMillis());
        if (isMinTick()) {
            analysisLine.setPeriodStr("T-1");
        } else if (getCurrentPeriods() != null) {
            if (mSelectedPeriodIndex < -1 || mSelectedPeriodIndex >= mKLinePeriods.size()) {
                mSelectedPeriodIndex = 0;
            }
            analysisLine.setPeriodStr(mKLinePeriods.get(mSelectedPeriodIndex).getPeriodString());
        }
        mSelectAnalysisLine = analysisLine;
        sendAnalysisTitleRefresh();
    }

    //切换选择的画线
    public void exchangeSelectAnalysisLine(EsAnalysisLine analysisLine) {
        if (mSelectAnalysisLine != null) {
            restoreFocusAnalysisLine();
        }
        //选择
        for (int i = 0; i < mAnalysisLineList.size(); i++) {
            EsAnalysisLine line = mAnalysisLineList.get(i);
            if (line == null) {
                continue;
            }

            if (analysisLine.getCreateTime() == line.getCreateTime()) {
                mAnalysisLineList.remove(i);
                break;
            }
        }

        if (!Objects.equals(getCurrentPeriods().getPeriodString(),
                analysisLine.getPeriodStr())) { //如果周期发生变化，需要缓存
            analysisLine.setModifyPeriodStr(getCurrentPeriods().getPeriodString());
        } else {
            analysisLine.setModifyPeriodStr("");
        }

        mSelectAnalysisLine = analysisLine;
        sendAnalysisLineComplete();
        sendAnalysisTitleRefresh();
    }

    public void modifyAnalysisLineFinish() {
        if (mSelectAnalysisLine != null) {
            mSelectAnalysisLine.setModifyTime(System.currentTimeMillis());
        }
    }

    //重绘画线
    public void sendAnalysisRefresh() {
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2133)
                .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }

    //刷新标题
    public void sendAnalysisTitleRefresh() {
        if (mSelectAnalysisLine == null) {
            return;
        }
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2134)
                .setData(mSelectAnalysisLine.getLineGroupType())
                .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }

    //刷新画线
    public void sendAnalysisLineComplete() {
        if (mSelectAnalysisLine == null) {
            return;
        }
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2135)
                .setData(mSelectAnalysisLine.getLineGroupType())
                .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }


    //设置文字刷新标识
    public void sendAnalysisDimensionText() {
        if (mSelectAnalysisLine == null) {
            return;
        }
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2137)
                .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }

    public void sendAnalysisNoLine() {
        //只在没有选中画线时更新状态
        if (mSelectAnalysisLine != null) {
            return;
        }
        //重绘画线
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2136)
                .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }

    //关闭放大镜
    public void sendCloseAmplifyView() {
        KLineEvent mfKLineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2117)
                .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }

    public int getAnalysisDashIndex() {
        return mAnalysisDashIndex;
    }

    public void setAnalysisDashIndex(int analysisDashIndex) {
        mAnalysisDashIndex = analysisDashIndex;
        if (mSelectAnalysisLine != null) {
            mSelectAnalysisLine.setDashIndex(mAnalysisDashIndex);
            EsSettingApi.exchangeStoreAnalysisDashIndex(mSelectAnalysisLine.getLineGroupType(),
                    mAnalysisDashIndex);
        }
        sendAnalysisRefresh();
    }

    public int getAnalysisDotSize() {
        return mAnalysisLineWidth;
    }

    public void setAnalysisDotSize(int analysisLineWidth) {
        mAnalysisLineWidth = analysisLineWidth;
        if (mSelectAnalysisLine != null) {
            mSelectAnalysisLine.setLineWidthIndex(mAnalysisLineWidth);
            EsSettingApi.exchangeStoreAnalysisLineWidth(mSelectAnalysisLine.getLineGroupType(),
                    mAnalysisLineWidth);
        }
        sendAnalysisRefresh();
    }

    public int getAnalysisColor() {
        return mAnalysisColor;
    }

    public void setAnalysisColor(int analysisColor) {
        mAnalysisColor = analysisColor;
        if (mSelectAnalysisLine != null) {
            mSelectAnalysisLine.setLineColor(mAnalysisColor);
            EsSettingApi.exchangeStoreAnalysisLineColor(mSelectAnalysisLine.getLineGroupType(),
                    mAnalysisColor);
        }
        sendAnalysisRefresh();
    }

    public int getAnalysisLineIndex() {
        return mAnalysisLineIndex;
    }

    public void setAnalysisLineIndex(int analysisLine) {
        mAnalysisLineIndex = analysisLine;
        if (mSelectAnalysisLine != null) {
            mSelectAnalysisLine.setLineType(mAnalysisLineIndex);
            EsSettingApi.exchangeStoreAnalysisLineType(mSelectAnalysisLine.getLineGroupType(),
                    mAnalysisLineIndex);
        }
        sendAnalysisRefresh();
    }

    public int getAnalysisLabelSize() {
        return mAnalysisLabelSize;
    }

    public void setAnalysisLabelSize(int size) {
        mAnalysisLabelSize = size;
        if (mSelectAnalysisLine != null) {
            mSelectAnalysisLine.setLabelFontSize(mAnalysisLabelSize);
            EsSettingApi.exchangeStoreAnalysisLabelSize(mSelectAnalysisLine.getLineGroupType(),
                    mAnalysisLabelSize);
        }
        sendAnalysisRefresh();
    }

    public int getAnalysisLabelType() {
        return mAnalysisLabelType;
    }

    public void setAnalysisLabelType(int labelType) {
        mAnalysisLabelType = labelType;
        if (mSelectAnalysisLine != null) {
            mSelectAnalysisLine.setLabelType(mAnalysisLabelType);
            EsSettingApi.exchangeStoreAnalysisLabelType(mSelectAnalysisLine.getLineGroupType(),
                    mAnalysisLabelType);
        }
        sendAnalysisRefresh();
    }

    public int getAnalysisDimensionPos() {
        return mAnalysisDimensionPos;
    }

    public void setAnalysisDimensionPos(int pos) {
        mAnalysisDimensionPos = pos;
        if (mSelectAnalysisLine != null) {
            mSelectAnalysisLine.setDimensionPos(mAnalysisDimensionPos);
            EsSettingApi.exchangeStoreAnalysisDimensionPos(mSelectAnalysisLine.getLineGroupType(),
                    mAnalysisDimensionPos);
        }
        sendAnalysisRefresh();
    }

    public boolean isAnalysisLock() {
        return mIsAnalysisLock;
    }

    public void setIsAnalysisLock(boolean analysisLock) {
        mIsAnalysisLock = analysisLock;
        sendAnalysisRefresh();
    }

    public void setToSearch(boolean toSearch) {
        mIsToSearch = toSearch;
    }

    public boolean isToSearch() {
        return mIsToSearch;
    }

    public void setToLogin(boolean toLogin) {
        mIsToLogin = toLogin;
    }

    public boolean isToLogin() {
        return mIsToLogin;
    }

    public void setDoubleLineMain(boolean show) {
        mDoubleLineMain = show;
    }

    public boolean getDoubleLineMain() {
        return mDoubleLineMain;
    }

    public void setDoubleLineChild(boolean show) {
        mDoubleLineChild = show;
    }

    public boolean getDoubleLineChild() {
        return mDoubleLineChild;
    }

    public void setSecondLineTopValue(boolean show) {
        mIsSecondLineTopValue = show;
    }

    public boolean getIsSecondLineTopValue() {
        return mIsSecondLineTopValue;
    }

    public void setIsHasVolumeInParamConfig(boolean b) {
        mIsHasVolumeInParamConfig = b;
    }

    public void setIsNewContract(boolean b) {
        this.mIsNewContract = b;
    }

    public boolean getIsNewContract() {
        return mIsNewContract;
    }

    private boolean mIsSpanDay; //从选合约后切合约
    public void setIsSpanDay(boolean b) {
        this.mIsSpanDay = b;
    }

    public boolean isSpanDay() {
        return mIsSpanDay;
    }
    // 分时柱状线点击框选中
    public void setPannelChecked(boolean b) {
         mIsPannelChecked = b;
    }

    public boolean getPannelChecked() {
        return mIsPannelChecked;
    }

    public void setDrawCross(boolean b) {
        mIsDrawCross = b;
    }

    public boolean isDrawCross() {
        return mIsDrawCross;
    }

    public boolean isAddingKlineData() {
        return mIsAddingKlineData;
    }

    public boolean isUpRed() {
        return mIsUpRed;
    }

    public void setIsUpREd(boolean isUpRed) {
        mIsUpRed = isUpRed;
    }

    public boolean isLightTheme() {
        return mIsLightTheme;
    }

    public void setIsLightTheme(boolean isLightTheme) {
        mIsLightTheme = isLightTheme;
    }

    public void initPainStyle() {
        mIsLightThemeRisePaintFill =
                2 ==
                        EsSettingApi.getSystemLightPositiveScheme();
        mIsLightThemeFallPaintFill =
                2 ==
                        EsSettingApi.getSystemLightNegativeScheme();
        mIsDarkThemeRisePaintFill = 2 ==
                EsSettingApi.getSystemDarkPositiveScheme();
        mIsDarkThemeFallPaintFill = 2 ==
                EsSettingApi.getSystemDarkNegativeScheme();
    }

    public void setPainStyle(Paint paint, boolean isUp) {
        if (isUp) {
            if (mIsLightTheme) {
                paint.setStyle(mIsLightThemeRisePaintFill ? Paint.Style.FILL :
                        Paint.Style.STROKE);
            } else {
                paint.setStyle(mIsDarkThemeRisePaintFill ? Paint.Style.FILL :
                        Paint.Style.STROKE);
            }
        } else {
            if (mIsLightTheme) {
                paint.setStyle(mIsLightThemeFallPaintFill ? Paint.Style.FILL :
                        Paint.Style.STROKE);
            } else {
                paint.setStyle(mIsDarkThemeFallPaintFill ? Paint.Style.FILL :
                        Paint.Style.STROKE);
            }
        }
    }


    // start sp

    public void saveCurrentParamsKey(Context context) {
        MMKV mmkv = EsSPHelper.getMmkv();

        mmkv.encode(SUB_PARAMS_KEY, mSubCurrentIndex);
        mmkv.encode(MAIN_PARAMS_KEY, mMainCurrentIndex);
        mmkv.encode(VOLUME_PARAMS_KEY, mVolumeCurrentIndex);
        mmkv.encode(CHILD_PARAMS_KEY, mChildCurrentIndex);
        mmkv.encode(LAND_VOLUME_KEY, mLandVolumeCurrentIndex);
    }

    private void getMainParamsFromSp(Context context) {
        MMKV mmkv = EsSPHelper.getMmkv();

        mSubCurrentIndex = mmkv.decodeInt(SUB_PARAMS_KEY, 0);
        mMainCurrentIndex = mmkv.decodeInt(MAIN_PARAMS_KEY, 0);
        mVolumeCurrentIndex = mmkv.decodeInt(VOLUME_PARAMS_KEY, 0);
        mChildCurrentIndex = mmkv.decodeInt(CHILD_PARAMS_KEY, 0);
        mLandVolumeCurrentIndex = mmkv.decodeInt(LAND_VOLUME_KEY, 0);
    }
    // end sp

    // K线参数读取
    public void initParams(Context context) {
        // 第一步读取放大倍数
        mScale = EsSPHelper.getKLineScaleSize(context);

        // 第二步读取主副图
        getMainParamsFromSp(context);
        mVolumeChildCurrentIndex = 0;
    }

    public void stopTimeCount() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }

        mTimeCount = null;
    }

    public void refreshTimeCount() {
        if (mTimeCount != null) {
            stopTimeCount();

            KLinePeriod period = getCurrentPeriods();
            if (period != null &&
                    (period.getKLineShowType() == 'M' ||
                            period.getKLineShowType() == 'H')) {
                BigInteger decTimeStamp = mQuoteBetData.getTimeStamp();
                List<HisQuoteData> hisQuoteList = EsDataApi.getKLineData(mContract,
                        period.getKLineSlice(), period.getKLineShowType(), 1, 0L);
                if (hisQuoteList != null && hisQuoteList.size() > 0) {
                    HisQuoteData hisQuoteData = hisQuoteList.get(0);
                    long sec = 0;
                    long time = -1;

                    if (period.getKLineShowType() == 'H') {
                        time = period.getKLineSlice() * 3600;
                    } else if (period.getKLineShowType() == 'M') {
                        time = period.getKLineSlice() * 60;
                    }

                    sec = time;

                    mTimeCount = new TimeCount((sec) * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mCurrentTimeCount = (short) (millisUntilFinished / 1000);

                            KLineEvent kLineEvent = new KLineEvent.Builder()
                                    .setSender(2)
                                    .setAction(2111)
                                    .setData(mCurrentTimeCount)
                                    .buildEvent();
                            EventBus.getDefault().post(kLineEvent);
                        }
                    };

                    mTimeCount.startTime();
                }
            }
        }
    }

    private void sortWarnLineIndex(ArrayList<DrawWarnLine> lines) {
        Collections.sort(lines, (warnLine1, warnLine2) -> {
            String time1 = warnLine1.getMonitorOrder() == null ? null
                    : warnLine1.getMonitorOrder().getUpdateTime();
            String time2 = warnLine2.getMonitorOrder() == null ? null
                    : warnLine2.getMonitorOrder().getUpdateTime();
            if (time1 == null || time2 == null) {
                return 0;
            }

            time1 = time1.replace(":", "")
                    .replace(" ", "").replace("-", "");

            time2 = time2.replace(":", "")
                    .replace(" ", "").replace("-", "");

            BigInteger bigInteger1 = new BigInteger(time1);
            BigInteger bigInteger2 = new BigInteger(time2);

            return bigInteger1.compareTo(bigInteger2);
        });
    }

    // 计算持仓均价
    private void calculateCostPrice(Context context) {
        mCostPriceMap.clear();
        mCostQtyMap.clear();

        if (mContract == null) {
            return;
        }

        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        if (account == null) {
            return;
        }

        long longQty = 0, shortQty = 0;
        double longCostTotal = 0, shortCostTotal = 0;

        List<PositionData> positionData = EsDataApi.getSumPositionData(
            account.getCompanyNo(),
            account.getUserNo(),
            account.getAddrTypeNo()
        );

        for (PositionData sumData : positionData) {
            if (sumData.getContractNo().equals(mContract.getContractNo())) {
                if (sumData.getDirect() == 'B') {
                    longCostTotal += sumData.getPositionPrice() * sumData.getPositionQty().doubleValue();
                    longQty += sumData.getPositionQty().longValue();
                } else if (sumData.getDirect() == 'S') {
                    shortCostTotal += sumData.getPositionPrice() * sumData.getPositionQty().doubleValue();
                    shortQty += sumData.getPositionQty().longValue();
                }
            }
        }

        if (longQty == 0) {
            mCostPriceMap.put(KEY_COST_PRICE_LONG, 0.0);
            mCostQtyMap.put(KEY_COST_QTY_LONG, 0L);
        } else {
            double costPrice = longCostTotal / longQty;
            mCostPriceMap.put(KEY_COST_PRICE_LONG, costPrice);
            mCostQtyMap.put(KEY_COST_QTY_LONG, longQty);
        }

        if (shortQty == 0) {
            mCostPriceMap.put(KEY_COST_PRICE_SHORT, 0.0);
            mCostQtyMap.put(KEY_COST_QTY_SHORT, 0L);
        } else {
            double costPrice = shortCostTotal / shortQty;

            mCostPriceMap.put(KEY_COST_PRICE_SHORT, costPrice);
            mCostQtyMap.put(KEY_COST_QTY_SHORT, shortQty);
        }
    }

    public HashMap<String, Double> getCostPrice() {
        if (mCostPriceMap.isEmpty()) {
            return null;
        }

        return mCostPriceMap;
    }

    public HashMap<String, Long> getCostQtyMap() {
        if (mCostQtyMap.isEmpty()) {
            return null;
        }

        return mCostQtyMap;
    }


    public ArrayList<String> getMinDate() {
        ArrayList<String> minDateList = new ArrayList<>();
        List<HisQuoteData> datas = EsDataApi
                .getKLineData(mContract, 1, 'D', mDateCount, 0L);
        if (datas == null || datas.size() == 0) {
            return minDateList;
        }

        if (datas.size() < mDateCount) {
            int length = datas.size();
            int pos = mDateCount - length;
            for (int i = 0; i < pos; i++) {
                datas.add(0, new HisQuoteData());
            }
        }

        for (int i = 0; i < mDateCount; i++) {
            long date = datas.get(i).getTradeDate() % 10000;
            long mon = date / 100;
            long day = date % 100;

            minDateList.add(String.format(Locale.getDefault(), "%02d", mon)
                    + "/" + String.format(Locale.getDefault(), "%02d", day));
        }

        return minDateList;
    }

    public void setScale(Context context, float scale) {
        mScale = scale;

        EsSPHelper.setKLineScaleSize(context, mScale);
    }

    public float getScale() {
        return mScale;
    }

    public List<Contract> getContractArrayList() {
        return mContractArrayList;
    }

    public void setContractList(List<Contract> contractList) {
        mContractArrayList = contractList;
    }

    private boolean mNeedJumpToKLine; // 是否需要切换到K线界面

    public boolean isNeedJumpToKLine() {
        return mNeedJumpToKLine;
    }

    public void setNeedJumpToKLine(boolean needJumpToKLine) {
        mNeedJumpToKLine = needJumpToKLine;
    }

    public void setInLockMode(boolean lock) {
        if (mIsDrawWarning && mContract != null && mContract.isArbitrageContract()) {
            return;
        }
        mInLockMode = lock;

        KLineEvent mfKLineEvent = new KLineEvent.Builder()
            .setSender(2)
            .setAction(2123)
            .buildEvent();
        EventBus.getDefault().post(mfKLineEvent);
    }

    public boolean isInLockMode() {
        return mInLockMode;
    }

    private void initSelectPeriod() {
        String period = EsSPHelper.getKlineLastPeriod();

        if (period.isEmpty()) {
            return;
        }

        KLinePeriod kLinePeriod = KLinePeriod.getPeriodObject(period);

        if (!mKLinePeriods.contains(kLinePeriod)) {
            changeCurrentPeriod(0);
        } else {
            changeCurrentPeriod(mKLinePeriods.indexOf(kLinePeriod));
        }
    }

    private void saveLastPeriod(int index) {
        if (index >= 0 && index < mKLinePeriods.size()) {
            EsSPHelper.setKlineLastPeriod(mKLinePeriods.get(index).getPeriodString());
        }
    }

    // region Constants
    public static final String KEY_SHORT = "SHORT"; //空

    public static final String KEY_COST_PRICE_SHORT = "Cost_Price_Short"; //空头成本价
    public static final String KEY_COST_QTY_SHORT = "Cost_Qty_Short"; //空头手数
    public static final String KEY_COST_PRICE_LONG = "Cost_Price_Long"; //多头成本价
    public static final String KEY_COST_QTY_LONG = "Cost_Qty_Long"; //多头手数

    public void setShowMulQuotes(boolean isShowMulQuotes) {
        this.mIsShowMulQuotes = isShowMulQuotes;
        EsSPHelper.setMulQuotesOpenState(isShowMulQuotes
            ? 2
            : 1);
    }

    public boolean isShowMulQuotes() {
        return mIsShowMulQuotes;
    }

    public boolean isBottomShowTime() {
        KLinePeriod period = getCurrentPeriods();
        boolean isShowBottomMin = period.getKLineShowType() == 'H'
                || period.getKLineShowType() == 'M';

        return isShowBottomMin;
    }
}
