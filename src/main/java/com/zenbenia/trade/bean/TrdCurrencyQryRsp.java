/*
 * Holds one currency entry from a currency query reply. The constructor runs byteToBean, which
 * reads company, currency group and currency codes at 11 bytes each, the share flag, the US and
 * Hong Kong dollar rates, and the 21-byte user number, in that order. beanToByte returns an empty
 * array.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdCurrencyQryRsp implements ApiStruct {

    private String companyNo;              // 公司代码
    private String currencyGroupNo;        // 币别组code
    private String currencyNo;             // 币别code
    private boolean share;                 // 是否可共享, true 是 false 否
    private double usdExchangeRate;        // 对美元汇率
    private double hkdExchangeRate;        // 对港币汇率
    private String userNo;                 // 用户ID

    public TrdCurrencyQryRsp(byte[] pData) {
        byteToBean(pData);
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getCurrencyGroupNo() {
        return currencyGroupNo;
    }

    public void setCurrencyGroupNo(String currencyGroupNo) {
        this.currencyGroupNo = currencyGroupNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public double getUSDExchangeRate() {
        return usdExchangeRate;
    }

    public void setUSDExchangeRate(double usdExchangeRate) {
        this.usdExchangeRate = usdExchangeRate;
    }

    public double getHKDExchangeRate() {
        return hkdExchangeRate;
    }

    public void setHKDExchangeRate(double hkdExchangeRate) {
        this.hkdExchangeRate = hkdExchangeRate;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] pData) {
        // No offsets are passed, so the order of these reads is the wire layout: moving or
        // inserting a line shifts every later field.
        ParseUtil pu = ParseUtil.wrap(pData);
        setCompanyNo(pu.getString(11));
        setCurrencyGroupNo(pu.getString(11));
        setCurrencyNo(pu.getString(11));
        // Read via ParseUtil.getBool rather than a char comparison, so its width and truth rule
        // come from ParseUtil.
        setShare(pu.getBool());
        // Both rates are stored as the raw doubles received; no conversion or rounding is applied.
        setUSDExchangeRate(pu.getDouble());
        setHKDExchangeRate(pu.getDouble());
        setUserNo(pu.getString(21));
    }
}
