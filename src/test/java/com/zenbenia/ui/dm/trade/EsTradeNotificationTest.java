/*
 * Each test starts the app, turns trade reports on, replaces the per-process EsTradeNotification
 * with one built for this Application and starts it. A NoticeActivity is registered with
 * EsAppManager as the screen that receives notices. Tests post trade or monitor events on the
 * default EventBus, then poll: helpers sleep and idle the Robolectric main looper until the
 * expected notice or started screen appears, or a round limit runs out. tearDown takes the screen
 * off the app manager again.
 */
package com.zenbenia.ui.dm.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenbenia.ui.UiTestHost;
import com.zenbenia.data.api.event.MonitorEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.base.EsDialogActivityInterface;
import com.zenbenia.ui.base.EsPriceWarningMessageActivity;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.setting.EsSettingApi;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Trade reports posted on the EventBus, as the trade layer sends them, reach EsTradeNotification
 * and end as a notice on the top screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeNotificationTest {

    /** The top screen: records the notices it is asked to show. */
    public static class NoticeActivity extends Activity implements EsDialogActivityInterface {
        /**
         * Both lists grow together, so index i of each describes the same notice.
         */
        final List<String> messages = new ArrayList<>();
        final List<Integer> levels = new ArrayList<>();

        @Override
        public void showMsgDialog(String msg, int tradeMsgLevel) {
            messages.add(msg);
            levels.add(tradeMsgLevel);
        }

        /**
         * Left empty, since only showMsgDialog notices are checked.
         */
        @Override
        public void showStateDialog(String msg, boolean showClose) {
        }

        @Override
        public void dismissStateDialog() {
        }
    }

    private Application application;
    private NoticeActivity screen;

    @Before
    public void setUp() throws Exception {
        application = UiTestHost.start();
        EsSettingApi.setTradeReportShow(application, EsSettingApi.OPEN);
        // the notifier is made once per process: an earlier test's has its context and the
        // notices its trade reports queued, whose show messages went with that test's looper
        Field notifier = EsTradeNotification.class.getDeclaredField("mInstance");
        notifier.setAccessible(true);
        // Cleared before getInstance, so the next call builds a notifier bound to this test's
        // Application.
        notifier.set(null, null);
        EsTradeNotification.getInstance(application).startNotify();
        // Created without going through its lifecycle. Adding it to EsAppManager is what makes it
        // the screen the notices reach.
        screen = Robolectric.buildActivity(NoticeActivity.class).get();
        EsAppManager.getAppManager().addActivity(screen);
    }

    @After
    public void tearDown() {
        // Removed so that later tests do not find this test's screen still registered.
        EsAppManager.getAppManager().removeActivity(screen);
    }

    private static OrderData order(char state) {
        OrderData order = new OrderData();
        // an exchange combination: its notice needs no contract lookup
        order.setContractNo("DCE|S|M|C2409|P2501");
        order.setCompanyNo("C1");
        order.setUserNo("U1");
        order.setOrderState(state);
        order.setOrderPrice(12.5);
        order.setDirect('B');
        order.setOffset('O');
        order.setOrderQty(BigInteger.valueOf(3));
        order.setOrderType('2');
        return order;
    }

    private static TradeEvent report(OrderData order, int srvErrorCode, String srvErrorText) {
        // Carries the same company and user as the order. A zero error code with null text is the
        // case the filled test uses.
        return new TradeEvent.Builder(99).setData(order).setSrvErrorCode(srvErrorCode)
                .setSrvErrorText(srvErrorText).setCompanyNo("C1").setUserNo("U1").buildEvent();
    }

    /** Delivery is asynchronous: waits for the notice to reach the main looper. */
    private void waitForNotices(int count) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds. It returns without failing, and the
        // caller's size assertion then reports the missing notice.
        for (int i = 0; i < 100 && screen.messages.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void filledOrderReportShowsItsNotice() throws Exception {
        EventBus.getDefault().post(report(order('6'), 0, null));
        waitForNotices(1);

        assertEquals(1, screen.messages.size());
        // Level 1 for the filled report; the rejection test below gets level 2.
        assertEquals(Integer.valueOf(1), screen.levels.get(0));
        String notice = screen.messages.get(0);
        assertTrue(notice, notice.contains("DCE|S|M|C2409|P2501"));
        assertTrue(notice, notice.contains("12.5"));
        // The quantity 3 is matched with a space on each side, so a 3 inside another number does
        // not count.
        assertTrue(notice, notice.contains(" 3 "));
    }

    @Test
    public void serverRejectionShowsAFailureWithTheServerText() throws Exception {
        EventBus.getDefault().post(report(order('4'), 999997, "price out of range"));
        waitForNotices(1);

        assertEquals(1, screen.messages.size());
        assertEquals(Integer.valueOf(2), screen.levels.get(0));
        // With the non-zero server error code, the notice ends with the server's own text.
        assertTrue(screen.messages.get(0).endsWith("price out of range"));
    }

    @Test
    public void noNoticeWhileTradeReportsAreSwitchedOff() throws Exception {
        EsSettingApi.setTradeReportShow(application, EsSettingApi.CLOSED);
        EventBus.getDefault().post(report(order('6'), 0, null));
        // No notice is expected, so there is nothing to poll for: the test waits a fixed 300 ms
        // and idles once before checking.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.messages.isEmpty());
    }

    @Test
    public void aPriceWarningThatDidNotComeToTheTopIsShownAgainOnItsNextTrigger() throws Exception {
        // the warning's alarm sound, playing on through the test
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        TriggeredMonitorOrder warning = new TriggeredMonitorOrder();
        warning.setContractNo("DCE|S|M|C2409|P2501");
        EventBus.getDefault().post(new MonitorEvent.Builder(261).setData(warning).buildEvent());
        assertTrue(warningScreenStarted());
        // the notice screen stays on top, so the warning is let go after its 500 ms check
        for (int i = 0; i < 100 && !EsTradeNotification.getInstance(application).getPriceWarningData().isEmpty(); i++) {
            Thread.sleep(20);
            // Each round advances the looper clock by 100 ms, so the delayed check runs within a
            // few rounds. The loop ends when the notifier's warning list is empty.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The same warning is posted again after it was let go, and it must start the warning
        // screen once more.
        EventBus.getDefault().post(new MonitorEvent.Builder(261).setData(warning).buildEvent());
        assertTrue(warningScreenStarted());
    }

    private boolean warningScreenStarted() throws InterruptedException {
        // Up to 100 rounds. Each round consumes one recorded started intent, and intents for other
        // screens are passed over.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(application).getNextStartedActivity();
            if (started != null && EsPriceWarningMessageActivity.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }
}
