/*
 * Checks that KLinePeriod parses "unit-count" text and compares periods by both unit and count.
 * Also checks which history data kind each unit maps to.
 */
package com.zenbenia.ui.bean.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class KLinePeriodTest {

    @Test
    public void storedTextNamesTheSamePeriod() {
        KLinePeriod period = KLinePeriod.getPeriodObject("M-15");

        assertEquals(new KLinePeriod('M', 15), period);
        assertEquals("M-15", period.getPeriodString());
        assertNotEquals(new KLinePeriod('M', 5), period);
        // A text without a count is one unit.
        assertEquals(new KLinePeriod('D', 1), KLinePeriod.getPeriodObject("D"));
    }

    @Test
    public void historyDataKindFollowsTheUnit() {
        // Hour periods map to the minute kind and week periods to the day kind, while 'T' maps to
        // itself.
        assertEquals('M', new KLinePeriod('H', 4).getKLineDataType());
        assertEquals('D', new KLinePeriod('W', 1).getKLineDataType());
        assertEquals('T', new KLinePeriod('T', 1).getKLineDataType());
    }
}
