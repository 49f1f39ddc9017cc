/*
 * Encodes a bank balance query into a 147-byte buffer. The caller sets the company, user, bank
 * account details, currency and the two credential strings, and beanToByte then writes them back
 * to back.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdBankBalanceQryReq implements ApiStruct {


    private String companyNo;   // 公司代码
    private String userNo;         // 用户编号
    private String bankNo;         // 银行代码
    private String bankAccount;    // 银行帐号
    private String currencyNo;     // 币种代码
    private String transAuth;      // 交易核权
    /**
     * The bank password is held as a String and written into the request bytes by beanToByte like
     * any other field.
     */
    private String bankPsw;        // 银行帐号密码

    /**
     * 银行余额查询请求结构体大小
     */
    public static final short STRUCT_LENGTH = 147;

    @Override
    public byte[] beanToByte() {
        // The widths 11+21+11+51+11+21+21 add up to exactly 147. The offsets run companyNo 0,
        // userNo 11, bankNo 32, bankAccount 43, currencyNo 94, transAuth 105 and bankPsw 126.
        // Changing one width shifts every later field and must be matched in STRUCT_LENGTH.
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(bankNo, 11));
        buffer.put(stringToByte(bankAccount, 51));
        buffer.put(stringToByte(currencyNo, 11));
        buffer.put(stringToByte(transAuth, 21));
        buffer.put(stringToByte(bankPsw, 21));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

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

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getTransAuth() {
        return transAuth;
    }

    public void setTransAuth(String transAuth) {
        this.transAuth = transAuth;
    }

    public String getBankPsw() {
        return bankPsw;
    }

    public void setBankPsw(String bankPsw) {
        this.bankPsw = bankPsw;
    }
}
