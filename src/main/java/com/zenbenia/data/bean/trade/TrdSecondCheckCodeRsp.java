/*
 * Holds the answer to a second check code request: a serial id string and an effective time as a
 * long, whose unit nothing here fixes.
 */
package com.zenbenia.data.bean.trade;

/**
 * Answer to a second check code request.
 */
public class TrdSecondCheckCodeRsp {
    private String secondSerialID;
    private long effectiveTime;

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public String getSecondSerialID() {
        return secondSerialID;
    }

    public void setSecondSerialID(String secondSerialID) {
        this.secondSerialID = secondSerialID;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
