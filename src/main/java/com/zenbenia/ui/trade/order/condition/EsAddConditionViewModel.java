/*
 * Holds what the conditional order screen edits and turns it into an order request. The contract
 * and the toggles are set through the setters and click methods. checkOrderStrict and
 * checkOrderWarn each return 0 or the first problem code they find. insertOrder and
 * insertOrderWithStopLoss build the request in createOrder from these fields plus the CheckOrder
 * values, log it, delete the order being modified when mIsChangeOrder is set, then send it; a
 * negative delete result stops the send. hasStopLossOrder and resetPolicy fill or clear the stop
 * loss fields that insertOrderWithStopLoss attaches.
 */
package com.zenbenia.ui.trade.order.condition;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * State and rules of the add/modify conditional order screen. Toggles are 1-based: direct 1 buy,
 * 2 sell; offset 1 open, 2 cover, 3 reverse; compare1 1 ">=", 2 "<="; compare2 1 none, 2 ">=",
 * 3 "<="; spread price type 1 bid, 2 ask; valid type 1 today, 2 long term.
 */
public class EsAddConditionViewModel extends BaseViewModel {

    public static final String TAG = "EsAddConditionViewModel";

    /**
     * Error codes of checkOrderStrict. They share the values 3 and 4 with the warning codes below,
     * so a code only has meaning together with the method that returned it.
     */
    public static final int CONDITION_ERROR_PRICE_CONFLICT = 1;
    public static final int CONDITION_ERROR_CHECK_AGREEMENT = 2;
    public static final int CONDITION_ERROR_TIME_PASSED = 3;
    public static final int CONDITION_ERROR_OPEN_TRIGGER_PRICE = 4;

    /**
     * Warning codes of checkOrderWarn, numbered from 3 on; 0 from either check means nothing was
     * found.
     */
    public static final int CONDITION_WARN_NO_POSITION = 3;
    public static final int CONDITION_WARN_POSITION_NOT_ENOUGH = 4;
    public static final int CONDITION_WARN_TIME_NOT_TRADE = 5;
    public static final int CONDITION_WARN_TRIGGER_NOW = 6;
    public static final int CONDITION_WARN_PRICE_NOT_TICK = 7;

    public Context mContext;
    public Contract mContract;

    /**
     * When true, mChangeOrderData is the order being modified, and it is deleted before the new
     * one is sent.
     */
    public boolean mIsChangeOrder;
    public OrderData mChangeOrderData;

    /**
     * True for a price condition; false for a time condition or, with mOpenTrigger set, an open
     * trigger.
     */
    public final ObservableBoolean mIsPriceCondition = new ObservableBoolean(true);
    public boolean mOpenTrigger;
    /**
     * 1 is sent as valid type '4' and 2 as '5'.
     */
    public int mValidType = 1;
    public int mOrderDirect = 1;
    public int mOrderOffset = 1;
    public int mSpreadPriceType = 1;
    public int mPriceCompare1 = 1;
    public int mPriceCompare2 = 1;
    public int mTimeCompare2 = 1;
    /**
     * Only 'A' and 'm' change how createOrder sets the price; any other value goes out with no
     * order price written by createOrder.
     */
    public char mOrderPriceType = 'M';
    public double mOrderPriceOver = 0.0;
    /**
     * Time condition as hour, minute and second; checkOrderStrict turns it into seconds of the
     * day.
     */
    public final int[] mTime = new int[3];

    /**
     * Trigger prices as text: checkOrderWarn tests these strings against the tick, while
     * createOrder takes the numbers from CheckOrder.
     */
    public String mPriceCondition1, mPriceCondition2, mTimeCondition1;
    public String mOrderPrice, mOrderQty;

    public boolean mIsOpenStopLoss;
    /**
     * Values 1 and 2 match the stop strategy types 'O' and 'U' read by hasStopLossOrder. Policy 2
     * also selects stop order type 2 in insertOrderWithStopLoss, and any other value selects type
     * 5.
     */
    public int mStopLossPolicy;
    public String mLossPoint = "", mProfitPoint = "";

    public EsAddConditionViewModel(Application application) {
        super(application);
        mContext = application;
    }

    public void setContract(Contract contract) {
        mContract = contract;
    }

    public void setValidType(int type) {
        mValidType = type;
    }

    public void setOpenTrigger(boolean openTrigger) {
        mOpenTrigger = openTrigger;
    }

    /**
     * Subscribes the quote of the contract; it does nothing when no contract is set.
     */
    public void subContract() {
        if (mContract != null) {
            EsDataApi.subQuote(mContract.getContractNo());
        }
    }

    public void clickSpreadPriceType() {
        // Modulo plus one cycles a two-state toggle: 1 goes to 2, and 2 back to 1.
        mSpreadPriceType = (mSpreadPriceType % 2) + 1;
    }

    public void clickPriceCompare1() {
        mPriceCompare1 = (mPriceCompare1 % 2) + 1;
    }

    public void clickPriceCompare2() {
        // Three-state cycle: 1 to 2, 2 to 3, 3 back to 1.
        mPriceCompare2 = (mPriceCompare2 % 3) + 1;
    }

    public void clickTimeCompare2() {
        mTimeCompare2 = (mTimeCompare2 % 3) + 1;
    }

    public void clickOrderDirect() {
        mOrderDirect = (mOrderDirect % 2) + 1;
    }

    public void clickOffsetDirect() {
        mOrderOffset = (mOrderOffset % 3) + 1;
    }

    /**
     * Clears the stop loss and take profit attached to the order; policy 0 lets the settings
     * dialog take the stored default.
     */
    public void resetPolicy() {
        mIsOpenStopLoss = false;
        mStopLossPolicy = 0;
        mLossPoint = "";
        mProfitPoint = "";
    }

    /**
     * Only an account on the Venus trade interface offers the open trigger.
     */
    public boolean isVenus() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        return account != null && account.isVenusTrade();
    }

    /**
     * The given contract when there is one, else the trade screen's contract, the first usable
     * favourite, or the first of the main plate.
     */
    public Contract initContract(String contractNo) {
        // A given contract number wins, and the lookup result is returned without contractCheck,
        // even when it is null.
        if (!TextUtils.isEmpty(contractNo)) {
            return EsDataApi.getTradeContract(contractNo);
        }
        // The trade screen's contract is also returned unchecked; only favourites go through
        // contractCheck.
        Contract contract = EsTradeInstance.getInstance().getContract();
        if (contract != null) {
            return contract;
        }
        ArrayList<Contract> contracts = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
        if (contracts != null) {
            for (Contract tmp : contracts) {
                // No toast while picking a default; the first favourite that is not a stock wins.
                if (contractCheck(tmp, false)) {
                    return tmp;
                }
            }
        }
        Plate plate = new Plate();
        plate.setPlateNo("MAIN");
        List<Contract> mainPlateContracts = EsDataApi.getContractOfPlate(plate);
        // The last fallback is the first contract of the plate numbered MAIN; null comes back when
        // that lookup gives no contracts.
        if (mainPlateContracts != null && mainPlateContracts.size() > 0) {
            return mainPlateContracts.get(0);
        }
        return null;
    }

    /**
     * False for null and for stock contracts; the toast shows only when isShowToast is true.
     */
    public boolean contractCheck(Contract contract, boolean isShowToast) {
        if (contract == null) {
            return false;
        }
        if (contract.isStock()) {
            if (isShowToast) {
                ToastHelper.showOnBlueBg(R.string.es_trade_condition_cannot_is_stockContract);
            }
            return false;
        }
        return true;
    }

    /**
     * Reads the stop loss and take profit hung on the order being modified into the policy and
     * points; false when it has none.
     */
    public boolean hasStopLossOrder() {
        if (mChangeOrderData == null) {
            return false;
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return false;
        }
        List<OrderData> stopOrders = EsDataApi.getStopLossOrderByOrder(account.getCompanyNo(),
                account.getUserNo(), account.getAddrTypeNo(), mChangeOrderData.getOrderNo(),
                mChangeOrderData.getStrategyType());
        boolean has = false;
        // Each stop found overwrites the fields of its kind, so with several stops of one kind the
        // last one wins. Nothing is cleared first.
        for (OrderData stop : stopOrders) {
            // The screen's contract formats every point; a stop's own contract is looked up only
            // when none is set, and without any contract the raw double is printed.
            Contract contract = mContract != null ? mContract : EsDataApi.getTradeContract(stop.getContractNo());
            String point = contract != null ? EsDataApi.formatPrice(contract.getCommodity(), stop.getStopPrice())
                    : String.valueOf(stop.getStopPrice());
            switch (stop.getStrategyType()) {
                case 'O':
                    mStopLossPolicy = 1;
                    mLossPoint = point;
                    has = true;
                    break;
                case 'U':
                    mStopLossPolicy = 2;
                    mLossPoint = point;
                    has = true;
                    break;
                case 'S':
                    mProfitPoint = point;
                    has = true;
                    break;
                default:
                    break;
            }
        }
        // mIsOpenStopLoss is only switched on here, never off; resetPolicy clears it.
        if (has) {
            mIsOpenStopLoss = true;
        }
        return has;
    }

    /**
     * Blocking checks: 1 two price conditions that can never hold together, 2 risk notice not
     * accepted, 3 a today-valid time condition already past, 4 an open trigger without a set price.
     */
    public int checkOrderStrict(CheckOrder checkOrder) {
        // The agreement is checked first, so an unaccepted notice hides every other error.
        if (EsSPHelper.getConditionalOrderAgreementChecked() != 1) {
            return CONDITION_ERROR_CHECK_AGREEMENT;
        }
        if (mIsPriceCondition.get()) {
            if (mPriceCompare2 != 1) {
                // Example: '>=' at 100 with '<=' at 95 gives p1 100 and p2 95, and since 95 < 100
                // the method returns code 1. Two '>=' or two '<=' conditions are never compared.
                double p1 = checkOrder.getTriggerPrice();
                double p2 = checkOrder.getTriggerPrice2();
                // ">= p1" with "<= p2" needs p2 >= p1; "<= p1" with ">= p2" needs p2 <= p1.
                if (mPriceCompare1 == 1 && mPriceCompare2 == 3 && p2 < p1) {
                    return CONDITION_ERROR_PRICE_CONFLICT;
                }
                if (mPriceCompare1 == 2 && mPriceCompare2 == 2 && p2 > p1) {
                    return CONDITION_ERROR_PRICE_CONFLICT;
                }
            }
        } else if (mOpenTrigger) {
            // An open trigger passes only with price type 'A' in the CheckOrder.
            if (checkOrder.getOrderPriceType() != 'A') {
                return CONDITION_ERROR_OPEN_TRIGGER_PRICE;
            }
        } else if (mValidType == 1) {
            Calendar now = Calendar.getInstance();
            int nowSeconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60
                    + now.get(Calendar.SECOND);
            int setSeconds = mTime[0] * 3600 + mTime[1] * 60 + mTime[2];
            // Example: a set time of 14:30:00 is 52200 s and a current time of 15:00:00 is 54000
            // s, so the time has passed. An equal time also counts as passed.
            if (setSeconds <= nowSeconds) {
                return CONDITION_ERROR_TIME_PASSED;
            }
        }
        return 0;
    }

    /**
     * Warnings the user may pass: 3 no position to cover, 4 cover quantity above the position,
     * 5 time outside trading hours, 6 the price condition already holds, 7 a trigger price off
     * the tick.
     */
    public int checkOrderWarn(CheckOrder checkOrder) {
        // Without a contract no warning is computed, and 0 is returned.
        if (mContract == null) {
            return 0;
        }
        char hedge = EsTradeUtil.getHedge(mContract);
        // Cover and reverse on a non-foreign contract need a position; foreign contracts skip this
        // check.
        if (mOrderOffset != 1 && !mContract.isForeignContract()) {
            // A cover closes the position on the other side.
            char positionDirect = mOrderDirect == 1 ? 'S' : 'B';
            // Example: a buy cover (direct 1) looks at the sell position 'S' under the contract's
            // hedge.
            BigInteger position = EsTradeUtil.getContractPositionData(mContract, positionDirect, hedge);
            if (position == null || position.signum() == 0) {
                return CONDITION_WARN_NO_POSITION;
            }
            // Only a plain cover compares quantities; a reverse only needs some position.
            if (mOrderOffset == 2
                    && EsTradeUtil.getValidPosition(mContract, positionDirect, hedge) < checkOrder.getOrderQty()) {
                return CONDITION_WARN_POSITION_NOT_ENOUGH;
            }
        }

        if (!mIsPriceCondition.get()) {
            // Open triggers have no set time to test against trading hours.
            if (!mOpenTrigger && !EsConditionalUtil.checkDuringTradeTime(mContract, mTime[0], mTime[1], mTime[2])) {
                return CONDITION_WARN_TIME_NOT_TRADE;
            }
        } else {
            double price = getTriggerBasePrice();
            double trigger = checkOrder.getTriggerPrice();
            // A zero base price skips this warning. Example: '>=' at 3490 with a base price of
            // 3500 already holds, so the method returns 6.
            if (price != 0 && (mPriceCompare1 == 1 ? price >= trigger : price <= trigger)) {
                return CONDITION_WARN_TRIGGER_NOW;
            }
            if (!EsDataApi.isValidPrice(mContract.getCommodity(), mPriceCondition1)) {
                return CONDITION_WARN_PRICE_NOT_TICK;
            }
        }
        // A second condition exists when compare2 is not none in price mode, or when mTimeCompare2
        // is not none for a time condition without an open trigger. Its price text must then also
        // lie on the tick.
        boolean hasSecond = mIsPriceCondition.get() ? mPriceCompare2 != 1 : (!mOpenTrigger && mTimeCompare2 != 1);
        if (hasSecond && !EsDataApi.isValidPrice(mContract.getCommodity(), mPriceCondition2)) {
            return CONDITION_WARN_PRICE_NOT_TICK;
        }
        return 0;
    }

    /**
     * The price the trigger watches: bid or ask for a spread, else the last price.
     */
    private double getTriggerBasePrice() {
        QuoteBetData quoteBetData = new QuoteBetData(mContract);
        if (mContract.isArbitrageContract()) {
            return mSpreadPriceType == 1 ? quoteBetData.getBuyPrice() : quoteBetData.getSellPrice();
        }
        return quoteBetData.getLastPrice();
    }

    /**
     * Spread contracts trigger on bid 'B' or ask 'A' as chosen; all others use 'N'.
     */
    private char getTriggerMode() {
        if (mContract.isArbitrageContract()) {
            return mSpreadPriceType == 1 ? 'B' : 'A';
        }
        return 'N';
    }

    /**
     * Returns null, which both insert methods turn into -1, when there is no contract or no
     * logged-in account.
     */
    private InsertOrder createOrder(CheckOrder checkOrder) {
        if (mContract == null) {
            return null;
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return null;
        }
        InsertOrder order = EsTradeOrderInsertUtil.defaultOrder(mContext, account.getCompanyNo(),
                account.getUserNo(), account.getAddrTypeNo(), mContract.getContractNo());

        // Strategy 'A' is an open trigger in time mode, 'E' a reverse, and 'C' every other
        // conditional order.
        if (mOpenTrigger && !mIsPriceCondition.get()) {
            order.setStrategyType('A');
        } else if (mOrderOffset == 3) {
            order.setStrategyType('E');
        } else {
            order.setStrategyType('C');
        }
        order.setDirect(mOrderDirect == 1 ? 'B' : 'S');
        order.setHedge(EsTradeUtil.getHedge(mContract));
        // Foreign contracts send no offset; otherwise open is 'O', and both cover and reverse are
        // 'C'.
        if (mContract.isForeignContract()) {
            order.setOffset('\0');
        } else if (mOrderOffset == 1) {
            order.setOffset('O');
        } else {
            order.setOffset('C');
        }

        char triggerMode = getTriggerMode();
        if (mIsPriceCondition.get()) {
            // Price mode sends an empty time condition and one or two price triggers; compare2
            // value 2 becomes 'G' and value 3 becomes 'L'.
            order.setTimeCondition("");
            order.setTriggerMode(triggerMode);
            order.setTriggerCondition(mPriceCompare1 == 1 ? 'G' : 'L');
            order.setTriggerPrice(checkOrder.getTriggerPrice());
            if (mPriceCompare2 != 1) {
                order.setTriggerMode2(triggerMode);
                order.setTriggerCondition2(mPriceCompare2 == 2 ? 'G' : 'L');
                order.setTriggerPrice2(checkOrder.getTriggerPrice2());
            }
        } else if (!mOpenTrigger) {
            order.setTimeCondition(checkOrder.getTimeCondition());
            if (mTimeCompare2 != 1) {
                order.setTriggerMode2(triggerMode);
                order.setTriggerCondition2(mTimeCompare2 == 2 ? 'G' : 'L');
                order.setTriggerPrice2(checkOrder.getTriggerPrice2());
            }
        }

        order.setOrderQty(BigInteger.valueOf(checkOrder.getOrderQty()));
        order.setOrderPriceType(mOrderPriceType);
        order.setOrderPriceOver(mOrderPriceOver);
        // The set price is formatted with the commodity's price format.
        if (mOrderPriceType == 'A') {
            order.setOrderPrice(EsDataApi.formatPrice(mContract.getCommodity(), checkOrder.getOrderPrice()));
        } else if (mOrderPriceType == 'm' && !mContract.isMarketPriceAvailable()) {
            // A commodity without market price takes the settings' replacement type and price.
            order.setOrderPriceType(EsTradeUtil.transUIPriceType(EsSettingHelper.transMarketPrice(mContract)));
            order.setOrderPrice(String.valueOf(EsSettingHelper.transMarketPriceDouble(mContract,
                    order.getDirect(), new QuoteBetData(mContract))));
        }
        order.setValidType(mValidType == 1 ? '4' : '5');
        // Fixed source way stamped on every order built here.
        order.setSourceWay(1400);
        return order;
    }

    private int sendOrder(InsertOrder order) {
        // Reverse and cover both go through coverTradeOrder; everything else, including the '\0'
        // offset of a foreign contract, goes through openTradeOrder.
        if (order.getStrategyType() == 'E') {
            order.setReverse(true);
            return EsDataApi.coverTradeOrder(order);
        } else if (order.getOffset() == 'C') {
            // The CoverT flag comes from EsSettingHelper for this commodity number.
            order.setCoverT(EsSettingHelper.isCoverTFirst(mContract.getCommodity().getCommodityNo()));
            return EsDataApi.coverTradeOrder(order);
        }
        return EsDataApi.openTradeOrder(order);
    }

    /**
     * A modify deletes the old conditional order and sends the new one in its place.
     */
    private int deleteChangeOrder() {
        // Returns 0 when nothing is being modified, so the insert goes straight on.
        if (!mIsChangeOrder || mChangeOrderData == null) {
            return 0;
        }
        int ret = EsDataApi.deleteTradeOrder(mChangeOrderData);
        // The result is only logged here; a negative value makes the caller skip sending the new
        // order.
        EsLog.i(TAG, "Delete order no:" + mChangeOrderData.getOrderNo() + ", ret = " + ret);
        return ret;
    }

    public int insertOrder(CheckOrder checkOrder) {
        InsertOrder order = createOrder(checkOrder);
        if (order == null) {
            EsLog.e(TAG, "Create Order fail, order is null!");
            return -1;
        }
        // Logged before the delete and the send, so the attempt is recorded even when they fail.
        EsTradeLogUtil.writeConditionTradeLog(mContext, order, 0, "", "", mIsChangeOrder, 1001);
        int ret = deleteChangeOrder();
        if (ret < 0) {
            return ret;
        }
        // Returns the send result from EsDataApi; a negative delete result has already been
        // returned above.
        return sendOrder(order);
    }

    /**
     * An open conditional order with its stop loss and take profit hung on it.
     */
    public int insertOrderWithStopLoss(CheckOrder checkOrder) {
        InsertOrder order = createOrder(checkOrder);
        if (order == null) {
            EsLog.e(TAG, "Create Order fail, order is null!");
            return -1;
        }
        // Policy 2 gives the loss order stop type 2, and any other policy type 5; the profit order
        // always uses type 5.
        int stopOrderType = mStopLossPolicy == 2 ? 2 : 5;
        InsertOrder stopLossOrder = EsConditionalUtil.createOpenStopLossOrder(order, mLossPoint, stopOrderType);
        InsertOrder stopProfitOrder = EsConditionalUtil.createOpenStopProfitOrder(order, mProfitPoint, 5);
        // Unlike insertOrder, this log entry carries the policy and both points.
        EsTradeLogUtil.writeConditionTradeLog(mContext, order, mStopLossPolicy, mLossPoint, mProfitPoint,
                mIsChangeOrder, 1001);
        int ret = deleteChangeOrder();
        if (ret < 0) {
            return ret;
        }
        // Order, stop loss and take profit go out in one openWithStopLossOrder call, even when the
        // offset is a cover.
        return EsDataApi.openWithStopLossOrder(order, stopLossOrder, stopProfitOrder, null);
    }
}
