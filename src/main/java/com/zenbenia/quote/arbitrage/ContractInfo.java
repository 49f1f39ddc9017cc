/*
 * Reads one user right record into key, right type and expire date. Instances come only from
 * parse, which decodes the bytes while constructing.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

/**
 * User right record: key (51), right type, expire date "yyyy-MM-dd" (11).
 */
public final class ContractInfo implements ApiStruct {
    public String key;
    public char type;
    public String expireDate;

    private ContractInfo(byte[] data) {
        byteToBean(data);
    }

    public static ContractInfo parse(byte[] data) {
        return new ContractInfo(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        // Fields are read in wire order, so the 51-byte key must come before the type and the
        // 11-byte date.
        ParseUtil up = ParseUtil.wrap(data);
        key = up.getString(51);
        type = up.getChar();
        expireDate = up.getString(11);
    }
}
