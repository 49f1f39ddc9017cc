/*
 * A text-only holder. The max values are replaced through their setters, while break-even prices
 * only accumulate, since nothing here clears or removes them.
 */
package com.zenbenia.ui.bean.option;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts shown for a strategy: max profit, max loss and the break-even prices.
 */
public class EsOpProfitLoassData {
    private String mMaxProfit;
    private String mMaxLoss;
    /**
     * The list is final and handed out live by getBalancesPrices, so starting over takes a fresh
     * instance.
     */
    private final List<String> mBalancesPrices = new ArrayList<>(2);

    public String getMaxProfit() {
        return mMaxProfit;
    }

    public void setMaxProfit(String maxProfit) {
        mMaxProfit = maxProfit;
    }

    public String getMaxLoss() {
        return mMaxLoss;
    }

    public void setMaxLoss(String maxLoss) {
        mMaxLoss = maxLoss;
    }

    public List<String> getBalancesPrices() {
        return mBalancesPrices;
    }

    public void addBalancePrice(String price) {
        mBalancesPrices.add(price);
    }
}
