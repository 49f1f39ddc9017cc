/*
 * Holds long and short position quantities and their prices as mutable values; every field starts
 * at zero, so an unset side reads as an empty position at price 0.
 */
package com.zenbenia.ui.bean.trade;

public class OrderPosition {
    private int mLongPosQty = 0;

    private int mShortPosQty = 0;

    /**
     * Prices are doubles while quantities are ints; nothing here ties a price to a nonzero
     * quantity.
     */
    private double mLongPosPrice = 0;

    private double mShortPosPrice = 0;

    public int getLongPosQty() {
        return mLongPosQty;
    }

    public void setLongPosQty(int mLongPosQty) {
        this.mLongPosQty = mLongPosQty;
    }

    public int getShortPosQty() {
        return mShortPosQty;
    }

    public void setShortPosQty(int mShortPosQty) {
        this.mShortPosQty = mShortPosQty;
    }

    public double getLongPosPrice() {
        return mLongPosPrice;
    }

    public void setLongPosPrice(double mLongPosPrice) {
        this.mLongPosPrice = mLongPosPrice;
    }

    public double getShortPosPrice() {
        return mShortPosPrice;
    }

    public void setShortPosPrice(double mShortPosPrice) {
        this.mShortPosPrice = mShortPosPrice;
    }
}
