/*
 * Decodes one currency's fund record from a binary layout into identifiers, an exchange rate and
 * an indexed array of money values. Reads go strictly in layout order, and clone gives each copy
 * its own array.
 */
package com.zenbenia.data.bean.trade;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

/**
 * Funds of a trade account in one currency.
 */
public class MoneyData implements ApiStruct, Cloneable {
    /**
     * Number of money items in DataEx, addressed by index (33 and 34 are read directly).
     */
    public static final int DATA_EX_COUNT = 40;

    private String companyNo;
    private String userNo;
    private String currencyGroupNo;
    private String currencyNo;
    private double exchangeRate;
    /**
     * Allocated once with DATA_EX_COUNT slots; byteToBean writes into it in place rather than
     * replacing it.
     */
    private double[] dataEx = new double[DATA_EX_COUNT];

    public MoneyData() {
    }

    /**
     * Field initializers run before this body, so dataEx is already allocated when byteToBean
     * fills it.
     */
    public MoneyData(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    /**
     * Layout: CompanyNo 11, UserNo 21, CurrencyGroupNo 11, CurrencyNo 11, ExchangeRate double,
     * then DATA_EX_COUNT doubles of DataEx (382 bytes).
     */
    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parse = ParseUtil.wrap(data);
        setCompanyNo(parse.getString(11));
        setUserNo(parse.getString(21));
        setCurrencyGroupNo(parse.getString(11));
        setCurrencyNo(parse.getString(11));
        setExchangeRate(parse.getDouble());
        // By the layout, the first entry starts at byte 62 (11 + 21 + 11 + 11 string bytes plus
        // the 8-byte rate) and each further entry sits 8 bytes on.
        for (int i = 0; i < DATA_EX_COUNT; i++) {
            dataEx[i] = parse.getDouble();
        }
    }

    @Override
    public MoneyData clone() {
        try {
            MoneyData data = (MoneyData) super.clone();
            // Object.clone copies only the array reference; cloning the array here keeps the copy
            // and the original from sharing one dataEx.
            data.dataEx = dataEx.clone();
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

    /**
     * Returns the live array, so writing into it changes this bean.
     */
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

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
