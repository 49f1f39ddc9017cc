/*
 * Holds one cash movement record as plain mutable state: account and holder, cash type and amount,
 * company, currency, date, operator, package, remark, send state and serial number. Fields are
 * only stored and returned through their setters and getters, with no check linking them, such as
 * between cash type and the sign of the amount. Implementing Cloneable lets Object.clone produce a
 * shallow copy without throwing; every reference field is an immutable String, so such a copy
 * shares nothing that either side can change.
 */
package com.zenbenia.data.bean.trade;

public class EddaCashBean implements Cloneable {
    private String accountHolder;
    private String bankAccount;
    /**
     * Both char fields start as the zero character, so an unset type or state is indistinguishable
     * from a record explicitly given that character.
     */
    private char cashType;
    /**
     * Kept as a double, so a decimal amount like 100.10 is stored as its nearest binary value; it
     * is 0.0 until set.
     */
    private double cashValue;
    private String companyNo;
    private String currencyNo;
    private String date;
    private String internalBankAccount;
    private String operateTime;
    private String operatorNo;
    private String packageId;
    private String remark;
    private char sendState;
    /**
     * Starts at 0 until setSerialID is called.
     */
    private int serialID;
    private String userNo;

    public String getAccountHolder() {
        return accountHolder;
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

    public String getDate() {
        return date;
    }

    public String getInternalBankAccount() {
        return internalBankAccount;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getRemark() {
        return remark;
    }

    public char getSendState() {
        return sendState;
    }

    public int getSerialID() {
        return serialID;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setInternalBankAccount(String internalBankAccount) {
        this.internalBankAccount = internalBankAccount;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendState(char sendState) {
        this.sendState = sendState;
    }

    public void setSerialID(int serialID) {
        this.serialID = serialID;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
