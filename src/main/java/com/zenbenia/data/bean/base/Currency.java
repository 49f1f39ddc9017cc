/*
 * Plain holder for a currency code and its exchange and interest rates, with no checks on the
 * values. Unset rates read as 0.0 and an unset code reads as null.
 */
package com.zenbenia.data.bean.base;

public class Currency {
    private String currencyNo;
    private double exchangeRate;
    private double interestRate;

    public String getCurrencyNo() {
        return currencyNo;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }
}
