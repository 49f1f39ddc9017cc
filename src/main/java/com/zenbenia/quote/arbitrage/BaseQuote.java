package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;

import java.math.BigInteger;

/**
 * Common part of a history record (K-line bar or tick): trade date, time, cumulative quantity,
 * position and last price. Records parsed from the server get their full timestamp as
 * tradeDate * 10^9 + timeStamp (yyyyMMdd followed by HHmmssSSS).
 */
public abstract class BaseQuote implements ApiStruct {

    public String contractNo;
    public char type;
    public long tradeDate;
    public long timeStamp;
    public BigInteger dateTimeStamp;
    public long periodStamp;
    public int timeIndex;
    public int sequence;
    public BigInteger totalQty;
    public BigInteger position;
    public BigInteger lastQty;
    public BigInteger turnoverQty;
    public double lastPrice;

    public BaseQuote() {
    }

    public BaseQuote(byte[] data) {
        byteToBean(data);
        dateTimeStamp = BigInteger.valueOf(tradeDate).multiply(BigInteger.valueOf(1000000000L))
                .add(BigInteger.valueOf(timeStamp));
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public BigInteger getDateTimeStamp() {
        return dateTimeStamp;
    }

    public BigInteger getTotalQty() {
        return totalQty;
    }

    public BigInteger getPosition() {
        return position;
    }

    public double getLastPrice() {
        return lastPrice;
    }
}
