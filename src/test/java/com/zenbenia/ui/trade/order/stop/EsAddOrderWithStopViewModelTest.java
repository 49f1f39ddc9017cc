/*
 * Tests the view model that places an open order together with its stop loss and take profit.
 * Against the recording server, only the open order goes out once the main looper is idled. The
 * two stop orders follow only after an insert answer names the order O1 and a fully matched return
 * for O1 is pushed, and each carries O1 as its parent. A second test checks which warning
 * checkOrderWarn gives first. The live test places the order on a connected account and waits for
 * the stops to be held and for the take profit to close the position.
 */
package com.zenbenia.ui.trade.order.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.order.CheckOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.List;

/**
 * An open order with its stop loss and take profit: the open goes out at once, the stops when
 * the server reports it filled.
 */
@RunWith(RobolectricTestRunner.class)
public class EsAddOrderWithStopViewModelTest {

    private EsAddOrderWithStopViewModel mViewModel;
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        Application application = TradeTestSupport.start();
        // The view model is made before login and given the contract that
        // TradeTestSupport.contract returns.
        mViewModel = new EsAddOrderWithStopViewModel(application);
        mViewModel.setContract(TradeTestSupport.contract());
        mServer = TradeTestSupport.login();
    }

    @Test
    public void stopsFollowTheFilledOpenOrder() {
        // Only price and points are set; with no direction chosen, the open order is expected to
        // go out as buy-open.
        mViewModel.mOrderPrice = "3500";
        mViewModel.mLossPoint = "10";
        mViewModel.mProfitPoint = "20";
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setOrderQty(2);

        mViewModel.insertOrder(checkOrder);
        // split orders go out from the main looper
        shadowOf(Looper.getMainLooper()).idle();

        List<TrdOrderInsertReq> sent = mServer.sent(TrdOrderInsertReq.class);
        // At this point exactly one request exists: the open order, while the stops wait for the
        // fill.
        assertEquals(1, sent.size());
        TrdOrderInsertReq open = sent.get(0);
        assertEquals('B', open.getDirect());
        assertEquals('O', open.getOffset());
        assertEquals(2, open.getOrderQty());
        assertEquals(3500, open.getOrderPrice(), 1e-9);

        // the server accepts it as O1, then fills it
        mServer.push(TradeTestAccounts.ORDER_INSERT_RSP,
                TradeTestAccounts.insertRsp("C1", "U1", open.getOrderReqId(), "O1", '4'));
        // A return for O1 whose match quantity equals its order quantity of 2, in state '6'.
        // Pushing it is what makes the view model send the stops.
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo("O1");
        rtn.setDirect('B');
        rtn.setOffset('O');
        rtn.setOrderQty(BigInteger.valueOf(2));
        rtn.setMatchQty(BigInteger.valueOf(2));
        rtn.setOrderState('6');
        mServer.push(TradeTestAccounts.PUSH_ORDER, rtn.beanToByte());

        sent = mServer.sent(TrdOrderInsertReq.class);
        // Three requests now: the open order and the two stops. The stops may arrive in either
        // order, so each is picked by strategy type, 'O' for the loss and 'S' for the profit.
        assertEquals(3, sent.size());
        TrdOrderInsertReq loss = sent.get(1).getStrategyType() == 'O' ? sent.get(1) : sent.get(2);
        TrdOrderInsertReq profit = sent.get(1).getStrategyType() == 'S' ? sent.get(1) : sent.get(2);
        assertEquals('S', profit.getStrategyType());
        assertEquals('O', loss.getStrategyType());
        assertEquals('S', profit.getDirect());
        assertEquals("O1", profit.getParentNo());
        assertEquals("O1", loss.getParentNo());
        assertEquals('S', loss.getDirect());
        // The stop prices are the point fields as set, 10 and 20, and not 3500 shifted by them.
        assertEquals(10, loss.getStopPrice(), 1e-9);
        assertEquals(20, profit.getStopPrice(), 1e-9);
    }

    @Test
    public void missingStopsAndOffTickPriceAreWarned() {
        mViewModel.mOrderPrice = "3500";
        // With a valid price and no stop points, the missing-stops warning is returned.
        assertEquals(EsAddOrderWithStopViewModel.ORDER_WARN_NO_STOP_LOSS_OR_PROFIT,
                mViewModel.checkOrderWarn(new CheckOrder()));
        // 3500.5 gives the price warning even though the stops are still missing, so the price is
        // checked before the stops.
        mViewModel.mOrderPrice = "3500.5";
        assertEquals(EsAddOrderWithStopViewModel.ORDER_WARN_VALID_PRICE,
                mViewModel.checkOrderWarn(new CheckOrder()));
    }

    /**
     * From the start, ESTAR 10007 on the stand-ins: a buy of DCE|F|M|2705 above the market with a
     * stop loss 200 below and a take profit just under the price's recent top fills; both stops
     * then wait at the stand-in with the open order as parent, and the take profit fires when the
     * price rises to it and closes the position while the stop loss waits on.
     */
    @Test
    public void theStopsOfAFilledOpenOrderWaitAtTheStandInAndFireAtTheirPrice() throws Exception {
        RightTestHost.startConnected("DCE|F|M|2705");
        RightTestHost.tradeLogin("10007", "888888");
        try {
            Contract contract = EsDataApi.getContract("DCE|F|M|2705");
            // Element 1 of priceRange is the top of the recent range; the take profit is placed 1
            // below it so that the price can reach it.
            double top = TradeTestSupport.priceRange(contract)[1];
            double last = new QuoteBetData(contract).getLastPrice();
            EsAddOrderWithStopViewModel viewModel = new EsAddOrderWithStopViewModel(RuntimeEnvironment.getApplication());
            viewModel.setContract(contract);
            // The casts drop fractions: a last price of 2850.6 gives an order price of 2855, above
            // the market, and a stop loss of 2650.
            viewModel.mOrderPrice = String.valueOf((long) last + 5);
            viewModel.mLossPoint = String.valueOf((long) last - 200);
            viewModel.mProfitPoint = String.valueOf((long) top - 1);
            CheckOrder checkOrder = new CheckOrder();
            checkOrder.setOrderQty(1);
            // The account's existing stops are noted so that removeAll leaves only the two this
            // test adds.
            List<OrderData> earlier = TradeTestSupport.stops("10007");
            assertTrue(viewModel.insertOrder(checkOrder) >= 0);

            // the two new stops, with the open order as parent
            List<OrderData> stops = RightTestHost.await(() -> {
                List<OrderData> now = TradeTestSupport.stops("10007");
                now.removeAll(earlier);
                // The new stops count only when both are present, both have a parent number, and
                // neither is in state 'B'.
                return now.size() == 2 && now.stream().allMatch(stop -> !stop.getParentNo().isEmpty()
                        && stop.getOrderState() != 'B') ? now : null;
            });
            assertNotNull(stops);
            // The stops may come back in either order, so the loss and profit are told apart by
            // strategy type.
            OrderData loss = stops.get(0).getStrategyType() == 'O' ? stops.get(0) : stops.get(1);
            OrderData profit = stops.get(0).getStrategyType() == 'S' ? stops.get(0) : stops.get(1);
            assertEquals(top - 1, profit.getStopPrice(), 1e-9);
            // The take profit fires: its state becomes 'H' and the account's position list becomes
            // empty.
            assertNotNull(RightTestHost.await(() -> profit.getOrderState() == 'H'
                    && EsDataApi.getPositionData("ESTAR", "10007", "T1").isEmpty()));
            // The stop loss remains in state '2' after the position is closed.
            assertEquals('2', loss.getOrderState());
        } finally {
            TradeTestSupport.closeAllAndLogout("10007");
        }
    }
}
