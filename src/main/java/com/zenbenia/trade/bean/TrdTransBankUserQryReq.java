/*
 * Encodes a 32-byte query by company and customer fund account. It uses the same 11 + 21 byte
 * layout as the bank query request, and it does not decode.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdTransBankUserQryReq implements ApiStruct {
    public final static short STRUCT_LENGTH = 32;
    // 客户资金账户	UserNo	String[21]
    private String userNo;
    // 公司编号	CompanyNo	String[11]
    private String companyNo;

    @Override
    public byte[] beanToByte() {
        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The company number goes first even though userNo is declared first. Wire order is set by
        // these put calls, not by the order in which fields are declared. Reordering the calls
        // would swap the two fields in the request.
        bb.put(stringToByte(companyNo, 11));
        bb.put(stringToByte(userNo, 21));
        return bb.array();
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
