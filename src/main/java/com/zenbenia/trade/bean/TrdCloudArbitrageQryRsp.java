/*
 * Decodes the arbitrage query reply by reading company number, user number and company address
 * number in the same order and 11/21/21 widths the request writes.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.util.ParseUtil;

/**
 * 套利合约查询返回协议
 */
public class TrdCloudArbitrageQryRsp extends TrdCloudArbitrageQryReq {

    public TrdCloudArbitrageQryRsp(byte[] pData) {
        byteToBean(pData);
    }

    @Override
    public void byteToBean(byte[] pData) {
        ParseUtil pu = ParseUtil.wrap(pData);
        setCompanyNo(pu.getString(11));
        setUserNo(pu.getString(21));
        setCompanyAddressNo(pu.getString(21));
    }
}
