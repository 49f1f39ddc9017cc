/*
 * Encodes the commodity query request as a 32-byte little-endian buffer holding the company number
 * then the user number; byteToBean leaves the object unchanged.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdCommodityQryReq implements ApiStruct {

    /**
     * 11 bytes for companyNo plus 21 for userNo; allocate zero-fills the buffer before any put
     * runs.
     */
    public static final short STRUCT_LENGTH = 32;

    private String companyNo;
    private String userNo;

    @Override
    public byte[] beanToByte() {

        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);

        bb.put(stringToByte(companyNo, 11));
        bb.put(stringToByte(userNo, 21));

        return bb.array();
    }

    @Override
    public void byteToBean(byte[] pData) {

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
