/*
 * Holds one day of the trade calendar as a plain bean: a date string, five day flags (inside,
 * outside, hasOnline, hasOutline, hasTips) and the CalendarExchangeData entries for that day. Each
 * value is set by its own setter and read back unchanged, and no field is derived from another.
 */
package com.zenbenia.data.bean.news;

import java.util.List;

/**
 * One day of the trade calendar.
 */
public class CalendarData {
    private String date;
    private boolean inside;
    private boolean outside;
    private boolean hasOnline;
    private boolean hasOutline;
    private boolean hasTips;
    /**
     * The list is stored as passed, not copied, so later changes to the caller's list show through
     * getExchangeDataList; it stays null until set.
     */
    private List<CalendarExchangeData> exchangeDataList;

    public List<CalendarExchangeData> getExchangeDataList() {
        return exchangeDataList;
    }

    public boolean isHasOnline() {
        return hasOnline;
    }

    public boolean isHasOutline() {
        return hasOutline;
    }

    public boolean isHasTips() {
        return hasTips;
    }

    public boolean isInside() {
        return inside;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExchangeDataList(List<CalendarExchangeData> exchangeDataList) {
        this.exchangeDataList = exchangeDataList;
    }

    public void setHasOnline(boolean hasOnline) {
        this.hasOnline = hasOnline;
    }

    public void setHasOutline(boolean hasOutline) {
        this.hasOutline = hasOutline;
    }

    public void setHasTips(boolean hasTips) {
        this.hasTips = hasTips;
    }

    public void setInside(boolean inside) {
        this.inside = inside;
    }

    public void setOutside(boolean outside) {
        this.outside = outside;
    }
}
