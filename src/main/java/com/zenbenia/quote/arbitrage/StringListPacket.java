/*
 * Serializes a flag, a count and count names of 51 bytes each into one little-endian block whose
 * size comes from byteLength.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public final class StringListPacket implements ApiStruct {
    public char  flag;
    public int count;
    public List<String> items;

    /**
     * Adds a 3-byte header (the flag character and a 2-byte count) to 51 bytes per item; for
     * example, count 2 gives 105 bytes.
     */
    public int byteLength() {
        return 3 + count * 51;
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(byteLength());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(charToByte(flag));
        buffer.putShort((short) count);
        // count is written as a short and also drives this loop, so items must hold at least count
        // entries.
        for (int i = 0; i < count; i++) {
            String val = items.get(i);
            buffer.put(stringToByte(items.get(i), 51));
        }
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
