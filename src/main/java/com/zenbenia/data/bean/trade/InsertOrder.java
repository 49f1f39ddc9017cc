/*
 * Builds one order request as mutable state: account identity, contract code, prices, quantities,
 * trigger, stop and strategy settings, and several flags. It can be filled field by field, copied
 * from an existing OrderData through copyOrderInfo, duplicated whole with clone, or reduced to its
 * core fields with copyOrderBasicInfo. The matching Contract is looked up lazily through
 * EsDataApi.getTradeContract and cached. setContractNo drops that cache when the code changes, so
 * a cached Contract is the one fetched for the current ContractNo.
 */
package com.zenbenia.data.bean.trade;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;

import java.math.BigInteger;

/**
 * 下单请求类
 */
public class InsertOrder implements Cloneable{
    /**
     * Cache filled by getContract; it stays null until first requested and is reset by
     * setContractNo.
     */
    private Contract Contract;

    private String CompanyNo; // 公司内码
    private String UserNo; // 用户内码
    private String AddressNo; // 下单终端地址
    private String ContractNo; // 合约代码
    private char OrderType; // 宜报订单类型
    private char OrderWay; // 订单属性，普通、套利、... @ref EnumOrderWay
    /**
     * Starts as an empty string, which getOrderPrice reports as "0"; toString prints the raw field
     * instead.
     */
    private String OrderPrice = ""; // 买入委托的宜报价格, 及触发价格，可以是价格表达式
    /**
     * Null until setOrderQty is called, unlike MaxOrderQty, which starts at BigInteger.ZERO.
     */
    private BigInteger OrderQty; // 宜报订单数量
    private char Hedge; // 宜报订单投保
    private char ValidType; // 宜报订单有效性类型
    private char Direct; // 买入、卖出 @ref EnumBuySell
    private boolean AddOne; // 费用计算时是否需要加一跳
    private char Offset; // 买平、买开 @ref EnumOffset

    /// 智能单相关信息
    private char OrderPriceType; // 卖出委托的宜报类型
    private double OrderPriceOver; // 卖出委托的宜报价格超价, 0/0=市价
    private String ParentNo; // 父订单号
    private long ParentReqId; // 父订单请求号
    private double TriggerPrice; // 触发价格，0：不需要触发，立即执行
    private char TriggerMode; // 触发模式 @ref EnumTriggerMode
    private char TriggerCondition; // 触发条件 @ref EnumTriggerCondition

    /// 其它订单控制
    private char StrategyType; // 下单策略
    private String TimeCondition; // 策略参数

    /// 智能单新增
    private double TriggerPrice2; // 触发价格，0：不需要触发，立即执行, ALLGO有用, 跟当前有仓位，目标仓位等效
    private char TriggerMode2; // 触发模式 @ref EnumTriggerMode, ALLGO有用
    private char TriggerCondition2; // 触发条件 @ref EnumTriggerCondition, ALLGO有用
    private BigInteger MaxOrderQty=BigInteger.ZERO; // 宜报线程上的最大挂单手数
    private char SellOffset; // 卖平、卖开 @ref EnumOffset
    private double SellOrderPrice; // 卖出委托的委托价格
    private char StopPriceType; // 止损单类型 @ref EnumStopPriceType
    private double StopPrice; // 止损单触发价格
    /**
     * This flag and the two below start as false and are only stored, returned and printed by
     * toString.
     */
    private boolean   AutoCloseFlag;
    private boolean IsCoverT; //宝硬交易创建追平单和强平单用

    private boolean IsReverse;
    private boolean IsSeparate;
    private int SourceWay; //下单来源


    /**
     * super.clone copies every field shallowly, so the copy shares the cached Contract instance
     * and the immutable BigInteger quantities with this order. The catch branch and the
     * copyOrderBasicInfo fallback run only if CloneNotSupportedException is thrown, which
     * Object.clone does only for classes that do not implement Cloneable.
     */
    @Override
    public InsertOrder clone() {
        InsertOrder cloneOrder;
        try {
            cloneOrder = (InsertOrder) super.clone();
            return cloneOrder;
        } catch (CloneNotSupportedException e) {
            // Only prints the stack trace; execution then falls through to the reduced copy below.
            e.printStackTrace();
        }
        return copyOrderBasicInfo();
    }

    /**
     * 拷贝方方式下的基本
     */
    public InsertOrder copyOrderBasicInfo() {
        // The new order gets only the account, contract, type, validity, strategy, offset, price,
        // stop, direction and quantity fields. Every other field, such as triggers, parent
        // numbers, sell-side values, flags, SourceWay and MaxOrderQty, keeps its default. The
        // Contract cache starts empty, so the copy fetches its own on its first getContract call.
        // The raw OrderPrice field is passed on, so an empty price stays empty.
        InsertOrder orderData = new InsertOrder();
        orderData.setCompanyNo(CompanyNo);
        orderData.setUserNo(UserNo);
        orderData.setAddressNo(AddressNo);
        orderData.setContractNo(ContractNo);
        orderData.setHedge(Hedge);
        orderData.setOrderType(OrderType);
        orderData.setOrderWay(OrderWay);
        orderData.setValidType(ValidType);
        orderData.setStrategyType(StrategyType);
        orderData.setOffset(Offset);
        orderData.setOrderPriceType(OrderPriceType);// 类型 限价、市价
        orderData.setOrderPriceOver(OrderPriceOver);
        orderData.setOrderType(OrderType);
        orderData.setOrderPrice(OrderPrice);
        orderData.setStopPrice(StopPrice);
        orderData.setStopPriceType(StopPriceType);
        orderData.setDirect(Direct);//买卖类型
        orderData.setOrderQty(OrderQty);//挂单手数
        return orderData;
    }


    /**
     * Overwrites this order's fields from orderData and leaves the rest, including triggers, flags
     * and MaxOrderQty, with whatever values they already had; a null argument returns at once and
     * changes nothing. The contract code goes through setContractNo, so the cached Contract is
     * dropped when orderData names a different code.
     */
    public void copyOrderInfo(OrderData orderData) {
        if (orderData == null) return;
        setCompanyNo(orderData.getCompanyNo());
        setUserNo(orderData.getUserNo());
        setAddressNo(orderData.getAddressNo());
        setContractNo(orderData.getContractNo());
        setHedge(orderData.getHedge());
        setOrderType(orderData.getOrderType());
        setOrderWay(orderData.getOrderWay());
        setValidType(orderData.getValidType());
        setStrategyType(orderData.getStrategyType());
        setOffset(orderData.getOffset());// 开平仓
        setOrderPriceType(orderData.getOrderPriceType());// 类型 限价、市价
        setOrderPriceOver(orderData.getOrderPriceOver());
        // String.valueOf stores the source price as text; for a null object it yields the text
        // null, which getOrderPrice returns as is rather than replacing with "0".
        setOrderPrice(String.valueOf(orderData.getOrderPrice()));
        setStopPrice(orderData.getStopPrice());
        setStopPriceType(orderData.getStopPriceType());
        setDirect(orderData.getDirect());//买卖类型
        setOrderQty(orderData.getOrderQty());//挂单手数
        //追平
        setSellOffset(orderData.getSellOffset());
        setSellOrderPrice(orderData.getSellOrderPrice());
        //其他
        setParentNo(orderData.getParentNo());

    }

    public String getAddressNo() {
        return AddressNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public Contract getContract() {
        // The cache is cleared when ContractNo changes to a different code.
        if (Contract == null) {
            // A null result from EsDataApi leaves the cache empty, so the lookup is repeated on
            // each later call until one returns a contract.
            Contract = EsDataApi.getTradeContract(ContractNo);
        }
        return Contract;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public char getDirect() {
        return Direct;
    }

    public char getHedge() {
        return Hedge;
    }

    public BigInteger getMaxOrderQty() {
        return MaxOrderQty;
    }

    public char getOffset() {
        return Offset;
    }

    public String getOrderPrice() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so setOrderPrice(null)
        // and the initial "" both read back as "0"; any other text, including spaces, is returned
        // as stored.
        if (TextUtils.isEmpty(OrderPrice)) {
            return "0";
        }
        return OrderPrice;
    }

    public double getOrderPriceOver() {
        return OrderPriceOver;
    }

    public char getOrderPriceType() {
        return OrderPriceType;
    }

    public BigInteger getOrderQty() {
        return OrderQty;
    }

    public char getOrderType() {
        return OrderType;
    }

    public char getOrderWay() {
        return OrderWay;
    }

    public String getParentNo() {
        return ParentNo;
    }

    public long getParentReqId() {
        return ParentReqId;
    }

    public char getSellOffset() {
        return SellOffset;
    }

    public double getSellOrderPrice() {
        return SellOrderPrice;
    }

    public int getSourceWay() {
        return SourceWay;
    }

    public double getStopPrice() {
        return StopPrice;
    }

    public char getStopPriceType() {
        return StopPriceType;
    }

    public char getStrategyType() {
        return StrategyType;
    }

    public String getTimeCondition() {
        return TimeCondition;
    }

    public char getTriggerCondition() {
        return TriggerCondition;
    }

    public char getTriggerCondition2() {
        return TriggerCondition2;
    }

    public char getTriggerMode() {
        return TriggerMode;
    }

    public char getTriggerMode2() {
        return TriggerMode2;
    }

    public double getTriggerPrice() {
        return TriggerPrice;
    }

    public double getTriggerPrice2() {
        return TriggerPrice2;
    }

    public String getUserKey() {
        // Joins the three identity fields with '#', so company C1, user U2 and address A3 give
        // "C1#U2#A3"; a null field appears as the text null, for example "C1#U2#null".
        return CompanyNo +"#"+UserNo+"#"+AddressNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public char getValidType() {
        return ValidType;
    }

    public boolean isAddOne() {
        return AddOne;
    }

    public boolean isAutoCloseFlag() {
        return AutoCloseFlag;
    }

    public boolean isCoverT() {
        return IsCoverT;
    }

    public boolean isReverse() {
        return IsReverse;
    }

    public boolean isSeparate() {
        return IsSeparate;
    }

    public void setAddOne(boolean addOne) {
        AddOne = addOne;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public void setAutoCloseFlag(boolean autoCloseFlag) {
        AutoCloseFlag = autoCloseFlag;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public void setContractNo(String contractNo) {
        // TextUtils.equals compares null-safely, so setting the same code again keeps the cached
        // Contract. Any different code, including a change to or from null, clears the cache
        // before the new code is stored.
        if (!TextUtils.equals(ContractNo, contractNo)) {
            Contract = null;
        }
        ContractNo = contractNo;
    }

    public void setCoverT(boolean coverT) {
        IsCoverT = coverT;
    }

    public void setDirect(char direct) {
        Direct = direct;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
    }

    public void setMaxOrderQty(BigInteger maxOrderQty) {
        // Accepts null, which replaces the BigInteger.ZERO default.
        MaxOrderQty = maxOrderQty;
    }

    public void setOffset(char offset) {
        Offset = offset;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    public void setOrderPriceOver(double orderPriceOver) {
        OrderPriceOver = orderPriceOver;
    }

    public void setOrderPriceType(char orderPriceType) {
        OrderPriceType = orderPriceType;
    }

    public void setOrderQty(BigInteger orderQty) {
        OrderQty = orderQty;
    }

    public void setOrderType(char orderType) {
        OrderType = orderType;
    }

    public void setOrderWay(char orderWay) {
        OrderWay = orderWay;
    }

    public void setParentNo(String parentNo) {
        ParentNo = parentNo;
    }

    public void setParentReqId(long parentReqId) {
        ParentReqId = parentReqId;
    }

    public void setReverse(boolean reverse) {
        IsReverse = reverse;
    }

    public void setSellOffset(char sellOffset) {
        SellOffset = sellOffset;
    }

    public void setSellOrderPrice(double sellOrderPrice) {
        SellOrderPrice = sellOrderPrice;
    }

    public void setSeparate(boolean separate) {
        IsSeparate = separate;
    }

    public void setSourceWay(int sourceWay) {
        SourceWay = sourceWay;
    }

    public void setStopPrice(double stopPrice) {
        StopPrice = stopPrice;
    }

    public void setStopPriceType(char stopPriceType) {
        StopPriceType = stopPriceType;
    }

    public void setStrategyType(char strategyType) {
        StrategyType = strategyType;
    }

    public void setTimeCondition(String timeCondition) {
        TimeCondition = timeCondition;
    }

    public void setTriggerCondition(char triggerCondition) {
        TriggerCondition = triggerCondition;
    }

    public void setTriggerCondition2(char triggerCondition2) {
        TriggerCondition2 = triggerCondition2;
    }

    public void setTriggerMode(char triggerMode) {
        TriggerMode = triggerMode;
    }

    public void setTriggerMode2(char triggerMode2) {
        TriggerMode2 = triggerMode2;
    }

    public void setTriggerPrice(double triggerPrice) {
        TriggerPrice = triggerPrice;
    }

    public void setTriggerPrice2(double triggerPrice2) {
        TriggerPrice2 = triggerPrice2;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public void setValidType(char validType) {
        ValidType = validType;
    }

    @Override
    public String toString() {
        // Reads the Contract field directly rather than through getContract, so printing never
        // triggers a lookup and shows null when no contract has been fetched yet.
        return "InsertOrder{" +
                "Contract=" + Contract +
                ", CompanyNo='" + CompanyNo + '\'' +
                ", UserNo='" + UserNo + '\'' +
                ", AddressNo='" + AddressNo + '\'' +
                ", ContractNo='" + ContractNo + '\'' +
                ", OrderType=" + OrderType +
                ", OrderWay=" + OrderWay +
                ", OrderPrice='" + OrderPrice + '\'' +
                ", OrderQty=" + OrderQty +
                ", Hedge=" + Hedge +
                ", ValidType=" + ValidType +
                ", Direct=" + Direct +
                ", AddOne=" + AddOne +
                ", Offset=" + Offset +
                ", OrderPriceType=" + OrderPriceType +
                ", OrderPriceOver=" + OrderPriceOver +
                ", ParentNo='" + ParentNo + '\'' +
                ", ParentReqId=" + ParentReqId +
                ", TriggerPrice=" + TriggerPrice +
                ", TriggerMode=" + TriggerMode +
                ", TriggerCondition=" + TriggerCondition +
                ", StrategyType=" + StrategyType +
                ", TimeCondition='" + TimeCondition + '\'' +
                ", TriggerPrice2=" + TriggerPrice2 +
                ", TriggerMode2=" + TriggerMode2 +
                ", TriggerCondition2=" + TriggerCondition2 +
                ", MaxOrderQty=" + MaxOrderQty +
                ", SellOffset=" + SellOffset +
                ", SellOrderPrice=" + SellOrderPrice +
                ", StopPriceType=" + StopPriceType +
                ", StopPrice=" + StopPrice +
                ", AutoCloseFlag=" + AutoCloseFlag +
                ", IsCoverT=" + IsCoverT +
                ", IsReverse=" + IsReverse +
                ", IsSeparate=" + IsSeparate +
                '}';
    }
}
