/*
 * Drives the arbitrage trade screen end to end. setUp connects quotes, logs a trade user in, marks
 * the risk statement as confirmed and makes the pair A-B through the setting screen; each test
 * then opens the trade screen for that pair, sets a trigger price and presses order. Orders arrive
 * later than the clicks, so sent() and the list and detail checks poll through RightTestHost.await
 * until the expected order shows up. The tests expect state '2' for a waiting order and 'H' once
 * triggered, and trigger condition 'G' after one tap of the comparison and 'L' without it.
 */
package com.zenbenia.ui.right.arbitrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.login.TradeLoginSupport;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The trigger of a cloud arbitrage pair set on its trade screen, sent to the trade server
 * stand-in of this machine (account ESTAR 10008): the order waits until its spread (the formula
 * over the legs' last prices, A-B near 100 here) meets the trigger, then lists as triggered with
 * its legs' orders.
 */
@RunWith(RobolectricTestRunner.class)
public class EsCloudArbitrageTradeActivityTest {
    private static final String LEG_A = "ZCE|F|SR|2705";
    private static final String LEG_B = "ZCE|F|SR|2709";
    /**
     * Trade user of the login; sent() also filters the data layer's orders by this user.
     */
    private static final String USER = "10008";

    /**
     * Contract number of the pair made in setUp, LEG_A + "-" + LEG_B; the trade screen gets it as
     * the "contractNo" extra.
     */
    private String mPair;

    @Before
    public void setUp() throws Exception {
        RightTestHost.startConnected(LEG_B);
        RightTestHost.tradeLogin(USER, "999999");
        // the risk statement was confirmed before
        EsSPHelper.setCloudArbitrageDisclaimerShow(2);
        mPair = addPair();
    }

    @After
    public void tearDown() {
        // logged out and unlisted: a screen's late refresh of a later test finds no account without a current one
        RightTestHost.tradeLogout(USER);
    }

    /** The pair A-B of one lot each, made on the setting screen; its contract number. */
    private static String addPair() {
        EsCloudArbitrageSettingActivity setting = Robolectric.buildActivity(EsCloudArbitrageSettingActivity.class)
                .setup().get();
        int[] rows = {R.id.es_cloud_arbitrage_contract_itemA, R.id.es_cloud_arbitrage_contract_itemB};
        String[] legs = {LEG_A, LEG_B};
        // For each leg, as a user would: tap the row's search icon, answer with the event the
        // search screen posts naming the leg and this screen, then type one lot.
        for (int i = 0; i < 2; i++) {
            View item = setting.findViewById(rows[i]);
            item.findViewById(R.id.es_cloud_arbitrage_contract_with_search).findViewById(R.id.es_common_icon_search)
                    .performClick();
            EventBus.getDefault().post(new EsEventMessage(6, 10, legs[i], "EsCloudArbitrageSettingActivity"));
            ((EsHintEditView) item.findViewById(R.id.es_cloud_arbitrage_contract_hand_amount)).setEditText("1");
        }
        ((EditText) setting.findViewById(R.id.es_cloud_abritrage_contract_formula_edit)).setText("A-B");
        setting.findViewById(R.id.es_cloud_abritrage_contract_confirm).performClick();
        // The pair's number is built from the two legs rather than read back from the screen.
        String pair = LEG_A + "-" + LEG_B;
        assertTrue(EsCouldArbitrageUtil.getChooseCloudContractNo().contains(pair));
        return pair;
    }

    /** Opens the pair's trade screen, sets the trigger price (switching the comparison if asked) and orders. */
    private void order(String price, boolean switchCompare) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsCloudArbitrageTradeActivity.class);
        intent.putExtra("Source", "EsCloudArbitrageActivity");
        intent.putExtra("contractNo", mPair);
        // A new screen on each call, so the comparison always starts from its initial "<=" before
        // the optional tap.
        EsCloudArbitrageTradeActivity screen = Robolectric.buildActivity(EsCloudArbitrageTradeActivity.class, intent)
                .setup().get();
        if (switchCompare) {
            screen.findViewById(R.id.es_cloud_arbitrage_trade_price_compare).performClick();
        }
        ((EditText) screen.findViewById(R.id.es_cloud_arbitrage_trade_price)).setText(price);
        // The order press can raise up to two dialogs, handled below.
        screen.findViewById(R.id.es_cloud_arbitrage_trade_set_order).performClick();
        // the tip that the trigger is met already, then the order confirmation
        for (int i = 0; i < 2; i++) {
            // Each pass confirms the newest dialog only while it is showing, so a dialog no longer
            // on screen is skipped and the loop copes with one dialog as well as two.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.findViewById(R.id.es_dialog_confirm).performClick();
            }
        }
    }

    /**
     * Polls the user's cloud arbitrage orders until one has exactly this trigger price and state;
     * exact double comparison holds here because whole prices such as 500 are represented exactly.
     */
    private static CloudArbitrageOrderData sent(double triggerPrice, char state) throws InterruptedException {
        return RightTestHost.await(() -> {
            for (CloudArbitrageOrderData o : EsDataApi.getCloudArbitrageOrderDataList("ESTAR", USER, "T1")) {
                if (o.getTriggerPrice() == triggerPrice && o.getOrderState() == state) {
                    return o;
                }
            }
            return null;
        });
    }

    @Test
    public void theTriggerSetOnTheScreenGoesWithTheOrderAndWaits() throws Exception {
        // leg A buys: the screen starts at "<="; one tap makes it ">="
        order("500", true);
        // With ">=" and a spread near 100, a trigger of 500 is not met, so the order is expected
        // to stay in state '2'.
        CloudArbitrageOrderData waiting = sent(500, '2');
        assertNotNull(waiting);
        assertEquals('G', waiting.getTriggerCondition());
        assertEquals('L', waiting.getTriggerMode());
        assertEquals("A-B", waiting.getFormula());
        // Index 1 of the contract numbers is the second leg, B of the formula.
        assertEquals(LEG_B, waiting.getContractNo()[1]);
    }

    /** A cancel time typed in the settings stays when the split field is tapped next, the keyboard still up. */
    @Test
    public void theCancelTimeTypedBeforeTheSplitFieldIsKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsCloudArbitrageTradeActivity.class);
        intent.putExtra("Source", "EsCloudArbitrageActivity");
        intent.putExtra("contractNo", mPair);
        EsCloudArbitrageTradeActivity screen = Robolectric.buildActivity(EsCloudArbitrageTradeActivity.class, intent)
                .setup().get();
        screen.findViewById(R.id.es_cloud_arbitrage_trade_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText cancel = dialog.findViewById(R.id.es_cloud_arbitrage_trade_setting_cancel_edit);
        // The touch on the cancel field makes it the input target before 12 is typed; the touch on
        // the split field then moves input away while the dialog stays open.
        cancel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        cancel.setText("12");
        dialog.findViewById(R.id.es_cloud_arbitrage_trade_setting_spilt_edit)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        dialog.findViewById(R.id.es_cloud_arbitrage_trade_setting_confirm).performClick();
        // Confirm must have saved the value typed before the focus moved.
        assertEquals(12, EsSPHelper.getCloudArbitrageTradeCancelTime());
    }

    @Test
    public void theListsReadTheStatesOfAWaitingAndATriggeredOrder() throws Exception {
        // The first order, 500 with ">=", waits; the second, 400 with the initial "<=", is met at
        // once by a spread near 100 and triggers.
        order("500", true);
        order("400", false);
        // Waits for the triggered order before the list screen is built, so both orders exist by
        // then.
        assertNotNull(sent(400, 'H'));
        EsCloudArbitrageListActivity list = Robolectric.buildActivity(EsCloudArbitrageListActivity.class).setup().get();
        View wait = list.findViewById(R.id.es_activity_cloud_arbitrage_list_wait);
        // Polled, since the page's rows fill after the screen is created.
        assertNotNull(RightTestHost.await(() -> TradeLoginSupport.findText(wait, "Waiting to trigger")));
        // Switches to the triggered page before its text is searched.
        list.mAlreadyTriggerView.performClick();
        View triggered = list.findViewById(R.id.es_activity_cloud_arbitrage_list_triggered);
        assertNotNull(RightTestHost.await(() -> TradeLoginSupport.findText(triggered, "Triggered")));
    }

    @Test
    public void aMetTriggerSendsTheLegsAndTheOrderListsAsTriggered() throws Exception {
        // 400 with "<=" against a spread near 100 is met, so the order should trigger.
        order("400", false);
        assertNotNull(sent(400, 'H'));
        EsCloudArbitrageListActivity list = Robolectric.buildActivity(EsCloudArbitrageListActivity.class).setup().get();
        CloudArbitrageOrderData triggered = RightTestHost.await(() -> {
            for (CloudArbitrageOrderData o : list.mAlreadyTriggerList) {
                if (o.getTriggerPrice() == 400 && o.getOrderState() == 'H') {
                    return o;
                }
            }
            return null;
        });
        assertNotNull(triggered);
        // 'L' is the "<=" the screen starts with, left untapped here.
        assertEquals('L', triggered.getTriggerCondition());

        // the legs' orders come with the order's sub orders; a leg whose price moved on as it was
        // sent fills when the price comes back
        assertNotNull(RightTestHost.await(() -> {
            // The triggered order's sub orders: two legs of one lot each, each expected to match
            // one.
            List<OrderData> sub = EsDataApi.getCloudArbitrageMappingOrderDataList("ESTAR", USER, "T1",
                    triggered.getSOrderNo());
            return sub.size() == 2 && sub.get(0).getMatchQty().intValue() == 1
                    && sub.get(1).getMatchQty().intValue() == 1;
        }));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsCloudArbitrageDetailActivity.class);
        // The detail screen is opened by the order number of the triggered order.
        intent.putExtra("OrderId", triggered.getSOrderNo());
        EsCloudArbitrageDetailActivity detail = Robolectric.buildActivity(EsCloudArbitrageDetailActivity.class, intent)
                .setup().get();
        List<?> legs = ((EsRecyclerView) detail.findViewById(R.id.es_activity_cloud_arbitrage_detail_rv))
                .getAdapter().getDataList();
        // The detail list holds one row per leg; the loop accepts the legs in any order and checks
        // each matched its single lot.
        assertEquals(2, legs.size());
        List<String> contracts = new ArrayList<>();
        for (Object leg : legs) {
            contracts.add(((OrderData) leg).getContractNo());
            assertEquals(1, ((OrderData) leg).getMatchQty().intValue());
        }
        assertTrue(contracts.contains(LEG_A) && contracts.contains(LEG_B));
    }
}
