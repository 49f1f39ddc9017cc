/*
 * Static front end for news and configuration requests. Each method fetches the news server from
 * EsBaseApi at call time, forwards its arguments, and returns the server's own int result, or -100
 * when no server is available. clearConfigData, qryConfigData, sendFavoriteContract and
 * sendSetting also need the quote login from EsQuoteApi and return -1 without it; the others
 * forward without it. No state is kept between calls.
 */
package com.zenbenia.manage;

import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.bean.base.CrashData;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.component.server.EsNewsApiServer;

import java.util.List;

public class EsNewsApi {
    /**
     * The server is checked before the login info, so with neither available the result is -100,
     * not -1.
     */
    public static int clearConfigData() {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server == null) {
            return -100;
        }

        QuoteLoginInfo quoteLoginInfo = EsQuoteApi.quoteLoginInfo();
        if (quoteLoginInfo == null) {
            return -1;
        }

        // Only the login number is taken from the quote login info; the rest of that object is not
        // used here.
        return server.clearConfigData(quoteLoginInfo.getLoginNo());
    }

    /**
     * Takes no arguments; -100 is the only value produced locally.
     */
    public static int getChampionCompany() {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.getChampionCompany();
        }

        return -100;
    }

    /**
     * Arguments go to the server with no checks here, so null or empty strings are left for the
     * server to handle.
     */
    public static int getChampionContractOfCommodity(String commodityNo, String company) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.getChampionContractOfCommodity(commodityNo, company);
        }

        return -100;
    }

    public static int getChampionContractRank(String commodityNo, String quoteDate) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.getChampionContractRank(commodityNo, quoteDate);
        }

        return -100;
    }

    /**
     * page is passed through as given, with no range check in this class.
     */
    public static int getChampionDate(String commodityNo, int page) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.getChampionDate(commodityNo, page);
        }

        return -100;
    }

    public static int getChampionStructOfCompany(String commodityNo, String company,
                                                 String contractNo, int page) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.getChampionStructOfCompany(commodityNo, company, contractNo, page);
        }

        return -100;
    }

    public static int getChampionTrend(String commodityNo, String company, String contractNo,
                                       String dataType, int period) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.getChampionTrend(commodityNo, company, contractNo, dataType, period);
        }

        return -100;
    }

    public static int getCommodityIsExitData(String commodityNo) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.getCommodityIsExitData(commodityNo);
        }

        return -100;
    }

    /**
     * Written as an early return, but it behaves the same as the if-else forwarders.
     */
    public static int getSearchHotWords() {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server == null) {
            return -100;
        }

        return server.getSearchHotWords();
    }

    public static int getTradeCalendarData(int marketId) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.getTradeCalendarData(marketId);
        }

        return -100;
    }

    /**
     * -1 is returned before any request if no quote login exists; otherwise dataType and days
     * follow the login number unchanged.
     */
    public static int qryConfigData(int dataType, int days) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server == null) {
            return -100;
        }

        QuoteLoginInfo quoteLoginInfo = EsQuoteApi.quoteLoginInfo();
        if (quoteLoginInfo == null) {
            return -1;
        }

        return server.qryConfigData(quoteLoginInfo.getLoginNo(), dataType, days);
    }

    /**
     * tag and history are forwarded as given; this class does not interpret them.
     */
    public static int qryNews(int authId, String key, int pageNo, String tag, boolean history) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.qryNews(authId, key, pageNo, tag, history);
        }

        return -100;
    }

    public static int qryNewsDetail(int messageId) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.qryNewsDetail(messageId);
        }

        return -100;
    }

    public static int qryNewsTag() {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server != null) {
            return server.qryNewsTag();
        }

        return -100;
    }

    /**
     * Needs no login, and crashData is forwarded without a null check here.
     */
    public static int sendDailyLog(CrashData crashData) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server == null) {
            return -100;
        }

        return server.sendDailyLog(crashData);
    }

    /**
     * Checks the server, then the quote login, in the same order as clearConfigData and
     * sendSetting.
     */
    public static int sendFavoriteContract(List<List<String>> favorites) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server == null) {
            return -100;
        }

        QuoteLoginInfo quoteLoginInfo = EsQuoteApi.quoteLoginInfo();
        if (quoteLoginInfo == null) {
            return -1;
        }

        return server.sendFavoriteContract(quoteLoginInfo.getLoginNo(), favorites);
    }

    /**
     * The settings object is handed over after the login number, with no validation in this class.
     */
    public static int sendSetting(JSONObject jsonObject) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server == null) {
            return -100;
        }

        QuoteLoginInfo quoteLoginInfo = EsQuoteApi.quoteLoginInfo();
        if (quoteLoginInfo == null) {
            return -1;
        }

        return server.sendSetting(quoteLoginInfo.getLoginNo(), jsonObject);
    }

    /**
     * Needs no login; text and source go through as given.
     */
    public static int uploadSearchWord(String text, String source) {
        EsNewsApiServer server = EsBaseApi.getInstance().getNewsApi();
        if (server == null) {
            return -100;
        }
        return server.uploadSearchWord(text, source);
    }
}
