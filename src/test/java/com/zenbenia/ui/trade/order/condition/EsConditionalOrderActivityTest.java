package com.zenbenia.ui.trade.order.condition;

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
 * The conditional order list: waiting orders, and orders moving to the triggered list.
 */
@RunWith(RobolectricTestRunner.class)
public class EsConditionalOrderActivityTest {

    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
    }

    private static byte[] conditional(String orderNo, char state) {
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo(orderNo);
        rtn.setDirect('B');
        rtn.setOffset('O');
        rtn.setStrategyType('C');
        rtn.setTriggerPrice(3500);
        rtn.setTriggerMode('N');
        rtn.setTriggerCondition('G');
        rtn.setTimeCondition("");
        rtn.setOrderQty(BigInteger.ONE);
        rtn.setMatchQty(BigInteger.ZERO);
        rtn.setOrderState(state);
        return rtn.beanToByte();
    }

    @Test
    public void waitingOrdersAreListedAndTriggeredOnesMove() {
        EsConditionalOrderActivity activity = Robolectric.buildActivity(EsConditionalOrderActivity.class)
                .setup().get();
        EsRecyclerView wait = activity.findViewById(R.id.es_condition_order_wait_rv);
        EsRecyclerView triggered = activity.findViewById(R.id.es_condition_order_triggered_rv);

        mServer.push(TradeTestAccounts.PUSH_ORDER, conditional("C1", '2'));
        mServer.push(TradeTestAccounts.PUSH_ORDER, conditional("C2", '2'));
        // two orders and the row to cancel them all
        assertEquals(3, wait.getAdapter().getItemCount());
        TextView contract = laidOut(wait).findViewById(R.id.es_item_cloud_conditional_order_tv_contract_no);
        assertTrue(contract.getText().toString().contains("2410"));

        mServer.push(TradeTestAccounts.PUSH_ORDER, conditional("C1", 'H'));

        assertEquals(1, wait.getAdapter().getItemCount());
        assertEquals(1, triggered.getAdapter().getItemCount());
        contract = laidOut(triggered).findViewById(R.id.es_item_cloud_triggered_conditional_order_tv_contract_no);
        assertTrue(contract.getText().toString().contains("2410"));
    }

    /**
     * Lays the list out, so its rows are made and bound.
     */
    private static EsRecyclerView laidOut(EsRecyclerView list) {
        list.setVisibility(View.VISIBLE);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

}
