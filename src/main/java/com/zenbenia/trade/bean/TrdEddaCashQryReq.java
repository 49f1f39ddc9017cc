/*
 * Encodes a cash record query for one user over a date range into a fixed 54-byte record. Callers
 * set the four strings and then call beanToByte. byteToBean is empty, so nothing is decoded.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdEddaCashQryReq implements ApiStruct {
    /**
     * 54 is the sum of the widths written in beanToByte: 11 + 21 + 11 + 11, so a changed width
     * must change this value too.
     */
    public static final short STRUCT_LENGTH = 54;

    private String companyNo;
    private String userNo;
    private String beginDate;
    private String endDate;

    @Override
    public byte[] beanToByte() {
        // allocate zero-fills the buffer and array() returns the whole backing array, so any byte
        // a field leaves unwritten stays 0 and the result is 54 bytes long.
        ByteBuffer byteBuffer = ByteBuffer.allocate(STRUCT_LENGTH);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(companyNo, 11));
        byteBuffer.put(stringToByte(userNo, 21));
        byteBuffer.put(stringToByte(beginDate, 11));
        byteBuffer.put(stringToByte(endDate, 11));
        return byteBuffer.array();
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
    public void byteToBean(byte[] bytes) {

    }
}
