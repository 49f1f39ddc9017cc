/*
 * Groups what a bank transfer request needs: the same account, bank, currency, password and
 * authorization strings as a balance query, plus a one-character direction code and a double
 * amount. Callers fill it through setters and read it back through getters, and no field is
 * checked or converted on the way in.
 */
package com.zenbenia.data.bean.trade;

/**
 * Bank transfer request of a trade account.
 */
public class BankTransferReq {
    private String companyNo;
    private String userNo;
    private String addressNo;
    private String bankNo;
    private String bankAccount;
    private String currencyNo;
    private String bankPsw;
    private String transAuth;
    /**
     * Stays the char value 0 until setTransDirect is called, so an unset request carries no
     * direction character.
     */
    private char transDirect;
    /**
     * Stored as given, with no sign or range check; it reads 0.0 until setTransFund runs.
     */
    private double transFund;

    public String getAddressNo() {
        return addressNo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBankPsw() {
        return bankPsw;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public String getTransAuth() {
        return transAuth;
    }

    public char getTransDirect() {
        return transDirect;
    }

    public double getTransFund() {
        return transFund;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBankPsw(String bankPsw) {
        this.bankPsw = bankPsw;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public void setTransAuth(String transAuth) {
        this.transAuth = transAuth;
    }

    public void setTransDirect(char transDirect) {
        this.transDirect = transDirect;
    }

    public void setTransFund(double transFund) {
        this.transFund = transFund;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
