/*
 * Backs a click-price order ladder. It holds the current account and contract and copies them into
 * the shared EsTradePointData and EsTradeInstance singletons, and it publishes long and short
 * position quantities and prices as LiveData strings. An order goes from insertOrder through an
 * optional price-deviation dialog to insertOrderContinue, which sends it as an open, a full cover,
 * or a cover plus an open through insertOrderCoverAndOpen. Cancels take the resting orders for a
 * side, or for a side and price, from EsTradePointData. setContract and setAccountData must run
 * first, because the position and order paths return early or yield nothing while the contract or
 * account is null.
 */
package com.zenbenia.ui.trade.order.click;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableLong;
import androidx.lifecycle.MutableLiveData;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.dm.trade.EsTradePointData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCancelOrderDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeConfirmDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsPointPriceOrderViewModel<M extends BaseModel> extends BaseViewModel<M> {

    /**
     * Set only by setAccountData. While it is null, the position lookups return null,
     * isCurrentAccount returns false and dealSpreadLongShortNumber does nothing.
     */
    private EsLoginAccountData.LoginAccount mAccount = null;
    private Contract mContract;
    /**
     * Default order quantity for the current commodity, read from settings in setContract. It
     * keeps its previous value when the contract or its commodity is null.
     */
    public ObservableLong mSetQty = new ObservableLong(0);
    /**
     * These show "----" until setQtyLayoutNum first runs. mLongQty and mShortQty also serve as the
     * fallback position quantity in insertOrderContinue.
     */
    public MutableLiveData<String> mLongQty = new MutableLiveData<>("----");
    public MutableLiveData<String> mShortQty = new MutableLiveData<>("----");
    public MutableLiveData<String> mShortPrice = new MutableLiveData<>("----");
    public MutableLiveData<String> mLongPrice = new MutableLiveData<>("----");

    public EsPointPriceOrderViewModel(Application application) {
        super(application);
    }

    public Contract getContract() {
        return mContract;
    }


    /**
     * The contract is pushed to both singletons even when it is null, so the ladder views reading
     * EsTradePointData stay in step with this model.
     */
    public void setContract(Contract contract) {
        mContract = contract;
        EsTradePointData.getInstance().setContract(mContract);
        EsTradeInstance.getInstance().setContract(mContract);

        if (mContract != null && mContract.getCommodity() != null){
            long num = EsSettingApi.getCommodityNumByNo(mContract.getCommodity().getCommodityNo());
            mSetQty.set(num);
        }
    }

    /**
     * Stores the account both locally for position queries and in EsTradePointData, which
     * insertOrder and cancelOrder read from.
     */
    public void setAccountData(){
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        EsTradePointData.getInstance().setAccount(mAccount);
    }

    /**
     * Returns silently without an account or contract. qty must be a decimal integer string,
     * because Long.parseLong throws NumberFormatException otherwise.
     */
    public void insertOrder(Context context, char offset, char direct, String qty,
                            String price, boolean addOne){
        EsLoginAccountData.LoginAccount account = EsTradePointData.getInstance().getAccount();
        if (account == null){
            return;
        }

        if (mContract == null) {
            return;
        }

        InsertOrder insertOrder = EsTradeOrderInsertUtil.defaultOrder(context, account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), mContract.getContractNo());
        insertOrder.setOffset(offset);
        insertOrder.setOrderPrice(price);
        insertOrder.setDirect(direct);
        insertOrder.setAddOne(addOne);
        insertOrder.setOrderQty(BigInteger.valueOf(Long.parseLong(qty)));
        insertOrder.setSourceWay(1021);
        // Subscribes to the quote contract so that the QuoteBetData built from it can serve the
        // price-deviation check.
        Contract quoteContract = EsDataApi.getQuoteContract(mContract.getContractNo());
        EsDataApi.subQuote(quoteContract.getContractNo());
        QuoteBetData quoteData = new QuoteBetData(quoteContract);

        // A result of -1 means no prompt is needed. Otherwise the rate is shown with two decimals,
        // so 3.456 becomes "3.46%". Cancel leaves the order unsent, while confirm continues as if
        // no prompt had appeared.
        float deviateRate = EsTradeOrderInsertUtil.checkDeviatePricePrompt(insertOrder, quoteData);
        if (deviateRate != -1) {
            EsCancelOrderDialog mCancelOrderDialog = new EsCancelOrderDialog(context);
            mCancelOrderDialog.setTitle(context.getString(R.string.es_activity_trade_deviate_title));

            String rateStr = String.format(Locale.getDefault(), "%.2f%%", deviateRate);
            mCancelOrderDialog.addContent(String.format(context.getString(R.string.es_activity_trade_deviate_content), rateStr));
            mCancelOrderDialog.setCancel(context.getString(R.string.es_activity_trade_deviate_back_button));
            mCancelOrderDialog.setConfirm(context.getString(R.string.es_activity_trade_deviate_continue_button));
            mCancelOrderDialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    insertOrderContinue(insertOrder, context);
                }

                @Override
                public void onCancel() {

                }
            });
            mCancelOrderDialog.show();
        }else {
            insertOrderContinue(insertOrder, context);
        }
    }

    /**
     * Sums the quantities of the matching orders. Orders of 2 and 3 give 5, so the result is true,
     * while an empty or null list gives false. Quantities are narrowed with intValue before
     * summing.
     */
    public boolean canCancel(boolean allCancel, char direct, double price){
        ArrayList<OrderData> list = new ArrayList<>();
        if (allCancel){
            list = EsTradePointData.getInstance().getAllParOrderData(direct);
        }else {
            list = EsTradePointData.getInstance().getParOrderData(price, direct);
        }

        if (list == null){
            return false;
        }

        int orderQty = 0;
        for (OrderData data: list){
            orderQty += (data.getOrderQty().intValue());
        }

        return orderQty > 0;
    }
    /**
     * 撤单
     */
    public void cancelOrder(Context context, boolean allCancel, char direct, double price){
        // allCancel takes every resting order on side direct. Otherwise only the orders at exactly
        // price on that side are taken. Each one is then cancelled on its own.
        if(EsTradePointData.getInstance().getAccount() == null) {
            return ;
        }

        ArrayList<OrderData> list = new ArrayList<>();
        if (allCancel){
            list = EsTradePointData.getInstance().getAllParOrderData(direct);
        }else {
            list = EsTradePointData.getInstance().getParOrderData(price, direct);
        }

        cancelOrder(context, list);
    }

    /**
     * 根据账号获取Position
     */
    public PositionData getPositionData(Contract contract, char direct) {

        // The hedge type is 0 for foreign contracts. Otherwise it is 'B' when the hedge setting is
        // 1 and 'T' for any other value. The foreign test uses mContract, even when a spread leg
        // is passed as contract.
        if (mAccount == null || contract == null) {
            return null;
        }

        int hedgeType = 0;
        if (!mContract.isForeignContract()){
            hedgeType = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';
        }

        return EsDataApi.getContractPositionData(mAccount.getCompanyNo(),
                mAccount.getUserNo(),
                mAccount.getAddrTypeNo(),
                contract,
                direct,
                (char) hedgeType);

    }

    /**
     * 根据账户信息获取可用平仓持仓量
     */
    public AvailableQty getAvailableQty(Contract contract, char direct) {

        // Apart from the null check, contract is not used here: the availability query always goes
        // to mContract, with the same hedge-type rule as getPositionData.
        if (mAccount == null || contract == null) {
            return null;
        }

        int hedgeType = 0;
        if (!mContract.isForeignContract()){
            hedgeType = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';
        }

        return EsDataApi.getAvailableQty(mContract,
                direct,
                (char) hedgeType,
                mAccount.getCompanyNo(),
                mAccount.getUserNo(),
                mAccount.getAddrTypeNo());
    }

    /**
     * A side with no position reports quantity 0 and price 0, which setQtyLayoutNum formats, for
     * example as "0.00".
     */
    public void dealNormalLongShortNumber(){
        if (mContract == null) {
            return;
        }
        PositionData buyData = getPositionData(mContract, 'B');
        PositionData sellData = getPositionData(mContract, 'S');

        double longPrice = 0;
        int longQty = 0;
        double shortPrice = 0;
        int shortQty = 0;

        if (buyData != null) {
            longPrice = buyData.getPositionPrice();
            longQty = buyData.getPositionQty().intValue();
        }

        if (sellData != null) {
            shortPrice = sellData.getPositionPrice();
            shortQty = sellData.getPositionQty().intValue();
        }
        setQtyLayoutNum(longQty, shortQty, longPrice, shortPrice);
    }

    /**
     * All three identifiers must match the stored account.
     */
    public boolean isCurrentAccount(String companyNo, String userNo, String addrNo){
        if (mAccount == null){
            return false;
        }
        return mAccount.getUserNo().equals(userNo) && mAccount.getCompanyNo().equals(companyNo) && mAccount.getAddrTypeNo().equals(addrNo);
    }

    /**
     * A long spread is a buy on leg one plus a sell on leg two, and a short spread is the reverse.
     * The quantity is the smaller of the two leg positions, and the price is leg one's position
     * price minus leg two's.
     */
    public void dealSpreadLongShortNumber(){
        if (mAccount == null){
            return;
        }
        double longPrice = 0;
        int longQty = 0;
        double shortPrice = 0;
        int shortQty = 0;

        // Worked example: a leg-one buy of 5 at 3500 and a leg-two sell of 3 at 3400 give longQty
        // 3 and longPrice 100. If either leg is missing or flat, the quantity stays 0 and the
        // price is not computed.
        String[] contractNos = EsDataApi.getArbitrageContractNos(mContract);
        Contract contract1 = EsDataApi.getContract(contractNos[0]);
        Contract contract2 = EsDataApi.getContract(contractNos[1]);
        PositionData longData1 = getPositionData(contract1, 'B');
        PositionData longData2 = getPositionData(contract2, 'S');

        if (longData1 != null && longData1.getPositionQty().compareTo(BigInteger.ZERO) > 0 &&
                longData2 != null && longData2.getPositionQty().compareTo(BigInteger.ZERO) > 0){
            longQty = longData1.getPositionQty().compareTo(longData2.getPositionQty()) > 0 ?
                    longData2.getPositionQty().intValue() : longData1.getPositionQty().intValue();
        }

        if (longQty != 0){
            longPrice = longData1.getPositionPrice() - longData2.getPositionPrice();
        }

        // The mirror of the long case: a leg-one sell is paired with a leg-two buy.
        PositionData shortData1 = getPositionData(contract1, 'S');
        PositionData shortData2 = getPositionData(contract2, 'B');
        if (shortData1 != null && shortData1.getPositionQty().compareTo(BigInteger.ZERO) > 0 &&
                shortData2 != null && shortData2.getPositionQty().compareTo(BigInteger.ZERO) > 0){
            shortQty = shortData1.getPositionQty().compareTo(shortData2.getPositionQty()) > 0 ?
                    shortData2.getPositionQty().intValue() : shortData1.getPositionQty().intValue();
        }

        if (shortQty != 0){
            shortPrice = shortData1.getPositionPrice() - shortData2.getPositionPrice();
        }

        setQtyLayoutNum(longQty, shortQty, longPrice, shortPrice);
    }

    /**
     * Opens go straight out. For a close, the closable quantity is read on the order's direction,
     * falling back to the displayed position: a sell closes longs, so it falls back to mLongQty.
     * If the closable quantity is at least the order quantity, the whole order covers. If it is 0,
     * the order becomes an open. Otherwise the order is split, so an order of 5 against 2
     * available becomes a cover of 2 and an open of 3.
     */
    private void insertOrderContinue(InsertOrder order, Context context){
        if (order.getOffset() == 'O'){
            EsTradeOrderInsertUtil.insertOrderOpen(context, order);
        }else {
            AvailableQty qty = getAvailableQty(mContract, order.getDirect());
            String positionQty;
            if (order.getDirect() == 'S') {
                positionQty = (qty != null ? qty.getAvailable().toString() : mLongQty.getValue());
            } else {
                positionQty = qty != null ? qty.getAvailable().toString() : mShortQty.getValue();
            }

            try {
                // A fallback of "----" or null makes parseInt throw, which sends the order on the
                // path in the catch below as a plain cover with the first flag set.
                int iPositionQty = Integer.parseInt(positionQty);
                if (iPositionQty >= order.getOrderQty().intValue()){
                    EsTradeOrderInsertUtil.insertOrderCover(context, order, false, false);

                }else if (iPositionQty == 0){
                    order.setOffset('O');
                    EsTradeOrderInsertUtil.insertOrderOpen(context, order);
                }else{
                    // This check runs here with the full quantity before logging and confirmation,
                    // and again inside insertOrderCoverAndOpen with the reduced cover quantity.
                    if (!EsTradeOrderInsertUtil.checkBeforeCover(context, order)) {
                        return;
                    }

                    int openQty = order.getOrderQty().intValue() - iPositionQty;

                    EsTradeLogUtil.writeTradeLog(context, order);

                    // Confirmation mode 2 shows the cover and open quantities before sending. Any
                    // other mode sends at once.
                    if (EsSettingApi.getTradeOrderConfirmation() == 2) {

                        EsTradeConfirmDialog tradeConfirmDialog = new EsTradeConfirmDialog(context);
                        tradeConfirmDialog.setInsertOrderCoverWithOpen(order, String.valueOf(iPositionQty), String.valueOf(openQty));
                        tradeConfirmDialog.setListener(() -> {
                            insertOrderCoverAndOpen(context, order, iPositionQty);
                            EsLog.i("[EsTradeConfirmDialog insertOrder onConfirm !]", order.toString() + "useQty: " + iPositionQty);

                        });

                        tradeConfirmDialog.show();
                    } else {
                        insertOrderCoverAndOpen(context, order, iPositionQty);
                    }
                }
            }catch (NumberFormatException e){
                EsTradeOrderInsertUtil.insertOrderCover(context, order, true, false);
            }
        }
    }

    /**
     * The open quantity is taken before the order's quantity is overwritten with the cover amount.
     * The cover is sent first, and only then is the open cloned from the same order with its
     * quantity and offset changed, so both share price, direction and account.
     */
    private void insertOrderCoverAndOpen(Context context, InsertOrder insertOrder, int cover){
        int openQty = insertOrder.getOrderQty().intValue() - cover;

        insertOrder.setOrderQty(BigInteger.valueOf(cover));
        if (!EsTradeOrderInsertUtil.checkBeforeCover(context, insertOrder)) {
            return;
        }

        if (!EsTradeOrderInsertUtil.checkPriceWithValid(context, insertOrder)) {
            return;
        }

        List<Integer> warnList = EsTradeUtil.getOrderWarn(context, insertOrder);
        // Any warning stops both orders and shows the first. With none, both proceed.
        if (warnList.size() >= 1) {
            startLimitMoveDialog(context, warnList);
            return;
        }

        EsTradeOrderInsertUtil.dealInsertOrderCover(context, insertOrder, false, false, false);
        InsertOrder openOrder = insertOrder.clone();
        openOrder.setOrderQty(BigInteger.valueOf(openQty));
        openOrder.setOffset('O');

        EsTradeOrderInsertUtil.dealInsertOrderOpen(context, openOrder, false, false);
    }

    /**
     * Foreign contracts show prices with four decimals and others with two, so 12.5 becomes
     * "12.5000" or "12.50" in the default locale.
     */
    private void setQtyLayoutNum(int longQty, int shortQty, double longPrice, double shortPrice) {
        mLongQty.setValue(String.valueOf(longQty));
        mShortQty.setValue(String.valueOf(shortQty));
        if (mContract != null && mContract.isForeignContract() ){
            mShortPrice.setValue(String.format(Locale.getDefault(), "%.4f", shortPrice));
            mLongPrice.setValue(String.format(Locale.getDefault(), "%.4f", longPrice));
        }else{
            mShortPrice.setValue(String.format(Locale.getDefault(), "%.2f", shortPrice));
            mLongPrice.setValue(String.format(Locale.getDefault(), "%.2f", longPrice));
        }
    }
    /**
     * A null list cancels nothing. Otherwise each order is sent as its own cancel request.
     */
    private void cancelOrder(Context context, ArrayList<OrderData> list) {
        if (list != null) {
            for (OrderData data : list){
                EsTradeOrderInsertUtil.cancelOrder(context, data);
            }
        }
    }

    /**
     * Only the first warning code is shown. Both buttons just dismiss and log, so neither leg of
     * the split order is sent from here.
     */
    private void startLimitMoveDialog(Context context, List<Integer> warnList) {
        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(context);
        dialog.setTitle(context.getString(R.string.es_nethelper_tips));
        dialog.addContent(EsTradeUtil.getOrderWarnStr(context, warnList.get(0)));
        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                EsLog.i("[EsTwoButtonTipDialog insertOrderCoverAndOpen onConfirm !]", " beyond limit move");
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                EsLog.i("[EsTwoButtonTipDialog insertOrderCoverAndOpen onCancel !]", "");
            }
        });
        dialog.show();
    }
}
