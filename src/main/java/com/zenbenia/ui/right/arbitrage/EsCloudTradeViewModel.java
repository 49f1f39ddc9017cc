/*
 * Holds the editable state of a cloud arbitrage order of up to four legs, A to D, and turns it
 * into a CloudArbitrageInsertOrder for submission. The state is filled in one of two ways:
 * setContract prepares a new order from a contract, and setOrder loads a stored order for
 * amendment. The view then changes the state through the setters and the reset toggles. Quote text
 * is pushed into LiveData from a QuoteBetData built for the current contract. Per-leg values live
 * partly in plain long fields and partly in LiveData, and each LiveData getter replaces a null
 * value with a default. When setChangeOrder(true) is in effect, the mHasChange flags decide
 * whether the chase and exceed-price settings come from the stored order or from the app settings.
 * setContract or setOrder must run before refreshQuote or createInsertOrder, because those read
 * mContract and account.
 */
package com.zenbenia.ui.right.arbitrage;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsCloudTradeViewModel extends BaseViewModel {

    private static final String TAG = "EsCloudTradeViewModel";
    /**
     * Set by setContract or setOrder; most getters and createInsertOrder dereference it without a
     * null check.
     */
    private CloudArbitrageContract mContract;
    /**
     * Rebuilt by initQuoteBetData whenever mContract changes; feeds both refreshQuote and the
     * initial trigger price of a new order.
     */
    private QuoteBetData mQuoteBetData;
    /**
     * Set only by setOrder and null for a new order; the amendment branches read stored values
     * from it.
     */
    private CloudArbitrageOrderData mOrderData;
    /**
     * Per-leg quantities default to 1 and are cast to int when the order is built.
     */
    private long mHandAmountA = 1;         //手数A
    private long mHandAmountB = 1;         //手数B
    private long mHandAmountC = 1;         //手数C
    private long mHandAmountD = 1;         //手数D
    /**
     * Chase distances counted in ticks; getChaseTick multiplies them by the leg's price tick
     * before they go into the order.
     */
    private long mChaseTickA = 1;         //追价跳数A
    private long mChaseTickB = 1;        //追价跳数B
    private long mChaseTickC = 1;         //追价跳数C
    private long mChaseTickD = 1;         //追价跳数D
    /**
     * Sent as the order's SOrderQty.
     */
    private long mHandAmount = 1;          //手数
    /**
     * resetIsCancelOrder only lets cancelling be turned on while this is not '0'.
     */
    private char mPriorityLegType = '0';   //优先腿
    /**
     * Four time slots stored as HHMMSS integers, e.g. 93000 for 09:30:00, as read by getTimeByInt
     * and written by initData.
     */
    private int[] mBeginTimeCondition = new int[4]; //生效开始时间
    private int[] mEndTimeCondition = new int[4];   //生效结束时间
    /**
     * Sent as PerTriggerQty and returned by getSplitOrderTime.
     */
    private long mSplitOrderNum = 0;        //拆单手数
    /**
     * Comes from preferences or from the stored order's priority wait time, and is sent only while
     * isCancelOrder is true.
     */
    private long mCancelOrderTime = 0;      //撤单时长
    private Context mContext;
    /**
     * Changed only through setChangeOrder; setOrder does not set it.
     */
    private boolean mIsChangeOrder = false; //是否为改单
    /**
     * While false in amendment mode, getExceedType keeps the stored order's price types.
     */
    private boolean mHasChangeExceedPrice = false;
    /**
     * While false in amendment mode, the stored order's chase type, depth and wait time are kept.
     */
    private boolean mHasChangeAddPrice = false;
    /**
     * Captured in setContract and setOrder; createInsertOrder takes the company, user and address
     * numbers from it.
     */
    public EsLoginAccountData.LoginAccount account;

    /**
     * Quote strings show "--" until refreshQuote first runs.
     */
    public MutableLiveData<String> mLastPriceStr = new MutableLiveData<>("--");//最新价
    public MutableLiveData<String> mChangeStr = new MutableLiveData<>("--");//涨跌幅
    public MutableLiveData<String> mBuyPriceStr = new MutableLiveData<>("--");//买一价
    public MutableLiveData<String> mSellPriceStr = new MutableLiveData<>("--");//卖一价
    public MutableLiveData<String> mBidQtyStr = new MutableLiveData<>("--");//买量
    public MutableLiveData<String> mAskQtyStr = new MutableLiveData<>("--");//卖量
    public MutableLiveData<String> mHighestPriceStr = new MutableLiveData<>("--");//最高价
    public MutableLiveData<String> mLowestPriceStr = new MutableLiveData<>("--");//最低价
    /**
     * Flipped between 'B' and 'S' by resetTradeDirection and applied to every leg through
     * getContractDirect.
     */
    public MutableLiveData<Character> mTradeDirection = new MutableLiveData<>('B');
    public MutableLiveData<Character> mTradeOffsetA = new MutableLiveData<>('O');
    public MutableLiveData<Character> mTradeOffsetB = new MutableLiveData<>('O');
    public MutableLiveData<Character> mTradeOffsetC = new MutableLiveData<>('O');
    public MutableLiveData<Character> mTradeOffsetD = new MutableLiveData<>('O');
    /**
     * Per-leg UI price types default to 4. The value 6 is chosen when the source has a nonzero
     * order price or exceed count, and getExceedType converts it.
     */
    public MutableLiveData<Integer> mPriceTypeA = new MutableLiveData<>(4);
    public MutableLiveData<Integer> mPriceTypeB = new MutableLiveData<>(4);
    public MutableLiveData<Integer> mPriceTypeC = new MutableLiveData<>(4);
    public MutableLiveData<Integer> mPriceTypeD = new MutableLiveData<>(4);
    public MutableLiveData<Boolean> mIsAddOrderA = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mIsAddOrderB = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mIsAddOrderC = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mIsAddOrderD = new MutableLiveData<>(false);
    public MutableLiveData<Character> mTradeHedgeA = new MutableLiveData<>('T');
    public MutableLiveData<Character> mTradeHedgeB = new MutableLiveData<>('T');
    public MutableLiveData<Character> mTradeHedgeC = new MutableLiveData<>('T');
    public MutableLiveData<Character> mTradeHedgeD = new MutableLiveData<>('T');
    public MutableLiveData<Boolean> mIsPriceLower = new MutableLiveData<>(true); //触发价格是否小于等于
    /**
     * Trigger price as text, converted by parsePrice, so text that is not a number is sent as 0.0.
     */
    public MutableLiveData<String> mPriceStr = new MutableLiveData<>("");
    public MutableLiveData<Boolean> mIsCancelOrder = new MutableLiveData<>(false);
    /**
     * Bound to the order's waitLastGroupMatch flag.
     */
    public MutableLiveData<Boolean> mIsSplitOrder = new MutableLiveData<>(true);
    /**
     * Chooses valid type '5' when true and '4' when false in createInsertOrder.
     */
    public MutableLiveData<Boolean> mIsLongValid = new MutableLiveData<>(false);
    /**
     * Controls whether the time arrays are attached to the order.
     */
    public MutableLiveData<Boolean> mIsValidTimeSet = new MutableLiveData<>(false);

    /**
     * The application is kept as the context passed to EsQuoteUtil in refreshQuote.
     */
    public EsCloudTradeViewModel(Application application) {
        super(application);
        mContext = application;
    }

    public CloudArbitrageContract getContract() {
        return mContract;
    }

    /**
     * Prepares a new order. The contract must be non-null, and the quote data must be built before
     * initData because initData takes the initial trigger price from mQuoteBetData.
     */
    public void setContract(CloudArbitrageContract contract) {

        this.mContract = contract;
        account = EsLoginAccountData.getInstance().getCurrentAccount();
        initQuoteBetData();

        initData(contract);
    }

    /**
     * Prepares an amendment by looking up the stored order with the current account's company,
     * user and address numbers. If no order is found, nothing changes.
     */
    public void setOrder(String orderNo) {
        account = EsLoginAccountData.getInstance().getCurrentAccount();

        CloudArbitrageOrderData order = EsDataApi.getCloudArbitrageOrderData(account.getCompanyNo(),
                account.getUserNo(), account.getAddrTypeNo(), orderNo);
        if (order != null) {

            // Reuses a registered cloud contract for this number; otherwise one is rebuilt from
            // the order and registered, so later lookups by number can find it.
            String cloudContractNo = EsCouldArbitrageUtil.getCloudArbitrageContractNo(order);
            CloudArbitrageContract cloudArbitrageContract;

            if (EsDataApi.isCloudArbitrageExist(cloudContractNo)) {
                cloudArbitrageContract = (CloudArbitrageContract) EsDataApi.getContract(cloudContractNo);
            } else {
                cloudArbitrageContract = EsCouldArbitrageUtil.createContractByOrder(order);
                List<CloudArbitrageContract> cloudArbitrageContractList = new ArrayList<>();
                cloudArbitrageContractList.add(cloudArbitrageContract);
                EsDataApi.addCloudArbitrageContract(cloudArbitrageContractList);
            }
            // When a matching star contract exists, its display name replaces the name of the
            // cloud contract.
            if (null != EsDataApi.getStarContractByCloudContractNo(cloudContractNo)) {
                cloudArbitrageContract.setContractName(EsDataApi.getStarContractByCloudContractNo(cloudContractNo).getContractName());
            }

            // The contract is set and the quote data rebuilt before initData, which reads the
            // contract's legs and commodities.
            this.mContract = cloudArbitrageContract;
            initQuoteBetData();

            this.mOrderData = order;
            initData(order, cloudArbitrageContract);
        }
    }

    /**
     * Needs a contract to have been set, because with mContract null the lazy rebuild leaves
     * mQuoteBetData null.
     */
    public void refreshQuote() {
        if(mQuoteBetData == null) {
            initQuoteBetData();
        }
        //获取最新价
        mLastPriceStr.setValue(mQuoteBetData.getLastPriceString());
        //获取买入价
        mBuyPriceStr.setValue(mQuoteBetData.getBuyPriceString());
        //获取卖出价
        mSellPriceStr.setValue(mQuoteBetData.getSellPriceString());
        //获取买入量
        mBidQtyStr.setValue(mQuoteBetData.getBuyQtyStr());
        //获取卖出量
        mAskQtyStr.setValue(mQuoteBetData.getSellQtyStr());
        //获取最高价
        mHighestPriceStr.setValue(mQuoteBetData.getHighPriceString());
        //获取最低价
        mLowestPriceStr.setValue(mQuoteBetData.getLowPriceString());
        // Both the absolute change and the percentage use the calculation method chosen for the
        // contract held by EsKLineData, and they are joined with one space into mChangeStr.
        String priceChange =
                mQuoteBetData.getPriceChangeString(
                        EsQuoteUtil.getPriceCalculateMethod(mContext,
                                EsKLineData.getInstance().getContract()));
        String priceChangeScale =
                mQuoteBetData.getPriceChangePercentageString(
                        EsQuoteUtil.getPriceCalculateMethod(mContext,
                                EsKLineData.getInstance().getContract()));
        mChangeStr.setValue((priceChange + " " + priceChangeScale));
    }

    /**
     * 根据当前合约创建行情数据
     */
    private void initQuoteBetData() {
        // With no contract, any earlier mQuoteBetData is left in place.
        if (mContract != null) {
            this.mQuoteBetData = new QuoteBetData(mContract);
        }
    }

    //针对改单
    private void initData(CloudArbitrageOrderData order, CloudArbitrageContract contract) {
        // A leg is loaded only when the order's valid leg count reaches it and the contract has
        // that leg; other legs keep their defaults. Order arrays are indexed 0 to 3 for legs A to
        // D.
        if (order.getValidQty() >= 1 && contract.getContractA() != null) {
            mHandAmountA = order.getOrderQty()[0];
            // A nonzero stored chase depth marks chasing as enabled, and isAddOrderA below reads
            // this new value back.
            mIsAddOrderA.setValue(order.getChaseDepth()[0] != 0);
            if (isAddOrderA()) {
                // The order stores the chase distance as a price, so dividing by the price tick
                // gives the tick count back. For example, 0.6 with a tick of 0.2 gives 3. The
                // result is rounded to the nearest whole tick.
                mChaseTickA = Math.round(order.getChaseTick()[0] / contract.getContractA().getCommodity().getPriceTick());
            } else {
                // With chasing off, the commodity's configured tick count is shown so it is ready
                // if the user turns chasing on.
                mChaseTickA = EsSettingApi.getAddPricePoint(contract.getContractA().getCommodity().
                        getCommodityNo());
            }
            mTradeHedgeA.setValue(order.getHedge()[0]);
            mTradeOffsetA.setValue(order.getOffset()[0]);
            // A nonzero stored order price selects type 6; otherwise the stored price-type
            // character is mapped back to a UI type.
            if (order.getOrderPrice()[0] != 0) {
                mPriceTypeA.setValue(6);
            } else {
                mPriceTypeA.setValue(EsCouldArbitrageUtil.getUiPriceType(order.getOrderPriceType()[0]));
            }
        }
        // Same loading as leg A, using array index 1.
        if (order.getValidQty() >= 2 && contract.getContractB() != null) {
            mHandAmountB = order.getOrderQty()[1];
            mIsAddOrderB.setValue(order.getChaseDepth()[1] != 0);
            if (isAddOrderB()) {
                mChaseTickB = Math.round(order.getChaseTick()[1] / contract.getContractB().getCommodity().getPriceTick());
            } else {
                mChaseTickB = EsSettingApi.getAddPricePoint(contract.getContractB().getCommodity().
                        getCommodityNo());
            }
            mTradeHedgeB.setValue(order.getHedge()[1]);
            mTradeOffsetB.setValue(order.getOffset()[1]);
            if (order.getOrderPrice()[1] != 0) {
                mPriceTypeB.setValue(6);
            } else {
                mPriceTypeB.setValue(EsCouldArbitrageUtil.getUiPriceType(order.getOrderPriceType()[1]));
            }
        }
        // Same loading as leg A, using array index 2.
        if (order.getValidQty() >= 3 && contract.getContractC() != null) {
            mHandAmountC = order.getOrderQty()[2];
            mIsAddOrderC.setValue(order.getChaseDepth()[2] != 0);
            if (isAddOrderC()) {
                mChaseTickC = Math.round(order.getChaseTick()[2] / contract.getContractC().getCommodity().getPriceTick());
            } else {
                mChaseTickC = EsSettingApi.getAddPricePoint(contract.getContractC().getCommodity().
                        getCommodityNo());
            }
            mTradeHedgeC.setValue(order.getHedge()[2]);
            mTradeOffsetC.setValue(order.getOffset()[2]);
            if (order.getOrderPrice()[2] != 0) {
                mPriceTypeC.setValue(6);
            } else {
                mPriceTypeC.setValue(EsCouldArbitrageUtil.getUiPriceType(order.getOrderPriceType()[2]));
            }
        }
        // Same loading as leg A, using array index 3.
        if(order.getValidQty() >= 4 && contract.getContractD() != null) {
            mHandAmountD = order.getOrderQty()[3];
            mIsAddOrderD.setValue(order.getChaseDepth()[3] != 0);
            if (isAddOrderD()) {
                mChaseTickD = Math.round(order.getChaseTick()[3] / contract.getContractD().getCommodity().getPriceTick());
            } else {
                mChaseTickD = EsSettingApi.getAddPricePoint(contract.getContractD().getCommodity().
                        getCommodityNo());
            }
            mTradeHedgeD.setValue(order.getHedge()[3]);
            mTradeOffsetD.setValue(order.getOffset()[3]);
            if (order.getOrderPrice()[3] != 0) {
                mPriceTypeD.setValue(6);
            } else {
                mPriceTypeD.setValue(EsCouldArbitrageUtil.getUiPriceType(order.getOrderPriceType()[3]));
            }
        }
        //触发价格
        mIsPriceLower.setValue(order.getTriggerCondition() == 'L');
        // String.valueOf(double) always shows a decimal part, so a stored 3500 appears as
        // "3500.0".
        mPriceStr.setValue(String.valueOf(order.getTriggerPrice()));
        //其他数据
        mPriorityLegType = order.getPriorityLeg();
        mHandAmount = order.getSOrderQty();
        mCancelOrderTime = order.getPriorityWaitTime();
        // Any nonzero wait time turns cancelling on: 0 gives false and 5 gives true.
        if (Math.abs(mCancelOrderTime) > Math.pow(10, -10)) {
            mIsCancelOrder.setValue(true);
        } else {
            mIsCancelOrder.setValue(false);
        }
        mSplitOrderNum = order.getPerTriggerQty();
        mIsSplitOrder.setValue(order.isWaitLastGroupMatch());
        // Valid type '5' matches the value createInsertOrder writes when isLongValid is true.
        mIsLongValid.setValue(order.getValidType() == '5');
        mBeginTimeCondition = order.getBeginTimeCondition();
        mEndTimeCondition = order.getEndTimeCondition();
        // The time flag is turned on when any begin slot is nonzero; this loop never sets it back
        // to false.
        for (int i : mBeginTimeCondition) {
            if (i != 0) {
                mIsValidTimeSet.setValue(true);
                break;
            }
        }
    }

    //针对新建
    private void initData(CloudArbitrageContract contract) {
        // Leg quantities come from the contract's BigInteger values and chase ticks from the
        // commodity settings.
        if (contract.getContractA() != null) {
            mHandAmountA = contract.getQtyA().longValue();
            mIsAddOrderA.setValue(contract.isAddOrderA());
            mChaseTickA = EsSettingApi.getAddPricePoint(contract.getContractA().getCommodity().
                    getCommodityNo());
            // When leg A buys, the trigger fires at or below the price and starts from the sell
            // quote; otherwise it starts from the buy quote.
            mIsPriceLower.setValue(contract.getTradeDirectA() == 'B');
            mPriceStr.setValue(isPriceLower() ? mQuoteBetData.getSellPriceString()
                    : mQuoteBetData.getBuyPriceString());
            // A nonzero exceed count selects type 6, in the same way a stored order price does for
            // an amendment.
            if (contract.getExceedPriceCountA() != 0) {
                mPriceTypeA.setValue(6);
            } else {
                mPriceTypeA.setValue(EsCouldArbitrageUtil.getUiPriceType(contract.getPriceTypeA()));
            }
        }
        if (contract.getContractB() != null) {
            mHandAmountB = contract.getQtyB().longValue();
            mChaseTickB = EsSettingApi.getAddPricePoint(contract.getContractB().getCommodity().
                    getCommodityNo());
            mIsAddOrderB.setValue(contract.isAddOrderB());
            if (contract.getExceedPriceCountB() != 0) {
                mPriceTypeB.setValue(6);
            } else {
                mPriceTypeB.setValue(EsCouldArbitrageUtil.getUiPriceType(contract.getPriceTypeB()));
            }
        }
        if (contract.getContractC() != null) {
            mHandAmountC = contract.getQtyC().longValue();
            mChaseTickC = EsSettingApi.getAddPricePoint(contract.getContractC().getCommodity().
                    getCommodityNo());
            mIsAddOrderC.setValue(contract.isAddOrderC());
            if (contract.getExceedPriceCountC() != 0) {
                mPriceTypeC.setValue(6);
            } else {
                mPriceTypeC.setValue(EsCouldArbitrageUtil.getUiPriceType(contract.getPriceTypeC()));
            }
        }
        if (contract.getContractD() != null) {
            mHandAmountD = contract.getQtyD().longValue();
            mChaseTickD = EsSettingApi.getAddPricePoint(contract.getContractD().getCommodity().
                    getCommodityNo());
            mIsAddOrderD.setValue(contract.isAddOrderD());
            if (contract.getExceedPriceCountD() != 0) {
                mPriceTypeD.setValue(6);
            } else {
                mPriceTypeD.setValue(EsCouldArbitrageUtil.getUiPriceType(contract.getPriceTypeD()));
            }
        }
        // Cancel time and split quantity come from shared preferences.
        mCancelOrderTime = EsSPHelper.getCloudArbitrageTradeCancelTime();
        mSplitOrderNum = EsSPHelper.getCloudArbitrageTradeTriggerPart();
        // The preference text uses the layout getValidTime produces.
        // "09:00:00-11:30:00#13:30:00-15:00:00" loses its colons, splits on '#' and '-', and fills
        // begin {90000,133000,0,0} and end {113000,150000,0,0}. At most four ranges fit because
        // slot i goes straight into the four-element arrays.
        String timeStrCollection = EsSPHelper.getCloudArbitrageTradeEffectTime();
        if (!TextUtils.isEmpty(timeStrCollection)) {
            String[] timeStr = timeStrCollection.replaceAll(":", "").split("#");
            for (int i = 0; i < timeStr.length; ++i) {
                if (!TextUtils.isEmpty(timeStr[i])) {
                    String[] str = timeStr[i].split("-");
                    // A range that does not split into exactly two parts is skipped and leaves its
                    // slot at zero.
                    if (str.length == 2) {
                        mBeginTimeCondition[i] = parseTime(str[0]);
                        mEndTimeCondition[i] = parseTime(str[1]);
                    }
                }
            }
        }
    }

    /**
     * Direction is fixed while amending; otherwise 'S' becomes 'B' and anything else becomes 'S'.
     */
    public void resetTradeDirection() {
        if (isChangeOrder()) {
            return;
        }
        mTradeDirection.setValue(getTradeDirection() == 'S' ? 'B' : 'S');
    }

    /**
     * Repairs a null LiveData value to 'B' before unboxing.
     */
    public char getTradeDirection() {
        if (mTradeDirection.getValue() == null) {
            mTradeDirection.setValue('B');
        }
        return mTradeDirection.getValue();
    }

    /**
     * Legs whose contract is foreign send '\0' whatever offset the UI holds. A leg with no
     * contract returns the stored value.
     */
    public char getTradeOffsetA() {
        if (mTradeOffsetA.getValue() == null) {
            mTradeOffsetA.setValue('O');
        }
        if (getContract().getContractA() != null && getContract().getContractA().isForeignContract()) {
            return '\0';
        }
        return mTradeOffsetA.getValue();
    }

    /**
     * Same rule as leg A for leg B.
     */
    public char getTradeOffsetB() {
        if (mTradeOffsetB.getValue() == null) {
            mTradeOffsetB.setValue('O');
        }
        if (getContract().getContractB() != null && getContract().getContractB().isForeignContract()) {
            return '\0';
        }
        return mTradeOffsetB.getValue();
    }

    /**
     * Same rule as leg A for leg C.
     */
    public char getTradeOffsetC() {
        if (mTradeOffsetC.getValue() == null) {
            mTradeOffsetC.setValue('O');
        }
        if (getContract().getContractC() != null && getContract().getContractC().isForeignContract()) {
            return '\0';
        }
        return mTradeOffsetC.getValue();
    }

    /**
     * Same rule as leg A for leg D.
     */
    public char getTradeOffsetD() {
        if (mTradeOffsetD.getValue() == null) {
            mTradeOffsetD.setValue('O');
        }
        if (getContract().getContractD() != null && getContract().getContractD().isForeignContract()) {
            return '\0';
        }
        return mTradeOffsetD.getValue();
    }

    public long getHandAmountA() {
        return mHandAmountA;
    }

    /**
     * Not validated here; the value is cast to int in createInsertOrder.
     */
    public void setHandAmountA(long handAmountA) {
        mHandAmountA = handAmountA;
    }

    public long getHandAmountB() {
        return mHandAmountB;
    }

    public void setHandAmountB(long handAmountB) {
        mHandAmountB = handAmountB;
    }

    public long getHandAmountC() {
        return mHandAmountC;
    }

    public void setHandAmountC(long handAmountC) {
        mHandAmountC = handAmountC;
    }

    public long getHandAmountD() {
        return mHandAmountD;
    }

    public void setHandAmountD(long handAmountD) {
        mHandAmountD = handAmountD;
    }

    /**
     * Repairs a null value to the default type 4.
     */
    public int getPriceTypeA() {
        if (mPriceTypeA.getValue() == null) {
            mPriceTypeA.setValue(4);
        }
        return mPriceTypeA.getValue();
    }

    public int getPriceTypeB() {
        if (mPriceTypeB.getValue() == null) {
            mPriceTypeB.setValue(4);
        }
        return mPriceTypeB.getValue();
    }

    public int getPriceTypeC() {
        if (mPriceTypeC.getValue() == null) {
            mPriceTypeC.setValue(4);
        }
        return mPriceTypeC.getValue();
    }

    public int getPriceTypeD() {
        if (mPriceTypeD.getValue() == null) {
            mPriceTypeD.setValue(4);
        }
        return mPriceTypeD.getValue();
    }

    /**
     * A null value is replaced with the contract's leg A chase flag.
     */
    public boolean isAddOrderA() {
        if (mIsAddOrderA.getValue() == null) {
            mIsAddOrderA.setValue(getContract().isAddOrderA());
        }
        return mIsAddOrderA.getValue();
    }

    public boolean isAddOrderB() {
        if (mIsAddOrderB.getValue() == null) {
            mIsAddOrderB.setValue(getContract().isAddOrderA());
        }
        return mIsAddOrderB.getValue();
    }

    public boolean isAddOrderC() {
        if (mIsAddOrderC.getValue() == null) {
            mIsAddOrderC.setValue(getContract().isAddOrderA());
        }
        return mIsAddOrderC.getValue();
    }

    public boolean isAddOrderD() {
        if(mIsAddOrderD.getValue() == null) {
            mIsAddOrderD.setValue(getContract().isAddOrderA());
        }
        return mIsAddOrderD.getValue();
    }

    /**
     * A null value is replaced with 'T', the same default as the field.
     */
    public char getTradeHedgeA() {
        if (mTradeHedgeA.getValue() == null) {
            mTradeHedgeA.setValue('T');
        }
        return mTradeHedgeA.getValue();
    }

    public char getTradeHedgeB() {
        if (mTradeHedgeB.getValue() == null) {
            mTradeHedgeB.setValue('T');
        }
        return mTradeHedgeB.getValue();
    }

    public char getTradeHedgeC() {
        if (mTradeHedgeC.getValue() == null) {
            mTradeHedgeC.setValue('T');
        }
        return mTradeHedgeC.getValue();
    }

    public char getTradeHedgeD() {
        if(mTradeHedgeD.getValue() == null) {
            mTradeHedgeD.setValue('T');
        }
        return mTradeHedgeD.getValue();
    }

    /**
     * A null value becomes false, unlike the field's initial true.
     */
    public boolean isPriceLower() {
        if (mIsPriceLower.getValue() == null) {
            mIsPriceLower.setValue(false);
        }
        return mIsPriceLower.getValue();
    }

    public char getPriorityLegType() {
        return mPriorityLegType;
    }

    public void setPriorityLegType(char priorityLegType) {
        mPriorityLegType = priorityLegType;
    }

    public long getHandAmount() {
        return mHandAmount;
    }

    public void setHandAmount(long handAmount) {
        mHandAmount = handAmount;
    }

    public long getChaseTickA() {
        return mChaseTickA;
    }

    public void setChaseTickA(long chaseTickA) {
        mChaseTickA = chaseTickA;
    }

    public long getChaseTickB() {
        return mChaseTickB;
    }

    public void setChaseTickB(long chaseTickB) {
        mChaseTickB = chaseTickB;
    }

    public long getChaseTickC() {
        return mChaseTickC;
    }

    public void setChaseTickC(long chaseTickC) {
        mChaseTickC = chaseTickC;
    }

    public long getChaseTickD() {
        return mChaseTickD;
    }

    public void setChaseTickD(long chaseTickD) {
        mChaseTickD = chaseTickD;
    }

    /**
     * Marks that the user changed the exceed price, so stored order price types are no longer
     * kept.
     */
    public void setHasChangeExceedPrice(boolean hasChange) {
        mHasChangeExceedPrice = hasChange;
    }

    /**
     * Marks that the user changed chase settings, so settings values replace the stored chase
     * type, depth and wait time.
     */
    public void setHasChangeAddPrice(boolean hasChange) {
        mHasChangeAddPrice = hasChange;
    }

    public boolean isCancelOrder() {
        if (mIsCancelOrder.getValue() == null) {
            mIsCancelOrder.setValue(false);
        }
        return mIsCancelOrder.getValue();
    }

    public boolean isSplitOrder() {
        if (mIsSplitOrder.getValue() == null) {
            mIsSplitOrder.setValue(false);
        }
        return mIsSplitOrder.getValue();
    }

    public boolean isLongValid() {
        if (mIsLongValid.getValue() == null) {
            mIsLongValid.setValue(false);
        }
        return mIsLongValid.getValue();
    }

    public boolean isValidTimeSet() {
        if (mIsValidTimeSet.getValue() == null) {
            mIsValidTimeSet.setValue(false);
        }
        return mIsValidTimeSet.getValue();
    }

    /**
     * Toggles cancelling. Turning it off always works, but turning it on needs a priority leg
     * other than '0': off with 'A' gives on, and off with '0' stays off.
     */
    public void resetIsCancelOrder() {
        mIsCancelOrder.setValue(!isCancelOrder() && getPriorityLegType() != '0');
    }

    public void resetIsSplitOrder() {
        mIsSplitOrder.setValue(!isSplitOrder());
    }

    public void resetIsLongValid() {
        mIsLongValid.setValue(!isLongValid());
    }

    public void resetIsValidTimeSet() {
        mIsValidTimeSet.setValue(!isValidTimeSet());
    }

    /**
     * Returns the array held by this view model, not a copy, so changes made by the caller change
     * the order's time condition.
     */
    public int[] getBeginTimeCondition() {
        return mBeginTimeCondition;
    }

    public void setBeginTimeCondition(int[] beginTimeCondition) {
        mBeginTimeCondition = beginTimeCondition;
    }

    public int[] getEndTimeCondition() {
        return mEndTimeCondition;
    }

    public void setEndTimeCondition(int[] endTimeCondition) {
        mEndTimeCondition = endTimeCondition;
    }

    public long getSplitOrderTime() {
        return mSplitOrderNum;
    }

    public void setSplitOrderNum(long splitOrderNum) {
        mSplitOrderNum = splitOrderNum;
    }

    public long getCancelOrderTime() {
        return mCancelOrderTime;
    }

    public void setCancelOrderTime(long cancelOrderTime) {
        mCancelOrderTime = cancelOrderTime;
    }

    /**
     * Joins the set slots as "HH:MM:SS-HH:MM:SS" separated by '#', skipping slots where both ends
     * are zero or begin is after end. Begin {90000,0,0,0} and end {113000,0,0,0} give
     * "09:00:00-11:30:00", and no usable slot gives "".
     */
    public String getValidTime() {
        String resultStr = "";
        if (mBeginTimeCondition == null || mEndTimeCondition == null) {
            return "";
        }
        for (int i = 0; i < mBeginTimeCondition.length && i < mEndTimeCondition.length; i++) {
            if (mBeginTimeCondition[i] == 0 && mEndTimeCondition[i] == 0) {
                continue;
            }
            if (mBeginTimeCondition[i] > mEndTimeCondition[i]) {
                continue;
            }
            if (resultStr.isEmpty()) {
                resultStr = getTimeByInt(mBeginTimeCondition[i]) + "-"
                        + getTimeByInt(mEndTimeCondition[i]);
            } else {
                resultStr += "#" + getTimeByInt(mBeginTimeCondition[i]) + "-"
                        + getTimeByInt(mEndTimeCondition[i]);
            }
        }
        return resultStr;
    }

    /**
     * Splits HHMMSS by division: 93015 gives hour 9, minute 30 and second 15, so "09:30:15".
     */
    public String getTimeByInt(int time) {
        int hour = time / 10000;
        int minute = (time % 10000) / 100;
        int second = (time % 10000) % 100;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public String getPriceStr() {
        if (mPriceStr.getValue() == null) {
            mPriceStr.setValue("");
        }
        return mPriceStr.getValue();
    }

    /**
     * Builds a cloud contract from an ordinary arbitrage contract. It returns null when there are
     * fewer than two legs or any leg number cannot be resolved.
     */
    public CloudArbitrageContract ArbitrageToCloudArbitrageContract(Contract contract) {
        CloudArbitrageContract cloudArbitrageContract = new CloudArbitrageContract();
        StringBuilder formula = new StringBuilder();
        List<String> arbitrageNoList = contract.getArbitrageContractList();
        Commodity commodity = contract.getCommodity();

        if(arbitrageNoList.size() < 2) {
            return null;
        }
        List<Character> operator = new ArrayList<>();
        // An unset first operator becomes '-', so a plain two-leg spread still reads as a
        // difference.
        operator.add(commodity.getOperator1() == '\0' ?
                '-' : commodity.getOperator1());
        operator.add(commodity.getOperator2());
        operator.add(commodity.getOperator3());

        List<Integer> qtyProList = new ArrayList<>();
        qtyProList.add(commodity.getQtyProp1());
        qtyProList.add(commodity.getQtyProp2());
        qtyProList.add(commodity.getQtyProp3());
        qtyProList.add(commodity.getQtyProp4());

        for(int i = 0; i < arbitrageNoList.size(); i++) {
            String contractLabel = "";
            int qty = qtyProList.get(i);
            Contract subContract = EsDataApi.getContract(arbitrageNoList.get(i));
            if(null == subContract) {
                return null;
            }
            String qtyStr = "";
            // A proportion of 1 is left out of the formula; only 2 or more is written before the
            // label.
            if(qty >= 2) {
                qtyStr = String.valueOf(qty);
            }
            String operatorStr = "";
            // Leg A buys and every later leg sells; all legs start with chasing on and price type
            // 'M'.
            switch (i) {
                case 0:
                    contractLabel = "A";
                    cloudArbitrageContract.setContractA(subContract);
                    cloudArbitrageContract.setIsAddOrderA(true);
                    cloudArbitrageContract.setPriceTypeA('M');
                    cloudArbitrageContract.setQtyA(BigInteger.valueOf(qty));
                    cloudArbitrageContract.setTradeDirectA('B');
                    break;
                case 1:
                    contractLabel = "B";
                    cloudArbitrageContract.setContractB(subContract);
                    cloudArbitrageContract.setIsAddOrderB(true);
                    cloudArbitrageContract.setPriceTypeB('M');
                    cloudArbitrageContract.setQtyB(BigInteger.valueOf(qty));
                    cloudArbitrageContract.setTradeDirectB('S');
                    break;
                case 2:
                    contractLabel = "C";
                    cloudArbitrageContract.setContractC(subContract);
                    cloudArbitrageContract.setIsAddOrderC(true);
                    cloudArbitrageContract.setPriceTypeC('M');
                    cloudArbitrageContract.setQtyC(BigInteger.valueOf(qty));
                    cloudArbitrageContract.setTradeDirectC('S');
                    break;
                case 3:
                    contractLabel = "D";
                    cloudArbitrageContract.setContractD(subContract);
                    cloudArbitrageContract.setIsAddOrderD(true);
                    cloudArbitrageContract.setPriceTypeD('M');
                    cloudArbitrageContract.setQtyD(BigInteger.valueOf(qty));
                    cloudArbitrageContract.setTradeDirectD('S');
                    break;
                default:
                    break;
            }
            // Only three operators exist, so the last leg of four gets none. Legs 1 and 2 with
            // proportions 1 and 2, an unset operator 1 and no operator 2 give "A-2B".
            if(i < operator.size() && operator.get(i) != '\0') {
                operatorStr = String.valueOf(operator.get(i));
            }
            formula.append(qtyStr).append(contractLabel).append(operatorStr);
        }
        cloudArbitrageContract.setContractNo(contract.getContractNo());
        cloudArbitrageContract.setFormula(formula.toString());
        cloudArbitrageContract.setContractName(contract.getContractName());
        // Called last, after the legs, number, formula and name have been set.
        cloudArbitrageContract.initCommodity();
        cloudArbitrageContract.initCode();
        return cloudArbitrageContract;
    }

    /**
     * Assembles the order from the account and the current UI state; setContract or setOrder must
     * have run first.
     */
    public CloudArbitrageInsertOrder createInsertOrder() {
        CloudArbitrageInsertOrder order = new CloudArbitrageInsertOrder();
        order.setCompanyNo(account.getCompanyNo());
        order.setAddressNo(account.getAddrTypeNo());
        order.setUserNo(account.getUserNo());

        // Fixed at four slots; slots past the contract's leg count stay null.
        String[] contractNo = new String[4];
        int validSize = 0;
        CloudArbitrageContract cloudArbitrageContract = getContract();
        validSize = cloudArbitrageContract.getContractList().size();
        for(int i = 0; i < validSize; i++) {
            contractNo[i] = cloudArbitrageContract.getContractList().get(i).getContractNo();
        }
        order.setContractNo(contractNo);//合约编号
        order.setFormula(getContract().getFormula());//云套利计算公式
        order.setValidQty(validSize); // 腿的数量
        order.setPriorityLeg(getPriorityLegType()); // 优先腿只能为0或A或B或C或D

        order.setHedge(new char[]{getTradeHedgeA(), getTradeHedgeB(), getTradeHedgeC(),
                getTradeHedgeD()});//各腿交易标志
        // Each leg's stored direction is kept for an overall 'B' and inverted for 'S'. Legs 'B'
        // and 'S' under 'S' give 'S' and 'B'.
        order.setDirect(new char[] {
                getContractDirect(getTradeDirection(), getContract().getTradeDirectA()),
                getContractDirect(getTradeDirection(), getContract().getTradeDirectB()),
                getContractDirect(getTradeDirection(), getContract().getTradeDirectC()),
                getContractDirect(getTradeDirection(), getContract().getTradeDirectD())
        });
        order.setOrderQty(new int[]{
                (int) getHandAmountA(),
                (int) getHandAmountB(),
                (int) getHandAmountC(),
                (int) getHandAmountD()});//各腿数量
        order.setDecimalNum(getContract().getSaveDigit());//小数位数
        // Always 'B'; the chosen side reaches the order only through the per-leg directions above.
        order.setSDirect('B');//买卖方向
        order.setOffset(new char[]{getTradeOffsetA(), getTradeOffsetB(), getTradeOffsetC(),
                getTradeOffsetD()});//各合约开平方向
        // UI price type 6 is first converted by getExceedType, then every value passes through
        // EsTradeUtil.transUIPriceType.
        order.setOrderPriceType(new char[]{
                EsTradeUtil.transUIPriceType(getExceedType(getPriceTypeA(), 0)),
                EsTradeUtil.transUIPriceType(getExceedType(getPriceTypeB(), 1)),
                EsTradeUtil.transUIPriceType(getExceedType(getPriceTypeC(), 2)),
                EsTradeUtil.transUIPriceType(getExceedType(getPriceTypeD(), 3))
        });//超价价格类型
        order.setSOrderQty((int) getHandAmount());//合成手数
        order.setValidType(isLongValid() ? '5' : '4');//有效类型
        order.setOrderValidType(new char[]{'4', '4', '4', '4'});//各腿有效类型
        order.setTriggerPrice(parsePrice(getPriceStr()));//触发价
        order.setTriggerMode('L');//触发模式
        // The chase flags are read once and shared by the three chase helpers, so type, depth and
        // tick agree leg by leg.
        boolean[] isAddOrderList = {isAddOrderA(), isAddOrderB(),
                isAddOrderC(), isAddOrderD()};
        order.setChasePriceType(getChasePriceType(isAddOrderList));//追价类型
        // 追价深度
        order.setChaseDepth(getChaseDepth(getContract(), isAddOrderList));
        // 追价跳数
        order.setChaseTick(getChaseTick(getContract(), isAddOrderList));
        order.setTriggerCondition(isPriceLower() ? 'L' : 'G');//触发条件
        order.setOrderPrice(getCloudArbitrageExceedPrice());//价格指定值
        order.setChaseWaitTime(getAddPriceTimeInterval());
        // When cancelling is off, the priority wait time is not set on the order.
        if (isCancelOrder()) {
            order.setPriorityWaitTime((int) getCancelOrderTime());
        }

        order.setWaitLastGroupMatch(isSplitOrder());
        order.setPerTriggerQty((int) getSplitOrderTime());

        // Time conditions are attached only when the user enabled them.
        if(isValidTimeSet()) {
            order.setBeginTimeCondition(getBeginTimeCondition());
            order.setEndTimeCondition(getEndTimeCondition());
        }

        return order;
    }

    /**
     * While amending and before the user changes chase settings, the stored wait time is reused;
     * otherwise the setting is returned.
     */
    public int getAddPriceTimeInterval() {
        if (!mHasChangeAddPrice && null != mOrderData && mIsChangeOrder) {
            return mOrderData.getChaseWaitTime();
        }
        return EsSettingApi.getAddPriceTimeInterval();
    }

    /**
     * "093000" gives 93000; null or text that is not a number gives 0.
     */
    public int parseTime(String time) {
        int timeValue = 0;
        try {
            timeValue = Integer.parseInt(time);
        } catch (NumberFormatException e) {
            // ignored
        } catch (NullPointerException e2) {
            // ignored
        }
        return timeValue;
    }

    /**
     * Null, "" or text that is not a number gives 0.0.
     */
    public double parsePrice(String str) {
        double price = 0.0;
        try {
            price = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            // ignored
        } catch (NullPointerException e2) {
            // ignored
        }
        return price;
    }

    /**
     * Only type 6 is converted; every other type passes through unchanged.
     */
    private int getExceedType(int type, int pos) {
        if (type == 6) {
            // For an unchanged amendment, the stored type 'M' gives 18, 'Q' gives 17 and 'L' gives
            // 16. Any other character falls through to the setting below.
            if (isChangeOrder() && !mHasChangeExceedPrice && null != mOrderData) {
                switch (mOrderData.getOrderPriceType()[pos]) {
                    case 'M':
                        return 18;
                    case 'Q':
                        return 17;
                    case 'L':
                        return 16;
                    default:
                        break;
                }
            }

            // Setting 2 gives 17, 1 gives 18, and 0 or any other value gives 16.
            int priceType = EsSettingApi.getTradeExceedBenchmarkPrice();
            switch (priceType) {
                case 2:
                    return 17;
                case 1:
                    return 18;
                case 0:
                default:
                    return 16;
            }
        }

        return type;
    }

    public boolean isChangeOrder() {
        return mIsChangeOrder;
    }

    /**
     * 追价类型
     */
    public char[] getChasePriceType(boolean[] isAddOrderList) {
        char[] chasePriceType = new char[4];
        char priceType = EsSettingHelper.getAddOrderType();
        for (int i = 0; i < 4; i++) {
            if (isAddOrderList[i]) {
                if (!isChangeOrder() || mHasChangeAddPrice) {
                    chasePriceType[i] = priceType;
                } else if (mOrderData != null && mOrderData.getChaseDepth()[i] != 0 ) {
                    chasePriceType[i] = mOrderData.getChasePriceType()[i];
                } else {
                    chasePriceType[i] = priceType;
                }
            }
        }
        return chasePriceType;
    }

    public void setChangeOrder(boolean changeOrder) {
        mIsChangeOrder = changeOrder;
    }

    /**
     * For each existing leg with UI type 6, the commodity's configured point is sent as the order
     * price; other legs send 0.
     */
    private double[] getCloudArbitrageExceedPrice() {
        double[] price = new double[4];
        int[] contractPriceType = new int[] {getPriceTypeA(), getPriceTypeB(),
                getPriceTypeC(), getPriceTypeD()};
        for (int i = 0; i < getContract().getContractList().size(); i++) {
            if (contractPriceType[i] == 6) {
                price[i] = EsSettingApi.getCommodityPoint(
                        getContract().getContractList().get(i).getCommodity().getCommodityNo());
            }
        }
        return price;
    }

    /**
     * Converts tick counts to price distances, the inverse of the division in initData: 3 ticks at
     * a tick of 0.2 give 0.6. Legs without chasing send 0.
     */
    private double[] getChaseTick(CloudArbitrageContract contract, boolean[] isAddOrderList) {
        double[] chaseTick = new double[4];
        double chaseTickA = mChaseTickA;
        double chaseTickB = mChaseTickB;
        double chaseTickC = mChaseTickC;
        double chaseTickD = mChaseTickD;
        double[] chaseTickSource = new double[4];
        chaseTickSource[0] = chaseTickA;
        chaseTickSource[1] = chaseTickB;
        chaseTickSource[2] = chaseTickC;
        chaseTickSource[3] = chaseTickD;
        for (int i = 0; i < contract.getContractList().size(); ++i) {
            if (isAddOrderList[i]) {
                if (i < contract.getContractList().size()) {
                    chaseTick[i] = chaseTickSource[i] * contract.getContractList().get(i).getCommodity().getPriceTick();
                }
            }
        }
        return chaseTick;
    }

    /**
     * Depth is the configured depth in ticks times the price tick, so 5 ticks at 0.5 give 2.5. An
     * amendment keeps the stored depth unless it is effectively zero or the user changed chase
     * settings. The amendment branch needs mOrderData to be set.
     */
    private double[] getChaseDepth(CloudArbitrageContract contract, boolean[] isAddOrderList) {
        double[] depth = new double[4];
        if (mIsChangeOrder) {
            for (int i = 0; i < contract.getContractList().size(); ++i) {
                if (isAddOrderList[i]) {
                    depth[i] = mOrderData.getChaseDepth()[i];
                    if (Math.abs(depth[i]) < Math.pow(10, -10) || mHasChangeAddPrice) {
                        depth[i] = EsSettingApi.getAddPriceDeep(contract.getContractList().get(i).getCommodity().getCommodityNo())
                                * contract.getContractList().get(i).getCommodity().getPriceTick();
                    }
                }
            }
        } else {
            for (int i = 0; i < contract.getContractList().size(); ++i) {
                if (isAddOrderList[i]) {
                    depth[i] = EsSettingApi.getAddPriceDeep(contract.getContractList().get(i).getCommodity().getCommodityNo())
                            * contract.getContractList().get(i).getCommodity().getPriceTick();
                }
            }
        }
        return depth;
    }

    public CloudArbitrageOrderData getOrderData() {
        return mOrderData;
    }

    public QuoteBetData getQuoteBetData() {
        return mQuoteBetData;
    }

    /**
     * 'B' keeps the leg's direction; otherwise a 'B' leg becomes 'S' and any other value becomes
     * 'B', so 'S' under 'S' gives 'B'.
     */
    public char getContractDirect(char tradeDirection, char contractDirection) {
        if (tradeDirection == 'B') {
            return contractDirection;
        } else {
            return contractDirection == 'B' ? 'S' : 'B';
        }
    }
}
