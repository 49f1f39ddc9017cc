/*
 * Carries the login type and password type codes with the verification code string for a second
 * login check, each passed through a getter and setter pair.
 */
package com.zenbenia.data.bean.trade;

/**
 * Second certification request at trade login.
 */
public class CertificationSecondReq {
    /**
     * Both codes read as the char value 0 until set.
     */
    private char loginType;
    private char passwordType;
    private String vertificateCode;

    public char getLoginType() {
        return loginType;
    }

    public char getPasswordType() {
        return passwordType;
    }

    public String getVertificateCode() {
        return vertificateCode;
    }

    public void setLoginType(char loginType) {
        this.loginType = loginType;
    }

    public void setPasswordType(char passwordType) {
        this.passwordType = passwordType;
    }

    public void setVertificateCode(String vertificateCode) {
        this.vertificateCode = vertificateCode;
    }
}
