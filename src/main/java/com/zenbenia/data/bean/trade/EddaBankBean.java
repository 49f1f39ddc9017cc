/*
 * Holds one bank entry as plain mutable strings: a code and a number, display names in three
 * variants, and the company and user numbers it belongs to. Each field is only stored and returned
 * by its setter and getter, with no validation, and all start as null.
 */
package com.zenbenia.data.bean.trade;

public class EddaBankBean {
    private String bankCode;
    /**
     * The three name variants are independent; the bean never falls back from one to another when
     * a variant is null.
     */
    private String bankNameCN;
    private String bankNameEN;
    private String bankNameTC;
    private String bankNo;
    private String companyNo;
    private String userNo;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankNameCN() {
        return bankNameCN;
    }

    public String getBankNameEN() {
        return bankNameEN;
    }

    public String getBankNameTC() {
        return bankNameTC;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankNameCN(String bankNameCN) {
        this.bankNameCN = bankNameCN;
    }

    public void setBankNameEN(String bankNameEN) {
        this.bankNameEN = bankNameEN;
    }

    public void setBankNameTC(String bankNameTC) {
        this.bankNameTC = bankNameTC;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
