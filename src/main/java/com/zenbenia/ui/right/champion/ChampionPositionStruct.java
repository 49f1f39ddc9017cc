package com.zenbenia.ui.right.champion;

/**
 * One contract of a company's position struct: the contract code, the position and the change.
 */
public class ChampionPositionStruct {
    private String code;
    private int qty;
    private int chg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getChg() {
        return chg;
    }

    public void setChg(int chg) {
        this.chg = chg;
    }
}
