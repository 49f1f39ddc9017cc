/*
 * Groups the strings a bank balance query needs: company, user and address numbers, bank number
 * and account, currency, a bank password and a transfer authorization value. Each is exposed
 * through a getter and holds null until assigned.
 */
package com.zenbenia.data.bean.trade;

/**
 * Bank balance query of a trade account.
 */
public class BankBalanceQry {
    private String companyNo;
    private String userNo;
    private String addressNo;
    private String bankNo;
    private String bankAccount;
    private String currencyNo;
    private String bankPsw;
    private String transAuth;

    public String getAddressNo() {
        return addressNo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBankPsw() {
        return bankPsw;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public String getTransAuth() {
        return transAuth;
    }

    public String getUserNo() {
        return userNo;
    }
}
