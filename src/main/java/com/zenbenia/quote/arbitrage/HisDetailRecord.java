/*
 * Decodes one historical detail row from bytes and exposes it through the HisDetailData getters.
 * The first six values go into fields inherited from BaseQuote and the rest into this class's
 * price, quantity and position fields. computePositionDelta can then replace the decoded delta
 * with position minus prevPosition.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;

public final class HisDetailRecord extends BaseQuote implements HisDetailData {

    public long lastQty;
    public int positionChg;
    public double buyPrice;
    public double sellPrice;
    public BigInteger buyQty;
    public BigInteger sellQty;
    public BigInteger prevPosition;
    public BigInteger positionDelta;

    public HisDetailRecord() {
        super();
    }

    public HisDetailRecord(byte[] data) {
        super(data);
    }

    /**
     * Leaves positionDelta unchanged if either position is null. For example, position 1500 and
     * prevPosition 1200 give 300. Calling this after byteToBean overwrites the delta that was read
     * from the bytes.
     */
    public void computePositionDelta() {
        if (prevPosition == null) return;

        BigInteger pos = position;
        if (pos == null) return;

        positionDelta = pos.subtract(prevPosition);
    }

    @Override
    public void byteToBean(byte[] data) {
        // The reads are sequential, so their order is the wire layout; moving any read shifts
        // every field after it.
        ParseUtil up = ParseUtil.wrap(data);
        tradeDate = up.getInt();
        timeStamp = up.getUnsignedInt();
        totalQty = up.getLongLong();
        position = up.getLongLong();
        turnoverQty = up.getLongLong();
        lastPrice = up.getDouble();
        lastQty = up.getUnsignedInt();
        positionChg = up.getInt();
        buyPrice = up.getDouble();
        sellPrice = up.getDouble();
        buyQty = up.getLongLong();
        sellQty = up.getLongLong();
        prevPosition = up.getLongLong();
        positionDelta = up.getLongLong();
    }

    @Override
    public long getLastQty() {
        return lastQty;
    }

    @Override
    public int getPositionChg() {
        return positionChg;
    }

    @Override
    public BigInteger getPosition() {
        return position;
    }

    @Override
    public BigInteger getSellQty() {
        return sellQty;
    }

    @Override
    public double getSellPrice() {
        return sellPrice;
    }

    @Override
    public BigInteger getBuyQty() {
        return buyQty;
    }

    @Override
    public double getBuyPrice() {
        return buyPrice;
    }

}
