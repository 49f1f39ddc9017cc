package com.zenbenia.ui.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.gm.SmfCertInfo;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The certificate manager lists the certificates the SM query reports; delay and revoke go
 * through the GM native calls, which fail here, so the screen shows their errors.
 */
@RunWith(RobolectricTestRunner.class)
public class EsCertManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        FrameRecorder.login("C1", "U1", "A1");
    }

    private EsRecyclerView listed() {
        EsCertManagerActivity activity = Robolectric.buildActivity(EsCertManagerActivity.class).setup().get();
        List<Object> certs = new ArrayList<>();
        certs.add(new SmfCertInfo(new com.alibaba.fastjson.JSONObject()));
        certs.add(new SmfCertInfo(new com.alibaba.fastjson.JSONObject()));
        // the answer of GuoMiManager.gmCertQuery
        EventBus.getDefault().post(new TradeEvent.Builder(5121).setData(certs).buildEvent());
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.es_activity_guomi_cert_manager_rv);
    }

    /** Waits for the worker's result to come back to the screen as a toast. */
    private static String toast(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = ShadowToast.getTextOfLatestToast();
            if (text != null && text.startsWith(prefix)) {
                return text;
            }
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsTheQueriedCertificates() {
        assertEquals(2, listed().getAdapter().getItemCount());
    }

    @Test
    public void failedDelayAndRevokeShowTheErrorAndKeepTheList() throws Exception {
        EsRecyclerView list = listed();

        list.findViewById(R.id.es_item_guomi_tv_apply_delay).performClick();
        assertTrue(toast("申请延期失败").startsWith("申请延期失败"));

        list.findViewById(R.id.es_item_guomi_tv_delete_cert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm).performClick();
        assertTrue(toast("废弃证书失败").startsWith("废弃证书失败"));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
