/*
 * Encodes a CFMMC broker key request of three fixed-width strings into 53 bytes.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdCFMMCBrokerKeyReq implements ApiStruct {

    private String companyNo;   // 公司代码
    private String userNo;         // 用户编号
    private String addrNo;     // 地址编号
    /**
     * CFMMC经纪公司密钥请求结构体大小
     */
    public static final short STRUCT_LENGTH = 53;

    @Override
    public byte[] beanToByte() {
        // The widths 11+21+21 fill the 53 bytes exactly. They match the first three fields that
        // TrdCFMMCBrokerKeyData reads from the reply, which are company, user and address number
        // at the same widths.
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(addrNo, 21));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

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

    public String getAddrNo() {
        return addrNo;
    }

    public void setAddrNo(String addrNo) {
        this.addrNo = addrNo;
    }
}
