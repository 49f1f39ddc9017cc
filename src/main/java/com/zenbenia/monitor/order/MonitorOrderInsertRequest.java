/*
 * Packs a user number, app credentials, a client id, error text and an action type into a 193-byte
 * little-endian request body.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MonitorOrderInsertRequest implements ApiStruct {

    public String userNo;
    public String appId;

    public String appKey;

    public String appMasterSecret;
    public String cid;
    public String errorText;
    public char actionType;

    @Override
    public final byte[] beanToByte() {

        // 193 = 21 + 31 + 30 + 30 + 30 + 50 string widths plus the action type; fields are written
        // in declaration order with nothing between them.
        ByteBuffer byteBuffer = ByteBuffer.allocate(193);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(userNo, 21));
        byteBuffer.put(stringToByte(appId, 31));
        byteBuffer.put(stringToByte(appKey, 30));
        byteBuffer.put(stringToByte(appMasterSecret, 30));
        byteBuffer.put(stringToByte(cid, 30));
        byteBuffer.put(stringToByte(errorText, 50));
        byteBuffer.put(charToByte(actionType));

        return byteBuffer.array();
    }

    @Override
    public final void byteToBean(byte[] bytes) {

    }
}
