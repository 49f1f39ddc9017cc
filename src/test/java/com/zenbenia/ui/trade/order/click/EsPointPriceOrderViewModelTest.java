package com.zenbenia.ui.trade.order.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Orders by point price: a click on a price of the ladder sends an order at that price, on the
 * ladder screen the trade page's toolbar opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EsPointPriceOrderViewModelTest {

    private EsPointPriceOrderViewModel mViewModel;
    private TradeTestAccounts.Recorder mServer;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mViewModel = new EsPointPriceOrderViewModel(RuntimeEnvironment.getApplication());
        mViewModel.setContract(TradeTestSupport.contract());
        mServer = TradeTestSupport.login();
        mViewModel.setAccountData();
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void clickedPriceIsSentWithTheSetQuantity() {
        mViewModel.insertOrder(mActivity, 'O', 'S', "4", "3520", false);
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
        TradeTestSupport.logout();
        mViewModel.setAccountData();

        mViewModel.insertOrder(mActivity, 'O', 'B', "1", "3500", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mServer.requests.isEmpty());
    }

    private static void tap(View cell) {
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theLadderLaysOutAndItsBidAndAskCellsOrderAtTheirRowsPrices() {
        EsUIApi.startPointPriceOrderActivity(TradeTestSupport.CONTRACT);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EsPointPriceOrderActivity screen = Robolectric.buildActivity(EsPointPriceOrderActivity.class, intent)
                .setup().get();
        // laid out: each row reads the depth levels of the contract's quote
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView ladder = screen.findViewById(R.id.es_point_order_customer_recycler);
        View buy = ladder.getChildAt(2).findViewById(R.id.es_click_order_view_buy_qty);
        View sell = ladder.getChildAt(1).findViewById(R.id.es_click_order_view_sell_qty);

        tap(buy);
        tap(sell);
        shadowOf(Looper.getMainLooper()).idle();

        List<TrdOrderInsertReq> sent = mServer.sent(TrdOrderInsertReq.class);
        assertEquals(2, sent.size());
        assertEquals('B', sent.get(0).getDirect());
        assertEquals((Double) buy.getTag(), sent.get(0).getOrderPrice(), 1e-9);
        assertEquals('S', sent.get(1).getDirect());
        assertEquals((Double) sell.getTag(), sent.get(1).getOrderPrice(), 1e-9);
    }
}
