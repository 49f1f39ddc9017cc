package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.component.socket.CspSessionHead;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Token record (51 bytes) of the user right query.
 */
public final class AuthRequest implements ApiStruct {
    public String token;

    /**
     * Head for one token record.
     */
    public static CspSessionHead createSessionHeader(int protocolCode, int sessionId) {
        return CspSessionHead.getCspSessionHead(protocolCode, '\u0002', 51, sessionId);
    }

    /**
     * Head for one 72-byte record of the history channel (ExtendedOrderStruct).
     */
    public static CspSessionHead build(int protocolCode, int sessionId) {
        return CspSessionHead.getCspSessionHead(protocolCode, '\u0002', 72, sessionId);
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(51);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(token, 51));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
