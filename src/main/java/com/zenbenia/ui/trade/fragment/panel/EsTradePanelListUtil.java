/*
 * Turns position, order and match records into the display strings for the trade panel's list
 * columns and footer totals. Most methods take one record, or a list of records for a total. Where
 * needed they also take a Contract, found through EsDataApi by contract number. They return text,
 * with "--", "0" or "" when data is missing. Prices go through EsDataApi.formatPrice when a
 * contract is known and fall back to two decimals otherwise. Floating profit comes from
 * EsCalculateUtil.calculateFloatTB with the current login account singleton. The class keeps no
 * state of its own; getTotalGains is the one method that writes back into its argument.
 */
package com.zenbenia.ui.trade.fragment.panel;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.EsCalculateUtil;
import com.zenbenia.ui.utils.EstarFieldTransformation;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

/**
 * 展示数据工具类：根据不通交易数据返回对应的显示字段
 */
public class EsTradePanelListUtil {

    /**
     * Log tag, used for the per-position profit trace in getBottomTotalProfit.
     */
    public static final String TAG = "EsTradePanelListUtil";

    /**
     * 得到合约说明
     *
     * @param contractNo 交易合约代码
     * @return 合约说明
     */
    public static String getContractName(String contractNo) {
        // Tries three sources in turn: the name from EsDataApi, then the trade contract's own
        // name, and finally the raw contract number. The caller therefore gets a non-empty string
        // whenever contractNo itself is non-empty.
        String name = EsDataApi.getContractName(contractNo);
        if (TextUtils.isEmpty(name)) {
            Contract contract = EsDataApi.getTradeContract(contractNo);
            if (contract != null) {
                name = contract.getContractName();
            }
            if (TextUtils.isEmpty(name)) {
                name = contractNo;
            }
        }
        return name;
    }

    /**
     * 得到买卖信息
     *
     * @param context 上下文
     * @param data    交易数据基类
     * @return 买卖信息
     */
    public static <T> String getDirect(Context context, T data) {
        // Each record type is handled separately, and only for these three types. Orders and
        // matches need a Contract so getOpenCover can tell stock from non-stock. Any other type,
        // or null, yields "--".
        if (data instanceof PositionData) {
            PositionData positionData = (PositionData) data;
            return EstarFieldTransformation.Direct2LongShortString(context,
                    positionData.getDirect());
        } else if (data instanceof OrderData) {
            OrderData orderData = (OrderData) data;
            String contractNo = orderData.getContractNo();
            // The quote contract is tried first and the trade contract is the fallback. Both may
            // be null, and getOpenCover accepts a null contract.
            Contract contract = EsDataApi.getQuoteContract(contractNo);
            if (contract == null) {
                contract = EsDataApi.getTradeContract(contractNo);
            }
            // The cast fixes the static type, so the OrderData overload of getOpenCover is chosen
            // here and the MatchData overload in the next branch.
            return getOpenCover(context, contract, orderData);
        } else if (data instanceof MatchData) {
            MatchData matchData = (MatchData) data;
            String contractNo = matchData.getContractNo();
            Contract contract = EsDataApi.getQuoteContract(contractNo);
            if (contract == null) {
                contract = EsDataApi.getTradeContract(contractNo);
            }
            return getOpenCover(context, contract, matchData);
        }

        return "--";
    }

    // 持仓

    /**
     * 总持仓量
     *
     * @param context 上下文
     * @param data    持仓数据类
     * @return 总持仓量
     */
    public static String getPositionQty(Context context, PositionData data) {
        // The %d conversion accepts the BigInteger quantity directly, so there is no int
        // conversion and no overflow.
        return String.format(Locale.getDefault(), "%d", data.getPositionQty());
    }

    /**
     * 可用量
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 可用量
     */
    public static String getAvailableQty(Contract contract, PositionData data) {
        String ret;
        // For LME month contracts the full position quantity is shown as available, without asking
        // the server-side availability. All other contracts query EsDataApi with the position's
        // own direction, hedge, company, user and address. A null result shows as "0".
        if (contract != null && contract.isLMEMonth()) {
            ret = String.format(Locale.getDefault(), "%d", data.getPositionQty());
        } else {
            AvailableQty qty = EsDataApi.getAvailableQty(contract, data.getDirect(),
                    data.getHedge(), data.getCompanyNo(), data.getUserNo(), data.getAddressNo());
            ret = qty != null ? String.format(Locale.getDefault(),
                    "%d", qty.getAvailable()) : "0";
        }
        return ret;
    }

    /**
     * 持仓均价
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 持仓均价
     */
    public static String getPositionAveragePrice(Contract contract, PositionData data) {
        String ret;
        // Foreign contracts show four decimals and all others show two, e.g. 1.23456 becomes
        // "1.2346" or "1.23". This is a fixed format and does not use the commodity's tick
        // settings.
        if (contract != null && contract.isForeignContract()) {
            ret = String.format(Locale.getDefault(), "%.4f", data.getPositionPrice());
        } else {
            ret = String.format(Locale.getDefault(), "%.2f", data.getPositionPrice());
        }
        return ret;
    }

    /**
     * 总盯市盈亏
     *
     * @param data 持仓数据类
     * @return 总盯市盈亏
     */
    public static String getTotalGains(PositionData data) {
        // Recomputes the floating profit for the current login account rather than using a stored
        // value.
        double floatProfitTBT = EsCalculateUtil.calculateFloatTB(data,
                EsLoginAccountData.getInstance().getCurrentAccount());

        // Side effect: the fresh value is stored on the position, so later reads of
        // getFloatProfitTBT on this object see it.
        data.setFloatProfitTBT(floatProfitTBT);
        return String.format(Locale.getDefault(), "%.2f", floatProfitTBT);
    }

    /**
     * 占用保证金
     *
     * @param data 持仓数据类
     * @return 占用保证金
     */
    public static String getCashDeposit(PositionData data) {
        return String.format(Locale.getDefault(), "%.2f", data.getDeposit());
    }

    /**
     * 浮动盈亏
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 浮动盈亏
     */
    public static String getGains(Contract contract, PositionData data) {
        // The stored floating profit is only the fallback when no contract is known; with a
        // contract it is fully recomputed below.
        double ret = data.getFloatProfit();

        if (contract != null) {
            double lastPrice = data.getProfitCalcPrice();
            double preClosePrice = data.getTPositionPrice();
            double openPrice = data.getDepositCalcPrice();
            BigInteger positionQty = data.getPositionQty();
            BigInteger openPositionQty = data.getPrePositionQty();
            // Quantity minus the pre-position quantity, priced against getTPositionPrice; the
            // pre-position part is priced against getDepositCalcPrice. Example: qty 5, pre 2, last
            // 105, TPositionPrice 100, DepositCalcPrice 102, tradeDot 10: ((105-100)*3 +
            // (105-102)*2)*10 = 210, and a short ('S') gives -210.00.
            BigInteger preClosePositionQty = positionQty.subtract(openPositionQty);
            // Only 'S' flips the sign; any other direction counts as long.
            int flag = data.getDirect() == 'S' ? -1 : 1;
            Commodity commodity = contract.getCommodity();
            ret = ((lastPrice - preClosePrice) * preClosePositionQty.intValue()
                    + (lastPrice - openPrice) * openPositionQty.intValue())
                    * commodity.getTradeDot() * flag;
        }
        return String.format(Locale.getDefault(), "%.2f", ret);
    }

    /**
     * 今仓量
     *
     * @param data 持仓数据类
     * @return 今仓量
     */
    public static String getTodayQty(PositionData data) {
        String ret = "0";
        // A null position yields "0"; otherwise this is total quantity minus pre-position
        // quantity, e.g. 5 - 2 = "3".
        if (data == null) {
            return ret;
        }
        return String.format(Locale.getDefault(),
                "%d", data.getPositionQty().subtract(data.getPrePositionQty()));
    }

    /**
     * 盈亏点差
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 盈亏点差
     */
    public static String getProfitSpread(Contract contract, PositionData data) {
        String ret = "--";
        QuoteBetData quoteBetData = new QuoteBetData(contract);
        // A last price of exactly 0 is taken as no quote and yields "--". Otherwise the spread is
        // last price minus position average price, e.g. 105.5 - 100 = "5.50", or "5.5000" for
        // foreign contracts.
        if (contract != null && quoteBetData.getLastPrice() != 0) {
            double profitSpread = quoteBetData.getLastPrice() - data.getPositionPrice();
            if (contract != null && contract.isForeignContract()) {
                ret = String.format(Locale.getDefault(), "%.4f", profitSpread);
            } else {
                ret = String.format(Locale.getDefault(), "%.2f", profitSpread);
            }
        }
        return ret;
    }

    /**
     * 浮动盈亏比
     *
     * @param data 持仓数据类
     * @return 浮动盈亏比
     */
    public static String getFloatingProfitRatio(PositionData data) {
        String ret = "--";
        // A zero deposit returns "--" before dividing. The result is a plain ratio, not a
        // percentage: profit 50 over deposit 200 gives "0.25".
        if (data.getDeposit() == 0) {
            return ret;
        }
        double fpProfit = EsCalculateUtil.calculateFloatTB(data,
                EsLoginAccountData.getInstance().getCurrentAccount());
        ret = String.format(Locale.getDefault(), "%.2f", fpProfit / data.getDeposit());
        return ret;
    }

    /**
     * 持仓比例
     *
     * @param data 持仓数据类
     * @return 持仓比例
     */
    public static String getPositionRatio(PositionData data, boolean isRemainTwo) {
        // The deposit is divided by element 27 of the extended data array of the first MoneyData
        // entry for the current account. Missing account, empty money list or a zero divisor all
        // give "--". Example: deposit 500, divisor 10000 gives "5.00%" with isRemainTwo and "0.05"
        // without.
        String ret = "--";
        if (data.getDeposit() == 0) {
            return ret;
        }
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance()
                .getCurrentAccount();
        if (loginAccount == null) {
            return ret;
        }

        // The list is used without a null check, so EsDataApi must return a list, possibly empty,
        // for the size test below.
        List<MoneyData> moneyData =
                EsDataApi.getMoneyData(loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                        loginAccount.getAddrTypeNo());

        double rights = moneyData.size() > 0 ? moneyData.get(0).getDataEx()[27] : 0;
        if (rights == 0) {
            return ret;
        }
        if (isRemainTwo) {
            ret = String.format(Locale.getDefault(), "%.2f%%", (data.getDeposit() / rights) * 100);
        } else {
            ret = String.format(Locale.getDefault(), "%.2f", data.getDeposit() / rights);
        }
        return ret;
    }

    /**
     * 市值
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 市值
     */
    public static String getValue(Contract contract, PositionData data) {
        String ret = "0";
        if (contract != null) {
            QuoteBetData quoteBetData = new QuoteBetData(contract);
            // Market value is last price × quantity × trade dot, e.g. 3.5 × 4 × 100 = "1400.00".
            // With no contract the method returns "0" rather than "--".
            double value = quoteBetData.getLastPrice() * data.getPositionQty().longValue()
                    * contract.getCommodity().getTradeDot();
            ret = String.format(Locale.getDefault(), "%.2f", value);
        }
        return ret;
    }

    /**
     * 计价
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 计价
     */
    public static String getCalculatePrice(Contract contract, PositionData data) {
        // With a contract the price follows the commodity's own formatting; without one it falls
        // back to two decimals. getOrderPrice and getMatchAveragePrice use the same pattern.
        return contract != null ? EsDataApi.formatPrice(contract.getCommodity(),
                data.getProfitCalcPrice()) :
                String.format(Locale.getDefault(), "%.2f", data.getProfitCalcPrice());
    }

    /**
     * 昨结
     *
     * @param contract 合约类
     * @return 昨结
     */
    public static String getSettlePrice(Contract contract) {
        // The previous settlement price string comes straight from the quote wrapper built around
        // this contract.
        return new QuoteBetData(contract).getPreSettlePriceString();
    }

    /**
     * 投机套保
     *
     * @param context      上下文
     * @param contractData 合约行情数据类 供判断是否期权合约
     * @param data         持仓数据类
     * @return 投机套保
     */
    public static String getHedge(Context context, Contract contractData, PositionData data) {
        return EstarFieldTransformation.Hedge2String(context,
                data.getHedge(), contractData);
    }

    /**
     * 合约类型
     *
     * @param context    上下文
     * @param contractNo 合约
     * @return 合约类型
     */
    public static String getContractType(Context context, String contractNo) {
        String ret = "";
        if (!TextUtils.isEmpty(contractNo)) {
            Contract contract = EsDataApi.getTradeContract(contractNo);
            if (contract != null) {
                // The commodity number is split on a literal '|' (escaped because split takes a
                // regex). The first character of the second part picks the type label. The
                // commodity number must have at least two parts and a non-empty second part, or
                // the indexing throws.
                String[] commodityNo = contract.getCommodity().getCommodityNo().split("\\|");

                ret = EstarFieldTransformation.contractTypeToStr(context,
                        commodityNo[1].toCharArray()[0]);
            }
        }
        return ret;
    }

    /**
     * 交易所
     *
     * @param context    上下文
     * @param contractNo 合约
     * @return 交易所
     */
    public static String getExchange(Context context, String contractNo) {
        String ret = "";
        if (!TextUtils.isEmpty(contractNo)) {
            Contract contract = EsDataApi.getTradeContract(contractNo);
            if (contract != null) {
                String exchange = contract.getCommodity().getExchange().getExchangeName();
                // LME month contracts always show the fixed LME exchange label in place of the
                // commodity's exchange name.
                if (contract.isLMEMonth()) {
                    exchange = context.getString(R.string.es_trade_item_trade_lme_exchange);
                }
                ret = exchange;
            }
        }
        return ret;
    }

    /**
     * 市值
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 市值
     */
    public static String getMarketValue(Contract contract, PositionData data) {
        String ret = "--";
        // Only option contracts get a market value; everything else shows "--".
        if (contract != null && contract.isOptionContract()) {
            double value = data.getMarketValue();

            // A stored value of 0 triggers a recomputation: price × trade dot × quantity, positive
            // only for 'B'. Example: 2.5 × 10 × 3 for a non-'B' position gives "-75.00".
            if (value == 0) {
                int flag = data.getDirect() == 'B' ? 1 : -1;
                value = data.getProfitCalcPrice() * contract.getCommodity().getTradeDot()
                        * data.getPositionQty().doubleValue() * flag;
            }
            ret = String.format(Locale.getDefault(), "%.2f", value);
        }
        return ret;
    }

    /**
     * 虚实值
     *
     * @param context  上下文
     * @param contract 合约类
     */
    public static String getVirtualActual(Context context, Contract contract) {
        String ret = "--";
        // Codes 2, 1 and 0 from EsQuoteUtil pick the actual, flat and virtual labels. Any other
        // code leaves "--".
        switch (EsQuoteUtil.getVirtualActual(contract)) {
            case 2:
                ret = context.getString(R.string.es_activity_trade_table_title_setting_option_actual);
                break;
            case 1:
                ret = context.getString(R.string.es_activity_trade_table_title_setting_option_flat);
                break;
            case 0:
                ret = context.getString(R.string.es_activity_trade_table_title_setting_option_virtual);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 可用量(期权)
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 可用量(期权)
     */
    public static String getOptionAvailableQty(Contract contract, PositionData data) {
        String ret = "--";
        // Non-option or missing contracts give "--", so the contract null check repeated below is
        // always true at that point.
        if (contract == null || !contract.isOptionContract()) {
            return ret;
        }
        if (contract != null && contract.isLMEMonth()) {
            ret = String.format(Locale.getDefault(), "%d", data.getPositionQty());
        } else {
            // Unlike getAvailableQty, this looks up availability under the current login account
            // rather than the account fields on the position. A null result shows "--", not "0".
            EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance()
                    .getCurrentAccount();
            if (loginAccount == null) {
                return ret;
            }

            AvailableQty qty = EsDataApi.getAvailableQty(contract, data.getDirect(),
                    data.getHedge(), loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                    loginAccount.getAddrTypeNo());
            ret = qty != null ? String.format(Locale.getDefault(), "%d",
                    qty.getAvailable()) : "--";
        }

        return ret;
    }

    /**
     * 股数
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 股数
     */
    public static String getNumberOfShares(Contract contract, PositionData data) {
        String ret = "--";
        // Share counts only apply to stock contracts; the position quantity is shown as is.
        if (contract != null && contract.isStock()) {
            ret = String.format(Locale.getDefault(), "%d", data.getPositionQty());
        }
        return ret;
    }

    /**
     * 锁定股数
     *
     * @param contract 合约类
     * @param data     持仓数据类
     * @return 锁定股数
     */
    public static String getNumberOfLocks(Contract contract, PositionData data) {
        String ret = "--";
        if (contract != null && contract.isStock()) {
            // Frozen quantity is shown as the locked share count, again only for stock contracts.
            ret = String.format(Locale.getDefault(), "%d", data.getFrozenQty());
        }
        return ret;
    }

    /**
     * 汇总数据(持仓)
     *
     * @param data 持仓数据类
     * @return 返回汇总持仓量
     */
    public static String getBottomTotalQty(List<PositionData> data) {
        // Summed as BigInteger, so large totals do not overflow. An empty list gives "0".
        BigInteger result = BigInteger.ZERO;
        for (PositionData positionData : data) {
            result = result.add(positionData.getPositionQty());
        }

        return result.toString();
    }

    /**
     * 汇总数据(浮动盈亏之和)
     *
     * @param data 持仓数据
     * @return 汇总浮动盈亏之和
     */
    public static String getBottomTotalProfit(List<PositionData> data) {
        // Without a current account the loop is skipped and the result is "0.00".
        double profitSum = 0f;
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account != null) {
            // 获取用户权益数据
            List<MoneyData> moneyDataList = EsDataApi.getMoneyData(account.getCompanyNo(),
                    account.getUserNo(), account.getAddrTypeNo());

            // 判断是否有美元的汇率
            boolean isHaveUSD = whetherHasUSDRate(moneyDataList);
            // 获取美元汇率
            double usdRate = obtainRateForUSD(moneyDataList);

            // When any money entry is in USD, each profit is first multiplied by its commodity
            // currency's exchange rate, and the sum is then multiplied by the USD rate. Example:
            // profit 100, commodity rate 7, USD rate 0.14 gives 100 × 7 × 0.14 = "98.00". Without
            // USD the raw profits are summed.
            for (PositionData positionData : data) {
                // 计算浮动盈亏（TB）
                double profit = EsCalculateUtil.calculateFloatTB(positionData,
                        EsLoginAccountData.getInstance().getCurrentAccount());
                // 如果有美元数据，需要乘以美元的汇率
                if (isHaveUSD) {
                    // Positions whose trade contract is not found keep their unconverted profit in
                    // the sum.
                    Contract contract = EsDataApi.getTradeContract(positionData.getContractNo());
                    if (contract != null) {
                        profit *= contract.getCommodity().getCurrency().getExchangeRate();
                    }
                }
                profitSum += profit;
                // Logs each position's profit and contract number at verbose level.
                EsLog.v(TAG, "Profit = " + profit + "；contractNo = " + positionData.getContractNo());
            }
            // 如果有美元数据，最终要乘以美元的汇率
            if (isHaveUSD) {
                profitSum *= usdRate;
            }
        }

        return String.format(Locale.getDefault(), "%.2f", profitSum);
    }

    /***
     * 是否存在美元汇率
     * @param data MoneyData
     * @return true: 存在，false：不存在
     */
    private static boolean whetherHasUSDRate(List<MoneyData> data) {
        // Only an exact, case-sensitive "USD" currency number matches. A null list or null entries
        // simply give false.
        boolean result = false;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) != null) {
                    // getCurrencyNo must be non-null on every non-null entry checked before a
                    // match, since equals is called on it.
                    if (data.get(i).getCurrencyNo().equals("USD")) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取美元的汇率
     * @param data MoneyData
     * @return usdRate
     */
    private static double obtainRateForUSD(List<MoneyData> data) {
        // Defaults to 1.0, so a missing USD entry leaves amounts unchanged. The first USD entry's
        // rate wins.
        double result = 1.0d;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) != null) {
                    if (data.get(i).getCurrencyNo().equals("USD")) {
                        result = data.get(i).getExchangeRate();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 总浮动盈亏比 = 浮动盈亏之和 / 占用保证金之和
     *
     * @param positionDataList 持仓数据
     * @return 总浮动盈亏比
     */
    public static String getBottomTotalFloatingProfitRatio(List<PositionData> positionDataList) {
        double totalProfit = 0d;
        double totalDeposit = 0d;
        double result;

        for (PositionData positionData : positionDataList) {
            // Positions with zero deposit are dropped from both sums. Their profit therefore never
            // enters the ratio.
            if(positionData.getDeposit()==0){
                continue;
            }
            // 浮动盈亏
            totalProfit += EsCalculateUtil.calculateFloatTB(positionData,
                    EsLoginAccountData.getInstance().getCurrentAccount());
            // 占用保证金
            totalDeposit += positionData.getDeposit();
        }

        // All deposits zero, or an empty list, gives "--" instead of dividing by zero. Example:
        // profits 30 and 20 over deposits 100 and 150 give 50 / 250 = "0.20".
        if (totalDeposit == 0) {
            return "--";
        }

        result = totalProfit / totalDeposit;

        return String.format(Locale.getDefault(), "%.2f", result);
    }

    /**
     * 汇总市值
     * 市值 = (最新价 * 持仓量 * 合约乘数)之和
     *
     * @param positionDataList 持仓数据
     * @return 所有持仓数据市值之和
     */
    public static String getBottomTotalValue(List<PositionData> positionDataList) {
        double result = 0f;
        for (PositionData data : positionDataList) {
            // Uses the quote contract, unlike most totals here, and skips positions without one.
            // Each value is computed as in getValue.
            Contract contract = EsDataApi.getQuoteContract(data.getContractNo());
            if (contract != null) {
                QuoteBetData quoteBetData = new QuoteBetData(contract);
                double value = quoteBetData.getLastPrice() * data.getPositionQty().longValue()
                        * contract.getCommodity().getTradeDot();
                result += value;
            }
        }
        return String.format(Locale.getDefault(), "%.2f", result);
    }

    /**
     * 汇总占用保证金
     *
     * @param data 持仓数据
     * @return 所有持仓数据占用保证金之和
     */
    public static String getBottomTotalCashDeposit(List<PositionData> data) {
        // A plain sum of deposits with no currency conversion; an empty list gives "0.00".
        double deposit = 0f;
        for (PositionData positionData : data) {
            deposit += positionData.getDeposit();
        }
        return String.format(Locale.getDefault(), "%.2f", deposit);
    }

    /**
     * 汇总盯市盈亏
     *
     * @param data 持仓数据
     * @return 所有持仓数据的TBT盯市盈亏之和
     */
    public static String getBottomTotalGains(List<PositionData> data) {
        double result = 0f;
        for (PositionData positionData : data) {
            // The same formula as getGains, summed over positions. Positions without a trade
            // contract contribute nothing rather than their stored floating profit.
            Contract contract = EsDataApi.getTradeContract(positionData.getContractNo());
            if (contract != null) {
                double price = positionData.getProfitCalcPrice();
                double priceByDeposit = positionData.getTPositionPrice();
                double priceByPreClearPrice = positionData.getDepositCalcPrice();
                BigInteger positionQty = positionData.getPositionQty();
                BigInteger prePositionQty = positionData.getPrePositionQty();
                BigInteger todayPositionQty = positionQty.subtract(prePositionQty);
                int flag = positionData.getDirect() == 'S' ? -1 : 1;
                Commodity commodity = contract.getCommodity();
                result += ((price - priceByDeposit) * todayPositionQty.intValue()
                        + (price - priceByPreClearPrice) * prePositionQty.intValue())
                        * commodity.getTradeDot() * flag;
            }
        }

        return String.format(Locale.getDefault(), "%.2f", result);
    }

    /**
     * 汇总市值(期权)
     *
     * @param data 持仓数据类
     * @return 经过计算的市值 = （计价 * 持仓量 * 合约乘数）的之和
     */
    public static String getBottomTotalMarketValue(List<PositionData> data) {
        double value = 0f;
        for (PositionData positionData : data) {
            // Sums getMarketValue's per-position logic over option positions only. Contracts are
            // looked up via EsDataApi.getContract.
            Contract contract = EsDataApi.getContract(positionData.getContractNo());
            if (contract != null && contract.isOptionContract()) {
                double marketValue = positionData.getMarketValue();

                if (marketValue == 0) {
                    int flag = positionData.getDirect() == 'B' ? 1 : -1;
                    marketValue = positionData.getProfitCalcPrice() * contract.getCommodity().getTradeDot()
                            * positionData.getPositionQty().doubleValue() * flag;
                }
                value += marketValue;
            }

        }


        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /**
     * 得到系列的到期日
     *
     * @param context    上下文
     * @param contractNo 合约代码
     * @return 系列的到期日
     */
    public static String getExpiringDate(Context context, String contractNo) {
        Contract contract = EsDataApi.getContract(contractNo);
        if (contract == null) {
            return "--";
        }

        if (contract.isOptionContract()) {
            // The option's underlying contract number is matched against each series of the same
            // commodity, and the first match supplies the expiry date. No match, or a non-option
            // contract, gives "--".
            String target = contract.optionToTarget();
            List<OptionSeries> dataList = EsDataApi.getOptionSeriesOfCommodity(
                    contract.getCommodity().getCommodityNo());
            for (OptionSeries series : dataList) {
                if (series.getTargetContract().getContractNo().equals(target)) {
                    // Nine zero characters are appended to the expiry date before CalendarUtil
                    // formats it.
                    return CalendarUtil.dealOptionDateForTrade(context, series.getExpiryDate()
                            + "000000000");
                }
            }
        }
        return "--";
    }

    // 订单

    /**
     * 开平
     *
     * @param context      上下文
     * @param contractData 合约行情数据类 供判断是否现货合约
     * @param data         订单数据类
     * @return 开平
     */
    public static String getOpenCover(Context context, Contract contractData, OrderData data) {
        String ret = "";
        // 系统单号 如果是行权或者放弃，则不显示买卖
        switch (data.getOrderType()) {
            case '5':
                ret = context.getString(R.string.es_trade_item_trade_position_button_exercise);
                break;
            case '6':
                ret = context.getString(R.string.es_trade_item_trade_position_button_waiver);
                break;
            default:
                ret = EstarFieldTransformation.Direct2BuySellString(context, data.getDirect());
                if (contractData != null && contractData.isStock()) {
                    break;
                }
                ret += EstarFieldTransformation.Offset2String(context, data.getOffset());
                break;
        }
        return ret;
    }

    /**
     * 委托价
     *
     * @param contract 合约数据类
     * @param data     订单数据类
     * @return 委托价
     */
    public static String getOrderPrice(Contract contract, OrderData data) {
        return contract != null ? EsDataApi.formatPrice(contract.getCommodity(),
                data.getOrderPrice()) :
                String.format(Locale.getDefault(), "%.2f", data.getOrderPrice());
    }

    /**
     * 委托量
     *
     * @param data 订单数据类
     * @return 委托量
     */
    public static String getOrderQty(OrderData data) {
        // Same BigInteger-through-%d formatting as the position quantities.
        return String.format(Locale.getDefault(), "%d", data.getOrderQty());
    }

    /**
     * 剩余量
     *
     * @param data 订单数据类
     * @return 剩余量
     */
    public static String getParOrderQty(OrderData data) {
        // Remaining quantity is ordered minus matched, e.g. 10 - 4 = "6".
        return String.format(Locale.getDefault(), "%d",
                data.getOrderQty().subtract(data.getMatchQty()));
    }

    /**
     * 成交量
     *
     * @param data 订单数据类
     * @return 成交量
     */
    public static String getTurnoverQty(OrderData data) {
        return String.format(Locale.getDefault(), "%d", data.getMatchQty());
    }

    /**
     * 成交均价
     *
     * @param contract 合约类
     * @param data     订单数据类
     * @return 成交均价
     */
    public static String getMatchAveragePrice(Contract contract, OrderData data) {
        return contract != null ? EsDataApi.formatPrice(contract.getCommodity(),
                data.getMatchPrice()) :
                String.format(Locale.getDefault(), "%.2f", data.getMatchPrice());
    }

    /**
     * 委托时间
     *
     * @param data 订单数据类
     * @return 委托时间
     */
    public static String getOrderTime(OrderData data) {
        String result = "";
        // Splits on a single space, expecting a date part then a time part. With no space the time
        // is "" and getOrderDate returns the whole string.
        String[] times = data.getInsertDateTime().split(" ");
        if (times.length > 1) {
            result = times[1];
        }
        return result;
    }

    /**
     * 委托日期
     *
     * @param data 订单数据类
     * @return 委托日期
     */
    public static String getOrderDate(OrderData data) {
        // getInsertDateTime must be non-null; split always returns at least one element, so index
        // 0 is safe.
        return data.getInsertDateTime().split(" ")[0];
    }

    /**
     * 有效类型
     *
     * @param context 上下文
     * @param data    订单数据类
     * @return 有效类型
     */
    public static String getValidType(Context context, OrderData data) {
        return EstarFieldTransformation.convertValideType2String(context,
                data.getValidType());
    }

    /**
     * 委托类型
     *
     * @param context 上下文
     * @param data    订单数据类
     * @return 委托类型
     */
    public static String getOrderType(Context context, OrderData data) {
        return EstarFieldTransformation.convertOrderType2String(context,
                data.getOrderType());
    }

    /**
     * T+1
     *
     * @param context     上下文
     * @param contractObj 合约数据类
     * @param data        订单数据类
     * @return T+1
     */
    public static String getTaddOne(Context context, Contract contractObj, OrderData data) {
        String ret = "--";
        // "T+1" text appears only for Hong Kong contracts whose order has the add-one flag;
        // everything else shows "--".
        if (contractObj != null && contractObj.isHongKongContract()
                && data.isAddOne()) {
            ret = context.getString(R.string.es_trade_item_trade_isplusone);
        }
        return ret;
    }

    /**
     * 投机套保
     *
     * @param context      上下文
     * @param contractData 合约行情数据 供判断是否期权合约
     * @param data         订单数据类
     * @return 投机套保
     */
    public static String getSpeculateHedge(Context context, Contract contractData, OrderData data) {
        return EstarFieldTransformation.Hedge2String(context,
                data.getHedge(), contractData);
    }

    /**
     * 强平
     *
     * @param context 上下文
     * @param data    订单数据类
     * @return 强平
     */
    public static String getForceCover(Context context, OrderData data) {
        // Risk orders show the yes string and all others the no string.
        return data.isRiskOrder() ? context.getString(R.string.es_activity_system_setting_yes) :
                context.getString(R.string.es_activity_system_setting_no);
    }

    /**
     * 下单来源
     *
     * @param context 上下文
     * @param data    订单数据类
     * @return 下单来源
     */
    public static String getOrderSource(Context context, OrderData data) {
        return EstarFieldTransformation.delegateWayToStr(context, data.getOrderWay());
    }

    /**
     * 更新日期
     *
     * @param data 订单数据类
     * @return 更新日期
     */
    public static String getUpdateDate(OrderData data) {
        String updateDateTime = data.getUpdateDateTime();
        // A null update time gives "", unlike getOrderDate, which calls split without a null
        // check.
        return updateDateTime != null ? updateDateTime.split(" ")[0] : "";
    }

    /**
     * 更新时间
     *
     * @param data 订单数据类
     * @return 更新时间
     */
    public static String getUpdateTime(OrderData data) {
        String ret = "";
        String updateDataTime = data.getUpdateDateTime();
        if (updateDataTime != null) {
            String[] updateTimes = updateDataTime.split(" ");
            // Requires exactly two parts; a value with more than one space gives "", while
            // getOrderTime would still take the second part.
            ret = 2 == updateTimes.length ? updateTimes[1] : "";
        }

        return ret;
    }

    /**
     * 请求号
     *
     * @param data 订单数据类
     * @return 请求号
     */
    public static String getOrderNo(OrderData data) {
        return data.getOrderNo();
    }

    /**
     * 服务器反馈
     *
     * @param context 上下文
     * @param data    订单数据类
     * @return 服务器反馈
     */
    public static String getFeedback(Context context, OrderData data) {
        String ret;
        // Codes 0 and 999997 both take the success branch. They show the server text, or the
        // success string when that text is empty. Any other code is shown as "(code)text".
        if (data.getErrorCode() == 0 || data.getErrorCode() == 999997) {
            ret = data.getErrorText().isEmpty() ? context.getString(R.string.es_trade_order_list_feedback_succeed)
                    : data.getErrorText();
        } else {
            ret = String.format(Locale.getDefault(), "(%s)%s",
                    data.getErrorCode(), data.getErrorText());
        }
        return ret;
    }

    /**
     * 汇总数据(委托量)
     *
     * @param contractTradeData 订单数据
     * @return 汇总委托量
     */
    public static String getBottomTotalOrderQty(List<OrderData> contractTradeData) {
        BigInteger result = BigInteger.ZERO;
        for (OrderData tradeData : contractTradeData) {
            result = result.add(tradeData.getOrderQty());
        }

        // Summed as BigInteger over all orders; an empty list gives "0".
        return String.format(Locale.getDefault(), "%d", result);
    }

    /**
     * 汇总数据(剩余量)
     *
     * @param contractTradeData 订单数据
     * @return 汇总剩余量
     */
    public static String getBottomTotalParOrderQty(List<OrderData> contractTradeData) {
        BigInteger result = BigInteger.ZERO;
        for (OrderData tradeData : contractTradeData) {
            // Each order contributes ordered minus matched, so the total equals the sum of the
            // per-row getParOrderQty values.
            result = result.add(tradeData.getOrderQty().subtract(tradeData.getMatchQty()));
        }
        return String.format(Locale.getDefault(), "%d", result);
    }


    /**
     * 汇总数据(成交量)
     *
     * @param contractTradeData 订单数据类
     * @return 汇总成交量
     */
    public static String getBottomTotalTurnoverQty(List<OrderData> contractTradeData) {
        BigInteger result = BigInteger.ZERO;
        for (OrderData tradeData : contractTradeData) {
            result = result.add(tradeData.getMatchQty());
        }
        return String.format(Locale.getDefault(), "%d", result);
    }

    /**
     * 状态
     *
     * @param context 上下文
     * @param data    订单数据类
     * @return 状态
     */
    public static String getState(Context context, OrderData data) {
        // The order type is passed along with the state, so the state text may depend on it.
        return EstarFieldTransformation.OrderState2String(context, data.getOrderState(), data.getOrderType());
    }

    /**
     * 撤销委托量
     *
     * @param data 订单数据类
     * @return 撤销委托量
     */
    public static String getCancelledOrder(OrderData data) {
        String ret = "0";
        // Only order states '9', 'A' and 'B' count as cancelled. For them the unmatched remainder
        // is shown, e.g. 10 ordered and 3 matched gives "7"; all other states show "0".
        if (data.getOrderState() == '9'
                || data.getOrderState() == 'A'
                || data.getOrderState() == 'B') {
            ret = String.format(Locale.getDefault(), "%d",
                    data.getOrderQty().subtract(data.getMatchQty()));
        }
        return ret;
    }

    // 成交

    /**
     * 开平
     *
     * @param context      上下文
     * @param contractData 合约行情数据 供判断是否现货合约
     * @param data         成交数据类
     * @return 开平
     */
    public static String getOpenCover(Context context, Contract contractData, MatchData data) {
        // Unlike the order overload, a null contract here returns only buy/sell without the
        // open/cover suffix. There is no exercise or waiver case.
        String ret = EstarFieldTransformation.Direct2BuySellString(context,
                data.getDirect());

        if (contractData == null || contractData.isStock()) {
            return ret;
        }
        ret += EstarFieldTransformation.Offset2String(context, data.getOffset());
        return ret;
    }

    /**
     * 成交价
     *
     * @param contract 合约类
     * @param data     成交数据类
     * @return 成交价
     */
    public static String getMatchPrice(Contract contract, MatchData data) {
        String ret;
        // The same formatting fallback as the order prices: commodity formatting with a contract,
        // two decimals without.
        if (contract == null) {
            ret = String.format(Locale.getDefault(), "%.2f", data.getMatchPrice());
        } else {
            ret = EsDataApi.formatPrice(contract.getCommodity(), data.getMatchPrice());
        }
        return ret;
    }

    /**
     * @param data 成交数据类
     * @return 成交量
     */
    public static String getTurnoverQty(MatchData data) {
        return String.format(Locale.getDefault(), "%d", data.getMatchQty());
    }

    /**
     * 成交时间
     *
     * @param data 成交数据类
     * @return 成交时间
     */
    public static String getMatchTime(MatchData data) {
        String result = "";
        // Same single-space split as getOrderTime, applied to the match time.
        String[] times = data.getMatchDateTime().split(" ");
        if (times.length > 1) {
            result = times[1];
        }
        return result;
    }

    /**
     * 成交日期
     *
     * @param data 成交数据类
     * @return 成交日期
     */
    public static String getMatchDate(MatchData data) {
        // getMatchDateTime must be non-null; with no space the whole string is returned.
        return data.getMatchDateTime().split(" ")[0];
    }

    /**
     * 平仓盈亏(TBT)
     *
     * @param context 上下文
     * @param data    成交数据类
     * @return 平仓盈亏(TBT)
     */
    public static String getCoverPnlTbt(Context context, MatchData data) {
        String ret = "--";
        // CTP账户需乘以合约乘数
        EsLoginAccountData.LoginAccount mLoginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (mLoginAccount == null) {
            return ret;
        }
        double tBt = data.getCoverPrice();
        // For CTP accounts the cover price field is multiplied by the commodity's trade dot. A
        // missing contract or commodity then yields "--". Other accounts show the raw value, e.g.
        // 12.5 × 10 = "125.00" for CTP and "12.50" otherwise.
        if (mLoginAccount.isCtpTrade()) {
            Contract contract = EsDataApi.getContract(data.getContractNo());
            if (contract == null) {
                return ret;
            }
            Commodity commodity = contract.getCommodity();
            if (commodity == null) {
                return ret;
            }
            tBt *= commodity.getTradeDot();
        }

        ret = String.format(Locale.getDefault(), "%.2f", tBt);

        return ret;
    }

    /**
     * 平仓盈亏(MTM)
     *
     * @param context 上下文
     * @param data    成交数据类
     * @return 平仓盈亏(MTM)
     */
    public static String getCoverPnlMtm(Context context, MatchData data) {
        String ret = "--";
        // CTP账户需乘以合约乘数
        EsLoginAccountData.LoginAccount mLoginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (mLoginAccount == null) {
            return ret;
        }
        double mTM = data.getProfit();
        // Same CTP scaling as getCoverPnlTbt, applied to the match profit field.
        if (mLoginAccount.isCtpTrade()) {
            Contract contract = EsDataApi.getContract(data.getContractNo());
            if (contract == null) {
                return ret;
            }
            Commodity commodity = contract.getCommodity();
            if (commodity == null) {
                return ret;
            }
            mTM *= commodity.getTradeDot();
        }
        ret = String.format(Locale.getDefault(), "%.2f", mTM);
        return ret;
    }

    /**
     * 手续费
     *
     * @param data 成交数据类
     * @return 手续费
     */
    public static String getFee(MatchData data) {
        String ret = "--";
        // Fees below 0.01, including zero and negative values, show as "--".
        if (data.getMatchFee() >= 0.01) {
            ret = String.format(Locale.getDefault(), "%.2f", data.getMatchFee());
        }
        return ret;
    }

    /**
     * 成交来源
     *
     * @param context 上下文
     * @param data    成交数据类
     * @return 成交类型
     */
    public static String getMatchSource(Context context, MatchData data) {
        return EstarFieldTransformation.delegateWayToStr(context, data.getMatchWay());
    }

    /**
     * 权利金
     *
     * @param contract 合约类
     * @param data     成交数据类
     * @return 权利金
     */
    public static String getRoyalty(Contract contract, MatchData data) {
        double ret;
        // Non-option or unknown contracts show "0". A non-zero stored premium is shown as is.
        if (contract == null || !contract.isOptionContract()) {
            return "0";
        }
        ret = data.getPremium();
        if (ret != 0) {
            return String.format(Locale.getDefault(), "%.2f", ret);
        }
        // Fallback premium is quantity × price × trade dot, negated for buys. Example: 2 × 1.5 ×
        // 100 = 300, so a 'B' match shows "-300.00" and any other direction "300.00".
        ret = data.getMatchQty().longValue() * data.getMatchPrice()
                * contract.getCommodity().getTradeDot();

        if (data.getDirect() == 'B') {
            ret *= -1;
        }

        return String.format(Locale.getDefault(), "%.2f", ret);
    }

    /**
     * 成交号
     *
     * @param data 成交数据类
     * @return 成交号
     */
    public static String getMatchNo(MatchData data) {
        // Returned as stored, with no null or empty fallback.
        return data.getMatchNo();
    }
}
