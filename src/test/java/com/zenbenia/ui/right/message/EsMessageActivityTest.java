/*
 * The tests build EsMessageActivity with Robolectric and read its mMessages list. The first test
 * seeds EsMessageData directly for the account C1/U1/A1, then posts an EsEventMessage so the open
 * screen reloads. The second runs against a connected host with a real trade login and market
 * orders. The third opens the screen with no account. tearDown logs out after every test, so the
 * login singleton's state does not carry over to the next one.
 */
package com.zenbenia.ui.right.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.MessageData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.utils.EsSPHelper;

import android.app.Dialog;

import com.example.appdemo.MainActivity;
import com.zenbenia.ui.widget.dialog.tip.EsCustomMessageDialog;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message list of the logged-in trade account: newest first, opened and marked read on a tap,
 * and refreshed when a message arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class EsMessageActivityTest {
    /**
     * The contract traded in the connected test; its position is closed again before the test
     * ends.
     */
    private static final String CONTRACT = "ZCE|F|SR|2705";

    @Before
    public void setUp() throws Exception {
        RightTestHost.start();
    }

    @After
    public void tearDown() {
        TradeTestSupport.logout();
    }

    /**
     * Registers one account and makes it current; the messages built below carry the same company,
     * user and address numbers, so they belong to this account.
     */
    private static void login() {
        EsLoginAccountData.LoginAccount account = new EsLoginAccountData.LoginAccount();
        account.setCompanyNo("C1");
        account.setUserNo("U1");
        account.setAddrTypeNo("A1");
        EsLoginAccountData.getInstance().addNewAccount(account);
        EsLoginAccountData.getInstance().setCurrentAccount("C1", "U1", "A1");
    }

    /**
     * The content is derived from the title, so the text of an opened row can be checked against
     * it.
     */
    private static MessageData message(long id, String title, String time) {
        MessageData data = new MessageData();
        data.setMsgId(id);
        data.setTitle(title);
        data.setContent("text of " + title);
        data.setSendDateTime(time);
        data.setCompanyNo("C1");
        data.setUserNo("U1");
        data.setAddressNo("A1");
        return data;
    }

    @Test
    public void listsTheAccountsMessagesNewestFirstAndATapReadsOne() {
        login();
        // nanoTime gives message ids unlikely to repeat across tests in one process, so read marks
        // stored through EsSPHelper do not match another test's messages.
        long base = System.nanoTime();
        // The older message is added first, so the newest-first order checked below is not simply
        // insertion order.
        EsMessageData.getInstance().setMessageData(message(base, "older", "2026-12-01 09:00:00"), false);
        EsMessageData.getInstance().setMessageData(message(base + 1, "newer", "2026-12-02 09:00:00"), false);

        EsMessageActivity activity = Robolectric.buildActivity(EsMessageActivity.class).setup().get();
        assertEquals("newer", activity.mMessages.get(0).getTitle());
        assertEquals("older", activity.mMessages.get(1).getTitle());

        RecyclerView list = activity.findViewById(R.id.es_activity_message_rv);
        // RecyclerView creates no view holders until it is measured and laid out; the size gives
        // room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(EsSPHelper.getMessageHasBeenRead(activity, base + 1));
        // The tap changes the row, so the list is laid out again before its holder is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView content = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.es_message_item_tv_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("text of newer", content.getText().toString());

        // a message that arrives is announced and listed
        int before = activity.mMessages.size();
        EsMessageData.getInstance().setMessageData(message(base + 2, "newest", "2026-12-03 09:00:00"), false);
        // The posted event carries no message data, so the new row can only come from
        // EsMessageData, where it was put just before.
        EventBus.getDefault().post(new EsEventMessage(11, 25, "", null));
        assertEquals(before + 1, activity.mMessages.size());
        assertEquals("newest", activity.mMessages.get(0).getTitle());
    }

    /**
     * From the start, ESTAR 10003 logged in to the trade stand-in: the messages screen lists the
     * account's messages; a fill's message pushed by the stand-in opens the dialog and counts unread.
     */
    @Test
    public void theAccountsMessagesAreListedAndAPushedOneOpensTheDialog() throws Exception {
        RightTestHost.startConnected(CONTRACT);
        // MainActivity is built before the login; its context is used for the unread count after
        // the fill.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RightTestHost.tradeLogin("10003", "444444");
        try {
            EsMessageActivity activity = Robolectric.buildActivity(EsMessageActivity.class).setup().get();
            // await polls until its lambda returns a non-null value; the login's messages arrive
            // asynchronously, so the test waits for at least two.
            assertNotNull(RightTestHost.await(() -> activity.mMessages.size() >= 2));
            // The last item, the oldest, is expected to be the margin message.
            assertTrue(activity.mMessages.get(activity.mMessages.size() - 1).getTitle().startsWith("Margin change"));
            // Nothing has been tapped yet, so every listed message still counts as unread.
            assertEquals(activity.mMessages.size(), EsMessageData.getInstance().getUnReadMessageCount(activity));

            int listed = activity.mMessages.size();
            // Buys one lot to open at market; the fill's message is expected to pop up an
            // EsCustomMessageDialog and head the list.
            RightTestHost.orderAtMarket("10003", CONTRACT, 'B', 'O');
            // The latest dialog can be an older one, so the test waits until it is both the
            // message dialog and showing.
            Dialog dialog = RightTestHost.await(() -> ShadowDialog.getLatestDialog() instanceof EsCustomMessageDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
            assertNotNull(dialog);
            assertEquals(listed + 1, activity.mMessages.size());
            assertTrue(activity.mMessages.get(0).getTitle().startsWith("Order filled"));
            assertEquals(listed + 1, EsMessageData.getInstance().getUnReadMessageCount(main));
            // the lot is sold again: the account keeps no position
            RightTestHost.orderAtMarket("10003", CONTRACT, 'S', 'C');
            // The closing sell leaves the account with no position for later tests that share the
            // host.
            assertNotNull(RightTestHost.await(() -> EsDataApi.getPositionData("ESTAR", "10003", "T1").isEmpty()));
        } finally {
            // Logging out in finally keeps a failed assertion from leaving the session logged in.
            RightTestHost.tradeLogout("10003");
        }
    }

    @Test
    public void withoutALoginTheListIsEmptyAndSaysSo() {
        // With no current account, the list stays empty and the empty-text view shows the no-login
        // string.
        EsMessageActivity activity = Robolectric.buildActivity(EsMessageActivity.class).setup().get();
        assertTrue(activity.mMessages.isEmpty());
        TextView empty = activity.findViewById(R.id.es_activity_message_tv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.es_message_no_login), empty.getText().toString());
    }
}
