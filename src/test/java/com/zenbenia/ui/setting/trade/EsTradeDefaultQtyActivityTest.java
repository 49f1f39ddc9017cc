/*
 * Saves a default quantity of 5 for the key DCE|F|M, adds the DCE plate and opens the screen. It
 * then calls editLostFocus with a detached EditText and a bean for that key. It checks that 12 is
 * saved and that 1a is refused, with 5 written back into the field.
 */
package com.zenbenia.ui.setting.trade;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zenbenia.manage.PackageTestData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.SettingTestHost;
import com.zenbenia.ui.setting.chart.param.EsParamSettingBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A default quantity typed on the settings screen is the one the order panel reads; text that is
 * not a number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeDefaultQtyActivityTest {

    private EsTradeDefaultQtyActivity mActivity;
    private EsParamSettingBean mBean;
    private EditText mInput;

    @Before
    public void setUp() throws Exception {
        SettingTestHost.start();
        EsSettingApi.setCommodityNum("DCE|F|M", 5L);
        PackageTestData.addPlate("DCE", "DCE", "");
        mActivity = Robolectric.buildActivity(EsTradeDefaultQtyActivity.class).setup().get();
        // The bean carries the key the screen saves under, and the assertions read back that same
        // key.
        mBean = new EsParamSettingBean("M", "5", "1");
        mBean.setKey("DCE|F|M");
        // A fresh field outside the layout is enough, because editLostFocus receives the field,
        // the bean and the position directly.
        mInput = new EditText(mActivity);
    }

    @Test
    public void typedQuantityIsReadByTheOrderPanel() {
        mInput.setText("12");
        mActivity.editLostFocus(mInput, mBean, 0);

        assertEquals(12L, EsSettingApi.getCommodityNumByNo("DCE|F|M"));
    }

    @Test
    public void textThatIsNotANumberIsRefused() {
        mInput.setText("1a");
        mActivity.editLostFocus(mInput, mBean, 0);

        assertEquals(5L, EsSettingApi.getCommodityNumByNo("DCE|F|M"));
        assertEquals("5", mInput.getText().toString());
    }
}
