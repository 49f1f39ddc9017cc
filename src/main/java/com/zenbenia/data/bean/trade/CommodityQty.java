/*
 * Holds per-commodity order quantity bounds for market orders and limit orders, together with a
 * version number. It is a plain holder: its int fields are zero until set, and its setters do no
 * range checking.
 */
package com.zenbenia.data.bean.trade;

/**
 * 品种委托单量信息.
 */
public class CommodityQty {
    private int marketMix;
    private int marketMax;
    private int limitMin;
    private int limitMax;
    private int versionNo;

    public int getLimitMax() {
        return limitMax;
    }

    public int getLimitMin() {
        return limitMin;
    }

    public int getMarketMax() {
        return marketMax;
    }

    public int getMarketMix() {
        return marketMix;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setLimitMax(int limitMax) {
        this.limitMax = limitMax;
    }

    public void setLimitMin(int limitMin) {
        this.limitMin = limitMin;
    }

    public void setMarketMax(int marketMax) {
        this.marketMax = marketMax;
    }

    public void setMarketMix(int marketMix) {
        this.marketMix = marketMix;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }
}
