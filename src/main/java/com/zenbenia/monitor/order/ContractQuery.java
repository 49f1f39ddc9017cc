/*
 * Packs a user number and a contract number into a fixed 72-byte request body through the
 * ApiStruct string helper, in the same layout UserContractRequest uses.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ContractQuery implements ApiStruct {

    public String userNo;

    private String contractNo;

    @Override
    public final byte[] beanToByte() {

        // 72 is the sum of the two string widths written below, 21 + 51.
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
