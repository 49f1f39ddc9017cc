/*
 * Declares a read-only snapshot of quote values, identified by a code and a name, that concrete
 * subclasses fill in. Every market value is reached through an abstract getter, so this class
 * holds no prices or quantities itself. The only state kept here is four protected boolean flags.
 * They default to false and are exposed through plain is-getters, and because there are no
 * setters, only a subclass or code in this package can change them.
 */
package com.zenbenia.data.bean.quote;

import java.math.BigInteger;

public abstract class QuoteBetDataSnap {
    public abstract String getCode();

    public abstract String getName();

    /**
     * Quantities, counters, the trade day and the timestamp come back as BigInteger, so callers
     * should compare them with equals or compareTo rather than ==, which tests object identity.
     */
    public abstract BigInteger getLastQty();

    public abstract BigInteger getTotalBuyQty();

    public abstract BigInteger getTotalSellQty();

    /**
     * Prices and ratios use the Double wrapper rather than double, so an implementation may return
     * null, and unboxing such a result into a primitive throws NullPointerException.
     */
    public abstract Double getAveragePrice();

    public abstract Double getLastPrice();

    public abstract BigInteger getBuyQty();

    public abstract BigInteger getSellQty();

    public abstract Double getBuyPrice();

    public abstract Double getSellPrice();

    public abstract BigInteger getTotalQty();

    public abstract BigInteger getPosition();

    public abstract Double getPreClosingPrice();

    public abstract Double getPreSettlePrice();

    public abstract Double getOpenPrice();

    public abstract Double getHighPrice();

    public abstract Double getLowPrice();

    public abstract Double getClosingPrice();

    public abstract Double getLimitUpPrice();

    public abstract Double getLimitDownPrice();

    public abstract Double getHisHighPrice();

    public abstract Double getHisLowPrice();

    public abstract Double getSettlePrice();

    public abstract BigInteger getTradeDay();

    public abstract BigInteger getTimestamp();

    public abstract BigInteger getPrePositionQty();

    public abstract BigInteger getInnerQty();

    public abstract BigInteger getOutQty();

    public abstract Double getCapitalization();

    public abstract Double getCirculation();

    public abstract Double getRatio();

    public abstract Double getTotalTurnover();

    public abstract Double getImpliedBuyPrice();

    public abstract BigInteger getImpliedBuyQty();

    public abstract Double getImpliedSellPrice();

    public abstract BigInteger getImpliedSellQty();

    public abstract Double getDelta();

    public abstract Double getGamma();

    public abstract Double getIntrinsicValue();

    public abstract Double getOreticalPrice();

    public abstract Double getRho();

    public abstract Double getTheta();

    public abstract Double getVega();

    protected boolean mIsImpBuyPrice;
    protected boolean mIsImpSellPrice;
    protected boolean mIsImpBuyQty;
    protected boolean mIsImpSellQty;

    public boolean isImpBuyPrice() {
        return mIsImpBuyPrice;
    }

    public boolean isImpSellPrice() {
        return mIsImpSellPrice;
    }

    public boolean isImpBuyQty() {
        return mIsImpBuyQty;
    }

    public boolean isImpSellQty() {
        return mIsImpSellQty;
    }
}
