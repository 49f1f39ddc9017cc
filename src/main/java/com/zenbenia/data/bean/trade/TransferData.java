/*
 * Holds one bank transfer record: bank and currency numbers, a one-character direction and state,
 * the amount, the time as a string and an error text. Each field has a getter and setter with no
 * checks.
 */
package com.zenbenia.data.bean.trade;

/**
 * A bank transfer record.
 */
public class TransferData {
    private String bankNo;
    private String currencyNo;
    /**
     * Direction and state are single-character codes; unset, a char field stays the NUL character.
     */
    private char transDirect;
    private double transFund;
    private char transState;
    /**
     * Time is kept as text in whatever form the setter is given; nothing here parses it.
     */
    private String transTime;
    private String errorText;

    public String getBankNo() {
        return bankNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public String getErrorText() {
        return errorText;
    }

    public char getTransDirect() {
        return transDirect;
    }

    public double getTransFund() {
        return transFund;
    }

    public char getTransState() {
        return transState;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public void setTransDirect(char transDirect) {
        this.transDirect = transDirect;
    }

    public void setTransFund(double transFund) {
        this.transFund = transFund;
    }

    public void setTransState(char transState) {
        this.transState = transState;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
