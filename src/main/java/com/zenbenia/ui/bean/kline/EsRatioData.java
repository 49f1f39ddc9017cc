/*
 * Holds a ratio with a selected flag and converts it to and from fastjson objects keyed "Ratio"
 * and "IsSelected". toJSONString builds its own object with the keys "ratio" and "isSelected" and
 * returns its text.
 */
package com.zenbenia.ui.bean.kline;

import com.alibaba.fastjson.JSONObject;

/**
 * 比例数据Entity
 *
 */

public class EsRatioData {
    private double mRatio;
    private boolean isSelected;

    public double getRatio() {
        return mRatio;
    }

    public void setRatio(double ratio) {
        mRatio = ratio;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Ratio", mRatio);
        jsonObject.put("IsSelected", isSelected);
        return jsonObject;
    }

    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ratio", mRatio);
        jsonObject.put("isSelected", isSelected);

        return jsonObject.toString();
    }

    /**
     * A null argument leaves both fields unchanged, and getBooleanValue reads a missing IsSelected
     * key as false.
     */
    public void parseJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        mRatio = jsonObject.getDouble("Ratio");
        isSelected = jsonObject.getBooleanValue("IsSelected");
    }
}
