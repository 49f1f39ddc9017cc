/*
 * Drives the real login screen through Robolectric against trade servers run by RightTestHost,
 * with one login check per test. open picks a company on the company page and types the account,
 * and login adds the password, ticks the agreement and submits. After that, dialog and started
 * wait through RightTestHost.await for the next dialog or activity the flow shows. code reads the
 * verification code back from a copy of the console that setUp installs. tearDown restores the
 * console and logs out each account these tests use, so the next test starts logged out.
 */
package com.zenbenia.ui.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.ui.R;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.utils.EsSPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The checks of a login on the login screen against the trade stand-in (accounts 2600x of
 * accounts.txt): a wrong password, the SMS second check, the bill to confirm, the forced password
 * change and the password reset through the identity check.
 */
@RunWith(RobolectricTestRunner.class)
public class EsLoginChecksTest {
    /**
     * Holds everything printed during one test, so code() can scan it; it only grows, and the last
     * match wins.
     */
    private final ByteArrayOutputStream mConsole = new ByteArrayOutputStream();
    private PrintStream mOut;
    private Application mApplication;
    private EsTradeLoginActivity mActivity;
    private ActivityController<EsTradeLoginActivity> mController;

    @Before
    public void setUp() throws Exception {
        RightTestHost.startServers();
        mApplication = UiTestHost.start();
        RightTestHost.startUp();
        // until quote and history are loaded anew the login screen hands off to the loading screen
        assertNotNull(RightTestHost.await(() -> EsDataApi.isInitSystem()));
        TradeTestSupport.logout();
        // the stand-in prints the codes it "sends" on its console
        mOut = System.out;
        // Each byte goes to both the capture buffer and the real console, so output stays visible
        // while it is captured; autoflush is on.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                mConsole.write(b);
                mOut.write(b);
            }
        }, true));
    }

    @After
    public void tearDown() {
        System.setOut(mOut);
        // 26001 and 26002 are logged out under company ESTAR with address T1, and 26003 and 26004
        // under DIPPER with DIPPER1, as the tests log them in; each is logged out whether or not
        // its test got that far.
        for (String user : new String[]{"26001", "26002"}) {
            EsDataApi.tradeLogout("T1", "ESTAR", user);
        }
        for (String user : new String[]{"26003", "26004"}) {
            EsDataApi.tradeLogout("DIPPER1", "DIPPER", user);
        }
        TradeTestSupport.logout();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. A matching view is
     * returned itself, otherwise the search goes into a ViewGroup's children in order, and it
     * returns null when nothing matches. A non-group view ends the loop at once because the
     * instanceof check fails.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The login screen with the company picked on its company page and the account typed. */
    private void open(String companyNo, String userNo) throws Exception {
        // Polls the cloud company list, queried with two empty strings, until it holds companyNo,
        // and yields null until then.
        CloudTradeCompany company = RightTestHost.await(() -> EsDataApi.getCloudTradeCompanyData("", "")
                .stream().filter(c -> companyNo.equals(c.getCompanyNo())).findFirst().orElse(null));
        assertNotNull(company);
        shadowOf(mApplication).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        EsSPHelper.setDisclaimerShowFlag(1);
        // startLoginActivity only records the start intent in the shadow application, because
        // Robolectric does not launch activities itself; the test takes that intent and builds the
        // screen from it.
        EsUIApi.startLoginActivity();
        mController = Robolectric.buildActivity(EsTradeLoginActivity.class,
                shadowOf(mApplication).getNextStartedActivity()).setup();
        mActivity = mController.get();
        // The company field is opened with a single touch-down event rather than performClick; the
        // time, position and meta values are all zero.
        mActivity.findViewById(R.id.es_trade_login_company_name_edit)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The company entry is found by searching the whole window for a view showing the
        // company's name.
        View item = RightTestHost.await(() -> find(mActivity.getWindow().getDecorView(), company.getCompanyName()));
        assertNotNull(item);
        item.performClick();
        RightTestHost.await(() -> true);
        type(mActivity, R.id.es_trade_login_account_edit, userNo);
    }

    /**
     * A screen must be a Dialog or an Activity, and anything else fails the cast. The result is
     * cast, unchecked, to whatever view type the caller assigns it to.
     */
    private static <T extends View> T view(Object screen, int id) {
        return screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
    }

    private static void type(Object screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    private static void click(Object screen, int id) {
        view(screen, id).performClick();
    }

    /**
     * The steps run in this order: the account is already typed, then the password, then the
     * agreement is ticked, then the form is submitted.
     */
    private void login(String companyNo, String userNo, String password) throws Exception {
        open(companyNo, userNo);
        type(mActivity, R.id.es_trade_login_password_edit, password);
        click(mActivity, R.id.es_login_agreement_icon);
        click(mActivity, R.id.es_login_button);
    }

    /** The dialog that shows with this view. */
    private Dialog dialog(int viewId) throws InterruptedException {
        // Takes the latest dialog only once it is showing and holds viewId, so an earlier dialog
        // still on record is not mistaken for the one wanted.
        Dialog shown = RightTestHost.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
        });
        assertNotNull(shown);
        return shown;
    }

    /**
     * getNextStartedActivity removes each intent it returns, so any intents for other classes
     * taken while waiting are lost.
     */
    private <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent intent = RightTestHost.await(() -> {
            Intent next = shadowOf(mApplication).getNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertNotNull(type.getSimpleName() + " not started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The code the stand-in printed last. */
    private String code() throws InterruptedException {
        String printed = RightTestHost.await(() -> {
            // Scans the whole capture on every poll and keeps the last six-digit match. A code
            // printed by an earlier request in the same test is therefore passed over once a newer
            // one appears.
            Matcher m = Pattern.compile("verification code for .*: (\\d{6})").matcher(mConsole.toString());
            String code = null;
            while (m.find()) {
                code = m.group(1);
            }
            return code;
        });
        assertNotNull(printed);
        return printed;
    }

    private void assertLoggedIn(String companyNo, String userNo, String addrNo) throws InterruptedException {
        // Success means two things: the screen finishes, and the account data lists that company,
        // user and address as logged in.
        assertNotNull(RightTestHost.await(() -> mActivity.isFinishing()));
        assertTrue(EsLoginAccountData.getInstance().isLogin(companyNo, userNo, addrNo));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersText() throws Exception {
        // 000000 is not this account's password, so the tip layout must show the refusal text from
        // the server's reply.
        login("ESTAR", "26001", "000000");
        View tip = mActivity.findViewById(R.id.es_trade_login_error_tip_layout);
        TextView text = mActivity.findViewById(R.id.es_trade_login_error_tip);
        assertEquals("wrong user or password", RightTestHost.await(() -> text.getText().length() > 0
                && tip.getVisibility() == View.VISIBLE ? text.getText().toString() : null));
    }

    @Test
    public void smsCheckRefusesAWrongCodeAndLogsInWithThePrintedOne() throws Exception {
        // With this account's right password the login does not finish at once; the SMS dialog
        // comes first.
        login("ESTAR", "26001", "261261");
        Dialog sms = dialog(R.id.es_login_verify_dialog_send_sms_code);
        click(sms, R.id.es_login_verify_dialog_send_sms_code);
        String code = code();

        // A non-numeric code must first be refused with the screen's wrong-code toast; then the
        // printed code goes into the same dialog.
        type(sms, R.id.es_login_verify_dialog_sms_code, "x");
        click(sms, R.id.es_login_verify_confirm);
        String wrong = mActivity.getString(R.string.es_activity_login_auth_code_wrong);
        assertNotNull(RightTestHost.await(() -> wrong.equals(ShadowToast.getTextOfLatestToast())));

        type(sms, R.id.es_login_verify_dialog_sms_code, code);
        click(sms, R.id.es_login_verify_confirm);
        assertLoggedIn("ESTAR", "26001", "T1");
    }

    @Test
    public void billComesWithTheLoginAndItsConfirmationLetsItGoOn() throws Exception {
        login("ESTAR", "26002", "262262");
        // The bill comes as a separate activity whose text begins with the account.
        EsBillConfirmActivity bill = started(EsBillConfirmActivity.class);
        assertTrue(((TextView) bill.findViewById(R.id.es_login_bill_confirm_info)).getText().toString()
                .startsWith("Account 26002"));
        // Confirming the bill is the step that completes the login.
        click(bill, R.id.es_trade_login_bill_confirm);
        assertLoggedIn("ESTAR", "26002", "T1");
    }

    @Test
    public void forcedPasswordChangeLeadsToTheChangeAndTheLoginGoesOn() throws Exception {
        login("DIPPER", "26003", "263263");
        // The first dialog offers the password change, and confirming it opens the dialog with the
        // two new-password entries.
        click(dialog(R.id.es_trade_login_reset_password_confirm), R.id.es_trade_login_reset_password_confirm);
        Dialog change = dialog(R.id.es_trade_login_dialog_password_confirm);
        // Both entries carry the same value, so the change is accepted and the login goes on.
        type(change, R.id.es_trade_login_dialog_password_first, "263000");
        type(change, R.id.es_trade_login_dialog_password_second, "263000");
        click(change, R.id.es_trade_login_dialog_password_confirm);
        assertLoggedIn("DIPPER", "26003", "DIPPER1");
    }

    @Test
    public void resetPasswordRunsTheIdentityCheckThenSetsTheNewPassword() throws Exception {
        // Here the account is only opened, not logged in: the reset starts from the reset button
        // with the account typed.
        open("DIPPER", "26004");
        mActivity.findViewById(R.id.es_login__reset_password_button)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        EsLoginIdentityActivity identity = started(EsLoginIdentityActivity.class);
        type(identity, R.id.es_login_identity_number_edit, "110101199001011234");
        type(identity, R.id.es_login_identity_phone_edit, "13800000026");
        click(identity, R.id.es_login_identity_next_button);

        EsLoginSMSActivity sms = started(EsLoginSMSActivity.class);
        click(sms, R.id.es_login_sms_send_code_text);
        String code = code();
        type(sms, R.id.es_login_sms_verification_code_edit, code);
        click(sms, R.id.es_login_sms_next_button);

        // The new password is typed twice, and success is judged by the result dialog's text, not
        // by a login.
        EsLoginResetPasswordActivity reset = started(EsLoginResetPasswordActivity.class);
        type(reset, R.id.es_trade_login_new_password_edit, "264000");
        type(reset, R.id.es_trade_login_new_password_confirm_edit, "264000");
        click(reset, R.id.es_login_password_next_button);
        String done = reset.getString(R.string.es_activity_password_trade_change_succeed);
        Dialog result = dialog(R.id.es_trade_login_reset_password_content);
        assertEquals(done, ((TextView) result.findViewById(R.id.es_trade_login_reset_password_content)).getText()
                .toString());
    }

    @Test
    public void theResetScreensGoBackToTheRunningLoginWhichEndsTheResetSession() throws Exception {
        // the reset screens start the login again: the running one comes back, the screens above it close
        ActivityInfo info = mApplication.getPackageManager()
                .getActivityInfo(new ComponentName(mApplication, EsTradeLoginActivity.class), 0);
        // The manifest must declare singleTask, because that is what lets the restart below reach
        // the running login screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        open("DIPPER", "26004");
        mActivity.findViewById(R.id.es_login__reset_password_button)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        EsLoginIdentityActivity identity = started(EsLoginIdentityActivity.class);
        // While the reset screens are open, address info exists for this account; after the
        // running login receives the intent, it must disappear.
        assertNotNull(EsDataApi.getTradeAddrInfo("DIPPER1", "DIPPER", "26004"));
        click(identity, R.id.es_trade_login_identity_back);
        Intent back = RightTestHost.await(() -> shadowOf(mApplication).getNextStartedActivity());
        assertEquals(EsTradeLoginActivity.class.getName(), back.getComponent().getClassName());
        // delivered to the running login, as the system does for its launch mode
        mController.newIntent(back);
        assertNotNull(RightTestHost.await(() -> EsDataApi.getTradeAddrInfo("DIPPER1", "DIPPER", "26004") == null));
    }
}
