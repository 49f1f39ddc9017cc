/*
 * Holds a single limit entry for a company, user and currency as plain mutable fields, each read
 * and written only through its getter and setter with no validation.
 */
package com.zenbenia.data.bean.trade;

public class EddaCashLimitBean {
    private String companyNo;
    private String currencyNo;
    /**
     * A double that starts at 0.0, so a bean that was never filled reads as a zero limit.
     */
    private double eddaLimitValue;
    private String reserve;
    private String userNo;

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public double getEddaLimitValue() {
        return eddaLimitValue;
    }

    public String getReserve() {
        return reserve;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public void setEddaLimitValue(double eddaLimitValue) {
        this.eddaLimitValue = eddaLimitValue;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
