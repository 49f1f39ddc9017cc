/*
 * Parses one historical quote record from a byte buffer into the inherited BaseQuote fields plus
 * volume and the open, high, low and settle prices, and converts it into a HisQuoteData bean.
 * byteToBean reads the fields strictly in sequence. toHisQuoteData copies the parsed values, using
 * the last price as the close price.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;

/**
 * 历史行情记录
 */
public final class HisQuoteRecord
extends BaseQuote {

    /**
     * Null until byteToBean runs; toHisQuoteData replaces null with zero in this field itself.
     */
    public BigInteger volume;
    public double openPrice;
    public double highPrice;
    public double lowPrice;
    public double settlePrice;

    public HisQuoteRecord() {

    }

    public HisQuoteRecord(byte[] b) {
        super(b);
    }

    @Override
    public final void byteToBean(byte[] buffer) {
        // Fields are read back to back with no offsets, so reordering or inserting a read shifts
        // every later field.
        ParseUtil parseUtil = ParseUtil.wrap(buffer);

        tradeDate = parseUtil.getInt();

        timeStamp = parseUtil.getUnsignedInt();

        totalQty = parseUtil.getLongLong();

        position = parseUtil.getLongLong();

        lastQty = parseUtil.getLongLong();

        lastPrice = parseUtil.getDouble();

        volume = parseUtil.getLongLong();

        openPrice = parseUtil.getDouble();

        highPrice = parseUtil.getDouble();

        lowPrice = parseUtil.getDouble();

        settlePrice = parseUtil.getDouble();
    }

    public final HisQuoteData toHisQuoteData() {
        if(volume == null){
            volume = BigInteger.ZERO;
        }
        HisQuoteData hisQuoteData = new HisQuoteData();
        // byteToBean does not read contractNo, so it must be set separately.
        hisQuoteData.setContractId(contractNo);
        hisQuoteData.setTradeDate(getTradeDate());
        hisQuoteData.setDateTimeStamp(getDateTimeStamp());
        hisQuoteData.setTotalQty(getTotalQty());
        hisQuoteData.setPosition(getPosition());
        hisQuoteData.setClosePrice(getLastPrice());
        hisQuoteData.setVolume(volume);
        hisQuoteData.setOpenPrice(openPrice);
        hisQuoteData.setHighPrice(highPrice);
        hisQuoteData.setLowPrice(lowPrice);
        hisQuoteData.setSettlePrice(settlePrice);
        return hisQuoteData;
    }
}
