/*
 * Checks an option volatility chart in two ways. First, the view is drawn on its own with
 * hand-made minute bars and sigma values, and a recording canvas keeps only the line segments
 * drawn in the main text colour, so the curve can be checked. Second, the screen is opened from an
 * option's K-line chart through its panel item. The chart views' private fields are then read by
 * reflection to check what they were given: their contracts, minute data, sigmas and history
 * dates. A landscape configuration checks which history view is shown.
 */
package com.zenbenia.ui.kline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.SigmaData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.EsOptionVolatilityActivity;
import com.zenbenia.ui.kline.KLineActivity;
import com.zenbenia.ui.right.RightTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The option volatility chart draws the implied volatility as a line over the trading minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class EsOptionVolatilityViewTest {

    /**
     * One count is used for the bars, the time buckets and the sigmas, and it is also the expected
     * number of segments.
     */
    private static final int MINUTES = 10;
    private Application application;

    /** Keeps the line segments drawn in the volatility colour. */
    private static class LineCanvas extends Canvas {
        /**
         * Only segments drawn with a paint of exactly this colour are kept; segments in any other
         * colour are dropped.
         */
        final int color;
        final List<float[]> lines = new ArrayList<>();

        LineCanvas(int color) {
            // The bitmap matches the 1000 by 900 layout used in draw.
            super(Bitmap.createBitmap(1000, 900, Bitmap.Config.ARGB_8888));
            this.color = color;
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            if (paint.getColor() == color) {
                lines.add(new float[]{startX, startY, stopX, stopY});
            }
        }
    }

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        EsUIApi.initUI(application);
        EsDataApi.init(application, "YOUR_ESTAR_SDK_KEY");
        QuoteTestContracts.addContract("ZCE|F|SR", "ZCE|F|SR|2405");
        EsKLineData.getInstance().init(application);
        EsKLineData.getInstance().setContract(EsDataApi.getContract("ZCE|F|SR|2405"));
    }

    private static BigInteger minute(int i) {
        // Each step of 100000 advances the minute digits by one, so the ten stamps are consecutive
        // minutes.
        return BigInteger.valueOf(20241216093000000L + i * 100000L);
    }

    private static List<HisQuoteData> bars() {
        List<HisQuoteData> list = new ArrayList<>();
        for (int i = 0; i < MINUTES; i++) {
            HisQuoteData bar = new HisQuoteData();
            bar.setDateTimeStamp(minute(i));
            bar.setClosePrice(100 + i);
            // Every bar has volume 10 and is marked valid, and closes rise by 1 per minute.
            bar.setVolume(BigInteger.TEN);
            bar.setValidity(true);
            list.add(bar);
        }
        return list;
    }

    private LineCanvas draw(List<SigmaData> sigmas) {
        List<HisQuoteTimeBucket> minutes = new ArrayList<>();
        for (int i = 0; i < MINUTES; i++) {
            // Ten buckets with no times set, one per minute.
            minutes.add(new HisQuoteTimeBucket());
        }
        EsOptionVolatilityView view = new EsOptionVolatilityView(application);
        view.setTargetContract(EsDataApi.getContract("ZCE|F|SR|2405"));
        // The same bars serve as both the option's and the contract's minute data.
        view.setOptionAndContractMinData(bars(), bars(), minutes, new ArrayList<>(), sigmas);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 900);
        // Built from the main text colour of the skin engine, so only segments in that colour are
        // recorded.
        LineCanvas canvas = new LineCanvas(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void drawsOneRisingSegmentPerMinute() {
        List<SigmaData> sigmas = new ArrayList<>();
        for (int i = 0; i < MINUTES; i++) {
            SigmaData sigma = new SigmaData();
            sigma.setDateTimeStamp(minute(i));
            sigma.setSigma(0.20 + 0.01 * i);
            sigmas.add(sigma);
        }

        List<float[]> curve = draw(sigmas).lines;

        // Ten sigmas give ten recorded segments, not nine.
        assertEquals(MINUTES, curve.size());
        for (int i = 1; i < MINUTES; i++) {
            // Each segment starts where the last one ended, higher volatility higher up.
            assertEquals(curve.get(i - 1)[2], curve.get(i)[0], 0.01);
            assertEquals(curve.get(i - 1)[3], curve.get(i)[1], 0.01);
            // Screen y grows downward, so a rising sigma gives a smaller end y.
            assertTrue(curve.get(i)[3] < curve.get(i)[1]);
        }
    }

    @Test
    public void noVolatilityDrawsNoCurve() {
        // Without sigmas nothing is drawn in the curve's colour.
        assertEquals(0, draw(new ArrayList<>()).lines.size());
    }

    /** What a chart was given to draw. */
    private static Object given(View chart, String field) {
        try {
            // getDeclaredField looks only at the chart's own runtime class, not its superclasses.
            Field value = chart.getClass().getDeclaredField(field);
            value.setAccessible(true);
            return value.get(chart);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError instead of throwing a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The option's K-line, and its chart panel's implied volatility item opening the screen. */
    private EsOptionVolatilityActivity openFromTheChart() throws Exception {
        // The right-side test host is started for the option contract before its chart opens.
        RightTestHost.startConnected("ZCE|O|SR|2705C5900");
        Intent chart = new Intent(application, KLineActivity.class)
                .putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|O|SR|2705C5900");
        // setup runs the activity through create, start and resume.
        KLineActivity kline = Robolectric.buildActivity(KLineActivity.class, chart).setup().get();
        // Posted main-thread work runs before the panel is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // the chart panel's implied volatility item
        RecyclerView items = kline.findViewById(R.id.es_setting_rv);
        String label = application.getString(R.string.es_setting_option_imply_volatility);
        // the panel scrolled to its end, where the item is
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.es_setting_item_title);
            // contentEquals compares the label with the title's CharSequence by content.
            if (title != null && label.contentEquals(title.getText())) {
                items.getChildAt(i).performClick();
            }
        }
        // The click only records an intent, which is checked and then used to build the volatility
        // screen, so its extras reach it.
        Intent next = shadowOf(kline).getNextStartedActivity();
        assertEquals(EsOptionVolatilityActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EsOptionVolatilityActivity.class, next).setup().get();
    }

    @Test
    public void theChartPanelsItemDrawsTheOptionsVolatilityAndItsHistory() throws Exception {
        EsOptionVolatilityActivity screen = openFromTheChart();

        // the option's sigma ticks over the minutes of its underlying
        EsOptionVolatilityView curve = screen.findViewById(R.id.es_draw_view);
        // The lambda returns null until both lists are filled, and the result must not be null.
        assertNotNull(RightTestHost.await(() -> !((List<?>) given(curve, "mContractDataList")).isEmpty()
                && !((List<?>) given(curve, "mSigmaList")).isEmpty() ? true : null));
        // The option ZCE|O|SR|2705C5900 is drawn against the future with the same month,
        // ZCE|F|SR|2705.
        assertEquals("ZCE|F|SR|2705", ((Contract) given(curve, "mTargetContract")).getContractNo());
        // the history tab: the daily sigmas, asked before the ticks
        screen.findViewById(R.id.es_volatility_history_button).performClick();
        // Clicking the history button fills the history chart's sigma list.
        assertFalse(((List<?>) given(screen.findViewById(R.id.es_his_draw_view), "mSigmaList")).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHistoryTabsLastMonthDrawsTheOptionsImpliedVolatilityOfTheMonth() throws Exception {
        EsOptionVolatilityActivity screen = openFromTheChart();
        EsOptionVolatilityView curve = screen.findViewById(R.id.es_draw_view);
        // Once the minute chart has its sigmas, the history tab is opened.
        assertNotNull(RightTestHost.await(() -> !((List<?>) given(curve, "mSigmaList")).isEmpty() ? true : null));

        screen.findViewById(R.id.es_volatility_history_button).performClick();

        // "Last month", the range the screen starts with: the chart's days begin a month ago
        View history = screen.findViewById(R.id.es_his_draw_view);
        String first = ((List<String>) given(history, "mDateList")).get(0);
        // The 33 days allow for month lengths; yyyyMMdd strings sort in date order, so compareTo
        // works as a date comparison.
        String monthAgo = LocalDate.now().minusDays(33).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertTrue(first + " before " + monthAgo, first.compareTo(monthAgo) >= 0);
        // each day's implied volatility a ratio, as the option's quote gives it (the chart shows 100 times it)
        for (SigmaData day : (List<SigmaData>) given(history, "mSigmaList")) {
            // Each sigma must lie in the range from 0 up to but not including 1.
            assertTrue(day.getSigma() + " on " + day.getDateTimeStamp(), day.getSigma() >= 0 && day.getSigma() < 1);
        }
    }

    @Test
    @Config(qualifiers = "w760dp-h360dp-land-xhdpi")
    public void openedFromALandscapeChartTheHistoryTabShowsTheLandscapeChartAlone() throws Exception {
        EsOptionVolatilityActivity screen = openFromTheChart();

        // In landscape the history tab is this text view, not the history button.
        screen.findViewById(R.id.es_kline_history_text).performClick();

        // Only the landscape history chart is visible; both the portrait history chart and the
        // landscape minute chart are hidden.
        assertTrue(screen.findViewById(R.id.es_his_draw_land_view).isShown());
        assertFalse(screen.findViewById(R.id.es_his_draw_view).isShown());
        assertFalse(screen.findViewById(R.id.es_draw_land_view).isShown());
    }
}
