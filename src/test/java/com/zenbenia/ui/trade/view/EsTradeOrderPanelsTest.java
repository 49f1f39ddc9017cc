package com.zenbenia.ui.trade.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.widget.editview.EsHintEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The three-key and the traditional order panels send the order they show: price, quantity,
 * direction and open or cover.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeOrderPanelsTest {

    private Activity mActivity;
    private Contract mContract;
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mContract = TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    private void type(android.view.View panel, String price, String qty) {
        ((EditText) panel.findViewById(R.id.es_trade_price_edittext)).setText(price);
        ((EsHintEditView) panel.findViewById(R.id.es_trade_hand_amount)).setEditText(qty);
    }

    private TrdOrderInsertReq onlySent() {
        // split orders go out from the main looper
        shadowOf(Looper.getMainLooper()).idle();
        List<TrdOrderInsertReq> sent = mServer.sent(TrdOrderInsertReq.class);
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    public void threeKeyBuyAndSellSendThePanelsPriceAndQuantity() {
        EsTradeThreeKeyView panel = new EsTradeThreeKeyView(mActivity);
        mActivity.setContentView(panel);
        panel.setDefaultContract(null);
        panel.setContract(mContract);
        type(panel, "3500", "2");

        panel.findViewById(R.id.es_trade_button_buy).performClick();

        TrdOrderInsertReq buy = onlySent();
        assertEquals(TradeTestSupport.CONTRACT, buy.getContractNo());
        assertEquals('B', buy.getDirect());
        assertEquals('O', buy.getOffset());
        assertEquals(3500, buy.getOrderPrice(), 1e-9);
        assertEquals(2, buy.getOrderQty());

        mServer.requests.clear();
        panel.findViewById(R.id.es_trade_button_sell).performClick();
        assertEquals('S', onlySent().getDirect());
    }

    @Test
    public void threeKeyWithoutQuantitySendsNothing() {
        EsTradeThreeKeyView panel = new EsTradeThreeKeyView(mActivity);
        mActivity.setContentView(panel);
        panel.setDefaultContract(null);
        panel.setContract(mContract);
        type(panel, "3500", "0");

        panel.findViewById(R.id.es_trade_button_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void traditionalSellOpenSendsThePanelsOrder() {
        EsTradeTraditionalView panel = new EsTradeTraditionalView(mActivity);
        mActivity.setContentView(panel);
        panel.setDefaultContract(null);
        panel.setContract(mContract);
        panel.findViewById(R.id.es_trade_sell_textview).performClick();
        panel.findViewById(R.id.es_trade_open_textview).performClick();
        type(panel, "3490", "3");

        panel.findViewById(R.id.es_trade_order_textview).performClick();

        TrdOrderInsertReq sell = onlySent();
        assertEquals('S', sell.getDirect());
        assertEquals('O', sell.getOffset());
        assertEquals(3490, sell.getOrderPrice(), 1e-9);
        assertEquals(3, sell.getOrderQty());
    }
}
