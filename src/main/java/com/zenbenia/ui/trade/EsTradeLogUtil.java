/*
 * Turns trade actions on orders, positions and cloud-arbitrage orders into readable log text and
 * stores each result as a TradeLog through EsDataApi.writeTradeLog. The public write methods fill
 * in the company and user numbers, either from the order or position itself or from the current
 * login account, and set the source-way code. Some of them then pick a private text builder by
 * that code. Most builders follow one pattern: a type of 1001 or 1002 produces a confirmation-tip
 * text ending with the clicked button, and any other type produces text for the click itself. The
 * builders share the formatters getOrderPriceString, getOrderDirectString and
 * getOrderOffsetString, so a change to one of those changes the wording of every log that uses it.
 * A missing account or contract stops a write early with a warning, and no record is stored.
 */
package com.zenbenia.ui.trade;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.bean.trade.TradeLog;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EstarTransformation;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EstarFieldTransformation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Every member is static and the only field is the constant TAG, so calls share no state and can
 * be made from any caller without setup.
 */
public class EsTradeLogUtil {

    /**
     * Tag passed to EsLog.w for every early-return warning in this class.
     */
    public static final String TAG = "EsTradeLogUtil";

    /**
     * write trade log
     */
    public static void writeTradeLog(String companyNo, String userNo, int sourceWay, String content) {
        // Plainest entry point: the given content is stored as is, with no contract lookup, no
        // builder and no sub-content.
        TradeLog log = new TradeLog();
        log.setCompanyNo(companyNo);
        log.setUserNo(userNo);
        log.setContent(content);
        log.setSourceWay(sourceWay);
        EsDataApi.writeTradeLog(log);
    }

    public static <T> void writeTradeLog(Context context, T t, String... data) {
        // Passes type 0, which matches neither 1001 nor 1002, so each builder takes its non-tip
        // branch and describes the click on the action itself.
        writeTradeLog(context, t, 0, data);
    }

    /**
     * write trade log
     *
     * @param context trigger context
     * @param t       order type, like InsertOrder,OrderData
     * @param type    click show tips，click button ok or cancel
     * @param data    extend param
     */
    public static <T> void writeTradeLog(Context context, T t, int type, String... data) {
        // Company and user numbers come from the order or position object here, not from the login
        // account as in the other overloads.
        TradeLog log = new TradeLog();
        // Stays null unless t is one of the three handled types; in that case sourceWay also stays
        // 0 and the method returns at the sourceWay check, before any builder reads the contract.
        Contract contract = null;
        int sourceWay = 0;

        // Each of the three branches returns early without writing when the contract number cannot
        // be resolved to a trade contract.
        if (t instanceof InsertOrder) {
            InsertOrder insertOrder = (InsertOrder) t;
            contract = EsDataApi.getTradeContract(insertOrder.getContractNo());
            if (contract == null) {
                EsLog.w(TAG, "writeTradeLog: contract is null");
                return;
            }
            log.setCompanyNo(insertOrder.getCompanyNo());
            log.setUserNo(insertOrder.getUserNo());
            sourceWay = insertOrder.getSourceWay();
        } else if (t instanceof PositionData) {
            PositionData positionData = (PositionData) t;
            contract = EsDataApi.getTradeContract(positionData.getContractNo());
            if (contract == null) {
                EsLog.w(TAG, "writeTradeLog: contract is null");
                return;
            }
            log.setCompanyNo(positionData.getCompanyNo());
            log.setUserNo(positionData.getUserNo());
            sourceWay = positionData.getSourceWay();
        } else if (t instanceof OrderData) {
            OrderData orderData = (OrderData) t;
            contract = EsDataApi.getTradeContract(orderData.getContractNo());
            if (contract == null) {
                EsLog.w(TAG, "writeTradeLog: contract is null");
                return;
            }
            log.setCompanyNo(orderData.getCompanyNo());
            log.setUserNo(orderData.getUserNo());
            sourceWay = orderData.getSourceWay();
        }

        // A zero source way means nothing is written: either t is not an InsertOrder, PositionData
        // or OrderData, or the object carries no source way.
        if (sourceWay == 0) {
            return;
        }

        // The source-way code picks the builder. Each builder casts t to the type it expects for
        // the given type value, so the caller must pair the code with a matching object. A code
        // not listed here leaves content empty, but the record is still written with that source
        // way.
        String content = "";
        switch (sourceWay) {
            case 1011:
                content = getThreeLog(context, t, contract, type);
                break;
            case 1012:
                content = getTraditionalLog(context, t, contract, type);
                break;
            case 1021:
                content = getClickLog(context, t, contract, type, data);
                break;
            case 1022:
                content = getFastTradeLog(context, t, contract, type);
                break;
            case 1023:
                content = getDrawTradeLog(context, t, contract, type);
                break;
            case 105:
                content = getReverseLog(context, t, contract, type);
                break;
            case 106:
                content = getChangeLog(context, t, contract, type, data);
                break;
            case 107:
                content = getCancelLog(context, t, contract, type);
                break;
            case 1200:
                content = getStopLossLog(context, t, contract, type);
                break;
            case 1201:
                // Suspend and resume share one builder each: codes 1201 and 1202 pass true for the
                // stop-loss wording, and 1401 and 1402 pass false for the conditional-order
                // wording.
                content = getOrderSuspendLog(context, t, contract, true);
                break;
            case 1202:
                content = getOrderResumeLog(context, t, contract, true);
                break;
            case 1401:
                content = getOrderSuspendLog(context, t, contract, false);
                break;
            case 1402:
                content = getOrderResumeLog(context, t, contract, false);
                break;
            case 1502:
                content = getOptionCancelAutoWaiver(context, t, contract, type);
                break;
            case 1500:
                // Exercise, change, click and stop-with-order are the only builders here that also
                // receive the extra data strings.
                content = getOptionExercise(context, t, contract, type, data);
                break;
            case 1501:
                content = getOptionWaiver(context, t, contract, type);
                break;
            case 153:
                content = getOptionCombineSingle(context, t, contract, type);
                break;
            case 152:
                content = getOptionAskPrice(context, t, contract, type);
                break;
            case 155:
                content = getOptionSelfHedging(context, t, contract, type);
                break;
            case 157:
                content = getOptionLock(context, t, contract, type);
                break;
            case 130:
                content = getOrderWithStopLog(context, t, contract, type, data);
                break;
        }
        log.setContent(content);
        // Sub-content is set to an empty string rather than left unset for this path.
        log.setSubContent("");
        log.setSourceWay(sourceWay);
        EsDataApi.writeTradeLog(log);
    }

    /**
     * write trade log
     */
    public static void writeTradeLog(Context context, int sourceWay) {
        // Delegates with type 0, so account-wide actions log the plain click text rather than the
        // tip text.
        writeTradeLog(context, sourceWay, 0);
    }

    /**
     * write trade log
     *
     * @param context   activity context
     * @param type      click tips button type
     */
    public static void writeTradeLog(Context context, int sourceWay, int type) {
        TradeLog log = new TradeLog();
        // Account-wide actions have no order to read company and user from, so the current login
        // account supplies them; with no account, nothing is written.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsLog.w(TAG, "writeTradeLog: account is null");
            return;
        }
        log.setCompanyNo(account.getCompanyNo());
        log.setUserNo(account.getUserNo());
        log.setSourceWay(sourceWay);
        String content = "";
        // Only codes 108 and 109 produce text. Any other code writes a record with empty content
        // under that code.
        switch (sourceWay) {
            case 108:
                content = getCancelAllLog(context, type);
                break;
            case 109:
                content = getCoverAllLog(context, type);
                break;
        }
        log.setContent(content);
        log.setSubContent("");
        EsDataApi.writeTradeLog(log);
    }

    /**
     * write condition trade log
     *
     * @param context       activity context
     * @param stopLossType  stop loss strategy type
     * @param takeProfit    stop profit
     * @param stopLoss      stop loss
     * @param isEdit        false: add order, true: edit order
     * @param type          click button type
     * @param extraSettings extend params
     */
    public static void writeConditionTradeLog(Context context, InsertOrder order, int stopLossType, String stopLoss, String takeProfit, boolean isEdit, int type, String... extraSettings) {
        TradeLog log = new TradeLog();
        // Company and user numbers come from the current account, not from the order, even though
        // the contract is resolved from the order's contract number.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsLog.w(TAG, "writeConditionTradeLog: account is null");
            return;
        }
        Contract contract = EsDataApi.getTradeContract(order.getContractNo());
        if (contract == null) {
            EsLog.w(TAG, "writeConditionTradeLog: contract is null");
            return;
        }
        int sourceWay = order.getSourceWay();
        log.setCompanyNo(account.getCompanyNo());
        log.setUserNo(account.getUserNo());
        log.setSourceWay(sourceWay);
        StringBuilder content = new StringBuilder();
        StringBuilder subContent = new StringBuilder();
        // Content is the headline: the tip prefix, then add or edit, then the order kind, then
        // contract name, price, direction, offset and quantity.
        content.append("提示：");
        content.append(isEdit ? "修改" : "添加");

        // Order kind is chosen in this order. Strategy type 'A' is an auto order. Otherwise order
        // way 'd' or 'w' is a draw-line order. Otherwise an empty time condition together with a
        // non-NUL trigger condition is a price-condition order, and any time condition is a
        // time-condition order. Everything else gets the generic conditional-order label.
        char orderType = order.getStrategyType();
        if (orderType == 'A') {
            content.append("自动单");
        } else {
            if (order.getOrderWay() == 'd' ||
                    order.getOrderWay() == 'w') {
                content.append("画线下单");
            } else {
                if (TextUtils.isEmpty(order.getTimeCondition()) && order.getTriggerCondition() != '\0') {
                    content.append("价格条件单");
                } else if (!TextUtils.isEmpty(order.getTimeCondition())) {
                    content.append("时间条件单");
                } else {
                    content.append("条件单");
                }
            }
        }
        // Strategy type 'E' adds a reverse suffix. Because it is checked separately from 'A', it
        // can follow any of the non-auto kinds.
        if (order.getStrategyType() == 'E') {
            content.append("-反手");
        }
        content.append("，");
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        // 委托参数
        content.append(getOrderPriceString(context, order, contract));
        content.append("，");
        content.append(getOrderDirectString(context, order, contract));
        content.append(getOrderOffsetString(context, order, contract));
        content.append(order.getOrderQty());
        content.append("手");
        // Any type other than 1001 is logged as a cancel click, including 0.
        if (type == 1001) {
            // click button ok
            content.append("\n点击【确定】");
        } else {
            // click button cancel
            content.append("\n点击【取消】");
        }
        // Sub-content holds the condition details. A non-empty time condition wins over a trigger
        // condition, and only the first one found is written.
        String strTimeCondition = order.getTimeCondition();
        String strTriggerCondition =
                EstarTransformation.conditionCompareType2Str(order.getTriggerCondition());
        String strTriggerCondition2 =
                EstarTransformation.conditionCompareType2Str(order.getTriggerCondition2());

        if (!TextUtils.isEmpty(strTimeCondition)) {
            // 时间条件
            subContent.append("时间条件：");
            subContent.append(strTimeCondition);
            subContent.append("\n");
        } else if (!TextUtils.isEmpty(strTriggerCondition)) {
            // 触发条件
            subContent.append("价格条件：");
            subContent.append(strTriggerCondition);
            subContent.append(order.getTriggerPrice());
            subContent.append("\n");
        } else {
            // An auto order ('A') with neither a time nor a price condition is logged as triggered
            // at market open.
            if (orderType == 'A') {
                subContent.append("时间条件：开盘触发\n");
            }
        }
        // The second trigger condition is independent of the first and is appended whenever its
        // string form is non-empty.
        if (!TextUtils.isEmpty(strTriggerCondition2)) {
            subContent.append("价格条件2：");
            subContent.append(strTriggerCondition2);
            subContent.append(order.getTriggerPrice2());
            subContent.append("\n");
        }
        // 有效期
        subContent.append("有效期：");
        subContent.append(
                EstarTransformation.conditionValidType2Str(context, order.getValidType()));
        // The stop-loss/take-profit line is added when either value is non-empty. Its text comes
        // from EsConditionalUtil.getStopLossTips, called with a null first argument.
        if (!TextUtils.isEmpty(stopLoss) || !TextUtils.isEmpty(takeProfit)) {
            subContent.append("\n止损止盈：");
            subContent.append(EsConditionalUtil.getStopLossTips(null, stopLossType, stopLoss, takeProfit));
        }
        log.setContent(content.toString());
        log.setSubContent(subContent.toString());
        EsDataApi.writeTradeLog(log);
    }

    /**
     * write stop loss change trade log
     * @param context activity context
     * @param order insert order
     * @param contract contract
     * @param type click button type
     */
    public static void writeStopLossChangeTradeLog(Context context, InsertOrder order, Contract contract, int type) {
        // Unlike writeConditionTradeLog, the contract is supplied by the caller instead of being
        // looked up, and only content is set, so sub-content stays unset.
        TradeLog log = new TradeLog();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsLog.w(TAG, "writeStopLossChangeTradeLog: account is null");
            return;
        }
        if (contract == null) {
            EsLog.w(TAG, "writeStopLossChangeTradeLog: contract is null");
            return;
        }
        char orderPriceType = order.getStrategyType();
        log.setCompanyNo(account.getCompanyNo());
        log.setUserNo(account.getUserNo());
        // Always written under code 1200, the same code the generic dispatcher routes to
        // getStopLossLog, whatever source way the order carries.
        log.setSourceWay(1200);
        StringBuilder content = new StringBuilder();
        content.append("提示：改单，");
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        // Strategy type picks the stop label: 'L' limit stop-loss, 'F' dynamic stop-loss, 'P'
        // limit take-profit, 'B' breakeven. Any other letter adds no label, and the stop price
        // follows directly.
        if (orderPriceType == 'L') {
            content.append("限价止损，");
        } else if (orderPriceType == 'F') {
            content.append("动态止损，");
        } else if (orderPriceType == 'P') {
            content.append("限价止盈，");
        } else if (orderPriceType == 'B') {
            content.append("保本，");
        }
        content.append(order.getStopPrice());
        content.append("，");
        content.append(getOrderPriceString(context, order, contract));
        content.append("，");
        content.append(getOrderDirectString(context, order, contract));
        content.append(getOrderOffsetString(context, order, contract));
        content.append(order.getOrderQty());
        content.append("手");
        // As in the other confirm logs, 1001 is the OK click and every other type is logged as a
        // cancel.
        if (type == 1001) {
            content.append("\n点击【确定】");
        }  else {
            content.append("\n点击【取消】");
        }
        log.setContent(content.toString());
        EsDataApi.writeTradeLog(log);
    }

    /**
     * write modify stop loss prepare order log
     * @param context activity context
     * @param orderData order data
     * @param type click button type
     * @param extraSettings extend params
     */
    public static void writeModifyPrepareTradeLog(Context context, OrderData orderData, int type, String... extraSettings) {
        TradeLog log = new TradeLog();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsLog.w(TAG, "writeConditionTradeLog: account is null");
            return;
        }
        // Company and user come from the login account, while the contract and source way come
        // from the order data.
        Contract contract = EsDataApi.getTradeContract(orderData.getContractNo());
        if (contract == null) {
            EsLog.w(TAG, "writeConditionTradeLog: contract is null");
            return;
        }
        int sourceWay = orderData.getSourceWay();
        log.setCompanyNo(account.getCompanyNo());
        log.setUserNo(account.getUserNo());
        log.setSourceWay(sourceWay);
        StringBuilder content = new StringBuilder();
        StringBuilder subContent = new StringBuilder();
        content.append("修改止损预备单：");
        content.append(EsDataApi.getContractName(contract.getContractNo()));

        // extraSettings is read by position and needs at least ten elements. [0] selects the price
        // mode, [1] and [2] the stop-loss and take-profit values, [3] and [4] their price-type
        // characters, [5] and [6] their numeric add-ons, [7] the benchmark type, [8] a number and
        // [9] a remark.
        boolean dynamicPrice = false;
        // Any non-empty value other than "1" switches to dynamic mode; an empty value or "1" keeps
        // limit mode. For example, [0] = "2" is dynamic.
        if (!TextUtils.isEmpty(extraSettings[0]) && !extraSettings[0].equals("1")) {
            dynamicPrice = true;
        }
        // Despite the names, each flag is true when its value is empty. So !useStopLoss means a
        // stop-loss value was given, and !useStopGain means a take-profit value was given.
        boolean useStopLoss = TextUtils.isEmpty(extraSettings[1]);
        boolean useStopGain = TextUtils.isEmpty(extraSettings[2]);

        // With both values empty, nothing is added and sub-content stays empty. The content still
        // holds the contract name and the record is still written.
        if (!useStopLoss || !useStopGain) {
            subContent.append("止损方式：");
            // add stop loss mode
            if (!useStopLoss) {
                // Example: [0] = "2", [1] = "10", [2] = "" gives the dynamic stop-loss label with
                // no "+" and no take-profit label.
                if (!dynamicPrice) {
                    subContent.append("限价止损");
                } else {
                    subContent.append("动态止损");
                }
                if (!useStopGain) {
                    subContent.append("+");
                }
            }
            // add stop gain
            if (!useStopGain) {
                subContent.append("限价止盈");
            }
            // add stop loss point
            if (dynamicPrice) {
                subContent.append("\n回撤价差：");
            } else {
                subContent.append("\n指定止损价：");
            }
            // The price-type string comes from the first character of [3], so a non-null [3] must
            // be non-empty.
            if (!useStopLoss && extraSettings[3] != null) {
                subContent.append(extraSettings[1]);
                subContent.append("，下单方式：");
                subContent.append(EstarTransformation.apiPriceTypeToStr(context, extraSettings[3].charAt(0)));
                if (extraSettings[5] != null) {
                    // [5] must parse as a double, otherwise Double.parseDouble throws
                    // NumberFormatException. A zero such as "0" or "0.0" adds nothing, while "2"
                    // adds "+2".
                    if (Double.parseDouble(extraSettings[5]) != 0) {
                        subContent.append("+");
                        subContent.append(extraSettings[5]);
                    }
                }
            } else {
                subContent.append("不生效");
            }
            // add stop gain price
            subContent.append("\n指定止盈价：");
            if (!useStopGain && extraSettings[4] != null) {
                subContent.append(extraSettings[2]);
                subContent.append(",下单方式：");
                subContent.append(EstarTransformation.apiPriceTypeToStr(context, extraSettings[4].charAt(0)));
                if (extraSettings[6] != null) {
                    // Same rule as the stop-loss add-on: [6] is parsed as a double and appended
                    // with "+" only when non-zero.
                    if (Double.parseDouble(extraSettings[6]) != 0) {
                        subContent.append("+");
                        subContent.append(extraSettings[6]);
                    }
                }
            } else {
                subContent.append("不生效");
            }
            // add benchmark type
            subContent.append("\n基准价类型：");
            // Benchmark 'N' is the average fill price, 'F' the first fill price and 'R' the
            // opposing price when the order was sent. Any other non-null value falls back to the
            // average-fill label, and a null value leaves the heading empty.
            if (extraSettings[7] != null) {
                if (extraSettings[7].equals("N")) {
                    subContent.append("成交均价");
                } else if (extraSettings[7].equals("F")) {
                    subContent.append("第一批成交价");
                } else if (extraSettings[7].equals("R")) {
                    subContent.append("委托发出时的对价");
                } else {
                    subContent.append("成交均价");
                }
            }

            // add order no
            subContent.append("\n编号：");
            // The number and the remark are appended only when non-null, and a space separates
            // them.
            if (extraSettings[8] != null) {
                subContent.append(extraSettings[8]);
                subContent.append(" ");
            }

            // add order remark
            if (extraSettings[9] != null) {
                subContent.append(extraSettings[9]);
            }
        }
        log.setContent(content.toString());
        log.setSubContent(subContent.toString());
        EsDataApi.writeTradeLog(log);
    }

    /**
     * write option combine trade log
     * @param context activity context
     * @param bigLot first leg order
     * @param smallLot second leg order
     * @param isOpen open position or close position
     * @param type click button type
     * @param extraData extend params
     */
    public static void writeOptionCombineTradeLog(Context context, InsertOrder bigLot, InsertOrder smallLot, boolean isOpen, int type, String... extraData) {
        TradeLog log = new TradeLog();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsLog.w(TAG, "writeOptionCombineTradeLog: account is null");
            return;
        }
        // Each leg's contract is read from the order itself, not looked up through
        // EsDataApi.getTradeContract, and no null check is made before the formatters use it.
        Contract bigContract = bigLot.getContract();
        Contract smallContract = smallLot.getContract();
        log.setCompanyNo(account.getCompanyNo());
        log.setUserNo(account.getUserNo());
        // Option combination logs are always written under code 154, whatever source way the legs
        // carry.
        log.setSourceWay(154);
        StringBuilder content = new StringBuilder();
        // Both branches write the two legs in the same form (name, price, direction, offset,
        // quantity). Only the prefix and the trailing button click differ, and the tip branch has
        // no cancel fallback beyond 1002.
        if (type == 1001 || type == 1002) {
            content.append("提示：");
            content.append(EsDataApi.getContractName(bigLot.getContractNo()));
            content.append("，");
            content.append(getOrderPriceString(context, bigLot, bigContract));
            content.append("，");
            content.append(getOrderDirectString(context, bigLot, bigContract));
            content.append(getOrderOffsetString(context, bigLot, bigContract));
            content.append(bigLot.getOrderQty());
            content.append("手，");
            content.append(EsDataApi.getContractName(smallLot.getContractNo()));
            content.append("，");
            content.append(getOrderPriceString(context, smallLot, smallContract));
            content.append("，");
            content.append(getOrderDirectString(context, smallLot, smallContract));
            content.append(getOrderOffsetString(context, smallLot, smallContract));
            content.append(smallLot.getOrderQty());
            content.append("手，");
            if (type == 1001) {
                // click button ok
                content.append("\n点击【确定】");
            } else if (type == 1002) {
                // click button cancel
                content.append("\n点击【取消】");
            }
        } else {
            content.append("期权策略：");
            // isOpen only chooses between the open and close click labels; it does not change the
            // leg text.
            if (isOpen) {
                content.append("点击【开仓】，");
            } else {
                content.append("点击【平仓】，");
            }
            content.append(EsDataApi.getContractName(bigLot.getContractNo()));
            content.append("，");
            content.append(getOrderPriceString(context, bigLot, bigContract));
            content.append("，");
            content.append(getOrderDirectString(context, bigLot, bigContract));
            content.append(getOrderOffsetString(context, bigLot, bigContract));
            content.append(bigLot.getOrderQty());
            content.append("手，");
            content.append(EsDataApi.getContractName(smallLot.getContractNo()));
            content.append("，");
            content.append(getOrderPriceString(context, smallLot, smallContract));
            content.append("，");
            content.append(getOrderDirectString(context, smallLot, smallContract));
            content.append(getOrderOffsetString(context, smallLot, smallContract));
            content.append(smallLot.getOrderQty());
            content.append("手，");
        }
        log.setContent(content.toString());
        EsDataApi.writeTradeLog(log);
    }

    /**
     * String-based variant of the combination log: each leg arrives as display text, and the order
     * fields are not read.
     */
    public static void writeOptionCombineTradeLog(Context context, String bigLot, String smallLot, int type, String... extraData) {
        TradeLog log = new TradeLog();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsLog.w(TAG, "writeOptionCombineTradeLog: account is null");
            return;
        }
        log.setCompanyNo(account.getCompanyNo());
        log.setUserNo(account.getUserNo());
        log.setSourceWay(154);
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) {
            content.append("提示：");
            // Each leg string is split on single spaces and is used only when it yields exactly
            // four tokens. Tokens are written as token 1, then the part after the full-width colon
            // in token 3, then tokens 0 and 2 run together. For example, "a b c x：p" becomes
            // "b，p，ac，".
            String[] bigLegSplit = bigLot.split(" ");
            String[] smallLegSplit = smallLot.split(" ");
            if (bigLegSplit.length == 4) {
                // Token 3 must contain the full-width colon '：', otherwise price[1] does not exist
                // and the access throws.
                String[] price = bigLegSplit[3].split("：");
                content.append(bigLegSplit[1]);
                content.append("，");
                content.append(price[1]);
                content.append("，");
                content.append(bigLegSplit[0]);
                content.append(bigLegSplit[2]);
                content.append("，");
            }
            if (smallLegSplit.length == 4) {
                String[] price = smallLegSplit[3].split("：");
                content.append(smallLegSplit[1]);
                content.append("，");
                content.append(price[1]);
                content.append("，");
                content.append(smallLegSplit[0]);
                content.append(smallLegSplit[2]);
                content.append("，");
            }
            // The exchange-combination label is appended even when neither leg had four tokens.
            content.append("交易所组合");
            if (type == 1001) {
                // click button ok
                content.append("\n点击【确定】");
            } else {
                // click button cancel
                content.append("\n点击【取消】");
            }
        } else {
            // The non-tip branch always logs an open click; this overload has no close variant.
            content.append("期权策略：点击【开仓】，");
            String[] bigLegSplit = bigLot.split(" ");
            String[] smallLegSplit = smallLot.split(" ");

            if (bigLegSplit.length == 4) {
                String[] price = bigLegSplit[3].split("：");
                content.append(bigLegSplit[1]);
                content.append("，");
                content.append(price[1]);
                content.append("，");
                content.append(bigLegSplit[0]);
                content.append(bigLegSplit[2]);
                content.append("，");
            }
            if (smallLegSplit.length == 4) {
                String[] price = smallLegSplit[3].split("：");
                content.append(smallLegSplit[1]);
                content.append("，");
                content.append(price[1]);
                content.append("，");
                content.append(smallLegSplit[0]);
                content.append(smallLegSplit[2]);
                content.append("，");
            }
            content.append("交易所组合");
        }
        log.setContent(content.toString());
        EsDataApi.writeTradeLog(log);
    }

    /**
     * write three click order log
     * @param context activity context
     * @param t order type, like InsertOrder
     * @param contract trade contract
     * @param type click button type
     */
    private static <T> String getThreeLog(Context context, T t, Contract contract, int type) {
        // Used for source way 1011; t must be an InsertOrder.
        InsertOrder insertOrder = (InsertOrder) t;
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) { // click show tips
            content.append("提示：");
        } else { // display log
            content.append("三键下单：点击");
            // display trade command
            // 双向持仓是否平仓
            if (isDoubleDirectPosition(contract, insertOrder.getHedge())) {
                if (insertOrder.getDirect() == 'B') {
                    content.append("【平空】，");
                } else {
                    content.append("【平多】，");
                }
            } else {
                content.append("【");
                content.append(
                        EstarTransformation.Direct2BuySellString(context, insertOrder.getDirect()));
                content.append(getOrderOffsetString(context, insertOrder, contract));
                content.append("】，");
            }
        }
        // 合约名称
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        // 委托参数
        if (insertOrder.getOrderType() == '1' && contract.isMarketPriceAvailable()) {
            content.append("市价，");
        } else {
            content.append(insertOrder.getOrderPrice());
            content.append("(限价)，");
        }
        content.append(getOrderDirectString(context, insertOrder, contract));
        content.append(getOrderOffsetString(context, insertOrder, contract));
        content.append(insertOrder.getOrderQty());
        content.append("手");
        // show tips button action
        if (type == 1001 || type == 1002) {
            // ok
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {// cancel
                content.append("\n点击【取消】");
            }
        }
        return content.toString();
    }

    /**
     * 是否同时存在多空仓
     */
    private static boolean isDoubleDirectPosition(Contract contract, char hedge) {
        // Both lookups use the same hedge flag, so positions held under a different hedge flag do
        // not count.
        long longPosition = EsTradeUtil.getValidPosition(
                contract, 'B', hedge);
        long shortPosition = EsTradeUtil.getValidPosition(
                contract, 'S', hedge);
        // Requires a strictly positive valid quantity on both sides; a zero on either side returns
        // false.
        return longPosition > 0 && shortPosition > 0;
    }

    /**
     * write traditional order log
     * @param context activity context
     * @param t order, like InsertOrder
     * @param contract trade contract
     * @param type button type
     */
    private static <T> String getTraditionalLog(Context context, T t, Contract contract, int type) {
        // Used for source way 1012. It has the same price rule as getThreeLog, but the non-tip
        // header is a fixed order-button click with no direction.
        InsertOrder insertOrder = (InsertOrder) t;
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) {
            content.append("提示：");
        } else {
            content.append("传统下单：点击【下单】，");
        }
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        if (insertOrder.getOrderType() == '1' && contract.isMarketPriceAvailable()) {
            content.append("市价，");
        } else {
            content.append(insertOrder.getOrderPrice());
            content.append("(限价)，");
        }
        content.append(getOrderDirectString(context, insertOrder, contract));
        content.append(getOrderOffsetString(context, insertOrder, contract));
        content.append(insertOrder.getOrderQty());
        content.append("手");

        if (type == 1001 || type == 1002) {
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        }
        return content.toString();
    }

    /**
     * write click order log
     */
    private static <T> String getClickLog(Context context, T t, Contract contract, int type, String... data) {
        // Used for source way 1021. Unlike the three-key and traditional logs, the price is always
        // shown with the limit tag, whatever the order type.
        InsertOrder insertOrder = (InsertOrder) t;
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) {
            content.append("提示：");
        } else {
            // The bracketed click label reuses the direction and offset text, so the same wording
            // appears twice in the plain log.
            content.append("点价下单：点击【");
            content.append(
                    getOrderDirectString(context, insertOrder, contract));
            content.append(getOrderOffsetString(context, insertOrder, contract));
            content.append("】，");
        }
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        content.append(insertOrder.getOrderPrice());
        content.append("(限价)，");
        content.append(getOrderDirectString(context, insertOrder, contract));
        content.append(getOrderOffsetString(context, insertOrder, contract));
        content.append(insertOrder.getOrderQty());
        content.append("手");
        if (type == 1001 || type == 1002) {
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        }
        return content.toString();
    }

    /**
     * write fast trade log
     */
    private static <T> String getFastTradeLog(Context context, T t, Contract contract, int type) {
        InsertOrder insertOrder = (InsertOrder) t;
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) {
            content.append("提示：");
        } else {
            content.append("闪电下单：点击");
            // Offset 'C' or 'T' logs the generic close click. Any other offset logs the buy/sell
            // direction alone, without an offset.
            if (insertOrder.getOffset() == 'C' || insertOrder.getOffset() == 'T') {
                content.append("【平】，");
            } else {
                content.append("【");
                content.append(
                        EstarTransformation.Direct2BuySellString(context, insertOrder.getDirect()));
                content.append("】，");
            }
        }
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        content.append(insertOrder.getOrderPrice());
        content.append("(限价)，");
        content.append(getOrderDirectString(context, insertOrder, contract));
        content.append(getOrderOffsetString(context, insertOrder, contract));
        content.append(insertOrder.getOrderQty());
        content.append("手");
        if (type == 1001 || type == 1002) {
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        }
        return content.toString();
    }

    /**
     * write draw trade log
     */
    private static <T> String getDrawTradeLog(Context context, T t, Contract contract, int type) {
        InsertOrder insertOrder = (InsertOrder) t;
        StringBuilder content = new StringBuilder();
        // Draw-line orders log only the tip form. Any other type returns an empty string, and the
        // dispatcher still writes a record with that empty content.
        if (type == 1001 || type == 1002) {
            content.append("提示：");
        } else {
            // log not need show
            return content.toString();
        }
        content.append("添加画线下单，");
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        content.append(getOrderPriceString(context, insertOrder, contract));
        content.append("，");
        content.append(getOrderDirectString(context, insertOrder, contract));
        content.append(getOrderOffsetString(context, insertOrder, contract));
        content.append(insertOrder.getOrderQty());
        content.append("手");
        if (type == 1001 || type == 1002) {
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        }
        return content.toString();
    }

    /**
     * write reverse log
     */
    private static <T> String getReverseLog(Context context, T t, Contract contract, int type) {
        StringBuilder content = new StringBuilder();
        // The tip branch expects an InsertOrder, and the click branch expects a PositionData.
        if (type == 1001 || type == 1002) {
            InsertOrder orderData = (InsertOrder) t;
            content.append("提示：反手，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");

            // The tip labels the side opposite to the order direction: a buy ('B') writes the
            // short label and a sell writes the long label.
            if (orderData.getDirect() == 'B') {
                content.append("空头");
            } else {
                content.append("多头");
            }
            content.append(orderData.getOrderQty());
            content.append("手");
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        } else {
            PositionData positionData = (PositionData) t;
            content.append("点击【反手】，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            // The click branch labels the position's own side: 'B' is long, and anything else is
            // short.
            if (positionData.getDirect() == 'B') {
                content.append("多头");
            } else {
                content.append("空头");
            }
            // Quantity is the available amount queried for this position's contract, direction,
            // hedge, company, user and address. If the query returns null, no quantity or unit is
            // written.
            AvailableQty availableQty = EsDataApi.getAvailableQty(
                    contract,
                    positionData.getDirect(),
                    positionData.getHedge(),
                    positionData.getCompanyNo(),
                    positionData.getUserNo(),
                    positionData.getAddressNo());
            if (availableQty != null) {
                content.append(availableQty.getAvailable());
                content.append("手");
            }
        }
        return content.toString();
    }

    private static <T> String getChangeLog(Context context, T t, Contract contract, int type, String... data) {
        // Used for source way 106; t must be OrderData in both branches.
        OrderData orderData = (OrderData) t;
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) {
            // The tip needs at least two data strings: data[0] is written in place of the price
            // and data[1] in place of the quantity, since they hold the new values. With fewer
            // strings the result is empty.
            if (data.length >= 2) {
                content.append("提示：改单，");
                content.append(EsDataApi.getContractName(contract.getContractNo()));
                content.append("，");
                content.append(data[0]);
                content.append("，");
                content.append(getOrderDirectString(context, orderData, contract));
                content.append(getOrderOffsetString(context, orderData, contract));
                content.append(data[1]);
                content.append("手");
                if (type == 1001) {
                    content.append("\n点击【确定】");
                } else {
                    content.append("\n点击【取消】");
                }
            }
        } else {
            content.append("点击【改单】，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            // The click branch shows the order's current price and quantity from the order data.
            content.append(getOrderPriceString(context, orderData, contract));
            content.append("，");
            content.append(getOrderDirectString(context, orderData, contract));
            content.append(getOrderOffsetString(context, orderData, contract));
            content.append(orderData.getOrderQty());
            content.append("手");
        }
        return content.toString();
    }

    /**
     * write cancel log
     */
    private static <T> String getCancelLog(Context context, T t, Contract contract, int type) {
        OrderData orderData = (OrderData) t;
        StringBuilder content = new StringBuilder();
        // Tip and click forms list the same order fields; only the prefix and the button suffix
        // differ.
        if (type == 1001 || type == 1002) {
            // cancel
            content.append("提示：撤单，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            content.append(getOrderPriceString(context, orderData, contract));
            content.append("，");
            content.append(getOrderDirectString(context, orderData, contract));
            content.append(getOrderOffsetString(context, orderData, contract));
            content.append(orderData.getOrderQty());
            content.append("手");
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        } else {
            content.append("点击【撤单】，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            content.append(getOrderPriceString(context, orderData, contract));
            content.append("，");
            content.append(getOrderDirectString(context, orderData, contract));
            content.append(getOrderOffsetString(context, orderData, contract));
            content.append(orderData.getOrderQty());
            content.append("手");
        }
        return content.toString();
    }

    /**
     * write stop log
     */
    private static <T> String getStopLossLog(Context context, T t, Contract contract, int type) {
        StringBuilder content = new StringBuilder();
        // The tip branch reads an InsertOrder and its strategy-type stop label, in the same way as
        // writeStopLossChangeTradeLog; the click branch reads a PositionData.
        if (type == 1001 || type == 1002) {
            InsertOrder insertOrder = (InsertOrder) t;
            char orderPriceType = insertOrder.getStrategyType();

            content.append("提示：止损止盈，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            if (orderPriceType == 'L') {
                content.append("限价止损，");
            } else if (orderPriceType == 'F') {
                content.append("动态止损，");
            } else if (orderPriceType == 'P') {
                content.append("限价止盈，");
            } else if (orderPriceType == 'B') {
                content.append("保本，");
            }
            content.append(insertOrder.getStopPrice());
            content.append("，");
            content.append(getOrderPriceString(context, insertOrder, contract));
            content.append("，");
            content.append(getOrderDirectString(context, insertOrder, contract));
            content.append(getOrderOffsetString(context, insertOrder, contract));
            content.append(insertOrder.getOrderQty());
            content.append("手");

            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        } else {
            PositionData positionData = (PositionData) t;

            content.append("点击【止损止盈】，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            // The position price is rounded to two decimals with the device locale, so 3512.456
            // becomes "3512.46", and some locales use a comma as the decimal separator.
            content.append(String.format(Locale.getDefault(), "%.2f", positionData.getPositionPrice()));
            content.append("，");
            // The position side is written as long/short rather than buy/sell. The offset part
            // then comes back as "0"-based text because PositionData is not read by
            // getOrderOffsetString.
            content.append(getOrderDirectLongShortString(context, positionData, contract));
            content.append(getOrderOffsetString(context, positionData, contract));
            content.append(positionData.getPositionQty());
            content.append("手");
        }
        return content.toString();
    }


    /**
     * write order suspend log
     */
    private static <T> String getOrderSuspendLog(Context context, T t, Contract contract, boolean isStopLoss) {
        // Has no type parameter, so it always writes the click form; the boolean only switches
        // between the stop-loss and conditional-order wording.
        StringBuilder content = new StringBuilder();
        OrderData orderData = (OrderData) t;
        content.append(isStopLoss ? "点击止损止盈【挂起】，" : "点击条件单【挂起】，");
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        // Conditional orders get a kind label using the same rules as writeConditionTradeLog,
        // except that there is no auto-order or reverse check.
        if (!isStopLoss) {
            if (orderData.getOrderWay() == 'd' ||
                    orderData.getOrderWay() == 'w') {
                content.append("画线下单，");
            } else {
                if (TextUtils.isEmpty(orderData.getTimeCondition()) && orderData.getTriggerCondition() != '\0') {
                    content.append("价格条件单，");
                } else if (!TextUtils.isEmpty(orderData.getTimeCondition())) {
                    content.append("时间条件单，");
                } else {
                    content.append("条件单，");
                }
            }
        }
        content.append(getOrderPriceString(context, orderData, contract));
        content.append("，");
        content.append(getOrderDirectString(context, orderData, contract));
        // The order number closes the line so that the log names exactly which order was
        // suspended.
        content.append(getOrderOffsetString(context, orderData, contract))
                .append(orderData.getOrderQty()).append("手，委托号：")
                .append(orderData.getOrderNo());
        return content.toString();
    }

    /**
     * write order resume log
     */
    private static <T> String getOrderResumeLog(Context context, T t, Contract contract, boolean isStopLoss) {
        // Mirror of getOrderSuspendLog with the activate wording; both must be changed together to
        // keep the two logs parallel.
        StringBuilder content = new StringBuilder();
        OrderData orderData = (OrderData) t;
        content.append(isStopLoss ? "点击止损止盈【激活】，" : "点击条件单【激活】，");
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        if (!isStopLoss) {
            if (orderData.getOrderWay() == 'd' ||
                    orderData.getOrderWay() == 'w') {
                content.append("画线下单，");
            } else {
                if (TextUtils.isEmpty(orderData.getTimeCondition()) && orderData.getTriggerCondition() != '\0') {
                    content.append("价格条件单，");
                } else if (!TextUtils.isEmpty(orderData.getTimeCondition())) {
                    content.append("时间条件单，");
                } else {
                    content.append("条件单，");
                }
            }
        }
        content.append(getOrderPriceString(context, orderData, contract));
        content.append("，");
        content.append(getOrderDirectString(context, orderData, contract));
        content.append(getOrderOffsetString(context, orderData, contract))
                .append(orderData.getOrderQty()).append("手，委托号：")
                .append(orderData.getOrderNo());
        return content.toString();
    }

    /**
     * write order with stop loss log
     */
    private static <T> String getOrderWithStopLog(Context context, T t, Contract contract, int type, String... data) {
        InsertOrder insertOrder = (InsertOrder) t;
        insertOrder.getStrategyType();
        StringBuilder content = new StringBuilder();
        // Only the tip form is built; any other type returns an empty string.
        if (type == 1001 || type == 1002) {
            content.append("提示：止损开仓，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            String priceType;
            // Price type 'A' shows the raw order price. Market type 'm' on a contract without
            // market orders also shows the raw price. Any other type shows its name, followed by
            // the over-price in ticks when that is non-zero.
            if (insertOrder.getOrderPriceType() == 'A') {
                priceType = insertOrder.getOrderPrice();
            } else {
                if (insertOrder.getOrderPriceType() != 'm' ||
                        contract.isMarketPriceAvailable()) {
                    priceType = EstarFieldTransformation.apiPriceTypeToStr(context, insertOrder.getOrderPriceType());
                } else {
                    priceType = insertOrder.getOrderPrice();
                }
                if (insertOrder.getOrderPriceOver() != 0) {
                    // add x tick string
                    int overTick = BigDecimal.valueOf(insertOrder.getOrderPriceOver()).divide(BigDecimal.valueOf(contract.getCommodity().getTickPrice()), 8, RoundingMode.HALF_UP).intValue();
                    priceType = priceType + (overTick > 0 ? "+" : "") +
                            overTick + context.getString(R.string.es_strategy_condition_list_tick);
                }
            }
            content.append(priceType);
            content.append("，");
            content.append(getOrderDirectString(context, insertOrder, contract));
            content.append(getOrderOffsetString(context, insertOrder, contract));
            content.append(insertOrder.getOrderQty());
            content.append("手");
            // data needs at least three strings. A non-empty data[1] is the stop value: if data[0]
            // is "1" it is labelled a stop price, otherwise a drawdown spread. A non-empty data[2]
            // is the take-profit price.
            if (!TextUtils.isEmpty(data[1])) {
                content.append("，");
                if (data[0].equals("1")) {
                    content.append("止损价");
                } else {
                    content.append("回撤价差");
                }
                content.append(data[1]);
            }
            if (!TextUtils.isEmpty(data[2])) {
                content.append("，止盈价");
                content.append(data[2]);
            }
            // click button ok
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                // click button cancel
                content.append("\n点击【取消】");
            }
        }
        return content.toString();
    }

    private static String getCancelAllLog(Context context, int type) {
        StringBuilder content = new StringBuilder();
        // Account-wide cancel: the tip form puts the button on the same line with no newline,
        // unlike the order-level logs.
        if (type == 1001 || type == 1002) {
            content.append("提示：全部撤单，");
            if (type == 1001) {
                content.append("点击【确定】");
            } else {
                content.append("点击【取消】");
            }
        } else {
            content.append("点击【一键撤单】");
        }
        return content.toString();
    }

    private static String getCoverAllLog(Context context, int type) {
        StringBuilder content = new StringBuilder();
        // Account-wide close-all uses the same layout as getCancelAllLog, with its own wording.
        if (type == 1001 || type == 1002) {
            content.append("提示：全部平仓，");
            if (type == 1001) {
                content.append("点击【确定】");
            } else {
                content.append("点击【取消】");
            }
        } else {
            content.append("点击【账户清仓】");
        }
        return content.toString();
    }

    /**
     * write option exercise log
     */
    private static <T> String getOptionExercise(Context context, T t, Contract contract, int type, String... data) {
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) {
            InsertOrder insertOrder = (InsertOrder) t;
            // With the auto-close flag set, the tip shows the exercise-then-self-hedge wording
            // without a quantity. Otherwise it shows the plain exercise wording with the order
            // quantity.
            if (insertOrder.isAutoCloseFlag()) {
                content.append("提示：行权后自对冲，");
                content.append(EsDataApi.getContractName(contract.getContractNo()));
                content.append("，");
            } else {
                content.append("提示：行权，");
                content.append(EsDataApi.getContractName(contract.getContractNo()));
                content.append("，");
                content.append(insertOrder.getOrderQty());
                content.append("手");
            }
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        } else {
            PositionData positionData = (PositionData) t;
            // The click form checks data[0] against "1" with the constant first, so a null data[0]
            // falls through to the plain exercise click. An empty data array is handled by the
            // length check.
            if (data.length > 0 && "1".equals(data[0])) {
                content.append("点击【行权后自对冲】，");
            } else {
                content.append("点击【行权】，");
            }
            content.append(EsDataApi.getContractName(contract.getContractNo()));
        }
        return content.toString();
    }

    /**
     * write option waiver log
     */
    private static <T> String getOptionWaiver(Context context, T t, Contract contract, int type) {
        StringBuilder content = new StringBuilder();
        // The waiver tip shows the order quantity; the click form shows only the contract name.
        if (type == 1001 || type == 1002) {
            InsertOrder order = (InsertOrder) t;
            content.append("提示：弃权，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            content.append(order.getOrderQty());
            content.append("手");
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        } else {
            PositionData position = (PositionData) t;
            content.append("点击【弃权】，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
        }
        return content.toString();
    }

    /**
     * write option cancel auto waiver log
     */
    private static <T> String getOptionCancelAutoWaiver(Context context, T t, Contract contract, int type) {
        StringBuilder content = new StringBuilder();
        // Neither form of cancel-auto-exercise shows a quantity, only the contract name.
        if (type == 1001 || type == 1002) {
            InsertOrder order = (InsertOrder) t;
            content.append("提示：取消自动行权，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        } else {
            PositionData position = (PositionData) t;
            content.append("点击【取消自动行权】，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
        }
        return content.toString();
    }

    /**
     * write option ask price log
     */
    private static <T> String getOptionAskPrice(Context context, T t, Contract contract, int type) {
        // Ignores type, so tip and click calls produce the same ask-price text.
        InsertOrder order = (InsertOrder) t;
        StringBuilder content = new StringBuilder();
        content.append("行情报价：点击【询价】，");
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        return content.toString();
    }

    /**
     * write option combine single order log
     */
    private static <T> String getOptionCombineSingle(Context context, T t, Contract contract, int type) {
        InsertOrder order = (InsertOrder) t;
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) {
            content.append("提示：");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            content.append(getOrderPriceString(context, order, contract));
            content.append("，");
            content.append(getOrderDirectString(context, order, contract));
            content.append(getOrderOffsetString(context, order, contract));
            content.append(order.getOrderQty());
            content.append("手");
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else if (type == 1002) {
                content.append("\n点击【取消】");
            }
        } else {
            content.append("期权策略：");
            // Offset 'O' logs an open click; any other offset logs a close click.
            if (order.getOffset() == 'O') {
                content.append("点击【开仓】，");
            } else {
                content.append("点击【平仓】，");
            }
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            content.append("，");
            content.append(getOrderPriceString(context, order, contract));
            content.append("，");
            content.append(getOrderDirectString(context, order, contract));
            content.append(getOrderOffsetString(context, order, contract));
            content.append(order.getOrderQty());
            content.append("手");
        }
        return content.toString();
    }

    /**
     * write option self hedging log
     */
    private static <T> String getOptionSelfHedging(Context context, T t, Contract contract, int type) {
        // Only the contract name is logged, so t is never read here.
        StringBuilder content = new StringBuilder();
        if (type == 1001 || type == 1002) {
            content.append("提示：自对冲，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
            if (type == 1001) {
                content.append("\n点击【确定】");
            } else {
                content.append("\n点击【取消】");
            }
        } else {
            content.append("点击【自对冲】，");
            content.append(EsDataApi.getContractName(contract.getContractNo()));
        }
        return content.toString();
    }

    /**
     * write option lock log
     */
    private static <T> String getOptionLock(Context context, T t, Contract contract, int type) {
        InsertOrder order = (InsertOrder) t;
        StringBuilder content = new StringBuilder();
        // The order-style setting decides the prefix: 1 is the three-key style, and any other
        // value is the traditional style.
        int style = EsSettingApi.getTradeOrderStyles();
        if (style == 1) {
            // three order lock
            content.append("三键下单：");
        } else {
            // traditional order lock
            content.append("传统下单：");
        }
        // Order type 'L' logs a lock click; any other type logs an unlock click. The quantity is
        // written with a share unit instead of the lot unit used elsewhere.
        if (order.getOrderType() == 'L') {
            content.append("点击【锁定】，");
        } else {
            content.append("点击【解锁】，");
        }
        content.append(EsDataApi.getContractName(contract.getContractNo()));
        content.append("，");
        content.append(order.getOrderQty());
        content.append("股");
        // Types other than 1001 and 1002 add no button suffix.
        if (type == 1001) {
            // click button ok
            content.append("\n点击【确定】");
        } else if (type == 1002) {
            // click button cancel
            content.append("\n点击【取消】");
        }
        return content.toString();
    }

    /************************************* partial tools *****************************************/

    /**
     * get order price string
     * @param t       order data or insert order
     */
    public static <T> String getOrderPriceString(Context context, T t, Contract contract) {
        String orderPrice = "";
        double orderPriceOver = 0;
        char orderPriceType = '0';
        char orderType = '0';

        // OrderData prices are formatted with the commodity's price format, while InsertOrder
        // prices are already strings and are used as is. Other types keep the defaults, so the
        // empty price string can come back.
        if (t instanceof OrderData) {
            OrderData order = (OrderData) t;
            orderPriceType = order.getOrderPriceType();
            orderType = order.getOrderType();
            orderPrice = EsDataApi.formatPrice(contract.getCommodity(), order.getOrderPrice());
            orderPriceOver = order.getOrderPriceOver();
        } else if (t instanceof InsertOrder) {
            InsertOrder order = (InsertOrder) t;
            orderPriceType = order.getOrderPriceType();
            orderType = order.getOrderType();
            orderPrice = order.getOrderPrice();
            orderPriceOver = order.getOrderPriceOver();
        }

        // The market-price label takes priority over every price-type rule, but only when the
        // contract supports market orders.
        if (orderType == '1' && contract.isMarketPriceAvailable()) {
            return "市价";
        }

        if (orderPriceType == 0) {
            return orderPrice;
        }

        // Price type 'A' shows the plain price instead of a price-type name.
        if (orderPriceType == 'A') {
            return orderPrice;
        }

        // A market price type on a contract without market orders falls back to the numeric price.
        if (orderPriceType == 'm' && !contract.isMarketPriceAvailable()) {
            return orderPrice;
        }

        // Otherwise the price-type name is shown, with a signed tick offset when the over-price is
        // non-zero. For example, an over-price of 0.6 with a 0.2 tick gives the name followed by
        // "+3" and the tick unit.
        String temp = EstarFieldTransformation.apiPriceTypeToStr(context, orderPriceType);
        if (orderPriceOver != 0) {
            int overTick = BigDecimal.valueOf(orderPriceOver).divide(BigDecimal.valueOf(contract.getCommodity().getTickPrice()), 8, RoundingMode.HALF_UP).intValue();
            temp = temp + (overTick > 0 ? "+" : "") +
                    overTick + context.getString(R.string.es_strategy_condition_list_tick);
        }
        return temp;
    }


    /**
     * long position => long
     * @param t       position data
     */
    public static <T> String getOrderDirectLongShortString(Context context, T t, Contract contract) {
        // Only PositionData is read; any other type leaves direct at '0' and returns an empty
        // string.
        char direct = '0';
        char hedge = '0';
        if (t instanceof PositionData) {
            PositionData positionData = (PositionData) t;
            direct = positionData.getDirect();
            hedge = positionData.getHedge();
        }
        if (direct == 'B') {
            return "多头";
        } else if (direct == 'S') {
            return "空头";
        }

        return "";
    }


    /**
     * get order direct string
     * @param context activity context
     * @param t       order data or insert order
     */
    public static <T> String getOrderDirectString(Context context, T t, Contract contract) {
        // Defaults apply to types that are not handled: orderQty -1 and orderType '0' keep the
        // exercise and waiver checks from matching, so a PositionData gets either the covered
        // label or the plain direction.
        long orderQty = -1;
        char orderType = '0';
        char direct = '0';
        char hedge = '0';
        boolean autoCloseFlag = false;
        if (t instanceof InsertOrder) {
            InsertOrder order = (InsertOrder) t;
            direct = order.getDirect();
            hedge = order.getHedge();
            orderType = order.getOrderType();
            orderQty = order.getOrderQty().longValue();
            autoCloseFlag = order.isAutoCloseFlag();
        }
        if (t instanceof OrderData) {
            OrderData order = (OrderData) t;
            direct = order.getDirect();
            hedge = order.getHedge();
            orderType = order.getOrderType();
            orderQty = order.getOrderQty().longValue();
            autoCloseFlag = order.isAutoCloseFlag();
        }
        if (t instanceof PositionData) {
            PositionData order = (PositionData) t;
            direct = order.getDirect();
            hedge = order.getHedge();
        }

        // Checks run in a fixed order. Hedge 'C' (covered) wins first and prefixes the direction.
        // Next, order type '5' logs exercise, with the self-hedge wording when auto-close is set.
        // Then order type '6' logs a waiver, or cancel-auto-exercise when the quantity is 0.
        // Everything else is plain buy/sell.
        if (hedge == 'C') {
            return "备兑" + EstarTransformation.Direct2BuySellString(context, direct);
        }
        if (orderType == '5') {
            if (autoCloseFlag) {
                return "行权后自对冲";
            } else {
                return "行权";
            }
        }
        if (orderType == '6') {
            if (orderQty == 0) {
                return "取消自动行权";
            } else {
                return "弃权";
            }
        }
        return EstarTransformation.Direct2BuySellString(context, direct);
    }

    /**
     * get order offset string
     * @param context activity context
     * @param t       order data or insert order
     * @param contract trade contract
     */
    public static <T> String getOrderOffsetString(Context context, T t, Contract contract) {
        // Contracts that are null or foreign show no offset text, so every log built for them
        // omits open/close wording.
        if (contract == null || contract.isForeignContract()) {
            return "";
        }
        char offset = '0';
        char orderType = '0';
        if (t instanceof InsertOrder) {
            InsertOrder order = (InsertOrder) t;
            offset = order.getOffset();
            orderType = order.getOrderType();
        }
        if (t instanceof OrderData) {
            OrderData order = (OrderData) t;
            offset = order.getOffset();
            orderType = order.getOrderType();
        }
        // Exercise ('5') and waiver ('6') orders show no offset, matching their special direction
        // labels in getOrderDirectString.
        if (orderType == '6' ||
                orderType == '5') {
            return "";
        }
        // PositionData and other types leave offset at '0' before this conversion.
        return EstarTransformation.Offset2String(context, offset);
    }

    /**
     * write cloud arbitrage trade log
     * @param order insert arbitrage order
     * @param isEdit true: modify, false: add
     * @param isClicked true: order sent
     * @param isTrade append the clicked button
     * @param isOk true: order button, false: cancel button
     */
    public static void writeCloudArbitrageTradeLog(Context context, CloudArbitrageInsertOrder order,
                                                   boolean isEdit, boolean isClicked, boolean isTrade, boolean isOk) {
        TradeLog log = new TradeLog();
        // Company and user come from the login account, and every record is written under code
        // 1601.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsLog.w(TAG, "writeConditionTradeLog: account is null");
            return;
        }
        log.setCompanyNo(account.getCompanyNo());
        log.setUserNo(account.getUserNo());
        log.setSourceWay(1601);
        StringBuilder content = new StringBuilder();
        StringBuilder subContent = new StringBuilder();
        // The flags choose the header. A sent order that is not an edit gets the order-sent
        // wording. A non-sent add or a non-sent edit gets its tip wording. A sent edit returns
        // without writing anything.
        if (isClicked && !isEdit) { // 委托发出
            content.append("委托发出: ");
        } else if (!isClicked && !isEdit) { // 添加
            content.append("提示：添加套利下单: ");
        } else if (!isClicked && isEdit) { // 修改
            content.append("提示：修改套利下单: ");
        } else {
            return;
        }
        content.append(getCloudArbitrageLogString(context, order));
        // isTrade controls whether a button click is added, and isOk chooses between the
        // order-button and cancel wording.
        if (isTrade) {
            content.append(isOk ? "点击【下单】" : "点击【取消】");
        }
        log.setContent(content.toString());
        // Detailed leg and condition text is written only for the edit tip; the other cases leave
        // sub-content unset.
        if (!isClicked && isEdit) {
            subContent.append(getCloudArbitrageSubString(context, order));
            log.setSubContent(subContent.toString());
        }
        EsDataApi.writeTradeLog(log);
    }

    /**
     * get cloud arbitrage log string
     * @param order insert arbitrage order
     */
    public static String getCloudArbitrageLogString(Context context, CloudArbitrageInsertOrder order) {
        // A null order gives an empty string. Otherwise the string is the arbitrage name, the
        // overall direction, an offset summary, the overall quantity and a resource-string suffix.
        if (order == null) {
            return "";
        }
        StringBuilder content = new StringBuilder();
        content.append(EsCouldArbitrageUtil.getCloudArbitrageName(order));
        content.append(", ");
        content.append(direct2BuySellString(order.getSDirect()));
        content.append(getCloudArbitrageOrderOffset(order));
        content.append(order.getSOrderQty());
        content.append(context.getString(R.string.es_could_arbitrage_contract_trade_part));
        return content.toString();
    }

    /**
     * get cloud arbitrage log string
     * @param orderData order data
     */
    public static String getCloudArbitrageLogString(Context context,
                                                    CloudArbitrageOrderData orderData) {
        // Same layout as the insert-order overload, built from a placed order so that list actions
        // can be logged the same way.
        if (orderData == null) {
            return "";
        }

        StringBuilder content = new StringBuilder();
        content.append(EsCouldArbitrageUtil.getCloudArbitrageName(orderData));
        content.append(", ");
        content.append(direct2BuySellString(orderData.getSDirect()));
        content.append(getCloudArbitrageOrderOffset(orderData));
        content.append(orderData.getSOrderQty());
        content.append(context.getString(R.string.es_could_arbitrage_contract_trade_part));
        return content.toString();
    }

    /**
     * get cloud arbitrage offset string
     * @param t CloudArbitrageOrderData or CloudArbitrageInsertOrder
     */
    public static <T> String getCloudArbitrageOrderOffset(T t) {
        // Only the first validQty legs are compared. Any leg whose offset differs from leg 0 makes
        // the summary the position-transfer label; otherwise leg 0's offset name is returned. For
        // example, ['O','C'] with validQty 2 gives the transfer label. Leg 0 is read even when
        // validQty is 0, so the offset array must not be empty.
        char[] offsetArray;
        int validQty;
        if (t instanceof CloudArbitrageOrderData) {
            CloudArbitrageOrderData orderData = (CloudArbitrageOrderData) t;
            offsetArray = orderData.getOffset();
            validQty = orderData.getValidQty();
        } else if (t instanceof CloudArbitrageInsertOrder) {
            CloudArbitrageInsertOrder order = (CloudArbitrageInsertOrder) t;
            offsetArray = order.getOffset();
            validQty = order.getValidQty();
        } else {
            return "";
        }
        char offset = offsetArray[0];
        for (int i = 1; i < validQty; i++) {
            if (offsetArray[i] != offset) {
                return "移仓";
            }
        }
        return getCloudArbitrageOrderOffset(offset);
    }

    /**
     * get cloud arbitrage offset
     */
    public static String getCloudArbitrageOrderOffset(char offset) {
        // 'O' open, 'C' close, 'T' close today, '2' close-then-open, '1' open-then-close; any
        // other character gives an empty string.
        if (offset == 'O') {
            return "开";
        } else if (offset == 'C') {
            return "平";
        } else if (offset == 'T') {
            return "平今";
        } else if (offset == '2') {
            return "平开";
        } else if (offset == '1') {
            return "开平";
        }
        return "";
    }

    public static String getCloudArbitrageSubString(Context context,
                                                    CloudArbitrageInsertOrder order) {
        // First line: formula, a comparison sign (trigger 'L' gives "<=", anything else ">="), the
        // trigger price and the priority-leg text. One line per valid leg follows, then a summary
        // of the execution options.
        StringBuilder content = new StringBuilder();
        content.append(order.getFormula());
        content.append(": ");
        content.append(order.getTriggerCondition() == 'L' ? "<=" : ">=");
        content.append(order.getTriggerPrice());
        content.append(", ");
        content.append(EsCouldArbitrageUtil.getPriorityLegTypeStr(context, order.getPriorityLeg()));
        content.append("\n");

        for (int i = 0; i < order.getValidQty(); i++) {
            char nameType;
            // Legs 0 to 3 are labelled A to D; any later leg gets no label, since nameType 0 is
            // skipped.
            switch (i) {
                case 0:
                    nameType = 'A';
                    break;
                case 1:
                    nameType = 'B';
                    break;
                case 2:
                    nameType = 'C';
                    break;
                case 3:
                    nameType = 'D';
                    break;
                default:
                    nameType = 0;
                    break;
            }
            if (nameType != 0) {
                content.append(nameType);
                content.append(": ");
            }
            String orderPrice = "";
            // A non-zero per-leg price is added to the price-type name as a truncated integer with
            // a point unit, so 2.7 becomes "+2". A zero price shows the type name alone.
            if (order.getOrderPrice()[i] != 0) {
                orderPrice = EstarTransformation.apiPriceTypeToStr(context, order.getOrderPriceType()[i]);
                orderPrice = orderPrice + "+"
                        + (int) order.getOrderPrice()[i] + "点";
            } else {
                orderPrice = EstarTransformation.apiPriceTypeToStr(context, order.getOrderPriceType()[i]);
            }
            content.append(order.getDirect()[i] == 'B' ? context.getString(R.string.es_trade_buy) : context.getString(R.string.es_trade_sell));
            content.append(getCloudArbitrageOrderOffset(order.getOffset()[i]));
            content.append(order.getOrderQty()[i]);
            content.append("手, ");
            content.append(orderPrice);
            content.append(", ");
            // A non-zero chase depth logs a chase entry, with the chase tick as a double or "--"
            // when the tick is 0. A zero depth logs "--".
            if (order.getChaseDepth()[i] != 0) {
                content.append("追单");
                content.append(order.getChaseTick()[i] == 0 ? "--" : Double.valueOf(order.getChaseTick()[i]));
                content.append(", ");
            } else {
                content.append("--, ");
            }
            // Hedge 'T' is labelled speculation; any other value is labelled hedging.
            content.append(order.getHedge()[i] == 'T' ? "投机" : "套保");
            content.append("\n");
        }

        // add automatic revocation
        boolean isNext = false;
        // isNext tracks whether an option has already been written, so the enumeration separator
        // goes only between items.
        if (order.getPriorityWaitTime() != 0) {
            content.append("自动撤单");
            isNext = true;
        }

        // add automatic break up
        if (order.isWaitLastGroupMatch()) {
            if (isNext) {
                content.append("、");
            }
            isNext = true;
            content.append("自动拆单");
        }

        // add order valid type
        if (isNext) {
            content.append("、");
        }
        // The validity item is always present: '5' is long-term, and anything else is labelled
        // same-day.
        content.append(order.getValidType() == '5' ? "长期有效" : "当日有效");

        // add arbitrage time condition
        boolean hasBeginTime = false;
        // Any non-zero entry in the begin-time array adds the by-period item; an all-zero or empty
        // array adds nothing.
        for (int i = 0; i < order.getBeginTimeCondition().length; i++) {
            if (order.getBeginTimeCondition()[i] != 0) {
                hasBeginTime = true;
                break;
            }
        }
        if (hasBeginTime) {
            content.append("、按时段生效");
        }
        return content.toString();
    }

    private static String direct2BuySellString(char direct) {
        // Overall arbitrage direction: 'A' both sides, 'B' buy, 'S' sell, and anything else an
        // empty string.
        if (direct == 'A') {
            return "双边";
        } else if (direct == 'B') {
            return "买";
        } else if (direct == 'S') {
            return "卖";
        } else {
            return "";
        }
    }
}
