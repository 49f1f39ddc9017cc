package com.zenbenia.data.bean.trade;

/**
 * Funds of a trade account in one currency.
 */
public class MoneyData implements Cloneable {
    private String companyNo;
    private String userNo;
    private String currencyGroupNo;
    private String currencyNo;
    private double exchangeRate;
    private double[] dataEx;

    @Override
    public MoneyData clone() {
        try {
            MoneyData data = (MoneyData) super.clone();
            if (dataEx != null) {
                data.dataEx = dataEx.clone();
            }
            return data;
        } catch (CloneNotSupportedException e) {
            return new MoneyData();
        }
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCurrencyGroupNo() {
        return currencyGroupNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public double[] getDataEx() {
        return dataEx;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCurrencyGroupNo(String currencyGroupNo) {
        this.currencyGroupNo = currencyGroupNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public void setDataEx(double[] dataEx) {
        this.dataEx = dataEx;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
