/*
 * Buffers daily quotes for one symbol and trade date and publishes them in two stages: addQuote
 * fills pendingQuotes, and confirmPending moves them into confirmedQuotes, which getQuotesForDate
 * returns. A non-null pendingQuotes marks a load as open, and while it is open no data is served;
 * getDataState answers 1 once confirmed data exists and otherwise opens a load if none is open.
 * Instance methods lock the container, and nextWeekday is an independent date helper.
 */
package com.zenbenia.quote.history;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.quote.arbitrage.HisQuoteRecord;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class HisDayContainer {
    public final String symbol;
    private final List<HisQuoteData> confirmedQuotes;
    private final long tradeDate;
    private List<HisQuoteData> pendingQuotes;

    public HisDayContainer(String symbol, long tradeDate) {
        this.symbol = symbol;
        this.tradeDate = tradeDate;
        this.confirmedQuotes = new ArrayList<>();
        this.pendingQuotes = new ArrayList<>();
    }

    /**
     * Steps forward one day at a time from the yyyyMMdd value until the day is neither Saturday
     * nor Sunday, so a Friday gives the next Monday and a Tuesday gives the Wednesday; null gives
     * 0 and an unparsable value comes back unchanged.
     */
    public static long nextWeekday(BigInteger tradeDate) {
        if (tradeDate == null) return 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();

        try {
            String tradingDayShortCut = tradeDate.toString();
            Date date = sdf.parse(tradingDayShortCut);
            if (date != null) {
                long timeStamp = date.getTime();
                do {
                    timeStamp += 24 * 60 * 60 * 1000L; // one day in milliseconds
                    date.setTime(timeStamp);
                    calendar.setTime(date);
                } while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
                return Long.parseLong(sdf.format(date));
            }
        } catch (ParseException | NumberFormatException e) {
            EsLog.e("EsHisMinContainer", "getWeekIndex " + tradeDate, e);
        }
        return tradeDate.longValue();
    }

    public synchronized final int getDataState() {
        if (this.confirmedQuotes.size() > 0) return 1;
        if (this.pendingQuotes != null) return 0;
        this.pendingQuotes = new ArrayList<>();
        return 0;
    }

    public synchronized final List<HisQuoteData> getQuotesForDate(long tradeDate) {
        // Returns the live confirmed list, not a copy; any other date, or a load still open, gets
        // a new empty list.
        if (tradeDate != this.tradeDate || this.pendingQuotes != null) return new ArrayList<>();
        return this.confirmedQuotes;
    }

    public synchronized final void addQuote(HisQuoteRecord record, int currentTaskId) {
        long recordTradeDate = record.getTradeDate();
        // currentTaskId is compared as a trade date, so a record is kept only when its date, the
        // task id and this container's date all match.
        if (recordTradeDate != currentTaskId) return;
        if (recordTradeDate != this.tradeDate) return;
        if (this.pendingQuotes == null) this.pendingQuotes = new ArrayList<>();
        this.pendingQuotes.add(record.toHisQuoteData());
    }

    public synchronized final boolean confirmPending(int currentTaskId) {
        if (currentTaskId != this.tradeDate) return false;
        List<HisQuoteData> pending = this.pendingQuotes;
        if (pending == null) return false;
        int loaded = pending.size();
        // An empty load, or one the same size as the confirmed list, only closes the load and
        // keeps the existing confirmed data; otherwise the pending records replace it in reverse
        // order, last added first.
        if (loaded == 0) {
            pendingQuotes = null;
            return true;
        }
        int existing = confirmedQuotes.size();
        if (existing == loaded) {
            pendingQuotes = null;
            return true;
        }
        if (existing > 0) confirmedQuotes.clear();
        Collections.reverse(pendingQuotes);
        confirmedQuotes.addAll(pendingQuotes);
        pendingQuotes = null;
        return true;
    }
}
