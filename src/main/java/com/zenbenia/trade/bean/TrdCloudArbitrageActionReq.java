/*
 * Encodes an action on an existing cloud arbitrage order into a fixed 76-byte little-endian
 * record. The order is identified by company, user, address and order number, followed by a
 * one-character action type. Decoding into this bean does nothing.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdCloudArbitrageActionReq implements ApiStruct {
    /**
     * The written fields take 11 + 21 + 21 + 21 string bytes plus the one action byte, 75 in all.
     * The last byte of the buffer therefore stays zero, as left by ByteBuffer.allocate.
     */
    public static final int STRUCT_LENGTH = 76;
    /**
     * 公司编号
     */
    private String companyNo;
    /**
     * 用户编号，用户登录名
     */
    private String userNo;
    /**
     * 用户地址编号
     */
    private String companyAddressNo;
    /**
     * 云套利订单号
     */
    private String orderNo;
    /**
     * 操作类型
     */
    private char orderActionType;

    @Override
    public byte[] beanToByte() {
        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(stringToByte(companyNo, 11));
        bb.put(stringToByte(userNo, 21));
        bb.put(stringToByte(companyAddressNo, 21));
        bb.put(stringToByte(orderNo, 21));
        // The action type goes last, after the four string slots, at byte offset 74 (11 + 21 + 21
        // + 21).
        bb.put(charToByte(orderActionType));
        return bb.array();
    }

    @Override
    public void byteToBean(byte[] buffer) {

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

    public String getCompanyAddressNo() {
        return companyAddressNo;
    }

    public void setCompanyAddressNo(String companyAddressNo) {
        this.companyAddressNo = companyAddressNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public char getOrderActionType() {
        return orderActionType;
    }

    public void setOrderActionType(char orderActionType) {
        this.orderActionType = orderActionType;
    }
}
