/*
 * Builds the fixed 32-byte request that carries a company code and a user number for a transfer
 * query, and serialises it for the ApiStruct socket layer. Callers fill the two fields through the
 * setters and then call beanToByte.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TTransferQryReq implements ApiStruct {

    /**
     * The 11-byte company code and the 21-byte user number add up to these 32 bytes. beanToByte
     * writes both at these widths in that order.
     */
    public static final short STRUCT_LENGTH = 32;

    private String companyNo;
    private String userNo;

    public TTransferQryReq() {
    }

    @Override
    public byte[] beanToByte() {

        ByteBuffer buff = ByteBuffer.allocate(STRUCT_LENGTH);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.put(stringToByte(companyNo, 11));
        buff.put(stringToByte(userNo, 21));
        return buff.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }

    /*----------------------------Getter or Setter------------------------------------------------*/

    /**
     * 登录用户的公司代码
     * */
    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    /**
     * 登录用户的账号
     * */
    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
