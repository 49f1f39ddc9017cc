/*
 * Maps the letter or number codes carried by trade, strategy, warning, bank-transfer and EDDA
 * records to localized strings, each static method reading its resources through the given
 * Context. Most lookups are case-sensitive switches that return an empty string for an unknown
 * code. Some fall back to a default text or to the input itself instead. The EDDA helpers also
 * work in reverse, turning a shown currency or certificate name back into its code. Both
 * certificate directions share one ordered table, so they agree with each other.
 */
package com.zenbenia.ui.utils;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.EddaBankBean;
import com.zenbenia.data.util.EstarTransformation;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;

/**
 * Display texts of the trade, strategy, monitor and EDDA field codes shown by the UI. The texts
 * of direction, offset, hedge, order state, price type and condition are the data module's
 * (EstarTransformation); the UI adds the others here.
 */
public class EstarFieldTransformation extends EstarTransformation {

    public static String Direct2LongShortString(Context context, char direct) {
        // Only upper-case 'B' and 'S' are known; any other direction gives an empty string.
        if (direct == 'B') {
            return context.getString(R.string.es_baseapi_trademethods_direct_long);
        } else if (direct == 'S') {
            return context.getString(R.string.es_baseapi_trademethods_direct_short);
        }
        return "";
    }

    /**
     * A strategy order waiting for its account's login; its other states read as OrderState2String.
     */
    public static String ConditionalOrderState2String(Context context, char orderState, char orderType) {
        switch (orderState) {
            // State '1' is handled here before the parent method sees it, so it shows the
            // not-logged-in text. orderType is only passed on to the parent.
            case '1':
                return context.getString(R.string.es_field_conditional_state_not_login);
            default:
                return OrderState2String(context, orderState, orderType);
        }
    }

    public static String StrategyType2String(Context context, char strategyType) {
        switch (strategyType) {
            // Letters are case-sensitive: lower-case 'p' is a prepared order, while upper-case 'P'
            // is stop profit.
            case 'p':
                return context.getString(R.string.es_field_strategy_prepare);
            case 'A':
                return context.getString(R.string.es_field_strategy_auto);
            // Three codes share one condition text, so the screen shows them alike.
            case 'C':
            case 'D':
            case 'E':
                return context.getString(R.string.es_field_strategy_condition);
            case 'L':
                return context.getString(R.string.es_field_strategy_stop_loss);
            case 'P':
                return context.getString(R.string.es_field_strategy_stop_profit);
            case 'F':
                return context.getString(R.string.es_field_strategy_float_stop_loss);
            case 'B':
                return context.getString(R.string.es_field_strategy_break_even);
            // 'O', 'S', 'U' and 'T' give the open variants of the stop loss, stop profit, float
            // stop loss and break even texts.
            case 'O':
                return context.getString(R.string.es_field_strategy_open_stop_loss);
            case 'S':
                return context.getString(R.string.es_field_strategy_open_stop_profit);
            case 'U':
                return context.getString(R.string.es_field_strategy_open_float_stop_loss);
            case 'T':
                return context.getString(R.string.es_field_strategy_open_break_even);
            default:
                return "";
        }
    }

    public static String MessageLevelType2String(Context context, char level) {
        switch (level) {
            case '1':
                return context.getString(R.string.es_field_message_level_normal);
            case '2':
                return context.getString(R.string.es_field_message_level_important);
            case '3':
                return context.getString(R.string.es_field_message_level_urgent);
            // Levels outside '1' to '3' give an empty string.
            default:
                return "";
        }
    }

    /**
     * 'I' from the bank to the futures account, 'O' the other way.
     */
    public static String bankTransferDirectToStr(Context context, char direct) {
        // Only upper-case 'I' and 'O' are known; anything else gives an empty string.
        if (direct == 'I') {
            return context.getString(R.string.es_field_bank_transfer_in);
        } else if (direct == 'O') {
            return context.getString(R.string.es_field_bank_transfer_out);
        }
        return "";
    }

    public static String bankTransferStautsToStr(Context context, char state) {
        switch (state) {
            case 'Y':
                return context.getString(R.string.es_field_bank_transfer_success);
            case 'N':
                return context.getString(R.string.es_field_bank_transfer_fail);
            // Only 'Y' and 'N' are final; any other code, unknown ones included, reads as still
            // processing.
            default:
                return context.getString(R.string.es_field_bank_transfer_processing);
        }
    }

    /**
     * The type letter of a commodity number such as "EXCH|F|CODE".
     */
    public static String contractTypeToStr(Context context, char type) {
        switch (type) {
            case 'F':
                return context.getString(R.string.es_field_contract_type_futures);
            case 'O':
                return context.getString(R.string.es_field_contract_type_option);
            case 'S':
            // 'S' and 'M' both read as a spread.
            case 'M':
                return context.getString(R.string.es_field_contract_type_spread);
            case 'Z':
                return context.getString(R.string.es_field_contract_type_index);
            case 'T':
                return context.getString(R.string.es_field_contract_type_stock);
            default:
                return "";
        }
    }

    /**
     * The signal of an indicator warning (MACD, KDJ, BOLL, RSI) by its sub-type letter.
     */
    public static String convertMonitorTypeToStr(Context context, char type) {
        switch (type) {
            case 'A':
                return context.getString(R.string.es_activity_price_warn_golden_cross);
            case 'B':
                return context.getString(R.string.es_activity_price_warn_death_cross);
            case 'C':
                return context.getString(R.string.es_activity_price_warn_top_divergence);
            case 'D':
                return context.getString(R.string.es_activity_price_warn_positive_divergence);
            case 'E':
                return context.getString(R.string.es_activity_price_warn_multiple_arrangement);
            case 'F':
                return context.getString(R.string.es_activity_price_warn_short_arrangement);
            case 'G':
                return context.getString(R.string.es_activity_price_warn_second_golden_cross);
            case 'H':
                return context.getString(R.string.es_activity_price_warn_red_second_wave);
            case 'I':
                return context.getString(R.string.es_activity_price_warn_opean_broaden);
            case 'J':
                return context.getString(R.string.es_activity_price_warn_opean_lessen);
            case 'K':
                return context.getString(R.string.es_activity_price_warn_breakthrough_on_the_rail);
            case 'L':
                return context.getString(R.string.es_activity_price_warn_breakthrough_in_the_rail);
            case 'M':
                return context.getString(R.string.es_activity_price_warn_breakthrough_down_the_rail);
            case 'N':
                return context.getString(R.string.es_activity_price_warn_below_on_the_rail);
            case 'O':
                return context.getString(R.string.es_activity_price_warn_below_in_the_rail);
            case 'P':
                return context.getString(R.string.es_activity_price_warn_below_down_the_rail);
            case 'Q':
                return context.getString(R.string.es_activity_price_warn_overbought);
            case 'R':
                return context.getString(R.string.es_activity_price_warn_oversold);
            // The 18 known sub-types run from 'A' to 'R'; any other letter gives an empty string.
            default:
                return "";
        }
    }

    /**
     * '5' exercise, '6' abandon and '7' quote request are the option orders.
     */
    public static String convertOrderType2String(Context context, char orderType) {
        switch (orderType) {
            case '1':
                return context.getString(R.string.es_field_order_type_market);
            case '2':
                return context.getString(R.string.es_field_order_type_limit);
            case '3':
                return context.getString(R.string.es_field_order_type_stop_market);
            case '4':
                return context.getString(R.string.es_field_order_type_stop_limit);
            case '5':
                return context.getString(R.string.es_field_order_type_exercise);
            case '6':
                return context.getString(R.string.es_field_order_type_abandon);
            case '7':
                return context.getString(R.string.es_field_order_type_quote_request);
            // Codes outside '1' to '7' give an empty string.
            default:
                return "";
        }
    }

    /**
     * '4' the day, '5' until cancelled, '1' fill all at once or cancel, '2' fill what can be at
     * once, '3' the session.
     */
    public static String convertValideType2String(Context context, char validType) {
        switch (validType) {
            case '4':
                // Day and long validity reuse the general util texts, while the other three use
                // field texts.
                return context.getString(R.string.es_util_today_valid);
            case '5':
                return context.getString(R.string.es_util_long_valid);
            case '1':
                return context.getString(R.string.es_field_valid_type_fok);
            case '2':
                return context.getString(R.string.es_field_valid_type_ioc);
            case '3':
                return context.getString(R.string.es_field_valid_type_session);
            default:
                return "";
        }
    }

    /**
     * Where an order came from; 'd' and 'w' are the orders drawn on the chart.
     */
    public static String delegateWayToStr(Context context, char way) {
        switch (way) {
            case 'd':
            case 'w':
                return context.getString(R.string.es_field_order_way_draw_line);
            case 'C':
            case 'A':
                return context.getString(R.string.es_field_order_way_mobile);
            case 'S':
                return context.getString(R.string.es_field_order_way_strategy);
            // Unlike most lookups here, an unknown way never gives an empty string but shows the
            // other text.
            default:
                return context.getString(R.string.es_field_order_way_other);
        }
    }

    /**
     * Price types of the cloud arbitrage legs: 2 last, 3 queue, 4 counter, 5 market, 6 exceed.
     */
    public static String priceTypeToStr(Context context, int priceType) {
        // Takes an int, not a char; 0, 1 and values above 6 give an empty string.
        switch (priceType) {
            case 2:
                return context.getString(R.string.es_price_keyboard_latest);
            case 3:
                return context.getString(R.string.es_price_keyboard_queue);
            case 4:
                return context.getString(R.string.es_price_keyboard_counter);
            case 5:
                return context.getString(R.string.es_price_keyboard_market);
            case 6:
                return context.getString(R.string.es_price_keyboard_exceed);
            default:
                return "";
        }
    }

    /**
     * The second check channels: 'M' mail, 'S' phone message, 'W' WeChat.
     */
    public static String secondaryConfirmTypeToStr(Context context, char type) {
        switch (type) {
            // Unknown channels give an empty string, so the caller shows nothing for them.
            case 'M':
                return context.getString(R.string.es_data_login_sms_dialog_mail);
            case 'S':
                return context.getString(R.string.es_data_login_sms_dialog_phone);
            case 'W':
                return context.getString(R.string.es_data_login_sms_dialog_wechat);
            default:
                return "";
        }
    }

    /**
     * The price a strategy order watches: 'N' last, 'B' bid, 'A' ask.
     */
    public static String triggerModeType2Str(Context context, char mode) {
        switch (mode) {
            case 'N':
                // Shares the latest-price text with case 2 of priceTypeToStr.
                return context.getString(R.string.es_price_keyboard_latest);
            case 'B':
                return context.getString(R.string.es_field_trigger_mode_bid);
            case 'A':
                return context.getString(R.string.es_field_trigger_mode_ask);
            default:
                return "";
        }
    }

    /**
     * A stop order watches the same prices as a strategy order.
     */
    public static String stopPriceType2Str(Context context, char type) {
        // Any change to triggerModeType2Str changes this text too.
        return triggerModeType2Str(context, type);
    }

    // ---- EDDA (direct debit) ----

    /**
     * The bank's name in the app's language, by the bank number that starts an account.
     */
    public static String getEddaBankName(Context context, EsLoginAccountData.LoginAccount account, String bankNo) {
        // The bank is looked up by the account's company, user and address type together with the
        // bank number.
        EddaBankBean bank = EsDataApi.getEddaBankBean(account.getCompanyNo(), account.getUserNo(),
                account.getAddrTypeNo(), bankNo);
        if (bank == null) {
            // A bank that is not found shows its raw number rather than an empty string.
            return bankNo;
        }
        // Language 1 picks getBankNameCN and 2 picks getBankNameTC; any other value gives the
        // English name.
        switch (EsLanguageHelper.getFavoriteLanguage(context)) {
            case 1:
                return bank.getBankNameCN();
            case 2:
                return bank.getBankNameTC();
            default:
                return bank.getBankNameEN();
        }
    }

    /**
     * The currency code of a shown currency name, "HKD" or "CNY".
     */
    public static String getEddaCurrency(Context context, String currencyName) {
        // Compares against the yuan text of the current language, so only that exact text maps to
        // CNY. Anything else, including null or the HKD text, gives HKD.
        if (context.getString(R.string.es_edda_currency_type_yuan).equals(currencyName)) {
            return "CNY";
        }
        return "HKD";
    }

    public static String getEddaCurrencyStr(Context context, String currencyNo) {
        if ("CNY".equals(currencyNo)) {
            return context.getString(R.string.es_edda_currency_type_yuan);
        } else if ("HKD".equals(currencyNo)) {
            return context.getString(R.string.es_edda_currency_type_hkd);
        }
        // Codes other than CNY and HKD are returned unchanged, and null stays null.
        return currencyNo;
    }

    /**
     * The position in this table defines the code: entry i stands for '1' + i. Reordering the
     * table changes the codes that both lookups produce and read.
     */
    private static final int[] EDDA_CERTIFICATE_NAMES = {
            R.string.es_edda_id_card_hongkong_id,
            R.string.es_edda_id_card_china_id,
            R.string.es_edda_id_card_macao_id,
            R.string.es_edda_id_card_hongkong_macao_id,
            R.string.es_edda_id_card_passport,
            R.string.es_edda_id_card_business_registration,
            R.string.es_edda_id_card_company,
            R.string.es_edda_id_card_others
    };

    /**
     * The certificate types '1' to '8', in the order the apply screen lists them.
     */
    public static char getEddaCertificateType(Context context, String certificateName) {
        // Each name is read from resources in the current language, so a name written in another
        // language finds no match.
        for (int i = 0; i < EDDA_CERTIFICATE_NAMES.length; i++) {
            if (context.getString(EDDA_CERTIFICATE_NAMES[i]).equals(certificateName)) {
                // Example: the passport text is entry 4, so it gives '1' + 4 = '5'.
                return (char) ('1' + i);
            }
        }
        // An unmatched name falls back to '8', the same code as the last entry.
        return '8';
    }

    public static String getEddaCertificateTypeStr(Context context, char type) {
        // Char arithmetic turns '1' to '8' into 0 to 7. For example, '3' gives index 2, the Macao
        // card, while '0' gives -1 and returns an empty string.
        int index = type - '1';
        if (index < 0 || index >= EDDA_CERTIFICATE_NAMES.length) {
            return "";
        }
        return context.getString(EDDA_CERTIFICATE_NAMES[index]);
    }

    /**
     * A request the bank refused is in state '4'; any other is submitted and waits.
     */
    public static String getEddaSendState(Context context, char state) {
        if (state == '4') {
            // A refused request reuses the general order-failure text.
            return context.getString(R.string.es_baseapi_trademethods_orderstate_fail);
        }
        // Every code except '4', unknown ones included, reads as waiting.
        return context.getString(R.string.es_field_edda_state_waiting);
    }
}
