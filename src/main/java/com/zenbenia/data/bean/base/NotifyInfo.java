/*
 * Holds one notice: its id, a one-character type, its text, and its start and end dates. The
 * fields are filled through setters, with no checks.
 */
package com.zenbenia.data.bean.base;

/**
 * Notice shown at start, from the package config.
 */
public class NotifyInfo {
    private long msgNotifyID;
    /**
     * Holds '\0' until setMsgNotifyType is called.
     */
    private char msgNotifyType;
    private String msgNotifyData;
    private String msgNotifyStartDate;
    private String msgNotifyEndDate;

    public void setMsgNotifyData(String msgNotifyData) {
        this.msgNotifyData = msgNotifyData;
    }

    public void setMsgNotifyEndDate(String msgNotifyEndDate) {
        this.msgNotifyEndDate = msgNotifyEndDate;
    }

    public void setMsgNotifyID(long msgNotifyID) {
        this.msgNotifyID = msgNotifyID;
    }

    public void setMsgNotifyStartDate(String msgNotifyStartDate) {
        this.msgNotifyStartDate = msgNotifyStartDate;
    }

    public void setMsgNotifyType(char msgNotifyType) {
        this.msgNotifyType = msgNotifyType;
    }
}
