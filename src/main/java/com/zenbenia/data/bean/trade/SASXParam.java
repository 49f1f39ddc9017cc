/*
 * Carries a commodity's SASX price parameter: an int value, an int count and a double value, each
 * exposed by a getter.
 */
package com.zenbenia.data.bean.trade;

/**
 * SASX price parameter of a commodity.
 */
public class SASXParam {
    private int itemValue;
    private int itemNum;
    private double itemValueDouble;

    public int getItemNum() {
        return itemNum;
    }

    public int getItemValue() {
        return itemValue;
    }

    public double getItemValueDouble() {
        return itemValueDouble;
    }
}
