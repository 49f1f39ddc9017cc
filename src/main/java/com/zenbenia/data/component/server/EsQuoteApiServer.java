package com.zenbenia.data.component.server;

import android.util.SparseArray;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.Currency;
import com.zenbenia.data.bean.base.Exchange;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.data.bean.quote.QuoteField;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.mobile.UnixJNI;

import java.util.List;

/**
 * Declares an ARouter provider for quote data. It covers login and startup, code-table lookups of
 * exchanges, commodities, contracts, currencies and option series, and subscriptions to live,
 * minute and historical quotes. It also has getters for chart, time-bucket and tick-detail data,
 * and calls that add, check and evaluate cloud arbitrage contracts built from formulas. Request
 * and subscription calls return int values, while lookups return objects, lists or primitives
 * directly.
 */
public interface EsQuoteApiServer extends IProvider {

    /**
     * 使用由jni转出的方法来获取AK
     *
     * @param qualifier 传给jni的S_GetAK的参数
     * @return AK的String值
     */
    default String getAK(char qualifier) {
        // This default matches the one in the news provider. It forwards the qualifier to
        // UnixJNI.S_GetAK, so both providers get keys from the same native function.
        return UnixJNI.S_GetAK(qualifier);
    }

    /**
     * 使用由jni转出的方法来获取SK
     *
     * @param qualifier 传给jni的S_GetSK的参数
     * @return SK的String值
     */
    default String getSK(char qualifier) {
        // Forwards to UnixJNI.S_GetSK in the same way; an implementation keeps this unless it
        // overrides it.
        return UnixJNI.S_GetSK(qualifier);
    }

    boolean isQuoteLogin();

    QuoteLoginInfo quoteLoginInfo();

    int quoteLogin(String brokerAddress, String auth);

    int startUpQuote(char type);

    int startUpHisQuote();

    int quoteLogout();

    boolean hasExchangePermission(String exchangeNo);

    AddrInfo getQuoteAddrInfo();

    AddrInfo getHisQuoteAddrInfo();

    /**
     * exchangeQuote takes a char marker along with the address, while exchangeHisQuote takes the
     * address alone, so the two switches are called differently.
     */
    int exchangeQuote(AddrInfo addrInfo, char marker);

    int exchangeHisQuote(AddrInfo addrInfo);

    char getCodeTableModel();

    boolean isNeedUpdateCodeTable();

    List<String> getCommodityByExchange(String exchangeNo);

    Commodity getCommodity(String commodityNo);

    List<String> getOptionCommodity();

    List<Exchange> getOptionExchange();

    List<Commodity> getOptionCommodityByExchange(String exchangeNo);

    Commodity getOptionCommodityByCommodityNo(String commodityNo);

    List<OptionSeries> getOptionSeriesOfCommodity(String commodityNo);

    OptionSeries getOptionSeriesBySeriesNo(String seriesNo);

    long getOptionExpiry(String seriesNo);

    List<OptionContractPair> getOptionContractPair(OptionSeries optionSeries);

    Exchange getExchange(String exchangeNo);

    Contract getContract(String contractNo);

    List<Contract> getContractByCommodity(String commodityNo);

    Currency getCurrency(String currencyNo);

    String getContractName(String contractNo);

    String getContractCode(String contractNo);

    Contract getStarContractByCloudContractNo(String cloudContractNo);

    /**
     * The contract-number lookups each take a contract number and return different views of it:
     * name, code, real number and dot. getStarContractByCloudContractNo starts from a cloud number
     * instead.
     */
    String getRealContractNo(String contractNo);

    double getContractDot(String contractNo);

    F10Content getF10ByCommodityNo(String commodityNo);

    int qryContractSort(char config_type, List<String> commodity_no);

    int queryF10(String commodityNo, int years);

    int searchContract(String input, int count);

    /**
     * Ordinary subscriptions are keyed by contractNo. The historical ones add a char marker, which
     * must be given again when unsubscribing. The cloud live ones take cloudContractNo instead.
     */
    int subQuote(String contractNo);

    int unSubAllQuote();

    int unSubQuote(String contractNo);

    int subMinQuote(String contractNo, long begin_time);

    int qryHisSigma(String contractNo, int date, char marker);

    int subHisQuote(String contractNo, char marker);

    int unSubHisQuote(String contractNo, char marker);

    /**
     * This getter returns an array rather than a list. It takes a char time tag and an int field
     * index that sets the sort order.
     */
    QuoteField[] getQuoteField(String contractNo, char time_tag, int order_by_field);

    int subCloudQuote(String cloudContractNo);

    int unSubCloudQuote(String cloudContractNo);

    int subCloudArbitrageMinQuote(String contractNo, long begin_time);

    int subCloudHisQuote(String contractNo, char marker);

    int unSubCloudHisQuote(String contractNo, char marker);

    /**
     * Minute data comes back as a SparseArray that groups lists of HisQuoteData under int keys, so
     * callers walk it by key rather than by position.
     */
    SparseArray<List<HisQuoteData>> getMinData(String contractNo, int count);

    SparseArray<List<HisQuoteData>> getCloudArbitrageMinData(String contractNo, int count);

    List<HisQuoteTimeBucket> getBaseTimeBucketData(String contractNo, long current_date);

    List<HisQuoteTimeBucket> getCloudBaseTimeBucketData(String contractNo);

    List<HisQuoteData> getMinYearData(String contractNo, int year);

    List<HisQuoteData> getCloudArbitrageMinYearData(String contractNo, int year);

    List<HisQuoteData> getHisMinData(String contractNo, long current_date);

    List<HisQuoteData> getCloudArbitrageHisMinData(String contractNo, long current_date);

    /**
     * The plain K-line getter takes a start date and an end date. The cloud arbitrage version
     * takes a single current date, so arguments cannot be moved from one to the other as they are.
     */
    List<HisQuoteData> getKLineData(String contractNo, int interval, char tag, int data_num, long start_date, long end_date);

    List<HisQuoteData> getCloudArbitrageKLineData(String contractNo, int interval, char tag, int data_num, long current_date);

    List<HisDetailData> getDetailData(String contractNo, int data_num, long day);

    List<HisQuoteTimeBucket> getCalTimeBucketData(String contractNo, long current_date);

    List<HisDetailData> getCloudArbitrageDetailData(String contractNo, int query_num, long day);

    List<HisQuoteTimeBucket> getCloudArbitrageCalTimeBucketData(String contractNo);

    QuoteBetDataSnap getBetData(String contractNo);

    boolean checkChargeCommodity(Contract contract);

    boolean hasMoreKLineData(String contractNo, char tag);

    boolean isCloudArbitrageFormulaRight(String formula);

    boolean isCloudArbitrageExist(String cloudContractNo);

    /**
     * Adding takes a list, so several contracts can go in one call. Deletion and lookup work on
     * one cloudContractNo at a time.
     */
    int addCloudArbitrageContract(List<CloudArbitrageContract> contract);

    int deleteCloudArbitrageContract(String cloudContractNo);

    CloudArbitrageContract getCloudArbitrageContract(String cloudContractNo);

    /**
     * Takes the formula as a string and its parameter values as a double array, and returns a
     * double. The same formula string is the input that isCloudArbitrageFormulaRight accepts.
     */
    double calculateCloudArbitrageFormula(String formula, double[] paramValue);
}
