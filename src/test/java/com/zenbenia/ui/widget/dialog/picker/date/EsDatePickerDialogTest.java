/*
 * Checks the date picker fragment dialog. Confirm must return the preset date. A preset after
 * today is brought back to today when the no-later-than-today flag is on. A very old preset is
 * brought forward to thirty days before today when that flag is off. The pick helper shows the
 * dialog, idles the looper, presses confirm and returns year, month and day as the listener
 * received them.
 */
package com.zenbenia.ui.widget.dialog.picker.date;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zenbenia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EsDatePickerDialogTest {

    private int[] pick(String preset, boolean noMoreThanToday) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Filled by the listener, and left all zero if confirm never reports.
        final int[] picked = new int[3];
        EsDatePickerDialog dialog = new EsDatePickerDialog();
        dialog.setOnDateChooseListener((year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });
        // As the trade report page opens it.
        dialog.setSelectedDate(preset);
        dialog.setIsShowNoMoreThanToday(noMoreThanToday);
        dialog.show(activity.getSupportFragmentManager(), "EsDatePickerDialog");
        // A DialogFragment's show only commits a transaction, so the dialog exists only after the
        // main looper runs it; getDialog needs this idle first.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.es_dialog_btn_confirm).performClick();
        return picked;
    }

    @Test
    public void confirmReturnsThePresetDate() {
        // 2024-02-29 is a leap day, so a preset on the edge of February comes back unchanged, with
        // the month counted from 1.
        assertArrayEquals(new int[]{2024, 2, 29}, pick("2024-02-29", true));
    }

    @Test
    public void dateAfterTodayIsMovedToToday() {
        Calendar today = Calendar.getInstance();
        // January 1 of next year is after today on whatever day the test runs.
        String nextYear = (today.get(Calendar.YEAR) + 1) + "-01-01";
        // Calendar months count from 0, so one is added to compare with the listener's 1-based
        // month.
        assertArrayEquals(new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)}, pick(nextYear, true));
    }

    @Test
    public void presetOlderThanThirtyDaysIsMovedIntoTheRange() {
        Calendar first = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so the expected date is a valid day
        // thirty days back on any run day.
        first.add(Calendar.DAY_OF_MONTH, -30);
        assertArrayEquals(new int[]{first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1,
                first.get(Calendar.DAY_OF_MONTH)}, pick("2000-01-01", false));
    }
}
