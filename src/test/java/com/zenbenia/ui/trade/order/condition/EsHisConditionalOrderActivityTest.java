/*
 * Checks the conditional order history screen, which is opened with a source extra naming the
 * conditional order screen. Against the recording server, setup alone must send exactly one
 * history strategy query. An answer holding a conditional order and a stop-loss order must then
 * list only the conditional one. The live test logs an account in and polls until the listed rows
 * and the triggered label appear.
 */
package com.zenbenia.ui.trade.order.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdHisStrategyQryReq;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.login.TradeLoginSupport;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;

/**
 * The history of conditional orders: the query it sends and the triggered orders of the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class EsHisConditionalOrderActivityTest {

    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
    }

    /**
     * Builds a two-lot buy-open order return with the given strategy type and state. Callers
     * serialize it with beanToByte to put it in the answer.
     */
    private static TrdOrderRtn his(String orderNo, char strategy, char state) {
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo(orderNo);
        rtn.setDirect('B');
        rtn.setOffset('O');
        rtn.setStrategyType(strategy);
        rtn.setTriggerPrice(3500);
        rtn.setTriggerMode('N');
        rtn.setTriggerCondition('G');
        rtn.setTimeCondition("");
        rtn.setOrderQty(BigInteger.valueOf(2));
        rtn.setMatchQty(BigInteger.ZERO);
        rtn.setOrderState(state);
        return rtn;
    }

    @Test
    public void triggeredConditionalOrderShowsInTheHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsHisConditionalOrderActivity.class)
                .putExtra("source", "EsConditionalOrderActivity");
        EsHisConditionalOrderActivity activity = Robolectric.buildActivity(
                EsHisConditionalOrderActivity.class, intent).setup().get();
        // The query goes out during setup, before any push, and exactly once.
        assertEquals(1, mServer.sent(TrdHisStrategyQryReq.class).size());
        EsRecyclerView list = activity.findViewById(R.id.es_condition_order_triggered_rv);

        // the answer: a triggered conditional order and a stop-loss order of the other history
        mServer.push(TradeTestAccounts.HIS_STRATEGY_RSP, his("C1", 'C', 'H').beanToByte(),
                his("L1", 'L', 'H').beanToByte());

        // Of the two orders in the answer, only the strategy 'C' one is listed and the 'L' one is
        // left out.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * From the start, ESTAR 10004 on the trade stand-in: the history of the past week lists the
     * account's three conditional orders of earlier days that the stand-in keeps, a triggered one
     * read as triggered.
     */
    @Test
    public void thePastWeeksConditionalOrdersOfTheStandInAreListed() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        RightTestHost.tradeLogin("10004", "555555");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsHisConditionalOrderActivity.class)
                    .putExtra("source", "EsConditionalOrderActivity");
            EsHisConditionalOrderActivity activity = Robolectric.buildActivity(
                    EsHisConditionalOrderActivity.class, intent).setup().get();
            EsRecyclerView list = activity.findViewById(R.id.es_condition_order_triggered_rv);
            // The answer comes over the live link, so the count is polled until it reaches the
            // account's 3 orders.
            assertNotNull(RightTestHost.await(() -> list.getAdapter().getItemCount() == 3));
            // The label is read from resources, so the check follows whatever text the app shows
            // for a triggered order.
            String triggered = activity.getString(R.string.es_already_trigger_tip_text);
            assertNotNull(RightTestHost.await(() -> TradeLoginSupport.findText(list, triggered)));
        } finally {
            // Logs out in every case, so later tests start without this session.
            RightTestHost.tradeLogout("10004");
        }
    }
}
