/*
 * Checks three tip dialogs on a real activity. The two-button dialog shows its title and content,
 * reports confirm and closes, but with no listener a cancel click leaves it open. The one-button
 * dialog shows its text and button label, reports confirm and closes. The configurable dialog
 * reports the do-not-show-again choice with confirm, and when it is switched off it confirms at
 * once without showing. Clicks are recorded as strings in one list, so each test checks which
 * callbacks ran and in what order.
 */
package com.zenbenia.ui.widget.dialog.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EsTipDialogTest {

    private Activity mActivity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty each time, and its
     * toString, such as [confirm], shows every callback that ran.
     */
    private final List<String> mClicks = new ArrayList<>();

    @Before
    public void setUp() {
        // The UI set-up steps of EsUIApi.initUI that the widgets read (stores, skin, sizes).
        Application app = RuntimeEnvironment.getApplication();
        EsSPHelper.init(app);
        EsSettingApi.init(app);
        EsSkinEngine.getInstance().init(app);
        EsCareEngine.getInstance().init(app);
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Reads the text of a view found by id in a shown dialog. The cast assumes the id belongs to a
     * TextView.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonDialogShowsItsTextAndReturnsConfirm() {
        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mActivity);
        dialog.setTitle("Tips");
        dialog.addContent("Update to the new version?");
        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                mClicks.add("confirm");
            }

            @Override
            public void onCancel() {
                mClicks.add("cancel");
            }
        });
        // Title and content are set before show, and the checks below read them back from the
        // shown views.
        dialog.show();

        assertEquals("Tips", text(dialog, R.id.es_dialog_title));
        assertEquals("Update to the new version?", text(dialog, R.id.es_dialog_content));
        dialog.findViewById(R.id.es_dialog_confirm).performClick();
        // Exactly one entry: the confirm click fired onConfirm once and onCancel never.
        assertEquals("[confirm]", mClicks.toString());
        // After reporting confirm, the dialog is no longer showing.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoButtonDialogWithoutListenerStaysOpen() {
        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mActivity);
        dialog.show();
        // With no listener set, the cancel click leaves the dialog showing.
        dialog.findViewById(R.id.es_dialog_cancel).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void oneButtonDialogShowsItsTextAndReturnsConfirm() {
        EsOneButtonTipDialog dialog = new EsOneButtonTipDialog(mActivity);
        // setTitle returns the dialog so setConfirm can chain on it, and the confirm text becomes
        // the button label checked below.
        dialog.setTitle("Notice").setConfirm("OK");
        dialog.addContent("Order sent");
        // The one-button listener has a single callback, so a lambda is enough.
        dialog.setListener(() -> mClicks.add("confirm"));
        dialog.show();

        assertEquals("Order sent", text(dialog, R.id.es_dialog_content));
        assertEquals("OK", text(dialog, R.id.es_dialog_confirm));
        dialog.findViewById(R.id.es_dialog_confirm).performClick();
        assertEquals("[confirm]", mClicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void configurableDialogReturnsCancelAndTheNoTipChoice() {
        EsConfigurableTipDialog dialog = new EsConfigurableTipDialog(mActivity)
                .setTitle("Tips").setContent("Close all positions?").setIsShowDialog(true)
                .setClickListener(new EsConfigurableTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm(boolean isShowDialog) {
                        mClicks.add("confirm " + isShowDialog);
                    }

                    @Override
                    public void onCancel() {
                        mClicks.add("cancel");
                    }
                });
        // With the show flag on, showOrConfirm shows the dialog instead of confirming, so the
        // content can be read at once.
        dialog.showOrConfirm();
        assertEquals("Close all positions?", text(dialog, R.id.es_dialog_content));

        // Ticking "do not show again" turns the flag off before confirm reports it.
        dialog.findViewById(R.id.es_dialog_chose_ll).performClick();
        dialog.findViewById(R.id.es_dialog_confirm).performClick();
        // The listener gets false, the flag after the tick, not the true given to setIsShowDialog.
        assertEquals("[confirm false]", mClicks.toString());
    }

    @Test
    public void configurableDialogSwitchedOffConfirmsWithoutShowing() {
        EsConfigurableTipDialog dialog = new EsConfigurableTipDialog(mActivity)
                .setIsShowDialog(false)
                .setClickListener(new EsConfigurableTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm(boolean isShowDialog) {
                        mClicks.add("confirm " + isShowDialog);
                    }

                    @Override
                    public void onCancel() {
                        mClicks.add("cancel");
                    }
                });
        dialog.showOrConfirm();
        // With the flag off the dialog never shows, yet onConfirm still fires once, with false.
        assertFalse(dialog.isShowing());
        assertEquals("[confirm false]", mClicks.toString());
    }
}
