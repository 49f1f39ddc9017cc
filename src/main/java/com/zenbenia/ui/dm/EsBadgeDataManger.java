/*
 * Keeps track of which nodes in a tree of hyphen-separated keys should show a "new feature" badge.
 * The stored set of badged leaf keys is loaded through EsSettingApi in init. From those leaves,
 * four ancestor lists are built by cutting off the last "-" segment over and over. Each list skips
 * a different group of leaves, so the general, cloud arbitrage, K-line and main views light up
 * only the parents that matter to them. A query is true when the key is either a stored leaf or
 * one of the derived ancestors. removeKey drops a leaf, rebuilds all four ancestor lists and then
 * writes the leaf set back, so init must run before it.
 */
package com.zenbenia.ui.dm;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 角标数据管理（提供isShowNode()方法从根节点依次向下查询是否有新功能该节点是否需要显示角标
 * （如，查询左侧边栏需要显示当前指定key路径下内容是否有角标，则只需要isShowNode("R")即可
 * 问一个节点是否需要新功能（小红点）当且仅当其所有父节点和自己任一节点显示了（判断的逻辑是：isShowNode(key)）
 */
public class EsBadgeDataManger {
    /**
     * Separator between path segments in every key; getParent cuts at its last occurrence, so
     * "R-S-O-H" walks up to "R-S-O", then "R-S", then "R".
     */
    public static final String DECOLLATOR = "-";

    /**
     * 左侧边栏key
     */
    private static final String NODE_KEY_RIGHT_DRAWER = "R";

    //设置
    public static final String SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S";

    //报价
    public static final String SETTING_OFFER_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O";
    //左上报价表
    public static final String SETTING_OFFER_HEADER_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-H";
    /**
     * These four are children of SETTING_OFFER_HEADER_SETTING_KEY; one stored leaf here, such as
     * "R-S-O-H-F", makes "R-S-O-H", "R-S-O", "R-S" and "R" ancestors in the parent lists.
     */
    public static final String SETTING_OFFER_HEADER_SETTING_FUTURE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-H-F";
    public static final String SETTING_OFFER_HEADER_SETTING_STOCK_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-H-S";
    public static final String SETTING_OFFER_HEADER_SETTING_OPTION_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-H-O";
    public static final String SETTING_OFFER_HEADER_SETTING_CLOUD_ARBITRAGE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-H-C";
    //报价表屏蔽交易
    public static final String SETTING_OFFER_SHIELD_COMMODITY_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-SC";
    //报价表涨跌(即报价-上下)
    public static final String SETTING_OFFER_UPS_AND_DOWNS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U";
    /**
     * "R-S-O-U-O" sits between SETTING_OFFER_UPS_AND_DOWNS_KEY and its five children below, so a
     * badge on any child marks both of these levels as well.
     */
    public static final String SETTING_OFFER_OFFER_UPS_AND_DOWNS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-O";
    public static final String SETTING_OFFER_OFFER_UPS_AND_DOWNS_INNER_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-O-I";
    public static final String SETTING_OFFER_OFFER_UPS_AND_DOWNS_STOCK_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-O-S";
    public static final String SETTING_OFFER_OFFER_UPS_AND_DOWNS_FOR_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-O-F";
    public static final String SETTING_OFFER_OFFER_UPS_AND_DOWNS_GOLD_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-O-G";
    public static final String SETTING_OFFER_OFFER_UPS_AND_DOWNS_OPTION_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-O-O";
    /**
     * Mirrors the shape of the block above under "R-S-O-U-K"; the two groups share the parent
     * "R-S-O-U" but no other ancestor below it.
     */
    public static final String SETTING_OFFER_KLINE_UPS_AND_DOWNS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-K";
    public static final String SETTING_OFFER_KLINE_UPS_AND_DOWNS_INNER_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-K-I";
    public static final String SETTING_OFFER_KLINE_UPS_AND_DOWNS_STOCK_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-K-S";
    public static final String SETTING_OFFER_KLINE_UPS_AND_DOWNS_FOR_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-K-F";
    public static final String SETTING_OFFER_KLINE_UPS_AND_DOWNS_GOLD_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-K-G";
    public static final String SETTING_OFFER_KLINE_UPS_AND_DOWNS_OPTION_KEY  = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-U-K-O";
    //板块设置
    public static final String SETTING_OFFER_PLATE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-SP";
    //报价文字大小
    public static final String SETTING_OFFER_QUOTE_TEXT_SIZE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-O-Q";

    // K线
    public static final String SETTING_CHART_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C";
    /**
     * Child of SETTING_CHART_KEY, one level below "R-S-C".
     */
    public static final String SETTING_CHART_PAGE_OFFER_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-P";
    //K线切换方式
    public static final String SETTING_CHART_SCREEN_SWITCH_WAY_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SS";
    //K线周期
    public static final String SETTING_CHART_KLINE_PERIOD_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-KP";
    //K线周期-价格带
    public static final String SETTING_CHART_KLINE_PERIOD_MECHANISM_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-KP-M";
    //K线周期-自定义周期
    public static final String SETTING_CHART_KLINE_PERIOD_PERIOD_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-KP-P";
    //分析周期
    public static final String SETTING_CHART_ANALYSIS_PERIOD_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-AP";
    //显示左挂单量条
    public static final String SETTING_CHART_SHOW_DOT_PUT_QTY_COLUMN = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SD";
    //显示价格线
    public static final String SETTING_CHART_SHOW_LINE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SL";
    /**
     * Children of SETTING_CHART_SHOW_LINE_KEY. Lookups use List.contains, which compares whole
     * strings, so "R-S-C-SL-DP" and "R-S-C-SL-DPL" stay separate siblings and neither counts as
     * the other's prefix.
     */
    public static final String SETTING_CHART_SHOW_LINE_DRAW_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SL-DS";
    public static final String SETTING_CHART_SHOW_LINE_DRAW_POSITION_LINE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SL-DP";
    public static final String SETTING_CHART_SHOW_LINE_DRAW_PARORDER_LINE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SL-DPL";
    public static final String SETTING_CHART_SHOW_LINE_DRAW_LINE_ANALYSE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SL-DL";
    public static final String SETTING_CHART_SHOW_LINE_PRICE_WARN_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SL-P";
    public static final String SETTING_CHART_SHOW_LINE_STOP_TRADE_LINE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SL-ST";
    //自定义指标显示
    public static final String SETTING_CHART_COMMON_INDEX_SELECTED_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-CI";
    //Kline commodity Limit line control
    public static final String SETTING_CHART_SHOW_KLINE_LIMIT_LINE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SK";
    //显示K线倒计时
    public static final String SETTING_CHART_SHOW_KLINE_REMAINING_TIME_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-RT";
    //显示副图切换横坐标
    public static final String SETTING_CHART_SHOW_SUB_LANDSCAPE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-SSL";
    //显示横屏买卖盘
    public static final String SETTING_CHART_DEEP_BUY_RED_SELL_GREEN = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-DB";
    //指标参数
    public static final String SETTING_CHART_INDEX_PARAM_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-IP";
    //保持十字线
    public static final String SETTING_CHART_CAN_DRAG_PROTRAIT_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-CDP";
    //分时-最新价标签位置
    public static final String SETTING_CHART_MIN_DETAIL_LAST_PRICE_POSITION = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-MD";
    /**
     * SETTING_CHART_BAND_KEY is the parent of the next two keys; "B-P" and "B-PR" are distinct
     * sibling segments.
     */
    public static final String SETTING_CHART_BAND_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-B";
    public static final String SETTING_CHART_BAND_HIGH_AND_LOW_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-B-P";
    public static final String SETTING_CHART_BAND_HIGH_AND_LOW_PRICE_RANGE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-C-B-PR";

    // 交易设置
    public static final String SETTING_TRADE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T";
    //快捷交易设置
    public static final String SETTING_TRADE_DRAW_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-D";
    /**
     * Child of SETTING_TRADE_DRAW_KEY; once badged, it makes "R-S-T-D", "R-S-T", "R-S" and "R"
     * show.
     */
    public static final String SETTING_TRADE_DRAW_LINE_VALIDITY_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-D-V";
    //快捷交易委托时，价格跳转
    public static final String SETTING_TRADE_DRAW_LINE_DEFAULT_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-D-D";
    //反向默认价格
    public static final String SETTING_TRADE_REVERSE_ORDER_DEFAULT_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-RO";
    //保护价范围设置
    public static final String SETTING_TRADE_EXCEED_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-EC";
    /**
     * Both keys sit under SETTING_TRADE_EXCEED_KEY ("R-S-T-EC").
     */
    public static final String SETTING_TRADE_EXCEED_BENCHMARK_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-EC-BP";
    public static final String SETTING_TRADE_EXCEED_PARAMS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-EC-P";
    //投机套保类型设置
    public static final String SETTING_TRADE_HEDGE_TYPE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-HT";
    //平今优先
    public static final String SETTING_TRADE_COVER_TODAY_FIRST_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-C";
    //限价加价
    public static final String SETTING_TRADE_ADD_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-AP";
    /**
     * Three children of SETTING_TRADE_ADD_PRICE_KEY ("R-S-T-AP").
     */
    public static final String SETTING_TRADE_ADD_PRICE_TYPE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-AP-T";
    public static final String SETTING_TRADE_ADD_PRICE_PARAMS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-AP-P";
    public static final String SETTING_TRADE_ADD_PRICE_TIME_INTERVAL = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-AP-TI";
    //市价设置
    public static final String SETTING_TRADE_MARKET_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-M";
    /**
     * Foreign and inner variants under SETTING_TRADE_MARKET_PRICE_KEY ("R-S-T-M").
     */
    public static final String SETTING_TRADE_MARKET_PRICE_FOREIGN_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-M-F";
    public static final String SETTING_TRADE_MARKET_PRICE_INNER_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-M-I";
    /**
     * SETTING_TRADE_TITLE_SETTING_KEY is the parent of the four title keys that follow; "PO" and
     * "PU" are separate segments.
     */
    public static final String SETTING_TRADE_TITLE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-T";
    public static final String SETTING_TRADE_MATCH_TITLE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-T-M";
    public static final String SETTING_TRADE_ORDER_TITLE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-T-O";
    public static final String SETTING_TRADE_POSITION_TITLE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-T-PO";
    public static final String SETTING_TRADE_PUT_TITLE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-T-PU";

    /**
     * "R-S-T-SL" is also the parent of the SETTING_TRADE_STOP_LOSS_* keys declared further down
     * after the STOP_LOSS constants.
     */
    public static final String SETTING_TRADE_STOP_LOSS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL";
    public static final String SETTING_TRADE_STOP_LOSS_ORDER_AUTO_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-OA";

    //止盈止损
    public static final String STOP_LOSS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "SL";
    //开仓止损按钮
    public static final String STOP_LOSS_OPEN_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "SO";

    /**
     * These keys belong under "R-S-T-SL" even though they are declared after STOP_LOSS_KEY and
     * STOP_LOSS_OPEN_KEY. Those two hang directly off the root as "R-SL" and "R-SO", not under
     * settings.
     */
    public static final String SETTING_TRADE_STOP_LOSS_DRAW_LINE_ORDER_AUTO_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-O";
    public static final String SETTING_TRADE_STOP_LOSS_DEFAULT_POLICY_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-DP";
    public static final String SETTING_TRADE_STOP_LOSS_DEFAULT_PARAM_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-P";
    public static final String SETTING_TRADE_STOP_LOSS_DEFAULT_PROFIT_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-DPP";
    /**
     * The four option and future keys sit under "R-S-T-SL-DPP". A badge on one of them lights five
     * ancestors, from "R-S-T-SL-DPP" up to "R".
     */
    public static final String SETTING_TRADE_STOP_LOSS_DEFAULT_PROFIT_PRICE_OPTION_STOP_LOSS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-DPP-OSL";
    public static final String SETTING_TRADE_STOP_LOSS_DEFAULT_PROFIT_PRICE_OPTION_STOP_PROFIT_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-DPP-OSP";
    public static final String SETTING_TRADE_STOP_LOSS_DEFAULT_PROFIT_PRICE_FUTURE_STOP_LOSS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-DPP-FSL";
    public static final String SETTING_TRADE_STOP_LOSS_DEFAULT_PROFIT_PRICE_FUTURE_STOP_PROFIT_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-DPP-FSP";
    public static final String SETTING_TRADE_STOP_LOSS_BENCHMARK_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SL-BP";
    //平仓默认选手数
    public static final String SETTING_TRADE_LOTS_WHEN_C_LICK_POSITION_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-LW";
    //拆单下单设置
    public static final String SETTING_TRADE_SPLIT_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SP";
    public static final String SETTING_TRADE_SPLIT_ORDER_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SP-O";
    public static final String SETTING_TRADE_SPLIT_ORDER_MAX_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-SP-O";
    //默认操作委托属性设置
    public static final String SETTING_TRADE_DEFAULT_OPERQATION_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-DO";
    //交易页面样式设置
    public static final String SETTING_TRADE_PAGE_STYLE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-PG";
    //委托操作偏离值点位选择
    public static final String SETTING_TRADE_PAGE_ORDER_DEVIATE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-DOP";
    //委托确认提示
    public static final String SETTING_TRADE_ENTRUST_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-E";
    /**
     * Four confirmation children of SETTING_TRADE_ENTRUST_KEY ("R-S-T-E").
     */
    public static final String SETTING_TRADE_ENTRUST_ORDER_CONFIRMATION_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-E-OC";
    public static final String SETTING_TRADE_ENTRUST_MODIFY_CONFIRMATION_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-E-M";
    public static final String SETTING_TRADE_ENTRUST_BACKHAND_CONFIRMATION_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-E-B";
    public static final String SETTING_TRADE_ENTRUST_CANCELLATION_CONFIRMATION_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-E-C";
    //持仓到期提醒
    public static final String SETTING_TRADE_POSITION_EXPIRE_REMIND_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-PER";
    /**
     * Open and date children of SETTING_TRADE_POSITION_EXPIRE_REMIND_KEY ("R-S-T-PER").
     */
    public static final String SETTING_TRADE_POSITION_EXPIRE_REMIND_OPEN_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-PER-O";
    public static final String SETTING_TRADE_POSITION_EXPIRE_REMIND_DATE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-PER-D";
    //显示成交回报盈亏
    public static final String SETTING_TRADE_REPORT_SHOW_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-R";
    //平仓默认价格
    public static final String SETTING_TRADE_REVERSE_CLEAR_POSITION_DEFAULT_PRICE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-RCP";
    //自动添加自选
    public static final String SETTING_TRADE_ADD_FAVORITE_AUTO_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-AF";
    //登录时人脸验证
    public static final String SETTING_TRADE_FACIAL_AUTHENTICATION_LOGIN_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-FA";
    //订单详情
    public static final String SETTING_TRADE_ORDER_DETAILS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-OD";
    //订单类型
    public static final String SETTING_TRADE_ORDER_STYLES_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-T-OS";

    // 系统设置
    public static final String SETTING_SYSTEM_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S";
    // One click to upload log
    public static final String SETTING_SYSTEM_UPLOAD_LOG_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-U";
    //系统代码
    public static final String SETTING_SYSTEM_CODE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-CO";
    /**
     * Children of SETTING_SYSTEM_CODE_KEY ("R-S-S-CO").
     */
    public static final String SETTING_SYSTEM_CODE_TABLE_SCHEME_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-CO-T";
    public static final String SETTING_SYSTEM_CODE_MANUAL_UPDATE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-CO-M";
    //颜色界面
    public static final String SETTING_SYSTEM_SETTING_COLOR_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C";
    //颜色切换
    public static final String SETTING_SYSTEM_SETTING_COLOR_SWITCH_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-SW";
    //涨跌分类页面
    public static final String SETTING_SYSTEM_SETTING_COLOR_CHANGE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-C";
    //看盘色彩
    public static final String SETTING_SYSTEM_SETTING_COLOR_LOOK_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-L";
    //看盘色彩-红涨绿跌
    public static final String SETTING_SYSTEM_SETTING_COLOR_LOOK_LIGHT_SUN_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-L-LSU";
    //看盘色彩-绿涨红跌
    public static final String SETTING_SYSTEM_SETTING_COLOR_LOOK_LIGHT_SHADE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-L-LSH";
    //看盘色彩-红跌绿涨
    public static final String SETTING_SYSTEM_SETTING_COLOR_LOOK_DEEP_SUN_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-L-DSU";
    //看盘色彩-绿跌红涨
    public static final String SETTING_SYSTEM_SETTING_COLOR_LOOK_DEEP_SHADE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-L-DSH";
    //颜色自定义
    public static final String SETTING_SYSTEM_SETTING_COLOR_LOOK_DRAW_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-SD";
    //颜色选择
    public static final String SETTING_SYSTEM_SETTING_COLOR_SELECT_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-C-S";
    //定时锁定
    public static final String SETTING_SYSTEM_SETTING_TIME_LOCK_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-TLO";
    /**
     * "R-S-S-TL" and "R-S-S-TLO" are distinct siblings under SETTING_SYSTEM_KEY because matching
     * is by whole string.
     */
    public static final String SETTING_SYSTEM_TIMING_LOCK_ACCOUNT = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-TL";
    /**
     * Direct child of SETTING_SYSTEM_KEY, so its only ancestors are "R-S-S", "R-S" and "R".
     */
    public static final String SETTING_SYSTEM_SETTING_LANGUAGE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-L";
    // Siren settings
    public static final String SETTING_SYSTEM_SETTING_ALERT_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A";
    //Set siren warn
    public static final String SETTING_SYSTEM_SETTING_ALERT_WARN_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-W";
    /**
     * Child of SETTING_SYSTEM_SETTING_ALERT_KEY ("R-S-S-A").
     */
    public static final String SETTING_SYSTEM_SETTING_ALERT_NET_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-N";
    //Match environment setting
    public static final String SETTING_SYSTEM_SETTING_ALERT_MATCH_BACK_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-MB";
    /**
     * Siblings of the match-back key, all under "R-S-S-A".
     */
    public static final String SETTING_SYSTEM_SETTING_ALERT_ORDER_BACK_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-OB";
    public static final String SETTING_SYSTEM_SETTING_ALERT_DELECT_BACK_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-DB";
    //Alert Mode setting
    public static final String SETTING_SYSTEM_SETTING_ALERT_MODE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-M";
    /**
     * Children of SETTING_SYSTEM_SETTING_ALERT_MODE_KEY, three levels below the root.
     */
    public static final String SETTING_SYSTEM_SETTING_ALERT_MODE_WAY_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-M-W";
    public static final String SETTING_SYSTEM_SETTING_ALERT_MODE_INTERVALS_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-M-I";
    //Alert condition settings
    public static final String SETTING_SYSTEM_SETTING_ALERT_CONDITION_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-A-C";
    // Concern model
    public static final String SETTING_SYSTEM_SETTING_CARE_MODE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-CM";
    /**
     * Direct child of SETTING_SYSTEM_KEY.
     */
    public static final String SETTING_SYSTEM_KEEP_AWAKE_KEY = NODE_KEY_RIGHT_DRAWER + DECOLLATOR + "S-S-K";

    /**
     * These keys use a literal "-" in place of DECOLLATOR, which builds the same string. Their
     * ancestors, such as "R-QS", "R-TS" and "R-A", have no constant of their own but still enter
     * the parent lists when a child is badged.
     */
    public static final String NODE_KEY_QUOTE_SETTING_CODE_TABLE = NODE_KEY_RIGHT_DRAWER + "-QS-CT";
    public static final String NODE_KEY_QUOTE_SETTING_PLATE_SETTING = NODE_KEY_RIGHT_DRAWER + "-QS-PS";
    public static final String NODE_KEY_QUOTE_SETTING_TABLE_TITLE = NODE_KEY_RIGHT_DRAWER + "-QS-TT";
    public static final String NODE_KEY_SETTING_TABLE_TITLE = NODE_KEY_RIGHT_DRAWER + "-SS-PW";
    public static final String NODE_KEY_QUOTE_SETTING_INDEX_CONFIGURE = NODE_KEY_RIGHT_DRAWER + "-QS-IC";
    public static final String NODE_KEY_ABOUT_FEEDBACK_TITLE = NODE_KEY_RIGHT_DRAWER + "-A-FT";
    public static final String NODE_KEY_ABOUT_DAILY_TITLE = NODE_KEY_RIGHT_DRAWER + "-A-DT";
    public static final String NODE_KEY_TRADE_SETTING_MARKET_PRICE = NODE_KEY_RIGHT_DRAWER + "-TS-MP";
    public static final String NODE_KEY_TRADE_SETTING_STOP_LOSS = NODE_KEY_RIGHT_DRAWER + "-TS-SL";
    public static final String NODE_KEY_TRADE_SETTING_DEFAULT_PRICE = NODE_KEY_RIGHT_DRAWER + "-TS-DP";
    public static final String NODE_KEY_TRADE_SETTING_POSITION_QTY = NODE_KEY_RIGHT_DRAWER + "-TS-PQ";
    public static final String NODE_KEY_TRADE_SETTING_TABLE_TITLE = NODE_KEY_RIGHT_DRAWER + "-TS-TT";

    /**
     * 搜索合约
     */
    private static final String NODE_KEY_SEARCH_CONTRACT = "S";

    /**
     * 显示价格线
     */
    public static final String DRAW_LINE_MONITOR_KEY = NODE_KEY_RIGHT_DRAWER +"-DLM";
    /**
     * 隐含波动率
     */
    public static final String OPTION_IMPLY_VOLATILITY_KEY = NODE_KEY_RIGHT_DRAWER + "-OIV";
    /**
     * 临时更改画线状态
     */
    public static final String TEMPORARY_CHANGE_DRAW_LINE_SETTING_KEY = NODE_KEY_RIGHT_DRAWER + "-TCD";

    /**
     * Only getMainParentList skips this leaf, so it still lights "R" in the general, cloud
     * arbitrage and K-line views.
     */
    public static final String CLOUD_ARBITRAGE_TRADE_KEY = NODE_KEY_RIGHT_DRAWER + "-CAT";

    /**
     * Only getKlineParentList skips this leaf.
     */
    public static final String CONDITION_ORDER_KEY = NODE_KEY_RIGHT_DRAWER + "-CO";

    /**
     * Skipped by both the cloud arbitrage and K-line builders, but not by the main builder.
     */
    public static final String CLOUD_ARBITRAGE_KEY = NODE_KEY_RIGHT_DRAWER + "-CA";
    /**
     * These four keys, together with the draw-line, volatility and temporary keys above, are
     * skipped only in the main view, through getMainForbidList.
     */
    public static final String YEAR_DAY_MIN_KEY = NODE_KEY_RIGHT_DRAWER + "-YDM";
    public static final String COORDINATE_REVERSAL_KEY = NODE_KEY_RIGHT_DRAWER + "-CR";
    public static final String DRAW_LINE_MANAGE_KEY = NODE_KEY_RIGHT_DRAWER + "-DM";
    public static final String INTERVAL_STATISTICS_KEY = NODE_KEY_RIGHT_DRAWER + "-IS";

    /**
     * Set by init and read only by isFirstOpen to look up the current version.
     */
    private Context mContext;

    /**
     * Every ancestor of every stored leaf, each listed once; the leaves themselves are not
     * included. It is replaced with a new list on every rebuild.
     */
    private List<String> mParentList;

    /**
     * Same as mParentList, but leaves skipped by getCloudArbitrageParentList add no ancestors.
     */
    private List<String> mCloudArbitrageParentList;

    /**
     * Same as mParentList, minus ancestors contributed only by the condition order and cloud
     * arbitrage leaves.
     */
    private List<String> mKlineParentList;

    /**
     * Same as mParentList, minus ancestors contributed only by the leaves in getMainForbidList.
     */
    private List<String> mMainParentList;

    /**
     * The stored set of badged leaves, which every other list is derived from. It stays null until
     * init, and afterwards only removeKey shrinks it.
     */
    private List<String> mLeafList;

    /**
     * Holder idiom: the JVM runs this class's initializer once, on the first getInstance call, so
     * the single instance is created lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final EsBadgeDataManger INSTANCE = new EsBadgeDataManger();
    }

    /**
     * The parent lists start empty while mLeafList stays null. Until init runs, every query method
     * therefore returns false.
     */
    private EsBadgeDataManger() {
        mParentList = new ArrayList<>();
        mCloudArbitrageParentList = new ArrayList<>();
        mKlineParentList = new ArrayList<>();
        mMainParentList = new ArrayList<>();
    }

    public static EsBadgeDataManger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * initData must run first because all four builders iterate mLeafList. Calling init again
     * replaces the context, reloads leaves from storage and rebuilds every list.
     */
    public void init(Context context) {
        mContext = context;

        initData();

        getParentList();

        getCloudArbitrageParentList();

        getKlineParentList();

        getMainParentList();
    }

    /**
     * True when the key is a badged leaf or an ancestor of one. For example, with only "R-S-O-H-F"
     * stored, "R-S-O" gives true and "R-S-C" gives false. Keys must match the stored strings
     * exactly.
     */
    public boolean isShowNode(String key) {
        if (mParentList != null && mParentList.contains(key)) {
            return true;
        }
        if (mLeafList != null && mLeafList.contains(key)) {
            return true;
        }
        return false;
    }

    /**
     * The leaf check is not filtered, so a skipped key such as CLOUD_ARBITRAGE_KEY still reports
     * true for itself. Only its effect on ancestors is hidden in this view.
     */
    public boolean isCloudArbitrageShowNode(String key) {
        if (mCloudArbitrageParentList != null && mCloudArbitrageParentList.contains(key)) {
            return true;
        }
        if (mLeafList != null && mLeafList.contains(key)) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isShowNode, checked against the K-line ancestor list.
     */
    public boolean isKlineShowNode(String key) {
        if (mKlineParentList != null && mKlineParentList.contains(key)) {
            return true;
        }
        if (mLeafList != null && mLeafList.contains(key)) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isShowNode, checked against the main-view ancestor list.
     */
    public boolean isMainShowNode(String key) {
        if (mMainParentList != null && mMainParentList.contains(key)) {
            return true;
        }
        if (mLeafList != null && mLeafList.contains(key)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a key that is not stored, so there is no rebuild or save. Otherwise all
     * four ancestor lists are rebuilt, so a parent whose only badged descendant was this leaf
     * stops showing. For example, with leaves {"R-S-O-H-F"}, removing it leaves every list empty
     * and isRightShow turns false. It reads mLeafList directly, so init must have run first.
     */
    public void removeKey(String key) {
        if (mLeafList.contains(key)) {
            mLeafList.remove(key);
            getParentList();
            getCloudArbitrageParentList();
            getKlineParentList();
            getMainParentList();
            saveData();
        }
    }

    /**
     * The root "R" is an ancestor of every leaf that contains a separator, so this is true
     * whenever any such leaf counts in the general view, or when "R" itself is stored.
     */
    public boolean isRightShow() {
        return isShowNode(NODE_KEY_RIGHT_DRAWER);
    }

    /**
     * Root check for the cloud arbitrage view; leaves skipped by its builder do not turn it on.
     */
    public boolean isCloudArbitrageRightShow() {
        return isCloudArbitrageShowNode(NODE_KEY_RIGHT_DRAWER);
    }

    /**
     * Root check for the K-line view.
     */
    public boolean isKlineShow() {
        return isKlineShowNode(NODE_KEY_RIGHT_DRAWER);
    }

    /**
     * Root check for the main view; leaves in getMainForbidList do not turn it on.
     */
    public boolean isMainRightShow() {
        return isMainShowNode(NODE_KEY_RIGHT_DRAWER);
    }

    /**
     * Writes the whole leaf list back; removeKey is its only caller, so init never writes
     * anything.
     */
    private void saveData() {
        EsSettingApi.setBadgeData(mLeafList);
    }

    /**
     * Returns null for null, empty or separator-free keys such as "R", which ends every ancestor
     * walk. Otherwise it keeps everything before the last "-", so "R-S-C-SL-DPL" becomes
     * "R-S-C-SL".
     */
    private String getParent(String key) {
        if (TextUtils.isEmpty(key) || !key.contains(DECOLLATOR)) {
            return null;
        }
        return key.substring(0, key.lastIndexOf(DECOLLATOR));
    }

    /**
     * Walks each leaf up to the root, adding every ancestor once. For example, "R-S-T-E-B" adds
     * "R-S-T-E", "R-S-T", "R-S" and "R". The contains check keeps shared ancestors from being
     * added twice.
     */
    private void getParentList() {
        mParentList = new ArrayList<>();

        for (String leaf : mLeafList) {
            String parent = getParent(leaf);
            while (parent != null) {
                if (!mParentList.contains(parent)) {
                    mParentList.add(parent);
                }
                parent = getParent(parent);
            }
        }
    }

    /**
     * Skips the draw-line monitor, implied volatility, temporary draw-line and cloud arbitrage
     * leaves. Each has "R" as its only parent, so on their own they never light the cloud
     * arbitrage root.
     */
    private void getCloudArbitrageParentList() {
        mCloudArbitrageParentList = new ArrayList<>();

        for (String leaf : mLeafList) {
            if (leaf.equals(DRAW_LINE_MONITOR_KEY) || leaf.equals(OPTION_IMPLY_VOLATILITY_KEY) || leaf.equals(TEMPORARY_CHANGE_DRAW_LINE_SETTING_KEY) || leaf.equals(CLOUD_ARBITRAGE_KEY)) {
                continue;
            }
            String parent = getParent(leaf);
            while (parent != null) {
                if (!mCloudArbitrageParentList.contains(parent)) {
                    mCloudArbitrageParentList.add(parent);
                }
                parent = getParent(parent);
            }
        }
    }

    /**
     * Skips the condition order and cloud arbitrage leaves; every other leaf is walked the same
     * way as in getParentList.
     */
    private void getKlineParentList() {
        mKlineParentList = new ArrayList<>();

        for (String leaf : mLeafList) {
            if (leaf.equals(CONDITION_ORDER_KEY) || leaf.equals(CLOUD_ARBITRAGE_KEY)) {
                continue;
            }

            String parent = getParent(leaf);
            while (parent != null) {
                if (!mKlineParentList.contains(parent)) {
                    mKlineParentList.add(parent);
                }
                parent = getParent(parent);
            }
        }
    }

    /**
     * getMainForbidList builds a new list on each loop pass. Its eight keys are left out of the
     * main ancestors.
     */
    private void getMainParentList() {
        mMainParentList = new ArrayList<>();

        for (String leaf : mLeafList) {
            if (getMainForbidList().contains(leaf)) {
                continue;
            }

            String parent = getParent(leaf);
            while (parent != null) {
                if (!mMainParentList.contains(parent)) {
                    mMainParentList.add(parent);
                }
                parent = getParent(parent);
            }
        }
    }

    /**
     * Double-brace initialization creates an anonymous ArrayList subclass holding eight keys. Each
     * of them sits directly under "R".
     */
    private List<String> getMainForbidList() {
        return new ArrayList<String>() {{
            add(DRAW_LINE_MONITOR_KEY);
            add(OPTION_IMPLY_VOLATILITY_KEY);
            add(TEMPORARY_CHANGE_DRAW_LINE_SETTING_KEY);
            add(YEAR_DAY_MIN_KEY);
            add(COORDINATE_REVERSAL_KEY);
            add(DRAW_LINE_MANAGE_KEY);
            add(INTERVAL_STATISTICS_KEY);
            add(CLOUD_ARBITRAGE_TRADE_KEY);
        }};
    }

    /**
     * The list returned by EsSettingApi becomes the working list that removeKey changes. Null is
     * replaced with an empty list so the builders and removeKey can iterate it.
     */
    private void initData() {
        mLeafList = EsSettingApi.getBadgeData();
        if (mLeafList == null) {
            mLeafList = new ArrayList<>();
        }
    }

    /**
     * Compares the stored last version with the current one from EsUIApi. When none is stored or
     * they differ, it records the current version and returns true, so a second call on the same
     * version returns false.
     */
    private boolean isFirstOpen() {
        String lastVersionName = EsSPHelper.getLastVersionCode();
        String versionName = EsUIApi.getVersion(mContext);
        if (!TextUtils.isEmpty(lastVersionName) && lastVersionName.equals(versionName)) {
            return false;
        } else {
            EsSPHelper.setLastVersionCode(versionName);
            return true;
        }
    }
}
