/*
 * Turns trade events (order submissions, order status reports, fills, cancels, strategy orders and
 * cloud arbitrage orders) into readable Chinese log text and stores each one as a TradeLogData row
 * in the trade-log Realm. Each writer resolves the contract through EsDataApi and returns early
 * when it or the account ids are absent. It then builds the content and sometimes the sub-content
 * through the private formatting helpers, and opens the Realm to create one row tagged with a
 * numeric source-way before committing and closing. Several writers first query for an earlier row
 * with the same account, order number and source-way, then hide either the new row or the old one;
 * TradeLogDataHelper's recorded order numbers decide when that query runs. Most writers are
 * synchronized on the class, so their transactions do not interleave; the date helpers at the
 * middle are independent of the rest.
 */
package com.zenbenia.trade.db;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.db.TradeLogData;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.bean.trade.TradeLog;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsRealm;
import com.zenbenia.data.util.EstarTransformation;
import com.zenbenia.manage.EsTradeApi;
import com.zenbenia.trade.bean.TrdCloudArbitrageInsertReq;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 交易日志工具类
 *
 */
public class TradeLogUtil {

    /**
     * 记录交易日志
     */
    public static synchronized void writeTradeLog(TradeLog tradeLog) {
        // Copies the caller's TradeLog fields onto a new managed row; the timestamp is the moment
        // of writing, not a value from the TradeLog.
        Realm realm = EsRealm.getTradeLogRealm();
        // Realm rejects a second beginTransaction on the same thread, so an already open write
        // transaction is joined instead; the commit below then ends that transaction as well.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // createObject only works inside a write transaction, which is why the begin step has to
        // come before it.
        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(tradeLog.getCompanyNo());
        tradeLogData.setUserNo(tradeLog.getUserNo());
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(tradeLog.getSourceWay());
        tradeLogData.setContent(tradeLog.getContent());
        tradeLogData.setSubContent(tradeLog.getSubContent());
        realm.commitTransaction();
        // Closing releases this Realm instance once the row is committed; the managed tradeLogData
        // must not be touched after this.
        realm.close();
    }

    /**
     * 记录交易错误日志
     *
     * @param companyNo 公司号
     * @param userNo    用户号
     * @param sourceWay 来源方式
     * @param content   内容
     */
    public static void writeTradeErrorLog(
            String companyNo, String userNo, int sourceWay, String content) {
        // Same write path as writeTradeLog but built from loose values and without a sub-content.
        // It is not declared synchronized; writeOrderLog calls it while already holding the class
        // lock.
        Realm realm = EsRealm.getTradeLogRealm();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(sourceWay);
        tradeLogData.setContent(content);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录委托发出日志
     *
     * @param order 委托数据
     */
    public static synchronized <T> void writeTradeSendLog(T order) {
        // The locals start empty so that only InsertOrder and OrderData fill them. Any other
        // argument type skips both branches, leaves sourceWay at 0 and still writes a row built
        // from the formatting helpers' defaults.
        String companyNo = "";
        String userNo = "";
        String orderPriceString = "";
        String contractName = "";
        String orderQtyString = "";
        int sourceWay = 0;
        Contract contract = null;
        if (order instanceof InsertOrder) {
            contract = EsDataApi.getTradeContract(((InsertOrder) order).getContractNo());
            // An unresolvable contract ends the call with only a warning, and no row is written.
            if (contract == null) {
                EsLog.w("TradeLogUtil", "writeTradeSendLog: contract is null");
                return;
            }
            companyNo = ((InsertOrder) order).getCompanyNo();
            userNo = ((InsertOrder) order).getUserNo();
            // The price and quantity text come from the shared helpers, which inspect the order
            // type to blank or relabel these parts for options, lock and quote-request orders.
            orderPriceString = getOrderPriceString(order, contract);
            contractName = EsDataApi.getContractName(contract.getContractNo());
            char direct = ((InsertOrder) order).getDirect();
            char offset = ((InsertOrder) order).getOffset();
            orderQtyString = getOrderQtyString(order, contract);
            sourceWay = ((InsertOrder) order).getSourceWay();
        } else if (order instanceof OrderData) {
            contract = EsDataApi.getTradeContract(((OrderData) order).getContractNo());
            if (contract == null) {
                EsLog.w("TradeLogUtil", "writeTradeSendLog: contract is null");
                return;
            }
            companyNo = ((OrderData) order).getCompanyNo();
            userNo = ((OrderData) order).getUserNo();
            // Same steps as the InsertOrder branch, except that getOrderPriceString formats an
            // OrderData price with the commodity's precision instead of using the stored string.
            orderPriceString = getOrderPriceString(order, contract);
            contractName = EsDataApi.getContractName(contract.getContractNo());
            char direct = ((OrderData) order).getDirect();
            char offset = ((OrderData) order).getOffset();
            orderQtyString = getOrderQtyString(order, contract);
            sourceWay = ((OrderData) order).getSourceWay();
        }

        String content;
        // 106: 改单
        if (sourceWay == 106) {
            content = "改单委托发出：" + contractName
                    + "，" + orderPriceString + "，" + getOrderDescription(order)
                    + getOrderOffsetString(order, contract) + orderQtyString + "手";
        } else {
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append("委托发出：").append(contractName).append("，");
            // getOrderPriceString returns empty for order types that carry no price, and this
            // check keeps a dangling "，" out of the text.
            if (!TextUtils.isEmpty(orderPriceString)) {
                contentBuilder.append(orderPriceString).append("，");
            }
            contentBuilder.append(getOrderDescription(order))
                    .append(getOrderOffsetString(order, contract))
                    .append(orderQtyString)
                    .append(getOrderQtyUnit(order));
            content = contentBuilder.toString();
        }

        Realm realm = EsRealm.getTradeLogRealm();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        // The row is tagged 110 whatever the order's own source way is; that value only chose the
        // text layout above.
        tradeLogData.setSourceWay(110);
        tradeLogData.setContent(content);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录委托发出失败日志
     *
     * @param order 委托数据
     */
    public static synchronized <T> void writeTradeSendFailLog(T order, int errorCode) {
        // Only InsertOrder and OrderData fill these fields. Any other type leaves contract null
        // and is rejected by the check that follows.
        Contract contract = null;
        String companyNo = null;
        String userNo = null;
        if (order instanceof InsertOrder) {
            InsertOrder insertOrder = (InsertOrder) order;
            contract = EsDataApi.getTradeContract(insertOrder.getContractNo());
            companyNo = insertOrder.getCompanyNo();
            userNo = insertOrder.getUserNo();
        } else if (order instanceof OrderData) {
            OrderData orderData = (OrderData) order;
            contract = EsDataApi.getTradeContract(orderData.getContractNo());
            companyNo = orderData.getCompanyNo();
            userNo = orderData.getUserNo();
        }

        if (contract == null) {
            EsLog.w("TradeLogUtil", "writeTradeSendFailLog: contract is null");
            return;
        }
        String contractName = EsDataApi.getContractName(contract.getContractNo());

        // The error code is written as a raw number; unlike the other failure texts, it is not
        // passed through EsDataApi.getErrorMessage.
        String content = "委托发出失败：" + contractName + "，反馈信息：" + errorCode;
        Realm realm = EsRealm.getTradeLogRealm();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(111);
        tradeLogData.setContent(content);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录委托撤单日志
     *
     * @param order 委托数据
     */
    public static synchronized void writeTradeSendCancelLog(OrderData order) {
        // The text quotes the order's full quantity and its order number. Company and user numbers
        // are stored as given, without the empty check the other writers make.
        Contract contract = EsDataApi.getTradeContract(order.getContractNo());
        if (contract == null) {
            EsLog.w("TradeLogUtil", "writeTradeSendCancelLog: contract is null");
            return;
        }
        String content = "撤单申请：" + EsDataApi.getContractName(contract.getContractNo())
                + "，撤" + order.getOrderQty() + "手，委托号：" + order.getOrderNo();
        Realm realm = EsRealm.getTradeLogRealm();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(order.getCompanyNo());
        tradeLogData.setUserNo(order.getUserNo());
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(112);
        tradeLogData.setContent(content);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录报单日志
     *
     * @param orderData 委托数据类
     */
    public static synchronized void writeOrderLog(OrderData orderData) {
        // States 'A' and '9' go to writeCancelLog, and any strategy type other than the zero char
        // goes to writeStrategyLog. Both diversions happen before the account check, and each
        // target does its own checks.
        if (orderData.getOrderState() == 'A'
                || orderData.getOrderState() == '9') {
            writeCancelLog(orderData);
            return;
        }

        if (orderData.getStrategyType() != 0) {
            writeStrategyLog(orderData);
            return;
        }
        String orderNo = orderData.getOrderNo();
        String companyNo = orderData.getCompanyNo();
        String userNo = orderData.getUserNo();
        String orderState = String.valueOf(orderData.getOrderState());
        String orderDateTime = orderData.getInsertDateTime();
        String updateDateTime = orderData.getUpdateDateTime();

        // Rows need both account ids because the duplicate lookups below filter on them.
        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(companyNo)) {
            EsLog.w("TradeLogUtil", "writeOrderLog: companyNo or userNo is null");
            return;
        }

        Contract contract = EsDataApi.getTradeContract(orderData.getContractNo());
        if (contract == null) {
            // A missing contract still leaves a 201 error row for the account through
            // writeTradeErrorLog, which opens and commits its own Realm instance before returning;
            // the other writers only log a warning in this case.
            writeTradeErrorLog(companyNo, userNo, 201, "委托失败：合约不支持");
            EsLog.w("TradeLogUtil", "writeOrderLog: contract is null");
            return;
        }

        // States 'B' and 'F' always give failure text, whatever the error code. For any other
        // state the error code decides, so state 'B' with code 0 still reads as a failure.
        List<Character> failStates = Arrays.asList('B', 'F');

        StringBuilder stringBuilder = new StringBuilder();

        if (failStates.contains(orderData.getOrderState())) {
            stringBuilder.append("委托失败：").append(EsDataApi.getContractName(contract.getContractNo()))
                    .append("，反馈信息：").append(EsDataApi.getErrorMessage(
                    orderData.getAddressNo(), orderData.getErrorCode(), orderData.getErrorText()));
            if (!TextUtils.isEmpty(orderData.getOrderNo())) {
                stringBuilder.append("，委托号：").append(orderData.getOrderNo());
            }
        } else if (orderData.getErrorCode() == 0 || orderData.getErrorCode() == 999997) {
            String orderPriceString = getOrderPriceString(orderData, contract);
            stringBuilder.append("委托成功：").append(
                    EsDataApi.getContractName(contract.getContractNo())).append("，");
            if (!TextUtils.isEmpty(orderPriceString)) {
                stringBuilder.append(orderPriceString).append("，");
            }
            // The success line is assembled as price, then direction or option action, then
            // open/close, then quantity, then unit. For a stock contract the quantity is divided
            // by 100, so 500 becomes 5.
            stringBuilder.append(getOrderDescription(orderData))
                    .append(getOrderOffsetString(orderData, contract))
                    .append(getOrderQtyString(orderData, contract))
                    .append(getOrderQtyUnit(orderData));
            if (!TextUtils.isEmpty(orderData.getOrderNo())) {
                stringBuilder.append("，委托号：").append(orderData.getOrderNo());
            }
        } else {
            stringBuilder.append("委托失败：").append(
                    EsDataApi.getContractName(contract.getContractNo())).append("，反馈信息：")
                    .append(EsDataApi.getErrorMessage(
                            orderData.getAddressNo(), orderData.getErrorCode(), orderData.getErrorText()));
            if (!TextUtils.isEmpty(orderData.getOrderNo())) {
                stringBuilder.append("，委托号：").append(orderData.getOrderNo());
            }
        }

        String content = stringBuilder.toString();

        Realm realm = EsRealm.getTradeLogRealm();

        // data becomes non-null only when an earlier 201 row exists for this account and order. In
        // that case the new row is marked hidden, so repeated reports of one order leave a single
        // visible entry.
        TradeLogData data = null;
        if (!TextUtils.isEmpty(orderNo)) {
            // When TradeLogDataHelper reports that it holds this order number, the lookup is
            // skipped and the new row keeps its default visibility even if older rows exist.
            if (!TradeLogDataHelper.getInstance().containOrderNo(orderNo)) {
                // The query runs before the write transaction starts; Realm permits reads outside
                // one.
                data = realm.where(TradeLogData.class)
                        .equalTo("companyNo", companyNo)
                        .equalTo("userNo", userNo)
                        .equalTo("orderNo", orderNo)
                        .equalTo("sourceWay", Integer.valueOf(201))
                        .findFirst();
            }
        }

        // The number is removed after the check whether or not it was held, so only the first
        // report after it was recorded bypasses the duplicate lookup. Later reports for the same
        // order are checked normally.
        TradeLogDataHelper.getInstance().removeRecordOrderNo(orderNo);

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(201);
        tradeLogData.setContent(content);
        // Storing orderNo and orderState lets later calls find this row through the orderNo query
        // above.
        tradeLogData.setOrderNo(orderNo);
        tradeLogData.setOrderState(orderState);
        if (data != null) {
            tradeLogData.setShow(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录成交日志
     *
     * @param matchData 成交数据类
     */
    public static synchronized void writeMatchLog(MatchData matchData) {
        // Here the contract check comes before the account check, so a fill for an unknown
        // contract returns before the account ids are looked at.
        Contract contract = EsDataApi.getTradeContract(matchData.getContractNo());
        if (contract == null) {
            EsLog.w("TradeLogUtil", "writeMatchLog: contract is null");
            return;
        }

        String companyNo = matchData.getCompanyNo();
        String userNo = matchData.getUserNo();
        String orderNo = matchData.getOrderNo();
        String matchNo = matchData.getMatchNo();

        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(companyNo)) {
            EsLog.w("TradeLogUtil", "writeMatchLog: companyNo or userNo is null");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        String contractName = EsDataApi.getContractName(contract.getContractNo());
        // The fill price goes through formatPrice with the commodity's precision. The quantity
        // comes from matchQty through getOrderQtyString, and the unit is always 手.
        String priceValue = EsDataApi.formatPrice(contract.getCommodity(), matchData.getMatchPrice());
        stringBuilder.append("成交：").append(contractName).append("，").append(priceValue)
                .append("，").append(getOrderDescription(matchData))
                .append(getOrderOffsetString(matchData, contract))
                .append(getOrderQtyString(matchData, contract))
                .append("手，成交号：").append(matchNo);

        String content = stringBuilder.toString();

        Realm realm = EsRealm.getTradeLogRealm();

        // Looks for a currently visible 202 row for the same account, match number and contract. A
        // fill reported again is matched on matchNo rather than orderNo, because one order can
        // have several fills.
        TradeLogData data = realm.where(TradeLogData.class)
                .equalTo("companyNo", companyNo)
                .equalTo("userNo", userNo)
                .equalTo("matchNo", matchNo)
                .equalTo("contractNo", contract.getContractNo())
                .equalTo("sourceWay", Integer.valueOf(202))
                .equalTo("show", Boolean.TRUE)
                .findFirst();

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(202);
        tradeLogData.setContent(content);
        tradeLogData.setOrderNo(orderNo);
        tradeLogData.setMatchNo(matchNo);
        tradeLogData.setContractNo(contract.getContractNo());
        // Unlike writeOrderLog, the old row is hidden and the new one stays visible, so the latest
        // copy of a fill is the one shown. Changing a managed object needs the open transaction,
        // which is why this step comes after the begin.
        if (data != null) {
            data.setShow(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录交易取消日志
     *
     * @param orderData 委托数据类
     */
    private static synchronized void writeCancelLog(OrderData orderData) {
        // Reached from writeOrderLog for order states 'A' and '9'. It repeats the contract and
        // account checks on its own because it is entered before writeOrderLog runs them.
        Contract contract = EsDataApi.getTradeContract(orderData.getContractNo());
        if (contract == null) {
            EsLog.w("TradeLogUtil", "writeCancelLog: contract is null");
            return;
        }
        String orderNo = orderData.getOrderNo();
        String companyNo = orderData.getCompanyNo();
        String userNo = orderData.getUserNo();
        String orderState = String.valueOf(orderData.getOrderState());

        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(companyNo)) {
            EsLog.w("TradeLogUtil", "writeCancelLog: companyNo or userNo is null");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();

        // A nonzero error code gives cancel-failure text. A zero code gives cancel-success text,
        // which still appends the looked-up message for code 0 after the quantity.
        if (orderData.getErrorCode() != 0) {
            stringBuilder.append("撤单失败：")
                    .append(EsDataApi.getContractName(contract.getContractNo()))
                    .append("，反馈信息：").append(EsDataApi.getErrorMessage(
                    orderData.getAddressNo(), orderData.getErrorCode(), orderData.getErrorText()));
            if (!TextUtils.isEmpty(orderData.getOrderNo())) {
                stringBuilder.append("，委托号：").append(orderData.getOrderNo());
            }
        } else {
            String orderPriceString = getOrderPriceString(orderData, contract);
            stringBuilder.append("撤单成功：").append(
                    EsDataApi.getContractName(contract.getContractNo())).append("，");
            if (!TextUtils.isEmpty(orderPriceString)) {
                stringBuilder.append(orderPriceString).append("，");
            }
            stringBuilder.append(getOrderDescription(orderData))
                    .append(getOrderOffsetString(orderData, contract))
                    .append(orderData.getOrderQty()).append("手，反馈信息：")
                    .append(EsDataApi.getErrorMessage(orderData.getAddressNo(),
                            orderData.getErrorCode(), orderData.getErrorText()));
            if (!TextUtils.isEmpty(orderData.getOrderNo())) {
                stringBuilder.append("，委托号：").append(orderData.getOrderNo());
            }
        }
        String content = stringBuilder.toString();
        Realm realm = EsRealm.getTradeLogRealm();
        TradeLogData data = null;

        // This is the same hide-the-new-duplicate rule as writeOrderLog but keyed on 203, with no
        // TradeLogDataHelper check, so every repeat cancel report for an order number is hidden.
        if (!TextUtils.isEmpty(orderNo)) {
            data = realm.where(TradeLogData.class)
                    .equalTo("companyNo", companyNo)
                    .equalTo("userNo", userNo)
                    .equalTo("orderNo", orderNo)
                    .equalTo("sourceWay", Integer.valueOf(203))
                    .findFirst();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(203);
        tradeLogData.setContent(content);
        tradeLogData.setOrderNo(orderNo);
        tradeLogData.setOrderState(orderState);
        if (data != null) {
            tradeLogData.setShow(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录策略委托日志
     *
     * @param orderData 委托数据类
     */
    private static synchronized void writeStrategyLog(OrderData orderData) {
        // Reached from writeOrderLog for any nonzero strategy type. It produces a headline in
        // contents[0] and a multi-line detail text in contents[1].
        Contract contract = EsDataApi.getTradeContract(orderData.getContractNo());
        if (contract == null) {
            EsLog.w("TradeLogUtil", "writeStrategyLog: contract is null");
            return;
        }
        String orderNo = orderData.getOrderNo();
        String companyNo = orderData.getCompanyNo();
        String userNo = orderData.getUserNo();
        char orderState = orderData.getOrderState();

        // orderNo is required here as well, because strategy rows are matched by order number.
        // This also means the lookup further down always runs.
        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(companyNo) || TextUtils.isEmpty(orderNo)) {
            EsLog.w("TradeLogUtil", "writeStrategyLog: companyNo or userNo or orderNo is null");
            return;
        }

        String[] contents;
        int sourceWay;
        // These states produce a "triggered" record tagged 205. Every other state produces an
        // "added" record tagged 204, and each tag has its own duplicate lookup.
        if (orderState == 'H' || orderState == 'M'
                || orderState == 'B'
                || orderState == '9'
                || orderState == 'F') {

            StringBuilder contentBuilder = new StringBuilder();
            StringBuilder subContentBuilder = new StringBuilder();

            // Unknown strategy types give an empty label; the headline then starts directly with
            // 触发 and the stop-method line is left out of the details.
            String strategyStr = getStrategyString(orderData, false);
            contentBuilder.append(strategyStr).append("触发：").append(
                    EsDataApi.getContractName(contract.getContractNo())).append("，")
                    .append(getOrderDescription(orderData))
                    .append(getOrderOffsetString(orderData, contract))
                    .append(getOrderQtyString(orderData, contract)).append("手，委托号：")
                    .append(orderData.getOrderNo());

            String orderResult = "委托成功";
            if (orderData.getErrorCode() != 0) {
                orderResult = "失败 " + EsDataApi.getErrorMessage(orderData.getAddressNo(), orderData.getErrorCode()
                        , orderData.getErrorText());
            }
            subContentBuilder.append("委托结果：").append(orderResult);
            if (!TextUtils.isEmpty(strategyStr)) {
                subContentBuilder.append("\n止损方式：").append(getStrategyString(orderData, true));
            }
            subContentBuilder.append("\n委托价格：").append(getOrderPriceString(orderData, contract))
                    .append("\n有效时间：");
            // Only '4' maps to 当日有效 here and every other value reads as 长期有效. The added-record
            // branch uses conditionValidType2Str instead, which leaves unknown values blank.
            String validTime = orderData.getValidType() == '4' ?
                    "当日有效" : "长期有效";
            subContentBuilder.append(validTime).append("\n添加时间：").append(orderData.getInsertDateTime())
                    .append("\n触发时间：").append(orderData.getUpdateDateTime());

            contents = new String[]{contentBuilder.toString(), subContentBuilder.toString()};
            sourceWay = 205;
        } else {
            StringBuilder contentBuilder = new StringBuilder();
            StringBuilder subContentBuilder = new StringBuilder();

            char strategyType = orderData.getStrategyType();
            char orderType = orderData.getOrderType();

            // A failed add produces only the headline with the error message; the detail text
            // stays empty.
            if (orderData.getErrorCode() != 0) {
                contentBuilder.append("添加").append(getStrategyString(orderData, false)).append("失败：")
                        .append(EsDataApi.getContractName(contract.getContractNo()))
                        .append("，反馈信息：")
                        .append(EsDataApi.getErrorMessage(
                                orderData.getAddressNo(), orderData.getErrorCode(), orderData.getErrorText()));
                contentBuilder.append("，委托号：").append(orderData.getOrderNo());
            } else {
                contentBuilder.append("添加").append(getStrategyString(orderData, false)).append("成功：")
                        .append(EsDataApi.getContractName(contract.getContractNo())).append("，")
                        .append(getOrderDescription(orderData))
                        .append(getOrderOffsetString(orderData, contract))
                        .append(orderData.getOrderQty()).append("手，委托号：")
                        .append(orderData.getOrderNo());

                // Strategy types C, D, E and A describe their trigger as price or time conditions.
                // All other types describe a stop method with a stop price.
                if (strategyType != 'C' && strategyType != 'D'
                        && strategyType != 'E' && strategyType != 'A') {
                    subContentBuilder.append("止损方式：").append(getStrategyString(orderData, true));
                    // With stopPriceType 'D' the stop price is a spread, labelled by strategy
                    // type: L and O give a stop-loss spread, P and S a take-profit spread, and the
                    // rest a drawback spread. Otherwise the stop price is shown as an absolute
                    // trigger price.
                    if (orderData.getStopPriceType() == 'D') {
                        if (strategyType == 'L' || strategyType == 'O') {
                            subContentBuilder.append("\n止损价差：")
                                    .append(orderData.getStopPrice());
                        } else if (strategyType == 'P' || strategyType == 'S') {
                            subContentBuilder.append("\n止盈价差：")
                                    .append(orderData.getStopPrice());
                        } else {
                            subContentBuilder.append("\n回撤价差：")
                                    .append(orderData.getStopPrice());
                        }
                    } else {
                        subContentBuilder.append("\n触发价：").append(orderData.getStopPrice());
                    }
                    subContentBuilder.append("\n下单价格：").append(getOrderPriceString(orderData, contract));
                    subContentBuilder.append("\n有效时间：").append(conditionValidType2Str(orderData.getValidType()));
                    subContentBuilder.append("\n添加时间：").append(orderData.getInsertDateTime());
                } else {
                    // conditionCompareType2Str turns a trigger-condition char into comparison
                    // text. The first price condition takes precedence over the time condition,
                    // and the second price condition is added independently of both.
                    String triggerPrice =
                            EstarTransformation.conditionCompareType2Str(orderData.getTriggerCondition());
                    String triggerPrice2 =
                            EstarTransformation.conditionCompareType2Str(orderData.getTriggerCondition2());
                    String date = orderData.getTimeCondition();
                    if (!TextUtils.isEmpty(triggerPrice)) {
                        subContentBuilder.append("价格条件：").append(triggerPrice)
                                .append(orderData.getTriggerPrice()).append("\n");
                    } else if (!TextUtils.isEmpty(date)) {
                        subContentBuilder.append("时间条件：").append(date).append("\n");
                    }
                    if (!TextUtils.isEmpty(triggerPrice2)) {
                        subContentBuilder.append("价格条件2：").append(triggerPrice2)
                                .append(orderData.getTriggerPrice2()).append("\n");
                    }
                    subContentBuilder.append("下单价格：").append(getOrderPriceString(orderData, contract));
                    subContentBuilder.append("\n有效时间：").append(conditionValidType2Str(orderData.getValidType()));
                    subContentBuilder.append("\n添加时间：").append(orderData.getInsertDateTime());
                }
            }

            contents = new String[]{contentBuilder.toString(), subContentBuilder.toString()};
            sourceWay = 204;
        }

        Realm realm = EsRealm.getTradeLogRealm();

        TradeLogData data = null;
        if (!TextUtils.isEmpty(orderNo)) {
            // sourceWay is either 204 or 205 at this point, so added and triggered rows for one
            // order are deduplicated separately and each new duplicate is hidden.
            data = realm.where(TradeLogData.class)
                    .equalTo("companyNo", companyNo)
                    .equalTo("userNo", userNo)
                    .equalTo("orderNo", orderNo)
                    .equalTo("sourceWay", Integer.valueOf(sourceWay))
                    .findFirst();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(sourceWay);
        tradeLogData.setContent(contents[0]);
        tradeLogData.setSubContent(contents[1]);
        tradeLogData.setOrderNo(orderNo);
        tradeLogData.setOrderState(String.valueOf(orderState));
        if (data != null) {
            tradeLogData.setShow(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    // 获取委托报价
    private static <T> String getOrderPriceString(T order, Contract contract) {
        // Defaults of '0' mean a type other than InsertOrder or OrderData gets no special case and
        // ends at getPriceTypeString. An InsertOrder price is used as its stored string, while an
        // OrderData price is formatted with the commodity's precision.
        char orderPriceType = '0';
        char orderType = '0';
        String orderPriceStr = "";
        double orderPriceOver = 0;
        if (order instanceof InsertOrder) {
            orderPriceType = ((InsertOrder) order).getOrderPriceType();
            orderType = ((InsertOrder) order).getOrderType();
            orderPriceStr = ((InsertOrder) order).getOrderPrice();
            orderPriceOver = ((InsertOrder) order).getOrderPriceOver();
        }
        if (order instanceof OrderData) {
            orderPriceType = ((OrderData) order).getOrderPriceType();
            orderType = ((OrderData) order).getOrderType();
            orderPriceStr = EsDataApi.formatPrice(contract.getCommodity(),
                    ((OrderData) order).getOrderPrice());
            orderPriceOver = ((OrderData) order).getOrderPriceOver();
        }

        // Lock, unlock, exercise, abandon and quote-request orders carry no price. Their empty
        // result lets callers that check isEmpty drop the price segment.
        if (orderType == 'L' || orderType == 'U'
                || orderType == '5' || orderType == '6') {
            return "";
        }

        if (orderType == '7') {
            return "";
        }

        // Order type '1' reads as 市价 only when the contract supports market prices; otherwise it
        // continues to the price-type checks.
        if (orderType == '1' && contract.isMarketPriceAvailable()) {
            return "市价";
        }

        // A zero-char or 'A' price type, or 'm' on a contract without market prices, shows the
        // numeric price itself rather than a label.
        if (orderPriceType == 0) {
            return orderPriceStr;
        }

        if (orderPriceType == 'A') {
            return orderPriceStr;
        }

        if (orderPriceType == 'm'
                && !contract.isMarketPriceAvailable()) {
            return orderPriceStr;
        }

        // Otherwise the price-type label is shown, followed by the extra ticks when there is an
        // offset. With an offset of 0.6, tick 0.2 and type 'M', this gives "对手价+3点"; an offset of
        // -0.4 gives "-2点" with no plus sign.
        String orderPriceTypeStr = getPriceTypeString(orderPriceType);
        if (orderPriceOver != 0) {
            // The quotient is rounded HALF_UP to 8 decimals and then truncated by intValue. The
            // tick price must be nonzero, because BigDecimal.divide throws ArithmeticException for
            // a zero divisor.
            int showPrice = BigDecimal.valueOf(orderPriceOver).divide(BigDecimal.valueOf(contract.getCommodity().getTickPrice()), 8, RoundingMode.HALF_UP).intValue();
            String overSign = showPrice > 0 ? "+" + String.valueOf(showPrice) : String.valueOf(showPrice);
            orderPriceTypeStr += overSign + "点";
        }
        return orderPriceTypeStr;
    }

    // 获取委托数量描述
    private static <T> String getOrderQtyString(T order, Contract contract) {
        // MatchData supplies matchQty but no order type, so it always reaches the final line. A
        // type not handled here keeps -1, which prints as -1, or as 0 for a stock contract.
        long orderQty = -1;
        char orderType = '0';
        if (order instanceof InsertOrder) {
            orderQty = ((InsertOrder) order).getOrderQty().longValue();
            orderType = ((InsertOrder) order).getOrderType();
        }
        if (order instanceof OrderData) {
            orderQty = ((OrderData) order).getOrderQty().longValue();
            orderType = ((OrderData) order).getOrderType();
        }
        if (order instanceof MatchData) {
            orderQty = ((MatchData) order).getMatchQty().longValue();
        }

        // Lock and unlock quantities get a prefix and keep the full share count; getOrderQtyUnit
        // pairs them with 股.
        if (orderType == 'L') {
            return "锁定" + String.valueOf(orderQty);
        }
        if (orderType == 'U') {
            return "解锁" + String.valueOf(orderQty);
        }
        if (orderType == '7') {
            return "";
        }

        // An abandon-type order with quantity 0 is the cancel-auto-exercise case.
        // getOrderDescription already names it, so no quantity is shown.
        if (orderType == '6' && orderQty == 0) {
            return "";
        }

        // Stock quantities are divided by 100 with long division: 500 gives 5 and 250 gives 2.
        return String.valueOf(contract.isStock() ? orderQty / 100 : orderQty);
    }

    // 获取委托数量单位
    private static <T> String getOrderQtyUnit(T order) {
        // Mirrors the special cases of getOrderQtyString so that a blank quantity is never
        // followed by a unit. MatchData is not handled, so fills always get 手 from their callers.
        long orderQty = 0;
        char orderType = '0';
        if (order instanceof InsertOrder) {
            orderQty = ((InsertOrder) order).getOrderQty().longValue();
            orderType = ((InsertOrder) order).getOrderType();
        }
        if (order instanceof OrderData) {
            orderQty = ((OrderData) order).getOrderQty().longValue();
            orderType = ((OrderData) order).getOrderType();
        }

        if (orderType == 'L' || orderType == 'U') {
            return "股";
        }
        if (orderType == '7') {
            return "";
        }
        if (orderType == '6' && orderQty == 0) {
            return "";
        }

        return "手";
    }

    /**
     * Returns null when the start of the text is not in yyyy-MM-dd form. A new formatter is
     * created on each call because SimpleDateFormat is not thread-safe to share.
     */
    public static Date getDateFromStr(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Relies on Calendar's default lenient mode, which rolls an out-of-range day into the next or
     * previous month. Day 30 plus 5 in a 31-day month gives day 4 of the next month, and negative
     * amounts work the same way; the time of day is kept.
     */
    public static Date addDay(Date date, int addDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day + addDay);
        return calendar.getTime();
    }

    /**
     * Compares the calendar day in the default time zone and ignores the time of day, so two times
     * on the same local day are equal.
     */
    public static boolean isEqualDay(Date date1, Date date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateStr1 = format.format(date1);
        String dateStr2 = format.format(date2);
        return dateStr1.equals(dateStr2);
    }

    /**
     * Returns seven yyyy-MM-dd strings with the newest first: index 0 is today and index 6 is six
     * days ago. calendar.add handles month and year boundaries.
     */
    public static List<String> getValidDate() {
        List<String> validDate = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        validDate.add(simpleDateFormat.format(new Date()));
        Calendar calendar = Calendar.getInstance();
        for (int i = 6; i > 0; i--) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            Date date = calendar.getTime();
            validDate.add(simpleDateFormat.format(date));
        }
        return validDate;
    }

    // 获取委托方向描述
    private static String getDirectString(char direct) {
        // Only A, B and S have labels; any other direction gives an empty string, which callers
        // append without a check.
        String directString = "";
        if (direct == 'A') {
            directString = "双边";
        } else if (direct == 'B') {
            directString = "买";
        } else if (direct == 'S') {
            directString = "卖";
        }
        return directString;
    }

    /**
     * PositionData and MatchData supply only direction and hedge, so their order type stays '0'
     * and they get either the covered prefix or the plain direction.
     */
    private static <T> String getOrderDescription(T order) {
        char direct = '0';
        char orderType = '0';
        long orderQty = -1;
        char hedgeFlag = '0';
        boolean autoCloseFlag = false;

        if (order instanceof InsertOrder) {
            direct = ((InsertOrder) order).getDirect();
            hedgeFlag = ((InsertOrder) order).getHedge();
            orderType = ((InsertOrder) order).getOrderType();
            orderQty = ((InsertOrder) order).getOrderQty().longValue();
            autoCloseFlag = ((InsertOrder) order).isAutoCloseFlag();
        }
        if (order instanceof OrderData) {
            direct = ((OrderData) order).getDirect();
            hedgeFlag = ((OrderData) order).getHedge();
            orderType = ((OrderData) order).getOrderType();
            orderQty = ((OrderData) order).getOrderQty().longValue();
            autoCloseFlag = ((OrderData) order).isAutoCloseFlag();
        }
        if (order instanceof PositionData) {
            direct = ((PositionData) order).getDirect();
            hedgeFlag = ((PositionData) order).getHedge();
        }
        if (order instanceof MatchData) {
            direct = ((MatchData) order).getDirect();
            hedgeFlag = ((MatchData) order).getHedge();
        }

        // The covered hedge flag is checked first and wins even over the option action types
        // below.
        if (hedgeFlag == 'C') {
            return "备兑" + getDirectString(direct);
        }

        if (orderType == '5') {
            if (autoCloseFlag) {
                return "行权后自对冲";
            }
            return "行权";
        }

        // Order type '6' with quantity 0 reads as cancelling auto-exercise, and with any other
        // quantity reads as abandoning.
        if (orderType == '6') {
            if (orderQty == 0) {
                return "取消自动行权";
            } else {
                return "弃权";
            }
        }

        if (orderType == '7') {
            return "询价";
        }

        return getDirectString(direct);
    }

    /**
     * Open/close text is left out for foreign and stock contracts, and also when there is no
     * contract, which writeTradeSendLog can pass for an unhandled order type.
     */
    public static <T> String getOrderOffsetString(T order, Contract contract) {
        if (contract == null || contract.isForeignContract() || contract.isStock()) {
            return "";
        }

        char offset = '0';
        char orderType = '0';
        if (order instanceof InsertOrder) {
            offset = ((InsertOrder) order).getOffset();
            orderType = ((InsertOrder) order).getOrderType();
        }
        if (order instanceof OrderData) {
            offset = ((OrderData) order).getOffset();
            orderType = ((OrderData) order).getOrderType();
        }
        if (order instanceof MatchData) {
            offset = ((MatchData) order).getOffset();
        }

        // Exercise, abandon and quote-request orders have no open/close side, so their offset is
        // ignored.
        if (orderType == '5' ||
                orderType == '6') {
            return "";
        }

        if (orderType == '7') {
            return "";
        }

        // Uses the same offset labels as getCloudArbitrageOrderOffset(char), but that overload
        // applies no contract or order-type filtering.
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

    /**
     * isChildStr picks the short form used inside detail lines over the form with 单 used in
     * headlines. Unknown strategy types give an empty string.
     */
    private static String getStrategyString(OrderData orderData, boolean isChildStr) {
        String string = "";
        char strategyType = orderData.getStrategyType();
        if (strategyType == 'p') {
            string = isChildStr ? "预备" : "预备单";
        } else if (strategyType == 'A') {
            string = isChildStr ? "自动" : "自动单";
        } else if (strategyType == 'C'
                || strategyType == 'D'
                || strategyType == 'E') {
            // Condition-type strategies ignore isChildStr. Order way 'd' or 'w' decides first,
            // then the condition fields; getTimeCondition must not be null because length() is
            // called on it.
            char orderWay = orderData.getOrderWay();
            if (orderWay == 'd' || orderWay == 'w') {
                string = "画线下单";
            } else if (orderData.getTimeCondition().length() == 0
                    && orderData.getTriggerCondition() != '\0') {
                string = "价格条件单";
            } else if (orderData.getTimeCondition().length() != 0) {
                string = "时间条件单";
            } else {
                string = "条件单";
            }

            // Type 'E' adds a reverse suffix to whichever condition label was chosen above.
            if (orderData.getStrategyType() == 'E') {
                string += "-反手";
            }
        } else if (strategyType == 'L') {
            string = isChildStr ? "限价止损" : "限价止损单";
        } else if (strategyType == 'P') {
            string = isChildStr ? "限价止盈" : "限价止盈单";
        } else if (strategyType == 'F') {
            string = isChildStr ? "动态追踪" : "动态追踪单";
        } else if (strategyType == 'B') {
            string = isChildStr ? "保本" : "保本单";
        } else if (strategyType == 'O') {
            string = isChildStr ? "开仓止损" : "开仓止损单";
        } else if (strategyType == 'S') {
            string = isChildStr ? "开仓止盈" : "开仓止盈单";
        } else if (strategyType == 'U') {
            string = isChildStr ? "开仓动态止损" : "开仓动态止损单";
        } else if (strategyType == 'T') {
            string = isChildStr ? "开仓保本" : "开仓保本单";
        }

        return string;
    }

    //获取委托价格条件
    private static String getPriceTypeString(char priceType) {
        // Unrecognised types, including '0', read as 无. getOrderPriceString only reaches this
        // point after handling the cases that show a numeric price.
        String price = "无";
        if (priceType == 'A') {
            price = "绝对价";
        } else if (priceType == 'L') {
            price = "最新价";
        } else if (priceType == 'Q') {
            price = "排队价";
        } else if (priceType == 'm') {
            price = "市价";
        } else if (priceType == 'M') {
            price = "对手价";
        }

        return price;
    }

    /**
     * Maps validity chars '1' to '5' to labels; any other char gives an empty string, so a detail
     * line then ends in a bare label.
     */
    public static String conditionValidType2Str (char c) {
        String string = "";
        if ('4' == c) {
            string = "当日有效";
        } else if ('5' == c) {
            string = "长期有效";
        } else if ('1' == c) {
            string = "即时全部";
        } else if ('2' == c) {
            string = "即时部分";
        } else if ('3' == c) {
            string = "本节有效";
        }
        return string;
    }

    /**
     * 记录云套利单委托日志
     *
     * @param orderData 云套利单数据
     */
    public static synchronized void writeCloudArbitrageOrderLog(CloudArbitrageOrderData orderData) {
        // Only these seven states produce a record; any other state returns at once and nothing is
        // logged.
        if (orderData.getOrderState() != '6'
                && orderData.getOrderState() != 'H'
                && orderData.getOrderState() != 'G'
                && orderData.getOrderState() != '5'
                && orderData.getOrderState() != 'M'
                && orderData.getOrderState() != 'I'
                && orderData.getOrderState() != 'B') {
            return;
        }

        String sOrderNo = orderData.getSOrderNo();
        String companyNo = orderData.getCompanyNo();
        String userNo = orderData.getUserNo();
        String orderState = String.valueOf(orderData.getOrderState());

        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(companyNo)) {
            EsLog.w("TradeLogUtil", "writeOrderLog: companyNo or userNo is null");
            return;
        }

        // The content embeds per-leg results fetched from the data and trade APIs. The sub-content
        // is built with isSuc false, so it includes the trigger time.
        String content = getCloudArbitrageContentString(orderData);
        String subContent = getCloudArbitrageSubString(orderData, false);

        Realm realm = EsRealm.getTradeLogRealm();

        // The recorded number is cleared without any duplicate lookup, and this writer never
        // changes the show flag on the row it creates.
        TradeLogDataHelper.getInstance().removeRecordOrderNo(sOrderNo);

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        // The 301 tag is shared with writeCloudArbitrageInsertSendLog, and neither writer queries
        // rows by it.
        tradeLogData.setSourceWay(301);
        tradeLogData.setContent(content);
        tradeLogData.setOrderNo(sOrderNo);
        tradeLogData.setOrderState(orderState);
        tradeLogData.setSubContent(subContent);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录云套利单的撤单日志
     *
     * @param orderData 云套利单数据
     */
    public static synchronized void writeCloudArbitrageCancelLog(CloudArbitrageOrderData orderData) {
        // No contract lookup is needed because the text names legs from the arbitrage order's own
        // contracts.
        String sOrderNo = orderData.getSOrderNo();
        String companyNo = orderData.getCompanyNo();
        String userNo = orderData.getUserNo();
        String orderState = String.valueOf(orderData.getOrderState());

        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(companyNo)) {
            EsLog.w("TradeLogUtil", "writeCancelLog: companyNo or userNo is null");
            return;
        }

        StringBuilder contentBuilder = new StringBuilder();
        StringBuilder subContentBuilder = new StringBuilder();

        // Failure text ends with the looked-up error message, while success text ends with the
        // arbitrage order number.
        if (orderData.getErrorCode() != 0) {
            contentBuilder.append("撤回云套利单失败：");
            contentBuilder.append(getCloudArbitrageCancelString(orderData));
            contentBuilder.append("， 反馈信息：");
            contentBuilder.append(EsDataApi.getErrorMessage(
                    orderData.getAddressNo(), orderData.getErrorCode(), orderData.getErrorText()));
        } else {
            contentBuilder.append("撤回云套利单成功：");
            contentBuilder.append(getCloudArbitrageCancelString(orderData));
            contentBuilder.append("， 反馈信息：成功, 委托号： ").append(orderData.getSOrderNo());
        }

        String content = contentBuilder.toString();
        Realm realm = EsRealm.getTradeLogRealm();
        TradeLogData data = null;

        // A repeat cancel report for the same arbitrage order number and tag 303 makes the new row
        // hidden.
        if (!TextUtils.isEmpty(sOrderNo)) {
            data = realm.where(TradeLogData.class)
                    .equalTo("companyNo", companyNo)
                    .equalTo("userNo", userNo)
                    .equalTo("orderNo", sOrderNo)
                    .equalTo("sourceWay", Integer.valueOf(303))
                    .findFirst();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(303);
        tradeLogData.setContent(content);
        tradeLogData.setOrderNo(sOrderNo);
        tradeLogData.setOrderState(orderState);
        if (subContentBuilder.length() > 0) {
            tradeLogData.setSubContent(subContentBuilder.toString());
        }
        if (data != null) {
            tradeLogData.setShow(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Replaces each leg letter A to D in the formula with that leg's contract name and copies
     * every other char unchanged. For example, formula "A-2*B" with legs X and Y gives "X-2*Y",
     * and an empty formula gives "".
     */
    public static String getCloudArbitrageName(CloudArbitrageOrderData order) {
        String formula = order.getFormula();
        String[] legs = new String[]{"", "", "", ""};
        // getContracts() may hold at most four entries, the size of legs. A null contract leaves
        // its slot empty, so the formula keeps the bare letter.
        for (int i = 0; i < order.getContracts().length; i++) {
            Contract contract = order.getContracts()[i];
            if (contract != null) {
                legs[i] = contract.getContractName();
            }
        }

        String arbitrageName = "";
        if (!TextUtils.isEmpty(formula)) {
            StringBuilder stringBuilder = new StringBuilder();
            char[] chars = formula.toCharArray();
            for (char aChar : chars) {
                if (aChar == 'A' && !TextUtils.isEmpty(legs[0])) {
                    stringBuilder.append(legs[0]);
                } else if (aChar == 'B' && !TextUtils.isEmpty(legs[1])) {
                    stringBuilder.append(legs[1]);
                } else if (aChar == 'C' && !TextUtils.isEmpty(legs[2])) {
                    stringBuilder.append(legs[2]);
                } else if (aChar == 'D' && !TextUtils.isEmpty(legs[3])) {
                    stringBuilder.append(legs[3]);
                } else {
                    stringBuilder.append(aChar);
                }
            }
            arbitrageName = stringBuilder.toString();
        }

        return arbitrageName;
    }

    /**
     * Shows one open/close label when the first validQty legs share an offset and 移仓 when any of
     * them differ; for example, offsets O and C give 移仓. offsets[0] is read before the loop, so
     * the array needs at least one element.
     */
    public static <T> String getCloudArbitrageOrderOffset(T order) {
        char[] offsets;
        int validQty;
        if (order instanceof CloudArbitrageOrderData) {
            offsets = ((CloudArbitrageOrderData) order).getOffset();
            validQty = ((CloudArbitrageOrderData) order).getValidQty();
        } else if (order instanceof TrdCloudArbitrageInsertReq) {
            offsets = ((TrdCloudArbitrageInsertReq) order).getOffset();
            validQty = ((TrdCloudArbitrageInsertReq) order).getValidQty();
        } else {
            return "";
        }
        char offset = offsets[0];
        boolean isEqual = true;
        // Starting at 1 means a single-leg order never enters the loop and always counts as equal.
        for (int i = 1; i < validQty; i++) {
            if (offsets[i] != offset) {
                isEqual = false;
                break;
            }
        }
        String offsetString;
        if (isEqual) {
            offsetString = getCloudArbitrageOrderOffset(offset);
        } else {
            offsetString = "移仓";
        }
        return offsetString;
    }

    public static String getCloudArbitrageOrderOffset(char offset) {
        String offsetString = "";
        if (offset == 'O') {
            offsetString = "开";
        } else if (offset == 'C') {
            offsetString = "平";
        } else if (offset == 'T') {
            offsetString = "平今";
        } else if (offset == '2') {
            offsetString = "平开";
        } else if (offset == '1') {
            offsetString = "开平";
        }

        return offsetString;
    }

    public static String getCloudArbitrageString(CloudArbitrageOrderData order) {
        if (order == null) {
            return "";
        }
        // Produces the arbitrage name, direction, offset, quantity counted in 份, and the arbitrage
        // order number; a null order gives an empty string.
        return getCloudArbitrageName(order) + ", " +
                getDirectString(order.getSDirect()) +
                getCloudArbitrageOrderOffset(order) +
                order.getSOrderQty() + "份, 编号： " + order.getSOrderNo();
    }

    public static String getCloudArbitrageCancelString(CloudArbitrageOrderData order) {
        if (order == null) {
            return "";
        }
        return getCloudArbitrageName(order) + ", 撤" + order.getSOrderQty() + "份";
    }

    public static String getCloudArbitrageSubString(CloudArbitrageOrderData order, boolean isSuc) {
        StringBuilder stringBuilder = new StringBuilder();

        // The first line shows the formula, then <= when the trigger condition is 'L' and >= for
        // any other value, then the trigger price and the priority-leg setting.
        stringBuilder.append(order.getFormula()).append(": ")
                .append(order.getTriggerCondition() == 'L' ? "<=" : ">=")
                .append(order.getTriggerPrice()).append(", ")
                .append(getPriorityLegTypeStr(order.getPriorityLeg()));
        stringBuilder.append("\n");
        // Writes one line per leg for validQty legs. Legs past the fourth get no letter prefix.
        for (int i = 0; i < order.getValidQty(); i++) {
            switch (i) {
                case 0:
                    stringBuilder.append("A: ");
                    break;
                case 1:
                    stringBuilder.append("B: ");
                    break;
                case 2:
                    stringBuilder.append("C: ");
                    break;
                case 3:
                    stringBuilder.append("D: ");
                    break;
                default:
            }
            String priceStr;
            // A nonzero leg price is shown as a tick count after the type label, truncated by the
            // int cast: 2.7 with type 'M' gives "对手价+2点".
            if (order.getOrderPrice()[i] != 0) {
                priceStr = getPriceTypeString(order.getOrderPriceType()[i]) + "+"
                        + (int) order.getOrderPrice()[i] + "点";
            } else {
                priceStr = getPriceTypeString(order.getOrderPriceType()[i]);
            }
            //买卖 + 开平 + 数量 + 价格数量类型 + 价格
            stringBuilder.append(getDirectString(order.getDirect()[i]))
                    .append(getCloudArbitrageOrderOffset(order.getOffset()[i]))
                    .append(order.getOrderQty()[i])
                    .append("手, ")
                    .append(priceStr)
                    .append(", ");
            //追单
            if (order.getChaseDepth()[i] != 0) {
                String chase;
                if (order.getChaseDepth()[i] == 0) {
                    chase = "--";
                } else {
                    chase = String.valueOf(Math.round(order.getChaseTick()[i] / order.getContracts()[i].getCommodity().getPriceTick()));
                }
                stringBuilder.append("追单")
                        .append(chase)
                        .append(", ");
            } else {
                stringBuilder.append("--, ");
            }
            //投机套保
            stringBuilder.append(order.getHedge()[i] == 'T' ? "投机" : "套保");
            stringBuilder.append("\n");
        }

        // 是否已有前一项，用于添加分隔符
        boolean isOrderEnd = false;
        // The flags are joined with 、 and the validity label always comes last. With both flags
        // set the line reads "自动撤单、自动拆单、长期有效".
        if (order.getPriorityWaitTime() != 0) {
            stringBuilder.append("自动撤单");
            isOrderEnd = true;
        }
        if (order.isWaitLastGroupMatch()) {
            if (isOrderEnd) {
                stringBuilder.append("、");
            }
            stringBuilder.append("自动拆单");
            isOrderEnd = true;
        }
        if (isOrderEnd) {
            stringBuilder.append("、");
        }
        stringBuilder.append(order.getValidType() == '5' ?
                "长期有效" : "当日有效");

        boolean hasTime = false;
        // A nonzero entry anywhere in the begin-time array marks the order as limited to time
        // windows.
        for (int i = 0; i < order.getBeginTimeCondition().length; i++) {
            if (order.getBeginTimeCondition()[i] != 0) {
                hasTime = true;
                break;
            }
        }
        if (hasTime) {
            stringBuilder.append("、按时段生效");
        }
        stringBuilder.append("\n添加时间：")
                .append(order.getInsertDateTime());
        // The insert log passes true and omits the trigger time; the order log passes false and
        // includes it.
        if (!isSuc) {
            stringBuilder.append("\n触发时间：").append(order.getUpdateDateTime());
        }

        return stringBuilder.toString();
    }

    public static String getPriorityLegTypeStr(char leg) {
        String string;
        // Only '0' to '3' are matched; every other char, including unexpected ones, reads as D
        // first.
        switch (leg) {
            case '0':
                string = "全部同时";
                break;
            case '1':
                string = "先手A";
                break;
            case '2':
                string = "先手B";
                break;
            case '3':
                string = "先手C";
                break;
            default:
                string = "先手D";
                break;
        }
        return string;
    }

    /**
     * The result line is added only when getCloudArbitrageResultString finds mapped orders or
     * failed legs.
     */
    public static String getCloudArbitrageContentString(CloudArbitrageOrderData order) {
        StringBuilder stringBuilder = new StringBuilder("套利单触发：");
        stringBuilder.append(getCloudArbitrageString(order));
        String resultString = getCloudArbitrageResultString(order);
        if (!resultString.isEmpty()) {
            stringBuilder.append("\n委托结果：").append(resultString);
        }
        return stringBuilder.toString();
    }

    public static String getCloudArbitrageResultString(CloudArbitrageOrderData order) {
        // This collects the placed leg orders and the indexes of failed legs for this arbitrage
        // order. When both lists are null or empty, the result is empty and the caller omits the
        // result line.
        List<OrderData> orderDataList = EsDataApi.getCloudArbitrageMappingOrderDataList(order.getCompanyNo(),
                order.getUserNo(), order.getAddressNo(), order.getSOrderNo());
        List<Integer> errLegList = EsTradeApi.getCloudArbitrageMappingErrOrderDataList(order.getCompanyNo(),
                order.getUserNo(), order.getAddressNo(), order.getSOrderNo());
        if ((orderDataList == null || orderDataList.size() == 0)
                && (errLegList == null || errLegList.size() == 0)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (orderDataList != null) {
            for (int i = 0; i < orderDataList.size(); i++) {
                OrderData orderData = orderDataList.get(i);
                String contractName = orderData.getContractNo();
                // The leg index comes from matching the leg order's contract number against the
                // arbitrage order's contract numbers. An unmatched contract gives -1, which shows
                // the chase as "--".
                int legIndex = Arrays.asList(order.getContractNo()).indexOf(contractName);
                //追单
                String chase;
                if (legIndex >= 0 && order.getChaseDepth()[legIndex] > 0) {
                    chase = String.valueOf(Math.round(order.getChaseTick()[legIndex]
                            / order.getContracts()[legIndex].getCommodity().getPriceTick()));
                } else {
                    chase = "--";
                }
                // The display name falls back to the raw contract number when
                // EsDataApi.getContract finds nothing.
                Contract contract = EsDataApi.getContract(orderData.getContractNo());
                if (contract != null) {
                    contractName = contract.getContractName();
                }
                stringBuilder.append(contractName)
                        .append(", ")
                        .append(getDirectString(orderData.getDirect()))
                        .append(getCloudArbitrageOrderOffset(orderData.getOffset()))
                        .append(orderData.getOrderQty())
                        .append("手， ")
                        .append(orderData.getOrderPrice())
                        .append(", 追单：")
                        .append(chase)
                        .append(", ")
                        .append(orderData.getHedge() == 'T' ? "投机" : "套保");
                if (orderData.getErrorCode() != 0) {
                    stringBuilder.append(" ").append(EsDataApi.getErrorMessage(orderData.getAddressNo(),
                            orderData.getErrorCode(), orderData.getErrorText()));
                }
                // Leg entries are separated by newlines, with none after the last entry.
                if (i != orderDataList.size() - 1) {
                    stringBuilder.append("\n");
                }
            }
        }
        if (errLegList != null) {
            for (int i = 0; i < errLegList.size(); i++) {
                // Each failed-leg value is used as an index into getContracts() to name the leg,
                // so it must lie within that array.
                stringBuilder.append(order.getContracts()[errLegList.get(i).intValue()].getContractName())
                        .append(", 委托失败");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 记录添加云套利单日志
     *
     * @param triggerResp 云套利单数据
     */
    public static synchronized void writeCloudArbitrageInsertLog(CloudArbitrageOrderData triggerResp) {

        // This follows the same recorded-number rule as writeOrderLog, keyed on 302: a held number
        // skips the lookup and is then cleared.
        String sOrderNo = triggerResp.getSOrderNo();
        String companyNo = triggerResp.getCompanyNo();
        String userNo = triggerResp.getUserNo();
        String orderState = String.valueOf(triggerResp.getOrderState());

        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(companyNo)) {
            EsLog.w("TradeLogUtil", "writeOrderLog: companyNo or userNo is null");
            return;
        }

        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("添加云套利单成功：");

        // isSuc true keeps the trigger-time line out, since an order that has only been added has
        // not been triggered.
        String subContent = getCloudArbitrageSubString(triggerResp, true);
        contentBuilder.append(getCloudArbitrageString(triggerResp));

        Realm realm = EsRealm.getTradeLogRealm();

        TradeLogData data = null;
        if (!TextUtils.isEmpty(sOrderNo)) {
            if (!TradeLogDataHelper.getInstance().containOrderNo(sOrderNo)) {
                data = realm.where(TradeLogData.class)
                        .equalTo("companyNo", companyNo)
                        .equalTo("userNo", userNo)
                        .equalTo("orderNo", sOrderNo)
                        .equalTo("sourceWay", Integer.valueOf(302))
                        .findFirst();
            }
        }

        TradeLogDataHelper.getInstance().removeRecordOrderNo(sOrderNo);

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(302);
        tradeLogData.setContent(contentBuilder.toString());
        tradeLogData.setOrderNo(sOrderNo);
        tradeLogData.setOrderState(orderState);
        tradeLogData.setSubContent(subContent);

        if (data != null) {
            tradeLogData.setShow(false);
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * 记录云套利单委托发出日志
     *
     * @param req 云套利下单请求
     */
    public static synchronized void writeCloudArbitrageInsertSendLog(TrdCloudArbitrageInsertReq req) {
        // This is built from the outgoing request rather than a server response, so leg names come
        // from contract lookups by number.
        String companyNo = req.getCompanyNo();
        String userNo = req.getUserNo();
        if (TextUtils.isEmpty(userNo) || TextUtils.isEmpty(companyNo)) {
            EsLog.w("TradeLogUtil", "writeOrderLog: companyNo or userNo is null");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("委托发出：").append(getCloudArbitrageName(req)).append(", ")
                .append(getDirectString(req.getSDirect()))
                .append(getCloudArbitrageOrderOffset(req))
                .append(req.getSOrderQty()).append("份");
        //委托发出， 套利单， 买开500份
        Realm realm = EsRealm.getTradeLogRealm();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        TradeLogData tradeLogData = realm.createObject(TradeLogData.class);
        tradeLogData.setCompanyNo(companyNo);
        tradeLogData.setUserNo(userNo);
        tradeLogData.setDateTime(new Date());
        tradeLogData.setSourceWay(301);
        tradeLogData.setContent(stringBuilder.toString());
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The request overload looks each leg up through EsDataApi.getContract by contract number.
     * validQty must not exceed four, the size of legs, and must not exceed the length of the
     * contract-number array.
     */
    public static String getCloudArbitrageName(TrdCloudArbitrageInsertReq req) {
        String formula = req.getFormula();
        String[] legs = new String[]{"", "", "", ""};
        for (int i = 0; i < req.getValidQty(); i++) {
            String contractNo = req.getContractNo()[i];
            Contract contract = EsDataApi.getContract(contractNo);
            if (contract != null) {
                legs[i] = contract.getContractName();
            }
        }

        String arbitrageName = "";
        if (!TextUtils.isEmpty(formula)) {
            StringBuilder stringBuilder = new StringBuilder();
            char[] chars = formula.toCharArray();
            for (char aChar : chars) {
                if (aChar == 'A' && !TextUtils.isEmpty(legs[0])) {
                    stringBuilder.append(legs[0]);
                } else if (aChar == 'B' && !TextUtils.isEmpty(legs[1])) {
                    stringBuilder.append(legs[1]);
                } else if (aChar == 'C' && !TextUtils.isEmpty(legs[2])) {
                    stringBuilder.append(legs[2]);
                } else if (aChar == 'D' && !TextUtils.isEmpty(legs[3])) {
                    stringBuilder.append(legs[3]);
                } else {
                    stringBuilder.append(aChar);
                }
            }
            arbitrageName = stringBuilder.toString();
        }

        return arbitrageName;
    }

}
