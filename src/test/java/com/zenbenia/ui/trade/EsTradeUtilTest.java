/*
 * Checks how many lots of the position pushed in setUp can still be covered, and the mapping of
 * price types between the data and the panels, against a logged-in recorder account. A working
 * cover order pushed later lowers the lots that can be covered.
 */
package com.zenbenia.ui.trade;

import static org.junit.Assert.assertEquals;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderRtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/**
 * What can be covered of a position, and the price types between the data and the panels.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeUtilTest {

    private Contract mContract;
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mContract = TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
        // A buy position of 5 lots at 3450 with hedge 'T' for the contract, so both position reads
        // start at 5.
        mServer.push(TradeTestAccounts.PUSH_POSITION, TradeTestAccounts.position("C1", "U1", "P1",
                TradeTestSupport.CONTRACT, 'B', 'T', 3450, 5));
    }

    @Test
    public void workingCoverOrderTakesFromWhatCanBeCovered() {
        assertEquals(BigInteger.valueOf(5), EsTradeUtil.getContractPositionData(mContract, 'B', 'T'));
        assertEquals(5, EsTradeUtil.getValidPosition(mContract, 'B', 'T'));

        // A sell-cover order of 2 lots on the same hedge, nothing matched, pushed as a working
        // order of the account.
        TrdOrderRtn cover = new TrdOrderRtn();
        cover.setCompanyNo("C1");
        cover.setUserNo("U1");
        cover.setContractNo(TradeTestSupport.CONTRACT);
        cover.setOrderNo("O2");
        cover.setDirect('S');
        cover.setOffset('C');
        cover.setHedge('T');
        cover.setOrderPrice(3500);
        cover.setOrderQty(BigInteger.valueOf(2));
        cover.setMatchQty(BigInteger.ZERO);
        cover.setOrderState('4');
        mServer.push(TradeTestAccounts.PUSH_ORDER, cover.beanToByte());

        // 5 lots held minus 2 already working to cover leaves 3.
        assertEquals(3, EsTradeUtil.getValidPosition(mContract, 'B', 'T'));
    }

    @Test
    public void noLoginOrNoContractHasNothingToCover() {
        // A null contract gives 0 even while logged in. After logout, both the lots that can be
        // covered and the lots held read 0.
        assertEquals(0, EsTradeUtil.getValidPosition(null, 'B', 'T'));
        TradeTestSupport.logout();
        assertEquals(0, EsTradeUtil.getValidPosition(mContract, 'B', 'T'));
        assertEquals(BigInteger.ZERO, EsTradeUtil.getContractPositionData(mContract, 'B', 'T'));
    }

    @Test
    public void priceTypesWithOverAmountAreTheExceedTypes() {
        // Data types become panel numbers by type and amount: 'A' gives 1, 'M' gives 4 with no
        // amount but 18 with 1.0, and 'Q' with 2.0 gives 17. Back from the panel, 18 gives 'M', 17
        // gives 'Q' and 5 gives 'm'.
        assertEquals(1, EsTradeUtil.transDataPriceType('A', 0));
        assertEquals(18, EsTradeUtil.transDataPriceType('M', 1.0));
        assertEquals(4, EsTradeUtil.transDataPriceType('M', 0));
        assertEquals(17, EsTradeUtil.transDataPriceType('Q', 2.0));
        assertEquals('M', EsTradeUtil.transUIPriceType(18));
        assertEquals('Q', EsTradeUtil.transUIPriceType(17));
        assertEquals('m', EsTradeUtil.transUIPriceType(5));
        // an unknown panel type is a set price
        assertEquals('A', EsTradeUtil.transUIPriceType(99));
    }
}
