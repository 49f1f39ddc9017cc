/*
 * Decodes the reply that says where a second-login code was sent: a one-char send type followed by
 * a 201-wide account string. The constructor decodes at once, and beanToByte produces no bytes.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdSecondInfoRsp implements ApiStruct {
    //    发送类型  SendType
    //    Char[1]
    //            二次鉴权登录类型
    //    1------------短信验证码
    //    2------------谷歌验证
    //    3------------微信认证
    private char sendType;

    //    发送账户  SendAccount
    //    String[201]
    //           SendType为短信验证码类型时，此项表示加密后的电话号码，需要明文请自行解析；
    //    SendType为谷歌验证类型时，必然为空
    private String sendAccount;

    public TrdSecondInfoRsp(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parse = ParseUtil.wrap(data);
        setSendType(parse.getChar());
        // The type char must be read first because it comes before the account in the data. The
        // account is read through getStringIfTrim with the flag false, rather than through the
        // plain getString used by the other beans.
        setSendAccount(parse.getStringIfTrim(201, false));
    }

    public char getSendType() {
        return sendType;
    }

    public void setSendType(char sendType) {
        this.sendType = sendType;
    }

    public String getSendAccount() {
        return sendAccount;
    }

    public void setSendAccount(String sendAccount) {
        this.sendAccount = sendAccount;
    }
}
