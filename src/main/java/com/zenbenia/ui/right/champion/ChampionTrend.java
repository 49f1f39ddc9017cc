package com.zenbenia.ui.right.champion;

/**
 * One point of a company's position trend: the day and the position on it.
 */
public class ChampionTrend {
    private String date;
    private int qty;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
