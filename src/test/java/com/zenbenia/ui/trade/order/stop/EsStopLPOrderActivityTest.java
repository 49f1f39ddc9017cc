/*
 * Checks that the stop-loss/take-profit screen lists only stop orders from pushed returns. It also
 * checks that a stop moves from the waiting list to the triggered list when a later return for the
 * same order number changes its state. laidOut forces a layout so that bound rows can be searched.
 */
package com.zenbenia.ui.trade.order.stop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/**
 * The stop-loss/take-profit list: orders the server reports waiting or triggered.
 */
@RunWith(RobolectricTestRunner.class)
public class EsStopLPOrderActivityTest {

    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
    }

    /**
     * Builds a one-lot sell-close return at stop price 3400. Its strategy and state decide which
     * list shows it, if any.
     */
    private static TrdOrderRtn stop(String orderNo, char strategy, char state) {
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo(orderNo);
        rtn.setDirect('S');
        rtn.setOffset('C');
        rtn.setStrategyType(strategy);
        rtn.setStopPrice(3400);
        rtn.setOrderQty(BigInteger.ONE);
        rtn.setMatchQty(BigInteger.ZERO);
        rtn.setOrderState(state);
        return rtn;
    }

    @Test
    public void stopReportedByTheServerIsListedThenMovesWhenTriggered() {
        EsStopLPOrderActivity activity = Robolectric.buildActivity(EsStopLPOrderActivity.class).setup().get();
        EsRecyclerView wait = activity.findViewById(R.id.es_condition_order_wait_rv);
        EsRecyclerView triggered = activity.findViewById(R.id.es_condition_order_triggered_rv);
        // Logging in alone lists nothing.
        assertEquals(0, wait.getAdapter().getItemCount());

        // S1, strategy 'L' in state '2', is listed as waiting.
        mServer.push(TradeTestAccounts.PUSH_ORDER, stop("S1", 'L', '2').beanToByte());
        // a conditional order is not a stop and stays out
        mServer.push(TradeTestAccounts.PUSH_ORDER, stop("S2", 'C', '2').beanToByte());

        // One order gives a count of exactly 1 here. The conditional list's count for two orders
        // also included a cancel-all row.
        assertEquals(1, wait.getAdapter().getItemCount());
        assertEquals(0, triggered.getAdapter().getItemCount());
        TextView contract = laidOut(wait).findViewById(R.id.es_item_cloud_conditional_order_tv_contract_no);
        assertTrue(contract.getText().toString().contains("2410"));

        // S1 again in state 'H' takes the row out of the waiting list and into the triggered list.
        mServer.push(TradeTestAccounts.PUSH_ORDER, stop("S1", 'L', 'H').beanToByte());

        assertEquals(0, wait.getAdapter().getItemCount());
        assertEquals(1, triggered.getAdapter().getItemCount());
        contract = laidOut(triggered).findViewById(R.id.es_item_cloud_triggered_conditional_order_tv_contract_no);
        assertTrue(contract.getText().toString().contains("2410"));
    }

    /**
     * Lays the list out, so its rows are made and bound.
     */
    private static EsRecyclerView laidOut(EsRecyclerView list) {
        // The list is given a fixed, exact 1080 by 1920 box and laid out, so that its rows exist
        // for findViewById.
        list.setVisibility(View.VISIBLE);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

}
