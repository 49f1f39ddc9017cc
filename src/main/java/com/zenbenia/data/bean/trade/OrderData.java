/*
 * Holds one order's full state: account keys, contract, order type and way, validity, direction,
 * offset and hedge codes, several reference numbers, two trigger sets, strategy and parent links,
 * price and quantity, and the matched price, matched quantity, state and error. Apart from three
 * methods it only stores values: getUserKey joins three fields into one lookup key, clone makes a
 * field-for-field copy, and transferToInsertOrder hands the whole object to
 * InsertOrder.copyOrderInfo to build a fresh request. Quantities are BigInteger, codes are chars
 * and flags are booleans.
 */
package com.zenbenia.data.bean.trade;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * An order of a trade account, as the trade server reports it.
 */
public class OrderData implements Serializable, Cloneable {
    /**
     * Only these three account fields feed getUserKey, so two orders with the same company, user
     * and address share one key regardless of contract or order number.
     */
    private String companyNo;
    private String userNo;
    private String addressNo;
    private String contractNo;
    /**
     * Code fields such as orderType and orderWay are chars that hold the char value 0 until their
     * setters run; this class treats them as opaque and never checks them.
     */
    private char orderType;
    private char orderWay;
    private boolean riskOrder;
    private char validType;
    private String validTime;
    private char direct;
    private char offset;
    private char hedge;
    private String orderNo;
    private String localNo;
    private String systemNo;
    private String seatNo;
    private String insertNo;
    private String updateNo;
    private long streamId;
    /**
     * The second trigger set mirrors the first field for field (mode, condition and price), and
     * each set is read and written independently.
     */
    private char triggerMode;
    private char triggerCondition;
    private double triggerPrice;
    private char triggerMode2;
    private char triggerCondition2;
    private double triggerPrice2;
    private char strategyType;
    private boolean addOne;
    /**
     * parentNo and stParentNo are separate links; each is set and read by its own accessors and
     * neither is checked against orderNo.
     */
    private String parentNo;
    private String stParentNo;
    private int orderReqId;
    private long parentReqId;
    private char orderPriceType;
    /**
     * orderPrice, orderPriceOver, stopPrice, sellOrderPrice and the two trigger prices are doubles
     * that read 0.0 until set, so an unset price looks the same as a price of zero.
     */
    private double orderPrice;
    private double orderPriceOver;
    /**
     * orderQty has no initializer and reads null until setOrderQty runs, unlike matchQty below;
     * compare BigInteger quantities with compareTo or equals, since == compares references.
     */
    private BigInteger orderQty;
    private char sellOffset;
    private double sellOrderPrice;
    private String timeCondition;
    private char stopPriceType;
    private double stopPrice;
    private String sessionNo;
    private String orderRef;
    /**
     * These flags, like riskOrder and addOne above, start false, so a new order reads as not
     * deleted, not separate and not auto-closing until set.
     */
    private boolean autoCloseFlag;
    private boolean deleted;
    private boolean separate;
    private int sourceWay;
    /**
     * Times are kept as strings and never parsed here, so sorting or comparing them works on text,
     * not on time values.
     */
    private String insertDateTime;
    private String updateDateTime;
    private double matchPrice;
    /**
     * Starts at BigInteger.ZERO, so an order not yet filled reads a matched quantity of 0;
     * setMatchQty(null) would replace that default with null.
     */
    private BigInteger matchQty = BigInteger.ZERO;
    private char orderState;
    private int errorCode;
    private String errorText;

    /**
     * Same key as TradeLogin.getUserKey: companyNo#userNo#addressNo.
     */
    public String getUserKey() {
        // Plain string concatenation: companyNo "C1", userNo "U7", addressNo "A2" gives
        // "C1#U7#A2", and a null part appears as the text null, for example "C1#null#A2".
        return companyNo + "#" + userNo + "#" + addressNo;
    }

    /**
     * A new order request with this order's fields, for sending it again.
     */
    public InsertOrder transferToInsertOrder() {
        // Each call builds a new InsertOrder; which fields carry over is decided by copyOrderInfo,
        // not here.
        InsertOrder insertOrder = new InsertOrder();
        insertOrder.copyOrderInfo(this);
        return insertOrder;
    }

    @Override
    public OrderData clone() {
        try {
            // Shallow copy: the clone shares String and BigInteger references with the original;
            // those types are immutable, so a setter on one object does not change the other.
            return (OrderData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable; it exists for the checked
            // exception, and its fallback would be a blank order.
            return new OrderData();
        }
    }

    public String getAddressNo() {
        return addressNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public char getDirect() {
        return direct;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public char getHedge() {
        return hedge;
    }

    public String getInsertDateTime() {
        return insertDateTime;
    }

    public double getMatchPrice() {
        return matchPrice;
    }

    public BigInteger getMatchQty() {
        return matchQty;
    }

    public char getOffset() {
        return offset;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public double getOrderPriceOver() {
        return orderPriceOver;
    }

    public char getOrderPriceType() {
        return orderPriceType;
    }

    public BigInteger getOrderQty() {
        return orderQty;
    }

    public char getOrderState() {
        return orderState;
    }

    public char getOrderType() {
        return orderType;
    }

    public char getOrderWay() {
        return orderWay;
    }

    public String getParentNo() {
        return parentNo;
    }

    public long getParentReqId() {
        return parentReqId;
    }

    public char getSellOffset() {
        return sellOffset;
    }

    public double getSellOrderPrice() {
        return sellOrderPrice;
    }

    public String getSessionNo() {
        return sessionNo;
    }

    public int getSourceWay() {
        return sourceWay;
    }

    public String getStParentNo() {
        return stParentNo;
    }

    public double getStopPrice() {
        return stopPrice;
    }

    public char getStopPriceType() {
        return stopPriceType;
    }

    public char getStrategyType() {
        return strategyType;
    }

    public String getTimeCondition() {
        return timeCondition;
    }

    public char getTriggerCondition() {
        return triggerCondition;
    }

    public char getTriggerCondition2() {
        return triggerCondition2;
    }

    public char getTriggerMode() {
        return triggerMode;
    }

    public char getTriggerMode2() {
        return triggerMode2;
    }

    public double getTriggerPrice() {
        return triggerPrice;
    }

    public double getTriggerPrice2() {
        return triggerPrice2;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getValidTime() {
        return validTime;
    }

    public char getValidType() {
        return validType;
    }

    public boolean isAddOne() {
        return addOne;
    }

    public boolean isAutoCloseFlag() {
        return autoCloseFlag;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isRiskOrder() {
        return riskOrder;
    }

    public boolean isSeparate() {
        return separate;
    }

    public void setAddOne(boolean addOne) {
        this.addOne = addOne;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public void setAutoCloseFlag(boolean autoCloseFlag) {
        this.autoCloseFlag = autoCloseFlag;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDirect(char direct) {
        this.direct = direct;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setHedge(char hedge) {
        this.hedge = hedge;
    }

    public void setInsertDateTime(String insertDateTime) {
        this.insertDateTime = insertDateTime;
    }

    public void setInsertNo(String insertNo) {
        this.insertNo = insertNo;
    }

    public void setLocalNo(String localNo) {
        this.localNo = localNo;
    }

    /**
     * Overwrites the matched price; this class keeps no history, so an earlier value is lost.
     */
    public void setMatchPrice(double matchPrice) {
        this.matchPrice = matchPrice;
    }

    public void setMatchQty(BigInteger matchQty) {
        this.matchQty = matchQty;
    }

    public void setOffset(char offset) {
        this.offset = offset;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderPriceOver(double orderPriceOver) {
        this.orderPriceOver = orderPriceOver;
    }

    public void setOrderPriceType(char orderPriceType) {
        this.orderPriceType = orderPriceType;
    }

    public void setOrderQty(BigInteger orderQty) {
        this.orderQty = orderQty;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public void setOrderReqId(int orderReqId) {
        this.orderReqId = orderReqId;
    }

    /**
     * Replaces the state code as given, with no check that the new state follows from the old one.
     */
    public void setOrderState(char orderState) {
        this.orderState = orderState;
    }

    public void setOrderType(char orderType) {
        this.orderType = orderType;
    }

    public void setOrderWay(char orderWay) {
        this.orderWay = orderWay;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public void setParentReqId(long parentReqId) {
        this.parentReqId = parentReqId;
    }

    public void setRiskOrder(boolean riskOrder) {
        this.riskOrder = riskOrder;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setSellOffset(char sellOffset) {
        this.sellOffset = sellOffset;
    }

    public void setSellOrderPrice(double sellOrderPrice) {
        this.sellOrderPrice = sellOrderPrice;
    }

    public void setSeparate(boolean separate) {
        this.separate = separate;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public void setSourceWay(int sourceWay) {
        this.sourceWay = sourceWay;
    }

    public void setStParentNo(String stParentNo) {
        this.stParentNo = stParentNo;
    }

    public void setStopPrice(double stopPrice) {
        this.stopPrice = stopPrice;
    }

    public void setStopPriceType(char stopPriceType) {
        this.stopPriceType = stopPriceType;
    }

    public void setStrategyType(char strategyType) {
        this.strategyType = strategyType;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public void setTimeCondition(String timeCondition) {
        this.timeCondition = timeCondition;
    }

    public void setTriggerCondition(char triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public void setTriggerCondition2(char triggerCondition2) {
        this.triggerCondition2 = triggerCondition2;
    }

    public void setTriggerMode(char triggerMode) {
        this.triggerMode = triggerMode;
    }

    public void setTriggerMode2(char triggerMode2) {
        this.triggerMode2 = triggerMode2;
    }

    public void setTriggerPrice(double triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public void setTriggerPrice2(double triggerPrice2) {
        this.triggerPrice2 = triggerPrice2;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setUpdateNo(String updateNo) {
        this.updateNo = updateNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setValidType(char validType) {
        this.validType = validType;
    }
}
