/*
 * Static helpers that turn price-warning monitor orders into display text and translate their
 * indicator flags into numeric index types. Waiting orders are shown one condition at a time by
 * index type, or one indicator group at a time by a group letter, and each falls back to "--" when
 * nothing is set. Triggered orders are labelled through a single index-type numbering from 0 to
 * 39. getInsetIndicatorIndex(insert, type) lists the letter codes set on an order. The (type,
 * subType) overload maps each letter to that same number, which getTriggeredString can then label.
 * No state is kept between calls.
 */
package com.zenbenia.ui.utils.pricewarn;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;
import com.zenbenia.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no fields, so every method depends only on its arguments and on the data returned by
 * EsDataApi lookups. Any method can be called in any order and from any thread that may read
 * Android resources.
 */
public class EsPriceWarnUtil {
    /**
     * Gives the display text for one numeric condition of a waiting order, picked by indexType.
     * Types 0 to 3 are prices, 4 to 7 are rates, 8 to 11 are volumes or positions, 12 and 13 are
     * yes/no flags, and 14 and 15 are day counts. Any other indexType returns "--" without
     * touching insert or context. For types 0 to 15, insert must not be null. context is read only
     * for types 12 to 15.
     */
    public static String getWaitTriggeredValueString(Context context, Contract contract, WaitTriggeredMonitorOrder insert, int indexType) {
        // Placeholder returned whenever the chosen condition holds no data.
        String valueString = "--";
        switch (indexType) {
            // A value of zero is treated as not set, so a stored threshold of exactly 0 is shown
            // as "--" rather than as a price.
            case 0:
                if (insert.getHigherPrice1() != 0) {
                    // With a contract, the price is formatted using the rules of its commodity.
                    // Without one, the raw numeric value is printed through String.valueOf, with
                    // no commodity formatting applied.
                    valueString = (contract == null
                            ? String.valueOf(insert.getHigherPrice1())
                            : EsDataApi.formatPrice(contract.getCommodity(), insert.getHigherPrice1()));
                }
                break;

            case 1:
                if (insert.getHigherPrice2() != 0) {
                    valueString = (contract == null
                            ? String.valueOf(insert.getHigherPrice2())
                            : EsDataApi.formatPrice(contract.getCommodity(), insert.getHigherPrice2()));
                }
                break;

            case 2:
                if (insert.getLowerPrice1() != 0) {
                    valueString = (contract == null
                            ? String.valueOf(insert.getLowerPrice1())
                            : EsDataApi.formatPrice(contract.getCommodity(), insert.getLowerPrice1()));
                }
                break;

            case 3:
                if (insert.getLowerPrice2() != 0) {
                    valueString = (contract == null
                            ? String.valueOf(insert.getLowerPrice2())
                            : EsDataApi.formatPrice(contract.getCommodity(), insert.getLowerPrice2()));
                }
                break;

            case 4:
                // Rates use an explicit has-data flag instead of a non-zero test, so a rate of
                // exactly 0 still shows, as "0.00%".
                if (insert.isHigherGrowthRateHasData()) {
                    // The stored rate is a fraction, and it is scaled by 100 and rounded to two
                    // decimals. For example, 0.0125 gives "1.25%". The default locale decides the
                    // decimal separator, so some locales print "1,25%".
                    valueString = String.format(Locale.getDefault(), "%.2f", insert.getHigherGrowthRate() * 100) + "%";
                }
                break;

            case 5:
                if (insert.isLowerGrowthRateHasData()) {
                    valueString = String.format(Locale.getDefault(), "%.2f", insert.getLowerGrowthRate() * 100) + "%";
                }
                break;

            case 6:
                if (insert.isHigherGrowthSpeedHasData()) {
                    valueString = String.format(Locale.getDefault(), "%.2f", insert.getHigherGrowthSpeed() * 100) + "%";
                }
                break;

            case 7:
                if (insert.isLowerGrowthSpeedHasData()) {
                    valueString = String.format(Locale.getDefault(), "%.2f", insert.getLowerGrowthSpeed() * 100) + "%";
                }
                break;

            case 8:
                // Volume and position thresholds are printed as plain numbers with no unit. Zero
                // counts as unset here too.
                if (insert.getHigherLastVolume() != 0) {
                    valueString = String.valueOf(insert.getHigherLastVolume());
                }
                break;

            case 9:
                if (insert.getHigherTotalVolume() != 0) {
                    valueString = String.valueOf(insert.getHigherTotalVolume());
                }
                break;

            case 10:
                if (insert.getHigherPosition() != 0) {
                    valueString = String.valueOf(insert.getHigherPosition());
                }
                break;

            case 11:
                if (insert.getLowerPosition() != 0) {
                    valueString = String.valueOf(insert.getLowerPosition());
                }
                break;

            case 12:
                // Limit-up and limit-down are boolean conditions, so only the localized "yes"
                // string is shown. A false flag leaves "--".
                if (insert.isLimitUp()) {
                    valueString = context.getString(R.string.es_activity_system_setting_yes);
                }
                break;

            case 13:
                if (insert.isLimitDown()) {
                    valueString = context.getString(R.string.es_activity_system_setting_yes);
                }
                break;

            case 14:
                // Moving-average conditions store a day count. For example, 5 is shown as 5
                // followed by the localized day string from es_pickerview_day.
                if (insert.getBreakMovingAverage() != 0) {
                    valueString = insert.getBreakMovingAverage() + context.getString(R.string.es_pickerview_day);
                }
                break;

            case 15:
                if (insert.getFallBelowMovingAverage() != 0) {
                    valueString = insert.getFallBelowMovingAverage() + context.getString(R.string.es_pickerview_day);
                }
                break;

            // Index types 16 and above have no numeric value here; the indicator groups are shown
            // by the char-based overload instead.
            default:
                break;

        }

        return valueString;

    }


    /**
     * Builds "label:value" text for a triggered monitor order. The label comes from the order's
     * index type and the value from order.getValue(), interpreted per type. It returns "--" when
     * the order is null or its contract number has no quote contract.
     */
    public static String getTriggeredString(Context context, TriggeredMonitorOrder order) {
        if (order == null)
            return "--";

        String str = "";
        String strName = "";
        // The contract lookup is needed because prices are formatted per commodity. An unknown
        // contract stops the method before any label is built.
        Contract quoteContract = EsDataApi.getQuoteContract(order.getContractNo());
        if (quoteContract == null)
            return "--";
        Commodity commodity = quoteContract.getCommodity();
        // Index types follow the same numbering as getWaitTriggeredValueString for 0 to 15. Types
        // 16 to 39 are the indicator signals produced by getInsetIndicatorIndex(char, char).
        switch (order.getIndexType()) {
            case 0:
                strName = context.getString(R.string.es_price_warn_dialog_price_rose_to_1) + ":";
                str = EsDataApi.formatPrice(commodity, order.getValue());
                break;

            case 1:
                strName = context.getString(R.string.es_price_warn_dialog_price_rose_to_2) + ":";
                str = EsDataApi.formatPrice(commodity, order.getValue());
                break;

            case 2:
                strName = context.getString(R.string.es_price_warn_dialog_price_dropped_to_1) + ":";
                str = EsDataApi.formatPrice(commodity, order.getValue());
                break;

            case 3:
                strName = context.getString(R.string.es_price_warn_dialog_price_dropped_to_2) + ":";
                str = EsDataApi.formatPrice(commodity, order.getValue());
                break;

            case 4:
                // For types 4 to 7, two resource strings are joined before the colon. The value is
                // again a fraction scaled to a two-decimal percentage.
                strName = context.getString(R.string.es_price_warn_reach)
                        + context.getString(R.string.es_price_warn_dialog_price_rose_more_than) + ":";
                str = String.format(Locale.getDefault(), "%.2f", order.getValue() * 100) + "%";
                break;

            case 5:
                strName = context.getString(R.string.es_price_warn_reach)
                        + context.getString(R.string.es_price_warn_dialog_price_dropped_more_than) + ":";
                str = String.format(Locale.getDefault(), "%.2f", order.getValue() * 100) + "%";
                break;

            case 6:
                strName = context.getString(R.string.es_price_warn_reach)
                        + context.getString(R.string.es_price_warn_dialog_price_quick_rose_more_than) + ":";
                str = String.format(Locale.getDefault(), "%.2f", order.getValue() * 100) + "%";
                break;

            case 7:
                strName = context.getString(R.string.es_price_warn_reach)
                        + context.getString(R.string.es_price_warn_dialog_price_quick_dropped_more_than) + ":";
                str = String.format(Locale.getDefault(), "%.2f", order.getValue() * 100) + "%";
                break;

            case 8:
                strName = context.getString(R.string.es_price_warn_dialog_price_vol_more_than) + ":";
                // The value is cast to int, which truncates toward zero. A stored 12.9 is
                // therefore shown as "12".
                str = String.valueOf((int) order.getValue());
                break;

            case 9:
                strName = context.getString(R.string.es_price_warn_dialog_price_turnover_more_than) + ":";
                str = String.valueOf((int) order.getValue());
                break;

            case 10:
                strName = context.getString(R.string.es_price_warn_dialog_price_hold_position_more_than) + ":";
                str = String.valueOf((int) order.getValue());
                break;

            case 11:
                strName = context.getString(R.string.es_price_warn_dialog_price_hold_position_less_than) + ":";
                str = String.valueOf((int) order.getValue());
                break;

            case 12:
                strName = context.getString(R.string.es_price_warn_dialog_price_to_limit_up) + ":";
                str = context.getString(R.string.es_already_trigger_tip_text);
                break;

            case 13:
                strName = context.getString(R.string.es_price_warn_dialog_price_to_limit_down) + ":";
                str = context.getString(R.string.es_already_trigger_tip_text);
                break;

            case 14:
                strName = context.getString(R.string.es_activity_price_warn_index_remind_rose_break_xday_daily_line) + ":";
                // Uses es_kline_period_day for the day suffix, whereas the waiting-order method
                // uses es_pickerview_day.
                str = (int) order.getValue() + context.getString(R.string.es_kline_period_day);
                break;

            case 15:
                strName = context.getString(R.string.es_activity_price_warn_index_remind_dropped_break_xday_daily_line) + ":";
                str = (int) order.getValue() + context.getString(R.string.es_kline_period_day);
                break;

            case 16:
                // Types 16 to 23 are MACD signals. The label is a fixed non-localized prefix, and
                // the value is the localized signal name.
                strName = "MACD :";
                str = context.getString(R.string.es_activity_price_warn_golden_cross);
                break;

            case 17:
                strName = "MACD :";
                str = context.getString(R.string.es_activity_price_warn_death_cross);
                break;

            case 18:
                strName = "MACD :";
                str = context.getString(R.string.es_activity_price_warn_top_divergence);
                break;

            case 19:
                strName = "MACD :";
                str = context.getString(R.string.es_activity_price_warn_positive_divergence);
                break;

            case 20:
                strName = "MACD :";
                str = context.getString(R.string.es_activity_price_warn_multiple_arrangement);
                break;

            case 21:
                strName = "MACD :";
                str = context.getString(R.string.es_activity_price_warn_short_arrangement);
                break;

            case 22:
                strName = "MACD :";
                str = context.getString(R.string.es_activity_price_warn_second_golden_cross);
                break;

            case 23:
                strName = "MACD :";
                str = context.getString(R.string.es_activity_price_warn_red_second_wave);
                break;

            case 24:
                // Types 24 to 27 are KDJ signals. They share the cross and divergence strings used
                // by MACD.
                strName = "KDJ :";
                str = context.getString(R.string.es_activity_price_warn_golden_cross);
                break;

            case 25:
                strName = "KDJ :";
                str = context.getString(R.string.es_activity_price_warn_death_cross);
                break;

            case 26:
                strName = "KDJ :";
                str = context.getString(R.string.es_activity_price_warn_top_divergence);
                break;

            case 27:
                strName = "KDJ :";
                str = context.getString(R.string.es_activity_price_warn_positive_divergence);
                break;

            case 28:
                // Types 28 to 35 are BOLL signals: opening widening or narrowing, and moves above
                // or below the upper, middle and lower tracks.
                strName = "BOLL :";
                str = context.getString(R.string.es_activity_price_warn_opean_broaden);
                break;

            case 29:
                strName = "BOLL :";
                str = context.getString(R.string.es_activity_price_warn_opean_lessen);
                break;

            case 30:
                strName = "BOLL :";
                str = context.getString(R.string.es_activity_price_warn_breakthrough_on_the_rail);
                break;

            case 31:
                strName = "BOLL :";
                str = context.getString(R.string.es_activity_price_warn_breakthrough_in_the_rail);
                break;

            case 32:
                strName = "BOLL :";
                str = context.getString(R.string.es_activity_price_warn_breakthrough_down_the_rail);
                break;

            case 33:
                strName = "BOLL :";
                str = context.getString(R.string.es_activity_price_warn_below_on_the_rail);
                break;

            case 34:
                strName = "BOLL :";
                str = context.getString(R.string.es_activity_price_warn_below_in_the_rail);
                break;

            case 35:
                strName = "BOLL :";
                str = context.getString(R.string.es_activity_price_warn_below_down_the_rail);
                break;

            case 36:
                // Types 36 to 39 are RSI signals: golden cross, death cross, overbought and
                // oversold.
                strName = "RSI :";
                str = context.getString(R.string.es_activity_price_warn_golden_cross);
                break;

            case 37:
                strName = "RSI :";
                str = context.getString(R.string.es_activity_price_warn_death_cross);
                break;

            case 38:
                strName = "RSI :";
                str = context.getString(R.string.es_activity_price_warn_overbought);
                break;

            case 39:
                strName = "RSI :";
                str = context.getString(R.string.es_activity_price_warn_oversold);
                break;

            default:
                // For an unknown index type, strName stays empty, so the whole result is just
                // "--".
                str = "--";
                break;
        }

        // The colon belongs to strName, so for example a type-16 order with a golden cross reads
        // "MACD :" followed by the golden cross label.
        return strName + str;
    }

    /**
     * Lists every signal that a waiting order enables for one indicator group, chosen by type: 'K'
     * for KDJ, 'R' for RSI, 'M' for MACD and 'B' for BOLL. Labels are joined with spaces in a
     * fixed order. Any other type char matches no case and yields "--", and context is only read
     * when a flag is set.
     */
    public static String getWaitTriggeredValueString(Context context, WaitTriggeredMonitorOrder order, char type) {
        String str = "";
        switch (type) {
            case 'K':
                // The first flag of each group assigns instead of appending. Since str starts
                // empty, this gives the same result as appending.
                if (order.isKdjGoldenFork()) {
                    str = context.getString(R.string.es_activity_price_warn_golden_cross) + " ";
                }
                if (order.isKdjBadFork()) {
                    str += context.getString(R.string.es_activity_price_warn_death_cross) + " ";
                }
                if (order.isKdjTopDeviation()) {
                    str += context.getString(R.string.es_activity_price_warn_top_divergence) + " ";
                }
                if (order.isKdjBottomDeviation()) {
                    str += context.getString(R.string.es_activity_price_warn_positive_divergence);
                }
                break;

            case 'R':
                if (order.isRsiGoldenFork()) {
                    str = context.getString(R.string.es_activity_price_warn_golden_cross) + " ";
                }
                if (order.isRsiBadFork()) {
                    str += context.getString(R.string.es_activity_price_warn_death_cross) + " ";
                }
                if (order.isRsiOverbought()) {
                    str += context.getString(R.string.es_activity_price_warn_overbought) + " ";
                }
                if (order.isRsiOversold()) {
                    str += context.getString(R.string.es_activity_price_warn_oversold);
                }
                break;

            case 'M':
                // MACD has eight possible signals, checked in the same order as the codes 'A' to
                // 'H' in getInsetIndicatorIndex.
                if (order.isMacdGoldenFork()) {
                    str = context.getString(R.string.es_activity_price_warn_golden_cross) + " ";
                }
                if (order.isMacdBadFork()) {
                    str += context.getString(R.string.es_activity_price_warn_death_cross) + " ";
                }
                if (order.isMacdTopDeviation()) {
                    str += context.getString(R.string.es_activity_price_warn_top_divergence) + " ";
                }
                if (order.isMacdBottomDeviation()) {
                    str += context.getString(R.string.es_activity_price_warn_positive_divergence) + " ";
                }
                if (order.isMacdLongArrangement()) {
                    str += context.getString(R.string.es_activity_price_warn_multiple_arrangement) + " ";
                }
                if (order.isMacdShortArrangement()) {
                    str += context.getString(R.string.es_activity_price_warn_short_arrangement) + " ";
                }
                if (order.isMacdSecondaryGoldenFork()) {
                    str += context.getString(R.string.es_activity_price_warn_second_golden_cross) + " ";
                }
                if (order.isMacdSecondWaveFluctuation()) {
                    str += context.getString(R.string.es_activity_price_warn_red_second_wave);
                }
                break;

            case 'B':
                if (order.isBollOpeningEnlargement()) {
                    str = context.getString(R.string.es_activity_price_warn_opean_broaden) + " ";
                }
                if (order.isBollOpeningNarrowing()) {
                    str += context.getString(R.string.es_activity_price_warn_opean_lessen) + " ";
                }
                if (order.isBollAboveUpperTrack()) {
                    str += context.getString(R.string.es_activity_price_warn_breakthrough_on_the_rail) + " ";
                }
                if (order.isBollAboveMiddleTrack()) {
                    str += context.getString(R.string.es_activity_price_warn_breakthrough_in_the_rail) + " ";
                }
                if (order.isBollAboveLowerTrack()) {
                    str += context.getString(R.string.es_activity_price_warn_breakthrough_down_the_rail) + " ";
                }
                if (order.isBollBelowUpperTrack()) {
                    str += context.getString(R.string.es_activity_price_warn_below_on_the_rail) + " ";
                }
                if (order.isBollBelowMiddleTrack()) {
                    str += context.getString(R.string.es_activity_price_warn_below_in_the_rail) + " ";
                }
                if (order.isBollBelowLowerTrack()) {
                    str += context.getString(R.string.es_activity_price_warn_below_down_the_rail);
                }
                break;
        }
        // When no flag in the group is set, the "--" placeholder is returned instead of an empty
        // string, matching the other getters.
        return str.isEmpty() ? "--" : str;
    }

    /**
     * Collects the letter codes of the signals set on an order for one indicator group. The result
     * is a new list in a fixed order, and it is empty when no flag is set. Letters repeat across
     * groups, for example 'A' is the golden cross for KDJ, RSI and MACD. Each code must therefore
     * be passed back together with the same type to the (char, char) overload.
     */
    public static List<Character> getInsetIndicatorIndex(WaitTriggeredMonitorOrderInsert insert, char type) {
        List<Character> indicatorIndexList = new ArrayList<>();
        // Java matches the 'M' and 'B' labels below even though default appears before them. The
        // default branch runs only for chars other than 'K', 'M' and 'B'.
        switch (type) {
            case 'K':
                if (insert.isKdjGoldenFork()) {
                    indicatorIndexList.add('A');
                }
                if (insert.isKdjBadFork()) {
                    indicatorIndexList.add('B');
                }
                if (insert.isKdjTopDeviation()) {
                    indicatorIndexList.add('C');
                }
                if (insert.isKdjBottomDeviation()) {
                    indicatorIndexList.add('D');
                }
                break;

            // Any type other than 'K', 'M' or 'B', including 'R', is read as RSI. Overbought and
            // oversold use 'Q' and 'R' so they do not clash with the shared cross codes 'A' and
            // 'B'.
            default:
                if (insert.isRsiGoldenFork()) {
                    indicatorIndexList.add('A');
                }
                if (insert.isRsiBadFork()) {
                    indicatorIndexList.add('B');
                }
                if (insert.isRsiOverbought()) {
                    indicatorIndexList.add('Q');
                }
                if (insert.isRsiOversold()) {
                    indicatorIndexList.add('R');
                }
                break;

            case 'M':
                if (insert.isMacdGoldenFork()) {
                    indicatorIndexList.add('A');
                }
                if (insert.isMacdBadFork()) {
                    indicatorIndexList.add('B');
                }
                if (insert.isMacdTopDeviation()) {
                    indicatorIndexList.add('C');
                }
                if (insert.isMacdBottomDeviation()) {
                    indicatorIndexList.add('D');
                }
                if (insert.isMacdLongArrangement()) {
                    indicatorIndexList.add('E');
                }
                if (insert.isMacdShortArrangement()) {
                    indicatorIndexList.add('F');
                }
                if (insert.isMacdSecondaryGoldenFork()) {
                    indicatorIndexList.add('G');
                }
                if (insert.isMacdSecondWaveFluctuation()) {
                    indicatorIndexList.add('H');
                }
                break;

            case 'B':
                // BOLL codes run from 'I' to 'P' and start after the MACD range. Within this
                // group, 'K' and 'M' are subtype letters, not group selectors.
                if (insert.isBollOpeningEnlargement()) {
                    indicatorIndexList.add('I');
                }
                if (insert.isBollOpeningNarrowing()) {
                    indicatorIndexList.add('J');
                }
                if (insert.isBollAboveUpperTrack()) {
                    indicatorIndexList.add('K');
                }
                if (insert.isBollAboveMiddleTrack()) {
                    indicatorIndexList.add('L');
                }
                if (insert.isBollAboveLowerTrack()) {
                    indicatorIndexList.add('M');
                }
                if (insert.isBollBelowUpperTrack()) {
                    indicatorIndexList.add('N');
                }
                if (insert.isBollBelowMiddleTrack()) {
                    indicatorIndexList.add('O');
                }
                if (insert.isBollBelowLowerTrack()) {
                    indicatorIndexList.add('P');
                }
                break;
        }
        // The list is freshly built on each call, so callers may modify it.
        return indicatorIndexList;
    }

    /**
     * Converts a group char and a letter code from the list overload into the index type used by
     * getTriggeredString. For example, ('M', 'C') gives 18, which is shown as the MACD
     * top-divergence label, and ('B', 'K') gives 30. Any letter not defined for the group returns
     * -1.
     */
    public static int getInsetIndicatorIndex(char type, char subType) {
        // -1 is the not-found result. It falls into the default branch of getTriggeredString,
        // which prints "--".
        int indicatorIndex = -1;
        switch (type) {
            case 'K':
                switch (subType) {
                    case 'A':
                        indicatorIndex = 24;
                        break;

                    case 'B':
                        indicatorIndex = 25;
                        break;

                    case 'C':
                        indicatorIndex = 26;
                        break;

                    case 'D':
                        indicatorIndex = 27;
                        break;

                    default:
                        break;
                }
                break;

            // As in the list overload, every type other than 'K', 'M' and 'B' is handled as RSI.
            // For example, ('R', 'Q') gives 38.
            default:
                switch (subType) {
                    case 'A':
                        indicatorIndex = 36;
                        break;

                    case 'Q':
                        indicatorIndex = 38;
                        break;

                    case 'R':
                        indicatorIndex = 39;
                        break;

                    case 'B':
                        indicatorIndex = 37;
                        break;

                    default:
                        break;
                }
                break;

            case 'M':
                switch (subType) {
                    case 'A':
                        indicatorIndex = 16;
                        break;

                    case 'B':
                        indicatorIndex = 17;
                        break;

                    case 'C':
                        indicatorIndex = 18;
                        break;

                    case 'D':
                        indicatorIndex = 19;
                        break;

                    case 'E':
                        indicatorIndex = 20;
                        break;

                    case 'F':
                        indicatorIndex = 21;
                        break;

                    case 'G':
                        indicatorIndex = 22;
                        break;

                    case 'H':
                        indicatorIndex = 23;
                        break;

                    default:
                        break;
                }
                break;

            // The BOLL case labels are not in alphabetical order, but each letter from 'I' to 'P'
            // maps to one index from 28 to 35. 'I' gives 28 and 'P' gives 35.
            case 'B':
                switch (subType) {
                    case 'K':
                        indicatorIndex = 30;
                        break;

                    case 'I':
                        indicatorIndex = 28;
                        break;

                    case 'L':
                        indicatorIndex = 31;
                        break;

                    case 'M':
                        indicatorIndex = 32;
                        break;

                    case 'N':
                        indicatorIndex = 33;
                        break;

                    case 'O':
                        indicatorIndex = 34;
                        break;

                    case 'P':
                        indicatorIndex = 35;
                        break;

                    case 'J':
                        indicatorIndex = 29;
                        break;

                    default:
                        break;
                }
                break;
        }
        // Ranges by group: KDJ gives 24 to 27, RSI 36 to 39, MACD 16 to 23 and BOLL 28 to 35.
        return indicatorIndex;
    }

    /**
     * Maps a numeric price-calculation type to a char code: 1 gives 'B', 2 gives 'A' and 3 gives
     * 'C'. The order of the numbers does not follow the alphabet.
     */
    public static char priceCalculateTypeToChar(int type) {
        switch (type) {
            case 1:
                return 'B';

            case 2:
                return 'A';

            case 3:
                return 'C';
        }
        // Any other number, including 0 or a negative value, yields a space char meaning no
        // mapping.
        return ' ';
    }

    /**
     * Gives the localized name of an operation on a price warning: 'S' is suspended, 'R' is
     * resumed and 'C' is canceled.
     */
    public static String getPriceWarnOperationString(Context context, char operation) {
        switch (operation) {
            case 'S':
                return context.getString(R.string.es_trade_methods_orderstate_suspended);

            case 'R':
                return context.getString(R.string.es_trade_methods_orderstate_resume);

            case 'C':
                return context.getString(R.string.es_trade_methods_orderstate_canceled);

            // Every other char, including unknown ones, is reported as a delete. A new operation
            // code therefore needs its own case to avoid being shown as deleted.
            default:
                return context.getString(R.string.es_trade_methods_orderstate_delete);
        }
    }
}
