/*
 * Copies user, contract and action type from a MonitorOrderAction and packs them, together with a
 * request id, into a 77-byte little-endian request.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.bean.quote.MonitorOrderAction;
import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 监控单请求.
 */

public final class MonitorOrderActionStruct extends MonitorOrderAction implements ApiStruct {

    public long orderReqId;

    /**
     * orderReqId is not taken from the source action, so it stays 0 unless it is assigned after
     * construction.
     */
    public MonitorOrderActionStruct(MonitorOrderAction monitorOrderAction) {
        setContractNo(monitorOrderAction.getContractNo());
        setUserNo(monitorOrderAction.getUserNo());
        setOrderActionType(monitorOrderAction.getOrderActionType());
    }

    @Override
    public final byte[] beanToByte() {
        // 77 bytes: the 21 and 51 string widths, a 4-byte int and the action type.
        ByteBuffer buffer = ByteBuffer.allocate(77);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(getUserNo(), 21));
        buffer.put(stringToByte(getContractNo(), 51));
        // Only the low 32 bits of the long id are written.
        buffer.putInt((int) orderReqId);
        buffer.put(charToByte(getOrderActionType()));

        return buffer.array();
    }

    @Override
    public final void byteToBean(byte[] _bytes) {

    }
}
