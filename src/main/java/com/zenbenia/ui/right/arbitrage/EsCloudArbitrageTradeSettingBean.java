/*
 * Holds the trade settings for one cloud arbitrage contract: flags for cancel order, split order,
 * long validity and valid time set, plus a cancel time, a split count, a valid-time string and the
 * contract. Each setter stores its value as given, with no checks. All flags start false and the
 * numbers start at 0.
 */
package com.zenbenia.ui.right.arbitrage;

import com.zenbenia.data.bean.quote.CloudArbitrageContract;

public class EsCloudArbitrageTradeSettingBean {
    private boolean mIsCancelOrder;
    private boolean mIsSplitOrder;
    private boolean mIsLongValid;
    private boolean mIsValidTimeSet;
    private long mCancelOrderTime;
    private long mSplitOrderNum;
    /**
     * This starts as an empty string, not null, so getValidTime returns non-null until
     * setValidTime(null) is called.
     */
    private String mValidTime = "";
    private CloudArbitrageContract mContract;

    public boolean isCancelOrder() {
        return mIsCancelOrder;
    }

    public void setIsCancelOrder(boolean isCancelOrder) {
        mIsCancelOrder = isCancelOrder;
    }

    public boolean isSplitOrder() {
        return mIsSplitOrder;
    }

    public void setIsSplitOrder(boolean isSplitOrder) {
        mIsSplitOrder = isSplitOrder;
    }

    public boolean isLongValid() {
        return mIsLongValid;
    }

    public void setIsLongValid(boolean isLongValid) {
        mIsLongValid = isLongValid;
    }

    public boolean isValidTimeSet() {
        return mIsValidTimeSet;
    }

    public void setIsValidTimeSet(boolean isValidTimeSet) {
        mIsValidTimeSet = isValidTimeSet;
    }

    public long getCancelOrderTime() {
        return mCancelOrderTime;
    }

    public void setCancelOrderTime(long cancelOrderTime) {
        mCancelOrderTime = cancelOrderTime;
    }

    public long getSplitOrderNum() {
        return mSplitOrderNum;
    }

    public void setSplitOrderNum(long splitOrderNum) {
        mSplitOrderNum = splitOrderNum;
    }

    public String getValidTime() {
        return mValidTime;
    }

    public void setValidTime(String validTime) {
        mValidTime = validTime;
    }

    /**
     * Returns the contract stored by setContract. It is null until setContract is called.
     */
    public CloudArbitrageContract geContract() {
        return mContract;
    }

    public void setContract(CloudArbitrageContract contract) {
        mContract = contract;
    }
}
