/*
 * Holds the phone number returned by an identity check, with a plain getter and setter.
 */
package com.zenbenia.data.bean.trade;

/**
 * Answer to an identity check.
 */
public class TrdVerifyIdentityRsp {
    private String phoneNo;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
