/*
 * Checks the tick list getTimeDayCoordinateList builds for minute charts from one trading day's
 * session buckets. Each bucket gives a begin time, a date flag and a running minute count. The day
 * count or mode picks how many days the axis spans, and each tick carries a label, a minute index
 * and its line style. The tests cover one day, two days, the two half-day modes and missing
 * buckets.
 */
package com.zenbenia.ui.kline.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.ui.bean.kline.EsCoordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EsCalCoordinateUtilsTest {

    /**
     * The running count at the final 15:00 bucket, so one whole day takes 345 minute slots.
     */
    private static final int DAY = 345;

    private static HisQuoteTimeBucket bucket(long begin, char flag, int calCount) {
        HisQuoteTimeBucket b = new HisQuoteTimeBucket();
        b.setBeginTime(begin);
        b.setDateFlag(flag);
        // The count is stored as a short.
        b.setCalCount((short) calCount);
        return b;
    }

    // A night session 21:00-23:00, then 9:00-10:15, 10:30-11:30 and 13:30-15:00: 345 minutes.
    private static List<HisQuoteTimeBucket> sessions() {
        List<HisQuoteTimeBucket> list = new ArrayList<>();
        // Flag '0' marks the night buckets and '1' the day ones; the count is the number of
        // minutes traded before each bucket's time.
        list.add(bucket(210000000L, '0', 0));
        list.add(bucket(230000000L, '0', 120));
        list.add(bucket(90000000L, '1', 120));
        // 10:15 and 10:30 share count 195, and 11:30 and 13:30 share 255, so breaks add no
        // minutes.
        list.add(bucket(101500000L, '1', 195));
        list.add(bucket(103000000L, '1', 195));
        list.add(bucket(113000000L, '1', 255));
        list.add(bucket(133000000L, '1', 255));
        list.add(bucket(150000000L, '1', DAY));
        return list;
    }

    @Test
    public void oneDayTicksSitAtTheSessionStarts() {
        List<EsCoordinate> axis = EsCalCoordinateUtils.getTimeDayCoordinateList(1, sessions(), DAY);

        // Eight buckets yield five ticks; the asserted ones sit at indexes 0, 120, 255 and 345.
        assertEquals(5, axis.size());
        assertEquals("21:00", axis.get(0).getTimeString());
        assertEquals(0, axis.get(0).getIndex());
        assertEquals("09:00", axis.get(1).getTimeString());
        assertEquals(120, axis.get(1).getIndex());
        // The day session's start is marked with a dotted line.
        assertTrue(axis.get(1).isShowDottedLine());
        assertEquals(255, axis.get(3).getIndex());
        assertEquals("15:00", axis.get(4).getTimeString());
        assertEquals(DAY, axis.get(4).getIndex());
        // The closing tick at 345 draws no line.
        assertFalse(axis.get(4).isShowLine());
    }

    @Test
    public void twoDaysStartTheSecondDayWithASolidLine() {
        List<EsCoordinate> axis = EsCalCoordinateUtils.getTimeDayCoordinateList(2, sessions(), DAY);

        // Five ticks per day.
        assertEquals(10, axis.size());
        EsCoordinate second = axis.get(5);
        // The second day's ticks are shifted by one full day, 345, so its first tick sits where
        // the first day ends.
        assertEquals(DAY, second.getIndex());
        assertEquals("21:00", second.getTimeString());
        assertTrue(second.isShowLine());
        assertFalse(second.isShowDottedLine());
        // The second day's close lands at 2·345 = 690.
        assertEquals(2 * DAY, axis.get(9).getIndex());
    }

    @Test
    public void halfDaysSplitAtTheNightSession() {
        // Modes 17 and 18 give the day part and the night part, as the assertions below show.
        List<EsCoordinate> day = EsCalCoordinateUtils.getTimeDayCoordinateList(17, sessions(), DAY);
        List<EsCoordinate> night = EsCalCoordinateUtils.getTimeDayCoordinateList(18, sessions(), DAY);

        assertEquals("09:00", day.get(0).getTimeString());
        assertEquals(0, day.get(0).getIndex());
        // The day part re-bases to 0 at 09:00, so its close sits at 345 − 120 = 225.
        assertEquals(DAY - 120, day.get(day.size() - 1).getIndex());
        // The night part has only its start at 21:00 and its end at 23:00, at index 120.
        assertEquals(2, night.size());
        assertEquals("23:00", night.get(1).getTimeString());
        assertEquals(120, night.get(1).getIndex());
    }

    @Test
    public void noBucketsGiveNoTicks() {
        assertTrue(EsCalCoordinateUtils.getTimeDayCoordinateList(1, new ArrayList<>(), DAY).isEmpty());
        // Both an empty list and null give an empty list, not null.
        assertTrue(EsCalCoordinateUtils.getTimeDayCoordinateList(1, null, DAY).isEmpty());
    }
}
