/*
 * Maps one-character trade field codes (direction, offset, hedge, order state, price type,
 * condition compare and valid type) to display text, mostly looked up from Android string
 * resources through the given Context. Each method is a static switch or if chain. An unknown code
 * gives an empty string, except that price type echoes the code itself and valid type is handed to
 * TradeLogUtil.
 */
package com.zenbenia.data.util;

import android.content.Context;

import com.zenbenia.data.R;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.trade.db.TradeLogUtil;

/**
 * Display texts of the trade API's field codes.
 */
public class EstarTransformation {

    /**
     * Codes are case-sensitive: only upper-case 'B' and 'S' match, and anything else, lower case
     * included, gives "".
     */
    public static String Direct2BuySellString(Context context, char direct) {
        if (direct == 'B') {
            return context.getString(R.string.es_baseapi_trademethods_direct_buy);
        } else if (direct == 'S') {
            return context.getString(R.string.es_baseapi_trademethods_direct_sell);
        }
        return "";
    }

    /**
     * 'O' and 'C' use the base API strings and 'T' a trade-methods string; every other code gives
     * "".
     */
    public static String Offset2String(Context context, char offset) {
        switch (offset) {
            case 'O':
                return context.getString(R.string.es_baseapi_trademethods_offset_open);
            case 'C':
                return context.getString(R.string.es_baseapi_trademethods_offset_cover);
            case 'T':
                return context.getString(R.string.es_trade_methods_offset_covert);
            default:
                return "";
        }
    }

    /**
     * Foreign contracts carry no hedge flag.
     */
    public static String Hedge2String(Context context, char hedge, Contract contract) {
        // The contract check comes first, so a foreign contract yields "" even for a valid hedge
        // code; a null contract falls through to the switch.
        if (contract != null && contract.isForeignContract()) {
            return "";
        }
        // For example, hedge 'B' with a null contract returns the hedge string, and 'X' returns
        // "".
        switch (hedge) {
            case 'T':
                return context.getString(R.string.es_activity_trade_speculate);
            case 'B':
                return context.getString(R.string.es_activity_trade_hedge);
            case 'C':
                return context.getString(R.string.es_activity_trade_table_title_setting_insure);
            default:
                return "";
        }
    }

    /**
     * '2' and 'G' waiting to trigger, '4' queued, '5' and '6' (partly) filled, '9' and 'A'
     * cancelled, 'B' and 'F' failed, 'D' suspended, 'H' triggered; other states have no text.
     */
    public static String OrderState2String(Context context, char orderState, char orderType) {
        // The text depends only on orderState; paired cases such as '5' and '6' share one resource
        // string.
        switch (orderState) {
            case '2':
            case 'G':
                return context.getString(R.string.es_field_conditional_state_wait_trigger);
            case '4':
                return context.getString(R.string.es_baseapi_trademethods_orderstate_queued);
            case '5':
            case '6':
                return context.getString(R.string.es_baseapi_trademethods_orderstate_filled);
            case '9':
            case 'A':
                return context.getString(R.string.es_baseapi_trademethods_orderstate_canceled);
            case 'B':
            case 'F':
                return context.getString(R.string.es_baseapi_trademethods_orderstate_fail);
            case 'D':
                return context.getString(R.string.es_trade_methods_orderstate_suspended);
            case 'H':
                return context.getString(R.string.es_already_trigger_tip_text);
            default:
                return "";
        }
    }

    /**
     * Price types as TradeLogUtil reads them: 'L' last, 'Q' queue, 'M' counter, 'm' market; any
     * other type is shown as is.
     */
    public static String apiPriceTypeToStr(Context context, char priceType) {
        // The default returns the code itself, so 'X' gives "X".
        switch (priceType) {
            case 'L':
                return context.getString(R.string.es_price_keyboard_latest);
            case 'Q':
                return context.getString(R.string.es_price_keyboard_queue);
            case 'M':
                return context.getString(R.string.es_price_keyboard_counter);
            case 'm':
                return context.getString(R.string.es_price_keyboard_market);
            default:
                return String.valueOf(priceType);
        }
    }

    /**
     * 'G' greater or equal, 'L' less or equal; no condition gives "".
     */
    public static String conditionCompareType2Str(char condition) {
        // These symbols need no Context, unlike the other mappings.
        if (condition == 'G') {
            return ">=";
        } else if (condition == 'L') {
            return "<=";
        }
        return "";
    }

    /**
     * Returns whatever TradeLogUtil.conditionValidType2Str gives for the code; no Context lookup
     * happens here.
     */
    public static String conditionValidType2Str(Context context, char validType) {
        return TradeLogUtil.conditionValidType2Str(validType);
    }
}
