/*
 * Tests the add-conditional-order model without its screen: setUp starts the support, gives the
 * model the contract, logs in and marks the agreement checked. Tests set the choices through the
 * click methods and public fields, then call insertOrder and read the recorded request, or call
 * checkOrderStrict and checkOrderWarn and compare the returned code. The counts of clicks matter,
 * since each click changes a choice the later request or check reads.
 */
package com.zenbenia.ui.trade.order.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.utils.EsSPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The add-conditional-order model: the order it sends and the rules that stop or warn.
 */
@RunWith(RobolectricTestRunner.class)
public class EsAddConditionViewModelTest {

    private EsAddConditionViewModel mViewModel;
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        Application application = TradeTestSupport.start();
        mViewModel = new EsAddConditionViewModel(application);
        mViewModel.setContract(TradeTestSupport.contract());
        mServer = TradeTestSupport.login();
        EsSPHelper.setConditionalOrderAgreementChecked(1);
    }

    /**
     * Builds the order the screen would hand over; the price type is always 'A', and a second
     * trigger price of 0 leaves the second trigger unused.
     */
    private static CheckOrder order(double trigger, double trigger2, long qty, double price) {
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setTriggerPrice(trigger);
        checkOrder.setTriggerPrice2(trigger2);
        checkOrder.setOrderQty(qty);
        checkOrder.setOrderPrice(price);
        checkOrder.setOrderPriceType('A');
        return checkOrder;
    }

    @Test
    public void addedPriceConditionGoesOutWithItsTriggerAndOrder() {
        // buy open 2 lots at 3510 when the last price >= 3500 and <= 3600, valid today
        mViewModel.clickPriceCompare2();
        mViewModel.clickPriceCompare2();
        // The model's own price type is set as well as the order's; the request carries 'A'.
        mViewModel.mOrderPriceType = 'A';

        int ret = mViewModel.insertOrder(order(3500, 3600, 2, 3510));

        // A non-negative result means sent; withoutLoginNothingIsSent shows -1 when no one is
        // logged in.
        assertTrue(ret >= 0);
        List<TrdOrderInsertReq> sent = mServer.sent(TrdOrderInsertReq.class);
        assertEquals(1, sent.size());
        TrdOrderInsertReq req = sent.get(0);
        assertEquals(TradeTestSupport.CONTRACT, req.getContractNo());
        assertEquals('C', req.getStrategyType());
        assertEquals('B', req.getDirect());
        assertEquals('O', req.getOffset());
        assertEquals(2, req.getOrderQty());
        assertEquals('A', req.getOrderPriceType());
        assertEquals(3510, req.getOrderPrice(), 1e-9);
        assertEquals('N', req.getTriggerMode());
        assertEquals('G', req.getTriggerCondition());
        assertEquals(3500, req.getTriggerPrice(), 1e-9);
        assertEquals('L', req.getTriggerCondition2());
        assertEquals(3600, req.getTriggerPrice2(), 1e-9);
        assertEquals('4', req.getValidType());
    }

    @Test
    public void reverseTimeConditionGoesOutAsReversingCover() {
        // A time condition instead of a price: one direction click turns buy into sell, two offset
        // clicks end on cover, and the request goes out as strategy 'E' with valid type '5' from
        // setValidType(2).
        mViewModel.mIsPriceCondition.set(false);
        mViewModel.clickOrderDirect();
        mViewModel.clickOffsetDirect();
        mViewModel.clickOffsetDirect();
        mViewModel.setValidType(2);
        mViewModel.mOrderPriceType = 'M';
        CheckOrder checkOrder = order(0, 0, 1, 0);
        checkOrder.setTimeCondition("14:30:00");

        mViewModel.insertOrder(checkOrder);

        TrdOrderInsertReq req = mServer.sent(TrdOrderInsertReq.class).get(0);
        assertEquals('E', req.getStrategyType());
        assertEquals('S', req.getDirect());
        assertEquals('C', req.getOffset());
        assertEquals("14:30:00", req.getTimeCondition());
        assertEquals('M', req.getOrderPriceType());
        assertEquals('5', req.getValidType());
    }

    @Test
    public void withoutLoginNothingIsSent() {
        TradeTestSupport.logout();

        // Refused with -1 before anything reaches the server.
        assertEquals(-1, mViewModel.insertOrder(order(3500, 0, 1, 3500)));
        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void priceConditionsThatCannotHoldTogetherAreRefused() {
        // >= 3500 and <= 3400
        mViewModel.clickPriceCompare2();
        mViewModel.clickPriceCompare2();
        assertEquals(EsAddConditionViewModel.CONDITION_ERROR_PRICE_CONFLICT,
                mViewModel.checkOrderStrict(order(3500, 3400, 1, 3500)));
        // <= 3500 and >= 3400 can hold
        mViewModel.clickPriceCompare1();
        // One more first-comparison click and three more second-comparison clicks turn the pair
        // into at most 3500 and at least 3400, which a price can meet, so the check returns 0.
        mViewModel.clickPriceCompare2();
        mViewModel.clickPriceCompare2();
        mViewModel.clickPriceCompare2();
        assertEquals(0, mViewModel.checkOrderStrict(order(3500, 3400, 1, 3500)));
    }

    @Test
    public void unacceptedRiskNoticeAndOpenTriggerWithoutSetPriceAreRefused() {
        // With the flag at 2 the agreement error comes back; resetting it to 1 makes the next
        // check fail on the open trigger alone.
        EsSPHelper.setConditionalOrderAgreementChecked(2);
        assertEquals(EsAddConditionViewModel.CONDITION_ERROR_CHECK_AGREEMENT,
                mViewModel.checkOrderStrict(order(3500, 0, 1, 3500)));

        EsSPHelper.setConditionalOrderAgreementChecked(1);
        mViewModel.mIsPriceCondition.set(false);
        // A time condition with open trigger, no trigger price and market price type 'M' is
        // refused with the open-trigger price code.
        mViewModel.setOpenTrigger(true);
        CheckOrder checkOrder = order(0, 0, 1, 0);
        checkOrder.setOrderPriceType('M');
        assertEquals(EsAddConditionViewModel.CONDITION_ERROR_OPEN_TRIGGER_PRICE,
                mViewModel.checkOrderStrict(checkOrder));
    }

    @Test
    public void coverWithoutPositionAndPriceOffTheTickAreWarned() {
        // One offset click makes the order a cover; the logged-in account holds nothing to cover,
        // hence the no-position warning.
        mViewModel.clickOffsetDirect();
        mViewModel.mPriceCondition1 = "3500";
        assertEquals(EsAddConditionViewModel.CONDITION_WARN_NO_POSITION,
                mViewModel.checkOrderWarn(order(3500, 0, 1, 3500)));

        mViewModel.clickOffsetDirect();
        mViewModel.clickOffsetDirect();
        // Two more offset clicks move the offset on, so the warning here comes from the price:
        // 3500.5, unlike 3500, is not on the contract's tick.
        mViewModel.mPriceCondition1 = "3500.5";
        assertEquals(EsAddConditionViewModel.CONDITION_WARN_PRICE_NOT_TICK,
                mViewModel.checkOrderWarn(order(3500.5, 0, 1, 3500)));
    }
}
