package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;

public final class QuoteSummary implements ApiStruct {
    public char kLineType;
    public String contractId;
    public int kLineIndex;
    public long tradeDate;
    public BigInteger dateTimeStamp;

    public double theoryPrice;
    public double sigma;
    private double lowPrice, openPrice, closePrice;
    private double upperLimit, lowerLimit;

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        // Fields are read in wire order (int K-line index, unsigned int trade date, long long
        // timestamp, then seven doubles), so reordering any read shifts every later field.
        // kLineType and contractId are not read here.
        ParseUtil up = ParseUtil.wrap(data);
        kLineIndex = up.getInt();
        tradeDate = up.getUnsignedInt();
        dateTimeStamp = up.getLongLong();
        theoryPrice = up.getDouble();
        sigma = up.getDouble();
        lowPrice = up.getDouble();
        openPrice = up.getDouble();
        closePrice = up.getDouble();
        upperLimit = up.getDouble();
        lowerLimit = up.getDouble();
    }
}
