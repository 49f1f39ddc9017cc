/*
 * Decodes a triggered monitor-order notification into the inherited TriggeredMonitorOrder fields;
 * encoding produces no bytes.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public final class TriggeredMonitorOrderNotify extends TriggeredMonitorOrder implements ApiStruct {

    @Override
    public final byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public final void byteToBean(byte[] bytes) {
        // Each read advances the cursor, so the calls below must stay in the sender's order.
        ParseUtil parseUtil = ParseUtil.wrap(bytes);

        this.setUserNo(parseUtil.getString(21));
        this.setContractNo(parseUtil.getString(51));
        // If the unsigned read exceeds 2147483647, the int cast keeps only its low 32 bits, e.g.
        // 4294967295 becomes -1.
        this.setOrderReqId((int) parseUtil.getUnsignedInt());
        this.setMonitorRemark(parseUtil.getString(101));
        this.setOrderNo(parseUtil.getString(21));
        this.setIndexType(parseUtil.getInt());
        this.setValue(parseUtil.getDouble());
        this.setErrorText(parseUtil.getString(201));

        this.setUpdateTime(parseUtil.getString(21));
    }
}
