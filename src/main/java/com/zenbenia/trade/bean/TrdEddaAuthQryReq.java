/*
 * Encodes an EDDA authorisation query: beanToByte writes company number, user number, begin date
 * and end date into a 54-byte little-endian buffer at widths 11, 21, 11 and 11. byteToBean leaves
 * the fields as they are.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdEddaAuthQryReq implements ApiStruct {

    /**
     * 11 + 21 + 11 + 11; the buffer cannot grow, so if the encoded fields together exceed 54 bytes
     * a put throws BufferOverflowException.
     */
    public static final short STRUCT_LENGTH = 54;

    private String companyNo;
    private String userNo;
    private String beginDate;
    private String endDate;

    @Override
    public byte[] beanToByte() {

        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);

        bb.put(stringToByte(companyNo, 11));
        bb.put(stringToByte(userNo, 21));
        bb.put(stringToByte(beginDate, 11));
        bb.put(stringToByte(endDate, 11));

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
}
