package com.zenbenia.data.bean.trade;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

/**
 * A bank that a trade account can transfer with: a record of the bank list (0x0801, no user) or
 * of the account's signed bank (0x0803). Layout: company (11), user (21), bank (11), bank name
 * (51), currency (11).
 */
public class TransBank implements ApiStruct {
    private String bankNo;
    private String bankName;
    private String currencyNo;

    public TransBank(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parse = ParseUtil.wrap(data);
        parse.moveStep(11 + 21);
        bankNo = parse.getString(11);
        bankName = parse.getString(51);
        currencyNo = parse.getString(11);
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }
}
