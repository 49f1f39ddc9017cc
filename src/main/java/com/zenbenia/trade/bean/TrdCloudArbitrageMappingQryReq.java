/*
 * Encodes four identifier strings, company, user, address and cloud arbitrage order number, into a
 * fixed 74-byte little-endian query record. Decoding into this bean does nothing.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdCloudArbitrageMappingQryReq implements ApiStruct {
    /**
     * Exactly 11 + 21 + 21 + 21. This is the same identifier layout that opens
     * TrdCloudArbitrageActionReq, without its trailing action byte.
     */
    public static final int STRUCT_LENGTH = 74;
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
     * 客户云套利单号
     */
    private String orderNo;

    @Override
    public byte[] beanToByte() {
        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(stringToByte(companyNo, 11));
        bb.put(stringToByte(userNo, 21));
        bb.put(stringToByte(companyAddressNo, 21));
        // The order number fills the last slot, bytes 53 to 73, so nothing follows it in the
        // record.
        bb.put(stringToByte(orderNo, 21));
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
}
