/*
 * Keeps the single shared state behind a click-order trading board: the selected trade contract,
 * the login account, a live quote snapshot, and price-keyed maps of working orders and held
 * positions for that contract. setContract moves the quote subscription to the new contract and
 * rebuilds both kinds of map. EventBus quote and trade events, received on the main thread after
 * registerCallback, keep the quote data and maps current and post a board refresh message. The UI
 * then queries prices, depth quantities, working quantities and open/close splits per price. The
 * account must be set before the maps can fill, and setAccount on its own rebuilds nothing.
 */
package com.zenbenia.ui.dm.trade;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.quote.QuoteField;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.bean.trade.EsTradeClickOrderOffsetInfo;
import com.zenbenia.ui.bean.trade.OrderPosition;
import com.zenbenia.ui.setting.EsSettingApi;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易数据处理类
 */

public class EsTradePointData {

    /**
     * Result codes of getOptionalType; callers compare against these three values.
     */
    public static final int CLICK_ORDER_OPTIONAL_DEFAULT = 0;
    public static final int CLICK_ORDER_OPTIONAL_T_PLUS_ONE = 1;
    public static final int CLICK_ORDER_OPTIONAL_OPEN_ALWAYS = 2;
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * contract, account and set of maps.
     */
    private static EsTradePointData instance;

    private Contract mContract;
    /**
     * Contract used for quote subscription and for mBetData. It falls back to mContract when no
     * separate quote contract exists.
     */
    private Contract mQuoteContract;
    private EsLoginAccountData.LoginAccount mAccount;
    /**
     * Latest depth snapshot from getQuoteField, fetched again on each depth query. Row 0 is
     * scanned for the buy side and row 1 for the sell side.
     */
    private QuoteField[][] mQuote;

    /**
     * Working orders grouped by a price string from EsDataApi.formatPrice. A lookup only hits a
     * key when its price goes through the same formatting call.
     */
    private final HashMap<String, ArrayList<OrderData>> mBidParOrder = new HashMap<>();
    private final HashMap<String, ArrayList<OrderData>> mAskParOrder = new HashMap<>();

    /**
     * Position quantities summed per exact double price. Lookups use Double equality, so a price
     * that differs in the last bit finds nothing.
     */
    private final HashMap<Double, BigInteger> mBuyPositionData = new HashMap<>();
    private final HashMap<Double, BigInteger> mSellPositionData = new HashMap<>();

    private boolean mIsSelectedOptional = false;
    /**
     * Reset to true on every contract change and flipped by changeLastPriceCentered.
     */
    private boolean mIsLastPriceCentered = true;

    /**
     * Filled from mQuoteContract on a contract change and on each quote event for that contract.
     * It supplies the last, buy and sell prices.
     */
    private final QuoteBetData mBetData = new QuoteBetData();

    public static EsTradePointData getInstance() {

        if (instance == null) {
            instance = new EsTradePointData();
        }

        return instance;
    }

    private EsTradePointData() {
    }

    /**
     * A null contract is ignored. Passing the current contract again keeps the subscription and
     * only rebuilds the maps, which is how a new account gets its data loaded.
     */
    public void setContract(Contract contract) {

        if (contract == null) {
            return;
        }

        if (contract.equals(mContract)) {

            getSumPosition();
            refreshParOrderData();
            return;
        }

        // Drops the old quote subscription before switching, so this class keeps only one contract
        // subscribed.
        if (mQuoteContract != null) {

            EsDataApi.unSubQuote(mQuoteContract.getContractNo());
        }

        // Prefers the trade-side contract registered under the same number. The passed object is
        // used only when none is found.
        Contract tradeContract = EsDataApi.getTradeContract(contract.getContractNo());

        if (tradeContract != null) {

            contract = tradeContract;
        }

        mContract = contract;

        mQuoteContract = EsDataApi.getQuoteContract(mContract.getContractNo());

        if (mQuoteContract == null) {

            mQuoteContract = mContract;
        }

        EsDataApi.subQuote(mQuoteContract.getContractNo());

        mBetData.setContractData(mQuoteContract);

        // A new contract always starts with the board centred on the last price.
        mIsLastPriceCentered = true;

        getSumPosition();

        refreshParOrderData();
    }

    /**
     * Rebuilds both position maps from every position of the account, keeping rows for the current
     * contract whose hedge flag matches. For example, two buy rows at 3500.0 with quantities 2 and
     * 3 leave key 3500.0 mapped to 5.
     */
    private void getSumPosition() {

        if (mContract == null || mAccount == null) {

            return;
        }

        List<PositionData> dataList = EsDataApi.getPositionData(mAccount.getCompanyNo(),
                mAccount.getUserNo(), mAccount.getAddrTypeNo());

        // Clearing before the empty check means an empty position list leaves empty maps, not
        // stale ones.
        mBuyPositionData.clear();
        mSellPositionData.clear();

        if (dataList.size() <= 0) {

            return;
        }

        // Hedge flag to match: 0 for foreign contracts; otherwise 'T', or 'B' when the setting
        // returns 1. refreshParOrderData and getPositionInfo repeat this rule, so all three must
        // change together.
        int hedgeFlag = 0;

        if (!mContract.isForeignContract()) {

            hedgeFlag = 'T';

            if (EsSettingApi.getTradeHedgeType() == 1) {

                hedgeFlag = 'B';
            }
        }

        for (PositionData data : dataList) {

            if (data == null || !data.getContractNo().equals(mContract.getContractNo())) {

                continue;
            }

            double price = data.getPositionPrice();
            BigInteger qty = data.getPositionQty();

            // Rows with any other direction or hedge flag are skipped.
            if (data.getDirect() == 'B' && data.getHedge() == hedgeFlag) {

                if (mBuyPositionData.containsKey(price)) {

                    qty = qty.add(mBuyPositionData.get(price));
                }

                mBuyPositionData.put(price, qty);

            } else if (data.getDirect() == 'S' && data.getHedge() == hedgeFlag) {

                if (mSellPositionData.containsKey(price)) {

                    qty = qty.add(mSellPositionData.get(price));
                }

                mSellPositionData.put(price, qty);
            }
        }
    }

    /**
     * Rebuilds the bid and ask order maps from the account's working orders, for the current
     * contract and the same hedge flag rule as getSumPosition. Orders are appended in list order
     * under their formatted price.
     */
    private void refreshParOrderData() {

        if (mAccount == null || mContract == null) {

            return;
        }

        String company = mAccount.getCompanyNo();
        String user = mAccount.getUserNo();
        String account = mAccount.getAddrTypeNo();

        // Both maps are cleared even when no orders come back, so cancelled orders disappear from
        // the board.
        mBidParOrder.clear();
        mAskParOrder.clear();

        List<OrderData> dataList = EsDataApi.getPutOrderData(company, user, account);

        int hedgeFlag = 0;

        if (!mContract.isForeignContract()) {

            hedgeFlag = 'T';

            if (EsSettingApi.getTradeHedgeType() == 1) {

                hedgeFlag = 'B';
            }
        }

        if (dataList.size() > 0) {

            for (OrderData orderData : dataList) {

                if (orderData.getContractNo().equals(mContract.getContractNo())
                        && orderData.getHedge() == hedgeFlag) {

                    String price = EsDataApi.formatPrice(mContract.getCommodity(),
                            orderData.getOrderPrice());

                    if (orderData.getDirect() == 'B') {

                        ArrayList<OrderData> list = mBidParOrder.get(price);

                        // The first order at a price creates its list. Later ones append to that
                        // list.
                        if (list == null) {

                            list = new ArrayList<>();
                        }

                        list.add(orderData);
                        mBidParOrder.put(price, list);

                    } else if (orderData.getDirect() == 'S') {

                        ArrayList<OrderData> list = mAskParOrder.get(price);

                        if (list == null) {

                            list = new ArrayList<>();
                        }

                        list.add(orderData);
                        mAskParOrder.put(price, list);
                    }
                }
            }
        }
    }

    public Contract getContract() {

        return mContract;
    }

    public EsLoginAccountData.LoginAccount getAccount() {

        return mAccount;
    }

    public void setAccount(EsLoginAccountData.LoginAccount account) {

        mAccount = account;
    }

    public boolean isSelectedOptional() {

        return mIsSelectedOptional;
    }

    public void switchOptional() {
        mIsSelectedOptional = !mIsSelectedOptional;
    }

    public boolean isLastPriceCentered() {

        return mIsLastPriceCentered;
    }

    public void changeLastPriceCentered() {
        mIsLastPriceCentered = !mIsLastPriceCentered;
    }

    /**
     * Returns an empty OrderPosition when the contract or account is missing. Otherwise it asks
     * EsDataApi for the contract's long and short totals for the hedge flag, not the per-price
     * maps. Quantities are narrowed to int.
     */
    public OrderPosition getPositionInfo(Context context) {

        OrderPosition orderPosition = new OrderPosition();

        if (mContract != null && mAccount != null) {
            int hedgeFlag = 0;

            if (!mContract.isForeignContract()) {
                hedgeFlag = 'T';

                if (EsSettingApi.getTradeHedgeType() == 1) {

                    hedgeFlag = 'B';
                }
            }

            PositionData longPosData = EsDataApi.getContractPositionData(
                    mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(),
                    mContract, 'B', (char) hedgeFlag);

            PositionData shortPosData = EsDataApi.getContractPositionData(
                    mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(),
                    mContract, 'S', (char) hedgeFlag);

            if (longPosData != null) {

                orderPosition.setLongPosQty(longPosData.getPositionQty().intValue());
                orderPosition.setLongPosPrice(longPosData.getPositionPrice());
            }

            if (shortPosData != null) {

                orderPosition.setShortPosQty(shortPosData.getPositionQty().intValue());
                orderPosition.setShortPosPrice(shortPosData.getPositionPrice());
            }
        }

        return orderPosition;
    }

    /**
     * The isRegistered check matters because EventBus throws when an already registered subscriber
     * registers again. The resubscription uses mContract's number, which may differ from
     * mQuoteContract.
     */
    public void registerCallback() {

        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }

        if (mContract != null) {
            EsDataApi.subQuote(mContract.getContractNo());
        }
    }

    /**
     * Mirrors registerCallback: it unregisters only when registered, then unsubscribes mContract's
     * number.
     */
    public void unRegisterCallback() {

        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }

        if(mContract != null) {
            EsDataApi.unSubQuote(mContract.getContractNo());
        }
    }

    /**
     * Returns 1.0 when no contract is set. Half of this value is the match tolerance in the depth
     * lookups below.
     */
    public double getTickPrice() {

        if (mContract == null) {

            return 1.0d;
        }

        return mContract.getCommodity().getTickPrice();
    }

    /**
     * Returns 0.0 whenever the quote data is not valid, so a zero result also means that no quote
     * has arrived.
     */
    public double getLastPrice() {

        if (mBetData != null && mBetData.isValid()) {

            return mBetData.getLastPrice();

        } else {

            return 0.0d;
        }
    }

    public double getBuyPrice() {

        if (mBetData != null && mBetData.isValid()) {

            return mBetData.getBuyPrice();

        } else {

            return 0.0d;
        }
    }

    public double getSellPrice() {

        if (mBetData != null && mBetData.isValid()) {

            return mBetData.getSellPrice();

        } else {

            return 0.0d;
        }
    }

    public boolean isShowNegative() {

        return mContract != null && mContract.isPriceBelowZero();
    }

    /**
     * Formats the price to the commodity's string form, then through the order-price formatter.
     * mContract must be set, because its commodity is read with no null check.
     */
    public double formatPrice(double price) {

        return EsDataApi.formatOrderPrice(mContract,
                EsDataApi.formatPrice(mContract.getCommodity(), price));
    }

    /**
     * Returns the map value, which is null when there is no position at exactly that price. ZERO
     * is returned only for a buySell other than 'B' or 'S'.
     */
    public BigInteger getPositionByPrice(double price, char buySell) {

        if (buySell == 'B') {

            return mBuyPositionData.get(price);

        } else if (buySell == 'S') {

            return mSellPositionData.get(price);
        }

        return BigInteger.ZERO;
    }

    /**
     * Sums order quantity minus matched quantity over the orders at this price. For example, an
     * order of 5 with 2 matched and an order of 3 with none matched give "6". An empty string is
     * returned when the total is not positive or no orders exist.
     */
    public String getParOrderQty(double price, char buySell) {

        if (mContract == null) {

            return "";
        }

        String key = EsDataApi.formatPrice(mContract.getCommodity(), price);
        // This first lookup stands only when buySell is neither 'B' nor 'S', so any other
        // character reads the bid side.
        ArrayList<OrderData> orderDataList = mBidParOrder.get(key);

        if (buySell == 'B') {

            orderDataList = mBidParOrder.get(key);

        } else if (buySell == 'S') {

            orderDataList = mAskParOrder.get(key);
        }

        if (orderDataList == null) {

            return "";
        }

        int parQty = 0;

        for (OrderData orderData : orderDataList) {

            parQty += orderData.getOrderQty().subtract(orderData.getMatchQty()).intValue();
        }

        if (parQty > 0) {

            return String.valueOf(parQty);

        } else {

            return "";
        }
    }

    /**
     * Fetches fresh depth and returns the first level on the chosen side within half a tick of the
     * price. With tick 0.1, asking for 3500.03 matches level 3500.0 because 0.03 < 0.05. Implied
     * quantities get a "*" prefix. Any buySell other than 'B' scans the sell side. With no
     * contract, the previous snapshot is reused.
     */
    public String getQuoteQty(double price, char buySell) {

        if (mContract != null) {
            mQuote = EsDataApi.getQuoteField(mContract);
        }

        if (mQuote != null) {

            if (buySell == 'B') {

                for (int i = 0; i < mQuote[0].length; i++) {

                    if (mQuote[0][i] != null && Math.abs(mQuote[0][i].getPrice() - price)
                            < getTickPrice() / 2.0d) {

                        String qty = String.valueOf(mQuote[0][i].getQty());

                        if (mQuote[0][i].isImpliedQty()) {

                            qty = "*" + qty;
                        }

                        return qty;
                    }
                }

            } else {

                for (int i = 0; i < mQuote[1].length; i++) {

                    if (mQuote[1][i] != null && Math.abs(mQuote[1][i].getPrice() - price)
                            < getTickPrice() / 2.0d) {

                        String qty = String.valueOf(mQuote[1][i].getQty());

                        if (mQuote[1][i].isImpliedQty()) {

                            qty = "*" + qty;
                        }

                        return qty;
                    }
                }
            }
        }

        return "";
    }

    /**
     * True when any matching level on either side, within half a tick, is flagged as an implied
     * price.
     */
    public boolean getIsImpPrice(double price) {

        if (mContract != null) {
            mQuote = EsDataApi.getQuoteField(mContract);
        }

        if (mQuote != null) {

            for (int i = 0; i < mQuote[0].length; i++) {

                if (mQuote[0][i] != null && Math.abs(mQuote[0][i].getPrice() - price)
                        < getTickPrice() / 2.0d) {

                    if (mQuote[0][i].isImpliedPrice()) {
                        return true;
                    }
                }
            }

            for (int i = 0; i < mQuote[1].length; i++) {

                if (mQuote[1][i] != null && Math.abs(mQuote[1][i].getPrice() - price)
                        < getTickPrice() / 2.0d) {

                    if (mQuote[1][i].isImpliedPrice()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the list object stored in the map, or null when none exists. Changes a caller makes
     * to it show in the map until the next rebuild. Any buySell other than 'B' reads the ask side.
     */
    public ArrayList<OrderData> getParOrderData(double price, char buySell) {

        if (mContract == null) {

            return null;
        }

        String key = EsDataApi.formatPrice(mContract.getCommodity(), price);

        return buySell == 'B' ? mBidParOrder.get(key) : mAskParOrder.get(key);
    }

    /**
     * Builds a new flat list of every working order on one side each call, in the map's key
     * iteration order.
     */
    public ArrayList<OrderData> getAllParOrderData(char buySell) {

        ArrayList<OrderData> orderDataList = new ArrayList<>();

        HashMap<String, ArrayList<OrderData>> orderParData = buySell == 'B' ?
                mBidParOrder : mAskParOrder;

        for (String priceKey : orderParData.keySet()) {

            orderDataList.addAll(orderParData.get(priceKey));
        }

        return orderDataList;
    }

    /**
     * Posts a board message built from the codes 4 and 1000.
     */
    private void updateQuoteData() {

        EsEventMessage message = new EsEventMessage(4, 1000);

        EventBus.getDefault().post(message);
    }

    /**
     * Posts a board message built from the codes 4 and 1001, which tells listeners that the
     * position or order maps were rebuilt.
     */
    private void updateTradeOrder() {

        EsEventMessage message = new EsEventMessage(4, 1001);

        EventBus.getDefault().post(message);
    }

    /**
     * With the optional toggle on, Hong Kong contracts give T_PLUS_ONE and all others OPEN_ALWAYS.
     * With the toggle off, foreign contracts give OPEN_ALWAYS. Everything else, including no
     * contract, gives DEFAULT.
     */
    public int getOptionalType() {

        if (mContract != null) {

            if (mIsSelectedOptional) {

                if (mContract.isHongKongContract()) {

                    return CLICK_ORDER_OPTIONAL_T_PLUS_ONE;
                }

                return CLICK_ORDER_OPTIONAL_OPEN_ALWAYS;
            }

            if (mContract.isForeignContract()) {

                return CLICK_ORDER_OPTIONAL_OPEN_ALWAYS;
            }
        }

        return CLICK_ORDER_OPTIONAL_DEFAULT;
    }

    /**
     * Splits an order into offset entries. With no contract or account the list is empty. A
     * foreign contract gets one entry with offset 0 and the full quantity. Otherwise the available
     * quantity of the opposite side decides the split: with 3 available and qty 5, the result is
     * an 'O' entry of 2 followed by a 'C' entry of 3.
     */
    public List<EsTradeClickOrderOffsetInfo> getOffsetInfo(char buySell, char openClose, int qty) {

        List<EsTradeClickOrderOffsetInfo> offsetInfoList = new ArrayList<>();

        EsTradeClickOrderOffsetInfo offsetInfo = new EsTradeClickOrderOffsetInfo();

        if (mContract != null && mAccount != null) {

            if (mContract.isForeignContract()) {

                offsetInfo.setOffset((char) 0);
                offsetInfo.setQty(qty);

            } else {

                // The local named hedge holds the side opposite the order, which is passed to
                // getAvailableQty.
                char hedge = 'S';

                if (buySell == 'S') {

                    hedge = 'B';
                }

                AvailableQty availableQty = EsDataApi.getAvailableQty(mContract, hedge, openClose,
                        mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo());

                BigInteger positionQty = BigInteger.ZERO;

                if (availableQty != null) {

                    positionQty = availableQty.getAvailable();
                }

                // With nothing available to close, the whole quantity opens.
                if (positionQty.intValue() == 0) {

                    offsetInfo.setQty(qty);
                    offsetInfo.setOffset('O');

                } else {

                    if (positionQty.intValue() >= qty) {

                        offsetInfo.setQty(qty);

                    } else {

                        EsTradeClickOrderOffsetInfo openOffsetInfo
                                = new EsTradeClickOrderOffsetInfo();

                        openOffsetInfo.setOffset('O');
                        openOffsetInfo.setQty(qty - positionQty.intValue());
                        offsetInfoList.add(openOffsetInfo);

                        offsetInfo.setQty(positionQty.intValue());
                    }

                    offsetInfo.setOffset('C');
                }
            }

            offsetInfoList.add(offsetInfo);
        }

        return offsetInfoList;
    }

    /**
     * Action 32 reloads quote data when it concerns the quote contract. Action 33 resubscribes the
     * trade contract. Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {

        int action = event.getAction();

        String contractNo = event.getContractNo();

        switch (action) {

            case 32:
                dealTradeBoardQuoteData(contractNo);
                break;

            case 33:
                subscribeContractInTradeBoardData();
                break;
        }
    }

    /**
     * Action 101 carrying PositionData rebuilds the position maps. Action 99 carrying OrderData
     * with server error code 0 goes to tradeOrder. Rebuilds query with mAccount's numbers rather
     * than the event's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {

        int action = event.getAction();

        Object data = event.getData();

        int errorCode = event.getSrvErrorCode();

        String companyNo = event.getCompanyNo();
        String userNo = event.getUserNo();
        String addressNo = event.getAddressNo();

        switch (action) {

            case 101:

                if (data instanceof PositionData) {

                    tradePositionUpdate(userNo, companyNo, addressNo);
                }

                break;

            case 99:

                if (data instanceof OrderData && errorCode == 0) {

                    tradeOrder(userNo, companyNo, addressNo, (OrderData) data);
                }

                break;
        }
    }

    /**
     * Quote events for other contracts are ignored, so mBetData only tracks mQuoteContract.
     */
    private void dealTradeBoardQuoteData(String contractNo) {

        if (mQuoteContract != null && mQuoteContract.getContractNo().equals(contractNo)) {

            mBetData.setContractData(mQuoteContract);
        }
    }

    private void subscribeContractInTradeBoardData() {

        if (mContract != null) {

            EsDataApi.subQuote(mContract.getContractNo());
        }
    }

    /**
     * Rebuilds positions and posts a refresh only when a contract is selected.
     */
    private void tradePositionUpdate(String userNo, String companyNo, String addressNo) {

        if (mContract == null) {

            return;
        }

        getSumPosition();

        updateTradeOrder();
    }

    /**
     * Reacts only to orders for the current contract. It rebuilds orders and then positions, and
     * posts one refresh after both maps are current.
     */
    private void tradeOrder(String userNo, String companyNo, String addressNo, OrderData data) {

        if (data == null) {

            return;
        }

        if (mContract != null && mContract.getContractNo().equals(data.getContractNo())) {

            refreshParOrderData();

            getSumPosition();

            updateTradeOrder();
        }
    }
}
