/*
 * Builds the arbitrage contract query request: beanToByte packs company number, user number and
 * company address number, in that order, into a 53-byte little-endian buffer at widths 11, 21 and
 * 21 through stringToByte. TrdCloudArbitrageQryRsp reads back the same layout.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 套利合约查询
 */
public class TrdCloudArbitrageQryReq implements ApiStruct {

    /**
     * Equals 11 + 21 + 21, the three string widths written below; changing any width means
     * changing this total.
     */
    public static final int STRUCT_LENGTH = 53;

    private String companyNo;
    private String userNo;
    private String companyAddressNo;

    @Override
    public byte[] beanToByte() {

        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);

        bb.put(stringToByte(companyNo, 11));
        bb.put(stringToByte(userNo, 21));
        bb.put(stringToByte(companyAddressNo, 21));

        return bb.array();
    }

    @Override
    public void byteToBean(byte[] pData) {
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
}
