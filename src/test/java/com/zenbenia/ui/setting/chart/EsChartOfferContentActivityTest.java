/*
 * Opens the chart quote content screen with both systems marked initialised, taps the outer and
 * inner match price row, and checks three things: the saved content becomes 4, that row's tick
 * shows, and the buy and sell tick goes. The saved content is process-wide, so it is reset after
 * each test.
 */
package com.zenbenia.ui.setting.chart;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.SettingTestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chart quote content screen ticks the saved content and keeps the row tapped, which the
 * K-line's quote bar reads.
 */
@RunWith(RobolectricTestRunner.class)
public class EsChartOfferContentActivityTest {

    @After
    public void restoreDefault() {
        // Puts the saved content back to the buy, sell and positions value, whether the test
        // passed or failed, so later tests that read the chart setting start from it.
        EsSettingApi.setChartOfferContent(RuntimeEnvironment.getApplication(), EsSettingApi.SELL_BUY_POSTIATION);
    }

    @Test
    public void tappedContentIsTickedAndKept() throws Exception {
        SettingTestHost.start();
        EsChartOfferContentActivity activity = Robolectric.buildActivity(EsChartOfferContentActivity.class)
                .setup().get();
        View buySell = activity.findViewById(R.id.es_activity_etv_buy_sell_positions);
        View outerInner = activity.findViewById(R.id.es_activity_etv_for_in_match_price);
        assertEquals(View.VISIBLE, buySell.getVisibility());

        activity.findViewById(R.id.es_activity_for_in_match_price).performClick();

        assertEquals(4, EsSettingApi.getChartOfferContent());
        assertEquals(View.VISIBLE, outerInner.getVisibility());
        assertEquals(View.GONE, buySell.getVisibility());
    }
}
