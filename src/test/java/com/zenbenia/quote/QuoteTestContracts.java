package com.zenbenia.quote;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.bean.quote.Commodity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Puts a commodity and its contract into the quote cache, as the code table would, for tests of
 * other packages.
 */
public final class QuoteTestContracts {
    private QuoteTestContracts() {
    }

    public static Commodity addContract(String commodityNo, String contractNo) {
        EsQuoteData data = EsQuoteData.SingletonHolder.getInstance();
        Commodity commodity = new Commodity();
        commodity.setCommodityNo(commodityNo);
        commodity.setCommodityName(commodityNo.substring(commodityNo.lastIndexOf('|') + 1));
        commodity.setPriceTick(1);
        commodity.setTradeDot(10);
        // decimal prices and the exchange of the number, as a code table commodity has: the
        // commodity takes the place of the loaded one in later tests too
        commodity.setPriceDeno(1);
        commodity.setExchange(commodityNo.substring(0, commodityNo.indexOf('|')));
        data.commodities.put(commodityNo, commodity);
        if (data.baseConfig == null) {
            data.baseConfig = new JSONObject();
        }
        JSONArray contracts = new JSONArray();
        contracts.add(contractNo);
        data.baseConfig.put(commodityNo, contracts);
        forgetContractNos(data, commodityNo);
        return commodity;
    }

    /**
     * Drops the commodity's contract list built from an earlier config (a code table another
     * test loaded), so the list is built again from the config above.
     */
    private static void forgetContractNos(EsQuoteData data, String commodityNo) {
        try {
            Field field = EsQuoteData.class.getDeclaredField("contractNoCache");
            field.setAccessible(true);
            ((Map<?, ?>) field.get(data)).remove(commodityNo);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Empty history containers of the contract (day, minute, tick), as after its first history
     * requests, so subscribing again asks the history server for nothing.
     */
    public static void addHistory(String contractNo) {
        EsQuoteData data = EsQuoteData.SingletonHolder.getInstance();
        data.createContractQuote(contractNo);
        data.createTickQuote(contractNo);
        data.createOrderBook(contractNo);
    }
}
