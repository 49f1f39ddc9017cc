package com.zenbenia.data.bean.trade;

/**
 * A bank that a trade account can transfer with.
 */
public class TransBank {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
