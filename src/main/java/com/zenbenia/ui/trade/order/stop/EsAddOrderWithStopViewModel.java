package com.zenbenia.ui.trade.order.stop;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsAddOrderWithStopViewModel extends BaseViewModel {

    public static final String TAG = "EsAddOrderWithStopViewModel";

    public static final int ORDER_WARN_VALID_PRICE = 1;
    public static final int ORDER_WARN_NO_STOP_LOSS_OR_PROFIT = 2;

    public Contract mContract;
    public Context mContext;

    public String mOrderPrice, mOrderQty;
    public String mLossPoint, mProfitPoint;
    public int mOrderDirect = 1; // 买入或卖出, 默认买入
    public int mStopLossPolicy = 1; // 止损策略，默认止损单
    public int mStopLossMethod = 1; // 止损下单方式，默认开仓
    public boolean mPriceLinkOpen; // 价格联动是否开启

    public EsAddOrderWithStopViewModel(Application application) {
        super(application);

        mContext = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setContract(Contract contract) {
        mContract = contract;
    }

    /**
     * 买入/卖出 切换
     */
    public void clickOrderDirect() {
        mOrderDirect = (mOrderDirect % 2) + 1;
    }

    /**
     * 价格联动 切换
     */
    public void clickPriceLink() {
        mPriceLinkOpen = !mPriceLinkOpen;
        EsSPHelper.setPriceLink(mPriceLinkOpen);
    }

    /**
     * 止损策略 切换
     */
    public void clickStopLossMode() {
        mStopLossPolicy = (mStopLossPolicy % 2) + 1;
    }

    /**
     * 是否协议支持 锁单操作
     */
    public boolean isSupportLock() {
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount != null) {
            return EsDataApi.checkProtocolVersionSupport(loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo(),
                    3);
        }

        return false;
    }

    /**
     * 止损下单方式切换
     */
    public void clickStopLossMethod() {
        mStopLossMethod = (mStopLossMethod % 2) + 1;
    }


    public Contract initContract() {

        // 从首页获取合约
        Contract contract = EsTradeInstance.getInstance().getContract();
        if (contract != null) {
            return contract;
        }

        // 首页无合约时，获取第一个可下单的自选合约
        ArrayList<Contract> contracts = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
        if (contracts != null && contracts.size() > 0) {
            for (Contract tmp : contracts) {
                if (contractCheck(tmp, false)) {
                    return tmp;
                }
            }
        }

        Plate plate = new Plate();
        plate.setPlateNo("MAIN");

        List<Contract> mainPlateContracts = EsDataApi.getContractOfPlate(plate);
        if (mainPlateContracts.size() > 0) {
            return mainPlateContracts.get(0);
        }

        return null;
    }


    private InsertOrder createOrder(CheckOrder checkOrder) {
        if (mContract == null) return null;

        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) return null;

        InsertOrder insertOrder = EsTradeOrderInsertUtil.defaultOrder(mContext,
                loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo(), mContract.getContractNo());

        // 买入或卖出
        insertOrder.setDirect(mOrderDirect == 1 ?
                'B' : 'S');

        // 开仓数量
        insertOrder.setOrderQty(BigInteger.valueOf(checkOrder.getOrderQty()));


        // 外盘合约不设置开平性质
        if (mContract.isForeignContract()) {
            insertOrder.setOffset('\0');
        } else {
            insertOrder.setOffset('O');
        }

        insertOrder.setValidType('4');

        // 就价
        insertOrder.setOrderPrice(mOrderPrice);
        // 就价的方式：指定价
        insertOrder.setOrderPriceType('A');
        insertOrder.setSeparate(EsSettingHelper.getTradeSplitOrder());

        return insertOrder;
    }

    /**
     * 插入直接开仓单
     */
    public int insertOrder(CheckOrder checkOrder) {
        InsertOrder insertOrder = createOrder(checkOrder);
        if (null == insertOrder) {
            EsLog.e(TAG, "Create Order fail, order is null!");
            return -1;
        }

        insertOrder.setSourceWay(130);

        EsTradeLogUtil.writeTradeLog(mContext, insertOrder, 1001,
                new String[]{String.valueOf(mStopLossPolicy), mLossPoint, mProfitPoint});

        if (TextUtils.isEmpty(mLossPoint) && TextUtils.isEmpty(mProfitPoint)) {
            // 只插入开仓单
            return EsDataApi.openTradeOrder(insertOrder);
        } else {
            return insertOrderWithStopLoss(checkOrder);
        }
    }

    /**
     * 插入带止盈止损委托开仓单
     */
    public int insertOrderWithStopLoss(CheckOrder checkOrder) {
        InsertOrder insertOrder = createOrder(checkOrder);
        if (null == insertOrder) {
            EsLog.e(TAG, "Create Order fail, order is null!");
            return -1;
        }

        int stopOrderType = mStopLossPolicy == 1 ? 5 :
                2;

        InsertOrder stopLossOrder =
                EsConditionalUtil.createOpenStopLossOrder(insertOrder, mLossPoint, stopOrderType);

        InsertOrder stopProfitOrder =
                EsConditionalUtil.createOpenStopProfitOrder(insertOrder, mProfitPoint,
                        5);

        if (mStopLossMethod == 2) {
            // 开仓止损
            if (stopLossOrder != null) {
                stopLossOrder.setOffset('O');
            }

            if (stopProfitOrder != null) {
                stopProfitOrder.setOffset('O');
            }
        }

        if (!mContract.isMarketPriceAvailable()) { // 品种不支持市场价
            if (stopLossOrder != null && (stopLossOrder.getOrderPriceType() == 'm')) {
                transferMarketUnavailablePrice(stopLossOrder);
            }
            if (stopProfitOrder != null && (stopProfitOrder.getOrderPriceType() == 'm')) {
                transferMarketUnavailablePrice(stopProfitOrder);
            }
        }

        return EsDataApi.openWithStopLossOrder(
                insertOrder,
                stopLossOrder,
                stopProfitOrder, null);
    }

    /**
     * 检查当前合约是否可以下单
     *
     * @param isShowToast 无法下单时是否需要show 提示
     * @return 是否支持下单
     */
    public boolean contractCheck(Contract contract, boolean isShowToast) {
        if (contract.isStock()) {
            // 股票
            if (isShowToast) {
                ToastHelper.showOnBlueBg(R.string.es_stop_loss_open_dialog_order_no_support_stock);
            }
            return false;
        } else if (contract.isArbitrageContract()) {
            // 套利合约
            if (isShowToast) {
                ToastHelper.showOnBlueBg(R.string.es_stop_loss_open_dialog_order_no_support);
            }
            return false;
        }

        return true;
    }

    /**
     * 检查输入是否符合预警规则
     *
     * @param checkOrder 检查数据bean
     * @return 预警类型，0 表示无预警
     */
    public int checkOrderWarn(CheckOrder checkOrder) {

        if (!EsDataApi.isValidPrice(mContract.getCommodity(), mOrderPrice)) {
            return ORDER_WARN_VALID_PRICE;
        }

        if (TextUtils.isEmpty(mLossPoint) && TextUtils.isEmpty(mProfitPoint)) {
            return ORDER_WARN_NO_STOP_LOSS_OR_PROFIT;
        }
        return 0;
    }

    /**
     * 品种不支持市场价时 对委托单进行的转换
     * 按照设置或者默认价格类型转换
     */
    private void transferMarketUnavailablePrice(InsertOrder stopOrder) {
        char orderPriceType = EsSettingHelper.transMarketPrice(mContract);

        if (orderPriceType == '\u0007') {
            QuoteBetData data = new QuoteBetData(mContract);
            stopOrder.setOrderPriceType('A');
            if (stopOrder.getDirect() == 'B') {
                stopOrder.setOrderPrice(data.getLimitUpPriceString());
            } else {
                stopOrder.setOrderPrice(data.getLimitDownPriceString());
            }
        } else if (orderPriceType != 'M') {
            stopOrder.setOrderPriceType(
                    EsTradeUtil.transUIPriceType(orderPriceType));
            stopOrder.setOrderPriceOver(
                    EsConditionalUtil.getStopLossOrderPriceOver(mContract, 3));
        } else {
            stopOrder.setOrderPriceType(
                    EsTradeUtil.transUIPriceType(orderPriceType));
        }
    }

    /**
     * 仅保留接口定义，实际不需要校验
     */
    public int checkOrderStrict(CheckOrder checkOrder) {
        return 0;
    }

}
