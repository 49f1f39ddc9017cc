package com.zenbenia.ui.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings tabs jump the list to their section's header, and the tab of the section at the
 * top of the list is the one marked.
 */
@RunWith(RobolectricTestRunner.class)
public class EsSettingsActivityTest {

    @Test
    public void theTradeTabShowsTheTradeHeaderAndMarksTheTradeTab() throws Exception {
        SettingTestHost.start();
        EsSettingsActivity activity = Robolectric.buildActivity(EsSettingsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.es_settings_recyclerview);
        View decor = activity.getWindow().getDecorView();

        activity.findViewById(R.id.es_activity_settings_trade_text).performClick();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1520);
        ShadowLooper.idleMainLooper();

        // Row 22 is the trade header ("Trade" in the list of names).
        assertEquals(22, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.es_activity_settings_trade_chosen_icon).getVisibility());
    }
}
