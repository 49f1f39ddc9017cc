/*
 * Builds 100 rising bars and marks one bar's time as the chosen dot of a new analysis line. It
 * then lays out and draws a magnifier at 1900 by 400 to check which bars it shows. setUp starts
 * the test environment and selects the SR contract. magnifierOn turns line drawing on and draws
 * the view, and tearDown turns it off again after every test. The tests read bar positions through
 * getSelectX and compare them as ratios, so they hold whatever the slot width is.
 */
package com.zenbenia.ui.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The magnifier shows the bars around the point under the finger: the chosen dot of the line
 * being drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class KLineMagnifierViewTest {

    private Application application;
    /**
     * Rebuilt for each test by setUp, since JUnit makes a new instance per test method;
     * magnifierOn reads the chosen bar's timestamp from it.
     */
    private final List<HisQuoteData> bars = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        application = KLineTestData.start();
        KLineTestData.addContract("ZCE|F|SR", "ZCE|F|SR|2405");
        EsKLineData.getInstance().init(application);
        EsKLineData.getInstance().setContract(EsDataApi.getContract("ZCE|F|SR|2405"));
        // Timestamps grow by 1e9 per bar, so they strictly increase with the index; each close has
        // high one above and low one below it.
        for (int i = 0; i < 100; i++) {
            HisQuoteData bar = new HisQuoteData();
            bar.setDateTimeStamp(BigInteger.valueOf(20240101000000000L + i * 1000000000L));
            bar.setClosePrice(5000 + i);
            bar.setHighPrice(5001 + i);
            bar.setLowPrice(4999 + i);
            bar.setOpenPrice(5000 + i);
            bars.add(bar);
        }
    }

    @After
    public void tearDown() {
        // the line drawing started here makes a chart of a later test ignore its tab taps
        EsKLineData.getInstance().setIsAnalysisLine(false);
    }

    private KLineMagnifierView magnifierOn(int barIndex) {
        EsKLineData data = EsKLineData.getInstance();
        // Line drawing must be on and a line selected before the dot is added, because the dot is
        // appended to the selected line's own dot list.
        data.setIsAnalysisLine(true);
        data.createSelectAnalysisLine(1);
        EsAnalysisLine line = data.getSelectAnalysisLine();
        EsLineDot dot = new EsLineDot();
        // A negative index stands for a time earlier than every bar, so no bar matches the dot.
        dot.setDateTimeStamp(barIndex < 0 ? "20231231000000000" : bars.get(barIndex).getDateTimeStamp());
        dot.setIsChosen(true);
        line.getLineDotList().add(dot);

        KLineMagnifierView view = new KLineMagnifierView(application);
        view.setMin(false);
        // The entity array holds only nulls, one slot per bar; the view gets the same bar list the
        // tests index into.
        view.setKLineDataAndParam(bars, new KLineEntity[bars.size()], 100);
        view.startCalculateView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1900, 400);
        view.draw(new Canvas(Bitmap.createBitmap(1900, 400, Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void showsTheBarsAroundTheChosenDot() {
        KLineMagnifierView view = magnifierOn(20);

        // The chosen dot's time maps back to its own bar index.
        assertEquals(20, view.getSelectIndex(bars.get(20).getDateTimeStamp()));
        // Nine bars each side of bar 20 in portrait: bar 11 is drawn first, bar 20 tenth.
        assertTrue(view.getSelectX(11) > 0);
        // The check only passes if bar 20's x is ten times bar 11's, as happens when each drawn
        // bar's x is its 1-based slot times a fixed width.
        assertEquals(10 * view.getSelectX(11), view.getSelectX(20), 0.01);
    }

    @Test
    public void windowStopsAtTheLastBar() {
        // 95 plus nine bars would pass the last index 99, so the window ends at bar 99 and starts
        // nineteen bars earlier.
        KLineMagnifierView view = magnifierOn(95);

        // Bars 81 to 99 are drawn; bar 95 is the fifteenth.
        assertEquals(15 * view.getSelectX(81), view.getSelectX(95), 0.01);
    }

    @Test
    public void timeBeforeEveryBarIsNotFound() {
        KLineMagnifierView view = magnifierOn(0);

        // A time earlier than the first bar gives -1.
        assertEquals(-1, view.getSelectIndex("20231231000000000"));
        // A time later than the last bar gives the last index, 99, not -1.
        assertEquals(99, view.getSelectIndex("20300101000000000"));
    }
}
