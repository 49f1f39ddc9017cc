/*
 * Each test starts the app and logs out every account the EsLoginAccountData singleton still
 * holds. It then logs in two accounts of one company, makes the second current and logs both out
 * in turn. After each logout it checks the current account, hasLogin and isLogin.
 */
package com.zenbenia.ui.dm.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbenia.ui.UiTestHost;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logged-in trade accounts: logging out the current one hands over to another logged-in account,
 * and the last logout leaves no login.
 */
@RunWith(RobolectricTestRunner.class)
public class EsLoginAccountDataTest {

    /**
     * The same singleton is used in every test, so its accounts carry over unless setUp removes
     * them.
     */
    private final EsLoginAccountData data = EsLoginAccountData.getInstance();

    @Before
    public void setUp() throws Exception {
        UiTestHost.start();
        // accounts logged in by earlier tests of the run
        for (EsLoginAccountData.LoginAccount account : new ArrayList<>(data.getListLoginData())) {
            // Walks a copy of the list, since removeAccount changes the list it came from.
            data.removeAccount(account);
        }
    }

    private static EsLoginAccountData.LoginAccount account(String userNo) {
        EsLoginAccountData.LoginAccount account = new EsLoginAccountData.LoginAccount();
        account.setCompanyNo("C1");
        account.setUserNo(userNo);
        account.setAddrTypeNo("A1");
        return account;
    }

    @Test
    public void loggingOutTheCurrentAccountHandsOverAndTheLastLeavesNoLogin() {
        EsLoginAccountData.LoginAccount first = account("U1");
        EsLoginAccountData.LoginAccount second = account("U2");
        data.addNewAccount(first);
        data.addNewAccount(second);
        data.setCurrentAccount("C1", "U2", "A1");
        assertEquals(second, data.getCurrentAccount());

        // Removing by company, user and address type ends the current login, and U1, the only
        // other logged-in account, becomes current.
        data.removeAccount("C1", "U2", "A1");
        assertEquals(first, data.getCurrentAccount());
        assertTrue(data.isLogin("C1", "U1", "A1"));

        data.removeAccount(first);
        assertNull(data.getCurrentAccount());
        assertFalse(data.hasLogin());
        assertFalse(data.isLogin("C1", "U1", "A1"));
    }
}
