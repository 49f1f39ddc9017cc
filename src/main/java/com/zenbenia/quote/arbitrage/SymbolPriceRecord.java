package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SymbolPriceRecord implements ApiStruct {
    public String symbol;
    public double price, settlePrice;

    private SymbolPriceRecord(byte[] data) {
        byteToBean(data);
    }

    /**
     * Needs at least 27 bytes: an 11-byte symbol plus two 8-byte doubles. Shorter input returns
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
        buffer.put(stringToByte(symbol, 11));
        buffer.putDouble(price);
        buffer.putDouble(settlePrice);

        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {

        ParseUtil up = ParseUtil.wrap(data);
        symbol = up.getString(11);
        price = up.getDouble();
        settlePrice = up.getDouble();
    }
}
