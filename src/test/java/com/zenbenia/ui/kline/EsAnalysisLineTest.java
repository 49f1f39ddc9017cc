/*
 * Robolectric tests that open KLineActivity on its day chart, put trend lines straight into the
 * shared EsKLineData singleton, and check how those lines are kept, listed, deleted and drawn.
 * openDayChart builds the activity, clicks the K-line tab and drains the main looper, so chart
 * state is ready before a test reads it. drawTrendLine acts like a user drawing a line: it creates
 * a selected line in the singleton, adds two dots and ends the edit, and the tests then expect
 * that line to be stored. The label test overrides Canvas.drawText to collect every string drawn.
 */
package com.zenbenia.ui.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.line.LineFactory;
import com.zenbenia.ui.kline.line.TrendLine;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Drawn analysis lines: kept when drawn, drawn again when the chart opens anew, listed and
 * deleted by the manager screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EsAnalysisLineTest {

    /**
     * The contract setUp registers under commodity "ZCE|F|SR"; every chart opened here shows it.
     */
    private static final String CONTRACT = "ZCE|F|SR|2405";
    private Application application;

    @Before
    public void setUp() throws Exception {
        application = KLineTestData.start();
        KLineTestData.addContract("ZCE|F|SR", CONTRACT);
    }

    private ActivityController<KLineActivity> openDayChart() {
        Intent intent = new Intent(application, KLineActivity.class).putExtra(KLineActivity.KEY_CONTRACT_KLINE, CONTRACT);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be looked up at once.
        ActivityController<KLineActivity> controller = Robolectric.buildActivity(KLineActivity.class, intent).setup();
        controller.get().findViewById(R.id.es_kline_bottom_knb_kline).performClick();
        // Runs the work the tab click posted, so the K-line page is active when the caller looks
        // at it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static EsLineDot dot(String time, double price) {
        EsLineDot dot = new EsLineDot();
        dot.setDateTimeStamp(time);
        dot.setPrice(price);
        return dot;
    }

    /**
     * createTime is what the tests later use to find this line. Type 1 makes a line that
     * LineFactory turns into a TrendLine, as the first test asserts.
     */
    private static void drawTrendLine(long createTime, double from, double to) {
        EsKLineData data = EsKLineData.getInstance();
        data.createSelectAnalysisLine(1);
        EsAnalysisLine line = data.getSelectAnalysisLine();
        line.setCreateTime(createTime);
        // Two dots three days apart, with the start and end prices the caller gave.
        line.getLineDotList().add(dot("20240102000000000", from));
        line.getLineDotList().add(dot("20240105000000000", to));
        // Leaving the line's edit keeps it.
        data.restoreFocusAnalysisLine();
    }

    @Test
    public void drawnTrendLineIsShownAgainOnReopening() {
        ActivityController<KLineActivity> first = openDayChart();
        drawTrendLine(1000L, 5100, 5200);
        // The first screen is torn down, so the reopened chart has to rebuild the line from what
        // was kept rather than from live views.
        first.pause().stop().destroy();

        openDayChart();

        EsAnalysisLine line = null;
        // Scans every shown line instead of taking the first, because other stored lines may be in
        // the list; if several match, the last one wins.
        for (EsAnalysisLine shown : EsKLineData.getInstance().getSelectedAnalysisLines()) {
            if (shown.getCreateTime() == 1000L) {
                line = shown;
            }
        }
        assertNotNull(line);
        assertTrue(LineFactory.createLine(line) instanceof TrendLine);
        assertEquals(5100, line.getLineDotList().get(0).getPrice(), 0);
        assertEquals("20240105000000000", line.getLineDotList().get(1).getDateTimeStamp());
    }

    @Test
    public void managerListsTheLinesAndDeletesTheCheckedOne() {
        openDayChart();
        // Counts lines already stored, so the counts below hold whatever earlier tests left
        // behind.
        int before = EsSettingApi.getAllStoreAnalysisLines().size();
        // now and now + 1 give two distinct create times; now + 1 is the newest, so it is expected
        // in the first row.
        long now = System.currentTimeMillis();
        drawTrendLine(now, 5100, 5200);
        drawTrendLine(now + 1, 5300, 5400);

        EsAnalysisManageActivity manager = Robolectric.setupActivity(EsAnalysisManageActivity.class);
        EsRecyclerView list = manager.findViewById(R.id.es_activity_analysis_recycler);
        assertEquals(before + 2, list.getAdapter().getItemCount());

        // The garbage icon turns on the check boxes; the newest line comes first.
        manager.findViewById(R.id.toolbar_right_first).performClick();
        // Measuring and laying out with fixed bounds creates the row views; without a layout,
        // getChildAt(0) would be null.
        RecyclerView rows = findRecycler(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Checks the first row, which is the line created at now + 1.
        rows.getChildAt(0).findViewById(R.id.es_analysis_left_icon).performClick();
        manager.findViewById(R.id.es_analysis_delete).performClick();

        // Searches the stored text for the "CreateTime" key followed by each time: the checked
        // line must be gone and the other must remain.
        String stored = EsSettingApi.getAllStoreAnalysisLines().toString();
        assertFalse(stored.contains("\"CreateTime\":" + (now + 1)));
        assertTrue(stored.contains("\"CreateTime\":" + now));
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aLabelWrappedOverSeveralLinesShowsEveryCharacter() {
        // The always-true predicate returns the first EsKLineDayView found under the window's
        // decor view.
        EsKLineDayView chart = KLineActivityTest.find(openDayChart().get().getWindow().getDecorView(), EsKLineDayView.class,
                view -> true);
        // A positive width shows the chart has been laid out, and the label wraps against that
        // width.
        assertTrue(chart.getViewWidth() > 0);
        EsAnalysisLine line = new EsAnalysisLine();
        line.setLineGroupType(14);
        line.getLineDotList().add(dot("20240102000000000", 5100));
        // plain coloured text, a label far wider than a third of the chart
        line.setLabelType(13);
        String label = "Support held three times this month; a close below it opens the way down to the last low,"
                + " a close above the high targets the gap";
        line.setLabelText(label);

        StringBuilder shown = new StringBuilder();
        // A 10 by 10 bitmap is enough because nothing is painted; only the drawText(String, float,
        // float, Paint) overload is overridden, so text drawn through other overloads would not be
        // collected.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.append(text);
            }
        };
        LineFactory.createLine(line).drawLineDonePic(canvas, chart);
        // The joined pieces must equal the label exactly, so every wrapped piece was drawn once,
        // in order, with no character lost or added.
        assertEquals(label, shown.toString());
    }

    // The form list holds its rows in an inner RecyclerView beside the header.
    private static RecyclerView findRecycler(View view) {
        // Searches depth first and returns the first RecyclerView whose adapter has items, which
        // skips empty lists; returns null when there is none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
