package com.zenbenia.ui.trade.order.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zenbenia.trade.TradeTestAccounts;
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

/**
 * The add-conditional-order screen sends what is filled in, and sends nothing without a quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class EsAddConditionActivityTest {

    private TradeTestAccounts.Recorder mServer;
    private EsAddConditionActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        EsTradeInstance.getInstance().setContract(TradeTestSupport.contract());
        mServer = TradeTestSupport.login();
        // the risk disclosure was accepted before
        EsSPHelper.setDisclaimerShowFlag(EsSPHelper.getDisclaimerShowFlag() | 0x2);
        EsSPHelper.setConditionalOrderAgreementChecked(1);
        mActivity = Robolectric.buildActivity(EsAddConditionActivity.class).setup().get();
    }

    private void fill(String trigger, String qty, String price) {
        ((EditText) mActivity.findViewById(R.id.es_condition_price_tv)).setText(trigger);
        ((EsHintEditView) mActivity.findViewById(R.id.es_condition_order_qty_tv)).setEditText(qty);
        ((EditText) mActivity.findViewById(R.id.es_condition_order_price_tv)).setText(price);
    }

    @Test
    public void addSendsTheFilledInCondition() {
        fill("3500", "2", "3510");

        mActivity.findViewById(R.id.es_condition_add_button_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
        assertEquals('C', req.getStrategyType());
        assertEquals('G', req.getTriggerCondition());
        assertEquals(3500, req.getTriggerPrice(), 1e-9);
        assertEquals('B', req.getDirect());
        assertEquals(2, req.getOrderQty());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void emptyQuantitySendsNothing() {
        fill("3500", "", "3510");

        mActivity.findViewById(R.id.es_condition_add_button_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mServer.requests.isEmpty());
    }
}
