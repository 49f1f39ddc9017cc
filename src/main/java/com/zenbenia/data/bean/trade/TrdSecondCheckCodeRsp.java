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
}
