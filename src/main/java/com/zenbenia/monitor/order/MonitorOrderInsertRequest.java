package com.zenbenia.monitor.order;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MonitorOrderInsertRequest implements ApiStruct {

    public String userNo;
    public String orderSource;

    public String orderNo;

    public String orderSeq;
    public String orderTag;
    public String errorText;
    public char actionType;

    @Override
    public final byte[] beanToByte() {

        // 193 bytes = string slots of 21, 31, 30, 30, 30 and 50 bytes plus 1 action byte. Each
        // string must fill exactly its width.
        ByteBuffer byteBuffer = ByteBuffer.allocate(193);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(userNo, 21));
        byteBuffer.put(stringToByte(orderSource, 31));
        byteBuffer.put(stringToByte(orderNo, 30));
        byteBuffer.put(stringToByte(orderSeq, 30));
        byteBuffer.put(stringToByte(orderTag, 30));
        byteBuffer.put(stringToByte(errorText, 50));
        byteBuffer.put(charToByte(actionType));

        return byteBuffer.array();
    }

    @Override
    public final void byteToBean(byte[] bytes) {

    }
}
