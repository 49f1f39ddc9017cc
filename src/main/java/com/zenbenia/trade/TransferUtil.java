/*
 * Copies order fields between the trade message types (insert request, insert response, order
 * return, login plus order input) and the shared OrderData model. Two converters build a new
 * OrderData from a request or a return. The setOrderDataParam overloads fill a caller-supplied
 * OrderData in place, from the order input before sending, from the insert response, or from a
 * later return. setStrategyOrderDataParam overwrites nearly every field from a return. Each method
 * returns null or changes nothing when its source is null, but the target OrderData is never
 * null-checked.
 */
package com.zenbenia.trade;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.trade.bean.TrdOrderInsertRsp;
import com.zenbenia.trade.bean.TrdOrderRtn;

import java.math.BigInteger;

/**
 * Has no fields; every method is static and works only on its arguments, so the only shared state
 * is the OrderData object the caller passes in.
 */
public class TransferUtil {

    /**
     * Builds a fresh OrderData from an insert request, and returns null for a null request. Order
     * number, insert number, state, error and timestamps are not touched because the request
     * carries none of them. Company and user numbers are copied here, unlike the return converter
     * below.
     */
    public static OrderData transferInsertReqToOrderData(TrdOrderInsertReq orderRtn ) {
        if( orderRtn == null ) {
            return null;
        }

        OrderData orderData = new OrderData();

        orderData.setCompanyNo(orderRtn.getCompanyNo());
        orderData.setUserNo(orderRtn.getUserNo());

        orderData.setContractNo(orderRtn.getContractNo());
        orderData.setOrderType(orderRtn.getOrderType());
        orderData.setOrderWay(orderRtn.getOrderWay());
        orderData.setValidTime(orderRtn.getValidTime());
        orderData.setValidType(orderRtn.getValidType());
        orderData.setDirect(orderRtn.getDirect());
        orderData.setOffset(orderRtn.getOffset());
        orderData.setHedge(orderRtn.getHedge());
        orderData.setStrategyType(orderRtn.getStrategyType());
        orderData.setOrderPrice(orderRtn.getOrderPrice());
        orderData.setOrderPriceOver(orderRtn.getOrderPriceOver());
        // The request's primitive quantity is widened with BigInteger.valueOf to match OrderData's
        // type, so a quantity of 5 becomes BigInteger 5.
        orderData.setOrderQty(BigInteger.valueOf(orderRtn.getOrderQty()));
        orderData.setSellOffset(orderRtn.getSellOffset());
        orderData.setSellOrderPrice(orderRtn.getSellOrderPrice());
        orderData.setTriggerPrice(orderRtn.getTriggerPrice());
        orderData.setTriggerMode(orderRtn.getTriggerMode());
        orderData.setTriggerCondition(orderRtn.getTriggerCondition());
        orderData.setTimeCondition(orderRtn.getTimeCondition());
        orderData.setTriggerPrice2(orderRtn.getTriggerPrice2());
        orderData.setTriggerMode2(orderRtn.getTriggerMode2());
        orderData.setTriggerCondition2(orderRtn.getTriggerCondition2());
        orderData.setOrderPriceType(orderRtn.getOrderPriceType());
        orderData.setStopPrice(orderRtn.getStopPrice());
        orderData.setStopPriceType(orderRtn.getStopPriceType());
        // The request holds these flags as numbers, and only exactly 1 becomes true. For example,
        // 0, 2 or -1 all give false.
        orderData.setAddOne(orderRtn.getAddOne()==1);
        orderData.setAutoCloseFlag(orderRtn.getAutoCloseFlag()==1);

        return orderData;
    }

    /**
     * Builds a fresh OrderData from an order return, including identifiers, stream id, timestamps,
     * error and state, and returns null for a null return. Company and user numbers are not
     * copied. Only one of the two price fields is filled, and the choice depends on the price
     * type.
     */
    public static OrderData transferTrdOrderRtnToOrderData(TrdOrderRtn orderRtn ) {
        if( orderRtn == null ) {
            return null;
        }

        OrderData orderData = new OrderData();

        orderData.setContractNo(orderRtn.getContractNo());
        orderData.setOrderType(orderRtn.getOrderType());
        orderData.setOrderWay(orderRtn.getOrderWay());
        orderData.setRiskOrder(orderRtn.isRiskOrder());
        orderData.setValidType(orderRtn.getValidType());
        orderData.setValidTime(orderRtn.getValidTime());
        orderData.setDirect(orderRtn.getDirect());
        orderData.setOffset(orderRtn.getOffset());
        orderData.setHedge(orderRtn.getHedge());
        orderData.setOrderNo(orderRtn.getOrderNo());
        orderData.setLocalNo(orderRtn.getLocalNo());
        orderData.setSystemNo(orderRtn.getSystemNo());
        orderData.setSeatNo(orderRtn.getSeatNo());
        orderData.setInsertNo(orderRtn.getInsertNo());
        orderData.setStreamId(orderRtn.getStreamId());
        orderData.setTriggerPrice(orderRtn.getTriggerPrice());
        orderData.setTriggerMode(orderRtn.getTriggerMode());
        orderData.setTriggerCondition(orderRtn.getTriggerCondition());
        orderData.setStrategyType(orderRtn.getStrategyType());
        orderData.setAddOne(orderRtn.isAddOne());
        orderData.setParentNo(orderRtn.getParentNo());
        orderData.setStParentNo(orderRtn.getStParentNo());
        orderData.setOrderReqId(orderRtn.getOrderReqId());
        orderData.setParentReqId(orderRtn.getParentReqId());

        // The price type is stored and then used for the branch below. For example, 'A' copies
        // OrderPrice and leaves OrderPriceOver unset here, while any other type such as 'B' does
        // the reverse.
        char cOrderPriceType = orderRtn.getOrderPriceType();
        orderData.setOrderPriceType(cOrderPriceType);

        // Price types '\0' and 'A' carry OrderPrice, all others OrderPriceOver
        if( cOrderPriceType == '\0'
                || cOrderPriceType == 'A' )
            orderData.setOrderPrice(orderRtn.getOrderPrice());
        else
            orderData.setOrderPriceOver(orderRtn.getOrderPriceOver());

        // The quantity is passed through unchanged because the return already holds it in
        // OrderData's type, unlike the request path above.
        orderData.setOrderQty(orderRtn.getOrderQty());
        orderData.setSellOffset(orderRtn.getSellOffset());
        orderData.setSellOrderPrice(orderRtn.getSellOrderPrice());
        orderData.setTimeCondition(orderRtn.getTimeCondition());
        orderData.setTriggerPrice2(orderRtn.getTriggerPrice2());
        orderData.setTriggerMode2(orderRtn.getTriggerMode2());
        orderData.setTriggerCondition2(orderRtn.getTriggerCondition2());
        orderData.setStopPriceType(orderRtn.getStopPriceType());
        orderData.setStopPrice(orderRtn.getStopPrice());
        orderData.setSessionNo(orderRtn.getSessionNo());
        orderData.setOrderRef(orderRtn.getOrderRef());
        orderData.setAutoCloseFlag(orderRtn.isAutoCloseFlag());
        orderData.setDeleted(orderRtn.isDeleted());
        orderData.setInsertDateTime(orderRtn.getInsertDateTime());
        orderData.setUpdateDateTime(orderRtn.getUpdateDateTime());
        orderData.setErrorCode(orderRtn.getErrorCode());
        orderData.setErrorText(orderRtn.getErrorText());
        orderData.setOrderState(orderRtn.getOrderState());

        return orderData;
    }

    /**
     * Fills in what becomes known once an insert is acknowledged: order and insert numbers, insert
     * time, state, error, session and parent links. Only orderRsp is checked for null. The error
     * code and text are always overwritten, so a response with code 0 clears an earlier error.
     */
    public static void setOrderDataParam(OrderData orderData, TrdOrderInsertRsp orderRsp) {

        if( orderRsp == null ) {
            return ;
        }

        orderData.setCompanyNo(orderRsp.getCompanyNo());
        orderData.setUserNo(orderRsp.getUserNo());

        orderData.setOrderNo(orderRsp.getOrderNo());
        orderData.setInsertNo(orderRsp.getInsertNo());
        orderData.setInsertDateTime(orderRsp.getInsertDateTime());
        orderData.setErrorText(orderRsp.getErrorText());
        orderData.setErrorCode(orderRsp.getErrorCode());
        orderData.setOrderState(orderRsp.getOrderState());

        orderData.setSessionNo(orderRsp.getSessionNo());
        orderData.setParentNo(orderRsp.getParentNo());
        orderData.setOrderReqId(orderRsp.getOrderReqId());
        orderData.setOrderRef(orderRsp.getOrderRef());
        orderData.setAutoCloseFlag(orderRsp.isAutoCloseFlag());
    }

    /**
     * Fills an OrderData from the login session and the user's order input before sending. If
     * tradeLogin, insertOrder or the order's contract is null, it returns without writing
     * anything. The caller's nReqId becomes the order's request id, not any id held in
     * insertOrder.
     */
    public static void setOrderDataParam(OrderData orderData, int nReqId,
                                         TradeLogin tradeLogin, InsertOrder insertOrder) {
        if( tradeLogin == null || insertOrder == null ) {
            return ;
        }

        // The contract is needed only for price formatting below. Even so, a missing contract
        // aborts the whole fill, including company and user numbers.
        Contract contract = insertOrder.getContract();
        if(contract == null)
            return;

        orderData.setCompanyNo(tradeLogin.getCompanyNo());
        orderData.setUserNo(tradeLogin.getUserNo());
        orderData.setAddressNo(tradeLogin.getAddrTypeNo());
        orderData.setContractNo(insertOrder.getContractNo());

        orderData.setOrderType(insertOrder.getOrderType());
        orderData.setOrderWay(insertOrder.getOrderWay());
        orderData.setValidType(insertOrder.getValidType());
        // The valid time is always set to an empty string here rather than copied from
        // insertOrder.
        orderData.setValidTime("");
        orderData.setDirect(insertOrder.getDirect());
        orderData.setOffset(insertOrder.getOffset());
        orderData.setHedge(insertOrder.getHedge());
        // Only OrderPrice passes through EsDataApi.formatOrderPrice with the contract.
        // OrderPriceOver on the next line is copied as given.
        orderData.setOrderPrice(EsDataApi.formatOrderPrice(contract,
                                                insertOrder.getOrderPrice()));
        orderData.setOrderPriceOver(insertOrder.getOrderPriceOver());
        orderData.setOrderQty(insertOrder.getOrderQty());
        orderData.setSellOffset(insertOrder.getSellOffset());
        orderData.setSellOrderPrice(insertOrder.getSellOrderPrice());
        orderData.setTriggerPrice(insertOrder.getTriggerPrice());
        orderData.setTriggerMode(insertOrder.getTriggerMode());
        orderData.setTriggerCondition(insertOrder.getTriggerCondition());
        orderData.setStrategyType(insertOrder.getStrategyType());
        orderData.setParentNo(insertOrder.getParentNo());
        orderData.setOrderReqId(nReqId);
        orderData.setParentReqId(insertOrder.getParentReqId());
        orderData.setOrderPriceType(insertOrder.getOrderPriceType());
        orderData.setTimeCondition(insertOrder.getTimeCondition());
        orderData.setTriggerPrice2(insertOrder.getTriggerPrice2());
        orderData.setTriggerMode2(insertOrder.getTriggerMode2());
        orderData.setTriggerCondition2(insertOrder.getTriggerCondition2());
        orderData.setStopPriceType(insertOrder.getStopPriceType());
        orderData.setStopPrice(insertOrder.getStopPrice());
        orderData.setAddOne(insertOrder.isAddOne());
        orderData.setAutoCloseFlag(insertOrder.isAutoCloseFlag());
    }

    /**
     * Applies a later order return onto an existing OrderData. It updates prices, quantity, match
     * data, state, error and parent links. It leaves contract, direction, order type and
     * identifiers as they were, so those must already be set by an earlier fill.
     */
    public static void setOrderDataParam( OrderData orderData, TrdOrderRtn orderRtn) {

        if( orderRtn == null ) {
            return ;
        }
        // TextUtils.isEmpty treats both null and "" as empty. In either case the earlier insert
        // time is kept instead of being blanked; the update time below follows the same rule.
        if(!TextUtils.isEmpty(orderRtn.getInsertDateTime())) {
            orderData.setInsertDateTime(orderRtn.getInsertDateTime());
        }

        if(!TextUtils.isEmpty(orderRtn.getUpdateDateTime())) {
            orderData.setUpdateDateTime(orderRtn.getUpdateDateTime());
        }

        orderData.setOrderPrice(orderRtn.getOrderPrice());
        orderData.setOrderPriceOver(orderRtn.getOrderPriceOver());
        orderData.setOrderQty(orderRtn.getOrderQty());
        orderData.setSellOffset(orderRtn.getSellOffset());
        orderData.setSellOrderPrice(orderRtn.getSellOrderPrice());

        // The update number and match fields come only from returns. None of the insert-path
        // methods above set them.
        orderData.setUpdateNo(orderRtn.getUpdateNo());
        orderData.setMatchPrice(orderRtn.getMatchPrice());
        orderData.setMatchQty(orderRtn.getMatchQty());
        orderData.setOrderState(orderRtn.getOrderState());

        // State '9' with a matched quantity is reported as state 'A'
        if( orderRtn.getOrderState() == '9' &&
                orderRtn.getMatchQty().longValue() > 0 ) {
            // For example, state '9' with a match quantity of 3 is stored as 'A', while state '9'
            // with 0 matched stays '9'. getMatchQty must be non-null when the state is '9', since
            // longValue is called on it.
            orderData.setOrderState('A');
        }

        orderData.setErrorCode(orderRtn.getErrorCode());
        orderData.setErrorText(orderRtn.getErrorText());
        orderData.setParentNo(orderRtn.getParentNo());
        orderData.setStParentNo(orderRtn.getStParentNo());

        // State 'B' for order types '7', '5', '6' without an error code gets -10000
        if( orderData.getErrorCode() == 0 && orderData.getOrderState() == 'B'
                && ( orderData.getOrderType() == '7'
                    || orderData.getOrderType() == '5'
                    || orderData.getOrderType() == '6' ) ) {

            // The error code checked here is the return's code, set just above. The order type is
            // the one already held in orderData, because this method never writes it. For example,
            // type '5', state 'B' and error 0 give -10000, while an error code of 7 stays 7.
            orderData.setErrorCode(-10000);
        }
    }

    /**
     * Overwrites almost every field of an existing OrderData from a return, including blank
     * timestamps, which setOrderDataParam would skip. It does not copy company or user numbers. It
     * applies neither the '9'-to-'A' state rule nor the -10000 error rule.
     */
    public static void setStrategyOrderDataParam( OrderData orderData, TrdOrderRtn orderRtn) {

        if (orderRtn == null) {
            return;
        }

        orderData.setContractNo(orderRtn.getContractNo());

        orderData.setOrderType(orderRtn.getOrderType());
        orderData.setOrderWay(orderRtn.getOrderWay());
        orderData.setRiskOrder(orderRtn.isRiskOrder());
        orderData.setValidType(orderRtn.getValidType());
        orderData.setValidTime(orderRtn.getValidTime());
        orderData.setDirect(orderRtn.getDirect());
        orderData.setOffset(orderRtn.getOffset());
        orderData.setHedge(orderRtn.getHedge());
        orderData.setOrderNo(orderRtn.getOrderNo());
        orderData.setLocalNo(orderRtn.getLocalNo());
        orderData.setSystemNo(orderRtn.getSystemNo());
        orderData.setSeatNo(orderRtn.getSeatNo());
        orderData.setInsertNo(orderRtn.getInsertNo());
        orderData.setStreamId(orderRtn.getStreamId());
        orderData.setTriggerPrice(orderRtn.getTriggerPrice());
        orderData.setTriggerMode(orderRtn.getTriggerMode());
        orderData.setTriggerCondition(orderRtn.getTriggerCondition());
        orderData.setStrategyType(orderRtn.getStrategyType());
        orderData.setAddOne(orderRtn.isAddOne());
        orderData.setParentNo(orderRtn.getParentNo());
        orderData.setOrderReqId(orderRtn.getOrderReqId());
        orderData.setParentReqId(orderRtn.getParentReqId());

        orderData.setOrderPriceType(orderRtn.getOrderPriceType());
        orderData.setTimeCondition(orderRtn.getTimeCondition());
        orderData.setTriggerPrice2(orderRtn.getTriggerPrice2());
        orderData.setTriggerMode2(orderRtn.getTriggerMode2());
        orderData.setTriggerCondition2(orderRtn.getTriggerCondition2());
        orderData.setStopPriceType(orderRtn.getStopPriceType());
        orderData.setStopPrice(orderRtn.getStopPrice());
        orderData.setSessionNo(orderRtn.getSessionNo());
        orderData.setOrderRef(orderRtn.getOrderRef());
        orderData.setAutoCloseFlag(orderRtn.isAutoCloseFlag());
        orderData.setDeleted(orderRtn.isDeleted());

        orderData.setInsertDateTime(orderRtn.getInsertDateTime());
        orderData.setUpdateDateTime(orderRtn.getUpdateDateTime());

        // Both price fields are copied whatever the price type, unlike
        // transferTrdOrderRtnToOrderData, which copies only one of them.
        orderData.setOrderPrice(orderRtn.getOrderPrice());
        orderData.setOrderPriceOver(orderRtn.getOrderPriceOver());

        orderData.setOrderQty(orderRtn.getOrderQty());
        orderData.setSellOffset(orderRtn.getSellOffset());
        orderData.setSellOrderPrice(orderRtn.getSellOrderPrice());

        orderData.setUpdateNo(orderRtn.getUpdateNo());
        orderData.setMatchPrice(orderRtn.getMatchPrice());
        orderData.setMatchQty(orderRtn.getMatchQty());

        // The state is stored exactly as received, so a partly matched '9' stays '9' on this path.
        orderData.setOrderState(orderRtn.getOrderState());

        orderData.setErrorCode(orderRtn.getErrorCode());
        orderData.setErrorText(orderRtn.getErrorText());

        orderData.setParentNo(orderRtn.getParentNo());
        orderData.setStParentNo(orderRtn.getStParentNo());
    }

}
