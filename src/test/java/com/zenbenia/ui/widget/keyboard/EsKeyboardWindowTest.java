/*
 * Checks the on-screen number keyboards that type into one EditText. setUp runs the UI and
 * data-layer init, then creates the activity and the target field. Each test builds a price (dot)
 * or quantity (integer) keyboard window on that field, shows it, and presses keys found in its
 * content view. The tests cover typing, plus and minus steps by a contract tick or a set step, the
 * zero floor, upper and lower limits, fraction prices with a denominator, and a held plus key that
 * stops once its touch is cancelled.
 */
package com.zenbenia.ui.widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EsKeyboardWindowTest {

    private Activity mActivity;
    private EditText mEdit;

    @Before
    public void setUp() {
        // The UI set-up steps of EsUIApi.initUI that the widgets read (stores, skin, sizes).
        Application app = RuntimeEnvironment.getApplication();
        EsSPHelper.init(app);
        EsSettingApi.init(app);
        EsSkinEngine.getInstance().init(app);
        EsCareEngine.getInstance().init(app);
        // The data layer is set up after the UI at app start; the price keyboard reads quotes.
        EsDataApi.init(app, "test");
        mActivity = Robolectric.setupActivity(Activity.class);
        // Every window in a test writes into this one field, and text() reads it back.
        mEdit = new EditText(mActivity);
    }

    /**
     * Clicks each key in the order given, so one call types a number key by key.
     */
    private static void press(View keyboard, int... ids) {
        for (int id : ids) {
            keyboard.findViewById(id).performClick();
        }
    }

    private String text() {
        return mEdit.getText().toString();
    }

    @Test
    public void priceKeyboardTypesAndStepsByTheContractTick() {
        Commodity commodity = new Commodity();
        commodity.setCommodityNo("SHFE|F|RB");
        // A tick of 0.2 with one decimal gives the steps checked below: 3500 + 0.2 = 3500.2, then
        // two minus steps give 3500.2 - 0.4 = 3499.8.
        commodity.setPriceTick(0.2);
        commodity.setPricePrec((short) 1);
        commodity.setPriceDeno(1);
        Contract contract = new Contract();
        contract.setContractNo("SHFE|F|RB|2410");
        contract.setCommodity(commodity);

        // As the price warning page opens it for a contract price.
        EsDotKeyboardWindow window = new EsDotKeyboardWindow(mActivity, mEdit,
                EsDotKeyboardWindow.ES_NORMAL_DOT_KEYBOARD);
        window.setShowFAKFOK(false);
        window.enableGTC(false);
        // The contract gives the tick that the plus and minus keys step by in this test.
        window.setContract(contract, false);
        window.setShouldCover(true);
        window.showWindow();
        View keyboard = window.getContentView();

        press(keyboard, R.id.es_dot_keyboard_three, R.id.es_dot_keyboard_five,
                R.id.es_dot_keyboard_zero, R.id.es_dot_keyboard_zero);
        assertEquals("3500", text());
        press(keyboard, R.id.es_normal_dot_keyboard_plus);
        assertEquals("3500.2", text());
        press(keyboard, R.id.es_normal_dot_keyboard_minus, R.id.es_normal_dot_keyboard_minus);
        assertEquals("3499.8", text());
    }

    @Test
    public void positiveOnlyKeyboardStopsAtZeroAndKeepsOneDot() {
        // As the price warning page opens it for a range field.
        EsDotKeyboardWindow window = new EsDotKeyboardWindow(mActivity, mEdit,
                EsDotKeyboardWindow.ES_NORMAL_DOT_KEYBOARD);
        // With no contract set, plus and minus step by 0.01, and results keep two decimals.
        window.setStepNumber(0.01);
        window.setNumberOnlyPositive(true);
        window.setShouldCover(true);
        window.showWindow();
        View keyboard = window.getContentView();

        // The second dot press is ignored, so the keys 0 . 0 . 5 type 0.05.
        press(keyboard, R.id.es_dot_keyboard_zero, R.id.es_dot_keyboard_dot,
                R.id.es_dot_keyboard_zero, R.id.es_dot_keyboard_dot, R.id.es_dot_keyboard_five);
        assertEquals("0.05", text());
        press(keyboard, R.id.es_normal_dot_keyboard_minus);
        assertEquals("0.04", text());
        // Set directly on the field: 0.005 - 0.01 would go below zero, so the result is held at
        // 0.00.
        mEdit.setText("0.005");
        press(keyboard, R.id.es_normal_dot_keyboard_minus);
        assertEquals("0.00", text());
    }

    @Test
    public void quantityKeyboardTypesAndStepsByOne() {
        EsIntegerKeyboardWindow window = new EsIntegerKeyboardWindow(mActivity, mEdit);
        window.showWindow();
        View keyboard = window.getContentView();

        press(keyboard, R.id.es_keyboard_one, R.id.es_keyboard_two);
        assertEquals("12", text());
        press(keyboard, R.id.es_keyboard_plus);
        assertEquals("13", text());
        press(keyboard, R.id.es_keyboard_delete);
        assertEquals("1", text());
    }

    @Test
    public void quantityAboveTheUpperLimitIsHeldAtTheLimit() {
        EsIntegerKeyboardWindow window = new EsIntegerKeyboardWindow(mActivity, mEdit);
        // Both the limit and setLimitInputRange(true) are set, and the test shows the limit
        // holding with both in place.
        window.setUpperLimitNumber(100);
        window.setLimitInputRange(true);
        window.showWindow();
        View keyboard = window.getContentView();

        // Typing 5, 0, 7 would make 507, which is above 100, so the field is held at 100.
        press(keyboard, R.id.es_keyboard_five, R.id.es_keyboard_zero, R.id.es_keyboard_seven);
        assertEquals("100", text());
        // A step past the limit is refused.
        press(keyboard, R.id.es_keyboard_plus);
        assertEquals("100", text());
    }

    @Test
    public void quantityBelowZeroIsRefused() {
        EsIntegerKeyboardWindow window = new EsIntegerKeyboardWindow(mActivity, mEdit);
        window.showWindow();
        View keyboard = window.getContentView();

        // A minus step from 0 is refused, so the field stays 0 rather than -1.
        press(keyboard, R.id.es_keyboard_zero, R.id.es_keyboard_minus);
        assertEquals("0", text());
    }

    @Test
    public void fractionKeyStepsFromTheTypedPrice() {
        Commodity commodity = new Commodity();
        commodity.setCommodityNo("CBOT|F|ZB");
        // Tick 1/32, denominator 32 and numerator 1 set up a fraction-priced contract for the
        // denominator plus key.
        commodity.setPriceTick(1.0 / 32);
        commodity.setPriceDeno(32);
        commodity.setPriceNume(1);
        Contract contract = new Contract();
        contract.setContractNo("CBOT|F|ZB|2412");
        contract.setCommodity(commodity);
        // The field already holds a fraction price before the window opens.
        mEdit.setText("98+16");

        EsDotKeyboardWindow window = new EsDotKeyboardWindow(mActivity, mEdit,
                EsDotKeyboardWindow.ES_NORMAL_DOT_KEYBOARD);
        window.setContract(contract, false);
        window.showWindow();
        View keyboard = window.getContentView();

        press(keyboard, R.id.es_dot_keyboard_one, R.id.es_dot_keyboard_zero,
                R.id.es_dot_keyboard_one);
        // The typed digits replace the preset 98+16 instead of being appended to it.
        assertEquals("101", text());
        press(keyboard, R.id.es_normal_dot_keyboard_plus_deno,
                R.id.es_normal_dot_keyboard_plus_deno);
        // Two presses of the denominator plus key take 101 to 101+1.
        assertEquals("101+1", text());
    }

    @Test
    public void heldPlusKeyStopsWhenTheTouchIsCancelled() {
        EsIntegerKeyboardWindow window = new EsIntegerKeyboardWindow(mActivity, mEdit);
        window.showWindow();
        View keyboard = window.getContentView();
        press(keyboard, R.id.es_keyboard_one, R.id.es_keyboard_two);

        View plus = keyboard.findViewById(R.id.es_keyboard_plus);
        // A long click starts the held plus, and idleFor advances the main looper 250 ms so the
        // steps posted in that time run.
        plus.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The text after 250 ms is saved, and the cancel below must freeze it.
        String held = text();
        // As when the keyboard is closed or a parent takes over the touch while the key is held.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Another second of looper time would add more steps if any were still posted, so matching
        // the saved text shows that the cancel stopped them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(held, text());
    }

    @Test
    public void quantityAboveTheLowerLimitCanBeTyped() {
        EsIntegerKeyboardWindow window = new EsIntegerKeyboardWindow(mActivity, mEdit);
        // With a lower limit of 100 and limits on, typing 1 and 15 on the way to 150 must not be
        // blocked.
        window.setLowerLimitNumber(100);
        window.setLimitInputRange(true);
        window.showWindow();
        View keyboard = window.getContentView();

        press(keyboard, R.id.es_keyboard_one, R.id.es_keyboard_five, R.id.es_keyboard_zero);
        assertEquals("150", text());
    }
}
