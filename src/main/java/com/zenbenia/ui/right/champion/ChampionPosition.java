package com.zenbenia.ui.right.champion;

/**
 * One row of the champion position rank: the member (company), its position and the change.
 */
public class ChampionPosition {
    private String member;
    private int qty;
    private int chg;

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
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
