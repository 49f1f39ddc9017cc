/*
 * Decodes a pushed user-information record: company number, user number, English full name and a
 * reserve string. The constructor passes its bytes to byteToBean, which reads the four strings in
 * order through ParseUtil and stores them through the setters. The bean has no encoding.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdUserInfoRtn implements ApiStruct {
    /**
     * The company number is read from an 11-wide string before the user number.
     */
    private String companyNo;
    // 交易用户编号	UserNo	String[21]
    private String userNo;
    // 交易用户名称(英文)	UserFullNameEn	String[51]
    private String userFullNameEn;
    // 预留域	Reserve	String[201]
    private String reserve;

    public TrdUserInfoRtn(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parse = ParseUtil.wrap(data);

        setCompanyNo(parse.getString(11));
        setUserNo(parse.getString(21));
        setUserFullNameEn(parse.getString(51));
        // The 201-wide reserve is read last and stored as it is; nothing in this bean interprets
        // it.
        setReserve(parse.getString(201));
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

    public String getUserFullNameEn() {
        return userFullNameEn;
    }

    public void setUserFullNameEn(String userFullNameEn) {
        this.userFullNameEn = userFullNameEn;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
