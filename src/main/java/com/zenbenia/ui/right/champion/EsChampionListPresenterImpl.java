/*
 * Holds the selections of both champion tabs and turns each change into a feed request; the
 * answers arrive later as EventBus events and are pushed back to the view. Exchanges and futures
 * commodities are read from the quote plates at construction, and read again when quote action 34
 * arrives if none were found. The match and struct tabs keep separate exchange, commodity, date,
 * type and sort fields but share one trade-day list, so the days must be loaded before either tab
 * can ask for anything. On the match tab a commodity request returns contracts, and that answer
 * triggers a rank request for the first contract.
 */
package com.zenbenia.ui.right.champion;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter of the champion list. The exchanges and commodities come from the quote data; the
 * trade days, contracts, ranks and position structs come from the feed as NewsEvents.
 * Match tab: exchange, commodity, contract and day give a rank of the members (type 0 volume,
 * 1 long, 2 short) and a pie of it. Struct tab: exchange, commodity, company and day give the
 * company's contracts (type 0 to 3).
 */
public class EsChampionListPresenterImpl extends BasePresenter<EsChampionListView> implements EsChampionListPresenter {
    /** Trade days asked for. */
    private static final int TRADE_DAY_COUNT = 30;
    /** Members shown in the pie; the rest are summed in one slice. */
    private static final int CAKE_COUNT = 5;
    /**
     * Colours by position in the pie. The first CAKE_COUNT entries go to the largest members in
     * order and the next entry to the summed rest, so the array needs CAKE_COUNT + 1 items.
     */
    private static final String[] CAKE_COLORS = {"#3881D7", "#B6222F", "#F5A623", "#7ED321", "#9013FE", "#9B9B9B"};
    /**
     * Indexed by mMatchType, so the type handed to setSelectedType must be 0 to 2.
     */
    private static final String[] RANK_KEYS = {"vol", "buy", "sell"};

    private final Context mContext;

    /**
     * Parallel to mExchangeCommodities: index i names the exchange whose commodities are at index
     * i there. initExchangeData fills both lists together.
     */
    private final List<String> mExchangeNames = new ArrayList<>();
    private final List<List<Commodity>> mExchangeCommodities = new ArrayList<>();
    /**
     * Trade days from the feed, shared by both tabs; the date index of either tab points into this
     * list.
     */
    private final List<String> mDateList = new ArrayList<>();
    /**
     * Contract numbers for the match tab's current commodity and day; mMatchContract indexes this
     * list.
     */
    private final List<String> mContractList = new ArrayList<>();

    /**
     * Marks which tab is open, and decides which tab's exchange, commodity and date the shared
     * getters report.
     */
    private boolean mIsMatch = true;

    private int mMatchExchange;
    private int mMatchCommodity;
    private int mMatchContract;
    private int mMatchDate;
    private int mMatchType;
    private boolean mMatchSortDesc = true;
    /**
     * The last rank answer, kept so a type change can read another key without a new request.
     */
    private JSONObject mRankData;
    private List<ChampionPosition> mMatchList = new ArrayList<>();

    private int mStructExchange;
    private int mStructCommodity;
    private int mStructDate;
    private int mStructType;
    /**
     * Stays empty until a company is chosen or passed in, and requestStruct asks for nothing while
     * it is empty.
     */
    private String mStructCompany = "";
    private boolean mStructSortDesc = true;
    private List<ChampionPositionStruct> mStructList = new ArrayList<>();

    public EsChampionListPresenterImpl(EsChampionListView view, Context context) {
        mContext = context;
        attachView(view);
        // Reads the quote plates right away; if they are not loaded yet, the lists stay empty
        // until quote action 34 fills them.
        initExchangeData();
    }

    @Override
    public void register() {
        // Checked first because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Futures commodities of the quote plates, grouped by exchange in the order first met.
     */
    private void initExchangeData() {
        // LinkedHashMap keeps exchanges in first-seen order, so picker positions follow the plate
        // order.
        Map<String, List<Commodity>> map = new LinkedHashMap<>();
        List<Plate> plates = EsDataApi.getPlate();
        if (plates == null) {
            return;
        }
        // The plate list holds the child plates too.
        for (Plate plate : plates) {
            List<Commodity> commodities = EsDataApi.getCommodityOfPlate(plate);
            if (commodities == null) {
                continue;
            }
            for (Commodity commodity : commodities) {
                // Keeps only commodity numbers with exactly three '|'-separated parts and "F" in
                // the middle. For example, "A|F|B" passes, while "A|O|B" and any four-part number
                // are skipped.
                String[] parts = commodity.getCommodityNo().split("\\|");
                if (parts.length != 3 || !"F".equals(parts[1]) || commodity.getExchange() == null) {
                    continue;
                }
                String name = commodity.getExchange().getExchangeName();
                List<Commodity> list = map.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(name, list);
                }
                // A commodity met in more than one plate is added once, matched by a linear scan
                // on its commodity number.
                if (!containsCommodity(list, commodity.getCommodityNo())) {
                    list.add(commodity);
                }
            }
        }
        for (Map.Entry<String, List<Commodity>> entry : map.entrySet()) {
            mExchangeNames.add(entry.getKey());
            mExchangeCommodities.add(entry.getValue());
        }
    }

    private static boolean containsCommodity(List<Commodity> list, String commodityNo) {
        for (Commodity commodity : list) {
            if (commodity.getCommodityNo().equals(commodityNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null instead of throwing when either index is out of range; the request methods take
     * that to mean there is nothing to ask for.
     */
    private Commodity getCommodity(int exchange, int commodity) {
        if (exchange < 0 || exchange >= mExchangeCommodities.size()) {
            return null;
        }
        List<Commodity> list = mExchangeCommodities.get(exchange);
        return commodity >= 0 && commodity < list.size() ? list.get(commodity) : null;
    }

    private String getDate(int index) {
        return index >= 0 && index < mDateList.size() ? mDateList.get(index) : "";
    }

    /**
     * An exchange index out of range gives an empty list, not an error.
     */
    private static List<String> getCommodityNames(List<List<Commodity>> lists, int exchange) {
        List<String> names = new ArrayList<>();
        if (exchange >= 0 && exchange < lists.size()) {
            for (Commodity commodity : lists.get(exchange)) {
                names.add(commodity.getCommodityName());
            }
        }
        return names;
    }

    /**
     * The name of a contract number: the quote's name, else the commodity lowercased and the month.
     */
    private static String getContractName(String contractNo) {
        Contract contract = EsDataApi.getContract(contractNo);
        if (contract != null) {
            return contract.getContractName();
        }
        String[] split = contractNo.split("\\|");
        // Fallback for a number the quote does not know. A four-part number joins its lowercased
        // third part with the fourth, so "A|F|AB|12" gives "ab12"; any other shape is returned
        // unchanged.
        return split.length == 4 ? split[2].toLowerCase() + split[3] : contractNo;
    }

    @Override
    public void getValidTradeDay() {
        // Asks for TRADE_DAY_COUNT days counted from today's yyyy-MM-dd date. The answer arrives
        // as action 4621, or 4622 on failure.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        EsDataApi.getChampionDate(today, TRADE_DAY_COUNT);
    }

    @Override
    public void changeTitle(boolean isMatchPosition) {
        // The tab is recorded before the request, because the shared getters and the quote handler
        // read it. The tab then asks again with its own kept selection.
        mIsMatch = isMatchPosition;
        if (isMatchPosition) {
            requestContracts();
        } else {
            requestStruct();
        }
    }

    // ---- match tab ----

    private void requestContracts() {
        Commodity commodity = getCommodity(mMatchExchange, mMatchCommodity);
        // Without a commodity or loaded trade days nothing is sent, and the contract list and
        // chart are cleared so stale data is not shown.
        if (commodity == null || mDateList.isEmpty()) {
            mContractList.clear();
            mView.clearChart();
            return;
        }
        mView.showLoading();
        // Answered by action 4613, which loads the contracts and asks for the first one's rank, or
        // by 4614 on failure.
        EsDataApi.getChampionContractOfCommodity(commodity.getCommodityNo(), getDate(mMatchDate));
    }

    @Override
    public void chooseMatchExchange(int position) {
        mMatchExchange = position;
        // A new exchange resets the commodity to its first entry, because the old index pointed
        // into the previous exchange's list.
        mMatchCommodity = 0;
        mView.updateExchange(position);
        mView.updateCommodity(0);
        requestContracts();
    }

    @Override
    public void chooseMatchExchange(int tabPosition, String cloudBenefitCompany) {
        if (!TextUtils.isEmpty(cloudBenefitCompany)) {
            // A non-empty company replaces the struct tab's company; unlike chooseStructExchange,
            // the view is not told about it here.
            mStructCompany = cloudBenefitCompany;
        }
        chooseMatchExchange(tabPosition);
    }

    @Override
    public void chooseMatchCommodity(int position) {
        mMatchCommodity = position;
        mView.updateCommodity(position);
        requestContracts();
    }

    @Override
    public void chooseMatchContract(int position) {
        mMatchContract = position;
        mView.updateContract(position);
        // A contract change keeps the contract list and asks only for the rank.
        getChampionContractRank();
    }

    @Override
    public void chooseMatchDate(int position) {
        mMatchDate = position;
        mView.updateDate(position);
        // A day change asks for the contract list again, not just the rank.
        requestContracts();
    }

    @Override
    public void getChampionContractRank() {
        // An index out of range, including any index into an empty contract list, clears the
        // cached rank, the table and the pie.
        if (mMatchContract < 0 || mMatchContract >= mContractList.size()) {
            getContractPositionData(null);
            mView.clearChart();
            return;
        }
        mView.showLoading();
        // Answered by action 4611 with the rank object, or by 4612 on failure.
        EsDataApi.getChampionContractRank(mContractList.get(mMatchContract), getDate(mMatchDate));
    }

    @Override
    public void setSelectedType(int type) {
        mMatchType = type;
        // Reads the cached rank again for the new type. With no cached rank only the index
        // changes, and it applies to the next answer.
        if (mRankData != null) {
            getContractPositionData(mRankData);
        }
    }

    /**
     * The rank holds one member list per type under "vol", "buy" and "sell".
     */
    @Override
    public void getContractPositionData(JSONObject jsonObject) {
        mRankData = jsonObject;
        // A null object or a missing key gives an empty list, which empties both the table and the
        // pie.
        JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray(RANK_KEYS[mMatchType]);
        mMatchList = array == null ? new ArrayList<>() : array.toJavaList(ChampionPosition.class);
        sortMatch();
        // The table gets the list in its current sort order; the pie is built separately and
        // always runs largest first, whatever that order is.
        mView.updateMatchPositionRecyclerview(mMatchList, mMatchSortDesc);
        mView.updateChart(getCakeList(mMatchList));
    }

    /**
     * The first CAKE_COUNT members by position, and the others summed as one slice.
     */
    List<CakeValue> getCakeList(List<ChampionPosition> list) {
        // Sorts a copy, so the table's own order is left untouched.
        List<ChampionPosition> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (o1, o2) -> Integer.compare(o2.getQty(), o1.getQty()));
        List<CakeValue> cakes = new ArrayList<>();
        int others = 0;
        for (int i = 0; i < sorted.size(); i++) {
            ChampionPosition position = sorted.get(i);
            if (i < CAKE_COUNT) {
                // Each top slice takes the colour of its rank. For example, quantities 50, 40, 30,
                // 20, 10, 5 and 3 give five slices plus an others slice of 8 in the sixth colour.
                cakes.add(new CakeValue(position.getMember(), position.getQty(), CAKE_COLORS[i], position.getQty()));
            } else {
                others += position.getQty();
            }
        }
        // The others slice is added only when members beyond the top five have a positive sum.
        if (others > 0) {
            cakes.add(new CakeValue(mContext.getString(R.string.es_champion_others), others,
                    CAKE_COLORS[CAKE_COUNT], others));
        }
        return cakes;
    }

    private void sortMatch() {
        // The comparator reads mMatchSortDesc on every comparison, so the flag must be set before
        // sorting.
        Collections.sort(mMatchList, (o1, o2) -> mMatchSortDesc
                ? Integer.compare(o2.getQty(), o1.getQty()) : Integer.compare(o1.getQty(), o2.getQty()));
    }

    @Override
    public void sortMatchPositionRecyclerview() {
        mMatchSortDesc = !mMatchSortDesc;
        sortMatch();
        mView.updateMatchPositionRecyclerview(mMatchList, mMatchSortDesc);
    }

    // ---- struct tab ----

    private void requestStruct() {
        Commodity commodity = getCommodity(mStructExchange, mStructCommodity);
        // A struct request needs a commodity, a company and the trade days. If any is missing, the
        // view gets an empty list for the current type.
        if (commodity == null || TextUtils.isEmpty(mStructCompany) || mDateList.isEmpty()) {
            mStructList = new ArrayList<>();
            mView.updatePositionStruct(mStructType, mStructList);
            return;
        }
        mView.showLoading();
        // The type travels with the request; the answer, action 4615 or 4616 on failure, replaces
        // mStructList.
        EsDataApi.getChampionStructOfCompany(commodity.getCommodityNo(), mStructCompany, getDate(mStructDate),
                mStructType);
    }

    @Override
    public void chooseStructExchange(int position) {
        mStructExchange = position;
        mStructCommodity = 0;
        mView.updateExchange(position);
        mView.updateCommodity(0);
        requestStruct();
    }

    @Override
    public void chooseStructExchange(int position, String cloudBenefitCompany) {
        if (!TextUtils.isEmpty(cloudBenefitCompany)) {
            mStructCompany = cloudBenefitCompany;
            // Unlike the match variant, this one shows the new company in the view before the
            // request is sent.
            mView.updateCompany(cloudBenefitCompany);
        }
        chooseStructExchange(position);
    }

    @Override
    public void chooseStructCompany(String companyName) {
        mStructCompany = companyName;
        mView.updateCompany(companyName);
        requestStruct();
    }

    @Override
    public void chooseStructDate(int position) {
        mStructDate = position;
        mView.updateDate(position);
        requestStruct();
    }

    @Override
    public void setPositionSelectedType(int position) {
        mStructType = position;
        // Each type is fetched fresh from the feed rather than filtered from the current list.
        requestStruct();
    }

    @Override
    public void chooseStructCommodity(int position) {
        mStructCommodity = position;
        mView.updateCommodity(position);
        requestStruct();
    }

    @Override
    public void sortPositionStructRecyclerview() {
        // Sorts by position in place after flipping the direction; the icon call passes false as
        // the long flag.
        mStructSortDesc = !mStructSortDesc;
        Collections.sort(mStructList, (o1, o2) -> mStructSortDesc
                ? Integer.compare(o2.getQty(), o1.getQty()) : Integer.compare(o1.getQty(), o2.getQty()));
        mView.updatePositionStructIcon(mStructType, mStructSortDesc, false);
        mView.updatePositionStruct(mStructType, mStructList);
    }

    /**
     * Net positions: the long column is the position, the short column the change.
     */
    @Override
    public void sortPurePositionRecyclerview(boolean isLong) {
        // Both columns share one direction flag, so sorting the other column continues from the
        // last direction.
        mStructSortDesc = !mStructSortDesc;
        Collections.sort(mStructList, (o1, o2) -> {
            int v1 = isLong ? o1.getQty() : o1.getChg();
            int v2 = isLong ? o2.getQty() : o2.getChg();
            return mStructSortDesc ? Integer.compare(v2, v1) : Integer.compare(v1, v2);
        });
        // The icon state is reported under type 3, the net-position layout, together with which
        // column was sorted.
        mView.updatePositionStructIcon(3, mStructSortDesc, isLong);
        mView.updatePositionStruct(mStructType, mStructList);
    }

    // ---- lists for the pickers ----

    @Override
    public List<String> getExchangeStrData() {
        return mExchangeNames;
    }

    @Override
    public List<String> getContractStrData() {
        List<String> names = new ArrayList<>();
        for (String contractNo : mContractList) {
            // Names are looked up on each call, so a contract that gets a quote entry later shows
            // that entry's name.
            names.add(getContractName(contractNo));
        }
        return names;
    }

    @Override
    public List<String> getDateStrData() {
        return mDateList;
    }

    @Override
    public List<String> getCommodityStrData() {
        // Follows the exchange of whichever tab is open.
        return getCommodityNames(mExchangeCommodities, mIsMatch ? mMatchExchange : mStructExchange);
    }

    @Override
    public List<String> getStructCommodityStrData() {
        return getCommodityNames(mExchangeCommodities, mStructExchange);
    }

    /**
     * Selects the exchange and commodity of commodityNo on both tabs (the K-line opens the list so).
     */
    @Override
    public void setDefaultCommodity(String commodityNo) {
        for (int i = 0; i < mExchangeCommodities.size(); i++) {
            List<Commodity> list = mExchangeCommodities.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getCommodityNo().equals(commodityNo)) {
                    // Both tabs are set to the found exchange and commodity, but only the match
                    // tab sends a request.
                    mMatchExchange = mStructExchange = i;
                    mMatchCommodity = mStructCommodity = j;
                    mView.updateExchange(i);
                    mView.updateCommodity(j);
                    requestContracts();
                    return;
                }
            }
        }
        // A commodity that is not found falls back to the first exchange on the match tab.
        chooseMatchExchange(0);
    }

    @Override
    public String getSelectedPositionStruchContract(int tabPosition) {
        return tabPosition >= 0 && tabPosition < mStructList.size() ? mStructList.get(tabPosition).getCode() : "";
    }

    @Override
    public String getCurrentMatchPositionContract() {
        return mMatchContract >= 0 && mMatchContract < mContractList.size() ? mContractList.get(mMatchContract) : "";
    }

    @Override
    public String getPositionStructCompanyName() {
        return mStructCompany;
    }

    @Override
    public int getCurrentMatchPositionType() {
        return mMatchType;
    }

    @Override
    public String getStructCommodityName() {
        Commodity commodity = getCommodity(mStructExchange, mStructCommodity);
        return commodity == null ? "" : commodity.getCommodityName();
    }

    @Override
    public ChampionPosition getSelectedMatchPositionItem(int position) {
        // The caller must pass an index inside the current match list.
        return mMatchList.get(position);
    }

    @Override
    public int getContractIndex() {
        return mMatchContract;
    }

    @Override
    public int getDateIndex() {
        return mIsMatch ? mMatchDate : mStructDate;
    }

    // ---- quote answers ----

    /**
     * 34: the code table is in. A list opened before it had no exchanges; they are read now and
     * the open tab asks again. The contract shown takes its name from the quote.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // Only action 34 is handled, and only while a view is attached.
        if (mView == null || event.getAction() != 34) {
            return;
        }
        // An empty exchange list means the plates were not ready at construction. They are read
        // now, the view is shown the kept selections, and the open tab asks again.
        if (mExchangeNames.isEmpty()) {
            initExchangeData();
            mView.updateExchange(mIsMatch ? mMatchExchange : mStructExchange);
            mView.updateCommodity(mIsMatch ? mMatchCommodity : mStructCommodity);
            changeTitle(mIsMatch);
        } else if (mIsMatch) {
            // Otherwise the current contract index is sent again, so its label can now take the
            // quote's name through getContractName.
            mView.updateContract(mMatchContract);
        }
    }

    // ---- feed answers ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsEvent(NewsEvent event) {
        // Events that arrive after the view is detached are ignored.
        if (mView == null) {
            return;
        }
        switch (event.getAction()) {
            case 4621: // trade days
                // The list is rebuilt in place, so the list already handed out by getDateStrData
                // shows the new days.
                mDateList.clear();
                JSONArray days = (JSONArray) event.getData();
                if (days != null) {
                    for (int i = 0; i < days.size(); i++) {
                        mDateList.add(days.getString(i));
                    }
                }
                // An answer with no days is reported as a failure, the same as action 4622.
                if (mDateList.isEmpty()) {
                    mView.getTradeDateFail();
                } else {
                    mView.getTradeDateSuccessfully();
                }
                break;
            case 4622:
                mView.getTradeDateFail();
                break;
            case 4613: // contracts of the commodity
                mView.cancelLoading();
                mContractList.clear();
                JSONArray contracts = (JSONArray) event.getData();
                if (contracts != null) {
                    for (int i = 0; i < contracts.size(); i++) {
                        mContractList.add(contracts.getString(i));
                    }
                }
                // Each new contract list selects its first contract and at once asks for its rank,
                // so one commodity or day change leads to two requests in a row.
                mMatchContract = 0;
                mView.updateContract(0);
                getChampionContractRank();
                break;
            case 4611: // rank of the contract
                mView.cancelLoading();
                getContractPositionData((JSONObject) event.getData());
                break;
            case 4615: // struct of the company
                mView.cancelLoading();
                JSONArray struct = (JSONArray) event.getData();
                // A null payload gives an empty list instead of keeping the previous struct.
                mStructList = struct == null ? new ArrayList<>() : struct.toJavaList(ChampionPositionStruct.class);
                mView.updatePositionStruct(mStructType, mStructList);
                break;
            case 4612:
            case 4614:
            case 4616:
                mView.getDataFail(mContext.getString(R.string.es_champion_get_contract_data_fail));
                // Contract and rank failures also clear the chart, while a struct failure only
                // shows the message.
                if (event.getAction() == 4614 || event.getAction() == 4612) {
                    mView.clearChart();
                }
                break;
            default:
                break;
        }
    }
}
