/*
 * Packs company, user and currency numbers and the current and new fund passwords into one fixed
 * 105-byte little-endian record. The bean is only encoded, and byteToBean does nothing.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdChangeFundPswReq implements ApiStruct {
    /**
     * Equals the sum of the slot widths 11 + 21 + 11 + 31 + 31, so every byte belongs to a field.
     * A width changed in beanToByte must be matched here.
     */
    public static final short STRUCT_LENGTH = 105;
    /**
     * 公司编号
     */
    private String companyNo;
    /**
     * 用户编号，用户登录名
     */
    private String userNo;
    /**
     * 币种编号
     */
    private String currencyNo;
    /**
     * 当前资金密码
     */
    private String currPsw;
    /**
     * 新资金密码
     */
    private String newPsw;

    @Override
    public byte[] beanToByte() {
        // Fields are written back to back in declaration order with no separators, so the receiver
        // finds each one by its fixed offset. For example, the current password starts at byte 43
        // (11 + 21 + 11) and the new one at byte 74.
        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(stringToByte(companyNo, 11));
        bb.put(stringToByte(userNo, 21));
        bb.put(stringToByte(currencyNo, 11));
        bb.put(stringToByte(currPsw, 31));
        bb.put(stringToByte(newPsw, 31));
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

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getCurrPsw() {
        return currPsw;
    }

    public void setCurrPsw(String currPsw) {
        this.currPsw = currPsw;
    }

    public String getNewPsw() {
        return newPsw;
    }

    public void setNewPsw(String newPsw) {
        this.newPsw = newPsw;
    }

}
