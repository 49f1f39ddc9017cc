/*
 * Serialises a bank–futures transfer request into a fixed 156-byte little-endian block. The block
 * holds seven fixed-width string fields, then the transfer direction, then the amount as an
 * eight-byte double. Callers fill the fields through the setters and then call beanToByte to get
 * the bytes to send.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TTransferReq implements ApiStruct {

    /**
     * The string widths 11+21+11+51+11+21+21 come to 147 bytes. The direction and the 8-byte
     * double take the total to 156. If a width changes, this constant must change with it:
     * otherwise the puts overflow the buffer with a BufferOverflowException, or leave zero bytes
     * at the end.
     */
    public static final short STRUCT_LENGTH = 156;
    /** 登录用户的公司代码 **/
    private String companyNo;
    /** 登录用户的账号 **/
    private String userNo;
    /** 银行代码 **/
    private String bankNo;
    /** 银行账号 **/
    private String bankAccount;
    /** 币种 **/
    private String currencyNo;
    /** 银期转账授权码 **/
    private String transAuth;
    /** 银行密码 **/
    private String bankPsw;
    /** 转账方向 **/
    private char transDirect;
    /** 转账金额 **/
    private Double transFund;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buff = ByteBuffer.allocate(STRUCT_LENGTH);
        // Little-endian order only affects putDouble for the amount. The string and direction
        // fields are put as raw byte arrays.
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.put(stringToByte(companyNo, 11));
        buff.put(stringToByte(userNo, 21));
        buff.put(stringToByte(bankNo, 11));
        buff.put(stringToByte(bankAccount, 51));
        buff.put(stringToByte(currencyNo, 11));
        buff.put(stringToByte(transAuth, 21));
        buff.put(stringToByte(bankPsw, 21));
        buff.put(charToByte(transDirect));
        // transFund is a boxed Double that is unboxed here, so it must be set before serialising.
        // Its eight bytes fill the last slots of the buffer.
        buff.putDouble(transFund);
        return buff.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }


    /*----------------------------Getter or Setter------------------------------------------------*/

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

    public char getTransDirect() {
        return transDirect;
    }

    /**
     * 转账方向
     */
    public void setTransDirect(char transDirect) {
        this.transDirect = transDirect;
    }

    public Double getTransFund() {
        return transFund;
    }

    public void setTransFund(Double transFund) {
        this.transFund = transFund;
    }
}
