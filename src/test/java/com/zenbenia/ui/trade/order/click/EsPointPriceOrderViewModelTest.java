package com.zenbenia.ui.trade.order.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.trade.EsTradePointData;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.widget.editview.EsHintEditView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Orders by point price: a click on a price of the ladder sends an order at that price, on the
 * ladder screen the trade page's toolbar opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EsPointPriceOrderViewModelTest {

    /**
     * Rebuilt for each test; withoutAccountNothingIsSent calls setAccountData again after logout,
     * which shows the model keeps the account read at its last such call.
     */
    private EsPointPriceOrderViewModel mViewModel;
    /**
     * Recorder returned by the login; sent(Class) lists the captured requests of one type in the
     * order they went out.
     */
    private TradeTestAccounts.Recorder mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mViewModel = new EsPointPriceOrderViewModel(RuntimeEnvironment.getApplication());
        mViewModel.setContract(TradeTestSupport.contract());
        mServer = TradeTestSupport.login();
        mViewModel.setAccountData();
        // A bare activity, only used as the context insertOrder takes.
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void clickedPriceIsSentWithTheSetQuantity() {
        // Offset 'O', direction 'S', quantity "4" and price "3520" go in as text; the assertions
        // show them arriving as 'O', 'S', 4 lots and 3520.0.
        mViewModel.insertOrder(mActivity, 'O', 'S', "4", "3520", false);
        // Work the model posts to the main looper runs only here, so reading the recorder earlier
        // could find nothing.
        shadowOf(Looper.getMainLooper()).idle();

        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
        assertEquals('S', req.getDirect());
        assertEquals('O', req.getOffset());
        assertEquals(3520, req.getOrderPrice(), 1e-9);
        assertEquals(4, req.getOrderQty());
    }

    @Test
    public void withoutAccountNothingIsSent() {
        // After logout the account is reloaded, so the model holds none and insertOrder must send
        // no request at all.
        TradeTestSupport.logout();
        mViewModel.setAccountData();

        mViewModel.insertOrder(mActivity, 'O', 'B', "1", "3500", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mServer.requests.isEmpty());
    }

    /**
     * Down at 0 ms and up at 50 ms on the same point, with no movement, so the cell handles a
     * short click well before Android's long-press delay.
     */
    private static void tap(View cell) {
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theLadderLaysOutAndItsBidAndAskCellsOrderAtTheirRowsPrices() {
        // The API only starts an intent; Robolectric records it and the screen is built from that
        // same intent so it gets the contract passed in.
        EsUIApi.startPointPriceOrderActivity(TradeTestSupport.CONTRACT);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EsPointPriceOrderActivity screen = Robolectric.buildActivity(EsPointPriceOrderActivity.class, intent)
                .setup().get();
        // laid out: each row reads the depth levels of the contract's quote
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView ladder = screen.findViewById(R.id.es_point_order_customer_recycler);
        // Buy cell of the third laid-out row and sell cell of the second; each quantity cell keeps
        // its row's price as a Double tag, which the assertions compare to, so the test holds
        // whatever prices the quote's levels give.
        View buy = ladder.getChildAt(2).findViewById(R.id.es_click_order_view_buy_qty);
        View sell = ladder.getChildAt(1).findViewById(R.id.es_click_order_view_sell_qty);

        tap(buy);
        tap(sell);
        shadowOf(Looper.getMainLooper()).idle();

        // Two requests in tap order: the buy first, then the sell.
        List<TrdOrderInsertReq> sent = mServer.sent(TrdOrderInsertReq.class);
        assertEquals(2, sent.size());
        assertEquals('B', sent.get(0).getDirect());
        assertEquals((Double) buy.getTag(), sent.get(0).getOrderPrice(), 1e-9);
        assertEquals('S', sent.get(1).getDirect());
        assertEquals((Double) sell.getTag(), sent.get(1).getOrderPrice(), 1e-9);
    }

    /** From a trade page without a contract the ladder opens on an empty number, its money bar on floating profit. */
    @Test
    public void theLadderOpensWithoutAContract() {
        // An empty contract number still opens the screen; its money bar's title must be the
        // floating-profit text.
        EsUIApi.startPointPriceOrderActivity("");
        EsPointPriceOrderActivity screen = Robolectric.buildActivity(EsPointPriceOrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = screen.findViewById(R.id.es_trade_money_info_bar_value_title);
        assertEquals(screen.getString(R.string.es_activity_account_detail_float_profit), title.getText().toString());
    }

    /** The trade link's answers and returns of the orders sent by a test, counted on its thread. */
    private final AtomicInteger mAnswers = new AtomicInteger();
    /** Holds the trade link after the first answer (the order's own return comes later) until released. */
    private final CountDownLatch mReturnHeld = new CountDownLatch(1);

    /**
     * Counts only action-99 events that arrive off the main looper; the first one blocks the trade
     * link's thread for up to 20 s, so the screen can be read before the order's return is
     * handled. If never released, the wait ends after 20 s and delivery goes on.
     */
    @Subscribe
    public void onTrade(TradeEvent event) throws InterruptedException {
        if (event.getAction() == 99 && Looper.myLooper() != Looper.getMainLooper() && mAnswers.incrementAndGet() == 1) {
            mReturnHeld.await(20, TimeUnit.SECONDS);
        }
    }

    /**
     * From the start, ESTAR 10001 on the stand-ins: a buy to open tapped on the ladder, well below
     * the market, shows its lot at its price after the order's answer, before its return, and
     * after its return.
     */
    @Test
    public void aBuyTappedOnTheLadderShowsItsLotBeforeAndAfterItsReturn() throws Exception {
        RightTestHost.startConnected("DCE|F|M|2705");
        RightTestHost.tradeLogin("10001", "111111");
        try {
            EsUIApi.startPointPriceOrderActivity("DCE|F|M|2705");
            EsPointPriceOrderActivity screen = Robolectric.buildActivity(EsPointPriceOrderActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // The await yields null when 20 s pass without the condition, so assertNotNull fails
            // the test rather than building the ladder with no last price.
            assertNotNull(RightTestHost.await(() -> EsTradePointData.getInstance().getLastPrice() > 0));
            // one lot, to open; the ladder no longer follows the last price and is scrolled two screens below it
            ((EsHintEditView) screen.findViewById(R.id.es_point_price_hand_amount)).setEditText("1");
            screen.findViewById(R.id.es_point_price_pick_icon).performClick();
            screen.findViewById(R.id.es_point_order_last).performClick();
            RecyclerView ladder = screen.findViewById(R.id.es_point_order_customer_recycler);
            // Two screen heights down, the last laid-out row prices well below the market, so a
            // buy there rests as a working order instead of filling.
            ladder.scrollBy(0, 2 * ladder.getHeight());
            View row = ladder.getChildAt(ladder.getChildCount() - 1);
            TextView working = row.findViewById(R.id.es_click_order_view_buy);
            // Registered just before the tap, so only events after it are counted.
            EventBus.getDefault().register(this);
            try {
                tap(row.findViewById(R.id.es_click_order_view_buy_qty));
                // The trade thread is now held inside onTrade; the working cell must already show
                // the one lot.
                assertNotNull(RightTestHost.await(() -> mAnswers.get() == 1));
                assertEquals("1", working.getText().toString());
                // Releasing the latch lets the held thread go on to deliver the order's return as
                // the second counted event.
                mReturnHeld.countDown();
                assertNotNull(RightTestHost.await(() -> mAnswers.get() == 2));
                assertEquals("1", working.getText().toString());
            } finally {
                // Counting down again is harmless on a released latch and keeps a failed assertion
                // from holding the trade thread for 20 s.
                mReturnHeld.countDown();
                EventBus.getDefault().unregister(this);
            }
        } finally {
            // Cleanup whatever the result: delete each working order of account 10001, wait until
            // none remain, then close all and log out, so later tests start without orders or
            // positions.
            for (OrderData order : EsDataApi.getPutOrderData("ESTAR", "10001", "T1")) {
                EsDataApi.deleteTradeOrder(order);
            }
            RightTestHost.await(() -> EsDataApi.getPutOrderData("ESTAR", "10001", "T1").isEmpty());
            TradeTestSupport.closeAllAndLogout("10001");
        }
    }
}
