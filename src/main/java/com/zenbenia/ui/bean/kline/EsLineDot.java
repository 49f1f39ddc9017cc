/*
 * Holds one point of a line drawn on a K-line chart: a time stamp and a price that are saved and
 * restored as JSON, plus screen coordinates and a chosen flag that stay in memory only.
 * toJsonObject and parseJSONObject use the same two keys, so a saved point reads back to the same
 * time and price.
 */
package com.zenbenia.ui.bean.kline;

import com.alibaba.fastjson.JSONObject;

/**
 * K线图画线指标点Entity
 *
 */

public class EsLineDot {

    private String mDateTimeStamp;
    private double mPrice;

    /**
     * Both draw coordinates start at -1 until a setter assigns them, and toJsonObject never writes
     * them.
     */
    private float mDrawX = -1f;
    private float mDrawY = -1f;
    private boolean mIsChosen = false;


    public String getDateTimeStamp() {
        return mDateTimeStamp;
    }

    public void setDateTimeStamp(String dateTimeStamp) {
        mDateTimeStamp = dateTimeStamp;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public void setDrawX(float drawX) {
        mDrawX = drawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    public void setDrawY(float drawY) {
        mDrawY = drawY;
    }

    public boolean isChosen() {
        return mIsChosen;
    }

    public void setIsChosen(boolean isChosen) {
        mIsChosen = isChosen;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("XTime", mDateTimeStamp);
        jsonObject.put("YPrice", mPrice);

        return jsonObject;
    }

    public void parseJSONObject(JSONObject jsonObject) {
        // A null argument returns at once and leaves every field as it was.
        if (jsonObject == null) {
            return;
        }

        mDateTimeStamp = jsonObject.getString("XTime");
        mPrice = jsonObject.getDouble("YPrice");
    }
}
