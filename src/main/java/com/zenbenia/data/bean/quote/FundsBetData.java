package com.zenbenia.data.bean.quote;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;

/**
 * Money flow of a commodity: a contract of ESFI|F|FUNDS whose turnover is the net money flowing
 * in (negative: out) and whose code field names the commodity as "EXCHANGE|CODE" (e.g.
 * "SHFE|CU"). Prices are those its own quote carries, the commodity's.
 */
public class FundsBetData {
    private Contract contract;
    private QuoteBetData fundsData;
    private String code;

    /**
     * @return false when the contract is null or has no quote yet
     */
    public boolean setContractData(Contract contract) {
        if (contract == null) {
            return false;
        }
        QuoteBetDataSnap snap = EsDataApi.getBetData(contract);
        if (snap == null || snap.getCode() == null) {
            return false;
        }
        this.contract = contract;
        this.fundsData = new QuoteBetData(contract);
        this.code = snap.getCode().trim();
        return true;
    }

    public String getCommodityName() {
        return contract.getContractName();
    }

    /**
     * The commodity number of the given type, e.g. 'Z' gives "SHFE|Z|CU".
     */
    public String getCommodityNo(char type) {
        int split = code.indexOf('|');
        if (split < 0) {
            return code;
        }
        return code.substring(0, split) + "|" + type + code.substring(split);
    }

    /**
     * A commodity's flow: its main continuous contract; a plate's (whose code field is a fund flow
     * number past "ESFI|F|FUNDS|"): the fund flow of its leading commodity.
     */
    public String getMainContractNo() {
        return code.indexOf('|') < 0 ? "ESFI|F|FUNDS|" + code : getCommodityNo('Z') + "|MAIN";
    }

    public double getTotalTurnOver() {
        return fundsData.getTotalTurnover();
    }

    /**
     * The turnover in the units of the quote language, with its sign.
     */
    public String getTotalTurnOverString(Context context) {
        double turnover = getTotalTurnOver();
        String text = fundsData.dealLargeQty(Math.abs(turnover));
        return turnover < 0 ? "-" + text : text;
    }

    public double getLastPrice() {
        return fundsData.getLastPrice();
    }

    public String getLastPriceString() {
        return fundsData.getLastPriceString();
    }

    public double getPreClosingPrice() {
        return fundsData.getPreClosingPrice();
    }

    public String getPreSettlePriceString() {
        return fundsData.getPreSettlePriceString();
    }
}
