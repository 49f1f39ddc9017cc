/*
 * Base for history containers: two quote lists, counters and a task stamp that subclasses share,
 * plus static trade-date helpers. getEarliest takes the last of reverseList, else the first of
 * primaryList, and getLatest the last of primaryList, else the first of reverseList, so the lists
 * read as reverseList backward followed by primaryList forward. Nothing here locks; subclasses
 * synchronize around these fields.
 */
package com.zenbenia.quote.history;

import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.quote.arbitrage.BaseQuote;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HisQuoteContainer<T extends BaseQuote> {

    protected final List<T> primaryList = new ArrayList<>(50);
    protected final List<T> reverseList = new ArrayList<>();

    public char kLineType;

    protected String contractNo;
    protected int totalCount;
    protected int addedCount;

    /**
     * HisTickContainer stores the current task id here, with -1 meaning none.
     */
    protected long lastTimestamp;

    public HisQuoteContainer(String contractNo, char kLineType) {
        this.contractNo = contractNo;
        this.kLineType = kLineType;
    }

    /**
     * Parses the yyyyMMdd value, moves it by offset days, and with skipWeekends keeps going one
     * day at a time while on a Saturday or Sunday; offset -1 from a Monday lands on Sunday and
     * steps back to Friday. Null gives 0 and an unparsable value comes back unchanged.
     */
    protected static long shiftTradingDay(BigInteger tradeDate, int offset, boolean skipWeekends) {
        if (tradeDate == null) return 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();

        try {
            String tradingDayShortCut = tradeDate.toString();
            Date date = sdf.parse(tradingDayShortCut);
            if (date != null) {
                long timeStamp = date.getTime();
                do {
                    timeStamp += (long) (offset * 24 * 60 * 60 * 1000); // offset days in milliseconds
                    date.setTime(timeStamp);
                    calendar.setTime(date);
                    // After the first move every step is one day in the offset's direction, with 0
                    // counted as forward, so offset 0 on a Saturday ends on Monday.
                    offset = offset < 0 ? -1 : 1;
                } while (skipWeekends && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY));
                return Long.parseLong(sdf.format(date));
            }
        } catch (ParseException | NumberFormatException e) {
            EsLog.e("EsHisQuoteContainer", "getWeekIndex " + tradeDate, e);
        }
        return tradeDate.longValue();
    }

    /**
     * time divided by 10^9 is read as the yyyyMMdd date; dateFlag '0' moves to the next weekday,
     * '2' to the previous one, and any other flag keeps a weekday as is.
     */
    protected static long getBucketTradeDate(BigInteger time, HisQuoteTimeBucket bucket) {
        BigInteger date = time.divide(new BigInteger("1000000000"));
        switch (bucket.getDateFlag()) {
            case '0':
                return shiftTradingDay(date, 1, true);
            case '2':
                return shiftTradingDay(date, -1, true);
            default:
                return shiftTradingDay(date, 0, true);
        }
    }

    /**
     * 0 unless primaryList holds at least two entries.
     */
    public long getPreviousTimestamp() {
        long s = 0L;
        int size = primaryList.size();
        if (size > 1)
            s = primaryList.get(size - 2).getDateTimeStamp().longValue();
        return s;
    }

    public final String getContractNo() {
        return contractNo;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final int getAddedCount() {
        return addedCount;
    }

    public final long getLastTimestamp() {
        return this.lastTimestamp;
    }

    public final int getSize() {
        return this.primaryList.size() + this.reverseList.size();
    }


    protected final T getLatest() {
        int size = primaryList.size();
        if (size > 0) return primaryList.get(size - 1);

        int size2 = reverseList.size();
        if (size2 > 0) return reverseList.get(0);

        return null;
    }

    protected final T getEarliest() {
        int size = this.reverseList.size();
        if (size > 0) return this.reverseList.get(size - 1);

        if (this.primaryList.size() == 0) return null;
        return this.primaryList.get(0);
    }

}
