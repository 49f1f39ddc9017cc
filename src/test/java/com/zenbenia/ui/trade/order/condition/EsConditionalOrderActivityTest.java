/*
 * Drives the conditional order screen under Robolectric, feeding it order returns through the
 * recording server that TradeTestSupport logs in with. The first test builds the screen directly
 * and checks how pushed returns are split between the waiting and triggered lists. The second logs
 * a live account in through RightTestHost, opens the screen the way the app does, and adds an
 * order from the add screen. An EventBus subscriber with a counter and a latch holds the trade
 * thread between the order's first answer and its return, so the waiting list can be checked in
 * both states. laidOut forces a measure and layout so that row views exist before they are
 * searched.
 */
package com.zenbenia.ui.trade.order.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.login.TradeLoginSupport;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The conditional order list: waiting orders, and orders moving to the triggered list.
 */
@RunWith(RobolectricTestRunner.class)
public class EsConditionalOrderActivityTest {

    /**
     * Set by setUp from the login; tests push serialized returns through it and the screens pick
     * them up.
     */
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
    }

    /**
     * Builds a serialized one-lot buy-open conditional order, strategy 'C', trigger price 3500,
     * with the given number and state. Pushing the same number again updates that order rather
     * than adding one, which the first test relies on.
     */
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

        // Both orders come in state '2', which the screen shows in the waiting list.
        mServer.push(TradeTestAccounts.PUSH_ORDER, conditional("C1", '2'));
        mServer.push(TradeTestAccounts.PUSH_ORDER, conditional("C2", '2'));
        // two orders and the row to cancel them all
        assertEquals(3, wait.getAdapter().getItemCount());
        // findViewById on the laid-out list finds the contract text of a bound order row.
        TextView contract = laidOut(wait).findViewById(R.id.es_item_cloud_conditional_order_tv_contract_no);
        assertTrue(contract.getText().toString().contains("2410"));

        // The same order C1, now in state 'H', leaves the waiting list and becomes the only
        // triggered row. The waiting count drops from 3 to 1.
        mServer.push(TradeTestAccounts.PUSH_ORDER, conditional("C1", 'H'));

        assertEquals(1, wait.getAdapter().getItemCount());
        assertEquals(1, triggered.getAdapter().getItemCount());
        contract = laidOut(triggered).findViewById(R.id.es_item_cloud_triggered_conditional_order_tv_contract_no);
        assertTrue(contract.getText().toString().contains("2410"));
    }

    /** The trade link's answers to the orders added by a test, counted on its thread. */
    private final AtomicInteger mAnswers = new AtomicInteger();
    /** Holds the trade link after the first answer (the order's own return comes later) until released. */
    private final CountDownLatch mReturnHeld = new CountDownLatch(1);

    /**
     * Only events with action 115 that are posted off the main thread reach the counter, because
     * the && stops at the first false test. The first such event blocks its own thread for up to
     * 20 seconds on mReturnHeld, and later ones only count.
     */
    @Subscribe
    public void onTrade(TradeEvent event) throws InterruptedException {
        if (event.getAction() == 115 && Looper.myLooper() != Looper.getMainLooper() && mAnswers.incrementAndGet() == 1) {
            mReturnHeld.await(20, TimeUnit.SECONDS);
        }
    }

    /**
     * From the start, ESTAR 10001 on the stand-ins: a price condition order added through the
     * screen's add icon is listed as waiting when the screen shows again, after the answer to the
     * order and before its return, and after its return.
     */
    @Test
    public void aPriceConditionOrderAddedFromTheScreenIsListedAsWaiting() throws Exception {
        // Connects and logs account 10001 in; the outer finally closes and logs out however the
        // test ends.
        RightTestHost.startConnected("ZCE|F|SR|2709");
        RightTestHost.tradeLogin("10001", "111111");
        try {
            Contract contract = EsDataApi.getTradeContract("ZCE|F|SR|2709");
            EsTradeInstance.getInstance().setContract(contract);
            // ORs 0x2 into the stored disclaimer flag, keeping any bits already set, and marks the
            // agreement as checked before the screen opens.
            EsSPHelper.setDisclaimerShowFlag(EsSPHelper.getDisclaimerShowFlag() | 0x2);
            EsSPHelper.setConditionalOrderAgreementChecked(1);
            // Robolectric records the start request instead of launching. The next started intent
            // is used to build the screen the app asked for.
            EsUIApi.startConditionalOrderActivity();
            ActivityController<EsConditionalOrderActivity> screen = Robolectric.buildActivity(EsConditionalOrderActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            // The toolbar's first right icon starts the add screen, and its intent is read back
            // the same way.
            screen.get().findViewById(R.id.toolbar_right_first).performClick();
            EsAddConditionActivity add = Robolectric.buildActivity(EsAddConditionActivity.class,
                    shadowOf(screen.get()).getNextStartedActivity()).setup().get();
            // Stopping the list screen now lets the later restart take the path of a screen shown
            // again while the order is in flight.
            screen.pause().stop();
            // The lambda returns null until the last price is above zero. The trigger is then set
            // 300 above that price and formatted for the commodity.
            Double last = RightTestHost.await(() -> new QuoteBetData(contract).getLastPrice() > 0
                    ? new QuoteBetData(contract).getLastPrice() : null);
            ((EditText) add.findViewById(R.id.es_condition_price_tv)).setText(
                    EsDataApi.formatPrice(contract.getCommodity(), last + 300));
            ((EsHintEditView) add.findViewById(R.id.es_condition_order_qty_tv)).setEditText("1");
            // Registered only around the add, so that onTrade counts this order's events and no
            // earlier ones.
            EventBus.getDefault().register(this);
            try {
                add.findViewById(R.id.es_condition_add_button_add).performClick();
                // A successful add closes the add screen.
                assertTrue(add.isFinishing());
                // One answer has been counted, so the trade thread is now parked in onTrade and
                // the order's return cannot have arrived yet.
                assertNotNull(RightTestHost.await(() -> mAnswers.get() == 1));
                // The screen is shown again while the return is held, and it must already list the
                // order under the price-condition type text.
                screen.restart().start().resume();
                EsRecyclerView wait = laidOut(screen.get().findViewById(R.id.es_condition_order_wait_rv));
                String price = screen.get().getString(R.string.es_strategy_condition_type_price);
                assertNotNull(TradeLoginSupport.findText(wait, price));
                // Releases the held thread. The second counted event is then awaited, and the list
                // is laid out again to rebind and must still show the order.
                mReturnHeld.countDown();
                assertNotNull(RightTestHost.await(() -> mAnswers.get() == 2));
                assertNotNull(TradeLoginSupport.findText(laidOut(wait), price));
            } finally {
                // Releasing again is harmless, because countDown on a latch already at zero does
                // nothing. It ensures a failed assertion never leaves the trade thread blocked.
                mReturnHeld.countDown();
                EventBus.getDefault().unregister(this);
            }
        } finally {
            TradeTestSupport.closeAllAndLogout("10001");
        }
    }

    /**
     * Lays the list out, so its rows are made and bound.
     */
    private static EsRecyclerView laidOut(EsRecyclerView list) {
        // Without a measure and layout pass the list has no bound child rows for findViewById to
        // reach. A fixed, exact 1080 by 1920 box gives it room to bind the visible rows.
        list.setVisibility(View.VISIBLE);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

}
