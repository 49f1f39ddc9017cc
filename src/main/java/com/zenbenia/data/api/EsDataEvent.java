/*
 * Declares event codes as public static final int compile-time constants, with no methods and no
 * state, so callers can compare or switch on them. Because the compiler copies such values into
 * each caller's code, changing one means rebuilding those callers. S_SRVEVENT_ codes all sit below
 * 0x1000 and S_DATA_EVENT_ codes start at 0x1000, and related events share a block, for example
 * 0X1201–0X120E for the champion pairs. Every value is distinct, which a switch with these as case
 * labels needs. The 0x and 0X prefixes mean the same hex literal in Java.
 */
package com.zenbenia.data.api;

/**
 * 数据模块定义的所有事件
 */

public class EsDataEvent
{
    /**
     * 资讯更新
     */
    public static final int S_DATA_EVENT_NEWS_UPDATE = 0x1000;

    /**
     * 标记更新
     */
    public static final int S_DATA_EVENT_NEWS_TAG_UPDATE = 0x1001;

    /**
     * 资讯详情返回
     */
    public static final int S_DATA_EVENT_NEWS_DETAIL = 0x1002;

    /**
     * 数据行情连接事件
     */
    public static final int S_SRVEVENT_CONNECT              = 0x0001;
    /**
     * Connection codes run 0x0001 through 0x0008 in steps of one; a new one here has to stay below
     * 0x0020, where the quote block starts.
     */
    public static final int S_SRVEVENT_DISCONNECT           = 0x0002;
    public static final int S_SRVEVENT_CONNECTFAIL          = 0x0003;
    public static final int S_SRVEVENT_INITFAIL             = 0x0004;
    public static final int S_SRVEVENT_CODE_TABLE_INITFAIL  = 0x0005;
    public static final int S_SRVEVENT_STARTUP_QUOTE        = 0x0006;
    public static final int S_SRVEVENT_STARTUP_HIS_QUOTE    = 0x0007;
    public static final int S_SRVEVENT_UPLOAD_DAILY_LOG     = 0x0008;
    /**
     * Search and FTEN codes take 0x0030–0x0031, between the quote block at 0x0020 and the history
     * block at 0x0040, even though they are declared before the quote codes.
     */
    public static final int S_SRVEVENT_SEARCH_DATA         = 0x0030;
    public static final int S_SRVEVENT_FTEN_UPDATE         = 0x0031;
    public static final int S_SRVEVENT_QUOTE               = 0x0020;
    public static final int S_SRVEVENT_QUOTELOGIN          = 0x0021;
    public static final int S_SRVEVENT_QINITCOMPLETED      = 0x0022;
    public static final int S_SRVEVENT_OPTIONCOMPLETED     = 0x0023;
    public static final int S_SRVEVENT_CONTRACTSORT        = 0x0025;
    /**
     * Declared after 0x0025 although numerically below it; the listing is not sorted by value, so
     * check the whole class for a free number before adding one.
     */
    public static final int S_SRVEVENT_QUOTE_LOGOUT        = 0x0024;


    /**
     * History codes occupy 0x0040–0x0045, so 0x0046 is the next unused value in this range.
     */
    public static final int S_SRVEVENT_HISQUOTE           = 0x0040;
    public static final int S_SRVEVENT_HISLOGIN           = 0x0041;
    public static final int S_SRVEVENT_HINITCOMPLETED     = 0x0042;
    public static final int S_SRVEVENT_HISQUOTEMINUTE     = 0x0043;
    public static final int S_SRVEVENT_HISQUOTE_RECEIVED_DONE     = 0x0044;
    public static final int S_SRVEVENT_CFMMC_BROKER_KEY     = 0x0045;

    /**
     * Trade codes are split: logout and logined use 0x0051–0x0052, while login and the rest run
     * 0x0061–0x007C, with 0x0057–0x0059 in between taken by the reset codes further down.
     */
    public static final int S_SRVEVENT_TRADELOGOUT        = 0x0051;
    public static final int S_SRVEVENT_TRADELOGINED       = 0x0052;
    public static final int S_SRVEVENT_TINITCOMPLETED     = 0x0062;
    public static final int S_SRVEVENT_TRADELOGIN         = 0x0061;
    public static final int S_SRVEVENT_TRADE_ORDER        = 0x0063;
    public static final int S_SRVEVENT_TRADE_MATCH        = 0x0064;
    public static final int S_SRVEVENT_TRADE_POSITION     = 0x0065;
    public static final int S_SRVEVENT_TRADE_FUND         = 0x0066;
    public static final int S_SRVEVENT_CHG_TRD_PWD        = 0x0067;
    public static final int S_SRVEVENT_CHG_FUND_PWD        = 0x0068;
    public static final int S_SRVEVENT_QRY_TRANSBANK        = 0x0069;
    public static final int S_SRVEVENT_QRY_SIGNBANK        = 0x006A;
    public static final int S_SRVEVENT_QRY_BALANCE        = 0x006B;
    public static final int S_SRVEVENT_BANKTRANSFER        = 0x006C;
    public static final int S_SRVEVENT_QRY_TRANSFER      = 0x006D;
    public static final int S_SRVEVENT_QRY_BILL           = 0x006E;
    public static final int S_SRVEVENT_TRADE_MESSAGE      = 0x006F;
    public static final int S_SRVEVENT_TRADEDATECHG       = 0x0070;
    public static final int S_SRVEVENT_TRADESUMPROFITCHG  = 0x0071;
    public static final int S_SRVEVENT_TRADEPROFITCHG     = 0x0072;
    public static final int S_SRVEVENT_TRADE_STRATEGY_ORDER  = 0x0073;
    public static final int S_SRVEVENT_SMSAUTH_NOTIFY  = 0x0074;
    public static final int S_SRVEVENT_BILLCONFIRMNOTICE  = 0x0075;
    public static final int S_SRVEVENT_BILLCONFIRM  = 0x0076;
    public static final int S_SRVEVENT_TRADE_LOCK_POSITION  = 0x0077;
    public static final int S_SRVEVENT_ASX_PARAM  = 0x0078;
    public static final int S_SRVEVENT_SMSAUTHINFO_RSP  = 0x0079;
    /**
     * 0x007A–0x007C continue the trade range with the hex digits A to C after 0x0079.
     */
    public static final int S_SRVEVENT_REGLOGIN           = 0x007A;
    public static final int S_SRVEVENT_TRADE_HIS_STRATEGY_ORDER  = 0x007B;
    public static final int S_SRVEVENT_TRADE_STRATEGY_NOT_LOGIN = 0x007C;

    /**
     * Trust-device and analysis-report codes use 0x0110–0x0114, above the monitor block at
     * 0x0100–0x0105 although they are declared first.
     */
    public static final int S_SRVEVENT_QRY_TRUST_DEVICE  = 0x0110;
    public static final int S_SRVEVENT_ADD_TRUST_DEVICE  = 0x0111;
    public static final int S_SRVEVENT_DEL_TRUST_DEVICE  = 0x0112;
    public static final int S_SRVEVENT_QRY_ANALYSIS_REPORT= 0x0113;
    public static final int S_SRVEVENT_QRY_ANALYSIS_REPORT_DATE= 0x0114;

    /**
     * Monitor codes 0x0100–0x0105 leave 0x0106–0x010F free below the trust-device block.
     */
    public static final int S_SRVEVENT_MONITOR_QRY           = 0x0100;
    public static final int S_SRVEVENT_MONITOR_RTN           = 0x0101;
    public static final int S_SRVEVENT_MONITOR_ACTION       = 0x0102;
    public static final int S_SRVEVENT_MONITOR_DELETE       = 0x0103;
    public static final int S_SRVEVENT_MONITOR_INSERT       = 0x0104;
    public static final int S_SRVEVENT_MONITOR_TRIGGERED_RTN= 0x0105;

    /**
     * 0x0120 is the highest S_SRVEVENT_ value and the only one in the 0x012x range.
     */
    public static final int S_SRVEVENT_POSITION_POSITION_EXPIRE_REMIND    = 0x0120;

    /**
     * 重置密码、安全证书、版本证书
     */
    public static final int S_SRVEVENT_RESET_PWD     = 0x0057;
    /**
     * With S_SRVEVENT_RESET_PWD these take 0x0057–0x0059, inside the trade block's gap between
     * 0x0052 and 0x0061.
     */
    public static final int S_SRVEVENT_RESET_VER_CER = 0x0058;
    public static final int S_SRVEVENT_RESET_SEC_CER = 0x0059;

    /**
     * GM 网络事件定义
     * */
    public static final int S_DATA_EVENT_GM_DATA_LOGIN              = 0x1400;
    /**
     * GM codes run 0x1400–0x1404; the uppercase 0X prefix used from here on is the same hex
     * literal as 0x.
     */
    public static final int S_DATA_EVENT_GM_CERT_QUERY              = 0X1401;
    public static final int S_DATA_EVENT_GM_CERT_DOWNLOAD_SUCCESS   = 0X1402;
    public static final int S_DATA_EVENT_GM_CERT_DOWNLOAD_FAILURE   = 0X1403;
    public static final int S_DATA_EVENT_GM_SOCKET_RESET            = 0X1404;

    /**
     * 风控数据事件
     */
    public static final int S_DATA_EVENT_RISK_COMMODITY_DATA        = 0X1601;
    /**
     * Risk codes start at 0X1601 and leave 0X1600 unused, as the option-sigma code does with
     * 0X1700.
     */
    public static final int S_DATA_EVENT_RISK_POSITION_DATA         = 0X1602;

    /**
     * 自动交易进度通知
     */
    public static final int S_DATA_EVENT_TRADE_REPORT_LOAD_COMPLETE = 0X1500;

    /**
     * 黑匣子期权希腊字母和波动率数据
     */
    public static final int S_DATA_EVENT_OPTION_SIGMA_DATA          = 0X1701;

    /**
     * EDDA 事件
     */
    public static final int S_DATA_EVENT_EDDA_BANK_INFO_SUCCESS     = 0X1301;
    /**
     * These values are hex, so after 0X1309 the next listed value is 0X1310, leaving 0X130A–0X130F
     * unused; 0X1300 just below belongs to the trade-calendar event.
     */
    public static final int S_DATA_EVENT_EDDA_AUTH_RES_SUCCESS      = 0X1302;
    public static final int S_DATA_EVENT_EDDA_AUTH_QRY_RES_SUCCESS  = 0X1303;
    public static final int S_DATA_EVENT_EDDA_AUTH_QRY_RTN          = 0X1304;
    public static final int S_DATA_EVENT_USER_EDDA_BANK_QRY_SUCCESS = 0X1305;
    public static final int S_DATA_EVENT_EDDA_CASH_INOUT_QRY_SUCCESS= 0X1306;
    public static final int S_DATA_EVENT_EDDA_CASH_QRY_SUCCESS      = 0X1307;
    public static final int S_DATA_EVENT_EDDA_USER_INFO_RTN         = 0X1308;
    public static final int S_DATA_EVENT_EDDA_CASH_LIMIT_RTN        = 0X1309;
    public static final int S_DATA_EVENT_EDDA_CASH_INOUT_RTN        = 0X1310;
    public static final int S_DATA_EVENT_EDDA_MGR_CFG_RSP           = 0X1311;

    /**
     * 交易日历数据事件
     */
    public static final int S_DATA_EVENT_TRADE_CALENDAR_DATA        = 0X1300;

    /**
     *  配置信息
     */
    public static final int S_DATA_EVENT_CONFIG_DATA_CLEAR_DATA     = 0X1105;
    /**
     * Request codes 0X1100–0X1105 pair with failure codes 0X1106–0X1111, but not by a fixed
     * offset: 0X1101 fails as 0X1106 (+5) while 0X1100 fails as 0X1109 (+9), so match pairs by
     * name.
     */
    public static final int S_DATA_EVENT_CONFIG_DATA_SEND_FAVORITE_TO_SERVER                 = 0X1100;
    public static final int S_DATA_EVENT_CONFIG_DATA_SYNC_PHONE_FAVORITE_FROM_SERVER         = 0X1101;
    public static final int S_DATA_EVENT_CONFIG_DATA_SYNC_PC_FAVORITE_FROM_SERVER            = 0X1102;
    public static final int S_DATA_EVENT_CONFIG_DATA_SYNC_PHONE_SETTING_FROM_SERVER          = 0X1103;
    public static final int S_DATA_EVENT_CONFIG_DATA_SYNC_PHONE_SETTING_TO_SERVER            = 0X1104;

    public static final int S_DATA_EVENT_CONFIG_DATA_SEND_FAVORITE_TO_SERVER_FAIL            = 0X1109;
    public static final int S_DATA_EVENT_CONFIG_DATA_SYNC_PHONE_FAVORITE_FROM_SERVER_FAIL    = 0X1106;
    public static final int S_DATA_EVENT_CONFIG_DATA_SYNC_PC_FAVORITE_FROM_SERVER_FAIL       = 0X1107;
    public static final int S_DATA_EVENT_CONFIG_DATA_SYNC_PHONE_SETTING_FROM_SERVER_FAIL     = 0X1108;
    /**
     * 0X1110 and 0X1111 follow 0X1109 in hex, leaving 0X110A–0X110F unused.
     */
    public static final int S_DATA_EVENT_CONFIG_DATA_SYNC_PHONE_SETTING_TO_SERVER_FAIL       = 0X1110;
    public static final int S_DATA_EVENT_CONFIG_DATA_CLEAR_DATA_FAIL                         = 0X1111;

    /**
     * 冠军策略
     */
    public static final int S_DATA_EVENT_CHAMPION_COMPANY_LIST_DATA_SUCCESS                  = 0X1201;
    /**
     * Champion codes come in pairs where failure is success plus one, for example 0X1209
     * succeeding and 0X120A failing, so every success value has an odd low digit.
     */
    public static final int S_DATA_EVENT_CHAMPION_COMPANY_LIST_DATA_FAIL                     = 0X1202;
    public static final int S_DATA_EVENT_CHAMPION_CONTRACT_RANK_DATA_SUCCESS                 = 0X1203;
    public static final int S_DATA_EVENT_CHAMPION_CONTRACT_RANK_DATA_FAIL                    = 0X1204;
    public static final int S_DATA_EVENT_CHAMPION_CONTRACT_OF_COMMODITY_DATA_SUCCESS         = 0X1205;
    public static final int S_DATA_EVENT_CHAMPION_CONTRACT_OF_COMMODITY_DATA_FAIL            = 0X1206;
    public static final int S_DATA_EVENT_CHAMPION_COMMODITY_STRUCT_OF_COMPANY_DATA_SUCCESS   = 0X1207;
    public static final int S_DATA_EVENT_CHAMPION_COMMODITY_STRUCT_OF_COMPANY_DATA_FAIL      = 0X1208;
    public static final int S_DATA_EVENT_CHAMPION_CONTRACT_TREND_OF_COMPANY_DATA_SUCCESS     = 0X1209;
    public static final int S_DATA_EVENT_CHAMPION_CONTRACT_TREND_OF_COMPANY_DATA_FAIL        = 0X120A;
    public static final int S_DATA_EVENT_COMMODITY_IS_EXIT_CHAMPION_DATA_SUCCESS             = 0X120B;
    public static final int S_DATA_EVENT_COMMODITY_IS_EXIT_CHAMPION_DATA_FAIL                = 0X120C;
    /**
     * 0X120D/0X120E is the last pair, leaving 0X1200 and 0X120F unused in this block.
     */
    public static final int S_DATA_EVENT_CHAMPION_DATE_DATA_SUCCESS                          = 0X120D;
    public static final int S_DATA_EVENT_CHAMPION_DATE_DATA_FAIL                             = 0X120E;

    /**
     * 云条件单数据事件
     */
    public static final int S_DATA_EVENT_CLOUD_ARBITRAGE_QRY_RSP       = 0X1800;
    /**
     * Cloud arbitrage codes run 0X1800–0X1804 and, unlike the risk and sigma groups, start at the
     * block's base value.
     */
    public static final int S_DATA_EVENT_CLOUD_ARBITRAGE_ACTION_RSP    = 0X1801;
    public static final int S_DATA_EVENT_CLOUD_ARBITRAGE_ORDER_RTN     = 0X1802;
    public static final int S_DATA_EVENT_CLOUD_ARBITRAGE_MAPPING_RTN   = 0X1803;
    public static final int S_DATA_EVENT_CLOUD_ARBITRAGE_INSERT_RSP    = 0X1804;

    /**
     * 热搜事件
     */
    public static final int S_DATA_EVENT_HOT_SEARCH_DATA_FAIL   = 0X1900;
    /**
     * Here the failure code 0X1900 comes before the data code 0X1901, the reverse of the champion
     * pairs, where failure is success plus one.
     */
    public static final int S_DATA_EVENT_HOT_SEARCH_DATA        = 0X1901;

}
