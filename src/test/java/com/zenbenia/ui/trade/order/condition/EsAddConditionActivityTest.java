/*
 * Tests the add-conditional-order screen against a recording trade server. setUp starts the
 * support, puts the test contract on the shared trade instance, logs in and presets the disclaimer
 * and agreement flags before building the screen. Each test fills the screen's fields, clicks add,
 * idles the main looper and then reads the requests the recorder captured; the modify test also
 * pushes an order return first, so the data layer lists an order to open the screen on.
 */
package com.zenbenia.ui.trade.order.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderActionReq;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.editview.EsHintEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;

/**
 * The add-conditional-order screen sends what is filled in, replaces an order it modifies, and
 * sends nothing without a quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class EsAddConditionActivityTest {

    private TradeTestAccounts.Recorder mServer;
    private EsAddConditionActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        // Set before the screen is built; the sent request carries this contract, as
        // addSendsTheFilledInCondition checks.
        EsTradeInstance.getInstance().setContract(TradeTestSupport.contract());
        mServer = TradeTestSupport.login();
        // the risk disclosure was accepted before
        EsSPHelper.setDisclaimerShowFlag(EsSPHelper.getDisclaimerShowFlag() | 0x2);
        // The value 1 is what lets a check pass; the model test shows 2 answers with
        // CONDITION_ERROR_CHECK_AGREEMENT.
        EsSPHelper.setConditionalOrderAgreementChecked(1);
        mActivity = Robolectric.buildActivity(EsAddConditionActivity.class).setup().get();
    }

    /**
     * Trigger and order price are plain EditText fields, while the quantity widget takes its text
     * through setEditText.
     */
    private void fill(String trigger, String qty, String price) {
        ((EditText) mActivity.findViewById(R.id.es_condition_price_tv)).setText(trigger);
        ((EsHintEditView) mActivity.findViewById(R.id.es_condition_order_qty_tv)).setEditText(qty);
        ((EditText) mActivity.findViewById(R.id.es_condition_order_price_tv)).setText(price);
    }

    @Test
    public void addSendsTheFilledInCondition() {
        fill("3500", "2", "3510");

        // Nothing else is chosen, so the request goes out with the screen's defaults: buy and
        // trigger condition 'G'.
        mActivity.findViewById(R.id.es_condition_add_button_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
        assertEquals('C', req.getStrategyType());
        assertEquals('G', req.getTriggerCondition());
        assertEquals(3500, req.getTriggerPrice(), 1e-9);
        assertEquals('B', req.getDirect());
        assertEquals(2, req.getOrderQty());
        // After a send the screen closes itself.
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void modifyReplacesTheListedConditionalOrder() {
        // An order return as the server would push it, a resting sell-to-open condition of 3 lots
        // with nothing matched.
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo("C9");
        rtn.setDirect('S');
        rtn.setOffset('O');
        rtn.setStrategyType('C');
        rtn.setTriggerPrice(3600);
        rtn.setTriggerMode('N');
        rtn.setTriggerCondition('L');
        rtn.setTimeCondition("");
        rtn.setOrderPriceType('A');
        rtn.setOrderPrice(3590);
        rtn.setValidType('4');
        rtn.setOrderQty(BigInteger.valueOf(3));
        rtn.setMatchQty(BigInteger.ZERO);
        rtn.setOrderState('2');
        mServer.push(TradeTestAccounts.PUSH_ORDER, rtn.beanToByte());
        // Pushing the bytes through the recorder adds the order to the data layer, where it is
        // looked up again by its number C9.
        OrderData listed = EsDataApi.getOrderData("C1", "U1", "A1", true, "C9").get(0);
        // as the wait list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsAddConditionActivity.class)
                .putExtra("modifyCondition", true).putExtra("orderData", listed);
        // Only the quantity is changed, from 3 to 1; everything else must come from the listed
        // order.
        EsAddConditionActivity modify = Robolectric.buildActivity(EsAddConditionActivity.class, intent)
                .setup().get();
        ((EsHintEditView) modify.findViewById(R.id.es_condition_order_qty_tv)).setEditText("1");

        modify.findViewById(R.id.es_condition_add_button_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the old order is deleted and the changed one sent in its place
        assertEquals("C9", mServer.sent(TrdOrderActionReq.class).get(0).getOrderNo());
        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals('S', req.getDirect());
        assertEquals('L', req.getTriggerCondition());
        assertEquals(3600, req.getTriggerPrice(), 1e-9);
        assertEquals('A', req.getOrderPriceType());
        assertEquals(3590, req.getOrderPrice(), 1e-9);
        assertEquals(1, req.getOrderQty());
    }

    @Test
    public void emptyQuantitySendsNothing() {
        // An empty quantity stops the add, so the recorder stays empty.
        fill("3500", "", "3510");

        mActivity.findViewById(R.id.es_condition_add_button_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mServer.requests.isEmpty());
    }
}
