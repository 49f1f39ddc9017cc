/*
 * Collects one broker key record for a trade account: company, user and address numbers, broker
 * and participant IDs, a numeric key ID with its key text, and an error code with its text. Values
 * are filled in through setters.
 */
package com.zenbenia.data.bean.trade;

/**
 * The CFMMC (margin monitoring centre) key of a broker, for a trade account.
 */
public class CfmmcBrokerKey {
    private String companyNo;
    private String userNo;
    private String addrNo;
    private String brokerID;
    private String participantID;
    /**
     * keyID and errorCode are ints that start at 0, so a record not yet filled reads key 0 and
     * error 0.
     */
    private int keyID;
    private String keyInfo;
    private int errorCode;
    private String errorText;

    public void setAddrNo(String addrNo) {
        this.addrNo = addrNo;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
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

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public void setKeyInfo(String keyInfo) {
        this.keyInfo = keyInfo;
    }

    public void setParticipantID(String participantID) {
        this.participantID = participantID;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
