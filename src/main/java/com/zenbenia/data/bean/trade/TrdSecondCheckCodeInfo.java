/*
 * Pairs a one-character send type with the account the second check code goes to, both set and
 * read through plain accessors.
 */
package com.zenbenia.data.bean.trade;

/**
 * Where the second check code is sent.
 */
public class TrdSecondCheckCodeInfo {
    private char sendType;
    private String sendAccount;

    public String getSendAccount() {
        return sendAccount;
    }

    public char getSendType() {
        return sendType;
    }

    public void setSendAccount(String sendAccount) {
        this.sendAccount = sendAccount;
    }

    public void setSendType(char sendType) {
        this.sendType = sendType;
    }
}
