/*
 * Writes trade events to the log store through the helper, waits for its background writes, then
 * opens the trade log screen and checks its list. setUp initialises the store and the helper and
 * deletes company C1's entries, so counts start at zero. Each listing test logs C1/U1/A1 in before
 * writing. The screen lists the current user's entries of today, followed by one footer row. The
 * last test opens the screen with no account logged in.
 */
package com.zenbenia.ui.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.db.TradeLogData;
import com.zenbenia.data.util.EsRealm;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.trade.db.TradeLogDataHelper;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The trade log of today lists what was written for the current account, and only that.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeLogActivityTest {

    @Before
    public void setUp() throws Exception {
        Application application = TradeTestSupport.start();
        EsRealm.initRealm(application);
        TradeLogDataHelper.getInstance().init(application);
        // the log store outlives the test: events of C1 written by earlier tests
        Realm realm = EsRealm.getTradeLogRealm();
        realm.executeTransaction(r -> r.where(TradeLogData.class).equalTo("companyNo", "C1")
                .findAll().deleteAllFromRealm());
        realm.close();
    }

    /** Writes run on the helper's own thread: waits until the user's log holds count events. */
    private static void awaitLog(String userNo, int count) throws InterruptedException {
        // Today's date in the yyyy-MM-dd form the query takes, from the default clock and locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s. On timeout it returns quietly, and the test's own
        // assertion reports the shortfall.
        while (EsDataApi.getTradeLogByDate("C1", userNo, today).size() < count
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    @Test
    public void listsTheEventsOfTheAccount() throws Exception {
        FrameRecorder.login("C1", "U1", "A1");
        // Two events for U1 and one for U2 of the same company. Waiting for U2 as well means its
        // entry is stored before the screen opens, so a count of 2 shows it was left out.
        TradeLogDataHelper.getInstance().writeTradeEvent("C1", "U1", 3);
        TradeLogDataHelper.getInstance().writeTradeEvent("C1", "U1", 4);
        TradeLogDataHelper.getInstance().writeTradeEvent("C1", "U2", 3);
        awaitLog("U1", 2);
        awaitLog("U2", 1);

        EsTradeLogActivity activity = Robolectric.buildActivity(EsTradeLogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.es_activity_trade_log_list);

        // the list ends with its footer row
        assertEquals(2, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void showsEachEntryWithTimeAndText() throws Exception {
        FrameRecorder.login("C1", "U1", "A1");
        TradeLogDataHelper.getInstance().writeTradeEvent("C1", "U1", 3);
        TradeLogDataHelper.getInstance().writeTradeEvent("C1", "U1", 4);
        awaitLog("U1", 2);

        EsTradeLogActivity activity = Robolectric.buildActivity(EsTradeLogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.es_activity_trade_log_list);
        // Idling the main looper lets the list lay out its rows, so view holders exist for both
        // positions.
        shadowOf(Looper.getMainLooper()).idle();

        // the oldest entry, the last row before the footer, is shown as well
        for (int i = 0; i < 2; i++) {
            // Positions 0 and 1 are the two entries written. Each must show a non-empty time and
            // text.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertFalse(TextUtils.isEmpty(((TextView) row.itemView
                    .findViewById(R.id.es_trade_log_item_time)).getText()));
            assertFalse(TextUtils.isEmpty(((TextView) row.itemView
                    .findViewById(R.id.es_trade_log_item_text)).getText()));
        }
    }

    @Test
    public void opensWithNoAccountLoggedIn() {
        // Removes every listed account and clears the current one before the screen opens.
        TradeTestSupport.logout();

        EsTradeLogActivity activity = Robolectric.buildActivity(EsTradeLogActivity.class).setup().get();

        // With no current account, the screen still opens and does not finish.
        assertFalse(activity.isFinishing());
    }
}
