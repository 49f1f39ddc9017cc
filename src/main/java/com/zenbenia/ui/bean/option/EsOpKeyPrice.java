/*
 * Holds break-even prices in a list, plus a separate count that only setZeroCount and addZeroCount
 * change, so the two need not match. clearZeroPrice resets both.
 */
package com.zenbenia.ui.bean.option;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The break-even (zero P/L) prices of a strategy and how many were found.
 */
public class EsOpKeyPrice {
    /**
     * getZeroPrices hands out this live list, so changes made by callers show here.
     */
    private final List<BigDecimal> mZeroPrices = new ArrayList<>(2);
    private int mZeroCount;

    public List<BigDecimal> getZeroPrices() {
        return mZeroPrices;
    }

    public void addZeroPrice(BigDecimal price) {
        mZeroPrices.add(price);
    }

    public void clearZeroPrice() {
        mZeroPrices.clear();
        mZeroCount = 0;
    }

    public int getZeroCount() {
        return mZeroCount;
    }

    public void setZeroCount(int zeroCount) {
        mZeroCount = zeroCount;
    }

    public void addZeroCount() {
        mZeroCount++;
    }
}
