/*
 * Validates and sends trade requests from the order screens: opening, closing, reversing,
 * modifying and cancelling orders, option exercise and waiver, two-leg combined orders, and bulk
 * cancel-all or cover-all. Public entry points run guard checks first (login, network trading
 * state, contract, price and quote validity), may then show warning and confirmation dialogs, and
 * finally hand one or more InsertOrder objects to EsDataApi. Closing paths split a requested
 * quantity into an older-position part with offset 'C' and a today part with offset 'T', ordered
 * by the cover-today-first setting for the commodity. Bulk operations share one main-thread
 * Handler that handles one list entry per posted step. Several send paths post event 106 on
 * EventBus after sending.
 */
package com.zenbenia.ui.trade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.picker.EsCombinationOrderDialog;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCancelOrderDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeConfirmDialog;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Has only static members and keeps no per-call state apart from the shared Handler; every dialog
 * it opens is built on the Context the caller passes in.
 */
public class EsTradeOrderInsertUtil {
    public static final String TAG = "EsTradeOrderInsetUtil";
    /**
     * Bound to the main Looper, so the step-by-step bulk cancel and bulk cover runnables run on
     * the UI thread, one step per message, which lets them show toasts and dialogs between sends.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the three gates in a fixed order and stops at the first failure: no logged-in account
     * opens the login screen, no trading connection shows a reminder dialog, and a bad contract
     * leaves its own toast from checkContract.
     */
    public static boolean tradeStateCheck(Context context,Contract contract){
        if(!checkUserLogin()){
            EsLog.i(TAG,"Check user login fail!");
            EsUIApi.startLoginActivity();
            return false;
        }

        if(!checkNetState()){
            EsLog.i(TAG,"Check user net fail!");
            EsOneButtonTipDialog esOneButtonTipDialog = new EsOneButtonTipDialog(context);
            esOneButtonTipDialog.setTitle(context.getString(R.string.es_trade_info_reminder));
            esOneButtonTipDialog.addContent(context.getString(R.string.es_trade_info_reminder_message_opencover));
            esOneButtonTipDialog.show();
            return false;
        }

        if(!checkContract(context,contract)){
            EsLog.i(TAG,"Check contract fail!");
            return false;
        }
        return true;
    }

    /**
     * Same network test as checkNetState, but it also shows the reminder dialog on failure, so
     * callers only need the boolean result.
     */
    public static boolean checkCanTrade(Context context){
        if(!EsNetStateNotification.getInstance().isCanTrade()){
            EsOneButtonTipDialog esOneButtonTipDialog = new EsOneButtonTipDialog(context);
            esOneButtonTipDialog.setTitle(context.getString(R.string.es_trade_info_reminder));
            esOneButtonTipDialog.addContent(context.getString(R.string.es_trade_info_reminder_message_opencover));
            esOneButtonTipDialog.show();
            return false;
        }
        return true;
    }

    public static boolean checkUserLogin() {
        return EsLoginAccountData.getInstance().getCurrentAccount() != null;
    }

    public static boolean checkNetState() {
        return EsNetStateNotification.getInstance().isCanTrade();
    }

    /**
     * A null contract toasts and fails. Otherwise the trade-side contract for the same number is
     * preferred, and the quote contract passed in is the fallback when the trade lookup returns
     * null.
     */
    public static boolean checkContract(Context context, Contract contract) {
        if (contract == null) {
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_chosecontract);
            return false;
        }
        Contract tradeContract= EsDataApi.getTradeContract(contract.getContractNo());
        Contract theContract=(tradeContract!=null)?tradeContract:contract;

        String contractNo = theContract.getContractNo();
        if(TextUtils.isEmpty(contractNo))
        {
            ToastHelper.showOnBlueBg( "合约号不存在");
            return false;
        }

        // Index contracts are quote-only, so a contract number ending in "INDEX" is refused; for
        // example "XYZ INDEX" fails here while "XYZ 2409" passes.
        if (contractNo.endsWith("INDEX")) {
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_index_cannot_trade);
            return false;
        }
        return true;
    }

    /**
     * Converts a displayed price, which may be a fraction string, into a double using the
     * commodity's price denominator. An empty string, a null contract or an unparsable result all
     * give 0, so callers cannot tell a real zero from a failure.
     */
    public static double turnPriceStrToDouble(Contract contract, String priceStr) {
        double price = 0;
        if (!TextUtils.isEmpty(priceStr) && contract != null) {
            String priceTmp = EsDataApi.getDoubleStrFromFractionStr(priceStr, contract
                    .getCommodity().getPriceDeno());
            try {
                price = Double.parseDouble(priceTmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return price;
    }

    /**
     * Contract gate first, then quantity, then price; the && chain means a missing contract stops
     * before any quantity or price toast.
     */
    public static boolean inputCheck(Context context, String strPrice, BigInteger qty,
                                     Contract contract, int priceFlag) {
        return inputCheck(context, contract) && checkPriceQty(context, strPrice, contract, qty, priceFlag);
    }

    /**
     * Quantity-only variant for screens where price is not entered; the contract gate still runs
     * first.
     */
    public static boolean inputCheck(Context context, BigInteger orderQty, Contract contract) {
        return inputCheck(context, contract) && checkQty(context, orderQty);
    }

    /**
     * Shared price check for open and cover paths. It rejects a zero or unparsable limit price on
     * contracts that cannot go negative and are not foreign, and it may rewrite a market order
     * into a limit order, so it changes orderInsert as well as returning a result.
     */
    public static boolean checkPriceCommon(Context context, InsertOrder orderInsert) {
        Contract contract = orderInsert.getContract();

        if (contract == null) {
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_contractnoexist);
            return false;
        }

        // The negated OR means the zero-price test only runs when all three hold: order type is
        // '2', the contract does not allow prices below zero, and it is not a foreign contract.
        if (!(orderInsert.getOrderType() != '2'
                || contract.isPriceBelowZero()
                || contract.isForeignContract())) {
            // 限价单价格为0时提示
            String tmpPrice = EsDataApi.getDoubleStrFromFractionStr(orderInsert.getOrderPrice(),
                    contract.getCommodity().getPriceDeno());

            try {
                // A price string such as "0" or "0.00" parses to 0 and is refused; a non-numeric
                // display value lands in the catch below and is refused with the same toast.
                if (Double.parseDouble(tmpPrice) == 0) {
                    ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_fillpriceqty);
                    return false;
                }
            } catch (NumberFormatException ignored) {
                // 价格为无效值(--,fof,locked,order)的情况
                ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_fillpriceqty);
                return false;
            }
        }

        orderInsert.getOrderPriceType();
        // Market orders on contracts without exchange market-price support are sent as limit
        // orders: the price comes from transMarketPriceDouble for the order direction and current
        // quote, then the type changes to '2'.
        if (orderInsert.getOrderType() == '1'
                && !contract.isMarketPriceAvailable()) {
            QuoteBetData quoteBetData = new QuoteBetData(contract);
            double marketPriceDouble = EsSettingHelper.transMarketPriceDouble(contract,
                    orderInsert.getDirect(), quoteBetData);
            // 这里需要修改订单类型为限价单，将实时价格传入后台
            String marketPrice = String.format(Locale.getDefault(), "%.2f", marketPriceDouble);
            orderInsert.setOrderPrice(marketPrice);
            orderInsert.setOrderType('2');
        }

        return true;
    }

    /**
     * Runs checkPriceCommon first, which may already have turned a market order into a limit one,
     * then checks the resulting price against the commodity's minimum tick.
     */
    public static boolean checkPriceWithValid(Context context, InsertOrder orderInsert) {
        if (!checkPriceCommon(context, orderInsert)) {
            return false;
        }

        Commodity commodity = orderInsert.getContract().getCommodity();
        //大于最小变动单位时，需要提示
        if( !EsDataApi.isValidPrice(commodity,orderInsert.getOrderPrice())){
            EsOneButtonTipDialog esOneButtonTipDialog = new EsOneButtonTipDialog(context);
            esOneButtonTipDialog.addContent(context.getString(R.string.es_baseapi_trademethods_price_tick_valid));
            esOneButtonTipDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Blocks ordering at a price that depends on the live quote when that quote is not valid. The
     * quote contract is required; a missing one toasts the quote-invalid message.
     */
    public static boolean checkPriceSpecialId(Context context, InsertOrder orderInsert, int specialId) {
        Contract contract = orderInsert.getContract();
        if (contract == null) {
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_contractnoexist);
            return false;
        }

        Contract quoteContract=EsDataApi.getQuoteContract(contract.getContractNo());
        if(quoteContract==null){
            ToastHelper.showOnBlueBg(R.string.es_baseapi_trade_quote_input_valid);
            return false;
        }

        QuoteBetData quoteBetData = new QuoteBetData(quoteContract);
        // With an invalid quote, foreign contracts still allow specialId 5 or 1 and domestic
        // contracts only allow 1; any other id toasts and fails. A valid quote skips this block
        // for every id.
        if (!quoteBetData.isValid()){
            if (quoteContract.isForeignContract()){
                if (specialId != 5 && specialId != 1){
                    ToastHelper.showOnBlueBg( R.string.es_baseapi_trade_quote_input_valid);
                    return false;
                }
            } else {
                if (specialId != 1){
                    ToastHelper.showOnBlueBg( R.string.es_baseapi_trade_quote_input_valid);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Builds an inquiry request from defaultOrder: type '7', direct 'A', price "0", zero quantity,
     * zero offset and hedge, and source 152. It is logged before being sent through
     * openTradeOrder, and no login or network check runs here.
     */
    public static void askPrice(Context context, String companyNo, String userNo, String accountNo, String contractNo) {
        InsertOrder insertOrder = defaultOrder(context, companyNo, userNo, accountNo, contractNo);
        insertOrder.setOrderPrice("0");
        insertOrder.setOrderType('7');
        insertOrder.setDirect('A');
        insertOrder.setOrderQty(BigInteger.ZERO);
        insertOrder.setOffset((char)0);
        insertOrder.setHedge((char)0);
        insertOrder.setSourceWay(152);
        EsTradeLogUtil.writeTradeLog(context, insertOrder);

        EsDataApi.openTradeOrder(insertOrder);
    }

    /**
     * Closes num lots of a position in the opposite direction. The quote contract must exist and
     * pass tradeStateCheck; the order then goes straight out or through a confirmation dialog,
     * depending on the backhand confirmation setting.
     */
    public static void reversePosition(Context context, PositionData positionData, int num) {

        Contract quoteContract = EsDataApi.getQuoteContract(positionData.getContractNo());
        if (quoteContract == null) {
            ToastHelper.showOnBlueBg(R.string.es_view_trade_threekey_warning_contractnoexist);
            return;
        }

        if(!tradeStateCheck(context,quoteContract)){
            return;
        }

        // A short position ('S') is reversed by buying; any other direction, including 'B', gives
        // a sell.
        char tmpDirect = positionData.getDirect() == 'S' ? 'B' : 'S';
        InsertOrder orderInsert = new InsertOrder();
        orderInsert.setCompanyNo(positionData.getCompanyNo());
        orderInsert.setUserNo(positionData.getUserNo());
        orderInsert.setAddressNo(positionData.getAddressNo());
        orderInsert.setContractNo(positionData.getContractNo());
        orderInsert.setOrderWay('E');
        orderInsert.setValidType('4');
        orderInsert.setDirect(tmpDirect);
        orderInsert.setOffset('C');
        orderInsert.setOrderQty(BigInteger.valueOf(num));
        orderInsert.setHedge(positionData.getHedge());

        // When order splitting is on, the setting's maximum per order is attached so large
        // quantities can be sent in pieces.
        if( EsSettingHelper.getTradeSplitOrder()) {
            int orderMax = EsSettingApi.getTradeSplitOrderMax(null);
            orderInsert.setMaxOrderQty(new BigInteger(String.valueOf(orderMax)));
        }

        // 获取反手价格类型
        char tmpOrderType = EsSettingHelper.transReversePriceType(context, quoteContract) == 'm' ? '1' : '2';
        // A reverse price type of 'm' gives a market order ('1'); every other setting gives a
        // limit order ('2').
        orderInsert.setOrderType(tmpOrderType);

        // Despite its name, isShangHai is the cover-today-first flag for the commodity; it decides
        // whether reverseOrder closes today lots before older ones.
        boolean isShangHai = EsSettingHelper.isCoverTFirst(quoteContract.getCommodity().getCommodityNo());
        long openQty = EsTradeUtil.getValidPosition(quoteContract, positionData.getDirect(), positionData.getHedge());
        long todayQty = EsTradeUtil.getValidPositionT(quoteContract, positionData.getDirect(), positionData.getHedge());
        orderInsert.setReverse(true);
        orderInsert.setSeparate(EsSettingHelper.getTradeSplitOrder());
        orderInsert.setSourceWay(positionData.getSourceWay());
        // A setting value of 1 sends at once. Any other value shows the confirm dialog, and the
        // price is only set inside reverseOrder, so it uses the quote at the moment of confirming.
        if (EsSettingApi.getTradeBackhandConfirmation() == 1) {
            reverseOrder(orderInsert, isShangHai, num, openQty, todayQty);
        } else {
            EsTradeConfirmDialog esTradeConfirmDialog = new EsTradeConfirmDialog(context);
            esTradeConfirmDialog.setThemeView();
            esTradeConfirmDialog.setInsertOrder(orderInsert);
            esTradeConfirmDialog.setListener(() -> {
                reverseOrder(orderInsert, isShangHai, num, openQty, todayQty);
                EsLog.i( "[EsTradeConfirmDialog reversePosition onConfirm !]", orderInsert.toString());
            });
            esTradeConfirmDialog.show();
        }

    }

    /**
     * Sends up to two cover orders for num lots, split between today and older positions by the
     * cover-today-first flag. The today part gets offset 'T' and the coverT flag, and the rest
     * gets 'C'.
     */
    private static void reverseOrder(InsertOrder orderInsert, boolean isShangHai, int num, long openQty, long todayQty) {
        // The reverse price is worked out now from the current quote and the order direction; the
        // clones below copy this price.
        orderInsert.setOrderPrice(String.valueOf(EsSettingHelper.transReversePriceDouble(orderInsert.getContract(),
                orderInsert.getDirect())));
        // Today-first example: num 5 and todayQty 3 send a 'T' order for 3, then a cloned 'C'
        // order for 2. With todayQty 0 only the 'C' order for 5 is sent.
        if (isShangHai) {
            long todayReverseQty = Math.min(num, todayQty);
            if (todayReverseQty > 0) {
                orderInsert.setOrderQty(BigInteger.valueOf(todayReverseQty));
                orderInsert.setCoverT(true);
                orderInsert.setOffset('T');
                EsDataApi.coverTradeOrder(orderInsert);
            }

            // The clone is taken after orderInsert was changed above, so it copies the price and
            // flags and then overrides quantity, coverT and offset.
            long normalReverseQty = num - todayReverseQty;
            if (normalReverseQty > 0) {
                InsertOrder normalReverseOrder = orderInsert.clone();
                normalReverseOrder.setOrderQty(BigInteger.valueOf(normalReverseQty));
                normalReverseOrder.setCoverT(false);
                normalReverseOrder.setOffset('C');
                EsDataApi.coverTradeOrder(normalReverseOrder);
            }
        } else {
            // Older-first example: openQty 8 and todayQty 6 leave 2 older lots, so num 5 sends 'C'
            // for 2 and then 'T' for 3. With num 1 only the 'C' order for 1 goes out.
            long normalReverseQty = Math.min(num, openQty - todayQty);
            if (normalReverseQty > 0) {
                orderInsert.setOrderQty(BigInteger.valueOf(normalReverseQty));
                orderInsert.setCoverT(false);
                orderInsert.setOffset('C');
                EsDataApi.coverTradeOrder(orderInsert);
            }

            long todayReverseQty = num - normalReverseQty;
            if (todayReverseQty > 0) {
                InsertOrder todayReverseOrder = orderInsert.clone();
                todayReverseOrder.setOrderQty(BigInteger.valueOf(todayReverseQty));
                todayReverseOrder.setCoverT(true);
                todayReverseOrder.setOffset('T');
                EsDataApi.coverTradeOrder(todayReverseOrder);
            }
        }
    }

    /**
     * Changes the price and quantity of an existing order. It needs the quote contract and
     * tradeStateCheck, and it does nothing when neither value differs from the order.
     */
    public static void modifyOrder(Context context, OrderData modifyData, String price, String qty) {
        Contract quoteContract = EsDataApi.getQuoteContract(modifyData.getContractNo());
        if (quoteContract == null) {
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_contractnoexist);
            return;
        }

        if(!tradeStateCheck(context,quoteContract)){
            return;
        }

        double finalPrice = EsDataApi.formatOrderPrice(quoteContract, price);
        // qty must be a whole-number string; Long.parseLong throws NumberFormatException on
        // anything else, and the exception leaves this method.
        BigInteger finalQty = BigInteger.valueOf(Long.parseLong(qty));

        // 是否真正有修改
        if (finalQty.compareTo(modifyData.getOrderQty()) == 0
                && finalPrice == modifyData.getOrderPrice()) {
            // Reached when both the new quantity and the formatted price equal the order's current
            // values, so no modify request is sent.
            ToastHelper.showOnBlueBg( R.string.es_baseapi_trademethods_input_valid);
            return;
        }

        // Zero means no split limit; with splitting on, the setting's maximum is passed so the
        // modify can be sent in pieces.
        BigInteger maxSQ = BigInteger.ZERO;
        if (EsSettingHelper.getTradeSplitOrder()) {
            int orderMax = EsSettingApi.getTradeSplitOrderMax(null);
            maxSQ = new BigInteger(String.valueOf(orderMax));
        }
        // Stock quantities are entered in lots and sent in shares, so 3 lots go out as 300.
        // Non-stock orders send the quantity as entered and also set the split flag.
        if (quoteContract.isStock()) {
            EsDataApi.modifyTradeOrder(modifyData, finalPrice, finalQty.multiply(new BigInteger("100")), maxSQ);
        } else {
            modifyData.setSeparate(EsSettingHelper.getTradeSplitOrder());
            EsDataApi.modifyTradeOrder(modifyData, finalPrice, finalQty, maxSQ);
        }
    }

    /**
     * Entry point for a close order. It runs checkBeforeCover, then walks any order warnings
     * through dialogs one at a time before sending, or sends at once when there are none.
     */
    public static void insertOrderCover(Context context, InsertOrder orderInsert, boolean signleClose, boolean isRecord) {
        if (!checkBeforeCover(context, orderInsert)) {
            return;
        }

        List<Integer> questionList = EsTradeUtil.getOrderWarn(context, orderInsert);
        if (!questionList.isEmpty()) {
            showCoverOrderDialog(context, questionList, orderInsert, signleClose, isRecord);
        } else {
            dealInsertOrderCover(context, orderInsert, signleClose, true, isRecord);
        }
    }

    /**
     * Sends a close order. Zero limit prices are refused, offset and hedge are fixed, and
     * positions in the opposite direction are read so the quantity can be split. With
     * hasTwoFunction true the order is sent whole with its own coverT flag; otherwise it is split
     * through getCoverQty. isWriteLog turns on both the trade log and the optional confirm dialog.
     */
    public static void dealInsertOrderCover(Context context, InsertOrder insertOrder, boolean hasTwoFunction,
                                            boolean isWriteLog, boolean isRecord) {
        Contract contract = insertOrder.getContract();
        if (contract == null) {
            return;
        }
        Commodity commodity = contract.getCommodity();

        // Only limit orders ('2') on contracts that cannot go negative are tested for a zero
        // price. Unlike checkPriceCommon, foreign contracts are tested here too.
        if (!(contract.isPriceBelowZero()
                || insertOrder.getOrderType() != '2')) {
            // 限价单价格为0时提示
            String tmpStr = EsDataApi.getDoubleStrFromFractionStr(insertOrder.getOrderPrice(),
                    commodity.getPriceDeno());

            try {
                if (Double.parseDouble(tmpStr) == 0) {
                    ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_fillpriceqty);
                    return;
                }
            } catch (NumberFormatException ignored) {
                ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_fillpriceqty);
                return;
            }
        }

        // Foreign contracts send no offset (char 0); domestic ones use plain close 'C'. 'T' for
        // today lots is applied later in insertCoverTradeOrder.
        if (contract.isForeignContract()) {
            insertOrder.setOffset((char) 0);
        } else {
            insertOrder.setOffset('C');
        }

        // Contracts flagged by isZCEContract have their hedge forced to 'T' before positions are
        // looked up, so the position query uses 'T' as well.
        if (contract.isZCEContract()) {
            insertOrder.setHedge('T');
        }

        // 持仓数量
        long pQty = EsTradeUtil.getValidPosition(contract,
                insertOrder.getDirect() == 'B' ? 'S' : 'B',
                insertOrder.getHedge());
        // 今仓数量
        long tPQty = EsTradeUtil.getValidPositionT(contract,
                insertOrder.getDirect() == 'B' ? 'S' : 'B',
                insertOrder.getHedge());

        // 市价单询价
        if (insertOrder.getOrderType() == '1' && !contract.isMarketPriceAvailable()) {
            // Same market-to-limit conversion as checkPriceCommon. It runs after the position
            // lookup, so it has no effect on the quantities read above.
            QuoteBetData quoteBetData = new QuoteBetData(contract);
            double marketPriceDouble = EsSettingHelper.transMarketPriceDouble(contract,
                    insertOrder.getDirect(), quoteBetData);
            // 将实时价格传入后台
            String marketPrice = String.format(Locale.getDefault(), "%.2f", marketPriceDouble);
            insertOrder.setOrderPrice(marketPrice);
            insertOrder.setOrderType('2');
        }

        // Combined cover legs pass isWriteLog false because their own log entry is written by the
        // caller; this also turns off the confirm dialog below.
        if (isWriteLog) {
            EsTradeLogUtil.writeTradeLog(context, insertOrder);
        }

        // A confirm dialog is shown only when the confirmation setting is 2 and this is a logged
        // single order.
        boolean needDialog = EsSettingApi.getTradeOrderConfirmation() == 2 && isWriteLog;
        // Single-order mode: no quantity split. The order goes out once, with offset 'T' only if
        // its coverT flag is already set.
        if (hasTwoFunction) {
            // 单向下单
            if (needDialog) {
                EsTradeConfirmDialog esTradeConfirmDialog = new EsTradeConfirmDialog(context);
                esTradeConfirmDialog.setThemeView();
                esTradeConfirmDialog.setInsertOrder(insertOrder);
                esTradeConfirmDialog.setListener(new EsTradeConfirmDialog.EsDialogClickListener() {
                    @Override
                    public void onClickOrder() {
                        // When isRecord is set, the lot count is saved as the default quantity
                        // before sending, but only if the user confirms.
                        if (isRecord){
                            EsSettingApi.setDefaultCommodityNum(insertOrder.getOrderQty().intValue());
                        }
                        insertCoverTradeOrder(context, insertOrder, insertOrder.isCoverT());
                        EsLog.i( "[EsTradeConfirmDialog dealInsertOrderCover onConfirm !]", "isOneOrder " + insertOrder.toString());
                        EsEventMessage busMessage = new EsEventMessage.Builder(106).buildEvent();
                        EventBus.getDefault().post(busMessage);
                    }
                });
                esTradeConfirmDialog.show();
            } else {
                if (isRecord){
                    EsSettingApi.setDefaultCommodityNum(insertOrder.getOrderQty().intValue());
                }
                insertCoverTradeOrder(context, insertOrder, insertOrder.isCoverT());
                EsEventMessage busMessage = new EsEventMessage.Builder(106).buildEvent();
                EventBus.getDefault().post(busMessage);
            }
            return;
        }

        // 多方多笔下单
        if (needDialog) {
            EsTradeConfirmDialog esTradeConfirmDialog = new EsTradeConfirmDialog(context);
            esTradeConfirmDialog.setThemeView();
            esTradeConfirmDialog.setInsertOrder(insertOrder);
            esTradeConfirmDialog.setListener(() -> {
                if (isRecord){
                    EsSettingApi.setDefaultCommodityNum(insertOrder.getOrderQty().intValue());
                }
                // The split is computed inside the listener, from the pQty and tPQty captured
                // before the dialog opened. coverQty[0] is the older part and coverQty[1] is the
                // today part.
                long[] coverQty = getCoverQty(context, insertOrder, commodity, pQty, tPQty);
                if (coverQty[0] > 0) {
                    insertOrder.setOrderQty(BigInteger.valueOf(coverQty[0]));
                    insertCoverTradeOrder(context, insertOrder, false);
                }

                if (coverQty[1] > 0) {
                    // The today leg is a clone made after the original's quantity was overwritten,
                    // so it takes the price and flags and then gets its own quantity.
                    InsertOrder insertOrder_T = insertOrder.clone();
                    insertOrder_T.setOrderQty(BigInteger.valueOf(coverQty[1]));
                    insertCoverTradeOrder(context, insertOrder_T, true);
                }
                EsLog.i( "[EsTradeConfirmDialog dealInsertOrderCover onConfirm !]", insertOrder.toString());
                EsEventMessage busMessage = new EsEventMessage.Builder(106).buildEvent();
                EventBus.getDefault().post(busMessage);
            });
            esTradeConfirmDialog.show();
        } else {
            if (isRecord){
                EsSettingApi.setDefaultCommodityNum(insertOrder.getOrderQty().intValue());
            }
            // Same split and send as the confirm-dialog branch, run at once: the older part first
            // with the original order, then the today part as a clone.
            long[] coverQty = getCoverQty(context, insertOrder, commodity, pQty, tPQty);
            if (coverQty[0] > 0) {
                insertOrder.setOrderQty(BigInteger.valueOf(coverQty[0]));
                insertCoverTradeOrder(context, insertOrder, false);
            }
            if (coverQty[1] > 0) {
                InsertOrder insertOrder_T = insertOrder.clone();
                insertOrder_T.setOrderQty(BigInteger.valueOf(coverQty[1]));
                insertCoverTradeOrder(context, insertOrder_T, true);
            }
            EsEventMessage busMessage = new EsEventMessage.Builder(106).buildEvent();
            EventBus.getDefault().post(busMessage);
        }
    }

    /**
     * 获取合约的可平仓数
     *
     * @param commodity 当前合约对象的品种
     */
    private static long[] getCoverQty(Context context, InsertOrder insertOrder, Commodity commodity, long pQty, long tPQty) {
        // 0: 普通平仓  1: 平今
        long[] coverQty = new long[2];
        // Returns {older lots, today lots}. Commodities without separate today closing put the
        // whole quantity in index 0.
        long iOQty = insertOrder.getOrderQty().longValue();

        if (commodity.isCoverT()) {
            // Today-first example: order 5 with today 3 gives {2, 3}; order 2 with today 3 gives
            // {0, 2}, and the caller then skips the zero older part.
            if (EsSettingHelper.isCoverTFirst(commodity.getCommodityNo())) {
                if (iOQty >= tPQty) {
                    coverQty[0] = iOQty - tPQty;
                    coverQty[1] = tPQty;
                } else {
                    coverQty[1] = iOQty;
                }
            } else {
                // 分离今仓
                long pPQty = pQty - tPQty;

                // Older-first example: pQty 8 and tPQty 6 leave 2 older lots. Order 5 gives {2, 3}
                // and order 1 gives {1, 0}. The today part is not capped by tPQty.
                if (iOQty >= pPQty) {
                    coverQty[0] = pPQty;
                    coverQty[1] = iOQty - pPQty;
                } else {
                    coverQty[0] = iOQty;
                }
            }
        } else {
            coverQty[0] = iOQty;
        }

        return coverQty;
    }

    /**
     * Final send step for every close leg built by dealInsertOrderCover and clearTradeOrder. A
     * false isToday clears the coverT flag but leaves the offset as the caller set it ('C' or 0).
     */
    private static void insertCoverTradeOrder(Context context, InsertOrder insertOrder, boolean isToday) {
        insertOrder.setCoverT(isToday);
        if (isToday) {
            insertOrder.setOffset('T');
        }
        insertOrder.setSeparate(EsSettingHelper.getTradeSplitOrder());
        EsDataApi.coverTradeOrder(insertOrder);
    }

    /**
     * Silent close used by coverAllPosition: each failed check returns without a message so the
     * bulk loop just moves on. It repeats the state, tick and zero-price checks, then sends an
     * older part and, if any, a today part.
     */
    private static void clearTradeOrder(Context context, InsertOrder insertOrder) {
        Contract contract = insertOrder.getContract();
        if (contract == null) {
            return;
        }

        if(!tradeStateCheck(context,contract)){
            return;
        }

        Commodity commodity = contract.getCommodity();

        if (commodity == null) {
            return;
        }

        // An off-tick price stops the close quietly; the interactive paths show a dialog for the
        // same case.
        if(!EsDataApi.isValidPrice(commodity,insertOrder.getOrderPrice())){
            return;
        }
        // Here arbitrage contracts are the ones exempt from the zero-price test; a non-numeric
        // price string makes Double.parseDouble throw.
        if (!(contract.isArbitrageContract()
                || insertOrder.getOrderType() != '2')) {
            String tmpStr = EsDataApi.getDoubleStrFromFractionStr(insertOrder.getOrderPrice(),
                    commodity.getPriceDeno());
            if (Double.parseDouble(tmpStr) == 0) {
                return;
            }
        }

        // Offset setup matches dealInsertOrderCover: none for foreign contracts, 'C' otherwise.
        if (contract.isForeignContract()) {
            insertOrder.setOffset((char) 0);
        } else {
            insertOrder.setOffset('C');
        }

        // 平今口数
        long num = 0;
        // 持仓数量
        long pQty = EsTradeUtil.getValidPosition(contract, insertOrder.getDirect() == 'B' ? 'S' : 'B',
                insertOrder.getHedge());

        // 今仓数量
        long tPQty = EsTradeUtil.getValidPositionT(contract,
                insertOrder.getDirect() == 'B' ? 'S' : 'B',
                insertOrder.getHedge());

        // 市价单询价
        if (insertOrder.getOrderType() == '1'
                && !contract.isMarketPriceAvailable()) {
            QuoteBetData quoteBetData = new QuoteBetData(contract);
            double marketPriceDouble = EsSettingHelper.transMarketPriceDouble(contract,
                    insertOrder.getDirect(), quoteBetData);
            // 将实时价格传入后台
            String marketPrice = String.format(Locale.getDefault(), "%.2f", marketPriceDouble);
            insertOrder.setOrderPrice(marketPrice);
            insertOrder.setOrderType('2');
        }

        //构建平仓的下单数据
        if (commodity.isCoverT()) {
            // Today-first: order 5 with today 3 leaves 2 on this order and num 3; order 2 with
            // today 3 sets this order to 0 and num 2.
            if (EsSettingHelper.isCoverTFirst(commodity.getCommodityNo())) {
                if (insertOrder.getOrderQty().longValue() >= tPQty) {
                    insertOrder.setOrderQty(BigInteger.valueOf(insertOrder.getOrderQty().longValue() - tPQty));
                    num = tPQty;
                } else {
                    num = insertOrder.getOrderQty().longValue();
                    insertOrder.setOrderQty(BigInteger.ZERO);
                }
            } else {
                // 分离今仓
                long pPQty = pQty - tPQty;

                // Older-first: with 2 older lots, order 5 becomes 2 and num 3. An order of 2 or
                // fewer keeps its quantity and num stays 0.
                if (insertOrder.getOrderQty().longValue() > pPQty) {
                    num = insertOrder.getOrderQty().longValue() - pPQty;
                    insertOrder.setOrderQty(BigInteger.valueOf(pPQty));
                }
            }
        }

        // num is final at this point; the older part below is always sent, and the today clone
        // only when num is above zero.
        BigInteger tQty = BigInteger.valueOf(num);
        insertCoverTradeOrder(context, insertOrder, false);

        if (tQty.longValue() > 0) {
            // 今仓
            InsertOrder insertOrder_T = insertOrder.clone();
            insertOrder_T.setOrderQty(tQty);
            insertCoverTradeOrder(context, insertOrder_T, true);
        }
    }

    /**
     * Returns -1 for a null order, -2 for a risk order with no strategy type, -3 when neither
     * quote nor trade data knows the contract, and otherwise the value from deleteTradeOrder.
     */
    public static int cancelOrder(Context context, OrderData orderData) {
        if (orderData == null) {
            return -1;
        }

        // Only risk orders whose strategy type is the null char are blocked; risk orders carrying
        // a strategy type can still be cancelled.
        if(orderData.isRiskOrder() && orderData.getStrategyType() == '\0'){
            ToastHelper.showOnBlueBg( R.string.es_trade_risk_order_cannot_delete);
            return -2;
        }

        // The contract is only checked for existence; the quote lookup comes first and the trade
        // lookup is the fallback.
        Contract theContract = EsDataApi.getQuoteContract(orderData.getContractNo());
        if(theContract==null) {
            theContract = EsDataApi.getTradeContract(orderData.getContractNo());
            if(theContract==null) {
                ToastHelper.showOnBlueBg( R.string.es_trade_invalid_contract_message);
                return -3;
            }
        }
        return EsDataApi.deleteTradeOrder(orderData);
    }

    /**
     * Reprices a working order to the current opposite-side price. Orders with linked stop-loss or
     * stop-profit orders go through modifyStopLossOrder so the links move too; the others go
     * through modifyOrder.
     */
    public static void followMatchPriceOrder(Context context, OrderData orderData) {
        Contract quoteContract = EsDataApi.getQuoteContract(orderData.getContractNo());
        if (quoteContract == null) {
            EsLog.w(TAG,  " followMatchPriceOrder contract is null!");
            return;
        }
        QuoteBetData quoteBetData = new QuoteBetData(quoteContract);
        //获取对价
        char direct = orderData.getDirect();
        double followSidePrice;
        // A buy follows the ask and a sell follows the bid, so the new price crosses the spread.
        if (direct == 'B') {
            followSidePrice = quoteBetData.getSellPrice();
        } else {
            followSidePrice = quoteBetData.getBuyPrice();
        }

        //止盈或者止损的报单
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // getCurrentAccount must not be null here, since its company, user and address numbers are
        // read directly.
        List<OrderData> stopLPList = EsDataApi.getStopLossOrderByOrder(account.getCompanyNo(),
                account.getUserNo(), account.getAddrTypeNo(), orderData.getOrderNo());

        if (stopLPList.size() > 0) {
            InsertOrder sLInsertOrder = null;
            InsertOrder sPInsertOrder = null;
            // Strategy 'O' or 'U' marks the stop-loss order and 'S' the stop-profit one. If
            // several match, the last one in the list wins.
            for (OrderData stopLPOrderData : stopLPList) {
                if (stopLPOrderData.getStrategyType() == 'O'
                        || stopLPOrderData.getStrategyType() == 'U') {
                    sLInsertOrder = new InsertOrder();
                    sLInsertOrder.copyOrderInfo(stopLPOrderData);
                }
                if (stopLPOrderData.getStrategyType() == 'S') {
                    sPInsertOrder = new InsertOrder();
                    sPInsertOrder.copyOrderInfo(stopLPOrderData);
                }
            }

            // Only the unfilled part is repriced: orderQty 10 with matchQty 4 sends 6.
            EsDataApi.modifyStopLossOrder(orderData, followSidePrice,
                    orderData.getOrderQty().subtract(orderData.getMatchQty()),
                    sLInsertOrder, sPInsertOrder, null);
        } else {
            // Stock order quantities are held in shares, while modifyOrder takes lots.
            modifyOrder( context, orderData,
                    String.valueOf(followSidePrice),
                    (quoteContract.isStock()
                            ? orderData.getOrderQty().subtract(orderData.getMatchQty()).divide(new BigInteger("100"))
                            : orderData.getOrderQty().subtract(orderData.getMatchQty())).toString()
            );
        }
    }

    /**
     * 设置下单界面的默认报单对象
     *
     * @param context    global context
     * @param companyNo  公司号
     * @param userNo     用户号
     * @param addressNo  账户类型
     * @param contractNo 合约号
     * @return 设置好默认数据的报单对象
     */
    public static InsertOrder defaultOrder(Context context, String companyNo, String userNo,
                                           String addressNo, String contractNo) {
        // Hedge comes from the quote contract. The order starts as a limit order ('2') with way
        // 'E' and valid type '4', which callers may overwrite.
        Contract orderContract = EsDataApi.getQuoteContract(contractNo);
        //订单对象
        InsertOrder orderInsert = new InsertOrder();
        orderInsert.setCompanyNo(companyNo);
        orderInsert.setUserNo(userNo);
        orderInsert.setAddressNo(addressNo);
        orderInsert.setContractNo(contractNo);
        orderInsert.setHedge(EsTradeUtil.getHedge(orderContract));
        orderInsert.setOrderType('2');
        orderInsert.setOrderWay('E');
        orderInsert.setValidType('4');

        //将默认参数保存到当前报单对象
        if( EsSettingHelper.getTradeSplitOrder()) {
            // Sets the split limit only when splitting is on; otherwise the order's maximum
            // quantity stays unset.
            int orderMax = EsSettingApi.getTradeSplitOrderMax(null);
            orderInsert.setMaxOrderQty(new BigInteger(String.valueOf(orderMax)));
        }

        return orderInsert;
    }

    /**
     * Checks quote validity for the chosen price id first, then opens the order in locked mode,
     * where the lot count is remembered as the default.
     */
    public static void insertOrderOpen(Context context, InsertOrder orderInsert, int specialId, float deviatePercent) {
        if (!checkPriceSpecialId(context, orderInsert, specialId)){
            return;
        }

        insertOrderOpen(context, orderInsert, true, deviatePercent);
    }

    /**
     * Plain open with no lock and no deviation prompt; -1 is the value meaning no deviation.
     */
    public static void insertOrderOpen(Context context, InsertOrder orderInsert) {
        insertOrderOpen(context, orderInsert, false, -1);
    }

    /**
     * Validates price and tick, then asks about order warnings. A deviatePercent other than -1
     * first shows a deviation dialog; only confirming it goes on to the warnings and the send.
     */
    public static void insertOrderOpen(Context context, InsertOrder orderInsert, boolean isLocked, float deviatePercent) {

        if(!checkPriceWithValid(context,orderInsert)){
            return;
        }
        List<Integer> questionList = EsTradeUtil.getOrderWarn(context, orderInsert);

        // -1 is the no-deviation value returned by checkDeviatePricePrompt, so an exact comparison
        // with the float is intended here.
        if(deviatePercent == -1){
            if (!questionList.isEmpty()) {
                showOpenOrderDialog(context, questionList, orderInsert, isLocked);
            } else {
                dealInsertOrderOpen(context, orderInsert, true, isLocked);
            }
        } else {
            final EsCancelOrderDialog cancelOrderDialog = new EsCancelOrderDialog(context);
            cancelOrderDialog.setTitle(context.getString(R.string.es_activity_trade_deviate_title));
            // Example: deviatePercent 4.5 is shown as "4.50%".
            String percent = String.format(Locale.getDefault(), "%.2f%%", deviatePercent);
            cancelOrderDialog.addContent(String.format(context.getString(R.string.es_activity_trade_deviate_content), percent));
            cancelOrderDialog.setCancel(context.getString(R.string.es_activity_trade_deviate_back_button));
            cancelOrderDialog.setConfirm(context.getString(R.string.es_activity_trade_deviate_continue_button));
            cancelOrderDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    if (!questionList.isEmpty()) {
                        showOpenOrderDialog(context, questionList, orderInsert, isLocked);
                    } else {
                        dealInsertOrderOpen(context, orderInsert, true, isLocked);
                    }
                }
                @Override
                public void onCancel() {
                }
            });
            cancelOrderDialog.show();
        }
    }

    /**
     * Runs checkPriceWithValid again because some callers come straight here. hasThreeDialog turns
     * on both the trade log and the confirm dialog.
     */
    public static void dealInsertOrderOpen(Context context, InsertOrder insertOrder,
                                           boolean hasThreeDialog, boolean isLocked) {
        if(!checkPriceWithValid(context,insertOrder)){
            return;
        }

        Contract contract = insertOrder.getContract();
        // Only domestic, non-stock contracts get open offset 'O'; foreign and stock orders keep
        // whatever offset they already carry.
        if (!contract.isForeignContract() && !contract.isStock()) {
            insertOrder.setOffset('O');
        }

        if (hasThreeDialog) {
            EsTradeLogUtil.writeTradeLog(context, insertOrder);
        }
        // Confirmation value 2 shows the dialog, with the stop-loss/profit section turned on; any
        // other value sends at once.
        if (EsSettingApi.getTradeOrderConfirmation() == 2 && hasThreeDialog) {
            EsTradeConfirmDialog esTradeConfirmDialog = new EsTradeConfirmDialog(context);
            esTradeConfirmDialog.setThemeView();
            esTradeConfirmDialog.setIsStopLossProfit(true);
            esTradeConfirmDialog.setInsertOrder(insertOrder);
            esTradeConfirmDialog.setListener(new EsTradeConfirmDialog.EsDialogClickListener() {
                @Override
                public void onClickOrder() {
                    insertOpenTradeOrder(context, insertOrder,  isLocked);
                    EsLog.i( "[EsTradeConfirmDialog Click onConfirm !]", insertOrder.toString());
                }
            });
            esTradeConfirmDialog.show();
        } else {
            insertOpenTradeOrder(context, insertOrder,  isLocked);
        }
    }

    /**
     * Open send with no lock.
     */
    public static void insertOpenTradeOrder(Context context, InsertOrder orderInsert) {
        insertOpenTradeOrder(context, orderInsert,  false);
    }

    /**
     * Stock quantities are multiplied from lots to shares, the lot count is saved as the default
     * when locked, and the order goes out either with attached stop orders or as a plain open.
     * Event 106 is posted in both cases.
     */
    public static void insertOpenTradeOrder(Context context, InsertOrder orderInsert, boolean isLocked) {
        BigInteger orderSQty = orderInsert.getOrderQty();
        // The default quantity is saved from the lot value before the multiply, so 3 lots are
        // remembered as 3, not 300.
        if(orderInsert.getContract().isStock()){
            if (isLocked){
                EsSettingApi.setDefaultCommodityNum(orderInsert.getOrderQty().intValue());
            }
            //控制反向下单的单位数量(股票手数为100，其他合约默认为1)
            orderInsert.setOrderQty(orderSQty.multiply(new BigInteger("100")));

            // isStopLossOpenTradeOrder decides whether protective stop orders go out together with
            // the open.
            if (EsTradeUtil.isStopLossOpenTradeOrder(context, orderInsert)) {
                insertStopLPOrder(context, orderInsert, isLocked);
            } else {
                EsDataApi.openTradeOrder(orderInsert);
            }
        } else {
            // Only non-stock orders get the split flag from settings.
            orderInsert.setSeparate(EsSettingHelper.getTradeSplitOrder());
            if (isLocked){
                EsSettingApi.setDefaultCommodityNum(orderInsert.getOrderQty().intValue());
            }
            if (EsTradeUtil.isStopLossOpenTradeOrder(context, orderInsert)) {
                insertStopLPOrder(context, orderInsert, isLocked);
            } else {
                EsDataApi.openTradeOrder(orderInsert);
            }
        }

        // Posted whether or not the send succeeded, since neither send call's result is checked
        // here.
        EsEventMessage busMessage = new EsEventMessage.Builder(106).buildEvent();
        EventBus.getDefault().post(busMessage);
    }

    /**
     * Builds the protective orders from the commodity's stop-loss and stop-profit point settings
     * and sends them with the open. The result is the value from openWithStopLossOrder.
     */
    private static int insertStopLPOrder(Context context, InsertOrder insertOrder, boolean isLocked) {
        long stopLossPoint = EsSettingApi.getStopLossPoint(insertOrder.getContract().getCommodity().getCommodityNo());
        long stopProfitPoint = EsSettingApi.getStopProfitPoint(insertOrder.getContract().getCommodity().getCommodityNo());
        Commodity commodity = insertOrder.getContract().getCommodity();
        // Each amount is points times the price tick: 5 stop-loss points with tick 0.2 give 1.0.
        // stopTrigger feeds the stop-loss order and lossTrigger the stop-profit order.
        double lossTrigger = stopProfitPoint * commodity.getPriceTick();
        double stopTrigger = stopLossPoint * commodity.getPriceTick();
        int stopLPSelectTypeNo = EsSettingHelper.getTradeDefaultPolicy();

        InsertOrder sLInsertOrder = null;
        InsertOrder sPInsertOrder = null;

        // A setting of zero points leaves that side null, so no order of that kind is attached.
        if (stopLossPoint > 0) {
            sLInsertOrder = createStopLossOpenOrder(insertOrder, String.valueOf(stopTrigger), stopLPSelectTypeNo);
        }

        if (stopProfitPoint > 0) {
            sPInsertOrder = createStopProfitOpenOrder(insertOrder, String.valueOf(lossTrigger), stopLPSelectTypeNo);
        }

        // Saves the default lot count for locked non-stock opens; stocks were handled before the
        // multiply in insertOpenTradeOrder.
        if (insertOrder.getContract() != null && !insertOrder.getContract().isStock()){
            if (isLocked){
                EsSettingApi.setDefaultCommodityNum(insertOrder.getOrderQty().intValue());
            }
        }

        return EsDataApi.openWithStopLossOrder(insertOrder, sLInsertOrder, sPInsertOrder, null);
    }

    /**
     * Shows the warnings one at a time: each confirm removes the first entry from the caller's
     * list and calls itself again, and an empty list sends the order. Cancel at any step drops the
     * order.
     */
    private static void showOpenOrderDialog(final Context context, final List<Integer> questionList,
                                            final InsertOrder orderInsert, final boolean isLocked) {
        if (questionList.isEmpty()) {
            dealInsertOrderOpen(context, orderInsert, true, isLocked);
            return;
        }

        EsTwoButtonTipDialog esTwoButtonTipDialog = new EsTwoButtonTipDialog(context);
        esTwoButtonTipDialog.setThemeView();
        esTwoButtonTipDialog.setTitle(context.getString(R.string.es_base_view_tips));
        esTwoButtonTipDialog.addContent(EsTradeUtil.getOrderWarnStr(context, questionList.get(0)));
        esTwoButtonTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // The list is changed in place, so a list passed in is empty once every warning
                // has been confirmed.
                questionList.remove(0);
                showOpenOrderDialog(context, questionList, orderInsert, isLocked);
                EsLog.i( "[EsTwoButtonTipDialog showOpenOrderDialog onConfirm !]", " beyond limit move");
            }

            @Override
            public void onCancel() {
                EsLog.i( "[EsTwoButtonTipDialog showOpenOrderDialog onCancel !]", "");
            }
        });
        esTwoButtonTipDialog.show();
    }

    /**
     * Opens both legs of a combined order as new orders built by defaultOrder, with offset 'O'
     * unless foreign. One summary of both legs is shown when confirmation is on, and each leg is
     * checked and sent separately, so one leg can go out while the other fails its price check.
     */
    public static void insertCombinedOrderOpen(final Context context, InsertOrder orderInsert_0, InsertOrder orderInsert_1) {
        // 第一腿开仓
        Contract mContract = orderInsert_0.getContract();
        String contractNo = mContract.getContractNo();
        double finalPrice = EsDataApi.formatOrderPrice(mContract, orderInsert_0.getOrderPrice());

        // 第一腿订单信息
        final InsertOrder orderInsert_00 = defaultOrder(context, orderInsert_0.getCompanyNo(), orderInsert_0.getUserNo(), orderInsert_0.getAddressNo(), contractNo);
        // Only validity, quantity, price, direction, add-one flag and order type are copied from
        // the incoming leg; hedge and the rest come from defaultOrder.
        orderInsert_00.setValidType(orderInsert_0.getValidType());
        orderInsert_00.setOrderQty(orderInsert_0.getOrderQty());
        orderInsert_00.setOrderPrice(String.valueOf(finalPrice));
        orderInsert_00.setOffset('O');
        orderInsert_00.setDirect(orderInsert_0.getDirect());
        orderInsert_00.setAddOne(orderInsert_0.isAddOne());
        orderInsert_00.setOrderType(orderInsert_0.getOrderType());

        //获取买、卖、开、平的对应文本
        String orderTradeWays_0 = EstarFieldTransformation.Direct2BuySellString(context, orderInsert_00.getDirect());
        String orderOffset1 = EstarFieldTransformation.Offset2String(context, orderInsert_00.getOffset());
        String displayStr_0;
        // The offset text is worked out before this, so for foreign contracts the text is cleared
        // here as well as the offset itself.
        if (mContract.isForeignContract()) {
            orderOffset1 = "";
            orderInsert_00.setOffset((char) 0);
        }
        String contractStr = mContract.getContractName();

        String strPrice;
        // Market orders ('1') show the market-price label instead of a number.
        if (orderInsert_00.getOrderType() == '1') {
            strPrice = context.getString(R.string.es_setting_trade_order_price_market);
        } else {
            strPrice = EsDataApi.formatPrice(orderInsert_0.getContract().getCommodity(), finalPrice);
        }
        // Each summary line is direction plus offset, contract name, lot count with unit, then the
        // price label and price, for example "Buy Open XYZ 2Lots,Price 101.5".
        displayStr_0 = String.format(Locale.getDefault(), "%s %s %d%s,%s%s",
                (orderTradeWays_0 + orderOffset1), contractStr,
                orderInsert_00.getOrderQty().longValue(),
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price), strPrice);

        // 第二腿开仓
        //获取所需要的信息
        Contract mContract_01 = orderInsert_1.getContract();
        // The second leg takes its contract number from trade data, which needs getTradeContract
        // to find that leg's contract.
        contractNo = EsDataApi.getTradeContract(mContract_01.getContractNo()).getContractNo();
        double finalPrice_01 = EsDataApi.formatOrderPrice(orderInsert_1.getContract(), orderInsert_1.getOrderPrice());
        final InsertOrder orderInsert_11 = defaultOrder(context, orderInsert_1.getCompanyNo(), orderInsert_1.getUserNo(), orderInsert_1.getAddressNo(), contractNo);
        orderInsert_11.setValidType(orderInsert_1.getValidType());
        orderInsert_11.setOrderQty(orderInsert_1.getOrderQty());
        orderInsert_11.setOrderPrice(String.valueOf(finalPrice_01));
        orderInsert_11.setOffset('O');
        orderInsert_11.setDirect(orderInsert_1.getDirect());
        orderInsert_11.setAddOne(orderInsert_1.isAddOne());
        orderInsert_11.setOrderType(orderInsert_1.getOrderType());

        //获取买、卖、开、平的对应文本
        String orderTradeWays_1 = EstarFieldTransformation.Direct2BuySellString(context, orderInsert_11.getDirect());
        String orderOffset2 = EstarFieldTransformation.Offset2String(context, orderInsert_11.getOffset());
        String displayStr_1;
        if (mContract_01.isForeignContract()) {
            orderInsert_11.setOffset((char) 0);
            orderOffset2 = "";
        }

        String strPrice_1;
        if (orderInsert_11.getOrderType() == '1') {
            strPrice_1 = context.getString(R.string.es_setting_trade_order_price_market);
        } else {
            strPrice_1 = EsDataApi.formatPrice(orderInsert_1.getContract().getCommodity(), finalPrice_01);
        }
        String contractStr_1 = mContract_01.getContractName();
        displayStr_1 = String.format(Locale.getDefault(), "%s %s %d%s,%s%s",
                (orderTradeWays_1 + orderOffset2), contractStr_1,
                orderInsert_11.getOrderQty().longValue(),
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price), strPrice_1);

        // Log codes follow the rest of the file: 1001 when the user goes ahead and 1002 when they
        // cancel.
        if (EsSettingApi.getTradeOrderConfirmation() == 2) {
            EsCombinationOrderDialog esCombinationOrderDialog = new EsCombinationOrderDialog(context);
            esCombinationOrderDialog.setTitle(context.getString(R.string.es_trade_confirm_dialog_title));
            esCombinationOrderDialog.setContent("\n" + displayStr_0 + "\n\n" + displayStr_1);
            esCombinationOrderDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    EsTradeLogUtil.writeOptionCombineTradeLog(context, orderInsert_00, orderInsert_11, true, 1001);
                    // Legs pass false for both dialog and lock, so dealInsertOrderOpen writes no
                    // extra log entry and shows no second confirmation.
                    if (checkPriceWithValid(context, orderInsert_00)) {
                        dealInsertOrderOpen(context, orderInsert_00, false, false);
                    }
                    if (checkPriceWithValid(context, orderInsert_11)) {
                        dealInsertOrderOpen(context, orderInsert_11, false, false);
                    }
                }

                @Override
                public void onCancel() {
                    EsTradeLogUtil.writeOptionCombineTradeLog(context, orderInsert_00, orderInsert_11, true, 1002);
                }
            });
            esCombinationOrderDialog.show();
        } else {
            EsTradeLogUtil.writeOptionCombineTradeLog(context, orderInsert_00, orderInsert_11, true, 1001);
            if (checkPriceWithValid(context, orderInsert_00)) {
                dealInsertOrderOpen(context, orderInsert_00, false, false);
            }

            if (checkPriceWithValid(context, orderInsert_11)) {
                dealInsertOrderOpen(context, orderInsert_11, false, false);
            }
        }

    }

    /**
     * Closes both legs after comparing each leg's requested quantity with its available position.
     * If either lookup fails or either leg is short, the user must confirm before going on.
     */
    public static void insertCombinedOrderCover(final Context context, final InsertOrder insertOrder_0, final InsertOrder insertOrder_1) {
        // 两腿的可用持仓
        Contract contract0 = insertOrder_0.getContract();
        Contract contract1 = insertOrder_1.getContract();

        // Available quantities are looked up with each leg's own direction and hedge for that
        // account.
        final AvailableQty availableQty0 = EsDataApi.getAvailableQty(contract0,
                insertOrder_0.getDirect(), insertOrder_0.getHedge(),
                insertOrder_0.getCompanyNo(), insertOrder_0.getUserNo(), insertOrder_0.getAddressNo());
        final AvailableQty availableQty1 = EsDataApi.getAvailableQty(contract1,
                insertOrder_1.getDirect(), insertOrder_1.getHedge(),
                insertOrder_1.getCompanyNo(), insertOrder_1.getUserNo(), insertOrder_1.getAddressNo());

        // A null lookup counts as not enough, so the warning appears; confirming still goes on
        // with the null value passed down.
        if (availableQty0 == null || availableQty1 == null
                || availableQty0.getAvailable().compareTo(insertOrder_0.getOrderQty()) < 0
                || availableQty1.getAvailable().compareTo(insertOrder_1.getOrderQty()) < 0) {

            EsTwoButtonTipDialog esTwoButtonTipDialog = new EsTwoButtonTipDialog(context);
            esTwoButtonTipDialog.setTitle(context.getString(R.string.es_view_trade_threekey_message_title));
            esTwoButtonTipDialog.addContent(context.getString(R.string.es_trade_position_num_insufficient));
            esTwoButtonTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    // The log is written before the combined cover runs, with 1001 for going ahead
                    // and 1002 for cancel.
                    EsTradeLogUtil.writeOptionCombineTradeLog(context, insertOrder_0, insertOrder_1, false, 1001);
                    dealCombinedOrderCover(context, insertOrder_0, insertOrder_1, availableQty0, availableQty1);
                    EsLog.i( "[EsTwoButtonTipDialog insertCombinedOrderCover onConfirm !]", " no enough hold");
                }

                @Override
                public void onCancel() {
                    EsTradeLogUtil.writeOptionCombineTradeLog(context, insertOrder_0, insertOrder_1, false, 1002);
                    EsLog.i( "[EsTwoButtonTipDialog insertCombinedOrderCover onCancel !]", "");
                }
            });
            esTwoButtonTipDialog.show();
        } else {
            dealCombinedOrderCover(context, insertOrder_0, insertOrder_1, availableQty0, availableQty1);
        }

    }

    /**
     * Asks once, then cancels the list one entry per Handler step, with 100 ms between sends and
     * no wait for skipped entries. The list is read live by index, so it must not shrink while the
     * steps run.
     */
    public static void cancelAllOrder(final Context context, final List<OrderData> parOrderDataList) {
        // 撤销所有订单
        final EsCancelOrderDialog esCancelOrderDialog = new EsCancelOrderDialog(context);
        esCancelOrderDialog.setTitle(context.getString(R.string.es_trade_option_dialog_cancel_all));
        esCancelOrderDialog.addContent(context.getString(R.string.es_trade_option_dialog_cancel_all_message));
        esCancelOrderDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                EsTradeLogUtil.writeTradeLog(context, 108, 1001);
                //放到一个利用Handler 消息队列来维护的“队列”
                final int[] index = {0};
                // The one-element array lets the anonymous runnable keep its place between posts,
                // since captured locals must be effectively final.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable stops by not posting itself again once the index reaches
                        // the list size; an empty list stops on the first step.
                        if (index[0] == parOrderDataList.size()) {
                            return;
                        }

                        OrderData toDeleteData = parOrderDataList.get(index[0]);
                        index[0]++;

                        // Risk orders are skipped at once by posting the next step with no delay.
                        if(toDeleteData.isRiskOrder()){
                            mHandler.post(this);
                            return;
                        }

                        // Only the fields needed for deletion are copied into a fresh OrderData,
                        // and the strategy type is cleared to the null char.
                        OrderData orderData = new OrderData();
                        orderData.setCompanyNo(toDeleteData.getCompanyNo());
                        orderData.setContractNo(toDeleteData.getContractNo());
                        orderData.setOrderNo(toDeleteData.getOrderNo());
                        orderData.setStrategyType('\0');
                        orderData.setUserNo(toDeleteData.getUserNo());
                        orderData.setAddressNo(toDeleteData.getAddressNo());
                        orderData.setOrderQty(toDeleteData.getOrderQty());
                        EsDataApi.deleteTradeOrder(orderData);
                        // The next step is posted after each delete, so a list of 5 cancellable
                        // orders takes about 400 ms beyond the first send.
                        mHandler.postDelayed(this, 100L);
                        EsLog.i( "[EsCancelOrderDialog cancelAllOrder onConfirm !]", orderData.toString());
                    }
                });
            }

            @Override
            public void onCancel() {
                EsTradeLogUtil.writeTradeLog(context, 108, 1002);
                EsLog.i( "[EsCancelOrderDialog cancelAllOrder onCancel !]", "");
            }
        });
        esCancelOrderDialog.show();
    }

    /**
     * Asks once, naming the price type, then closes every position in dataList one Handler step at
     * a time with 200 ms between sends. Each close is built from the live available quantity and
     * sent through clearTradeOrder.
     */
    public static void coverAllPosition(final Context context, final List<PositionData> dataList) {
        //平所有持仓
        // 平仓报价类型：对手价、市价或超价
        int coverType = EsSettingApi.getTradeClearPositionDefaultPrice(context);
        String clearPositionPrice = context.getString(R.string.es_util_activity_default_price_type_choosing_item_counter_price);
        // Setting 2 means market and 3 means exceed price; any other value keeps the counter-price
        // label.
        switch (coverType) {
            case 2:
                clearPositionPrice = context.getString(R.string.es_util_activity_default_price_type_choosing_item_market_price);
                break;
            case 3:
                clearPositionPrice = context.getString(R.string.es_util_activity_default_price_type_choosing_item_exceed_price);
                break;
        }

        String hint = context.getString(R.string.es_trade_option_dialog_cover_all_message,
                clearPositionPrice);
        EsTwoButtonTipDialog esTwoButtonTipDialog = new EsTwoButtonTipDialog(context);
        esTwoButtonTipDialog.setTitle(context.getString(R.string.es_trade_option_dialog_cover_all));
        esTwoButtonTipDialog.addContent(hint);
        // A final copy is needed because the anonymous listener reads it.
        final int finalCoverType = coverType;
        esTwoButtonTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // The account is read when the user confirms, and it is used for every position in
                // the list.
                EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                if (account == null) {
                    ToastHelper.showOnBlueBg( R.string.es_activity_password_no_user);
                    return;
                }
                EsTradeLogUtil.writeTradeLog(context, 109, 1001);
                final int[] index = {0};
                mHandler.post(new SimpleRunnable() {
                    @Override
                    public void run() {
                        //所有的都已经操作完成，直接返回
                        if (index[0] == dataList.size()) {
                            return;
                        }
                        PositionData toClearPositionData = dataList.get(index[0]);
                        index[0]++;
                        Contract contract = EsDataApi.getTradeContract(toClearPositionData.getContractNo());
                        // Missing trade contracts and foreign contracts are skipped with no delay.
                        if (contract == null || contract.isForeignContract()){
                            mHandler.post(this);
                            return;
                        }
                        char direct = toClearPositionData.getDirect();
                        char hedge = toClearPositionData.getHedge();

                        AvailableQty availableQty = EsDataApi.getAvailableQty(contract, direct, hedge,
                                account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
                        // No available quantity data means that position is skipped; a quantity of
                        // zero still goes on to clearTradeOrder.
                        if (availableQty == null) {
                            mHandler.post(this);
                            return;
                        }

                        BigInteger availableQuantity = availableQty.getAvailable();

                        InsertOrder coverOrder = defaultOrder(context, account.getCompanyNo(),
                                account.getUserNo(), account.getAddrTypeNo(), contract.getContractNo());

                        //订单数量
                        coverOrder.setOrderQty(availableQuantity);
                        //合约保值类型
                        coverOrder.setHedge(hedge);
                        //设置下单方式
                        coverOrder.setOrderWay('E');
                        // 平仓方向与持仓方向相反
                        coverOrder.setDirect(direct == 'B' ? 'S' : 'B');
                        // Cover-all orders never use the add-one flag and always use valid type
                        // '4'.
                        coverOrder.setAddOne(false);
                        coverOrder.setValidType('4');
                        String price;
                        // Market (2) sets type '1' and leaves the price null; exceed (3) adds
                        // ticks to a benchmark price; the default uses the opposite side, so a
                        // closing buy takes the ask.
                        switch (finalCoverType) {
                            case 2:
                                //平仓市价
                                coverOrder.setOrderType('1');
                                price = null;
                                break;
                            case 3:
                                //超价
                                price = getExceedPrice(contract, coverOrder.getDirect());
                                break;
                            default:
                                //平仓对手价
                                QuoteBetData quoteBetData = new QuoteBetData(contract);
                                if (coverOrder.getDirect() == 'B') {
                                    price = quoteBetData.getSellPriceString();
                                } else {
                                    price = quoteBetData.getBuyPriceString();
                                }
                                break;
                        }
                        coverOrder.setOrderPrice(price);
                        String priceTemp = EsDataApi.getDoubleStrFromFractionStr(price,
                                contract.getCommodity().getPriceDeno());
                        // A "--" price, or one at or below zero, skips this position. A null
                        // conversion result passes through to clearTradeOrder.
                        if (priceTemp != null && (priceTemp.equals("--")
                                || Double.parseDouble(priceTemp) <= 0)) {
                            mHandler.post(this);
                            return;
                        }
                        // clearTradeOrder repeats the state and price checks and may return
                        // silently; the loop goes on either way.
                        clearTradeOrder(context, coverOrder);
                        mHandler.postDelayed(this, 200L);
                        EsLog.i( "[EsTwoButtonTipDialog coverAllPosition onConfirm !]", coverOrder.toString());
                    }
                });
            }

            @Override
            public void onCancel() {
                EsTradeLogUtil.writeTradeLog(context, 109, 1002);
                EsLog.i( "[EsTwoButtonTipDialog coverAllPosition onCancel !]", "");
            }
        });
        esTwoButtonTipDialog.show();
    }

    /**
     * Sends a self-hedging request for the current account: order type comes from the orderWay
     * argument, direct is 'A', order way is 'e', the price is the position price and the source is
     * 155. Nothing happens when no account is logged in.
     */
    public static void selfHedging(Context context, PositionData positionData, char orderWay,int positionNum) {
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();

        if (loginAccount != null) {
            InsertOrder selfHandlingOrder = new InsertOrder();
            selfHandlingOrder.setCompanyNo(loginAccount.getCompanyNo());
            selfHandlingOrder.setUserNo(loginAccount.getUserNo());
            selfHandlingOrder.setAddressNo(loginAccount.getAddrTypeNo());
            selfHandlingOrder.setContractNo(positionData.getContractNo());
            selfHandlingOrder.setOrderType(orderWay);
            selfHandlingOrder.setDirect('A');
            selfHandlingOrder.setOrderWay('e');
            selfHandlingOrder.setHedge(positionData.getHedge());
            selfHandlingOrder.setOrderQty(BigInteger.valueOf(positionNum));
            selfHandlingOrder.setOrderPrice(String.valueOf(positionData.getPositionPrice()));
            selfHandlingOrder.setSourceWay(155);

            // Same split-limit setup as the other builders.
            if (EsSettingHelper.getTradeSplitOrder()) {
                int orderMax = EsSettingApi.getTradeSplitOrderMax(null);
                selfHandlingOrder.setMaxOrderQty(new BigInteger(String.valueOf(orderMax)));
            }

            // Confirmation setting 2 shows a dialog with the self-hedging label; otherwise the
            // request goes out at once.
            if(EsSettingApi.getTradeOrderConfirmation() == 2){
                EsTradeConfirmDialog esTradeConfirmDialog = new EsTradeConfirmDialog(context);
                esTradeConfirmDialog.setOptionOrder(selfHandlingOrder,
                        context.getString(R.string.es_trade_item_trade_position_button_self_hedging), false);
                esTradeConfirmDialog.setListener(() -> {
                    EsDataApi.openTradeOrder(selfHandlingOrder);
                    EsLog.i("[EsTradeConfirmDialog selfHedging onConfirm !]", selfHandlingOrder.toString());
                });
                esTradeConfirmDialog.show();
            }else {
                EsDataApi.openTradeOrder(selfHandlingOrder);
            }
        }
    }

    /**
     * Builds an exercise order (type '5', source 1500) for positionNum lots and carries the
     * auto-close flag. Nothing happens with no logged-in account.
     */
    public static void exercise(Context context, PositionData positionData, int positionNum, boolean autoCoverAfterExercise) {
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();

        if (loginAccount != null) {
            InsertOrder exerciseOrder = prepareOptionInsertOrder(context, loginAccount, positionData);
            exerciseOrder.setOrderType('5');
            exerciseOrder.setOrderWay('E');
            exerciseOrder.setAutoCloseFlag(autoCoverAfterExercise);
            exerciseOrder.setSourceWay(1500);

            // The quote contract may be null; that case takes the plain 'C' path below instead of
            // the split one.
            final Contract contract = EsDataApi.getQuoteContract(positionData.getContractNo());

            if (EsSettingApi.getTradeOrderConfirmation() == 2) {
                EsTradeConfirmDialog esTradeConfirmDialog = new EsTradeConfirmDialog(context);
                // The quantity is set before the dialog is built so the dialog shows it.
                exerciseOrder.setOrderQty(BigInteger.valueOf(positionNum));
                esTradeConfirmDialog.setOptionOrder(exerciseOrder,
                        autoCoverAfterExercise ? context.getString(R.string.es_trade_item_trade_auto_hedge_after_exercise) :
                        context.getString(R.string.es_trade_item_trade_position_button_exercise), false);

                esTradeConfirmDialog.setListener(new EsTradeConfirmDialog.EsDialogClickListener() {
                            @Override
                            public void onClickOrder() {
                                // Contracts that close today lots separately are split by
                                // closeTOrder; the others send one order with offset 'C'.
                                if (contract != null && contract.isCoverTContract()) {
                                    closeTOrder(context, exerciseOrder, positionData, positionNum);
                                } else {
                                    exerciseOrder.setOffset('C');
                                    EsDataApi.coverTradeOrder(exerciseOrder);
                                }

                                EsLog.i( "[EsTradeConfirmDialog exercise onConfirm !]", positionData.toString());
                            }
                        });
                esTradeConfirmDialog.show();
            } else {
                exerciseOrder.setOrderQty(BigInteger.valueOf(positionNum));
                if (contract != null && contract.isCoverTContract()) {
                    closeTOrder(context, exerciseOrder, positionData, positionNum);
                } else {
                    exerciseOrder.setOffset('C');
                    EsDataApi.coverTradeOrder(exerciseOrder);
                }
            }
        }
    }

    /**
     * Builds a waiver order (type '6', price "0"). When cancelAutoCover is set, the quantity is
     * forced to 0 and closeTOrder is also called with 0 lots.
     */
    public static void waiver(Context context,  PositionData positionData, int positionNum, boolean cancelAutoCover) {
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();

        if (loginAccount != null) {
            InsertOrder orderInsert = prepareOptionInsertOrder(context, loginAccount, positionData);
            orderInsert.setOrderType('6');
            orderInsert.setOrderWay('E');
            orderInsert.setOrderQty(BigInteger.valueOf(positionNum));
            orderInsert.setOrderPrice("0");
            // This overrides the quantity set just above, so cancelling auto cover always sends 0
            // lots.
            if (cancelAutoCover){
                orderInsert.setOrderQty(BigInteger.ZERO);
            }
            orderInsert.setSourceWay(positionData.getSourceWay());

            final Contract quoteContract = EsDataApi.getQuoteContract(positionData.getContractNo());
            if (EsSettingApi.getTradeOrderConfirmation() == 2) {
                EsTradeConfirmDialog esTradeConfirmDialog = new EsTradeConfirmDialog(context);
                esTradeConfirmDialog.setOptionOrder(orderInsert,
                        cancelAutoCover ? context.getString(R.string.es_trade_option_dialog_cancel_auto_exercise) :
                        context.getString(R.string.es_trade_item_trade_position_button_waiver), cancelAutoCover);

                esTradeConfirmDialog.setListener(() -> {
                    if (quoteContract != null && quoteContract.isCoverTContract()) {
                        // With 0 lots, closeTOrder sends a single zero-quantity order whenever the
                        // today or prior quantity it compares against is not negative.
                        closeTOrder(context, orderInsert, positionData, cancelAutoCover ? 0 : positionNum);
                    } else {
                        orderInsert.setOffset('C');
                        EsDataApi.coverTradeOrder(orderInsert);
                    }

                    EsLog.i("[EsTradeConfirmDialog waiver onConfirm !]", positionData.toString());
                });
                esTradeConfirmDialog.show();
            } else {
                if (quoteContract != null && quoteContract.isCoverTContract()) {
                    closeTOrder(context, orderInsert, positionData, cancelAutoCover ? 0 : positionNum);
                } else {
                    orderInsert.setOffset('C');
                    EsDataApi.coverTradeOrder(orderInsert);
                }
            }
        }
    }

    /**
     * Hands the order and the lock quantity straight to EsDataApi.lockOrder, with no checks here.
     */
    public static void insertOrderLock(InsertOrder insertOrder, BigInteger lockedQty){
        EsDataApi.lockOrder(insertOrder, lockedQty);
    }

    /**
     * Pre-close gate: the contract must exist, pass tradeStateCheck and have a commodity, and the
     * price must sit on the tick. A missing commodity fails with no message.
     */
    public static boolean checkBeforeCover(Context context, InsertOrder orderInsert) {
        Contract contract = orderInsert.getContract();
        if (contract == null) {
            ToastHelper.showOnBlueBg( R.string.es_trade_invalid_contract);
            return false;
        }

        if(!tradeStateCheck(context,contract)){
            return false;
        }

        Commodity commodity = contract.getCommodity();

        if (commodity == null) {
            return false;
        }

        //大于最小变动单位时，需要提示
        if( !EsDataApi.isValidPrice(commodity,orderInsert.getOrderPrice())){
            EsOneButtonTipDialog esOneButtonTipDialog = new EsOneButtonTipDialog(context);
            esOneButtonTipDialog.addContent(context.getString(R.string.es_baseapi_trademethods_price_tick_valid));
            esOneButtonTipDialog.show();
            return false;
        }

        return true;
    }

    /**
     * Same warning walk as showOpenOrderDialog, but for closes. The dialog is dismissed after the
     * next one has been queued, and an empty list goes on to dealInsertOrderCover with logging on.
     */
    private static void showCoverOrderDialog(final Context context, final List<Integer> questionList,
                                             final InsertOrder orderInsert, final boolean clickButton,
                                             boolean isRecord) {
        if (questionList.isEmpty()) {
            dealInsertOrderCover(context, orderInsert, clickButton, true, isRecord);
            return;
        }

        EsTwoButtonTipDialog esTwoButtonTipDialog = new EsTwoButtonTipDialog(context);
        esTwoButtonTipDialog.setThemeView();
        esTwoButtonTipDialog.setTitle(context.getString(R.string.es_base_view_tips));
        esTwoButtonTipDialog.addContent(EsTradeUtil.getOrderWarnStr(context, questionList.get(0)));
        esTwoButtonTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // The first warning is removed from the caller's list before recursing, so each
                // warning is asked only once.
                questionList.remove(0);
                showCoverOrderDialog(context, questionList, orderInsert, clickButton, isRecord);
                esTwoButtonTipDialog.dismiss();
                EsLog.i( "[EsTwoButtonTipDialog showCoverOrderDialog onConfirm !]", " beyond limit move");
            }

            @Override
            public void onCancel() {
                esTwoButtonTipDialog.dismiss();
                EsLog.i( "[EsTwoButtonTipDialog showCoverOrderDialog onCancel !]", "");
            }
        });
        esTwoButtonTipDialog.show();
    }

    /**
     * Splits positionNum lots into today ('T') and prior ('C') orders. Today's quantity is the
     * position quantity minus the prior quantity; for example 10 held with 7 prior gives 3 today.
     */
    private static void closeTOrder(Context context, InsertOrder orderInsert, PositionData positionData, int positionNum) {   //平仓下单，分平今、平昨
        //计算当前可平部分
        BigInteger todayQTY = positionData.getPositionQty().subtract(positionData.getPrePositionQty());
        // compareTo(...) > -1 means greater than or equal. Today-first example: today 3 and num 5
        // send 'T' 3, then a cloned 'C' 2.
        if (isFirstCoverT(orderInsert)) {
            //平今优先时，优先平今，不足再平昨
            if (todayQTY.compareTo(BigInteger.valueOf(positionNum)) > -1) {
                //今仓足够时，全部平今
                orderInsert.setOrderQty(BigInteger.valueOf(positionNum));
                orderInsert.setOffset('T');
                EsDataApi.coverTradeOrder(orderInsert);
            } else {
                if (todayQTY.compareTo(BigInteger.ZERO) > 0) {
                    orderInsert.setOrderQty(todayQTY);
                    orderInsert.setOffset('T');
                    EsDataApi.coverTradeOrder(orderInsert);
                }
                // The remainder goes to a clone so the order already sent is not changed.
                if ((BigInteger.valueOf(positionNum).subtract(todayQTY)).compareTo(BigInteger.ZERO) > 0) {
                    InsertOrder insertOrderTwo = orderInsert.clone();
                    insertOrderTwo.setOrderQty(BigInteger.valueOf(positionNum).subtract(todayQTY));
                    insertOrderTwo.setOffset('C');
                    EsDataApi.coverTradeOrder(insertOrderTwo);
                }
            }
        } else {
            //平昨优先时，优先平昨，不足再平今
            if (positionData.getPrePositionQty().compareTo(BigInteger.valueOf(positionNum)) > -1) {
                // Prior-first example: prior 7 and num 5 send one 'C' order for 5; prior 2 and num
                // 5 send 'C' 2 and then 'T' 3.
                orderInsert.setOrderQty(BigInteger.valueOf(positionNum));
                orderInsert.setOffset('C');
                EsDataApi.coverTradeOrder(orderInsert);
            } else {
                if (positionData.getPrePositionQty().compareTo(BigInteger.ZERO) > 0) {
                    orderInsert.setOrderQty(positionData.getPrePositionQty());
                    orderInsert.setOffset('C');
                    EsDataApi.coverTradeOrder(orderInsert);
                }
                if ((BigInteger.valueOf(positionNum).subtract(positionData.getPrePositionQty())).compareTo(BigInteger.ZERO) > 0) {
                    InsertOrder insertOrderTwo = orderInsert.clone();
                    insertOrderTwo.setOrderQty(BigInteger.valueOf(positionNum).subtract(positionData.getPrePositionQty()));
                    insertOrderTwo.setOffset('T');
                    EsDataApi.coverTradeOrder(insertOrderTwo);
                }
            }
        }
    }

    /**
     * Base for exercise and waiver orders: a defaultOrder for the account with the position's
     * hedge, the position price as order price, and direct 'B'.
     */
    private static InsertOrder prepareOptionInsertOrder(Context context, EsLoginAccountData.LoginAccount loginAccount, PositionData positionData) {
        InsertOrder insertOrder = defaultOrder(context, loginAccount.getCompanyNo(),
                loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), positionData.getContractNo());
        insertOrder.setHedge(positionData.getHedge());
        insertOrder.setOrderPrice(String.valueOf(positionData.getPositionPrice()));
        insertOrder.setDirect('B');
        return insertOrder;
    }

    /**
     * Builds both close legs for a combined cover from defaultOrder with offset 'C', works out
     * today parts from the available quantities, shows a two-line summary if confirmation is on,
     * and sends each leg through checkBeforeCover and dealInsertOrderCover with logging and
     * dialogs off.
     */
    private static void dealCombinedOrderCover(final Context context, final InsertOrder insertOrder_0, final InsertOrder insertOrder_1,
                                               final AvailableQty availableQty0, final AvailableQty availableQty1) {
        // 第一腿平仓
        Contract mContract = insertOrder_0.getContract();
        String contractNo = mContract.getContractNo();
        // The price is formatted to the contract's rules before it is stored back as a string on
        // the new order.
        double finalPrice = EsDataApi.formatOrderPrice(mContract, insertOrder_0.getOrderPrice());

        // 第一腿订单信息
        final InsertOrder orderInsert_00 = defaultOrder(context, insertOrder_0.getCompanyNo(),
                insertOrder_0.getUserNo(), insertOrder_0.getAddressNo(), contractNo);
        orderInsert_00.setValidType(insertOrder_0.getValidType());
        orderInsert_00.setOrderQty(insertOrder_0.getOrderQty());
        orderInsert_00.setOrderPrice(String.valueOf(finalPrice));
        orderInsert_00.setAddOne(insertOrder_0.isAddOne());
        orderInsert_00.setOffset('C');
        // Direction is kept as given: 'B' stays 'B' and anything else becomes 'S'.
        orderInsert_00.setDirect(insertOrder_0.getDirect() == 'B' ? 'B' : 'S');

        //平今储存
        long tPQty0 = 0;
        // tPQty0 holds the today lots of the first leg and is only worked out for foreign
        // contracts with availability data.
        if (availableQty0 != null && mContract.isForeignContract()) {
            // 分离今仓
            long pPQty = 0;
            if (isFirstCoverT(insertOrder_0)) {
                // Today-first example: order 5 with today 3 gives tPQty0 3 and order quantity 2;
                // order 2 gives tPQty0 2 and order quantity 0.
                if (orderInsert_00.getOrderQty().longValue() >= availableQty0.getAvailableT().longValue()) {
                    tPQty0 = availableQty0.getAvailableT().longValue();
                    orderInsert_00.setOrderQty(BigInteger.valueOf(orderInsert_00.getOrderQty().longValue() - tPQty0));
                } else {
                    tPQty0 = orderInsert_00.getOrderQty().longValue();
                    orderInsert_00.setOrderQty(BigInteger.ZERO);
                }
            } else {
                // 分离今仓
                pPQty = availableQty0.getAvailable().longValue() -
                        availableQty0.getAvailableT().longValue();
                // Older-first example: available 8 with today 6 leaves 2 older lots; an order for
                // 5 keeps 2 and tPQty0 becomes 3, capped at today's 6.
                if (orderInsert_00.getOrderQty().longValue() > pPQty) {
                    tPQty0 = orderInsert_00.getOrderQty().longValue() - pPQty;
                    orderInsert_00.setOrderQty(BigInteger.valueOf(pPQty));
                    if (tPQty0 > availableQty0.getAvailableT().longValue()) {
                        tPQty0 = availableQty0.getAvailableT().longValue();
                    }
                }
            }
        }

        //获取买、卖、开、平的对应文本
        String orderTradeWays_0 = EstarFieldTransformation.Direct2BuySellString(context, orderInsert_00.getDirect());
        String orderOffset1 = EstarFieldTransformation.Offset2String(context, orderInsert_00.getOffset());
        String displayStr_0;
        if (mContract.isForeignContract()) {
            orderInsert_00.setOffset((char) 0);
            orderOffset1 = "";
        }
        String contractStr = mContract.getContractName();

        String strPrice;
        if (orderInsert_00.getOrderType() == '1') {
            strPrice = context.getString(R.string.es_setting_trade_order_price_market);
        } else {
            strPrice = EsDataApi.formatPrice(insertOrder_0.getContract().getCommodity(), finalPrice);
        }
        // The summary shows the order quantity plus tPQty0, so the total the user asked for is
        // displayed.
        displayStr_0 = String.format(Locale.getDefault(), "%s %s %d%s,%s%s", (orderTradeWays_0 + orderOffset1), contractStr,
                orderInsert_00.getOrderQty().longValue() + tPQty0,
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price), strPrice);

        // 第二腿平仓
        //获取所需要的信息
        Contract mContract_01 = insertOrder_1.getContract();
        // Like the open path, the second leg's contract number comes from trade data and requires
        // that lookup to succeed.
        contractNo = EsDataApi.getTradeContract(mContract_01.getContractNo()).getContractNo();
        double finalPrice_01 = EsDataApi.formatOrderPrice(insertOrder_1.getContract(), insertOrder_1.getOrderPrice());


        final InsertOrder orderInsert_11 = defaultOrder(context, insertOrder_1.getCompanyNo(), insertOrder_1.getUserNo(), insertOrder_1.getAddressNo(), contractNo);
        orderInsert_11.setValidType(insertOrder_1.getValidType());
        orderInsert_11.setOrderQty(insertOrder_1.getOrderQty());
        orderInsert_11.setOrderPrice(String.valueOf(finalPrice_01));
        orderInsert_11.setAddOne(insertOrder_1.isAddOne());
        orderInsert_11.setOffset('C');
        orderInsert_11.setDirect(insertOrder_1.getDirect() == 'B' ? 'B' : 'S');

        long tPQty1 = 0;
        // Unlike the first leg, this block runs for contracts that close today lots separately,
        // and it folds the today lots back into the order quantity.
        if (availableQty1 != null && mContract_01.isCoverTContract()) {
            // 分离今仓
            long pPQty_1 = 0;
            if (isFirstCoverT(insertOrder_1)) {
                if (orderInsert_11.getOrderQty().longValue() >= availableQty1.getAvailableT().longValue()) {
                    tPQty1 = availableQty1.getAvailableT().longValue();
                    orderInsert_11.setOrderQty(BigInteger.valueOf(orderInsert_11.getOrderQty().longValue() - tPQty1));
                } else {
                    tPQty1 = orderInsert_11.getOrderQty().longValue();
                    orderInsert_11.setOrderQty(BigInteger.ZERO);
                }
            } else {
                // 分离今仓
                pPQty_1 = availableQty1.getAvailable().longValue() - availableQty1.getAvailableT().longValue();
                // Example: available 8, today 6 gives 2 older. An order for 5 keeps all 5 lots,
                // 2 older and 3 today (today capped at today's available), and
                // dealInsertOrderCover splits them again when sending.
                if (orderInsert_11.getOrderQty().longValue() > pPQty_1) {
                    tPQty1 = orderInsert_11.getOrderQty().longValue() - pPQty_1;
                    orderInsert_11.setOrderQty(BigInteger.valueOf(pPQty_1));
                    if (tPQty1 > availableQty1.getAvailableT().longValue()) {
                        tPQty1 = availableQty1.getAvailableT().longValue();
                    }
                }
            }
            // Either way the order keeps its today lots, so they are sent and not only shown.
            orderInsert_11.setOrderQty(BigInteger.valueOf(orderInsert_11.getOrderQty().longValue() + tPQty1));
            tPQty1 = 0;
        }

        //获取买、卖、开、平的对应文本
        String orderTradeWays_1 = EstarFieldTransformation.Direct2BuySellString(context, orderInsert_11.getDirect());
        String orderOffset2 = EstarFieldTransformation.Offset2String(context, orderInsert_11.getOffset());
        if (mContract_01.isForeignContract()) {
            orderOffset2 = "";
            orderInsert_11.setOffset((char) 0);
        }

        String strPrice_1;
        if (orderInsert_11.getOrderType() == '1') {
            strPrice_1 = context.getString(R.string.es_setting_trade_order_price_market);
        } else {
            strPrice_1 = EsDataApi.formatPrice(insertOrder_1.getContract().getCommodity(), finalPrice_01);
        }
        String contractStr_1 = mContract_01.getContractName();
        String displayStr_1 = String.format(Locale.getDefault(), "%s %s %d%s,%s%s",
                (orderTradeWays_1 + orderOffset2), contractStr_1,
                orderInsert_11.getOrderQty().longValue() + tPQty1,
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price), strPrice_1);

        //弹出窗口让用户确认
        if (EsSettingApi.getTradeOrderConfirmation() == 2) {
            // On confirm, each leg is checked and sent on its own; cancel does nothing and writes
            // no log here.
            EsCombinationOrderDialog esCombinationOrderDialog = new EsCombinationOrderDialog(context);
            esCombinationOrderDialog.setTitle(context.getString(R.string.es_trade_confirm_dialog_title));
            esCombinationOrderDialog.setContent("\n" + displayStr_0 + "\n\n" + displayStr_1);
            esCombinationOrderDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    // false for both dialog and log stops dealInsertOrderCover from asking again,
                    // and false for single mode makes it split each leg by getCoverQty.
                    if (checkBeforeCover(context, orderInsert_00)) {
                        dealInsertOrderCover(context, orderInsert_00, false, false, false);
                    }
                    if (checkBeforeCover(context, orderInsert_11)) {
                        dealInsertOrderCover(context, orderInsert_11, false, false, false);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            esCombinationOrderDialog.show();
        } else {
            if (checkBeforeCover(context, orderInsert_00)) {
                dealInsertOrderCover(context, orderInsert_00, false, false, false);
            }
            if (checkBeforeCover(context, orderInsert_11)) {
                dealInsertOrderCover(context, orderInsert_11, false, false, false);
            }
        }
    }

    /**
     * Needs the order's contract and commodity to be set; the result is the cover-today-first
     * setting for that commodity number.
     */
    private static boolean isFirstCoverT(InsertOrder insertOrder) {
        return EsSettingHelper.isCoverTFirst(insertOrder.getContract().getCommodity().getCommodityNo());
    }

    /**
     * Quantity is checked before price, so an empty quantity toasts before any price message.
     */
    private static boolean checkPriceQty(Context context, String strPrice, Contract contract,
                                         BigInteger qty, int priceFlag) {
        return checkQty(context, qty) && checkPrice(context, strPrice, contract, priceFlag);
    }

    /**
     * Checks an entered price string: it refuses the locked and expired display values, parses the
     * price, checks for negatives, and checks quote validity. It prefers the quote contract when
     * one exists.
     */
    private static boolean checkPrice(Context context, String strPrice, Contract contract,
                                      int priceFlag) {
        if (contract == null) {
            return false;
        }

        Contract quoteContract = EsDataApi.getQuoteContract(contract.getContractNo());
        if (quoteContract != null){
            contract = quoteContract;
        }

        String priceTmp = EsDataApi.getDoubleStrFromFractionStr(strPrice, contract
                .getCommodity().getPriceDeno());

        // 锁定价格不进行
        if (strPrice.equals(context.getString(R.string.es_view_trade_threekey_locked))) {
            // The locked and expired values are localized display strings, so they are matched
            // against the same resource strings shown in the view.
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_choseposition);
            return false;
        }

        // 过期价也不检查
        if (strPrice.equals(context.getString(R.string.es_view_trade_threekey_FOFC))) {
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_choseposition);
            return false;
        }
        double finalPrice;
        try {
            finalPrice = Double.parseDouble(priceTmp);
        } catch (NumberFormatException e) {
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_fillpriceqty);
            return false;
        }
        // TAS 与外盘合约（非股票账户）不检查负价
        if ((contract.isTAS() || contract.isForeignContract())
                && !EsLoginAccountData.getInstance().isStockAccount()) {
            // 允许价格小于0的合约，不需要判断价格的大小
        } else {
            // Reached for all other cases, including TAS or foreign contracts on a stock account.
            // A negative price fails unless the contract allows prices below zero.
            if (!contract.isPriceBelowZero() && finalPrice < 0) {
                ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_fillpriceqty);
                return false;
            }
        }

        QuoteBetData quoteBetData = new QuoteBetData(contract);
        // Same rule as checkPriceSpecialId: with an invalid quote, foreign contracts allow
        // priceFlag 5 or 1 and domestic ones only 1.
        if (!quoteBetData.isValid()) {
            if (contract.isForeignContract()){
                if (priceFlag != 5 && priceFlag != 1){
                    ToastHelper.showOnBlueBg( R.string.es_baseapi_trade_quote_input_valid);
                    return false;
                }
            } else {
                if (priceFlag != 1){
                    ToastHelper.showOnBlueBg( R.string.es_baseapi_trade_quote_input_valid);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Null, zero and negative quantities all fail with the fill-price-and-quantity toast.
     */
    private static boolean checkQty(Context context, BigInteger qty) {
        if (qty != null && qty.compareTo(BigInteger.ZERO) > 0) {
            return true;
        }
        ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_fillpriceqty);
        return false;
    }

    /**
     * Same gates as tradeStateCheck, but the contract check runs first and the trade-side contract
     * is used when one exists; a failed login opens the login screen without logging.
     */
    private static boolean inputCheck(Context context, Contract contract) {
        if (contract == null) {
            ToastHelper.showOnBlueBg( R.string.es_view_trade_threekey_warning_contractnoexist);
            return false;
        }

        Contract tradeContract=EsDataApi.getTradeContract(contract.getContractNo());
        if(tradeContract!=null) contract=tradeContract;

        if (!checkUserLogin()) {
            EsUIApi.startLoginActivity();
            return false;
        }

        if(!checkNetState()){
            EsOneButtonTipDialog esOneButtonTipDialog = new EsOneButtonTipDialog(context);
            esOneButtonTipDialog.setThemeView();
            esOneButtonTipDialog.setTitle(context.getString(R.string.es_trade_info_reminder));
            esOneButtonTipDialog.addContent(context.getString(R.string.es_trade_info_reminder_message_opencover));
            esOneButtonTipDialog.show();
            return false;
        }

        if (!checkContract(context, contract)) {
            return false;
        }

        return true;
    }

    /**
     * Returns a benchmark price moved by the commodity's configured tick count, up for buys and
     * down for sells. It returns null for a null contract or a missing commodity.
     */
    private static String getExceedPrice(Contract contract, char direct){
        if (contract == null) {
            return null;
        }

        // 获取基准价格
        int benchmark = EsSettingApi.getTradeExceedBenchmarkPrice();
        // Maps the benchmark setting to getSpecialPrice ids: 2 becomes 3 (same-side price), 3
        // becomes 2 (last price), and every other value becomes 4 (opposite side).
        int specialIdTmp = benchmark == 2 ? 3 : (benchmark == 3 ? 2 : 4);
        String benchmarkPriceStr = getSpecialPrice(specialIdTmp, direct, contract);

        Contract theContract= EsDataApi.getTradeContract(contract.getContractNo());
        if(theContract==null) theContract=contract;
        if(theContract.getCommodity()==null) return null;

        long point = EsSettingApi.getCommodityPoint(theContract.getCommodity().getCommodityNo());
        // The benchmark string must parse as a number; Double.parseDouble throws on null or text
        // such as "--".
        double benchmarkPrice = Double.parseDouble(benchmarkPriceStr);
        // 获取合约的最小变动价
        double priceTick = theContract.getCommodity().getPriceTick();

        double strPrice;

        // Example: a buy with benchmark ask 100, tick 0.5 and 2 points gives 101.0; the matching
        // sell gives 99.0.
        if (direct == 'B') {
            strPrice = benchmarkPrice + priceTick * point;
        } else {
            strPrice = benchmarkPrice - priceTick * point;
        }

        return String.valueOf(strPrice);
    }

    /**
     * Picks a quote field as a string by price id. Unknown ids, and directions other than 'B' or
     * 'S', return null.
     */
    private static String getSpecialPrice(int specialId, char direct, Contract orderContract) {
        QuoteBetData quoteBetData = new QuoteBetData(orderContract);
        String strPrice = null;
        switch (specialId) {
            // Id 3 is the same-side price: a buy uses the bid and a sell uses the ask.
            case 3:
                if (direct == 'B') {
                    strPrice = quoteBetData.getBuyPriceString();
                } else if (direct == 'S') {
                    strPrice = quoteBetData.getSellPriceString();
                }
                break;
            // Id 4 is the opposite side: a buy uses the ask and a sell uses the bid.
            case 4:
                if (direct == 'B') {
                    strPrice = quoteBetData.getSellPriceString();
                } else if (direct == 'S') {
                    strPrice = quoteBetData.getBuyPriceString();
                }
                break;
            // Id 5 gives "0.0" when the contract supports market price; otherwise it gives the
            // limit-up price for buys and the limit-down price for sells.
            case 5:
                if (orderContract.isMarketPriceAvailable()) {
                    strPrice = "0.0";
                } else {
                    if (direct == 'B') {
                        strPrice = quoteBetData.getLimitUpPriceString();
                    } else if (direct == 'S') {
                        strPrice = quoteBetData.getLimitDownPriceString();
                    }

                    if (orderContract.getCommodity().getExchange().getExchangeNo().equals("HKEX")) {
                        if (direct == 'B') {
                            strPrice = quoteBetData.getBuyPriceString();
                        } else if (direct == 'S') {
                            strPrice = quoteBetData.getBuyPriceString();
                        }
                    }
                }
                break;
            case 2:
            case 16:
                strPrice = quoteBetData.getLastPriceString();
                break;
            default:
                break;
        }
        return strPrice;
    }

    /**
     * Builds the protective order for a new open: a copy of the order's basic info, reversed in
     * direction, with strategy 'O' and the given stop price. It returns null for a null order and
     * for any select type outside 1, 2, 3 and 5.
     */
    public static InsertOrder createStopLossOpenOrder(InsertOrder insertOrder, String strPrice, int stopLPSelectTypeNo) {
        if (insertOrder == null) {
            return null;
        }

        InsertOrder stopLossOpenOrder = null;
        Contract orderContract = insertOrder.getContract();
        // The protective order trades against the position the open creates, so a buy open gives a
        // sell stop.
        char tradeWays = insertOrder.getDirect() == 'B' ? 'S' : 'B';

        //构造订单对象
        stopLossOpenOrder = insertOrder.copyOrderBasicInfo();
        // 设置订单方向 购买跟返回相反
        stopLossOpenOrder.setDirect(tradeWays);

        // 对于开仓止损必须设置为系统默认的开平方式
        if (orderContract.isForeignContract()) {
            stopLossOpenOrder.setOffset((char) 0);
        } else {
            boolean isCoverTFirst = EsSettingHelper.isCoverTFirst(
                    stopLossOpenOrder.getContract().getCommodity().getCommodityNo());
            // Domestic stops close today lots with 'T' when the commodity closes today first, and
            // with 'C' otherwise; foreign contracts send no offset.
            stopLossOpenOrder.setOffset(isCoverTFirst ? 'T' : 'C');
        }

        // 止损开仓设置订单类型
        stopLossOpenOrder.setStrategyType('O');

        //获取设置页面的止损价格
        double finalStopLoss1 = turnPriceStrToDouble(insertOrder.getContract(), strPrice);
        // strPrice goes through turnPriceStrToDouble, so an empty or unparsable value becomes 0.
        stopLossOpenOrder.setStopPrice(finalStopLoss1);

        //获取默认止损报单价格类型的选择
        int orderPriceTypeID = EsSettingApi.getTradeStopLossPrice(orderContract);
        //获取止损触发价格类型
        char orderPriceType = EsConditionalUtil.getStopLossOrderPriceType(orderPriceTypeID);
        stopLossOpenOrder.setOrderPriceType(orderPriceType);

        //获取报单价格超价的下限
        double orderPriceOver = EsConditionalUtil.getStopLossOrderPriceOver(orderContract, orderPriceTypeID);
        stopLossOpenOrder.setOrderPriceOver(orderPriceOver);

        //附带单
        //设置对价的类型
        char followOfferType = EsConditionalUtil.getBenchMarkPriceType();
        stopLossOpenOrder.setSellOffset(followOfferType);
        // When the benchmark type is 'R', the attached order price is taken from the opposite side
        // of the original direction at this moment.
        if (followOfferType == 'R') {
            QuoteBetData quoteBetData = new QuoteBetData(orderContract);
            double sellOrderPrice;
            if (insertOrder.getDirect() == 'B') {
                //买
                sellOrderPrice = quoteBetData.getSellPrice();
            } else {
                sellOrderPrice = quoteBetData.getBuyPrice();
            }
            stopLossOpenOrder.setSellOrderPrice(sellOrderPrice);
        }

        //开仓止损的订单触发价格的符号
        final int selectInt1 = tradeWays == 'B' ? 1 : -1;
        // Types 1 and 3 use stop price type 'D'. Type 2 also sets a signed trigger price and
        // changes the strategy to 'U'. Type 5 needs a non-empty price other than "0". Any other
        // type gives no order.
        switch (stopLPSelectTypeNo) {
            case 1:
            case 3:
                stopLossOpenOrder.setStopPriceType('D');
                break;
            case 2:
                //设置触发价格
                stopLossOpenOrder.setTriggerPrice(stopLossOpenOrder.getStopPrice() * selectInt1);
                // The sign comes from the stop direction: a buying stop keeps the value, so 1.0
                // stays 1.0, and a selling stop makes it -1.0.
                stopLossOpenOrder.setStopPriceType('D');
                // 自动平仓的策略类型
                stopLossOpenOrder.setStrategyType('U');
                break;
            case 5:
                //止损价格为空时不生成止损单
                if (TextUtils.isEmpty(strPrice) || "0".equals(strPrice)) {
                    return null;
                } else {
                    stopLossOpenOrder.setStopPriceType('D');
                }
                break;
            default:
                return null;
        }

        return stopLossOpenOrder;
    }

    /**
     * Builds the matching take-profit order: a copy of the basic info, reversed in direction, with
     * strategy 'S'. Offset and benchmark price follow the same rules as the stop-loss builder.
     */
    public static InsertOrder createStopProfitOpenOrder(InsertOrder insertOrder, String strPrice, int stopLPSelectTypeNo) {
        if (insertOrder == null) {
            return null;
        }

        Contract orderContract = insertOrder.getContract();
        char tradeWays = insertOrder.getDirect() == 'B' ? 'S' : 'B';

        //构造订单对象
        InsertOrder stopProfitsOpenOrder = insertOrder.copyOrderBasicInfo();
        //设置订单方向 购买跟返回相反
        stopProfitsOpenOrder.setDirect(tradeWays);

        // 非外盘合约设置为系统默认的开平方式
        if (orderContract.isForeignContract()) {
            stopProfitsOpenOrder.setOffset((char) 0);
        } else {
            boolean isCoverTFirst = EsSettingHelper.isCoverTFirst(
                    stopProfitsOpenOrder.getContract().getCommodity().getCommodityNo());
            stopProfitsOpenOrder.setOffset(isCoverTFirst ? 'T' : 'C');
        }

        // 止盈策略类型
        stopProfitsOpenOrder.setStrategyType('S');

        //获取设置页面的止盈价格
        double finalStopProfits = turnPriceStrToDouble(orderContract, strPrice);
        stopProfitsOpenOrder.setStopPrice(finalStopProfits);

        //获取默认止盈报单价格类型
        int priceTypeIndex = EsSettingApi.getTradeStopProfitPrice(orderContract);
        //获取设置页面的止盈触发类型
        char priceTypeIdx = EsConditionalUtil.getStopLossOrderPriceType(priceTypeIndex);
        stopProfitsOpenOrder.setOrderPriceType(priceTypeIdx);

        //获取报单价格超价的下限(设置页面的超价)
        double coverPriceOver = EsConditionalUtil.getStopLossOrderPriceOver(orderContract, priceTypeIndex);
        stopProfitsOpenOrder.setOrderPriceOver(coverPriceOver);

        //设置附带单
        char orderDirectLossProfit = EsConditionalUtil.getBenchMarkPriceType();
        stopProfitsOpenOrder.setSellOffset(orderDirectLossProfit);
        if (orderDirectLossProfit == 'R') {
            QuoteBetData quoteBetData = new QuoteBetData(orderContract);
            double sellOrderPrice;
            if (insertOrder.getDirect() == 'B') {
                sellOrderPrice = quoteBetData.getSellPrice();
            } else {
                sellOrderPrice = quoteBetData.getBuyPrice();
            }
            stopProfitsOpenOrder.setSellOrderPrice(sellOrderPrice);
        }

        // Only select types 1, 4 and 5 give an order, and only when the price string is not empty
        // and not "0"; every other type returns null.
        switch (stopLPSelectTypeNo) {
            case 1:
            case 4:
            case 5:
                //止盈价格为空时不生成止盈单
                if (TextUtils.isEmpty(strPrice) || "0".equals(strPrice)) {
                    return null;
                } else {
                    stopProfitsOpenOrder.setStopPriceType('D');
                }
                break;
            default:
                return null;
        }

        return stopProfitsOpenOrder;
    }

    /**
     * Returns how far the order price is from the reference price as a percent, or -1 when the
     * check is off, the contract is null or foreign, or the distance is within the configured
     * limit.
     */
    public static float checkDeviatePricePrompt(InsertOrder orderInsert, QuoteBetData betData) {
        Contract contract = orderInsert.getContract();
        if (contract == null){
            return -1;
        }

        if (contract.isForeignContract()){
            return -1;
        }

        boolean condition;
        int devPrice = 0;
        String contractNo = orderInsert.getContractNo();

        // Option contracts whose number starts with SSE, SZSE or CFFEX use the stock-option
        // setting; other options and all remaining contracts each have their own switch and
        // percent.
        if (contract.isOptionContract() && (contractNo.startsWith("SSE")
                || contractNo.startsWith("SZSE") || contractNo.startsWith("CFFEX"))){
            condition = EsSettingApi.getTradeDeviateStock();
            if (!condition) {
                return -1;
            }
            devPrice = EsSettingApi.getTradeDeviateStockPercent();
        } else if (contract.isOptionContract()){
            condition = EsSettingApi.getTradeDeviateOption();
            if (!condition) {
                return -1;
            }
            devPrice = EsSettingApi.getTradeDeviateOptionPercent();
        } else {
            condition = EsSettingApi.getTradeDeviateContract();
            if (!condition) {
                return -1;
            }
            devPrice = EsSettingApi.getTradeDeviateContractPercent();
        }

        // Without quote data passed in, a fresh QuoteBetData is built for the contract.
        if (betData == null) {
            betData = new QuoteBetData(contract);
        }
        double tempPrice = betData.getLastPrice();

        // A zero last price falls back to the previous close; if that is also zero, the final test
        // returns -1.
        if (tempPrice == 0){
            tempPrice = betData.getPreClosingPrice();
        }

        // Example: 3 percent of a reference price of 100 allows 3.0 of distance.
        double restrictOne = devPrice * 0.01 * tempPrice;

        orderInsert.getOrderPriceType();
        orderInsert.getDirect();
        double restrictTwo = Math.abs(tempPrice - Double.parseDouble(orderInsert.getOrderPrice()));

        // Continuing the example, an order at 104 is 4.0 away, which is more than 3.0, so the
        // method returns 4.0 (percent). The order price must parse as a double, or parseDouble
        // throws.
        if (restrictOne < restrictTwo && tempPrice != 0){
            return (float) Math.abs(restrictTwo / (tempPrice * 0.01));
        }else {
            return -1;
        }
    }

    /**
     * Works out a numeric price for a price id from quote data. The exceed ids move the chosen
     * benchmark by tick times the commodity's point setting; ids with no match return 0.
     */
    private static double getPriceBySpecialId(int specialId, QuoteBetData betData, Contract contract, boolean isBuy){
        double selectedPrice = 0;
        // Example: tick 0.2 and 3 points give an offset of 0.6.
        double priceTickCompute = betData.getTickPrice() * EsSettingApi.getCommodityPoint(contract.getCommodity().getCommodityNo());
        switch (specialId){
            case 2:
                selectedPrice = betData.getLastPrice();
                break;
            case 3:
                selectedPrice = isBuy ? betData.getBuyPrice() : betData.getSellPrice();
                break;
            case 4:
                selectedPrice = isBuy ? betData.getSellPrice() : betData.getBuyPrice();
                break;
            case 5:
                // Id 5 gives limit-up or limit-down only when the contract has no exchange market
                // price and the market-price setting is off; otherwise it stays 0.
                if (!contract.isMarketPriceAvailable() && !EsSPHelper.getMarketPriceSetting(null, contract)){
                    selectedPrice = isBuy ? betData.getLimitUpPrice() : betData.getLimitDownPrice();
                }
                break;
            case 7:
                selectedPrice = isBuy ? betData.getLimitUpPrice() : betData.getLimitDownPrice();
                break;
            case 6:
            case 16:
            case 17:
            case 18:
                // Benchmark 2 starts from the same-side price, 3 from the last price, and 1 from
                // the opposite side. For example, a buy with ask 100 and offset 0.6 under
                // benchmark 1 gives 100.6; any other benchmark leaves 0.
                int tempPrice = EsSettingApi.getTradeExceedBenchmarkPrice();
                if (tempPrice == 2) {
                    selectedPrice = isBuy ? betData.getBuyPrice() + priceTickCompute
                            : betData.getSellPrice() - priceTickCompute;
                } else if (tempPrice == 3) {
                    selectedPrice = isBuy ? betData.getLastPrice() + priceTickCompute
                            : betData.getLastPrice() - priceTickCompute;
                } else if (tempPrice == 1) {
                    selectedPrice = isBuy ? betData.getSellPrice() + priceTickCompute
                            : betData.getBuyPrice() - priceTickCompute;
                }
                break;
            default:
                break;
        }
        return selectedPrice;
    }
}
