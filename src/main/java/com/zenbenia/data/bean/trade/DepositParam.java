/*
 * Holds a deposit as a fixed amount and a ratio, both doubles that read 0.0 until set through
 * their setters.
 */
package com.zenbenia.data.bean.trade;

/**
 * Deposit parameter: fixed amount and ratio.
 */
public class DepositParam {
    private double amount;
    private double ratio;

    public double getAmount() {
        return amount;
    }

    public double getRatio() {
        return ratio;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
