package com.zenbenia.data.component.server;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.bean.base.CrashData;
import com.zenbenia.mobile.UnixJNI;

import java.util.List;

/**
 * Declares an ARouter provider for news, configuration, ranking, calendar, search and logging
 * requests. Each request method returns an int and takes plain strings, numbers or small data
 * objects. The two default methods pass AK and SK retrieval straight to the native UnixJNI
 * functions, so an implementation gets them without writing any code.
 */
public interface EsNewsApiServer extends IProvider {

    /**
     * 使用由jni转出的方法来获取AK
     *
     * @param qualifier 传给jni的S_GetAK的参数
     * @return AK的String值
     */
    default String getAK(char qualifier) {
        // Passes the qualifier to the native call unchanged and returns its string. No caching
        // happens here, so every call goes back into native code.
        return UnixJNI.S_GetAK(qualifier);
    }

    /**
     * 使用由jni转出的方法来获取SK
     *
     * @param qualifier 传给jni的S_GetSK的参数
     * @return SK的String值
     */
    default String getSK(char qualifier) {
        // Same pattern as getAK, but for SK. Overriding only one of the two leaves the other still
        // on the native call.
        return UnixJNI.S_GetSK(qualifier);
    }

    int clearConfigData(String key);
    
    int getChampionCompany();
    
    int getChampionContractOfCommodity(String commodity_no, String exchange_no);

    int getChampionContractRank(String commodity_no, String contract_no);

    int getChampionDate(String commodity_no, int query_num);

    int getChampionStructOfCompany(String commodity_no, String contract_no, String company_no, int days);

    int getChampionTrend(String commodity_no, String contract_no, String company_no, String period, int stand);
    
    int getCommodityIsExitData(String commodity_no);

    int getSearchHotWords();

    int getTradeCalendarData(int data_date);

    int qryConfigData(String key, int refresh_time, int refresh_value);

    int qryNews(int data_num, String label_name, int page_size, String refresh_value, boolean sync_dynamic_individual);

    int qryNewsDetail(int id);

    int qryNewsTag();

    int sendDailyLog(CrashData data);

    /**
     * Takes the contracts as a list of string lists, one inner list per entry. The user key is
     * passed separately rather than inside each entry.
     */
    int sendFavoriteContract(String user_key, List<List<String>> contract);

    /**
     * The setting value travels as a fastjson JSONObject, so the setting's structure is left to
     * the caller and the implementation rather than fixed by this signature.
     */
    int sendSetting(String setting_type, JSONObject setting_value);

    int uploadSearchWord(String word_type, String word_value);
}
