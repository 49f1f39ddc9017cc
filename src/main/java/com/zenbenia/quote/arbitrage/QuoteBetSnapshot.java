/*
 * Holds a live quote snapshot for one contract. Scalar fields sit in values keyed by field index,
 * with prices stored as Double and quantities as BigInteger, while buyLevels and sellLevels hold
 * depth entries keyed by level. The typed getters read values at fixed indices. updateImpliedFlags
 * and buildLevels compare the best order quote (indices 17 to 20) with the implied quote (21 to
 * 24), treating two prices as equal when they differ by less than half the contract's price tick.
 * updateLevel keeps the depth maps current, and buildLevels merges them with the implied quote
 * into display rows.
 */
package com.zenbenia.quote.arbitrage;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.data.bean.quote.QuoteField;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.ParseUtil;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.FieldTypes;
import com.zenbenia.quote.history.HisTickContainer;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class QuoteBetSnapshot extends QuoteBetDataSnap {

    /**
     * Keyed by field index, as read by the getters below; a value of the wrong type reads as null
     * with a logged warning rather than failing.
     */
    public SparseArray<Object> values;
    /**
     * Keyed by depth position; buildLevels reads keys from 1 upward, because row 0 comes from the
     * best quote held in values.
     */
    public SparseArray<QuoteField> buyLevels;
    public SparseArray<QuoteField> sellLevels;
    public BigInteger timestamp;

    /**
     * May be null, in which case the tick tolerance is zero and the inner and outer quantities are
     * null.
     */
    public Contract contract;

    public QuoteBetSnapshot(Contract contract) {

        this.contract = contract;
        values = new SparseArray<>(64);
        buyLevels = new SparseArray<>(10);
        sellLevels = new SparseArray<>(10);
    }

    /**
     * Returns 0 when there is no contract. Then the "within half a tick" branches below can never
     * be taken, and equal prices fall to the last branch.
     */
    private double tickSize() {
        if (contract == null) return 0;

        return contract.getCommodity().getPriceTick();
    }

    /**
     * Returns null both for a missing index and for a value that is not a Double, logging only the
     * second case; getLongValue below does the same for BigInteger.
     */
    private Double getDoubleValue(int index) {
        Object o = values.get(index);
        if (o == null) return null;

        if (!(o instanceof Double)) {
            EsLog.w("QteBetData", "getDouble object is not Double, index = " + index);
            return null;
        }

        return (Double) o;
    }

    private BigInteger getLongValue(int index) {
        Object o = values.get(index);
        if (o == null) return null;

        if (!(o instanceof BigInteger)) {
            EsLog.w("QteBetData", "getLongLong object is not BigInteger, index = " + index);
            return null;
        }

        return (BigInteger) o;
    }

    /**
     * Recomputes one side's implied flags after a best-quote index changes: 17, 18, 21 or 22
     * update the buy flags, 19, 20, 23 or 24 update the sell flags, and any other index is
     * ignored. Without a positive implied quantity and a price, both flags go false. Without a
     * positive order quantity and a price, the implied quote stands alone and both flags go true.
     */
    public void updateImpliedFlags(int index) {
        BigInteger qty;
        Double price;
        switch (index) {
            case 21:
            case 22:
                qty = getImpliedBuyQty();
                price = getImpliedBuyPrice();

                if ((qty == null || qty.compareTo(BigInteger.ZERO) <= 0) || price == null) {
                    mIsImpBuyPrice = false;
                    mIsImpBuyQty = false;
                    break;
                }

                qty = getBuyQty();
                price = getBuyPrice();
                if (qty == null || qty.compareTo(BigInteger.ZERO) <= 0 || price == null) {
                    mIsImpBuyPrice = true;
                    mIsImpBuyQty = true;
                    break;
                }

                // Half a tick is the tolerance. With tick 0.2 (half 0.1) and an order price of
                // 100.0: implied 100.0 differs by 0, so only the quantity is flagged implied;
                // implied 100.2 makes the order 0.2 lower, so both flags are set; implied 99.8
                // leaves the order 0.2 higher, so neither is set. A difference of exactly half a
                // tick falls to the last branch.
                double tick = tickSize()/2;
                if ((price - getImpliedBuyPrice()) > tick) {
                    mIsImpBuyPrice = false;
                    mIsImpBuyQty = false;
                } else if (Math.abs(price - getImpliedBuyPrice()) < tick) {
                    mIsImpBuyPrice = false;
                    mIsImpBuyQty = true;
                } else {
                    mIsImpBuyPrice = true;
                    mIsImpBuyQty = true;
                }
                break;
            case 23:
            case 24:
                qty = getImpliedSellQty();
                price = getImpliedSellPrice();

                if ((qty == null || qty.compareTo(BigInteger.ZERO) <= 0) || price == null) {
                    mIsImpSellPrice = false;
                    mIsImpSellQty = false;
                    break;
                }

                qty = getSellQty();
                price = getSellPrice();
                if (qty == null || qty.compareTo(BigInteger.ZERO) <= 0 || price == null) {
                    mIsImpSellPrice = true;
                    mIsImpSellQty = true;
                    break;
                }

                tick = tickSize()/2;
                // Mirrors the buy case: when selling, the lower price is better, so the order wins
                // when the implied price exceeds it by more than half a tick.
                if ((getImpliedSellPrice() - price) > tick) {
                    mIsImpSellPrice = false;
                    mIsImpSellQty = false;
                } else if (Math.abs(getImpliedSellPrice() - price) < tick) {
                    mIsImpSellPrice = false;
                    mIsImpSellQty = true;
                } else {
                    mIsImpSellPrice = true;
                    mIsImpSellQty = true;
                }
                break;
            // Applies the same buy-side rules as indices 21 and 22, run when the order quote
            // changes instead of the implied one.
            case 17:
            case 18:
                qty = getImpliedBuyQty();
                price = getImpliedBuyPrice();

                if ((qty == null || qty.compareTo(BigInteger.ZERO) <= 0) || price == null) {
                    mIsImpBuyPrice = false;
                    mIsImpBuyQty = false;
                    break;
                }

                qty = getBuyQty();
                price = getBuyPrice();
                if (qty == null || qty.compareTo(BigInteger.ZERO) <= 0 || price == null) {
                    mIsImpBuyPrice = true;
                    mIsImpBuyQty = true;
                    break;
                }

                tick = tickSize()/2;
                if ((price - getImpliedBuyPrice()) > tick) {
                    mIsImpBuyPrice = false;
                    mIsImpBuyQty = false;
                } else if (Math.abs(price - getImpliedBuyPrice()) < tick) {
                    mIsImpBuyPrice = false;
                    mIsImpBuyQty = true;
                } else {
                    mIsImpBuyPrice = true;
                    mIsImpBuyQty = true;
                }
                break;
            // Applies the same sell-side rules as indices 23 and 24, triggered by a change to the
            // sell order quote.
            case 19:
            case 20:
                qty = getImpliedSellQty();
                price = getImpliedSellPrice();

                if ((qty == null || qty.compareTo(BigInteger.ZERO) <= 0) || price == null) {
                    mIsImpSellPrice = false;
                    mIsImpSellQty = false;
                    break;
                }

                qty = getSellQty();
                price = getSellPrice();
                if (qty == null || qty.compareTo(BigInteger.ZERO) <= 0 || price == null) {
                    mIsImpSellPrice = true;
                    mIsImpSellQty = true;
                    break;
                }

                tick = tickSize()/2;
                if ((getImpliedSellPrice() - price) > tick) {
                    mIsImpSellPrice = false;
                    mIsImpSellQty = false;
                } else if (Math.abs(getImpliedSellPrice() - price) < tick) {
                    mIsImpSellPrice = false;
                    mIsImpSellQty = true;
                } else {
                    mIsImpSellPrice = true;
                    mIsImpSellQty = true;
                }
                break;
        }
    }

    /**
     * Level 0 selects the buy map and any other value selects the sell map. Op 0 inserts or
     * replaces the entry for field, op 1 updates it only if it already exists, op 2 removes it,
     * and any other op value changes nothing.
     */
    public void updateLevel(short level, short op, int field, double price, BigInteger qty) {
        SparseArray<QuoteField> dst;
        if (level == 0) {
            dst = buyLevels;
        } else {
            dst = sellLevels;
        }

        if (op == 0) {
            QuoteField value = new QuoteField();
            value.setPrice(price);
            value.setQty(qty);

            dst.put(field, value);
        } else if (op == 1) {
            QuoteField value = dst.get(field);
            if (value != null) {
                value.setPrice(price);
                value.setQty(qty);
            }
        } else if (op == 2) {
            dst.remove(field);
        }
    }

    /**
     * Builds up to levels display rows for side 'B' (buy), or for any other char (sell). Row 0 is
     * the best order quote and later rows come from the depth map. The implied quote is merged in
     * once, at the first row where it is at least as good as the order price; rows after the last
     * filled one stay null.
     */
    public QuoteField[] buildLevels(char side, int levels) {

        SparseArray<QuoteField> dst;
        Double deskPrice;
        BigInteger deskQty;
        Double orderPrice;
        BigInteger orderQty;

        if (side == 'B') {
            dst = buyLevels;
            deskPrice = getImpliedBuyPrice();
            deskQty = getImpliedBuyQty();
            orderPrice = getBuyPrice();
            orderQty = getBuyQty();
        } else {
            dst = sellLevels;
            deskPrice = getImpliedSellPrice();
            deskQty = getImpliedSellQty();
            orderPrice = getSellPrice();
            orderQty = getSellQty();
        }

        // A missing price becomes 0.0 so the comparisons below can run; a missing implied quantity
        // already turns merging off through appended.
        if (deskPrice == null) {
            deskPrice = 0.0;
        }
        if (orderPrice == null) {
            orderPrice = 0.0;
        }

        double tick = tickSize()/2;
        // True while the implied quote still has to be placed; each branch that places it clears
        // this, so it is placed at most once.
        boolean appended = (deskQty != null && deskQty.compareTo(BigInteger.ZERO) > 0);
        QuoteField[] fields = new QuoteField[levels];

        // Index of the last row written. It stays at Integer.MAX_VALUE if row 0 is never written,
        // which keeps the block after the loop from running.
        int depth = Integer.MAX_VALUE;
        int i = 0;
        while (i < levels) {
            QuoteField e = new QuoteField();

            BigInteger qty;
            double price;

            if (i == 0) {
                price = orderPrice;
                qty = orderQty;
            } else {
                // A missing depth key leaves this slot null, as the readers expect, and moves to
                // the next level.
                if (dst.indexOfKey(i) < 0) {
                    i++;
                    continue;
                }
                qty = dst.get(i).getQty();
                price = dst.get(i).getPrice();
            }

            // A row without a quantity ends the book: it stops the loop unless the implied quote
            // is still pending, in which case the implied quote fills this row on its own.
            boolean isOrder = (qty != null);
            if (!isOrder && !appended) break;
            fields[i] = e;

            if (!isOrder) {
                e.setPrice(deskPrice);
                e.setQty(deskQty);
                e.setImpliedPrice(true);
                e.setImpliedQty(true);
                depth = i;
                appended = false;
                i++;
                continue;
            }

            // delta is how much better the order price is than the implied one: a higher price is
            // better when buying and a lower price when selling.
            double delta;
            if (side == 'B') {
                delta = price - deskPrice;
            } else {
                delta = deskPrice - price;
            }

            // Writes a plain order row once the implied quote has been placed, or when the order
            // beats it by more than half a tick. Prices within half a tick share one row with the
            // quantities summed.
            if (!appended || delta > tick) {
                e.setPrice(price);
                e.setQty(qty);
                depth = i;
            } else if (Math.abs(delta) < tick) {
                e.setPrice(price);
                e.setQty(qty.add(deskQty));
                e.setImpliedQty(true);
                appended = false;
                depth = i;
            } else {
                e.setPrice(deskPrice);
                e.setQty(deskQty);
                e.setImpliedPrice(true);
                e.setImpliedQty(true);
                appended = false;
                depth = i;
            }

            i++;
        }
        // Reached only when the last filled row is row 0 and levels is at least 2, since this
        // block writes fields[1].
        if (depth <= 0 && levels > 1) {
            // Example, buy side with tick 0.2: order 100.0 qty 5, implied 99.6 qty 3, levels 5 and
            // no depth keys. Row 0 is the order (delta 0.4), and rows 1 to 4 are skipped, so the
            // implied quote is still pending. Because 100.0 differs from 99.6, row 1 gets the
            // implied quote; with delta -0.4 it is marked implied in both price and quantity.
            double orderPrice2 = fields[depth].getPrice();
            BigInteger orderQty2 = fields[depth].getQty();
            // Exact double equality means row 0 already shows the implied price. If the order
            // price matches, there is nothing more to add; if not, the order quote goes to row 1.
            if (orderPrice2 == deskPrice) {
                if (orderPrice2 != orderPrice) {
                    QuoteField e = new QuoteField();
                    fields[depth + 1] = e;
                    e.setPrice(orderPrice);
                    e.setQty(orderQty);

                    double delta;
                    if (side == 'B') {
                        delta = orderPrice2 - orderPrice;
                    } else {
                        delta = orderPrice - orderPrice2;
                    }
                    // Flags the order row's quantity as implied only when its price lies within
                    // half a tick of the row above.
                    e.setImpliedQty(Math.abs(delta) < tick);
                }
                return fields;
            }

            // Row 0 shows a price other than the implied one, so row 1 carries the implied quote;
            // its flags are set only when that quote has a positive quantity.
            QuoteField e = new QuoteField();
            fields[depth + 1] = e;
            e.setPrice(deskPrice);
            e.setQty(deskQty);

            if (deskQty != null && deskQty.compareTo(BigInteger.ZERO) > 0) {
                if (orderQty2.compareTo(BigInteger.ZERO) > 0) {
                    double delta;
                    if (side == 'B') {
                        delta = deskPrice - orderPrice2;
                    } else {
                        delta = orderPrice2 - deskPrice;
                    }
                    // An implied price better than row 0 by more than half a tick returns the row
                    // with no implied flags set.
                    if (delta > tick) {
                        e.setPrice(deskPrice);
                        e.setQty(deskQty);
                        return fields;
                    }
                    // Otherwise the price is flagged as implied unless it lies within half a tick
                    // of row 0; the quantity is always flagged.
                    if (Math.abs(orderPrice2 - deskPrice) < tick) {
                        e.setImpliedPrice(false);
                    } else {
                        e.setImpliedPrice(true);
                    }
                } else {
                    e.setImpliedPrice(true);
                }
                e.setImpliedQty(true);
            }
        }

        return fields;
    }

    @Override
    public BigInteger getTimestamp() {
        return timestamp;
    }

    @Override
    public String getCode() {
        // Index 29 holds a Double whose 8 raw bytes, written little-endian, are read back as an
        // 8-byte string; a missing value gives an empty string. getCirculation reads the same
        // index as a number.
        Object o = values.get(29);
        if (o == null) return "";

        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putDouble((Double) o);
        ParseUtil up = ParseUtil.wrap(buffer.array());
        return up.getString(8);
    }

    @Override
    public String getName() {
        // Returns the stored value only when the field type table marks index 38 as type 8;
        // otherwise returns null.
        if (FieldTypes.types[38] != 8) return null;
        return (String) values.get(38);
    }

    @Override
    public Double getPreSettlePrice() {
        return getDoubleValue(1);
    }

    @Override
    public Double getPreClosingPrice() {
        return getDoubleValue(0);
    }

    @Override
    public BigInteger getPrePositionQty() {
        return getLongValue(2);
    }

    @Override
    public Double getOpenPrice() {
        return getDoubleValue(3);
    }

    @Override
    public Double getLastPrice() {
        return getDoubleValue(4);
    }

    @Override
    public Double getHighPrice() {
        return getDoubleValue(5);
    }

    @Override
    public Double getLowPrice() {
        return getDoubleValue(6);
    }

    @Override
    public Double getHisHighPrice() {
        return getDoubleValue(7);
    }

    @Override
    public Double getHisLowPrice() {
        return getDoubleValue(8);
    }

    @Override
    public Double getLimitUpPrice() {
        return getDoubleValue(9);
    }

    @Override
    public Double getLimitDownPrice() {
        return getDoubleValue(10);
    }

    @Override
    public BigInteger getTotalQty() {
        return getLongValue(11);
    }

    @Override
    public BigInteger getPosition() {
        return getLongValue(12);
    }

    @Override
    public Double getAveragePrice() {
        return getDoubleValue(13);
    }

    @Override
    public Double getClosingPrice() {
        return getDoubleValue(14);
    }

    @Override
    public Double getSettlePrice() {
        return getDoubleValue(15);
    }

    @Override
    public BigInteger getLastQty() {
        return getLongValue(16);
    }

    @Override
    public Double getBuyPrice() {
        return getDoubleValue(17);
    }

    @Override
    public BigInteger getBuyQty() {
        return getLongValue(18);
    }

    @Override
    public Double getSellPrice() {
        return getDoubleValue(19);
    }

    @Override
    public BigInteger getSellQty() {
        return getLongValue(20);
    }

    @Override
    public Double getImpliedBuyPrice() {
        return getDoubleValue(21);
    }

    @Override
    public BigInteger getImpliedBuyQty() {
        return getLongValue(22);
    }

    @Override
    public Double getImpliedSellPrice() {
        return getDoubleValue(23);
    }

    @Override
    public BigInteger getImpliedSellQty() {
        return getLongValue(24);
    }

    @Override
    public BigInteger getTotalBuyQty() {
        return getLongValue(25);
    }

    @Override
    public BigInteger getTotalSellQty() {
        return getLongValue(26);
    }

    @Override
    public Double getTotalTurnover() {
        return getDoubleValue(27);
    }

    @Override
    public Double getCapitalization() {
        return getDoubleValue(28);
    }

    @Override
    public Double getCirculation() {
        return getDoubleValue(29);
    }

    @Override
    public Double getOreticalPrice() {
        return getDoubleValue(30);
    }

    @Override
    public Double getRatio() {
        return getDoubleValue(31);
    }

    @Override
    public Double getDelta() {
        return getDoubleValue(32);
    }

    @Override
    public Double getGamma() {
        return getDoubleValue(33);
    }

    @Override
    public Double getVega() {
        return getDoubleValue(34);
    }

    @Override
    public Double getTheta() {
        return getDoubleValue(35);
    }

    @Override
    public Double getRho() {
        return getDoubleValue(36);
    }

    @Override
    public Double getIntrinsicValue() {
        return getDoubleValue(37);
    }

    @Override
    public BigInteger getTradeDay() {
        // Index 126 lies outside the block of indices 0 to 38 that the other getters use.
        return getLongValue(126);
    }

    @Override
    public BigInteger getInnerQty() {
        if (contract == null) return null;

        // This method and getOutQty each look up the contract's order book in the shared
        // EsQuoteData instance on every call, returning null when the contract or its book is
        // missing. This one returns the book's cumulative volume; getOutQty returns its cumulative
        // amount.
        HisTickContainer book = EsQuoteData.SingletonHolder.getInstance().getOrderBook(contract.getContractNo());
        if (book == null) return null;

        return book.getCumulativeVolume();
    }

    @Override
    public BigInteger getOutQty() {
        if (contract == null) return null;

        HisTickContainer book = EsQuoteData.SingletonHolder.getInstance().getOrderBook(contract.getContractNo());
        if (book == null) return null;

        return book.getCumulativeAmount();
    }
}
