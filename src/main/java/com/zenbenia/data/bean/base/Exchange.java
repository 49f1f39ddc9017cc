/*
 * Exchange identified by a code and a name. Two fixed code lists decide for each exchange whether
 * market prices are available and whether it is a plus-one exchange.
 */
package com.zenbenia.data.bean.base;

public class Exchange {

    private String exchangeNo;
    private String exchangeName;

    private static final String[] noMarketPriceExchanges = new String[]{
            "SHFE", // 上海期货交易所
            "INE", // 上海能源交易所
    };

    private static final String[] plusOneExchanges = new String[]{
            "HKEX", // 香港期货交易所
    };

    @Override
    public boolean equals(Object o) {
        if (o instanceof Exchange) {
            Exchange otherExchange = ((Exchange) o);
            // Calls equals on the argument's fields, so a null exchangeNo or exchangeName on the
            // other object throws NullPointerException.
            if (otherExchange.exchangeNo.equals(this.exchangeNo)
                    && otherExchange.exchangeName.equals(this.exchangeName)) {
                return true;
            }
        }

        return false;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    @Override
    public int hashCode() {
        // Uses only the code, which stays consistent with equals because equal exchanges always
        // share a code.
        return exchangeNo.hashCode();
    }

    public boolean isMarketPriceAvailable() {
        for (String exchange : noMarketPriceExchanges) {
            // The code is trimmed before comparing, so " SHFE " still matches; a null code throws.
            if (exchange.equals(exchangeNo.trim())) {
                return false;
            }
        }

        return true;
    }

    public boolean isPlusOneExchange() {
        for (String plusOneExchange : plusOneExchanges) {
            if (plusOneExchange.equals(exchangeNo.trim())) {
                return true;
            }
        }

        return false;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    @Override
    public String toString() {
        return exchangeName;
    }
}
