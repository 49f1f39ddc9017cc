package com.zenbenia.quote;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.ContractSortData;
import com.zenbenia.data.bean.quote.ContractSortInfo;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.AddressHelper;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.ParseUtil;
import com.zenbenia.quote.arbitrage.ArbitrageCache;
import com.zenbenia.quote.arbitrage.AuthRequest;
import com.zenbenia.quote.arbitrage.CodeNamePair;
import com.zenbenia.quote.arbitrage.ContractInfo;
import com.zenbenia.quote.arbitrage.ContractSortHolder;
import com.zenbenia.quote.arbitrage.LongNameEntry;
import com.zenbenia.quote.arbitrage.LongNameRecord;
import com.zenbenia.quote.arbitrage.LoginRequest;
import com.zenbenia.quote.arbitrage.LoginResponse;
import com.zenbenia.quote.arbitrage.OptionExpireDateQuery;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;
import com.zenbenia.quote.arbitrage.SessionCodeStruct;
import com.zenbenia.quote.arbitrage.SessionNameStruct;
import com.zenbenia.quote.arbitrage.ShortNameResponse;
import com.zenbenia.quote.arbitrage.SubscribeRequest;
import com.zenbenia.quote.arbitrage.SymbolPriceRecord;
import com.zenbenia.quote.history.EsHisLineContainer;
import com.zenbenia.quote.history.HisMinContainer;
import com.zenbenia.quote.history.HisTickContainer;
import com.zenbenia.quote.history.TimeBucketIndex;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public final class QuoteDispatcher extends SocketDispatcher  {

    private static final String TAG = "EsQuoteDispatcher";
    private volatile int sessionSeq = 0;
    AddrInfo quoteAddress;

    private static int getPricePrecision(double v) {
        double test;
        for (int i = 0; i < 10; i++) {
            test = Math.pow(10, i) * v;
            if (test - Math.floor(test) < 10e-11) {
                return i;
            }
        }
        return 9;
    }

    private void sendQuoteEvent(int eventType, long errorCode, Object eventData, String userNo) {
        QuoteEvent.Builder builder = new QuoteEvent.Builder(eventType);
        builder.setData(eventData)
                .setUserNo(userNo)
                .setSrvErrorCode((int) errorCode)
                .setSrvErrorText(EsDataApi.getErrorMessage("QuoteApi", (int) errorCode, ""));
        sendEvent(builder.buildEvent());
    }

    private void sendQueryRequest(int protocolCode, Class structClass) {
        ApiStruct apiStruct = null;
        try {
            apiStruct = (ApiStruct) structClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            EsLog.d(TAG, "quoteQryReq", e);
        }
        if (apiStruct == null) {
            return;
        }
        int sessionId = nextSessionId();
        CspSessionHead head = CspSessionHead.getCspSessionHead(protocolCode,
                '\u0002',
                51, sessionId);
        sendTcpMsg('1', head, apiStruct.beanToByte());
    }

    private static void onCodeTableData(byte[] data, CspSessionHead head) {
        int oneRecordSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (oneRecordSize < 0 || oneRecordSize > data.length) {
            return;
        }
        byte[] record = new byte[oneRecordSize];

        Map<String, SymbolPriceRecord> quotes = EsQuoteData.SingletonHolder.getInstance().currencyInfos;

        SymbolPriceRecord symbolPriceRecord;
        for (int i = 0; i < count && (i + 1) * oneRecordSize <= data.length; i++) {
            System.arraycopy(data, i * oneRecordSize, record, 0, oneRecordSize);
            symbolPriceRecord = SymbolPriceRecord.parse(record);
            if (symbolPriceRecord != null) {
                quotes.put(symbolPriceRecord.currencyNo, symbolPriceRecord);
            }
        }
    }

    private static void onItemTableData(byte[] data, CspSessionHead head) {
        int oneRecordSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (oneRecordSize < 0 || oneRecordSize > data.length) {
            return;
        }
        byte[] record = new byte[oneRecordSize];

        Map<String, CodeNamePair> marketInfoMap = EsQuoteData.SingletonHolder.getInstance().marketInfos;
        CodeNamePair marketInfo;
        for (int i = 0; i < count && (i + 1) * oneRecordSize <= data.length; i++) {
            System.arraycopy(data, i * oneRecordSize, record, 0, oneRecordSize);
            marketInfo = CodeNamePair.parse(record);
            if (marketInfo != null) {
                marketInfoMap.put(marketInfo.code, marketInfo);
            }
        }
    }

    private static void onCommodityData(byte[] data, CspSessionHead head) {

        int oneRecordSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (oneRecordSize < 0 || oneRecordSize > data.length) {
            return;
        }
        byte[] record = new byte[oneRecordSize];

        ParseUtil parser = ParseUtil.wrap(record);
        Map<String, Commodity> commoditys = EsQuoteData.SingletonHolder.getInstance().commodities;

        for (int i = 0; i < count && (i + 1) * oneRecordSize <= data.length; i++) {
            System.arraycopy(data, i * oneRecordSize, record, 0, oneRecordSize);

            parser.clearWrap(record);

            Commodity commodity = new Commodity();

            String commodityNo = parser.getString(21);
            commodity.setCommodityNo(commodityNo);

            String exchange = parser.getString(11);
            commodity.setExchange(exchange);

            String currency = parser.getString(11);
            commodity.setCurrency(currency);

            String commodityName = parser.getString(51);
            commodity.setCommodityName(commodityName);

            double rate = parser.getDouble();
            commodity.setTradeDot(rate);
            char cs = parser.getChar();
            commodity.setOptionProperty(cs);
            cs = parser.getChar();
            commodity.setSpreadDirect(cs);
            cs = parser.getChar();
            commodity.setOptionExercise(cs);
            cs = parser.getChar();
            commodity.setCoverMode(cs);
            rate = parser.getDouble();
            commodity.setPriceNume(rate);
            int priceDeno = parser.getUnsignedShort();
            if (priceDeno == 0) {
                priceDeno = 1;
            }
            commodity.setPriceDeno(priceDeno);
            commodity.setPriceTick(commodity.getPriceNume() / priceDeno);
            commodity.setPricePrec((short) getPricePrecision(commodity.getPriceNume()));
            float frate = parser.getFloat();
            commodity.setPriceMultiple(frate);
            rate = parser.getDouble();
            commodity.setExerciseDot(rate);
            String subCommodityNo = parser.getString(51);
            commodity.setQuoteUnitName(subCommodityNo);
            subCommodityNo = parser.getString(51);
            commodity.setTradeUnitName(subCommodityNo);

            parser.moveStep(11);
            commodity.setMaxSingleOrderQty(BigInteger.valueOf(parser.getInt()));
            commodity.setMaxPositionQty(BigInteger.valueOf(parser.getInt()));
            subCommodityNo = parser.getString(21);
            commodity.setTargetCommodity1(subCommodityNo);
            commodity.setTargetContract1(subCommodityNo);
            commodity.setTargetCommodity2(parser.getString(21));
            commodity.setTargetCommodity3(parser.getString(21));
            commodity.setTargetCommodity4(parser.getString(21));
            commodity.setOperator1(parser.getChar());
            commodity.setOperator2(parser.getChar());
            commodity.setOperator3(parser.getChar());
            commodity.setPriceProp1(parser.getDouble());
            commodity.setPriceProp2(parser.getDouble());
            commodity.setPriceProp3(parser.getDouble());
            commodity.setPriceProp4(parser.getDouble());
            commodity.setQtyProp1(parser.getInt());
            commodity.setQtyProp2(parser.getInt());
            commodity.setQtyProp3(parser.getInt());
            commodity.setQtyProp4(parser.getInt());

            commoditys.put(commodityNo, commodity);

            EsQuoteData data1 = EsQuoteData.SingletonHolder.getInstance();
            List<String> list;
            if (!data1.contractsByCommodity.containsKey(exchange)) {
                list = new ArrayList<>();
                data1.contractsByCommodity.put(exchange, list);
            } else {
                list = data1.contractsByCommodity.get(exchange);
            }
            list.add(commodityNo);
        }
    }

    private void resubscribeContracts() {
        Map<String, Integer> reference = EsQuoteData.SingletonHolder.getInstance().subscriptionFlags;
        if (reference == null) {
            return;
        }
        Set<String> subscribes = reference.keySet();
        for (String contract : subscribes) {
            Integer iRef = reference.get(contract);
            if (iRef != null && iRef > 0) {
                sendSubscribeRequest(contract, true);
            }
        }
    }

    private static void onContractIndexData(byte[] data, CspSessionHead head) {
        int count = head.getFieldCount();
        int size = head.getFieldSize();

        Map<String, StringBuilder> map = EsQuoteData.SingletonHolder.getInstance().nameBuilders;
        ParseUtil parser = ParseUtil.wrap(data);
        if (size < 0 || size > data.length) {
            return;
        }
        for (int i = 0; i < count && (i + 1) * size <= data.length; i++) {
            parser.moveTo(i * size);
            String cCode = parser.getString(21);
            String mCode = parser.getString(21);
            StringBuilder builder = map.get(mCode);
            if (builder == null) {
                builder = new StringBuilder();
                map.put(mCode, builder);
            } else {
                builder.append("#");
            }
            builder.append(cCode);
        }
    }

    private static void onConfigData(byte[] data, CspSessionHead head) {
        int count = head.getFieldCount();

        Map<String, String> map = EsQuoteData.SingletonHolder.getInstance().contractNameMap;

        ParseUtil parser = ParseUtil.wrap(data);

        String code;
        String name;
        int len;
        for (int i = 0; i < count; i++) {
            len = parser.getUnsignedChar();
            code = parser.getString(len);
            len = parser.getUnsignedChar();
            name = parser.getString(len);
            map.put(code, name);
        }
    }

    private static void onExtraConfigData(byte[] data, CspSessionHead head) {
        int count = head.getFieldCount();

        Map<String, String> map = EsQuoteData.SingletonHolder.getInstance().commodityNames;

        ParseUtil parser = ParseUtil.wrap(data);
        String code;
        String name;
        int len;
        for (int i = 0; i < count; i++) {
            len = parser.getUnsignedChar();
            code = parser.getString(len);
            len = parser.getUnsignedChar();
            name = parser.getString(len);
            map.put(code, name);
        }
    }

    private static void onLongValueData(byte[] data, CspSessionHead head) {
        int count = head.getFieldCount();
        int size = head.getFieldSize();

        Map<String, Long> map = EsQuoteData.SingletonHolder.getInstance().getExpiryDates();

        ParseUtil parser = ParseUtil.wrap(data);

        String code;
        long value;
        if (size < 0 || size > data.length) {
            return;
        }
        for (int i = 0; i < count && (i + 1) * size <= data.length; i++) {
            parser.moveTo(i * size);
            code = parser.getString(51);
            value = parser.getUnsignedInt();
            if (!map.containsKey(code)) {
                map.put(code, value);
            }
        }
    }

    private static void onDoubleValueData(byte[] data, CspSessionHead head) {
        int count = head.getFieldCount();
        int size = head.getFieldSize();

        Map<String, Double> map = EsQuoteData.SingletonHolder.getInstance().priceMultiples;

        ParseUtil parser = ParseUtil.wrap(data);

        if (size < 0 || size > data.length) {
            return;
        }
        for (int i = 0; i < count && (i + 1) * size <= data.length; i++) {
            parser.moveTo(i * size);
            map.put(parser.getString(51), parser.getDouble());
        }
    }

    private static void onUserRightData(byte[] data, CspSessionHead head) {
        int oneRecordSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (oneRecordSize < 0 || oneRecordSize > data.length) {
            return;
        }
        byte[] record = new byte[oneRecordSize];

        Map<String, ContractInfo> contractInfoMap = EsQuoteData.SingletonHolder.getInstance().getContractInfos();

        ContractInfo cInfo;
        for (int i = 0; i < count && (i + 1) * oneRecordSize <= data.length; i++) {
            System.arraycopy(data, i * oneRecordSize, record, 0, oneRecordSize);
            cInfo = ContractInfo.parse(record);
            if (cInfo.type == 'G') {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date expireDate = null;
                try {
                    expireDate = format.parse(cInfo.expireDate);
                    Date now = format.parse(format.format(new Date(System.currentTimeMillis())));
                    if (expireDate != null && (expireDate.after(now) || Objects.equals(expireDate, now))) {
                        contractInfoMap.put(cInfo.key, cInfo);
                    }
                } catch (ParseException e) {
                    EsLog.i(TAG, "onUserRightData parseException :" + e.getMessage());
                }
            }
        }
    }

    private void onSnapShotLV1(byte[] data, CspSessionHead head) {
        head.getFieldSize();
        int fieldCount = head.getFieldCount();

        ParseUtil parser = ParseUtil.wrap(data);
        String code;
        int eFieldCount;
        char fieldId;
        byte[] field;
        QuoteBetSnapshot cSnapShot;
        for (int i = 0; i < fieldCount; i++) {
            eFieldCount = parser.getUnsignedChar();
            code = parser.getString(eFieldCount);

            if (TextUtils.isEmpty(code)) {
                continue;
            }
            if (!EsQuoteData.SingletonHolder.getInstance().isContractSubscribed(code)) {
                EsLog.i(TAG, "onSnapShotLV1 un sub contract no = " + code
                        + ", pos = " + parser.getPoint()
                        + ", i/count = " + i + "/" + fieldCount);
                parser.moveStep(8);//先忽略8个长度时间戳
                eFieldCount = parser.getUnsignedChar();
                // 8字节时间戳 + 个数字节 + 个数 * (1字节代号 + 8字节值)
                parser.moveStep(9 * eFieldCount);
                continue;
            } else {
                cSnapShot = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(code);
            }

            BigInteger curTimestamp = parser.getLongLong();
            cSnapShot.timestamp = curTimestamp;
            eFieldCount = parser.getUnsignedChar();

            // 记录数据更新
            Set<Character> changeFieldIds = new TreeSet<>();

            BigInteger tempTotalQty = null;
            for (int j = 0; j < eFieldCount; j++) {
                fieldId = parser.getChar();
                // 记录发生变化的字段
                changeFieldIds.add(fieldId);
                if (fieldId > 0x80 || fieldId >= FieldTypes.types.length) {
                    parser.moveStep(8);
                    continue;
                }
                field = parser.getBytes(8);

                if (cSnapShot.contract != null) {
                    byte dataType = FieldTypes.types[fieldId];
                    switch (dataType) {
                        // 双精度值
                        case 1:
                        case 3:
                            cSnapShot.values.put(fieldId, ParseUtil.wrap(field).getDouble());
                            cSnapShot.updateImpliedFlags(fieldId);
                            break;
                        // 长整型值
                        case 2:
                        case 4:
                            cSnapShot.values.put(fieldId, ParseUtil.wrap(field).getLongLong());
                            cSnapShot.updateImpliedFlags(fieldId);
                            break;
                        // 字符串类型
                        case 8:
                            cSnapShot.values.put(fieldId, ParseUtil.wrap(field).getString(8));
                            cSnapShot.updateImpliedFlags(fieldId);
                            break;
                    }
                }
                if (fieldId == 11) {
                    tempTotalQty = cSnapShot.getTotalQty();
                }
            }

            QuoteEvent.Builder builder = new QuoteEvent.Builder(32);
            builder.setContractNo(code);
            sendEvent(builder.buildEvent());

            EsLog.v(TAG, "onSnapShotLV1 contract no = " + code);

            EsQuoteData.SingletonHolder.getInstance().updateCloudArbitrageBet(code, changeFieldIds, curTimestamp);

            //只有成交量更新的才需要计算历史行情
            if (tempTotalQty == null || tempTotalQty.compareTo(BigInteger.ZERO) <= 0) {
                continue;
            }

            // 更新历史行情
            Contract contract = EsQuoteData.SingletonHolder.getInstance().getContract(code);
            if (contract == null) {
                continue;
            }
            String commodityNo = contract.getCommodity().getCommodityNo();

            TimeBucketIndex timeBucketIndex = EsQuoteData.SingletonHolder.getInstance().getCommodityDataByTime(commodityNo, 0L);
            if (timeBucketIndex == null) {
                continue;
            }

            boolean isChanged = false;

            long minute = TimeBucketIndex.toMinuteOfDay(curTimestamp.longValue() % 1000000000L);
            HisQuoteTimeBucket bucket = timeBucketIndex.getBucketAt((int) minute);

            if (bucket == null) {
                bucket = timeBucketIndex.getBucketAt((int) (minute - 1));
                if (bucket == null || bucket.getTradeState() == '3') {
                    continue;
                }
                isChanged = false;
            } else {
                HisTickContainer tickData = EsQuoteData.SingletonHolder.getInstance().getOrderBook(code);
                if (tickData != null) {
                    isChanged = tickData.calcHisQuote(curTimestamp, tempTotalQty, cSnapShot, bucket);
                }
            }

            EsHisLineContainer exchData = EsQuoteData.SingletonHolder.getInstance().getContractQuote(code);

            if (exchData != null) {
                isChanged |= exchData.recordSnapshot(curTimestamp, tempTotalQty, cSnapShot, bucket);
            }
            HisMinContainer tickQuote = EsQuoteData.SingletonHolder.getInstance().getTickQuote(code);
            if (tickQuote != null) {
                isChanged |= tickQuote.recordSnapshot(curTimestamp, tempTotalQty, cSnapShot, bucket);
            }

            if (isChanged) {
                HisQuoteEvent.Builder builder1 = new HisQuoteEvent.Builder(64);
                builder1.setContractNo(code);
                builder1.setSessionId(String.valueOf(head.getSessionId()));
                sendEvent(builder1.buildEvent());
                EsQuoteData.SingletonHolder.getInstance().postHisQuoteEvent(code, head.getSessionId(), '\0', 64);
            }
        }
    }

    private static void onDepthData(byte[] data, CspSessionHead head) {
        head.getFieldSize();
        int fieldCount = head.getFieldCount();

        ParseUtil parser = ParseUtil.wrap(data);

        int len;
        String code;
        QuoteBetSnapshot cSnapshot;
        short tickType;
        short tickLV;
        double tickPrice;
        BigInteger tickQty;
        short levelCount;
        short state;
        for (int i = 0; i < fieldCount; i++) {
            len = parser.getUnsignedChar();
            code = parser.getString(len);
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            if (!EsQuoteData.SingletonHolder.getInstance().isContractSubscribed(code)) {
                parser.moveStep(10); // 8字节时间戳 + 2字节
                levelCount = (short) parser.getUnsignedChar();
                for (int j = 0; j < levelCount; j++) {
                    state = (short) (parser.getUnsignedChar() & 0x0F);
                    parser.moveStep(state < 2 ? 17 : 1);
                }
                continue;
            }

            cSnapshot = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(code);
            parser.getLongLong();
            parser.moveStep(2); // 跳过2个字节

            levelCount = (short) parser.getUnsignedChar();
            for (int j = 0; j < levelCount; j++) {
                state = (short) parser.getUnsignedChar();
                tickLV = (short) parser.getUnsignedChar();

                // 档位范围0~10
                if (tickLV > 10 || tickLV < 0) {
                    if ((state & 0x0F) < 2) {
                        parser.moveStep(16);
                    }
                    continue;
                }

                tickType = (short) (state & 0xF0);
                state = (short) (state & 0x0F);

                if (state >= 3) {//清除
                    if (tickType == 0) {// 买状态
                        cSnapshot.buyLevels.clear();
                    } else {// 卖状态
                        cSnapshot.sellLevels.clear();
                    }
                } else if (state == 2) {//删除当前更新等级
                    cSnapshot.updateLevel(tickType, state, tickLV, 0.0, null);
                } else {
                    tickQty = parser.getLongLong();
                    tickPrice = parser.getDouble();
                    cSnapshot.updateLevel(tickType, state, tickLV, tickPrice, tickQty);
                }
            }
        }
    }

    private void onContractSortData(byte[] data, CspSessionHead head) {
        int oneRecordSize = head.getFieldSize();
        int count = head.getFieldCount();
        if (oneRecordSize < 0 || oneRecordSize > data.length) {
            return;
        }
        byte[] record = new byte[oneRecordSize];

        long curSessionId = head.getSessionId();

        ContractSortInfo message = null;
        for (int i = 0; i < count && (i + 1) * oneRecordSize <= data.length; i++) {
            System.arraycopy(data, i * oneRecordSize, record, 0, oneRecordSize);
            ContractSortInfo info = new ContractSortInfo(record);
            info.setSessionId((int) curSessionId);
            if (message == null) {
                message = info;
            } else {
                message.getSortData().addAll(info.getSortData());
                message.setCount(message.getCount() + info.getCount());
            }
        }

        if (message != null) {
            Map<String, ContractSortHolder> contractSortMap = EsQuoteData.SingletonHolder.getInstance().cloudArbitrageSets;
            ContractSortHolder sortInfoBack = contractSortMap.get(String.valueOf(message.getSessionId()));
            if (sortInfoBack == null) {
                sendQuoteEvent(37, head.getErrorCode(), message, "");
                return;
            }

            int residueSize = sortInfoBack.sortType;
            int count1 = message.getCount();

            List<ContractSortData> sortDataList = sortInfoBack.getSortData();
            sortDataList.addAll(message.getSortData());
            sortInfoBack.sortType = (residueSize - count1);
            if (residueSize <= count1) {
                ArrayList<ContractSortData> sortDatas = (ArrayList<ContractSortData>) sortInfoBack.getSortData();
                ContractSortInfo sortInfo = new ContractSortInfo();
                sortInfo.setSortType(message.getSortType());
                sortInfo.setCount(sortDatas.size());
                sortInfo.setSortData(sortDatas);
                sendQuoteEvent(37, head.getErrorCode(), sortInfo, "");
                contractSortMap.remove(String.valueOf(message.getSessionId()));
            }
        }
    }

    /**
     * 发送登陆行情请求
     */
    public void sendLoginRequest() {
        ArbitrageCache cache = EsQuoteData.SingletonHolder.getInstance().getArbitrageCache();
        String userAccount = cache.account;
        String password = cache.password;

        LoginRequest request = new LoginRequest();
        request.type = 'A';
        request.version = "epolestar v9.3.1";
        request.account = userAccount;
        request.password = password;
        int sessionId = nextSessionId();
        CspSessionHead head = CspSessionHead.getCspSessionHead(8,
                '\u0002',
                124, sessionId);
        // marked sent before the send: the answer, read on the socket's thread, may come first
        int before = cache.getLoginState();
        cache.setLoginState(1);
        if (sendTcpMsg('1', head, request.beanToByte()) <= 0) {
            cache.setLoginState(before);
        }
    }

    /**
     * 发送行情订阅请求
     *
     * @param contractNo 合约号
     * @param isSub      是否是订阅请求
     */
    public void sendSubscribeRequest(String contractNo, boolean isSub) {
        int protocolCode;

        if (isSub) {
            protocolCode = 2560;
        } else {
            protocolCode = 2561;
        }

        SubscribeRequest request = new SubscribeRequest();
        request.contractNo = contractNo;
        int sessionId = nextSessionId();
        CspSessionHead sessionHead = CspSessionHead.getCspSessionHead(protocolCode,
                '\u0002',
                51, sessionId);
        sendTcpMsg('1', sessionHead, request.beanToByte());
    }

    /**
     * 主动重置登录/重置cache
     */
    public void closeQuoteSession() {
        EsQuoteData.SingletonHolder.getInstance().resetArbitrageCache();
        EsQuoteData.SingletonHolder.getInstance().clearContractInfos();
        EsQuoteData.SingletonHolder.getInstance().clearCaches();
        close();
    }

    synchronized int nextSessionId() {
        return sessionSeq++;
    }

    @Override
    public void connectFail(int errorCode) {
        //quote all connect fail
        QuoteEvent.Builder builder = new QuoteEvent.Builder(3);
        builder.setSrvErrorCode(errorCode);
        sendEvent(builder.buildEvent());
        EsLog.e(TAG, "即时行情地址连接失败，返回错误码：3");

    }

    @Override
    public int dispatch(char errorCode, byte[] data) {
        if (errorCode == 'C') {
            EsLog.v(TAG, "dispatch connect");
            sendEvent(new QuoteEvent.Builder(1).buildEvent());
            sendLoginRequest();
        } else if (errorCode == 'D') {
            EsLog.v(TAG, "dispatch disconnect");
            synchronized ("EsQuoteData") {
                EsQuoteData.SingletonHolder.getInstance().quoteInitStatus = 0;
            }
            EsQuoteData.SingletonHolder.getInstance().resetArbitrageCache();
            sendEvent(new QuoteEvent.Builder(2).buildEvent());
            // 断开连接，重新启动行情
            EsDataApi.startUpQuote();
        } else if (errorCode == 'S') {
            EsLog.v(TAG, "dispatch reset");
            sendEvent(new QuoteEvent.Builder(2).buildEvent());
            List<AddrInfo> addrInfoList = getQuoteAddress();
            // 断开连接，且大于等于2个地址时重新选择行情地址
            if (addrInfoList.size() >= 2) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException exception) {
                    EsLog.e(TAG, "sleep exception: " + exception);
                    return 0;
                }
                AddressHelper helper = new AddressHelper();
                helper.selectAddress(addrInfoList, new AddressHelper.SocketCallback() {
                    @Override
                    public void onSelectAddr(AddrInfo info) {
                        int ret = resetAddress(info.getIp(), info.getPort());
                        if (ret == 0) {
                            quoteAddress = null;
                        }
                        EsLog.d(TAG, "change address to " + info + " , ret = " + ret);
                    }

                    @Override
                    public void onSelectFail(int error) {
                    }
                });
            }
        } else if (errorCode == 'F') {
            EsLog.v(TAG, "dispatch connect fail");
            connectFail(1);
        } else {
            if (data == null || data.length < 56) {
                return 0;
            }
            byte[] sessionHead = new byte[56];
            System.arraycopy(data, 0, sessionHead, 0, 56);

            byte[] body = new byte[data.length - 56];
            System.arraycopy(data, 56, body, 0, body.length);

            CspSessionHead head = new CspSessionHead(sessionHead);
            int headProtocolCode = head.getProtocolCode();
            EsLog.v(TAG, "dispatch data code = " + Integer.toHexString(headProtocolCode)
                    + ", error code = " + head.getErrorCode()
                    + " session id = " + head.getSessionId());
            int initStatus;
            ArbitrageCache arbitrageData;
            String userNo;
            // 分包未结束时改写协议号回发，结束标志'0'时记录初始化状态
            switch (headProtocolCode) {
                case 9:
                    // 登录应答
                    if (head.getFieldCount() == 0) {
                        return 0;
                    }
                    long errorCodeLogin = head.getErrorCode();
                    LoginResponse message = new LoginResponse(body);
                    userNo = message.userNo;
                    EsLog.d(TAG, "onLoginQuote = " + userNo + ", error code = " + errorCodeLogin);

                    initStatus = EsQuoteData.SingletonHolder.getInstance().quoteInitStatus;

                    QuoteEvent.Builder builder = new QuoteEvent.Builder(33);
                    builder.setSrvErrorCode((int) errorCodeLogin);
                    builder.setUserNo(userNo);
                    sendEvent(builder.buildEvent());
                    arbitrageData = EsQuoteData.SingletonHolder.getInstance().getArbitrageCache();
                    arbitrageData.srvErrorCode = (int) errorCodeLogin;

                    if (errorCodeLogin == 0) {
                        arbitrageData.setLoginState(2);
                        arbitrageData.userNo = userNo;

                        // 发送令牌验证
                        if (!TextUtils.isEmpty(arbitrageData.account)) {
                            AuthRequest authRequest = new AuthRequest();
                            authRequest.token = arbitrageData.account;
                            sendTcpMsg('1', AuthRequest.createSessionHeader(2928, nextSessionId()), authRequest.beanToByte());
                        }

                        if (arbitrageData.isLoggedIn()) {
                            sendQuoteEvent(122, 0, arbitrageData, userNo);
                        }

                        // 请求标的合约
                        sendQueryRequest(336, LongNameRecord.class);
                        EsLog.v(TAG, "qry underlay contract");

                        if (initStatus == 511) {
                            EsLog.v(TAG, "qry nothing, re sub");
                            // 如果全部都初始化过，这里重新订阅行情
                            resubscribeContracts();
                            return 0;
                        }

                        // 请求币种
                        if ((initStatus & 1) != 1) {
                            EsLog.v(TAG, "qry currency");
                            SessionNameStruct request = new SessionNameStruct();
                            sendTcpMsg('1', SessionNameStruct.createSessionHead(nextSessionId()), request.beanToByte());
                        }

                        // 交易所代码表
                        if ((initStatus & 2) != 2) {
                            EsLog.v(TAG, "qry exchange");
                            SessionCodeStruct request = new SessionCodeStruct();
                            sendTcpMsg('1', SessionCodeStruct.createSessionHeader(272, nextSessionId()), request.beanToByte());
                        }

                        // 品种信息
                        if ((initStatus & 4) != 4) {
                            EsLog.v(TAG, "qry commodity");
                            ShortNameResponse request = new ShortNameResponse();
                            sendTcpMsg('1', CspSessionHead.getCspSessionHead(288,
                                    '\u0002', 21,
                                    nextSessionId()), request.beanToByte());
                        }

                        // 变更品种
                        if ((initStatus & 0x80) != 128) {
                            EsLog.v(TAG, "qry change commodity");
                            SessionCodeStruct request = new SessionCodeStruct();
                            sendTcpMsg('1', SessionCodeStruct.createSessionHeader(291, nextSessionId()), request.beanToByte());
                        }

                        // 长名称
                        if ((initStatus & 0x10) != 16) {
                            EsLog.v(TAG, "qry contract name");
                            sendQueryRequest(307, LongNameEntry.class);
                        }

                        // 期权到期日
                        if ((initStatus & 0x20) != 32) {
                            EsLog.v(TAG, "qry option expire date");
                            sendQueryRequest(320, OptionExpireDateQuery.class);
                        }

                        // 股票合约
                        if ((initStatus & 0x100) != 256) {
                            EsLog.v(TAG, "qry stock contract");
                            LongNameEntry request = new LongNameEntry();
                            sendTcpMsg('1', CspSessionHead.getCspSessionHead(368,
                                    '\u0002', 51,
                                    nextSessionId()), request.beanToByte());
                        }
                        return 0;
                    } else {
                        // 登录失败，清除账号信息
                        if (!TextUtils.isEmpty(arbitrageData.account)) {
                            if (arbitrageData.isLoggedIn()) {
                                sendQuoteEvent(122, -2, arbitrageData, arbitrageData.userNo);
                            }
                            arbitrageData.account = "";
                            arbitrageData.password = "";
                            arbitrageData.userNo = "";
                        }

                        arbitrageData.setLoginState(0);
                        userNo = arbitrageData.userNo;
                    }
                    sendQuoteEvent(122, errorCodeLogin, arbitrageData, userNo);
                    break;
                case 2960:
                    arbitrageData = EsQuoteData.SingletonHolder.getInstance().getArbitrageCache();
                    if (!arbitrageData.isLoggedIn()) {
                        return 0;
                    }
                    userNo = ParseUtil.wrap(body).getString(51);

                    if (userNo.equals(arbitrageData.userNo)) {
                        arbitrageData.clearLogin();
                        EsLog.d(TAG, "onLogoutQuote " + userNo);
                        sendQuoteEvent(36, 0, null, userNo);
                        if (TextUtils.isEmpty(userNo)) {
                            return 0;
                        }
                        closeQuoteSession();
                        sendQuoteEvent(122, -3, arbitrageData, userNo);
                    }
                    break;
                case 2562:
                case 2563:
                    onSnapShotLV1(body, head);
                    break;
                // 订单簿数据
                case 2564:
                case 2565:
                    onDepthData(body, head);
                    break;
                case 2881:
                    onContractSortData(body, head);
                    break;
                case 257: {
                    if (head.getChain() == '0') { //end
                        EsQuoteData.SingletonHolder.getInstance().setQuoteInitStatus(1);
                        return 0;
                    }
                    head.setProtocolCode(256);
                    sendTcpMsg('1', head, body);
                    break;
                }
                case 258: {
                    onCodeTableData(body, head);
                    break;
                }
                case 273: {
                    if (head.getChain() == '0') { //end
                        EsQuoteData.SingletonHolder.getInstance().setQuoteInitStatus(2);
                        return 0;
                    }
                    head.setProtocolCode(272);
                    sendTcpMsg('1', head, body);
                    break;
                }
                case 274: {
                    onItemTableData(body, head);
                    break;
                }
                case 289: {
                    if (head.getChain() == '0') { //end
                        EsQuoteData.SingletonHolder.getInstance().setQuoteInitStatus(4);
                        return 0;
                    }
                    head.setProtocolCode(288);
                    sendTcpMsg('1', head, body);
                    break;
                }
                case 290: {
                    onCommodityData(body, head);
                    break;
                }
                case 292: {
                    if (head.getChain() == '0') { //end
                        EsQuoteData.SingletonHolder.getInstance().setQuoteInitStatus(128);
                        return 0;
                    }
                    head.setProtocolCode(291);
                    sendTcpMsg('1', head, body);
                    break;
                }
                case 293:
                    onContractIndexData(body, head);
                    break;
                case 308: {
                    if (head.getChain() == '0') { //end
                        EsQuoteData.SingletonHolder.getInstance().setQuoteInitStatus(16);
                        return 0;
                    }
                    head.setProtocolCode(307);
                    sendTcpMsg('1', head, body);
                    break;
                }
                case 309: {
                    // 代码表
                    onConfigData(body, head);
                    break;
                }
                case 321:
                    if (head.getChain() == '0') { //end
                        EsQuoteData.SingletonHolder.getInstance().setQuoteInitStatus(32);
                        return 0;
                    }
                    head.setProtocolCode(320);
                    sendTcpMsg('1', head, body);
                    break;
                case 322:
                    onLongValueData(body, head);
                    break;
                case 337: {
                    if (head.getChain() == '0') { //end
                        EsQuoteData.SingletonHolder.getInstance().setQuoteInitStatus(64);
                        return 0;
                    }
                    head.setProtocolCode(336);
                    sendTcpMsg('1', head, body);
                    break;
                }
                case 338:
                    // 其他配置参数
                    onExtraConfigData(body, head);
                    break;
                case 369: {
                    if (head.getChain() == '0') { //end
                        EsQuoteData.SingletonHolder.getInstance().setQuoteInitStatus(256);
                        return 0;
                    }
                    head.setProtocolCode(368);
                    sendTcpMsg('1', head, body);
                    break;
                }
                case 370:
                    onDoubleValueData(body, head);
                    break;
                case 2929: {
                    if (head.getChain() == '0') { //end
                        return 0;
                    }
                    head.setProtocolCode(2928);
                    sendTcpMsg('1', head, body);
                    break;
                }
                case 2930: {
                    onUserRightData(body, head);
                    break;
                }
                default:
                    return 0;
            }//switch
        }//else
        return 0;
    }
}
