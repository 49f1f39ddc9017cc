/*
 * Each test starts the app, stores a set of main-chart indicators, initialises the EsKLineData
 * singleton and copies its period list as the expected values. The first tests set a period and an
 * indicator, and calling init again stands for a later K-line screen. The last test logs into a
 * recording trade server and checks that a moved draw-line order is held until the server reports
 * the old order in another state. Only then is the moved order sent.
 */
package com.zenbenia.ui.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The K-line data manager keeps the period and the main-chart indicator the user picks, and a
 * K-line screen started later (init again) reads them back from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class EsKLineDataTest {

    private Application application;
    private EsKLineData data;
    private List<KLinePeriod> periods;

    @Before
    public void setUp() throws Exception {
        application = UiTestHost.start();
        // the indicators the user keeps on the main chart
        EsSettingApi.setCommonIndexSelected(Arrays.asList("MA", "BOLL", "EMA"), "MOR");
        // BOLL and EMA, used below, are among the indicators stored just above; "NO_SUCH_INDEX" is
        // not.
        data = EsKLineData.getInstance();
        data.init(application);
        // Copied, so the expected periods stay fixed whatever the manager later does with its own
        // list.
        periods = new ArrayList<>(data.getKLinePeriods());
    }

    @Test
    public void chosenPeriodAndIndicatorSurviveTheNextStart() {
        KLinePeriod chosen = periods.get(2);
        data.changeCurrentPeriod(chosen.getPeriodString());
        data.setMainParamsKey("BOLL");
        // The second init below rebuilds the current period and indicator from what is kept in the
        // settings.
        data.saveCurrentParamsKey(application);

        data.init(application);

        assertEquals(chosen, data.getCurrentPeriods());
        assertEquals("BOLL", data.getMainParamsKey());
    }

    @Test
    public void emptyPeriodAndUnknownIndicatorKeepTheCurrentOnes() {
        data.changeCurrentPeriod(periods.get(1).getPeriodString());
        data.setMainParamsKey("EMA");

        // The current period is periods[1] and the indicator is EMA. Both calls here must leave
        // them as they are.
        data.changeCurrentPeriod("");
        data.setMainParamsKey("NO_SUCH_INDEX");

        assertEquals(periods.get(1), data.getCurrentPeriods());
        assertEquals("EMA", data.getMainParamsKey());
    }

    @Test
    public void outOfRangePeriodIndexFallsBackToTheFirstPeriod() {
        // periods.size() is one past the last valid index, so the manager resets the index to 0
        // and the current period to the first.
        data.setSelectedPeriodIndex(periods.size());

        assertEquals(periods.get(0), data.getCurrentPeriods());
        assertEquals(0, data.getSelectedPeriodIndex());
    }

    /** A draw-line order of the test contract as the server reports it. */
    private static byte[] drawLineOrder(String orderNo, char state) {
        // Serialised with beanToByte into the form that server.push delivers as a pushed order.
        // Company C1 and user U1 match the moved order made below.
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo(orderNo);
        rtn.setOrderWay('d');
        rtn.setStrategyType('C');
        rtn.setDirect('B');
        rtn.setOffset('O');
        rtn.setTriggerPrice(3400);
        rtn.setOrderQty(BigInteger.ONE);
        rtn.setMatchQty(BigInteger.ZERO);
        rtn.setOrderState(state);
        return rtn.beanToByte();
    }

    @Test
    public void movedDrawLineOrderIsSentOnceTheOldOneIsGone() {
        Contract contract = TradeTestSupport.contract();
        TradeTestAccounts.Recorder server = TradeTestSupport.login();
        // D1 is first reported in state '2', so an old draw-line order exists when the moved one
        // is confirmed.
        server.push(TradeTestAccounts.PUSH_ORDER, drawLineOrder("D1", '2'));
        data.setContract(contract);
        // the line moved to 3450: D1 is deleted and the new order waits for it to go
        InsertOrder moved = EsTradeOrderInsertUtil.defaultOrder(application, "C1", "U1", "A1",
                contract.getContractNo());
        moved.setOrderQty(BigInteger.ONE);
        moved.setStrategyType('C');
        moved.setOrderWay('d');
        moved.setDirect('B');
        moved.setOffset('O');
        moved.setTriggerPrice(3450);
        moved.setTriggerMode('L');
        // Confirming with "D1" ties the new order to the order it replaces.
        data.confirmDrawLineOrder(moved, "D1");

        // While D1 is still in state '2', getStrategyOrder sends no insert request.
        data.getStrategyOrder();
        assertTrue(server.sent(TrdOrderInsertReq.class).isEmpty());

        // Once D1 is pushed again in state '9', the next getStrategyOrder sends the moved order,
        // and exactly one insert request is recorded.
        server.push(TradeTestAccounts.PUSH_ORDER, drawLineOrder("D1", '9'));
        data.getStrategyOrder();
        assertEquals(1, server.sent(TrdOrderInsertReq.class).size());
    }
}
