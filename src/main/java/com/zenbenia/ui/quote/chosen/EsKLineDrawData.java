/*
 * Holds and prepares the chart data for one contract panel in a multi-contract or multi-period
 * view, either an intraday minute series (show type 'T') or a K-line series for other periods.
 * Callers construct it or call freshAllData with a contract and period. It loads data through
 * EsDataApi, computes indicator values and the value ranges the drawers scale to, then notifies
 * registered DataSetObservers. The crosshair state (mCrossQuoteData, mLastCrossQuoteData) and
 * shared cross settings in EsMultiChosenSettingData feed the frame getters, which format prices
 * and pick up/down colours. Scale changes, start-index changes and draw changes trigger a
 * recalculation of the affected ranges.
 */
package com.zenbenia.ui.quote.chosen;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsCoordinate;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsMultiChosenSettingData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.kline.indicator.HisDataCalculate;
import com.zenbenia.ui.kline.utils.EsCalCoordinateUtils;
import com.zenbenia.ui.kline.utils.KLineCategoryUtil;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.CalendarUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 画图数据类
 */
public class EsKLineDrawData {

    private final static String TAG = "EsKLineDrawData";

    /**
     * Bar width chosen by setKLinSize; it stays unchanged when the scale is outside 1..5.
     */
    private int mSize;

    private Contract mContract;
    /**
     * Indicator results, one entry per K-line bar at the same index as mKLineDataList;
     * freshAllData resets it to an empty array and the K-line loaders rebuild it.
     */
    private KLineEntity[] mParamData;

    /**
     * Range values written by calculateMinValue and calculateKLineValue; the Max fields start at
     * -Float.MAX_VALUE and the Min fields at Float.MAX_VALUE before each scan, so a range with no
     * contributing data keeps those sentinels.
     */
    private double mRSIMaxValue,                    // RSI指标子图中最大值
            mMACDMaxValue,                          // MACD指标子图中最大值
            mVolumeMaxValue,                        // 分时时最大成交量
            mBorderMaxValue,                        // 当前数据最高价格
            mKLineMaxValue,                         // K线图MA、VOL最大值
            mKLineMainMaxValue,                     // K线图最高价最大值
            mKLineVolumeMaxValue,                   // K线图最大成交量
            mKLinePositionMaxValue,                 // K线持仓量最大值
            mPositionMaxValue,                      // 分时持仓量最大值
            mRSIMinValue,                           // RSI指标子图中最小值
            mMACDMinValue,                          // MACD指标子图中最小值
            mKLineVolumeMinValue,                   // K线图最小成交量
            mKLinePositionMinValue,                 // K线持仓量最小值
            mPositionMinValue,                      // 分时持仓量最小值
            mBorderMinValue,                        // 当前数据最小价格
            mKLineMainMinValue,                     // K线图最小值（不含 MA VOL 等画图数据）
            mKLineMinValue,                         // K线图与MA VOL 等画图数据最小值
            mKDMaxValue,                            // 随机
            mKDMinValue,                            // 随机
            mMiddlePrice;                           // 中间价

    private int mMinScale;                          // 分时周期
    private int mKLineScale;                        // K线周期时间
    /**
     * Fraction of the K-line range added above and below in calculateKLineValue, about 0.0333; a
     * range of 90..120 becomes 89..121.
     */
    private float mMainPaddingRadio = 0.2f / 6;     // K线 、Min 主图顶部空余的比例
    private int mPriceType;
    /**
     * Bar indexes of marked highs and lows, refilled by calculateHighAndLowPoint only when the
     * band high/low setting is on.
     */
    private final List<Integer> mHighPositionList = new ArrayList<>();
    private final List<Integer> mLowPositionList = new ArrayList<>();

    private final List<HisQuoteData> mMinDataList;
    private final List<HisQuoteData> mKLineDataList;
    private QuoteBetData mBetData = new QuoteBetData();
    private KLinePeriod mCurrentPeriod = null;      // 当前K线周期
    /**
     * Time buckets are fetched lazily: the getters below only query EsDataApi when the list is
     * null or empty, so freshAllData clears them to force a reload for a new contract.
     */
    private List<HisQuoteTimeBucket> mMinHisCalTimeBucket = new ArrayList<>();
    private List<HisQuoteTimeBucket> mMinHisBaseTimeBucket = new ArrayList<>();
    private DataSetObservable mDataSetObservable;

    private List<PositionData> mPositionDataList = new ArrayList<>();
    private List<EsAnalysisLine> mAnalysisList = new ArrayList<>();

    /**
     * K线 参数区域
     */
    private String mFormKey = "";
    private String mMainKey;
    private String mSubKey;
    private String mSplitSubKey = ""; // 底部指标

    private IKLineDraw mKLineMainDraw = null;
    private IKLineDraw mKLineSubDraw = null;

    private boolean isCareMode = false;

    /**
     * 分时 X 轴日期坐标
     */
    private ArrayList<String> mMinStrList;

    /**
     * Bar under the crosshair and the bar before it; most frame getters return blanks or a default
     * colour while either is null.
     */
    private HisQuoteData mCrossQuoteData = null;
    private HisQuoteData mLastCrossQuoteData = null;
    private boolean mIsCrossShowRight = false;

    /**
     * KLine Height
     */
    private float mMainDrawHeight = 0;
    private float mDrawWidth = 0;

    /**
     * K线实际画图的数据起始位置
     */
    private int mKLineStartIndex = 0;

    /**
     * KLine
     */
    private int mKLinePriceType;
    private int mSplitPriceType;

    private Locale mLocale = null;

    /**
     * dealSubChartKey runs before any data load so that elderly mode replaces the caller's keys,
     * and the observable is created before freshAllData so its notifications have a target.
     */
    public EsKLineDrawData(Contract contract, KLinePeriod period, String mainKey, String subKey) {

        mMainKey = mainKey;
        mSubKey = subKey;

        mSplitSubKey = EsKLineData.getInstance().getCurrentSubParamsKey();

        dealSubChartKey();

        mMinDataList = new ArrayList<>();
        mKLineDataList = new ArrayList<>();
        mMinStrList = new ArrayList<>();
        mDataSetObservable = new DataSetObservable();

        freshAllData(contract, period);

        isCareMode = EsSettingApi.getSystemElderlyOriented() == 1;
    }

    /**
     * @param contract      品种月份
     * @param period        K线周期
     */
    public void freshAllData(Contract contract, KLinePeriod period) {

        mContract = contract;
        mBetData = new QuoteBetData(mContract);

        // Empty until a K-line load rebuilds it, so getEntityItem returns null for any index in
        // the meantime.
        mParamData = new KLineEntity[0];

        mCurrentPeriod = period;

        mMinScale = EsMultiChosenSettingData.getInstance().getSplitScale();

        mKLineScale = EsMultiChosenSettingData.getInstance().getKLineScale();
        // Only affects mSize; scale values outside 1..5 keep the previous width.
        setKLinSize(mKLineScale);

        // Replacing the bucket lists with empty ones makes the two lazy getters below fetch fresh
        // data for mContract.
        mMinHisBaseTimeBucket = new ArrayList<>();
        mMinHisCalTimeBucket = new ArrayList<>();

        getBaseTimeBucketData();

        getCalTimeBucketData();

        initDataList();

        // initDataList already notifies through afterCalculate; this extra notification only fires
        // when minute data exists.
        if (getMinDataCount() > 0) {
            if (mDataSetObservable != null) {
                mDataSetObservable.notifyChanged();
            }
        }
    }

    /**
     * Changes the period and reloads the series that matches its show type, then notifies when
     * minute data is present.
     */
    public void setPeriodAndCalculate(KLinePeriod period) {

        mCurrentPeriod = period;

        initDataList();

        if (getMinDataCount() > 0) {
            if (mDataSetObservable != null) {
                mDataSetObservable.notifyChanged();
            }
        }
    }

    /**
     * Stores the period without reloading; a later initDataList or setPeriodAndCalculate is needed
     * before data matches it.
     */
    public void setPeriod(KLinePeriod period) {

        mCurrentPeriod = period;
    }

    /**
     * The scale means the number of days for the intraday view and the bar-width level for K-line
     * views; each branch reloads only its own series.
     */
    public void setScale(int scale) {
        if (getKLineShowType() == 'T') {
            mMinScale = scale;
            EsLog.d(TAG, "drawData setScale min scale:" + scale);
            initMinData();
        } else {
            mKLineScale = scale;
            EsLog.d(TAG, "drawData setScale kLine scale:" + scale);
            setKLinSize(scale);
            initKLineData();
        }
    }

    public int getKLineScale() {
        return mKLineScale;
    }

    /**
     * Does nothing while no period is set, because the show type decides which series to load.
     */
    public void initDataList(){

        if (mCurrentPeriod == null) {
            return;
        }

        if (getKLineShowType() == 'T') {
            initMinData();
        } else {
            initKLineData();
        }
    }

    /**
     * Loads the minute series, retries while the result is empty, trims night data in the
     * single-day half-night case, then computes ranges and notifies.
     */
    public void initMinData(){
        if (mContract == null) {
            return;
        }

        // Refreshes the day labels for the X axis before the series itself.
        initMinDate();

        // A scale of 0 is requested as one day; 0 is still kept in mMinScale because the night
        // trimming below only applies to it.
        int minScale = mMinScale == 0 ? 1 : mMinScale;

        List<HisQuoteData> tmpMinDatas = EsDataApi.getMinData(mContract, minScale, true);

        // Up to 5 extra fetches for ordinary contracts and 10 for foreign ones; the pause between
        // them only happens for option or foreign contracts and blocks the calling thread for 20
        // or 30 ms each time.
        int retryCount = 5, sleepTime = 20;
        if (mContract.isForeignContract()) {
            retryCount = 10;
            sleepTime = 30;
        }

        while (tmpMinDatas.size() == 0 && retryCount > 0) {
            if (mContract != null && (mContract.isOptionContract() || mContract.isForeignContract())) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            tmpMinDatas = EsDataApi.getMinData(mContract, minScale, true);
            if (tmpMinDatas.size() > 0) {
                break;
            }
            retryCount--;
        }

        mMinDataList.clear();

        // For a contract whose buckets start with night trading and a single-day view, the leading
        // entries covering the night buckets are dropped; Math.min keeps subList in bounds when
        // fewer entries came back.
        if (isContractHasHalfNight() && mMinScale == 0) {
            int nightSize = getNightTimeBucketSize();
            tmpMinDatas = tmpMinDatas.subList(Math.min(nightSize, tmpMinDatas.size()), tmpMinDatas.size());
        }

        mMinDataList.addAll(tmpMinDatas);
        calculateMinValue();

        afterCalculate();
    }

    /**
     * 注册数据更新观察者，在更新完数据后通知此类进行刷新
     *
     * @param dataSetObserver 观察者类
     */
    public void registerObserver(DataSetObserver dataSetObserver) {
        mDataSetObservable.registerObserver(dataSetObserver);
    }

    /**
     * 移除数据刷新观察者
     */
    public void unregisterAllObserver() {
        mDataSetObservable.unregisterAll();
    }

    /**
     * Fetches the calculation buckets for the contract's commodity once and caches them; mContract
     * must be set.
     */
    public List<HisQuoteTimeBucket> getCalTimeBucketData(){
        if (mMinHisCalTimeBucket == null || mMinHisCalTimeBucket.size() == 0) {
            long tradeDate = 0;
            if (mBetData != null) {
                // Integer division by 1000000000 drops the lowest nine digits of the bet data's
                // trade day value and passes the remainder as the trade date.
                tradeDate = mBetData.getTradeDay().longValue() / 1000000000L;
            }
            mMinHisCalTimeBucket = EsDataApi.getCalTimeBucketData(mContract.getCommodity().getCommodityNo(), tradeDate);
        }
        return mMinHisCalTimeBucket;
    }

    /**
     * Same lazy fetch as getCalTimeBucketData but for the base buckets, which drive night
     * detection and the coordinate list.
     */
    public List<HisQuoteTimeBucket> getBaseTimeBucketData() {
        if (mMinHisBaseTimeBucket == null || mMinHisBaseTimeBucket.size() == 0) {
            long tradeDate = 0;
            if (mBetData != null) {
                tradeDate = mBetData.getTradeDay().longValue() / 1000000000L;
            }
            mMinHisBaseTimeBucket = EsDataApi.getBaseTimeBucketData(mContract.getCommodity().getCommodityNo(), tradeDate);
        }
        return mMinHisBaseTimeBucket;
    }

    /**
     * Returns a new list of bucket begin times in bucket order, empty when no base buckets are
     * loaded.
     */
    public List<Long> getBaseTimeBeginList() {
        List<Long> baseTimeBucket = new ArrayList<>();
        if (mMinHisBaseTimeBucket == null || mMinHisBaseTimeBucket.size() == 0) {
            return baseTimeBucket;
        }
        for (HisQuoteTimeBucket data: mMinHisBaseTimeBucket) {
            baseTimeBucket.add(data.getBeginTime());
        }
        return baseTimeBucket;
    }

    public int getSplitDataCount() {
        return mMinScale;
    }

    public int getCalTimeBucketCount() {
        if (mMinHisCalTimeBucket == null) {
            return 0;
        }

        return mMinHisCalTimeBucket.size();
    }

    /**
     * Never returns null; an empty Contract stands in when none is set.
     */
    public Contract getContract() {
        if (mContract != null) {
            return mContract;
        }

        return new Contract();
    }

    public ArrayList<String> getMinDate() {
        return mMinStrList;
    }

    /**
     * Builds one month/day label per day of the intraday view from the matching count of daily
     * bars.
     */
    public void initMinDate() {
        ArrayList<String> strList = new ArrayList<>();
        int minScale = mMinScale == 0 ? 1 : mMinScale;

        // Asks for minScale daily bars; if fewer come back, empty records are inserted at the
        // front so exactly minScale labels are made.
        List<HisQuoteData> tmpDatas = EsDataApi.getKLineData(mContract, 1, 'D', minScale, 0);
        if (tmpDatas == null) {
            return;
        }

        if (tmpDatas.size() < minScale) {
            int size = tmpDatas.size();
            for (int i = 0; i < minScale - size; i++) {
                tmpDatas.add(0, new HisQuoteData());
            }
        }

        for (int i = 0; i < minScale; i++) {

            // The last four digits of the trade date are split into a two-digit month and day; a
            // padded empty record gives whatever its default trade date yields.
            long tmpItem = tmpDatas.get(i).getTradeDate() % 10000L;
            long month = tmpItem / 100L;
            long day = tmpItem % 100L;
            String tmpStr = String.format(Locale.getDefault(), "%02d", month) + "/" + String.format(Locale.getDefault(), "%02d", day);
            strList.add(tmpStr);
        }

        // The list object is kept and refilled so callers holding getMinDate's reference see the
        // new labels.
        mMinStrList.clear();
        mMinStrList.addAll(strList);
    }

    /**
     * getter、setter
     */

    /**
     * @return MACD 最大、小值
     */
    public double getMACDMaxValue() {
        return mMACDMaxValue;
    }

    public double getMACDMinValue() {
        return mMACDMinValue;
    }

    /**
     * Min 最大成交量
     */
    public double getMaxVolumeValue() {
        return mVolumeMaxValue;
    }

    /**
     * KLine 最大成交量
     */
    public double getKLineVolumeMaxValue() { return mKLineVolumeMaxValue; }

    /**
     * 分时最大持仓量
     */
    public Double getPositionMaxValue() {
        return mPositionMaxValue;
    }

    public Double getKLinePositionMaxValue() {
        return mKLinePositionMaxValue;
    }

    public Double getKLinePositionMinValue() {
        return mKLinePositionMinValue;
    }


    public Double getPositionMinValue() {
        return mPositionMinValue;
    }

    /**
     * 分时持仓量单位高度
     */
    public double getPositionUnitHeight(float height) {
        return height / (mPositionMaxValue - mPositionMinValue);
    }

    /**
     * Pixels per MACD unit; a flat range returns the full height instead of dividing by zero. The
     * RSI and KD variants below follow the same rule.
     */
    public double getMACDHeight(float height) {
        if (mMACDMaxValue == mMACDMinValue) {
            return height;
        }

        return height / (mMACDMaxValue - mMACDMinValue);
    }

    public double getRSIHeight(float height) {
        if (mRSIMaxValue == mRSIMinValue) {
            return height;
        }

        return height / (mRSIMaxValue - mRSIMinValue);
    }

    public double getKDHeight(float height) {
        if (mKDMaxValue == mKDMinValue) {
            return height;
        }

        return height / (mKDMaxValue - mKDMinValue);
    }

    /**
     * K线图持仓量的单位高度
     */
    public double getKLinePositionUnitHeight(float height) {
        return height / (mKLinePositionMaxValue - mKLinePositionMinValue);
    }

    public QuoteBetData getBetData() {
        return mBetData;
    }

    public String getPricePercentChange() {
        return mBetData.getPriceChangePercentageString(mPriceType);
    }

    public void setPriceType(int type) {
        mPriceType = type;
    }

    public int getPriceType() {
        return mPriceType;
    }

    public List<Integer> getHighPositionList() {
        return mHighPositionList;
    }

    public List<Integer> getLowPositionList() {
        return mLowPositionList;
    }

    /**
     * The frame shows on one side only: left when the cross is not on the right, then subject to
     * the shared cross visibility rules.
     */
    public int showCrossFrameLeft() {
        if (mIsCrossShowRight) {
            return View.GONE;
        }

        return getCrossFrameVisibility();
    }

    public int showCrossFrameRight() {
        if (!mIsCrossShowRight) {
            return View.GONE;
        }

        return getCrossFrameVisibility();
    }

    /**
     * Formats the shared crosshair value as a price, clamped to the visible range of the current
     * view so the label never shows a value outside the chart.
     */
    public String getMovePrice() {
        if (mCrossQuoteData == null) {
            return "";
        }

        double crossPrice = EsMultiChosenSettingData.getInstance().getCrossValue();
        if (getKLineShowType() == 'T') {
            if (crossPrice > mBorderMaxValue) {
                crossPrice = mBorderMaxValue;
            } else if (crossPrice < mBorderMinValue) {
                crossPrice = mBorderMinValue;
            }
        } else {
            if (crossPrice > getKLineMaxValue()) {
                crossPrice = getKLineMaxValue();
            } else if (crossPrice < getKLineMinValue()) {
                crossPrice = getKLineMinValue();
            }
        }

        QuoteBetData betData = mBetData;
        // When several contracts share the cross, formatting follows the contract chosen for the
        // cross rather than this panel's contract.
        if (EsMultiChosenSettingData.getInstance().isMultiChosenCross()) {
            betData = new QuoteBetData(EsMultiChosenSettingData.getInstance().getCrossChosenContract());
        }

        if (betData == null) {
            return String.valueOf(crossPrice);
        }

        return betData.price2String(crossPrice);
    }

    /**
     * In the intraday view the change is measured from the day's base price, using the previous
     * settle when the crossed bar is not valid; in K-line views it is measured from getBasePrice
     * and needs the previous bar.
     */
    public String getFramePriceChange() {
        if (mCrossQuoteData == null) {
            return "0";
        }

        double basePrice, closePrice, priceChange = 0;
        if (getKLineShowType() == 'T') {
            basePrice = getSplitBasePrice();
            closePrice = mCrossQuoteData.isValidity() ? mCrossQuoteData.getClosePrice() : mBetData.getPreSettlePrice();
            priceChange = closePrice - basePrice;
        } else {
            if (mLastCrossQuoteData == null) {
                return "0";
            }
            basePrice = getBasePrice();
            closePrice = mCrossQuoteData.getClosePrice();
            priceChange = closePrice - basePrice;
        }

        if (getKLineShowType() == 'T') {
            return mBetData.price2String(priceChange);
        }

        // K-line change also uses the contract's price format.
        return mBetData.price2String(priceChange);
    }

    /**
     * Colour follows the sign of close minus the base price: negative values use the down colour
     * from EsUpAndDownColorManager.
     */
    public int getFramePriceChangeColor() {
        if (mCrossQuoteData == null || mLastCrossQuoteData == null) {
            return R.color.es_theme_color_text_kline_blue;
        }

        double priceChange = mCrossQuoteData.getClosePrice() - getBasePrice();
        int color = getTextColor(priceChange);
        return color;
    }

    /**
     * Green when the crossed bar's settle is below the previous bar's close, red otherwise,
     * including when no previous bar is set.
     */
    public int getFrameSettlePriceColor() {
        if (mCrossQuoteData == null || mLastCrossQuoteData == null) {
            return EsSkinEngine.getInstance().getColor(R.color.es_kline_main_draw_quote_panel_red);
        }

        if (mCrossQuoteData.getSettlePrice() < mLastCrossQuoteData.getClosePrice()) {
            return EsSkinEngine.getInstance().getColor(R.color.es_kline_main_draw_quote_panel_green);
        }

        return EsSkinEngine.getInstance().getColor(R.color.es_kline_main_draw_quote_panel_red);
    }

    /**
     * Example: close 105 against base 100 gives "5.00%". The intraday branch shows "--" when the
     * base is 0; the K-line branch leaves 0.00% unless the contract allows negative prices or both
     * prices are positive.
     */
    public String getFramePricePercent() {
        if (mCrossQuoteData == null) {
            return "0";
        }

        double basePrice, closePrice, pricePercent = 0;

        if (getKLineShowType() == 'T') {
            closePrice = mCrossQuoteData.isValidity() ? mCrossQuoteData.getClosePrice() : mBetData.getPreSettlePrice();
            basePrice = getSplitBasePrice();
            pricePercent = (closePrice - basePrice) * 100d / Math.abs(basePrice);
            String strPercent = String.format(Locale.getDefault(), "%.2f%%", pricePercent);
            return basePrice == 0 ? "--" : strPercent;
        }

        if (mLastCrossQuoteData == null) {
            return "0";
        }
        basePrice = getBasePrice();
        closePrice = mCrossQuoteData.getClosePrice();

        if (mContract.isPriceBelowZero() || (closePrice > 0 && basePrice > 0)) {
            pricePercent = (closePrice - basePrice) * 100d / Math.abs(basePrice);
        }
        return String.format(Locale.getDefault(), "%.2f%%", pricePercent);
    }

    public int getFramePricePercentColor() {
        if (mCrossQuoteData == null || mLastCrossQuoteData == null) {
            return R.color.es_theme_color_text_kline_blue;
        }

        double basePrice = getBasePrice();
        double priceChange = mCrossQuoteData.getClosePrice() - basePrice;
        int color = getTextColor(priceChange);
        return color;
    }

    public String getFrameOpenPrice() {

        if (mCrossQuoteData == null) {
            return "";
        }

        if (mBetData == null) {
            return String.valueOf(mCrossQuoteData.getOpenPrice());
        }

        return mBetData.price2String(mCrossQuoteData.getOpenPrice());
    }

    /**
     * Open, high, low and close colours all compare against the previous bar's close, so they stay
     * blue until two bars are crossed.
     */
    public int getFrameOpenPriceColor() {
        if (mCrossQuoteData == null || mLastCrossQuoteData == null) {
            return R.color.es_theme_color_text_kline_blue;
        }

        double openPrice = mCrossQuoteData.getOpenPrice();
        double lastClosePrice = mLastCrossQuoteData.getClosePrice();
        int color = getTextColor(openPrice - lastClosePrice);
        return color;
    }

    public int showFrameKLineItemLayout() {
        if (getKLineShowType() == 'T') {
            return View.GONE;
        }

        return View.VISIBLE;
    }

    public int showFrameSplitItemLayout() {
        if (getKLineShowType() == 'T') {
            return View.VISIBLE;
        }

        return View.GONE;
    }

    public String getFrameHighPrice() {

        if (mCrossQuoteData == null) {
            return "";
        }

        if (mBetData == null) {
            return String.valueOf(mCrossQuoteData.getHighPrice());
        }

        return mBetData.price2String(mCrossQuoteData.getHighPrice());
    }

    public int getFrameHighPriceColor() {
        if (mCrossQuoteData == null || mLastCrossQuoteData == null) {
            return R.color.es_theme_color_text_kline_blue;
        }

        double highPrice = mCrossQuoteData.getHighPrice();
        double lastClosePrice = mLastCrossQuoteData.getClosePrice();
        int color = getTextColor(highPrice - lastClosePrice);
        return color;
    }

    public String getFrameLowPrice() {

        if (mCrossQuoteData == null) {
            return "";
        }

        if (mBetData == null) {
            return String.valueOf(mCrossQuoteData.getLowPrice());
        }

        return mBetData.price2String(mCrossQuoteData.getLowPrice());
    }

    public int getFrameLowPriceColor() {
        if (mCrossQuoteData == null || mLastCrossQuoteData == null) {
            return R.color.es_theme_color_text_kline_blue;
        }

        double lowPrice = mCrossQuoteData.getLowPrice();
        double lastClosePrice = mLastCrossQuoteData.getClosePrice();
        int color = getTextColor(lowPrice - lastClosePrice);
        return color;
    }

    public String getFrameClosePrice() {

        if (mCrossQuoteData == null) {
            return "";
        }

        if (mBetData == null) {
            return String.valueOf(mCrossQuoteData.getClosePrice());
        }

        return mBetData.price2String(mCrossQuoteData.getClosePrice());
    }

    public int getFrameClosePriceColor() {
        if (mCrossQuoteData == null || mLastCrossQuoteData == null) {
            return R.color.es_theme_color_text_kline_blue;
        }

        double closePrice = mCrossQuoteData.getClosePrice();
        double lastClosePrice = mLastCrossQuoteData.getClosePrice();
        int color = getTextColor(closePrice - lastClosePrice);
        return color;
    }

    /**
     * Uses the locale-aware large-number formatting when a locale has been set, otherwise the raw
     * volume digits.
     */
    public String getFrameTurnover() {

        if (mCrossQuoteData == null) {
            return "";
        }

        if (mLocale != null) {
            return EsQuoteUtil.dealLargeQty(mLocale, mCrossQuoteData.getVolume());
        }

        return mCrossQuoteData.getVolume().toString();
    }

    public boolean isContractStock() {

        if (mContract == null) {
            return false;
        }

        return mContract.isStock();
    }

    /**
     * For stocks on 'M' or 'H' periods this shows volume times settle price times 100 as an
     * amount; stocks on other periods show "0", and other contracts show position.
     */
    public String getFramePosition() {
        if (mCrossQuoteData == null) {
            return "";
        }

        if (mContract != null
                && mContract.isStock()) {
            if (mCurrentPeriod != null
                    && (mCurrentPeriod.getKLineShowType() == 'M' || mCurrentPeriod.getKLineShowType() == 'H')) {
                long assets = (long) (mCrossQuoteData.getVolume().doubleValue() * mCrossQuoteData.getSettlePrice() * 100d);
                return EsQuoteUtil.dealLargeQty(mLocale, BigInteger.valueOf(assets));
            }
            return "0";
        }

        if (mLocale != null) {
            return EsQuoteUtil.dealLargeQty(mLocale, mCrossQuoteData.getPosition());
        }

        if (mBetData == null) {
            return String.valueOf(mCrossQuoteData.getPosition());
        }

        return mBetData.dealLargeQty(mCrossQuoteData.getPosition());
    }

    public String getFrameSettlePrice() {
        if (mCrossQuoteData == null) {
            return "";
        }

        if (mBetData == null) {
            return String.valueOf(mCrossQuoteData.getSettlePrice());
        }

        return mBetData.price2String(mCrossQuoteData.getSettlePrice());
    }


    /**
     * @return 涨跌字符串
     */
    public String getPriceChange() {
        return mBetData.getPriceChangeString(mPriceType);
    }

    public int getMinDataCount() {
        return mMinDataList.size();
    }

    public List<HisQuoteData> getMinData() {
        return mMinDataList;
    }

    public int getKLineDataCount() {
        return mKLineDataList.size();
    }

    /**
     * Returns the index of the bar whose timestamp is nearest to time. Times before the first bar
     * give 0 and after the last give the last index. Otherwise a binary search narrows to two
     * neighbours and picks the closer one, with ties going right. Example with stamps 100, 200,
     * 300, 400 and time 260: left becomes 1, right becomes 2, and differences 60 and 40 return 2.
     * An empty list returns 0.
     */
    public int getKLineNearIndex(long time) {
        HisQuoteData leftItem = getKLineDataItem(0);
        if (leftItem != null && Long.parseLong(leftItem.getDateTimeStamp()) > time) {
            return 0;
        }

        HisQuoteData rightItem = getKLineDataItem(mKLineDataList.size() - 1);
        if (rightItem != null && Long.parseLong(rightItem.getDateTimeStamp()) < time) {
            return mKLineDataList.size() - 1;
        }

        int left = 0;
        int right = mKLineDataList.size() - 1;
        while (left <= right) {
            // 只有一条数据时无法继续二分
            if (left == right) {
                return left;
            }
            // left and right are set to mid rather than mid plus or minus one, so the loop keeps
            // the two bars that bracket time until they are adjacent.
            int mid = left + ((right - left) / 2);
            HisQuoteData midItem = getKLineDataItem(mid);
            if (Long.parseLong(midItem.getDateTimeStamp()) > time) {
                right = mid;
            } else {
                left = mid;
            }
            if (left + 1 == right) {
                HisQuoteData tmpLeftItem = getKLineDataItem(left);
                HisQuoteData tmpRightItem = getKLineDataItem(right);
                if (tmpLeftItem == null) {
                    return right;
                }

                if (tmpRightItem == null) {
                    return left;
                }

                long timeDiffLeft = Math.abs(time - Long.parseLong(tmpLeftItem.getDateTimeStamp()));
                long timeDiffRight = Math.abs(time - Long.parseLong(tmpRightItem.getDateTimeStamp()));
                return timeDiffLeft < timeDiffRight ? left : right;
            }
        }

        return 0;
    }

    public List<HisQuoteData> getKLineData() {
        return mKLineDataList;
    }

    /**
     * 显示的K线最小成交量
     */
    public double getKLineVolumeMinValue() {
        return mKLineVolumeMinValue;
    }

    /**
     *
     * 根据K线缩放级别设置相应的柱宽
     *
     * @param scale 缩放级别
     */
    public void setKLinSize(int scale) {
        // Each step down the scale widens the bar by 12: 5 gives 20 and 1 gives 68.
        switch (scale) {
            case 1:
                mSize = 68;
                break;
            case 2:
                mSize = 56;
                break;
            case 3:
                mSize = 44;
                break;
            case 4:
                mSize = 32;
                break;
            case 5:
                mSize = 20;
                break;
            default:
                break;
        }
    }

    public HisQuoteData getMinDataItem(int position) {

        // Returns null for out-of-range positions and while no contract is set.
        if (mContract == null || position < 0 || position >= getMinDataCount()) {
            return null;
        }

        return mMinDataList.get(position);
    }

    public HisQuoteData getKLineDataItem(int position) {

        if (mContract == null || position < 0 || position >= getKLineDataCount()) {
            return null;
        }

        if (position < mKLineDataList.size()) {
            return mKLineDataList.get(position);
        }

        return null;
    }

    public double getTickPrice() {
        if (mContract != null) {
            return mContract.getCommodity().getTickPrice();
        }

        return 1.0;
    }

    public String getTopPriceString() {
        return mBetData.price2String(mBorderMaxValue);
    }

    public double getTopPrice() {
        return mBorderMaxValue;
    }

    public String getBottomPriceString() {
        return mBetData.price2String(mBorderMinValue);
    }

    public double getBottomPrice() {
        return mBorderMinValue;
    }

    /**
     * Distance from the previous settle to the top of the intraday range as an absolute percent;
     * border max 110 with settle 100 gives "10.00%", and a zero settle gives "0.00%".
     */
    public String getTopPercent() {
        double prePrice = mBetData.getPreSettlePrice();
        double percent = (mBorderMaxValue - prePrice) / Math.abs(prePrice) * 100;
        return String.format(Locale.CHINA, "%.2f%%", prePrice == 0 ? 0 : Math.abs(percent));
    }

    /**
     * Shows the intraday centre price, formatted by the commodity's rules when a contract is set.
     */
    public String getMiddlePrice() {
        if (mContract == null) {
            return String.valueOf(mMiddlePrice);
        }

        return EsDataApi.formatPrice(mContract.getCommodity(), mMiddlePrice);
    }

    public double getKLineMaxValue() {
        return mKLineMaxValue;
    }

    public String getKLineMaxString() {
        return mBetData.price2String(mKLineMaxValue);
    }

    public String getKLineMiddleString() {
        // The midpoint is formatted with the contract's price rules.
        return mBetData.price2String(mKLineMinValue + (mKLineMaxValue - mKLineMinValue) / 2);
    }

    public double getKLineMinValue() {
        return mKLineMinValue;
    }

    public String getKLineMinString() {
        return mBetData.price2String(mKLineMinValue);
    }

    public double getKLineMainMaxValue(){
        return mKLineMainMaxValue;
    }

    public double getKLineMainMinValue(){
        return mKLineMainMinValue;
    }

    public int getBetPriceDiff(int other) {
        return mBetData.priceUpOrDown(other);
    }

    /**
     * 刷新K线主副图显示
     *
     */
    public void refreshKLineMainSubData() {

        mParamData = new KLineEntity[mKLineDataList.size()];
        calculateData(mKLineDataList, mParamData);
        calculateKLineValue();
        afterCalculate();
    }

    public boolean isLoginTrade() {
        return EsLoginAccountData.getInstance().getCurrentAccount() != null;
    }

    /**
     * Year bars show the first four characters of the stamp; day-type periods use one time format
     * and intraday-type periods another.
     */
    public String getKLineShowTime(String timeStamp) {
        boolean isYearUnit = getKLineShowType() == 'Y';
        // 年 K 线，以 2019 形式显示
        if (isYearUnit && timeStamp.length() > 3) {
            return timeStamp.substring(0, 4);
        }

        String dealTime = EsDataApi.formatTime(timeStamp, 22);
        if (!isShowTypeDayType()) {
            dealTime = EsDataApi.formatTime(timeStamp, 10);
        }

        return dealTime;
    }

    /**
     * K-line crosses on intraday-type periods add the previous bar's time to the current time as a
     * span, and every K-line cross adds the weekday of the crossed bar's trade date.
     */
    public String getFormatCrossTime(Context context, String timeStamp) {
        String timeStr;

        if (getKLineShowType() == 'T') {
            timeStr = EsDataApi.formatTime(timeStamp, 10);
        } else {
            timeStr = EsDataApi.formatTime(timeStamp, 22);
            if (!isShowTypeDayType()) {
                if (mLastCrossQuoteData != null) {
                    timeStr += " " + EsDataApi.formatTime(mLastCrossQuoteData.getDateTimeStamp(), 10) + "~" + EsDataApi.formatTime(timeStamp, 10);
                }
            }
            if (mCrossQuoteData != null) {
                timeStr += " " + CalendarUtil.getDayOfWeekString(context, mCrossQuoteData.getTradeDate());
            }
        }
        return timeStr;
    }

    /**
     * 'S', 'M', 'H' and 'T' count as non-day types; every other show type, including ' ' when no
     * period is set, is treated as a day type.
     */
    public boolean isShowTypeDayType() {
        char showType = getKLineShowType();
        return !(showType == 'S' ||
                showType == 'M' ||
                showType == 'H' ||
                showType == 'T');
    }

    /**
     * Moves the shared K-line cross to bar positionX. In multi-contract or multi-cycle mode the
     * position must be within the data and a cross target must exist. A bar with the same
     * timestamp as the current cross only refreshes the cross Y, so repeated moves within one bar
     * do not reset the shared state.
     */
    public void setKLineCrossPosX(int positionX, float x, float y) {

        if (getKLineDataCount() == 0) {
            return;
        }

        if (EsMultiChosenSettingData.getInstance().isMultiChosen()) {
            if (EsMultiChosenSettingData.getInstance().getCrossChosenContract() == null
                    || mContract == null
                    || getKLineDataCount() <= positionX
                    || positionX < 0) {
                return;
            }
        }

        if (EsMultiChosenSettingData.getInstance().isMultiCycle()) {
            if (EsMultiChosenSettingData.getInstance().getCrossChosenPeriod() == null
                    || mCurrentPeriod == null
                    || getKLineDataCount() <= positionX
                    || positionX < 0) {
                return;
            }
        }

        HisQuoteData quoteData = getKLineDataItem(positionX);
        if (quoteData == null) {
            return;
        }

        if (EsMultiChosenSettingData.getInstance().getCrossTimeStamp().equals(quoteData.getDateTimeStamp())) {
            EsMultiChosenSettingData.getInstance().setCrossYRefresh(x);
            return;
        }

        mCrossQuoteData = quoteData;
        EsMultiChosenSettingData.getInstance().setCrossTimeStamp(quoteData.getDateTimeStamp(), x, y);
    }

    /**
     * Used by panels that are not the cross target: the chosen view turns the coordinates into a
     * value and bar index and the bar is taken from the chosen data. As the code passes them, x
     * feeds the value and y feeds the index.
     */
    public void setKLineCrossPosXByNoChosen(float x, float y) {
        MultiChosenView crossChosenView = EsMultiChosenSettingData.getInstance().getCrossChosenView();
        if (crossChosenView == null) {
            return;
        }

        EsMultiChosenSettingData.getInstance().setCrossValue(crossChosenView.getKLineValue(x));
        int position = crossChosenView.indexOfTranslateX(crossChosenView.xToTranslateX(y));
        HisQuoteData quoteData = EsMultiChosenSettingData.getInstance().getChosenKLineDataItem(position);
        if (quoteData == null) {
            return;
        }

        if (EsMultiChosenSettingData.getInstance().getCrossTimeStamp().equals(quoteData.getDateTimeStamp())) {
            EsMultiChosenSettingData.getInstance().setCrossYRefresh(x);
            return;
        }
        EsMultiChosenSettingData.getInstance().setCrossTimeStamp(quoteData.getDateTimeStamp(), x, y);
    }


    /**
     * Intraday cross. A position past the last bar reports the last bar's timestamp as an
     * out-of-range cross. Only the panel whose contract matches the cross contract stores the bar;
     * any other panel clears the shared cross state.
     */
    public void setSplitCrossPosX(int positionX, float x, float y) {

        if (getMinDataCount() == 0) {
            return;
        }

        Contract crossChosenContract = EsMultiChosenSettingData.getInstance().getCrossChosenContract();

        if ((crossChosenContract != null && mContract != null)) {
            if (positionX < 0) {
                return;
            }

            if (getMinDataCount() <= positionX && getMinDataCount() > 0) {
                HisQuoteData maxItem = mMinDataList.get(getMinDataCount() - 1);
                EsMultiChosenSettingData.getInstance().setSplitCrossOutTimeStamp(maxItem.getDateTimeStamp(), positionX, x, y);
            }

            if (crossChosenContract.getContractNo().equals(mContract.getContractNo())) {

                HisQuoteData quoteData = getMinDataItem(positionX);
                if (quoteData == null) {
                    return;
                }

                if (EsMultiChosenSettingData.getInstance().getCrossTimeStamp().equals(quoteData.getDateTimeStamp())) {
                    EsMultiChosenSettingData.getInstance().setCrossYRefresh(x);
                    return;
                }

                mCrossQuoteData = quoteData;
                EsMultiChosenSettingData.getInstance().setCrossTimeStamp(quoteData.getDateTimeStamp(), x, y);
            } else {
                EsMultiChosenSettingData.getInstance().setCrossStateEmpty();
            }
        }
    }

    /**
     * The bar index is y divided by the chosen split spacing, truncated; y 130 with spacing 10
     * gives index 13. An index past the chosen data reports this panel's last bar as an
     * out-of-range cross.
     */
    public void setSplitCrossPosXByNoChosen(float x, float y) {
        MultiChosenView crossChosenView = EsMultiChosenSettingData.getInstance().getCrossChosenView();
        if (crossChosenView != null) {
            EsMultiChosenSettingData.getInstance().setCrossValue(crossChosenView.getSplitValue(x));
        }

        int height = (int)(y / EsMultiChosenSettingData.getInstance().getSplitChosenSpace());
        List<HisQuoteData> datas = EsMultiChosenSettingData.getInstance().getChosenMinData();
        if (datas == null) {
            return;
        }

        if (datas.size() != 0 && height > datas.size() - 1 && getMinDataCount() > 1) {
            HisQuoteData maxItem = mMinDataList.get(getMinDataCount() - 1);
            EsMultiChosenSettingData.getInstance().setSplitCrossOutTimeStamp(maxItem.getDateTimeStamp(), height, x, y);
        }

        HisQuoteData quoteData = EsMultiChosenSettingData.getInstance().getChosenMinDataItem(height);
        if (quoteData == null) {
            return;
        }

        if (EsMultiChosenSettingData.getInstance().getCrossTimeStamp().equals(quoteData.getDateTimeStamp())) {
            EsMultiChosenSettingData.getInstance().setCrossYRefresh(x);
            return;
        }
        EsMultiChosenSettingData.getInstance().setCrossTimeStamp(quoteData.getDateTimeStamp(), x, y);
    }

    /**
     * Matches by contract number, so two Contract objects with the same number count as the same
     * contract.
     */
    public boolean isCrossChosenContract() {
        if (mContract == null) {
            return false;
        }

        Contract chosenContract = EsMultiChosenSettingData.getInstance().getCrossChosenContract();
        if (chosenContract == null) {
            return false;
        }

        if (mContract.getContractNo().equals(chosenContract.getContractNo())) {
            return true;
        }

        return false;
    }

    public boolean isCrossChosenPeriod() {
        if (mCurrentPeriod == null) {
            return false;
        }

        KLinePeriod period = EsMultiChosenSettingData.getInstance().getCrossChosenPeriod();
        if (period == null) {
            return false;
        }

        if (mCurrentPeriod.getPeriodString().equals(period.getPeriodString())) {
            return true;
        }

        return false;
    }

    /**
     * Chooses the X-axis coordinate list from the intraday scale: scales above 2 use day labels,
     * scale 2 uses a two-day time list, and scales 0 or 1 pick a time list depending on whether
     * night data was trimmed and whether the current time falls in the night session.
     */
    public List<EsCoordinate> getCoordinateDataList() {
        List<EsCoordinate> coordinateList = new ArrayList<>();
        if (mMinHisBaseTimeBucket == null || mMinHisCalTimeBucket == null) {
            return coordinateList;
        }

        int size = mMinHisCalTimeBucket.size();

        boolean isNotDealNightFlag = isContractHasHalfNight() && mMinScale == 0;
        // When night data was trimmed (half-night contract at scale 0) the night check is skipped
        // and the night-specific lists below are chosen from isNight.
        boolean isNight = isNotDealNightFlag ? false : isShowNightTime();

        if (mMinScale > 2) {
            coordinateList = EsCalCoordinateUtils.getDateDayCoordinateList();
        } else if (mMinScale == 2) {
            coordinateList = EsCalCoordinateUtils.getTimeDayCoordinateList(2, mMinHisBaseTimeBucket, size);
        } else if (mMinScale == 1 || mMinScale == 0) {
            if (!isNotDealNightFlag) {
                coordinateList = EsCalCoordinateUtils.getTimeDayCoordinateList(1, mMinHisBaseTimeBucket, size);
            } else if (isNight) {
                coordinateList = EsCalCoordinateUtils.getTimeDayCoordinateList(18, mMinHisBaseTimeBucket, size);
            } else {
                coordinateList = EsCalCoordinateUtils.getTimeDayCoordinateList(17, mMinHisBaseTimeBucket, size);
            }
        }
        return coordinateList;
    }

    /**
     * Shows the frame when the panel takes part in a multi-contract or multi-cycle cross and has a
     * crossed bar, and either other cursors are enabled or this panel is the cross target.
     */
    private int getCrossFrameVisibility() {
        if (EsMultiChosenSettingData.getInstance().isMultiChosenCross()) {
            Contract crossChosenContract = EsMultiChosenSettingData.getInstance().getCrossChosenContract();
            if (mContract != null && crossChosenContract != null && mCrossQuoteData != null) {
                boolean isOtherCursorShow = EsMultiChosenSettingData.getInstance().getOtherCursorShow();
                if (isOtherCursorShow == true) {
                    return View.VISIBLE;
                }

                if (crossChosenContract.getContractNo().equals(mContract.getContractNo())) {
                    return View.VISIBLE;
                }
            }
        }

        if (EsMultiChosenSettingData.getInstance().isMultiCycleCross()) {
            KLinePeriod period = EsMultiChosenSettingData.getInstance().getCrossChosenPeriod();
            if (mCurrentPeriod != null && period != null && mCrossQuoteData != null) {
                boolean isOtherCursorShow = EsMultiChosenSettingData.getInstance().getOtherCursorShow();
                if (isOtherCursorShow == true) {
                    return View.VISIBLE;
                }

                if (mCurrentPeriod.getPeriodString().equals(period.getPeriodString())) {
                    return View.VISIBLE;
                }
            }
        }

        return View.GONE;
    }

    /**
     * Reports whether the latest quote time falls in the night session; only scales 0 and 1 can be
     * night.
     */
    private boolean isShowNightTime() {

        if (mMinScale > 1) {
            return false;
        }

        if (mBetData == null || mBetData.getTimeStamp() == null) {
            return false;
        }

        // 日期标记变化处的计算时间段序号
        short noNightCalCount = 0;
        // dateFlag 为 '0' 代表晚盘数据
        char dateFlagBak = ' ';
        // The loop keeps the calCount of the last bucket whose date flag differs from the first
        // bucket's, and that count is the index of the first day-session calculation bucket.
        for (HisQuoteTimeBucket baseItem: mMinHisBaseTimeBucket) {
            if (dateFlagBak == ' ') {
                dateFlagBak = baseItem.getDateFlag();
            } else if (dateFlagBak != baseItem.getDateFlag()) {
                noNightCalCount = baseItem.getCalCount();
            }
        }

        if (noNightCalCount == 0) {
            return false;
        }

        // Uses the calculation buckets held by EsKLineData, not this panel's cached list.
        List<HisQuoteTimeBucket> calTimeBucketList = EsKLineData.getInstance().getCalTimeBucketData();
        if (calTimeBucketList.size() - 1 < noNightCalCount) {
            return false;
        }

        HisQuoteTimeBucket timeBucket = calTimeBucketList.get(noNightCalCount);
        // The remainder modulo 1000000000 keeps the lowest nine digits of the quote timestamp for
        // comparison with bucket begin times. The time is night if it is at or after the first
        // bucket's start or before the day session's start, which covers a session crossing
        // midnight.
        long longTimeStr = mBetData.getTimeStamp().longValue() % 1000000000L;
        return longTimeStr >= calTimeBucketList.get(0).getBeginTime() || longTimeStr < timeBucket.getBeginTime();
    }

    /**
     * Returns the calCount of the first bucket whose date flag differs from the first bucket's,
     * which initMinData uses as the number of leading minute entries to drop.
     */
    public int getNightTimeBucketSize() {
        if (!isContractHasHalfNight()) {
            return 0;
        }

        if (mMinHisBaseTimeBucket.size() == 0) {
            return 0;
        }

        // dateFlag 为 '0' 代表晚盘数据
        char dateFlagBak = ' ';

        for (HisQuoteTimeBucket baseItem: mMinHisBaseTimeBucket) {
            if (dateFlagBak == ' ') {
                dateFlagBak = baseItem.getDateFlag();
            } else if (dateFlagBak != baseItem.getDateFlag()) {
                return baseItem.getCalCount();
            }
        }

        return 0;
    }

    private boolean isContractHasHalfNight() {
        return mMinHisBaseTimeBucket.size() > 0 && mMinHisBaseTimeBucket.get(0).getDateFlag() == '0';
    }

    /**
     * mKLinePriceType 2 measures from the previous bar's settle, 1 from the previous bar's close,
     * and any other value from the crossed bar's open; callers must ensure both cross bars are
     * set.
     */
    private double getBasePrice() {
        double basePrice = mCrossQuoteData.getOpenPrice();
        if (mKLinePriceType == 2) {
            basePrice = mLastCrossQuoteData.getSettlePrice();
        } else if (mKLinePriceType == 1) {
            basePrice = mLastCrossQuoteData.getClosePrice();
        }
        return basePrice;
    }

    /**
     * Intraday counterpart: 2 uses the previous settle, 1 the previous close, otherwise today's
     * open from the bet data.
     */
    private double getSplitBasePrice() {
        double basePrice = mBetData.getOpenPrice();
        if (mSplitPriceType == 2) {
            basePrice = mBetData.getPreSettlePrice();
        } else if (mSplitPriceType == 1) {
            basePrice = mBetData.getPreClosingPrice();
        }
        return basePrice;
    }

    private int getTextColor(double value) {
        return EsUpAndDownColorManager.getInstance().getPaintColor(value < 0);
    }


    /**
     * Loads up to 200 bars for the current period's slice and type; an empty or null result keeps
     * the previous bars and indicators untouched.
     */
    private void initKLineData() {
        List<HisQuoteData> tempData = EsDataApi.getKLineData(mContract,
                mCurrentPeriod.getKLineSlice(),
                mCurrentPeriod.getKLineType(), 200, 0);
        if (tempData == null || tempData.size() == 0) {
            return;
        }

        mKLineDataList.clear();
        mKLineDataList.addAll(tempData);

        // The entity array is sized to the bars before HisDataCalculate fills it, so indexes line
        // up one to one.
        mParamData = new KLineEntity[mKLineDataList.size()];
        calculateData(tempData, mParamData);
        calculateKLineValue();

        afterCalculate();
    }

    /**
     * In elderly mode the main chart is forced to "EMPTY" and the sub chart to "CJL", overriding
     * the caller's keys.
     */
    private void dealSubChartKey() {

        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            mMainKey = "EMPTY";
            mSubKey = "CJL";
        }
    }

    private void afterCalculate() {
        if (mDataSetObservable != null) {
            mDataSetObservable.notifyChanged();
        }
    }

    /**
     * 计算 Min 中画图区域的最大最小值
     */
    private void calculateMinValue() {
        // Resets every intraday range before scanning; KD ranges are not in this list, so they
        // carry over between calls.
        mVolumeMaxValue = -Float.MAX_VALUE;
        mPositionMaxValue = -Float.MAX_VALUE;
        mPositionMinValue = Float.MAX_VALUE;
        mBorderMaxValue = -Float.MAX_VALUE;
        mBorderMinValue = Float.MAX_VALUE;
        mMACDMaxValue = -Float.MAX_VALUE;
        mMACDMinValue = Float.MAX_VALUE;
        mRSIMaxValue = -Float.MAX_VALUE;
        mRSIMinValue = Float.MAX_VALUE;

        // The centre line is the previous settle, falling back to the previous close when the
        // settle is 0.
        mMiddlePrice = mBetData.getPreSettlePrice();
        if (mMiddlePrice == 0) {
            mMiddlePrice = mBetData.getPreClosingPrice();
        }
        BigDecimal middle = BigDecimal.valueOf(mMiddlePrice);
        BigDecimal minValue = null;
        BigDecimal maxValue = null;
        int count = getMinDataCount();

        // With no minute data both borders collapse onto the centre price.
        if (count == 0) {
            mBorderMinValue = middle.doubleValue();
            mBorderMaxValue = middle.doubleValue();
            return;
        }
        /**
         * 获取 MACD Min KLine 使用参数
         */
        ArrayList<KLineParam> macdKlineParams = EsKLineData.getInstance().getParamsOfKey("MACD");
        // MACD needs three parameters, in the order short, long, M. With fewer, the MACD values
        // are skipped.
        boolean isMacdValid = macdKlineParams != null && macdKlineParams.size() >= 3;

        int macdShort = isMacdValid ? Integer.parseInt(macdKlineParams.get(0).getValue()) : 0;
        int macdLong = isMacdValid ? Integer.parseInt(macdKlineParams.get(1).getValue()) : 0;
        int macdM = isMacdValid ? Integer.parseInt(macdKlineParams.get(2).getValue()) : 0;

        // RSI 所需涨幅与变动幅度数组
        double[] upChanges = new double[count];
        double[] absChanges = new double[count];

        /**
         * 获取 RSI Min KLine 使用参数
         */
        List<KLineParam> rsiKlineParams = EsSettingApi.getIndexParamOrDefault("RSI");
        // RSI 所需数组
        double[] asc = new double[rsiKlineParams.size()];
        double[] desc = new double[rsiKlineParams.size()];

        List<KLineParam> kdKlineParams = EsSettingApi.getIndexParamOrDefault("KD");
        // The KD settings must provide at least three integer values: window length N, then the K
        // and D smoothing counts.
        int kdN = Integer.parseInt(kdKlineParams.get(0).getValue());
        int kdM1 = Integer.parseInt(kdKlineParams.get(1).getValue());
        int kdM2 = Integer.parseInt(kdKlineParams.get(2).getValue());

        // KD 所需数组
        ArrayList<Double> kdLowList = new ArrayList<>();
        ArrayList<Double> kdHighList = new ArrayList<>();
        double kValue = 0.00D;
        double dValue = 0.00D;

        double emaShort = 0, emaLong = 0, difBack = 0;
        for (int i = 0; i < count; i++) {

            HisQuoteData item = getMinDataItem(i);
            // Invalid bars are skipped for every range and indicator.
            if (item == null || !item.isValidity()) {
                continue;
            }

            BigDecimal price = BigDecimal.valueOf(item.getClosePrice());

            // 处理量最大值
            if (item.getVolume() != null && item.getVolume().doubleValue() > 0) {
                mVolumeMaxValue = Math.max(mVolumeMaxValue, item.getVolume().intValue());
            }
            // 处理持仓量最大最小值
            double positionChange = item.getPosition().doubleValue();
            mPositionMaxValue = Math.max(mPositionMaxValue, positionChange);
            // Keeps the smallest positive position; while the minimum is still 0 the current value
            // is taken, so zeros do not pin the range to 0.
            if (positionChange < mPositionMinValue && positionChange > 0) {
                mPositionMinValue = positionChange;
            } else if (mPositionMinValue == 0) {
                mPositionMinValue = positionChange;
            }

            // 获取最大最小价格
            if (maxValue == null) {
                maxValue = price;
            } else {
                maxValue = maxValue.max(price);
            }

            if (minValue == null) {
                minValue = price;
            } else {
                minValue = minValue.min(price);
            }

            // Only the indicator named by mSplitSubKey is computed per bar, so the ranges of the
            // other indicators keep their reset values.
            if (isMacdValid && mSplitSubKey.equals("MACD")) {

                double closePrice = item.getClosePrice();
                if (i == 0) {
                    emaShort = closePrice;
                    emaLong = emaShort;
                }

                // DIF = EMA（12）- EMA（26）。 （EMA - 指数平均数 指数平均数指标 ）
                // 当日 EMA（N）=2 / （N + 1）×（今日收盘价 - 昨日EMA（N））+ 昨日EMA（N）
                emaShort = (2.0 * closePrice + (macdShort - 1) * emaShort) / (macdShort + 1);
                emaLong = (2.0 * closePrice + (macdLong - 1) * emaLong) / (macdLong + 1);
                double diff = emaShort - emaLong;

                // MACD=2×(DIF-DEA)         // 红绿柱数值
                // DEA=2/(M+1)×DIF+(M-1)/(M+1)×昨日DEA
                if (i == 0) {
                    // difBack holds the previous DEA; on the first bar it is seeded with the DIF
                    // so DEA starts equal to DIF.
                    difBack = diff;
                }
                double dea = (2.0 * diff + (macdM - 1) * difBack) / (macdM + 1);
                difBack = dea;

                double macd = 2 * (diff - dea);
                List<Double> macds = new ArrayList<>();
                macds.add(diff);
                macds.add(dea);
                macds.add(macd);

                item.setMACDIndex(macds);

                mMACDMaxValue = Math.max(mMACDMaxValue, Collections.max(macds));
                mMACDMinValue = Math.min(mMACDMinValue, Collections.min(macds));
            } else if (mSplitSubKey.equals("RSI")) {

                double closePrice = item.getClosePrice();
                double currentClosePrice, lastClosePrice, priceChange;

                SparseArray<Double> rsis = item.getRSIIndex();
                // The first bar has no previous close, so all its RSI values are 0 and it is
                // flagged invalid.
                if (i == 0) {
                    for (int j = 0; j < rsiKlineParams.size(); j++) {
                        rsis.put(j, 0D);
                    }
                    item.setRSIValid(false);
                } else {
                    HisQuoteData currentItem = getMinDataItem(i);
                    HisQuoteData lastItem = getMinDataItem(i - 1);

                    currentClosePrice = currentItem.getClosePrice();
                    lastClosePrice = lastItem.getClosePrice();
                    priceChange = currentClosePrice - lastClosePrice;

                    upChanges[i - 1] = Math.max(priceChange, 0);
                    absChanges[i - 1] = Math.abs(priceChange);

                    for (int k = 0; k < rsiKlineParams.size(); k++) {
                        int rsiValue = Integer.parseInt(rsiKlineParams.get(k).getValue());
                        asc[k] = KLineCategoryUtil.smaWithCounts(rsiValue, 1, 0, i, upChanges, asc[k]);
                        desc[k] = KLineCategoryUtil.smaWithCounts(rsiValue, 1, 0, i, absChanges, desc[k]);
                        // RSI is the smoothed up move over the smoothed absolute move times 100; 2
                        // over 5 gives 40. A flat stretch gives 0/0 = NaN, which is stored but
                        // kept out of the range.
                        double rsiTemp = asc[k] / desc[k] * 100;
                        rsis.put(k, rsiTemp);
                        if (!Double.isNaN(rsiTemp)) {
                            mRSIMaxValue = Math.max(mRSIMaxValue, rsiTemp);
                            mRSIMinValue = Math.min(mRSIMinValue, rsiTemp);
                        }
                    }

                    item.setRSIValid(true);
                }
            } else if (mSplitSubKey.equals("KD")) {

                double closePrice =item.getClosePrice();
                double highPrice = item.getHighPrice();
                double lowPrice = item.getLowPrice();

                kdLowList.add(lowPrice);//将当前价格的最低价加入到最低价数组
                kdHighList.add(highPrice);//将当前价格的最高价加入到最高价数组
                // The windows keep only the last kdN highs and lows by dropping the oldest once
                // more than kdN bars have been seen.
                if (i > kdN - 1) {
                    kdLowList.remove(0);//将多余的最低价移出数组
                    kdHighList.remove(0);//将多余的最高价移出数组
                }

                double low = 0;
                if (kdLowList.size() > 0) {
                    low = Collections.min(kdLowList);//获取最低价里的最小价格
                }

                double high = 0;
                if (kdHighList.size() > 0) {
                    high = Collections.max(kdHighList);//获取最高价里的最大价格
                }

                //RSV(N)=（C－L（N））/（H（N）－L（N））×100
                double rsv = high == low ? 0 : (closePrice - low) / (high - low) * 100;

                // 计算k值，初始的前一日K值为50
                if (i == 0) {
                    kValue = 50;
                }
                // With M1 = 3, RSV 80 and previous K 50, K = (80 + 100) / 3 = 60; D then follows
                // with M2 = 3 as (60 + 100) / 3 ≈ 53.33.
                kValue = (rsv + kValue * (kdM1 - 1)) / kdM1;
                // 计算d值，初始的前一日D值为50
                if (i == 0) {
                    dValue = 50;
                }
                dValue = (kValue + dValue * (kdM2 - 1)) / kdM2;

                ArrayList<Double> kds = new ArrayList<>();//用来记录每一天指标走势的
                kds.add(kValue);
                kds.add(dValue);

                item.setKDIndex(kds);//将指标数据K、D 放入到要记录的List中
                // KD is marked valid from the first bar that has a full window of kdN bars.
                if (!item.isKDValid() && i >= kdN - 1) {
                    item.setKDValid(true);
                }

                mKDMaxValue = Math.max(mKDMaxValue, kValue);
                mKDMinValue = Math.min(mKDMinValue, dValue);
            }
        }

        // No valid bar at all gives a range from 0 to two ticks so the chart still has a non-zero
        // height.
        if (minValue == null || maxValue == null) {
            mBorderMinValue = 0.0;
            mBorderMaxValue = BigDecimal.valueOf(getTickPrice() * 2).doubleValue();
            return;
        }

        // 计算最大最小价格相对中间位置间距
        if (middle.signum() != 0) {
            BigDecimal maxMiddleDiff = maxValue.subtract(middle);
            BigDecimal minMiddleDiff = middle.subtract(minValue);
            BigDecimal addMaxValue = maxMiddleDiff.max(minMiddleDiff);

            BigDecimal borderMax = middle.add(addMaxValue);
            BigDecimal borderMin = middle.subtract(addMaxValue);

            mBorderMinValue = borderMin.doubleValue();
            mBorderMaxValue = borderMax.doubleValue();
        } else {
            mBorderMinValue = minValue.doubleValue();
            mBorderMaxValue = maxValue.doubleValue();
        }
    }

    /**
     * 计算K线图高低价格控件
     */
    private void calculateKLineValue() {

        if (getKLineDataCount() == 0) {
            return;
        }

        int bandFlag = 0;
        // A band setting of 2 switches from plain high/low range tracking to marked high and low
        // points.
        if (EsSettingApi.getBandHighAndLowPrice(null) == 2) {
            bandFlag = 1;
        }

        mKLineMinValue = Float.MAX_VALUE;
        mKLineMaxValue = -Float.MAX_VALUE;
        mKLineMainMinValue = Float.MAX_VALUE;
        mKLineMainMaxValue = -Float.MAX_VALUE;

        mKLinePositionMaxValue = -Float.MAX_VALUE;
        mKLinePositionMinValue = Float.MAX_VALUE;

        mKLineVolumeMaxValue = -Float.MAX_VALUE;
        mKLineVolumeMinValue = 0;

        double mainMax = -Double.MAX_VALUE;
        double mainMin = Double.MAX_VALUE;

        for (int i = this.mKLineStartIndex; i < getKLineDataCount(); i++) {

            HisQuoteData klineData = getKLineDataItem(i);
            KLineEntity klineParamData = getEntityItem(i);

            // A missing bar stops the scan early and skips the high/low marks, merge and padding
            // below.
            if (klineData == null) {
                return;
            }

            if (bandFlag == 0) {
                mKLineMainMaxValue = Math.max(mKLineMainMaxValue, klineData.getHighPrice());
                mKLineMainMinValue = Math.min(mKLineMainMinValue, klineData.getLowPrice());
            }

            if (mKLineMainDraw != null) {
                mainMax = Math.max(mainMax, mKLineMainDraw.getMaxValue(klineData, klineParamData));
                mainMin = Math.min(mainMin, mKLineMainDraw.getMinValue(klineData, klineParamData));
            }

            // Non-quantity sub keys take their range from the sub draw; quantity keys, or no sub
            // draw, use getSubMaxValue and getSubMinValue.
            if (mKLineSubDraw != null && !isQuantityKey()) {
                mKLinePositionMaxValue = Math.max(mKLinePositionMaxValue, mKLineSubDraw.getMaxValue(klineData, klineParamData));
                mKLinePositionMinValue = Math.min(mKLinePositionMinValue, mKLineSubDraw.getMinValue(klineData, klineParamData));
            } else {
                mKLinePositionMaxValue = Math.max(mKLinePositionMaxValue, getSubMaxValue(klineData, klineParamData));
                mKLinePositionMinValue = Math.min(mKLinePositionMinValue, getSubMinValue(klineData, klineParamData));
            }

            // K线 最大, 最小成交量
            if (klineData.getVolume() != null && klineData.getVolume().doubleValue() > 0) {
                mKLineVolumeMaxValue = Math.max(mKLineVolumeMaxValue, klineData.getVolume().longValue());
                mKLineVolumeMinValue = Math.min(mKLineVolumeMinValue, klineData.getVolume().longValue());
            }


            // The main range starts from each bar's high and low and widens with the main
            // indicator's values through the key-specific helpers.
            mKLineMaxValue = Math.max(mKLineMaxValue, getKLineMainMaxValue(klineData, klineParamData));
            mKLineMinValue = Math.min(mKLineMinValue, getKLineMainMinValue(klineData, klineParamData));
        }

        // 计算高低点标记
        if (bandFlag != 0 ) {
            calculateHighAndLowPoint();
        }

        // The main draw's values only join the range when it reported at least one value.
        if (mainMax != -Double.MAX_VALUE && mainMin != Double.MAX_VALUE) {
            mKLineMaxValue = Math.max(mainMax, mKLineMaxValue);
            mKLineMinValue = Math.min(mainMin, mKLineMinValue);
        }

        double padding = (mKLineMaxValue - mKLineMinValue) * mMainPaddingRadio;
        mKLineMaxValue = mKLineMaxValue + padding;
        mKLineMinValue = mKLineMinValue - padding;

    }

    /**
     * @return KLine周期单位
     */
    public char getKLineShowType() {
        if (mCurrentPeriod == null) {
            return ' ';
        }

        return mCurrentPeriod.getKLineShowType();
    }

    public KLinePeriod getCurrentPeriod() {
        return mCurrentPeriod;
    }

    public String getKLinePeriodString(Context context) {
        if (mCurrentPeriod == null) {
            return "";
        }

        return mCurrentPeriod.getKLineShowSlice() + EsUIApi.convertKLinePeriodType(context, mCurrentPeriod.getKLineShowType());
    }

    /**
     * K线Entity数据
     *
     * @param position position
     */
    public KLineEntity getEntityItem(int position) {
        // Bounds are checked against the entity array, which is empty right after freshAllData.
        if (position < 0 || position >= mParamData.length) {
            return null;
        }

        return mParamData[position];
    }

    public int getEntitySize() {
        return mParamData == null ? 0 : mParamData.length;
    }

    /**
     * 计算显示的最高低
     */
    private void calculateHighAndLowPoint() {

        mHighPositionList.clear();
        mLowPositionList.clear();
        int minksize = 5;
        int totalCount = getKLineDataCount() - 1;
        // The band percentage is capped at 100; with 200 bars from index 0 and 10% the window is
        // 199 × 10 / 100 = 19 bars, and never fewer than 5.
        int scaleBand = EsSettingApi.getBandHighAndLowPriceRange(null);
        if (scaleBand > 100) {
            scaleBand = 100;
        }

        int ksize = (totalCount - mKLineStartIndex) * scaleBand / 100;

        ksize = Math.max(ksize, minksize);

        int highIndex = getHighOrLowPoint(true, mKLineStartIndex, ksize);
        while (highIndex != -1 && highIndex <= totalCount) {

            // A bar is a high when it stays the highest across the window after it and across the
            // window ending at it; a bar too close to the start only needs the forward check.
            // After a mark the scan jumps past the window, otherwise it moves to the new extreme.
            int nextIndex = getHighOrLowPoint(true, highIndex, ksize + 1);
            if (nextIndex == highIndex) {

                // 排除后移出现最高点，需要左右比较
                int beforeIndex = highIndex - ksize;
                if (beforeIndex >= mKLineStartIndex) {

                    int beforePointIndex = getHighOrLowPoint(true, beforeIndex, ksize + 1);
                    if (beforePointIndex == highIndex) { // 在一个范围内，只会出现一个相同的值
                        // 是最高点
                        mHighPositionList.add(highIndex);
                    }
                } else {
                    // 是前期最大值
                    mHighPositionList.add(nextIndex);
                }
                highIndex = highIndex + ksize + 1;
            } else {
                highIndex = nextIndex;
            }
        }

        // Same scan for lows, with smaller prices winning.
        int lowIndex = getHighOrLowPoint(false, mKLineStartIndex, ksize);
        while (lowIndex != -1 && lowIndex <= totalCount) {
            int nextIndex = getHighOrLowPoint(false, lowIndex, ksize + 1);
            if (nextIndex == lowIndex) {
                int beforeIndex = lowIndex - ksize;
                if (beforeIndex >= mKLineStartIndex) {
                    int beforePointIndex = getHighOrLowPoint(false, beforeIndex, ksize + 1);
                    if (beforePointIndex == lowIndex) {
                        mLowPositionList.add(lowIndex);
                    }
                } else {
                    mLowPositionList.add(nextIndex);
                }
                lowIndex = lowIndex + ksize + 1;
            } else {
                lowIndex = nextIndex;
            }
        }
    }


    /**
     * Returns the index of the highest high or lowest low in ksize bars from start, cut off at the
     * last bar; ties keep the earlier bar, and a start before mKLineStartIndex returns -1.
     */
    private int getHighOrLowPoint(boolean isHigh, int start, int ksize) {
        int totalCount = getKLineDataCount() - 1;
        if (start < mKLineStartIndex) {
            return -1;
        }

        int position = start;
        double value = 0;
        int end = start + ksize;
        for (int i = start; i < end; i++) {
            if (i > totalCount) {
                break;
            }
            HisQuoteData data = getKLineDataItem(i);
            // A value of 0 means nothing has been taken yet, so a bar with a zero price lets the
            // next bar reseed the value.
            if (value == 0) {
                value = isHigh ? data.getHighPrice() : data.getLowPrice();
            }
            if (isHigh) {
                if (data.getHighPrice() > value) {
                    value = data.getHighPrice();
                    position = i;
                }
            } else {
                if (data.getLowPrice() < value) {
                    value = data.getLowPrice();
                    position = i;
                }
            }
        }

        return position;
    }

    /**
     * With both keys empty a general calculation runs; otherwise only the indicators named by the
     * non-empty keys are computed into paramData.
     */
    private void calculateData(List<HisQuoteData> data, KLineEntity[] paramData) {

        if (mMainKey.isEmpty() && mSubKey.isEmpty()) {
            HisDataCalculate.calculateData(data, paramData, false);
        }

        if (!mMainKey.isEmpty()) {
            HisDataCalculate.calculateData(data, paramData, mMainKey);
        }

        if (!mSubKey.isEmpty()) {
            HisDataCalculate.calculateData(data, paramData, mSubKey);
        }
    }

    /**
     * 获取主图最大最小值
     * 当主图为空时，只显示CJL指标，因此不用专门计算主图的最大最小值
     */
    private double getKLineMainMaxValue(HisQuoteData item, KLineEntity entity) {

        if (item == null) {
            return Double.MIN_VALUE;
        }

        double value = item.getHighPrice();
        switch (mMainKey) {
            case "EMPTY":
                break;
            case "DKX":
                if (entity != null && entity.getDKXIndex() != null && entity.getDKXIndex().size() != 0) {
                    value = Math.max(value, Collections.max(entity.getDKXIndex()));
                }
                break;
            case "MIKE":
                if (entity != null && entity.getMIKEIndex() != null && entity.getMIKEIndex().size() != 0) {
                    SparseArray<Double> mikeIndex = entity.getMIKEIndex();
                    for (int i = 0; i < mikeIndex.size(); i++) {
                        value = Math.max(value, mikeIndex.valueAt(i));
                    }
                }
                break;
            case "BOLL":
                if (null == entity) {
                    break;
                }

                ArrayList<Double> bollMinMaxValues = entity.getBOLLIndex();
                if (null == bollMinMaxValues || bollMinMaxValues.size() == 0) {
                    break;
                }

                double boll = bollMinMaxValues.get(0);
                double mb = bollMinMaxValues.get(1);
                double dn = bollMinMaxValues.get(2);
                // When the first and third BOLL entries are both 0 only the middle entry is
                // considered, so unset band values do not pull the range to 0. The min helper
                // below applies the same rule.
                if (boll == 0 && dn == 0) {
                    value = Math.max(value, mb);
                    break;
                }

                value = Math.max(value, Collections.max(bollMinMaxValues));

                break;
            case "BBIBOLL":
                if (entity != null && entity.getBBIBOLLIndex() != null && entity.getBBIBOLLIndex().size() != 0) {
                    value = Math.max(value, Collections.max(entity.getBBIBOLLIndex()));
                }
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * Mirror of getKLineMainMaxValue using the bar low and the smallest indicator value.
     */
    private double getKLineMainMinValue(HisQuoteData item, KLineEntity entity) {

        if (item == null) {
            return Double.MAX_VALUE;
        }

        double value = item.getLowPrice();
        switch (mMainKey) {
            case "EMPTY":
                break;
            case "DKX":
                if (entity != null && entity.getDKXIndex() != null && entity.getDKXIndex().size() != 0) {
                    value = Math.min(value, Collections.min(entity.getDKXIndex()));
                }
                break;
            case "MIKE":

                if (entity != null && entity.getMIKEIndex() != null && entity.getMIKEIndex().size() != 0) {
                    SparseArray<Double> mikeIndex = entity.getMIKEIndex();
                    for (int i = 0; i < mikeIndex.size(); i++) {
                        value = Math.min(value, mikeIndex.valueAt(i));
                    }
                }
                break;
            case "BOLL":
                if (null == entity) {
                    break;
                }

                ArrayList<Double> bollMinMaxValues = entity.getBOLLIndex();

                if (null == bollMinMaxValues || bollMinMaxValues.size() == 0) {
                    break;
                }

                double boll = bollMinMaxValues.get(0);
                double mb = bollMinMaxValues.get(1);
                double dn = bollMinMaxValues.get(2);
                if (boll == 0 && dn == 0) {
                    value = Math.min(value, mb);
                    break;
                }

                value = Math.min(value, Collections.min(bollMinMaxValues));

                break;
            case "BBIBOLL":
                if (entity != null && entity.getBBIBOLLIndex() != null && entity.getBBIBOLLIndex().size() != 0) {
                    value = Math.min(value, Collections.min(entity.getBBIBOLLIndex()));
                }
                break;
            default:
                break;
        }

        return value;
    }



    /**
     * Upper value for the sub chart per key: OBV from the indicator, CCL from position, MV from
     * volume widened by its averages, and any other key from position. CJL with no bar gives 0.
     */
    private double getSubMaxValue(HisQuoteData item, KLineEntity entity) {

        if (item == null) {
            if (mSubKey.equals("CJL")) {
                return 0;
            }

            return Double.MIN_VALUE;
        }

        double value;
        switch (mSubKey) {
            case "OBV":
                if (entity == null) {
                    value = 0;
                    break;
                }
                value = entity.getOBVIndex();
                break;
            case "CCL":
                value = item.getPosition().longValue();
                break;
            case "MV":
                value = item.getVolume().longValue();
                if (entity != null && entity.getMVIndex() != null && entity.getMVIndex().size() != 0) {
                    value = Math.max(value, Collections.max(entity.getMVIndex()));
                }
                break;
            default:
                value = item.getPosition().doubleValue();
                break;
        }

        return value;
    }

    /**
     * Quantity keys take the sub range from bar values here instead of from the sub draw.
     */
    private boolean isQuantityKey() {

        if (TextUtils.isEmpty(mSubKey)) {
            return false;
        }

        if (mSubKey.equals("CJL")
                || mSubKey.equals("OBV")
                || mSubKey.equals("MV")
                || mSubKey.equals("CCL")) {
            return true;
        }

        return false;
    }

    /**
     * Lower value for the sub chart, matching getSubMaxValue key by key.
     */
    private double getSubMinValue(HisQuoteData item, KLineEntity entity) {

        if (item == null) {
            if (mSubKey.equals("CJL")) {
                return 0;
            }

            return Double.MAX_VALUE;
        }

        double value;
        switch (mSubKey) {
            case "OBV":
                if (entity == null) {
                    value = 0;
                    break;
                }
                value = entity.getOBVIndex();
                break;
            case "CCL":
                value = item.getPosition().longValue();
                break;
            case "MV":
                value = item.getVolume().longValue();
                if (entity != null && entity.getMVIndex() != null && entity.getMVIndex().size() != 0) {
                    value = Math.min(value, Collections.min(entity.getMVIndex()));
                }
                break;
            default:
                value = item.getPosition().doubleValue();
                break;
        }

        return value;
    }

    public void setFormKey(String formKey) {
        this.mFormKey = formKey;
    }

    public String getFormKey() {
        return mFormKey;
    }

    public void setSubKey(String subKey) {
        mSubKey = subKey;
    }

    public String getSubKey() {
        return mSubKey;
    }

    public String getMainKey() {
        return mMainKey;
    }

    public void setMainKey(String mainKey) {
        this.mMainKey = mainKey;
    }

    public double getRSIMaxValue() {
        return mRSIMaxValue;
    }

    public double getRSIMinValue() {
        return mRSIMinValue;
    }

    public double getKDMaxValue() { return mKDMaxValue; }

    public double getKDMinValue() { return mKDMinValue; }

    public String getSplitSubKey() {
        return mSplitSubKey;
    }

    public void setSplitSubKey(String mSplitSubKey) {
        this.mSplitSubKey = mSplitSubKey;
    }

    /**
     * Setting the main draw recomputes ranges and notifies at once, because its values widen the
     * main range; setting the sub draw does neither.
     */
    public void setKLineMainDraw(IKLineDraw draw) {
        mKLineMainDraw = draw;
        calculateKLineValue();
        afterCalculate();
    }

    public void setKLineSubDraw(IKLineDraw draw) {
        mKLineSubDraw = draw;
    }

    public List<PositionData> getPositionDataList() {
        return mPositionDataList;
    }

    public void setPositionDataList(List<PositionData> list) {
        this.mPositionDataList = list;
    }

    /**
     * Replaces all analysis lines with those parsed from the JSON strings, skipping empty strings
     * and strings that parse to null.
     */
    public void setAnalysisLine(List<String> addtionArray) {
        mAnalysisList.clear();
        if (addtionArray == null || addtionArray.size() == 0) {
            return;
        }

        for (String ret : addtionArray) {
            if (TextUtils.isEmpty(ret)) {
                continue;
            }

            JSONObject jsonObj = JSONObject.parseObject(ret);
            if (jsonObj == null) {
                continue;
            }

            EsAnalysisLine line = new EsAnalysisLine();
            line.parseJSONObject(jsonObj);

            mAnalysisList.add(line);
        }
    }

    /**
     * Returns only the lines whose period string equals the current period's, in stored order.
     */
    public List<EsAnalysisLine> getPeriodAnalysisLine() {
        List<EsAnalysisLine> lineArry = new ArrayList<>();
        if (mCurrentPeriod == null) {
            return lineArry;
        }

        String periodKey = mCurrentPeriod.getPeriodString();

        for (EsAnalysisLine line : mAnalysisList) {
            if (line == null) {
                continue;
            }

            if (!periodKey.equals(line.getPeriodStr())) {
                continue;
            }

            lineArry.add(line);
        }

        return lineArry;
    }

    public void setMainDrawHeight(float height) {
        mMainDrawHeight = height;
    }

    /**
     * The crosshair bar, its previous bar and the frame side are set together so the frame getters
     * see a consistent pair.
     */
    public void setCrossQuoteDatas(HisQuoteData current, HisQuoteData last, boolean isRight) {
        mCrossQuoteData = current;
        mLastCrossQuoteData = last;
        mIsCrossShowRight = isRight;
    }

    /**
     * Accepts 0 up to the bar count and recomputes ranges from the new start without notifying
     * observers.
     */
    public void setStartIndexAndCalculate(int startIndex) {
        if (startIndex < 0 || startIndex > getKLineDataCount()) {
            return;
        }

        mKLineStartIndex = startIndex;
        calculateKLineValue();
    }

    public int getKLineStartIndex() {
        return mKLineStartIndex;
    }

    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    /**
     * Chooses the base for K-line changes in getBasePrice; setSplitPriceType does the same for the
     * intraday base in getSplitBasePrice.
     */
    public void setKLinePriceType(int type) {
        mKLinePriceType = type;
    }

    public void setSplitPriceType(int type) {
        mSplitPriceType = type;
    }

}
