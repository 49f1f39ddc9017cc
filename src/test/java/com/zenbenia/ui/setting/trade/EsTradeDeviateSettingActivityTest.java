/*
 * Turns the option deviation on at 5 percent and opens the screen. It touches the option field to
 * bring up its integer keyboard popup, types 0 and presses done. It then checks that the stored
 * percent is still 5.
 */
package com.zenbenia.ui.setting.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.SettingTestHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The deviation prompt screen stores a percent typed on its keyboard when the keyboard closes; a
 * refused percent is not stored.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeDeviateSettingActivityTest {

    @Test
    public void anOptionPercentOfZeroIsNotStored() throws Exception {
        SettingTestHost.start();
        EsSettingApi.setTradeDeviateOption(true);
        EsSettingApi.setTradeDeviateOptionPercent(5);
        EsTradeDeviateSettingActivity activity =
                Robolectric.buildActivity(EsTradeDeviateSettingActivity.class).setup().get();
        EditText option = activity.findViewById(R.id.es_item_deviate_option_edit);

        // An ACTION_DOWN touch opens the screen's keyboard popup, whose done button is then found
        // in the latest popup window.
        option.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        option.setText("0");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.es_integer_keyboard_done).performClick();
        // Advances the main looper by a second so any delayed work posted by done has run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(5, EsSettingApi.getTradeDeviateOptionPercent());
    }
}
