/*
 * Runs each indicator calculator on short hand-made bar lists and checks the values it writes into
 * a KLineEntity array, one entity per bar. The calculators are MA, BOLL, MACD, KDJ, DKX, DMI and
 * SAR. Parameters are passed as an ordered list of KLineParam, and the tests give their meaning by
 * position. The return codes are checked as well: 0 on success, and distinct negative codes for
 * too few parameters, null or empty bars, or a zero parameter.
 */
package com.zenbenia.ui.kline.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndicatorCategoryTest {

    /**
     * Each bar gets only a close, with high one above and low one below it; no time or open is
     * set.
     */
    private static List<HisQuoteData> bars(double... closes) {
        List<HisQuoteData> list = new ArrayList<>();
        for (double c : closes) {
            HisQuoteData d = new HisQuoteData();
            d.setClosePrice(c);
            d.setHighPrice(c + 1);
            d.setLowPrice(c - 1);
            list.add(d);
        }
        return list;
    }

    /**
     * Only the order and the values matter here; the names are just P0, P1 and so on.
     */
    private static List<KLineParam> params(String... values) {
        List<KLineParam> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            list.add(new KLineParam("P" + i, values[i]));
        }
        return list;
    }

    @Test
    public void maAveragesTheLastNCloses() {
        KLineEntity[] entities = new KLineEntity[6];
        new MACategory().calIndicators(bars(1, 2, 3, 4, 5, 6), entities, params("5", "0"));

        // The last five closes are 2 to 6, which average 4.
        assertEquals(4.0, entities[5].getMAIndex().get(0), 1e-9);
        // Before a full window the bars seen so far are averaged.
        assertEquals(1.5, entities[1].getMAIndex().get(0), 1e-9);
        // A period of 0 draws no line.
        assertNull(entities[5].getMAIndex().get(1));
        // With period 5 the valid flag shows at index 5 and not at index 4, though index 4 is
        // already the fifth bar.
        assertTrue(entities[5].isMAValid());
        assertFalse(entities[4].isMAValid());
    }

    @Test
    public void bollBandsAreMaPlusMinusMDeviations() {
        KLineEntity[] entities = new KLineEntity[5];
        // The parameters are read here as two periods of 5 and a width of 2 deviations.
        int ret = new BOLLCategory().calIndicators(bars(1, 2, 3, 4, 5), entities, params("5", "5", "2"));

        assertEquals(0, ret);
        List<Double> boll = entities[4].getBOLLIndex();
        // Mean 3, sample deviation sqrt(10 / 4).
        double dev = 2 * Math.sqrt(2.5);
        // The squared deviations from 3 sum to 4+1+0+1+4 = 10, and dividing by n−1 gives 2.5, so
        // the bands lie about 3.162 either side of 3.
        assertEquals(3 + dev, boll.get(0), 1e-9);
        assertEquals(3.0, boll.get(1), 1e-9);
        assertEquals(3 - dev, boll.get(2), 1e-9);
    }

    @Test
    public void bollNeedsThreeParams() {
        // Two parameters give -2. Null bars with valid parameters give -1, so each failure has its
        // own code.
        assertEquals(-2, new BOLLCategory().calIndicators(bars(1, 2), new KLineEntity[2], params("20", "2")));
        assertEquals(-1, new BOLLCategory().calIndicators(null, new KLineEntity[0], params("20", "20", "2")));
    }

    @Test
    public void macdFollowsEmaDifference() {
        KLineEntity[] entities = new KLineEntity[2];
        new MACDCategory().calIndicators(bars(10, 11), entities, params("12", "26", "9"));

        // Both EMAs start at the first close 10, and the second step weights close 11 by 2/(N+1):
        // (2·11+11·10)/13 and (2·11+25·10)/27.
        double dif = 132.0 / 13 - 272.0 / 27;
        // DEA starts at 0 and takes dif with weight 2/(9+1).
        double dea = 2 * dif / 10;
        // The first bar has no earlier value, so DIF, DEA and the bar value are all zero.
        assertEquals(Arrays.asList(0.0, 0.0, 0.0), entities[0].getMACDIndex());
        assertEquals(dif, entities[1].getMACDIndex().get(0), 1e-9);
        assertEquals(dea, entities[1].getMACDIndex().get(1), 1e-9);
        assertEquals(2 * (dif - dea), entities[1].getMACDIndex().get(2), 1e-9);
    }

    @Test
    public void macdRejectsEmptyBars() {
        // Empty bars give -2, while null bars given to BOLL give -1.
        assertEquals(-2, new MACDCategory().calIndicators(bars(), new KLineEntity[0], params("12", "26", "9")));
    }

    @Test
    public void kdjSmoothsRsvFromHundred() {
        KLineEntity[] entities = new KLineEntity[1];
        new KDJCategory().calIndicators(bars(9), entities, params("9", "3", "3"));

        // High 10, low 8, close 9: RSV 50.
        double k = (100 * 2 + 50) / 3.0;
        double d = (100 * 2 + k) / 3.0;
        assertEquals(k, entities[0].getKDJIndex().get(0), 1e-9);
        assertEquals(d, entities[0].getKDJIndex().get(1), 1e-9);
        assertEquals(3 * k - 2 * d, entities[0].getKDJIndex().get(2), 1e-9);
    }

    @Test
    public void kdjRejectsZeroSmoothing() {
        // A smoothing period of 0 in the second position gives -3 and writes nothing.
        assertEquals(-3, new KDJCategory().calIndicators(bars(9), new KLineEntity[1], params("9", "0", "3")));
    }

    @Test
    public void dkxAveragesTheLastMDkxValues() {
        KLineEntity[] entities = new KLineEntity[12];
        new DKXCategory().calIndicators(bars(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), entities, params("5"));

        double sum = 0;
        // Entities 7 to 11 hold the last five DKX values, which matches M = 5.
        for (int i = 7; i < 12; i++) {
            sum += entities[i].getDKXIndex().get(0);
        }
        assertEquals(sum / 5, entities[11].getDKXIndex().get(1), 1e-9);
    }

    @Test
    public void dmiAfterFlatBarsUsesTheRealRange() {
        // Three bars at 10 without a range, then a bar from 10 to 12: over N = 2 bars every move
        // is up.
        List<HisQuoteData> list = bars(10, 10, 10, 11);
        for (int i = 0; i < 3; i++) {
            list.get(i).setHighPrice(10);
            list.get(i).setLowPrice(10);
        }
        KLineEntity[] entities = new KLineEntity[4];
        // N = 2 and M = 1; with a single smoothing bar, the value read is 100 only if no downward
        // move enters the window.
        new DMICategory().calIndicators(list, entities, params("2", "1"));

        assertEquals(100.0, entities[3].getDMIIndex().get(0), 1e-9);
    }

    @Test
    public void arbitrageSarStartingShortTracksTheWindowsLowestLow() {
        // Falling closes 10, 9, 8 start short with SAR at the window's highest high 11 and the
        // extreme at its lowest low 7; bar 3 makes no new low, so af stays at one step.
        KLineEntity[] entities = new KLineEntity[4];
        // The parameters are a window of 3 bars, a step of 2 and a limit of 20; the assertions
        // show the step is used as 0.02.
        new SARCategory().calArbitrageIndicators(bars(10, 9, 8, 8), entities, params("3", "2", "20"));

        // The highs of closes 10, 9 and 8 are 11, 10 and 9, so the first SAR at index 2 is their
        // maximum, 11.
        assertEquals(11.0, entities[2].getSARIndex(), 1e-9);
        // 11 + 0.02·(7 − 11) = 10.92.
        assertEquals(11 + 0.02 * (7 - 11), entities[3].getSARIndex(), 1e-6);
    }

    @Test
    public void arbitrageSarStartingLongTracksTheWindowsHighestHigh() {
        // Rising closes 8, 9, 10 start long with SAR at the window's lowest low 7 and the extreme
        // at its highest high 11; bar 3 makes no new high, so af stays at one step.
        KLineEntity[] entities = new KLineEntity[4];
        new SARCategory().calArbitrageIndicators(bars(8, 9, 10, 10), entities, params("3", "2", "20"));

        // The lows of closes 8, 9 and 10 are 7, 8 and 9, so the first SAR is their minimum, 7, and
        // the next is 7 + 0.02·4 = 7.08.
        assertEquals(7.0, entities[2].getSARIndex(), 1e-9);
        assertEquals(7 + 0.02 * (11 - 7), entities[3].getSARIndex(), 1e-6);
    }
}
