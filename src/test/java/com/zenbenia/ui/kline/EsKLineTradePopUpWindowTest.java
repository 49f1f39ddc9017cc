/*
 * Tests the quick-trade pop-up on the K-line chart. setUp logs in with a recorder that captures
 * the requests sent, opens the chart, shows quick trade, drains the looper and keeps the content
 * of the latest pop-up window. order fills in price and quantity, clicks a button and drains the
 * looper, so any TrdOrderInsertReq has been recorded before a test reads it.
 */
package com.zenbenia.ui.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.quote.QuoteTestExchanges;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.widget.editview.EsHintEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The quick trade pop-up on the chart orders the contract the chart shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EsKLineTradePopUpWindowTest {

    /**
     * sent(type) returns the recorded requests of that type in the order they were sent.
     */
    private TradeTestAccounts.Recorder server;
    private View popup;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.contract();
        server = TradeTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLineActivity.class)
                .putExtra(KLineActivity.KEY_CONTRACT_KLINE, TradeTestSupport.CONTRACT);
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();
        EsKlineToolbar toolbar = activity.findViewById(R.id.es_kline_toolbar);
        toolbar.showQuickTrade();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's latest pop-up is the one showQuickTrade just opened.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup = window.getContentView();
    }

    /**
     * The price is typed into a plain EditText, and the quantity goes through
     * EsHintEditView.setEditText.
     */
    private void order(String price, String qty, int button) {
        ((EditText) popup.findViewById(R.id.es_fast_trade_price_tv)).setText(price);
        ((EsHintEditView) popup.findViewById(R.id.es_fast_trade_qty_tv)).setEditText(qty);
        popup.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buySendsAnOpeningOrderForTheChartContract() {
        order("3500", "2", R.id.es_kline_buy_button);

        List<TrdOrderInsertReq> sent = server.sent(TrdOrderInsertReq.class);
        // One click must send exactly one request.
        assertEquals(1, sent.size());
        TrdOrderInsertReq req = sent.get(0);
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
        // The buy button must give direct 'B' and offset 'O', with the typed quantity of 2 and the
        // price of 3500 carried exactly.
        assertEquals('B', req.getDirect());
        assertEquals('O', req.getOffset());
        assertEquals(2, req.getOrderQty());
        assertEquals(3500, req.getOrderPrice(), 0);
    }

    @Test
    public void typedPriceAfterMarketPriceSendsALimitOrder() {
        // The keyboard starts on market price, which DCE takes; the user then types a price.
        EsSettingApi.setTradePriceKeyboardSpecialId(RuntimeEnvironment.getApplication(), 5);
        // A second contract on another exchange, opened in its own chart, so the pop-up starts
        // with the keyboard id set above.
        QuoteTestContracts.addContract("DCE|F|M", "DCE|F|M|2409");
        QuoteTestExchanges.addExchange("DCE", "DCE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLineActivity.class)
                .putExtra(KLineActivity.KEY_CONTRACT_KLINE, "DCE|F|M|2409");
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();
        ((EsKlineToolbar) activity.findViewById(R.id.es_kline_toolbar)).showQuickTrade();
        shadowOf(Looper.getMainLooper()).idle();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The setting is changed only after the pop-up is built, so the pop-up already holds id 5
        // when the price is typed.
        EsSettingApi.setTradePriceKeyboardSpecialId(RuntimeEnvironment.getApplication(), EsSettingApi.FOR_IN_MATCH_PRICE);

        order("3500", "1", R.id.es_kline_buy_button);

        List<TrdOrderInsertReq> sent = server.sent(TrdOrderInsertReq.class);
        assertEquals(1, sent.size());
        // The typed 3500 must be sent as is, with order type '2'.
        assertEquals('2', sent.get(0).getOrderType());
        assertEquals(3500, sent.get(0).getOrderPrice(), 0);
    }

    @Test
    public void noQuantitySendsNothing() {
        // An empty quantity with the sell button; the recorder must hold no insert request
        // afterwards.
        order("3500", "", R.id.es_kline_sell_button);

        assertTrue(server.sent(TrdOrderInsertReq.class).isEmpty());
    }
}
