/*
 * Outgoing EDDA deposit or withdrawal request, packed into a fixed 204-byte little-endian record
 * by beanToByte with the ApiStruct string and char helpers. Callers set company, user, bank
 * account, currency, cash type, amount and remark, then serialise; the sequence of puts defines
 * the wire layout.
 */
package com.zenbenia.data.bean.trade;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * EDDA出入金请求实体
 */
public class TrdEddaCashInoutReq implements ApiStruct {

    /**
     * 结构体大小
     */
    public static final int STRUCT_LENGTH = 204;

    /**
     * 公司代码
     */
    private String companyNo;

    /**
     * 用户号
     */
    private String userNo;

    /**
     * 银行账号
     */
    private String bankAccount;

    /**
     * 币种编号
     */
    private String currencyNo;

    /**
     * 出入金类型
     */
    private char cashType;

    /**
     * 金额
     */
    private double cashValue;

    /**
     * 备注信息
     */
    private String remark;


    @Override
    public byte[] beanToByte() {
        // Widths 11+21+51+11 give 94, plus one byte for the char is 95, plus 8 for the amount is
        // 103, plus 101 for the remark is 204, matching STRUCT_LENGTH.
        ByteBuffer byteBuffer = ByteBuffer.allocate(STRUCT_LENGTH);

        // Only the amount is affected by byte order; string and char bytes go in as produced.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byteBuffer.put(stringToByte(this.companyNo, 11));
        byteBuffer.put(stringToByte(this.userNo, 21));
        byteBuffer.put(stringToByte(this.bankAccount, 51));
        byteBuffer.put(stringToByte(this.currencyNo, 11));
        byteBuffer.put(charToByte(this.cashType));
        // Amount starts at offset 95 with no alignment padding, so the receiver must read it
        // unaligned.
        byteBuffer.putDouble(this.cashValue);
        // Remark is the final 101-byte slot, ending exactly at the buffer's end.
        byteBuffer.put(stringToByte(this.remark, 101));

        return byteBuffer.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }

    public String getBankAccount() {
        return bankAccount;
    }

    public char getCashType() {
        return cashType;
    }

    public double getCashValue() {
        return cashValue;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setCashType(char cashType) {
        this.cashType = cashType;
    }

    public void setCashValue(double cashValue) {
        this.cashValue = cashValue;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
