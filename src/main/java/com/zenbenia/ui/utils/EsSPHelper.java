/*
 * Keeps the app's lightweight settings in one multi-process MMKV store opened by the ID in
 * ESMMKV_MMAPIP, with a static getter and setter per setting key. init must run before any
 * accessor: it starts MMKV and, while a flag in the default MMKV instance is still unset, copies
 * the legacy SharedPreferences file named by TAG into that store. Every accessor reopens the store
 * by the same ID and mode and reads with a fallback value, so a key that was never written yields
 * that fallback instead of failing. Some keys are built at call time from a fixed prefix or suffix
 * plus a caller value, such as a message id, commodity number, contract number or date. A few
 * reads take their fallback or their input from other settings and data APIs rather than from this
 * store alone.
 */
package com.zenbenia.ui.utils;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsMmkvCloudArbitrageList;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有轻量级配置保存在此文件中
 */
public class EsSPHelper {
    /**
     * TAG is also the name of the SharedPreferences file that init imports from, so changing this
     * string points the one-time migration at a different file.
     */
    private static final String TAG = "EsSpHelper";
    /**
     * Public keys can be read or written from anywhere through getMmkv(), so changing a string
     * value here leaves data already stored under the old string unreachable by the getters below.
     */
    public static final String PRIVACY_CONFIRM_BOOLEAN = "EstarPrivacyConfirmBoolean";
    public static final String APPLICATION_CONNECT_WEB_BOOLEAN = "EstarConnectWeb";
    public static final String INDEX_PARAM_CONFIG = "EstarIndexParamConfig";
    public static final String QUOTE_SETTING_PARAM_CONFIG = "EsQuoteSettingParamConfig";
    public static final String QUOTE_ISSHOWDRAWLINE = "EstarQuoteIsShowDrawLine";
    public static final String DRAWLINE_PRICE_TYPE_CONFIG = "EsDrawLinePriceType";
    public static final String QUOTE_DEEPBUYREDSELLGREEN = "EstarQuoteIsKLineBuyRed";
    public static final String Quote_DOUBLE_Title_CONFIG = "EsQuoteDoubleTitleConfig";
    public static final String Quote_SINGLE_Title_CONFIG = "EsQuoteSingleTitleConfig";
    public static final String QUOTE_ISKLINEPOSITIONBUY = "EstarQuoteIsKLinePositionBuy";
    public static final String VERSION_NEWEST_CODE = "EstarVersionLowerCode";
    public static final String VERSION_LOWER_NEWEST_BOOLEAN = "EstarVersionLower";
    public static final String NEWS_SEARCH_RECORD = "EstarNewsSearchRecord";
    public static final String TRADE_PARORDER_Title_CONFIG = "EsParOrderTitleConfig";
    public static final String TRADE_ORDER_Title_CONFIG = "EsOrderTitleConfig";
    public static final String TRADE_MATCH_Title_CONFIG = "EsMatchTitleConfig";
    public static final String TRADE_POSITION_Title_CONFIG = "EsPositionTitleConfig";
    public static final String STATE_CONFIRM_BOOLEAN = "EstarStateConfirm";
    public static final String IS_SHOW_MARKET_QUOTE = "EstarIsShowMarketQuote";
    public static final String IS_SHOW_MIN_SUB = "EstarIsShowMinSub";
    public static final String IS_SHOW_DAY_SUB = "EstarIsShowDaySub";
    public static final String MULTI_MIN_COUNT = "EstarMultiMinCount";
    public static final String HALF_DAY_MIN_COUNT = "EstarHalfDayMinCount";
    public static final String FAVORITE_CHOSEN_PERIOD_SETTING = "EstarFavoriteChosenPeriodSetting";
    public static final String SEARCH_HISTORY = "EstarSearchHistory";
    /**
     * Used as a prefix rather than a full key: the message read-state methods append the message
     * id, so id 42 is stored under this string followed by "42".
     */
    public static final String IS_MEESAGE_HAS_BEEN_READ = "EstarSettingIsMessagHasBeenRead";
    public static final String WELCOME_SHOWN_BOOLEAN = "EstarWelcomePageShown";
    public static final String UPDATE_SHOWN_BOOLEAN = "EstarUpdateDialogShown";
    public static final String THEME_KEY = "EstarTheme";
    public static final String VERSION_LAST_VERSION = "EstarLastVersion";
    public static final String NOTICE_ID_RECORD = "EsNoticeIdRecord";
    public static final String KLINE_SCALE_SIZE = "EsKLineScaleSize";
    public static final String MARKET_PRICE_CFFEX_SETTING = "EsMarketPriceCFFEXSetting";
    public static final String MARKET_PRICE_SETTING = "EsMarketPriceSetting";
    public static final String STOP_LOSS_AUTO = "EsStopLossAuto";
    public static final String STOP_LOSS_DEFAULT_STRATEGY = "EsStopLossDefaultStrategy";
    public static final String STOP_LOSE_AND_BREAK_EVEN_PRICE = "EsStopLoseAndBreakEvenPrice";
    public static final String STOP_PROFIT_PRICE = "EsStopProfitPrice";
    public static final String OPTION_DEFAULT_EXCHANGE = "EsOptionDefaultExchange";
    public static final String OPTION_DEFAULT_COMMODITY = "EsOptionDefaultCommodity";
    public static final String OPTION_DEFAULT_SERIES = "EsOptionDefaultSeries";
    public static final String OPTION_DEFAULT_STRIKE_INCREASE = "EsOptionDefaultStrikeIncrease";
    public static final String DISCLAIMER_SHOW_FLAG = "EstarDisclaimerShowFlag";
    /**
     * The chosen-contract key holds a plain string, while the contract-list key holds a Parcelable
     * wrapper written by setAllCloudArbitrageContract.
     */
    public static final String ES_CHOSE_CLOUD_ARBITRAGE_CONTRACT = "EsChoseCloudArbitrageContract";
    public static final String ES_CLOUD_ARBITRAGE_CONTRACT = "EsCloudArbitrageContract";
    public static final String ES_CLOUD_ARBITRAGE_TRADE_CANCEL_TIME = "EsCloudArbitrageTradeCancelTime";
    public static final String ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_PART = "EsCloudArbitrageTradeTriggerPart";
    public static final String ES_CLOUD_ARBITRAGE_TRADE_EFFECT_TIME = "EsCloudArbitrageTradeEffectTime";
    public static final String ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_LIST_SORT = "EsCloudArbitrageTradeTriggerListSort";
    public static final String ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_LIST_SORT_INCREASE = "EsCloudArbitrageTradeTriggerListSortIncrease";
    public static final String ES_CLOUD_ARBITRAGE_TRADE_WAIT_TRIGGER_LIST_SORT = "EsCloudArbitrageTradeWaitTriggerListSort";
    public static final String ES_CLOUD_ARBITRAGE_TRADE_WAIT_TRIGGER_LIST_SORT_INCREASE = "EsCloudArbitrageTradeWaitTriggerListSortIncrease";
    public static final String ES_CLOUD_ARBITRAGE_TRADE_RISK_WARNING = "EsChoseCloudArbitrageTradeRiskWaring";
    public static final String ES_BACKGROUND_TASK_MANAGER_DIALOG_SHOW = "EsBackgroundTaskManagerDialogShow";


    // 自助下单栏目记录 start
    public static final String ES_TRADE_PANEL_POSITION = "EsTradePanelPosition";
    /**
     * Each trade panel section pairs a state key with a sort key; the getters below give the state
     * keys different fallbacks and give every sort key the fallback 1.
     */
    public static final String ES_TRADE_PANEL_POSITION_SORT = "EsTradePanelPositionSort";
    public static final String ES_TRADE_PANEL_PUT = "EsTradePanelPut";
    public static final String ES_TRADE_PANEL_PUT_SORT = "EsTradePanelPutSort";
    public static final String ES_TRADE_PANEL_ORDER = "EsTradePanelOrder";
    public static final String ES_TRADE_PANEL_ORDER_SORT = "EsTradePanelOrderSort";
    public static final String ES_TRADE_PANEL_MATCH = "EsTradePanelMatch";
    public static final String ES_TRADE_PANEL_MATCH_SORT = "EsTradePanelMatchSort";
    // 自助下单栏目记录 end

    public static final String ES_TRADE_SHOW_LOG_TIPS = "EsTradeLogTips";
    public static final String ES_KLINE_FAST_TRADE_EXIT_TIP = "EsKlineFastTradeExitTips";

    /**
     * The last K-line period is stored as a string and the last page as an int; getKlinePageIndex
     * falls back to 2 when no page has been saved.
     */
    public static final String ES_KLINE_LAST_PERIOD = "EsKlineLastPeriod";
    public static final String ES_KLINE_LAST_PAGE = "EsKlineLastPage";
    public static final String ES_KLINE_MIN_MUL_QUOTES_OPEN_STATE = "EsKlineMinMulQuoteOpenState";
    // 分时图年月日标识（当前为年）
    public static final String ES_KLINE_MIN_YEAR_OR_DAY_WINDOW = "EsKlineMinYearOrDayWindow";

    /**
     * Each conditional-order list (waiting, triggered, history) has one key for its expansion
     * state and one for its sort mode, read and written by matching method pairs further down.
     */
    public static final String ES_CONDITIONAL_ORDER_WAIT_TRIGGER = "EsConditionalOrderWaitTrigger";
    public static final String ES_CONDITIONAL_ORDER_WAIT_TRIGGER_SORT = "EsConditionalOrderWaitTriggerSort";
    public static final String ES_CONDITIONAL_ORDER_TRIGGERED = "EsConditionalOrderTriggered";
    public static final String ES_CONDITIONAL_ORDER_TRIGGERED_SORT = "EsConditionalOrderTriggeredSort";
    public static final String ES_CONDITIONAL_ORDER_HISTORY_TRIGGER = "EsConditionalOrderHistoryTrigger";
    public static final String ES_CONDITIONAL_ORDER_HISTORY_TRIGGER_SORT = "EsConditionalOrderHistoryTriggerSort";
    public static final String ES_CONDITIONAL_ORDER_DEFAULT_VALID_TYPE = "EsConditionalOrderDefaultValidType";
    public static final String ES_CONDITIONAL_ORDER_AGREEMENT_CHECKED = "EsConditionalOrderAgreementChecked";
    public static final String ES_CONDITIONAL_ORDER_STOP_LOSS_POLICY = "EsConditionalOrderStopLossPolicy";

    public static final String ES_STOP_ORDER_AGREEMENT_CHECKED = "EsStopOrderAgreementChecked";

    public static final String ES_PRICE_LINK_SWITCH = "EsPriceLinkSwitch";

    /**
     * 公共平台 start
     */
    private static final String SETTING_REVERSE_DEFAULTPRICE = "EstarSettingReverseDefaultPriceNew";
    /**
     * These private keys have only getters in this class, so a value can reach them only through
     * the SharedPreferences import in init or a write through getMmkv() under the same literal
     * string.
     */
    private static final String SETTING_IS_HEDGE = "EstarSettingIsHedge";
    private static final String SETTING_IS_SeparateOrder = "EstarSettingIsSeparateOrder";
    private static final String SETTING_IS_SHOW_REVERSE_ORDER_PROMPT_INFO = "EstarSettingShowReverseOrderPromptInfo";
    private static final String SETTING_IS_SHOW_CHANGE_ORDER_PROMPT_INFO = "EstarSettingShowChangeOrderPromptInfo";
    private static final String SETTING_TRADE_ORDER_QTY = "EstarSettingTradeOrderQty";
    private static final String SETTING_TRADE_POSITION_FUND = "EstarSettingTradePositionFund";

    // 当前语言
    private static final String CURRENT_FAVORITE_LANGUAGE = "EstarSettingCurrentFavoriteLanguage";

    // 开启／关闭消息铃声
    private static final String SETTING_ISUSEMESSAGERINGTON = "EstarSettingIsUseMessageRington";

    // 保持屏幕常亮
    private static final String SETTING_ISKEEPSCREENON = "EstarSettingIsKeepingScreenOn";

    // 是否显示单子报价与最优价
    private static final String SETTING_ISSHOWSINGLE = "EstarSettingIsShowSingle";

    // 修改报价页面的字体大小
    private static final String QUOTE_TEXT_SIZE = "EstarQuoteTextSize";

    // 折算价格
    private static final String PRICE_CALCULATE_METHOD = "EstarPriceCalculateMethod";

    // MMKV 实例 ID 与 SharedPreferences 导入标记
    private static final String ESMMKV_MMAPIP = "EsMmkv";
    /**
     * This flag lives in the default MMKV instance, not in the EsMmkv store, so clearing the
     * EsMmkv store does not make init import again.
     */
    private static final String ISIMPORT_SP = "EsSPsuccessimport";

    /**
     * 公共平台 end
     */

    /**
     * 初始化需要MMkv的类
     */
    public static void init(Context context) {
        // MMKV has to be initialized before mmkvWithID or defaultMMKV is called, so this line must
        // stay first, and init must run before any other method of this class.
        MMKV.initialize(context);

        // Multi-process mode lets several processes of the app open the same store; every accessor
        // below uses this same ID and mode so they all see one data set.
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        // The fallback true makes an absent flag mean the import has not happened yet, so the copy
        // runs on the first init after install or after the flag is cleared.
        if(MMKV.defaultMMKV().getBoolean(ISIMPORT_SP, true)){
            // Copies the entries of the SharedPreferences file named by TAG into the EsMmkv store
            // under their original key names, which lets the getters below find values saved
            // before the move to MMKV.
            mmkv.importFromSharedPreferences(context.getSharedPreferences(TAG, Context.MODE_PRIVATE));
            // Written only after the import returns, so if the import throws, the flag stays unset
            // and the next init attempts the copy again.
            MMKV.defaultMMKV().putBoolean(ISIMPORT_SP, false);
        }
    }


    /**
     * 获取MMkv
     */
    public static MMKV getMmkv() {
        // Returns the same store every accessor here uses, so a value written through it is
        // visible to these getters whenever the key string and value type match.
        return MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * The stored boolean is read back by both getTheme overloads, which fall back to true until
     * setTheme has been called once.
     */
    public static void setTheme(Context context, boolean b) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(THEME_KEY, b);

    }

    /**
     * Reads the same key with the same fallback as the no-argument overload, so both return
     * identical results.
     */
    public static boolean getTheme(Context context) {
            MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
            return mmkv.decodeBool(THEME_KEY, true);
    }

    /**
     * Context-free overload for callers that have no Context at hand.
     */
    public static boolean getTheme() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(THEME_KEY, true);
    }

    /**
     * Stores the caller's string exactly as given; any reader of this key must decode it as a
     * string, not as a boolean.
     */
    public static void setStateConfirm(Context context, String date) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(STATE_CONFIRM_BOOLEAN, date);
    }

    public static void setPrivacyConfirm(Context context, boolean bool) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(PRIVACY_CONFIRM_BOOLEAN, bool);
    }

    /**
     * Falls back to false, so the privacy confirmation counts as not given until
     * setPrivacyConfirm(true) has been stored.
     */
    public static boolean getPrivacyConfirm(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        try {
            return mmkv.decodeBool(PRIVACY_CONFIRM_BOOLEAN, false);
        }
        catch (ClassCastException e){
            return false;
        }
    }

    /**
     * Falls back to false, so the welcome page counts as not shown until setWelcomeShown(true) has
     * been stored.
     */
    public static boolean getWelcomeShown(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(WELCOME_SHOWN_BOOLEAN, false);
    }

    public static void setWelcomeShown(Context context, boolean isShow) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(WELCOME_SHOWN_BOOLEAN, isShow);
    }

    /**
     * Returns an empty string when nothing is saved, so callers must handle "" as the no-selection
     * case.
     */
    public static String getFavoriteChosenPeroidSettings(Context context) {
        return MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE).decodeString(FAVORITE_CHOSEN_PERIOD_SETTING, "");
    }

    public static void setFavoriteChosenPeroidSettings(Context context, String value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(FAVORITE_CHOSEN_PERIOD_SETTING, value);
    }

    /**
     * The key is the prefix plus the id in decimal, so each message has its own flag; a negative
     * id simply adds a minus sign to the key.
     */
    public static void setMessageHasBeenRead(long MessageDbId, boolean bool) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(IS_MEESAGE_HAS_BEEN_READ + MessageDbId, bool);
    }

    /**
     * The whole search history is stored as one string that overwrites the previous value;
     * getSearchHistory returns "" until something is saved.
     */
    public static void setSearchHistory(String value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(SEARCH_HISTORY, value);

    }

    public static String getSearchHistory() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(SEARCH_HISTORY, "");
    }

    /**
     * Builds the same composed key as setMessageHasBeenRead; an id that was never marked returns
     * false.
     */
    public static boolean getMessageHasBeenRead(Context context, long MessageDbId) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(IS_MEESAGE_HAS_BEEN_READ + MessageDbId, false);
    }

    /**
     * Falls back to true, so the update notice counts as needed until setIsNeedUpdateNotice(false)
     * is stored.
     */
    public static boolean getIsNeedUpdateNotice(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(UPDATE_SHOWN_BOOLEAN, true);
    }

    public static void setIsNeedUpdateNotice(Context context, boolean isNeedUpdate) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(UPDATE_SHOWN_BOOLEAN, isNeedUpdate);
    }

    /**
     * Paired with getIsVersionLower, which falls back to false until a value is stored.
     */
    public static void setIsVersionLower(Context context, boolean isNeedUpdate) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(VERSION_LOWER_NEWEST_BOOLEAN, isNeedUpdate);
    }

    public static boolean getIsVersionLower(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(VERSION_LOWER_NEWEST_BOOLEAN, false);
    }

    /**
     * Paired with getIsConnectNet, which falls back to true, so the app counts as connected before
     * any state has been saved.
     */
    public static void setIsConnectNet(Context context, boolean isConnectedNet) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(APPLICATION_CONNECT_WEB_BOOLEAN, isConnectedNet);

    }

    public static boolean getIsConnectNet(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(APPLICATION_CONNECT_WEB_BOOLEAN, true);
    }

    /**
     * The caller's string is used as the whole key with no prefix or suffix, and the fallback is 0
     * when no long is stored under it.
     */
    public static long getCommodityNumByNo(String info) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeLong(info, 0);
    }

    /**
     * Appends the suffix "point" to the commodity number, so commodity "X" reads key "Xpoint"; the
     * fallback is 1 when nothing is stored.
     */
    public static long getCommodityPoint(String info) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeLong(info + "point", 1L);
    }

    /**
     * Resolves the contract to a commodity number and reads its point value through the string
     * overload, returning 1 for a null contract.
     */
    public static long getCommodityPoint(Context context, Contract contract) {
        long result = 1L;
        // A null contract skips the lookup and keeps the starting result of 1.
        if (contract != null) {
            // Prefers the trade contract registered under the same contract number, so the
            // commodity comes from trade data when EsDataApi has it.
            Contract tempContract = EsDataApi.getTradeContract(contract.getContractNo());
            // Falls back to the contract passed in when EsDataApi returns null for its number.
            if (tempContract == null) {
                tempContract = contract;
            }
            // The commodity number of the chosen contract becomes the key prefix, for example
            // commodity "X" reads "Xpoint".
            result = EsSPHelper.getCommodityPoint(tempContract.getCommodity().getCommodityNo());
        }
        return result;
    }

    /**
     * Falls back to true, so drawn lines count as shown until a false is stored.
     */
    public static boolean getIsShowDrawLine() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(QUOTE_ISSHOWDRAWLINE, true);
    }

    /**
     * Falls back to false when the key is unset.
     */
    public static boolean IsOpenDeepBuyRedSellGreen() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(QUOTE_DEEPBUYREDSELLGREEN, false);
    }

    /**
     * Falls back to true when the key is unset.
     */
    public static boolean getIsKLinePositionShow() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(QUOTE_ISKLINEPOSITIONBUY, true);
    }

    /**
     * Reads a private key that this class never writes, falling back to false.
     */
    public static boolean getIsShowSingle() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_ISSHOWSINGLE, false);
    }

    /**
     * Writes VERSION_NEWEST_CODE, the key getVersionCode reads; the last-version pair below uses
     * the separate VERSION_LAST_VERSION key.
     */
    public static void setVersionCode(Context context, String versionCodeNow) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(VERSION_NEWEST_CODE, versionCodeNow);


    }

    /**
     * Falls back to an empty string when unset, and returns that same empty string when decoding
     * throws ClassCastException.
     */
    public static String getLastVersionCode() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        try {
            return mmkv.decodeString(VERSION_LAST_VERSION, "");
        }
        catch (ClassCastException e){
            return "";
        }
    }

    /**
     * Stores the given string under VERSION_LAST_VERSION, the key read by getLastVersionCode.
     */
    public static void setLastVersionCode(String disclaimerVersion) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(VERSION_LAST_VERSION, disclaimerVersion);
    }

    /**
     * Until setVersionCode has stored a value, returns the running app version from
     * EsUIApi.getVersion.
     */
    public static String getVersionCode(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        try{
            // The fallback argument is evaluated before decodeString runs, so EsUIApi.getVersion
            // is called on every read even when a stored value exists.
            return mmkv.decodeString(VERSION_NEWEST_CODE, EsUIApi.getVersion(context));
        }
        catch (ClassCastException e){
            // On ClassCastException the running app version is fetched again and returned,
            // matching the unset case.
            return EsUIApi.getVersion(context);
        }
    }

    /**
     * The market-quote, minute-sub and day-sub flags below all fall back to true until a value is
     * stored.
     */
    public static boolean getMarketQuote(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(IS_SHOW_MARKET_QUOTE, true);
    }

    public static void setMarketQuote(Context context, boolean isNeedUpdate) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(IS_SHOW_MARKET_QUOTE, isNeedUpdate);
    }

    public static boolean getMinSub(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(IS_SHOW_MIN_SUB, true);
    }

    public static void setMinSub(Context context, boolean isNeedUpdate) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(IS_SHOW_MIN_SUB, isNeedUpdate);
    }

    public static boolean getDaySub(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(IS_SHOW_DAY_SUB, true);
    }

    public static void setIsShowDaySub(Context context, boolean isNeedUpdate) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(IS_SHOW_DAY_SUB, isNeedUpdate);
    }

    /**
     * Falls back to 1 when no count has been stored.
     */
    public static int getMultiMinCount(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(MULTI_MIN_COUNT, 1);
    }

    public static void setMultiMinCount(Context context, int multiMinCount) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(MULTI_MIN_COUNT, multiMinCount);
    }

    /**
     * Falls back to false until setHalfDayMinCount stores a value.
     */
    public static boolean showHalfDayMinCount() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(HALF_DAY_MIN_COUNT, false);
    }

    public static void setHalfDayMinCount(boolean showHalfDay) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(HALF_DAY_MIN_COUNT, showHalfDay);
    }

    /**
     * The index and title configuration getters below return stored strings as-is with "" as the
     * fallback; any parsing happens in the caller, which must accept "".
     */
    public static String getIndexConfig() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(INDEX_PARAM_CONFIG, "");
    }

    public static String getQuoteSingleTitleConfig() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(Quote_SINGLE_Title_CONFIG, "");
    }

    public static String getQuoteDoubleTitleConfig() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(Quote_DOUBLE_Title_CONFIG, "");
    }

    public static String getPositionTitleConfig() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(TRADE_POSITION_Title_CONFIG, "");
    }

    public static String getParOrderTitleConfig() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(TRADE_PARORDER_Title_CONFIG, "");
    }

    public static String getOrderTitleConfig() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(TRADE_ORDER_Title_CONFIG, "");
    }


    public static String getMatchTitleConfig() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(TRADE_MATCH_Title_CONFIG, "");
    }


    /**
     * Stores the news search record as one string, replacing the previous one; getNewsSearchRecord
     * falls back to "".
     */
    public static void setNewsSearchRecord(Context context, String date) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(NEWS_SEARCH_RECORD, date);

    }

    public static String getNewsSearchRecord(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(NEWS_SEARCH_RECORD, "");
    }

    /**
     * Stored as a long; getNoticeId falls back to 0 when no id has been recorded.
     */
    public static void setNoticeId(Context context, long id) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(NOTICE_ID_RECORD, id);
    }

    public static long getNoticeId(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeLong(NOTICE_ID_RECORD, 0);
    }

    /**
     * Paired with getKLineScaleSize, whose int fallback 1 is widened to 1.0f.
     */
    public static void setKLineScaleSize(Context context, float scaleSize) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(KLINE_SCALE_SIZE, scaleSize);
    }

    public static float getKLineScaleSize(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeFloat(KLINE_SCALE_SIZE, 1);
    }

    /**
     * Falls back to an empty string when no quote settings have been saved.
     */
    public static String getQuoteSetting() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(QUOTE_SETTING_PARAM_CONFIG, "");
    }

    /**
     * 获取市价状体，中金所独立配置
     */
    public static boolean getMarketPriceSetting(Context context, Contract contract) {
        // A null contract returns true without reading the store.
        if (contract == null)
            return true;
        // Contracts on the CFFEX plate use their own key, so the market-price choice for them is
        // stored separately from all other contracts.
        if (contract.isCFFEXPlate())
            return getMarketPriceCFFEXSetting(context);
        // All other contracts share the MARKET_PRICE_SETTING key.
        return getMarketPriceCommonSetting(context);
    }

    /**
     * Reads a private key that this class never writes, falling back to false.
     */
    public static boolean isKeepScreenOn() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_ISKEEPSCREENON, false);
    }

    /**
     * Falls back to 2 when unset; the meaning of each size value is defined by the caller.
     */
    public static int getQuoteTextSize() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(QUOTE_TEXT_SIZE, 2);
    }

    /**
     * Falls back to 4 when no language has been stored.
     */
    public static int getFavoriteLanguage() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(CURRENT_FAVORITE_LANGUAGE, 4);
    }

    public static boolean getIsUseMessageRington(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_ISUSEMESSAGERINGTON, false);
    }

    /**
     * Falls back to 0 when unset.
     */
    public static int getPriceCalculateMethod() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(PRICE_CALCULATE_METHOD, 0);
    }

    /**
     * Falls back to 4 when unset.
     */
    public static int getReversePriceType() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(SETTING_REVERSE_DEFAULTPRICE, 4);
    }

    /**
     * Reads SETTING_TRADE_POSITION_FUND and falls back to true when unset.
     */
    public static boolean getIsFloat() {
        MMKV mmkv=MMKV.mmkvWithID(ESMMKV_MMAPIP,MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_TRADE_POSITION_FUND,true);
    }

    /**
     * The reverse-order and change-order prompt flags both fall back to true, so both prompts
     * count as enabled until a false is stored.
     */
    public static boolean isShowReversePrompt(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_IS_SHOW_REVERSE_ORDER_PROMPT_INFO, true);
    }


    public static boolean isShowChangeOrderPrompt(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_IS_SHOW_CHANGE_ORDER_PROMPT_INFO, true);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean getIsHedge() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_IS_HEDGE, false);
    }

    /**
     * Falls back to true when unset.
     */
    public static boolean getIsSeparateOrder() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_IS_SeparateOrder, true);
    }

    /**
     * Falls back to 4 when unset.
     */
    public static int getDrawLinePriceType() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(DRAWLINE_PRICE_TYPE_CONFIG, 4);
    }

    /**
     * The CFFEX and common market-price flags use separate keys, both falling back to true;
     * getMarketPriceSetting chooses between them.
     */
    public static boolean getMarketPriceCFFEXSetting(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(MARKET_PRICE_CFFEX_SETTING, true);
    }

    public static boolean getMarketPriceCommonSetting(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(MARKET_PRICE_SETTING, true);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean getStopLossAuto() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(STOP_LOSS_AUTO, false);
    }

    /**
     * Falls back to 1 when unset.
     */
    public static int getStopLossDefaultStrategy() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(STOP_LOSS_DEFAULT_STRATEGY, 1);
    }

    /**
     * Appends "StopLoss" to the contract number, so contract "X" reads "XStopLoss"; the fallback
     * is 0.
     */
    public static long getStopLossPoint(String contractNo) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeLong(contractNo + "StopLoss", 0);
    }

    /**
     * Same pattern with the suffix "StopProfit", so stop-loss and stop-profit values for one
     * contract live under two separate keys.
     */
    public static long getStopProfitPoint(String contractNo) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeLong(contractNo + "StopProfit", 0);
    }

    /**
     * Falls back to 5 when unset, as getStopProfitPrice does.
     */
    public static int getStopLoseAndBreakEvenPrice() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(STOP_LOSE_AND_BREAK_EVEN_PRICE, 5);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean getIsTradeDefaultQty() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(SETTING_TRADE_ORDER_QTY, false);
    }

    public static int getStopProfitPrice() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(STOP_PROFIT_PRICE, 5);
    }

    /**
     * Not read from the store: the value comes from EsSettingHelper each time this is called.
     */
    public static char getCodeTableModel() {
        return EsSettingHelper.getSystemCodeTableScheme();
    }

    /**
     * The option default exchange, commodity and series are stored as strings, and each getter
     * falls back to "".
     */
    public static void setDefaultOptionExchange(Context context, String exchangeNo) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(OPTION_DEFAULT_EXCHANGE, exchangeNo);
    }

    public static String getOptionDefaultExchange(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(OPTION_DEFAULT_EXCHANGE, "");
    }

    public static void setDefaultOptionCommodity(Context context, String exchangeNo) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(OPTION_DEFAULT_COMMODITY, exchangeNo);
    }

    public static String getOptionDefaultCommodity(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(OPTION_DEFAULT_COMMODITY, "");
    }

    public static void setDefaultOptionSeries(Context context, String exchangeNo) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(OPTION_DEFAULT_SERIES, exchangeNo);
    }

    public static String getOptionDefaultSeries(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(OPTION_DEFAULT_SERIES, "");
    }

    /**
     * Paired with getOptionDefaultStrikeIncrease, which falls back to true.
     */
    public static void setDefaultOptionStrikeIncrease(Context context, boolean isStrikeIncrease) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(OPTION_DEFAULT_STRIKE_INCREASE, isStrikeIncrease);
    }

    public static boolean getOptionDefaultStrikeIncrease(Context context) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(OPTION_DEFAULT_STRIKE_INCREASE, true);
    }


    /**
     * Reads key exchangedate plus "_cfmmc" through the SharedPreferences-style getString, which
     * reads the same entry setCffexShowDate writes with encode; the fallback is "".
     */
    public static String getCffexShowDate(String  exchangedate) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.getString(exchangedate + "_cfmmc" , "");
    }

    /**
     * The first argument is part of the key and the second is the stored value, so each date gets
     * its own entry.
     */
    public static void setCffexShowDate(String date, String value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(date + "_cfmmc", value);
    }

    /**
     *  cffex 免责触发范围设置
     */
    public static void setDisclaimerShowFlag(int disclaimerStatus) {
        // Stored as an int; getDisclaimerShowFlag reads it with getInt and falls back to 0.
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(DISCLAIMER_SHOW_FLAG, disclaimerStatus);
    }

    /**
     *  cffex 免责触发范围
     */
    public static int getDisclaimerShowFlag() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.getInt(DISCLAIMER_SHOW_FLAG, 0);
    }

    /**
     * 云套利风险提示
     */
    public static int getCloudArbitrageDisclaimerShow() {
        // Falls back to 1 until setCloudArbitrageDisclaimerShow stores another value.
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.getInt(ES_CLOUD_ARBITRAGE_TRADE_RISK_WARNING, 1);
    }

    public static void setCloudArbitrageDisclaimerShow(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CLOUD_ARBITRAGE_TRADE_RISK_WARNING, value);
    }

    /**
     * 设置待触发的条件单列表的展开状态
     */
    public static void setConditionalOrderWaitTrigger(int value) {
        // Paired with a getter whose fallback is 0x03, while the triggered and history lists fall
        // back to 2.
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_WAIT_TRIGGER, value);
    }

    public static int getConditionalOrderWaitTrigger() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_WAIT_TRIGGER, 0x03);
    }

    /**
     * 排序方式
     */
    public static void setConditionalOrderWaitTriggerSort(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_WAIT_TRIGGER_SORT, value);
    }

    /**
     * Falls back to 1 when unset, as do the other two conditional-order sort keys.
     */
    public static int getConditionalOrderWaitTriggerSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_WAIT_TRIGGER_SORT, 1);
    }

    /**
     * 设置已触发的条件单列表的展开状态
     */
    public static void setConditionalOrderTriggered(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_TRIGGERED, value);
    }

    /**
     * Falls back to 2 when no expansion state has been stored.
     */
    public static int getConditionalOrderTriggered() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_TRIGGERED, 2);
    }

    /**
     * 排序方式
     */
    public static void setConditionalOrderTriggeredSort(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_TRIGGERED_SORT, value);
    }

    public static int getConditionalOrderTriggeredSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_TRIGGERED_SORT, 1);
    }

    /**
     * 设置历史触发的条件单列表的展开状态
     */
    public static void setConditionalOrderHistoryTrigger(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_HISTORY_TRIGGER, value);
    }

    /**
     * Falls back to 2 when no expansion state has been stored.
     */
    public static int getConditionalOrderHistoryTrigger() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_HISTORY_TRIGGER, 2);
    }

    /**
     * 排序方式
     */
    public static void setConditionalOrderHistoryTriggerSort(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_HISTORY_TRIGGER_SORT, value);
    }

    public static int getConditionalOrderHistoryTriggerSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_HISTORY_TRIGGER_SORT, 1);
    }

    public static void setConditionalOrderDefaultValidType(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_DEFAULT_VALID_TYPE, value);
    }

    /**
     * Falls back to 1 when unset.
     */
    public static int getConditionalOrderDefaultValidType() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_DEFAULT_VALID_TYPE, 1);
    }

    public static void setConditionalOrderAgreementChecked(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_AGREEMENT_CHECKED, value);
    }

    /**
     * Kept as an int rather than a boolean; falls back to 1 when unset.
     */
    public static int getConditionalOrderAgreementChecked() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_AGREEMENT_CHECKED, 1);
    }

    public static void setConditionalOrderStopLossPolicy(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CONDITIONAL_ORDER_STOP_LOSS_POLICY, value);
    }

    public static int getConditionalOrderStopLossPolicy() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        // The fallback comes from EsSettingApi.getTradeDefaultPolicy on each call, so until a
        // policy is stored here, the result follows the trade default policy.
        return mmkv.decodeInt(ES_CONDITIONAL_ORDER_STOP_LOSS_POLICY, EsSettingApi.getTradeDefaultPolicy());
    }

    public static void setPriceLink(boolean value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_PRICE_LINK_SWITCH, value);
    }

    /**
     * Falls back to true when unset.
     */
    public static boolean getPriceLink() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(ES_PRICE_LINK_SWITCH, true);
    }

    public static void setStopOrderAgreementChecked(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_STOP_ORDER_AGREEMENT_CHECKED, value);
    }

    /**
     * Stored as an int; falls back to 1 when unset.
     */
    public static int getStopOrderAgreementChecked() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_STOP_ORDER_AGREEMENT_CHECKED, 1);
    }

    public static void setTradePanelPosition(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_PANEL_POSITION, value);
    }

    public static int getTradePanelPosition() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        // Falls back to -1, unlike the other panel state keys, which fall back to 7 or 1.
        return mmkv.decodeInt(ES_TRADE_PANEL_POSITION, -1);
    }

    public static void setTradePanelPositionSort(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_PANEL_POSITION_SORT, value);
    }

    public static int getTradePanelPositionSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_TRADE_PANEL_POSITION_SORT, 1);
    }

    public static void setTradePanelPut(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_PANEL_PUT, value);
    }

    public static int getTradePanelPut() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        // Falls back to 7 when unset.
        return mmkv.decodeInt(ES_TRADE_PANEL_PUT, 7);
    }

    public static void setTradePanelPutSort(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_PANEL_PUT_SORT, value);
    }

    public static int getTradePanelPutSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_TRADE_PANEL_PUT_SORT, 1);
    }

    public static void setTradePanelOrder(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_PANEL_ORDER, value);
    }

    /**
     * The order and match panel states both fall back to 1 when unset.
     */
    public static int getTradePanelOrder() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_TRADE_PANEL_ORDER, 1);
    }

    public static void setTradePanelOrderSort(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_PANEL_ORDER_SORT, value);
    }

    public static int getTradePanelOrderSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_TRADE_PANEL_ORDER_SORT, 1);
    }

    public static void setTradePanelMatch(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_PANEL_MATCH, value);
    }

    public static int getTradePanelMatch() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_TRADE_PANEL_MATCH, 1);
    }

    public static void setTradePanelMatchSort(int value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_PANEL_MATCH_SORT, value);
    }

    public static int getTradePanelMatchSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_TRADE_PANEL_MATCH_SORT, 1);
    }

    public static void setShowTradeLogTips(boolean value) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_TRADE_SHOW_LOG_TIPS, value);
    }

    /**
     * Falls back to true when unset.
     */
    public static boolean getShowTradeLogTips() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(ES_TRADE_SHOW_LOG_TIPS, true);
    }

    /**
     * 当主力合约开启快捷账户的时候，K线页面的快捷下单是否退出
     * @return true 退出， false 不退出
     */
    public static boolean isKlineFastTradeExitTip() {
        // Falls back to true, so the fast-trade exit tip applies until false is stored.
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeBool(ES_KLINE_FAST_TRADE_EXIT_TIP, true);
    }

    /**
     * 设置当主力合约开启快捷账户的时候，K线页面的快捷下单是否退出
     * @param isShow true 退出， false 不退出
     */
    public static void setKlineFastTradeExitTip(boolean isShow) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_KLINE_FAST_TRADE_EXIT_TIP, isShow);
    }

    /**
     * Falls back to an empty string when no period has been stored.
     */
    public static String getKlineLastPeriod() {
        return MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE).decodeString(ES_KLINE_LAST_PERIOD, "");
    }

    public static void setKlineLastPeriod(String value) {
        MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE).encode(ES_KLINE_LAST_PERIOD, value);
    }

    public static void setKlinePageIndex(int indext) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_KLINE_LAST_PAGE, indext);
    }

    /**
     * Falls back to 2 when no page index has been stored.
     */
    public static int getKlinePageIndex() {
        return MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_KLINE_LAST_PAGE, 2);
    }

    public static void setMulQuotesOpenState(int state) {
        MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE).encode(ES_KLINE_MIN_MUL_QUOTES_OPEN_STATE, state);
    }

    /**
     * Falls back to 1 when unset.
     */
    public static int getMulQuotesOpenState() {
        return MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_KLINE_MIN_MUL_QUOTES_OPEN_STATE, 1);
    }

    public static void setShowMinYearWindow(boolean show) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_KLINE_MIN_YEAR_OR_DAY_WINDOW, show);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean isShowMinYearWindow() {
        return MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE).decodeBool(ES_KLINE_MIN_YEAR_OR_DAY_WINDOW, false);
    }

    /**
     * 获取缓存的云套利合约列表，无缓存时返回空列表
     */
    public static List<CloudArbitrageContract> getAllCloudArbitrageContract(){
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        // decodeParcelable rebuilds the wrapper from stored bytes through its Parcelable creator,
        // so each call returns a freshly decoded object, or null when nothing is stored under the
        // key.
        EsMmkvCloudArbitrageList list = mmkv.decodeParcelable(ES_CLOUD_ARBITRAGE_CONTRACT, EsMmkvCloudArbitrageList.class);
        ArrayList<CloudArbitrageContract> contracts = new ArrayList<>();
        // With no stored wrapper, the empty list created above is returned so callers can iterate
        // without a null check.
        if (null == list)
            return contracts;
        // Returns the list held by the decoded wrapper; changing it does not alter the store until
        // setAllCloudArbitrageContract is called again.
        return list.getList();
    }

    public static void setAllCloudArbitrageContract(EsMmkvCloudArbitrageList arbitrageList) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        // Stored through MMKV's Parcelable encode, so the data can only be read back with
        // decodeParcelable and the same EsMmkvCloudArbitrageList class.
        mmkv.encode(ES_CLOUD_ARBITRAGE_CONTRACT, arbitrageList);
    }

    /**
     * Falls back to an empty string when no contract has been chosen.
     */
    public static String  getChosenCloudArbitrageContract() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(ES_CHOSE_CLOUD_ARBITRAGE_CONTRACT, "");
    }

    /**
     * 缓存选中的云套利合约
     */
    public static void setChosenCloudArbitrageContract(String chosenCloudArbitrageContract) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CHOSE_CLOUD_ARBITRAGE_CONTRACT, chosenCloudArbitrageContract);
    }

    /**
     * Falls back to 5 when unset.
     */
    public static int getCloudArbitrageTradeCancelTime() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CLOUD_ARBITRAGE_TRADE_CANCEL_TIME, 5);
    }

    public static void setCloudArbitrageTradeCancelTime(int cloudArbitrageTradeCancelTime) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CLOUD_ARBITRAGE_TRADE_CANCEL_TIME, cloudArbitrageTradeCancelTime);
    }

    /**
     * Falls back to 0 when unset.
     */
    public static int getCloudArbitrageTradeTriggerPart() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_PART, 0);
    }

    public static void setCloudArbitrageTradeTriggerPart(int cloudArbitrageTradeTriggerGearValue) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_PART, cloudArbitrageTradeTriggerGearValue);
    }

    /**
     * Stored as a string; falls back to "" when unset.
     */
    public static String getCloudArbitrageTradeEffectTime() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(ES_CLOUD_ARBITRAGE_TRADE_EFFECT_TIME, "");
    }

    public static void setCloudArbitrageTradeEffectTime(String cloudArbitrageTradeEffectTime) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CLOUD_ARBITRAGE_TRADE_EFFECT_TIME, cloudArbitrageTradeEffectTime);
    }

    /**
     * Falls back to 1 when unset, as do both wait-trigger sort keys.
     */
    public static int getTradeCloudArbitrageWaitTriggerListSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CLOUD_ARBITRAGE_TRADE_WAIT_TRIGGER_LIST_SORT, 1);
    }

    public static void setTradeCloudArbitrageWaitTriggerListSort(int listSort) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CLOUD_ARBITRAGE_TRADE_WAIT_TRIGGER_LIST_SORT, listSort);
    }

    public static int getTradeCloudArbitrageWaitTriggerListSortIncrease() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CLOUD_ARBITRAGE_TRADE_WAIT_TRIGGER_LIST_SORT_INCREASE, 1);
    }

    public static void setTradeCloudArbitrageWaitTriggerListSortIncrease(int listSortIncrease) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CLOUD_ARBITRAGE_TRADE_WAIT_TRIGGER_LIST_SORT_INCREASE, listSortIncrease);
    }

    /**
     * The triggered-list sort falls back to 1, while its increase key below falls back to 2.
     */
    public static int getTradeCloudArbitrageTriggerListSort() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_LIST_SORT, 1);
    }

    public static void setTradeCloudArbitrageTriggerListSort(int listSort) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_LIST_SORT, listSort);
    }

    /**
     * Falls back to 2, unlike the wait-trigger increase key, which falls back to 1.
     */
    public static int getTradeCloudArbitrageTriggerListSortIncrease() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_LIST_SORT_INCREASE, 2);
    }

    public static void setTradeCloudArbitrageTriggerListSortIncrease(int listSortIncrease) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(ES_CLOUD_ARBITRAGE_TRADE_TRIGGER_LIST_SORT_INCREASE, listSortIncrease);
    }

    /**
     * Falls back to 2 until a value is stored.
     */
    public static int getBackgroundTaskManagerDialogShow() {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeInt(ES_BACKGROUND_TASK_MANAGER_DIALOG_SHOW, 2);
    }

    public static void setBackgroundTaskManagerDialogShow(int backgroundTaskManagerDialogShow) {
        MMKV mmkv = MMKV.mmkvWithID(ESMMKV_MMAPIP, MMKV.MULTI_PROCESS_MODE);
        // Overwrites the stored value; getBackgroundTaskManagerDialogShow returns it on later
        // reads instead of its fallback 2.
        mmkv.encode(ES_BACKGROUND_TASK_MANAGER_DIALOG_SHOW, backgroundTaskManagerDialogShow);
    }
}
