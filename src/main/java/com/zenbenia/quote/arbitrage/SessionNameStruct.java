package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SessionNameStruct implements ApiStruct {

    private String name;

    public SessionNameStruct() {
    }

    public static CspSessionHead createSessionHead(int seized) {
        return CspSessionHead.getCspSessionHead(256, '\u0002', 11, seized);
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(11);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(name, 11));

        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil up = ParseUtil.wrap(data);
        name = up.getString(11);
    }
}
