/*
 * Converts an order query request between a Java bean and a fixed 36-byte record, in both
 * directions. Encoding writes the company number, the user number and the serial id, in that
 * order, into a little-endian buffer. Decoding reads the same three fields back in the same order,
 * so the widths 11 and 21 must match on both sides.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdOrderQryReq implements ApiStruct {

    // 结构体长度
    public static final short STRUCT_LENGTH = 36;

    private String companyNo; // 公司代码
    private String userNo; // 交易员/客户号
    private int serialId; //请求序列号

    public TrdOrderQryReq() {
    }

    public TrdOrderQryReq(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        final ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        // Makes the serial id int go out low byte first.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        // Lands at offset 32, right after both strings, filling bytes 32 to 35.
        buffer.putInt(serialId);
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        final ParseUtil parseUtil = ParseUtil.wrap(data);
        setCompanyNo(parseUtil.getString(11));
        setUserNo(parseUtil.getString(21));
        setSerialId(parseUtil.getInt());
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

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }
}
