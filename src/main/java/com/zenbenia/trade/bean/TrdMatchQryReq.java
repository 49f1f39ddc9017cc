/*
 * Encodes a match record query into a 36-byte record of company number, user number and an int
 * serial number. Callers set the fields and then call beanToByte.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 成交记录查询请求结构体
 */
public class TrdMatchQryReq implements ApiStruct {
    /**
     * 36 = 11 + 21 for the two strings, plus 4 bytes for the int serial.
     */
    public static final short STRUCT_LENGTH = 36;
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

    public TrdMatchQryReq(byte[] bytes) {
        byteToBean(bytes);
    }


    public TrdMatchQryReq() {

    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(STRUCT_LENGTH);
        // Little-endian order matters here because of the putInt below. For example, a serial of 1
        // goes out as the bytes 01 00 00 00.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(companyNo, 11));
        byteBuffer.put(stringToByte(userNo, 21));
        byteBuffer.putInt(serialId);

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

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }
}
