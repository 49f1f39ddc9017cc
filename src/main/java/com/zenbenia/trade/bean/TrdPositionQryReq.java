/*
 * Encodes a position query request as a 32-byte little-endian record of the company number
 * followed by the user number. The caller fills it through setters and then calls beanToByte.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdPositionQryReq implements ApiStruct {
    // 结构体长度
    public static final short STRUCT_LENGTH = 32;

    private String companyNo; // 公司代码
    private String userNo; // 交易员/客户号

    public TrdPositionQryReq() {
    }

    @Override
    public byte[] beanToByte() {
        final ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        // Fills bytes 11 to 31, so the buffer is exactly full after this put.
        buffer.put(stringToByte(userNo, 21));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // setter/getter
    ///////////////////////////////////////////////////////////////////////////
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
