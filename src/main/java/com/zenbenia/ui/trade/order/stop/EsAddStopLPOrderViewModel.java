package com.zenbenia.ui.trade.order.stop;

import android.app.Application;
import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;

import java.math.BigInteger;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsAddStopLPOrderViewModel extends BaseViewModel {

    public static final String TAG = "EsAddStopLPOrderViewModel";

    public static final int STOP_ORDER_ERROR_CHECK_AGREEMENT = 1;
    public static final int STOP_ORDER_WARN_NO_POSITION_DATA = 1;
    public static final int STOP_ORDER_WARN_POSITION_VALID_NOT_ENOUGH = 2;
    public static final int STOP_ORDER_WARN_CONDITION_TRIGGER_RIGHT_NOW = 3;
    public static final int STOP_ORDER_WARN_CONDITION_VALID_PRICE = 4;

    public int mValidType;
    public int mStopLossPolicy = 1;  // 默认止损单
    public int mOrderType = 1; // 订单类型 1 止损/条件止损 2 止盈/条件止盈 3 保本
    public char mOrderPriceType;
    public long mOrderQty;
    public char mOriginalOrderDirect;
    public char mOriginalOrderHedge;
    public double mOrderPriceOver = 0; //  委托价差
    public String mOrderPrice; // 委托价
    public boolean mIsChangeOrder; // 是否修改止损单
    public String mOpenPrice; // 成交回报价
    public OrderData mChangeOrderData;
    public String mPoint; // 触发点数
    public Contract mContract;
    public Context mContext;
    public String mProfitPoint;

    public EsAddStopLPOrderViewModel(Application application) {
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

    public void setValidType(int type) {
        mValidType = type;
    }

    /**
     * 止损策略 切换
     */
    public void stopModeClick() {
        mStopLossPolicy = (mStopLossPolicy % 2) + 1;
    }

    private InsertOrder createOrder(CheckOrder checkOrder) {
        if (mContract == null) return null;

        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) return null;

        InsertOrder stopOrder = EsTradeOrderInsertUtil.defaultOrder(mContext,
                loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo(), mContract.getContractNo());

        // 设置策略类型
        if (mOrderType == 1) {
            // 止损或条件止损
            if (mStopLossPolicy == 1) {
                // 止损策略：止损
                stopOrder.setStrategyType('L');
            } else {
                // 止损策略：条件止损
                stopOrder.setStrategyType('F');
            }
        } else if (mOrderType == 2) {
            // 止盈或条件止盈
            stopOrder.setStrategyType('P');
        } else {
            // 盈亏单中的保本
            stopOrder.setStrategyType('B');
        }

        int buyOrSell = mOriginalOrderDirect == 'B' ? 'S'
                : 'B';
        stopOrder.setDirect((char) buyOrSell);

        stopOrder.setHedge(mOriginalOrderHedge);

        if (mContract.isForeignContract()) {
            // 外盘不区分平今/平昨
            stopOrder.setOffset('\0');
        } else {
            // 开平性质
            // 修改止损单出单用ChangeOrderData中开平性质，直接出单根据市场类型选择平仓性质
            if (mChangeOrderData != null && mChangeOrderData.getOffset() == 'O') {
                // 原单为开仓单时仍为开仓
                stopOrder.setOffset('O');
            } else { // 出止损单平仓性质一定为平仓
                if (mContract.isCoverTContract() && EsSettingHelper.isCoverTFirst(mContract.getCommodity().getCommodityNo())) {
                    stopOrder.setOffset('T');
                } else {
                    stopOrder.setOffset('C');
                }
            }
        }

        /*
         * 止损触发价
         */
        int sign = mOriginalOrderDirect == 'B' ? 1 : -1;

        double triggerPrice;

        if (mOrderType == 1 &&
                mStopLossPolicy == 2) {
            // 条件止损单：以最新价（无最新价时取昨结算价）减去带方向的点差
            QuoteBetData quoteBetData = new QuoteBetData(mContract);
            double lastPrice = quoteBetData.getLastPrice();
            if (lastPrice == 0) lastPrice = quoteBetData.getPreSettlePrice();
            triggerPrice = lastPrice - (checkOrder.getStopPrice() * sign);
        } else {
            // 其余情况直接使用止损价
            triggerPrice = checkOrder.getStopPrice();
        }

        stopOrder.setTriggerPrice(triggerPrice);

        /*
         * 止损价
         */
        stopOrder.setStopPrice(checkOrder.getStopPrice());

        /*
         * 止损价类型
         */
        stopOrder.setStopPriceType(checkOrder.getStopPriceType());

        /*
         * 止损触发价类型
         */
        stopOrder.setSellOffset(EsConditionalUtil.getBenchMarkPriceType());

        /*
         * 有效类型
         */
        if (mValidType == 1) {
            stopOrder.setValidType('4');
        } else {
            stopOrder.setValidType('5');
        }

        /*
         * 就价
         */
        stopOrder.setOrderPrice(EsDataApi.formatPrice(mContract.getCommodity(), checkOrder.getOrderPrice()));
        // 委托价差
        stopOrder.setOrderPriceOver(mOrderPriceOver);

        /*
         * 就价的方式
         */
        stopOrder.setOrderPriceType(mOrderPriceType);

        // 如果品种不支持市场价，按设置转换就价类型和就价
        if (mOrderPriceType == 'm' && !mContract.isMarketPriceAvailable()) {
            stopOrder.setOrderPriceType(
                    EsTradeUtil.transUIPriceType(EsSettingHelper.transMarketPrice(mContract)));
            QuoteBetData data = new QuoteBetData(mContract);
            stopOrder.setOrderPrice(String.valueOf(
                    EsSettingHelper.transMarketPriceDouble(mContract,
                            (char) buyOrSell, data)));
        }

        /*
         * 就量：平仓数量
         */
        stopOrder.setOrderQty(BigInteger.valueOf(checkOrder.getOrderQty()));

        return stopOrder;
    }

    /**
     * 插入 直接委托单
     *
     * @param checkOrder 校验信息bean
     */
    public int insertOrder(CheckOrder checkOrder) {
        InsertOrder stopOrder = createOrder(checkOrder);
        if (null == stopOrder) {
            EsLog.e(TAG, "Create Order fail, order is null!");
            return -1;
        }

        int ret;
        if (mIsChangeOrder) {  // 修改止损单
            EsTradeLogUtil.writeStopLossChangeTradeLog(mContext, stopOrder, mContract, 1001);
            ret = EsDataApi.deleteTradeOrder(mChangeOrderData);
            EsLog.i(TAG, "Delete order no:" + mChangeOrderData.getOrderNo() + ", ret = " + ret);
            if (ret >= 0) {
                if (stopOrder.getOffset() != 'O') {
                    // 平仓
                    ret = EsDataApi.coverTradeOrder(stopOrder);
                } else {
                    // 开仓
                    ret = EsDataApi.openTradeOrder(stopOrder);
                }
                EsLog.i(TAG, "Modify order no:" + mChangeOrderData.getOrderNo() + " success!");
            }

        } else {  // 直接出单
            stopOrder.setSourceWay(1200);
            EsTradeLogUtil.writeTradeLog(mContext, stopOrder, 1001, new String[0]);
            ret = EsDataApi.coverTradeOrder(stopOrder);
        }

        return ret;
    }

    /**
     * 检查当前合约是否可以下单
     *
     * @return 是否支持下单
     */
    public boolean contractCheck(Contract contract) {
        if (contract.isStock()) {
            ToastHelper.showOnBlueBg(R.string.es_trade_condition_cannot_is_stockContract);

            return false;
        }

        return true;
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
     * 提交订单前严格校验
     */
    public int checkOrderStrict(CheckOrder checkOrder) {
        // 协议确认
        if (EsSPHelper.getStopOrderAgreementChecked() == 2) {
            return STOP_ORDER_ERROR_CHECK_AGREEMENT;
        }

        return 0;
    }

    /**
     * 检查输入是否符合预警规则
     *
     * @param checkOrder 检查数据bean
     * @return 预警类型，0 表示无预警
     */
    public int checkOrderWarn(CheckOrder checkOrder) {
        /*
          持仓明细
         */
        BigInteger mPositionBigInteger = EsTradeUtil.
                getContractPositionData(mContract, mOriginalOrderDirect, mOriginalOrderHedge);

        if (mPositionBigInteger.equals(BigInteger.ZERO)) {
            // 无持仓明细
            return STOP_ORDER_WARN_NO_POSITION_DATA;
        }

        if (EsTradeUtil.getValidPosition(mContract, mOriginalOrderDirect, mOriginalOrderHedge) < checkOrder.getOrderQty()) {
            // 留仓量不足
            return STOP_ORDER_WARN_POSITION_VALID_NOT_ENOUGH;
        }

        /*
         * 判断止损价在最新价的哪侧
         */
        double newPrice = getPrice();  //  最新价
        if (0 != newPrice) {
            if (mOrderType == 1 &&
                    mStopLossPolicy == 1) {
                // 止损单
                if (mOriginalOrderDirect == 'B'
                        && newPrice <= checkOrder.getStopPrice()) {
                    // 买入 最新价 <= 止损价
                    return STOP_ORDER_WARN_CONDITION_TRIGGER_RIGHT_NOW;
                }
                if (mOriginalOrderDirect == 'S'
                        && newPrice >= checkOrder.getStopPrice()) {
                    // 卖出 最新价 >= 止损价
                    return STOP_ORDER_WARN_CONDITION_TRIGGER_RIGHT_NOW;
                }
            }
            if (mOrderType == 2) {
                // 止盈单
                if (mOriginalOrderDirect == 'B'
                        && newPrice >= checkOrder.getStopPrice()) {
                    // 买入 最新价 >= 止盈触发价
                    return STOP_ORDER_WARN_CONDITION_TRIGGER_RIGHT_NOW;
                }
                if (mOriginalOrderDirect == 'S'
                        && newPrice <= checkOrder.getStopPrice()) {
                    // 卖出 最新价 <= 止盈触发价
                    return STOP_ORDER_WARN_CONDITION_TRIGGER_RIGHT_NOW;
                }
            }
        }

        // 就价超出有效范围
        if (!EsDataApi.isValidPrice(mContract.getCommodity(), mOrderPrice)) {
            return STOP_ORDER_WARN_CONDITION_VALID_PRICE;
        }

        return 0;
    }

    /**
     * 获取 用来判断合理性的价格
     */
    private double getPrice() {
        QuoteBetData quoteBetData = new QuoteBetData(mContract);
        if (mContract.isArbitrageContract()) {
            // 如果是组合合约，为便于判断，取当前方向的报价
            if (mOriginalOrderDirect == '\u0001') {
                return quoteBetData.getBuyPrice();
            } else if (mOriginalOrderDirect == '\u0002') {
                return quoteBetData.getSellPrice();
            }
        }

        double lastPrice = quoteBetData.getLastPrice();
        return lastPrice == 0 ? quoteBetData.getPreSettlePrice() : lastPrice;
    }


    public char judgeOrderType() {
        return mOrderType == 1 &&
                mStopLossPolicy != 1 ? 'D' : 'P';
    }

    public double getStopPrice() {
        double point = EsTradeOrderInsertUtil.turnPriceStrToDouble(mContract, mPoint);

        if (mOrderType == 3) {
            if (mOriginalOrderDirect == 'B') {
                point += EsDataApi.formatOrderPrice(mContract, mOpenPrice);
            } else {
                point = EsDataApi.formatOrderPrice(mContract, mOpenPrice) - point;
            }
        }

        return point;
    }
}
