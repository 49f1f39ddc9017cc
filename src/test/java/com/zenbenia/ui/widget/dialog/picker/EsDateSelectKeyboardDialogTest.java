/*
 * Checks that the date keyboard dialog, opened on a preset date string, reports that date through
 * its timeSelect callback when done is pressed. It covers a full day and month mode, where the day
 * comes back as 1.
 */
package com.zenbenia.ui.widget.dialog.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbenia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EsDateSelectKeyboardDialogTest {

    /**
     * Each slot starts at -1, so a callback that never fires leaves values that cannot match any
     * expected date.
     */
    private final int[] mSelected = {-1, -1, -1};

    private EsDateSelectKeyboardDialog open(String date, char type) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EsDateSelectKeyboardDialog dialog = new EsDateSelectKeyboardDialog(activity, date,
                new EsDateSelectKeyboardDialog.onItemSelected() {
                    @Override
                    public void timeSelect(int year, int month, int day) {
                        mSelected[0] = year;
                        mSelected[1] = month;
                        mSelected[2] = day;
                    }

                    @Override
                    public void cancel() {
                    }
                });
        // The day test passes 'd' as a plain char, while the month test uses the DATE_TYPE_MONTH
        // constant.
        dialog.setDateType(type);
        dialog.show();
        // Runs the queued main-looper tasks so anything the dialog posted while showing is done
        // before the test clicks done.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void doneReturnsTheShownDay() {
        EsDateSelectKeyboardDialog dialog = open("2024-05-17", 'd');
        dialog.findViewById(R.id.tv_es_date_keyboard_done).performClick();
        assertArrayEquals(new int[]{2024, 5, 17}, mSelected);
    }

    @Test
    public void monthModeReturnsTheFirstDay() {
        // Only year and month are given, and the expected result is 2024, 5, 1: month mode reports
        // day 1.
        EsDateSelectKeyboardDialog dialog = open("2024-05", EsDateSelectKeyboardDialog.DATE_TYPE_MONTH);
        dialog.findViewById(R.id.tv_es_date_keyboard_done).performClick();
        assertArrayEquals(new int[]{2024, 5, 1}, mSelected);
    }
}
