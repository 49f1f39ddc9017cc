/*
 * Holds one account message: its id, the company, user and address numbers of the account, a
 * one-character level, the title, the content and the send time. Every field is set and read
 * through plain accessors, with no checks.
 */
package com.zenbenia.data.bean.base;

/**
 * A message of a trade account.
 */
public class MessageData {
    /**
     * Zero until setMsgId is called.
     */
    private long msgId;
    private String companyNo;
    private String userNo;
    private String addressNo;
    /**
     * Holds '\0' until a level is set.
     */
    private char level;
    private String title;
    private String content;
    /**
     * Stored as a string and never parsed here.
     */
    private String sendDateTime;

    public String getAddressNo() {
        return addressNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getContent() {
        return content;
    }

    public char getLevel() {
        return level;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getSendDateTime() {
        return sendDateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(char level) {
        this.level = level;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setSendDateTime(String sendDateTime) {
        this.sendDateTime = sendDateTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
