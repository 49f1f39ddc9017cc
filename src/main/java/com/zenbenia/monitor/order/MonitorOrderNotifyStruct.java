/*
 * Decodes an incoming monitor-order notification into the inherited MonitorOrderNotify fields;
 * encoding produces no bytes.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.bean.quote.MonitorOrderNotify;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public final class MonitorOrderNotifyStruct extends MonitorOrderNotify implements ApiStruct {

    @Override
    public final byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public final void byteToBean(byte[] bytes) {

        // Reads strictly in wire order: 21-byte user, 51-byte contract, request id, action type,
        // error code, 201-byte error text; reordering any call misaligns every later field.
        ParseUtil parseUtil = ParseUtil.wrap(bytes);
        setUserNo(parseUtil.getString(21));
        setContractNo(parseUtil.getString(51));
        setOrderReqId((int) parseUtil.getUnsignedInt());
        setActionType(parseUtil.getChar());
        setErrorCode(parseUtil.getInt());
        setErrorText(parseUtil.getString(201));
    }
}
