package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SymbolPriceRecord implements ApiStruct {
    public String currencyNo;
    public double exchangeRate, interestRate;

    private SymbolPriceRecord(byte[] data) {
        byteToBean(data);
    }

    /**
     * Needs at least 27 bytes: an 11-byte currency number plus two 8-byte doubles (exchange and interest rate). Shorter input returns
     * null instead of being parsed.
     */
    public static SymbolPriceRecord parse(byte[] data) {
        if (data.length >= 27) {
            return new SymbolPriceRecord(data);
        }
        return null;
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(27);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(currencyNo, 11));
        buffer.putDouble(exchangeRate);
        buffer.putDouble(interestRate);

        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

        ParseUtil up = ParseUtil.wrap(data);
        currencyNo = up.getString(11);
        exchangeRate = up.getDouble();
        interestRate = up.getDouble();
    }
}
