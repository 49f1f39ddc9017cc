/*
 * Encodes a history strategy query into a fixed 75-byte record. Callers set the company, address,
 * user and date range, and then beanToByte writes them in that order. byteToBean is empty, so the
 * type is only sent.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdHisStrategyQryReq implements ApiStruct {
    /**
     * 75 = 11 + 21 + 21 + 11 + 11, the widths of the five fields written in beanToByte, so keep
     * both in step.
     */
    public static final short STRUCT_LENGTH = 75;

    private String companyNo;
    private String addressNo;
    /**
     * 用户代码
     */
    private String userNo;
    private String beginDate;
    private String endDate;

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getAddressNo() {
        return addressNo;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(STRUCT_LENGTH);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(companyNo, 11));
        // The address sits between the company and user numbers, unlike the other query structs
        // here, which put the user number right after the company number.
        byteBuffer.put(stringToByte(addressNo, 21));
        byteBuffer.put(stringToByte(userNo, 21));
        byteBuffer.put(stringToByte(beginDate, 11));
        byteBuffer.put(stringToByte(endDate, 11));

        return byteBuffer.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }
}
