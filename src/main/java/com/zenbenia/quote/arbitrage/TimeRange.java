/*
 * Named range of longs whose contains test includes both begin and end.
 */
package com.zenbenia.quote.arbitrage;

public final class TimeRange {
    public long begin;
    public long end;
    public String name;

    public final boolean contains(long number) {
        return (number >= begin && number <= end);
    }
}
