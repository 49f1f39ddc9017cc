/*
 * Turns an item key into a detail-page row: NAME_ID gives its title string and VALUE_INDEX its
 * place in each account's DataEx array. Both getValue overloads handle the time/account and
 * currency rows themselves. Every other key goes to format as a matrix of DataEx arrays with one
 * row per account, so the single and summed views share one path. format sums the needed places
 * over the rows with sum and writes them as two-decimal text, or as a percentage through rate for
 * the three derived rows.
 */
package com.zenbenia.ui.utils;

import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The rows of the money detail page: where each item sits in MoneyData's DataEx, its title, and
 * its text for one account or summed over several. The places the rest of the app reads are kept:
 * 17 floating profit and 22 unexpired profit (summed as the shown floating profit), 27 equity,
 * 33 market equity and 34 available.
 */
public class EsMoneyDetailUtil {

    /**
     * Keys missing here, such as usedPercentage or riskRate, are computed from other places rather
     * than read. Asking for their index unboxes a null and throws NullPointerException.
     */
    private static final Map<String, Integer> VALUE_INDEX = new HashMap<>();
    /**
     * Holds a title for every row key, including the keys with no value place, such as blank and
     * profitTate.
     */
    private static final Map<String, Integer> NAME_ID = new HashMap<>();

    static {
        VALUE_INDEX.put("preEquity", 0);
        VALUE_INDEX.put("cashIn", 1);
        VALUE_INDEX.put("cashOut", 2);
        VALUE_INDEX.put("adjust", 3);
        VALUE_INDEX.put("royalty", 4);
        VALUE_INDEX.put("fee", 5);
        VALUE_INDEX.put("frozenFee", 6);
        VALUE_INDEX.put("frozenDeposit", 7);
        VALUE_INDEX.put("frozenMoney", 8);
        VALUE_INDEX.put("deposit", 9);
        VALUE_INDEX.put("keepDeposit", 10);
        VALUE_INDEX.put("CoverProfit", 11);
        VALUE_INDEX.put("canCashOut", 12);
        VALUE_INDEX.put("optionMarket", 13);
        VALUE_INDEX.put("netProFit", 14);
        VALUE_INDEX.put("PledgedAbleFund", 15);
        VALUE_INDEX.put("floatProfit", 17);
        VALUE_INDEX.put("UnExpProfit", 22);
        VALUE_INDEX.put("equity", 27);
        VALUE_INDEX.put("market", 33);
        VALUE_INDEX.put("available", 34);
        VALUE_INDEX.put("preFundPledgedIn", 35);
        VALUE_INDEX.put("preFundPledgedOut", 36);
        VALUE_INDEX.put("fundPledgedIn", 37);
        VALUE_INDEX.put("fundPledgedOut", 38);
        VALUE_INDEX.put("fundCashPledged", 39);

        NAME_ID.put("timeOrAccount", R.string.es_money_detail_time_or_account);
        NAME_ID.put("currencyNo", R.string.es_money_detail_currency);
        NAME_ID.put("preEquity", R.string.es_money_detail_pre_equity);
        NAME_ID.put("equity", R.string.es_money_detail_equity);
        NAME_ID.put("market", R.string.es_money_detail_market);
        NAME_ID.put("optionMarket", R.string.es_money_detail_option_market);
        NAME_ID.put("available", R.string.es_money_detail_available);
        NAME_ID.put("canCashOut", R.string.es_money_detail_can_cash_out);
        NAME_ID.put("blank", R.string.es_trade_activity_money_detail_seperator);
        NAME_ID.put("usedPercentage", R.string.es_money_detail_used_percentage);
        NAME_ID.put("riskRate", R.string.es_money_detail_risk_rate);
        NAME_ID.put("netProFit", R.string.es_trade_activity_money_detail_net_pnl);
        NAME_ID.put("profitTate", R.string.es_money_detail_profit_rate);
        NAME_ID.put("UnExpProfit", R.string.es_money_detail_unexpired_profit);
        NAME_ID.put("CoverProfit", R.string.es_money_detail_cover_profit);
        NAME_ID.put("floatProfit", R.string.es_money_detail_float_profit);
        NAME_ID.put("deposit", R.string.es_trade_activity_money_detail_inital_margin);
        NAME_ID.put("keepDeposit", R.string.es_money_detail_keep_deposit);
        NAME_ID.put("frozenDeposit", R.string.es_money_detail_frozen_deposit);
        NAME_ID.put("frozenMoney", R.string.es_money_detail_frozen_money);
        NAME_ID.put("royalty", R.string.es_money_detail_royalty);
        NAME_ID.put("fee", R.string.es_trade_activity_money_detail_commission);
        NAME_ID.put("frozenFee", R.string.es_money_detail_frozen_fee);
        NAME_ID.put("cashOut", R.string.es_money_detail_cash_out);
        NAME_ID.put("cashIn", R.string.es_money_detail_cash_in);
        NAME_ID.put("adjust", R.string.es_money_detail_adjust);
        NAME_ID.put("preFundPledgedIn", R.string.es_money_detail_pre_pledged_in);
        NAME_ID.put("preFundPledgedOut", R.string.es_money_detail_pre_pledged_out);
        NAME_ID.put("fundPledgedIn", R.string.es_money_detail_pledged_in);
        NAME_ID.put("fundPledgedOut", R.string.es_money_detail_pledged_out);
        NAME_ID.put("fundCashPledged", R.string.es_money_detail_cash_pledged);
        NAME_ID.put("PledgedAbleFund", R.string.es_money_detail_pledged_able);
    }

    /**
     * The place of an item in MoneyData's DataEx.
     */
    public static int getMoneyDetailValueIndex(String type) {
        return VALUE_INDEX.get(type);
    }

    public static int getMoneyDetailNameId(String type) {
        return NAME_ID.get(type);
    }

    /**
     * The text of an item for one account: the refresh time, the currency, a rate or an amount.
     */
    public static String getValue(String type, EsLoginAccountData.LoginAccount account, MoneyData data) {
        switch (type) {
            case "timeOrAccount":
                // The clock time at the moment of the call, in the default locale, not a time
                // carried by the data.
                return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            case "currencyNo":
                return data.getCurrencyNo();
            default:
                // Wraps the single DataEx array as a one-row matrix, so the summing code used for
                // several accounts returns this account's plain values.
                return format(type, new double[][]{data.getDataEx()});
        }
    }

    /**
     * The text of an item summed over the accounts' money: the number of accounts, their
     * currency, or the rate of the sums.
     */
    public static String getValue(String type, List<EsLoginAccountData.LoginAccount> accounts, List<MoneyData> list) {
        switch (type) {
            case "timeOrAccount":
                // In the summed view, this row shows how many accounts are included instead of a
                // time.
                return String.valueOf(accounts.size());
            case "currencyNo":
                // Only the first record's currency is shown. An empty list makes get(0) throw
                // IndexOutOfBoundsException.
                return list.get(0).getCurrencyNo();
            default:
                double[][] dataEx = new double[list.size()][];
                for (int i = 0; i < list.size(); i++) {
                    dataEx[i] = list.get(i).getDataEx();
                }
                return format(type, dataEx);
        }
    }

    private static String format(String type, double[][] dataEx) {
        switch (type) {
            case "blank":
                // A separator row: it has no value in DataEx.
                return "|";
            case "usedPercentage":
                // The share of the market equity not available.
                return rate(sum("market", dataEx) - sum("available", dataEx), sum("market", dataEx));
            case "riskRate":
                // Example: deposit 300 over equity 1200 gives 25.00%.
                return rate(sum("deposit", dataEx), sum("equity", dataEx));
            case "profitTate":
                return rate(sum("netProFit", dataEx), sum("preEquity", dataEx));
            case "floatProfit":
                // Example with two accounts: 10 + 5 and -4 + 0 give 11.00.
                return String.format(Locale.getDefault(), "%.2f", sum("floatProfit", dataEx) + sum("UnExpProfit", dataEx));
            default:
                // Any other key is the plain sum of its place; for example, equity 500 and 700
                // over two accounts reads 1200.00. The default locale may use a comma as the
                // decimal separator.
                return String.format(Locale.getDefault(), "%.2f", sum(type, dataEx));
        }
    }

    private static double sum(String type, double[][] dataEx) {
        int index = getMoneyDetailValueIndex(type);
        double sum = 0;
        for (double[] values : dataEx) {
            // Every row must be long enough for the index, or the access throws
            // ArrayIndexOutOfBoundsException. An empty matrix sums to 0.
            sum += values[index];
        }
        return sum;
    }

    /**
     * A percentage with two decimals; "--" when the base is 0.
     */
    private static String rate(double part, double base) {
        // Only an exactly zero base is caught; a negative base still gives a signed percentage.
        if (base == 0) {
            return "--";
        }
        // The ratio is scaled to hundreds first, and %% prints a literal percent sign after it.
        return String.format(Locale.getDefault(), "%.2f%%", part / base * 100);
    }
}
