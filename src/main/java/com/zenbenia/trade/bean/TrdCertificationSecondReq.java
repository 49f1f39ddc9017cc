/*
 * Encodes a second-step certification request into a fixed 13-byte little-endian record for the
 * socket layer. Decoding into this bean does nothing.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdCertificationSecondReq implements ApiStruct {
    /**
     * Byte size of the encoded record. The password type, an 11-byte verification code slot and
     * the login type fill it as 1 + 11 + 1.
     */
    public static final short STRUCT_LENGTH = 13;
    /**
     * 密码类型
     */
    private char passwordType;
    /**
     * Written into an 11-byte slot by stringToByte, between the two one-byte type fields.
     */
    private String vertificateCode;
    /**
     * 登录类型
     */
    private char loginType;

    @Override
    public byte[] beanToByte() {
        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(charToByte(passwordType));
        bb.put(stringToByte(vertificateCode, 11));
        bb.put(charToByte(loginType));
        return bb.array();
    }

    @Override
    public void byteToBean(byte[] buffer) {

    }

    public char getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(char passwordType) {
        this.passwordType = passwordType;
    }

    public String getVertificateCode() {
        return vertificateCode;
    }

    public void setVertificateCode(String vertificateCode) {
        this.vertificateCode = vertificateCode;
    }

    public char getLoginType() {
        return loginType;
    }

    public void setLoginType(char loginType) {
        this.loginType = loginType;
    }
}
