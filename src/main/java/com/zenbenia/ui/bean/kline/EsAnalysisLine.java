/*
 * Models one analysis drawing on a K-line chart, such as a line, a ray, a Fibonacci set or a
 * channel, with style indices, a list of ratio levels and a list of anchor dots. Setting the group
 * type derives the maximum dot count and fills in default ratios and a default line type, so style
 * setters must run after it. The line round-trips through JSON with toJSONObject and
 * parseJSONObject. toCloudLine and fromCloudLine shift the style indices and move timestamps
 * between 13-digit and 10-digit form. getStoreKey groups lines by contract and period.
 */
package com.zenbenia.ui.bean.kline;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;

import java.util.ArrayList;

public class EsAnalysisLine {
    private static final String KEY_SPLIT = "@";


    //线组
    private int mLineGroupType;

    //线段
    private int mLineWidthIndex;//1~5
    /**
     * Style defaults; setLineGroupType overwrites mLineType for some group types.
     */
    private int mLineType = 1;//1~3
    private int mDashIndex = 1;//1~4
    private int mLabelFontSize = 4;//1~6
    private int mLabelType;//1~4
    private int mLineColor;//1~7
    /**
     * Stays 0 until setLineGroupType or parseJSONObject runs, and keeps its old value for group
     * types that setMaxLineDotNum does not list.
     */
    private int mMaxLineDotNum;//区画线点的最大值
    private int mDimensionPos = 0;//刻度位置
    /**
     * Ratio levels for the Fibonacci groups; setLineGroupType appends defaults to this list and
     * parseJSONObject replaces its contents.
     */
    private ArrayList<EsRatioData> mRatioList = new ArrayList<>(); // 斐波拉契线 比率组
    private ArrayList<EsLineDot> mLineDotList = new ArrayList<EsLineDot>();

    //标签
    private String mLabelText;

    //合约(用于商品切换)
    private Contract mContract;
    private String mPeriodStr;
    private long mCreateTime;
    /**
     * Serialized by toJSONObject and converted by the cloud methods; parseJSONObject does not set
     * it, and cloneLine leaves the copy at 0.
     */
    private long mModifyTime = 0;
    //画完了吗？
    private boolean isFinish = false;

    /**
     * Starts at 1 and is only stored, copied and returned here; it is not part of the JSON form.
     */
    private float mScaleX = 1;


    //修改画线周期
    private String mModifyPeriodStr;

    public int getLineGroupType() {
        return mLineGroupType;
    }

    public void setLineGroupType(int lineGroupType) {
        // Each call appends the default ratios without clearing, so calling it twice with group 7
        // leaves twenty ratios. setLineType must follow this call or its value may be replaced,
        // and a list passed to setRatioList beforehand gets the defaults appended to it.
        mLineGroupType = lineGroupType;
        setMaxLineDotNum();
        //设置默认
        setDefaultRatioList();
        setDefaultLineType();
    }


    public int getLineWidthIndex() {
        return mLineWidthIndex;
    }

    public void setLineWidthIndex(int lineWidthIndex) {
        mLineWidthIndex = lineWidthIndex;
    }

    public int getLineType() {
        return mLineType;
    }

    public void setLineType(int lineType) {
        mLineType = lineType;
    }

    public int getDashIndex() {
        return mDashIndex;
    }

    public void setDashIndex(int dashIndex) {
        mDashIndex = dashIndex;
    }

    public int getLabelFontSize() {
        return mLabelFontSize;
    }

    public void setLabelFontSize(int labelFontSize) {
        mLabelFontSize = labelFontSize;
    }

    public int getLabelType() {
        return mLabelType;
    }

    public void setLabelType(int labelType) {
        mLabelType = labelType;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this line and in its JSON.
     */
    public ArrayList<EsRatioData> getRatioList() {
        return mRatioList;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setRatioList(ArrayList<EsRatioData> ratioList) {
        mRatioList = ratioList;
    }

    public void addRatio(float ratio, boolean isSelected) {
        EsRatioData ratioData = new EsRatioData();
        ratioData.setRatio(ratio);
        ratioData.setSelected(isSelected);
        mRatioList.add(ratioData);
    }


    public void setLineDotList(ArrayList<EsLineDot> lineDotList) {
        mLineDotList = lineDotList;
    }

    public ArrayList<EsLineDot> getLineDotList() {
        return mLineDotList;
    }

    /**
     * Clears the chosen flag on every dot, leaving positions and prices as they are.
     */
    public void setLineDotNoChosen() {
        for (EsLineDot dot : mLineDotList) {
            dot.setIsChosen(false);
        }
    }


    public String getLabelText() {
        return mLabelText;
    }

    public void setLabelText(String labelText) {
        mLabelText = labelText;
    }

    public int getMaxLineDotNum() {
        return mMaxLineDotNum;
    }

    public Contract getContract() {
        return mContract;
    }

    public void setContract(Contract contract) {
        mContract = contract;
    }

    /**
     * Looks the contract up by its number through EsDataApi and replaces any earlier contract with
     * whatever the lookup returns.
     */
    public void setContract(String contractNo) {
        mContract = EsDataApi.getContract(contractNo);
    }

    public String getPeriodStr() {
        return mPeriodStr;
    }

    public void setPeriodStr(String periodStr) {
        mPeriodStr = periodStr;
    }

    public int getDimensionPos() {
        return mDimensionPos;
    }

    public void setDimensionPos(int dimensionPos) {
        mDimensionPos = dimensionPos;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
    }

    public boolean isFinishDraw() {
        return isFinish;
    }

    public void setFinishDraw(boolean finish) {
        isFinish = finish;
    }

    public String getModifyPeriodStr() {
        return mModifyPeriodStr;
    }

    public void setModifyPeriodStr(String modifyPeriodStr) {
        mModifyPeriodStr = modifyPeriodStr;
    }

    public long getModifyTime() {
        return mModifyTime;
    }

    public void setModifyTime(long modifyTime) {
        mModifyTime = modifyTime;
    }

    //克隆线段
    public EsAnalysisLine cloneLine() {
        // Builds an independent copy: ratios are copied through their JSON form and dots field by
        // field, so editing the clone leaves this line untouched, while the contract object itself
        // is shared.
        EsAnalysisLine line = new EsAnalysisLine();
        line.setContract(mContract);
        // Set before setLineType, so the group's default line type cannot replace the copied one.
        line.setLineGroupType(mLineGroupType);
        line.setLineWidthIndex(mLineWidthIndex);
        line.setLineType(mLineType);
        line.setDashIndex(mDashIndex);
        line.setLabelFontSize(mLabelFontSize);
        line.setLabelType(mLabelType);
        line.setLineColor(mLineColor);
        line.setMaxLineDotNum();
        line.setDimensionPos(mDimensionPos);
        // This must come after setLineGroupType. The defaults went into the clone's own list and
        // are replaced here with copies of this line's ratios, so the two lists stay separate.
        ArrayList<EsRatioData> ratioList = new ArrayList<>();
        for (EsRatioData ratio : mRatioList) {
            EsRatioData newRatio = new EsRatioData();
            newRatio.parseJSONObject(ratio.toJSONObject());
            ratioList.add(newRatio);
        }
        line.setRatioList(ratioList);

        ArrayList<EsLineDot> list = new ArrayList<>();
        EsLineDot newDot;
        for (EsLineDot dot : mLineDotList) {
            newDot = new EsLineDot();
            newDot.setIsChosen(dot.isChosen());
            newDot.setDrawX(dot.getDrawX());
            newDot.setPrice(dot.getPrice());
            newDot.setDrawY(dot.getDrawY());
            newDot.setDateTimeStamp(dot.getDateTimeStamp());

            list.add(newDot);
        }
        line.setLineDotList(list);
        line.setLabelText(mLabelText);
        line.setPeriodStr(mPeriodStr);
        line.setScaleX(mScaleX);
        line.setCreateTime(mCreateTime);
        // mModifyTime and mModifyPeriodStr are not copied, so the clone starts with 0 and null for
        // them.
        line.setFinishDraw(isFinish);

        return line;
    }

    //把json转换为线段
    public void parseJSONObject(JSONObject object) {
        // A null object leaves every field unchanged.
        if (object == null) {
            return;
        }

        // These ten keys are required: getInteger and getLong return boxed values, and a missing
        // key gives null, which throws when unboxed into the int and long fields.
        mLineGroupType = object.getInteger("GroupType");
        mLineWidthIndex = object.getInteger("LineWidthIndex");
        mLineType = object.getInteger("LineType");
        mDashIndex = object.getInteger("DashIndex");
        mLabelFontSize = object.getInteger("LabelFontIndex");
        mLabelType = object.getInteger("LabelTypeIndex");
        mLineColor = object.getInteger("LineColorIndex");
        mDimensionPos = object.getInteger("PriceMark");
        mLabelText = object.getString("LabelText");
        mCreateTime = object.getLong("CreateTime");

        // Optional keys; when one is absent, the finish flag, period or contract keeps its current
        // value.
        if (object.containsKey("IsFinishDraw")) {
            isFinish = object.getBoolean("IsFinishDraw");
        }

        if (object.containsKey("periodStr")) {
            mPeriodStr = object.getString("periodStr");
        }
        // The contract is stored as its number and looked up again here.
        if (object.containsKey("contract")) {
            mContract = EsDataApi.getContract(object.getString("contract"));
        }


        // Only the dot limit is derived here; default ratios and line type are not applied, so the
        // JSON alone decides them.
        setMaxLineDotNum();

        String ratioStr;
        EsRatioData ratioData;
        // Both lists are cleared first, so a missing or empty array leaves them empty instead of
        // keeping old entries.
        mRatioList.clear();
        JSONArray jsonArrayRatio = object.getJSONArray("RatioList");
        if (jsonArrayRatio != null && jsonArrayRatio.size() > 0) {
            for (int i = 0; i < jsonArrayRatio.size(); i++) {
                // Each element is read as a string and parsed again into a JSONObject before
                // EsRatioData reads it.
                ratioStr = jsonArrayRatio.getString(i);
                ratioData = new EsRatioData();
                ratioData.parseJSONObject(JSONObject.parseObject(ratioStr));
                mRatioList.add(ratioData);
            }
        }

        String lineDotStr;
        EsLineDot lineDot;
        mLineDotList.clear();
        JSONArray jsonArrayDot = object.getJSONArray("DotList");
        if (jsonArrayDot != null && jsonArrayDot.size() > 0) {
            for (int i = 0; i < jsonArrayDot.size(); i++) {
                lineDotStr = jsonArrayDot.getString(i);
                lineDot = new EsLineDot();
                lineDot.parseJSONObject(JSONObject.parseObject(lineDotStr));
                mLineDotList.add(lineDot);
            }
        }


    }

    //key用于记录画线的合约和周期
    public String getStoreKey() {
        // No contract gives an empty key.
        if (mContract == null) {
            return "";
        }

        String contractNo = mContract.getContractNo();
        //周期
        String[] keys = mPeriodStr.split("-");
        // mPeriodStr must be set whenever a contract is, since split is called on it. A period
        // that does not split into exactly two dash-separated parts yields the contract number
        // alone; otherwise the parts come out reversed, so contract C with period "A-B" gives
        // "C#B#A".
        if (keys.length != 2) {
            return contractNo;
        }

        return contractNo + "#" + keys[1] + "#" + keys[0];
    }


    //把线段转换为json
    public JSONObject toJSONObject() {
        // Writes the same keys that parseJSONObject reads, plus ModifyTime; the contract is
        // written as its number and is left out when there is none.
        JSONObject object = new JSONObject();
        object.put("GroupType", mLineGroupType);
        object.put("LineWidthIndex", mLineWidthIndex);
        object.put("LineType", mLineType);
        object.put("DashIndex", mDashIndex);
        object.put("LabelFontIndex", mLabelFontSize);
        object.put("LabelTypeIndex", mLabelType);
        object.put("LineColorIndex", mLineColor);
        object.put("PriceMark", mDimensionPos);
        object.put("ModifyTime", mModifyTime);
        object.put("CreateTime", mCreateTime);

        object.put("LabelText", mLabelText);

        object.put("IsFinishDraw", isFinish);

        JSONArray jsonArrayRatio = new JSONArray();
        for (EsRatioData ratioData : mRatioList) {
            JSONObject ratioObject = ratioData.toJSONObject();
            jsonArrayRatio.add(ratioObject);
        }

        object.put("RatioList", jsonArrayRatio);

        JSONArray jsonArrayDot = new JSONArray();
        for (EsLineDot lineDot : mLineDotList) {
            JSONObject dotObject = lineDot.toJsonObject();
            jsonArrayDot.add(dotObject);
        }
        object.put("DotList", jsonArrayDot);

        object.put("periodStr", mPeriodStr);

        if (mContract != null) {
            object.put("contract", mContract.getContractNo());
        }

        return object;
    }

    /**
     * Converts to the cloud form in place, so call it once per conversion, because a second call
     * shifts the indices again. The contract is dropped and fromCloudLine does not restore it.
     */
    public void toCloudLine() {
        //去掉合约
        mContract = null;

        //线段样式
        mLineWidthIndex--;
        // Every style index moves down by one, so a line type of 1 becomes 0.
        mLineType--;
        mDashIndex--;

        mLabelFontSize--;
        mLabelType--;

        mLineColor--;


        //刻度位置
        if (mLineGroupType != 11 && mDimensionPos != 0) {
            // Price-mark positions shift up by one, except for group 11 and for position 0, which
            // stay as they are; fromCloudLine applies the reverse.
            mDimensionPos++;
        }


        // A timestamp with more than ten digits is divided by 1000, so a 13-digit value becomes 10
        // digits; values with ten digits or fewer, including 0, are kept.
        if (getLongDigitCount(mCreateTime) > 10) {
            mCreateTime = mCreateTime / 1000;
        }

        if (getLongDigitCount(mModifyTime) > 10) {
            mModifyTime = mModifyTime / 1000;
        }

    }

    public void fromCloudLine() {
        // Reverses toCloudLine by moving each style index up by one.
        mLineWidthIndex++;
        mLineType++;
        mDashIndex++;

        mLabelFontSize++;
        mLabelType++;

        mLineColor++;

        //刻度位置
        if (mLineGroupType != 11 && mDimensionPos != 0) {
            mDimensionPos--;
        }


        // Only a timestamp of exactly ten digits is multiplied by 1000, so a 13-digit value passes
        // through unchanged and 0 stays 0.
        if (getLongDigitCount(mCreateTime) == 10) {
            mCreateTime = mCreateTime * 1000;
        }

        if (getLongDigitCount(mModifyTime) == 10) {
            mModifyTime = mModifyTime * 1000;
        }
    }


    /**
     * Groups 0, 1 and 3 get line type 1, groups 7 and 8 get 2, and group 9 gets 3; every other
     * group keeps the current line type.
     */
    private void setDefaultLineType() {
        switch (mLineGroupType) {
            case 0://线
            case 1://射线
            case 3://矩形
                mLineType = 1;
                break;
            case 7://斐波拉契线
            case 8://斐波拉契扇形
                mLineType = 2;
                break;
            case 9: //斐波拉契波浪线
                mLineType = 3;
                break;
        }
    }

    /**
     * Appends defaults without clearing mRatioList; only groups 7, 8 and 9 get any.
     */
    private void setDefaultRatioList() {
        EsRatioData data1;
        EsRatioData data2;
        EsRatioData data3;
        EsRatioData data4;
        EsRatioData data5;
        EsRatioData data6;
        EsRatioData data7;
        EsRatioData data8;
        EsRatioData data9;
        EsRatioData data0;

        //默认比率
        switch (mLineGroupType) {
            // Ten ratios from 0 to 2.618; the first seven start selected and the last three do
            // not.
            case 7://斐波拉契线
                data0 = new EsRatioData();
                data1 = new EsRatioData();
                data2 = new EsRatioData();
                data3 = new EsRatioData();
                data4 = new EsRatioData();
                data5 = new EsRatioData();
                data6 = new EsRatioData();
                data7 = new EsRatioData();
                data8 = new EsRatioData();
                data9 = new EsRatioData();


                data0.setRatio(0.0000);
                data0.setSelected(true);

                //0.191 0.382 0.5 0.618 0.809  1 1.3820  1.6180  2.6180实线
                data1.setRatio(0.1910);
                data1.setSelected(true);

                data2.setRatio(0.3820);
                data2.setSelected(true);

                data3.setRatio(0.5000);
                data3.setSelected(true);

                data4.setRatio(0.6180);
                data4.setSelected(true);

                data5.setRatio(0.8090);
                data5.setSelected(true);

                data6.setRatio(1.0000);
                data6.setSelected(true);

                data7.setRatio(1.3820);
                data7.setSelected(false);

                data8.setRatio(1.6180);
                data8.setSelected(false);
                data9.setRatio(2.6180);
                data9.setSelected(false);


                mRatioList.add(data0);
                mRatioList.add(data1);
                mRatioList.add(data2);
                mRatioList.add(data3);
                mRatioList.add(data4);
                mRatioList.add(data5);
                mRatioList.add(data6);
                mRatioList.add(data7);
                mRatioList.add(data8);
                mRatioList.add(data9);
                break;

            // Six ratios from 0 to 1.5; all but the last start selected.
            case 8://斐波拉契扇形
                data1 = new EsRatioData();
                data2 = new EsRatioData();
                data3 = new EsRatioData();
                data4 = new EsRatioData();
                data5 = new EsRatioData();
                data6 = new EsRatioData();

                //0、1/4，1/2，3/4，1，1.5实线
                data1.setRatio(0.0000);
                data1.setSelected(true);

                data2.setRatio(0.2500);
                data2.setSelected(true);

                data3.setRatio(0.5000);
                data3.setSelected(true);

                data4.setRatio(0.7500);
                data4.setSelected(true);

                data5.setRatio(1.0000);
                data5.setSelected(true);

                data6.setRatio(1.5000);
                data6.setSelected(false);

                mRatioList.add(data1);
                mRatioList.add(data2);
                mRatioList.add(data3);
                mRatioList.add(data4);
                mRatioList.add(data5);
                mRatioList.add(data6);
                break;

            case 9://斐波拉契波浪线
                data1 = new EsRatioData();
                data2 = new EsRatioData();
                data3 = new EsRatioData();
                data4 = new EsRatioData();
                data5 = new EsRatioData();
                data6 = new EsRatioData();
                data7 = new EsRatioData();

                //0.382 0.5 0.618 1 1.382 1.5 1.618 2.0实线
                data1.setRatio(0.3820);
                data1.setSelected(true);

                data2.setRatio(0.5000);
                data2.setSelected(true);

                data3.setRatio(0.6180);
                data3.setSelected(true);

                data4.setRatio(1.0000);
                data4.setSelected(true);

                data5.setRatio(1.3820);
                data5.setSelected(true);

                data6.setRatio(1.5000);
                data6.setSelected(true);

                data7.setRatio(1.6180);
                data7.setSelected(true);

                // Holds 2.0 and is appended last, as the only unselected ratio of this group.
                data0 = new EsRatioData();
                data0.setRatio(2.0000);
                data0.setSelected(false);

                mRatioList.add(data1);
                mRatioList.add(data2);
                mRatioList.add(data3);
                mRatioList.add(data4);
                mRatioList.add(data5);
                mRatioList.add(data6);
                mRatioList.add(data7);
                mRatioList.add(data0);
                break;

        }
    }

    /**
     * Group types not listed here keep the previous limit, which is 0 for a fresh line.
     */
    private void setMaxLineDotNum() {
        switch (mLineGroupType) {
            case 11://价格区间
            case 1://射线
            case 2://延长线
            case 5://等距通道
            case 6://箭头线
            case 7://斐波拉契线
            case 8://扇形
            case 12://江恩线
            case 13://时间周期线
            case 14://周期等距
                mMaxLineDotNum = 2;
                break;
            case 3://矩形
            case 9://斐波拉契波浪线
                mMaxLineDotNum = 3;
                break;
            case 4://波浪线(可以画无数点)
                // Integer.MAX_VALUE leaves the number of dots effectively unlimited.
                mMaxLineDotNum = Integer.MAX_VALUE;
                break;
            case 0://线
            case 10://区间线
                mMaxLineDotNum = 1;
                break;
        }
    }

    public static int getLongDigitCount(long num) {
        // Counts decimal digits from the base-10 log: 1234567890 gives a log of about 9.09,
        // truncated to 9, plus one is 10, and 1000 gives exactly 4. For 0 the log is negative
        // infinity and the cast yields Integer.MIN_VALUE plus one, so zero never counts as ten
        // digits.
        return (int) Math.log10(num) + 1;
    }
}
