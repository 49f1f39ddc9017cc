/*
 * Builds and keeps the column setups for the quote list screens, turns column ids into labels,
 * cell text, text colours and backgrounds, and maps sortable columns to sort keys. Each instrument
 * type has a fixed "all" id list and, where it has one, a "default" list of ids shown at first.
 * The future, option, stock and cloud-arbitrage getters read the saved setup through EsSettingApi.
 * When its size differs from the "all" list they rebuild and save it, keeping the user's shown or
 * hidden choices. The save methods persist an edited setup and raise in-memory change flags, and
 * the getters clear those flags when called from a screen that has reloaded. The colour and value
 * methods are called per cell with the same column id strings that the lists contain.
 */
package com.zenbenia.ui.dm.header;

import android.content.Context;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsMmkvBeanList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide singleton, so the change flags below are shared by every screen that uses
 * getInstance().
 */
public class EsQuoteHeaderSettings {

    /**
     * Ids whose column can be sorted. Each id's position in this array equals the digit getSortKey
     * returns for it, e.g. "Inventory" is at index 2 and maps to '2', so both must change
     * together.
     */
    public static final String[] SUPPORT_SORT_HEADER = new String[]{
            "Turnover",
            "TurnoverRatio",
            "Inventory",
            "DailyPositionIncrease",
            "DailyIncreaseRatio",
            "RiseAndDiff",
            "RangOfIncrease"

    };

    /**
     * Set to true by saveFutureHeader and cleared only by getFutureHeader with where "chosen", so
     * a screen of that kind can see that a future setup was saved since its last load.
     */
    private boolean mChosenHeaderHasChanged;
    /**
     * Holds the keys "stock_header_setting", "option_header_setting" and "future_header_setting"
     * for setups saved but not yet reloaded; a save adds its key and the matching getter removes
     * it.
     */
    private final Set<String> mHeaderChanged;

    /**
     * volatile, so that the double-checked locking in getInstance() publishes a fully built
     * instance to other threads.
     */
    private volatile static EsQuoteHeaderSettings instance;
    private EsQuoteHeaderSettings() {
        mHeaderChanged = new HashSet<>();
        mChosenHeaderHasChanged = false;
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing first callers from each creating an instance.
     */
    public static EsQuoteHeaderSettings getInstance() {
        if (instance == null) {
            synchronized (EsQuoteHeaderSettings.class) {
                if (instance == null) {
                    instance = new EsQuoteHeaderSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fixed-size list view over the array on each call. A null or unknown id returns
     * false, because the array holds no null.
     */
    public boolean isSupportSortHeader(String header) {
        return Arrays.asList(SUPPORT_SORT_HEADER).contains(header);
    }

    /**
     * Returns the digit key for a sortable column, '0' to '6', or a space for any other id. A null
     * header throws NullPointerException, since a switch on a String dereferences it.
     */
    public char getSortKey(String header) {
        char key;
        switch (header) {
            case "Inventory":
                key = '2';
                break;
            case "DailyPositionIncrease":
                key = '3';
                break;
            case "DailyIncreaseRatio":
                key = '4';
                break;
            case "Turnover":
                key = '0';
                break;
            case "TurnoverRatio":
                key = '1';
                break;
            case "RiseAndDiff":
                key = '5';
                break;
            case "RangOfIncrease":
                key = '6';
                break;
            default:
                key = ' ';
                break;
        }

        return key;
    }

    /**
     * Each of these list builders returns a new ArrayList on every call. This lets the callers
     * below change a default list through dealUpgradeDefaultHeader without affecting later calls.
     * List order becomes the sortIndex and so the initial column order.
     */
    public List<String> getSpreadAllHeader() {
        List<String> allSpreadHeader = new ArrayList<>();
        allSpreadHeader.add("Name");
        allSpreadHeader.add("BidPrice");
        allSpreadHeader.add("BidVol");
        allSpreadHeader.add("AskPrice");
        allSpreadHeader.add("ASKVol");
        allSpreadHeader.add("LimitUp");
        allSpreadHeader.add("LimitDown");
        allSpreadHeader.add("TotalBuyQty");
        allSpreadHeader.add("TotalSellQty");
        return allSpreadHeader;
    }

    /**
     * Five columns; only getInnerVolumeHeader uses this list, and it shows all of them.
     */
    public List<String> getInnerVolumeAllHeader() {
        List<String> allInnerVolumeHeader = new ArrayList<>();
        allInnerVolumeHeader.add("Name");
        allInnerVolumeHeader.add("Turnover");
        allInnerVolumeHeader.add("Inventory");
        allInnerVolumeHeader.add("DailyPositionIncrease");
        allInnerVolumeHeader.add("PervPosition");
        return allInnerVolumeHeader;
    }

    public List<String> getCommodityAllHeader() {
        List<String> allCommodityHeader = new ArrayList<>();
        allCommodityHeader.add("Name");
        allCommodityHeader.add("LastPrice");
        allCommodityHeader.add("Turnover");
        allCommodityHeader.add("RiseAndDiff");
        allCommodityHeader.add("RangOfIncrease");
        allCommodityHeader.add("Inventory");
        allCommodityHeader.add("DailyPositionIncrease");
        allCommodityHeader.add("OpeningPrice");
        allCommodityHeader.add("Highest");
        allCommodityHeader.add("Lowest");
        allCommodityHeader.add("SettlePrice");
        allCommodityHeader.add("PrevClose");
        allCommodityHeader.add("PrevSettlePrice");
        allCommodityHeader.add("TurnoverRatio");
        allCommodityHeader.add("HighestInHistory");
        allCommodityHeader.add("LowestInHistory");
        return allCommodityHeader;
    }

    /**
     * Ids shown on a first run for futures; every entry is also in getFutureAllHeader, which has
     * 25 entries.
     */
    public List<String> getFutureDefaultHeader() {
        List<String> defaultFutureHeader = new ArrayList<>();
        defaultFutureHeader.add("Name");
        defaultFutureHeader.add("LastPrice");
        defaultFutureHeader.add("RiseAndDiff");
        defaultFutureHeader.add("RangOfIncrease");
        defaultFutureHeader.add("Turnover");
        defaultFutureHeader.add("Inventory");
        defaultFutureHeader.add("DailyPositionIncrease");
        defaultFutureHeader.add("OpeningPrice");
        defaultFutureHeader.add("Highest");
        defaultFutureHeader.add("Lowest");
        defaultFutureHeader.add("PrevSettlePrice");
        defaultFutureHeader.add("PrevClose");

        return defaultFutureHeader;
    }

    /**
     * Its size, 25, is what getFutureHeader compares the saved list's size against to decide
     * whether the saved setup is current.
     */
    public List<String> getFutureAllHeader() {
        List<String> allFutureHeader = new ArrayList<>();
        allFutureHeader.add("Name");
        allFutureHeader.add("LastPrice");
        allFutureHeader.add("NewVol");
        allFutureHeader.add("RiseAndDiff");
        allFutureHeader.add("RangOfIncrease");
        allFutureHeader.add("Turnover");
        allFutureHeader.add("Inventory");
        allFutureHeader.add("DailyPositionIncrease");
        allFutureHeader.add("DailyIncreaseRatio");
        allFutureHeader.add("BidPrice");
        allFutureHeader.add("BidVol");
        allFutureHeader.add("AskPrice");
        allFutureHeader.add("ASKVol");
        allFutureHeader.add("OpeningPrice");
        allFutureHeader.add("Highest");
        allFutureHeader.add("Lowest");
        allFutureHeader.add("LimitUp");
        allFutureHeader.add("LimitDown");
        allFutureHeader.add("SettlePrice");
        allFutureHeader.add("PrevSettlePrice");
        allFutureHeader.add("PrevClose");
        allFutureHeader.add("TurnoverRatio");
        allFutureHeader.add("SpeculationDegree");
        allFutureHeader.add("TrendDegree");
        allFutureHeader.add("Amplitude");

        return allFutureHeader;
    }

    /**
     * Seven ids shown by default for stocks, all of them present in getStockAllHeader.
     */
    public List<String> getStockDefaultHeader() {
        List<String> defaultStockHeader = new ArrayList<>();

        defaultStockHeader.add("Name");
        defaultStockHeader.add("LastPrice");
        defaultStockHeader.add("RiseAndDiff");
        defaultStockHeader.add("RangOfIncrease");
        defaultStockHeader.add("Turnover");
        defaultStockHeader.add("TurnoverRatio");
        defaultStockHeader.add("TrendDegree");

        return defaultStockHeader;
    }

    /**
     * 18 entries; getStockHeader compares the saved list's size against this count.
     */
    public List<String> getStockAllHeader() {
        List<String> allStockHeader = new ArrayList<>();

        allStockHeader.add("Name");
        allStockHeader.add("LastPrice");
        allStockHeader.add("RiseAndDiff");
        allStockHeader.add("RangOfIncrease");
        allStockHeader.add("Turnover");
        allStockHeader.add("TurnoverRatio");
        allStockHeader.add("PBRatio");
        allStockHeader.add("PERatio");
        allStockHeader.add("TrendDegree");

        allStockHeader.add("SpeculationDegree");
        allStockHeader.add("DelegateRatio");
        allStockHeader.add("Amplitude");
        allStockHeader.add("MarketCapitalization");

        allStockHeader.add("RapidRise");
        allStockHeader.add("BidPrice");
        allStockHeader.add("BidVol");
        allStockHeader.add("AskPrice");
        allStockHeader.add("ASKVol");

        return allStockHeader;
    }

    /**
     * Unlike the other lists, the option lists have no "Name" entry.
     */
    public List<String> getOptionDefaultHeader() {
        List<String> defaultOptionHeader = new ArrayList<>();
        defaultOptionHeader.add("LastPrice");
        defaultOptionHeader.add("BidPrice");
        defaultOptionHeader.add("AskPrice");
        defaultOptionHeader.add("RiseAndDiff");
        defaultOptionHeader.add("RangOfIncrease");
        defaultOptionHeader.add("TimeVal");
        defaultOptionHeader.add("InVal");
        defaultOptionHeader.add("Turnover");
        defaultOptionHeader.add("Inventory");
        defaultOptionHeader.add("ImpliedVolatility");
        defaultOptionHeader.add("Delta");
        defaultOptionHeader.add("Gamma");

        return defaultOptionHeader;
    }

    /**
     * 30 entries; getOptionHeader compares the saved list's size against this count.
     */
    public List<String> getOptionAllHeader() {
        List<String> allOptionHeader = new ArrayList<>();
        allOptionHeader.add("LastPrice");
        allOptionHeader.add("NewVol");

        allOptionHeader.add("BidPrice");
        allOptionHeader.add("BidVol");
        allOptionHeader.add("AskPrice");
        allOptionHeader.add("ASKVol");

        allOptionHeader.add("RiseAndDiff");
        allOptionHeader.add("RangOfIncrease");

        allOptionHeader.add("TimeVal");
        allOptionHeader.add("InVal");
        allOptionHeader.add("Turnover");
        allOptionHeader.add("Inventory");
        allOptionHeader.add("ImpliedVolatility");
        allOptionHeader.add("TheoryPrice");
        allOptionHeader.add("Delta");
        allOptionHeader.add("Gamma");
        allOptionHeader.add("Theta");
        allOptionHeader.add("Vega");
        allOptionHeader.add("Rho");
        allOptionHeader.add("OpeningPrice");
        allOptionHeader.add("Highest");
        allOptionHeader.add("Lowest");
        allOptionHeader.add("LimitUp");
        allOptionHeader.add("LimitDown");
        allOptionHeader.add("SettlePrice");
        allOptionHeader.add("PrevSettlePrice");
        allOptionHeader.add("PrevClose");
        allOptionHeader.add("DailyPositionIncrease");
        allOptionHeader.add("DailyIncreaseRatio");
        allOptionHeader.add("TurnoverRatio");

        return allOptionHeader;
    }

    /**
     * The default cloud-arbitrage view is its first seven "all" columns: name, bid and ask price
     * and volume, last price and last volume.
     */
    public List<String> getCloudArbitrageDefaultHeader() {
        List<String> defaultCloudArbitrageHeader = new ArrayList<>();
        defaultCloudArbitrageHeader.add("Name");
        defaultCloudArbitrageHeader.add("BidPrice");
        defaultCloudArbitrageHeader.add("BidVol");
        defaultCloudArbitrageHeader.add("AskPrice");
        defaultCloudArbitrageHeader.add("ASKVol");
        defaultCloudArbitrageHeader.add("LastPrice");
        defaultCloudArbitrageHeader.add("NewVol");

        return defaultCloudArbitrageHeader;
    }

    /**
     * 20 entries; getCloudArbitrageHeader compares the saved list's size against this count.
     */
    public List<String> getCloudArbitrageAllHeader() {
        List<String> allCloudArbitrageHeader = new ArrayList<>();
        allCloudArbitrageHeader.add("Name");
        allCloudArbitrageHeader.add("BidPrice");
        allCloudArbitrageHeader.add("BidVol");
        allCloudArbitrageHeader.add("AskPrice");
        allCloudArbitrageHeader.add("ASKVol");
        allCloudArbitrageHeader.add("LastPrice");
        allCloudArbitrageHeader.add("NewVol");

        allCloudArbitrageHeader.add("RiseAndDiff");
        allCloudArbitrageHeader.add("RangOfIncrease");
        allCloudArbitrageHeader.add("Turnover");
        allCloudArbitrageHeader.add("Inventory");
        allCloudArbitrageHeader.add("DailyPositionIncrease");
        allCloudArbitrageHeader.add("OpeningPrice");
        allCloudArbitrageHeader.add("Highest");
        allCloudArbitrageHeader.add("Lowest");
        allCloudArbitrageHeader.add("SettlePrice");
        allCloudArbitrageHeader.add("LimitUp");
        allCloudArbitrageHeader.add("LimitDown");
        allCloudArbitrageHeader.add("PrevClose");
        allCloudArbitrageHeader.add("PrevSettlePrice");

        return allCloudArbitrageHeader;
    }

    /**
     * Merges a saved setup into a default id list in place. A saved column marked shown is added
     * if missing, and one marked hidden is removed. Ids the saved list lacks keep their default
     * visibility. Example: a saved future list of 24 beans with "BidPrice" shown and "Highest"
     * hidden makes the defaults gain "BidPrice" and lose "Highest". The rebuild loops in the
     * callers walk the "all" list in its own order, so saved ids missing from it have no effect,
     * and saved sortIndex values are not carried over.
     */
    private void dealUpgradeDefaultHeader(List<EsMmkvBean> host, List<String> defaultHeader) {
        for (EsMmkvBean bean : host) {
            if (bean.isShow()) {
                if (!defaultHeader.contains(bean.getId())) {
                    defaultHeader.add(bean.getId());
                }
            } else {
                // remove(Object) drops only the first equal entry; the default lists hold no
                // duplicate ids.
                defaultHeader.remove(bean.getId());
            }
        }
    }

    /**
     * Builds the inner-volume setup fresh on each call with every column shown and sortIndex 0 to
     * 4. Nothing is read from or written to settings, and the context is only checked for null.
     */
    public List<EsMmkvBean> getInnerVolumeHeader(Context context) {
        if (context == null) {
            return null;
        }
        // The local name reads "option", but the list comes from getInnerVolumeAllHeader.
        List<String> allOptionHeader = getInnerVolumeAllHeader();
        List<EsMmkvBean> headerConfigList = new ArrayList<>();
        int index = 0;
        for (String header : allOptionHeader) {
            EsMmkvBean bean = new EsMmkvBean();
            bean.setId(header);
            bean.setShow(true);
            bean.setSortIndex(index++);
            headerConfigList.add(bean);
        }
        return headerConfigList;
    }

    /**
     * Same pattern as getInnerVolumeHeader: nine spread columns, all shown, with sortIndex 0 to 8,
     * nothing persisted.
     */
    public List<EsMmkvBean> getSpreadHeader(Context context) {
        if (context == null) {
            return null;
        }
        List<String> allSpreadHeader = getSpreadAllHeader();
        List<EsMmkvBean> headerConfigList = new ArrayList<>();
        int index = 0;
        for (String header : allSpreadHeader) {
            EsMmkvBean bean = new EsMmkvBean();
            bean.setId(header);
            bean.setShow(true);
            bean.setSortIndex(index++);
            headerConfigList.add(bean);
        }
        return headerConfigList;
    }

    /**
     * Same pattern again for the 16 commodity columns, all shown and not persisted.
     */
    public List<EsMmkvBean> getCommodityHeader(Context context) {
        if (context == null) {
            return null;
        }

        List<String> allCommodityHeader = getCommodityAllHeader();
        List<EsMmkvBean> headerConfigList = new ArrayList<>();
        int index = 0;
        for (String header : allCommodityHeader) {
            EsMmkvBean bean = new EsMmkvBean();
            bean.setId(header);
            bean.setShow(true);
            bean.setSortIndex(index++);
            headerConfigList.add(bean);
        }
        return headerConfigList;
    }

    /**
     * Returns the futures setup: the saved list as is when it is current, otherwise a rebuilt and
     * saved one. A null context returns null before any flag changes. A null where throws
     * NullPointerException at the equals calls.
     */
    public List<EsMmkvBean> getFutureHeader(Context context, String where) {
        if (context == null) {
            return null;
        }
        // A "quote" caller is reloading the setup, so the pending-save flag for futures is cleared
        // here. Any other where value leaves it set for isHeaderSettingChanged.
        if (where.equals("quote")) {
            mHeaderChanged.remove("future_header_setting");
        }
        // A "chosen" caller clears the flag that saveFutureHeader raises; "quote" callers do not
        // touch it.
        if (where.equals("chosen")) {
            mChosenHeaderHasChanged = false;
        }
        EsMmkvBeanList esMmkvBeanList = EsSettingApi.getFutureHeaderSetting();
        List<EsMmkvBean> headerConfigListSaved = esMmkvBeanList.getList();

        List<String> allFutureHeader = getFutureAllHeader();
        boolean needUpgrade = false;
        // Three cases. An empty saved list means nothing was stored, so the defaults are used as
        // they are. A size equal to the 25 "all" entries returns the stored list unchanged: only
        // the count is compared, not the ids or their order. Any other size, such as 23 saved
        // beans, sets needUpgrade so the user's visibility choices are merged into the defaults.
        if (headerConfigListSaved.size() > 0) {
            if (headerConfigListSaved.size() == allFutureHeader.size()) {
                return headerConfigListSaved;
            } else {
                needUpgrade = true;
            }
        }

        List<String> defaultFutureHeader = getFutureDefaultHeader();
        if (needUpgrade) {
            dealUpgradeDefaultHeader(headerConfigListSaved, defaultFutureHeader);
        }

        // Rebuilds a bean for each "all" id in list order. A bean is shown only when its id is in
        // the possibly merged default list, and sortIndex runs 0 to 24.
        List<EsMmkvBean> headerConfigList = new ArrayList<>();
        int index = 0;
        for (String header : allFutureHeader) {
            EsMmkvBean bean = new EsMmkvBean();
            bean.setId(header);
            bean.setShow(defaultFutureHeader.contains(header));
            bean.setSortIndex(index++);
            headerConfigList.add(bean);
        }
        EsMmkvBeanList newBeanList = new EsMmkvBeanList();
        newBeanList.setList(headerConfigList);
        // Saving the rebuilt list makes its size match the "all" list, so the next call takes the
        // early-return branch instead of rebuilding again.
        EsSettingApi.setFutureHeaderSetting(newBeanList);

        return headerConfigList;
    }

    /**
     * Same flow as getFutureHeader, with the option lists. Here only where "option" clears the
     * pending flag, there is no "chosen" case, and the context is also passed to EsSettingApi when
     * reading.
     */
    public List<EsMmkvBean> getOptionHeader(Context context, String where) {
        if (context == null) {
            return null;
        }

        if (where.equals("option")) {
            mHeaderChanged.remove("option_header_setting");
        }
        EsMmkvBeanList esMmkvBeanList = EsSettingApi.getOptionHeaderSetting(context);
        List<EsMmkvBean> headerConfigListSaved;

        headerConfigListSaved = esMmkvBeanList.getList();
        List<String> allOptionHeader = getOptionAllHeader();

        boolean needUpgrade = false;
        if (headerConfigListSaved.size() > 0) {
            // For example, a stored list of 30 beans matches the 30 "all" option ids and is
            // returned without change.
            if (headerConfigListSaved.size() == allOptionHeader.size()) {    //更新成功，不需要升级
                return headerConfigListSaved;
            } else {   //不相等的情况是没有升级，需要自行拉出系统默认的数据然后存MMKV；
                needUpgrade = true;
            }
        }

        List<String> defaultOptionHeader = getOptionDefaultHeader();
        if (needUpgrade == true) {  //当已经保存到本地的显示列表小于全部的表头，自行处理
            dealUpgradeDefaultHeader(headerConfigListSaved, defaultOptionHeader);
        }


        // All 30 option ids get a bean. A bean is shown if its id is in the merged default list,
        // and sortIndex follows the "all" list order, 0 to 29.
        List<EsMmkvBean> headerConfigList = new ArrayList<>();
        int index = 0;
        for (String header : allOptionHeader) {
            EsMmkvBean bean = new EsMmkvBean();
            bean.setId(header);
            bean.setShow(defaultOptionHeader.contains(header));
            bean.setSortIndex(index++);
            headerConfigList.add(bean);
        }
        EsMmkvBeanList newBeanList = new EsMmkvBeanList();
        newBeanList.setList(headerConfigList);
        EsSettingApi.setOptionHeaderSetting(newBeanList);

        return headerConfigList;
    }

    /**
     * Same flow for stocks: where "quote" clears "stock_header_setting", and the saved list counts
     * as current when it has 18 beans.
     */
    public List<EsMmkvBean> getStockHeader(Context context, String where) {
        if (context == null) {
            return null;
        }
        if (where.equals("quote")) {
            mHeaderChanged.remove("stock_header_setting");
        }
        EsMmkvBeanList esMmkvBeanList = EsSettingApi.getStockHeaderSetting(context);
        List<String> allStockHeader = getStockAllHeader();
        List<EsMmkvBean> headerConfigListSaved = esMmkvBeanList.getList();
        boolean needUpgrade = false;
        if (headerConfigListSaved.size() > 0) {
            if (headerConfigListSaved.size() == allStockHeader.size()) {    //更新成功，不需要升级
                return headerConfigListSaved;
            } else {   //不相等的情况是没有升级，需要自行拉出系统默认的数据然后存MMKV；
                needUpgrade = true;
            }
        }

        List<String> defaultStockHeader = getStockDefaultHeader();
        if (needUpgrade == true) {  //当已经保存到本地的显示列表小于全部的表头，自行处理
            dealUpgradeDefaultHeader(headerConfigListSaved, defaultStockHeader);
        }

        // Example of a first run, with an empty saved list: the seven default stock ids come out
        // shown and the other 11 hidden, with sortIndex 0 to 17 in "all" order.
        List<EsMmkvBean> headerConfigList = new ArrayList<>();
        int index = 0;
        for (String header : allStockHeader) {
            EsMmkvBean bean = new EsMmkvBean();
            bean.setId(header);
            bean.setShow(defaultStockHeader.contains(header));
            bean.setSortIndex(index++);
            headerConfigList.add(bean);
        }
        EsMmkvBeanList newBeanList = new EsMmkvBeanList();
        newBeanList.setList(headerConfigList);
        EsSettingApi.setStockHeaderSetting(newBeanList);

        return headerConfigList;
    }

    /**
     * Same read, merge and rebuild flow for cloud arbitrage, without a context check and without
     * touching any change flag; the saved list counts as current at 20 beans.
     */
    public List<EsMmkvBean> getCloudArbitrageHeader() {
        EsMmkvBeanList esMmkvBeanList = EsSettingApi.getCloudArbitrageHeaderSetting();
        List<String> allCloudArbitrageHeader = getCloudArbitrageAllHeader();
        List<EsMmkvBean> headerConfigListSaved = esMmkvBeanList.getList();
        boolean needUpgrade = false;
        if (headerConfigListSaved.size() > 0) {
            if (headerConfigListSaved.size() == allCloudArbitrageHeader.size()) {
                return headerConfigListSaved;
            } else {
                needUpgrade = true;
            }
        }

        List<String> defaultCloudArbitrageHeader = getCloudArbitrageDefaultHeader();
        if (needUpgrade == true) {  //当已经保存到本地的显示列表小于全部的表头，自行处理
            dealUpgradeDefaultHeader(headerConfigListSaved, defaultCloudArbitrageHeader);
        }

        // On a first run, the seven default ids are the first seven "all" entries, so beans 0 to 6
        // are shown and 7 to 19 hidden.
        List<EsMmkvBean> headerConfigList = new ArrayList<>();
        int index = 0;
        for (String header : allCloudArbitrageHeader) {
            EsMmkvBean bean = new EsMmkvBean();
            bean.setId(header);
            bean.setShow(defaultCloudArbitrageHeader.contains(header));
            bean.setSortIndex(index++);
            headerConfigList.add(bean);
        }
        EsMmkvBeanList newBeanList = new EsMmkvBeanList();
        newBeanList.setList(headerConfigList);
        EsSettingApi.setCloudArbitrageHeaderSetting(newBeanList);

        return headerConfigList;
    }

    /**
     * Saves an edited stock setup and marks it pending until a getStockHeader call with where
     * "quote". A null list returns before any state changes.
     */
    public void saveStockHeader(List<EsMmkvBean> headerConfigList) {
        if (headerConfigList == null) {
            return;
        }
        EsMmkvBeanList esMmkvBeanList = new EsMmkvBeanList();
        esMmkvBeanList.setList(headerConfigList);
        // Sorts the caller's own list in place by ascending sortIndex before it is persisted, e.g.
        // beans with indexes 3, 0, 1 come out as 0, 1, 3. Subtraction is exact for indexes this
        // small.
        Collections.sort(headerConfigList, (o1, o2) -> o1.getSortIndex() - o2.getSortIndex());
        EsSettingApi.setStockHeaderSetting(esMmkvBeanList);
        mHeaderChanged.add("stock_header_setting");
    }

    /**
     * Same save steps for options, raising "option_header_setting" until getOptionHeader runs with
     * where "option".
     */
    public void saveOptionHeader(List<EsMmkvBean> headerConfigList) {
        if (headerConfigList == null) {
            return;
        }
        EsMmkvBeanList esMmkvBeanList = new EsMmkvBeanList();
        esMmkvBeanList.setList(headerConfigList);
        Collections.sort(headerConfigList, (o1, o2) -> o1.getSortIndex() - o2.getSortIndex());
        EsSettingApi.setOptionHeaderSetting(esMmkvBeanList);
        mHeaderChanged.add("option_header_setting");
    }

    /**
     * Same save steps for futures. It raises both the "future_header_setting" key, cleared by a
     * "quote" load, and the chosen flag, cleared by a "chosen" load, so each kind of screen sees
     * the save once.
     */
    public void saveFutureHeader(List<EsMmkvBean> headerConfigList) {
        if (headerConfigList == null) {
            return;
        }
        EsMmkvBeanList esMmkvBeanList = new EsMmkvBeanList();
        esMmkvBeanList.setList(headerConfigList);
        Collections.sort(headerConfigList, (o1, o2) -> o1.getSortIndex() - o2.getSortIndex());
        EsSettingApi.setFutureHeaderSetting(esMmkvBeanList);
        mHeaderChanged.add("future_header_setting");
        mChosenHeaderHasChanged = true;
    }

    /**
     * Sorts and saves the cloud-arbitrage setup like the others, but raises no change flag, so
     * isHeaderSettingChanged never reports it.
     */
    public void saveCloudArbitrageHeader(List<EsMmkvBean> headerConfigList) {
        if (headerConfigList == null) {
            return;
        }
        EsMmkvBeanList esMmkvBeanList = new EsMmkvBeanList();
        esMmkvBeanList.setList(headerConfigList);
        Collections.sort(headerConfigList, (o1, o2) -> o1.getSortIndex() - o2.getSortIndex());
        EsSettingApi.setCloudArbitrageHeaderSetting(esMmkvBeanList);
    }

    /**
     * Takes one of the three key strings that the save methods add, and stays true until the
     * matching getter runs with its reloading where value.
     */
    public boolean isHeaderSettingChanged(String headerStr) {
        return mHeaderChanged.contains(headerStr);
    }

    public boolean chosenHeaderHasChanged() {
        return mChosenHeaderHasChanged;
    }

    /**
     * Looks up the localized column label. Any id not matched, including ids added to a list
     * without a case here, falls back to the contract-name label. A null context or dataName
     * throws NullPointerException.
     */
    public String getHeaderName(Context context, String dataName) {
        String header;
        switch (dataName) {
            case "Name":
                header = context.getResources().getString(R.string.es_fragment_favorite_contract_name);
                break;
            case "LastPrice":
                header = context.getResources().getString(R.string.es_trade_tab_lastPrice_short);
                break;
            case "NewVol":
                header = context.getResources().getString(R.string.es_fragment_option_newvol);
                break;
            case "RiseAndDiff":
                header = context.getResources().getString(R.string.es_fragment_option_up_and_down);
                break;
            case "RangOfIncrease":
                header = context.getResources().getString(R.string.es_kline_activity_bet_dialog_chg_per);
                break;
            case "Inventory":
                header = context.getResources().getString(R.string.es_fragment_option_hold_position);
                break;
            case "DailyPositionIncrease":
                header = context.getResources().getString(R.string.es_quote_qty_add);
                break;
            case "DailyIncreaseRatio":
                header = context.getResources().getString(R.string.es_quote_qty_add_ratio);
                break;
            case "OpeningPrice":
                header = context.getResources().getString(R.string.es_quote_price_open);
                break;
            case "Turnover":
                header = context.getResources().getString(R.string.es_fragment_option_turnover);
                break;
            case "TurnoverRatio":
                header = context.getResources().getString(R.string.es_fragment_option_turnover_ratio);
                break;
            case "Highest":
                header = context.getResources().getString(R.string.es_quote_price_high);
                break;
            case "Lowest":
                header = context.getResources().getString(R.string.es_quote_price_low);
                break;
            case "BidPrice":
                header = context.getResources().getString(R.string.es_fragment_option_buy_price);
                break;
            case "BidVol":
                header = context.getResources().getString(R.string.es_fragment_option_buy_amount);
                break;
            case "AskPrice":
                header = context.getResources().getString(R.string.es_kline_activity_bet_dialog_Ask);
                break;
            case "ASKVol":
                header = context.getResources().getString(R.string.es_kline_activity_bet_dialog_Ask_qty);
                break;
            case "LimitUp":
                header = context.getResources().getString(R.string.es_kline_activity_bet_dialog_limit_up);
                break;
            case "LimitDown":
                header = context.getResources().getString(R.string.es_kline_activity_bet_dialog_limit_down);
                break;
            case "SettlePrice":
                header = context.getResources().getString(R.string.es_fragment_option_settle);
                break;
            case "SpeculationDegree":
                header = context.getResources().getString(R.string.es_quote_speculate);
                break;
            case "TrendDegree":
                header = context.getResources().getString(R.string.es_quote_trend);
                break;
            case "ClosenPrice":
                header = context.getResources().getString(R.string.es_quote_price_close);
                break;
            case "HighestInHistory":
                header = context.getResources().getString(R.string.es_quote_highest_in_history);
                break;
            case "LowestInHistory":
                header = context.getResources().getString(R.string.es_quote_lowest_in_history);
                break;
            case "TotalBuyQty":
                header = context.getResources().getString(R.string.es_quote_total_buy_qty);
                break;
            case "TotalSellQty":
                header = context.getResources().getString(R.string.es_quote_total_sell_qty);
                break;
            case "CapitalFlows":
                header = context.getResources().getString(R.string.es_quote_money_trend);
                break;
            case "DelegateRatio":
                header = context.getResources().getString(R.string.es_quote_delegate_ratio);
                break;
            case "MarketCapitalization":
                header = context.getResources().getString(R.string.es_quote_market_capitalization);
                break;
            case "PERatio":
                header = context.getResources().getString(R.string.es_quote_pe_ratio);
                break;
            case "PBRatio":
                header = context.getResources().getString(R.string.es_quote_pb_ratio);
                break;
            case "RapidRise":
                header = context.getResources().getString(R.string.es_quote_rise_pid);
                break;
            case "PrevClose":
                header = context.getResources().getString(R.string.es_quote_price_pre_close);
                break;
            case "PrevSettlePrice":
                header = context.getResources().getString(R.string.es_kline_activity_bet_dialog_prior_settle);
                break;
            case "Amplitude":
                header = context.getResources().getString(R.string.es_quote_amplitude);
                break;
            case "PervPosition":
                header = context.getResources().getString(R.string.es_fragment_option_position_yesterday);
                break;
            case "TimeVal":
                header = context.getResources().getString(R.string.es_fragment_option_time_value);
                break;
            case "InVal":
                header = context.getResources().getString(R.string.es_fragment_option_intrinsic_value);
                break;
            case "TheoryPrice":
                header = context.getResources().getString(R.string.es_fragment_option_thory_price);
                break;
            case "Delta":
                header = context.getResources().getString(R.string.es_fragment_option_delta);
                break;
            case "Gamma":
                header = context.getResources().getString(R.string.es_fragment_option_gamma);
                break;
            case "Theta":
                header = context.getResources().getString(R.string.es_fragment_option_theta);
                break;
            case "Vega":
                header = context.getResources().getString(R.string.es_fragment_option_vega);
                break;
            case "Rho":
                header = context.getResources().getString(R.string.es_fragment_option_rho);
                break;
            case "ImpliedVolatility":
                header = context.getResources().getString(R.string.es_fragment_option_implied_volatility);
                break;
            default:
                header = context.getResources().getString(R.string.es_fragment_favorite_contract_name);
                break;
        }

        return header;
    }

    /**
     * Returns the text for one cell, formatted by the QuoteBetData getters. "Name" and several
     * other ids, as well as any unknown id, give the placeholder "--". Every other case calls
     * bean, so a null bean is only tolerated for those placeholder ids.
     */
    public String getHeaderValue(Context context, Contract contract, QuoteBetData bean, String dataName) {
        String value;
        switch (dataName) {
            case "Name":
                value = "--";
                break;
            case "LastPrice":
                value = bean.getLastPriceString();
                break;
            case "NewVol":
                value = bean.getLastQtyStr();
                break;
            case "RiseAndDiff":
                // The change and change-percentage values depend on which price EsQuoteUtil picks
                // for this context and contract as the base, so the same bean can show different
                // numbers for different contracts.
                value = bean.getPriceChangeString(EsQuoteUtil.getPriceCalculateMethod(context, contract));
                break;
            case "RangOfIncrease":
                value = bean.getPriceChangePercentageString(EsQuoteUtil.getPriceCalculateMethod(context, contract));
                break;
            case "Inventory":
                value = bean.getPositionStr();
                break;
            case "DailyPositionIncrease":
                value = bean.getAddPositionQtyStr();
                break;
            case "DailyIncreaseRatio":
                value = bean.getAddPositionQtyPercentageString();
                break;
            case "OpeningPrice":
                value = bean.getOpenPriceString();
                break;
            case "Turnover":
                // The id "Turnover" shows the total quantity string, and "TurnoverRatio" below
                // shows the total turnover string; these pairs must stay in step with
                // getHeaderName if either changes.
                value = bean.getTotalQtyStr();
                break;
            case "TurnoverRatio":
                value = bean.getTotalTurnoverStr();
                break;
            case "Highest":
                value = bean.getHighPriceString();
                break;
            case "Lowest":
                value = bean.getLowPriceString();
                break;
            case "BidPrice":
                value = bean.getBuyPriceString();
                break;
            case "BidVol":
                value = bean.getBuyQtyStr();
                break;
            case "AskPrice":
                value = bean.getSellPriceString();
                break;
            case "ASKVol":
                value = bean.getSellQtyStr();
                break;
            case "LimitUp":
                value = bean.getLimitUpPriceString();
                break;
            case "LimitDown":
                value = bean.getLimitDownPriceString();
                break;
            case "SettlePrice":
                value = bean.getSettlePriceString();
                break;
            case "SpeculationDegree":
                value = bean.getSpeculateString();
                break;
            case "TrendDegree":
                value = bean.getTrendString();
                break;
            case "ClosenPrice":
                value = "--";
                break;
            case "HighestInHistory":
                value = "--";
                break;
            case "LowestInHistory":
                value = "--";
                break;
            case "TotalBuyQty":
                value = bean.getTotalBuyQtyStr();
                break;
            case "TotalSellQty":
                value = bean.getTotalSellQtyStr();
                break;
            case "CapitalFlows":
                value = "--";
                break;
            case "DelegateRatio":
                value = bean.getDelagateRatioString();
                break;
            case "MarketCapitalization":
                value = bean.getCapitalizationString();
                break;
            case "PERatio":
                value = "--";
                break;
            case "PBRatio":
                value = "--";
                break;
            case "RapidRise":
                value = "--";
                break;
            case "PrevClose":
                value = bean.getPreClosingPriceString();
                break;
            case "PrevSettlePrice":
                value = bean.getPreSettlePriceString();
                break;
            case "Amplitude":
                value = bean.getAmplitudeString();
                break;
            case "PervPosition":
                value = bean.getPrePositionQtyString();
                break;
            case "TimeVal":
                value = bean.getTimeValueString();
                break;
            case "InVal":
                value = bean.getIntrinsicValueString();
                break;
            case "TheoryPrice":
                value = bean.getOreticalPriceString();
                break;
            case "Delta":
                value = bean.getDeltaString();
                break;
            case "Gamma":
                value = bean.getGammaString();
                break;
            case "Theta":
                value = bean.getThetaString();
                break;
            case "Vega":
                value = bean.getVegaString();
                break;
            case "Rho":
                value = bean.getRhoString();
                break;
            case "ImpliedVolatility":
                value = bean.getVolatilityString();
                break;
            default:
                value = "--";
                break;
        }
        return value;
    }

    /**
     * Colour for a cell in the non-option lists. It starts from the up/down colour of the price
     * change computed with the same base as getHeaderValue, then overrides it per column. Ids not
     * listed in the switch, such as "Name", volumes or "Turnover", get the main text colour.
     */
    public int getHeaderTextColor(Context context, Contract contract, QuoteBetData bean, String dataName) {
        int type = bean.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(context, contract));
        int textColor = EsQuoteUtil.getQuoteTextColor(type);
        switch (dataName) {
            case "LastPrice":
                // Both prices must be non-zero, which keeps a missing last price or missing limit
                // from being read as a limit hit. Foreign and cloud-arbitrage contracts are
                // excluded. These are the same conditions under which getHeaderBackground fills
                // the cell, so white text goes with that coloured background. Example: limit up
                // 105, limit down 95, last 105 gives white; last 96 keeps the up/down colour.
                if (bean.getLastPrice() != 0 && bean.getLimitUpPrice() != 0
                        && !contract.isForeignContract() && !contract.isCloudArbitrageContract()) {
                    if (bean.getLastPrice() >= bean.getLimitUpPrice()) {
                        textColor = R.color.es_theme_color_text_main_white;
                    } else if (bean.getLastPrice() <= bean.getLimitDownPrice()) {
                        textColor = R.color.es_theme_color_text_main_white;
                    }
                }
                break;
            case "LimitUp":
                // The limit-price columns take a fixed colour from EsUpAndDownColorManager, with
                // false for the limit-up column and true for the limit-down column, rather than
                // following the current price change.
                textColor = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false);
                break;
            case "LimitDown":
                textColor = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true);
                break;
            case "TrendDegree":
                // The trend column is coloured from the bean's own trend value instead of from the
                // price-change direction computed above.
                textColor = EsQuoteUtil.getQuoteTextColor(bean.getTrend());
                break;
            // These price columns fall through with no override and keep the up/down colour of the
            // price change.
            case "Lowest":
            case "Highest":
            case "OpeningPrice":
            case "RiseAndDiff":
            case "RangOfIncrease":
            case "BidPrice":
            case "AskPrice":
            case "SettlePrice":
                break;
            default:
                textColor = R.color.es_theme_color_text_main_color;
                break;
        }
        return textColor;
    }

    /**
     * Option-list version of getHeaderTextColor, which differs in three places. The last-price
     * white override does not exclude cloud-arbitrage contracts. "TrendDegree" keeps the
     * price-change colour instead of the trend colour. "LimitUp" and "LimitDown" fall to the main
     * text colour.
     */
    public int getOptionHeaderTextColor(Context context, Contract contract, QuoteBetData bean, String dataName) {
        int type = bean.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(context, contract));
        int textColor = EsQuoteUtil.getQuoteTextColor(type);
        switch (dataName) {
            case "LastPrice":
                if (bean.getLastPrice() != 0 && bean.getLimitUpPrice() != 0 && !contract.isForeignContract()) {
                    if (bean.getLastPrice() >= bean.getLimitUpPrice()) {
                        textColor = R.color.es_theme_color_text_main_white;
                    } else if (bean.getLastPrice() <= bean.getLimitDownPrice()) {
                        textColor = R.color.es_theme_color_text_main_white;
                    }
                }
                break;
            case "Lowest":
            case "Highest":
            case "OpeningPrice":
            case "RiseAndDiff":
            case "RangOfIncrease":
            case "BidPrice":
            case "AskPrice":
            case "SettlePrice":
            case "TrendDegree":
                break;
            default:
                textColor = R.color.es_theme_color_text_main_color;
                break;
        }
        return textColor;
    }

    /**
     * Returns 0, meaning no background, except for the last-price cell of a contract that is
     * neither cloud-arbitrage nor foreign, with non-zero last and limit-up prices, that trades at
     * or beyond a limit. Example: limit up 105, last 106 gives the limit-up background, asked for
     * with true; limit down 95, last 95 gives the limit-down one, asked for with false.
     */
    public int getHeaderBackground(Context context, Contract contract, QuoteBetData bean, String dataName) {
        int background = 0;
        if ("LastPrice".equals(dataName)) {
            if (!contract.isCloudArbitrageContract()) {
                if (bean.getLastPrice() != 0 && bean.getLimitUpPrice() != 0 && !contract.isForeignContract()) {
                    if (bean.getLastPrice() >= bean.getLimitUpPrice()) {
                        background = EsUpAndDownColorManager.getInstance().getLimitBackgroundColorId(true);
                    } else if (bean.getLastPrice() <= bean.getLimitDownPrice()) {
                        background = EsUpAndDownColorManager.getInstance().getLimitBackgroundColorId(false);
                    }
                }
            }
        }
        return background;
    }
}
