/*
 * Integer event-state codes for trade-log entries, held as public static final ints, with no two
 * sharing a value. Codes cluster by kind: login and connection states below 20, order actions at
 * 105–157, report callbacks at 201–205 and 301–303, and four-digit codes for order-window,
 * condition-order, option and cloud-arbitrager events. Because the values are plain ints, a new
 * code must avoid every number already listed.
 */
package com.zenbenia.data.bean.db;

/**
 * Description：该类存放交易日志中用到的EventState。
 */
public class TradeLogConstant {
    /**
     * Login progress runs 1 to 5 and logout is 6, then the connection states skip to 11 and 12.
     */
    public final static int EVENT_STATE_START_LOGIN = 1;
    public final static int EVENT_STATE_LOGIN_SUCCESS = 2;
    public final static int EVENT_STATE_LOGIN_CONFIRM_BILL = 3;
    public final static int EVENT_STATE_LOGIN_CONFIRM_BILL_CANCEL = 4;
    public final static int EVENT_STATE_LOGIN_FAIL = 5;
    public final static int LOGOUT_EVENT_STATE = 6;
    public final static int DISCONNECT_EVENT_STATE = 11;
    public final static int RECONNECT_EVENT_STATE = 12;

    /**
     * Actions on a common order fill 105 through 112 with no gaps.
     */
    public final static int EVENT_COMMON_ORDER_REVERSE = 105;
    public final static int EVENT_COMMON_ORDER_CHANGE = 106;
    public final static int EVENT_COMMON_ORDER_CANCEL = 107;
    public final static int EVENT_COMMON_ORDER_CANCEL_ALL = 108;
    public final static int EVENT_COMMON_ORDER_COVER_ALL = 109;
    public final static int EVENT_COMMON_ORDER_SEND = 110;
    public final static int EVENT_COMMON_ORDER_SEND_FAIL = 111;
    public final static int EVENT_COMMON_ORDER_SEND_CANCEL = 112;

    /**
     * Window confirm and cancel are 1001 and 1002, while the entry-style codes that follow step by
     * tens: 1011–1012 and 1021–1023.
     */
    public final static int EVENT_ORDER_WINDOW_CONFIRM = 1001;
    public final static int EVENT_ORDER_WINDOW_CANCEL = 1002;
    public final static int EVENT_COMMON_ORDER_THREE = 1011;
    public final static int EVENT_COMMON_ORDER_TRADITIONAL = 1012;
    public final static int EVENT_COMMON_ORDER_CLICK = 1021;
    public final static int EVENT_COMMON_ORDER_FAST_TRADE = 1022;
    public final static int EVENT_COMMON_ORDER_DRAW_LINE = 1023;

    /**
     * The cloud-arbitrage callbacks below reuse these last digits, so order, match and cancel end
     * in 1, 2 and 3 in both blocks.
     */
    public final static int EVENT_TRADE_ORDER_BACK = 201;
    public final static int EVENT_TRADE_MATCH_BACK = 202;
    public final static int EVENT_TRADE_CANCEL_BACK = 203;
    public final static int EVENT_TRADE_STRATEGY_BACK = 204;
    public final static int EVENT_TRADE_STRATEGY_BACK_TRIGGER = 205;

    public final static int EVENT_CLOUD_ARBITRAGE_TRADE_ORDER_BACK = 301;
    public final static int EVENT_CLOUD_ARBITRAGE_TRADE_MATCH_BACK = 302;
    public final static int EVENT_CLOUD_ARBITRAGE_TRADE_CANCEL_BACK = 303;

    /**
     * Both condition-order blocks follow the same pattern of base, base plus 1 for suspend and
     * base plus 2 for resume: 1200–1202 here and 1400–1402 below.
     */
    public final static int EVENT_CONDITION_ORDER_STOP_LOSS_PROFIT = 1200;
    public final static int EVENT_CONDITION_ORDER_STOP_LOSS_PROFIT_SUSPEND = 1201;
    public final static int EVENT_CONDITION_ORDER_STOP_LOSS_PROFIT_RESUME = 1202;

    public final static int EVENT_CONDITION_ORDER = 1400;
    public final static int EVENT_CONDITION_ORDER_SUSPEND = 1401;
    public final static int EVENT_CONDITION_ORDER_RESUME = 1402;

    public final static int EVENT_CLOUD_ARBITRAGER_ORDER_INSERT = 1601;
    public final static int EVENT_CLOUD_ARBITRAGER_ORDER_LIST = 1602;

    /**
     * These lie between the common-order codes and 201, so a new code from 113 to 200 must avoid
     * 130–132, 141 and 152–157.
     */
    public final static int EVENT_CONDITION_ORDER_WITH_STOP = 130;
    public final static int EVENT_CONDITION_ORDER_WITH_STOP_ADD = 131;
    public final static int EVENT_CONDITION_ORDER_WITH_STOP_MODIFY_PREPARE = 132;
    public final static int EVENT_CONDITION_ORDER_WITH_CHILD = 141;

    /**
     * Option events are split: exercise, waiver and auto-exercise cancel use 1500–1502, while the
     * remaining option actions use 152–157.
     */
    public final static int EVENT_OPTION_ORDER_EXERCISE = 1500;
    public final static int EVENT_OPTION_ORDER_WAIVER = 1501;
    public final static int EVENT_OPTION_ORDER_CANCEL_AUTO_EXERCISE = 1502;
    public final static int EVENT_OPTION_ORDER_ASK_PRICE = 152;
    public final static int EVENT_OPTION_ORDER_COMBINE_SINGLE = 153;
    public final static int EVENT_OPTION_ORDER_COMBINE = 154;
    public final static int EVENT_OPTION_ORDER_SELF_HEDGING = 155;
    public final static int EVENT_OPTION_ORDER_COVER = 156;
    public final static int EVENT_OPTION_ORDER_LOCK = 157;
}
