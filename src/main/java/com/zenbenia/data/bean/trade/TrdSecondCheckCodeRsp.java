package com.zenbenia.data.bean.trade;

/**
 * Answer to a second check code request.
 */
public class TrdSecondCheckCodeRsp {
    private String secondSerialID;
    private String effectiveTime;

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getSecondSerialID() {
        return secondSerialID;
    }
}
