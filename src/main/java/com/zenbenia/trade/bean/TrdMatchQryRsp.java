/*
 * Decodes a match query reply from bytes into a company number, user number and serial number. The
 * constructor runs byteToBean straight away. beanToByte returns an empty array, so the type is
 * only read.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

/**
 * 成交记录查询回应结构体
 */
public class TrdMatchQryRsp implements ApiStruct {

    /**
     * 企业编号
     */
    private String companyNo;
    /**
     * 用户代码
     */
    private String userNo;
    /**
     * 流水号
     */
    private int serialId;

    public TrdMatchQryRsp(byte[] bytes) {
        byteToBean(bytes);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] bytes) {
        // Fields are read in the same order and widths that TrdMatchQryReq writes them: 11, then
        // 21, then the int serial.
        ParseUtil parseObj = ParseUtil.wrap(bytes);
        setCompanyNo(parseObj.getString(11));
        setUserNo(parseObj.getString(21));
        setSerialId(parseObj.getInt());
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

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }
}
