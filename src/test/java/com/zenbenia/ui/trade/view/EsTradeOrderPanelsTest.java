/*
 * Tests the three-key and traditional order panels by typing a price and quantity, clicking their
 * buttons, and reading the single insert request the recording server holds after the main looper
 * is idled. setUp pushes a long of 5 lots at 3450 and reads it back as mPosition. Most panel tests
 * pass mPosition to setDefaultContract before anything else. Further cases cover the cover
 * dialog's confirm path, a position whose own contract has no quote, a zero quantity that sends
 * nothing, and the lock popup's handling of an emptied quantity.
 */
package com.zenbenia.ui.trade.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.popup.trade.EsLockOrUnLockPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.util.List;

/**
 * The three-key and the traditional order panels send the order they show: price, quantity,
 * direction and open or cover; the three-key cover closes the position picked in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeOrderPanelsTest {

    private Activity mActivity;
    private Contract mContract;
    private TradeTestAccounts.Recorder mServer;
    private PositionData mPosition;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mContract = TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
        mActivity = Robolectric.setupActivity(Activity.class);
        // a long position of 5 lots at 3450, as the server reports it
        mServer.push(TradeTestAccounts.PUSH_POSITION, TradeTestAccounts.position("C1", "U1", "P1",
                TradeTestSupport.CONTRACT, 'B', 'T', 3450, 5));
        // get(0) takes the position just pushed; it throws if the push left no position under
        // these keys.
        mPosition = EsDataApi.getPositionData("C1", "U1", "A1").get(0);
    }

    /**
     * Both panels use these view ids for the price box and the quantity view.
     */
    private void type(android.view.View panel, String price, String qty) {
        ((EditText) panel.findViewById(R.id.es_trade_price_edittext)).setText(price);
        ((EsHintEditView) panel.findViewById(R.id.es_trade_hand_amount)).setEditText(qty);
    }

    /**
     * Fails unless exactly one insert request was sent. A test that sends twice must clear the
     * requests in between.
     */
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
        panel.setDefaultContract(mPosition);
        panel.setContract(mContract);
        type(panel, "3500", "2");

        panel.findViewById(R.id.es_trade_button_buy).performClick();

        TrdOrderInsertReq buy = onlySent();
        assertEquals(TradeTestSupport.CONTRACT, buy.getContractNo());
        assertEquals('B', buy.getDirect());
        assertEquals('O', buy.getOffset());
        assertEquals(3500, buy.getOrderPrice(), 1e-9);
        assertEquals(2, buy.getOrderQty());

        // Cleared so that the sell click is checked on its own request only.
        mServer.requests.clear();
        panel.findViewById(R.id.es_trade_button_sell).performClick();
        assertEquals('S', onlySent().getDirect());
    }

    @Test
    public void threeKeyCoverClosesTheSelectedPosition() {
        EsTradeThreeKeyView panel = new EsTradeThreeKeyView(mActivity);
        mActivity.setContentView(panel);
        panel.setDefaultContract(mPosition);
        // the position picked in the position list
        panel.setContractByPosition(mPosition);
        ((EditText) panel.findViewById(R.id.es_trade_price_edittext)).setText("3460");

        panel.findViewById(R.id.es_trade_button_cover).performClick();

        TrdOrderInsertReq cover = onlySent();
        assertEquals('S', cover.getDirect());
        assertEquals('C', cover.getOffset());
        // No quantity was typed, so the cover takes the picked position's full 5 lots and sells to
        // close the long.
        assertEquals(5, cover.getOrderQty());
        assertEquals(3460, cover.getOrderPrice(), 1e-9);
    }

    @Test
    public void threeKeyCoverDialogsQuantityIsSentWhenItsTipIsConfirmed() {
        EsTradeThreeKeyView panel = new EsTradeThreeKeyView(mActivity);
        mActivity.setContentView(panel);
        panel.setDefaultContract(mPosition);
        panel.setContract(mContract);
        type(panel, "3460", "2");

        // 7 lots picked in the cover dialog against the long of 5; the tip is confirmed
        panel.coverShortOrLong(7, "3460", false);
        ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm).performClick();

        TrdOrderInsertReq cover = onlySent();
        assertEquals('S', cover.getDirect());
        // The sent quantity is the dialog's 7, not the typed 2 and not the position's 5.
        assertEquals(7, cover.getOrderQty());
    }

    @Test
    public void threeKeyDefaultPositionWithoutItsOwnQuoteTakesTheTradedContract() {
        // an LME position on its prompt date is traded as the 3M contract, which has no quote of the prompt date
        QuoteTestContracts.addContract("LME|F|CA", "LME|F|CA|3M");
        // A bare position with only a contract number, which has no quote of its own.
        PositionData lme = new PositionData();
        lme.setContractNo("LME|F|CA|2410");
        EsTradeThreeKeyView panel = new EsTradeThreeKeyView(mActivity);
        mActivity.setContentView(panel);

        panel.setDefaultContract(lme);

        // The panel falls back to the added 3M contract rather than keeping the position's own
        // contract.
        assertEquals("LME|F|CA|3M", panel.getContract().getContractNo());
    }

    @Test
    public void threeKeyWithoutQuantitySendsNothing() {
        EsTradeThreeKeyView panel = new EsTradeThreeKeyView(mActivity);
        mActivity.setContentView(panel);
        panel.setDefaultContract(mPosition);
        panel.setContract(mContract);
        type(panel, "3500", "0");

        panel.findViewById(R.id.es_trade_button_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A quantity of 0 stops the click before anything is sent: the request list is empty, not
        // merely free of inserts.
        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void traditionalSellOpenSendsThePanelsOrder() {
        EsTradeTraditionalView panel = new EsTradeTraditionalView(mActivity);
        mActivity.setContentView(panel);
        panel.setDefaultContract(mPosition);
        panel.setContract(mContract);
        // the bound click handlers are set with the first bindings
        shadowOf(Looper.getMainLooper()).idle();
        // Sell and then open choose the direction and offset before the price and quantity are
        // typed.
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

    @Test
    public void lockPopupTakesAnEmptiedQuantity() {
        // A one-element array lets the anonymous listener record the last count it was given; it
        // stays null if neither callback runs.
        String[] locked = new String[1];
        // the ETF row's lock popup, with 5 shares to lock and 2 to unlock
        EsLockOrUnLockPopupWindow.build(mActivity)
                .setContract(mContract)
                .setCanLockQty(BigInteger.valueOf(5))
                .setLockNumber(BigInteger.valueOf(2))
                .setListener(new EsLockOrUnLockPopupWindow.EsLockOrUnLockListener() {
                    @Override
                    public void lockShare(String contractName, boolean character, String count) {
                        locked[0] = count;
                    }

                    @Override
                    public void unLockShare(String contractName, boolean character, String count) {
                        locked[0] = count;
                    }
                })
                .bind()
                .show(null);
        // show was given no anchor, so the popup is found as the latest popup window Robolectric
        // recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText qty = popup.findViewById(R.id.es_lock_unlock_share_count_textview);

        // the quantity emptied with the keyboard: lock gives the input tip and locks nothing
        qty.setText("");
        popup.findViewById(R.id.es_lock_textview).performClick();
        // With the box empty, lock calls neither callback.
        assertNull(locked[0]);

        // plus counts up from the emptied quantity
        popup.findViewById(R.id.es_lock_unlock_add_icon).performClick();
        popup.findViewById(R.id.es_lock_textview).performClick();
        // Plus counts from the emptied box as if from 0, so lock then reports 1.
        assertEquals("1", locked[0]);
    }
}
