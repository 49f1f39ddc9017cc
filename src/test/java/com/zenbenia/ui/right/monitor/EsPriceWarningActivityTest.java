/*
 * Each test starts a connected host, subscribes to the sugar contract and waits for a last price,
 * which it uses to place warning prices above or below the market. Warnings are made on
 * EsPriceWarningEditActivity through saveRiseTo, or through the K-line panel's draw-line window.
 * They are then looked up in EsDataApi's waiting monitor orders and in EsPriceWarningActivity's
 * mWaitList and mTriggeredList. Replies come asynchronously, so checks go through
 * RightTestHost.await, and main-looper idles let posted UI work run before views are clicked.
 * Remarks made unique with nanoTime tell this run's warnings apart from ones left by earlier
 * tests.
 */
package com.zenbenia.ui.right.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.base.EsPriceWarningMessageActivity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.kline.DrawWarningWindow;
import com.zenbenia.ui.kline.EsKlineToolbar;
import com.zenbenia.ui.kline.KLineActivity;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.widget.EsSetting;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Price warnings made on the edit screen reach the monitor stand-in, and the warning list shows
 * them waiting and then triggered.
 */
@RunWith(RobolectricTestRunner.class)
public class EsPriceWarningActivityTest {
    private static final String CONTRACT = "ZCE|F|SR|2705";

    /**
     * The last price read in setUp; every test bases its warning prices on it.
     */
    private double mPrice;

    @Before
    public void setUp() throws Exception {
        RightTestHost.startConnected(CONTRACT);
        Contract contract = EsDataApi.getContract(CONTRACT);
        EsDataApi.subQuote(CONTRACT);
        // await reruns the lambda until it returns non-null; a snapshot without a last price
        // counts as not arrived yet.
        QuoteBetDataSnap snap = RightTestHost.await(() -> {
            QuoteBetDataSnap s = EsDataApi.getBetData(contract);
            return s != null && s.getLastPrice() != null ? s : null;
        });
        assertNotNull(snap);
        mPrice = snap.getLastPrice();
    }

    /** The edit screen of the contract with "price rises to" and a remark filled in, saved. */
    private void saveRiseTo(double price, String remark, boolean confirmsTheTip) {
        // The contract number extra opens the edit screen on this contract; without it nothing is
        // sent, as the last test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsPriceWarningEditActivity.class)
                .putExtra("contractNo", CONTRACT);
        EsPriceWarningEditActivity edit = Robolectric.buildActivity(EsPriceWarningEditActivity.class, intent)
                .setup().get();
        ((EditText) edit.findViewById(R.id.es_rise_price_to_one_edit)).setText(String.valueOf((int) price));
        ((EditText) edit.findViewById(R.id.es_activity_price_warn_remark_edit_text)).setText(remark);
        // The rise price is typed as whole units through the int cast, so mPrice + 500 with mPrice
        // 5432.5 is typed as 5932.
        edit.findViewById(R.id.es_price_warn_confirm_all).performClick();
        // when the quote meets it already the screen asks first
        Dialog tip = ShadowDialog.getLatestDialog();
        // The latest dialog may be left over from an earlier step, so it is confirmed only when
        // the caller asks, it is the two-button tip and it is showing.
        if (confirmsTheTip && tip instanceof EsTwoButtonTipDialog && tip.isShowing()) {
            tip.findViewById(R.id.es_dialog_confirm).performClick();
        }
        // A completed save closes the screen; a tip left unconfirmed keeps it open and fails here.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aWarningAboveThePriceWaitsAndOneBelowItTriggers() throws Exception {
        // the notices start with the app's main screen; the notifier is made once per process
        // with its first caller's context, an earlier test's
        Field notifier = EsTradeNotification.class.getDeclaredField("mInstance");
        // Clearing the static field by reflection makes the getInstance call below build a new
        // notifier with this test's application before startNotify runs.
        notifier.setAccessible(true);
        notifier.set(null, null);
        EsTradeNotification.getInstance(RuntimeEnvironment.getApplication()).startNotify();
        EsPriceWarningActivity list = Robolectric.buildActivity(EsPriceWarningActivity.class).setup().get();
        String waitRemark = "wait" + System.nanoTime();
        String hitRemark = "hit" + System.nanoTime();

        // 500 above the last price is not met yet, so this warning stays waiting.
        saveRiseTo(mPrice + 500, waitRemark, false);
        WaitTriggeredMonitorOrder waiting = RightTestHost.await(() -> {
            for (WaitTriggeredMonitorOrder order : list.mWaitList) {
                if (waitRemark.equals(order.getMonitorRemark())) {
                    return order;
                }
            }
            return null;
        });
        assertNotNull(waiting);
        assertEquals(CONTRACT, waiting.getContractNo());
        // The stored rise price must equal the whole-unit value that was typed, with no tolerance.
        assertEquals((int) (mPrice + 500), waiting.getHigherPrice1(), 0);

        // A rise to 1 is already met by any price above 1, so the tip is confirmed and the warning
        // is expected in the triggered list.
        saveRiseTo(1, hitRemark, true);
        TriggeredMonitorOrder triggered = RightTestHost.await(() -> {
            for (TriggeredMonitorOrder order : list.mTriggeredList) {
                if (hitRemark.equals(order.getMonitorRemark())) {
                    return order;
                }
            }
            return null;
        });
        assertNotNull(triggered);
        assertEquals(CONTRACT, triggered.getContractNo());
        // and shows as a price warning message
        assertNotNull(RightTestHost.await(() -> {
            // getNextStartedActivity returns each started intent once and null when none are left;
            // the loop drains them looking for the warning message screen, and await retries if it
            // has not started yet.
            for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                 i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (EsPriceWarningMessageActivity.class.getName().equals(i.getComponent().getClassName())) {
                    return i;
                }
            }
            return null;
        }));
    }

    @Test
    public void theEditScreenShowsTheWaitingWarningASaveChangesItAndTheListDeletesIt() throws Exception {
        // The cast comes before the addition, so first is a whole number and matches what the edit
        // field will show.
        int first = (int) mPrice + 500;
        saveRiseTo(first, "edit", false);
        // The first save must be stored before the edit screen is reopened, so that screen can
        // load it.
        assertNotNull(RightTestHost.await(() -> {
            WaitTriggeredMonitorOrder o = EsDataApi.getWaitTriggeredMonitorOrder(CONTRACT);
            return o != null && o.getHigherPrice1() == first ? o : null;
        }));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsPriceWarningEditActivity.class)
                .putExtra("contractNo", CONTRACT);
        EsPriceWarningEditActivity edit = Robolectric.buildActivity(EsPriceWarningEditActivity.class, intent)
                .setup().get();
        EditText rise = edit.findViewById(R.id.es_rise_price_to_one_edit);
        // Reopening the screen for the same contract fills the rise field with the stored waiting
        // price.
        assertEquals(first, Double.parseDouble(rise.getText().toString()), 0);
        rise.setText(String.valueOf(first + 100));
        edit.findViewById(R.id.es_price_warn_confirm_all).performClick();
        // The second save adds 100, and the wait passes only once the stored price has changed to
        // first + 100.
        assertNotNull(RightTestHost.await(() -> {
            WaitTriggeredMonitorOrder o = EsDataApi.getWaitTriggeredMonitorOrder(CONTRACT);
            return o != null && o.getHigherPrice1() == first + 100 ? o : null;
        }));

        // deleted on the list: the first tap shows the boxes, the second deletes the chosen
        EsPriceWarningActivity list = Robolectric.buildActivity(EsPriceWarningActivity.class).setup().get();
        list.findViewById(R.id.es_activity_price_warning_tv_delete).performClick();
        // The idle runs the redraw posted by the first tap, so the row's check icon exists to be
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.es_item_price_warn_left_icon).performClick();
        list.findViewById(R.id.es_activity_price_warning_tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm).performClick();
        assertNotNull(RightTestHost.await(() -> EsDataApi.getWaitTriggeredMonitorOrder(CONTRACT) == null));
    }

    @Test
    public void aWarningDeletedFromItsRowLeavesTheOpenList() throws Exception {
        // A unique remark identifies this warning in a list that may hold others.
        String remark = "row" + System.nanoTime();
        saveRiseTo(mPrice + 500, remark, false);
        EsPriceWarningActivity list = Robolectric.buildActivity(EsPriceWarningActivity.class).setup().get();
        assertNotNull(RightTestHost.await(() -> list.mWaitList.stream()
                .anyMatch(o -> remark.equals(o.getMonitorRemark()))));
        // Lets the list bind its rows before the row's delete view is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // the row's Delete, confirmed: the open list redraws without it
        list.findViewById(R.id.es_item_cloud_conditional_order_tv_revoke).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm).performClick();
        assertNotNull(RightTestHost.await(() -> list.mWaitList.stream()
                .noneMatch(o -> remark.equals(o.getMonitorRemark()))));
    }

    @Test
    public void aLineDrawnFromTheKLinePanelReachesTheMonitorAndStandsOnTheChart() throws Exception {
        // no trade account left by an earlier test
        TradeTestSupport.logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLineActivity.class)
                .putExtra(KLineActivity.KEY_CONTRACT_KLINE, CONTRACT);
        ActivityController<KLineActivity> controller = Robolectric.buildActivity(KLineActivity.class, intent).setup();
        KLineActivity kline = controller.get();
        // Opens the day chart; one second of idle lets its setting panel fill in.
        kline.findViewById(R.id.es_kline_bottom_knb_kline).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the day chart's panel: its draw line warning row
        RecyclerView rows = kline.findViewById(R.id.es_kline_activity_setting).findViewById(R.id.es_setting_rv);
        // The panel shows one row per key of the configuration string, so the index of the
        // draw-line warning key is its adapter position.
        List<String> keys = Arrays.asList(kline.getString(R.string.es_kline_day_right_plate_configuration)
                .split(EsSetting.KEY_STRING_SEPARATOR));
        assertEquals(keys.size(), rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(keys.indexOf(EsSetting.KEY_ITEM_DRAW_LINE_MONITOR)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the warning window opens with a line at the last price; Save sends it
        Field window = EsKlineToolbar.class.getDeclaredField("mDrawWarnWindow");
        // The toolbar keeps the warning window in a private field, read by reflection to check
        // that it opened.
        window.setAccessible(true);
        DrawWarningWindow warning = (DrawWarningWindow) window.get(kline.findViewById(R.id.es_kline_toolbar));
        assertTrue(warning.isShowing());
        // moved below the price, as a drag does: a line at the last price may be met at once and
        // leave the waiting list before it is looked at
        DrawWarnLine line = EsKLineData.getInstance().getSelectedWarnLine();
        // Ninety percent of the price, floored: a line at 6000 moves to 5400.
        line.setPrice(Math.floor(line.getPrice() * 0.9));
        double price = line.getPrice();
        // The operate button saves the line; the success toast shows it was accepted.
        warning.getContentView().findViewById(R.id.es_kline_draw_warning_operate).performClick();
        assertEquals(kline.getString(R.string.es_kline_draw_warning_line_add_success_toast), ShadowToast.getTextOfLatestToast());
        // the monitor stand-in keeps it waiting
        assertNotNull(RightTestHost.await(() -> {
            WaitTriggeredMonitorOrder o = EsDataApi.getWaitTriggeredMonitorOrder(CONTRACT);
            // The line's price may land in any of the four price slots, so all of them are
            // searched.
            return o != null && Arrays.asList(o.getHigherPrice1(), o.getHigherPrice2(), o.getLowerPrice1(),
                    o.getLowerPrice2()).contains(price) ? o : null;
        }));
        // and the chart draws it at its price
        assertNotNull(RightTestHost.await(() -> EsKLineData.getInstance().getAllDrawWarnLines().stream()
                .anyMatch(l -> l.isOrdered() && l.getPrice() == price)));
        // Turns line drawing off and destroys the activity so the shared K-line data does not
        // carry into later tests.
        EsKLineData.getInstance().setDrawWarning(false);
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAContractNothingIsSent() {
        // Built with no intent, so the screen has no contract.
        EsPriceWarningEditActivity edit = Robolectric.buildActivity(EsPriceWarningEditActivity.class).setup().get();
        // The count of all waiting orders before and after the click shows that nothing was sent.
        int before = EsDataApi.getAllWaitTriggeredOrder().size();
        ((EditText) edit.findViewById(R.id.es_rise_price_to_one_edit)).setText("100");
        edit.findViewById(R.id.es_price_warn_confirm_all).performClick();
        assertEquals(before, EsDataApi.getAllWaitTriggeredOrder().size());
        assertTrue(!edit.isFinishing());
        assertEquals(edit.getString(R.string.es_activity_price_warn_edit_contract), ShadowToast.getTextOfLatestToast());
    }
}
