/*
 * Serializes an order record into a 72-byte little-endian block: a 4-byte sequence, a 51-byte
 * symbol, the side character, then quantity and amount as 8-byte longs.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ExtendedOrderStruct implements ApiStruct {

    public int sequence;
    public String symbol;
    public char  side;
    private long quantity;
    private long amount;

    @Override
    public byte[] beanToByte() {
        // The fixed fields take 4 + 51 + 8 + 8 = 71 bytes, so the 72-byte size leaves exactly one
        // byte for the side character.
        ByteBuffer buffer = ByteBuffer.allocate(72);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(sequence);
        buffer.put(stringToByte(symbol, 51));
        buffer.put(charToByte(side));
        buffer.putLong(quantity);
        buffer.putLong(amount);
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
