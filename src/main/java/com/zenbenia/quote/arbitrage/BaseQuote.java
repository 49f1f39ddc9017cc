package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.quote.history.TimeBucketIndex;

import java.math.BigInteger;
import java.util.Calendar;

/**
 * Common part of a history record (K-line bar or tick): trade date, time, cumulative quantity,
 * position and last price. Records parsed from the server get their full timestamp as
 * tradeDate * 10^9 + timeStamp (yyyyMMdd followed by HHmmssSSS); a minute record is then placed
 * in its commodity's minute buckets by {@link #placeInBuckets}.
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

    /**
     * Gives a minute record the index of its minute bucket (the record is stamped with its minute's
     * end, so its bucket begins a minute earlier) and the calendar day it traded on, as the bars
     * built from live quotes have: a night bucket (date flag '0') trades on the evening of the
     * weekday before the trade date, so it sorts before its trade date's day session, and a minute
     * ending at midnight ends on the next day.
     */
    public final void placeInBuckets(TimeBucketIndex buckets) {
        HisQuoteTimeBucket bucket = buckets == null ? null
                : buckets.getBucketAt((TimeBucketIndex.toMinuteOfDay(timeStamp) + 24 * 60 - 1) % (24 * 60));
        if (bucket == null) {
            return;
        }
        timeIndex = bucket.getIndex();
        boolean night = bucket.getDateFlag() == '0';
        int nextDay = timeStamp < bucket.getBeginTime() ? 1 : 0;
        if (night || nextDay > 0) {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set((int) (tradeDate / 10000), (int) (tradeDate / 100 % 100) - 1, (int) (tradeDate % 100));
            while (night) {
                day.add(Calendar.DATE, -1);
                night = day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            }
            day.add(Calendar.DATE, nextDay);
            long date = day.get(Calendar.YEAR) * 10000L + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DATE);
            dateTimeStamp = BigInteger.valueOf(date).multiply(BigInteger.valueOf(1000000000L)).add(BigInteger.valueOf(timeStamp));
        }
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    /** A day bar built from snapshots (EsHisLineContainer.recordSnapshot) has its trade date in periodStamp. */
    public long getTradeDate() {
        return tradeDate != 0 ? tradeDate : periodStamp;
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
