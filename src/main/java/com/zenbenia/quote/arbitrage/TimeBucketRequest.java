package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Time bucket query: one 11-byte name slot, empty asks for all.
 */
public final class TimeBucketRequest implements ApiStruct {

    private String name;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(11);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(name, 11));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
