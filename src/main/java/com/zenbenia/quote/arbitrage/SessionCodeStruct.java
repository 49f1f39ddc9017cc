package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SessionCodeStruct implements ApiStruct {
    private String name;

    public SessionCodeStruct() {
    }

    public static CspSessionHead createSessionHeader(int ucSessionId, int nErrCode) {
        return CspSessionHead.getCspSessionHead(ucSessionId, '\u0002', 11, nErrCode);
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(11);
        buffer.order(ByteOrder.LITTLE_ENDIAN);// 数字类型使用小端模式
        buffer.put(stringToByte(name, 11));

        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil up = ParseUtil.wrap(data);
        name = up.getString(11);
    }
}
