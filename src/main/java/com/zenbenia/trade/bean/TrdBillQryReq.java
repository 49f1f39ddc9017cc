/*
 * Packs a bill query into a fixed 45-byte request: callers fill company, user, bill type, bill
 * date and format type through the setters, then beanToByte writes them in that order at fixed
 * widths using the ApiStruct stringToByte and charToByte helpers.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 账单查询请求 (bill query request).
 */
public class TrdBillQryReq implements ApiStruct {
    /**
     * Must equal the bytes beanToByte writes: the three strings take 11 + 21 + 11 = 43, leaving 2
     * for the two char fields.
     */
    public static final int STRUCT_LENGTH = 45;

    private String companyNo;
    private String userNo;
    private char billType;
    private String billDate;
    private char formatType;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        // Only byte arrays are put into this buffer and no multi-byte number, so the byte order
        // has no effect on this struct's output.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(charToByte(billType));
        buffer.put(stringToByte(billDate, 11));
        buffer.put(charToByte(formatType));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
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

    public char getBillType() {
        return billType;
    }

    public void setBillType(char billType) {
        this.billType = billType;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public char getFormatType() {
        return formatType;
    }

    public void setFormatType(char formatType) {
        this.formatType = formatType;
    }
}
