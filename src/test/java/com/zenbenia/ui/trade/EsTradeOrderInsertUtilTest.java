package com.zenbenia.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderActionReq;
import com.zenbenia.trade.bean.TrdOrderModifyReq;
import com.zenbenia.trade.bean.TrdOrderRtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/**
 * Cancel and modify of a working order from the order list, and the checks before any order.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeOrderInsertUtilTest {

    private Activity mActivity;
    private Contract mContract;
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mContract = TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * A queued order of 3 lots at 3500 as the server reports it, taken from the order list.
     */
    private OrderData workingOrder() {
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo("O1");
        rtn.setDirect('B');
        rtn.setOffset('O');
        rtn.setOrderPrice(3500);
        rtn.setOrderQty(BigInteger.valueOf(3));
        rtn.setMatchQty(BigInteger.ZERO);
        rtn.setOrderState('4');
        mServer.push(TradeTestAccounts.PUSH_ORDER, rtn.beanToByte());
        return EsDataApi.getOrderData("C1", "U1", "A1", false, "O1").get(0);
    }

    @Test
    public void cancelSendsTheDeleteOfTheListedOrder() {
        OrderData order = workingOrder();

        assertTrue(EsTradeOrderInsertUtil.cancelOrder(mActivity, order) >= 0);

        TrdOrderActionReq req = mServer.sent(TrdOrderActionReq.class).get(0);
        assertEquals("O1", req.getOrderNo());
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
    }

    @Test
    public void riskOrderIsNotCancelled() {
        OrderData order = workingOrder();
        order.setRiskOrder(true);

        assertEquals(-2, EsTradeOrderInsertUtil.cancelOrder(mActivity, order));
        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void modifySendsTheNewPriceAndQuantity() {
        OrderData order = workingOrder();

        EsTradeOrderInsertUtil.modifyOrder(mActivity, order, "3510", "2");

        TrdOrderModifyReq req = mServer.sent(TrdOrderModifyReq.class).get(0);
        assertEquals("O1", req.getOrderNo());
        assertEquals(3510, req.getOrderPrice(), 1e-9);
        assertEquals(2, req.getOrderQty());
    }

    @Test
    public void modifyWithoutChangeSendsNothing() {
        OrderData order = workingOrder();

        EsTradeOrderInsertUtil.modifyOrder(mActivity, order, "3500", "3");

        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void noLoginNoContractAndIndexContractsCannotTrade() {
        assertTrue(EsTradeOrderInsertUtil.tradeStateCheck(mActivity, mContract));
        assertFalse(EsTradeOrderInsertUtil.checkContract(mActivity, null));
        Contract index = new Contract();
        index.setContractNo("SHFE|Z|RB|INDEX");
        assertFalse(EsTradeOrderInsertUtil.checkContract(mActivity, index));

        TradeTestSupport.logout();
        assertFalse(EsTradeOrderInsertUtil.tradeStateCheck(mActivity, mContract));
    }

    @Test
    public void priceTextBecomesNumberOnlyWhenItParses() {
        assertEquals(3512.0, EsTradeOrderInsertUtil.turnPriceStrToDouble(mContract, "3512"), 1e-9);
        assertEquals(0, EsTradeOrderInsertUtil.turnPriceStrToDouble(mContract, ""), 1e-9);
        assertEquals(0, EsTradeOrderInsertUtil.turnPriceStrToDouble(null, "3512"), 1e-9);
        assertEquals(0, EsTradeOrderInsertUtil.turnPriceStrToDouble(mContract, "--"), 1e-9);
    }
}
