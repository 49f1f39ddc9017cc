/*
 * Static comparison helpers that order the rows of the trading lists (conditional orders,
 * positions, orders, fills, triggered alert orders and cloud arbitrage orders) by a chosen column.
 * Each method takes two rows and a direction flag and returns a Comparator-style int. Text columns
 * are first turned into their displayed label, converted to uppercase pinyin and compared
 * lexicographically. Numeric columns are parsed with getLong or getDouble, where unreadable text
 * counts as zero, and full date-time columns are stripped of separators and compared as
 * BigInteger. The direction flag is not uniform: for most text columns true gives A-to-Z order,
 * while for numbers, timestamps, valid time/type and update date/time true puts the larger or
 * later value first. Clock-only times go through sortByTime, which ranks night-session hours ahead
 * of day hours; the class has no mutable state, so calls can come in any order.
 */
package com.zenbenia.ui.trade.order;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListUtil;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.github.promeg.pinyinhelper.Pinyin;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 滑动列表排序工具类
 */

public class EsSortUtil {

    /**
     * Log tag used by getLong and getDouble when a value cannot be parsed.
     */
    public static final String TAG = "EsSortUtil";

    /**
     * ******************************     共用     ****************************************
     */
    // 获取大写拼音，以空格分隔
    public static String getPinyin(String cn){
        // Chinese characters are spelled out in pinyin with a space between syllables, so
        // comparing the results orders Chinese labels by pronunciation rather than by code point;
        // other characters pass through unchanged.
        String pinyin = Pinyin.toPinyin(cn, " ");
        // Uppercasing makes Latin letters compare without regard to case, e.g. 'buy' and 'BUY'
        // yield the same key.
        return pinyin.toUpperCase();
    }
    // 字符串转long类型，"--"及解析失败时为0
    public static long getLong(String v) {
        // The '--' placeholder maps straight to zero without a log line, giving the same value as
        // a failed parse.
        if ("--".equals(v)){
            return 0;
        }
        // Zero is the fallback and stays when parsing fails, so unparsable quantities sort
        // together with real zeros.
        long res = 0;

        try{
            // Only a plain base-10 integer parses; text such as '1,000' or '5.0' fails, is logged
            // and leaves 0. Long.parseLong reports null through the same exception, so null also
            // gives 0.
            res = Long.parseLong(v);
        } catch(NumberFormatException e) {
            EsLog.i(TAG, v + " transfer to long type fail!");
        }

        return res;
    }
    // 字符串转double类型，解析失败时为0
    public static double getDouble(String v) {
        // Zero is the fallback returned when the text is not a number, so such rows sort as if
        // their value were 0.0.
        double res = 0;

        try{
            // Accepts forms such as '12.5', '-3' or '1e2'; '--' or other non-numeric text is
            // logged and yields 0.
            res = Double.parseDouble(v);
        } catch(NumberFormatException e) {
            EsLog.i(TAG, v + " transfer to double type fail!");
        }

        return res;
    }

    /**
     * ******************************     条件单列表排序工具类     ****************************************
     */
    // 合约名称排序
    public static int sortByContractName(OrderData obj1, OrderData obj2, boolean isUp){
        // Contracts are looked up by number so that the comparison uses the contract code rather
        // than any text stored on the row.
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());
        // If either lookup returns null the pair counts as equal, so under a stable sort such as
        // Collections.sort those rows keep their input order relative to each other.
        if(contract1 != null && contract2 != null) {
            // isUp true gives A-to-Z order of the pinyin keys; false swaps the operands to reverse
            // it.
            if(isUp){
                return getPinyin(contract1.getCode()).compareTo(getPinyin(contract2.getCode()));
            } else {
                return getPinyin(contract2.getCode()).compareTo(getPinyin(contract1.getCode()));
            }
        }else {
            return 0;
        }
    }
    // 买卖方向排序
    public static int sortByDirect(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // Both direction codes are converted to their display strings through the Context first,
        // so the order follows the visible label, not the raw code.
        String direct1 = EstarFieldTransformation.Direct2LongShortString(context, obj1.getDirect());
        String direct2 = EstarFieldTransformation.Direct2LongShortString(context, obj2.getDirect());
        if(isUp){
            return getPinyin(direct1).compareTo(getPinyin(direct2));
        } else {
            return getPinyin(direct2).compareTo(getPinyin(direct1));
        }
    }
    // 委托状态排序
    public static int sortByStatus(Context context,OrderData obj1,OrderData obj2, boolean isUp){
        // The status label depends on both the order state and the order type, so two orders with
        // the same state can still sort apart.
        String status1 = EstarFieldTransformation.OrderState2String(context,obj1.getOrderState(),obj1.getOrderType());
        String status2 = EstarFieldTransformation.OrderState2String(context,obj2.getOrderState(),obj2.getOrderType());
        if(isUp){
            return getPinyin(status1).compareTo(getPinyin(status2));
        } else {
            return getPinyin(status2).compareTo(getPinyin(status1));
        }
    }
    // 类型排序
    public static int sortByType(Context context,OrderData obj1,OrderData obj2, boolean isUp){
        // The label is built from the strategy type together with the whole order, and rows are
        // ordered by that label's pinyin.
        String type1 = EsConditionalUtil.getType(context,obj1.getStrategyType(),obj1);
        String type2 = EsConditionalUtil.getType(context,obj2.getStrategyType(),obj2);
        if(isUp){
            return getPinyin(type1).compareTo(getPinyin(type2));
        } else {
            return getPinyin(type2).compareTo(getPinyin(type1));
        }
    }
    // 有效时间排序,根据常量值进行判断
    public static int sortByValidTime(Context context,OrderData obj1,OrderData obj2, boolean isUp){
        // Valid types are compared through their display strings, not through their raw codes.
        String validTime1 = EstarFieldTransformation.conditionValidType2Str(context, obj1.getValidType());
        String validTime2 = EstarFieldTransformation.conditionValidType2Str(context, obj2.getValidType());
        // Unlike most text columns, isUp true gives Z-to-A order here because validTime2 is the
        // receiver of compareTo.
        if(isUp){
            return getPinyin(validTime2).compareTo(getPinyin(validTime1));
        } else {
            return getPinyin(validTime1).compareTo(getPinyin(validTime2));
        }
    }
    // 下单时间比较
    public static int sortByInsertDateTime(OrderData orderData1, OrderData orderData2, boolean isAsce) {
        // A null insert timestamp on either side makes the pair compare equal.
        String insertDateTime1 = orderData1.getInsertDateTime();
        String insertDateTime2 = orderData2.getInsertDateTime();
        if (insertDateTime1 != null && insertDateTime2 != null){
            //去除掉两个字符串的特殊符号，方便进行比较大小
            insertDateTime1 = insertDateTime1.replace(":", "").
                    replace(" ", "").replace("-", "");
            insertDateTime2 = insertDateTime2.replace(":", "").
                    replace(" ", "").replace("-", "");
            // Stripping ':', ' ' and '-' turns a stamp laid out as yyyy-MM-dd HH:mm:ss into the
            // 14-digit number yyyyMMddHHmmss, so numeric order matches time order when both stamps
            // share that layout; any other non-digit left over makes the constructor throw
            // NumberFormatException, which is not caught here.
            BigInteger b1 = new BigInteger(insertDateTime1);
            BigInteger b2 = new BigInteger(insertDateTime2);
            // isAsce true calls b2.compareTo(b1), putting the later time first; false puts the
            // earlier time first.
            if (isAsce){
                return b2.compareTo(b1);
            }else {
                return b1.compareTo(b2);
            }
        }else {
            return 0;
        }
    }
    // 更新时间比较
    public static int sortByUpdateDateTime(OrderData orderData1, OrderData orderData2, boolean isAsce){
        // Same scheme as sortByInsertDateTime applied to the update timestamps; null on either
        // side means equal.
        String orderTime1 = orderData1.getUpdateDateTime();
        String orderTime2 = orderData2.getUpdateDateTime();
        if (orderTime1 != null && orderTime2 != null) {
            // After stripping, the date and clock digits concatenate into one integer that grows
            // with time, e.g. HH:mm:ss parts become the last six digits.
            orderTime1 = orderTime1.replace(":", "").replace(" ", "").replace("-", "");
            orderTime2 = orderTime2.replace(":", "").replace(" ", "").replace("-", "");
            BigInteger b1 = new BigInteger(orderTime1);
            BigInteger b2 = new BigInteger(orderTime2);
            // isAsce true sorts the most recently updated order first.
            if (isAsce) {
                return b2.compareTo(b1);
            } else {
                return b1.compareTo(b2);
            }
        } else {
            return 0;
        }
    }


    /**
     * ******************************     持仓列表排序工具类     ****************************************
     */
    // 合约名称排序
    public static int sortByContractName(PositionData obj1, PositionData obj2, boolean isUp){
        // Same contract-code comparison as the OrderData overload; a missing contract on either
        // side yields 0.
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());
        if(contract1 != null && contract2 != null) {
            if(isUp){
                return getPinyin(contract1.getCode()).compareTo(getPinyin(contract2.getCode()));
            } else {
                return getPinyin(contract2.getCode()).compareTo(getPinyin(contract1.getCode()));
            }
        }else {
            return 0;
        }
    }
    // 买卖方向排序
    public static int sortByDirect(Context context, PositionData obj1, PositionData obj2, boolean isUp){
        // Position direction comes from EsTradePanelListUtil.getDirect, so the order follows the
        // label the panel shows.
        String direct1 = EsTradePanelListUtil.getDirect(context, obj1);
        String direct2 = EsTradePanelListUtil.getDirect(context, obj2);
        if(isUp){
            return getPinyin(direct1).compareTo(getPinyin(direct2));
        } else {
            return getPinyin(direct2).compareTo(getPinyin(direct1));
        }
    }
    // 持仓数量排序
    public static int sortByPositionQty(Context context, PositionData obj1, PositionData obj2, boolean isUp){
        // Quantities arrive as display text and go through getLong, so '--' or any non-integer
        // text counts as 0.
        long positionQty1 = getLong(EsTradePanelListUtil.getPositionQty(context, obj1));
        long positionQty2 = getLong(EsTradePanelListUtil.getPositionQty(context, obj2));
        if(isUp){
            // For numeric columns isUp true returns a positive value when obj1 is smaller, placing
            // larger quantities first; e.g. 3 vs 10 gives 7, so the row with 10 comes first.
            return (int)(positionQty2 - positionQty1);
        } else {
            // isUp false: 3 vs 10 gives -7, so the smaller quantity comes first.
            return (int)(positionQty1 - positionQty2);
        }
    }
    // 可用数量排序,"--"按0处理
    public static int sortByAvailableQty(Context context, PositionData obj1, PositionData obj2, boolean isUp){
        // Available quantity needs each row's contract; a null lookup result is passed on to
        // getAvailableQty as is.
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // A '--' result maps to 0 in getLong, so such rows sort as if nothing were available.
        long availableQty1 = getLong(EsTradePanelListUtil.getAvailableQty(contract1, obj1));
        long availableQty2 = getLong(EsTradePanelListUtil.getAvailableQty(contract2, obj2));

        if(isUp){
            return (int)(availableQty2 - availableQty1);
        } else {
            return (int)(availableQty1 - availableQty2);
        }
    }
    // 持仓均价排序
    public static int sortByPositionAveragePrice(PositionData obj1, PositionData obj2, boolean isUp){
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // The average price is fetched with its contract and converted by formatOrderPrice into a
        // double before comparing.
        double avePrice1 = EsDataApi.formatOrderPrice(contract1, EsTradePanelListUtil.getPositionAveragePrice(contract1, obj1));
        double avePrice2 = EsDataApi.formatOrderPrice(contract2, EsTradePanelListUtil.getPositionAveragePrice(contract2, obj2));
        if(isUp){
            // Double.compare gives a consistent total order, NaN included, with isUp true putting
            // the higher price first.
            return Double.compare(avePrice2, avePrice1);
        } else {
            return Double.compare(avePrice1, avePrice2);
        }
    }
    // 浮盈排序
    public static int sortByTotalGains(PositionData obj1, PositionData obj2, boolean isUp){
        // Floating gains text is parsed by getDouble, so unparsable values rank as 0.0, between
        // positive and negative gains.
        double totalGains1 = getDouble(EsTradePanelListUtil.getTotalGains(obj1));
        double totalGains2 = getDouble(EsTradePanelListUtil.getTotalGains(obj2));

        if(isUp){
            // isUp true lists the largest gain first, e.g. 50.0 before -20.0.
            return Double.compare(totalGains2, totalGains1);
        } else {
            return Double.compare(totalGains1, totalGains2);
        }
    }
    // 保证金排序
    public static int sortByCashDeposit(PositionData obj1, PositionData obj2, boolean isUp) {
        // Margin values are parsed the same way; '--' or other non-numeric text becomes 0.0.
        double cashDeposit1 = getDouble(EsTradePanelListUtil.getCashDeposit(obj1));
        double cashDeposit2 = getDouble(EsTradePanelListUtil.getCashDeposit(obj2));
        if(isUp){
            // isUp true puts the largest margin first.
            return Double.compare(cashDeposit2, cashDeposit1);
        } else {
            return Double.compare(cashDeposit1, cashDeposit2);
        }
    }
    // 盈亏排序
    public static int sortByGains(PositionData obj1, PositionData obj2, boolean isUp) {
        // Profit and loss needs each row's contract, looked up by contract number before the value
        // is built.
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());
        double gains1 = getDouble(EsTradePanelListUtil.getGains(contract1, obj1));
        double gains2 = getDouble(EsTradePanelListUtil.getGains(contract2, obj2));
        // isUp true puts the larger profit first.
        if(isUp){
            return Double.compare(gains2, gains1);
        } else {
            return Double.compare(gains1, gains2);
        }
    }
    // 今仓数量排序
    public static int sortByTodayQty(PositionData obj1, PositionData obj2, boolean isUp){
        // Today's quantity text goes through getLong; non-integer text counts as 0.
        long todayQty1 = getLong(EsTradePanelListUtil.getTodayQty(obj1));
        long todayQty2 = getLong(EsTradePanelListUtil.getTodayQty(obj2));
        if(isUp){
            return (int)(todayQty2 - todayQty1);
        } else {
            return (int)(todayQty1 - todayQty2);
        }
    }
    // 获利价差排序
    public static int sortByProfitSpread(PositionData obj1, PositionData obj2, boolean isUp){
        // Profit spread is computed per contract and parsed with getDouble, so '--' ranks as 0.0.
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        double profitSpread1 = getDouble(EsTradePanelListUtil.getProfitSpread(contract1, obj1));
        double profitSpread2 = getDouble(EsTradePanelListUtil.getProfitSpread(contract2, obj2));
        if(isUp){
            return Double.compare(profitSpread2, profitSpread1);
        } else {
            return Double.compare(profitSpread1, profitSpread2);
        }
    }
    // 浮盈率排序
    public static int sortByFloatingProfitRatio(PositionData obj1, PositionData obj2, boolean isUp){
        String floatingProfitRatio1 = EsTradePanelListUtil.getFloatingProfitRatio(obj1);
        String floatingProfitRatio2 = EsTradePanelListUtil.getFloatingProfitRatio(obj2);
        // When either ratio is '--' the pair counts as equal, instead of mapping '--' to 0 as
        // getDouble would after logging a failure.
        if("--".equals(floatingProfitRatio1) || "--".equals(floatingProfitRatio2))
            return 0;
        // Only reached when neither side holds '--'.
        double value1 = getDouble(floatingProfitRatio1);
        double value2 = getDouble(floatingProfitRatio2);
        if(isUp){
            return Double.compare(value2, value1);
        } else {
            return Double.compare(value1, value2);
        }
    }
    // 仓位排序
    public static int sortByPositionRatio(PositionData obj1, PositionData obj2, boolean isUp){
        // Both rows are fetched with the same false argument, so their ratio strings are produced
        // the same way.
        String positionRatio1 = EsTradePanelListUtil.getPositionRatio(obj1, false);
        String positionRatio2 = EsTradePanelListUtil.getPositionRatio(obj2, false);
        // '--' on either side makes the pair equal, as in sortByFloatingProfitRatio.
        if("--".equals(positionRatio1) || "--".equals(positionRatio2))
            return 0;
        double value1 = getDouble(positionRatio1);
        double value2 = getDouble(positionRatio2);
        if(isUp){
            // isUp true lists the highest ratio first.
            return Double.compare(value2, value1);
        } else {
            return Double.compare(value1, value2);
        }
    }
    // 投保类型排序
    public static int sortByHedge(Context context, PositionData obj1, PositionData obj2, boolean isUp){
        // The hedge label depends on the contract as well as the position, so both contracts are
        // looked up first.
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        String hedge1 = EsTradePanelListUtil.getHedge(context, contract1, obj1);
        String hedge2 = EsTradePanelListUtil.getHedge(context, contract2, obj2);
        if(isUp){
            return getPinyin(hedge1).compareTo(getPinyin(hedge2));
        } else {
            return getPinyin(hedge2).compareTo(getPinyin(hedge1));
        }
    }
    // 合约类型排序
    public static int sortByContractType(Context context, PositionData obj1, PositionData obj2, boolean isUp){
        String contractNo1 = obj1.getContractNo();
        String contractNo2 = obj2.getContractNo();

        // Contract type is derived from the contract number alone, not from the position's other
        // fields.
        String ContractType1 = EsTradePanelListUtil.getContractType(context, contractNo1);
        String ContractType2 = EsTradePanelListUtil.getContractType(context, contractNo2);
        if(isUp){
            return getPinyin(ContractType1).compareTo(getPinyin(ContractType2));
        } else {
            return getPinyin(ContractType2).compareTo(getPinyin(ContractType1));
        }
    }
    // 所属交易所排序
    public static int sortByExchange(Context context, PositionData obj1, PositionData obj2, boolean isUp){
        String contractNo1 = obj1.getContractNo();
        String contractNo2 = obj2.getContractNo();

        // Exchange is also derived from the contract number, so positions with the same exchange
        // label compare equal and keep their input order under a stable sort.
        String exchange1 = EsTradePanelListUtil.getExchange(context, contractNo1);
        String exchange2 = EsTradePanelListUtil.getExchange(context, contractNo2);
        if(isUp){
            return getPinyin(exchange1).compareTo(getPinyin(exchange2));
        } else {
            return getPinyin(exchange2).compareTo(getPinyin(exchange1));
        }
    }
    // 市值排序
    public static int sortByMarketValue(PositionData obj1, PositionData obj2, boolean isUp){
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // Market value text is parsed with getDouble, so missing values rank as 0.0.
        double marketValue1 = getDouble(EsTradePanelListUtil.getMarketValue(contract1, obj1));
        double marketValue2 = getDouble(EsTradePanelListUtil.getMarketValue(contract2, obj2));
        if(isUp){
            return Double.compare(marketValue2, marketValue1);
        } else {
            return Double.compare(marketValue1, marketValue2);
        }
    }
    // 虚实值排序
    public static int sortByVirtualActual(Context context, PositionData obj1, PositionData obj2, boolean isUp){
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // The virtual/actual label depends only on each contract, not on the position itself.
        String virtualActual1 = EsTradePanelListUtil.getVirtualActual(context, contract1);
        String virtualActual2 = EsTradePanelListUtil.getVirtualActual(context, contract2);
        // '--' on either side means equal, so such rows are not ranked against labeled ones by
        // text.
        if("--".equals(virtualActual1) || "--".equals(virtualActual2))
            return 0;

        if(isUp){
            return getPinyin(virtualActual1).compareTo(getPinyin(virtualActual2));
        } else {
            return getPinyin(virtualActual2).compareTo(getPinyin(virtualActual1));
        }
    }
    // 期权可用数量排序
    public static int sortByOptionAvailableQty(PositionData obj1, PositionData obj2, boolean isUp){
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // Option available quantity goes through getLong like the other quantity columns.
        long optionAvailableQty1 = getLong(EsTradePanelListUtil.getOptionAvailableQty(contract1, obj1));
        long optionAvailableQty2 = getLong(EsTradePanelListUtil.getOptionAvailableQty(contract2, obj2));
        if(isUp){
            // isUp true puts the larger quantity first.
            return (int)(optionAvailableQty2 - optionAvailableQty1);
        } else {
            return (int)(optionAvailableQty1 - optionAvailableQty2);
        }
    }
    // 股票数量排序
    public static int sortByNumberOfShares(PositionData obj1, PositionData obj2, boolean isUp){
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // Share counts use the same integer parsing and direction rule as the other quantities.
        long numberOfShares1 = getLong(EsTradePanelListUtil.getNumberOfShares(contract1, obj1));
        long numberOfShares2 = getLong(EsTradePanelListUtil.getNumberOfShares(contract2, obj2));
        if(isUp){
            return (int)(numberOfShares2 - numberOfShares1);
        } else {
            return (int)(numberOfShares1 - numberOfShares2);
        }
    }
    // 锁定数量排序
    public static int sortByNumberOfLocks(PositionData obj1, PositionData obj2, boolean isUp){
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        String numberOfLocks1 = EsTradePanelListUtil.getNumberOfLocks(contract1, obj1);
        String numberOfLocks2 = EsTradePanelListUtil.getNumberOfLocks(contract2, obj2);
        // Here '--' on either side short-circuits to equal instead of being counted as 0 by
        // getLong.
        if("--".equals(numberOfLocks1) || "--".equals(numberOfLocks2))
            return 0;
        if(isUp){
            // Parsing happens inside the subtraction; isUp true puts the larger lock count first.
            return (int)(getLong(numberOfLocks2) - getLong(numberOfLocks1));
        } else {
            return (int)(getLong(numberOfLocks1) - getLong(numberOfLocks2));
        }
    }
    // 开平属性排序
    public static int sortByOpenCover(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // This overload takes OrderData; each order's contract is looked up so that getOpenCover
        // can build the label being compared.
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        String openCover1 = EsTradePanelListUtil.getOpenCover(context, contract1, obj1);
        String openCover2 = EsTradePanelListUtil.getOpenCover(context, contract2, obj2);
        if(isUp){
            return getPinyin(openCover1).compareTo(getPinyin(openCover2));
        } else {
            return getPinyin(openCover2).compareTo(getPinyin(openCover1));
        }
    }


    /**
     * ******************************     委托列表排序工具类     ****************************************
     */
    // 委托价格排序
    public static int sortByOrderPrice(OrderData obj1, OrderData obj2, boolean isUp){
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // Order price text is converted with formatOrderPrice for its contract, giving one double
        // per row.
        double priceValueOrder1 = EsDataApi.formatOrderPrice(contract1, EsTradePanelListUtil.getOrderPrice(contract1, obj1));
        double priceValueOrder2 = EsDataApi.formatOrderPrice(contract2, EsTradePanelListUtil.getOrderPrice(contract2, obj2));

        // Exact equality returns 0; otherwise only 1 or -1 comes back, never a magnitude.
        if(priceValueOrder1 == priceValueOrder2) return 0;
        if(isUp){
            // isUp true: a higher price in obj2 returns 1, so the higher price sorts first; e.g.
            // 5.0 vs 7.5 gives 1.
            return priceValueOrder2 > priceValueOrder1 ? 1 : -1;
        } else {
            return priceValueOrder1 > priceValueOrder2 ? 1 : -1;
        }
    }
    // 委托数量排序
    public static int sortByOrderQty(OrderData obj1, OrderData obj2,boolean isUp){
        // Order quantity text is parsed by getLong; unparsable text counts as 0.
        long orderQty1 = getLong(EsTradePanelListUtil.getOrderQty(obj1));
        long orderQty2 = getLong(EsTradePanelListUtil.getOrderQty(obj2));
        if(isUp){
            // isUp true puts the larger quantity first.
            return (int)(orderQty2 - orderQty1);
        }else {
            return (int)(orderQty1 - orderQty2);
        }
    }
    // 未成排序
    public static int sortByParOrderQty(OrderData obj1, OrderData obj2, boolean isUp){
        // Unfilled quantity, with the same parsing and direction rule as order quantity.
        long parOrderQty1 = getLong(EsTradePanelListUtil.getParOrderQty(obj1));
        long parOrderQty2 = getLong(EsTradePanelListUtil.getParOrderQty(obj2));
        if(isUp){
            return (int)(parOrderQty2 - parOrderQty1);
        }else {
            return (int)(parOrderQty1 - parOrderQty2);
        }
    }
    // 已成排序
    public static int sortByTurnoverQty(OrderData obj1, OrderData obj2, boolean isUp){
        // Filled quantity, with the same parsing and direction rule as order quantity.
        long turnoverQty1 = getLong(EsTradePanelListUtil.getTurnoverQty(obj1));
        long turnoverQty2 = getLong(EsTradePanelListUtil.getTurnoverQty(obj2));
        if(isUp){
            return (int)(turnoverQty2 - turnoverQty1);
        }else {
            return (int)(turnoverQty1 - turnoverQty2);
        }
    }
    // 成交均价排序
    public static int sortByMatchAveragePrice(OrderData obj1, OrderData obj2, boolean isUp){
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // Average fill price is built per contract and parsed with getDouble; '--' becomes 0.0.
        double matchAveragePrice1 = getDouble(EsTradePanelListUtil.getMatchAveragePrice(contract1, obj1));
        double matchAveragePrice2 = getDouble(EsTradePanelListUtil.getMatchAveragePrice(contract2, obj2));
        if(isUp){
            return Double.compare(matchAveragePrice2, matchAveragePrice1);
        }else {
            return Double.compare(matchAveragePrice1, matchAveragePrice2);
        }
    }
    // 时间排序
    public static int sortByOrderTime(OrderData obj1, OrderData obj2, boolean isUp){
        // Each order time is parsed with the pattern below; only the clock part matters, since the
        // missing date fields default to the epoch day for both values.
        String startTime1 = EsTradePanelListUtil.getOrderTime(obj1);
        String startTime2 = EsTradePanelListUtil.getOrderTime(obj2);

        //HH表示24小时制；hh表示12小时制；MM表示月份；mm表示分钟
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Both dates start null; if either parse throws, the catch only prints the trace and the
        // null check below turns the pair into a tie.
        Date date1 = null;
        Date date2 = null;
        try{
            date1 = sdf.parse(startTime1);
            date2 = sdf.parse(startTime2);
        }catch (ParseException e){
            e.printStackTrace();
        }
        // With both times parsed, sortByTime ranks night-session times before day times instead of
        // using plain clock order.
        if(date1 != null && date2 != null){
            // isUp is passed straight through, so true yields latest-first in trading-session
            // order.
            if(isUp){
                return sortByTime(date1, date2, true);
            }else {
                return sortByTime(date1, date2, false);
            }
        }else {
            return 0;
        }
    }
    // 有效类型排序
    public static int sortByValidType(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // The valid type label is built from the order through the Context.
        String validType1 = EsTradePanelListUtil.getValidType(context, obj1);
        String validType2 = EsTradePanelListUtil.getValidType(context, obj2);

        // As with sortByValidTime, isUp true gives Z-to-A order here because validType2 is the
        // receiver.
        if(isUp){
            return getPinyin(validType2).compareTo(getPinyin(validType1));
        }else {
            return getPinyin(validType1).compareTo(getPinyin(validType2));
        }
    }
    // 委托类型排序
    public static int sortByOrderType(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // Order type labels, compared by pinyin with isUp true giving A-to-Z.
        String orderType1 = EsTradePanelListUtil.getOrderType(context, obj1);
        String orderType2 = EsTradePanelListUtil.getOrderType(context, obj2);

        if(isUp){
            return getPinyin(orderType1).compareTo(getPinyin(orderType2));
        }else {
            return getPinyin(orderType2).compareTo(getPinyin(orderType1));
        }
    }
    // T+1排序
    public static int sortByTaddOne(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // 获取合约信息
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // The T+1 label needs each order's contract; a null lookup result is passed through to
        // getTaddOne.
        String TaddOne1 = EsTradePanelListUtil.getTaddOne(context, contract1, obj1);
        String TaddOne2 = EsTradePanelListUtil.getTaddOne(context, contract2, obj2);

        if(isUp){
            return getPinyin(TaddOne1).compareTo(getPinyin(TaddOne2));
        }else {
            return getPinyin(TaddOne2).compareTo(getPinyin(TaddOne1));
        }
    }
    // 投保排序
    public static int sortBySpeculateHedge(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // 获取合约信息
        Contract contract1 = EsDataApi.getQuoteContract(obj1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(obj2.getContractNo());

        // The speculate/hedge label uses the contract as well as the order.
        String speculateHedge1 = EsTradePanelListUtil.getSpeculateHedge(context, contract1, obj1);
        String speculateHedge2 = EsTradePanelListUtil.getSpeculateHedge(context, contract2, obj2);

        if(isUp){
            return getPinyin(speculateHedge1).compareTo(getPinyin(speculateHedge2));
        }else {
            return getPinyin(speculateHedge2).compareTo(getPinyin(speculateHedge1));
        }
    }
    // 强平原因排序
    public static int sortByForceCover(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // Force-cover reason text, compared by pinyin like the other labels.
        String springPushOrderReason1 = EsTradePanelListUtil.getForceCover(context, obj1);
        String springPushOrderReason2 = EsTradePanelListUtil.getForceCover(context, obj2);
        if(isUp){
            return getPinyin(springPushOrderReason1).compareTo(getPinyin(springPushOrderReason2));
        }else {
            return getPinyin(springPushOrderReason2).compareTo(getPinyin(springPushOrderReason1));
        }
    }
    // 委托来源排序
    public static int sortByOrderSource(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // Order source label, compared by pinyin with isUp true giving A-to-Z.
        String orderSource1 = EsTradePanelListUtil.getOrderSource(context, obj1);
        String orderSource2 = EsTradePanelListUtil.getOrderSource(context, obj2);
        if(isUp){
            return getPinyin(orderSource1).compareTo(getPinyin(orderSource2));
        }else {
            return getPinyin(orderSource2).compareTo(getPinyin(orderSource1));
        }
    }
    // 交易所排序
    public static int sortByExchange(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // Exchange comes from the contract number, as in the PositionData overload.
        String contractNo1 = obj1.getContractNo();
        String contractNo2 = obj2.getContractNo();

        String exchange1 = EsTradePanelListUtil.getExchange(context, contractNo1);
        String exchange2 = EsTradePanelListUtil.getExchange(context, contractNo2);
        if(isUp){
            return getPinyin(exchange1).compareTo(getPinyin(exchange2));
        } else {
            return getPinyin(exchange2).compareTo(getPinyin(exchange1));
        }
    }
    // 更新日期排序
    public static int sortByUpdateDate(OrderData obj1, OrderData obj2, boolean isUp){
        // The update date is compared as text, not parsed.
        String updateDate1 = EsTradePanelListUtil.getUpdateDate(obj1);
        String updateDate2 = EsTradePanelListUtil.getUpdateDate(obj2);
        // isUp true gives reverse text order, which puts the later date first only when both
        // strings share one fixed-width layout.
        if(isUp){
            return getPinyin(updateDate2).compareTo(getPinyin(updateDate1));
        }else {
            return getPinyin(updateDate1).compareTo(getPinyin(updateDate2));
        }
    }
    // 更新时间排序
    public static int sortByUpdateTime(OrderData obj1, OrderData obj2, boolean isUp){
        // The update time is also compared as text.
        String updateTime1 = EsTradePanelListUtil.getUpdateTime(obj1);
        String updateTime2 = EsTradePanelListUtil.getUpdateTime(obj2);
        // isUp true gives reverse text order, so zero-padded HH:mm:ss text puts the later time
        // first; unlike sortByOrderTime there is no night-session ranking.
        if(isUp){
            return getPinyin(updateTime2).compareTo(getPinyin(updateTime1));
        }else {
            return getPinyin(updateTime1).compareTo(getPinyin(updateTime2));
        }
    }
    // 合约类型排序
    public static int sortByContractType(Context context, OrderData obj1, OrderData obj2, boolean isUp){
        // Same contract-type comparison as the PositionData overload.
        String contractNo1 = obj1.getContractNo();
        String contractNo2 = obj2.getContractNo();

        String ContractType1 = EsTradePanelListUtil.getContractType(context, contractNo1);
        String ContractType2 = EsTradePanelListUtil.getContractType(context, contractNo2);
        if(isUp){
            return getPinyin(ContractType1).compareTo(getPinyin(ContractType2));
        } else {
            return getPinyin(ContractType2).compareTo(getPinyin(ContractType1));
        }
    }
    // 报单号排序
    public static int sortByOrderNo(OrderData obj1, OrderData obj2, boolean isUp){
        // Order numbers are compared as text, so '10' sorts before '9'; digits pass through the
        // pinyin step unchanged.
        String orderNo1 = EsTradePanelListUtil.getOrderNo(obj1);
        String orderNo2 = EsTradePanelListUtil.getOrderNo(obj2);
        if(isUp){
            return getPinyin(orderNo1).compareTo(getPinyin(orderNo2));
        }else {
            return getPinyin(orderNo2).compareTo(getPinyin(orderNo1));
        }
    }

    /**
     * ******************************     成交列表排序工具类     ****************************************
     */
    // 合约名称排序
    public static int sortByContractName(MatchData obj1, MatchData obj2, boolean isUp){
        // Fills use the name returned by getContractName instead of the contract code used by the
        // order and position overloads.
        String contractTitle1 = EsTradePanelListUtil.getContractName(obj1.getContractNo());
        String contractTitle2 = EsTradePanelListUtil.getContractName(obj2.getContractNo());
        if(isUp){
            return getPinyin(contractTitle1).compareTo(getPinyin(contractTitle2));
        }else {
            return getPinyin(contractTitle2).compareTo(getPinyin(contractTitle1));
        }
    }
    // 成交时间排序
    public static int sortByMatchTime(MatchData obj1, MatchData obj2, boolean isUp){
        // Fill times are parsed as HH:mm:ss as in sortByOrderTime, and a parse failure on either
        // side makes the pair equal.
        String matchTime1 = EsTradePanelListUtil.getMatchTime(obj1);
        String matchTime2 = EsTradePanelListUtil.getMatchTime(obj2);

        //HH表示24小时制；hh表示12小时制；MM表示月份；mm表示分钟
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date1 = null;
        Date date2 = null;
        try{
            date1 = sdf.parse(matchTime1);
            date2 = sdf.parse(matchTime2);
        } catch (ParseException e){
            e.printStackTrace();
        }
        // With both parsed, sortByTime applies the night-session-first order; isUp true gives
        // latest first.
        if(date1 != null && date2 != null){
            if(isUp){
                return sortByTime(date1, date2, true);
            }else {
                return sortByTime(date1, date2, false);
            }
        }else {
            return 0;
        }
    }

    /**
     * ******************************     警价单排序工具类     ****************************************
     */
    // 合约名称排序
    public static int sortByContractName(TriggeredMonitorOrder triggeredMonitorOrder1, TriggeredMonitorOrder triggeredMonitorOrder2, boolean isUp){
        // Triggered alert orders are compared by contract code; a missing contract on either side
        // gives 0.
        Contract contract1 = EsDataApi.getQuoteContract(triggeredMonitorOrder1.getContractNo());
        Contract contract2 = EsDataApi.getQuoteContract(triggeredMonitorOrder2.getContractNo());
        if(contract1 != null && contract2 != null) {
            if(isUp){
                return getPinyin(contract1.getCode()).compareTo(getPinyin(contract2.getCode()));
            } else {
                return getPinyin(contract2.getCode()).compareTo(getPinyin(contract1.getCode()));
            }
        }else {
            return 0;
        }

    }
    // 时间比较
    public static int sortByUpdateDateTime(TriggeredMonitorOrder triggeredMonitorOrder1, TriggeredMonitorOrder triggeredMonitorOrder2, boolean isAsce){
        // Alert orders use getUpdateTime, stripped and compared as BigInteger like the OrderData
        // timestamps.
        String orderTime1 = triggeredMonitorOrder1.getUpdateTime();
        String orderTime2 = triggeredMonitorOrder2.getUpdateTime();
        if (orderTime1 != null && orderTime2 != null) {
            orderTime1 = orderTime1.replace(":", "").replace(" ", "").replace("-", "");
            orderTime2 = orderTime2.replace(":", "").replace(" ", "").replace("-", "");
            // Any non-digit left after stripping makes the BigInteger constructor throw
            // NumberFormatException.
            BigInteger b1 = new BigInteger(orderTime1);
            BigInteger b2 = new BigInteger(orderTime2);
            // isAsce true puts the later update first.
            if (isAsce) {
                return b2.compareTo(b1);
            } else {
                return b1.compareTo(b2);
            }
        } else {
            return 0;
        }
    }

    /**
     * ******************************     云套利排序工具类     ****************************************
     */
    // 委托状态排序
    public static int sortByState(Context context, CloudArbitrageOrderData obj1, CloudArbitrageOrderData obj2, boolean isUp){
        // Cloud arbitrage rows pass (char)0 as the order-type argument, so only the order state
        // varies between the two labels.
        String state1 = EstarFieldTransformation.OrderState2String(context,obj1.getOrderState(), (char)0);
        String state2 = EstarFieldTransformation.OrderState2String(context,obj2.getOrderState(), (char)0);
        if(isUp){
            return getPinyin(state1).compareTo(getPinyin(state2));
        } else {
            return getPinyin(state2).compareTo(getPinyin(state1));
        }
    }
    // 下单时间比较
    public static int sortByInsertDateTime(CloudArbitrageOrderData orderData1, CloudArbitrageOrderData orderData2, boolean isAsce) {
        // Same stripping and BigInteger comparison as the OrderData insert-time overload; null on
        // either side gives 0.
        String insertDateTime1 = orderData1.getInsertDateTime();
        String insertDateTime2 = orderData2.getInsertDateTime();
        if (insertDateTime1 != null && insertDateTime2 != null){
            //去除掉两个字符串的特殊符号，方便进行比较大小
            insertDateTime1 = insertDateTime1.replace(":", "").
                    replace(" ", "").replace("-", "");
            insertDateTime2 = insertDateTime2.replace(":", "").
                    replace(" ", "").replace("-", "");
            // A stamp laid out as yyyy-MM-dd HH:mm:ss becomes yyyyMMddHHmmss before parsing.
            BigInteger b1 = new BigInteger(insertDateTime1);
            BigInteger b2 = new BigInteger(insertDateTime2);
            if (isAsce){
                return b2.compareTo(b1);
            }else {
                return b1.compareTo(b2);
            }
        }else {
            return 0;
        }
    }
    // 成交时间比较
    public static int sortByMatchDateTime(CloudArbitrageOrderData orderData1, CloudArbitrageOrderData orderData2, boolean isAsce){
        // This comparison reads getUpdateDateTime from both rows and orders them by it.
        String orderTime1 = orderData1.getUpdateDateTime();
        String orderTime2 = orderData2.getUpdateDateTime();
        if (orderTime1 != null && orderTime2 != null) {
            orderTime1 = orderTime1.replace(":", "").replace(" ", "").replace("-", "");
            orderTime2 = orderTime2.replace(":", "").replace(" ", "").replace("-", "");
            BigInteger b1 = new BigInteger(orderTime1);
            BigInteger b2 = new BigInteger(orderTime2);
            // isAsce true puts the later time first.
            if (isAsce) {
                return b2.compareTo(b1);
            } else {
                return b1.compareTo(b2);
            }
        } else {
            return 0;
        }
    }
    // 委托编号比较
    public static int sortByOrderNo(CloudArbitrageOrderData orderData1, CloudArbitrageOrderData orderData2 , boolean isAsce){
        // There is no null check here, so both order numbers must be present before replaceAll is
        // called.
        String orderNo1 = orderData1.getSOrderNo();
        String orderNo2 = orderData2.getSOrderNo();
        // replaceAll takes a regex, but '-' has no special meaning outside a character class, so
        // every hyphen is removed; e.g. '12-345' becomes 12345.
        orderNo1 = orderNo1.replaceAll("-", "");
        orderNo2 = orderNo2.replaceAll("-", "");
        // Parsing as BigInteger orders by numeric value, so 9 comes before 10, and numbers longer
        // than the long range still compare; any other non-digit throws NumberFormatException.
        BigInteger b1 = new BigInteger(orderNo1);
        BigInteger b2 = new BigInteger(orderNo2);
        // isAsce true puts the larger number first.
        if (isAsce){
            return b2.compareTo(b1);
        }else {
            return b1.compareTo(b2);
        }
    }

    /**
     *     时间排序，比如：21:00（pm） 早于 1:00（am）
     *     夜盘第一段（20:55起）早于夜盘第二段（0点至3点）,再早于其余时间
     */
    private static int sortByTime(Date startDate, Date endDate, boolean up){
        // i is returned when startDate is earlier in trading order: with up it is 1, which places
        // the earlier time after the later one (latest first); without up it is -1 (earliest
        // first).
        int i;
        if (up){
            i = 1;
        }else {
            i = -1;
        }
        // Identical instants tie before any session checks.
        if (startDate.equals(endDate)){
            return 0;
        }
        // Sessions rank first night (20:55 to 23:59), then second night (00:00 to 03:59), then all
        // other hours; within one session, plain clock order decides.
        if (isFirstNight(startDate)){
            if (isFirstNight(endDate)){
                if (startDate.before(endDate)){
                    return i;
                }else {
                    return i * -1;
                }
            }else {
                // A first-night start is earlier than any other segment, so i is returned; e.g.
                // 21:30 vs 01:15 with up gives 1 and lists 01:15 before 21:30, while up false
                // gives -1 and 21:30 comes first.
                return i;
            }
        }else if (isSecondNight(startDate)){
            if (isFirstNight(endDate)){
                // A second-night start is later than a first-night end, hence the flipped sign.
                return i * -1;
            }else if (isSecondNight(endDate)){
                if (startDate.before(endDate)){
                    return i;
                }else {
                    return i * -1;
                }
            }else {
                // A second-night start is earlier than any day-time end.
                return i;
            }
        }else{
            // A day-time start ranks after both night segments; e.g. 09:00 vs 22:00 returns -i.
            if (isFirstNight(endDate) || isSecondNight(endDate)){
                return i * -1;
            }else {
                // Both times are in day hours, so ordinary clock order applies.
                if (startDate.before(endDate)){
                    return i;
                }else {
                    return i * -1;
                }
            }
        }
    }
    // 夜盘第一段
    private static boolean isFirstNight(Date date){
        // Date.getHours and getMinutes read the default time zone, the same zone SimpleDateFormat
        // used for parsing, so the fields match the parsed text.
        int hours = date.getHours();
        int minutes = date.getMinutes();
        // True from 20:55:00 up to 23:59:59; e.g. 20:54 is false, while 20:55 and 22:10 are true.
        if (hours >= 21 || (hours == 20 && minutes >= 55)){
            return true;
        }
        return false;
    }
    // 夜盘第二段
    private static boolean isSecondNight(Date date){
        // Only the hour is checked, minutes are ignored.
        int hours = date.getHours();
        // Hours 0 through 3 inclusive, so 03:59:59 still counts and 04:00 does not; getHours is
        // never negative, so the first test always holds.
        if (hours >= 0 && hours <= 3){
            return true;
        }
        return false;
    }
}
