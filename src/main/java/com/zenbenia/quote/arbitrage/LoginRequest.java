/*
 * Packs the quote login fields into a fixed-size buffer for sending. Nothing is read back, since
 * byteToBean leaves every field unset.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Quote login request, 124 bytes: type, version (21), account (51), password (51).
 */
public final class LoginRequest implements ApiStruct {
    public char type;
    public String version;
    public String account;
    public String password;

    @Override
    public byte[] beanToByte() {
        // The widths 21, 51 and 51 leave one byte for type within the 124. Writing more than that
        // would overflow the buffer.
        ByteBuffer buffer = ByteBuffer.allocate(124);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(charToByte(type));
        buffer.put(stringToByte(version, 21));
        buffer.put(stringToByte(account, 51));
        buffer.put(stringToByte(password, 51));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
