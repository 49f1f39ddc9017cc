/*
 * Decodes a CFMMC broker key reply into the inherited CfmmcBrokerKey fields as soon as it is
 * built; encoding returns an empty array.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.bean.trade.CfmmcBrokerKey;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdCFMMCBrokerKeyData extends CfmmcBrokerKey implements ApiStruct {
    public TrdCFMMCBrokerKeyData(byte[] b) {
        byteToBean(b);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] b) {
        // Fields are read in wire order with fixed string widths, with the key id and the error
        // code read as ints between them. Reordering these calls would misalign every later field.
        ParseUtil util = ParseUtil.wrap(b);
        this.setCompanyNo(util.getString(11));
        this.setUserNo(util.getString(21));
        this.setAddrNo(util.getString(21));
        this.setBrokerID(util.getString(11));
        this.setParticipantID(util.getString(11));
        this.setKeyID(util.getInt());
        this.setKeyInfo(util.getString(101));
        this.setErrorCode(util.getInt());
        this.setErrorText(util.getString(201));
    }
}
