/*
 * Decodes one cash in/out record from a received byte array into fields that callers read through
 * getters. The byte[] constructor runs byteToBean at once. byteToBean wraps the bytes in ParseUtil
 * and reads every field in a fixed order, so the order of the setter calls is the record layout.
 * beanToByte returns an empty array, so this type serves only for decoding.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdEddaCashInoutRsp implements ApiStruct {
    private String companyNo;
    private String userNo;
    /**
     * 流水号
     */
    private int serialId;
    private String date;
    /**
     * 出入金银行帐号
     */
    private String bankAccount;
    /**
     * 出入金币种
     */
    private String currencyNo;
    /**
     * 出入金名称  出入金银行帐户名
     */
    private String accountHolder;
    /**
     * 出入金标志
     */
    private char cashType;
    /**
     * 出入金金额
     */
    private double cashValue;
    /**
     * 传输状态
     */
    private char sendState;
    /**
     * 出入金原因
     */
    private String remark;
    /**
     * 内部银行帐号
     */
    private String internalBankAccount;
    /**
     * 出入金ID
     */
    private String packageId;
    /**
     * 操作员
     */
    private String operatorNo;
    /**
     * 操作时间
     */
    private String operateTime;

    /**
     * Builds the object straight from a received record, so all fields are set before the
     * constructor returns.
     */
    public TrdEddaCashInoutRsp(byte[] bytes) {
        byteToBean(bytes);
    }

    @Override
    public byte[] beanToByte() {
        // This record is not encoded, and callers get a zero-length array.
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] bytes) {
        // All reads go through this one wrapper in sequence, so moving, adding or removing a call
        // shifts every later field and misreads the rest of the record.
        ParseUtil parseObj = ParseUtil.wrap(bytes);
        // The numbers passed to getString match the widths that the request structs in this
        // package give stringToByte for the same fields, such as 11 for the company number and 21
        // for the user number, so they must follow the sender's layout.
        setCompanyNo(parseObj.getString(11));
        setUserNo(parseObj.getString(21));
        // The serial number is read as a binary int in its place between the text fields, so it
        // takes no width argument.
        setSerialID(parseObj.getInt());
        setDate(parseObj.getString(11));
        setBankAccount(parseObj.getString(51));
        setCurrencyNo(parseObj.getString(11));
        setAccountHolder(parseObj.getString(51));
        // Cash type and send state are single chars read as received, with no mapping of their
        // codes here.
        setCashType(parseObj.getChar());
        // The amount is read as a binary double that sits between the cash-type char and the
        // send-state char.
        setCashValue(parseObj.getDouble());
        setSendState(parseObj.getChar());
        // Remark and package ID use the widest text fields at 101, while the bank account, account
        // holder and internal account fields use 51.
        setRemark(parseObj.getString(101));
        setInternalBankAccount(parseObj.getString(51));
        setPackageId(parseObj.getString(101));
        setOperatorNo(parseObj.getString(21));
        setOperateTime(parseObj.getString(21));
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

    public int getSerialID() {
        return serialId;
    }

    public void setSerialID(int serialID) {
        this.serialId = serialID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public char getCashType() {
        return cashType;
    }

    public void setCashType(char cashType) {
        this.cashType = cashType;
    }

    public double getCashValue() {
        return cashValue;
    }

    public void setCashValue(double cashValue) {
        this.cashValue = cashValue;
    }

    public char getSendState() {
        return sendState;
    }

    public void setSendState(char sendState) {
        this.sendState = sendState;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInternalBankAccount() {
        return internalBankAccount;
    }

    public void setInternalBankAccount(String internalBankAccount) {
        this.internalBankAccount = internalBankAccount;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
