package com.zenbenia.ui.dm;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The K-line data manager keeps the period and the main-chart indicator the user picks, and a
 * K-line screen started later (init again) reads them back from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class EsKLineDataTest {

    private Application application;
    private EsKLineData data;
    private List<KLinePeriod> periods;

    @Before
    public void setUp() throws Exception {
        application = UiTestHost.start();
        // the indicators the user keeps on the main chart
        EsSettingApi.setCommonIndexSelected(Arrays.asList("MA", "BOLL", "EMA"), "MOR");
        data = EsKLineData.getInstance();
        data.init(application);
        periods = new ArrayList<>(data.getKLinePeriods());
    }

    @Test
    public void chosenPeriodAndIndicatorSurviveTheNextStart() {
        KLinePeriod chosen = periods.get(2);
        data.changeCurrentPeriod(chosen.getPeriodString());
        data.setMainParamsKey("BOLL");
        data.saveCurrentParamsKey(application);

        data.init(application);

        assertEquals(chosen, data.getCurrentPeriods());
        assertEquals("BOLL", data.getMainParamsKey());
    }

    @Test
    public void emptyPeriodAndUnknownIndicatorKeepTheCurrentOnes() {
        data.changeCurrentPeriod(periods.get(1).getPeriodString());
        data.setMainParamsKey("EMA");

        data.changeCurrentPeriod("");
        data.setMainParamsKey("NO_SUCH_INDEX");

        assertEquals(periods.get(1), data.getCurrentPeriods());
        assertEquals("EMA", data.getMainParamsKey());
    }

    @Test
    public void outOfRangePeriodIndexFallsBackToTheFirstPeriod() {
        data.setSelectedPeriodIndex(periods.size());

        assertEquals(periods.get(0), data.getCurrentPeriods());
        assertEquals(0, data.getSelectedPeriodIndex());
    }
}
