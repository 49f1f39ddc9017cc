/*
 * Builds the chart data for an option's implied volatility and for its underlying contract.
 * initContractData takes the option contract from the EsKLineData singleton, resolves the
 * underlying and loads the saved range and period settings, so it must run first; until then
 * setViewData does nothing. setViewData and the refresh methods send live minute bars and the
 * intraday sigma list (mTickList, filled by setTickList and grown by addTickList) to a pair of
 * EsOptionVolatilityView instances. setHisViewData, which needs setDayList first, cuts the daily
 * sigma list and the option's daily bars at a start date, regroups them by day, week or month and
 * sends them to a pair of EsOptionHisVolatilityView instances. Every time stamp handled is a digit
 * string or number whose first eight digits are yyyyMMdd, followed by nine more digits.
 */
package com.zenbenia.ui.kline;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.quote.SigmaData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.view.EsOptionHisVolatilityView;
import com.zenbenia.ui.kline.view.EsOptionVolatilityView;
import com.zenbenia.ui.setting.EsSettingApi;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * M is only passed on to BaseViewModel; nothing in this class calls the model.
 */
public class EsOptionVolatilityViewModel<M extends BaseModel> extends BaseViewModel<M> {


    /**
     * The underlying contract. It stays null while initContractData has returned early, and
     * setViewData does nothing while it is null.
     */
    private Contract mContract;
    /**
     * The option contract read from EsKLineData; every option-side fetch here uses it.
     */
    private Contract mOptionContract;

    /**
     * The daily sigma series. setDayList reverses it in place, and cutFlatSigmaData scans it from
     * the front for the first stamp at or after a start, so the stored order is expected to run
     * oldest first.
     */
    private List<SigmaData> mDayList;
    /**
     * Cache of the option's daily bars, loaded lazily by getOptionContractData.
     */
    private List<HisQuoteData> mOptionDayList;

    /**
     * Intraday sigma points. setTickList and addTickList append to it, and clearTickList empties
     * it. It is never reassigned here, so setViewData hands the views copies of its items instead
     * of the stored objects.
     */
    private List<SigmaData> mTickList = new ArrayList<>();
    /**
     * Time buckets for the underlying's commodity, replaced on each setViewData call when the
     * commodity is known.
     */
    private List<HisQuoteTimeBucket> mMinHisCalTimeBucket = new ArrayList<>();
    private List<HisQuoteTimeBucket> mMinHisBaseTimeBucket = new ArrayList<>();
    /**
     * These values equal the positions in getTimeTypeList, so a list index can be used directly as
     * the type.
     */
    private static final int TIME_A_MONTH = 0;  //近一个月
    private static final int TIME_A_SEASON = 1;  //近一季度
    private static final int TIME_HALF_YEAR = 2;  //近半年
    private static final int TIME_A_YEAR = 3;  //近一年
    private static final int TIME_ALL = 4;  //全历史
    /**
     * One of the TIME_ values; getEndDayStamp turns it into the start of the history window.
     */
    private int mHisTimeType;

    /**
     * These values equal the positions in getPeriodList.
     */
    public static final int PERIOD_DAY = 0;  //日线
    public static final int PERIOD_WEEK = 1; //周线
    public static final int PERIOD_MONTH = 2; //月线
    /**
     * Selects how the wash methods and getPartTimeStamp group history: by day, by week or by
     * month.
     */
    private int mHisPeriodType;

    /**
     * Once this holds a value, getBetData returns it without reading EsKLineData again.
     */
    private QuoteBetData mBetData;    //行情快照值

    /**
     * setViewData flips this value instead of setting it to true, so it changes on every call and
     * observers are notified each time.
     */
    public final ObservableBoolean isIVDataLoaded = new ObservableBoolean(false);
    public final ObservableBoolean isFreshMinData = new ObservableBoolean(false);


    public EsOptionVolatilityViewModel(Application application) {
        super(application);
    }

    public EsOptionVolatilityViewModel(Application application, M model) {
        super(application, model);
    }

    /**
     * Returns early when there is no option contract or the contract is not an option. In that
     * case the two settings are not loaded and keep their default of 0, which is TIME_A_MONTH and
     * PERIOD_DAY.
     */
    public void initContractData() {
        mOptionContract = EsKLineData.getInstance().getContract();
        if (mOptionContract == null || !mOptionContract.isOptionContract()) {
            return;
        }

        String targetContract = mOptionContract.optionToTarget();
        // When the name contains "ETF", the result of optionToTarget is discarded. The underlying
        // number is rebuilt from the option number instead: "|O|" is replaced by "|T|FUNDS|", and
        // the string is cut before its first 'M' if it has one.
        if (mOptionContract.getContractName().contains("ETF")) {
            targetContract = mOptionContract.getContractNo().replace("|O|", "|T|FUNDS|");
            int index = targetContract.indexOf('M');
            if (index != -1) {
                targetContract = targetContract.substring(0, index);
            }
        }
        mContract = EsDataApi.getContract(targetContract);


        // The saved range and period are read only after a valid option contract has been found.
        mHisTimeType = EsSettingApi.getEsKLineOptionHisImpliedVolatilityDate();
        mHisPeriodType = EsSettingApi.getEsKLineOptionHisImpliedVolatilityPeriod();
    }

    /**
     * Caches the first non-empty result. A null or empty result is fetched again on the next call.
     */
    public List<HisQuoteData> getOptionContractData() {
        // 取期权合约的日K线数据
        if (mOptionDayList == null || mOptionDayList.size() == 0) {
            mOptionDayList = EsDataApi.getKLineData(mOptionContract,
                    1, 'D', 500, 0);
        }
        return mOptionDayList;
    }

    /**
     * Not cached: each call asks EsDataApi again. getTickTargetList depends on this when it
     * retries.
     */
    public List<HisQuoteData> getContractMinData() {
        if (mContract == null) {
            return null;
        }
        return EsDataApi.getMinData(mContract, 1, true);
    }

    /**
     * Returns null when no option contract has been loaded; otherwise it fetches again on each
     * call, like getContractMinData.
     */
    public List<HisQuoteData> getOptionContractMinData() {
        if (mOptionContract == null) {
            return null;
        }
        return EsDataApi.getMinData(mOptionContract, 1, true);
    }

    public Contract getOptionContract() {
        return mOptionContract;
    }

    /**
     * Returns "" instead of null so callers can use the number without a null check.
     */
    public String getOptionContractNo() {
        return mOptionContract == null ? "" : mOptionContract.getContractNo();
    }

    public Contract getContract() {
        return mContract;
    }

    public String getContractNo() {
        return mContract == null ? "" : mContract.getContractNo();
    }

    public List<SigmaData> getDayList() {
        return mDayList;
    }

    public String getTitleName() {
        if (mOptionContract != null) {
            return mOptionContract.getContractName();
        }
        return "";
    }

    /**
     * Feeds both chart views the same data. It returns with no change to the views while the
     * underlying is unresolved.
     */
    public void setViewData(EsOptionVolatilityView view, EsOptionVolatilityView viewPort) {
        if (mContract == null) {
            return;
        }
        // Dividing by 10^9 keeps the leading eight digits (yyyyMMdd) of the snapshot's trade day.
        // Without a snapshot the value 0 is passed to the bucket lookups.
        long tradeDay = 0;
        if (getBetData() != null) {
            tradeDay = getBetData().getTradeDay().longValue() / 1000000000L;
        }

        // Without a commodity, the buckets from an earlier call are kept.
        if (mContract.getCommodity() != null) {
            mMinHisCalTimeBucket =
                    EsDataApi.getCalTimeBucketData(mContract.getCommodity().getCommodityNo(), tradeDay);

            mMinHisBaseTimeBucket =
                    EsDataApi.getBaseTimeBucketData(mContract.getCommodity().getCommodityNo(), tradeDay);
        }

        // Each of these calls can block the calling thread for about 100 ms while it waits for
        // minute data.
        List<HisQuoteData> optionList = getTickOptionList();
        List<HisQuoteData> targetList = getTickTargetList();
        isIVDataLoaded.set(!isIVDataLoaded.get());
        List<SigmaData> tickList = new ArrayList<>();
        // Keeps only the sigma points at or after the underlying's first minute bar. If no point
        // qualifies, cutFlatSigmaData returns 0 and every point is kept.
        if (targetList != null && targetList.size() > 0) {
            //拆分出时间戳等于或大于标的分时首条数据的隐波数据
            int index = cutFlatSigmaData(mTickList, new BigInteger(targetList.get(0).getDateTimeStamp()));
            for (int i = index; i < mTickList.size(); i++) {
                SigmaData data = mTickList.get(i);
                SigmaData newData = new SigmaData();
                newData.copyFormData(data);
                tickList.add(newData);
            }
        } else {
            // Without underlying data, the views get the same SigmaData objects that mTickList
            // holds, not copies.
            tickList.addAll(mTickList);
        }
        view.setTargetContract(mContract);
        view.setOptionAndContractMinData(optionList, targetList, mMinHisCalTimeBucket, mMinHisBaseTimeBucket, tickList);
        viewPort.setTargetContract(mContract);
        viewPort.setOptionAndContractMinData(optionList, targetList, mMinHisCalTimeBucket, mMinHisBaseTimeBucket, tickList);
    }

    /**
     * The charts are cleared first, so they end up empty even when the method returns early for
     * missing data.
     */
    public void setHisViewData(EsOptionHisVolatilityView view, EsOptionHisVolatilityView viewPort) {
        //先清空图表数据
        view.setSigmaData(null, null, mHisPeriodType, null);
        viewPort.setSigmaData(null, null, mHisPeriodType, null);

        BigInteger startStamp = getEndDayStamp();

        // Called only to fill the mOptionDayList cache; the result is read from the field.
        getOptionContractData();

        if (mDayList == null || mOptionDayList == null) {
            return;
        }
        List<SigmaData> sigmaDayList = new ArrayList<>();
        //拆分出时间戳等于或大于起始时间戳的天隐波数据, 克隆后使用
        int start = cutFlatSigmaData(mDayList, startStamp);
        for (int i = start; i < mDayList.size(); i++) {
            SigmaData data = mDayList.get(i);
            SigmaData cloneData = new SigmaData();
            cloneData.copyFormData(data);
            sigmaDayList.add(cloneData);
        }
        List<HisQuoteData> optionDayList = new ArrayList<>();
        //拆分出时间戳等于或大于起始时间戳的天期权数据, 克隆后使用
        int startQuote = cutFlatHisQuoteData(mOptionDayList, startStamp);
        for (int i = startQuote; i < mOptionDayList.size(); i++) {
            optionDayList.add(mOptionDayList.get(i).clone());
        }
        // Today as yyyyMMdd in the default time zone. It is compared with the first eight digits
        // of the last item.
        String curDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                format(new Date(System.currentTimeMillis()));

        List<SigmaData> washSigmaDayList = getWashSigmaDayList(sigmaDayList, curDay);
        List<HisQuoteData> washQuoteDayList = getWashQuoteDayList(optionDayList, curDay);
        // Extra x-axis stamps that cover the gap between the window start and the first data
        // point; see getHisDateList.
        List<String> timeStampList = getHisDateList(washSigmaDayList, washQuoteDayList, startStamp);

        view.setSigmaData(washSigmaDayList, washQuoteDayList, mHisPeriodType, timeStampList);
        viewPort.setSigmaData(washSigmaDayList, washQuoteDayList, mHisPeriodType, timeStampList);
    }

    /**
     * The caller's list is reversed in place and then kept. Passing the same list object twice
     * restores its first order.
     */
    public void setDayList(List<SigmaData> datas) {
        mDayList = datas;
        if (mDayList != null) {
            Collections.reverse(mDayList);
        }
    }

    /**
     * Scans in a line for the first item whose stamp is at or after the given stamp. It returns 0
     * for a null or empty list and also when no item qualifies, so "none match" cannot be told
     * apart from "all match". Example: stamps 10, 20, 30 with stamp 15 give 1; with stamp 40 they
     * give 0.
     */
    public int cutFlatSigmaData(List<SigmaData> list, BigInteger stamp) {
        int firstIndex = 0;
        if (list == null || list.size() == 0) {
            return firstIndex;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDateTimeStamp().compareTo(stamp) >= 0) {
                firstIndex = i;
                break;
            }
        }
        return firstIndex;
    }

    /**
     * Same as cutFlatSigmaData, but each string stamp is parsed with BigInteger, so a non-numeric
     * stamp throws NumberFormatException.
     */
    public int cutFlatHisQuoteData(List<HisQuoteData> list, BigInteger stamp) {
        int firstIndex = 0;
        if (list == null || list.size() == 0) {
            return firstIndex;
        }

        for (int i = 0; i < list.size(); i++) {
            if (new BigInteger(list.get(i).getDateTimeStamp()).compareTo(stamp) >= 0) {
                firstIndex = i;
                break;
            }
        }
        return firstIndex;
    }

    /**
     * Returns null for a null or empty list. With an unknown period type it returns an empty list.
     * The day branch changes and returns the list it was given. The week and month branches reuse
     * the first item of each group as the output item.
     */
    public List<SigmaData> getWashSigmaDayList(List<SigmaData> list, final String curDay) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<SigmaData> sigmaList = new ArrayList<>();
        SigmaData data;
        // In day mode the last point is dropped when its first eight digits equal today, because
        // the day has not closed yet.
        if (mHisPeriodType == PERIOD_DAY) {
            //剔除本日非收盘的数据
            if (list.size() > 0 && list.get(list.size() - 1).getDateTimeStamp().
                    toString().substring(0, 8).equals(curDay)) {
                list.remove(list.size() - 1);
            }
            return list;
        } else if (mHisPeriodType == PERIOD_MONTH) {
            Map<Long, List<SigmaData>> sigmaMap = new HashMap<>();
            //月数据处理
            for (SigmaData item : list) {
                long monthStamp = item.getDateTimeStamp().longValue() / 1000000000L / 100L;
                if (sigmaMap.get(monthStamp) == null) {
                    List<SigmaData> mlist = new ArrayList<>();
                    mlist.add(item);
                    sigmaMap.put(monthStamp, mlist);
                } else {
                    List<SigmaData> mlist = sigmaMap.get(monthStamp);
                    if (mlist != null) {
                        mlist.add(item);
                    }
                }
            }

            for (Map.Entry<Long, List<SigmaData>> item : sigmaMap.entrySet()) {
                List<SigmaData> sigmaDatas = item.getValue();
                if (sigmaDatas == null || sigmaDatas.size() == 0) {
                    continue;
                }
                data = sigmaDatas.get(0);
                double sigmaTotal = 0;
                int count = 0;
                for(SigmaData sigmaData: sigmaDatas) {
                    sigmaTotal = sigmaTotal + sigmaData.getSigma();
                    count ++;
                }
                // count is at least 1 because empty groups are skipped. Example: sigmas 0.2, 0.3
                // and 0.4 in one group give an average of 0.3.
                data.setSigma(sigmaTotal/count);
                String timeStamp = item.getKey() + "00000000000";
                data.setDateTimeStamp(new BigInteger(timeStamp));
                sigmaList.add(data);
            }

        } else if (mHisPeriodType == PERIOD_WEEK) {
            Map<String, List<SigmaData>> sigmaMap = new HashMap<>();
            //周数据处理
            for (SigmaData item : list) {
                // The key is the yyyyMMdd of that week's Monday. If getWeekKey cannot parse the
                // date it returns "", and that group's stamp becomes zero.
                String stamp = String.format(Locale.getDefault(), "%d", item.getDateTimeStamp().longValue() / 1000000000L);
                String key = getWeekKey(stamp);
                if (sigmaMap.get(key) == null) {
                    List<SigmaData> mlist = new ArrayList<>();
                    mlist.add(item);
                    sigmaMap.put(key, mlist);
                } else {
                    List<SigmaData> mlist = sigmaMap.get(key);
                    if (mlist != null) {
                        mlist.add(item);
                    }
                }
            }

            for (Map.Entry<String, List<SigmaData>> item : sigmaMap.entrySet()) {
                List<SigmaData> sigmaDatas = item.getValue();
                if (sigmaDatas == null || sigmaDatas.size() == 0) {
                    continue;
                }
                data = sigmaDatas.get(0);
                double sigmaTotal = 0;
                int count = 0;
                for(SigmaData sigmaData: sigmaDatas) {
                    sigmaTotal = sigmaTotal + sigmaData.getSigma();
                    count ++;
                }
                data.setSigma(sigmaTotal/count);
                String timeStamp = item.getKey() + "000000000";
                data.setDateTimeStamp(new BigInteger(timeStamp));
                sigmaList.add(data);
            }
        }
        // The groups come out of a HashMap in no defined order, so this sort is what restores time
        // order for the week and month results.
        Collections.sort(sigmaList,
                (o1, o2) -> o1.getDateTimeStamp().compareTo(o2.getDateTimeStamp()));

        return sigmaList;
    }

    /**
     * Unlike the sigma version, an empty list is handled like any other: in week or month mode an
     * empty list is sorted and returned. The input list itself is changed and returned.
     */
    public List<HisQuoteData> getWashQuoteDayList(List<HisQuoteData> list, final String curDay) {
        if (list == null) {
            return null;
        }
        HisQuoteData data;
        if (mHisPeriodType == PERIOD_DAY) {
            //剔除本日非收盘的数据
            if (list.size() > 0 && list.get(list.size() - 1).getDateTimeStamp().
                    toString().substring(0, 8).equals(curDay)) {
                list.remove(list.size() - 1);
            }

            return list;
        } else if (mHisPeriodType == PERIOD_MONTH) {
            // The first bar of each month stays in the map, and each later bar is merged into it.
            // Its open therefore stays the first bar's open, and its close ends as the last merged
            // bar's close.
            Map<Long, HisQuoteData> quoteMap = new HashMap<>();
            //月数据处理
            for (HisQuoteData item : list) {
                long timeStamp = Long.parseLong(item.getDateTimeStamp()) / 1000000000 / 100;
                if (quoteMap.get(timeStamp) == null) {
                    quoteMap.put(timeStamp, item);
                } else {
                    data = quoteMap.get(timeStamp);
                    calHisQuoteData(data, item);
                }
            }
            // The list is emptied only after grouping, because the map still holds the bar objects
            // that are added back.
            list.clear();
            for (Map.Entry<Long, HisQuoteData> item : quoteMap.entrySet()) {
                data = item.getValue();
                String timeStamp = item.getKey() + "00000000000";
                data.setDateTimeStamp(new BigInteger(timeStamp));
                list.add(data);
            }
        } else if (mHisPeriodType == PERIOD_WEEK){
            Map<String, HisQuoteData> quoteMap = new HashMap<>();
            //周数据处理
            for (HisQuoteData item : list) {
                String stamp = String.format(Locale.getDefault(), "%d", Long.parseLong(item.getDateTimeStamp()) / 1000000000);
                String key = getWeekKey(stamp);
                if (quoteMap.get(key) == null) {
                    quoteMap.put(key, item);
                } else {
                    data = quoteMap.get(key);
                    calHisQuoteData(data, item);
                }
            }
            list.clear();
            for (Map.Entry<String, HisQuoteData> item : quoteMap.entrySet()) {
                data = item.getValue();
                String timeStamp = item.getKey() + "000000000";
                data.setDateTimeStamp(new BigInteger(timeStamp));
                list.add(item.getValue());
            }
        }
        // Needed because HashMap order is undefined. The day branch returns before this line,
        // keeping the order it was given.
        Collections.sort(list,
                (o1, o2) -> new BigInteger(o1.getDateTimeStamp()).compareTo(new BigInteger(o2.getDateTimeStamp())));

        return list;
    }

    public List<SigmaData> getTickList() {
        return mTickList;
    }

    /**
     * Appends to the list instead of replacing it; call clearTickList first when reloading.
     */
    public void setTickList(List<SigmaData> list) {
        mTickList.addAll(list);
    }

    /**
     * The option-side views are refreshed only when addTickList has actually appended a new point.
     */
    public void refreshForthWithOptionView(
            EsOptionVolatilityView view, EsOptionVolatilityView otherView) {
        if (addTickList(view)) {
            refreshTickTargetList(view, otherView);
        }
    }

    /**
     * The underlying side has no gate: it is fetched again and redrawn every time.
     */
    public void refreshForthWithTargetView(
            EsOptionVolatilityView view, EsOptionVolatilityView otherView) {
        refreshOnlyTargetList(view, otherView);
    }

    public void refreshTickTargetList(EsOptionVolatilityView view, EsOptionVolatilityView viewPort) {
        List<HisQuoteData> optionList = getTickOptionList();
        List<HisQuoteData> targetList = getTickTargetList();

        view.refreshOptionData(optionList, targetList);
        viewPort.refreshOptionData(optionList, targetList);
    }

    public void refreshOnlyTargetList(EsOptionVolatilityView view, EsOptionVolatilityView viewPort) {
        List<HisQuoteData> targetList = getTickTargetList();

        view.refreshTargetData(targetList);
        viewPort.refreshTargetData(targetList);
    }

    /**
     * Appends one sigma point made from the quote snapshot. Only the view passed in receives it
     * through addSigmaData. It returns false and adds nothing when there is no snapshot or when
     * the tick list is empty.
     */
    public boolean addTickList(final EsOptionVolatilityView view) {
        //用行情快照值在分时隐波数据末尾追加一条数据
        QuoteBetData betData = getBetData();
        if (betData == null) {
            return false;
        }

        if (mTickList == null || mTickList.size() == 0) {
            return false;
        }

        SigmaData tickData = mTickList.get(mTickList.size() - 1);

        int kLineIndex = tickData.getkLineIndex();
        BigInteger preDateTimeStamp = tickData.getDateTimeStamp();

        //快照时间戳末五位以0填充
        String tailOne = betData.getTimeStamp().toString();
        tailOne = tailOne.substring(0, tailOne.length() - 5);

        BigInteger tailTwo = new BigInteger(tailOne + "00000");
        // A point is added only if its truncated stamp is strictly later than the last point's
        // stamp. Repeated snapshots inside the same truncated interval therefore add at most one
        // point.
        if (tailTwo.compareTo(preDateTimeStamp) <= 0) {
            return false;
        }

        double lastPrice = betData.getRatio();

        SigmaData data = new SigmaData();
        data.setSigma(lastPrice);
        data.setDateTimeStamp(tailTwo);
        // Continues the index sequence from the last stored point.
        data.setkLineIndex(kLineIndex + 1);
        mTickList.add(data);

        view.addSigmaData(data);
        return true;
    }

    public void clearTickList() {
        mTickList.clear();
    }

    /**
     * The new value is saved to settings right away, so initContractData reads it back the next
     * time.
     */
    public void setHisTimeType(int type) {
        this.mHisTimeType = type;
        EsSettingApi.setEsKLineOptionHisImpliedVolatilityDate(mHisTimeType);
    }

    public void setHisPeriodType(int type){
        this.mHisPeriodType = type;
        EsSettingApi.setEsKLineOptionHisImpliedVolatilityPeriod(mHisPeriodType);
    }

    public int getHisTimeType() {
        return mHisTimeType;
    }

    public int getHisPeriodType(){
        return mHisPeriodType;
    }

    public List<String> getTimeTypeList(Context context) {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.es_option_iv_time_nearly_month));
        list.add(context.getString(R.string.es_option_iv_time_nearly_season));
        list.add(context.getString(R.string.es_option_iv_time_half_year));
        list.add(context.getString(R.string.es_option_iv_time_one_year));
        list.add(context.getString(R.string.es_option_iv_time_all));

        return list;
    }

    public List<String> getPeriodList(Context context) {
        List<String> list = new ArrayList<>();
        list.add(context.getResources().getString(R.string.es_kline_period_day_line));
        list.add(context.getResources().getString(R.string.es_kline_period_week));
        list.add(context.getResources().getString(R.string.es_kline_period_month));
        return list;
    }

    /**
     * Compares the text with the localized labels. Text that matches none of them falls back to
     * PERIOD_DAY.
     */
    public int getPeriodType(Context context, String typeText) {
        if (context.getResources().getString(R.string.es_kline_period_day_line).equals(typeText)) {
            return PERIOD_DAY;
        } else if (context.getResources().getString(R.string.es_kline_period_week).equals(typeText)) {
            return PERIOD_WEEK;
        } else if (context.getResources().getString(R.string.es_kline_period_month).equals(typeText)) {
            return PERIOD_MONTH;
        }
        return PERIOD_DAY;
    }

    /**
     * The reverse of the method above. Any value other than week or month gets the daily label.
     */
    public String getPeriodType(Context context, int type) {
        switch (type) {
            case PERIOD_WEEK:
                return context.getResources().getString(R.string.es_kline_period_week);
            case PERIOD_MONTH:
                return context.getResources().getString(R.string.es_kline_period_month);
            default:
                return context.getResources().getString(R.string.es_kline_period_day_line);
        }
    }

    /**
     * The month label is not checked because TIME_A_MONTH is the fallback; the month label and
     * unknown text give the same result.
     */
    public int getCorrespondingType(Context context, String typeText) {
        if (context.getString(R.string.es_option_iv_time_nearly_season).equals(typeText)) {
            return TIME_A_SEASON;
        } else if (context.getString(R.string.es_option_iv_time_half_year).equals(typeText)) {
            return TIME_HALF_YEAR;
        } else if (context.getString(R.string.es_option_iv_time_one_year).equals(typeText)) {
            return TIME_A_YEAR;
        } else if (context.getString(R.string.es_option_iv_time_all).equals(typeText)) {
            return TIME_ALL;
        }
        return TIME_A_MONTH;
    }

    public String getCorrespondingType(Context context, int type) {
        switch (type) {
            case TIME_A_SEASON:
                return context.getString(R.string.es_option_iv_time_nearly_season);
            case TIME_HALF_YEAR:
                return context.getString(R.string.es_option_iv_time_half_year);
            case TIME_A_YEAR:
                return context.getString(R.string.es_option_iv_time_one_year);
            case TIME_ALL:
                return context.getString(R.string.es_option_iv_time_all);
            default:
                return context.getString(R.string.es_option_iv_time_nearly_month);
        }
    }

    /**
     * Makes up to five attempts and sleeps 20 ms after each empty result, so it blocks for up to
     * about 100 ms. It returns the last result, which can still be null or empty.
     */
    private List<HisQuoteData> getTickOptionList() {
        List<HisQuoteData> optionList = new ArrayList<>();
        int i = 5;
        while (i > 0) {
            optionList = getOptionContractMinData();
            if (optionList != null && optionList.size() > 0) {
                break;
            }

            try {
                //等待分时数据就绪
                Thread.sleep(20);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            i--;
        }
        return optionList;
    }

    /**
     * The same retry loop as getTickOptionList, for the underlying's minute data.
     */
    private List<HisQuoteData> getTickTargetList() {
        List<HisQuoteData> targetList = new ArrayList<>();
        int i = 5;
        while (i > 0) {
            targetList = getContractMinData();
            if (targetList != null && targetList.size() > 0) {
                break;
            }

            try {
                //等待分时数据就绪
                Thread.sleep(20);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            i--;
        }
        return targetList;
    }

    /**
     * Merges item into targetData in place: the high is the larger of the two, the low the
     * smaller, and the close is taken from item.
     */
    private void calHisQuoteData(HisQuoteData targetData, HisQuoteData item) {
        double high = Math.max(targetData.getHighPrice(), item.getHighPrice());
        double low = Math.min(targetData.getLowPrice(), item.getLowPrice());
        double close = item.getClosePrice();
        targetData.setHighPrice(high);
        targetData.setLowPrice(low);
        targetData.setClosePrice(close);
    }

    private QuoteBetData getBetData() {
        if (mBetData != null) {
            return mBetData;
        }

        mBetData = EsKLineData.getInstance().getBetData();

        return mBetData;
    }

    /**
     * Moves today back by 30, 90, 182, 365 or 1000 days; TIME_ALL is also a fixed 1000-day window.
     * The result is yyyyMMdd plus nine zeros, so it is the start of that day.
     */
    private BigInteger getEndDayStamp() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        Locale locale = Locale.getDefault();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", locale);
        Calendar c = Calendar.getInstance();
        c.setTime(curDate);
        switch (mHisTimeType) {
            case TIME_A_SEASON:
                //将当前日期设定为三个月前
                c.add(Calendar.DAY_OF_MONTH, -90);
                break;
            case TIME_HALF_YEAR:
                //将当前日期设定为半年前
                c.add(Calendar.DAY_OF_MONTH, -182);
                break;
            case TIME_A_YEAR:
                //将当前日期设定为一年前
                c.add(Calendar.DAY_OF_MONTH, -365);
                break;
            case TIME_ALL:
                //将当前日期设定为全历史
                c.add(Calendar.DAY_OF_MONTH, -1000);
                break;
            case TIME_A_MONTH:
            default:
                //将当前日期设定为一个月前
                c.add(Calendar.DAY_OF_MONTH, -30);
                break;
        }

        // A start date on a weekend is moved back to the Friday before it: Saturday goes back one
        // day and Sunday two. Every branch ends the loop, so it runs only once.
        boolean isAddToFri = true;
        while (isAddToFri) {
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                if (dayOfWeek == Calendar.SATURDAY) {
                    c.add(Calendar.DATE, -1);
                    isAddToFri = false;
                }
                if (dayOfWeek == Calendar.SUNDAY) {
                    c.add(Calendar.DATE, -2);
                    isAddToFri = false;
                }
            } else {
                isAddToFri = false;
            }
        }

        String timeStamp = formatter.format(c.getTime()) + "000000000";
        return new BigInteger(timeStamp);
    }

    /**
     * Returns extra stamps only when the earlier of the two series' first stamps comes after
     * startStamp, so the chart axis can cover the range before the data starts. For TIME_ALL, for
     * an empty series, or when the data reaches the start, it returns an empty list.
     */
    private List<String> getHisDateList(List<SigmaData> sigmaList, List<HisQuoteData> quoteList, BigInteger startStamp) {
        List<String> list = new ArrayList<>();
        if (mHisTimeType == TIME_ALL) {
            return list;
        }

        if (quoteList == null || quoteList.size() == 0 ||
                sigmaList == null || sigmaList.size() == 0) {
            return list;
        }

        //获取开始时间戳
        BigInteger quoteTimeStamp = new BigInteger(quoteList.get(0).getDateTimeStamp());
        BigInteger sigmaTimeStamp = sigmaList.get(0).getDateTimeStamp();
        if (quoteTimeStamp.compareTo(sigmaTimeStamp) > 0) {
            quoteTimeStamp = sigmaTimeStamp;
        }

        if (quoteTimeStamp.compareTo(startStamp) <= 0) {
            return list;
        }

        return getPartTimeStamp(startStamp.toString(), quoteTimeStamp.toString());
    }

    /**
     * Both dates are parsed before anything is added, so a ParseException leaves the list empty.
     */
    private List<String> getPartTimeStamp(String startStamp, String endStamp) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(startStamp) || TextUtils.isEmpty(endStamp)) {
            return list;
        }
        //格式化日期
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();

        try {
            Date start = formatter.parse(startStamp.substring(0, 8));
            Date end = formatter.parse(endStamp.substring(0, 8));
            //用Calendar 进行日期比较判断
            cal.setTime(start);

            // The start stamp is added first. Each following weekday is then added while the
            // current date is before the end, so the last stamp added can be the end date itself.
            // Example: a Friday start with a Tuesday end gives Friday, Monday and Tuesday.
            if (this.mHisPeriodType == PERIOD_DAY) { //按日
                list.add(startStamp);
                while (cal.getTime().before(end)) {
                    cal.add(Calendar.DATE, 1);
                    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                    if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {//剔除周六周日
                        continue;
                    }
                    list.add(formatter.format(cal.getTime()) + "000000000");//格式化后加入集合
                }
            } else if (this.mHisPeriodType == PERIOD_WEEK) { //按周
                while (cal.getTime().before(end)) {
                    cal.add(Calendar.DATE, 7);
                    list.add(getWeekKey(formatter.format(cal.getTime())) + "000000000");
                }
            } else if (this.mHisPeriodType == PERIOD_MONTH) { //按月
                // Turns the 17-digit start into a month key (yyyyMM) and pads it with eleven
                // zeros, the same format that the month wash step uses.
                long stamp = Long.parseLong(startStamp) / 1000000000 / 100;
                list.add(stamp + "00000000000");
                while (cal.getTime().before(end)) {
                    // Steps 30 days at a time and adds the month key of each date it reaches.
                    cal.add(Calendar.DATE, 30);
                    list.add(Long.parseLong(formatter.format(cal.getTime())) / 100 + "00000000000");
                }
            }
        } catch (ParseException e){
            //解析失败时返回已生成的部分
        }
        return list;
    }

    /**
     * Maps a yyyyMMdd string to the Monday of its week, with Monday as the first day whatever the
     * locale. A Sunday goes back six days, so it joins the week before it. It returns "" for null,
     * short or unparseable input.
     */
    private String getWeekKey(final String stamp) {
        if (TextUtils.isEmpty(stamp) || stamp.length() < 8) {
            return "";
        }
        //周数据处理, 归到本周周一
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            cal.setTime(formatter.parse(stamp));

            switch (cal.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.TUESDAY:
                    cal.add(Calendar.DATE, -1);
                    return formatter.format(cal.getTime());
                case Calendar.WEDNESDAY:
                    cal.add(Calendar.DATE, -2);
                    return formatter.format(cal.getTime());
                case Calendar.THURSDAY:
                    cal.add(Calendar.DATE, -3);
                    return formatter.format(cal.getTime());
                case Calendar.FRIDAY:
                    cal.add(Calendar.DATE, -4);
                    return formatter.format(cal.getTime());
                case Calendar.SATURDAY:
                    cal.add(Calendar.DATE, -5);
                    return formatter.format(cal.getTime());
                case Calendar.SUNDAY:
                    cal.add(Calendar.DATE, -6);
                    return formatter.format(cal.getTime());
            }
            return formatter.format(cal.getTime());
        } catch (Exception e){
            return "";
        }
    }
}
