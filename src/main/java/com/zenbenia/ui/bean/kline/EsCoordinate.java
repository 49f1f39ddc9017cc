/*
 * Represents one x-axis mark on a chart, carrying either a K-line time bucket or an intraday
 * hour:minute string, together with flags for drawing a solid line, a dotted line and the time
 * text, and an index. clone builds a new mark through the time-bucket constructor and copies the
 * remaining fields one by one.
 */
package com.zenbenia.ui.bean.kline;

import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;

/**
 * Implements Cloneable, but clone below never calls super.clone, so no field is copied implicitly.
 */
public class EsCoordinate implements Cloneable{
    //k线时间轴
    private HisQuoteTimeBucket mTimeBucket;

    //分时x轴(小时:分钟)
    private String mTimeString;

    //是否显示时间线
    private boolean mIsShowLine;

    //是否显示时间虚线
    private boolean mIsShowDottedLine;

    //是否显示时间文字
    private boolean mIsShowTime;

    //x轴纵坐标
    private int mIndex;

    /**
     * All flags default to false and the index to 0.
     */
    public EsCoordinate() {
    }

    public EsCoordinate(
            HisQuoteTimeBucket timeBucket) {
        mTimeBucket = timeBucket;
    }


    public EsCoordinate(String timeString) {
        mTimeString = timeString;
    }

    public HisQuoteTimeBucket getTimeBucket() {
        return mTimeBucket;
    }

    public void setTimeBucket(HisQuoteTimeBucket timeBucket) {
        mTimeBucket = timeBucket;
    }

    public String getTimeString() {
        return mTimeString;
    }

    public void setTimeString(String timeString) {
        mTimeString = timeString;
    }

    public boolean isShowLine() {
        return mIsShowLine;
    }

    public void setIsShowLine(boolean isShowLine) {
        mIsShowLine = isShowLine;
    }

    public boolean isShowDottedLine() {
        return mIsShowDottedLine;
    }

    public void setIsShowDottedLine(boolean isShowDottedLine) {
        mIsShowDottedLine = isShowDottedLine;
    }

    public boolean isShowTime() {
        return mIsShowTime;
    }

    public void setIsShowTime(boolean isShowTime) {
        mIsShowTime = isShowTime;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public String toString() {
        // Leaves out the time bucket.
        return "EsCoordinate{" +
                "mTimeString='" + mTimeString + '\'' +
                ", mIsShowLine=" + mIsShowLine +
                ", mIsShowDottedLine=" + mIsShowDottedLine +
                ", mIsShowTime=" + mIsShowTime +
                ", mIndex=" + mIndex +
                '}';
    }

    @Override
    public EsCoordinate clone() {
        // The time bucket is shared with the copy, not duplicated; the other fields are primitives
        // or a string, so changing the copy's flags or index leaves this mark unchanged.
        EsCoordinate xAxisCoordinate = new EsCoordinate(mTimeBucket);
        xAxisCoordinate.setTimeString(mTimeString);
        xAxisCoordinate.setIndex(mIndex);
        xAxisCoordinate.setIsShowDottedLine(mIsShowDottedLine);
        xAxisCoordinate.setIsShowLine(mIsShowLine);
        xAxisCoordinate.setIsShowTime(mIsShowTime);

        return xAxisCoordinate;
    }
}
