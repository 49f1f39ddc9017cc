/*
 * Encodes a message query for one user as a 32-byte record. Callers set both fields and call
 * beanToByte, and nothing is decoded.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 消息查询请求结构体
 */
public class TrdMessageQryReq implements ApiStruct {

    /**
     * 32 = 11 for the company number plus 21 for the user number.
     */
    public static final short STRUCT_LENGTH = 32;
    /**
     * 企业编号
     */
    private String companyNo;
    /**
     * 用户代码
     */
    private String userNo;

    @Override
    public byte[] beanToByte() {
        // Any byte the strings leave unwritten stays zero, since allocate zero-fills the buffer.
        ByteBuffer byteBuffer = ByteBuffer.allocate(STRUCT_LENGTH);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(companyNo, 11));
        byteBuffer.put(stringToByte(userNo, 21));
        return byteBuffer.array();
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

}
