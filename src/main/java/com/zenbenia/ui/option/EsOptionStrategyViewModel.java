/*
 * Backs an option strategy order screen: it holds the chosen account, exchange, commodity, option
 * series, tactic and the one or two leg contracts, and turns the user's strike, price and quantity
 * input into orders. The init methods fill exchange, commodity and series caches from EsDataApi
 * and saved defaults; getOptionData builds a picker tree from them, and checkCustomOptionData
 * loads series on demand. openPosition and closePosition choose by the tactic's leg count between
 * a single-leg path (insertFirstOrder, then dealInsertOrder) and a two-leg path
 * (insertCombinedOrder, then checkSecondPosition, then the private order-sending overload).
 * Account, tactic, operate list and leg contracts must be set before orders are placed.
 */
package com.zenbenia.ui.option;

import android.app.Application;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.Exchange;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.CalOpenCoverParam;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.option.EsOpConOperate;
import com.zenbenia.ui.bean.option.EsOpTactic;
import com.zenbenia.ui.bean.option.EsOpenCount;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.dm.option.EsOpTacticData;
import com.zenbenia.ui.dm.option.EsOptionData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.utils.EsCalculateUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.picker.EsCombinationOrderDialog;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsOptionStrategyViewModel<M extends BaseModel> extends BaseViewModel<M> {
    private static final String TAG = "EsOptionStrategyViewModel";
    /**
     * Account that orders, available quantities and funds are read for; the order, quantity and
     * hint methods return early, or return null or an empty text, while it is unset.
     */
    private EsLoginAccountData.LoginAccount mCurrentAccount;
    /**
     * Series of the current commodity; refreshed whenever the commodity changes in
     * initOptionSeriesAndCommodity or setOptionSeries.
     */
    private List<OptionSeries> mOptionSeriesList = null;
    private OptionSeries mOptionSeries = null;
    private Commodity mCurrentCommodity = null;
    /**
     * Legs of the current tactic, read from EsOpTacticData. Its size, 1 or 2, chooses between the
     * single-leg and two-leg paths, and each entry's getTacticOperate value picks the buy or sell
     * side and which contract of a strike pair is used.
     */
    private List<EsOpConOperate> mCurrentOptionOperateList = new ArrayList<>();
    /**
     * Leg contracts picked by the screen; used for quotes, price formatting and confirmation text,
     * while the orders themselves use contracts looked up again from the strike-price pairs.
     */
    private Contract mFirstContract;
    private Contract mSecondContract;
    /**
     * Formatted strikes of every pair, rebuilt by getStrikePriceBySeriesAndTactic; the first and
     * second lists are the subsets offered to each leg.
     */
    private List<String> mAllStrikePriceStrList = new ArrayList<>();
    private List<String> mFirstStrikePriceStrList = new ArrayList<>();
    private List<String> mSecondStrikePriceStrList = new ArrayList<>();
    /**
     * Strike pairs of the current series; each pair holds contract1 and contract2, and the leg's
     * operate code picks one of them.
     */
    private List<OptionContractPair> mAllOptionContractPair;
    /**
     * Cleared at the start of each single or two-leg order attempt and set true by
     * dealInsertOrder.
     */
    private boolean mIsFirstOrderSuccess;
    /**
     * Order types put on the leg orders: '1' only when the market special id 5 was chosen and the
     * contract allows market price, otherwise '2'.
     */
    private char mFirstOrderType = 0;
    private char mSecondOrderType = 0;
    private EsOpTactic mCurrentOpTactic;
    /**
     * Valid-type codes put on the leg orders; setters map their input through getConstantCommand,
     * and '4' is the default.
     */
    private char mFirstCommandType = '4';
    private char mSecondCommandType = '4';
    /**
     * Picker caches keyed by exchange number and by commodity number.
     * initOptionExchangeAndCommodity must run before the index getters and checkCustomOptionData,
     * which read these without creating them.
     */
    private List<Exchange> mOptionExchangeList;
    private Map<String, List<Commodity>> mCommodityListOfExchangeMap;
    private Map<String, List<OptionSeries>> mOptionSeriesOfCommodityMap;
    /**
     * Tree last built by getOptionData; checkCustomOptionData indexes into it by position, so it
     * must be built first.
     */
    private List<CustomOptionData> mCustomOptionDataList;

    public EsOptionStrategyViewModel(Application application) {
        super(application);
    }

    public EsOptionStrategyViewModel(Application application, M model) {
        super(application, model);
    }

    /**
     * Builds a new list of logged-in accounts that EsNetStateNotification reports as able to
     * trade, in login order; it may be empty.
     */
    public List<EsLoginAccountData.LoginAccount> getSelectUserList() {
        List<EsLoginAccountData.LoginAccount> list = new ArrayList<>();
        List<EsLoginAccountData.LoginAccount> listLoginData = EsLoginAccountData.getInstance().getListLoginData();
        for (int index = 0; index < listLoginData.size(); index++) {
            EsLoginAccountData.LoginAccount account = listLoginData.get(index);
            // 账户报价和交易都正常才能交易,才能被添加到选择账户列表中
            if (EsNetStateNotification.getInstance().isAccountCanTrade(account)) {
                list.add(account);
            }
        }
        return list;
    }

    public EsLoginAccountData.LoginAccount getCurrentAccount() {
        return mCurrentAccount;
    }

    public void setCurrentAccount(EsLoginAccountData.LoginAccount account) {
        mCurrentAccount = account;
    }

    /**
     * Takes the current series and commodity from the EsOptionData singleton, then loads the
     * commodity's series list and the series' strike pairs. Each lookup is skipped when its source
     * is null, so the field keeps its earlier value.
     */
    public void initOptionSeriesAndCommodity(Context context) {
        mOptionSeries = EsOptionData.getInstance().getCurrentSeries();
        mCurrentCommodity = EsOptionData.getInstance().getCurrentCommodity();
        if (mCurrentCommodity != null) {
            mOptionSeriesList = EsDataApi.getOptionSeriesOfCommodity(mCurrentCommodity.getCommodityNo());
        }

        if (mOptionSeries != null) {
            mAllOptionContractPair = EsDataApi.getOptionContractPair(mOptionSeries);
        }
    }

    /**
     * New empty caches replace any earlier ones, so a second call reloads all picker data from
     * EsDataApi.
     */
    public void initOptionExchangeAndCommodity() {
        mCommodityListOfExchangeMap = new ConcurrentHashMap<>();
        mOptionSeriesOfCommodityMap = new ConcurrentHashMap<>();
        mOptionExchangeList = new ArrayList<>();
        mCustomOptionDataList = new ArrayList<>();
        initAllOptionData();
    }

    public OptionSeries getOptionSeries() {
        return mOptionSeries;
    }

    /**
     * Switches to another series: the commodity is fetched again by the number carried on the
     * series, then its series list, the series' strike pairs and the tactic's operate list are
     * reloaded. optionSeries must not be null, since getCommodity is called on it first.
     */
    public void setOptionSeries(OptionSeries optionSeries, Context context) {
        mOptionSeries = optionSeries;

        if (mOptionSeries.getCommodity() != null) {
            // The commodity is looked up by number instead of using the series' own commodity
            // object, so the value held matches what EsDataApi returns elsewhere.
            mCurrentCommodity = EsDataApi.getCommodity(mOptionSeries.getCommodity().getCommodityNo());
            if (mCurrentCommodity != null) {
                mOptionSeriesList = EsDataApi.getOptionSeriesOfCommodity(mCurrentCommodity.getCommodityNo());
            }
        }

        if (mOptionSeries != null) {
            mAllOptionContractPair = EsDataApi.getOptionContractPair(mOptionSeries);
        }

        mCurrentOptionOperateList = EsOpTacticData.getInstance(context).getOpConOperates();
    }

    public Commodity getCurrentCommodity() {
        return mCurrentCommodity;
    }

    public List<OptionSeries> getOptionSeriesList() {
        return mOptionSeriesList;
    }

    public EsOpTactic getCurrentOpTactic() {
        return mCurrentOpTactic;
    }

    public void setCurrentOpTactic(EsOpTactic tactic) {
        mCurrentOpTactic = tactic;
    }

    public Contract getFirstContract() {
        return mFirstContract;
    }

    public void setFirstContract(Contract contr) {
        mFirstContract = contr;
    }

    public Contract getSecondContract() {
        return mSecondContract;
    }

    public void setSecondContract(Contract contr) {
        mSecondContract = contr;
    }

    public List<OptionContractPair> getAllOptionContractPair() {
        return mAllOptionContractPair;
    }

    public List<String> getFirstStrikePriceStrList() {
        return mFirstStrikePriceStrList;
    }

    public List<String> getSecondStrikePriceStrList() {
        return mSecondStrikePriceStrList;
    }

    public List<EsOpConOperate> getCurrentOptionOperateList() {
        return mCurrentOptionOperateList;
    }

    public void setCurrentOptionOperateList(Context context) {
        mCurrentOptionOperateList = EsOpTacticData.getInstance(context).getOpConOperates();
    }

    /**
     * Index of the current commodity's exchange in the exchange cache, for picker preselection; -1
     * when there is no commodity or indexOf finds no equal Exchange.
     */
    public int getExchangeIndex() {
        if (mCurrentCommodity == null) {
            return -1;
        }

        Exchange exchange = mCurrentCommodity.getExchange();
        return mOptionExchangeList.indexOf(exchange);
    }

    /**
     * Index inside the cached commodity list of the commodity's exchange; -1 when there is no
     * commodity, the exchange was never cached, or the commodity is not in it.
     */
    public int getCommodityIndex() {
        if (mCurrentCommodity == null) {
            return -1;
        }

        List<Commodity> commodityList = mCommodityListOfExchangeMap.get(mCurrentCommodity.getExchange().getExchangeNo());
        if (commodityList == null) {
            return -1;
        }

        return commodityList.indexOf(mCurrentCommodity);
    }

    /**
     * Index of the current series for the picker; -1 when the series or commodity is missing or no
     * list holds the series.
     */
    public int getSeriesIndex() {
        if (mOptionSeries == null) {
            return -1;
        }

        if (mCurrentCommodity == null) {
            return -1;
        }

        List<OptionSeries> seriesList = mOptionSeriesOfCommodityMap.get(mCurrentCommodity.getCommodityNo());
        if (seriesList == null) {
            // A commodity whose series were never cached here, for example one chosen through
            // setOptionSeries, falls back to the series list held by EsOptionData.
            seriesList = EsOptionData.getInstance().getOptionSeriesList();
        }

        if (seriesList == null) {
            return -1;
        }

        return seriesList.indexOf(mOptionSeries);
    }

    public boolean isFirstOrderSuccess() {
        return mIsFirstOrderSuccess;
    }
    public void setFirstOrderSuccess(boolean isSuccess) {
        this.mIsFirstOrderSuccess = isSuccess;
    }

    /**
     * Maps a price keyboard special id to its label: 2 latest, 3 queue, 4 counter, 5 market, 6
     * exceed, and 16 to 18 a short base label plus the exceed label and the commodity's point
     * count. Unknown ids give "".
     */
    public String getSpecialPriceStr(Context context, int specialType) {
        String exceedShortStr = context.getString(R.string.es_price_keyboard_exceed_short);
        switch (specialType) {
            default:
                return "";
            case 2:
                return context.getString(R.string.es_price_keyboard_latest);
            case 3:
                return context.getString(R.string.es_price_keyboard_queue);
            case 4:
                return context.getString(R.string.es_price_keyboard_counter);
            case 5:
                return context.getString(R.string.es_price_keyboard_market);
            case 6:
                return context.getString(R.string.es_price_keyboard_exceed);
            case 16:
                Commodity commodity = mCurrentCommodity;
                // The point count comes from settings for the commodity, or is 1 with no
                // commodity, so the label reads base text, exceed text, then a number such as 3.
                long commodityPoint = commodity == null ? 1 : EsSettingApi.getCommodityPoint(commodity.getCommodityNo());
                return context.getString(R.string.es_trade_tab_lastPrice_simply)
                        + exceedShortStr + commodityPoint;
            case 17:
                commodity = mCurrentCommodity;
                commodityPoint = commodity == null ? 1 : EsSettingApi.getCommodityPoint(commodity.getCommodityNo());
                return context.getString(R.string.es_trade_tab_queuePrice_simply)
                        + exceedShortStr + commodityPoint;
            case 18:
                commodity = mCurrentCommodity;
                commodityPoint = commodity == null ? 1 : EsSettingApi.getCommodityPoint(commodity.getCommodityNo());
                return context.getString(R.string.es_trade_tab_matchPrice_simply)
                        + exceedShortStr + commodityPoint;
            case -1:
            case 1:
                // 无效或限价时回到对手价
                String counter = context.getString(R.string.es_price_keyboard_counter);
                // Ids -1 and 1 return the counter label and also store 4 as the option keyboard's
                // special id, so later reads of the setting get the counter price.
                EsSettingApi.setOptionPriceKeyboardSpecialId(4);
                return counter;
        }
    }

    /**
     * True only when the current commodity's exchange number is "ZCE" and the tactic id is 8, 9,
     * 10 or 11; those same ids are the ones insertExchangeCombinedOrder maps to the "D" and "G"
     * combination flags.
     */
    public boolean canExchangeCombination() {
        if (mCurrentCommodity == null || mCurrentCommodity.getExchange() == null) {
            return false;
        }
        // getExchangeNo is called on the exchange without a null check, so an exchange must always
        // carry a number here.
        if (!mCurrentCommodity.getExchange().getExchangeNo().equals("ZCE")) {
            return false;
        }
        if (mCurrentOpTactic == null) {
            return false;
        }
        int tacticId = mCurrentOpTactic.getTacticID();
        return tacticId == 8 || tacticId == 9 ||
                tacticId == 10 || tacticId == 11;
    }

    /**
     * Opens a position for the current tactic. It needs the operate list, the first contract and
     * the account; one leg goes to insertFirstOrder, and two legs also need the second contract
     * and go to insertCombinedOrder. Any other leg count does nothing. Strike strings pick the
     * contracts from the pairs, and a special id of -1 means the typed price is used.
     */
    public void openPosition(Context context, String oneStrikePrice, String twoStrikePrice,
                             int oneKeyboardSpecialId, int twoKeyboardSpecialId,
                             String onePrice, String twoPrice, String qty) {
        if (mCurrentOptionOperateList == null) {
            return;
        }

        if (mFirstContract == null) {
            return;
        }

        if (mCurrentAccount == null) {
            return;
        }

        // The leg count, not the tactic id, decides the path.
        if (mCurrentOptionOperateList.size() == 1) {
            insertFirstOrder(context, true,
                    oneStrikePrice, oneKeyboardSpecialId, onePrice, qty);
        } else if (mCurrentOptionOperateList.size() == 2) {
            if (mSecondContract == null) {
                return;
            }

            insertCombinedOrder(context, true, oneStrikePrice, twoStrikePrice,
                    oneKeyboardSpecialId, twoKeyboardSpecialId, onePrice, twoPrice, qty);
        }
    }

    /**
     * Same guards and dispatch as openPosition, but with isOpen false, so the orders get offset
     * 'C' and the available-position checks run.
     */
    public void closePosition(Context context, String oneStrikePrice, String twoStrikePrice,
                              int oneKeyboardSpecialId, int twoKeyboardSpecialId,
                              String onePrice, String twoPrice, String qty) {
        if (mCurrentOptionOperateList == null) {
            return;
        }

        if (mFirstContract == null) {
            return;
        }

        if (mCurrentAccount == null) {
            return;
        }

        if (mCurrentOptionOperateList.size() == 1) {
            insertFirstOrder(context, false,
                    oneStrikePrice, oneKeyboardSpecialId, onePrice, qty);
        } else if (mCurrentOptionOperateList.size() == 2) {
            if (mSecondContract == null) {
                return;
            }

            insertCombinedOrder(context, false, oneStrikePrice, twoStrikePrice,
                    oneKeyboardSpecialId, twoKeyboardSpecialId, onePrice, twoPrice, qty);
        }
    }

    /**
     * Quantity that can be closed on the contract for the current account, with hedge 'B' when the
     * setting is 1 and 'T' otherwise. Callers pass the side opposite to the closing order, such as
     * 'S' when the closing order buys. Returns null without an account.
     */
    public AvailableQty getAvailableQty(Contract contract, char direct) {
        if (mCurrentAccount == null) {
            return null;
        }

        String companyNo = mCurrentAccount.getCompanyNo();
        String userNo = mCurrentAccount.getUserNo();
        String addrTypeNo = mCurrentAccount.getAddrTypeNo();

        char hedge = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';
        return EsDataApi.getAvailableQty(contract, direct, hedge,
                companyNo, userNo, addrTypeNo);
    }

    /**
     * Rebuilds the strike lists. Strikes containing "+" are converted with formatOrderPrice
     * against the pair's contract1 before formatting, and the others are parsed as doubles. It
     * requires the pair list and, for two legs, the current tactic to be set.
     */
    public void getStrikePriceBySeriesAndTactic() {
        mAllStrikePriceStrList.clear();

        // Keeps the pair order, so each list index matches the pair index in
        // mAllOptionContractPair.
        for (OptionContractPair pair : mAllOptionContractPair) {
            if (pair.getStrikePrice().contains("+")) {
                double doubleStrikePrice = EsDataApi.formatOrderPrice(pair.getContract1(), pair.getStrikePrice());
                mAllStrikePriceStrList.add(EsDataApi.formatPrice(mCurrentCommodity,
                        doubleStrikePrice));
            } else {
                mAllStrikePriceStrList.add(EsDataApi.formatPrice(mCurrentCommodity,
                        Double.parseDouble(pair.getStrikePrice())));
            }
        }

        // One leg offers every strike. For two legs, tactics 10 and 8 offer every strike to both
        // legs, while tactics 11, 9, 2, 7, 3 and 6 limit each leg by the other leg's current
        // strike. Any other tactic id leaves both lists unchanged.
        if (mCurrentOptionOperateList.size() == 1) {
            mFirstStrikePriceStrList.clear();
            mFirstStrikePriceStrList.addAll(mAllStrikePriceStrList);
        } else if (mCurrentOptionOperateList.size() == 2) {
            int tacticID = mCurrentOpTactic.getTacticID();
            if (tacticID == 10 || tacticID == 8) {
                mFirstStrikePriceStrList.clear();
                mSecondStrikePriceStrList.clear();
                mFirstStrikePriceStrList.addAll(mAllStrikePriceStrList);
                mSecondStrikePriceStrList.addAll(mAllStrikePriceStrList);
            } else if (tacticID == 11 ||
                    tacticID == 9 ||
                    tacticID == 2 ||
                    tacticID == 7 ||
                    tacticID == 3 ||
                    tacticID == 6) {
                EsOpConOperate firstOpConOperate = mCurrentOptionOperateList.get(0);
                EsOpConOperate secondOpConOperate = mCurrentOptionOperateList.get(1);
                // The operate entries hold strikes as doubles, so the strings look like 3000.0 and
                // are parsed again by formatOrderPrice in the update methods.
                String firstPrice = String.valueOf(firstOpConOperate.getStrikePrice());
                String secondPrice = String.valueOf(secondOpConOperate.getStrikePrice());
                // The first list is filtered by the second leg's strike and the second list by the
                // first leg's strike, so the two choices cannot cross.
                updateFirstStrikePriceBySecondStrikePrice(secondPrice);
                updateSecondStrikePriceByFirstStrikePrice(firstPrice);
            }
        }
    }

    /**
     * Builds a three-level exchange, commodity and series tree for the picker from the caches. The
     * same list instance is cleared and refilled on each call, and an exchange with no cached
     * commodities still appears, with no child list set.
     */
    public List<CustomOptionData> getOptionData() {
        if (mCustomOptionDataList == null) {
            mCustomOptionDataList = new ArrayList<>();
        }
        mCustomOptionDataList.clear();
        if (mOptionExchangeList == null) {
            EsLog.e(TAG, "No Option Exchange Found");
            return mCustomOptionDataList;
        }

        for (Exchange exchange : mOptionExchangeList) {
            CustomOptionData exchangeData = new CustomOptionData(exchange.getExchangeNo(),
                    exchange.getExchangeName(),
                    exchange);
            mCustomOptionDataList.add(exchangeData);

            List<Commodity> commodityList = mCommodityListOfExchangeMap.get(exchange.getExchangeNo());
            if (commodityList == null) {
                continue;
            }

            List<CustomOptionData> commodityDataList = new ArrayList<>();
            for (Commodity commodity : commodityList) {
                CustomOptionData commodityData = new CustomOptionData(commodity.getCommodityNo(),
                        commodity.getCommodityName(),
                        commodity);
                commodityDataList.add(commodityData);

                List<OptionSeries> seriesList = mOptionSeriesOfCommodityMap.get(commodity.getCommodityNo());
                List<CustomOptionData> seriesDataList = new ArrayList<>();
                if (seriesList == null) {
                    // A commodity without cached series gets no series list here;
                    // checkCustomOptionData loads one later, when that commodity is picked.
                    continue;
                }

                for (OptionSeries series : seriesList) {
                    String seriesNo = series.getSeriesNo();
                    // The display name is the text after the last "|": "a|b|c" shows "c", and a
                    // number with no "|" shows whole, since lastIndexOf gives -1 and the substring
                    // then starts at 0.
                    String showName = seriesNo.substring(seriesNo.lastIndexOf("|") + 1);
                    CustomOptionData data = new CustomOptionData(seriesNo, showName, series);
                    seriesDataList.add(data);
                }

                commodityData.setList(seriesDataList);
            }

            exchangeData.setList(commodityDataList);
        }
        return mCustomOptionDataList;
    }

    /**
     * Loads series for the commodity at parentIndex and child when it has none yet, then stores
     * them both in the tree and in mOptionSeriesOfCommodityMap, which getSeriesIndex then reads.
     * Series without a target contract are left out here, unlike in getOptionData.
     */
    public void checkCustomOptionData(int parentIndex, int child) {
        if (mOptionExchangeList == null) {
            return;
        }

        CustomOptionData exchangeData = mCustomOptionDataList.get(parentIndex);
        if (exchangeData == null) {
            return;
        }

        List<CustomOptionData> commodityList = exchangeData.getList();
        if (commodityList.size() > 0) {
            int index = commodityList.size() - 1;
            // An out-of-range child falls back to the first commodity: with 3 commodities the last
            // index is 2, so child 5 loads commodity 0.
            CustomOptionData commodityData = commodityList.get(child > index ? 0 : child);
            if (commodityData == null) {
                return;
            }

            // A commodity that already has series is left alone, so each commodity is loaded at
            // most once per tree.
            if (commodityData.getList().size() > 0) {
                return;
            }

            List<OptionSeries> seriesList = EsDataApi.getOptionSeriesOfCommodity(commodityData.getId());
            if (seriesList == null) {
                return;
            }
            mOptionSeriesOfCommodityMap.put(commodityData.getId(), seriesList);

            List<CustomOptionData> seriesDataList = new ArrayList<>();
            for (int jindex = 0; jindex < seriesList.size(); jindex++) {
                OptionSeries series = seriesList.get(jindex);
                if (series.getTargetContract() == null) {
                    continue;
                }

                String seriesNo = series.getSeriesNo();
                String showName = seriesNo.substring(seriesNo.lastIndexOf("|") + 1);
                CustomOptionData data = new CustomOptionData(seriesNo, showName, series);
                seriesDataList.add(data);
            }

            commodityData.setList(seriesDataList);
        }
    }

    /**
     * Builds the confirmation line for the first leg: direction text, open or cover label,
     * contract name, quantity with the lots label, then the price label and price. Returns ""
     * without a first contract or with an empty operate list.
     */
    public String getInsertOrderFirstStr(Context context, String direct, String qty,
                                         int keyboardSpecialId, String price, boolean isOpen) {
        if (mFirstContract == null) {
            return "";
        }

        if (mCurrentOptionOperateList.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(direct);

        if (isOpen) {
            stringBuilder.append(context.getString(R.string.es_baseapi_trademethods_offset_open))
                    .append(" ");
        } else {
            stringBuilder.append(context.getString(R.string.es_baseapi_trademethods_offset_cover))
                    .append(" ");
        }

        stringBuilder.append(mFirstContract.getContractName()).append(" ")
                .append(qty).append(context.getString(R.string.es_position_stop_loss_lots))
                .append(" ");

        int operate = mCurrentOptionOperateList.get(0).getTacticOperate();
        boolean isFirstOperateBuy = false;
        // Operate codes 3 and 5 are the buy side, matching isOperateBuy and the order switches.
        if (operate == 3 || operate == 5) {
            isFirstOperateBuy = true;
        }

        // Market id 5 ends the text with the market label and no number. Any other id except -1
        // replaces the typed price with one taken from the first contract's current quote.
        if (keyboardSpecialId != -1) {
            if (keyboardSpecialId == 5) {
                return stringBuilder.append(context.getString(R.string.es_trade_confirm_dialog_order_price))
                        .append(context.getString(R.string.es_setting_trade_order_price_market)).toString();
            } else {
                QuoteBetData quoteBetData = new QuoteBetData(mFirstContract);
                price = getPriceBySpecialId(keyboardSpecialId, quoteBetData, mFirstContract, isFirstOperateBuy,
                        context);
            }
        }

        // The price is converted to a number for the contract, then formatted with its commodity's
        // rules, so the text shows the same form the order will use.
        double dPrice = EsDataApi.formatOrderPrice(mFirstContract, price);
        return stringBuilder.append(context.getString(R.string.es_trade_confirm_dialog_order_price))
                .append(EsDataApi.formatPrice(mFirstContract.getCommodity(),dPrice)).toString();
    }

    /**
     * Second-leg version of getInsertOrderFirstStr, using the second operate entry and the second
     * contract; it needs both contracts and at least two entries.
     */
    public String getInsertOrderSecondStr(Context context, String direct, String qty,
                                          int keyboardSpecialId, String price, boolean isOpen) {
        if (mFirstContract == null || mSecondContract == null) {
            return "";
        }

        if (mCurrentOptionOperateList.size() < 2) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(direct);

        if (isOpen) {
            stringBuilder.append(context.getString(R.string.es_baseapi_trademethods_offset_open))
                    .append(" ");
        } else {
            stringBuilder.append(context.getString(R.string.es_baseapi_trademethods_offset_cover))
                    .append(" ");
        }

        stringBuilder.append(mSecondContract.getContractName()).append(" ")
                .append(qty).append(context.getString(R.string.es_position_stop_loss_lots))
                .append(" ");

        int operate = mCurrentOptionOperateList.get(1).getTacticOperate();
        boolean isSecondOperateBuy = false;
        if (operate == 3 || operate == 5) {
            isSecondOperateBuy = true;
        }

        if (keyboardSpecialId != -1) {
            if (keyboardSpecialId == 5) {
                return stringBuilder.append(context.getString(R.string.es_trade_confirm_dialog_order_price))
                        .append(context.getString(R.string.es_setting_trade_order_price_market)).toString();
            } else {
                QuoteBetData quoteBetData = new QuoteBetData(mSecondContract);
                price = getPriceBySpecialId(keyboardSpecialId, quoteBetData, mSecondContract, isSecondOperateBuy,
                        context);

            }
        }

        double dPrice = EsDataApi.formatOrderPrice(mSecondContract, price);
        return stringBuilder.append(context.getString(R.string.es_trade_confirm_dialog_order_price))
                .append(EsDataApi.formatPrice(mSecondContract.getCommodity(),dPrice)).toString();
    }

    /**
     * Builds the quantity keyboard hint with the most lots the funds allow and, for sell legs, the
     * margin. Available funds are the first MoneyData entry's dataEx[34]; the result is an empty
     * Spanned without an account or money data. Counts are floored: 10000 funds for a buy at order
     * price 50 with trade unit 10 costs 500 a lot, giving 20.
     */
    public Spanned getQtyKeyboardStr(Context context, double firstOrderPrice, double secondOrderPrice) {
        if (mCurrentAccount == null) {
            return Html.fromHtml("");
        }
        List<MoneyData> moneyDataList = EsDataApi.getMoneyData(mCurrentAccount.getCompanyNo(),
                mCurrentAccount.getUserNo(),
                mCurrentAccount.getAddrTypeNo());

        if (moneyDataList == null || moneyDataList.size() < 1) {
            return Html.fromHtml("");
        }
        MoneyData moneyData = moneyDataList.get(0);
        //可用资金
        double avaliable = moneyData.getDataEx()[34];
        // Same hedge rule as getAvailableQty.
        char hedge = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';
        char OpenAdd;

        // Single leg: a buy divides funds by price times trade unit, and a sell divides funds by
        // the margin from getOpenQty, e.g. 10000 / 2500 gives 4 lots, with 2500.0 shown.
        if (mCurrentOptionOperateList.size() == 1) {
            boolean isBuy = isOperateBuy(mCurrentOptionOperateList.get(0).getTacticOperate());
            OpenAdd = isBuy ? 'B' : 'S';

            //开仓
            //保证金
            EsOpenCount openCount = EsCalculateUtil.getOpenQty(mFirstContract, firstOrderPrice, firstOrderPrice,
                    hedge, OpenAdd);
            // The buy cost uses the order price held in this param, not firstOrderPrice directly.
            CalOpenCoverParam param = EsCalculateUtil.getCountQtyParam(mCurrentAccount,
                    mFirstContract,
                    firstOrderPrice,
                    hedge,
                    'B',
                    OpenAdd);
            double deposit = openCount.getDeposit(mFirstContract);
            //交易单位
            double tradeDot = mFirstContract.getCommodity().getTradeDot();

            double firstOpenQty;
            if (OpenAdd == 'B') {
                //开仓买
                firstOpenQty = avaliable / (param.getOrderPrice() * tradeDot);
            } else {
                firstOpenQty = avaliable / deposit;   //卖    保证金
            }

            // The margin figure is shown only for a sell leg with nonzero margin; a buy shows only
            // the lot count.
            if (!isBuy && deposit != 0) {
                return Html.fromHtml(String.format(context.getString(R.string.es_normal_integer_keyboard_qty_text),
                        context.getString(R.string.es_strategy_input_view_open),
                        String.valueOf((int) Math.floor(firstOpenQty)),
                        String.format(Locale.CHINA, "%.1f", deposit)));
            } else {
                return Html.fromHtml(String.format(context.getString(R.string.es_normal_integer_keyboard_qty_start_text),
                        context.getString(R.string.es_strategy_input_view_open),
                        String.valueOf((int) Math.floor(firstOpenQty))));
            }
        } else {
            // Two legs: one lot needs both legs' funds, a buy's price times trade unit or a sell's
            // margin. A first buy at 500 and a second sell with 1500 margin give 10000 / 2000 = 5
            // lots, with 1500.0 shown.
            if (mCurrentOptionOperateList.size() != 2) {
                return Html.fromHtml("");
            }

            boolean isBuy = isOperateBuy(mCurrentOptionOperateList.get(0).getTacticOperate());
            OpenAdd = isBuy ? 'B' : 'S';

            EsOpenCount openCount = EsCalculateUtil.getOpenQty(mFirstContract,
                    firstOrderPrice, firstOrderPrice,
                    hedge, OpenAdd);
            double deposit = openCount.getDeposit(mFirstContract);
            double tradeDot = mFirstContract.getCommodity().getTradeDot();

            double firstNeedFunds;
            if (isBuy) {
                CalOpenCoverParam param = EsCalculateUtil.getCountQtyParam(mCurrentAccount, mFirstContract,
                        firstOrderPrice,
                        hedge,
                        'B', OpenAdd);

                //买   需要的权利金
                firstNeedFunds = param.getOrderPrice() * tradeDot;
            } else {
                //卖  保证金
                firstNeedFunds = deposit;
            }

            // OpenAdd is reused for the second leg's own side before its margin is computed.
            boolean isSecondBuy = isOperateBuy(mCurrentOptionOperateList.get(1).getTacticOperate());
            OpenAdd = isSecondBuy ? 'B' : 'S';
            openCount = EsCalculateUtil.getOpenQty(mSecondContract,
                    secondOrderPrice, secondOrderPrice,
                    hedge, OpenAdd);
            deposit = openCount.getDeposit(mSecondContract);
            double qty;

            if (isSecondBuy) {
                CalOpenCoverParam param = EsCalculateUtil.getCountQtyParam(mCurrentAccount, mSecondContract,
                        secondOrderPrice,
                        hedge,
                        'B', OpenAdd);
                // The second leg's buy cost uses the tradeDot read from the first contract's
                // commodity.
                qty = avaliable / (firstNeedFunds + param.getOrderPrice() * tradeDot);
            } else {
                qty = avaliable / (firstNeedFunds + deposit);
            }

            // Only sell legs take margin, so fundsNeeded sums the margins of the sell legs; two
            // buys, or a zero total, use the count-only text.
            double fundsNeeded = 0;
            if (!isBuy) {
                fundsNeeded += firstNeedFunds;
            }
            if (!isSecondBuy) {
                fundsNeeded += deposit;
            }
            if ((isBuy && isSecondBuy) || fundsNeeded == 0) {
                //Normal Open
                return Html.fromHtml(String.format(context.getString(R.string.es_normal_integer_keyboard_qty_start_text),
                        context.getString(R.string.es_strategy_input_view_open),
                        String.valueOf((int) Math.floor(qty))));
            } else {
                return Html.fromHtml(String.format(context.getString(R.string.es_normal_integer_keyboard_qty_text),
                        context.getString(R.string.es_strategy_input_view_open),
                        String.valueOf((int) Math.floor(qty)),
                        String.format(Locale.CHINA, "%.1f", fundsNeeded)));
            }
        }
    }

    /**
     * Sends both legs as one exchange combination order. The contract number is built from both
     * legs with flag "D" for tactics 8 and 10 or "G" for 9 and 11, and the price is the sum of the
     * two leg prices after special ids are resolved, both on the isBuy side. It returns early
     * without an account, commodity or first contract; the tactic and second contract must also be
     * set.
     */
    public void insertExchangeCombinedOrder(Context context,
                                            int firstSpecialId, int secondSpecialId,
                                            String firstPrice, String secondPrice,
                                            String qty, boolean isBuy, char orderValid) {
        InsertOrder order = new InsertOrder();

        if (mCurrentAccount == null) {
            return;
        }

        if (mCurrentCommodity == null) {
            return;
        }

        if (mFirstContract == null) {
            return;
        }

        order.setCompanyNo(mCurrentAccount.getCompanyNo());
        order.setUserNo(mCurrentAccount.getUserNo());
        order.setAddressNo(mCurrentAccount.getAddrTypeNo());

        // Tactic ids outside 8 to 11 set no contract number, so the order keeps whatever the new
        // InsertOrder holds.
        int tacticId = mCurrentOpTactic.getTacticID();
        if (tacticId == 8 || tacticId == 10) {
            order.setContractNo(getCombinedContractNo("D"));
        }

        if (tacticId == 9 || tacticId == 11) {
            order.setContractNo(getCombinedContractNo("G"));
        }

        if (EsSettingApi.getTradeHedgeType() == 1) {
            order.setHedge('B');
        } else {
            order.setHedge('T');
        }

        // Type '2' and way 'E' are fixed here; only the valid type comes from the caller.
        order.setOrderType('2');
        order.setOrderWay('E');
        order.setValidType(orderValid);

        if (firstSpecialId != -1) {
            QuoteBetData quoteBetData = new QuoteBetData(mFirstContract);
            firstPrice = getPriceBySpecialId(firstSpecialId, quoteBetData, mFirstContract, isBuy,
                        context);
        }

        if (secondSpecialId != -1) {
            QuoteBetData quoteBetData = new QuoteBetData(mSecondContract);
            secondPrice = getPriceBySpecialId(secondSpecialId, quoteBetData, mSecondContract, isBuy,
                    context);
        }

        // A price or quantity that fails to parse is only logged, and the order is still sent with
        // the fields that were set before the failure.
        try {
            double doubleFirstOrderPrice = EsDataApi.formatOrderPrice(mFirstContract, firstPrice);
            double doubleSecondOrderPrice = EsDataApi.formatOrderPrice(mSecondContract, secondPrice);
            // Both leg prices are parsed for their own contracts and then added, e.g. 12.5 and 3.0
            // give "15.5".
            order.setOrderPrice(String.valueOf((doubleFirstOrderPrice + doubleSecondOrderPrice)));
            order.setOrderQty(BigInteger.valueOf(Long.parseLong(qty)));
        } catch (Exception e) {
            EsLog.d(TAG, "insertExchangeCombinedOrder parse fail");
        }

        if (isBuy) {
            order.setDirect('B');
        } else {
            order.setDirect('S');
        }

        // When order splitting is on in settings, the largest lot count per split comes from the
        // trade setting.
        if (EsSettingHelper.getTradeSplitOrder()) {
            order.setMaxOrderQty(new BigInteger(String.valueOf(EsSettingApi.getTradeSplitOrderMax(null))));
        }

        // The result of openTradeCombineOrder is only logged, so a failure shows up only in the
        // log.
        EsLog.d(TAG, " insertExchangeCombinedOrder ret:"
                + EsDataApi.openTradeCombineOrder(order, mCurrentCommodity.getExchange().getExchangeNo()));
    }

    /**
     * Mapping: 'A' gives '2', 'O' gives '1', 'G' gives '5', 'S' gives '3', and anything else '4'.
     */
    public void setFirstCommandType(char commandType) {
        this.mFirstCommandType = getConstantCommand(commandType);
    }

    public void setSecondCommandType(char commandType) {
        this.mSecondCommandType = getConstantCommand(commandType);
    }

    /**
     * Builds the combination contract number from the "|"-split leg numbers: the first leg's part
     * 0, the flag, the first leg's part 2, then both parts 3, with the second leg's first when it
     * contains "C". For "a|b|c|d1" and "a|b|c|C2" with flag "D" this gives "a|D|c|C2|d1". Returns
     * "" when either leg is missing.
     */
    private String getCombinedContractNo(String combineFlag) {
        if (mFirstContract == null || mSecondContract == null) {
            return "";
        }

        String[] firstContrNo = mFirstContract.getContractNo().split("\\|");
        String[] secondContrNo = mSecondContract.getContractNo().split("\\|");
        if (firstContrNo.length < 3 || secondContrNo.length < 3) {
            return "";
        }

        if (secondContrNo[3].contains("C")) {
            return firstContrNo[0] + "|" + combineFlag + "|" + firstContrNo[2] + "|" +
                    secondContrNo[3] + "|" + firstContrNo[3];
        } else {
            return firstContrNo[0] + "|" + combineFlag + "|" + firstContrNo[2] + "|" +
                    firstContrNo[3] + "|" + secondContrNo[3];
        }
    }

    /**
     * Fills the caches and picks the default selection. The default exchange is the saved one, or
     * the first exchange when none is saved; if a saved one is not found it stops. Commodities of
     * every exchange are cached, then the default commodity and its default series are chosen the
     * same way, each falling back to the first entry when nothing is saved.
     */
    private void initAllOptionData() {
        // The exchange list is fetched only when empty, so a list already held is reused.
        if (mOptionExchangeList.size() <= 0) {
            mOptionExchangeList = EsDataApi.getOptionExchange();
        }

        if (mOptionExchangeList == null || mOptionExchangeList.size() <= 0) {
            return;
        }

        String defaultExchangeNo = EsSPHelper.getOptionDefaultExchange(getApplication());
        Exchange exchange = null;
        if (!TextUtils.isEmpty(defaultExchangeNo)) {
            Iterator<Exchange> eit = mOptionExchangeList.iterator();
            while (eit.hasNext()) {
                Exchange next = eit.next();
                if (next.getExchangeNo().equals(defaultExchangeNo)) {
                    exchange = next;
                    break;
                }
            }

            // A saved exchange that is not in the list stops the whole selection, leaving the
            // commodity and series untouched.
            if (exchange == null) {
                return;
            }
        } else {
            exchange = mOptionExchangeList.get(0);
        }

        // Existing map entries are kept, so only exchanges not yet cached are fetched.
        for (Exchange l_exchange : mOptionExchangeList) {
            String exchangeNo = l_exchange.getExchangeNo();
            List<Commodity> commodityList = mCommodityListOfExchangeMap.get(exchangeNo);
            if (commodityList != null) {
                continue;
            }

            commodityList = EsDataApi.getOptionCommodityByExchange(l_exchange.getExchangeNo());
            if (commodityList != null) {
                mCommodityListOfExchangeMap.put(exchangeNo, commodityList);
            }
        }
        //重新取得默认交易所下的品种列表放进map
        List<Commodity> commodityList = EsDataApi.getOptionCommodityByExchange(exchange.getExchangeNo());
        // The default exchange's commodity list is fetched again and overwrites any entry already
        // in the map.
        if (commodityList != null) {
            mCommodityListOfExchangeMap.put(exchange.getExchangeNo(), commodityList);
        }

        if (commodityList != null && commodityList.size() > 0) {
            String defaultOptionCommodityNo = EsSPHelper.getOptionDefaultCommodity(getApplication());
            if (!TextUtils.isEmpty(defaultOptionCommodityNo)) {
                for (Commodity commodity : commodityList) {
                    if (commodity.getCommodityNo().equals(defaultOptionCommodityNo)) {
                        mCurrentCommodity = commodity;
                        break;
                    }
                }
                // The loop only assigns on a match, so a commodity already selected earlier is
                // kept when the saved number is not found, and the method stops only when none was
                // selected.
                if (mCurrentCommodity == null) {
                    return;
                }
            } else {
                mCurrentCommodity = commodityList.get(0);
            }

            List<OptionSeries> seriesList = EsDataApi.getOptionSeriesOfCommodity(mCurrentCommodity.getCommodityNo());
            if (seriesList != null) {
                mOptionSeriesOfCommodityMap.put(mCurrentCommodity.getCommodityNo(), seriesList);
            }

            if (seriesList != null && seriesList.size() > 0) {
                String defaultSeriesNo = EsSPHelper.getOptionDefaultSeries(getApplication());
                if (!TextUtils.isEmpty(defaultSeriesNo)) {
                    for (OptionSeries series : seriesList) {
                        if (series.getSeriesNo().equals(defaultSeriesNo)) {
                            mOptionSeries = series;
                            break;
                        }
                    }
                }

                // Falls back to the first series when no saved series is found and none was set
                // before, or the chosen one has an empty number.
                if (mOptionSeries == null || TextUtils.isEmpty(mOptionSeries.getSeriesNo())) {
                    mOptionSeries = seriesList.get(0);
                }
            }
        }
    }

    /**
     * Two-leg order path. For each leg it picks the side and pair contract from the operate code,
     * finds the contract by strike, resolves a special id to a quote price, and checks tick
     * validity, the price sign and the quantity. Both orders are built before anything is sent.
     * Opening sends both at once; closing checks the first leg's available position here and the
     * second in checkSecondPosition, asking for confirmation when the quantity exceeds it.
     */
    private void insertCombinedOrder(Context context, boolean isOpen, String oneStrikePrice,
                                     String twoStrikePrice, int oneKeyboardSpecialId,
                                     int twoKeyboardSpecialId,
                                     String onePrice, String twoPrice, String qty) {
        QuoteBetData quoteBetData1 = new QuoteBetData(mFirstContract);
        QuoteBetData quoteBetData2 = new QuoteBetData(mSecondContract);

        // Reset before any check, so an early return leaves it false.
        mIsFirstOrderSuccess = false;

        boolean isFirstOperateBuy;
        int indexOfPrice = 0;
        // Operate code to side and pair half: 3 is a buy on contract1, 4 a sell on contract1, 5 a
        // buy on contract2, and any other code a sell on contract2.
        switch (mCurrentOptionOperateList.get(0).getTacticOperate()) {
            case 3:
                indexOfPrice = 1;
                isFirstOperateBuy = true;
                break;
            case 4:
                indexOfPrice = 1;
                isFirstOperateBuy = false;
                break;
            case 5:
                isFirstOperateBuy = true;
                break;
            default:
                isFirstOperateBuy = false;
                break;
        }

        double dPrice = 0.0;

        // A strike with "+" stays 0.0 here because it is matched by exact string below; numeric
        // strikes are compared as doubles, so "3000" matches "3000.0".
        if (!oneStrikePrice.isEmpty() && !oneStrikePrice.contains("+")) {
            dPrice = Double.parseDouble(oneStrikePrice);
        }

        Contract firstContract = null;
        // The loop has no break, so when several pairs match, the last one wins.
        for (int index = 0; index < mAllOptionContractPair.size(); index++) {
            OptionContractPair pair = mAllOptionContractPair.get(index);
            if (pair.getStrikePrice().contains("+")) {
                if (pair.getStrikePrice().equals(oneStrikePrice)) {
                    if (indexOfPrice != 0) {
                        firstContract = pair.getContract1();
                    } else {
                        firstContract = pair.getContract2();
                    }
                }
            } else {
                double pairPrice = Double.parseDouble(pair.getStrikePrice());
                if (dPrice == pairPrice) {
                    if (indexOfPrice != 0) {
                        firstContract = pair.getContract1();
                    } else {
                        firstContract = pair.getContract2();
                    }
                }
            }
        }

        if (firstContract == null) {
            return;
        }

        if (oneKeyboardSpecialId != -1) {
            onePrice = getPriceBySpecialId(oneKeyboardSpecialId, quoteBetData1, firstContract,
                    isFirstOperateBuy, context);
            // Type '1' is used only for market id 5 when market price is allowed;
            // getPriceBySpecialId then gives "0", which the zero-price check below lets through.
            if (oneKeyboardSpecialId == 5 &&
                    mFirstContract.isMarketPriceAvailable()) {
                mFirstOrderType = '1';
            } else {
                mFirstOrderType = '2';
            }
        } else {
            mFirstOrderType = '2';
        }

        // A price off the commodity's tick shows a tip dialog and stops before the second leg is
        // looked at.
        if (firstContract != null && !EsDataApi.isValidPrice(firstContract.getCommodity(), onePrice)) {
            EsOneButtonTipDialog tipDialog = new EsOneButtonTipDialog(context);
            tipDialog.setTitle(context.getString(R.string.es_base_view_tips));
            tipDialog.addContent(context.getString(R.string.es_baseapi_trademethods_price_tick_valid));
            tipDialog.show();
            return;
        }
        // Checked only when the leg's quote is valid. Since && binds tighter than ||, a negative
        // price is always rejected and zero only when the type is not '1'.
        if (quoteBetData1.isValid()) {
            if (EsDataApi.formatOrderPrice(mFirstContract, onePrice) < 0||
                    EsDataApi.formatOrderPrice(mFirstContract, onePrice) == 0 &&
                    mFirstOrderType != '1') {
                ToastHelper.showOnBlueBg((firstContract == null ? "" : firstContract.getContractName()) +
                        context.getString(R.string.es_activity_tatic_order_price_error));
                return;
            }
        }

        // qty must be a decimal integer string, or Long.valueOf throws NumberFormatException;
        // values below 1 show a toast and stop.
        BigInteger firstOrderQty = BigInteger.valueOf(Long.valueOf(qty));
        if (firstOrderQty.compareTo(BigInteger.ONE) < 0) {
            ToastHelper.showOnBlueBg(context.getString(R.string.es_option_strategy_input_hand));
            return;
        }

        char firstDirect;
        if (isFirstOperateBuy) {
            firstDirect = 'B';
        } else {
            firstDirect = 'S';
        }

        InsertOrder firstOrderData = initInsertOrder(context, onePrice, firstOrderQty,
                mCurrentAccount.getCompanyNo(),
                mCurrentAccount.getUserNo(),
                mCurrentAccount.getAddrTypeNo(),
                firstContract,
                isFirstOperateBuy,
                isOpen);
        firstOrderData.setOrderType(mFirstOrderType);
        firstOrderData.setValidType(mFirstCommandType);

        boolean isSecondOperateBuy;
        indexOfPrice = 0;
        // Same operate mapping as the first leg, applied to the second entry.
        switch (mCurrentOptionOperateList.get(1).getTacticOperate()) {
            case 3:
                indexOfPrice = 1;
                isSecondOperateBuy = true;
                break;
            case 4:
                indexOfPrice = 1;
                isSecondOperateBuy = false;
                break;
            case 5:
                isSecondOperateBuy = true;
                break;
            default:
                isSecondOperateBuy = false;
                break;
        }

        // Reset so a "+" strike on the second leg is not compared against the first leg's value.
        dPrice = 0.0;
        if (!twoStrikePrice.isEmpty() && !twoStrikePrice.contains("+")) {
            dPrice = Double.parseDouble(twoStrikePrice);
        }

        Contract secondContract = null;
        for (int index = 0; index < mAllOptionContractPair.size(); index++) {
            OptionContractPair pair = mAllOptionContractPair.get(index);
            if (pair.getStrikePrice().contains("+")) {
                if (pair.getStrikePrice().equals(twoStrikePrice)) {
                    if (indexOfPrice != 0) {
                        secondContract = pair.getContract1();
                    } else {
                        secondContract = pair.getContract2();
                    }
                }
            } else {
                double pairPrice = Double.parseDouble(pair.getStrikePrice());
                if (dPrice == pairPrice) {
                    if (indexOfPrice != 0) {
                        secondContract = pair.getContract1();
                    } else {
                        secondContract = pair.getContract2();
                    }
                }
            }
        }

        if (secondContract == null) {
            return;
        }

        if (twoKeyboardSpecialId != -1) {
            twoPrice = getPriceBySpecialId(twoKeyboardSpecialId, quoteBetData2, secondContract,
                    isSecondOperateBuy, context);
            if (twoKeyboardSpecialId == 5 &&
                    mSecondContract.isMarketPriceAvailable()) {
                mSecondOrderType = '1';
            } else {
                mSecondOrderType = '2';
            }
        } else {
            mSecondOrderType = '2';
        }
        // Same tick check as the first leg, now against the second contract's commodity.
        if (secondContract != null && !EsDataApi.isValidPrice(secondContract.getCommodity(), twoPrice)) {
            EsOneButtonTipDialog tipDialog = new EsOneButtonTipDialog(context);
            tipDialog.setTitle(context.getString(R.string.es_base_view_tips));
            tipDialog.addContent(context.getResources().getString(R.string.es_baseapi_trademethods_price_tick_valid));
            tipDialog.show();
            return;
        }
        if (quoteBetData2.isValid()) {
            if (EsDataApi.formatOrderPrice(mSecondContract, twoPrice) < 0 ||
                EsDataApi.formatOrderPrice(mSecondContract, twoPrice) == 0 &&
                           mSecondOrderType != '1') {
                ToastHelper.showOnBlueBg((secondContract == null ? "" : secondContract.getContractName()) +
                        context.getString(R.string.es_activity_tatic_order_price_error));
                return;
            }
        }

        BigInteger secondOrderQty = BigInteger.valueOf(Long.valueOf(qty));
        if (secondOrderQty.compareTo(BigInteger.ONE) < 0) {
            ToastHelper.showOnBlueBg((secondContract == null ? "" : secondContract.getContractName()) +
                    context.getString(R.string.es_activity_tatic_order_qty_error));
            return;
        }

        // Both legs are checked against tick rules once more before the second order is built.
        if (!EsDataApi.isValidPrice(firstContract.getCommodity(), onePrice) || !EsDataApi.isValidPrice(secondContract.getCommodity(), twoPrice)) {
            EsOneButtonTipDialog tipDialog = new EsOneButtonTipDialog(context);
            tipDialog.setTitle(context.getString(R.string.es_base_view_tips));
            tipDialog.addContent(context.getResources().getString(R.string.es_baseapi_trademethods_price_tick_valid));
            tipDialog.show();
            return;
        }

        char secondDirect;
        if (isSecondOperateBuy) {
            secondDirect = 'B';
        } else {
            secondDirect = 'S';
        }

        InsertOrder secondOrderData = initInsertOrder(context, twoPrice, secondOrderQty,
                mCurrentAccount.getCompanyNo(),
                mCurrentAccount.getUserNo(),
                mCurrentAccount.getAddrTypeNo(),
                secondContract, isSecondOperateBuy, isOpen);
        secondOrderData.setOrderType(mSecondOrderType);
        secondOrderData.setValidType(mSecondCommandType);

        // inputCheck runs for each leg, and either failure stops both, so no leg is sent alone.
        boolean validFirst = EsTradeOrderInsertUtil.inputCheck(context, onePrice,
                firstOrderQty,
                firstContract, oneKeyboardSpecialId);

        if (!validFirst) {
            return;
        }

        final Contract finalSecondContract = secondContract;
        boolean validSecond = EsTradeOrderInsertUtil.inputCheck(context, twoPrice,
                secondOrderQty,
                finalSecondContract, twoKeyboardSpecialId);

        if (!validSecond) {
            return;
        }

        // Final copies for the dialog listener. The prices are converted from fraction strings
        // with the first contract's price denominator.
        final QuoteBetData quoteBetData1_f = new QuoteBetData(firstContract);

        final double dOrderPrice1_f = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(onePrice,
                firstContract.getCommodity().getPriceDeno()));
        final double dOrderPrice2_f = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(twoPrice,
                firstContract.getCommodity().getPriceDeno()));

        // Closing: the first leg needs an available position above zero. Quantity within it sends
        // at once; more than that asks the user, and on confirm checkSecondPosition checks the
        // second leg, while cancel drops both orders.
        if (!isOpen) {
            AvailableQty availableQty = getAvailableQty(firstContract, isFirstOperateBuy ? 'S' : 'B');
            if (availableQty == null || availableQty.getAvailable().intValue() <= 0) {
                ToastHelper.showOnBlueBg(firstContract.getContractName() +
                        context.getString(R.string.es_trade_position_num_is_zero));
                return;
            }
            if (firstOrderQty.compareTo(availableQty.getAvailable()) <= 0) {
                insertCombinedOrder(context, isOpen, firstDirect, firstOrderData, secondDirect,
                        secondOrderData);
            } else {
                final EsCombinationOrderDialog confirmationDialog = new EsCombinationOrderDialog(context);
                confirmationDialog.setTitle(context.getString(R.string.es_view_trade_threekey_message_title));
                confirmationDialog.setContent(context.getString(R.string.es_strategy_position_num_insufficient));

                final boolean finalIsSecondOperateBuy = isSecondOperateBuy;
                confirmationDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        checkSecondPosition(context, finalSecondContract,
                                finalIsSecondOperateBuy, secondOrderQty,
                                isOpen, quoteBetData1_f, dOrderPrice1_f,
                                dOrderPrice2_f, firstDirect, secondDirect, firstOrderData, secondOrderData);
                        confirmationDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        confirmationDialog.dismiss();
                    }
                });

                confirmationDialog.show();
            }
        } else {
            insertCombinedOrder(context, isOpen, firstDirect, firstOrderData, secondDirect,
                    secondOrderData);
        }
    }

    /**
     * Second stage of the two-leg close: applies the same available-position test to the second
     * leg, then sends both orders either directly or after the user confirms. Does nothing when
     * the second contract is null.
     */
    private void checkSecondPosition(final Context context, Contract finalSecondContract,
                                     boolean finalIsSecondOperateBuy, BigInteger secondOrderQty,
                                     final boolean isOpen, final QuoteBetData quoteBetData1,
                                     final double dOrderPrice1, final double dOrderPrice2,
                                     final char direct1, final char direct2,
                                     final InsertOrder order1, final InsertOrder order2) {
        if (finalSecondContract != null) {
            // The opposite side is passed, 'S' for a buy leg, matching the rule in
            // getAvailableQty.
            AvailableQty availableQty = getAvailableQty(finalSecondContract, finalIsSecondOperateBuy ? 'S' : 'B');
            if (availableQty == null || availableQty.getAvailable().intValue() <= 0) {
                ToastHelper.showOnBlueBg(finalSecondContract.getContractName() +
                        context.getString(R.string.es_trade_position_num_is_zero));
                return;
            }
            // Quantity at or below what is available skips the dialog; a larger quantity needs
            // confirmation.
            if (secondOrderQty.compareTo(availableQty.getAvailable()) <= 0) {
                insertCombinedOrder(context, isOpen, direct1, order1, direct2, order2);
            } else {
                final EsCombinationOrderDialog confirmationDialog = new EsCombinationOrderDialog(context);
                confirmationDialog.setTitle(context.getString(R.string.es_view_trade_threekey_message_title));
                confirmationDialog.setContent(context.getString(R.string.es_strategy_position_num_insufficient));

                confirmationDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        insertCombinedOrder(context, isOpen, direct1, order1, direct2, order2);
                        confirmationDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        confirmationDialog.dismiss();
                    }
                });

                confirmationDialog.show();
            }
        }
    }

    /**
     * Single-leg order path: same operate mapping and strike lookup as insertCombinedOrder, then
     * special-id price resolution, rejection of negative or non-market zero prices and of
     * quantities below 1, and an order marked source way 153 with the first valid type. Closing
     * checks the available position, with confirmation when it is short, before dealInsertOrder.
     */
    private void insertFirstOrder(Context context, boolean isOpen,
                                  String strikePrice, int keyboardSpecialId,
                                  String price, String qty) {
        setFirstOrderSuccess(false);
        QuoteBetData quoteBetData = new QuoteBetData(mFirstContract);

        boolean isOperateBuy;
        int indexOfPrice = 0;
        switch (mCurrentOptionOperateList.get(0).getTacticOperate()) {
            case 3:
                indexOfPrice = 1;
                isOperateBuy = true;
                break;
            case 4:
                indexOfPrice = 1;
                isOperateBuy = false;
                break;
            case 5:
                isOperateBuy = true;
                break;
            default:
                isOperateBuy = false;
                break;
        }

        // A boxed Double is unboxed in the == below, so the match is numeric, not by reference.
        Double dStrikePrice = 0.0;
        if (!strikePrice.isEmpty() && !strikePrice.contains("+")) {
            dStrikePrice = Double.parseDouble(strikePrice);
        }

        Contract contract = null;
        for (int index = 0; index < mAllOptionContractPair.size(); index++) {
            OptionContractPair pair = mAllOptionContractPair.get(index);
            if (pair.getStrikePrice().contains("+")) {
                if (pair.getStrikePrice().equals(strikePrice)) {
                    if (indexOfPrice != 0) {
                        contract = pair.getContract1();
                    } else {
                        contract = pair.getContract2();
                    }
                }
            } else {
                double pairPrice = Double.parseDouble(pair.getStrikePrice());
                if (dStrikePrice == pairPrice) {
                    if (indexOfPrice != 0) {
                        contract = pair.getContract1();
                    } else {
                        contract = pair.getContract2();
                    }
                }
            }

        }

        if (contract == null) {
            return;
        }

        if (keyboardSpecialId != -1) {
            price = getPriceBySpecialId(keyboardSpecialId, quoteBetData, contract,
                    isOperateBuy, context);
            if (keyboardSpecialId == 5 &&
                    contract.isMarketPriceAvailable()) {
                mFirstOrderType = '1';
            } else {
                mFirstOrderType = '2';
            }
        } else {
            mFirstOrderType = '2';
        }

        // A price that does not parse is printed and skips the sign check instead of stopping the
        // order.
        try {
            if (quoteBetData.isValid()) {
                if (Double.parseDouble(price) < 0 ||
                        Double.parseDouble(price) == 0 &&
                                mFirstOrderType != '1') {
                    ToastHelper.showOnBlueBg(contract.getContractName() +
                            context.getResources().getString(R.string.es_activity_tatic_order_price_error));
                    return;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Long.parseLong throws on non-numeric text, which this method does not catch.
        BigInteger orderQty = BigInteger.valueOf(Long.parseLong(qty));
        if (orderQty.compareTo(BigInteger.ONE) < 0) {
            ToastHelper.showOnBlueBg(contract.getContractName() +
                    context.getResources().getString(R.string.es_activity_tatic_order_qty_error));
            return;
        }

        char direct;
        if (isOperateBuy) {
            direct = 'B';
        } else {
            direct = 'S';
        }

        InsertOrder orderData = initInsertOrder(context, price, orderQty,
                mCurrentAccount.getCompanyNo(),
                mCurrentAccount.getUserNo(),
                mCurrentAccount.getAddrTypeNo(),
                contract, isOperateBuy, isOpen);
        orderData.setOrderType(mFirstOrderType);
        orderData.setSourceWay(153);
        orderData.setValidType(mFirstCommandType);

        // Logged once the order is built, before the availability check and any dialog.
        EsTradeLogUtil.writeTradeLog(context, orderData);

        final Contract finalContract = contract;

        if (!isOpen) {
            AvailableQty availableQty = getAvailableQty(finalContract, isOperateBuy ? 'S' : 'B');
            if (availableQty == null || availableQty.getAvailable().intValue() <= 0) {
                ToastHelper.showOnBlueBg(finalContract.getContractName() +
                        context.getString(R.string.es_trade_position_num_is_zero));
                return;
            }
            // Quantity at or below the available position goes straight to dealInsertOrder.
            if (orderQty.compareTo(availableQty.getAvailable()) <= 0) {
                dealInsertOrder(context, price, orderQty, finalContract, keyboardSpecialId,
                        isOpen, orderData, direct);
            } else {
                final char finalDirection = direct;
                final EsCombinationOrderDialog confirmationDialog = new EsCombinationOrderDialog(context);
                confirmationDialog.setTitle(context.getString(R.string.es_view_trade_threekey_message_title));
                confirmationDialog.setContent(context.getString(R.string.es_strategy_position_num_insufficient));

                final String final_price = price;
                confirmationDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        dealInsertOrder(context, final_price, orderQty, finalContract,
                                keyboardSpecialId,
                                isOpen, orderData, finalDirection);
                        confirmationDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        confirmationDialog.dismiss();
                    }
                });

                confirmationDialog.show();
            }
        } else {
            dealInsertOrder(context, price, orderQty, finalContract, keyboardSpecialId,
                    isOpen, orderData, direct);
        }
    }

    /**
     * Builds the confirmation text from the order's stored price, runs inputCheck, then
     * checkPriceWithValid when opening, or checkBeforeCover and a direction reset when closing.
     * With confirmation setting 2 a dialog sends on confirm, logging 1001, and logs 1002 on
     * cancel; otherwise the order is sent at once. The success flag is set as the method finishes.
     */
    private void dealInsertOrder(Context context, String price, BigInteger orderQty,
                                 Contract finalContract, int keyboardSpecialId, boolean isOpen,
                                 InsertOrder orderData, char direct) {
        String firstOrderStr = getInsertOrderFirstStr(context, getDirectStr(context, direct),
                orderQty.toString(), keyboardSpecialId, orderData.getOrderPrice(), isOpen);

        boolean valid = EsTradeOrderInsertUtil.inputCheck(context, price, orderQty,
                finalContract, keyboardSpecialId);
        if (valid) {
            if (isOpen) {
                boolean bOrderLimit1 = EsTradeOrderInsertUtil.checkPriceWithValid(context, orderData);
                if (!bOrderLimit1) {
                    return;
                }
            } else {
                boolean coverCheck = EsTradeOrderInsertUtil.checkBeforeCover(context, orderData);
                if (!coverCheck) {
                    return;
                }
                orderData.setDirect(direct);
            }

            // Only value 2 of the confirmation setting shows the dialog; any other value sends
            // without asking.
            if (EsSettingApi.getTradeOrderConfirmation() == 2) {
                final EsCombinationOrderDialog confirmationDialog = new EsCombinationOrderDialog(context);
                confirmationDialog.setTitle(context.getString(R.string.es_trade_confirm_dialog_title));
                confirmationDialog.setContent("\n\n" + firstOrderStr);
                confirmationDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        EsTradeLogUtil.writeTradeLog(context, orderData, 1001);
                        if (isOpen) {
                            EsTradeOrderInsertUtil.insertOpenTradeOrder(context, orderData);
                        } else {
                            EsTradeOrderInsertUtil.dealInsertOrderCover(context,
                                    orderData,
                                    false,
                                    false,
                                    false);
                        }
                    }

                    @Override
                    public void onCancel() {
                        EsTradeLogUtil.writeTradeLog(context, orderData, 1002);
                    }
                });

                confirmationDialog.show();
            } else {
                if (isOpen) {
                    EsTradeOrderInsertUtil.insertOpenTradeOrder(context, orderData);
                } else {
                    EsTradeOrderInsertUtil.dealInsertOrderCover(context, orderData, false,
                            false, false);
                }
            }
        }

        setFirstOrderSuccess(true);
    }

    /**
     * Starts from defaultOrder for the account and contract, then sets price, quantity, account,
     * contract, side 'B' or 'S', and offset 'O' to open or 'C' to close. Order type and valid type
     * are left for callers.
     */
    private InsertOrder initInsertOrder(Context context, String price, BigInteger qty, String companyNo, String userNo,
                                        String addressNo, Contract contract, boolean isBuyOperate, boolean isOpen) {
        InsertOrder orderData = EsTradeOrderInsertUtil.defaultOrder(context, companyNo,
                userNo,
                addressNo,contract.getContractNo());

        orderData.setOrderPrice(price);
        orderData.setOrderQty(qty);
        orderData.setCompanyNo(companyNo);
        orderData.setUserNo(userNo);
        orderData.setContractNo(contract.getContractNo());
        if (isBuyOperate) {
            orderData.setDirect('B');
        } else {
            orderData.setDirect('S');
        }

        if (isOpen) {
            orderData.setOffset('O');
        } else {
            orderData.setOffset('C');
        }

        return orderData;
    }

    /**
     * Final send of a two-leg order: both orders are marked source way 154 (the single leg uses
     * 153) and logged as a pair. Opening uses insertCombinedOrderOpen; closing first sets each
     * leg's direction again, then uses insertCombinedOrderCover.
     */
    private void insertCombinedOrder(Context context, boolean isOpen, char firstDirect,
                                     InsertOrder firstOrderData, char secondDirect,
                                     InsertOrder secondOrderData) {
        firstOrderData.setSourceWay(154);
        secondOrderData.setSourceWay(154);

        EsTradeLogUtil.writeOptionCombineTradeLog(context, firstOrderData,
                secondOrderData, isOpen, 0);

        if (isOpen) {
            EsTradeOrderInsertUtil.insertCombinedOrderOpen(context, firstOrderData,
                    secondOrderData);
        } else {
            firstOrderData.setDirect(firstDirect);
            secondOrderData.setDirect(secondDirect);
            EsTradeOrderInsertUtil.insertCombinedOrderCover(context, firstOrderData,
                    secondOrderData);
        }
    }

    /**
     * Resolves a special id to a price string formatted for the current commodity: 4 takes the
     * opposite quote (a buy takes the sell price), 3 the same side, 2 the last price, 7 the limit
     * up or down, and 5 "0" when market is allowed or set, else the limit price. Ids 6 and 16 to
     * 18 use the exceed rule. Unknown ids leave "", which Double.parseDouble rejects with
     * NumberFormatException.
     */
    private String getPriceBySpecialId(int specialId, QuoteBetData quoteBetData,
                                       Contract contract, boolean isBuyOperate, Context context) {
        String sPrice = "";
        long commodityPoint = EsSettingApi.getCommodityPoint(contract.getCommodity().getCommodityNo());

        // The tick is multiplied by the commodity's point setting, so a 0.5 tick with 2 points
        // moves the price by 1.0.
        double tickPrice = quoteBetData.getTickPrice() * commodityPoint;
        switch (specialId) {
            case 4:
                sPrice = isBuyOperate ? String.valueOf(quoteBetData.getSellPrice()) :
                        String.valueOf(quoteBetData.getBuyPrice());
                break;
            case 3:
                sPrice = isBuyOperate ? String.valueOf(quoteBetData.getBuyPrice()) :
                        String.valueOf(quoteBetData.getSellPrice());
                break;
            case 2:
                sPrice = String.valueOf(quoteBetData.getLastPrice());
                break;
            case 7:
                sPrice = isBuyOperate ? quoteBetData.getLimitUpPriceString()
                        : quoteBetData.getLimitDownPriceString();
                break;
            case 5:
                sPrice = contract.isMarketPriceAvailable() ? "0" : EsSPHelper.getMarketPriceSetting(context, contract) ? "0"
                        : isBuyOperate ? quoteBetData.getLimitUpPriceString() : quoteBetData.getLimitDownPriceString();
                break;
            case 16:
            case 17:
            case 18:
            case 6:
                // 超价基准价设置
                int exPriceSetting = EsSettingApi.getTradeExceedBenchmarkPrice();
                // Exceed base by setting: 2 moves from the same-side quote, 3 from the last price,
                // and 1 from the opposite quote, upward for buys and downward for sells. With
                // setting 1, a buy, a sell price of 100 and a step of 1.0, the result is 101.0.
                // Other settings leave "".
                if (exPriceSetting == 2) {
                    sPrice = isBuyOperate ? String.valueOf(quoteBetData.getBuyPrice() + tickPrice) :
                            String.valueOf(quoteBetData.getSellPrice() - tickPrice);
                } else if (exPriceSetting == 3) {
                    sPrice = isBuyOperate ? String.valueOf(quoteBetData.getLastPrice() + tickPrice) :
                            String.valueOf(quoteBetData.getLastPrice() - tickPrice);
                } else if (exPriceSetting == 1) {
                    sPrice = isBuyOperate ? String.valueOf(quoteBetData.getSellPrice() + tickPrice) :
                            String.valueOf(quoteBetData.getBuyPrice() - tickPrice);
                }
                break;
        }

        // The price is always formatted with the current commodity, even when the contract passed
        // in belongs to another.
        return EsDataApi.formatPrice(mCurrentCommodity, Double.parseDouble(sPrice));
    }

    /**
     * True for tactic ids 3, 6, 11, 9, 2 and 7, whose strike lists are filtered by the other leg's
     * strike.
     */
    private boolean ifNeedSet(){
        int tacticID = mCurrentOpTactic.getTacticID();
        return tacticID == 3 ||
                tacticID == 6 ||
                tacticID == 11 ||
                tacticID == 9 ||
                tacticID == 2 ||
                tacticID == 7;
    }

    /**
     * Keeps strikes more than 1 below the second leg's strike, converting both sides with
     * formatOrderPrice on the first contract. With a second strike of 3000, 2999 is dropped and
     * 2998.5 is kept.
     */
    private void updateFirstStrikePriceBySecondStrikePrice(String secondStrikePrice) {
        if (ifNeedSet()) {
            mFirstStrikePriceStrList.clear();
            double firstPrice = EsDataApi.formatOrderPrice(mFirstContract, secondStrikePrice);
            for (int index = 0; index < mAllStrikePriceStrList.size(); index++) {
                String strNewPrice = mAllStrikePriceStrList.get(index);
                double dNewPrice = EsDataApi.formatOrderPrice(mFirstContract, strNewPrice);

                if (dNewPrice < firstPrice - 1) {
                    mFirstStrikePriceStrList.add(EsDataApi.formatPrice(mCurrentCommodity,
                            dNewPrice));
                }
            }
        }
    }

    /**
     * Keeps strikes more than 1 above the first leg's strike: with 3000, 3001 is dropped and
     * 3001.5 is kept.
     */
    private void updateSecondStrikePriceByFirstStrikePrice(String firstStrikePrice) {
        if (ifNeedSet()) {
            mSecondStrikePriceStrList.clear();
            double firstPrice = EsDataApi.formatOrderPrice(mFirstContract, firstStrikePrice);
            for (int index = 0; index < mAllStrikePriceStrList.size(); index++) {
                String strNewPrice = mAllStrikePriceStrList.get(index);
                double dNewPrice = EsDataApi.formatOrderPrice(mFirstContract, strNewPrice);
                if(dNewPrice > firstPrice + 1){
                    mSecondStrikePriceStrList.add(EsDataApi.formatPrice(mCurrentCommodity,
                            dNewPrice));
                }
            }
        }
    }

    /**
     * 'B' gives the buy text and any other char the sell text.
     */
    private String getDirectStr(Context context, char direct) {
        return context.getString(direct == 'B' ?
                R.string.es_trade_buy : R.string.es_trade_sell);
    }

    private char getConstantCommand(char commandType) {
        return commandType == 'A' ? '2' :
                commandType == 'O' ? '1' :
                        commandType == 'G' ? '5' :
                                commandType == 'S' ? '3' :
                                        '4';
    }

    /**
     * Codes 3 and 5 are the buy side; 4 and any other code are not, matching the switches in the
     * order paths.
     */
    private boolean isOperateBuy(int operate) {
        if (operate == 3) {
            return true;
        }
        if (operate == 4) {
            return false;
        }
        return operate == 5;
    }
}
