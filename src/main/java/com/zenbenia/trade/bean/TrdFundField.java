/*
 * Holds one fund value as a pair of a field ID and its double amount, with plain getters and
 * setters and no wire encoding.
 */
package com.zenbenia.trade.bean;

/**
 * 资金字段
 */
public class TrdFundField {
    /**
     * 字段 ID
     */
    private short index;
    /**
     * 值
     */
    private double value;

    public short getIndex() {
        return index;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
