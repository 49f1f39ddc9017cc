package com.zenbenia.ui.trade.order.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.utils.EsSPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A stop loss on a long position: the cover order it sends and the checks before it.
 */
@RunWith(RobolectricTestRunner.class)
public class EsAddStopLPOrderViewModelTest {

    private EsAddStopLPOrderViewModel mViewModel;
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        Application application = TradeTestSupport.start();
        mViewModel = new EsAddStopLPOrderViewModel(application);
        mViewModel.setContract(TradeTestSupport.contract());
        mServer = TradeTestSupport.login();
        mViewModel.mOriginalOrderDirect = 'B';
        mViewModel.mOriginalOrderHedge = 'T';
        mViewModel.setValidType(1);
        mViewModel.mOrderPriceType = 'M';
    }

    private static CheckOrder stopAt(double price, long qty) {
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setStopPrice(price);
        checkOrder.setStopPriceType('P');
        checkOrder.setOrderQty(qty);
        return checkOrder;
    }

    @Test
    public void stopLossOnLongPositionGoesOutAsSellCover() {
        assertTrue(mViewModel.insertOrder(stopAt(3400, 1)) >= 0);

        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
        assertEquals('L', req.getStrategyType());
        assertEquals('S', req.getDirect());
        assertEquals('C', req.getOffset());
        assertEquals('T', req.getHedge());
        assertEquals(3400, req.getStopPrice(), 1e-9);
        assertEquals(3400, req.getTriggerPrice(), 1e-9);
        assertEquals(1, req.getOrderQty());
        assertEquals('4', req.getValidType());
    }

    @Test
    public void takeProfitIsTypeP() {
        mViewModel.mOrderType = 2;

        mViewModel.insertOrder(stopAt(3600, 1));

        assertEquals('P', mServer.sent(TrdOrderInsertReq.class).get(0).getStrategyType());
    }

    @Test
    public void withoutPositionOrAgreementTheStopIsStopped() {
        assertEquals(EsAddStopLPOrderViewModel.STOP_ORDER_WARN_NO_POSITION_DATA,
                mViewModel.checkOrderWarn(stopAt(3400, 1)));

        EsSPHelper.setStopOrderAgreementChecked(2);
        assertEquals(EsAddStopLPOrderViewModel.STOP_ORDER_ERROR_CHECK_AGREEMENT,
                mViewModel.checkOrderStrict(stopAt(3400, 1)));
    }
}
