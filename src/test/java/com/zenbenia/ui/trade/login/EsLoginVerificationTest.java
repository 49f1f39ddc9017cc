/*
 * Calls the three verification view models directly, with no screens, against a recorder that
 * keeps the bodies sent per frame code. setUp logs C1/U1/A1 into the recorder and builds the
 * matching TradeLogin. Each test hands that login to one view model and checks that the typed
 * values appear in the body sent. The last test never sets a login and checks the return codes and
 * that nothing was recorded.
 */
package com.zenbenia.ui.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The identity check, SMS code and password reset of a login send what the user typed.
 */
@RunWith(RobolectricTestRunner.class)
public class EsLoginVerificationTest {

    private Application mApplication;
    private FrameRecorder mServer;
    private TradeLogin mLogin;

    @Before
    public void setUp() throws Exception {
        mApplication = TradeTestSupport.start();
        mServer = FrameRecorder.login("C1", "U1", "A1");
        mLogin = new TradeLogin();
        mLogin.setCompanyNo("C1");
        mLogin.setUserNo("U1");
        mLogin.setAddrTypeNo("A1");
    }

    @Test
    public void smsCodeIsSentForTheLogin() {
        EsLoginSMSViewModel viewModel = new EsLoginSMSViewModel(mApplication);
        viewModel.setTradeLogin(mLogin);

        // The view model returns 0 once the request has gone out with the code in its body.
        assertEquals(0, viewModel.qryCodeCertification("654321"));
        String body = mServer.last(FrameRecorder.SECOND_CERT);
        assertNotNull(body);
        assertTrue(body.contains("654321"));
    }

    @Test
    public void identityIsSentWithPhone() {
        EsLoginIdentityViewModel viewModel = new EsLoginIdentityViewModel(mApplication);
        viewModel.setTradeLogin(mLogin);

        // The char '1' and the empty last argument are passed as they are; only the number and the
        // phone are checked in the body.
        viewModel.verCertificationQry(mApplication, '1', "110101199001011234", "a@b.c", "13800000000", "");
        String body = mServer.last(FrameRecorder.VERIFY_IDENTITY);
        assertNotNull(body);
        assertTrue(body.contains("110101199001011234"));
        assertTrue(body.contains("13800000000"));
    }

    @Test
    public void resetSendsTheNewPassword() {
        EsLoginResetPasswordViewModel viewModel = new EsLoginResetPasswordViewModel(mApplication);
        viewModel.setTradeLogin(mLogin);

        assertEquals(0, viewModel.modifyTradePassword("new789"));
        String body = mServer.last(FrameRecorder.CHANGE_PSW);
        assertNotNull(body);
        assertTrue(body.contains("new789"));
    }

    @Test
    public void withoutLoginNothingIsSent() {
        // Without setTradeLogin, the SMS and reset models return -10 and the identity model
        // returns -100. The recorder's codes must stay empty, which shows that none of the three
        // sent anything.
        assertEquals(-10, new EsLoginSMSViewModel(mApplication).qryCodeCertification("1"));
        assertEquals(-100, new EsLoginIdentityViewModel(mApplication)
                .verCertificationQry(mApplication, '1', "1", "", "1", ""));
        assertEquals(-10, new EsLoginResetPasswordViewModel(mApplication).modifyTradePassword("1"));
        assertTrue(mServer.codes.isEmpty());
    }
}
