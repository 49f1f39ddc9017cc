/*
 * Drives the order helper against a logged-in test account whose outgoing requests the recorder
 * keeps instead of sending. setUp starts the host, caches the contract and logs C1/U1/A1 in. Each
 * order test first pushes a server order report, so the helper works on an order read back from
 * the data layer as the order list would hold it. Cancel and modify are judged by the action and
 * insert requests recorded, the option requests by their order type and lots, and the plain checks
 * and the price parsing by their return values.
 */
package com.zenbenia.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.manage.EsTradeApi;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderActionReq;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.trade.bean.TrdOrderRtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/**
 * Cancel and modify of a working order from the order list, and the checks before any order.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeOrderInsertUtilTest {

    private Activity mActivity;
    private Contract mContract;
    /**
     * Takes server pushes for the account setUp logs in, and keeps each request the helper sends
     * so the tests can read it back by type.
     */
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mContract = TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
        // A plain activity, passed to the helper calls as their context.
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * A queued order of 3 lots at 3500 as the server reports it, taken from the order list.
     */
    private OrderData workingOrder() {
        // The pushed report, in state '4', is what the data layer lists. Reading it back by
        // company, user, address type and order number gives the OrderData the helper is handed.
        mServer.push(TradeTestAccounts.PUSH_ORDER, rtn('4').beanToByte());
        return EsDataApi.getOrderData("C1", "U1", "A1", false, "O1").get(0);
    }

    /**
     * A server report for order O1: buy-open, 3 lots at 3500, nothing matched. Only the state
     * varies, so the same order can first be reported working and later reported again in another
     * state.
     */
    private static TrdOrderRtn rtn(char state) {
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo("O1");
        rtn.setDirect('B');
        rtn.setOffset('O');
        rtn.setOrderPrice(3500);
        rtn.setOrderQty(BigInteger.valueOf(3));
        rtn.setMatchQty(BigInteger.ZERO);
        rtn.setOrderState(state);
        return rtn;
    }

    @Test
    public void cancelSendsTheDeleteOfTheListedOrder() {
        OrderData order = workingOrder();

        // A non-negative return counts as sent. The recorded action request must carry the listed
        // order's number and contract.
        assertTrue(EsTradeOrderInsertUtil.cancelOrder(mActivity, order) >= 0);

        TrdOrderActionReq req = mServer.sent(TrdOrderActionReq.class).get(0);
        assertEquals("O1", req.getOrderNo());
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
    }

    @Test
    public void riskOrderIsNotCancelled() {
        OrderData order = workingOrder();
        // Flagged as a risk order, the order makes the helper return -2 before any request reaches
        // the recorder.
        order.setRiskOrder(true);

        assertEquals(-2, EsTradeOrderInsertUtil.cancelOrder(mActivity, order));
        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void modifyCancelsThenSendsTheNewPriceAndQuantity() {
        OrderData order = workingOrder();

        // The new price 3510 and quantity 2 both differ from the working 3500 and 3 lots, so a
        // change is due.
        EsTradeOrderInsertUtil.modifyOrder(mActivity, order, "3510", "2");
        // split orders go out from the main looper
        shadowOf(Looper.getMainLooper()).idle();

        // a domestic order is changed by cancelling it and, once cancelled, ordering again
        TrdOrderActionReq cancel = mServer.sent(TrdOrderActionReq.class).get(0);
        assertEquals("O1", cancel.getOrderNo());
        // Until the server reports the order again, only the cancel is out and no insert is
        // recorded.
        assertTrue(mServer.sent(TrdOrderInsertReq.class).isEmpty());
        // Pushing the same order in state '9' is what lets the helper send the replacement order.
        mServer.push(TradeTestAccounts.PUSH_ORDER, rtn('9').beanToByte());

        // The insert keeps the old contract and buy direction but takes the typed price and lots.
        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
        assertEquals('B', req.getDirect());
        assertEquals(3510, req.getOrderPrice(), 1e-9);
        assertEquals(2, req.getOrderQty());
    }

    @Test
    public void modifyWithoutChangeSendsNothing() {
        OrderData order = workingOrder();

        // Same price and lots as the working order, so neither a cancel nor an insert is recorded,
        // even after the looper has run.
        EsTradeOrderInsertUtil.modifyOrder(mActivity, order, "3500", "3");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void cancelAutoExerciseSendsNoLots() {
        // a contract whose today and older lots close apart
        mContract.getCommodity().setCoverMode('T');
        // 3 lots held, 1 of them older, under the cover mode just set.
        PositionData position = new PositionData();
        position.setContractNo(TradeTestSupport.CONTRACT);
        position.setPositionQty(BigInteger.valueOf(3));
        position.setPrePositionQty(BigInteger.ONE);

        try {
            EsTradeOrderInsertUtil.waiver(mActivity, position, 3, true);
        } finally {
            // the commodity outlives the test
            mContract.getCommodity().setCoverMode('C');
        }

        // Although 3 lots were asked, the request goes out as type '6' with 0 lots.
        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals('6', req.getOrderType());
        assertEquals(0, req.getOrderQty());
    }

    @Test
    public void exerciseSendsTheLotsAsked() {
        PositionData position = new PositionData();
        position.setContractNo(TradeTestSupport.CONTRACT);
        position.setPositionQty(BigInteger.valueOf(2));

        // Exercising 2 of the 2 lots held sends a type '5' request carrying those 2 lots.
        EsTradeOrderInsertUtil.exercise(mActivity, position, 2, false);

        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals('5', req.getOrderType());
        assertEquals(2, req.getOrderQty());
    }

    @Test
    public void noLoginNoContractAndIndexContractsCannotTrade() {
        // With the account logged in, the cached contract passes the trade state check. A null
        // contract and the index contract SHFE|Z|RB|INDEX both fail the contract check.
        assertTrue(EsTradeOrderInsertUtil.tradeStateCheck(mActivity, mContract));
        assertFalse(EsTradeOrderInsertUtil.checkContract(mActivity, null));
        Contract index = new Contract();
        index.setContractNo("SHFE|Z|RB|INDEX");
        assertFalse(EsTradeOrderInsertUtil.checkContract(mActivity, index));

        // After logout, the same contract fails the trade state check.
        TradeTestSupport.logout();
        assertFalse(EsTradeOrderInsertUtil.tradeStateCheck(mActivity, mContract));
    }

    @Test
    public void priceTextBecomesNumberOnlyWhenItParses() {
        // "3512" parses to 3512.0. An empty string, a null contract or the text "--" each give 0
        // instead of throwing.
        assertEquals(3512.0, EsTradeOrderInsertUtil.turnPriceStrToDouble(mContract, "3512"), 1e-9);
        assertEquals(0, EsTradeOrderInsertUtil.turnPriceStrToDouble(mContract, ""), 1e-9);
        assertEquals(0, EsTradeOrderInsertUtil.turnPriceStrToDouble(null, "3512"), 1e-9);
        assertEquals(0, EsTradeOrderInsertUtil.turnPriceStrToDouble(mContract, "--"), 1e-9);
    }

    @Test
    public void fractionPriceTypedUpToThePlusSignReadsAsItsWholePart() {
        // A commodity quoted in 32nds. A price typed as "101+" is accepted as valid and converts
        // to its whole part, 101.0.
        Commodity commodity = new Commodity();
        commodity.setPriceDeno(32);
        commodity.setPriceTick(1.0 / 32);

        assertTrue(EsTradeApi.isValidPrice(commodity, "101+"));
        assertEquals("101.0", EsDataApi.getDoubleStrFromFractionStr("101+", 32));
    }
}
