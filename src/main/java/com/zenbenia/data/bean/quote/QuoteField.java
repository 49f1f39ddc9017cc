/*
 * Holds one order book price level: a boxed price, a BigInteger quantity and two flags that mark
 * the price and quantity as implied.
 */
package com.zenbenia.data.bean.quote;

import java.math.BigInteger;

/**
 * One price level of the order book.
 */
public class QuoteField {
    /**
     * A boxed Double, so it stays null until a price is set and callers must check before unboxing
     * it.
     */
    private Double price;
    /**
     * Null until set, so it needs a check before any arithmetic.
     */
    private BigInteger qty;
    private boolean impliedPrice;
    private boolean impliedQty;

    /**
     * Boxes the primitive; passing null picks the Double overload instead, which stores null.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public Double getPrice() {
        return price;
    }

    public BigInteger getQty() {
        return qty;
    }

    public boolean isImpliedPrice() {
        return impliedPrice;
    }

    public boolean isImpliedQty() {
        return impliedQty;
    }

    public void setImpliedPrice(boolean impliedPrice) {
        this.impliedPrice = impliedPrice;
    }

    public void setImpliedQty(boolean impliedQty) {
        this.impliedQty = impliedQty;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setQty(BigInteger qty) {
        this.qty = qty;
    }
}
