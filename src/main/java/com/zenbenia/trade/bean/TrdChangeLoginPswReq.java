/*
 * Packs a login password change into a fixed 94-byte request: company, login number, current and
 * new password are set through the setters, and beanToByte copies them in that order into
 * fixed-width slots with the ApiStruct stringToByte helper.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 修改登录密码请求, same widths as TrdChangeFundPswReq.
 */
public class TrdChangeLoginPswReq implements ApiStruct {
    /**
     * Sum of the four slot widths, 11 + 21 + 31 + 31 = 94; widening a slot or adding a field needs
     * this raised, or ByteBuffer.put throws BufferOverflowException.
     */
    public static final int STRUCT_LENGTH = 94;

    private String companyNo;
    private String loginNo;
    private String currPsw;
    private String newPsw;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(loginNo, 21));
        buffer.put(stringToByte(currPsw, 31));
        buffer.put(stringToByte(newPsw, 31));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getCurrPsw() {
        return currPsw;
    }

    public void setCurrPsw(String currPsw) {
        this.currPsw = currPsw;
    }

    public String getNewPsw() {
        return newPsw;
    }

    public void setNewPsw(String newPsw) {
        this.newPsw = newPsw;
    }
}
