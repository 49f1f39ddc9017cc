/*
 * Saves the reminder switch as 2 and the days as 15, then opens the reminder screen. It checks
 * that typing 20 and leaving the field saves 20. It checks that 35 or empty text is refused, with
 * 15 kept in the setting and written back into the field.
 */
package com.zenbenia.ui.setting.trade;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.SettingTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The position expiry reminder takes 10 to 30 days; other input is refused and the saved number
 * comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class EsPositionExpireRemindActivityTest {

    private EditText mDays;

    @Before
    public void setUp() throws Exception {
        SettingTestHost.start();
        // These values fix the starting state, so a refused entry has a known number, 15, to fall
        // back to.
        EsSettingApi.setTradePositionExpireRemind(2);
        EsSettingApi.setTradePositionExpireRemindDate(15);
        EsPositionExpireRemindActivity activity = Robolectric
                .buildActivity(EsPositionExpireRemindActivity.class).setup().get();
        mDays = activity.findViewById(R.id.es_activity_position_expire_remind_date_edit);
    }

    /** Types the days and leaves the field, which is when the screen checks and saves them. */
    private void type(String text) {
        mDays.setText(text);
        // Calls the screen's focus listener directly with hasFocus false, the same as the field
        // losing focus.
        mDays.getOnFocusChangeListener().onFocusChange(mDays, false);
    }

    @Test
    public void daysInRangeAreSaved() {
        type("20");

        assertEquals(20, EsSettingApi.getTradePositionExpireRemindDate());
    }

    @Test
    public void outOfRangeOrEmptyDaysAreRefused() {
        type("35");
        // 35 is above the 30-day limit, so the saved 15 stays and is put back into the field.
        assertEquals(15, EsSettingApi.getTradePositionExpireRemindDate());
        assertEquals("15", mDays.getText().toString());

        type("");
        // Empty text is refused the same way, again leaving 15 in the setting and the field.
        assertEquals(15, EsSettingApi.getTradePositionExpireRemindDate());
        assertEquals("15", mDays.getText().toString());
    }
}
