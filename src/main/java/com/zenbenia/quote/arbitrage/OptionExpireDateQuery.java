/*
 * Writes and reads one 51-byte name slot at the same offset, so beanToByte and byteToBean share
 * one layout.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Option expire date query: one 51-byte name slot, empty asks for all.
 */
public class OptionExpireDateQuery implements ApiStruct {

    private String name;

    @Override
    public byte[] beanToByte() {
        // Byte order has no effect here, because only a byte array is put.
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
