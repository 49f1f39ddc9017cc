/*
 * Carries a quote login number and password to the login and brings back its error code.
 */
package com.zenbenia.data.bean.quote;

/**
 * Quote login account and its result.
 */
public class QuoteLoginInfo {
    private String loginNo;
    private String passWord;
    /**
     * Defaults to 0 until setErrorCode runs.
     */
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
