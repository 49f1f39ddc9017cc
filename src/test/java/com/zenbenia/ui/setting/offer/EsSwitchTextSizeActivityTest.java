/*
 * Saves the small quote text size and opens the text size screen, then checks that the small row's
 * tick is shown. It taps the large row and checks that the setting became large and the tick
 * moved. The row that loses its tick becomes INVISIBLE, not GONE.
 */
package com.zenbenia.ui.setting.offer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.SettingTestHost;
import com.zenbenia.ui.setting.EsSettingApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The text size screen ticks the saved size and saves the one tapped, which the quote lists read.
 */
@RunWith(RobolectricTestRunner.class)
public class EsSwitchTextSizeActivityTest {

    @Test
    public void tappedSizeIsSavedAndTicked() throws Exception {
        SettingTestHost.start();
        // Fixing the saved size before the screen is built makes the starting tick known, whatever
        // earlier tests left behind.
        EsSettingApi.setQuoteTextSize(EsSettingApi.QUOTE_TEXT_SIZE_S);
        EsSwitchTextSizeActivity activity = Robolectric.buildActivity(EsSwitchTextSizeActivity.class)
                .setup().get();
        View small = activity.findViewById(R.id.es_item_text_size_s);
        View large = activity.findViewById(R.id.es_item_text_size_l);
        assertEquals(View.VISIBLE, small.findViewById(R.id.es_item_choose).getVisibility());

        large.performClick();

        assertEquals(EsSettingApi.QUOTE_TEXT_SIZE_L, EsSettingApi.getQuoteTextSize());
        assertEquals(View.VISIBLE, large.findViewById(R.id.es_item_choose).getVisibility());
        assertEquals(View.INVISIBLE, small.findViewById(R.id.es_item_choose).getVisibility());
    }
}
