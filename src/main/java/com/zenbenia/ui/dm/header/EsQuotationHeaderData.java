/*
 * Maps quotation column labels, read from string-array resources, to one-character field codes,
 * and returns the column lists for futures, spread and index quotes. init(context) must run first:
 * it stores the Context and fills the shared map from the spread, index and futures arrays, in
 * that order. Because all three arrays fill one HashMap, a label found in more than one array
 * keeps the code from the futures array. getFuturesHeader reads the futures column order from MMKV
 * as a '#'-joined string and saves the resource default on first use.
 */
package com.zenbenia.ui.dm.header;

import android.content.Context;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.EsSPHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情表头相关参数
 */

public class EsQuotationHeaderData {

    /**
     * Shared instance created lazily by getInstance; volatile so that other threads reading it
     * without the lock see it fully built.
     */
    private static volatile EsQuotationHeaderData instance = null;

    //期货硬编码的行情数据
    public static final String ES_FUTURES_QUOTATION_HEADER_KEY = "FUTURES";
    /**
     * Futures field codes are upper-case letters. The letter order does not follow the label order
     * in the resource array; hasSort tests these letters.
     */
    public static final char ES_FUTURES_RAPID_RISE             = 'A';//涨速
    public static final char ES_FUTURES_UP_TO_DATE             = 'B';
    public static final char ES_FUTURES_NEWVOL                 = 'C';//现量
    public static final char ES_FUTURES_UP_AND_DOWN            = 'D';//涨跌
    public static final char ES_FUTURES_RANGE_OF_RAISE         = 'E';//涨幅
    public static final char ES_FUTURES_TURNOVER               = 'F';//成交量
    public static final char ES_FUTURES_INVENTORY              = 'G';//持仓量
    public static final char ES_FUTURES_DAILY_POSITION_INCREASE= 'H';//日增仓
    public static final char ES_FUTURES_DAILY_INCREASE_RATIO   = 'I';//日增仓占比
    public static final char ES_FUTURES_BID_PRICE              = 'J';//买价
    public static final char ES_FUTURES_BIDVOL                 = 'K';//买量
    public static final char ES_FUTURES_ASK_PRICE              = 'L';//卖价
    public static final char ES_FUTURES_ASKVOL                 = 'M';//卖量
    public static final char ES_FUTURES_OPENING_PRICE          = 'N';//开盘价
    public static final char ES_FUTURES_HIGHEST                = 'O';//最高价
    public static final char ES_FUTURES_LOWEST                 = 'P';//最低价
    public static final char ES_FUTURES_LIMIT_UP               = 'Q';//涨停价
    public static final char ES_FUTURES_LIMIT_DOWN             = 'R';//跌停价
    public static final char ES_FUTURES_SETTLE_PRICE           = 'S';//结算价
    public static final char ES_FUTURES_PREV_SETTLE_PRICE      = 'T';//昨结算价
    public static final char ES_FUTURES_PREV_CLOSE             = 'U';//昨收
    public static final char ES_FUTURES_TURNOVER_RATIO         = 'V';//换手率
    public static final char ES_FUTURES_AMPLITUDE              = 'Y';//振幅
    public static final char ES_FUTURES_SPECULATION_DEGREE     = 'W';//投机度
    public static final char ES_FUTURES_TREND_DEGREE           = 'X';//趋势度
    public static final char ES_FUTURES_CAPITAL_FLOWS          = 'Z';//资金流向

    /**
     * MMKV key under which the futures column labels are saved, joined by ES_HEADER_SPLIT.
     */
    private static final String ES_FUTURES_QUOTATION_HEADER = "EsFuturesQuotation";//存放当前显示的UI字符集
    private final List<String>        mFuturesHeaderList    = new ArrayList<>();

    //期权硬编码的行情数据
    public static final String ES_OPTIONS_QUOTATION_HEADER_KEY = "OPTIONS";
    private static final String ES_OPTIONS_QUOTATION_HEADER = "EsOptionsQuotation";//存放当前显示的UI字符集
    private final List<String>        mFOptionsHeaderList = new ArrayList<>();

    //股票硬编码的行情数据
    public static final String ES_STOCKS_QUOTATION_HEADER_KEY = "STOCKS";
    private static final String ES_STOCKS_QUOTATION_HEADER = "EsStocksQuotation";//存放当前显示的UI字符集
    private final List<String>        mStocksHeaderList = new ArrayList<>();

    //套利的相应数据
    public static final String ES_SPREAD_QUOTATION_HEADER_KEY = "SPREAD";
    /**
     * Spread-only codes use lower case, so they cannot clash with the upper-case futures codes in
     * the shared map.
     */
    public static final char ES_SPREAD_TOTAL_BUY = 'a';
    public static final char ES_SPREAD_TOTAL_SELL = 'b';
    private final List<String>        mSpreadHeaderList = new ArrayList<>();

    //指数的相应数据
    public static final String ES_INDEX_QUOTATION_HEADER_KEY = "INDEX";
    /**
     * Index-only codes 'c' to 'e', lower case for the same reason as the spread codes.
     */
    public static final char ES_INDEX_CLOSING_PRICE = 'c';
    public static final char ES_INDEX_HISTORY_HIGH = 'd';
    public static final char ES_INDEX_HISTORY_LOW = 'e';
    private final List<String>        mIndexHeaderList = new ArrayList<>();

    /**
     * Separator used when saving and reading the futures header. A label that contains '#' would
     * come back split into two entries.
     */
    private static final String ES_HEADER_SPLIT = "#";//行情拼接时的分隔符

    //将行情与type对应，通过不同的type能够获取到不同类别行情的字符串
    private final Map<String, Character> mQuotationMap = new HashMap<>();

    /**
     * Set only by init. Every resource read in this class goes through it, so the read fails while
     * it is still null.
     */
    private Context mContext;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private EsQuotationHeaderData(){

    }

    /**
     * Double-checked creation: the outer check avoids locking after the first call, and the inner
     * check stops two racing threads from each creating an instance.
     */
    public static EsQuotationHeaderData getInstance() {
        if (instance == null) {
            synchronized (EsLoginAccountData.class) {
                if (instance == null) {
                    instance = new EsQuotationHeaderData();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化行情字符数据
     * 先将套利/指数的行情数据绑定到map中，
     * 再绑定期货的行情数据
     */
    public void init(Context context) {
        // Must be stored before initData and initSavedData, which read resources through it.
        mContext = context;

        // Order matters: futures entries are put last, so they overwrite spread or index entries
        // for the same label. Repeated init calls put the same pairs again and leave the map
        // unchanged.
        initData();
        initSavedData();
    }

    //初始化默认行情字符
    private void initData() {
        //套利数据
        String[] spreadQttArr = mContext.getResources().getStringArray(R.array.es_spread_quotation_header);
        addSpreadQuotation(spreadQttArr);

        //指数数据
        String[] indexQttArr = mContext.getResources().getStringArray(R.array.es_index_quotation_header);
        addIndexQuotation(indexQttArr);
    }

    //期货行情字符
    private void initSavedData() {
        String[] strings = mContext.getResources().getStringArray(R.array.es_futures_quotation_header);
        addFuturesQuotation(strings);
    }
    /**
     * 添加当前使用的参数列表，并将其与行情type对应
     */
    private void addFuturesQuotation(String[] quotations) {
        // The futures array must have exactly 26 items, one per futures code. With a null array or
        // any other length, nothing is added, and the futures labels then have no codes.
        if (quotations == null || quotations.length != 26) {
            return;
        }

        // Array position decides the code, not letter order. Item 0 gets 'B', item 21 gets 'W',
        // item 23 gets 'Y', and item 25 gets 'A'.
        mQuotationMap.put(quotations[0], ES_FUTURES_UP_TO_DATE);
        mQuotationMap.put(quotations[1], ES_FUTURES_NEWVOL);
        mQuotationMap.put(quotations[2], ES_FUTURES_UP_AND_DOWN);
        mQuotationMap.put(quotations[3], ES_FUTURES_RANGE_OF_RAISE);
        mQuotationMap.put(quotations[4], ES_FUTURES_TURNOVER);
        mQuotationMap.put(quotations[5], ES_FUTURES_INVENTORY);
        mQuotationMap.put(quotations[6], ES_FUTURES_DAILY_POSITION_INCREASE);
        mQuotationMap.put(quotations[7], ES_FUTURES_DAILY_INCREASE_RATIO);
        mQuotationMap.put(quotations[8], ES_FUTURES_BID_PRICE);
        mQuotationMap.put(quotations[9], ES_FUTURES_BIDVOL);
        mQuotationMap.put(quotations[10], ES_FUTURES_ASK_PRICE);
        mQuotationMap.put(quotations[11], ES_FUTURES_ASKVOL);
        mQuotationMap.put(quotations[12], ES_FUTURES_OPENING_PRICE);
        mQuotationMap.put(quotations[13], ES_FUTURES_HIGHEST);
        mQuotationMap.put(quotations[14], ES_FUTURES_LOWEST);
        mQuotationMap.put(quotations[15], ES_FUTURES_LIMIT_UP);
        mQuotationMap.put(quotations[16], ES_FUTURES_LIMIT_DOWN);
        mQuotationMap.put(quotations[17], ES_FUTURES_SETTLE_PRICE);
        mQuotationMap.put(quotations[18], ES_FUTURES_PREV_SETTLE_PRICE);
        mQuotationMap.put(quotations[19], ES_FUTURES_PREV_CLOSE);
        mQuotationMap.put(quotations[20], ES_FUTURES_TURNOVER_RATIO);
        mQuotationMap.put(quotations[21], ES_FUTURES_SPECULATION_DEGREE);
        mQuotationMap.put(quotations[22], ES_FUTURES_TREND_DEGREE);
        mQuotationMap.put(quotations[23], ES_FUTURES_AMPLITUDE);
        mQuotationMap.put(quotations[24], ES_FUTURES_CAPITAL_FLOWS);
        mQuotationMap.put(quotations[25], ES_FUTURES_RAPID_RISE);
    }

    //套利的对应
    private void addSpreadQuotation(String[] spreadQttArr) {
        // Indexes 0–7 are read directly, so the spread array needs at least 8 items or
        // ArrayIndexOutOfBoundsException is thrown. Any extra items are ignored. The first six
        // reuse futures codes; only items 6 and 7 get the spread codes.
        mQuotationMap.put(spreadQttArr[0], ES_FUTURES_BID_PRICE);
        mQuotationMap.put(spreadQttArr[1], ES_FUTURES_BIDVOL);
        mQuotationMap.put(spreadQttArr[2], ES_FUTURES_ASK_PRICE);
        mQuotationMap.put(spreadQttArr[3], ES_FUTURES_ASKVOL);
        mQuotationMap.put(spreadQttArr[4], ES_FUTURES_LIMIT_UP);
        mQuotationMap.put(spreadQttArr[5], ES_FUTURES_LIMIT_DOWN);
        mQuotationMap.put(spreadQttArr[6], ES_SPREAD_TOTAL_BUY);
        mQuotationMap.put(spreadQttArr[7], ES_SPREAD_TOTAL_SELL);
    }

    //指数的对应
    private void addIndexQuotation(String[] indexQttArr) {
        // Needs at least 16 items, indexes 0–15. Item 10 gets 'c' and items 14 and 15 get 'd' and
        // 'e'; the rest reuse futures codes.
        mQuotationMap.put(indexQttArr[0], ES_FUTURES_UP_TO_DATE);
        mQuotationMap.put(indexQttArr[1], ES_FUTURES_TURNOVER);
        mQuotationMap.put(indexQttArr[2], ES_FUTURES_UP_AND_DOWN);
        mQuotationMap.put(indexQttArr[3], ES_FUTURES_RANGE_OF_RAISE);
        mQuotationMap.put(indexQttArr[4], ES_FUTURES_INVENTORY);
        mQuotationMap.put(indexQttArr[5], ES_FUTURES_DAILY_POSITION_INCREASE);
        mQuotationMap.put(indexQttArr[6], ES_FUTURES_OPENING_PRICE);
        mQuotationMap.put(indexQttArr[7], ES_FUTURES_HIGHEST);
        mQuotationMap.put(indexQttArr[8], ES_FUTURES_LOWEST);
        mQuotationMap.put(indexQttArr[9], ES_FUTURES_SETTLE_PRICE);
        mQuotationMap.put(indexQttArr[10], ES_INDEX_CLOSING_PRICE);
        mQuotationMap.put(indexQttArr[11], ES_FUTURES_PREV_CLOSE);
        mQuotationMap.put(indexQttArr[12], ES_FUTURES_PREV_SETTLE_PRICE);
        mQuotationMap.put(indexQttArr[13], ES_FUTURES_TURNOVER_RATIO);
        mQuotationMap.put(indexQttArr[14], ES_INDEX_HISTORY_HIGH);
        mQuotationMap.put(indexQttArr[15], ES_INDEX_HISTORY_LOW);
    }

    /**
     * 判断字符是否有正常排序
     * @param type 字符
     * @return false不排序
     */
    public boolean hasSort(String type) {
        char code = getFuturesHeaderCode(type);
        return code=='B'||code=='D'||code=='E'||code=='F'
                ||code=='G'||code=='H'||code=='I'||code=='V';
    }
    /**
     * 获取期货数据的type
     */
    public char getFuturesHeaderCode(String type) {
        // The map returns a Character that is unboxed to char. A label absent from the map gives
        // null, and unboxing it throws NullPointerException; hasSort inherits this behavior.
        return mQuotationMap.get(type);
    }

    /**
     * 获取期货数据的表头列表
     */
    public List<String> getFuturesHeader() {
        // A saved string takes priority over the resource default. Because String.split drops
        // trailing empty strings, "A#B#" reads back as [A, B].
        MMKV mmkv = EsSPHelper.getMmkv();
        String headerString = mmkv.getString(ES_FUTURES_QUOTATION_HEADER, null);
        if (headerString != null) {
            // Arrays.asList gives a fixed-size list, so add or remove on it throws
            // UnsupportedOperationException.
            return Arrays.asList(headerString.split(ES_HEADER_SPLIT));
        }

        //如果没有存储，保存并使用默认的表头
        String[] strings = mContext.getResources().getStringArray(R.array.es_futures_quotation_header);
        // Builds the default with a separator after every label, including the last. For example,
        // labels X and Y give "X#Y#".
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : strings) {
            stringBuilder.append(string).append(ES_HEADER_SPLIT);
        }

        // Saved so that later calls read the stored order. The list returned here comes from the
        // resource array itself.
        mmkv.encode(ES_FUTURES_QUOTATION_HEADER, stringBuilder.toString());
        return Arrays.asList(strings);
    }

    public List<String> getSpreadHeader() {
        // Never saved or read from MMKV; each call reads the resource array again.
        String[] strings = mContext.getResources().getStringArray(R.array.es_spread_quotation_header);
        return Arrays.asList(strings);
    }

    /**
     * Same as getSpreadHeader, but for the index array.
     */
    public List<String> getIndexHeader() {
        String[] strings = mContext.getResources().getStringArray(R.array.es_index_quotation_header);
        return Arrays.asList(strings);
    }


}
