package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

/**
 * Quote login answer; its record starts with the 51-byte user number the server gave.
 */
public final class LoginResponse implements ApiStruct {
    public String userNo;

    public LoginResponse(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil up = ParseUtil.wrap(data);
        userNo = up.getString(51);
    }
}
