/*
 * Opens EsKLineMultiCycleActivity and checks that its chart list holds one entry per K-line
 * period, up to six. In setUp, the contract and its history are added before the singleton is
 * initialised and given the contract, which the activity then reads.
 */
package com.zenbenia.ui.kline;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EsKLineMultiCycleActivityTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = KLineTestData.start();
        KLineTestData.addContract("ZCE|F|SR", "ZCE|F|SR|2405");
        QuoteTestContracts.addHistory("ZCE|F|SR|2405");
        EsKLineData.getInstance().init(application);
        EsKLineData.getInstance().setContract(EsDataApi.getContract("ZCE|F|SR|2405"));
    }

    @Test
    public void showsOneChartPerPeriodUpToSix() {
        EsKLineMultiCycleActivity activity = Robolectric.setupActivity(EsKLineMultiCycleActivity.class);

        RecyclerView charts = activity.findViewById(R.id.es_multi_cycle_draw_recycler);
        int periods = EsKLineData.getInstance().getKLinePeriods().size();
        // With 8 periods, 6 charts are expected; with 4 periods, 4 are expected.
        assertEquals(Math.min(6, periods), charts.getAdapter().getItemCount());
    }
}
