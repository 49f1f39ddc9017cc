/*
 * Holds the result of a trade login as plain fields set and read through matching accessors: the
 * company, user and address type numbers of the session, an error code with its text, and a flag
 * for a forced password change.
 */
package com.zenbenia.data.bean.trade;

/**
 * Answer of a trade login.
 */
public class TradeLoginRsp {
    private String companyNo;
    private String userNo;
    private String addrTypeNo;
    /**
     * Nothing here ties errorCode to errorText; until set they stay at their defaults, 0 and null.
     */
    private int errorCode;
    private String errorText;
    private boolean forceChgPsw;

    public String getAddrTypeNo() {
        return addrTypeNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public boolean getForceChgPsw() {
        return forceChgPsw;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setAddrTypeNo(String addrTypeNo) {
        this.addrTypeNo = addrTypeNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setForceChgPsw(boolean forceChgPsw) {
        this.forceChgPsw = forceChgPsw;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
