/*
 * Holds one bank entry from an EDDA bank information reply. The constructor hands the bytes to
 * byteToBean, which reads company number, user number, bank number, bank code and three bank names
 * in that order; getters and setters then expose the plain strings. beanToByte returns an empty
 * array.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdEddaBankInfoRsp implements ApiStruct {

    private String companyNo;
    private String userNo;
    private String bankNo;
    private String bankCode;
    private String bankNameCN;
    private String bankNameTC;
    private String bankNameEN;

    public TrdEddaBankInfoRsp(byte[] pData) {
        byteToBean(pData);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] pData) {

        // Layout, in read order: 11, 21, 11 and 11 bytes, then three 51-byte name fields, 207
        // bytes of strings in all; reads take no offsets, so reordering these lines changes which
        // bytes land in which field.
        ParseUtil pu = ParseUtil.wrap(pData);

        setCompanyNo(pu.getString(11));
        setUserNo(pu.getString(21));
        setBankNo(pu.getString(11));
        setBankCode(pu.getString(11));
        setBankNameCN(pu.getString(51));
        setBankNameTC(pu.getString(51));
        setBankNameEN(pu.getString(51));
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankNameCN() {
        return bankNameCN;
    }

    public void setBankNameCN(String bankNameCN) {
        this.bankNameCN = bankNameCN;
    }

    public String getBankNameTC() {
        return bankNameTC;
    }

    public void setBankNameTC(String bankNameTC) {
        this.bankNameTC = bankNameTC;
    }

    public String getBankNameEN() {
        return bankNameEN;
    }

    public void setBankNameEN(String bankNameEN) {
        this.bankNameEN = bankNameEN;
    }
}
