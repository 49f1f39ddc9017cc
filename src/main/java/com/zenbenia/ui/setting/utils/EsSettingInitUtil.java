package com.zenbenia.ui.setting.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.AESCrypt;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.RSACrypt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EsSettingInitUtil {

    private static final String TAG = "EsSettingInitUtil";

    /**
     * 初始化默认设置
     *
     * @param startSettingVersionCode 之前还没有初始化的版本号（即版本号不等于SettingVersionCode的起始值）
     * @param endSettingVersionCode   目标版本号（即版本号等于SettingVersionCode的终点值）
     */
    public static void start(int startSettingVersionCode, int endSettingVersionCode) {
        for (int i = startSettingVersionCode + 1; i <= endSettingVersionCode; i++) {
            EsLog.i(TAG, "同步默认配置，settingVersion版本：" + i);
            doSettingUpdateByVersion(i);
        }
    }

    public static void doSettingRedDotByVersion(int i) {
        switch (i) {
            case 2:
                EsSettingApi.addBadgeData(Arrays.asList("R-S-C-CI", "R-S-S-CM", "R-S-S-TLO"));
                break;
            case 3:
                EsSettingApi.addBadgeData(Arrays.asList("R-S-S-C-L-LSU", "R-S-S-C-L-LSH",
                        "R-S-S-C-SD", "R-S-S-C-L-DSU", "R-S-S-C-L-DSH", "R-S-C-MD"));
                break;
            case 4:
                EsSettingApi.addBadgeData(Arrays.asList("R-S-T-DOP", "R-YDM", "R-CR", "R-IS", "R-TCD", "R-OIV", "R-DLM"));
                break;
            case 5:
                EsSettingApi.setBadgeData(Arrays.asList("R-DM", "R-CA", "R-CAT", "R-S-O-H-C",
                        "R-S-O-U-O", "R-S-O-U-K", "R-S-T-AP", "R-S-T-T-M", "R-S-T-T-PO"));
                break;
            case 6:
                EsSettingApi.setBadgeData(Arrays.asList("R-S-T-T-PU", "R-S-T-T-O", "R-S-T-T-M",
                        "R-S-T-PER", "R-SO"));
                break;
        }
    }

    private static void doSettingUpdateByVersion(int i) {
        switch (i) {
            case 1:
                List<String> keMainIndexList = Arrays.asList("EMPTY", "MA", "SMA", "SAR",
                        "BOLL", "PUBU");
                EsSettingApi.setCommonIndexSelected(keMainIndexList, "MOR");

                List<String> keAuxiliaryIndexList = Arrays.asList("CJL", "OBV");
                EsSettingApi.setCommonIndexSelected(keAuxiliaryIndexList, "TURN_OVER");

                List<String> keSwingIndexList = Arrays.asList("MACD", "KD", "KDJ",
                        "RSI", "WR", "BIAS", "PSY");
                EsSettingApi.setCommonIndexSelected(keSwingIndexList, "SWING");

                List<EsMmkvBean> esKlinePeriodDaoList = getDefaultAllPeriod();
                EsSettingApi.setKLinePeriod(esKlinePeriodDaoList);

                List<String> esForbidPlateDaoList = getDefaultForbidPlate();
                EsSettingApi.setForbidPlate(esForbidPlateDaoList);
                break;

            case 5:
                saveLoginData(EsBaseApi.getInstance().getContext());
                break;
        }
    }


    public static void setFromOldVersion(Context context) {
        int oldSettingVersion = EsSettingApi.getSettingVersionCode();
        int currentSettingVersion = EsSettingApi.getConfigSettingVersion(context);

        // 版本一样无需处理用户设置
        if (oldSettingVersion == currentSettingVersion) {
            EsLog.i(TAG, "Same version, no need to deal with user settings.");
            return;
        }

        // 判断旧版本号，避免异常值初始化错误
        final int finalVersion = Math.max(oldSettingVersion, 1);

        // 异步处理转换逻辑
        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {
                for (int i = finalVersion; i < currentSettingVersion; i++) {
                    EsLog.i(TAG, "同步用户设置数据，settingVersion版本：" + i);
                    setValueFromOldVersion(i);
                }

                EsSettingApi.setSettingVersionCode(currentSettingVersion);
            }
        });
    }

    private static void setValueFromOldVersion(int oldVersion) {
        switch (oldVersion) {
            case 1:
                setPriceCalculateFromOldVersion();
                setPlateFromOldVersion();
                setIndexFromOldVersion();
                setIndexParamFromOldVersion();
                setCharLineSettings();
                setPeriodSettings();
                setDeepBuyAndSellColorSettings();
                setDotPutQtyColumnSettings();
                setTitleSettings();
                setTextSizeSettings();
                setCodeSettings();
                setReverseSettings();
                setDrawLinePriceSettings();
                setDefaultQtySettings();
                setExceedPointSettings();
                setStopLossParamsSettings();
                setTradeSplitSettings();
                setHedgeSettings();
                setPositionQtySettings();
                setTradeConfirmSettings();
                setTradePageStyleSettings();
                setTradePageTitleSettings();
                setLanguageSettings();
                setKeepAwakeSettings();
                break;
            case 2:
                EsSettingApi.setEsTradePageStyle(2);
                EsSettingApi.setTradeFutureStopLossPrice(1);
                EsSettingApi.setTradeOptionStopLossPrice(1);
                EsSettingApi.setTradeFutureStopProfitPrice(1);
                EsSettingApi.setTradeOptionStopProfitPrice(1);
                EsSettingApi.setTradeDrawLineDefaultPrice(1);
                break;
        }
    }

    private static final String PERIOD_KEY_NAME = "KLine_Period";


    private static List<EsMmkvBean> getDefaultAllPeriod() {
        List<EsMmkvBean> esKLineDaoList = new ArrayList<>();
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('M', 1), true, 0));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('M', 5), true, 1));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('M', 10), true, 2));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('H', 1), true, 3));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('D', 1), true, 4));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('O', 1), true, 5));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('Y', 1), true, 6));

        esKLineDaoList.add(getGenerateBean(new KLinePeriod('M', 3), false, 11));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('H', 4), false, 12));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('W', 1), false, 13));
        esKLineDaoList.add(getGenerateBean(new KLinePeriod('Q', 1), false, 14));
        return esKLineDaoList;
    }

    private static EsMmkvBean getGenerateBean(KLinePeriod period, boolean show, int sort) {
        if (period == null) {
            return null;
        }

        EsMmkvBean esKLineDao = new EsMmkvBean(period.getPeriodString());
        esKLineDao.setShow(show);
        esKLineDao.setSortIndex(sort);
        return esKLineDao;
    }


    private static List<String> getDefaultForbidPlate() {
        List<String> esForbidPlateDaoList = new ArrayList<>();
        esForbidPlateDaoList.add("SIM_TRADE");
        esForbidPlateDaoList.add("CBOE");
        esForbidPlateDaoList.add("HKEXS");
        esForbidPlateDaoList.add("APEX");
        esForbidPlateDaoList.add("TOCOM");
        esForbidPlateDaoList.add("BMD");
        esForbidPlateDaoList.add("KRX");
        esForbidPlateDaoList.add("OSE");
        esForbidPlateDaoList.add("TFEX");
        esForbidPlateDaoList.add("DGCX");
        esForbidPlateDaoList.add("EURONEXT");
        esForbidPlateDaoList.add("ICSG");
        esForbidPlateDaoList.add("MGEX");
        esForbidPlateDaoList.add("TAIFEX");
        esForbidPlateDaoList.add("HNX");
        return esForbidPlateDaoList;
    }


    /**
     * 将旧的报价升跌计算方式转换为各市场的升跌设置
     */
    private static void setPriceCalculateFromOldVersion() {
        int priceCalculateMethod = EsSPHelper.getPriceCalculateMethod();
        switch (priceCalculateMethod) {
            case 0:
                EsSettingApi.setOfferUpsAndDownsInner(2);
                EsSettingApi.setOfferUpsAndDownsFor(2);
                EsSettingApi.setOfferUpsAndDownsGold(2);
                EsSettingApi.setOfferUpsAndDownsStock(1);

                break;
            case 1:
                EsSettingApi.setOfferUpsAndDownsInner(1);
                EsSettingApi.setOfferUpsAndDownsFor(1);
                EsSettingApi.setOfferUpsAndDownsGold(1);
                EsSettingApi.setOfferUpsAndDownsStock(1);

                break;
            case 2:
                EsSettingApi.setOfferUpsAndDownsInner(3);
                EsSettingApi.setOfferUpsAndDownsFor(3);
                EsSettingApi.setOfferUpsAndDownsGold(3);
                EsSettingApi.setOfferUpsAndDownsStock(3);

                break;
            default:
                break;
        }
    }

    // 板块设置
    private static void setPlateFromOldVersion() {
        String quoteSetting = EsSPHelper.getQuoteSetting();

        if (quoteSetting == null || quoteSetting.isEmpty()) {
            return;
        }

        final JSONObject jsonObject = JSON.parseObject(quoteSetting);
        // 先获取最新配置中的板块列表
        List<String> forbidPlate = EsSettingApi.getForbidPlate();

        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            String key = entry.getKey();

            if (jsonObject.getBoolean(key)) {
                forbidPlate.remove(key);
            } else {
                if (!forbidPlate.contains(key)) {
                    forbidPlate.add(key);
                }
            }
        }

        // 使用结果重新配置板块设置
        EsSettingApi.setForbidPlate(forbidPlate);
    }

    // 指标(新的：一级主图，二级辅助，三级波段)
    private static void setIndexFromOldVersion() {
        String indexConfig = EsSPHelper.getIndexConfig();
        if (indexConfig == null || indexConfig.isEmpty()) {
            return;
        }

        final JSONObject jsonObject = JSON.parseObject(indexConfig);

        // 获取当前所有一级指标
        List<String> allMorIndexList = EsSettingApi.getCommonIndex("MOR");

        // 获取当前所有二级指标
        List<String> allTurnOverIndexList = EsSettingApi.getCommonIndex("TURN_OVER");
        List<String> turnOverIndexList = new ArrayList<>();

        // 获取当前所有三级指标
        List<String> allSwingIndexList = EsSettingApi.getCommonIndex("SWING");
        List<String> swingIndexList = new ArrayList<>();


        List<String> mainIndexTemp = new ArrayList<>();

        // MOR : 主图
        for (String s : allMorIndexList) {
            if (jsonObject.containsKey(s)) {
                if (jsonObject.getBoolean(s)) {
                    if (!mainIndexTemp.contains(s)) {
                        mainIndexTemp.add(s);
                    }
                } else {
                    mainIndexTemp.remove(s);
                }
            } else {
                mainIndexTemp.remove(s);
            }
        }

        if (mainIndexTemp.isEmpty()) {
            mainIndexTemp.add("EMPTY");
        }

        for (String s : allTurnOverIndexList) {
            if (jsonObject.containsKey(s)) {
                if (jsonObject.getBoolean(s)) {
                    if (!turnOverIndexList.contains(s)) {
                        turnOverIndexList.add(s);
                    }
                } else {
                    turnOverIndexList.remove(s);
                }
            } else {
                turnOverIndexList.remove(s);
            }
        }

        // 三级 SWING : 波段
        for (String s : allSwingIndexList) {
            if (jsonObject.containsKey(s)) {
                if (jsonObject.getBoolean(s)) {
                    if (!mainIndexTemp.contains(s)) {
                        swingIndexList.add(s);
                    }
                } else {
                    swingIndexList.remove(s);
                }
            } else {
                swingIndexList.remove(s);
            }
        }

        EsSettingApi.setCommonIndexSelected(mainIndexTemp, "MOR");
        EsSettingApi.setCommonIndexSelected(turnOverIndexList, "TURN_OVER");
        EsSettingApi.setCommonIndexSelected(swingIndexList, "SWING");
    }

    // 指标的细节参数
    private static void setIndexParamFromOldVersion() {
        List<String> indexList = getUpGradeIndexParamList();

        MMKV mmkv = EsSPHelper.getMmkv();

        for (String indexName : indexList) {
            String indexParam = mmkv.decodeString(indexName, "");
            if (TextUtils.isEmpty(indexParam)) {
                continue;
            }
            String[] indexParams = indexParam.split("#");
            List<String> indexParamList = new ArrayList<>();
            if (indexParams.length > 0) {
                for (String s : indexParams) {
                    String[] params = s.split("-");
                    if (params.length == 2) {
                        indexParamList.add(params[1]);
                    }
                    if ("BOLL".equals(indexName) && indexParamList.size() == 2 && indexParams.length == 2) {
                        indexParamList.add(1, "26");
                    }
                    if ("SAR".equals(indexName) && indexParamList.size() == 2 && indexParams.length == 2) {
                        indexParamList.add(0, "4");
                    }
                    if ("SMA".equals(indexName)) {
                        indexParamList.add("2");
                    }
                }
                if (indexParamList.size() > 0) {
                    EsSettingApi.setIndexParam(indexParamList, indexName);
                }
            }
        }
    }

    private static List<String> getUpGradeIndexParamList() {
        List<String> indexList = new ArrayList<>();
        indexList.add("MA");
        indexList.add("EMA");
        indexList.add("BOLL");
        indexList.add("PUBU");
        indexList.add("HCL");
        indexList.add("MIKE");
        indexList.add("SP");
        indexList.add("BBI");
        indexList.add("DKX");
        indexList.add("EMA2");
        indexList.add("BBIBOLL");
        indexList.add("SAR");
        indexList.add("SMA");
        indexList.add("MV");
        indexList.add("EMPTY");
        indexList.add("CJL");
        indexList.add("CCL");
        indexList.add("OBV");
        indexList.add("MACD");
        indexList.add("KD");
        indexList.add("KDJ");
        indexList.add("SLOWKD");
        indexList.add("WR");
        indexList.add("BIAS");
        indexList.add("CR");
        indexList.add("ATR");
        indexList.add("DMI");
        indexList.add("CCI");
        indexList.add("PSY");
        indexList.add("ROC");
        indexList.add("MTM");
        indexList.add("DDI");
        indexList.add("DMA");
        indexList.add("ARBR");
        return indexList;
    }

    private static void setCharLineSettings() {
        boolean isShowDrawLine = EsSPHelper.getIsShowDrawLine();
        EsSettingApi.setDrawSetting(isShowDrawLine ? 2 : 1);
    }

    // k线周期
    private static void setPeriodSettings() {
        String periodStr = EsSPHelper.getMmkv().decodeString(PERIOD_KEY_NAME, "");
        if (periodStr.isEmpty()) {
            return;
        }

        String[] kLinePeriodStr = periodStr.split("#");

        List<KLinePeriod> kLinePeriodList = new ArrayList<>();

        if (kLinePeriodStr.length > 0) {
            for (String s : kLinePeriodStr) {
                KLinePeriod kLinePeriod = KLinePeriod.getPeriodObject(s);
                if ((kLinePeriod.getKLineType() == 'T'
                        || kLinePeriod.getKLineType() == '\u0001') ||
                        kLinePeriodList.contains(kLinePeriod)) {
                    continue;
                }
                kLinePeriodList.add(kLinePeriod);
            }
        }

        List<EsMmkvBean> esKLineDaoList = new ArrayList<>();

        for (KLinePeriod period : kLinePeriodList) {
            EsMmkvBean dao;

            if (period.getKLineType() == 'y' &&
                    period.getKLineSlice() == 1) {
                dao = new EsMmkvBean(new KLinePeriod('O', 6).getPeriodString());
            } else {
                dao = new EsMmkvBean(period.getPeriodString());
            }
            dao.setShow(true);
            esKLineDaoList.add(dao);
        }

        // 默认需要显示周线和季度
        if (!kLinePeriodList.contains(new KLinePeriod('W', 1))) {
            EsMmkvBean dao = new EsMmkvBean(new KLinePeriod('W', 1).getPeriodString());
            dao.setShow(true);
            esKLineDaoList.add(dao);
        }

        if (!kLinePeriodList.contains(new KLinePeriod('Q', 1))) {
            EsMmkvBean dao = new EsMmkvBean(new KLinePeriod('Q', 1).getPeriodString());
            dao.setShow(true);
            esKLineDaoList.add(dao);
        }

        EsSettingApi.setKLinePeriod(esKLineDaoList);
    }


    /**
     * 展开深度 买绿卖红： 买红卖绿
     */
    private static void setDeepBuyAndSellColorSettings() {
        boolean isOpen = EsSPHelper.IsOpenDeepBuyRedSellGreen();
        EsSettingApi.setOpenDeepBuyRedSellGreen(isOpen ? 2 : 1);
    }

    /**
     * 报价界面
     */
    private static void setDotPutQtyColumnSettings() {
        boolean isKLinePositionShow = EsSPHelper.getIsKLinePositionShow();
        EsSettingApi.setShowDotPutQtyColumn(isKLinePositionShow ? 2 : 1);
    }

    /**
     * 报价表格自定义
     */
    private static void setTitleSettings() {
        List<String> newFutureTitleHeader;

        boolean isShowSingle = EsSPHelper.getIsShowSingle();

        // 单列
        if (isShowSingle) {
            String quoteSingleTitleConfig = EsSPHelper.getQuoteSingleTitleConfig();
            if (quoteSingleTitleConfig.isEmpty()) {
                return;
            }

            String[] strings = quoteSingleTitleConfig.split("=");

            List<String> leftTitle = new ArrayList<>(Arrays.asList(strings[0].split("\\+")));
            List<String> rightTitle = new ArrayList<>(Arrays.asList(strings.length > 1
                    ? strings[1].split("\\+") : new String[0]));

            List<String> leftHeader = getTitleStr(true, leftTitle);
            List<String> rightHeader = getTitleStr(true, rightTitle);
            leftHeader.removeAll(rightHeader);
            leftHeader.addAll(rightHeader);

            newFutureTitleHeader = leftHeader;
        } else {
            // 双列
            String quoteDoubleTitleConfig = EsSPHelper.getQuoteDoubleTitleConfig();
            if (quoteDoubleTitleConfig.isEmpty()) {
                return;
            }

            String[] strings = quoteDoubleTitleConfig.split("=");

            List<String> leftTitle = new ArrayList<>(Arrays.asList(strings[0].split("\\+")));
            List<String> rightTitle = new ArrayList<>(Arrays.asList(strings.length > 1
                    ? strings[1].split("\\+") : new String[0]));

            List<String> leftHeader = getTitleStr(false, leftTitle);
            List<String> rightHeader = getTitleStr(false, rightTitle);
            leftHeader.removeAll(rightHeader);
            leftHeader.addAll(rightHeader);

            newFutureTitleHeader = leftHeader;
        }

        List<EsMmkvBean> allHeader = new ArrayList<>();
        int index = 0;
        for (String title : EsQuoteHeaderSettings.getInstance().getFutureAllHeader()) {
            EsMmkvBean esUserTitleDao = new EsMmkvBean(title);

            esUserTitleDao.setShow(
                    newFutureTitleHeader.contains(title)
                            || title.equals("Name")
                            || title.equals("LastPrice")
            );
            esUserTitleDao.setSortIndex(index);

            allHeader.add(esUserTitleDao);
            index++;
        }

        EsQuoteHeaderSettings.getInstance().saveFutureHeader(allHeader);
    }

    private static List<String> getTitleStr(boolean isSingleColumn, List<String> oldTitle) {
        List<String> result = new ArrayList<>();

        if (isSingleColumn) {
            for (String title : oldTitle) {
                String temp;
                switch (title) {
                    case "lastQty":
                        temp = "NewVol";
                        break;
                    case "riseDiff":
                        temp = "RangOfIncrease";
                        break;
                    case "rise":
                        temp = "RiseAndDiff";
                        break;
                    case "buyPrice":
                        temp = "BidPrice";
                        break;
                    case "sellPrice":
                        temp = "AskPrice";
                        break;
                    case "sellQty":
                        temp = "ASKVol";
                        break;
                    case "buyQty":
                        temp = "BidVol";
                        break;
                    case "Amplitude":
                        temp = "Amplitude";
                        break;
                    case "increaseQty":
                        temp = "DailyPositionIncrease";
                        break;
                    case "matchQty":
                        temp = "Turnover";
                        break;
                    case "positionQty":
                        temp = "Inventory";
                        break;
                    case "DelegateRatio":
                        temp = "DelegateRatio";
                        break;
                    case "increaseQtyRatio":
                        temp = "DailyIncreaseRatio";
                        break;
                    case "Trend":
                        temp = "TrendDegree";
                        break;
                    case "Speculate":
                        temp = "SpeculationDegree";
                        break;

                    default:
                        temp = "";
                        break;
                }
                result.add(temp);
            }
        } else {
            for (String title : oldTitle) {
                String firstTemp;
                String secondTemp;
                switch (title) {
                    case "matchQty-positionQty":
                        firstTemp = "Turnover";
                        secondTemp = "Inventory";
                        break;
                    case "increaseQty-increaseQtyRatio":
                        firstTemp = "DailyPositionIncrease";
                        secondTemp = "DailyIncreaseRatio";
                        break;
                    case "buyPrice-sellPrice":
                        firstTemp = "BidPrice";
                        secondTemp = "AskPrice";
                        break;
                    case "highPrice-lowPrice":
                        firstTemp = "Highest";
                        secondTemp = "Lowest";
                        break;
                    case "rise-riseDiff":
                        firstTemp = "RiseAndDiff";
                        secondTemp = "RangOfIncrease";
                        break;
                    case "buyQty-sellQty":
                        firstTemp = "BidVol";
                        secondTemp = "ASKVol";
                        break;
                    case "limitUpPrice-limitDownPrice":
                        firstTemp = "LimitUp";
                        secondTemp = "LimitDown";
                        break;
                    case "DelegateRatio-Amplitude":
                        firstTemp = "DelegateRatio";
                        secondTemp = "Amplitude";
                        break;
                    case "Speculate-Trend":
                        firstTemp = "SpeculationDegree";
                        secondTemp = "TrendDegree";
                        break;
                    default:
                        firstTemp = "";
                        secondTemp = "";
                        break;
                }
                result.add(firstTemp);
                result.add(secondTemp);
            }
        }
        return result;
    }

    /**
     * 旧的字号配置(0~3)转换为新的字号设置
     */
    private static void setTextSizeSettings() {
        int quoteFontSize = EsSPHelper.getQuoteTextSize();
        switch (quoteFontSize) {
            case 3:
                EsSettingApi.setQuoteTextSize(1);
                break;
            case 2:
                EsSettingApi.setQuoteTextSize(2);
                break;
            case 1:
                EsSettingApi.setQuoteTextSize(3);
                break;
            case 0:
                EsSettingApi.setQuoteTextSize(4);
                break;
            default:
                EsSettingApi.setQuoteTextSize(2);
                break;
        }
    }

    /**
     * 代码表配色方案
     */
    private static void setCodeSettings() {
        char codeTableModel = EsSPHelper.getCodeTableModel();

        if (codeTableModel == 'S') {
            EsSettingApi.setSystemCodeTableScheme(1);
        } else {
            EsSettingApi.setSystemCodeTableScheme(2);
        }
    }

    private static void setReverseSettings() {
        int reversePrice = EsSPHelper.getReversePriceType();
        switch (reversePrice) {
            case 2:
                EsSettingApi.setTradeReverseOrderDefaultPrice(1);
                break;
            case 3:
                EsSettingApi.setTradeReverseOrderDefaultPrice(2);
                break;
            case 4:
                EsSettingApi.setTradeReverseOrderDefaultPrice(3);
                break;
            case 5:
                EsSettingApi.setTradeReverseOrderDefaultPrice(4);
                break;
            default:
                break;
        }
    }

    private static void setDrawLinePriceSettings() {
        int currentDrawLinePriceType = EsSPHelper.getDrawLinePriceType();
        switch (currentDrawLinePriceType) {
            case 6:
                EsSettingApi.setTradeDrawLineDefaultPrice(5);
                break;
            case 5:
                EsSettingApi.setTradeDrawLineDefaultPrice(3);
                break;
            case 4:
                EsSettingApi.setTradeDrawLineDefaultPrice(4);
                break;
            case 3:
                EsSettingApi.setTradeDrawLineDefaultPrice(2);
                break;
            case 2:
                EsSettingApi.setTradeDrawLineDefaultPrice(1);
                break;
            default:
                break;
        }
    }


    private static void setDefaultQtySettings() {
        List<Plate> plates = EsDataApi.getPlate();

        List<Commodity> commodityList = new ArrayList<>();
        for (Plate plate : plates) {
            if (plate.isOptionPlate()) {
                List<Commodity> commodities = EsDataApi.getOptionCommodity();
                List<Commodity> temp = new ArrayList<>();

                for (Commodity commodity : commodities) {
                    if (!commodity.isForeignContract()) {
                        temp.add(commodity);
                    }
                }

                commodityList.addAll(temp);
            } else {
                commodityList.addAll(EsDataApi.getCommodityOfPlate(plate));
            }
        }

        for (Commodity commodity : commodityList) {
            EsSettingApi.setCommodityNum(commodity.getCommodityNo(), EsSPHelper.getCommodityNumByNo(commodity.getCommodityNo()));
        }
    }

    private static void setExceedPointSettings() {
        List<Plate> plates = EsDataApi.getPlate();

        List<Commodity> commodityList = new ArrayList<>();
        for (Plate plate : plates) {
            if (plate.isOptionPlate()) {
                List<Commodity> commodities = EsDataApi.getOptionCommodity();
                List<Commodity> temp = new ArrayList<>();

                for (Commodity commodity : commodities) {
                    if (!commodity.isForeignContract()) {
                        temp.add(commodity);
                    }
                }

                commodityList.addAll(temp);
            } else {
                commodityList.addAll(EsDataApi.getCommodityOfPlate(plate));
            }
        }

        for (Commodity commodity : commodityList) {
            EsSettingApi.setCommodityPoint(commodity.getCommodityNo(), EsSPHelper.getCommodityPoint(commodity.getCommodityNo()));
        }
    }


    private static void setStopLossParamsSettings() {
        boolean stopLossAuto = EsSPHelper.getStopLossAuto();
        EsSettingApi.setTradeStopLossOrderAuto(stopLossAuto ? 2 : 1);

        int stopLossBreakEvenPrice = EsSPHelper.getStopLoseAndBreakEvenPrice();
        int stopProfitPrice = EsSPHelper.getStopProfitPrice();
        EsSettingApi.setTradeFutureStopLossPrice(translatePriceType(stopLossBreakEvenPrice));
        EsSettingApi.setTradeOptionStopLossPrice(translatePriceType(stopLossBreakEvenPrice));
        EsSettingApi.setTradeFutureStopProfitPrice(translatePriceType(stopProfitPrice));
        EsSettingApi.setTradeOptionStopProfitPrice(translatePriceType(stopProfitPrice));

        EsSettingApi.setTradeDefaultPolicy(EsSPHelper.getStopLossDefaultStrategy());

        List<Plate> plates = EsDataApi.getPlate();

        List<Commodity> commodityList = new ArrayList<>();

        for (Plate plate : plates) {
            if (plate.isOptionPlate()) {
                List<Commodity> commodities = EsDataApi.getOptionCommodity();
                List<Commodity> temp = new ArrayList<>();

                for (Commodity commodity : commodities) {
                    if (!commodity.isForeignContract()) {
                        temp.add(commodity);
                    }
                }

                commodityList.addAll(temp);
            } else {
                commodityList.addAll(EsDataApi.getCommodityOfPlate(plate));
            }
        }

        for (Commodity commodity : commodityList) {
            EsSettingApi.setStopLossPoint(commodity.getCommodityNo(), EsSPHelper.getStopLossPoint(commodity.getCommodityNo()));
            EsSettingApi.setStopProfitPoint(commodity.getCommodityNo(), EsSPHelper.getStopProfitPoint(commodity.getCommodityNo()));
        }
    }

    private static int translatePriceType(int priceType) {
        if (priceType == 4) {
            return 1;
        } else if (priceType == 5) {
            return 2;
        }
        return 3;
    }

    private static void setTradeSplitSettings() {
        boolean isSeparateOrder = EsSPHelper.getIsSeparateOrder();
        EsSettingApi.setTradeSplitOrder(isSeparateOrder ? 2 : 1);
    }


    private static void setHedgeSettings() {
        boolean isHedge = EsSPHelper.getIsHedge();
        EsSettingApi.setTradeHedgeType(isHedge ? 1 : 2);
    }

    private static void setPositionQtySettings() {
        boolean isDefaultQty = EsSPHelper.getIsTradeDefaultQty();
        EsSettingApi.setTradeLotsWhenCLickPosition(isDefaultQty ? 2 : 1);
    }

    private static void setTradeConfirmSettings() {
        boolean showChangeOrderPrompt = EsSPHelper.isShowChangeOrderPrompt(null);
        EsSettingApi.setTradeOrderConfirmation(showChangeOrderPrompt ? 2 : 1);

        boolean showReversePrompt = EsSPHelper.isShowReversePrompt(null);
        EsSettingApi.setTradeCancellationConfirmation(showReversePrompt ? 2 : 1);
        EsSettingApi.setTradeBackhandConfirmation(!showReversePrompt ? 1 : 2);
    }

    private static void setTradePageStyleSettings() {
        boolean isFloat = EsSPHelper.getIsFloat();
        EsSettingApi.setEsTradePageStyle(isFloat ? 1 : 2);
    }

    private static void setTradePageTitleSettings() {
        String positionTitleConfig = EsSPHelper.getPositionTitleConfig();
        String parOrderTitleConfig = EsSPHelper.getParOrderTitleConfig();
        String orderTitleConfig = EsSPHelper.getOrderTitleConfig();
        String matchTitleConfig = EsSPHelper.getMatchTitleConfig();

        if (positionTitleConfig.isEmpty() && parOrderTitleConfig.isEmpty()
                && orderTitleConfig.isEmpty() && matchTitleConfig.isEmpty()) {
            return;
        }

        String[] positionTitleConfigArray = positionTitleConfig.split("\\+");
        String[] parOrderTitleConfigArray = parOrderTitleConfig.split("\\+");
        String[] orderTitleConfigArray = orderTitleConfig.split("\\+");
        String[] matchTitleConfigArray = matchTitleConfig.split("\\+");

        List<String> positionTitle = new ArrayList<>(Arrays.asList(positionTitleConfigArray));
        List<String> putTitle = new ArrayList<>(Arrays.asList(parOrderTitleConfigArray));
        List<String> orderTitle = new ArrayList<>(Arrays.asList(orderTitleConfigArray));
        List<String> matchTitle = new ArrayList<>(Arrays.asList(matchTitleConfigArray));


        EsTradeHeaderSettings.getInstance().savePositionHeader(
                getTradeTitle(
                        positionTitle,
                        EsTradeHeaderSettings.getInstance().getPositionAllHeader()
                )
        );

        EsTradeHeaderSettings.getInstance().savePutHeader(
                getTradeTitle(
                        putTitle,
                        EsTradeHeaderSettings.getInstance().getPutAllHeader()
                )
        );

        EsTradeHeaderSettings.getInstance().saveOrderHeader(
                getTradeTitle(
                        orderTitle,
                        EsTradeHeaderSettings.getInstance().getOrderAllHeader()
                )
        );

        EsTradeHeaderSettings.getInstance().saveMatchHeader(
                getTradeTitle(
                        matchTitle,
                        EsTradeHeaderSettings.getInstance().getMatchAllHeader()
                )
        );
    }

    private static String getTradeTitleString(String title) {
        switch (title) {
            case "optionAvailableQty":
                return "optionAvailableQty";
            case "settlePrice":
                return "settlePrice";
            case "todayPlus":
                return "taddOne";
            case "contractType":
                return "contractType";
            case "todayQty":
                return "todayQty";
            case "positionAveragePrice":
                return "positionAveragePrice";
            case "orderNo":
                return "orderNo";
            case "validType":
                return "validType";
            case "calculatePrice":
                return "calculatePrice";
            case "expireDate":
                return "expireDate";
            case "totalGains":
                return "totalGains";
            case "orderType":
                return "orderType";
            case "updateDate":
                return "updateDate";
            case "updateTime":
                return "updateTime";
            case "positionQty":
                return "positionQty";
            case "virtualActual":
                return "virtualActual";
            case "hedge":
                return "hedge";
            case "forceCover":
                return "forceCover";
            case "longShort":
                return "longShort";
            case "directOffset":
                return "openCover";
            case "marketValue":
                return "marketValue";
            case "matchQty":
                return "turnoverQty";
            case "matchTime":
                return "matchTime";
            case "orderPrice":
                return "orderPrice";
            case "orderState":
                return "state";
            case "message":
                return "feedback";
            case "insertTime":
                return "orderTime";
            case "orderQty":
                return "orderQty";
            case "royalty":
                return "royalty";
            case "orderSource":
                return "orderSource";
            case "matchSource":
                return "matchSource";
            case "serviceCharge":
                return "fee";
            case "matchPrice":
                return "matchAveragePrice";
            case "exchange":
                return "exchange";
            case "availableQty":
                return "availableQty";
            default:
                return "";
        }
    }

    private static List<EsMmkvBean> getTradeTitle(List<String> oldTitle, List<String> totalTitle) {
        List<String> temp = new ArrayList<>();
        for (String queryString : oldTitle) {
            String resultStr = getTradeTitleString(queryString);
            if (!resultStr.isEmpty()) {
                temp.add(resultStr);
            }
        }

        List<EsMmkvBean> result = new ArrayList<>();

        int index = 0;

        for (String title : totalTitle) {
            EsMmkvBean dao = new EsMmkvBean(title);
            dao.setShow(temp.contains(title) || title.equals("name"));
            dao.setSortIndex(index);
            result.add(dao);
            index++;
        }

        return result;
    }

    private static void setLanguageSettings() {
        int favoriteLanguage = EsSPHelper.getFavoriteLanguage();
        switch (favoriteLanguage) {
            case 1:
                EsSettingApi.setSystemSettingLanguage(3);
                break;
            case 2:
                EsSettingApi.setSystemSettingLanguage(1);
                break;
            case 3:
                EsSettingApi.setSystemSettingLanguage(2);
                break;
        }
    }

    private static void setKeepAwakeSettings() {
        boolean isKeepAwake = EsSPHelper.isKeepScreenOn();
        EsSettingApi.setSystemKeepAwake(isKeepAwake ? 2 : 1);
    }

    private static final String EstarLoginSavedDataRsa = "EstarLoginSavedDataRsa";

    private static void saveLoginData(Context context) {

        MMKV mmkv = EsSPHelper.getMmkv();

        int logSavedInfoCount = mmkv.getInt("EstarLoginSavedCount", 0);
        String esLoginData;
        for (int i = 0; i < logSavedInfoCount; i++) {
            try {
                esLoginData = mmkv.decodeString("EstarLoginSavedDataNew" + i, "");
                if (!TextUtils.isEmpty(esLoginData)) {
                    AESCrypt aesCrypt = new AESCrypt(context);
                    String passWord = aesCrypt.decrypt(esLoginData);
                    byte[] passWordmmkv = RSACrypt.encryptData(passWord);
                    mmkv.encode(EstarLoginSavedDataRsa + i, passWordmmkv);
                }
            } catch (Exception e) {
                EsLog.e(TAG, "saveLoginData", e);
            }
        }
    }
}
