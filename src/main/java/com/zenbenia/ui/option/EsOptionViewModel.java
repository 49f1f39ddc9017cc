/*
 * Keeps the state of the option quote screen: the chosen exchange, commodity and option series, a
 * cache of commodities per exchange, a cache of series per commodity, and the contract pairs of
 * the chosen series. initOptionData picks the starting selection from saved defaults, and
 * initAllOptionData fills the caches for every exchange. getOptionData turns those caches into a
 * three-level tree for the picker, and checkCustomOptionData loads a missing series level on
 * demand. registerQuote keeps quote subscriptions in step with the rows on screen. Toolbar taps
 * either flip observables or post EventBus messages.
 */
package com.zenbenia.ui.option;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.Exchange;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.model.EsToolbarViewModel;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class EsOptionViewModel extends EsToolbarViewModel {
    private static final String TAG = "EsOptionViewModel";

    /**
     * Holds only the part of the current series number after its last '|', as set by setSeriesNo.
     */
    public ObservableField<String> mSeriesNo = new ObservableField<>("");
    /**
     * Flipped by the second left toolbar icon; setPageIcon reads it to choose that icon.
     */
    public ObservableBoolean mShowTPageObservable = new ObservableBoolean(true);
    public ObservableBoolean mShowCallObservable = new ObservableBoolean(true);
    public ObservableBoolean mShowTacticObservable = new ObservableBoolean(false);

    /**
     * Holds the pairs inside the window passed to the last registerQuote call. A later call
     * unsubscribes those that fall outside its new window.
     */
    private Set<OptionContractPair> mSubContracts;

    private Exchange mCurrentExchange;
    private Commodity mCurrentCommodity;
    private OptionSeries mCurrentOptionSeries;

    private List<Commodity> mOptionCommodityList;
    private List<Exchange> mOptionExchangeList;
    /**
     * Contract pairs of the current series in display order. It stays null until getOptionListData
     * or setCurrentOptionSeries fills it.
     */
    private List<OptionContractPair> mOptionContractPairOfSeries;
    /**
     * Keyed by exchange number, while the series map below is keyed by commodity number.
     * ConcurrentHashMap rejects null values, so every put into either map is guarded by a null
     * check on the fetched list.
     */
    private Map<String, List<Commodity>> mCommodityListOfExchangeMap;
    private Map<String, List<OptionSeries>> mOptionSeriesOfCommodityMap;
    private List<CustomOptionData> mCustomOptionDataList;

    public EsOptionViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mSubContracts = new HashSet<>();
        mCommodityListOfExchangeMap = new ConcurrentHashMap<>();
        mOptionSeriesOfCommodityMap = new ConcurrentHashMap<>();

        mOptionExchangeList = new ArrayList<>();
        mOptionCommodityList = new ArrayList<>();
        mCustomOptionDataList = new ArrayList<>();
    }

    public void initToolbar(String title) {
        setTitleText(title);
        setRightIcon(1, R.string.es_icon_toolbar_setting);
        setRightIcon(2, R.string.es_icon_option_tactic);
        setLeftIcon(1, R.string.es_icon_toolbar_plate_option_new);

        setPageIcon();
    }

    private void setPageIcon() {
        if (mShowTPageObservable.get()) {
            setLeftIcon(2, R.string.es_icon_lpage);
        } else {
            setLeftIcon(2, R.string.es_icon_tpage);
        }
    }

    @Override
    protected void leftFirstIconOnClick() {
// 换品种
        EventBus.getDefault().post(new EsEventMessage(0, 1));
    }

    @Override
    protected void leftSecondIconOnClick() {
        // 横竖切换
        mShowTPageObservable.set(!mShowTPageObservable.get());
        // The icon is refreshed right after the flip so the icon and the observable stay in
        // agreement.
        setPageIcon();
    }

    @Override
    protected void rightFirstIconOnClick() {
        // 设置
        EventBus.getDefault().post(new EsEventMessage(1, 2));
    }

    @Override
    protected void rightSecondOnClick() {
        // 策略
        mShowTacticObservable.set(!mShowTacticObservable.get());
    }

    /**
     * Public listeners for call and put taps. They only set mShowCallObservable to true or false,
     * so repeated taps on the same side change nothing.
     */
    public View.OnClickListener callOnClick = view -> selectCallView();

    public View.OnClickListener putOnClick = view -> selectPutView();

    private void selectCallView() {
        mShowCallObservable.set(true);
    }

    private void selectPutView() {
        mShowCallObservable.set(false);
    }

    /**
     * Subscribes quotes for the target contract of the current series. It silently stops if the
     * series, its target contract or the contract number is missing.
     */
    public void registerTargetContract() {
        if (mCurrentOptionSeries == null) {
            return;
        }

        Contract targetContract = mCurrentOptionSeries.getTargetContract();
        if (targetContract == null) {
            return;
        }

        String targetContractNo = targetContract.getContractNo();
        if (TextUtils.isEmpty(targetContractNo)) {
            return;
        }

        EsDataApi.subQuote(targetContractNo);
    }

    /**
     * Resolves the exchange, then the commodity, then the series. Each step prefers the number
     * saved through EsSPHelper and otherwise takes the first list entry. A null or empty fetch at
     * any level ends the method and leaves the later selections unchanged.
     */
    public void initOptionData() {

        mOptionExchangeList = EsDataApi.getOptionExchange();
        if (mOptionExchangeList == null || mOptionExchangeList.size() <= 0) {
            return;
        }
        String exchangeNoFromMmkv = EsSPHelper.getOptionDefaultExchange(getApplication());
        if (!TextUtils.isEmpty(exchangeNoFromMmkv)) {
            int index = 0;
            while (index < mOptionExchangeList.size()) {
                Exchange exchange = mOptionExchangeList.get(index);
                if (exchange.getExchangeNo().equals(exchangeNoFromMmkv)) {
                    mCurrentExchange = exchange;
                    break;
                }
                index++;
            }
            // This is null only when no exchange has ever been selected. An earlier selection is
            // kept if the saved number matches nothing.
            if (mCurrentExchange == null) {
                return;
            }
        } else {
            mCurrentExchange = mOptionExchangeList.get(0);
        }

        // 初始化品种
        List<Commodity> commodityList = EsDataApi.getOptionCommodityByExchange(mCurrentExchange.getExchangeNo());
        if (commodityList != null) {
            mCommodityListOfExchangeMap.put(mCurrentExchange.getExchangeNo(), commodityList);
        }

        // The cache keeps even an empty list, but choosing a commodity needs at least one entry.
        if (commodityList == null || commodityList.size() <= 0) {
            return;
        }

        String commodityNoFromMmkv = EsSPHelper.getOptionDefaultCommodity(getApplication());
        if (!TextUtils.isEmpty(commodityNoFromMmkv)) {
            int index = 0;
            while (index < commodityList.size()) {
                Commodity commodity = commodityList.get(index);
                if (commodity.getCommodityNo().equals(commodityNoFromMmkv)) {
                    mCurrentCommodity = commodity;
                    break;
                }
                index++;
            }
            if (mCurrentCommodity == null) {
                return;
            }
        } else {
            mCurrentCommodity = commodityList.get(0);
        }

        // 初始化系列月
        List<OptionSeries> seriesList = EsDataApi.getOptionSeriesOfCommodity(mCurrentCommodity.getCommodityNo());
        if (seriesList != null) {
            mOptionSeriesOfCommodityMap.put(mCurrentCommodity.getCommodityNo(), seriesList);
        }

        if (seriesList == null || seriesList.size() <= 0) {
            return;
        }

        String optionSeriesFromMmkv = EsSPHelper.getOptionDefaultSeries(getApplication());
        if (!TextUtils.isEmpty(optionSeriesFromMmkv)) {
            for (OptionSeries optionSeries : seriesList) {
                if (optionSeries.getSeriesNo().equals(optionSeriesFromMmkv)) {
                    mCurrentOptionSeries = optionSeries;
                    break;
                }
            }
        }

        // Falls back to the first series when no series is current yet or the current one has an
        // empty number. A series left from an earlier selection is kept when no saved series
        // matched.
        if (mCurrentOptionSeries == null || TextUtils.isEmpty(mCurrentOptionSeries.getSeriesNo())) {
            mCurrentOptionSeries = seriesList.get(0);
        }
        registerTargetContract();
        setSeriesNo();

        // All three selections are non-null here, because every path that leaves one unset returns
        // earlier.
        EsLog.i(TAG, "current exchange: " + mCurrentExchange.getExchangeName()
                + "  current commodity: " + mCurrentCommodity.getCommodityName()
                + "  current option series: " + mCurrentOptionSeries.getSeriesNo());
    }

    /**
     * Splits on a regex, so the pipe must be escaped; a bare '|' would be regex alternation. For
     * "X|Y|Z" the array is [X, Y, Z] and mSeriesNo becomes "Z". A number with no '|' is used
     * whole.
     */
    public void setSeriesNo() {
        if (mCurrentOptionSeries == null) {
            return;
        }

        String seriesNoStr = mCurrentOptionSeries.getSeriesNo();
        if (TextUtils.isEmpty(seriesNoStr)) {
            return;
        }

        String[] seriesStrArray = seriesNoStr.split("\\|");
        mSeriesNo.set(seriesStrArray[seriesStrArray.length - 1]);
    }

    /**
     * Fills both caches for every exchange and every gathered commodity. Keys already cached are
     * skipped, so repeated calls fetch only what is still missing. The current selection is not
     * touched.
     */
    public void initAllOptionData() {

        // Exchanges are refetched only when the list is missing or empty.
        if (mOptionExchangeList == null || mOptionExchangeList.size() <= 0) {
            mOptionExchangeList = EsDataApi.getOptionExchange();
        }
        // Only a null list stops here; an empty list just makes the exchange loop do nothing.
        if (mOptionExchangeList == null) {
            return;
        }

        for (Exchange exchange : mOptionExchangeList) {
            String exchangeNo = exchange.getExchangeNo();
            if (mCommodityListOfExchangeMap.get(exchangeNo) != null) {
                continue;
            }

            List<Commodity> commodityList = EsDataApi.getOptionCommodityByExchange(exchange.getExchangeNo());

            if (commodityList == null) {
                continue;
            }
            mCommodityListOfExchangeMap.put(exchangeNo, commodityList);
            mOptionCommodityList.addAll(commodityList);
        }

        for (Commodity commodity : mOptionCommodityList) {
            String commodityNo = commodity.getCommodityNo();
            if (mOptionSeriesOfCommodityMap.get(commodityNo) != null) {
                continue;
            }

            List<OptionSeries> optionSeriesList = EsDataApi.getOptionSeriesOfCommodity(commodityNo);
            if (optionSeriesList != null) {
                mOptionSeriesOfCommodityMap.put(commodityNo, optionSeriesList);
            }
        }
    }

    public Exchange getCurrentExchange() {
        return mCurrentExchange;
    }

    public Commodity getCurrentCommodity() {
        return mCurrentCommodity;
    }

    public OptionSeries getCurrentOptionSeries() {
        return mCurrentOptionSeries;
    }

    public List<Exchange> getOptionExchangeList() {
        return mOptionExchangeList;
    }

    public List<Commodity> getOptionCommodityList(String exchangeNo) {
        return mCommodityListOfExchangeMap.get(exchangeNo);
    }

    public List<OptionSeries> getOptionSeriesList(String commodityNo) {
        return mOptionSeriesOfCommodityMap.get(commodityNo);
    }

    /**
     * Derives the commodity and exchange from the series itself, so the series must be non-null
     * and carry a commodity. It refetches the pair list, replacing whatever getOptionListData
     * cached. It does not update mSeriesNo or subscribe the target contract.
     */
    public void setCurrentOptionSeries(OptionSeries optionSeries) {
        this.mCurrentOptionSeries = optionSeries;
        this.mCurrentCommodity = mCurrentOptionSeries.getCommodity();
        this.mCurrentExchange = mCurrentCommodity.getExchange();
        mOptionContractPairOfSeries = EsDataApi.getOptionContractPair(mCurrentOptionSeries);

        // When the saved strike-increase preference is false, the fetched list is reversed in
        // place, so row 0 becomes the last pair EsDataApi returned.
        if (!EsSPHelper.getOptionDefaultStrikeIncrease(getApplication())) {
            Collections.reverse(mOptionContractPairOfSeries);
        }
    }

    /**
     * Returns the header names of the visible columns, in the order getOptionHeader gives them. A
     * null context gives null here, but an empty list from getHeaderWidth.
     */
    public List<String> getTitleList(Context context) {
        if (context == null) {
            return null;
        }
        List<String> titleList = new ArrayList<>();
        List<EsMmkvBean> list = EsQuoteHeaderSettings.getInstance().getOptionHeader(context, "option");
        for (EsMmkvBean bean : list) {
            if (bean.isShow()) {
                titleList.add(EsQuoteHeaderSettings.getInstance().getHeaderName(context, bean.getId()));
            }
        }
        return titleList;
    }

    /**
     * Adds one fixed width, the scaled x250 dimension, for each visible column, so its size
     * matches getTitleList for the same context. For example, three visible columns give three
     * equal widths.
     */
    public List<Integer> getHeaderWidth(Context context) {
        List<Integer> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        for (EsMmkvBean bean : EsQuoteHeaderSettings.getInstance().getOptionHeader(context, "option")) {
            if (bean.isShow()) {
                list.add((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x250));
            }
        }
        return list;
    }

    /**
     * Fetches the pairs once and then serves the cached list; only setCurrentOptionSeries replaces
     * it. With no current series it returns a new empty list without caching it, so a later call
     * still fetches.
     */
    public List<OptionContractPair> getOptionListData(Context context) {
        if (mOptionContractPairOfSeries != null) {
            return mOptionContractPairOfSeries;
        }

        if (mCurrentOptionSeries == null) {
            return new ArrayList<>();
        }

        mOptionContractPairOfSeries = EsDataApi.getOptionContractPair(mCurrentOptionSeries);

        if (!EsSPHelper.getOptionDefaultStrikeIncrease(context)) {
            Collections.reverse(mOptionContractPairOfSeries);
        }

        return mOptionContractPairOfSeries;
    }

    /**
     * start and end are inclusive indices of the visible rows; -1 or start greater than end is
     * ignored. Pairs outside the window that were in the previous window lose both quotes. Pairs
     * inside the window are subscribed by leftRightAll: 1 subscribes both contracts, 2 only
     * contract1, 3 only contract2, and any other value none. Rows inside the window are subscribed
     * again on every call.
     */
    public void registerQuote(int start, int end, int leftRightAll) {
        if (start == -1 || end == -1 || start > end) {
            return;
        }

        if (mOptionContractPairOfSeries == null) {
            EsLog.i(TAG, "no option contract pair");
            return;
        }

        for (int i = 0; i < mOptionContractPairOfSeries.size(); i++) {
            OptionContractPair pair = mOptionContractPairOfSeries.get(i);
            if (i < start || i > end) {
                if (mSubContracts.contains(pair)) {
                    EsDataApi.unSubQuote(pair.getContract1().getContractNo());
                    EsDataApi.unSubQuote(pair.getContract2().getContractNo());
                }

                continue;
            }
            switch (leftRightAll) {
                // 右
                case 3:
                    EsDataApi.subQuote(pair.getContract2().getContractNo());
                    break;

                // 左
                case 2:
                    EsDataApi.subQuote(pair.getContract1().getContractNo());
                    break;

                // 左、右
                case 1:
                    EsDataApi.subQuote(pair.getContract1().getContractNo());
                    EsDataApi.subQuote(pair.getContract2().getContractNo());
                    break;

                default:
                    break;
            }
        }
        // Clamps the exclusive end to the list size. With 10 pairs, start 2 and end 5 give newEnd
        // 6, and rows 2 to 5 are recorded. An end of 12 gives newEnd 10, and a start of 11 gives
        // subList(10, 10), an empty window.
        int newEnd = mOptionContractPairOfSeries.size() == 0 ? 0 : Math.min((end + 1), mOptionContractPairOfSeries.size());
        mSubContracts.clear();
        mSubContracts.addAll(mOptionContractPairOfSeries.subList(Math.min(start, newEnd), newEnd));
    }

    /**
     * Returns -2 when the number is the current series' target contract. Otherwise it returns the
     * row of the first pair holding the number as either contract, or -1 when there is no series,
     * no pair list or no match.
     */
    public int getIndexOfContract(String contractNO) {
        if (mCurrentOptionSeries == null) {
            return -1;
        }

        Contract targetContract = mCurrentOptionSeries.getTargetContract();
        if (targetContract != null && contractNO.equals(targetContract.getContractNo())) {
            return -2;
        }

        if (mOptionContractPairOfSeries == null) {
            return -1;
        }

        int index = -1;
        for (OptionContractPair pair : mOptionContractPairOfSeries) {
            if (contractNO.equals(pair.getContract1().getContractNo())
                    || contractNO.equals(pair.getContract2().getContractNo())) {
                index = mOptionContractPairOfSeries.indexOf(pair);
                break;
            }

        }

        return index;
    }

    /**
     * Rebuilds the picker tree of exchanges, commodities and series from the caches only, without
     * fetching. An exchange with no cached commodities, or a commodity with no cached series, gets
     * no child list. The same list instance is cleared and refilled on each call, so a list
     * returned earlier changes too.
     */
    public List<CustomOptionData> getOptionData() {
        mCustomOptionDataList.clear();
        if (mOptionExchangeList == null) {
            EsLog.e(TAG, "No Option Exchange Found");
            return mCustomOptionDataList;
        }

        for (Exchange exchange : mOptionExchangeList) {
            CustomOptionData optionExchangeData = new CustomOptionData(exchange.getExchangeNo(), exchange.getExchangeName(), exchange);
            mCustomOptionDataList.add(optionExchangeData);
            List<Commodity> commodityList = mCommodityListOfExchangeMap.get(exchange.getExchangeNo());
            if (null == commodityList) {
                continue;
            }
            List<CustomOptionData> commodityDataList = new ArrayList<>();
            for (Commodity commodity : commodityList) {
                CustomOptionData optionListData = new CustomOptionData(commodity.getCommodityNo(), commodity.getCommodityName(), commodity);
                commodityDataList.add(optionListData);
                List<OptionSeries> optionSeriesList = mOptionSeriesOfCommodityMap.get(commodity.getCommodityNo());
                List<CustomOptionData> seriesDataList = new ArrayList<>();
                if (null == optionSeriesList) {
                    continue;
                }
                for (OptionSeries optionSeries : optionSeriesList) {
                    String seriesNo = optionSeries.getSeriesNo();
                    // The label is the text after the last '|', so "X|Y|Z" gives "Z". With no '|',
                    // lastIndexOf returns -1 and the whole number is kept. Series without a target
                    // contract are kept here, unlike in checkCustomOptionData.
                    String seriesNoSuffix = seriesNo.substring(seriesNo.lastIndexOf("|") + 1);
                    CustomOptionData optionData = new CustomOptionData(seriesNo, seriesNoSuffix, optionSeries);
                    seriesDataList.add(optionData);
                }
                optionListData.setList(seriesDataList);
            }
            optionExchangeData.setList(commodityDataList);
        }
        return mCustomOptionDataList;
    }

    /**
     * 检查点击的组里是否还有数据
     */
    public void checkCustomOptionData(int groupPosition, int childPosition) {
        if (mOptionExchangeList == null) {
            return;
        }
        // groupPosition indexes the tree last built by getOptionData, so that method must have run
        // and the index must lie within that tree.
        CustomOptionData optionExchangeData = mCustomOptionDataList.get(groupPosition);
        if (null == optionExchangeData) {
            return;
        }
        List<CustomOptionData> optionListDataList = optionExchangeData.getList();
        if (optionListDataList.size() <= 0) {
            return;
        }
        // An out-of-range child falls back to the first commodity; with 3 commodities,
        // childPosition 5 becomes 0.
        if (childPosition > optionListDataList.size() - 1) {
            childPosition = 0;
        }
        CustomOptionData optionByGroupPosition = optionListDataList.get(childPosition);
        if (null == optionByGroupPosition) {
            return;
        }
        if (optionByGroupPosition.getList().size() > 0) {
            return;
        }
        List<OptionSeries> optionSeriesList = EsDataApi.getOptionSeriesOfCommodity(optionByGroupPosition.getId());
        if (optionSeriesList == null) {
            return;
        }
        // The series are also cached in the map, so the next getOptionData call includes this
        // commodity's series.
        mOptionSeriesOfCommodityMap.put(optionByGroupPosition.getId(), optionSeriesList);
        List<CustomOptionData> seriesDataList = new ArrayList<>();
        for (int i = 0; i < optionSeriesList.size(); i++) {
            OptionSeries optionSeries = optionSeriesList.get(i);
            // Only series that have a target contract become children here.
            if (optionSeries.getTargetContract() != null) {
                String seriesNo = optionSeries.getSeriesNo();
                String seriesNoSuffix = seriesNo.substring(seriesNo.lastIndexOf("|") + 1);
                CustomOptionData optionData = new CustomOptionData(seriesNo, seriesNoSuffix, optionSeries);
                seriesDataList.add(optionData);
            }
        }
        optionByGroupPosition.setList(seriesDataList);
    }
}
