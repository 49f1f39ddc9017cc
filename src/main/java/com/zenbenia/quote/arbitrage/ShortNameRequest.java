/*
 * Serializes one name as a fixed 21-byte string into a 21-byte little-endian block for sending.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortNameRequest implements ApiStruct {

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

    }
}
