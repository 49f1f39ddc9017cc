/*
 * Carries the buy and sell open counts and deposit amounts for an order, set and read through
 * plain accessors; getDeposit chooses which deposit applies to a given contract.
 */
package com.zenbenia.ui.bean.option;

import com.zenbenia.data.bean.quote.Contract;

public class EsOpenCount {

    private long buyCount;
    private long sellCount;

    private double buyDeposit;
    private double sellDeposit;

    public void setBuyCount(long buyCount) {
        this.buyCount = buyCount;
    }

    public long getBuyCount() {
        return buyCount;
    }

    public void setSellCount(long sellCount) {
        this.sellCount = sellCount;
    }

    public long getSellCount() {
        return sellCount;
    }

    public double getBuyDeposit() {
        return buyDeposit;
    }

    public void setBuyDeposit(double buyDeposit) {
        this.buyDeposit = buyDeposit;
    }

    public double getSellDeposit() {
        return sellDeposit;
    }

    public void setSellDeposit(double sellDeposit) {
        this.sellDeposit = sellDeposit;
    }

    /**
     * A non-null option contract gets only the sell deposit; a null or non-option contract gets
     * the larger side, e.g. buy 500.0 and sell 300.0 give 500.0.
     */
    public double getDeposit(Contract contract) {
        if (contract != null && contract.isOptionContract()) {
            return sellDeposit;
        }
        return Math.max(sellDeposit, buyDeposit);
    }
}
