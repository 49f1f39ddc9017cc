/*
 * A mutable holder with no logic: each getter returns what its setter stored. A new instance reads
 * as invalid, with every number 0, until it is filled.
 */
package com.zenbenia.ui.bean.option;

/**
 * What the P/L chart draws: the price range, the P/L bounds and the max profit and loss per unit.
 */
public class EsOpPLDrawData {
    /**
     * Check isValid before reading the numbers; while it is false, the other fields may still hold
     * their defaults.
     */
    private boolean mValid;
    private double mStartPrice;
    private double mEndPrice;
    private double mMaxProfit;
    private double mMaxLoss;
    /**
     * The draw bounds are kept apart from mMaxProfit and mMaxLoss, so the chart's scale can differ
     * from the reported extremes.
     */
    private double mMaxDrawProfit;
    private double mMaxDrawLoss;

    public boolean isValid() {
        return mValid;
    }

    public void setValid(boolean valid) {
        mValid = valid;
    }

    public double getStartPrice() {
        return mStartPrice;
    }

    public void setStartPrice(double startPrice) {
        mStartPrice = startPrice;
    }

    public double getEndPrice() {
        return mEndPrice;
    }

    public void setEndPrice(double endPrice) {
        mEndPrice = endPrice;
    }

    public double getMaxProfit() {
        return mMaxProfit;
    }

    public void setMaxProfit(double maxProfit) {
        mMaxProfit = maxProfit;
    }

    public double getMaxLoss() {
        return mMaxLoss;
    }

    public void setMaxLoss(double maxLoss) {
        mMaxLoss = maxLoss;
    }

    public double getMaxDrawProfit() {
        return mMaxDrawProfit;
    }

    public void setMaxDrawProfit(double maxDrawProfit) {
        mMaxDrawProfit = maxDrawProfit;
    }

    public double getMaxDrawLoss() {
        return mMaxDrawLoss;
    }

    public void setMaxDrawLoss(double maxDrawLoss) {
        mMaxDrawLoss = maxDrawLoss;
    }
}
