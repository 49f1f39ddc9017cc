package com.zenbenia.ui.right.arbitrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.widget.editview.EsHintEditView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A cloud arbitrage pair made on the setting screen from two legs picked in the search and a
 * formula: the quote layer holds it and the chosen list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class EsCloudArbitrageSettingActivityTest {
    private static final String LEG_A = "ZCE|F|SR|2705";
    private static final String LEG_B = "ZCE|F|SR|2709";

    private EsCloudArbitrageSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        RightTestHost.startConnected(LEG_B);
        // the pair of these legs, made by an earlier test, would be refused as made already
        Contract left = EsDataApi.getContract(LEG_A + "-" + LEG_B);
        if (left != null) {
            EsCouldArbitrageUtil.deleteCouldArbitrageContract(left);
        }
        screen = Robolectric.buildActivity(EsCloudArbitrageSettingActivity.class).setup().get();
    }

    /** Taps the search of the leg's row and answers with the contract, as the search screen does. */
    private void pick(int row, String contractNo) {
        View item = screen.findViewById(row);
        item.findViewById(R.id.es_cloud_arbitrage_contract_with_search).findViewById(R.id.es_common_icon_search)
                .performClick();
        EventBus.getDefault().post(new EsEventMessage(6, 10, contractNo, "EsCloudArbitrageSettingActivity"));
        ((EsHintEditView) item.findViewById(R.id.es_cloud_arbitrage_contract_hand_amount)).setEditText("1");
    }

    private void save(String formula) {
        ((EditText) screen.findViewById(R.id.es_cloud_abritrage_contract_formula_edit)).setText(formula);
        screen.findViewById(R.id.es_cloud_abritrage_contract_confirm).performClick();
    }

    @Test
    public void twoLegsAndAFormulaMakeAChosenPair() {
        List<String> before = EsCouldArbitrageUtil.getChooseCloudContractNo();
        pick(R.id.es_cloud_arbitrage_contract_itemA, LEG_A);
        pick(R.id.es_cloud_arbitrage_contract_itemB, LEG_B);
        save("A-B");

        assertTrue(screen.isFinishing());
        List<String> added = new ArrayList<>(EsCouldArbitrageUtil.getChooseCloudContractNo());
        added.removeAll(before);
        assertEquals(1, added.size());
        assertTrue(EsDataApi.isCloudArbitrageExist(added.get(0)));
    }

    @Test
    public void aFormulaWithoutASecondLegIsRefused() {
        pick(R.id.es_cloud_arbitrage_contract_itemA, LEG_A);
        int before = EsCouldArbitrageUtil.getChooseCloudContract().size();
        save("A*2");
        assertFalse(screen.isFinishing());
        assertEquals(before, EsCouldArbitrageUtil.getChooseCloudContract().size());
    }
}
