package com.zenbenia.ui.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KLineActivityTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = KLineTestData.start();
        KLineTestData.addContract("ZCE|F|SR", "ZCE|F|SR|2405");
    }

    @Test
    public void showsMinuteThenDayThenAnotherPeriodOfTheContract() {
        Intent intent = new Intent(application, KLineActivity.class).putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2405");
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();
        EsKLineData data = EsKLineData.getInstance();
        ViewPager pager = activity.findViewById(R.id.es_kline_bottom_pager_view);

        assertFalse(activity.isFinishing());
        assertEquals("ZCE|F|SR|2405", data.getContract().getContractNo());

        activity.findViewById(R.id.es_kline_bottom_knb_min).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data.isMinTick());
        assertEquals(2, pager.getCurrentItem());

        activity.findViewById(R.id.es_kline_bottom_knb_kline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data.isKLinePage());
        assertEquals(3, pager.getCurrentItem());

        ViewGroup tabs = activity.findViewById(R.id.ll_kline_period_container);
        int other = data.getSelectedPeriodIndex() == 1 ? 2 : 1;
        tabs.getChildAt(other).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(data.getKLinePeriods().get(other), data.getCurrentPeriods());
        assertTrue(tabs.getChildAt(other).isSelected());
    }

    @Test
    public void noContractClosesTheScreen() {
        Intent intent = new Intent(application, KLineActivity.class);
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }
}
