/*
 * Encodes a 32-byte query keyed by company and user. beanToByte writes companyNo into 11 bytes and
 * then userNo into 21, giving 11 + 21 = 32.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdTransBankQryReq implements ApiStruct {
    public final static short STRUCT_LENGTH = 32;

    private String companyNo;
    private String userNo;

    @Override
    public byte[] beanToByte() {
        // allocate returns a zero-filled buffer. The little-endian setting affects only multi-byte
        // numeric puts, and this layout has none.
        ByteBuffer b = ByteBuffer.allocate(STRUCT_LENGTH);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(stringToByte(companyNo, 11));
        b.put(stringToByte(userNo, 21));
        return b.array();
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

    @Override
    public void byteToBean(byte[] data) {

    }
}
