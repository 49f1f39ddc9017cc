package com.zenbenia.ui.right.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade calendar shows the events of the day picked, from the month the feed stand-in sends
 * (data/news.txt: 2026-12-15 online, 2026-12-18 offline), and whether a day without events is a
 * trading day of that month.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeCalendarActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        RightTestHost.startServers();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    @Test
    public void aDayShowsItsEventsByKind() throws Exception {
        RightTestHost.start();
        EsTradeCalendarActivity activity = Robolectric.buildActivity(EsTradeCalendarActivity.class).setup().get();

        activity.onCalendarSelect(day(2026, 12, 15), true);
        assertNotNull(RightTestHost.await(() -> activity.mOnlineList.isEmpty() ? null : true));
        assertEquals("白糖2705合约保证金调整", activity.mOnlineList.get(0).getContent());
        assertTrue(activity.mOfflineList.isEmpty());

        // another day of the same month comes from the month already sent
        activity.onCalendarSelect(day(2026, 12, 18), true);
        assertEquals(1, activity.mOfflineList.size());
        assertEquals("SHFE|F|CU|2706", activity.mOfflineList.get(0).getContractNo());
        assertTrue(activity.mOnlineList.isEmpty());

        TextView info = activity.findViewById(R.id.activity_es_trade_calendar_content_tv);
        activity.onCalendarSelect(day(2026, 12, 16), true);
        assertTrue(activity.mOnlineList.isEmpty() && activity.mOfflineList.isEmpty());
        assertEquals(activity.getString(R.string.es_activity_trade_calendar_no_trade_data), info.getText().toString());
        // a Saturday
        activity.onCalendarSelect(day(2026, 12, 19), true);
        assertEquals(activity.getString(R.string.es_activity_trade_calendar_not_trade_day), info.getText().toString());
    }
}
