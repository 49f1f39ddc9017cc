/*
 * Carries a single name as a 51-byte fixed-width string, serialized into a 51-byte little-endian
 * block and decoded from the start of a received buffer.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongNameRecord implements ApiStruct {

    private String name;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(51);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(name, 51));

        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil up = ParseUtil.wrap(data);
        name = up.getString(51);
    }

}
