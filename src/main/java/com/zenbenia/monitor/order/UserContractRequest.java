/*
 * Packs a user number and a contract number into a 72-byte little-endian request, 21 and 51 bytes
 * wide, the same layout ContractQuery produces.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UserContractRequest implements ApiStruct {

    public String userNo;

    public String contractNo;

    @Override
    public final byte[] beanToByte() {

        // 72 = 21 + 51, the two string widths written below.
        ByteBuffer byteBuffer = ByteBuffer.allocate(72);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(userNo, 21));
        byteBuffer.put(stringToByte(contractNo, 51));

        return byteBuffer.array();
    }

    @Override
    public final void byteToBean(byte[] bytes) {

    }
}
