/*
 * Builds the fixed 146-byte record that asks the server to change an existing order. setParams
 * copies the identifying fields of an OrderData and takes the new price and quantity; beanToByte
 * then packs every field in a fixed order, with little-endian numbers. byteToBean does nothing, so
 * this type only flows from fields to bytes.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.component.socket.ApiStruct;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 改单请求 (order modify request).
 */
public class TrdOrderModifyReq implements ApiStruct {
    /**
     * Sum of the widths written by beanToByte: 11 + 21 + 21 + 31 for the first four strings, 8 + 4
     * + 8 for price, quantity and trigger price, 1 for strategyType and 41 for sessionNo.
     */
    public static final int STRUCT_LENGTH = 146;

    private String companyNo; // 公司代码
    private String userNo; // 用户编号
    private String orderNo; // 委托号
    private String contractNo;
    private double orderPrice;
    private int orderQty;
    private double triggerPrice;
    private char strategyType;
    private String sessionNo;

    @Override
    public byte[] beanToByte() {
        // The buffer is exactly STRUCT_LENGTH bytes with no spare room, and a write past its end
        // throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        // The byte order applies to putDouble and putInt only; arrays from stringToByte and
        // charToByte are copied byte for byte.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(orderNo, 21));
        buffer.put(stringToByte(contractNo, 31));
        // Offsets within the record: orderPrice starts at 84, the int orderQty at 92, triggerPrice
        // at 96, strategyType at 104 and sessionNo at 105.
        buffer.putDouble(orderPrice);
        buffer.putInt(orderQty);
        buffer.putDouble(triggerPrice);
        buffer.put(charToByte(strategyType));
        buffer.put(stringToByte(sessionNo, 41));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
    }

    /**
     * 改单: the order keeps its number, price and quantity are replaced.
     */
    public void setParams(OrderData orderData, double price, BigInteger quantity) {
        // Everything except price and quantity comes from orderData, so the request names the same
        // company, user, order, contract, trigger price, strategy type and session as the order
        // being changed.
        companyNo = orderData.getCompanyNo();
        userNo = orderData.getUserNo();
        orderNo = orderData.getOrderNo();
        contractNo = orderData.getContractNo();
        orderPrice = price;
        // intValue keeps only the low 32 bits, so 4294967301 (2^32 + 5) is sent as 5. A null
        // quantity throws NullPointerException here.
        orderQty = quantity.intValue();
        triggerPrice = orderData.getTriggerPrice();
        strategyType = orderData.getStrategyType();
        sessionNo = orderData.getSessionNo();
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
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

    public char getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(char strategyType) {
        this.strategyType = strategyType;
    }

    public String getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }
}
