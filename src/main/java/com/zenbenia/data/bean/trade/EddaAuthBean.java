/*
 * Holds one authorization record as plain mutable state: account and holder details, currency,
 * limit amount and limit count, result code and text, operator, send status and serial number.
 * Each field is set and read only through its matching setter and getter. There is no validation,
 * parsing or cross-field rule, so callers decide what values mean and in what order to fill them.
 * Implementing Cloneable lets Object.clone make a field-by-field shallow copy without throwing
 * CloneNotSupportedException; the class declares no clone method of its own.
 */
package com.zenbenia.data.bean.trade;

import java.math.BigInteger;

public class EddaAuthBean implements Cloneable {
    private String accountHolder;
    private String bankAccount;
    private String certificateNo;
    private String currencyNo;
    /**
     * Dates and times are kept as raw strings and never parsed here, so a malformed value is
     * stored and returned unchanged.
     */
    private String date;
    private String eddaAuthExpireDate;
    /**
     * The char fields start as the zero character until set, so an unset type or status cannot be
     * told apart from one explicitly given that character.
     */
    private char eddaCertificateType;
    /**
     * Reference field, so it is null until setEddaLimitTimes is called; BigInteger is immutable,
     * so handing the reference to callers cannot change this bean's count.
     */
    private BigInteger eddaLimitTimes;
    /**
     * Stored as a binary double, so decimal amounts such as 0.1 are held approximately; it is 0.0
     * when never set.
     */
    private double eddaLimitValue;
    /**
     * Starts at 0, as serialID does, so a bean that was never filled reads as code 0.
     */
    private int errorCode;
    private String errorText;
    private String internalBankAccount;
    private String operateTime;
    private String operatorNo;
    private String packageId;
    private String remark;
    private char sendStatus;
    private int serialID;
    private String userNo;

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public String getDate() {
        return date;
    }

    public String getEddaAuthExpireDate() {
        return eddaAuthExpireDate;
    }

    public char getEddaCertificateType() {
        return eddaCertificateType;
    }

    public BigInteger getEddaLimitTimes() {
        return eddaLimitTimes;
    }

    public double getEddaLimitValue() {
        return eddaLimitValue;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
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

    public char getSendStatus() {
        return sendStatus;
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

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEddaAuthExpireDate(String eddaAuthExpireDate) {
        this.eddaAuthExpireDate = eddaAuthExpireDate;
    }

    public void setEddaCertificateType(char eddaCertificateType) {
        this.eddaCertificateType = eddaCertificateType;
    }

    public void setEddaLimitTimes(BigInteger eddaLimitTimes) {
        this.eddaLimitTimes = eddaLimitTimes;
    }

    public void setEddaLimitValue(double eddaLimitValue) {
        this.eddaLimitValue = eddaLimitValue;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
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

    public void setSendStatus(char sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSerialID(int serialID) {
        this.serialID = serialID;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
