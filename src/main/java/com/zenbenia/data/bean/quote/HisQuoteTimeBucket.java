/*
 * Describes one trading time bucket of a commodity: index, begin and end time, trade state, date
 * flag and a count, each stored by its setter and returned by its getter unchanged.
 */
package com.zenbenia.data.bean.quote;

/**
 * A trading time bucket of a commodity.
 */
public class HisQuoteTimeBucket {
    private short index;
    /**
     * The begin and end times are kept as long values with no range check, so nothing here
     * enforces that begin comes before end.
     */
    private long beginTime;
    private long endTime;
    private char tradeState;
    private char dateFlag;
    /**
     * calCount is a short and is stored as given.
     */
    private short calCount;

    public long getBeginTime() {
        return beginTime;
    }

    public short getCalCount() {
        return calCount;
    }

    public char getDateFlag() {
        return dateFlag;
    }

    public long getEndTime() {
        return endTime;
    }

    public short getIndex() {
        return index;
    }

    public char getTradeState() {
        return tradeState;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCalCount(short calCount) {
        this.calCount = calCount;
    }

    public void setDateFlag(char dateFlag) {
        this.dateFlag = dateFlag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public void setTradeState(char tradeState) {
        this.tradeState = tradeState;
    }
}
