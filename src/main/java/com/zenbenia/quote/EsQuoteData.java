/*
 * Keeps one shared, in-memory store of quote metadata and caches: commodities, configured contract
 * numbers, option series, per-contract subscription bit flags, history and order-book containers,
 * and cloud arbitrage calculators. Contracts are built lazily from the base configuration plus the
 * Add/Del change configuration, then validated and kept in an LRU cache. Subscription flags gate
 * the getters for history, tick and order-book containers, so a container can only be read while
 * its bit is set. Init status bits are ORed in as loading steps report, and once all are set the
 * store posts EventBus events and sorts the option lists. Leg quote updates fan out to the cloud
 * arbitrage ids subscribed to that leg, whose calculators are refreshed and announced.
 */
package com.zenbenia.quote;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.quote.arbitrage.ArbitrageCache;
import com.zenbenia.quote.arbitrage.CloudArbitrageBetSnap;
import com.zenbenia.quote.arbitrage.CodeNamePair;
import com.zenbenia.quote.arbitrage.ContractInfo;
import com.zenbenia.quote.arbitrage.ContractSortHolder;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;
import com.zenbenia.quote.arbitrage.SymbolPriceRecord;
import com.zenbenia.quote.arbitrage.TimeRange;
import com.zenbenia.quote.history.CloudArbitrageData;
import com.zenbenia.quote.history.EsHisLineContainer;
import com.zenbenia.quote.history.HisDayContainer;
import com.zenbenia.quote.history.HisMinContainer;
import com.zenbenia.quote.history.HisQuoteGroupIndex;
import com.zenbenia.quote.history.HisTickContainer;
import com.zenbenia.quote.history.TimeBucketIndex;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public final class EsQuoteData {
    /**
     * Lock for every read-modify-write of subscriptionFlags and for the two status bitmasks. The
     * flag maps are concurrent, but a get followed by a put is only atomic while this lock is
     * held.
     */
    private final static String DATA_LOCK = "EsQuoteData";
    /**
     * Memo of getContractNos results per commodity number. Once an entry exists, later calls
     * return that same list without reading baseConfig or changeConfig again.
     */
    private final Map<String, List<String>> contractNoCache = new ConcurrentHashMap<>();

    /**
     * The instance is created when this holder class is first initialized, which the JVM performs
     * only once. Every getInstance call therefore returns the same object.
     */
    public final static class SingletonHolder {
        /**
         * 单例对象实例
         */
        private static final EsQuoteData instance = new EsQuoteData();

        public static EsQuoteData getInstance() {
            return instance;
        }
    }

    /**
     * Private, so the holder's field is the only instance.
     */
    private EsQuoteData() {

    }

    /**
     * 默认合约缓存 key: commodity no value:其下的当前合约号
     */
    final Map<String, List<String>> contractsByCommodity = new HashMap<>();

    /**
     * 币种信息，key: currency no，value: 汇率/利率
     */
    final Map<String, SymbolPriceRecord> currencyInfos = new HashMap<>(32);

    /**
     * 交易所名称映射
     */
    final Map<String, CodeNamePair> marketInfos = new HashMap<>(64);

    /**
     * 所有商品，key: commodity no value: commodity
     */
    final Map<String, Commodity> commodities = new HashMap<>(2048);

    /**
     * 合约缓存，合约号为key,合约缓存到这个缓存中
     */
    private final LruCache<String, Contract> contractCache = new LruCache<>(8192);

    /**
     * 其中value 包括 default contract no和配置contractno
     * 这个映射用于将default contract no还原成原合约号
     */
    final Map<String, String> contractNameMap = new HashMap<>();

    /**
     * 商品名映射
     */
    final Map<String, String> commodityNames = new HashMap<>(256);

    /**
     * 点值
     */
    final Map<String, Double> priceMultiples = new HashMap<>(256);

    /**
     * 商品映射成名字时用到的逻辑处理
     */
    final Map<String, StringBuilder> nameBuilders = new HashMap<>(32);

    /**
     * 全部期权商品号
     */
    final List<String> optionContractNos = new ArrayList<>(200);

    /**
     * 期权市场
     */
    final List<String> optionExchanges = new ArrayList<>();

    /**
     * 期权商品，key:exchange value:commodity
     */
    final Map<String, List<Commodity>> optionCommodities = new HashMap<>();

    /**
     * 期权商品系列
     */
    private final Map<String, List<OptionSeries>> optionSeriesCache = new ConcurrentHashMap<>();

    /**
     * 期权轴
     */
    final Map<String, TreeSet<OptionContractPair>> optionPairs = new ConcurrentHashMap<>();

    /**
     * 高频字盘的均价，成交量，成交额数据
     */
    private final Map<String, TimeBucketIndex> commodityData = new HashMap<>();

    /**
     * 当前主力合约
     */
    final Map<String, String> defaultContractNos = new HashMap<>();

    /**
     * 历史主力合约
     */
    private final Map<String, List<TimeRange>> contractRanges = new HashMap<>();

    /**
     * 合约历史行情
     */
    final LruCache<String, EsHisLineContainer> contractQuotes = new LruCache<>(32);

    /**
     * 分笔数据，用于合成为k线
     */
    final LruCache<String, HisMinContainer> tickQuotes = new LruCache<>(32);

    /**
     * 买卖盘合约缓存
     */
    final LruCache<String, HisTickContainer> orderBooks = new LruCache<>(32);

    /**
     * 日线分钟线合约行情
     */
    final LruCache<String, HisDayContainer> hisKLines = new LruCache<>(16);
    /**
     * 合成k线缓存
     */
    final LruCache<String, HisQuoteGroupIndex> klineQuotes = new LruCache<>(16);

    /**
     * 云套利数据缓存
     */
    final LruCache<String, CloudArbitrageData> cloudArbitrageDatas = new LruCache<>(32);

    /**
     * 合约订阅
     */
    final Map<String, Integer> subscriptionFlags = new ConcurrentHashMap<>();

    /**
     * 合约实时Tick内容
     */
    private final Map<String, QuoteBetSnapshot> contractTimestamps = new HashMap<>();

    /**
     * 分类后的合约
     */
    final Map<String, List<Contract>> contractsByKey = new ConcurrentHashMap<>();

    /**
     * 云套利集合
     */
    final Map<String, ContractSortHolder> cloudArbitrageSets = new ConcurrentHashMap<>();

    /**
     * 云套利合约，key:套利合约号 value: 云套利套利合约
     */
    final Map<String, CloudArbitrageContract> cloudArbitrageContracts = new ConcurrentHashMap<>();

    /**
     * 实时套利行情订阅列表，key:合约号，value:套利合约号列表
     */
    final Map<String, CopyOnWriteArrayList<String>> cloudBetSubscribers = new ConcurrentHashMap<>();

    /**
     * 历史套利行情订阅列表，key:合约号，value:套利合约号列表
     */
    final Map<String, CopyOnWriteArrayList<String>> hisQuoteSubscribers = new ConcurrentHashMap<>();

    /**
     * 云套利的计算容器 key contract no
     */
    final Map<String, CloudArbitrageBetSnap> cloudArbitrageCalcs = new ConcurrentHashMap<>();

    /**
     * Created on first use by getArbitrageCache or resetArbitrageCache, both of which hold this
     * object's monitor.
     */
    private ArbitrageCache arbitrageCache;

    /**
     * Bitmask that setHisQuoteStatus ORs into. It reaches 7 once bits 0 to 2 have all been
     * reported.
     */
    private volatile int hisQuoteStatus;

    /**
     * 行情初始化状态
     */
    volatile int quoteInitStatus;

    final Map<String, Contract> contractMap = new HashMap<>();

    /**
     * 基本配置
     */
    JSONObject baseConfig;

    /**
     * 增删配置差异
     */
    JSONObject changeConfig;

    /**
     * 根据商品号和时间获取合约号
     */
    private String findContractNo(String commodityNo, long timeFrom) {
        // A positive time first searches the commodity's historical main-contract ranges. Zero, a
        // negative time, or no matching range falls back to the current default contract, which is
        // null when the commodity has none.
        if (timeFrom > 0) {
            // getContractRanges stores an empty list for an unknown commodity, so this lookup also
            // adds that entry.
            List<TimeRange> timeRanges = getContractRanges(commodityNo);
            for (TimeRange timeRange : timeRanges) {
                if (timeRange.contains(timeFrom)) {
                    return timeRange.name;
                }
            }
        }
        if (!defaultContractNos.containsKey(commodityNo)) {
            return null;
        }
        return defaultContractNos.get(commodityNo);
    }

    private void dealOptions() {
        // Dereferences changeConfig directly, so changeConfig must be set before
        // setQuoteInitStatus completes the init mask.
        JSONArray array = changeConfig.getJSONArray("Options");
        if (array == null) {
            return;
        }
        
        // The raw cast assumes every element is a String; any other element type throws
        // ClassCastException during iteration.
        for (String contractNo : (Iterable<String>) (Iterable) array) {
            // Entries are commodity numbers containing "|O|". For example, "SHFE|O|AB" splits into
            // ["SHFE", "AB"], and its first token becomes the exchange key. Entries without the
            // separator are skipped.
            String[] tokens = contractNo.split("\\|O\\|");
            if (tokens.length < 2) {
                continue;
            }
            
            Commodity commodity = getCommodity(contractNo);
            if (commodity == null) {
                continue;
            }
            // Skipping known numbers keeps repeated calls from adding the same option commodity
            // twice to either list.
            if (optionContractNos.contains(contractNo)) {
                continue;
            }
            optionContractNos.add(contractNo);

            String commodityKey = tokens[0];
            List<Commodity> commodities = optionCommodities.get(commodityKey);

            // The exchange list acts as an ordered set: each exchange is added once, in first-seen
            // order, before the sort below.
            if (!optionExchanges.contains(commodityKey)) {
                optionExchanges.add(commodityKey);
            }
            
            if (commodities == null) {
                commodities = new ArrayList<>();
                optionCommodities.put(commodityKey, commodities);
            }
            commodities.add(commodity);
        }

        // 定义交易所的排序顺序
        List<String> exchangeOrder = Arrays.asList(
                "ZCE", "SHFE", "DCE", "CFFEX", "GFEX", "INE", // 中国大陆
                "SSE", "SZSE",                                // 沪深交易所
                "CBOT", "CME", "COMEX", "NYMEX",              // 美国
                "ICUS", "ICEU",                               // ice美国和欧洲
                "HKEX",                                       // 香港
                "LME", "EUREX",                               // 欧洲
                "SGX",                                        // 新加坡
                "OSE",                                        // 日本
                "TAIFEX",                                     // 台湾
                "KRX",                                        // 韩国
                "BMD"                                         // 马来西亚
        );

        // 对 optionExchanges 列表排序
        Collections.sort(optionExchanges, (ex1, ex2) -> {
            // Collections.sort is stable, so returning 0 keeps first-seen order among unlisted
            // exchanges. For example, [XYZ, CME, ZCE] becomes [ZCE, CME, XYZ].
            int index1 = exchangeOrder.indexOf(ex1);
            int index2 = exchangeOrder.indexOf(ex2);

            // 如果两个交易所都不在排序列表中，维持原顺序
            if (index1 == -1 && index2 == -1) {
                return 0;
            }
            // 如果其中一个不在排序列表中，那它排在后面
            if (index1 == -1) {
                return 1;
            }
            if (index2 == -1) {
                return -1;
            }
            // 都在列表中，按预定义顺序排序
            return Integer.compare(index1, index2);
        });
        
        // 对 optionContractNos 列表排序
        Collections.sort(optionContractNos, (contractNo1, contractNo2) -> {
            // Every stored number contains "|O|", so indexOf("|") is never -1 here. The prefix
            // before the first bar is the exchange used for ranking.
            String ex1 = contractNo1.substring(0, contractNo1.indexOf("|"));
            String ex2 = contractNo2.substring(0, contractNo2.indexOf("|"));
            int index1 = exchangeOrder.indexOf(ex1);
            int index2 = exchangeOrder.indexOf(ex2);

            // 如果两个交易所都不在排序列表中，维持原顺序
            if (index1 == -1 && index2 == -1) {
                return 0;
            }
            // 如果其中一个不在排序列表中，那它排在后面
            if (index1 == -1) {
                return 1;
            }
            if (index2 == -1) {
                return -1;
            }
            // 都在列表中，按预定义顺序排序
            return Integer.compare(index1, index2);
        });

        EsLog.v("EsQuoteData", "dealOption option commodity size = " + optionContractNos.size());

        // Posted only after both lists are sorted, so listeners see the final exchange order.
        QuoteEvent.Builder builder = new QuoteEvent.Builder(35);
        EventBus.getDefault().post(builder.buildEvent());
    }

    /**
     * 获取合约订阅标志
     */
    private int getSubscriptionFlags(String contractNo) {
        // A missing entry means no bits are set, which is why the remove methods drop entries
        // whose flags reach zero.
        Integer contractFlag = subscriptionFlags.get(contractNo);
        return contractFlag == null ? 0 : contractFlag;
    }


    /**
     * 按周期添加合约订阅标志，返回原标志
     */
    final int addSubscriptionFlag(String contractNo, char kLineType) {
        // The whole get, OR and put runs under DATA_LOCK, so concurrent adds for the same contract
        // cannot lose each other's bits.
        synchronized (DATA_LOCK) {

            Integer subscriptionFlag = subscriptionFlags.get(contractNo);
            if (subscriptionFlag == null) {
                subscriptionFlag = 0;
            }
            // Maps the period to a bit: 'M' gives 4 (checked by getTickQuote), 'T' gives 8
            // (checked by getOrderBook), and any other type gives 2 (checked by getContractQuote).
            // Bit 1 is reserved for addContractSubscription.
            int bit;
            if (kLineType == 'M') {
                bit = 4;
            } else if (kLineType == 'T') {
                bit = 8;
            } else {
                bit = 2;
            }
            subscriptionFlags.put(contractNo, subscriptionFlag | bit);
            // Returns the flags as they were before this call, so the caller can tell whether
            // anything was already subscribed. For example, a stored value of 1 with 'M' becomes
            // 5, and the method returns 1.
            return subscriptionFlag;
        }
    }

    /**
     * Lazy creation under the object monitor, so concurrent first calls get the same cache.
     */
    final synchronized ArbitrageCache getArbitrageCache() {
        if (arbitrageCache == null) {
            arbitrageCache = new ArbitrageCache();
        }
        return arbitrageCache;
    }

    final TimeBucketIndex getCommodityDataByTime(String commodityNo, long timeFrom) {
        // The contract is resolved by time first and then by default. The data is keyed by
        // contract number, not by commodity, so different historical contracts get separate
        // indexes.
        String contractNo = findContractNo(commodityNo, timeFrom);
        if(TextUtils.isEmpty(contractNo)){
            return null;
        }
        return getOrCreateCommodityData(contractNo);
    }

    final List<String> getContractNos(String commodityNo){
        // Null means no configuration is loaded yet, which callers can tell apart from an empty
        // list.
        if(baseConfig == null && changeConfig == null){
            return null;
        }

        // On a hit, every caller receives the same list instance.
        List<String>list = contractNoCache.get(commodityNo);
        if(list != null){
            return list;
        }

        JSONArray jsonArray = new JSONArray();
        if (baseConfig != null) {
            Object object = baseConfig.get(commodityNo);
            if (object instanceof JSONArray) {
                // The clone keeps the Add/Del edits below from changing the array held inside
                // baseConfig.
                jsonArray = (JSONArray) ((JSONArray) object).clone();
            }
        }
        if (changeConfig != null) {
            Object object = changeConfig.get(commodityNo);
            // A change entry must be a JSONObject with optional "Add" and "Del" arrays. Adds are
            // applied before deletes, so a number listed in both ends up removed. For example,
            // base [A, B], Add [C], Del [B] gives [A, C].
            if (object instanceof JSONObject) {
                JSONObject changesResult = (JSONObject) object;
                JSONArray addArray = changesResult.getJSONArray("Add");
                if (addArray != null && addArray.size() > 0) {
                    jsonArray.addAll(addArray);
                }

                JSONArray delArray = changesResult.getJSONArray("Del");
                if (delArray != null && delArray.size() > 0) {
                    jsonArray.removeAll(delArray);
                }
            }
        }

        List<String> temList = jsonArray.toJavaList(String.class);
        // Cached even when empty, such as for an unconfigured commodity, so it is computed only
        // once.
        contractNoCache.put(commodityNo, temList);

        return temList;
    }

    final void setQuoteInitStatus(int initStatus) {
        EsLog.d("EsQuoteData", "setQuoteInitStatus status = "
                + Integer.toBinaryString(initStatus)
                +  " , current status = " + Integer.toBinaryString(quoteInitStatus));
        synchronized (DATA_LOCK) {
            // OR makes the order and repetition of reported steps irrelevant; only the set of bits
            // counts.
            quoteInitStatus |= initStatus;
            // 511 has bits 0 to 8 all set, so the completion work runs only after all nine steps
            // have reported. Any later call while the value stays 511 runs it again.
            if (quoteInitStatus == 511) {
                QuoteEvent.Builder builder = new QuoteEvent.Builder(34);
                EventBus.getDefault().post(builder.buildEvent());

                // Runs inside DATA_LOCK after event 34 has been posted and before the init status
                // is set, so options are sorted before setInitStatus(1) is reported.
                dealOptions();

                EsDataApi.setInitStatus(1, true);
            }
        }
    }

    public final void postHisQuoteEvent(String contractNo,long sessionId, char kLineType, int event){
        // Maps a leg contract to the cloud arbitrage ids built on it. One event is posted per id
        // whose arbitrage contract is still registered.
        List<String> cloudArbitrageIds = hisQuoteSubscribers.get(contractNo);
        if (cloudArbitrageIds == null) {
            return;
        }

        for (String id : cloudArbitrageIds) {
            CloudArbitrageContract cloudArbitrage = cloudArbitrageContracts.get(id);
            if(cloudArbitrage != null){
                // The event carries the arbitrage id as its contract number, so listeners of the
                // arbitrage receive updates about its legs.
                HisQuoteEvent.Builder builder = new HisQuoteEvent.Builder(event);
                builder.setContractNo(id);
                builder.setKLineType(kLineType);
                builder.setSessionId(String.valueOf(sessionId));

                EventBus.getDefault().post(builder.buildEvent());
            }
        }
    }

    public final void updateCloudArbitrageBet(String contractNo, Set<Character> typeSet, BigInteger timestamp) {
        // Uses the real-time subscriber list, separate from the history list used by
        // postHisQuoteEvent.
        List<String> cloudArbitrageIds = cloudBetSubscribers.get(contractNo);
        if (cloudArbitrageIds == null) {
            return;
        }

        for (String id : cloudArbitrageIds) {
            // Null when the id is no longer a registered arbitrage contract; in that case the id
            // is skipped.
            CloudArbitrageBetSnap calculator = getCloudArbitrageCalculator(id);
            if (calculator == null) {
                continue;
            }

            int result = -1;
            // Every type is applied to the calculator, but only the last iteration's result is
            // kept. An empty set leaves -1, so no event is posted.
            for (Character c : typeSet) {
                result = calculator.update(c, timestamp);
            }

            // Event 32 is posted only when that final update returned 0.
            if (result == 0) {
                EsLog.v("EsQuoteData", "updateCloudArbitrageBetData contract no = " + id);

                QuoteEvent.Builder builder = new QuoteEvent.Builder(32);
                builder.setContractNo(id);

                EventBus.getDefault().post(builder.buildEvent());
            }
        }
    }

    final int removeSubscriptionFlag(String contractNo, char type) {
        synchronized (DATA_LOCK) {

            // The local deliberately shares the field's name, which is why the map is reached
            // through this.
            Integer subscriptionFlags = this.subscriptionFlags.get(contractNo);
            if (subscriptionFlags == null) {
                return 0;
            }
            int bit;
            if (type == 'M') {
                bit = 4;
            } else if (type == 'T') {
                bit = 8;
            } else {
                bit = 2;
            }
            // XOR clears the period's bit when addSubscriptionFlag set it. For example, 6 (bits 2
            // and 4) with 'M' gives 2.
            subscriptionFlags = subscriptionFlags ^ bit;
            // Dropping the entry at zero keeps absence equivalent to "not subscribed".
            if (subscriptionFlags == 0) {
                this.subscriptionFlags.remove(contractNo);
                return 0;
            } else {
                this.subscriptionFlags.put(contractNo, subscriptionFlags);
                return subscriptionFlags;
            }
        }
    }

    /**
     * 获取 commmodity
     */
    final Commodity getCommodity(String commodityNo) {
        if(!commodities.containsKey(commodityNo)) {
            return null;
        }
        return commodities.get(commodityNo);
    }

    final HisDayContainer getHisKLine(String contractNo, long kLineType){
        // History day/minute containers are keyed by contract number, an underscore, and the
        // numeric period. For example, "C" with 5 gives "C_5".
        String key = contractNo + "_" + kLineType;
        return hisKLines.get(key);
    }

    /**
     * Ensures the cache exists before resetting, so a reset can precede any get.
     */
    final synchronized void resetArbitrageCache() {
        if (arbitrageCache == null) {
            arbitrageCache = new ArbitrageCache();
        }
            arbitrageCache.reset();
    }

    /**
     * Works like setQuoteInitStatus. 7 means bits 0 to 2 are all set, and then event 66 is posted
     * and init status 2 is raised.
     */
    final synchronized void setHisQuoteStatus(int initStatus) {
        EsLog.d("EsQuoteData", "setHisQuoteStatus status = "
                + Integer.toBinaryString(initStatus)
                +  " , current status = " + Integer.toBinaryString(hisQuoteStatus));
        synchronized (DATA_LOCK) {
            hisQuoteStatus |= initStatus;
            if (hisQuoteStatus == 7) {
                HisQuoteEvent.Builder builder = new HisQuoteEvent.Builder(66);
                EventBus.getDefault().post(builder.buildEvent());

                EsDataApi.setInitStatus(2, true);
            }
        }
    }

    final synchronized int getHisQuoteStatus() {
        return hisQuoteStatus;
    }

    /**
     * 获取Contract
     */
    final Contract getContract(String contractNo) {
        if(TextUtils.isEmpty(contractNo)){
            return null;
        }

        // Hits skip all validation. Entries evicted from the 8192-entry LRU are rebuilt as new
        // objects on the next call.
        Contract contract = contractCache.get(contractNo);
        if (contract != null) {
            return contract;
        }

        // The first three bar-separated tokens form the commodity number. For example,
        // "EX|F|AB|2405" gives commodity "EX|F|AB". Shorter numbers cannot be resolved.
        String[] tokens = contractNo.split("\\|");
        if (tokens.length < 3) {
            return null;
        }
        String commodityNo = tokens[0] + '|' + tokens[1] + '|' + tokens[2];
        Commodity commodity = getCommodity(commodityNo);
        if (commodity == null) {
            return null;
        }

        // Only numbers listed in the merged configuration for the commodity become contracts.
        List<String> contractNos = getContractNos(commodityNo);
        if (contractNos == null || contractNos.size() == 0) {
            return null;
        }
        List<String> obtainedNos = null;
        // For option commodities, a prefix match is enough. For example, "EX|O|AB|2405" is
        // accepted when the config lists "EX|O|AB|2405C3500", so a series number resolves to a
        // contract.
        if (commodityNo.contains("|O|")) {
            for (String obtainedNo : contractNos) {
                if (obtainedNo.startsWith(contractNo)) {
                    obtainedNos = contractNos;
                    break;
                }
            }
        } else {
            if (contractNos.contains(contractNo)) {
                obtainedNos = contractNos;
            }
        }

        // Resolved contracts are cached, so later lookups return the same instance until eviction.
        if (obtainedNos != null) {
            contract = new Contract();
            contract.setContractNo(contractNo);
            contract.setCommodity(commodity);
            contractCache.put(contractNo, contract);
            return contract;
        }

        return null;
    }

    /**
     * 返回期权系列，参数是期权商品的商品号
     */
    final List<OptionSeries> getOptionSeries(String commodityNo) {
        // Empty or unknown input yields a fresh empty list that is not cached.
        if (TextUtils.isEmpty(commodityNo)) {
            return new ArrayList<>();
        }

        // Cached results are returned as stored, including their sorted order.
        if (optionSeriesCache.containsKey(commodityNo)) {
            return optionSeriesCache.get(commodityNo);
        }

        Commodity optionCommodity = getCommodity(commodityNo);
        if (optionCommodity == null) {
            return new ArrayList<>();
        }
        //期权商品的标的商品
        Commodity underlyingCommodity = optionCommodity.getTargetCommodity1();
        //期权商品的标的合约
        Contract contract = optionCommodity.getTargetContract1();
        //标的商品和标的合约都为null则返回
        if (underlyingCommodity == null && contract == null) {
            // Without an underlying commodity or a fixed underlying contract, no series can be
            // linked, so nothing is built.
            return new ArrayList<>();
        }

        List<OptionSeries> optionSeries = new ArrayList<>();
        List<String> optionContractNos = getContractNos(commodityNo);
        if (optionContractNos == null) {
            return new ArrayList<>();
        }
        List<String> seriesNos = new ArrayList<>();
        //保存期权轴信息的map
        Map<String, TreeSet<OptionContractPair>> temPairs = new HashMap<>();
        for (String optionContractNo : optionContractNos) {
            if (TextUtils.isEmpty(optionContractNo)) {
                continue;
            }

            // Only numbers with a 'C' after the last bar are processed; puts and other numbers are
            // skipped, and each put is derived from its call. For example, "EX|O|AB|2405C3500"
            // gives series "EX|O|AB|2405", strike "3500" and put "EX|O|AB|2405P3500".
            int comIndex = optionContractNo.lastIndexOf("|");
            int index = optionContractNo.lastIndexOf("C");
            if (index <= comIndex) {
                continue;
            }

            //系列号
            String seriesNo = optionContractNo.substring(0, index);
            //行权价
            String call = optionContractNo.substring(index + 1, optionContractNo.length());
            //同系列认沽合约
            String put = seriesNo + "P" + call;

            //期权系列在optionSeries列表中不存在
            if (!seriesNos.contains(seriesNo)) {
                // The first call of each series creates its OptionSeries and strike-ordered pair
                // set; later calls only add pairs.
                seriesNos.add(seriesNo);

                //标的合约
                Contract underlyingContract;
                // A fixed underlying contract on the option commodity is used for every series.
                if (contract != null) {
                    underlyingContract = contract;
                } else {
                    //期权系列号是年月格式=commodityNo|1703
                    //标的合约号是 = underlyingCommodityNo|1703
                    //期权系列号是周期权 = commodityNo|1707MS
                    String contractNoPart = seriesNo.substring(seriesNo.lastIndexOf("|") + 1, seriesNo.length());
                    // Reduces the series suffix to its year-month part before building the
                    // underlying number. For example, "1707MS" becomes "1707" and "240512" becomes
                    // "2405", while "2405" is left unchanged.
                    if (contractNoPart.contains("MS")) {
                        contractNoPart = contractNoPart.substring(0, contractNoPart.length() - 2);
                    } else if (contractNoPart.length() > 4) {
                        contractNoPart = contractNoPart.substring(0, 4);
                    }

                    String underlyingCommodityNo = underlyingCommodity.getCommodityNo();
                    String underlyingContractNo = underlyingCommodityNo + "|" + contractNoPart;
                    underlyingContract = getContract(underlyingContractNo);
                    //取不早于该月份的首个标的合约
                    if (underlyingContract == null) {
                        // Fallback: scans the underlying's configured contracts in config order
                        // and takes the first whose date part is numerically at least the series
                        // month. Non-numeric dates are logged and skipped. If none qualifies, the
                        // built number is retried and may stay null.
                        List<String> underlyingContractNos = getContractNos(underlyingCommodityNo);
                        for (String tempUnderlyingContractNo : underlyingContractNos) {
                            String dateString = tempUnderlyingContractNo.substring(underlyingCommodityNo.length() + 1,
                                    tempUnderlyingContractNo.length());
                            try {
                                if (Integer.parseInt(contractNoPart) <= Integer.parseInt(dateString)) {
                                    underlyingContractNo = tempUnderlyingContractNo;
                                    break;
                                }
                            } catch (NumberFormatException e) {
                                EsLog.e("EsQuoteData", "getOptionSeresOfCommodity", e);
                            }
                        }
                        underlyingContract = getContract(underlyingContractNo);
                    }
                }

                OptionSeries series = new OptionSeries();
                series.setCommodity(optionCommodity);
                series.setTargetContract(underlyingContract);
                series.setSeriesNo(seriesNo);
                // Expiry dates are looked up by full series number in the map filled through
                // getExpiryDates.
                Long expiryDate = expiryDates.get(seriesNo);
                if(expiryDate != null){
                    series.setExpiryDate(expiryDate);
                    series.seExpiryDays();
                }

                //周权：用去掉末两位后的系列号查交割日期
                if (series.isWeekOption()) {
                    String temSeriesNo = seriesNo.substring(0, seriesNo.length() - 2);
                    expiryDate = expiryDates.get(temSeriesNo);
                    if (expiryDate != null) {
                        series.setWeekExpiryDateAndDays(expiryDate);
                    }
                }

                optionSeries.add(series);

                //保存期权轴信息的列表，按行权价格从小到大排列
                TreeSet<OptionContractPair> pairs = new TreeSet<>(new Comparator<OptionContractPair>() {
                    public int compare(OptionContractPair o1, OptionContractPair o2) {
                        String strikePrice1 = o1.getStrikePrice();
                        String strikePrice2 = o2.getStrikePrice();
                        double diff = 0;
                        Contract temContract = o1.getContract1();
                        if (temContract != null) {
                            diff = EsDataApi.formatOrderPrice(temContract, strikePrice1) - EsDataApi.formatOrderPrice(temContract, strikePrice2);
                        }

                        if (diff > 0) {
                            return 1;
                        } else if (diff < 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                temPairs.put(seriesNo, pairs);
            }

            OptionContractPair contractPair = new OptionContractPair();
            // When the price multiple differs from 1 by more than 1e-6, the displayed strike is
            // the config strike times the multiple. The product is computed in BigDecimal,
            // narrowed to float, and formatted for the commodity. For example, "3500" with a
            // multiple of 0.01 gives 35.
            double multiple = optionCommodity.getPriceMultiple();
            if (Math.abs(multiple - 1.0) > 0.000001f) { // 点值不为 1.0 时换算行权价
                // 用BigDecimal计算行权价乘以点值
                BigDecimal call1 = BigDecimal.valueOf(Double.parseDouble(call));
                BigDecimal mul = BigDecimal.valueOf(multiple);
                BigDecimal res = call1.multiply(mul);
                float dres = res.floatValue();
                contractPair.setStrikePrice(EsDataApi.formatPrice(optionCommodity, dres));
            } else {
                contractPair.setStrikePrice(call);
            }
            contractPair.setContract1(optionContractNo);
            contractPair.setContract2(put);

            // The string setters are superseded by the resolved Contract objects, and either
            // object may be null.
            Contract contract1 = getContract(optionContractNo);
            Contract contract2 = getContract(put);
            contractPair.setContract1(contract1);
            contractPair.setContract2(contract2);
            // A strike with neither side in the configuration is dropped.
            if (contract1 == null && contract2 == null) {
                continue;
            }
            // A missing side is synthesized from the same series and strike with the other side's
            // commodity, so every stored pair holds two contracts.
            if (contract1 == null) {
                contract1 = new Contract();
                contract1.setContractNo(seriesNo + "C" + call);
                contract1.setCommodity(contract2.getCommodity());
                contractPair.setContract1(contract1);
            } else if (contract2 == null) {
                contract2 = new Contract();
                contract2.setContractNo(seriesNo + "P" + call);
                contract2.setCommodity(contract1.getCommodity());
                contractPair.setContract2(contract2);
            }

            TreeSet<OptionContractPair> pairs = temPairs.get(seriesNo);
            if (pairs != null) {
                pairs.add(contractPair);
            }
        }

        // If another call has already stored a list for this commodity, that list stays cached
        // while this call returns its own.
        if (!optionSeriesCache.containsKey(commodityNo)) {
            optionSeriesCache.put(commodityNo, optionSeries);
        }
        // Pairs are stored globally by series number and replace any earlier set for the same
        // series.
        optionPairs.putAll(temPairs);

        //按系列号中最后一个"|"之后的部分排序
        Collections.sort(optionSeries, new Comparator() {
            // Sorts by the text after the last bar, compared as strings. For example, "2405" sorts
            // before "2405MS", which sorts before "2406". The cached list is the same object, so
            // the cache is sorted too.
            public int compare(Object object1, Object object2) {
                OptionSeries series1 = (OptionSeries) object1;
                OptionSeries series2 = (OptionSeries) object2;
                String seriesNo1 = series1.getSeriesNo().substring(series1.getSeriesNo().lastIndexOf("|") + 1, series1.getSeriesNo().length());
                String seriesNo2 = series2.getSeriesNo().substring(series2.getSeriesNo().lastIndexOf("|") + 1, series2.getSeriesNo().length());
                if (!TextUtils.isEmpty(seriesNo1) && !TextUtils.isEmpty(seriesNo2)) {
                    return seriesNo1.compareTo(seriesNo2);
                } else {
                    return 0;
                }
            }
        });
        return optionSeries;
    }
    
    final Map<String, ContractInfo> getContractInfos() {
        // Created on first access; clearContractInfos leaves the map allocated but empty.
        if (contractInfos == null) {
            contractInfos = new HashMap<>();
        }
        return contractInfos;
    }

    final TimeBucketIndex getOrCreateCommodityData(String contractNo) {
        // Creates and keeps an empty index on a miss, so callers always get a non-null result.
        if (commodityData.containsKey(contractNo)) {
            return commodityData.get(contractNo);
        }

        TimeBucketIndex d = new TimeBucketIndex();
        commodityData.put(contractNo, d);
        return d;
    }

    /**
     * 合约缓存
     */
    private Map<String, ContractInfo> contractInfos;

    /**
     * 合约交割日期信息
     */
    private Map<String, Long> expiryDates;

    final void clearContractInfos() {
        if (contractInfos == null) {
            return;
        }

        contractInfos.clear();
    }

    final List<TimeRange> getContractRanges(String commodityNo) {
        // The new list is stored before it is returned, so entries a caller adds are visible to
        // findContractNo.
        if (contractRanges.containsKey(commodityNo)) {
            return contractRanges.get(commodityNo);
        }

        CopyOnWriteArrayList<TimeRange> result = new CopyOnWriteArrayList<>();
        contractRanges.put(commodityNo, result);
        return result;
    }

    /**
     * 获取交割日期信息
     */
    final Map<String, Long> getExpiryDates() {
        // Lazily created concurrent map, shared by every caller and read by getOptionSeries.
        if (expiryDates == null) {
            expiryDates = new ConcurrentHashMap<>();
        }

        return expiryDates;
    }

    /**
     * 返回历史行情数据，未订阅时返回null
     */
    public final EsHisLineContainer getContractQuote(String contractNo) {
        // Readable only while bit 2 is set, meaning a period other than 'M' or 'T' is subscribed;
        // otherwise the result is null even if a container exists.
        int flags = getSubscriptionFlags(contractNo);
        if ((flags & 2) != 2) {
            return null;
        }

        return contractQuotes.get(contractNo);
    }

    final void clearCaches() {
        contractTimestamps.clear();
        cloudArbitrageCalcs.clear();
    }

    public final EsHisLineContainer createContractQuote(String contractNo) {
        // Locks on the LRU itself and always replaces any existing container with a new empty one.
        synchronized (contractQuotes) {
            EsHisLineContainer data = new EsHisLineContainer(contractNo);
            contractQuotes.put(contractNo, data);
            return data;
        }
    }

    /**
     * 返回一个云套利的历史数据
     */
    public final CloudArbitrageData getCloudArbitrageData(String cloudArbitrageDataKey) {
        // Unlike the other history getters, this one does no subscription check.
        return cloudArbitrageDatas.get(cloudArbitrageDataKey);
    }

    /**
     * 返回分笔历史数据
     */
    public final HisMinContainer getTickQuote(String contractNo) {
        // Gated on bit 4, which is set by an 'M' subscription.
        int flags = getSubscriptionFlags(contractNo);
        if ((flags & 4) != 4) {
            return null;
        }
        return tickQuotes.get(contractNo);
    }

    final HisMinContainer createTickQuote(String contractNo) {
        synchronized (tickQuotes) {
            HisMinContainer data = new HisMinContainer(contractNo);
            tickQuotes.put(contractNo, data);
            return data;
        }
    }

    /**
     * 返回实时数据
     */
    public final HisTickContainer getOrderBook(String contractNo) {
        // Gated on bit 8, which is set by a 'T' subscription.
        int flags = getSubscriptionFlags(contractNo);
        if ((flags & 8) != 8) {
            return null;
        }

        return orderBooks.get(contractNo);
    }

    final HisTickContainer createOrderBook(String contractNo) {
        synchronized (orderBooks) {
            HisTickContainer data = new HisTickContainer(contractNo);
            orderBooks.put(contractNo, data);
            return data;
        }
    }

    /**
     * 获取或创建合成k线缓存
     */
    final HisQuoteGroupIndex getOrCreateKLineQuote(String contractNo){
        // The check and the create share the cache's lock, so concurrent callers get the same
        // index. Each get also refreshes the entry's recency in the LRU.
        synchronized (klineQuotes){

            if (klineQuotes.get(contractNo) != null){
                return klineQuotes.get(contractNo);
            }

            HisQuoteGroupIndex quote = new HisQuoteGroupIndex(contractNo);
            klineQuotes.put(contractNo, quote);
            return quote;
        }
    }

    /**
     * 添加合约行情订阅标志，返回原标志
     */
    final int addContractSubscription(String contractNo) {
        // Uses bit 1, which is separate from the period bits, and returns the previous flags like
        // addSubscriptionFlag does.
        synchronized (DATA_LOCK) {
            Integer subscriptionFlag = subscriptionFlags.get(contractNo);
            if (subscriptionFlag == null) {
                subscriptionFlag = 0;
            }

            subscriptionFlags.put(contractNo, subscriptionFlag | 1);
            return subscriptionFlag;
        }
    }

    final int removeContractSubscription(String contractNo) {
        synchronized (DATA_LOCK) {
            Integer subscriptionFlags = this.subscriptionFlags.get(contractNo);
            if (subscriptionFlags == null) {
                return 0;
            }

            // XOR clears bit 1 when addContractSubscription set it, leaving the period bits
            // unchanged. For example, 3 becomes 2.
            subscriptionFlags ^= 1;
            if (subscriptionFlags == 0) {
                this.subscriptionFlags.remove(contractNo);
                return 0;
            } else {
                this.subscriptionFlags.put(contractNo, subscriptionFlags);
                return subscriptionFlags;
            }
        }
    }

    /**
     * 是否已经存在对于合约的订阅
     */
    final boolean isContractSubscribed(String contractNo) {
        return (getSubscriptionFlags(contractNo) & 1) == 1;
    }

    /**
     * 返回合约时间戳
     */
    public final QuoteBetSnapshot getContractTimestamp(String contractNo) {
        // Created on first request and kept until clearCaches. The contract may be null when the
        // number does not resolve.
        QuoteBetSnapshot snap = contractTimestamps.get(contractNo);
        if (snap == null) {
            Contract contract = getContract(contractNo);
            snap = new QuoteBetSnapshot(contract);
            contractTimestamps.put(contractNo, snap);
        }
        return snap;
    }

    final void loadContracts(String commodityNo) {
        // Goes through the singleton, which is this same object. Duplicate contracts are skipped,
        // and the commodity's list is replaced as a whole.
        List<String> contractNos = EsQuoteData.SingletonHolder.getInstance().getContractNos(commodityNo);
        List<Contract> contracts = new ArrayList<>();
        for (String contractNo : contractNos) {
            Contract instrument = getContract(contractNo);
            if (instrument != null && !contracts.contains(instrument)) {
                contracts.add(instrument);
            }
        }
        contractsByKey.put(commodityNo, contracts);
    }

    /**
     * 由云套利合约号获取实例
     */
    public final CloudArbitrageContract getCloudArbitrageContract(String cloudArbitrageContractNo) {
        if (TextUtils.isEmpty(cloudArbitrageContractNo)) {
            return null;
        }

        return cloudArbitrageContracts.get(cloudArbitrageContractNo);
    }

    public final void updateCloudArbitrage(String contractNo) {
        List<String> cloudArbitrageIds = cloudBetSubscribers.get(contractNo);
        if (cloudArbitrageIds == null) {
            return;
        }

        for (String id : cloudArbitrageIds) {
            CloudArbitrageBetSnap calculator = getCloudArbitrageCalculator(id);
            if (calculator == null) {
                continue;
            }
            // The set of snapshot types is taken from CloudArbitrageBetSnap and is applied to
            // every calculator below.
            List<Integer> snapshotTypes = CloudArbitrageBetSnap.getInstance();

            // 各腿时间戳合并
            if (calculator.contract.getContractA() != null){
                QuoteBetSnapshot snapA = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(calculator.contract.getContractA().getContractNo());
                if (snapA != null) {
                    calculator.timestamp = snapA.getTimestamp();
                }
            }
            if (calculator.contract.getContractB() != null) {
                QuoteBetSnapshot snapB = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(calculator.contract.getContractB().getContractNo());
                if (snapB != null) {
                    if (calculator.timestamp != null){
                        if (calculator.isInTimeBucket(snapB.getTimestamp())) {
                            calculator.timestamp = calculator.timestamp.max(snapB.getTimestamp());
                        }
                    } else {
                        calculator.timestamp = snapB.getTimestamp();
                    }
                }
            }
            if (calculator.contract.getContractC() != null) {
                QuoteBetSnapshot snapC = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(calculator.contract.getContractC().getContractNo());
                if (calculator.timestamp != null) {
                    if (calculator.isInTimeBucket(snapC.getTimestamp())) {
                        calculator.timestamp = calculator.timestamp.max(snapC.getTimestamp());
                    }
                } else {
                    calculator.timestamp = snapC.getTimestamp();
                }
            }
            if (calculator.contract.getContractD() != null) {
                QuoteBetSnapshot snapD = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(calculator.contract.getContractD().getContractNo());
                if (calculator.timestamp != null) {
                    if (calculator.isInTimeBucket(snapD.getTimestamp())) {
                        calculator.timestamp = calculator.timestamp.max(snapD.getTimestamp());
                    }
                } else {
                    calculator.timestamp = snapD.getTimestamp();
                }
            }

            int result;
            // Without any leg timestamp the result is -4, which is not 0, so no event is posted.
            if (calculator.timestamp == null) {
                result = -4; // 尚无时间戳
            } else {
                result = -1;
                // Takes the maximum over all types, starting from -1, so the event fires only when
                // some type returns 0 and none returns a positive value.
                for (int i = 0; i < snapshotTypes.size(); i++) {
                    result = Math.max(result, calculator.update(snapshotTypes.get(i), calculator.timestamp));
                }
            }

            if (result == 0) {
                QuoteEvent.Builder builder = new QuoteEvent.Builder(32);
                builder.setContractNo(id);

                EventBus.getDefault().post(builder.buildEvent());
            }
        }
    }

    /**
     * @param cloudArbitrageContractNo 云套利合约号
     */
    public final CloudArbitrageBetSnap getCloudArbitrageCalculator(String cloudArbitrageContractNo) {
        // Unknown ids return null. Known ids get a calculator that is created once and kept until
        // clearCaches empties cloudArbitrageCalcs.
        if (!cloudArbitrageContracts.containsKey(cloudArbitrageContractNo)) {
            return null;
        }

        CloudArbitrageBetSnap calculator = cloudArbitrageCalcs.get(cloudArbitrageContractNo);
        if (calculator == null) {
            CloudArbitrageContract contract = cloudArbitrageContracts.get(cloudArbitrageContractNo);
            calculator = new CloudArbitrageBetSnap(contract);
            cloudArbitrageCalcs.put(cloudArbitrageContractNo, calculator);
        }
        return calculator;
    }
}
