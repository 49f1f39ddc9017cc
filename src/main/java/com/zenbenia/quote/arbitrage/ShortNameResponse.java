/*
 * Holds one name as a fixed 21-byte string; byteToBean reads it from the start of the received
 * bytes, and beanToByte writes it back into a 21-byte little-endian block.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ShortNameResponse implements ApiStruct {

    private String name;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(21);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(name, 21));

        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil up = ParseUtil.wrap(data);
        name = up.getString(21);
    }

}
