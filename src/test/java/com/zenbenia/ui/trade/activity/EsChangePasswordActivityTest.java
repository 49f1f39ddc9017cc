/*
 * Types the old password, the new password and its confirmation into the change password screen.
 * Each field's focus-loss check fires as it would when a user leaves the field. The tests then
 * check whether the confirm button can be clicked and what the recorder caught: a matching
 * confirmation lets the click send a frame holding both passwords, and a different one leaves the
 * button unclickable.
 */
package com.zenbenia.ui.trade.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing the trade password sends the old and new password of the current account.
 */
@RunWith(RobolectricTestRunner.class)
public class EsChangePasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
    }

    private static void type(EsChangePasswordActivity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        // leaving the field runs its checks and refreshes the button
        edit.getOnFocusChangeListener().onFocusChange(edit, false);
    }

    @Test
    public void changeSendsOldAndNewPassword() {
        // Logs C1/U1/A1 in as the current account and keeps the frames the screen sends.
        FrameRecorder server = FrameRecorder.login("C1", "U1", "A1");
        EsChangePasswordActivity activity = Robolectric.buildActivity(EsChangePasswordActivity.class).setup().get();
        type(activity, R.id.es_trade_login_password_edit, "old111");
        type(activity, R.id.es_trade_login_password_change_edit, "new222");
        type(activity, R.id.es_trade_login_password_input_again_edit, "new222");

        View button = activity.findViewById(R.id.es_activity_change_password_textview);
        // With all three fields checked on focus loss and the confirmation matching, the button is
        // clickable before the click.
        assertTrue(button.isClickable());
        button.performClick();

        // The last frame of the password change type. Its body must hold both typed strings.
        String body = server.last(FrameRecorder.CHANGE_PSW);
        assertNotNull(body);
        assertTrue(body.contains("old111"));
        assertTrue(body.contains("new222"));
    }

    @Test
    public void differentConfirmationKeepsButtonOff() {
        FrameRecorder.login("C1", "U1", "A1");
        EsChangePasswordActivity activity = Robolectric.buildActivity(EsChangePasswordActivity.class).setup().get();
        type(activity, R.id.es_trade_login_password_edit, "old111");
        type(activity, R.id.es_trade_login_password_change_edit, "new222");
        // The confirmation new333 differs from new222, so the button stays off.
        type(activity, R.id.es_trade_login_password_input_again_edit, "new333");

        assertFalse(activity.findViewById(R.id.es_activity_change_password_textview).isClickable());
    }
}
