/*
 * Persists the app's user settings in one MMKV store opened in multi-process mode. Each setting
 * has a static getter and setter, and the getter supplies the default whenever the key was never
 * written. Flags are small ints taken mostly from the 1/2 constant pairs below. Lists are saved as
 * fastjson array text or as a Parcelable EsMmkvBeanList, and per-instrument values use keys built
 * by appending a suffix to the instrument number. init must run before anything else; it
 * initializes MMKV and compares the stored settings version with the configured one before
 * EsSettingInitUtil runs. Header lists and the analysis-line style table build, save and return
 * defaults on first read.
 */
package com.zenbenia.ui.setting;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsRatioData;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.setting.utils.EsIndexParamData;
import com.zenbenia.ui.setting.utils.EsMmkvBeanList;
import com.zenbenia.ui.setting.utils.EsSettingInitUtil;
import com.zenbenia.ui.utils.EsLoginTime;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 设置数据存取 API
 */

public class EsSettingApi {

    /**
     * Log tag passed to EsLog by init.
     */
    private static final String TAG = "EsSettingApi";

    /**
     * Every key string in this class is a persisted store key. Renaming one makes values already
     * saved by users unreachable, and the matching getter then quietly returns its default
     * instead.
     */
    private static final String MMKV_KEY_VERSION = "MmkvVersion";
    public static final int MMKV_VERSION = 1;

    /**
     * 版本号
     */
    public static final String MMKV_LAST_SETTING_VERSION = "EstarLastSettingVersion";//app上次安装配置版本号。

    /**
     * Stored flag values. SHOW/HIDE and OPEN/CLOSED share the numbers 2 and 1, so a value saved
     * through one pair compares equal to the other. A 0 is neither; it only comes back from
     * getters whose own default is 0.
     */
    public static final int SHOW = 2;
    public static final int HIDE = 1;

    public static final int OPEN = 2;
    public static final int CLOSED = 1;

    /**
     * Choice values for the offer and K-line box "ups and downs" settings. Offer getters default
     * to USAGE_RATE except stock, and every box getter defaults to NET_PNL.
     */
    public static final int NET_PNL = 1;
    public static final int USAGE_RATE = 2;

    /**
     * ALL_PAGE and ONLY_MAIN are also reused purely as the defaults 1 and 2 by the color-scheme,
     * keep-awake, code-table and trade-page-style getters.
     */
    public static final int ALL_PAGE = 1;
    public static final int ONLY_MAIN = 2;

    /**
     * Choice values for the price keyboard settings. Both getTradePriceKeyboardSpecialId and
     * getOptionPriceKeyboardSpecialId default to FOR_IN_MATCH_PRICE, which is 4.
     */
    public static final int FOR_IN_MATCH_PRICE = 4;
    public static final int FOR_IN_TRAVOL = 5;
    public static final int FOR_HIDE_CONTENT = 6;

    /**
     * Benchmark price choices. getTradeBenchmarkPrice returns PRIOR_SETTLE until the user picks
     * another value.
     */
    public static final int PRE_CLOSED = 1;
    public static final int PRIOR_SETTLE = 2;

    /**
     * Content choices for the chart offer area. getChartOfferContent defaults to
     * SELL_BUY_POSTIATION, which is 3.
     */
    public static final int HIGH_LOW_POSTIATION = 2;
    public static final int SELL_BUY_POSTIATION = 3;
    public static final int HIGH_LOW_TRAVOL = 1;

    /**
     * Key and four size levels for quote text. getQuoteTextSize defaults to M (2) and returns XL
     * (4) regardless of the stored value while elderly mode reads 1.
     */
    public static final String QUOTE_TEXT_SIZE = "EstarQuoteTextSize";
    public static final int QUOTE_TEXT_SIZE_S = 1;
    public static final int QUOTE_TEXT_SIZE_M = 2;
    public static final int QUOTE_TEXT_SIZE_L = 3;
    public static final int QUOTE_TEXT_SIZE_XL = 4;

    /**
     * TRADE is the default of getMinDetailLastPricePosition.
     */
    public static final int TRADE = 2;       //交易
    public static final int OPEN_TODAY = 3;

    /**
     * Several of these constants share numbers: AUTO, ABOVE and TRADE are all 2, and BELOW, NATURE
     * and HM are all 1. Compare a stored value only against the constants meant for that setting.
     * AUTO is the default color-switch style, and ABOVE is the default draw-line attach position.
     */
    public static final int AUTO = 2;
    public static final int BELOW = 1;         //下方
    public static final int ABOVE = 2;           //上方
    public static final int NATURE = 1;  //时间自然排列
    public static final int HM = 1;  //升序

    /**
     * Language codes. getSystemSettingLanguage returns 0 when nothing was saved, which matches
     * none of these three. It returns LANGUAGE_CHINESE whenever elderly mode is 1.
     */
    public static final int LANGUAGE_CHINESE = 1;
    public static final int LANGUAGE_TRADITIONAL = 2;
    public static final int LANGUAGE_ENGLISH = 3;

    /**
     * es 行情页面设置
     */
    public static final String OFFER_UPS_AND_DOWNS_INNER = "EsOfferUpsAndDownsInner";               //国内期货
    public static final String OFFER_UPS_AND_DOWNS_FOR = "EsOfferUpsAndDownsFor";                   //国外期货
    public static final String OFFER_UPS_AND_DOWNS_OPTION = "EsOfferUpsAndDownsOption";             //期权
    public static final String OFFER_UPS_AND_DOWNS_GOLD = "EsOfferUpsAndDownsGold";                 //黄金
    public static final String OFFER_UPS_AND_DOWNS_STOCK = "EsOfferUpsAndDownsStock";                //股票
    /**
     * Holds a JSON array of strings listing the red-dot entries. It is maintained by setBadgeData
     * and addBadgeData.
     */
    public static final String ES_BADGE = "EsBadge";                              //系统信息角标

    /**
     * Id of the store opened by nearly every accessor here. Multi-process mode lets other
     * processes of the app read and write the same values. getSystemCodeTableScheme alone also
     * opens a second store with id "EsMmkv".
     */
    public static final String MMKV_MAP_IP = "EsSetting";                               //mmkv的id号。

    /**
     * 日线学习版快捷指令盒子设置
     */
    public static final String KLINE_BOX_ACTIVITY_KEY = "klinebox";
    public static final String OFFER_ACTIVITY_KEY = "offer";

    /**
     * K-line box keys are separate from the offer keys above, so the two screens keep independent
     * choices and defaults.
     */
    public static final String KLINE_BOX_UPS_AND_DOWNS_INNER = "EsKlineBoxUpsAndDownsInner";          //国内期货
    public static final String KLINE_BOX_UPS_AND_DOWNS_FOR = "EsKlineBoxUpsAndDownsFor";              //国外期货
    public static final String KLINE_BOX_UPS_AND_DOWNS_OPTION = "EsKlineBoxUpsAndDownsOption";        //期权
    public static final String KLINE_BOX_UPS_AND_DOWNS_GOLD = "EsKlineBoxUpsAndDownsGold";            //黄金
    public static final String KLINE_BOX_UPS_AND_DOWNS_STOCK = "EsKlineBoxUpsAndDownsStock";           //股票

    public static final String CHART_SCREEN_SWITCH_WAY = "EsSettingChartScreenSwitchWay";             //全屏切换方式
    public static final String CHART_SHOW_SUB_LANDSCAPE = "EsSettingChartShowSub";  //全屏K线指标是否显示
    /**
     * These are two different keys. KLINE_CAN_DRAG_PORTRAIT holds a boolean read by
     * isKlineCanDragPortrait, while KLINE_CAN_DRAG_PROTRAIT holds an OPEN/CLOSED int used by
     * get/setKlineCanDragProtrait. Nothing here keeps them in step.
     */
    public static final String KLINE_CAN_DRAG_PORTRAIT = "EsKlineCanDragInPortrait";//横竖屏切换
    public static final String KLINE_CAN_DRAG_PROTRAIT = "EsSettingKlineCanDraginProtrait";//横竖屏切换
    public static final String SHOW_KLINE_REMAINING_TIME = "EsSettingShowRemainingTimeOfKLine";//剩余时间显示
    public static final String SHOW_KLINE_LIMIT_LINE = "EsSettingShowLimitLineOfKLine";  ///k线涨跌线
    public static final String DEEP_BUY_RED_SELL_GREEN = "EsSettingDeepBuyRedSellGreen";  //深度红买绿卖
    public static final String SHOW_DOT_PUT_QTY_COLUMN = "EsSettingShowDotPutQtyColumn";//显示点子的总委买单量和总委卖单量
    public static final String MIN_DETAIL_LAST_PRICE_POSITION = "EsSettingMinDetailLastPricePosition";  ///走势位置
    public static final String DRAW_LINE_ANALYSE = "EsDrawLineAnalyse";  //画线依附位置
    public static final String DRAW_SETTING = "EsDrawSetting";     //绑定画线工具相关设置

    public static final String SETTING_PRICE_WARN = "EsSettingPriceWarn";     //现价线、标记线
    public static final String SETTING_STOP_TRADE_LINE = "EsSettingStopTradeLine";//止盈止损线
    public static final String SETTING_POSITION_LINE = "EsSettingPositionLine";  //持仓上下方显示
    public static final String SETTING_PARORDER_LINE = "EsSettingParorderLine";  //成本价线

    public static final String CHART_OFFER_CONTENT = "EsChartPageOfferContent";    //最新行情播东西
    public static final String BAND_HIGH_AND_LOW_PRICE = "EsHighAndLowPriceOfBand";   //波段高低价
    /**
     * Stores an int range whose default is DEFAULT_BAND_HIGH_AND_LOW_PRICE_RANGE, which is 15.
     */
    public static final String BAND_HIGH_AND_LOW_PRICE_RANGE = "EsHighAndLowPriceOfBandRange";   //波段高低价
    public static final String MMKV_KLINE_MECHANISM = "EsKLineMechanism";   //K线型态
    /**
     * The selected form is a string that defaults to "CANDLE". The latest-source flag under the
     * next key becomes true each time a form is chosen through setKlineFormSelected.
     */
    public static final String MMKV_KLINE_FORM_SELECTED = "MMKV_KEY_KLINE_FORM";   //主页用的K线类型
    public static final String MMKV_KLINE_FORM_LATEST_SOURCE = "MMKV_KEY_KLINE_FORM_SOURCE"; //默认k线
    public static final String MMKV_KEY_KLINE_PERIOD = "MMKV_KEY_KLINE_PERIOD";//主页用的周期
    /**
     * This is only a prefix. The real key is the prefix plus "_" plus the type, for example
     * MMKV_KEY_COMMON_SELECTED_KLINE.
     */
    public static final String MMKV_KEY_COMMON_INDEX_SELECTED = "MMKV_KEY_COMMON_SELECTED"; //用户选择的指标
    public static final int DEFAULT_BAND_HIGH_AND_LOW_PRICE_RANGE = 15;   //波段高低价范围默认15
    /**
     * This is only a prefix. The real key is the prefix plus "_" plus the index name, so each
     * index keeps its own parameter list.
     */
    public static final String MMKV_KEY_INDEX_PARAM_KEY_PRE = "MMKV_KEY_INDEX_PARAM_KEY_PRE";      //用户指标参数
    public static final String MMKV_KEY_FORBID_PLATE = "MMKV_KEY_FORBID_PLATE";                //k线页面已隐藏板块

    /**
     * Type tokens accepted by getCommonIndex and used as key suffixes for the selected-index
     * lists. Any other token yields an empty default list.
     */
    public static final String INDEX_TYPE_KLINE = "KLINE";//MMKV_KLINE_SELECTED的时候用
    public static final String INDEX_TYPE_MOR = "MOR";
    public static final String INDEX_TYPE_TURN_OVER = "TURN_OVER";
    public static final String INDEX_SWING = "SWING";

    /**
     * Option 期权
     */
    public static final String OPTION_HEADER_SETTING = "EsOptionHeaderSetting";

    /**
     * future 期货
     */
    public static final String FUTURE_HEADER_SETTING = "EsFutureHeaderSetting";
    /**
     * cloud 云套利
     */
    public static final String CLOUD_ARBITRAGE_HEADER_SETTING = "EsCloudArbitrageHeaderSetting";

    /**
     * Stock 股票
     */
    public static final String STOCK_HEADER_SETTING = "EsStockHeaderSetting";

    /**
     * 推敲模型设置
     */
    public static final String KLINE_OPTION_HIS_IMPLIED_VOLATILITY_DATE = "EsKlineOptionHisVolatilityDate";
    /**
     * Both option history settings default to 0 when unset.
     */
    public static final String KLINE_OPTION_HIS_IMPLIED_VOLATILITY_PERIOD = "EsKlineOptionHisVolatilityPeriod";

    /**
     * 分析画线设置
     */
    public static final String KLINE_ANALYSIS_BIG_PERIOD = "EsKlineAnalysisBigPeriod";
    /**
     * Both analysis period settings default to 0 when unset.
     */
    public static final String KLINE_ANALYSIS_SMALL_PERIOD = "EsKlineAnalysisSmallPeriod";

    /**
     * The line-list key holds one JSON object that maps each line's store key to an array of line
     * objects. The setting key holds one JSON object that maps a dimension number, written as
     * text, to that dimension's style fields.
     */
    public static final String ES_ANALYSIS_LINE_LIST = "EsKLineAnalysisLines";
    public static final String ES_ANALYSIS_LINE_SETTING = "EsKLineAnalysisSetting";

    /**
     * 委托交易
     */
    public static final String ES_PUT_HEADER_SETTING = "EsPutHeaderSetting";
    /**
     * Each header key holds a Parcelable EsMmkvBeanList. Its getter rebuilds and saves the
     * defaults when the data is absent or the list is empty.
     */
    public static final String ES_MATCH_HEADER_SETTING = "EsMatchHeaderSetting";
    public static final String ES_POSITION_HEADER_SETTING = "EsPositionHeaderSetting";
    public static final String ES_ORDER_HEADER_SETTING = "EsOrderHeaderSetting";
    public static final String ES_TRADE_ORDER_STYLES = "EsTradeOrderStyles";   //委托单  //默认委托单
    public static final String ES_TRADE_PAGE_STYLE_SETTING = "EsTradePageStyleSetting";          //委托交易 == 页面风格
    public static final String ES_TRADE_OPTION_PRICE_KEYBOARD = "EsOptionPriceDotKeyboard"; //期权下单  //期权点子精确到小数点后
    /**
     * The shielded commodities are kept as JSON array text, defaulting to "[]". The shield type is
     * an int that defaults to HIDE (1).
     */
    public static final String ES_SHIELD_COMMODITY = "EsShieldCommodity";                       //委托交易 == 屏蔽的商品
    public static final String ES_SHIELD_COMMODITY_TYPE = "EsShieldCommodityType";              //委托交易 == 屏蔽的商品
    /**
     * Holds an EsMmkvBeanList of commodity numbers. When it is missing, the default is built from
     * the SHFE and INE plates by getTradeCoverTodayFirst.
     */
    public static final String ES_TRADE_COVER_TODAY_FIRST = "EsTradeCoverTodayFirst";           //委托交易 == 平仓时平今
    /**
     * The system default quantity is written as a long and read back through decodeInt in
     * getDefaultCommodityNum.
     */
    public static final String ES_TRADE_DEFAULT_COMMODITY_NUM = "EsDefaultCommodityNum";        //委托交易 == 系统默认手数
    /**
     * Each deviation group is a boolean switch that defaults to true plus an int percent that
     * defaults to HIDE, i.e. 1.
     */
    public static final String ES_TRADE_DEVIATE_CONTRACT = "EsTradeDeviateContract";            //委托交易 == 合约偏离值
    public static final String ES_TRADE_DEVIATE_CONTRACT_PERCENT = "EsTradeDeviateContractPercent";   //委托交易 == 合约偏离值 % 数
    public static final String ES_TRADE_DEVIATE_OPTION = "EsTradeDeviateOption";                //委托交易 == 期权偏离值
    public static final String ES_TRADE_DEVIATE_OPTION_PERCENT = "EsTradeDeviateOptionPercent"; //委托交易 == 期权偏离值 % 数
    public static final String ES_TRADE_DEVIATE_STOCK = "EsTradeDeviateStock";                  //委托交易 == 股票偏离值
    public static final String ES_TRADE_DEVIATE_STOCK_PERCENT = "EsTradeDeviateStockPercent";   //委托交易 == 股票偏离值 % 数
    /**
     * Booleans. Continue-open defaults to false and T+1 defaults to true.
     */
    public static final String POINT_PRICE_CONTINUE_OPEN = "EsPointPriceOpenContinue";       //点价委托 == 点价后始终连续开仓委托提示
    public static final String POINT_PRICE_T_ADD_ONE = "EsPointPriceTPlusOne";               //点价委托 == T+1
    public static final String ES_TRADE_STOP_LOSS_ORDER_AUTO = "EsTradeStopLossOrderAuto";            //止损委托 == 自动进入止损止盈委托单列表
    public static final String ES_TRADE_STOP_LOSS_DRAW_LINE_ORDER_AUTO = "EsTradeStopLossDrawLineOrderAuto"; //止损委托 == 从画线下单单自动进入止损单列表
    public static final String ES_TRADE_ADD_PRICE_TIME_INTERVAL = "EsTradeChasingTimeInterval";       //追价委托 == 默认时间间隔
    public static final String ES_TRADE_ADD_PRICE_STANDARD_PRICE = "EsTradeChasingBenchmarkPrice";    //追价委托 == 默认基准价
    /**
     * The reminder switch defaults to CLOSED, and the day count defaults to 15.
     */
    public static final String ES_TRADE_POSITION_EXPIRE_REMIND = "EsTradePositionExpireRemind";//自选持仓到期提醒==之前
    public static final String ES_TRADE_POSITION_EXPIRE_REMIND_DATE = "EsTradePositionExpireRemindDate";//自选持仓到期提醒==天数
    /* ES 商品点价值与基准价设置 ,默认基准价设置,默认反向指令设置 */
    public static final String ES_TRADE_ADD_FAVORITE_AUTO = "EsTradeAddFavoriteAuto";           //自选下单 == 自动添加到自选
    public static final String ES_TRADE_FACIAL_AUTHENTICATION_LOGIN = "EsTradeFacialAuthenticationLogin";//刷脸下单
    public static final String ES_TRADE_LOTS_WHEN_CLICK_POSITION = "EsTradeLotsWhenCLickPosition";
    public static final String ES_TRADE_ORDER_DETAILS = "EsTradeOrderDetails";  // 委托交易 == 委托
    public static final String ES_TRADE_DEFAULT_POLICY = "EsTradeDefaultPolicy";                //自选下单 == 默认下单策略
    public static final String ES_TRADE_BENCHMARK_PRICE = "EsTradeBenchmarkPrice";              //自选下单 == 基准价设置
    public static final String ES_TRADE_EXCEED_BENCHMARK_PRICE = "EsTradeExceedBenchmarkPrice"; //自选下单 == 超价设置
    public static final String ES_TRADE_CLEAR_POSITION_DEFAULT_PRICE = "EsTradeClearPositionDefaultPrice";//平仓默认价
    public static final String ES_TRADE_REVERSE_ORDER_DEFAULT_PRICE = "EsTradeReverseOrderDefaultPrice";//反向委托默认价
    /**
     * The hedge type defaults to OPEN.
     */
    public static final String ES_TRADE_HEDGE_TYPE = "EsTradeHedgeType";//股指虚拟期货-套期保值类型
    public static final String ES_TRADE_SPLIT_ORDER = "EsTradeSplitOrder";//拆单报
    /**
     * The split-order maximum defaults to 0 when unset.
     */
    public static final String ES_TRADE_SPLIT_ORDER_MAX = "EsTradeSplitOrderMax";//拆单报最大值
    /**
     * All three market-price keys default to the raw value 1.
     */
    public static final String ES_TRADE_MARKET_PRICE = "EsTradeMarketPrice";//市价单
    public static final String ES_TRADE_MARKET_PRICE_INNER = "EsTradeMarketPriceInner";//国内市价单
    public static final String ES_TRADE_MARKET_PRICE_FOREIGN = "EsTradeMarketPriceForeign";//国外市价单
    public static final String ES_TRADE_REPORT_SHOW = "EsTradeReportShow";//挂单量图
    public static final String ES_TRADE_ORDER_CONFIRMATION = "EsTradeOrderConfirmation";   //委托交易 == 下单
    public static final String ES_TRADE_CANCELLATION_CONFIRMATION = "EsTradeCancellationConfirmation";  // 委托交易 == 撤单
    public static final String ES_TRADE_BACKHAND_CONFIRMATION = "EsTradeBackhandConfirmation";  // 委托交易 == 对锁
    public static final String ES_TRADE_MODIFY_CONFIRMATION = "EsTradeModifyConfirmation";  // 委托交易 == 改单
    public static final String ES_TRADE_FUTURE_STOP_LOSS_PRICE = "EsTradeFutureStopLossPrice"; //止损委托 == 止损止盈价格设置-期货止损
    public static final String ES_TRADE_FUTURE_STOP_PROFIT_PRICE = "EsTradeFutureStopProfitPrice";//止损委托 == 止损止盈价格设置-期货止盈
    public static final String ES_TRADE_OPTION_STOP_LOSS_PRICE = "EsTradeOptionStopLossPrice"; //止损委托 == 止损止盈价格设置-期权止损
    public static final String ES_TRADE_OPTION_STOP_PROFIT_PRICE = "EsTradeOptionStopProfitPrice";//止损委托 == 止损止盈价格设置-期权止盈
    public static final String ES_TRADE_DRAW_LINE_VALIDITY = "EsTradeDrawLineValidity";        //止损委托 == 绑定画线下单有效性
    public static final String ES_TRADE_DRAW_LINE_DEFAULT_PRICE = "EsTradeDrawLineDefaultPrice";//止损委托 == 绑定画线下单默认价
    /* 系统设置 */
    public static final String ES_SYSTEM_SETTING_LANGUAGE = "EsSystemSettingLanguage";        //系统设置 == 系统语言
    /**
     * The alert mode defaults to SHOW, and the interval defaults to 180.
     */
    public static final String ES_SYSTEM_ALERT_MODE = "EsSystemAlertMode";                  //系统设置 == 定时锁屏
    public static final String ES_SYSTEM_INTERVALS = "EsSystemIntervals";                   //系统设置 == 定时锁屏-间隔时间
    /**
     * Each alert event has three keys: a bell switch (default OPEN), a sound name (default "Ding")
     * and a vibration switch (default OPEN). Each key is read and written by its own getter/setter
     * pair below.
     */
    public static final String ES_SYSTEM_ALERT_ORDER_BELL_SWITCH = "EsSystemAlertOrderBellSwitch";//系统设置 == 预警铃声-委托提示音开关
    public static final String ES_SYSTEM_ALERT_ORDER_BELL_SELECT = "EsSystemAlertOrderBellSelect";//系统设置 == 预警铃声-委托提示音选择
    public static final String ES_SYSTEM_ALERT_ORDER_VIBRATION_SWITCH = "EsSystemAlertOrderVibrationSwitch";//系统设置 == 预警铃声-委托提示音-变灯开关
    public static final String ES_SYSTEM_ALERT_DEAL_BELL_SWITCH = "EsSystemAlertDealBellSwitch";//系统设置 == 预警铃声-成交提示音开关
    public static final String ES_SYSTEM_ALERT_DEAL_BELL_SELECT = "EsSystemAlertDealBellSelect";//系统设置 == 预警铃声-成交提示音选择
    public static final String ES_SYSTEM_ALERT_DEAL_VIBRATION_SWITCH = "EsSystemAlertDealVibrationSwitch";//系统设置 == 预警铃声-成交提示音-变灯开关
    public static final String ES_SYSTEM_ALERT_CANCEL_BELL_SWITCH = "EsSystemAlertCancelBellSwitch";//系统设置 == 预警铃声-撤单提示音开关
    public static final String ES_SYSTEM_ALERT_CANCEL_BELL_SELECT = "EsSystemAlertCancelBellSelect";//系统设置 == 预警铃声-撤单提示音选择
    public static final String ES_SYSTEM_ALERT_CANCEL_VIBRATION_SWITCH = "EsSystemAlertCancelVibrationSwitch";//系统设置 == 预警铃声-撤单提示音-变灯开关
    public static final String ES_SYSTEM_ALERT_PRICE_BELL_SWITCH = "EsSystemAlertPriceBellSwitch";//系统设置 == 预警铃声-价格预警开关
    public static final String ES_SYSTEM_ALERT_PRICE_BELL_SELECT = "EsSystemAlertPriceBellSelect";//系统设置 == 预警铃声-价格预警选择
    public static final String ES_SYSTEM_ALERT_PRICE_VIBRATION_SWITCH = "EsSystemAlertPriceVibrationSwitch";//系统设置 == 预警铃声-价格预警-变灯开关
    public static final String ES_SYSTEM_ALERT_NETWORK_BELL_SWITCH = "EsSystemAlertNetworkBellSwitch";//系统设置 == 预警铃声-网络断开开关
    public static final String ES_SYSTEM_ALERT_NETWORK_BELL_SELECT = "EsSystemAlertNetworkBellSelect";//系统设置 == 预警铃声-网络断开选择
    public static final String ES_SYSTEM_ALERT_NETWORK_VIBRATION_SWITCH = "EsSystemAlertNetworkVibrationSwitch";//系统设置 == 预警铃声-网络断开-变灯开关
    public static final String ES_SYSTEM_ALERT_CONDITION_BELL_SWITCH = "EsSystemAlertConditionBellSwitch";//系统设置 == 预警铃声-条件预警开关
    public static final String ES_SYSTEM_ALERT_CONDITION_BELL_SELECT = "EsSystemAlertConditionBellSelect";//系统设置 == 预警铃声-条件预警选择
    public static final String ES_SYSTEM_ALERT_CONDITION_VIBRATION_SWITCH = "EsSystemAlertConditionVibrationSwitch";//系统设置 == 预警铃声-条件预警-变灯开关
    /**
     * Color keys. The switch style defaults to AUTO, and the select and change styles default to
     * ALL_PAGE. Storing the select style reloads the skin at once.
     */
    public static final String ES_SYSTEM_SWITCH_COLOR_STYLE = "EsSystemSwitchColorStyle";     //系统设置 == 换色设置-生效中的配色方案
    public static final String ES_SYSTEM_SELECT_COLOR_STYLE = "EsSystemSelectColorStyle";     //系统设置 == 换色设置-选择配色方案
    public static final String ES_SYSTEM_CHANGE_COLOR_STYLE = "EsSystemChangeColorStyle";     //系统设置 == 换色设置
    public static final String ES_SYSTEM_LIGHT_POSITIVE_SCHEME = "EsSystemLightPositiveScheme";//系统设置 == 浅色正色显示
    public static final String ES_SYSTEM_LIGHT_NEGATIVE_SCHEME = "EsSystemLightNegativeScheme";//系统设置 == 浅色负色显示
    public static final String ES_SYSTEM_DARK_POSITIVE_SCHEME = "EsSystemDarkPositiveScheme"; //系统设置 == 暗色正色显示
    public static final String ES_SYSTEM_DARK_NEGATIVE_SCHEME = "EsSystemDarkNegativeScheme"; //系统设置 == 暗色负色显示
    public static final String ES_SYSTEM_DRAW_LINE_COLOR = "EsSystemDrawLineColor";           //系统设置 == 换色设置-画线工具颜色
    public static final String ES_SYSTEM_KEEP_AWAKE = "EsSystemKeepAwake";                 //系统设置 == 屏幕常亮
    /**
     * This key string is used in two stores with two types: a string in the "EsMmkv" store, which
     * getSystemCodeTableScheme migrates and clears, and an int in the main store.
     */
    public static final String ES_SYSTEM_CODE_TABLE_SCHEME = "EsCodeTableModel";             //系统设置 == 交易码表方案
    /**
     * Elderly mode is an int that defaults to 0. A value of exactly 1 makes several getters ignore
     * their stored values.
     */
    public static final String ES_SYSTEM_ELDERLY_ORIENTED = "EsSystemElderlyOriented";       //系统设置 == 关怀版手动换肤
    /**
     * The lock time defaults to 0. Its setter also resets the lock timer in EsLoginTime.
     */
    public static final String ES_SYSTEM_TIMING_LOCKING_ACCOUNT = "EsSystemTimeLockAccount"; //密码保护设置
    public static final String ES_TRADE_PRICE_SPECIAL_KEYBOARD = "EsPriceDotKeyboard";     //交易设置 == 精准报价-键盘模式

    /**
     * estar登录
     */
    public static final String ES_ESTAR_LOGIN_AGREEMENT = "EsStarLoginAgreement";    //服务协议
    /**
     * Remember-password and auto-login default to true, while the agreement flag defaults to
     * false.
     */
    public static final String ES_ESTAR_LOGIN_REMEMBER_PASSWORD = "EsStarLoginRememberPassword";    //记住密码
    public static final String ES_ESTAR_LOGIN_AUTO_LOGIN = "EsStarLoginAutoLogin";     //自动登录
    /**
     * The fail count is an int that defaults to 0. The fail-time key holds the epoch milliseconds
     * written by setEstarLoginFailTime.
     */
    public static final String ESTAR_LOGIN_FAIL_COUNT = "EstarLoginFailCount";    //登录失败次数
    public static final String ESTAR_LOGIN_FAIL_TIME = "EstarLoginSuccessTime";  //点击登录时间

    /**
     * 板块号
     */
    public static final String PLATE_NO_APEX = "APEX";
    public static final String PLATE_NO_BMD = "BMD";
    public static final String PLATE_NO_CBOE = "CBOE";
    public static final String PLATE_NO_DGCX = "DGCX";
    public static final String PLATE_NO_EURONEXT = "EURONEXT";
    public static final String PLATE_NO_HKEXS = "HKEXS";
    public static final String PLATE_NO_HNX = "HNX";
    public static final String PLATE_NO_ICSG = "ICSG";
    public static final String PLATE_NO_KRX = "KRX";
    public static final String PLATE_NO_MGEX = "MGEX";
    public static final String PLATE_NO_OSE = "OSE";
    public static final String PLATE_NO_SIM_TRADE = "SIM_TRADE";
    public static final String PLATE_NO_TAIFEX = "TAIFEX";
    public static final String PLATE_NO_TFEX = "TFEX";
    public static final String PLATE_NO_TOCOM = "TOCOM";


    /**
     * Must run once, before any other accessor, because MMKV has to be initialized before any
     * instance is opened. Opening the store here also creates it under MMKV_MAP_IP.
     */
    public static void init(Context applicationContext) {
        MMKV.initialize(applicationContext);
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE);
        // This is 0 when no version was ever stored, which is how a first run on this settings
        // scheme is recognized.
        int lastVersionCode = getSettingVersionCode();
        // This is -1 when the es_setting_version resource is empty.
        int currentVersionCode = getConfigSettingVersion(applicationContext);

        // With no configured version there is nothing to compare, so the method returns after
        // logging. MMKV stays initialized, but no migration or red-dot step runs.
        if (currentVersionCode == -1) {
            EsLog.e(TAG, "<settingVersion> is -1, Please set it in gradle first!");
            return;
        } else if (lastVersionCode == 0) {
            EsLog.i(TAG, "App is installed and run 3.0 or higher version first time.");
        }

        // Equal codes mean the settings are already up to date. Different codes, including the
        // first-run 0, go to EsSettingInitUtil: last 0 and current 5 call start(0, 5) and then
        // mark red dots for version 5.
        if (lastVersionCode == currentVersionCode) {
            EsLog.i(TAG, "Same version, no need to deal with default settings.");
        } else {
            EsSettingInitUtil.start(lastVersionCode, currentVersionCode);
            EsSettingInitUtil.doSettingRedDotByVersion(currentVersionCode);
        }
    }

    /**
     * Reads the configured settings version from a string resource. An empty string gives -1, and
     * non-numeric text makes Integer.parseInt throw NumberFormatException, so the resource must
     * hold plain digits; for example "12" yields 12.
     */
    public static int getConfigSettingVersion(Context applicationContext) {
        String version = applicationContext.getResources().getString(R.string.es_setting_version);
        return TextUtils.isEmpty(version) ? -1 : Integer.parseInt(version);
    }

    /**
     * 默认普通指标
     */
    public static List<String> getCommonIndex(String type) {
        // type must not be null, because a switch on a null String throws NullPointerException.
        // Unknown tokens return a new empty mutable list rather than null.
        switch (type) {
            case INDEX_TYPE_KLINE:
                return EsIndexParamData.getDefaultKLineFormIndex();
            case INDEX_TYPE_MOR:
                return EsIndexParamData.getDefaultMorIndex();
            case INDEX_TYPE_TURN_OVER:
                return EsIndexParamData.getDefaultTurnoverIndex();
            case INDEX_SWING:
                return EsIndexParamData.getDefaultSwingIndex();
            default:
                return new ArrayList<>();
        }
    }

    /**
     * K线形态选择
     */
    public static String getKLineFormSelected() {
        // Returns "CANDLE" until a form has been chosen.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .getString(MMKV_KLINE_FORM_SELECTED, "CANDLE");
    }

    public static void setKlineFormSelected(String type) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).putString(MMKV_KLINE_FORM_SELECTED, type);
        // Selecting a form always sets the latest-source flag to true. Only an explicit
        // setKLineFormLatestSource(false) clears it again.
        setKLineFormLatestSource(true);
    }

    public static void setKLineFormLatestSource(boolean newSource) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).putBoolean(MMKV_KLINE_FORM_LATEST_SOURCE, newSource);
    }

    public static boolean getKLineFormLatestSource() {
        // Reads true when the flag was never written, so a fresh install behaves as if a new
        // source had been chosen.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeBool(MMKV_KLINE_FORM_LATEST_SOURCE, true);
    }

    /**
     * 用户选择的指标
     */
    public static List<String> getCommonIndexSelected(String type) {
        // Reads JSON array text under the per-type key. When nothing was saved the default "[]" is
        // parsed, which gives an empty list.
        List<String> list = JSON.parseArray(MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .getString(MMKV_KEY_COMMON_INDEX_SELECTED + "_" + type, "[]"), String.class);
        // Guards against parseArray returning null, so callers always receive a list.
        return list == null ? new ArrayList<String>() : list;
    }

    public static void setCommonIndexSelected(List<String> list, String type) {
        // Overwrites the whole list stored for this type, keeping the caller's order.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(MMKV_KEY_COMMON_INDEX_SELECTED + "_" + type, JSONObject.toJSONString(list));
    }

    /**
     * 普通指标自定义参数
     */
    public static List<String> getIndexParam(String name) {
        // Same read pattern as the selected-index list, but keyed by index name. The strings are
        // parameter values in positional order.
        List<String> list = JSON.parseArray(MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .getString(MMKV_KEY_INDEX_PARAM_KEY_PRE + "_" + name, "[]"), String.class);
        return list == null ? new ArrayList<String>() : list;
    }

    public static void setIndexParam(List<String> list, String name) {
        // Replaces every stored parameter of this index at once. A shorter list therefore drops
        // trailing values, which getIndexParamOrDefault does not restore from defaults.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(MMKV_KEY_INDEX_PARAM_KEY_PRE + "_" + name, JSONObject.toJSONString(list));
    }

    /**
     * 普通指标自定义参数，未设置过则返回默认值
     */
    public static List<KLineParam> getIndexParamOrDefault(String indexName) {
        // Returns null, not an empty list, when EsIndexParamData knows no parameter names for this
        // index, so callers must check for null.
        String[] paramName = EsIndexParamData.getParamName(indexName);
        if (paramName == null) return null;
        List<KLineParam> params = new ArrayList<>();
        //自定义参数
        List<String> paramsCustom = getIndexParam(indexName);
        // An empty stored list means the index was never customised. Defaults are then paired with
        // names by position, which requires the default array to be no longer than the name array.
        if (paramsCustom.size() == 0) {// 1.旧数据为空，拿默认值
            int[] defaultParam = EsIndexParamData.getDefaultParam(indexName);
            for (int i = 0; i < defaultParam.length; i++) {
                params.add(new KLineParam(paramName[i], String.valueOf(defaultParam[i])));
            }
        } else {// 2. 有旧数据
            // Stored values are paired with names by position, and the loop stops at the shorter
            // list. For example, 3 names with 2 stored values give 2 params; extra stored values
            // are dropped and missing ones are not filled in.
            for (int i = 0; i < paramsCustom.size() && i < paramName.length; i++) {
                params.add(new KLineParam(paramName[i], paramsCustom.get(i)));
            }
        }

        return params;
    }

    /**
     * 获取选中的K线周期
     */
    public static List<KLinePeriod> getKLinePeriodList() {
        List<KLinePeriod> periods = new ArrayList<>();
        // Reads the Parcelable list saved by setKLinePeriod. No data, a null list or an empty list
        // all produce an empty result.
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(MMKV_KEY_KLINE_PERIOD, EsMmkvBeanList.class);
        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            return periods;
        }
        for (EsMmkvBean bean : beans.getList()) {
            // Only beans flagged as shown are returned, converted from their id by
            // KLinePeriod.getPeriodObject and kept in stored order.
            if (bean.isShow()) {
                periods.add(KLinePeriod.getPeriodObject(bean.getId()));
            }
        }

        return periods;
    }

    /**
     * 获取K线周期设置列表
     */
    public static List<EsMmkvBean> getKLinePeriodMmkvList() {
        List<EsMmkvBean> periods = new ArrayList<>();
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(MMKV_KEY_KLINE_PERIOD, EsMmkvBeanList.class);
        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            return periods;
        }
        // Returns the decoded list itself with hidden entries included, unlike getKLinePeriodList,
        // which filters them out.
        return beans.getList();
    }

    public static void setKLinePeriod(EsMmkvBeanList periods) {
        // Saves the wrapper exactly as given, without the "|" filtering done by the List overload.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(MMKV_KEY_KLINE_PERIOD, periods);
    }

    public static void setKLinePeriod(List<EsMmkvBean> periods) {
        List<EsMmkvBean> list = new ArrayList<>();
        for (EsMmkvBean bean : periods) {
            // Entries whose id is "|" are dropped before saving. Every id must be non-null,
            // because equals is called on it.
            if (!bean.getId().equals("|")) {
                list.add(bean);
            }
        }
        EsMmkvBeanList beanList = new EsMmkvBeanList();
        beanList.setList(list);
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(MMKV_KEY_KLINE_PERIOD, beanList);
    }

    /**
     * 获取已屏蔽的交易所plateNo
     */
    public static List<String> getForbidPlate() {
        // Returns whatever fastjson parses from the stored text, or from "[]" when nothing was
        // saved.
        List<String> list = JSON.parseArray(MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .getString(MMKV_KEY_FORBID_PLATE, "[]"), String.class);
        return list;
    }

    /**
     * 设置屏蔽的交易所plateNo
     */
    public static void setForbidPlate(List<String> list) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(MMKV_KEY_FORBID_PLATE, JSONObject.toJSONString(list));
    }

    /**
     * 设置合约止损点差 key=合约号 + StopLoss
     */
    public static void setStopLossPoint(String instrumentNo, long point) {
        // The key is the instrument number plus "StopLoss", so "INE|F|SC" is stored under
        // "INE|F|SCStopLoss". The getter returns 0 when unset.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(instrumentNo + "StopLoss", point);
    }

    public static long getStopLossPoint(String instrument) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeLong(instrument + "StopLoss", 0);
    }

    /**
     * 设置合约止盈点差 key=合约号 + StopProfit
     */
    public static void setStopProfitPoint(String instrumentNo, long point) {
        // The key is the instrument number plus "StopProfit". It reads 0 when never set.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(instrumentNo + "StopProfit", point);
    }

    public static long getStopProfitPoint(String instrumentNo) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeLong(instrumentNo + "StopProfit", 0);
    }

    public static void setAddPricePoint(String instrumentNo, long point) {
        // The key suffix is "_ChasingPoint", and the getter falls back to 1 when nothing was
        // saved.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(instrumentNo + "_ChasingPoint", point);
    }

    public static long getAddPricePoint(String instrumentNo) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeLong(instrumentNo + "_ChasingPoint", 1);
    }

    public static void setAddPriceDeep(String instrumentNo, long deep) {
        // The key suffix is "_ChasingDeep", and the getter falls back to 3 when nothing was saved.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(instrumentNo + "_ChasingDeep", deep);
    }

    public static long getAddPriceDeep(String instrumentNo) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeLong(instrumentNo + "_ChasingDeep", 3);
    }

    public static void setCommodityPoint(String instrumentNo, long point) {
        // The key suffix is "point", and the getter falls back to 1 when nothing was saved.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(instrumentNo + "point", point);
    }

    public static long getCommodityPoint(String instrumentNo) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeLong(instrumentNo + "point", 1);
    }

    //获取用户最新默认下单手数
    public static long getCommodityNumByNo(String instrumentNo) {
        // Lookups for "INE|B|SC" are redirected to "INE|F|SC", so both read one stored quantity.
        // setCommodityNum writes under the number exactly as passed.
        if (instrumentNo.equals("INE|B|SC")) {
            instrumentNo = "INE|F|SC";
        }
        long qty = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeLong(instrumentNo + "DefaultQty", 0);
        // A stored 0 counts as unset too, so it falls back to the system-wide default from
        // getDefaultCommodityNum, which is 1 unless changed.
        if (qty == 0) { //未设置则取系统默认手数
            qty = getDefaultCommodityNum();
        }
        return qty;
    }

    //获取用户最新默认下单手数
    public static long getCommodityNumShow(String instrumentNo) {
        if (instrumentNo.equals("INE|B|SC")) {
            instrumentNo = "INE|F|SC";
        }
        // The same lookup without the fallback, so a return of 0 here means no per-instrument
        // quantity was saved.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeLong(instrumentNo + "DefaultQty", 0);
    }

    //设置用户最新默认下单手数
    public static void setCommodityNum(String instrumentNo, Long qty) {
        // qty is unboxed, so a null argument throws NullPointerException. The key is the
        // instrument number plus "DefaultQty".
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(instrumentNo + "DefaultQty", qty.longValue());
    }

    public static Boolean isKlineCanDragPortrait(Context context) {
        // Reads the boolean key, which is false when unset. It is not the int flag behind
        // getKlineCanDragProtrait.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeBool(KLINE_CAN_DRAG_PORTRAIT, false);
    }

    public static void setOfferUpsAndDownsInner(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(OFFER_UPS_AND_DOWNS_INNER, index);
    }

    public static int getOfferUpsAndDownsInner(Context context) {
        // The inner, foreign, option and gold offer getters default to USAGE_RATE. Only the stock
        // getter below defaults to NET_PNL.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(OFFER_UPS_AND_DOWNS_INNER, USAGE_RATE);
    }

    public static void setOfferUpsAndDownsFor(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(OFFER_UPS_AND_DOWNS_FOR, index);
    }

    public static int getOfferUpsAndDownsFor(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(OFFER_UPS_AND_DOWNS_FOR, USAGE_RATE);
    }

    public static void setOfferUpsAndDownsOption(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(OFFER_UPS_AND_DOWNS_OPTION, index);
    }

    public static int getOfferUpsAndDownsOption(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(OFFER_UPS_AND_DOWNS_OPTION, USAGE_RATE);
    }

    public static void setOfferUpsAndDownsGold(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(OFFER_UPS_AND_DOWNS_GOLD, index);
    }

    public static int getOfferUpsAndDownsGold(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(OFFER_UPS_AND_DOWNS_GOLD, USAGE_RATE);
    }

    public static void setOfferUpsAndDownsStock(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(OFFER_UPS_AND_DOWNS_STOCK, index);
    }

    public static int getOfferUpsAndDownsStock(Context context) {
        // Stock is the one offer category whose default is NET_PNL rather than USAGE_RATE.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(OFFER_UPS_AND_DOWNS_STOCK, NET_PNL);
    }

    public static void setKlineBoxUpsAndDownsInner(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(KLINE_BOX_UPS_AND_DOWNS_INNER, index);
    }

    public static int getKlineBoxUpsAndDownsInner(Context context) {
        // Every K-line box getter defaults to NET_PNL, independent of the offer settings for the
        // same category.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_BOX_UPS_AND_DOWNS_INNER, NET_PNL);
    }

    public static void setKlineBoxUpsAndDownsFor(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(KLINE_BOX_UPS_AND_DOWNS_FOR, index);
    }

    public static int getKlineBoxUpsAndDownsFor(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_BOX_UPS_AND_DOWNS_FOR, NET_PNL);
    }

    public static void setKlineBoxUpsAndDownsOption(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(KLINE_BOX_UPS_AND_DOWNS_OPTION, index);
    }

    public static int getKlineBoxUpsAndDownsOption(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_BOX_UPS_AND_DOWNS_OPTION, NET_PNL);
    }

    public static void setKlineBoxUpsAndDownsGold(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(KLINE_BOX_UPS_AND_DOWNS_GOLD, index);
    }

    public static int getKlineBoxUpsAndDownsGold(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_BOX_UPS_AND_DOWNS_GOLD, NET_PNL);
    }

    public static void setKlineBoxUpsAndDownsStock(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(KLINE_BOX_UPS_AND_DOWNS_STOCK, index);
    }

    public static int getKlineBoxUpsAndDownsStock(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_BOX_UPS_AND_DOWNS_STOCK, NET_PNL);
    }

    public static int getQuoteTextSize() {
        // While elderly mode is 1 the stored size is ignored and XL is returned, so
        // setQuoteTextSize has no visible effect until that mode is off. Any other mode value
        // reads the stored size, which defaults to M.
        if (getSystemElderlyOriented() == 1) {
            return QUOTE_TEXT_SIZE_XL;
        } else {
            return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                    .decodeInt(QUOTE_TEXT_SIZE, QUOTE_TEXT_SIZE_M);
        }
    }

    public static void setQuoteTextSize(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(QUOTE_TEXT_SIZE, index);
    }

    public static void setOptionHeaderSetting(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(OPTION_HEADER_SETTING, beans);
    }

    /**
     * 获取期权页面的 head
     */
    public static EsMmkvBeanList getOptionHeaderSetting(Context context) {
        // Defaults are rebuilt when nothing usable is stored, meaning no data, a null list or an
        // empty list. They are then saved, so later reads decode the same content.
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(OPTION_HEADER_SETTING, EsMmkvBeanList.class);

        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<String> defaultList = EsQuoteHeaderSettings.getInstance().getOptionDefaultHeader();
            List<String> list = EsQuoteHeaderSettings.getInstance().getOptionAllHeader();
            List<EsMmkvBean> beansList = new ArrayList<>();
            int i = 0;
            // Each header in the full list becomes a bean that is shown only if it is in the
            // default list, with sortIndex set to its position in the full list. For example, all
            // [A,B,C,D] with default [B,D] gives A0 B1 C2 D3.
            for (String s : list) {
                EsMmkvBean optionBean = new EsMmkvBean();
                optionBean.setId(s);
                optionBean.setShow(defaultList.contains(s));
                optionBean.setSortIndex(i++);
                beansList.add(optionBean);
            }
            beans = new EsMmkvBeanList();
            // sortDefault then puts shown beans first, giving B,D,A,C, while each sortIndex keeps
            // its original position number.
            sortDefault(beansList);
            beans.setList(beansList);
            // The defaults are saved immediately, so they are only rebuilt if the stored list
            // later becomes absent or empty.
            setOptionHeaderSetting(beans);
        }

        return beans;
    }

    public static void setFutureHeaderSetting(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(FUTURE_HEADER_SETTING, beans);
    }

    /**
     * 获取期货页面的 head
     */
    public static EsMmkvBeanList getFutureHeaderSetting() {
        // Same build, sort and save fallback as the option header, fed by the future header lists
        // of EsQuoteHeaderSettings.
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(FUTURE_HEADER_SETTING, EsMmkvBeanList.class);

        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<String> defaultList = EsQuoteHeaderSettings.getInstance().getFutureDefaultHeader();
            List<String> list = EsQuoteHeaderSettings.getInstance().getFutureAllHeader();
            List<EsMmkvBean> beansList = new ArrayList<>();
            int i = 0;
            for (String s : list) {
                EsMmkvBean futureBean = new EsMmkvBean();
                futureBean.setId(s);
                futureBean.setShow(defaultList.contains(s));
                futureBean.setSortIndex(i++);
                beansList.add(futureBean);
            }
            beans = new EsMmkvBeanList();
            sortDefault(beansList);
            beans.setList(beansList);
            setFutureHeaderSetting(beans);
        }

        return beans;
    }

    public static void setCloudArbitrageHeaderSetting(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(CLOUD_ARBITRAGE_HEADER_SETTING, beans);
    }

    /**
     * 获取云套利页面的 head
     */
    public static EsMmkvBeanList getCloudArbitrageHeaderSetting() {
        // Same build, sort and save fallback, fed by the cloud arbitrage header lists.
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(CLOUD_ARBITRAGE_HEADER_SETTING, EsMmkvBeanList.class);

        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<String> defaultList = EsQuoteHeaderSettings.getInstance().getCloudArbitrageDefaultHeader();
            List<String> list = EsQuoteHeaderSettings.getInstance().getCloudArbitrageAllHeader();
            List<EsMmkvBean> beansList = new ArrayList<>();
            int i = 0;
            for (String s : list) {
                EsMmkvBean cloudBean = new EsMmkvBean();
                cloudBean.setId(s);
                cloudBean.setShow(defaultList.contains(s));
                cloudBean.setSortIndex(i++);
                beansList.add(cloudBean);
            }
            beans = new EsMmkvBeanList();
            sortDefault(beansList);
            beans.setList(beansList);
            setCloudArbitrageHeaderSetting(beans);
        }

        return beans;
    }

    public static void setStockHeaderSetting(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(STOCK_HEADER_SETTING, beans);
    }

    /**
     * 获取股票页面的 head
     */
    public static EsMmkvBeanList getStockHeaderSetting(Context context) {
        // Same build, sort and save fallback, fed by the stock header lists.
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(STOCK_HEADER_SETTING, EsMmkvBeanList.class);

        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<String> defaultList = EsQuoteHeaderSettings.getInstance().getStockDefaultHeader();
            List<String> list = EsQuoteHeaderSettings.getInstance().getStockAllHeader();
            List<EsMmkvBean> beansList = new ArrayList<>();
            int i = 0;
            for (String s : list) {
                EsMmkvBean stockBean = new EsMmkvBean();
                stockBean.setId(s);
                stockBean.setShow(defaultList.contains(s));
                stockBean.setSortIndex(i++);
                beansList.add(stockBean);
            }
            beans = new EsMmkvBeanList();
            sortDefault(beansList);
            beans.setList(beansList);
            setStockHeaderSetting(beans);
        }

        return beans;
    }

    public static void setChartScreenSwitchWay(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(CHART_SCREEN_SWITCH_WAY, index);
    }

    public static int getChartScreenSwitchWay() {
        // Defaults to OPEN until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(CHART_SCREEN_SWITCH_WAY, OPEN);
    }

    public static void setChartShowSubLandscape(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(CHART_SHOW_SUB_LANDSCAPE, index);
    }

    public static int getChartShowSubLandscape() {
        // Defaults to OPEN until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(CHART_SHOW_SUB_LANDSCAPE, OPEN);
    }

    public static void setKlineCanDragProtrait(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(KLINE_CAN_DRAG_PROTRAIT, index);
    }

    public static int getKlineCanDragProtrait(Context context) {
        // The int flag variant, defaulting to OPEN. See isKlineCanDragPortrait for the separate
        // boolean.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_CAN_DRAG_PROTRAIT, OPEN);
    }

    public static void setShowKlineRemainingTime(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(SHOW_KLINE_REMAINING_TIME, index);
    }

    public static int getShowKlineRemainingTime() {
        // Defaults to CLOSED until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(SHOW_KLINE_REMAINING_TIME, CLOSED);
    }

    //K线涨跌线
    public static void setShowKlineLimitLine(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(SHOW_KLINE_LIMIT_LINE, index);
    }

    public static int getShowKlineLimitLine(Context context) {
        // Defaults to CLOSED until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(SHOW_KLINE_LIMIT_LINE, CLOSED);
    }

    //深度红买绿卖
    public static void setOpenDeepBuyRedSellGreen(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(DEEP_BUY_RED_SELL_GREEN, index);
    }

    public static int getOpenDeepBuyRedSellGreen() {
        // Defaults to CLOSED until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(DEEP_BUY_RED_SELL_GREEN, CLOSED);
    }

    //显示点子的总委买单量和总委卖单量
    public static void setShowDotPutQtyColumn(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(SHOW_DOT_PUT_QTY_COLUMN, index);
    }

    public static int isShowDotPutQtyColumn() {
        // Returns the int flag, not a boolean, despite the is-prefix; it defaults to CLOSED.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(SHOW_DOT_PUT_QTY_COLUMN, CLOSED);
    }

    //走势收盘明细变化
    public static void setMinDetailLastPricePosition(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(MIN_DETAIL_LAST_PRICE_POSITION, index);
    }

    public static int getMinDetailLastPricePosition() {
        // Defaults to TRADE, which is 2.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(MIN_DETAIL_LAST_PRICE_POSITION, TRADE);
    }

    //设置画线依附顶底位置
    public static void setDrawLineAnalyse(int pos) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(DRAW_LINE_ANALYSE, pos);
    }

    public static int getDrawLineAnalyse() {
        // Defaults to ABOVE, which is 2.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(DRAW_LINE_ANALYSE, ABOVE);
    }

    //绑定画线工具相关设置
    public static void setDrawSetting(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(DRAW_SETTING, index);
    }

    public static int getDrawSetting() {
        // Defaults to OPEN until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(DRAW_SETTING, OPEN);
    }

    //现价线、标价线显示隐藏
    public static void setSettingPriceWarn(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(SETTING_PRICE_WARN, index);
    }

    public static int getSettingPriceWarn() {
        // The chart line display getters from here on default to SHOW.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(SETTING_PRICE_WARN, SHOW);
    }

    //止盈止损线显示隐藏
    public static void setStopTradeLine(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(SETTING_STOP_TRADE_LINE, index);
    }

    public static int getStopTradeLine() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(SETTING_STOP_TRADE_LINE, SHOW);
    }

    //持仓线显示隐藏
    public static void setPositionLine(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(SETTING_POSITION_LINE, index);
    }

    public static int getPositionLine() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(SETTING_POSITION_LINE, SHOW);
    }

    //挂单线显示隐藏
    public static void setParorderLine(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(SETTING_PARORDER_LINE, index);
    }

    /**
     * Reads SETTING_PARORDER_LINE, the same key that setParorderLine writes, under a different
     * method name.
     */
    public static int getPutOrderLine() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(SETTING_PARORDER_LINE, SHOW);
    }

    public static void setChartOfferContent(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(CHART_OFFER_CONTENT, index);
    }

    public static int getChartOfferContent() {
        // Defaults to SELL_BUY_POSTIATION, which is 3.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(CHART_OFFER_CONTENT, SELL_BUY_POSTIATION);
    }

    public static void setBandHighAndLowPrice(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(BAND_HIGH_AND_LOW_PRICE, index);
    }

    public static int getBandHighAndLowPrice(Context context) {
        // Defaults to SHOW until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(BAND_HIGH_AND_LOW_PRICE, SHOW);
    }

    public static void setKlineMechanism(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(MMKV_KLINE_MECHANISM, index);
    }

    public static int getKlineMechanism(Context context) {
        // Defaults to the raw value 2 when unset.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(MMKV_KLINE_MECHANISM, 2);
    }

    public static void setBandHighAndLowPriceRange(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(BAND_HIGH_AND_LOW_PRICE_RANGE, index);
    }

    //波段K线标识默认值
    public static int getBandHighAndLowPriceRange(Context context) {
        // Defaults to 15 through DEFAULT_BAND_HIGH_AND_LOW_PRICE_RANGE.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(BAND_HIGH_AND_LOW_PRICE_RANGE, DEFAULT_BAND_HIGH_AND_LOW_PRICE_RANGE);
    }

    /**
     * 下单确认
     */
    public static int getTradeOrderConfirmation() {
        // Elderly mode 1 forces OPEN here, whatever was stored, and the cancellation, backhand and
        // modify getters below do the same. Their setters still store the user's choice, which
        // comes back once the mode is off.
        if (getSystemElderlyOriented() == 1) {
            return OPEN;
        }
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_ORDER_CONFIRMATION, OPEN);
    }

    public static void setTradeOrderConfirmation(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_ORDER_CONFIRMATION, index);
    }

    /**
     * 撤单确认
     */
    public static int getTradeCancellationConfirmation() {
        if (getSystemElderlyOriented() == 1) {
            return OPEN;
        }
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_CANCELLATION_CONFIRMATION, OPEN);
    }

    public static void setTradeCancellationConfirmation(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_CANCELLATION_CONFIRMATION, index);
    }

    /**
     * 对锁确认
     */
    public static int getTradeBackhandConfirmation() {
        if (getSystemElderlyOriented() == 1) {
            return OPEN;
        }
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_BACKHAND_CONFIRMATION, OPEN);
    }

    public static void setTradeBackhandConfirmation(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_BACKHAND_CONFIRMATION, index);
    }

    /**
     * 改单确认
     */
    public static int getTradeModifyConfirmation() {
        if (getSystemElderlyOriented() == 1) {
            return OPEN;
        }
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_MODIFY_CONFIRMATION, OPEN);
    }

    public static void setTradeModifyConfirmation(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_MODIFY_CONFIRMATION, index);
    }

    /**
     * 挂单量图
     */
    public static int getTradeReportShow(Context context) {
        // Defaults to OPEN until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_REPORT_SHOW, OPEN);
    }

    public static void setTradeReportShow(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_REPORT_SHOW, index);
    }

    /**
     * 单笔委托默认为委托单
     */
    public static int getTradeOrderStyles() {
        // Defaults to CLOSED until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_ORDER_STYLES, CLOSED);
    }

    public static void setTradeOrderStyles(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_ORDER_STYLES, index);
    }

    /**
     * 自动添加到自选
     */
    public static int getTradeAddFavoriteAuto() {
        // Defaults to OPEN until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_ADD_FAVORITE_AUTO, OPEN);
    }

    public static void setTradeAddFavoriteAuto(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_ADD_FAVORITE_AUTO, index);
    }

    //刷脸下单
    public static int getTradeFacialAuthenticationLogin() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_FACIAL_AUTHENTICATION_LOGIN, CLOSED); //默认关闭
    }

    public static void setTradeFacialAuthenticationLogin(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_FACIAL_AUTHENTICATION_LOGIN, index);
    }

    //持仓点击默认下单张数
    public static int getTradeLotsWhenCLickPosition() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_LOTS_WHEN_CLICK_POSITION, CLOSED); //默认关闭
    }

    public static void setTradeLotsWhenCLickPosition(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_LOTS_WHEN_CLICK_POSITION, index);
    }

    public static int getTradeOrderDetails() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_ORDER_DETAILS, CLOSED); //默认关闭
    }

    public static void setTradeOrderDetails(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_ORDER_DETAILS, index);
    }

    public static int getTradeHedgeType() {
        // Defaults to OPEN until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_HEDGE_TYPE, OPEN); //默认开启
    }

    public static void setTradeHedgeType(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_HEDGE_TYPE, index);
    }

    public static int getTradeReverseOrderDefaultPrice() {
        // Defaults to the raw value 3 when unset.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_REVERSE_ORDER_DEFAULT_PRICE, 3);
    }

    public static void setTradeReverseOrderDefaultPrice(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_REVERSE_ORDER_DEFAULT_PRICE, index);
    }

    public static int getTradeClearPositionDefaultPrice(Context context) {
        // Defaults to HIDE, i.e. the value 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_CLEAR_POSITION_DEFAULT_PRICE, HIDE);
    }

    public static void setTradeClearPositionDefaultPrice(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_CLEAR_POSITION_DEFAULT_PRICE, index);
    }

    public static int getTradePositionExpireRemind() {
        // Defaults to CLOSED, so the reminder stays off until enabled.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_POSITION_EXPIRE_REMIND, CLOSED);
    }

    public static void setTradePositionExpireRemind(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_POSITION_EXPIRE_REMIND, index);
    }

    public static int getTradePositionExpireRemindDate() {
        // Defaults to 15 when no day count was saved.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_POSITION_EXPIRE_REMIND_DATE, 15);
    }

    public static void setTradePositionExpireRemindDate(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_POSITION_EXPIRE_REMIND_DATE, index);
    }

    public static int getTradeStopLossOrderAuto() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_STOP_LOSS_ORDER_AUTO, CLOSED); //默认关闭
    }

    public static void setTradeStopLossOrderAuto(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_STOP_LOSS_ORDER_AUTO, index);
    }

    public static int getTradeStopLossDrawLineOrderAuto(Context context) {
        // Defaults to CLOSED until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_STOP_LOSS_DRAW_LINE_ORDER_AUTO, CLOSED);
    }

    public static void setTradeStopLossDrawLineOrderAuto(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_STOP_LOSS_DRAW_LINE_ORDER_AUTO, index);
    }

    public static int getTradeDefaultPolicy() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_DEFAULT_POLICY, CLOSED); //默认关闭
    }

    public static void setTradeDefaultPolicy(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_DEFAULT_POLICY, index);
    }

    public static int getTradeBenchmarkPrice() {
        // Defaults to PRIOR_SETTLE, which is 2.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_BENCHMARK_PRICE, PRIOR_SETTLE);
    }

    public static void setTradeBenchmarkPrice(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_BENCHMARK_PRICE, index);
    }

    public static int getTradeStopLossPrice(Contract contract) {
        // Option contracts read the option stop-loss setting, and every other contract reads the
        // future one. contract must not be null.
        if (contract.isOptionContract()) {
            return getTradeOptionStopLossPrice();
        }
        return getTradeFutureStopLossPrice();
    }

    public static int getTradeStopProfitPrice(Contract contract) {
        // Chooses between option and future stop-profit settings by the same isOptionContract
        // test.
        if (contract.isOptionContract()) {
            return getTradeOptionStopProfitPrice();
        }
        return getTradeFutureStopProfitPrice();
    }

    /**
     * 期货止损价格设置
     */
    public static int getTradeFutureStopLossPrice() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_FUTURE_STOP_LOSS_PRICE, CLOSED); //默认关闭
    }

    public static void setTradeFutureStopLossPrice(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_FUTURE_STOP_LOSS_PRICE, index);
    }

    /**
     * 期货止盈价格设置
     */
    public static int getTradeFutureStopProfitPrice() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_FUTURE_STOP_PROFIT_PRICE, CLOSED); //默认关闭
    }

    public static void setTradeFutureStopProfitPrice(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_FUTURE_STOP_PROFIT_PRICE, index);
    }

    /**
     * 期权止损价格设置
     */
    public static int getTradeOptionStopLossPrice() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_OPTION_STOP_LOSS_PRICE, CLOSED); //默认关闭
    }

    public static void setTradeOptionStopLossPrice(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_OPTION_STOP_LOSS_PRICE, index);
    }

    /**
     * 期权止盈价格设置
     */
    public static int getTradeOptionStopProfitPrice() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_OPTION_STOP_PROFIT_PRICE, CLOSED); //默认关闭
    }

    public static void setTradeOptionStopProfitPrice(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_OPTION_STOP_PROFIT_PRICE, index);
    }

    public static int getTradeDrawLineValidity() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_DRAW_LINE_VALIDITY, CLOSED); //默认关闭
    }

    public static void setTradeDrawLineValidity(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_DRAW_LINE_VALIDITY, index);
    }

    /**
     * 委托->绑定画线下单默认价格
     */
    public static int getTradeDrawLineDefaultPrice() {
        // Defaults to CLOSED until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_DRAW_LINE_DEFAULT_PRICE, CLOSED);
    }

    public static void setTradeDrawLineDefaultPrice(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_DRAW_LINE_DEFAULT_PRICE, index);
    }

    public static int getAddPriceStandardPrice() {
        // Defaults to HIDE, i.e. the value 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_ADD_PRICE_STANDARD_PRICE, HIDE);
    }

    public static void setAddPriceStandardPrice(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_ADD_PRICE_STANDARD_PRICE, index);
    }

    public static int getAddPriceTimeInterval() {
        // Defaults to 3 when no interval was saved.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_ADD_PRICE_TIME_INTERVAL, 3);
    }

    public static void setAddPriceTimeInterval(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_ADD_PRICE_TIME_INTERVAL, index);
    }

    public static EsMmkvBeanList getTradeCoverTodayFirst() {
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(ES_TRADE_COVER_TODAY_FIRST, EsMmkvBeanList.class);

        // Missing or empty data triggers a default list with every commodity of the SHFE and INE
        // plates, all shown. The emptiness check runs on every call, so if commodity data was
        // still empty, the saved empty list is rebuilt on the next read.
        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<Commodity> shfeList;
            List<Commodity> inesList;
            Plate plate = new Plate();
            // A new Plate that carries only the plate number is the lookup argument for
            // EsDataApi.getCommodityOfPlate.
            plate.setPlateNo("SHFE");
            shfeList = EsDataApi.getCommodityOfPlate(plate);
            Plate inePlate = new Plate();
            inePlate.setPlateNo("INE");
            inesList = EsDataApi.getCommodityOfPlate(inePlate);
            List<Commodity> list = new ArrayList<Commodity>();
            // SHFE commodities come first, then INE, and that order is kept in the saved list.
            list.addAll(shfeList);
            list.addAll(inesList);
            List<EsMmkvBean> beansList = new ArrayList<EsMmkvBean>();
            for (Commodity commodity : list) {
                EsMmkvBean bean = new EsMmkvBean(commodity.getCommodityNo());
                bean.setShow(true);
                beansList.add(bean);
            }
            // Reuses the decoded wrapper when it existed with a null or empty list, and only
            // replaces its list.
            if (beans == null) {
                beans = new EsMmkvBeanList();
            }
            beans.setList(beansList);
            setTradeCoverTodayFirst(beans);
        }
        return beans;
    }

    public static void setTradeCoverTodayFirst(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_COVER_TODAY_FIRST, beans);
    }

    public static int getTradeExceedBenchmarkPrice() {
        // Defaults to CLOSED until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_EXCEED_BENCHMARK_PRICE, CLOSED);
    }

    public static void setTradeExceedBenchmarkPrice(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_EXCEED_BENCHMARK_PRICE, index);
    }

    /**
     * 拆单报
     */
    public static int getTradeSplitOrder() {
        // Defaults to OPEN until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_SPLIT_ORDER, OPEN);
    }

    public static void setTradeSplitOrder(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_SPLIT_ORDER, index);
    }

    /**
     * 拆单报最大值
     */
    public static int getTradeSplitOrderMax(Context context) {
        // Defaults to 0 when no maximum was saved.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_SPLIT_ORDER_MAX, 0);
    }

    public static void setTradeSplitOrderMax(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_SPLIT_ORDER_MAX, index);
    }

    public static int getTradeMarketPrice() {
        // Defaults to the raw value 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_MARKET_PRICE, 1);
    }

    public static void setTradeMarketPrice(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_MARKET_PRICE, index);
    }

    /**
     * 国内市价单
     */
    public static int getTradeMarketPriceInner() {
        // Defaults to the raw value 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_MARKET_PRICE_INNER, 1);
    }

    public static void setTradeMarketPriceInner(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_MARKET_PRICE_INNER, index);
    }

    /**
     * 国外市价单
     */
    public static int getTradeMarketPriceForeign() {
        // Defaults to the raw value 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_MARKET_PRICE_FOREIGN, 1);
    }

    public static void setTradeMarketPriceForeign(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_MARKET_PRICE_FOREIGN, index);
    }

    public static int getTradePriceKeyboardSpecialId(Context context) {
        // Defaults to FOR_IN_MATCH_PRICE, which is 4.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_TRADE_PRICE_SPECIAL_KEYBOARD, FOR_IN_MATCH_PRICE);
    }

    public static void setTradePriceKeyboardSpecialId(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_PRICE_SPECIAL_KEYBOARD, index);
    }

    public static void setPositionHeaderSetting(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_POSITION_HEADER_SETTING, beans);
    }

    public static EsMmkvBeanList getPositionHeaderSetting() {
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(ES_POSITION_HEADER_SETTING, EsMmkvBeanList.class);
        // The trade header getters use the same build, sort and save fallback as the quote
        // headers, fed by EsTradeHeaderSettings.
        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<String> defaultList = EsTradeHeaderSettings.getInstance().getPositionDefaultHeader();
            List<String> list = EsTradeHeaderSettings.getInstance().getPositionAllHeader();
            List<EsMmkvBean> beansList = new ArrayList<>();
            int i = 0;
            for (String s : list) {
                EsMmkvBean positionBean = new EsMmkvBean();
                positionBean.setId(s);
                positionBean.setShow(defaultList.contains(s));
                positionBean.setSortIndex(i++);
                beansList.add(positionBean);
            }
            beans = new EsMmkvBeanList();

            sortDefault(beansList);
            beans.setList(beansList);
            setPositionHeaderSetting(beans);
        }

        return beans;
    }

    public static void setPutHeaderSetting(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_PUT_HEADER_SETTING, beans);
    }

    public static EsMmkvBeanList getPutHeaderSetting() {
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(ES_PUT_HEADER_SETTING, EsMmkvBeanList.class);
        // Same fallback, fed by the put header lists.
        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<String> defaultList = EsTradeHeaderSettings.getInstance().getPutDefaultHeader();
            List<String> list = EsTradeHeaderSettings.getInstance().getPutAllHeader();
            List<EsMmkvBean> beansList = new ArrayList<>();
            int i = 0;
            for (String s : list) {
                EsMmkvBean putBean = new EsMmkvBean();
                putBean.setId(s);
                putBean.setShow(defaultList.contains(s));
                putBean.setSortIndex(i++);
                beansList.add(putBean);
            }
            beans = new EsMmkvBeanList();

            sortDefault(beansList);
            beans.setList(beansList);
            setPutHeaderSetting(beans);
        }

        return beans;
    }

    public static void setOrderHeaderSetting(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_ORDER_HEADER_SETTING, beans);
    }

    public static EsMmkvBeanList getOrderHeaderSetting() {
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(ES_ORDER_HEADER_SETTING, EsMmkvBeanList.class);
        // Same fallback, fed by the order header lists.
        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<String> defaultList = EsTradeHeaderSettings.getInstance().getOrderDefaultHeader();
            List<String> list = EsTradeHeaderSettings.getInstance().getOrderAllHeader();
            List<EsMmkvBean> beansList = new ArrayList<>();
            int i = 0;
            for (String s : list) {
                EsMmkvBean orderBean = new EsMmkvBean();
                orderBean.setId(s);
                orderBean.setShow(defaultList.contains(s));
                orderBean.setSortIndex(i++);
                beansList.add(orderBean);
            }
            beans = new EsMmkvBeanList();

            sortDefault(beansList);
            beans.setList(beansList);
            setOrderHeaderSetting(beans);
        }

        return beans;
    }

    public static void setMatchHeaderSetting(EsMmkvBeanList beans) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_MATCH_HEADER_SETTING, beans);
    }

    public static EsMmkvBeanList getMatchHeaderSetting() {
        EsMmkvBeanList beans = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeParcelable(ES_MATCH_HEADER_SETTING, EsMmkvBeanList.class);
        // Same fallback, fed by the match header lists.
        if (beans == null || beans.getList() == null || beans.getList().size() <= 0) {
            List<String> defaultList = EsTradeHeaderSettings.getInstance().getMatchDefaultHeader();
            List<String> list = EsTradeHeaderSettings.getInstance().getMatchAllHeader();
            List<EsMmkvBean> beansList = new ArrayList<>();
            int i = 0;
            for (String s : list) {
                EsMmkvBean matchBean = new EsMmkvBean();
                matchBean.setId(s);
                matchBean.setShow(defaultList.contains(s));
                matchBean.setSortIndex(i++);
                beansList.add(matchBean);
            }
            beans = new EsMmkvBeanList();

            sortDefault(beansList);
            beans.setList(beansList);
            setMatchHeaderSetting(beans);
        }

        return beans;
    }

    public static int getSystemSettingLanguage() {
        // Elderly mode 1 forces Chinese. Otherwise the stored code is returned, or 0 when none was
        // saved.
        if (getSystemElderlyOriented() == 1) {
            return LANGUAGE_CHINESE;
        }
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_SETTING_LANGUAGE, 0);
    }

    public static void setSystemSettingLanguage(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_SETTING_LANGUAGE, index);
    }

    public static int getSystemAlertMode(Context context) {
        // Defaults to SHOW until the user changes it.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_ALERT_MODE, SHOW);
    }

    public static void setSystemAlertMode(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_MODE, index);
    }

    public static int getSystemIntervals(Context context) {
        // Defaults to 180 when no interval was saved.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_INTERVALS, 180);
    }

    public static void setSystemIntervals(Context context, int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_INTERVALS, index);
    }

    public static int getSystemAlertOrderBellSwitch(Context context) {
        // Every bell switch defaults to OPEN, so alerts sound until turned off.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_ALERT_ORDER_BELL_SWITCH, OPEN);
    }

    public static void setSystemAlertOrderBellSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_ORDER_BELL_SWITCH, value);
    }

    public static String getSystemAlertOrderBellSelect(Context context) {
        // Every bell-select getter returns the sound name "Ding" until another name is saved.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeString(ES_SYSTEM_ALERT_ORDER_BELL_SELECT, "Ding");
    }

    public static void setSystemAlertOrderBellSelect(Context context, String value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_ORDER_BELL_SELECT, value);
    }

    public static int getSystemAlertOrderVibrationSwitch(Context context) {
        // Every vibration switch defaults to OPEN.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_ALERT_ORDER_VIBRATION_SWITCH, OPEN);
    }

    public static void setSystemAlertOrderVibrationSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_ORDER_VIBRATION_SWITCH, value);
    }

    public static int getSystemAlertDealBellSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_ALERT_DEAL_BELL_SWITCH, OPEN);
    }

    public static void setSystemAlertDealBellSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_DEAL_BELL_SWITCH, value);
    }

    public static String getSystemAlertDealBellSelect(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeString(ES_SYSTEM_ALERT_DEAL_BELL_SELECT, "Ding");
    }

    public static void setSystemAlertDealBellSelect(Context context, String value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_DEAL_BELL_SELECT, value);
    }

    public static int getSystemAlertDealVibrationSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_ALERT_DEAL_VIBRATION_SWITCH, OPEN);
    }

    public static void setSystemAlertDealVibrationSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_DEAL_VIBRATION_SWITCH, value);
    }

    public static int getSystemAlertCancelBellSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_ALERT_CANCEL_BELL_SWITCH, OPEN);
    }

    public static void setSystemAlertCancelBellSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_CANCEL_BELL_SWITCH, value);
    }

    public static String getSystemAlertCancelBellSelect(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_SYSTEM_ALERT_CANCEL_BELL_SELECT, "Ding");
    }

    public static void setSystemAlertCancelBellSelect(Context context, String value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_CANCEL_BELL_SELECT, value);
    }

    public static int getSystemAlertCancelVibrationSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_ALERT_CANCEL_VIBRATION_SWITCH, OPEN);
    }

    public static void setSystemAlertCancelVibrationSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_CANCEL_VIBRATION_SWITCH, value);
    }

    public static int getSystemAlertPriceBellSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_ALERT_PRICE_BELL_SWITCH, OPEN);
    }

    public static void setSystemAlertPriceBellSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_PRICE_BELL_SWITCH, value);
    }

    public static String getSystemAlertPriceBellSelect(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeString(ES_SYSTEM_ALERT_PRICE_BELL_SELECT, "Ding");
    }

    public static void setSystemAlertPriceBellSelect(Context context, String value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_PRICE_BELL_SELECT, value);
    }

    public static int getSystemAlertPriceVibrationSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_ALERT_PRICE_VIBRATION_SWITCH, OPEN);
    }

    public static void setSystemAlertPriceVibrationSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_PRICE_VIBRATION_SWITCH, value);
    }

    public static int getSystemAlertNetworkBellSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_ALERT_NETWORK_BELL_SWITCH, OPEN);
    }

    public static void setSystemAlertNetworkBellSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_NETWORK_BELL_SWITCH, value);
    }

    public static String getSystemAlertNetworkBellSelect(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeString(ES_SYSTEM_ALERT_NETWORK_BELL_SELECT, "Ding");
    }

    public static void setSystemAlertNetworkBellSelect(Context context, String value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_NETWORK_BELL_SELECT, value);
    }

    public static int getSystemAlertNetworkVibrationSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_ALERT_NETWORK_VIBRATION_SWITCH, OPEN);
    }

    public static void setSystemAlertNetworkVibrationSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_NETWORK_VIBRATION_SWITCH, value);
    }

    public static int getSystemAlertConditionBellSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_ALERT_CONDITION_BELL_SWITCH, OPEN);
    }

    public static void setSystemAlertConditionBellSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_CONDITION_BELL_SWITCH, value);
    }

    public static String getSystemAlertConditionBellSelect(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_SYSTEM_ALERT_CONDITION_BELL_SELECT, "Ding");
    }

    public static void setSystemAlertConditionBellSelect(Context context, String value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_CONDITION_BELL_SELECT, value);
    }

    /**
     * 条件预警-变灯开关
     */
    public static int getSystemAlertConditionVibrationSwitch(Context context) {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_ALERT_CONDITION_VIBRATION_SWITCH, OPEN);
    }

    public static void setSystemAlertConditionVibrationSwitch(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ALERT_CONDITION_VIBRATION_SWITCH, value);
    }

    public static int getSystemSwitchColorStyle(Context context) {
        // Defaults to AUTO, which is 2.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_SWITCH_COLOR_STYLE, AUTO);
    }

    public static void setSystemSwitchColorStyle(Context context, int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_SWITCH_COLOR_STYLE, value);
    }

    public static int getSystemSelectColorStyle() {
        // Defaults to ALL_PAGE, i.e. the value 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_SELECT_COLOR_STYLE, ALL_PAGE);
    }

    public static void setSystemSelectColorStyle(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_SELECT_COLOR_STYLE, value);
        // The skin is reloaded after the write, so a reload that reads this setting sees the new
        // value.
        EsSkinEngine.getInstance().loadSkin();
    }

    public static int getSystemChangeColorStyle() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_CHANGE_COLOR_STYLE, ALL_PAGE);
    }

    public static void setSystemChangeColorStyle(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_CHANGE_COLOR_STYLE, value);
    }

    public static int getSystemLightPositiveScheme() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_LIGHT_POSITIVE_SCHEME, ALL_PAGE);
    }

    public static void setSystemLightPositiveScheme(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_LIGHT_POSITIVE_SCHEME, value);
    }

    public static int getSystemLightNegativeScheme() {
        // The negative-scheme getters default to ONLY_MAIN (2), while the positive ones default to
        // ALL_PAGE (1).
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_LIGHT_NEGATIVE_SCHEME, ONLY_MAIN);
    }

    public static void setSystemLightNegativeScheme(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_LIGHT_NEGATIVE_SCHEME, value);
    }

    public static int getSystemDarkPositiveScheme() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_DARK_POSITIVE_SCHEME, ALL_PAGE);
    }

    public static void setSystemDarkPositiveScheme(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_DARK_POSITIVE_SCHEME, value);
    }

    public static int getSystemDarkNegativeScheme() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_DARK_NEGATIVE_SCHEME, ONLY_MAIN);
    }

    public static void setSystemDarkNegativeScheme(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_DARK_NEGATIVE_SCHEME, value);
    }

    public static String getSystemDrawLineColor() {
        // The value is dash-joined tokens in the same format setSystemDrawLineColor writes. This
        // literal is returned until a list is saved.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_SYSTEM_DRAW_LINE_COLOR, "0-4-1-2-3-5");
    }

    public static void setSystemDrawLineColor(List<String> list) {
        // Null or empty lists are ignored, leaving the previous value in place.
        if (list != null && list.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (String color : list) {
                sb.append(color + "-");
            }
            String result = sb.toString();
            // Removes the trailing dash added by the loop, so ["3","1","0"] becomes "3-1-0".
            result = result.substring(0, result.length() - 1);
            MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                    .encode(ES_SYSTEM_DRAW_LINE_COLOR, result);
        }
    }

    public static int getSystemKeepAwake() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_KEEP_AWAKE, ALL_PAGE);
    }

    public static void setSystemKeepAwake(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_KEEP_AWAKE, value);
    }

    public static int getSystemCodeTableScheme() {
        //先去第二个mmkv内寻找是否之前有过设置
        String codeScheme = MMKV.mmkvWithID("EsMmkv", MMKV.MULTI_PROCESS_MODE).decodeString(ES_SYSTEM_CODE_TABLE_SCHEME, "");
        // A non-empty string in the "EsMmkv" store is migrated once. It is cleared there before
        // its first character selects the int scheme, so later calls skip this block.
        if (!TextUtils.isEmpty(codeScheme)) {
            MMKV.mmkvWithID("EsMmkv", MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_CODE_TABLE_SCHEME, "");
            // A first character of 'S' maps to 1 and 'A' maps to 2; each is saved to the main
            // store and returned. Any other first character leaves the old string cleared and
            // falls through to the main store's value.
            if (codeScheme.charAt(0) == 'S') {
                setSystemCodeTableScheme(1);
                return 1;
            }
            if (codeScheme.charAt(0) == 'A') {
                setSystemCodeTableScheme(2);
                return 2;
            }
        }
        // Defaults to ALL_PAGE, i.e. 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_CODE_TABLE_SCHEME, ALL_PAGE);
    }

    public static void addCloudAnalysisLines(String json) {
        // Empty input stores nothing.
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
            for (Map.Entry<String, Object> map : entries) {
                String key = map.getKey();
                // key 格式：合约#周期数值#周期类型
                String[] keyList = key.split("#");
                // Keys with fewer than three '#'-separated parts are skipped. Part 1 must parse as
                // an int and part 2 supplies the period type from its first character, so "A#5#B"
                // gives contract "A", type 'B' and value 5.
                if (keyList.length < 3) continue;
                String contract = keyList[0];
                KLinePeriod period = new KLinePeriod(keyList[2].charAt(0), Integer.parseInt(keyList[1]));
                String periodStr = period.getPeriodString();
                // Each value must be a JSON array, and each element is parsed as one line object.
                JSONArray array = (JSONArray) map.getValue();
                for (int i = 0; i < array.size(); i++) {
                    String o = array.getString(i);
                    EsAnalysisLine analysisLine = new EsAnalysisLine();
                    analysisLine.parseJSONObject(JSONObject.parseObject(o));
                    analysisLine.setContract(contract);
                    analysisLine.setPeriodStr(periodStr);
                    // The line takes its contract and period from the key, and fromCloudLine
                    // converts it from the cloud form before it is stored.
                    analysisLine.fromCloudLine();
                    // Each line goes through addAnalysisStoreLine, which reads and rewrites the
                    // whole stored object, so a payload of n lines costs n full writes.
                    addAnalysisStoreLine(analysisLine);
                }
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            return;
        }
    }

    public static void addAnalysisStoreLine(EsAnalysisLine analysisLine) {
        // Lines without a contract are never stored.
        if (analysisLine == null || analysisLine.getContract() == null) {
            return;
        }
        String str = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_ANALYSIS_LINE_LIST, "");
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(str)) {
                // The stored value is one JSON object keyed by each line's getStoreKey, and each
                // value is an array of line objects.
                json = JSONObject.parseObject(str);
            }
            JSONArray jsonArray = json.getJSONArray(analysisLine.getStoreKey());
            // The first line for a key starts a new array.
            if (jsonArray == null || jsonArray.size() == 0) {
                jsonArray = new JSONArray();
                jsonArray.add(analysisLine.toJSONObject());
            } else {
                // 同一创建时间的画线先移除，再追加新的
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (jsonArray.get(i) == null) continue;
                    JSONObject j = JSONObject.parseObject(jsonArray.getString(i));
                    EsAnalysisLine line = new EsAnalysisLine();
                    line.parseJSONObject(j);
                    // Lines are matched by createTime only, and only the first match is removed.
                    // Re-adding an edited line therefore moves it to the end of its array.
                    if (line.getCreateTime() == analysisLine.getCreateTime()) {
                        jsonArray.remove(i);
                        break;
                    }
                }
                jsonArray.add(analysisLine.toJSONObject());
            }
            // The whole object is written back as one value, covering every key's array.
            json.put(analysisLine.getStoreKey(), jsonArray);
            MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                    .encode(ES_ANALYSIS_LINE_LIST, json.toJSONString());
        } catch (com.alibaba.fastjson.JSONException e) {
        }
    }

    public static void deleteAnalysisStoreLine(EsAnalysisLine analysisLine) {
        if (analysisLine == null || analysisLine.getContract() == null) {
            return;
        }
        String str = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_ANALYSIS_LINE_LIST, "");
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(str)) {
                json = JSONObject.parseObject(str);
            }
            JSONArray jsonArray = json.getJSONArray(analysisLine.getStoreKey());
            // When the key has no lines there is nothing to delete, and the store is not
            // rewritten.
            if (jsonArray == null || jsonArray.size() == 0) {
                return;
            } else {
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (jsonArray.get(i) == null) continue;
                    JSONObject j = JSONObject.parseObject(jsonArray.getString(i));
                    EsAnalysisLine line = new EsAnalysisLine();
                    line.parseJSONObject(j);
                    // Only the first line with the same createTime is removed. With no match, the
                    // object is still written back unchanged.
                    if (line.getCreateTime() == analysisLine.getCreateTime()) {
                        jsonArray.remove(i);
                        break;
                    }
                }
                // An emptied array stays under its key rather than being removed.
                json.put(analysisLine.getStoreKey(), jsonArray);
                MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                        .encode(ES_ANALYSIS_LINE_LIST, json.toJSONString());
            }
        } catch (com.alibaba.fastjson.JSONException e) {
        }
    }

    public static List<String> getAllStoreAnalysisLines() {
        List<String> list = new ArrayList<>();
        String str = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_ANALYSIS_LINE_LIST, "");
        // Nothing stored gives an empty list.
        if (TextUtils.isEmpty(str)) return list;
        try {
            JSONObject jsonObject = JSONObject.parseObject(str);
            Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
            for (Map.Entry<String, Object> map : entries) {
                // split drops trailing empty strings, so only keys made entirely of '#' give
                // length 0 and are skipped.
                if (map.getKey().split("#").length < 1) continue;
                JSONArray array = (JSONArray) map.getValue();
                for (int i = 0; i < array.size(); i++) {
                    // Each element is returned as its JSON text, flattened across all keys with
                    // the key itself discarded.
                    list.add(array.getString(i));
                }
            }
        } catch (com.alibaba.fastjson.JSONException e) {
        }

        return list;
    }

    public static JSONObject getCloudAllAnalysisLines() {
        String str = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_ANALYSIS_LINE_LIST, "");
        JSONObject lines = new JSONObject();
        try {
            JSONObject jsonObject = JSONObject.parseObject(str);
            // If parsing yields no object, the result is an empty object.
            if (jsonObject == null) return new JSONObject();

            Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
            for (Map.Entry<String, Object> map : entries) {
                String key = map.getKey();
                // Keys containing "#T" are left out of the cloud payload.
                if (key.contains("#T")) continue;
                String[] keys = key.split("#");
                if (keys.length < 1) continue;

                // The first key part is looked up as a contract, and cloud arbitrage contracts are
                // excluded.
                Contract contract = EsDataApi.getContract(keys[0]);
                if (contract instanceof CloudArbitrageContract) continue;

                JSONArray array = (JSONArray) map.getValue();
                JSONArray lineArray = new JSONArray();
                for (int i = 0; i < array.size(); i++) {
                    String o = array.getString(i);
                    EsAnalysisLine analysisLine = new EsAnalysisLine();
                    analysisLine.parseJSONObject(JSONObject.parseObject(o));
                    // Only the parsed copies are converted by toCloudLine, so the stored text is
                    // not changed.
                    analysisLine.toCloudLine();
                    lineArray.add(analysisLine.toJSONObject());
                }
                // Keys whose converted arrays are empty are omitted from the result.
                if (lineArray.size() > 0)
                    lines.put(key, lineArray);
            }
        } catch (com.alibaba.fastjson.JSONException e) {
        }

        return lines;
    }

    public static JSONObject getStoreAnalysisLineSetting(int dimension) {
        // The dimension number is formatted as the key, so 7 reads "7". getAnalysisSetting builds
        // the defaults on first use, so any dimension in the default table returns its object.
        JSONObject totalSetting = getAnalysisSetting();
        return totalSetting != null ? (JSONObject) totalSetting
                .get(String.format(Locale.getDefault(), "%d", dimension)) : null;
    }

    public static void exchangeStoreAnalysisDimensionPos(int dimension, int priceMark) {
        String key = String.format(Locale.getDefault(), "%d", dimension);
        // Only dimensions 7, 8, 9 and 11, the entries whose defaults include priceMark, accept a
        // price mark. Other dimensions are ignored.
        if (dimension == 7 || dimension == 8
                || dimension == 9 || dimension == 11) {
            JSONObject totalSetting = getAnalysisSetting();
            if (totalSetting == null) return;

            // The nested object is a reference held inside totalSetting, so putting into it
            // changes what is written back below.
            JSONObject fSetting = (JSONObject) totalSetting.get(key);
            if (fSetting == null) return;

            fSetting.put("priceMark", priceMark);

            MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                    .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());
        }
    }

    public static void exchangeStoreAnalysisLabelType(int dimension, int labelType) {
        String key = String.format(Locale.getDefault(), "%d", dimension);
        // Only dimension 14, the entry holding label fields, accepts a label type.
        if (dimension == 14) {
            JSONObject totalSetting = getAnalysisSetting();
            if (totalSetting == null) return;

            JSONObject uSetting = (JSONObject) totalSetting.get(key);
            if (uSetting == null) return;

            uSetting.put("labelTypeIndex", labelType);

            MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                    .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());
        }
    }

    public static void exchangeStoreAnalysisLabelSize(int dimension, int labelSize) {
        String key = String.format(Locale.getDefault(), "%d", dimension);
        // Only dimension 14 accepts a label font size, stored as labelFontIndex.
        if (dimension == 14) {
            JSONObject totalSetting = getAnalysisSetting();
            if (totalSetting == null) return;

            JSONObject uSetting = (JSONObject) totalSetting.get(key);
            if (uSetting == null) return;

            uSetting.put("labelFontIndex", labelSize);

            MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                    .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());
        }
    }

    public static void exchangeStoreAnalysisLineType(int dimension, int lineType) {
        String key = String.format(Locale.getDefault(), "%d", dimension);
        // Dimensions 0, 1, 3, 7, 8 and 9 are exactly the entries that have a lineType field in the
        // defaults.
        if (dimension == 0 || dimension == 1
                || dimension == 3 || dimension == 7
                || dimension == 8 || dimension == 9) {
            JSONObject totalSetting = getAnalysisSetting();
            if (totalSetting == null) return;

            JSONObject xySetting = (JSONObject) totalSetting.get(key);
            if (xySetting == null) return;

            xySetting.put("lineType", lineType);

            MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                    .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());
        }
    }

    public static void exchangeStoreAnalysisLineColor(int dimension, int colorIndex) {
        // Dimension 14 has no line fields, so the color, width and dash methods all skip it. Any
        // dimension missing from the settings object is ignored by the null check.
        if (dimension == 14) return;

        String key = String.format(Locale.getDefault(), "%d", dimension);
        JSONObject totalSetting = getAnalysisSetting();
        if (totalSetting == null) return;

        JSONObject totalDimension = (JSONObject) totalSetting.get(key);
        if (totalDimension == null) return;

        totalDimension.put("lineColorIndex", colorIndex);

        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());
    }

    public static void exchangeStoreAnalysisLineWidth(int dimension, int widthIndex) {
        // Same rules as the color change, applied to lineWidthIndex.
        if (dimension == 14) return;

        String key = String.format(Locale.getDefault(), "%d", dimension);
        JSONObject totalSetting = getAnalysisSetting();
        if (totalSetting == null) return;

        JSONObject totalDimension = (JSONObject) totalSetting.get(key);
        if (totalDimension == null) return;

        totalDimension.put("lineWidthIndex", widthIndex);

        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());
    }

    public static void exchangeStoreAnalysisDashIndex(int dimension, int dash) {
        // Same rules as the color change, applied to dashIndex.
        if (dimension == 14) return;

        String key = String.format(Locale.getDefault(), "%d", dimension);
        JSONObject totalSetting = getAnalysisSetting();
        if (totalSetting == null) return;

        JSONObject totalDimension = (JSONObject) totalSetting.get(key);
        if (totalDimension == null) return;

        totalDimension.put("dashIndex", dash);

        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());
    }

    public static void exchangeStoreAnalysisRatioList(int dimension, ArrayList<EsRatioData> data) {
        // Only 7, 8 and 9 carry a dotList. The new list replaces the old one in full, in the order
        // of data, so every ratio and its selected flag must be supplied.
        if (dimension == 7 || dimension == 8
                || dimension == 9) {
            String key = String.format(Locale.getDefault(), "%d", dimension);
            JSONObject totalSetting = getAnalysisSetting();
            if (totalSetting == null) return;

            JSONObject totalDimension = (JSONObject) totalSetting.get(key);
            if (totalDimension == null) return;

            JSONArray array = new JSONArray();
            for (EsRatioData r : data) {
                array.add(r.toJSONObject());
            }
            totalDimension.put("dotList", array);

            MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                    .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());
        }
    }

    private static JSONObject getAnalysisSetting() {
        String setting = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_ANALYSIS_LINE_SETTING, "");
        // Stored JSON is returned as parsed. Only a missing or empty value triggers the defaults
        // below.
        if (!TextUtils.isEmpty(setting)) {
            return JSONObject.parseObject(setting);
        }

        // 未保存过则生成各画线类型的默认设置并保存
        JSONObject totalSetting = new JSONObject();

        // Builds entries 0 through 14. All but 14 get dashIndex, lineWidthIndex and lineColorIndex
        // of 1. lineType is 1 for 0, 1 and 3, 2 for 7 and 8, and 3 for 9. priceMark 0 is added to
        // 7, 8, 9 and 11.
        JSONObject zhuJianVal = new JSONObject();
        zhuJianVal.put("lineType", 1);
        zhuJianVal.put("dashIndex", 1);
        zhuJianVal.put("lineWidthIndex", 1);
        zhuJianVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 0), zhuJianVal);

        JSONObject xianLuVal = new JSONObject();
        xianLuVal.put("lineType", 1);
        xianLuVal.put("dashIndex", 1);
        xianLuVal.put("lineWidthIndex", 1);
        xianLuVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 1), xianLuVal);

        JSONObject juxingVal = new JSONObject();
        juxingVal.put("dashIndex", 1);
        juxingVal.put("lineWidthIndex", 1);
        juxingVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 2), juxingVal);

        JSONObject rectangleVal = new JSONObject();
        rectangleVal.put("lineType", 1);
        rectangleVal.put("dashIndex", 1);
        rectangleVal.put("lineWidthIndex", 1);
        rectangleVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 3), rectangleVal);

        JSONObject fiboArcVal = new JSONObject();
        fiboArcVal.put("dashIndex", 1);
        fiboArcVal.put("lineWidthIndex", 1);
        fiboArcVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 4), fiboArcVal);

        JSONObject equiangularVal = new JSONObject();
        equiangularVal.put("dashIndex", 1);
        equiangularVal.put("lineWidthIndex", 1);
        equiangularVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 5), equiangularVal);

        JSONObject equiangularTimeVal = new JSONObject();
        equiangularTimeVal.put("dashIndex", 1);
        equiangularTimeVal.put("lineWidthIndex", 1);
        equiangularTimeVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 6), equiangularTimeVal);

        JSONObject fiboVal = new JSONObject();
        fiboVal.put("lineType", 2);
        fiboVal.put("dashIndex", 1);
        fiboVal.put("lineWidthIndex", 1);
        fiboVal.put("lineColorIndex", 1);
        fiboVal.put("priceMark", 0);
        EsRatioData ratioData = new EsRatioData();
        EsRatioData ratioData1 = new EsRatioData();
        EsRatioData ratioData2 = new EsRatioData();
        EsRatioData ratioData3 = new EsRatioData();
        EsRatioData ratioData4 = new EsRatioData();
        EsRatioData ratioData5 = new EsRatioData();
        EsRatioData ratioData6 = new EsRatioData();
        EsRatioData ratioData7 = new EsRatioData();
        EsRatioData ratioData8 = new EsRatioData();
        EsRatioData ratioData9 = new EsRatioData();
        // Entry 7 gets ten ratios from 0.0 to 2.618. The first seven are selected and the last
        // three are not.
        ratioData.setRatio(0.0);
        ratioData.setSelected(true);
        ratioData1.setRatio(0.191);
        ratioData1.setSelected(true);
        ratioData2.setRatio(0.382);
        ratioData2.setSelected(true);
        ratioData3.setRatio(0.5);
        ratioData3.setSelected(true);
        ratioData4.setRatio(0.618);
        ratioData4.setSelected(true);
        ratioData5.setRatio(0.809);
        ratioData5.setSelected(true);
        ratioData6.setRatio(1.0);
        ratioData6.setSelected(true);
        ratioData7.setRatio(1.382);
        ratioData7.setSelected(false);
        ratioData8.setRatio(1.618);
        ratioData8.setSelected(false);
        ratioData9.setRatio(2.618);
        ratioData9.setSelected(false);
        JSONArray dotList = new JSONArray();
        dotList.add(ratioData.toJSONObject());
        dotList.add(ratioData1.toJSONObject());
        dotList.add(ratioData2.toJSONObject());
        dotList.add(ratioData3.toJSONObject());
        dotList.add(ratioData4.toJSONObject());
        dotList.add(ratioData5.toJSONObject());
        dotList.add(ratioData6.toJSONObject());
        dotList.add(ratioData7.toJSONObject());
        dotList.add(ratioData8.toJSONObject());
        dotList.add(ratioData9.toJSONObject());
        fiboVal.put("dotList", dotList);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 7), fiboVal);

        JSONObject fiboTimeVal = new JSONObject();
        fiboTimeVal.put("lineType", 2);
        fiboTimeVal.put("dashIndex", 1);
        fiboTimeVal.put("lineWidthIndex", 1);
        fiboTimeVal.put("lineColorIndex", 1);
        fiboTimeVal.put("priceMark", 0);
        ratioData = new EsRatioData();
        ratioData1 = new EsRatioData();
        ratioData2 = new EsRatioData();
        ratioData3 = new EsRatioData();
        ratioData4 = new EsRatioData();
        ratioData5 = new EsRatioData();
        // Entry 8 gets six ratios from 0.0 to 1.5, with only the last one unselected.
        ratioData.setRatio(0.0);
        ratioData.setSelected(true);
        ratioData1.setRatio(0.25);
        ratioData1.setSelected(true);
        ratioData2.setRatio(0.5);
        ratioData2.setSelected(true);
        ratioData3.setRatio(0.75);
        ratioData3.setSelected(true);
        ratioData4.setRatio(1.0);
        ratioData4.setSelected(true);
        ratioData5.setRatio(1.5);
        ratioData5.setSelected(false);
        dotList = new JSONArray();
        dotList.add(ratioData.toJSONObject());
        dotList.add(ratioData1.toJSONObject());
        dotList.add(ratioData2.toJSONObject());
        dotList.add(ratioData3.toJSONObject());
        dotList.add(ratioData4.toJSONObject());
        dotList.add(ratioData5.toJSONObject());
        fiboTimeVal.put("dotList", dotList);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 8), fiboTimeVal);

        JSONObject gzValueVal = new JSONObject();
        gzValueVal.put("lineType", 3);
        gzValueVal.put("dashIndex", 1);
        gzValueVal.put("lineWidthIndex", 1);
        gzValueVal.put("lineColorIndex", 1);
        gzValueVal.put("priceMark", 0);
        ratioData = new EsRatioData();
        ratioData1 = new EsRatioData();
        ratioData2 = new EsRatioData();
        ratioData3 = new EsRatioData();
        ratioData4 = new EsRatioData();
        ratioData5 = new EsRatioData();
        ratioData6 = new EsRatioData();
        ratioData7 = new EsRatioData();
        // Entry 9 gets eight ratios from 0.382 to 2.0, with only 2.0 unselected.
        ratioData.setRatio(0.382);
        ratioData.setSelected(true);
        ratioData1.setRatio(0.5);
        ratioData1.setSelected(true);
        ratioData2.setRatio(0.618);
        ratioData2.setSelected(true);
        ratioData3.setRatio(1.0);
        ratioData3.setSelected(true);
        ratioData4.setRatio(1.382);
        ratioData4.setSelected(true);
        ratioData5.setRatio(1.5);
        ratioData5.setSelected(true);
        ratioData6.setRatio(1.618);
        ratioData6.setSelected(true);
        ratioData7.setRatio(2.0);
        ratioData7.setSelected(false);
        dotList = new JSONArray();
        dotList.add(ratioData.toJSONObject());
        dotList.add(ratioData1.toJSONObject());
        dotList.add(ratioData2.toJSONObject());
        dotList.add(ratioData3.toJSONObject());
        dotList.add(ratioData4.toJSONObject());
        dotList.add(ratioData5.toJSONObject());
        dotList.add(ratioData6.toJSONObject());
        dotList.add(ratioData7.toJSONObject());
        gzValueVal.put("dotList", dotList);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 9), gzValueVal);

        JSONObject quDuTongDaoVal = new JSONObject();
        quDuTongDaoVal.put("dashIndex", 1);
        quDuTongDaoVal.put("lineWidthIndex", 1);
        quDuTongDaoVal.put("lineColorIndex", 1);
        quDuTongDaoVal.put("priceMark", 0);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 11), quDuTongDaoVal);

        JSONObject bType11Val = new JSONObject();
        bType11Val.put("dashIndex", 1);
        bType11Val.put("lineWidthIndex", 1);
        bType11Val.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 10), bType11Val);

        JSONObject sanpaiVal = new JSONObject();
        sanpaiVal.put("dashIndex", 1);
        sanpaiVal.put("lineWidthIndex", 1);
        sanpaiVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 12), sanpaiVal);

        JSONObject yazhuVal = new JSONObject();
        yazhuVal.put("dashIndex", 1);
        yazhuVal.put("lineWidthIndex", 1);
        yazhuVal.put("lineColorIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 13), yazhuVal);

        // Entry 14 holds only label fields: font index 4 and type index 1.
        JSONObject letterVal = new JSONObject();
        letterVal.put("labelFontIndex", 4);
        letterVal.put("labelTypeIndex", 1);
        totalSetting.put(String.format(Locale.getDefault(), "%d", 14), letterVal);

        // Defaults are saved before returning, so later reads and the exchange methods work on the
        // stored copy.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_ANALYSIS_LINE_SETTING, totalSetting.toJSONString());

        return totalSetting;
    }

    public static void setSystemCodeTableScheme(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_CODE_TABLE_SCHEME, value);
    }

    public static int getSystemElderlyOriented() {
        // Returns 0 when unset. The overriding getters test for exactly 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(ES_SYSTEM_ELDERLY_ORIENTED, 0);
    }

    public static void setSystemElderlyOriented(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_ELDERLY_ORIENTED, value);
        // Care mode is loaded after the write, so a load that reads this setting sees the new
        // value.
        EsCareEngine.getInstance().loadCare();
    }

    public static int getSystemLockAccountTime() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_SYSTEM_TIMING_LOCKING_ACCOUNT, 0);
    }

    public static void setSystemLockAccountTime(int value) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SYSTEM_TIMING_LOCKING_ACCOUNT, value);
        // After storing the new value, EsLoginTime is asked to reset its lock time.
        EsLoginTime.getInstance().resetLockTime();
    }

    /**
     * 新的版本发布后，给新的红点内容设置
     */
    public static void setBadgeData(List<String> data) {
        // Overwrites the whole badge list as JSON array text.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_BADGE, JSONObject.toJSONString(data));
    }

    /**
     * 获取当前需要设置的系统红点内容
     *
     * @return 系统内的页面
     */
    public static List<String> getBadgeData() {
        // Callers should allow for a null result, as addBadgeData does.
        return JSON.parseArray(MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeString(ES_BADGE, ""), String.class);
    }

    /**
     * 增加新的版本的红点
     *
     * @param data 该版本新增的红点内容
     */
    public static void addBadgeData(List<String> data) {
        if (data == null) return;
        // New entries come first, then those already stored, and duplicates are kept. For example,
        // stored [a] plus new [b, a] saves [b, a, a].
        List<String> list = new ArrayList<>(data);
        List<String> already = getBadgeData();
        if (already != null) list.addAll(already);
        setBadgeData(list);
    }

    public static void setEsTradePageStyle(int type) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_PAGE_STYLE_SETTING, type);
    }

    public static int getEsTradePageStyle() {
        // Defaults to ONLY_MAIN, which is 2.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_PAGE_STYLE_SETTING, ONLY_MAIN);
    }

    public static int getOptionPriceKeyboardSpecialId() {
        // Defaults to FOR_IN_MATCH_PRICE, the same as the futures keyboard.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_OPTION_PRICE_KEYBOARD, FOR_IN_MATCH_PRICE);
    }

    public static void setOptionPriceKeyboardSpecialId(int id) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_TRADE_OPTION_PRICE_KEYBOARD, id);
    }

    public static long getDefaultCommodityNum() {
        // Read with decodeInt and a default of HIDE, i.e. 1 lot when never set. This is the
        // fallback used by getCommodityNumByNo.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_DEFAULT_COMMODITY_NUM, HIDE);
    }

    public static void setDefaultCommodityNum(long defaultCommodityNum) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_TRADE_DEFAULT_COMMODITY_NUM, defaultCommodityNum);
    }

    public static void setTradeDeviateContract(boolean open) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_TRADE_DEVIATE_CONTRACT, open);
    }

    public static boolean getTradeDeviateContract() {
        // Defaults to true, as the option and stock deviation switches also do.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeBool(ES_TRADE_DEVIATE_CONTRACT, true);
    }

    public static void setTradeDeviateContractPercent(int percent) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_TRADE_DEVIATE_CONTRACT_PERCENT, percent);
    }

    public static int getTradeDeviateContractPercent() {
        // The deviation percent getters default to HIDE, i.e. 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_DEVIATE_CONTRACT_PERCENT, HIDE);
    }

    public static void setTradeDeviateOption(boolean open) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_TRADE_DEVIATE_OPTION, open);
    }

    public static boolean getTradeDeviateOption() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeBool(ES_TRADE_DEVIATE_OPTION, true);
    }

    public static void setTradeDeviateOptionPercent(int percent) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_TRADE_DEVIATE_OPTION_PERCENT, percent);
    }

    public static int getTradeDeviateOptionPercent() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_DEVIATE_OPTION_PERCENT, HIDE);
    }

    public static void setTradeDeviateStock(boolean open) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_TRADE_DEVIATE_STOCK, open);
    }

    public static boolean getTradeDeviateStock() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeBool(ES_TRADE_DEVIATE_STOCK, true);
    }

    public static void setTradeDeviateStockPercent(int percent) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_TRADE_DEVIATE_STOCK_PERCENT, percent);
    }

    public static int getTradeDeviateStockPercent() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeInt(ES_TRADE_DEVIATE_STOCK_PERCENT, HIDE);
    }

    public static void setEsPointPriceContinueOpen(boolean open) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(POINT_PRICE_CONTINUE_OPEN, open);
    }

    public static Boolean getEsPointPriceContinueOpen() {
        // Defaults to false until the user turns it on.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeBool(POINT_PRICE_CONTINUE_OPEN, false);
    }

    public static void setEsPointPriceTPlusOne(boolean open) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(POINT_PRICE_T_ADD_ONE, open);
    }

    public static Boolean getEsPointPriceTPlusOne() {
        // Defaults to true until the user turns it off.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeBool(POINT_PRICE_T_ADD_ONE, true);
    }

    public static void setEsKLineOptionHisImpliedVolatilityDate(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(KLINE_OPTION_HIS_IMPLIED_VOLATILITY_DATE, index);
    }

    public static int getEsKLineOptionHisImpliedVolatilityDate() {
        // The option history and analysis period getters here all default to 0.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_OPTION_HIS_IMPLIED_VOLATILITY_DATE, 0);
    }

    public static void setEsKLineAnalysisBigPeriod(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(KLINE_ANALYSIS_BIG_PERIOD, index);
    }

    public static int getEsKLineAnalysisBigPeriod() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_ANALYSIS_BIG_PERIOD, 0);
    }

    public static void setEsKLineAnalysisSmallPeriod(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(KLINE_ANALYSIS_SMALL_PERIOD, index);
    }

    public static int getEsKLineAnalysisSmallPeriod() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_ANALYSIS_SMALL_PERIOD, 0);
    }

    public static void setEsKLineOptionHisImpliedVolatilityPeriod(int index) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(KLINE_OPTION_HIS_IMPLIED_VOLATILITY_PERIOD, index);
    }

    public static int getEsKLineOptionHisImpliedVolatilityPeriod() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(KLINE_OPTION_HIS_IMPLIED_VOLATILITY_PERIOD, 0);
    }

    public static void setEStarLoginRememberPassword(Boolean agreed) {
        // The Boolean is unboxed, so a null argument throws NullPointerException.
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_ESTAR_LOGIN_REMEMBER_PASSWORD, agreed.booleanValue());
    }

    public static Boolean getEStarLoginRememberPassword() {
        // Remember-password and auto-login both read true on a fresh install.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeBool(ES_ESTAR_LOGIN_REMEMBER_PASSWORD, true);
    }

    public static void setEStarLoginAutoLogin(Boolean agreed) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_ESTAR_LOGIN_AUTO_LOGIN, agreed.booleanValue());
    }

    public static Boolean getEStarLoginAutoLogin() {
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeBool(ES_ESTAR_LOGIN_AUTO_LOGIN, true);
    }

    public static void setEstarLoginAgreement(boolean agreed) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_ESTAR_LOGIN_AGREEMENT, agreed);
    }

    public static boolean getEstarLoginAgreement() {
        // Defaults to false, so the agreement reads as not accepted until it is stored.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .decodeBool(ES_ESTAR_LOGIN_AGREEMENT, false);
    }

    public static void setEstarLoginFailCount(int num) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ESTAR_LOGIN_FAIL_COUNT, num);
    }

    public static int getEstarLoginFailCount() {
        // Defaults to 0 when no count was saved.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).getInt(ESTAR_LOGIN_FAIL_COUNT, 0);
    }

    public static void setEstarLoginFailTime() {
        // Stores the current time as epoch milliseconds under the fail-time key.
        Date curDate = Calendar.getInstance().getTime();
        long date = curDate.getTime();
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ESTAR_LOGIN_FAIL_TIME, date);
    }

    public static long getEstarLoginFailTime() {
        // Returns 0 when never written.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).getLong(ESTAR_LOGIN_FAIL_TIME, 0);
    }

    public static void setSettingVersionCode(int version) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(MMKV_LAST_SETTING_VERSION, version);
    }

    public static int getSettingVersionCode() {
        // Returns 0 when never written, which init reads as a first run.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeInt(MMKV_LAST_SETTING_VERSION, 0);
    }

    /**
     * 将未默认选中的项放到表格的最后面
     */
    private static void sortDefault(List<EsMmkvBean> beansList) {
        // Shown beans sort before hidden ones, and equal pairs compare as 0. Collections.sort is
        // stable, so each group keeps its incoming order: [A-,B+,C-,D+] becomes [B+,D+,A-,C-],
        // where + marks shown.
        Collections.sort(beansList, (o1, o2) -> {
            if (o1.isShow() && o2.isShow()) {
                return 0;
            } else if (o1.isShow()) {
                return -1;
            } else if (o2.isShow()) {
                return 1;
            }
            return 0;
        });
    }

    /**
     * 获取已屏蔽的合约ID
     */
    public static List<String> getShieldCommodityNoList() {
        // Parsed from JSON array text, using "[]" when nothing was saved.
        return JSON.parseArray(MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .getString(ES_SHIELD_COMMODITY, "[]"), String.class);
    }

    /**
     * 设置屏蔽合约ID
     */
    public static void setShieldCommodityNoList(List<String> list) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(ES_SHIELD_COMMODITY, JSONObject.toJSONString(list));
    }

    /**
     * 获取屏蔽商品类型
     */
    public static int getShieldCommodityType() {
        // Defaults to HIDE, i.e. the value 1.
        return MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).getInt(ES_SHIELD_COMMODITY_TYPE, HIDE);
    }

    /**
     * 设置屏蔽商品类型
     */
    public static void setShieldCommodityType(int type) {
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(ES_SHIELD_COMMODITY_TYPE, type);
    }
}
