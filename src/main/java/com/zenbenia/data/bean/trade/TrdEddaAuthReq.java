/*
 * Outgoing EDDA authorisation request, serialised into a fixed 205-byte little-endian record
 * through the ApiStruct helpers. Callers fill the fields with setters and then call beanToByte,
 * whose sequence of puts is the wire layout: company, user, bank account, currency, holder name,
 * certificate type, certificate number, limit.
 */
package com.zenbenia.data.bean.trade;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * EDDA授权请求实体类
 */
public class TrdEddaAuthReq implements ApiStruct {

    /**
     * 结构体大小
     */
    public static final short STRUCT_LENGTH = 205;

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
     * 币种代码
     */
    private String currencyNo;

    /**
     * 户名
     */
    private String accountHolder;

    /**
     * 证件类型
     */
    private char eddaCertificateType;

    /**
     * 证件号码
     */
    private String certificateNo;

    /**
     * EDDA额度
     */
    private double eddaLimitValue;


    @Override
    public byte[] beanToByte() {
        // Slot widths 11+21+51+11+51, one byte for the char, 51, then 8 for the double total 205,
        // which equals STRUCT_LENGTH when charToByte yields one byte; a larger total would
        // overflow this buffer.
        ByteBuffer byteBuffer =
                ByteBuffer.allocate(STRUCT_LENGTH);

        // Byte order affects only putDouble; the string and char bytes are copied as given.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // Each string fills a fixed-width slot, so every width here must match the receiving
        // structure exactly.
        byteBuffer.put(stringToByte(this.companyNo, 11));
        byteBuffer.put(stringToByte(this.userNo, 21));
        byteBuffer.put(stringToByte(this.bankAccount, 51));
        byteBuffer.put(stringToByte(this.currencyNo, 11));
        byteBuffer.put(stringToByte(this.accountHolder, 51));
        byteBuffer.put(charToByte(this.eddaCertificateType));
        byteBuffer.put(stringToByte(this.certificateNo, 51));
        // Eight-byte double written last at offset 197, with no padding before it.
        byteBuffer.putDouble(this.eddaLimitValue);

        // Returns the whole backing array, always STRUCT_LENGTH bytes long.
        return byteBuffer.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public char getEddaCertificateType() {
        return eddaCertificateType;
    }

    public double getEddaLimitValue() {
        return eddaLimitValue;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public void setEddaCertificateType(char eddaCertificateType) {
        this.eddaCertificateType = eddaCertificateType;
    }

    public void setEddaLimitValue(double eddaLimitValue) {
        this.eddaLimitValue = eddaLimitValue;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
