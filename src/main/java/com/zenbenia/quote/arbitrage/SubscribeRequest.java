/*
 * Serializes one field, the contract number, into a 51-byte little-endian buffer through
 * ApiStruct's stringToByte; byteToBean reads nothing, so an instance keeps whatever contractNo was
 * set.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Subscribe / unsubscribe record: the 51-byte contract number.
 */
public final class SubscribeRequest implements ApiStruct {
    public String contractNo;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(51);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(contractNo, 51));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
