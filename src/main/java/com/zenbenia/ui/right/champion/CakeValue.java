/*
 * Plain holder for one pie-chart slice: an item type label, a numeric value, a colour string and
 * an optional quantity, plus an int flag (sw) that only its setter changes, so it stays 0 unless
 * set.
 */
package com.zenbenia.ui.right.champion;

/**
 * 描述：饼图数据
 */
public class CakeValue {
    private int sw;
    private String itemType;
    private double value;
    private String colors;
    private int qty;

    /**
     * Leaves qty and sw at their default 0; use the four-argument form when a quantity must be
     * shown.
     */
    public CakeValue(String itemType, double value, String colors) {
        this.itemType = itemType;
        this.value = value;
        this.colors = colors;
    }

    public CakeValue(String itemType, double value, String colors, int qty) {
        this.itemType = itemType;
        this.value = value;
        this.colors = colors;
        this.qty = qty;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * Reads the value field; the accessor pair is named getItemValue/setItemValue rather than
     * after the field.
     */
    public double getItemValue() {
        return value;
    }

    public void setItemValue(double value) {
        this.value = value;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public int getSw() {
        return sw;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
