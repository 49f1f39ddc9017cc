package com.zenbenia.ui.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
    public void opensForTheContractOfTheIntent() {
        Intent intent = new Intent(application, KLineActivity.class).putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2405");
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("ZCE|F|SR|2405", EsKLineData.getInstance().getContract().getContractNo());
    }

    @Test
    public void noContractClosesTheScreen() {
        Intent intent = new Intent(application, KLineActivity.class);
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }
}
