package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * History quote query, 72 bytes like the other history records: count, contract (51), K-line
 * type, begin time, then 8 reserved bytes.
 */
public final class QuoteQueryRequest implements ApiStruct {
    public int count;
    public String contractNo;
    public char kLineType;
    public long beginTime;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(72);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(count);
        buffer.put(stringToByte(contractNo, 51));
        buffer.put(charToByte(kLineType));
        buffer.putLong(beginTime);
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
