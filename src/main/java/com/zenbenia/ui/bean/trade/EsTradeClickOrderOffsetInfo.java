/*
 * Pairs an offset code, kept as a single char, with an integer quantity for a click order; both
 * start at their zero defaults.
 */
package com.zenbenia.ui.bean.trade;

public class EsTradeClickOrderOffsetInfo {
    private char mOffset;
    private int mQty;

    public char getOffset() {
        return mOffset;
    }

    public void setOffset(char mOffset) {
        this.mOffset = mOffset;
    }

    public int getQty() {
        return mQty;
    }

    public void setQty(int mQty) {
        this.mQty = mQty;
    }
}
