/*
 * Pairs call and put option contracts at one strike, resolving each Contract lazily from its
 * stored number via EsQuoteApi on first access.
 */
package com.zenbenia.data.bean.quote;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.manage.EsQuoteApi;

public class OptionContractPair {
    private Contract contract1, contract2;     //看涨期权, 看跌期权合约
    private String contract1Str, contract2Str;
    private String strikePrice;  //行权价

    /**
     * Resolves from contract1Str only while no Contract is cached; once one is set directly or
     * resolved, later setContract1(String) calls no longer change the result.
     */
    public Contract getContract1() {
        if (contract1 == null)
            contract1 = EsQuoteApi.getContract(contract1Str);
        return contract1;
    }

    public Contract getContract2() {
        if (contract2 == null)
            contract2 = EsQuoteApi.getContract(contract2Str);
        return contract2;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    /**
     * The call side is out of the money when the strike exceeds price, the put side when it is
     * below; e.g. strike "100" and price 95 gives true for the call and false for the put. An
     * empty or null strike always returns false.
     */
    public boolean isOutOfMoney(boolean isContract1, double price) {
        if (TextUtils.isEmpty(strikePrice)) {
            return false;
        }
        if (isContract1) {
            return EsDataApi.formatOrderPrice(getContract1(), strikePrice) > price;
        } else {
            return EsDataApi.formatOrderPrice(getContract2(), strikePrice) < price;
        }
    }

    public void setContract1(Contract contract1) {
        this.contract1 = contract1;
    }

    public void setContract1(String contractNo) {
        this.contract1Str = contractNo;
    }

    public void setContract2(Contract contract2) {
        this.contract2 = contract2;
    }

    public void setContract2(String contractNo) {
        this.contract2Str = contractNo;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    @Override
    public String toString() {
        return strikePrice;
    }
}
