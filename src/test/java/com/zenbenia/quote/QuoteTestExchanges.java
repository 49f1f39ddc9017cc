package com.zenbenia.quote;

import com.zenbenia.quote.arbitrage.CodeNamePair;

import java.nio.charset.StandardCharsets;

/**
 * Puts an exchange into the quote cache, as the market list of the quote server would, for tests
 * of other packages.
 */
public final class QuoteTestExchanges {
    private QuoteTestExchanges() {
    }

    public static void addExchange(String exchangeNo, String name) {
        byte[] record = new byte[62];
        byte[] code = exchangeNo.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(code, 0, record, 0, code.length);
        byte[] text = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, record, 11, text.length);
        EsQuoteData.SingletonHolder.getInstance().marketInfos.put(exchangeNo, CodeNamePair.parse(record));
    }
}
