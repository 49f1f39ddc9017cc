package com.zenbenia.ui.bean.option;

/**
 * One option strategy: its legs' operate codes, how the legs are placed on the strikes
 * (condition) and which sides of its P/L are bounded (PLType).
 */
public class EsOpTactic {
    private int mTacticType;
    // A new tactic is no tactic: its ID is none of the strategies' (they count from 0).
    private int mTacticID = -1;
    private int mOperate1;
    private int mOperate2;
    private int mCondition;
    private int mPLType;
    private String mTacticName;
    private int mTacticIcon;
    private int mTacticNightIcon;
    private String mIntroduction;

    public int getTacticType() {
        return mTacticType;
    }

    public void setTacticType(int tacticType) {
        mTacticType = tacticType;
    }

    public int getTacticID() {
        return mTacticID;
    }

    public void setTacticID(int tacticID) {
        mTacticID = tacticID;
    }

    public int getOperate1() {
        return mOperate1;
    }

    public void setOperate1(int operate1) {
        mOperate1 = operate1;
    }

    public int getOperate2() {
        return mOperate2;
    }

    public void setOperate2(int operate2) {
        mOperate2 = operate2;
    }

    public int getCondition() {
        return mCondition;
    }

    public void setCondition(int condition) {
        mCondition = condition;
    }

    public int getPLType() {
        return mPLType;
    }

    public void setPLType(int PLType) {
        mPLType = PLType;
    }

    public String getTacticName() {
        return mTacticName;
    }

    public void setTacticName(String tacticName) {
        mTacticName = tacticName;
    }

    public int getTacticIcon() {
        return mTacticIcon;
    }

    public void setTacticIcon(int tacticIcon) {
        mTacticIcon = tacticIcon;
    }

    public int getTacticNightIcon() {
        return mTacticNightIcon;
    }

    public void setTacticNightIcon(int tacticNightIcon) {
        mTacticNightIcon = tacticNightIcon;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(String introduction) {
        mIntroduction = introduction;
    }
}
