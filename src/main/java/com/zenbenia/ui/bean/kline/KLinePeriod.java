package com.zenbenia.ui.bean.kline;

import java.util.Objects;

/**
 * A K-line period: a type letter and a slice count. Types: 'T' tick, 'S' second, 'M' minute,
 * 'H' hour, 'D' day, 'W' week, 'O' month, 'Q' quarter, 'y' half year, 'Y' year.
 * Its string form is type, '-', slice (e.g. "M-5"), as the settings store it.
 */
public class KLinePeriod {
    private final char mKLineType;
    private final int mKLineSlice;

    public KLinePeriod(char type, int slice) {
        mKLineType = type;
        mKLineSlice = slice;
    }

    /**
     * Parses "M-5" into ('M', 5). A text without a number gives slice 1.
     */
    public static KLinePeriod getPeriodObject(String period) {
        char type = period.charAt(0);
        int slice = 1;
        int split = period.indexOf('-');
        if (split >= 0 && split < period.length() - 1) {
            slice = Integer.parseInt(period.substring(split + 1));
        }
        return new KLinePeriod(type, slice);
    }

    public char getKLineType() {
        return mKLineType;
    }

    public int getKLineSlice() {
        return mKLineSlice;
    }

    public char getKLineShowType() {
        return mKLineType;
    }

    public int getKLineShowSlice() {
        return mKLineSlice;
    }

    /**
     * The kind of history data the period is built from, as the quote events name it:
     * 'T' ticks, 'M' minute bars (minutes, hours, seconds), 'D' day bars (the rest).
     */
    public char getKLineDataType() {
        switch (mKLineType) {
            case 'T':
                return 'T';
            case 'S':
            case 'M':
            case 'H':
                return 'M';
            default:
                return 'D';
        }
    }

    public String getPeriodString() {
        return mKLineType + "-" + mKLineSlice;
    }

    public String getPeriodName() {
        return mKLineSlice + String.valueOf(mKLineType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KLinePeriod)) return false;
        KLinePeriod that = (KLinePeriod) o;
        return mKLineType == that.mKLineType && mKLineSlice == that.mKLineSlice;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKLineType, mKLineSlice);
    }
}
