/*
 * Collects the fields of an identity check request: a user number, a one-character certificate
 * type with its certificate number, a phone number and an email. Each is a plain property with no
 * validation, and any field left unset stays null, or the NUL character for the type.
 */
package com.zenbenia.data.bean.trade;

/**
 * Identity check request.
 */
public class VerifyIdentityReq {
    private String userNo;
    private char certificateType;
    private String certificateNo;
    private String phoneNumber;
    private String email;

    public String getCertificateNo() {
        return certificateNo;
    }

    public char getCertificateType() {
        return certificateType;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCertificateType(char certificateType) {
        this.certificateType = certificateType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
