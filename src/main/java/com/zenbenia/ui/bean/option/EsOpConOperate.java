package com.zenbenia.ui.bean.option;

/**
 * One leg of an option strategy: the operate code (3 buy call, 4 sell call, 5 buy put, 6 sell
 * put), the traded contract, its strike and the premium (money) paid or received.
 */
public class EsOpConOperate {
    private int mTacticOperate;
    private String mContractNo;
    private double mStrikePrice;
    private double mMoney;
    private String mErrorText;

    public int getTacticOperate() {
        return mTacticOperate;
    }

    public void setTacticOperate(int tacticOperate) {
        mTacticOperate = tacticOperate;
    }

    public String getContractNo() {
        return mContractNo;
    }

    public void setContractNo(String contractNo) {
        mContractNo = contractNo;
    }

    public double getStrikePrice() {
        return mStrikePrice;
    }

    public void setStrikePrice(double strikePrice) {
        mStrikePrice = strikePrice;
    }

    public double getMoney() {
        return mMoney;
    }

    public void setMoney(double money) {
        mMoney = money;
    }

    public String getErrorText() {
        return mErrorText;
    }

    public void setErrorText(String errorText) {
        mErrorText = errorText;
    }
}
