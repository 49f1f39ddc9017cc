/*
 * Decodes a contract information push into the fields of TrdContractInfoData when constructed:
 * contract number at 51 bytes, then expiry, start delivery and end delivery dates at 11 bytes
 * each. beanToByte returns an empty array, so this type is only read.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.bean.trade.TrdContractInfoData;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdContractInfoRtn extends TrdContractInfoData implements ApiStruct {

    public TrdContractInfoRtn(byte[] pData) {
        byteToBean(pData);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] pData) {
        ParseUtil pu = ParseUtil.wrap(pData);
        setContractNo(pu.getString(51));
        setExpDate(pu.getString(11));
        setStartDeliveryDate(pu.getString(11));
        setEndDeliveryDate(pu.getString(11));
    }
}
