/*
 * Decodes a per-currency limit message from a byte array. The constructor calls byteToBean, which
 * reads the company number, user number, currency, the limit as a double and a reserve field, in
 * that order. No encoding exists, because beanToByte returns an empty array.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdEddaCashLimitRtn implements ApiStruct {
    private String companyNo;
    private String userNo;
    /**
     * 币种
     */
    private String currencyNo;
    /**
     * 限额
     */
    private double eddaLimitValue;
    /**
     * 预留值
     */
    private String reserve;

    public TrdEddaCashLimitRtn(byte[] bytes) {
        byteToBean(bytes);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] bytes) {
        // Each read advances through the same wrapper, so the call order is the wire layout. The
        // limit follows three text fields of widths 11, 21 and 11, and the reserve field of width
        // 21 comes last.
        ParseUtil parseObj=ParseUtil.wrap(bytes);
        setCompanyNo(parseObj.getString(11));
        setUserNo(parseObj.getString(21));
        setCurrencyNo(parseObj.getString(11));
        setEddaLimitValue(parseObj.getDouble());
        setReserve(parseObj.getString(21));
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

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public double getEddaLimitValue() {
        return eddaLimitValue;
    }

    public void setEddaLimitValue(double eddaLimitValue) {
        this.eddaLimitValue = eddaLimitValue;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
