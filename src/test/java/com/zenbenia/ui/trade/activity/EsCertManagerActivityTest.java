package com.zenbenia.ui.trade.activity;

import static org.junit.Assert.assertEquals;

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

import java.util.ArrayList;
import java.util.List;

/**
 * The certificate manager lists the certificates the SM query reports.
 */
@RunWith(RobolectricTestRunner.class)
public class EsCertManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        FrameRecorder.login("C1", "U1", "A1");
    }

    @Test
    public void listsTheQueriedCertificates() {
        EsCertManagerActivity activity = Robolectric.buildActivity(EsCertManagerActivity.class).setup().get();
        List<Object> certs = new ArrayList<>();
        certs.add(new SmfCertInfo(new com.alibaba.fastjson.JSONObject()));
        certs.add(new SmfCertInfo(new com.alibaba.fastjson.JSONObject()));
        // the answer of GuoMiManager.gmCertQuery
        EventBus.getDefault().post(new TradeEvent.Builder(5121).setData(certs).buildEvent());

        EsRecyclerView list = activity.findViewById(R.id.es_activity_guomi_cert_manager_rv);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
