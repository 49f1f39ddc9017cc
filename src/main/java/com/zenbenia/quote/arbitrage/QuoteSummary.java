package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;

public final class QuoteSummary implements ApiStruct {
    public char  flag;
    public String code;
    public int status;
    public long timestamp;
    public BigInteger volume;

    public double lastPrice;
    public double highPrice;
    private double lowPrice, openPrice, closePrice;
    private double upperLimit, lowerLimit;

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        // Fields are read in wire order (int status, unsigned int timestamp, long long volume,
        // then seven doubles), so reordering any read shifts every later field. flag and code are
        // not read here.
        ParseUtil up = ParseUtil.wrap(data);
        status = up.getInt();
        timestamp = up.getUnsignedInt();
        volume = up.getLongLong();
        lastPrice = up.getDouble();
        highPrice = up.getDouble();
        lowPrice = up.getDouble();
        openPrice = up.getDouble();
        closePrice = up.getDouble();
        upperLimit = up.getDouble();
        lowerLimit = up.getDouble();
    }
}
