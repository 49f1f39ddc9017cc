package com.zenbenia.ui.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.util.guomi.GuoMiManager;
import com.zenbenia.manage.EsTradeApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.login.TradeLoginSupport;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The GM account of the local GM company logs in (its certificate is issued then); the
 * certificate manager lists it from the socket layer's answer, delays and revokes it, and the
 * PIN is reset (the old PIN once refused); removing the local certificates logs it in again.
 */
@RunWith(RobolectricTestRunner.class)
// the stand-in keeps the PIN the listing test resets: the account logs in with its first PIN before that
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EsCertManagerActivityTest {
    private Application mApplication;

    @Before
    public void setUp() throws Exception {
        RightTestHost.startServers();
        mApplication = RightTestHost.start();
        RightTestHost.startUp();
        TradeTestSupport.logout();
        assertTrue(TradeLoginSupport.login(mApplication, "GMF", "80001", "111111", "135790"));
    }

    @After
    public void tearDown() {
        EsDataApi.tradeLogout("T1", "GMF", "80001");
        TradeTestSupport.logout();
    }

    /** Waits for the worker's result to come back to the screen as a toast. */
    private static String toast(String prefix) throws InterruptedException {
        return RightTestHost.await(() -> {
            String text = ShadowToast.getTextOfLatestToast();
            return text != null && text.startsWith(prefix) ? text : null;
        });
    }

    private static String validDate(EsRecyclerView list) {
        return ((TextView) list.findViewById(R.id.es_item_guomi_tv_valid_date)).getText().toString();
    }

    private void resetPin(String pin) {
        EsResetPinActivity activity = Robolectric.buildActivity(EsResetPinActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.es_activity_reset_pin_edit)).setText(pin);
        ((EditText) activity.findViewById(R.id.es_activity_reset_pin_again_edit)).setText(pin);
        activity.findViewById(R.id.es_activity_reset_pin_confirm).performClick();
    }

    @Test
    public void theIssuedCertificateIsListedDelayedAndRevoked() throws Exception {
        EsCertManagerActivity activity = Robolectric.buildActivity(EsCertManagerActivity.class).setup().get();
        EsRecyclerView list = activity.findViewById(R.id.es_activity_guomi_cert_manager_rv);
        assertNotNull(RightTestHost.await(() -> list.getAdapter().getItemCount() == 1
                && list.findViewById(R.id.es_item_guomi_tv_valid_date) != null));
        String validTo = validDate(list);

        list.findViewById(R.id.es_item_guomi_tv_apply_delay).performClick();
        assertNotNull(toast("申请延期成功"));
        assertNotNull(RightTestHost.await(() -> !validDate(list).equals(validTo)));

        resetPin("135790");
        assertTrue(toast(mApplication.getString(R.string.es_guomi_reset_pin_fail)).endsWith("新老PIN码不能一样"));
        resetPin("246801");
        assertNotNull(toast(mApplication.getString(R.string.es_guomi_reset_pin_success)));

        list.findViewById(R.id.es_item_guomi_tv_delete_cert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm).performClick();
        assertNotNull(toast("废弃证书成功"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void removingTheLocalCertificatesLogsTheAccountInAgain() throws Exception {
        TradeLogin before = EsTradeApi.getTradeLoginInfo("GMF", "80001", "T1");
        GuoMiManager.getInstance().removeLocalAllCert();
        // the login is sent again a second after the files are gone
        assertNotNull(RightTestHost.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            TradeLogin now = EsTradeApi.getTradeLoginInfo("GMF", "80001", "T1");
            return now != null && now != before;
        }));
    }
}
