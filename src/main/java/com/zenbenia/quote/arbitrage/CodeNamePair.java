/*
 * Carries a code and a name as fixed-width strings of 11 and 51 bytes, and converts them to and
 * from a 62-byte little-endian block. Because the constructor is private, parse is the only way to
 * build one from bytes.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CodeNamePair implements ApiStruct {
    public String code, name;

    private CodeNamePair(byte[] data) {
        byteToBean(data);
    }

    /**
     * Returns null for input shorter than the 62 bytes that the two string reads consume, so
     * callers must check the result.
     */
    public static CodeNamePair parse(byte[] data) {
        if (data.length >= 62) {
            return new CodeNamePair(data);
        }
        return null;
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(62);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(stringToByte(code, 11));
        buffer.put(stringToByte(name, 51));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil up = ParseUtil.wrap(data);
        code = up.getString(11);
        name = up.getString(51);
    }
}
