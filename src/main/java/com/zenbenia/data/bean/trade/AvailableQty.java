/*
 * Carries four coverable quantities as BigInteger values: total and available overall, plus their
 * today-only counterparts in the fields ending in T. Each one is read and written through a plain
 * getter and setter pair.
 */
package com.zenbenia.data.bean.trade;

import java.math.BigInteger;

/**
 * Quantity that can be covered: total and available, overall and of today (T).
 */
public class AvailableQty {
    /**
     * All four fields start null, so a getter returns null until its setter runs; compare values
     * with compareTo or equals, not ==.
     */
    private BigInteger total;
    private BigInteger available;
    private BigInteger totalT;
    private BigInteger availableT;

    public BigInteger getAvailable() {
        return available;
    }

    public BigInteger getAvailableT() {
        return availableT;
    }

    public BigInteger getTotal() {
        return total;
    }

    public BigInteger getTotalT() {
        return totalT;
    }

    public void setAvailable(BigInteger available) {
        this.available = available;
    }

    public void setAvailableT(BigInteger availableT) {
        this.availableT = availableT;
    }

    public void setTotal(BigInteger total) {
        this.total = total;
    }

    public void setTotalT(BigInteger totalT) {
        this.totalT = totalT;
    }
}
