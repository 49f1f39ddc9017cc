package com.zenbenia.ui.trade.order.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Orders by point price: a click on a price of the ladder sends an order at that price.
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
}
