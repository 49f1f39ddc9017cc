/*
 * Checks the time picker fragment dialog. Closing it must report the preset hour, minute and
 * second. An out-of-range preset is held to the largest values the wheels offer. The open-trigger
 * button must call onOpenTrigger and report no time. The show helper records callbacks in fields
 * that the listener shares with the tests, shows the dialog and idles the looper before a test
 * clicks.
 */
package com.zenbenia.ui.widget.dialog.picker.time;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zenbenia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EsTimePickerDialogTest {

    /**
     * -1 in each slot means onTimeChoose was never called, and the open-trigger test relies on
     * that.
     */
    private final int[] mChosen = {-1, -1, -1};
    private boolean mOpenTrigger;

    private EsTimePickerDialog show(String time) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        EsTimePickerDialog dialog = new EsTimePickerDialog();
        dialog.setOnTimeChooseListener(new EsTimePickerDialog.OnTimeChooseListener() {
            @Override
            public void onTimeChoose(int hour, int minute, int second) {
                mChosen[0] = hour;
                mChosen[1] = minute;
                mChosen[2] = second;
            }

            @Override
            public void onOpenTrigger() {
                mOpenTrigger = true;
            }
        });
        dialog.setSelectedTime(time);
        dialog.show(activity.getSupportFragmentManager(), "EsTimePickerDialog");
        // The fragment's dialog is created only after the main looper runs the show transaction,
        // so getDialog is usable after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void closeReturnsThePickedTime() {
        EsTimePickerDialog dialog = show("09:30:15");
        // The close button, not a confirm button, reports the chosen time here.
        dialog.getDialog().findViewById(R.id.es_dialog_close).performClick();
        assertArrayEquals(new int[]{9, 30, 15}, mChosen);
    }

    @Test
    public void outOfRangeTimeIsHeldToTheWheels() {
        EsTimePickerDialog dialog = show("25:61:00");
        dialog.getDialog().findViewById(R.id.es_dialog_close).performClick();
        // Hour 25 and minute 61 are held to 23 and 59, the last hour and minute, while second 0 is
        // already in range.
        assertArrayEquals(new int[]{23, 59, 0}, mChosen);
    }

    @Test
    public void openTriggerButtonReportsNoTime() {
        EsTimePickerDialog dialog = show("09:30:15");
        dialog.getDialog().findViewById(R.id.es_dialog_btn_open_trigger).performClick();
        assertTrue(mOpenTrigger);
        // Still all -1, so the open-trigger button reports no time at all.
        assertArrayEquals(new int[]{-1, -1, -1}, mChosen);
    }
}
