/*
 * Tests the view model that sends a stop loss or take profit against a long position, built by
 * TradeTestSupport.longStopLoss. Against the recording server, it checks the fields of the sent
 * sell-close request, shows that order type 2 turns it into a take profit, and covers the warning
 * and strict error returned before sending. The live test opens a long and places a far stop and a
 * near one. It then waits for the near one to fire and close the position while the far one keeps
 * waiting.
 */
package com.zenbenia.ui.trade.order.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.utils.EsSPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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
        mViewModel = TradeTestSupport.longStopLoss(application, TradeTestSupport.contract());
        mServer = TradeTestSupport.login();
    }

    @Test
    public void stopLossOnLongPositionGoesOutAsSellCover() {
        // The test takes a result of 0 or more as a successful send. stopAt(3400, 1) supplies the
        // stop price and quantity.
        assertTrue(mViewModel.insertOrder(TradeTestSupport.stopAt(3400, 1)) >= 0);

        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
        assertEquals('L', req.getStrategyType());
        assertEquals('S', req.getDirect());
        assertEquals('C', req.getOffset());
        assertEquals('T', req.getHedge());
        // The single 3400 from stopAt appears as both the stop price and the trigger price.
        assertEquals(3400, req.getStopPrice(), 1e-9);
        assertEquals(3400, req.getTriggerPrice(), 1e-9);
        assertEquals(1, req.getOrderQty());
        assertEquals('4', req.getValidType());
    }

    @Test
    public void takeProfitIsTypeP() {
        // Type 2 sends the same kind of request with strategy 'P' instead of 'L'.
        mViewModel.mOrderType = 2;

        mViewModel.insertOrder(TradeTestSupport.stopAt(3600, 1));

        assertEquals('P', mServer.sent(TrdOrderInsertReq.class).get(0).getStrategyType());
    }

    @Test
    public void withoutPositionOrAgreementTheStopIsStopped() {
        // No position was pushed in this test, so the warning check reports missing position data.
        assertEquals(EsAddStopLPOrderViewModel.STOP_ORDER_WARN_NO_POSITION_DATA,
                mViewModel.checkOrderWarn(TradeTestSupport.stopAt(3400, 1)));

        // With the stored agreement flag set to 2, the strict check returns the agreement error.
        EsSPHelper.setStopOrderAgreementChecked(2);
        assertEquals(EsAddStopLPOrderViewModel.STOP_ORDER_ERROR_CHECK_AGREEMENT,
                mViewModel.checkOrderStrict(TradeTestSupport.stopAt(3400, 1)));
    }

    /**
     * From the start, ESTAR 10007 long 1 lot of DCE|F|M|2705 on the stand-ins: a stop loss 200
     * below the last price (which the screen's check does not see as met) waits at the stand-in;
     * one just above the price's recent low fires when the price falls to it and closes the
     * position, while the first one waits on.
     */
    @Test
    public void aLongsStopLossWaitsUntilThePriceFallsToIt() throws Exception {
        RightTestHost.startConnected("DCE|F|M|2705");
        RightTestHost.tradeLogin("10007", "888888");
        try {
            Contract contract = EsDataApi.getContract("DCE|F|M|2705");
            double low = TradeTestSupport.priceRange(contract)[0];
            TradeTestSupport.openLong("10007", "DCE|F|M|2705");
            EsAddStopLPOrderViewModel viewModel = TradeTestSupport.longStopLoss(RuntimeEnvironment.getApplication(), contract);
            // The cast drops the fraction: a last price of 3012.4 puts the far stop at 2812. The
            // warning check must return 0 for it.
            CheckOrder far = TradeTestSupport.stopAt((long) new QuoteBetData(contract).getLastPrice() - 200, 1);
            assertEquals(0, viewModel.checkOrderWarn(far));
            List<OrderData> earlier = TradeTestSupport.stops("10007");
            assertTrue(viewModel.insertOrder(far) >= 0);
            // Placed at low + 1, just above the recent low, so that a fall to the low passes
            // through it.
            assertTrue(viewModel.insertOrder(TradeTestSupport.stopAt(low + 1, 1)) >= 0);

            List<OrderData> stops = RightTestHost.await(() -> {
                List<OrderData> now = TradeTestSupport.stops("10007");
                now.removeAll(earlier);
                return now.size() == 2 ? now : null;
            });
            assertNotNull(stops);
            // The near stop sits at low + 1, so the stop priced under the low is taken as the far
            // one. This holds only when last minus 200 is below the low.
            OrderData below = stops.get(0).getStopPrice() < low ? stops.get(0) : stops.get(1);
            OrderData near = stops.get(0).getStopPrice() < low ? stops.get(1) : stops.get(0);
            // The near stop fires: state 'H' and no position left for the account.
            assertNotNull(RightTestHost.await(() -> near.getOrderState() == 'H'
                    && EsDataApi.getPositionData("ESTAR", "10007", "T1").isEmpty()));
            // The far stop is still in state '2' after the position is closed.
            assertEquals('2', below.getOrderState());
        } finally {
            TradeTestSupport.closeAllAndLogout("10007");
        }
    }
}
