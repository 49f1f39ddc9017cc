/*
 * Builds the 12-byte request that carries a second-login verification code and the kind of
 * verification used. Callers set both fields and then call beanToByte; byteToBean leaves the
 * object unchanged.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdSMSAuthReq implements ApiStruct {
    public final static short STRUCT_LENGTH = 12;

    //    短信验证码  SMSAuthCode
    //    String[11]
    private String smsAuthCode;
    //    二次鉴权登录类型
    //    SecondLoginType
    //    Char[1]
    //            1------------短信验证码
    //    2------------谷歌验证
    //    3------------微信认证
    private char secondLoginType;

    public String getSMSAuthCode() {
        return smsAuthCode;
    }

    public void setSMSAuthCode(String smsAuthCode) {
        this.smsAuthCode = smsAuthCode;
    }

    public char getSecondLoginType() {
        return secondLoginType;
    }

    public void setSecondLoginType(char secondLoginType) {
        this.secondLoginType = secondLoginType;
    }

    @Override
    public byte[] beanToByte() {
        // The buffer is 12 bytes: 11 for the code plus 1 for the type char. They are written in
        // that order and nothing follows them.
        ByteBuffer b = ByteBuffer.allocate(STRUCT_LENGTH);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(stringToByte(smsAuthCode, 11));
        b.put(charToByte(secondLoginType));
        return b.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
