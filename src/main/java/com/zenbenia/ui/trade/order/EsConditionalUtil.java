/*
 * Formats conditional and stop orders for display and builds new orders from them, using the
 * contract data, quotes and settings read through EsDataApi and EsSettingApi. The display methods
 * read fields of an OrderData and use a Contract when one is given; without one they fall back to
 * raw numbers. The stop price lookups query the child orders of the current login account. The
 * create methods copy a series order, flip its direction and fill in stop price, price type and
 * over price from the settings. The open variants call them and then rename the strategy type.
 * checkDuringTradeTime walks a commodity's time buckets to decide whether a time falls inside a
 * session.
 */
package com.zenbenia.ui.trade.order;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.EsCommonUtil;
import com.zenbenia.ui.utils.EstarFieldTransformation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and no state. Each call reads the current account, the settings or the
 * quotes at that moment, so the results can change between calls.
 */
public class EsConditionalUtil {

    /**
     * 获取合约名
     */
    public static String getContractName(String strContractNo) {
        // Tries three sources in turn: the quote name, then the trade contract's name, then the
        // contract number itself.
        String strContractName = EsDataApi.getContractName(strContractNo);
        if (TextUtils.isEmpty(strContractName)) {
            Contract contract = EsDataApi.getTradeContract(strContractNo);
            if (contract != null) {
                strContractName = contract.getContractName();
            }
            if (TextUtils.isEmpty(strContractName)) {
                return strContractNo;
            }
        }
        return strContractName;
    }

    /**
     * 条件单类型
     */
    public static String getType(Context context, char strategy, OrderData orderData) {
        String orderType;
        // Strategies C, D and E are split into price or time conditions. An empty time condition
        // together with a non-zero trigger condition means price; anything else means time.
        // length() is called directly, so getTimeCondition must not return null.
        if(strategy == 'C' || strategy == 'D' ||
                strategy == 'E') {
            if (orderData.getTimeCondition().length() == 0 && orderData.getTriggerCondition()!= (char) 0) {
                orderType = context.getString(R.string.es_strategy_condition_type_price);
            }else {
                orderType = context.getString(R.string.es_strategy_condition_type_time);
            }

            // E keeps the price/time label and appends the reverse-position name after a dash.
            if (strategy == 'E'){
                orderType = orderType + "-" + context.getString(R.string.es_reverse_postion_order_name);
            }
        } else {
            orderType = EstarFieldTransformation.StrategyType2String(context, strategy);
        }

        // Order ways 'd' and 'w' replace any label computed above with the draw-line label. Only
        // the E suffix is re-applied, so strategy E with way 'w' gives the draw-line label, a dash
        // and the reverse-position name.
        if (orderData.getOrderWay() == 'd' || orderData.getOrderWay() == 'w') {
            orderType = context.getString(R.string.es_kline_bottom_draw_line);
            if (strategy == 'E'){
                orderType = orderType + "-" + context.getString(R.string.es_reverse_postion_order_name);
            }
        }
        return orderType;
    }

    /**
     * 获取 触发条件
     */
    public static String getCondition(Context context, char cStategy, OrderData orderData, Contract contract) {
        String strCond;
        if(cStategy == 'A') {
            strCond = context.getString(R.string.es_strategy_time_keyboard_opentrigger);
        } else if(cStategy == 'C'
                || cStategy == 'D'
                || cStategy == 'E') {
            // Uses the same price-versus-time test as getType, so the type label and the condition
            // text agree for C, D and E.
            if ((orderData.getTimeCondition().length() == 0) && orderData.getTriggerCondition()!= (char) 0) {
                double dDisPrice = orderData.getTriggerPrice();
                String strDispPrice;
                if (contract != null) {
                    strDispPrice = EsDataApi.formatPrice(contract.getCommodity(), dDisPrice);
                }else {
                    strDispPrice = Double.toString(dDisPrice);
                }
                // Mode text, comparison text and price are joined with no separator.
                strCond = String.format(Locale.getDefault(),
                        "%s%s%s",
                        EstarFieldTransformation.triggerModeType2Str(context, orderData.getTriggerMode()),
                        EstarFieldTransformation.conditionCompareType2Str(orderData.getTriggerCondition()),
                        strDispPrice
                        );
            } else {
                // Time conditions are shown exactly as stored on the order.
                strCond = orderData.getTimeCondition();
            }
        } else {
            // All other strategies show the stop price type and the stop price, separated by a
            // space.
            if (contract != null) {
                strCond = String.format(Locale.getDefault(),
                        "%s %s",
                        EstarFieldTransformation.stopPriceType2Str(context, orderData.getStopPriceType()),
                        EsDataApi.formatPrice(contract.getCommodity(), orderData.getStopPrice())
                        );
            }else {
                // Without a contract the raw double goes through %s unformatted.
                strCond = String.format(Locale.getDefault(),
                        "%s %s",
                        EstarFieldTransformation.stopPriceType2Str(context, orderData.getStopPriceType()),
                        orderData.getStopPrice()
                        );
            }
        }
        return strCond;
    }

    /**
     * 获取 附触发条件
     */
    public static String getBonusCondition(Context context, char cStategy, OrderData orderData, Contract contract) {
        String strCond;
        // The second trigger is shown only for C, D and E, and only when its condition is
        // non-zero. Every other case gets the "none" resource text.
        if(orderData.getTriggerCondition2() == (char)0
                || (cStategy != 'D'
                && cStategy != 'C'
                && cStategy != 'E')) {
            strCond = context.getString(R.string.es_strategy_bonus_condition_null);
        } else {
            double dDisPrice = orderData.getTriggerPrice2();
            String strDispPrice;
            if (contract != null) {
                strDispPrice = EsDataApi.formatPrice(contract.getCommodity(), dDisPrice);
            } else {
                strDispPrice = Double.toString(dDisPrice);
            }
            strCond = String.format(Locale.getDefault(),
                    "%s%s%s",
                    EstarFieldTransformation.triggerModeType2Str(context, orderData.getTriggerMode2()),
                    EstarFieldTransformation.conditionCompareType2Str(orderData.getTriggerCondition2()),
                    strDispPrice
                    );
        }
        return strCond;
    }

    /**
     * 获取 委托价格
     */
    public static String getOrderPrice(Context context, OrderData orderData, Contract contract) {
        String strOPrice;
        // Price type 'A' shows the numeric price. With no contract it uses the generic double
        // formatter instead of the commodity's price format.
        if(orderData.getOrderPriceType() == 'A') {
            if (contract != null) {
                strOPrice = EsDataApi.formatPrice(contract.getCommodity(), orderData.getOrderPrice());
            }else {
                strOPrice = EsCommonUtil.formatDouble(orderData.getOrderPrice());
            }
        } else {
            // Other price types show the type's name, followed by a tick offset when there is an
            // over price and a contract is known.
            strOPrice = EstarFieldTransformation.apiPriceTypeToStr(context, orderData.getOrderPriceType());
            if(orderData.getOrderPriceOver() != 0 && contract != null) {
                // The over price is divided by the tick price, rounded HALF_UP to 8 places, then
                // truncated toward zero by intValue. For example, over 0.5 with tick 0.2 gives 2.5
                // and then 2. Over -0.4 gives -2, and over 0.1 gives 0.
                int nOverTick = BigDecimal.valueOf(orderData.getOrderPriceOver()).divide(BigDecimal.valueOf(contract.getCommodity().getTickPrice()), 8, RoundingMode.HALF_UP).intValue();
                String stragem;
                // Only positive counts get an explicit plus sign. Negative counts carry their own
                // minus, so 2 shows as "+2" and -2 as "-2".
                if (nOverTick > 0){
                    stragem = "+";
                }else {
                    stragem = "";
                }
                strOPrice += (stragem + nOverTick +
                        context.getString(R.string.es_strategy_condition_list_tick));
            }
        }
        return strOPrice;
    }
    /**
     * 获取 止损盈类型
     */
    public static String getStopLossType(Context context, char strategy, Integer stop_condition) {
        String stop_loss_spring_condition = "--";
        // Only strategy D with a non-null mask is decoded. Bit 4 selects the paired labels, and
        // within each branch bit 1 is tested before bit 2. For example, 5 gives stop loss and
        // profit, 6 gives float loss and profit, and 4 gives the 'P' label. Without bit 4, 3 gives
        // the 'L' label and 0 leaves "--".
        if (strategy == 'D' && stop_condition != null) {
                if((stop_condition & 4) != 0) {
                    if((stop_condition & 1) != 0) {
                        stop_loss_spring_condition = context.getResources().getString(R.string.es_activity_stop_LP_order_child_stop_loss_and_profit);
                    } else if((stop_condition & 2) != 0) {
                        stop_loss_spring_condition = context.getResources().getString(R.string.es_activity_stop_LP_order_child_stop_float_loss_and_profit);
                    } else {
                        stop_loss_spring_condition = EstarFieldTransformation.StrategyType2String(context, 'P');
                    }
                } else {
                    if((stop_condition & 1) != 0) {
                        stop_loss_spring_condition = EstarFieldTransformation.StrategyType2String(context, 'L');
                    } else if((stop_condition & 2) != 0) {
                        stop_loss_spring_condition = context.getResources().getString(R.string.es_activity_stop_LP_order_child_stop_float_loss);
                    }
                }
        }
        return stop_loss_spring_condition;
    }

    /**
     * 获取直接平仓止损价
     */
    public static String getStopLossPrice(Context context, OrderData orderData, boolean bHisOrder) {
        // "--" is returned when there is no account or contract, or when no matching child order
        // is found.
        String strStopPrice = "--";
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            return strStopPrice;
        }
        Contract contract = EsDataApi.getContract(orderData.getContractNo());
        if (contract == null) {
            return strStopPrice;
        }
        List<OrderData> orderDataList;
        // History orders and live orders come from different queries. Both are keyed by account,
        // parent order number and strategy type.
        if(bHisOrder) {
            orderDataList = EsDataApi.getHisStrategyOrder(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), orderData.getOrderNo(), orderData.getStrategyType());
        }else {
            orderDataList = EsDataApi.getStopLossOrderByOrder(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), orderData.getOrderNo(), orderData.getStrategyType());
        }
        if(orderDataList != null && orderDataList.size() > 0) {
            // The loop does not break, so when several L or F children exist, the last one in the
            // list sets the text.
            for(OrderData data : orderDataList) {
                if(data.getStrategyType() == 'L' || data.getStrategyType() == 'F') {
                    // Stop price type 'P' is labelled as a trigger price. Every other type is
                    // labelled as a price difference. A full-width colon follows each label.
                    if(data.getStopPriceType() == 'P'){
                        strStopPrice = context.getString(R.string.es_trigger_price_colon) + "："
                                + EsDataApi.formatPrice(contract.getCommodity(), data.getStopPrice());
                    }else {
                        strStopPrice = context.getString(R.string.es_activity_strategy_price_difference) + "："
                                + EsDataApi.formatPrice(contract.getCommodity(), data.getStopPrice());
                    }
                }
            }
        }
        return strStopPrice;
    }

    /**
     * 获取直接平仓盈价
     */
    public static String getStopProfitPrice(Context context, OrderData orderData, boolean bHisOrder) {
        String strStopPrice = "--";
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            return strStopPrice;
        }
        Contract contract = EsDataApi.getContract(orderData.getContractNo());
        if (contract == null) {
            return strStopPrice;
        }
        List<OrderData> orderDataList;
        if(bHisOrder) {
            orderDataList = EsDataApi.getHisStrategyOrder(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), orderData.getOrderNo(), orderData.getStrategyType());
        }else {
            orderDataList = EsDataApi.getStopLossOrderByOrder(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), orderData.getOrderNo(), orderData.getStrategyType());
        }
        if(orderDataList != null && orderDataList.size() > 0) {
            for(OrderData data : orderDataList) {
                // Same lookup as getStopLossPrice, but only children of strategy 'P' count, and
                // the last match wins.
                if(data.getStrategyType() == 'P') {
                    if(data.getStopPriceType() == 'P'){
                        strStopPrice = context.getString(R.string.es_trigger_price_colon) + "："
                                + EsDataApi.formatPrice(contract.getCommodity(), data.getStopPrice());
                    }else {
                        strStopPrice = context.getString(R.string.es_activity_strategy_price_difference) + "："
                                + EsDataApi.formatPrice(contract.getCommodity(), data.getStopPrice());
                    }
                }
            }
        }
        return strStopPrice;
    }

    /**
     * 获取条件单的止损后续条件
     */
    public static String getExceedBenchMarkPrice(Context context, OrderData orderData) {
        String strPrice = "--";
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            return strPrice;
        }
        // Always uses the live stop-order query, with no history option.
        List<OrderData> orderDataList = EsDataApi.getStopLossOrderByOrder(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), orderData.getOrderNo(), orderData.getStrategyType());
        if(orderDataList != null && orderDataList.size() > 0) {
            for(OrderData data : orderDataList) {
                // The first child with a positive over price decides the result. Its price type
                // name is shown, and later children are ignored.
                if(data.getOrderPriceOver() > 0) {
                    strPrice = EstarFieldTransformation.apiPriceTypeToStr(context, data.getOrderPriceType());
                    break;
                }
            }
        }
        return strPrice;
    }

    /**
     * 复制委托信息到条件单界面
     */
    public static InsertOrder copyOrderToWait(Context context, OrderData orderData) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // Returns null when no account is logged in or context is null. Otherwise the result is
        // never null.
        if (account == null || context == null) {
            return null;
        }
        // Starts from the account's default order for the same contract. The setters below
        // overwrite its fields with the source order's values.
        InsertOrder newOrder = EsTradeOrderInsertUtil.defaultOrder(context, account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), orderData.getContractNo());
        newOrder.setStrategyType(orderData.getStrategyType());
        newOrder.setDirect(orderData.getDirect());
        newOrder.setTriggerPrice(orderData.getTriggerPrice());
        newOrder.setTriggerMode(orderData.getTriggerMode());
        newOrder.setTriggerCondition(orderData.getTriggerCondition());
        newOrder.setTimeCondition(orderData.getTimeCondition());
        newOrder.setHedge(orderData.getHedge());
        newOrder.setTriggerPrice2(orderData.getTriggerPrice2());
        newOrder.setTriggerMode2(orderData.getTriggerMode2());
        newOrder.setTriggerCondition2(orderData.getTriggerCondition2());
        newOrder.setOrderQty(orderData.getOrderQty());
        newOrder.setOffset(orderData.getOffset());
        newOrder.setValidType(orderData.getValidType());

        newOrder.setOrderPriceType(orderData.getOrderPriceType());
        // For price type 'A' the double is copied as text, so 3500.0 becomes "3500.0".
        if(orderData.getOrderPriceType() == 'A') {
            newOrder.setOrderPrice(String.valueOf(orderData.getOrderPrice()));
        }else if (orderData.getOrderPriceType() == 'm'){
            Contract contract = EsDataApi.getTradeContract(orderData.getContractNo());
            // When the contract is unknown or accepts market orders, 'm' is kept. Otherwise it is
            // replaced by the price type from the settings, along with a price computed from the
            // current quote for the order's direction.
            if(contract == null || contract.isMarketPriceAvailable()) {
                newOrder.setOrderPriceType('m');
            }else {
                char cPriceType = EsSettingHelper.transMarketPrice(contract);
                newOrder.setOrderPriceType(EsTradeUtil.transUIPriceType(cPriceType));
                // For these three setting price types, the over price is the commodity's
                // configured points times its tick. For example, 3 points with tick 0.2 gives 0.6.
                if (cPriceType == '\u0010' ||
                        cPriceType == '\u0011' ||
                        cPriceType == '\u0012') {
                    newOrder.setOrderPriceOver(EsSettingApi.getCommodityPoint(contract.getCommodity().getCommodityNo()) * contract.getCommodity().getTickPrice());
                }
                // The computed price depends on newOrder's direction, which was copied earlier, so
                // that copy must stay before this step.
                QuoteBetData quoteBetData = new QuoteBetData(contract);
                double dPrice = EsSettingHelper.transMarketPriceDouble(contract, newOrder.getDirect(), quoteBetData);
                newOrder.setOrderPrice(String.valueOf(dPrice));
            }
        } else {
            // For all other price types only the over price is copied. The order price stays as
            // defaultOrder left it.
            newOrder.setOrderPriceOver(orderData.getOrderPriceOver());
        }
        return newOrder;
    }

    /**
     * 将inorder 里面的触发条件， 触发价格复制到stoporder
     */
    public static InsertOrder copyStopOrderToWait(Context context, InsertOrder actStop, OrderData inOrder){
        // Basic info comes from actStop. Direction, offset, strategy, stop and price fields all
        // come from inOrder, so the result matches the source order's stop settings.
        InsertOrder stopOrder = actStop.copyOrderBasicInfo();
        stopOrder.setDirect(inOrder.getDirect());
        stopOrder.setOffset(inOrder.getOffset());
        stopOrder.setStrategyType(inOrder.getStrategyType());
        stopOrder.setStopPrice(inOrder.getStopPrice());
        stopOrder.setOrderPriceType(inOrder.getOrderPriceType());
        stopOrder.setOrderPriceOver(inOrder.getOrderPriceOver());
        stopOrder.setSellOffset(inOrder.getSellOffset());
        stopOrder.setSellOrderPrice(inOrder.getSellOrderPrice());
        stopOrder.setStopPriceType(inOrder.getStopPriceType());
        stopOrder.setTriggerPrice(inOrder.getTriggerPrice());

        return stopOrder;
    }

    /**
     * Builds the closing stop-loss order for a series order. Returns null for a null series, for
     * an unknown nType, or when types 2 and 5 get an empty or "0" price. series.getContract() is
     * dereferenced without a check, so it must not be null.
     */
    public static InsertOrder createStopLossOrder(InsertOrder series, String strTriggerPrice, int nType) {
        if (series == null) {
            return null;
        }
        Contract contract = series.getContract();
        int nDirect;
        // The stop order trades opposite to the series: a buy series gives a sell, and any other
        // direction gives a buy.
        if (series.getDirect() == 'B') {
            nDirect = 'S';
        } else {
            nDirect = 'B';
        }

        InsertOrder stopOrder = series.copyOrderBasicInfo();
        stopOrder.setDirect((char) nDirect);

        // Foreign contracts get offset 0. Others get 'T' when the commodity's cover-today-first
        // setting is on, and 'C' otherwise.
        if (contract.isForeignContract()) {
            stopOrder.setOffset((char) 0);
        } else {
            stopOrder.setOffset(EsSettingHelper.isCoverTFirst(stopOrder.getContract().getCommodity().getCommodityNo()) ? 'T' : 'C');
        }

        stopOrder.setStrategyType('L');
        stopOrder.setStopPrice(EsTradeOrderInsertUtil.turnPriceStrToDouble(series.getContract(), strTriggerPrice));

        // One settings value drives both the price type and the over price. The order price is
        // sent as "0", so the price type decides execution.
        int nStopLossPrice = EsSettingApi.getTradeStopLossPrice(contract);
        stopOrder.setOrderPrice("0");
        stopOrder.setOrderPriceType(getStopLossOrderPriceType(nStopLossPrice));
        stopOrder.setOrderPriceOver(getStopLossOrderPriceOver(contract, nStopLossPrice));

        // The benchmark type comes from the settings. Only 'R' also records a live quote price:
        // the sell quote for a buy series, the buy quote otherwise.
        stopOrder.setSellOffset(getBenchMarkPriceType());
        if (stopOrder.getSellOffset() == 'R') {
            QuoteBetData quoteBetData = new QuoteBetData(contract);
            if (series.getDirect() == 'B') {
                stopOrder.setSellOrderPrice(quoteBetData.getSellPrice());
            } else {
                stopOrder.setSellOrderPrice(quoteBetData.getBuyPrice());
            }
        }
        // The sign is +1 when the stop order buys and -1 when it sells.
        int direction = (nDirect == 'B') ? 1 : -1;
        boolean support_v1 = isSupportPriceDiff();
        // Types 1 and 3 use a price difference when the protocol supports it. For example, a buy
        // series with stop 10 gives a selling order, direction -1 and trigger price -10. Without
        // support, 'P' is used and no trigger price is set.
        switch (nType) {
            case 1:
            case 3:
                if (support_v1) {
                    stopOrder.setStopPriceType('D');
                    stopOrder.setTriggerPrice(stopOrder.getStopPrice() * direction);
                } else {
                    stopOrder.setStopPriceType('P');
                }
                break;
            case 2:
                // The check is textual, so "0.0" passes and is not treated as empty.
                if (TextUtils.isEmpty(strTriggerPrice) || "0".equals(strTriggerPrice)) {
                    return null;
                }
                stopOrder.setTriggerPrice(stopOrder.getStopPrice() * direction);
                stopOrder.setStopPriceType('D');
                // Type 2 always uses a price difference and turns the order into strategy 'F',
                // whatever the protocol check says.
                stopOrder.setStrategyType('F');
                break;
            case 5:
                if (TextUtils.isEmpty(strTriggerPrice) || "0".equals(strTriggerPrice)) {
                    return null;
                }
                stopOrder.setStopPriceType('P');
                break;
            default:
                return null;
        }
        return stopOrder;
    }

    /**
     * Mirrors createStopLossOrder for take-profit orders. Here types 1 and 4 are valid, and types
     * 2 and 3 return null.
     */
    public static InsertOrder createStopProfitOrder(InsertOrder series, String strTriggerPrice, int nType) {
        if (series == null) {
            return null;
        }
        Contract contract = series.getContract();
        //此处设置平仓
        int nDirect;
        if (series.getDirect() == 'B') {
            nDirect = 'S';
        } else {
            nDirect = 'B';
        }

        InsertOrder stopOrder = series.copyOrderBasicInfo();
        stopOrder.setDirect((char) nDirect);

        if (contract.isForeignContract()) {
            stopOrder.setOffset((char) 0);
        } else {
            stopOrder.setOffset(EsSettingHelper.isCoverTFirst(stopOrder.getContract().getCommodity().getCommodityNo()) ? 'T' : 'C');
        }

        stopOrder.setStrategyType('P');
        stopOrder.setStopPrice(EsTradeOrderInsertUtil.turnPriceStrToDouble(contract, strTriggerPrice));

        // Reads the profit-side setting but passes it through the same helpers as the loss side,
        // so the mapping of values to price types is shared.
        int nStopLossPrice = EsSettingApi.getTradeStopProfitPrice(contract);
        stopOrder.setOrderPrice("0");
        stopOrder.setOrderPriceType(getStopLossOrderPriceType(nStopLossPrice));
        stopOrder.setOrderPriceOver(getStopLossOrderPriceOver(contract, nStopLossPrice));

        stopOrder.setSellOffset(getBenchMarkPriceType());
        if (stopOrder.getSellOffset() == 'R') {
            QuoteBetData quoteBetData = new QuoteBetData(contract);
            if (series.getDirect() == 'B') {
                stopOrder.setSellOrderPrice(quoteBetData.getSellPrice());
            } else {
                stopOrder.setSellOrderPrice(quoteBetData.getBuyPrice());
            }
        }

        int direction = (nDirect == 'B') ? 1 : -1;
        boolean support_v1 = isSupportPriceDiff();
        // The trigger sign is the reverse of the stop-loss case. For example, a buy series with
        // stop 10 gives direction -1 and trigger price -10 × -1 = +10.
        switch (nType) {
            case 1:
            case 4:
                if (support_v1) {
                    stopOrder.setStopPriceType('D');
                    stopOrder.setTriggerPrice(stopOrder.getStopPrice() * direction * -1);
                } else {
                    stopOrder.setStopPriceType('P');
                }
                break;
            case 5:
                if (TextUtils.isEmpty(strTriggerPrice) || "0".equals(strTriggerPrice)) {
                    return null;
                }
                stopOrder.setStopPriceType('P');
                break;
            default:
                return null;
        }
        return stopOrder;
    }

    public static InsertOrder createOpenStopLossOrder(InsertOrder series, String strTriggerPrice, int nType) {
        // Reuses the stop-loss builder, then relabels L as O and F as U. A null result passes
        // through unchanged.
        InsertOrder openStopOrder = createStopLossOrder(series, strTriggerPrice, nType);
        if (openStopOrder != null) {
            char cap = openStopOrder.getStrategyType();
            if (cap == 'L') {
                openStopOrder.setStrategyType('O');
            }else if (cap == 'F'){
                openStopOrder.setStrategyType('U');
            }
        }
        return openStopOrder;
    }

    public static InsertOrder createOpenStopProfitOrder(InsertOrder series, String strTriggerPrice, int nType) {
        // Reuses the take-profit builder and relabels P as S.
        InsertOrder openStopOrder = createStopProfitOrder(series, strTriggerPrice, nType);
        if (openStopOrder != null) {
            if (openStopOrder.getStrategyType() == 'P'){
                openStopOrder.setStrategyType('S');
            }
        }
        return openStopOrder;
    }

    /**
     * 获取止损盈价格类型
     */
    public static char getStopLossOrderPriceType(int nType) {
        // The exceed-benchmark setting is read on every call but only matters for type 3.
        int nExceedBenchmarkPrice = EsSettingApi.getTradeExceedBenchmarkPrice();
        // Type 1 maps to 'M'. Type 3 maps by the exceed setting: 1 gives 'M', 2 gives 'Q', 3 gives
        // 'L', anything else gives 'm'. All other types give 'm'. For example, type 3 with setting
        // 2 gives 'Q'.
        switch (nType) {
            case 1:
                return 'M';

            case 3:
                switch (nExceedBenchmarkPrice) {
                    case 1:
                        return 'M';

                    case 2:
                        return 'Q';

                    case 3:
                        return 'L';

                    default:
                        return 'm';
                }

            default:
                return 'm';
        }

    }

    /**
     * 获取止损盈超价
     */
    public static double getStopLossOrderPriceOver(Contract contract, int nType) {
        // Only type 3 gets an over price, equal to the commodity's configured points times its
        // tick. So contract must be non-null for type 3, and the result matches the type 3 branch
        // of getStopLossOrderPriceType.
        if (nType == 3) {
            Commodity commodity = contract.getCommodity();
            return EsSettingApi.getCommodityPoint(commodity.getCommodityNo()) * commodity.getTickPrice();
        } else {
            return 0;
        }
    }

    /**
     * 获取止损基准价类型
     */
    public static char getBenchMarkPriceType() {
        // Settings 1, 2 and 3 map to F, N and R. Anything else gives char 0, which the create
        // methods treat as not 'R', so no quote price is set.
        int nBenchmarkPrice = EsSettingApi.getTradeBenchmarkPrice();
        switch (nBenchmarkPrice) {
            case 1:
                return 'F';

            case 2:
                return 'N';

            case 3:
                return 'R';

            default:
                return 0;
        }
    }

    /**
     * 获取止损盈下发后提示信息
     */
    public static String getStopLossTips(Context context, int nCheckState, String strLostPrice, String strWinPrice) {
        // An nCheckState other than 1 to 5 returns an empty string. Each format uses resource
        // strings when context is given, and otherwise built-in text with the same %s slots, so
        // the argument order does not change.
        String strTips = "";
        boolean support_v1 = isSupportPriceDiff();
        switch (nCheckState) {
            case 1:{
                // Under price-difference support the tips show price-difference labels, matching
                // the 'D' stop price type chosen in the create methods. Otherwise they show
                // trigger-price labels.
                if (support_v1) {
                    strTips = String.format((context != null ? context.getString(R.string.es_setting_trade_stop_loss_loss) + "（" + context.getString(R.string.es_activity_strategy_price_difference) + "%s）" : "限价止损（价差%s）")
                            + "，" +
                            (context != null ? context.getString(R.string.es_setting_trade_stop_loss_profit) + "（" + context.getString(R.string.es_activity_strategy_price_difference) + "%s）" : "限价止盈（价差%s）")
                            , strLostPrice, strWinPrice);
                } else {
                    strTips = String.format((context != null ? context.getString(R.string.es_designated_price_stop_loss) + "（" + context.getString(R.string.es_trigger_price_colon) + "%s）" : "指定价止损（触发价%s）")
                            + "，" +
                            (context != null ? context.getString(R.string.es_designated_price_stop_profit) + "（" + context.getString(R.string.es_trigger_price_colon) + "%s）" : "指定价止盈（触发价%s）"),
                            strLostPrice, strWinPrice);
                }
                break;
            }
            case 3:{
                if (support_v1) {
                    strTips = String.format(context != null ? context.getString(R.string.es_setting_trade_stop_loss_loss) + "（" + context.getString(R.string.es_activity_strategy_price_difference) + "%s）" : "限价止损（价差%s）", strLostPrice);
                } else {
                    strTips = String.format(context != null ? context.getString(R.string.es_designated_price_stop_loss) + "（" + context.getString(R.string.es_trigger_price_colon) + "%s）" : "指定价止损（触发价%s）", strLostPrice);
                }
                break;
            }
            case 4: {
                if (support_v1) {
                    strTips = String.format(context != null ? context.getString(R.string.es_setting_trade_stop_loss_profit) + "（" + context.getString(R.string.es_activity_strategy_price_difference) + "%s）" : "限价止盈（价差%s）", strWinPrice);
                } else {
                    strTips = String.format(context != null ? context.getString(R.string.es_designated_price_stop_profit) + "（" + context.getString(R.string.es_trigger_price_colon) + "%s）" : "指定价止盈（触发价%s）", strWinPrice);
                }
                break;
            }
            case 5: {
                // Type 5 ignores the protocol flag and shows only the side whose price is
                // non-empty and not "0". When the loss side is empty, the profit tip is shown even
                // if its price is empty too.
                if (!TextUtils.isEmpty(strLostPrice) && !"0".equals(strLostPrice)) {
                    if (!TextUtils.isEmpty(strWinPrice) && !"0".equals(strWinPrice)) {
                        strTips = String.format((context != null ? context.getString(R.string.es_designated_price_stop_loss) + "（" + context.getString(R.string.es_trigger_price_colon) + "%s）" : "指定价止损（触发价%s）")
                                + "，" +
                                (context != null ? context.getString(R.string.es_designated_price_stop_profit) + "（" + context.getString(R.string.es_trigger_price_colon) + "%s）" : "指定价止盈（触发价%s）"),
                                strLostPrice, strWinPrice);
                    } else {
                        strTips = String.format(context != null ? context.getString(R.string.es_designated_price_stop_loss) + "（" + context.getString(R.string.es_trigger_price_colon) + "%s）" : "指定价止损（触发价%s）", strLostPrice);
                    }
                } else {
                    strTips = String.format(context != null ? context.getString(R.string.es_designated_price_stop_profit) + "（" + context.getString(R.string.es_trigger_price_colon) + "%s）" : "指定价止盈（触发价%s）", strWinPrice);
                }
                break;
            }
            case 2: {
                // The trailing tip uses only strLostPrice, because type 2 is built only on the
                // loss side.
                strTips = String.format((context != null ? context.getString(R.string.es_position_stop_loss_float_chace) + "（" + context.getString(R.string.es_activity_strategy_price_difference) + "%s）" : "动态追踪（价差%s）"),
                        strLostPrice);
                break;
            }
        }

        return strTips;
    }

    /**
     * 判断当前是否交易时间
     */
    public static boolean checkDuringTradeTime(Contract contract, int nHour, int nMinute, int nSecond) {
        // A null contract is never inside trade time. Foreign contracts always count as inside,
        // without reading any buckets.
        if (contract == null) {
            return false;
        }
        if (contract.isForeignContract()) {
            return true;
        }
        // Times use the HHMMSSmmm layout. For example, 09:30:15 gives 9×10^7 + 30×10^5 + 15×10^3 =
        // 93015000.
        long curTime = nHour * 10000000L + nMinute * 100000L + nSecond * 1000L;
        // The bucket list must not be null. With an empty list, size becomes -1 and the method
        // returns false.
        List<HisQuoteTimeBucket> timeBucketList = EsDataApi.getBaseTimeBucketData(contract.getCommodity().getCommodityNo(), 0);
        int size = timeBucketList.size() - 1; // 闭市时间配置也算进去了，所以减1
        boolean isFirst = true;
        // Bucket i spans from its own begin time to the next entry's begin time. The last entry
        // only serves as an end point.
        for (int i = 0; i < size; i++) {
            HisQuoteTimeBucket data = timeBucketList.get(i);
            char tradeState = data.getTradeState();
            if (tradeState == '4') { // 闭市
                continue;
            }

            long startTime = data.getBeginTime();

            // Only the first auction bucket is moved 5 minutes earlier. Later auction buckets keep
            // their begin time.
            if (tradeState == '3' && isFirst) { //竞价,并且集合竞价需要提前5分钟
                startTime = getBeginTime(startTime);
                isFirst = false;
            }

            //如果当前时间小于开始时间，那么就要加上24小时
            //时间格式：HHMMSSSSS,秒后面是毫秒
            long checkTime = curTime;
            // A check time before the bucket start is taken as the next day. For example, in a
            // bucket from 21:00 to 02:30, 01:00 (10000000) becomes 250000000, and the end 23000000
            // becomes 263000000, so the time is inside.
            if (checkTime < startTime) {
                checkTime += 24 * 10000000L;
            }

            long nNextStartTime = timeBucketList.get(i + 1).getBeginTime();

            if (nNextStartTime < startTime) {
                nNextStartTime += 24 * 10000000L;
            }

            // Both ends are inclusive, so a time equal to the next bucket's start also counts.
            if (checkTime >= startTime
                    && checkTime <= nNextStartTime) {

                return true;
            }
        }

        return false;
    }

    // 开始时间提前5分钟，跨零点时回到前一天23点
    private static long getBeginTime(long startTime) {
        // Splits HHMMSSmmm into parts. For example, 93015000 gives hour 9, hourMin 930, minute 30
        // and second 93015 - 93000 = 15. Milliseconds are dropped from the result.
        long hour = startTime / 10000000L;
        long hourMin = startTime / 100000L;
        long min = hourMin - hour * 100L;
        long second = startTime / 1000L - hourMin * 100L;
        min = min - 5L;
        // For example, 09:00:00 becomes 08:55:00 (85500000), and 00:02:00 gives minute 57 with
        // hour -1 wrapping to 23, so 23:57:00.
        if (min < 0) {
            min += 60L;
            hour = hour - 1 < 0 ? hour + 23L : hour - 1L;
        }
        return hour * 10000000L + min * 100000L + second * 1000L;
    }

    public static boolean isSupportPriceDiff(){
        // With no logged-in account it reports no support. Both stop order creation and
        // getStopLossTips depend on this result, so it changes with the current account.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return false;
        }
        return EsDataApi.checkProtocolVersionSupport(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(),
                1);
    }
}
