/*
 * Builds the fixed 247-byte order insert request. An InsertOrder is copied in through setParams,
 * which takes the contract number from its Contract and a price from EsDataApi, or through
 * setOrderCombineParams, which uses the order's own contract number and parses its price string.
 * setModifyParams instead rebuilds the request from an existing OrderData with a new price and
 * quantity. beanToByte then writes the fields little-endian in a fixed order and width with the
 * ApiStruct helpers, so one of these methods or the setters must run before it.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.component.socket.ApiStruct;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 委托下单请求 (order insert request).
 */
public class TrdOrderInsertReq implements ApiStruct {
    /**
     * Strings take 11 + 21 + 31 + 21 + 21 + 11 + 51 = 167 bytes, six doubles 48, four ints 16 and
     * the two flag bytes 2, for 233; the remaining 14 bytes hold the 14 char fields.
     */
    public static final int STRUCT_LENGTH = 247;

    private String companyNo; // 公司代码
    private String userNo; // 用户编号
    private String contractNo; // 合约编号
    private char orderType;
    private char orderWay;
    private char validType;
    /**
     * Filled from the order by setModifyParams but emptied by copyOrder; sent in a 21-byte slot.
     */
    private String validTime;
    private char direct;
    private char offset;
    private char hedge;
    private char orderPriceType;
    private double orderPrice;
    private double orderPriceOver;
    private int orderQty;
    private double triggerPrice;
    private char triggerMode;
    private char triggerCondition;
    private char strategyType;
    private String parentNo;
    /**
     * Neither this nor insertTradeDate is set by setParams, setOrderCombineParams or
     * setModifyParams; they keep earlier values, 0 and null on a new object, unless their setters
     * are called.
     */
    private int orderReqId;
    /**
     * Kept as a long but written as a 4-byte int, so only the low 32 bits reach the wire:
     * 4294967297 (2^32 + 1) is sent as 1.
     */
    private long parentReqId;
    private String insertTradeDate; // 下单交易日
    private char sellOffset;
    private double sellOrderPrice;
    /**
     * Goes into a 51-byte slot, the widest in this struct.
     */
    private String timeCondition; // 策略参数
    private double triggerPrice2;
    private char triggerMode2;
    private char triggerCondition2;
    private char stopPriceType;
    private double stopPrice;
    private int maxOrderQty;
    /**
     * Each flag is sent as one raw byte; the fill methods store 1 for true and 0 for false.
     */
    private byte addOne;
    private byte autoCloseFlag;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        // Little-endian order applies to the doubles and ints: an orderQty of 5 goes out as the
        // bytes 05 00 00 00.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Each put follows the previous one, so this sequence is the wire layout; inserting,
        // removing or resizing a field shifts every later offset and needs STRUCT_LENGTH changed
        // to match.
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(contractNo, 31));
        buffer.put(charToByte(orderType));
        buffer.put(charToByte(orderWay));
        buffer.put(charToByte(validType));
        buffer.put(stringToByte(validTime, 21));
        buffer.put(charToByte(direct));
        buffer.put(charToByte(offset));
        buffer.put(charToByte(hedge));
        buffer.put(charToByte(orderPriceType));
        buffer.putDouble(orderPrice);
        buffer.putDouble(orderPriceOver);
        buffer.putInt(orderQty);
        buffer.putDouble(triggerPrice);
        buffer.put(charToByte(triggerMode));
        buffer.put(charToByte(triggerCondition));
        buffer.put(charToByte(strategyType));
        buffer.put(stringToByte(parentNo, 21));
        buffer.putInt(orderReqId);
        // The cast drops the upper 32 bits; values up to Integer.MAX_VALUE pass unchanged, larger
        // ones wrap.
        buffer.putInt((int) parentReqId);
        buffer.put(stringToByte(insertTradeDate, 11));
        buffer.put(charToByte(sellOffset));
        buffer.putDouble(sellOrderPrice);
        buffer.put(stringToByte(timeCondition, 51));
        buffer.putDouble(triggerPrice2);
        buffer.put(charToByte(triggerMode2));
        buffer.put(charToByte(triggerCondition2));
        buffer.put(charToByte(stopPriceType));
        buffer.putDouble(stopPrice);
        buffer.putInt(maxOrderQty);
        // The two flag bytes are written directly, not through charToByte.
        buffer.put(addOne);
        buffer.put(autoCloseFlag);
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
    }

    /**
     * 普通单: the contract and the formatted price come from the order's Contract.
     */
    public void setParams(InsertOrder insertOrder) {
        // A null Contract on the order fails at getContractNo with NullPointerException;
        // EsDataApi.formatOrderPrice turns the order's price string and its Contract into the
        // double that is sent.
        Contract contract = insertOrder.getContract();
        copyOrder(insertOrder, contract.getContractNo(),
                EsDataApi.formatOrderPrice(contract, insertOrder.getOrderPrice()));
    }

    /**
     * 组合单: no Contract object, the order's own contract number and price are sent.
     */
    public void setOrderCombineParams(InsertOrder insertOrder) {
        // Double.parseDouble throws NumberFormatException for text such as "abc" and
        // NullPointerException for null, so the price string must be a plain number such as
        // "3500.5".
        copyOrder(insertOrder, insertOrder.getContractNo(),
                Double.parseDouble(insertOrder.getOrderPrice()));
    }

    /**
     * Re-insert of an existing order with a new price and quantity (cancel then insert).
     */
    public void setModifyParams(OrderData orderData, double price, BigInteger quantity) {
        // Copies every order field but the price and quantity from orderData, which the arguments
        // replace; maxOrderQty, orderReqId and insertTradeDate are not set here and keep whatever
        // the object held before.
        companyNo = orderData.getCompanyNo();
        userNo = orderData.getUserNo();
        contractNo = orderData.getContractNo();
        orderType = orderData.getOrderType();
        orderWay = orderData.getOrderWay();
        validType = orderData.getValidType();
        // copyOrder sets validTime to an empty string, but here the order's own valid time is
        // carried over.
        validTime = orderData.getValidTime();
        direct = orderData.getDirect();
        offset = orderData.getOffset();
        hedge = orderData.getHedge();
        orderPriceType = orderData.getOrderPriceType();
        orderPrice = price;
        orderPriceOver = orderData.getOrderPriceOver();
        // BigInteger.intValue keeps only the low 32 bits, so a quantity of 2147483648 would be
        // sent as -2147483648; quantities must stay within int range to arrive unchanged.
        orderQty = quantity.intValue();
        triggerPrice = orderData.getTriggerPrice();
        triggerMode = orderData.getTriggerMode();
        triggerCondition = orderData.getTriggerCondition();
        strategyType = orderData.getStrategyType();
        parentNo = orderData.getParentNo();
        parentReqId = orderData.getParentReqId();
        sellOffset = orderData.getSellOffset();
        sellOrderPrice = orderData.getSellOrderPrice();
        timeCondition = orderData.getTimeCondition();
        triggerPrice2 = orderData.getTriggerPrice2();
        triggerMode2 = orderData.getTriggerMode2();
        triggerCondition2 = orderData.getTriggerCondition2();
        stopPriceType = orderData.getStopPriceType();
        stopPrice = orderData.getStopPrice();
        // Booleans become 1 or 0 for the raw flag bytes.
        addOne = (byte) (orderData.isAddOne() ? 1 : 0);
        autoCloseFlag = (byte) (orderData.isAutoCloseFlag() ? 1 : 0);
    }

    /**
     * Shared body of setParams and setOrderCombineParams: everything but the contract number and
     * price is read straight from insertOrder, and those two arrive already resolved by the
     * caller.
     */
    private void copyOrder(InsertOrder insertOrder, String contractNo, double orderPrice) {
        this.companyNo = insertOrder.getCompanyNo();
        this.userNo = insertOrder.getUserNo();
        this.contractNo = contractNo;
        orderType = insertOrder.getOrderType();
        orderWay = insertOrder.getOrderWay();
        validType = insertOrder.getValidType();
        // validTime is cleared on every call here rather than read from insertOrder, so a valid
        // time set earlier through setValidTime is overwritten.
        validTime = "";
        direct = insertOrder.getDirect();
        offset = insertOrder.getOffset();
        hedge = insertOrder.getHedge();
        orderPriceType = insertOrder.getOrderPriceType();
        this.orderPrice = orderPrice;
        orderPriceOver = insertOrder.getOrderPriceOver();
        // intValue narrows the order quantity to the 4-byte int sent on the wire; the same applies
        // to maxOrderQty below.
        orderQty = insertOrder.getOrderQty().intValue();
        triggerPrice = insertOrder.getTriggerPrice();
        triggerMode = insertOrder.getTriggerMode();
        triggerCondition = insertOrder.getTriggerCondition();
        strategyType = insertOrder.getStrategyType();
        parentNo = insertOrder.getParentNo();
        parentReqId = insertOrder.getParentReqId();
        sellOffset = insertOrder.getSellOffset();
        sellOrderPrice = insertOrder.getSellOrderPrice();
        timeCondition = insertOrder.getTimeCondition();
        triggerPrice2 = insertOrder.getTriggerPrice2();
        triggerMode2 = insertOrder.getTriggerMode2();
        triggerCondition2 = insertOrder.getTriggerCondition2();
        stopPriceType = insertOrder.getStopPriceType();
        stopPrice = insertOrder.getStopPrice();
        maxOrderQty = insertOrder.getMaxOrderQty().intValue();
        addOne = (byte) (insertOrder.isAddOne() ? 1 : 0);
        autoCloseFlag = (byte) (insertOrder.isAutoCloseFlag() ? 1 : 0);
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public char getOrderType() {
        return orderType;
    }

    public void setOrderType(char orderType) {
        this.orderType = orderType;
    }

    public char getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(char orderWay) {
        this.orderWay = orderWay;
    }

    public char getValidType() {
        return validType;
    }

    public void setValidType(char validType) {
        this.validType = validType;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public char getDirect() {
        return direct;
    }

    public void setDirect(char direct) {
        this.direct = direct;
    }

    public char getOffset() {
        return offset;
    }

    public void setOffset(char offset) {
        this.offset = offset;
    }

    public char getHedge() {
        return hedge;
    }

    public void setHedge(char hedge) {
        this.hedge = hedge;
    }

    public char getOrderPriceType() {
        return orderPriceType;
    }

    public void setOrderPriceType(char orderPriceType) {
        this.orderPriceType = orderPriceType;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getOrderPriceOver() {
        return orderPriceOver;
    }

    public void setOrderPriceOver(double orderPriceOver) {
        this.orderPriceOver = orderPriceOver;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public double getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(double triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public char getTriggerMode() {
        return triggerMode;
    }

    public void setTriggerMode(char triggerMode) {
        this.triggerMode = triggerMode;
    }

    public char getTriggerCondition() {
        return triggerCondition;
    }

    public void setTriggerCondition(char triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public char getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(char strategyType) {
        this.strategyType = strategyType;
    }

    public String getParentNo() {
        return parentNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public int getOrderReqId() {
        return orderReqId;
    }

    public void setOrderReqId(int orderReqId) {
        this.orderReqId = orderReqId;
    }

    public long getParentReqId() {
        return parentReqId;
    }

    /**
     * Accepts a full long, but beanToByte sends only its low 32 bits.
     */
    public void setParentReqId(long parentReqId) {
        this.parentReqId = parentReqId;
    }

    public String getInsertTradeDate() {
        return insertTradeDate;
    }

    /**
     * The only way to fill insertTradeDate, which is written into an 11-byte slot.
     */
    public void setInsertTradeDate(String insertTradeDate) {
        this.insertTradeDate = insertTradeDate;
    }

    public char getSellOffset() {
        return sellOffset;
    }

    public void setSellOffset(char sellOffset) {
        this.sellOffset = sellOffset;
    }

    public double getSellOrderPrice() {
        return sellOrderPrice;
    }

    public void setSellOrderPrice(double sellOrderPrice) {
        this.sellOrderPrice = sellOrderPrice;
    }

    public String getTimeCondition() {
        return timeCondition;
    }

    public void setTimeCondition(String timeCondition) {
        this.timeCondition = timeCondition;
    }

    public double getTriggerPrice2() {
        return triggerPrice2;
    }

    public void setTriggerPrice2(double triggerPrice2) {
        this.triggerPrice2 = triggerPrice2;
    }

    public char getTriggerMode2() {
        return triggerMode2;
    }

    public void setTriggerMode2(char triggerMode2) {
        this.triggerMode2 = triggerMode2;
    }

    public char getTriggerCondition2() {
        return triggerCondition2;
    }

    public void setTriggerCondition2(char triggerCondition2) {
        this.triggerCondition2 = triggerCondition2;
    }

    public char getStopPriceType() {
        return stopPriceType;
    }

    public void setStopPriceType(char stopPriceType) {
        this.stopPriceType = stopPriceType;
    }

    public double getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(double stopPrice) {
        this.stopPrice = stopPrice;
    }

    public int getMaxOrderQty() {
        return maxOrderQty;
    }

    public void setMaxOrderQty(int maxOrderQty) {
        this.maxOrderQty = maxOrderQty;
    }

    public byte getAddOne() {
        return addOne;
    }

    /**
     * Any byte is accepted here, whereas the fill methods only ever store 1 or 0.
     */
    public void setAddOne(byte addOne) {
        this.addOne = addOne;
    }

    public byte getAutoCloseFlag() {
        return autoCloseFlag;
    }

    public void setAutoCloseFlag(byte autoCloseFlag) {
        this.autoCloseFlag = autoCloseFlag;
    }
}
