/*
 * Reaches the multi-period screen the way a user does: it opens the K-line chart, clicks the
 * multi-period row in the settings drawer, and builds the activity from the intent that click
 * started. Every attached chart must then have data for its newest bar, drawn inside its width.
 * The main indicator key in the shared singleton is set to "MA" for the run and put back
 * afterwards.
 */
package com.zenbenia.ui.kline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.widget.EsSetting;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Multiple periods, from the K-line drawer: each chart shows its bars up to the newest. */
@RunWith(RobolectricTestRunner.class)
public class EsKLineMultiCycleChartTest {

    @Test
    public void eachChartShowsItsNewestBar() throws Exception {
        Application app = RightTestHost.startConnected("ZCE|F|SR|2705");
        // the main indicator the user chose on the K-line chart (put back at the end)
        String main = EsKLineData.getInstance().getMainParamsKey();
        EsKLineData.getInstance().setMainParamsKey("MA");
        Intent intent = new Intent(app, KLineActivity.class).putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2705");
        KLineActivity kline = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();
        kline.findViewById(R.id.es_kline_bottom_knb_kline).performClick();
        // Lets up to a second of delayed main-looper work run, so the K-line page and its settings
        // list are ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = kline.findViewById(R.id.es_kline_activity_setting).findViewById(R.id.es_setting_rv);
        // The settings rows follow the order of the plate configuration keys after splitting, so a
        // key's index in that list is also its adapter position.
        List<String> keys = Arrays.asList(kline.getString(R.string.es_kline_day_right_plate_configuration)
                .split(EsSetting.KEY_STRING_SEPARATOR));
        rows.findViewHolderForAdapterPosition(keys.indexOf(EsSetting.KEY_ITEM_MULTI_PERIOD)).itemView.performClick();
        // Robolectric records the intent that was started instead of launching it, so the activity
        // is built from that recorded intent.
        EsKLineMultiCycleActivity multi = Robolectric.buildActivity(EsKLineMultiCycleActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        RecyclerView charts = multi.findViewById(R.id.es_multi_cycle_draw_recycler);
        // Only the chart rows the RecyclerView has attached are checked.
        for (int i = 0; i < charts.getChildCount(); i++) {
            MultiChosenView chart = charts.getChildAt(i).findViewById(R.id.item_split_draw_view);
            // The index returned for Long.MAX_VALUE is taken as the newest bar; its x, converted
            // to view coordinates, must lie strictly between 0 and the chart's width.
            int last = chart.getKLineIndex(Long.MAX_VALUE);
            float newest = chart.translateXToX(chart.getX(last));
            assertTrue("chart " + i + " newest bar at " + newest, chart.getAdapterHisQuoteData(last) != null
                    && newest > 0 && newest < chart.getWidth());
        }
        // Puts back the indicator key read at the start, so later tests see the user's choice.
        EsKLineData.getInstance().setMainParamsKey(main);
    }
}
