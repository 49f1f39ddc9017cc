package com.zenbenia.ui.trade;

import android.app.Application;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.quote.QuoteTestExchanges;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderViewModel;

import java.util.ArrayList;

/**
 * Starts the UI and data parts as the host does, puts a domestic futures contract into the quote
 * cache and logs one trade account in whose requests are kept, not sent.
 */
public final class TradeTestSupport {
    public static final String COMMODITY = "SHFE|F|RB";
    public static final String CONTRACT = "SHFE|F|RB|2410";

    private TradeTestSupport() {
    }

    public static Application start() throws ReflectiveOperationException {
        Application application = UiTestHost.start();
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
        // No confirmation dialogs: the order goes out on the click itself.
        EsSettingApi.setTradeOrderConfirmation(EsSettingApi.CLOSED);
        EsSettingApi.setTradeModifyConfirmation(application, EsSettingApi.CLOSED);
        return application;
    }

    public static Contract contract() {
        Commodity commodity = QuoteTestContracts.addContract(COMMODITY, CONTRACT);
        commodity.setPriceTick(1);
        commodity.setPriceDeno(1);
        commodity.setCoverMode('C');
        commodity.setTradeDot(10);
        commodity.setExchange("SHFE");
        QuoteTestExchanges.addExchange("SHFE", "SHFE");
        return EsDataApi.getTradeContract(CONTRACT);
    }

    /**
     * Account C1/U1/A1, current and logged in.
     */
    public static TradeTestAccounts.Recorder login() {
        // accounts left logged in by earlier tests (an earlier C1/U1/A1 keeps its currency)
        logout();
        EsLoginAccountData.LoginAccount account = new EsLoginAccountData.LoginAccount();
        account.setCompanyNo("C1");
        account.setUserNo("U1");
        account.setAddrTypeNo("A1");
        EsLoginAccountData.getInstance().addNewAccount(account);
        EsLoginAccountData.getInstance().setCurrentAccount("C1", "U1", "A1");
        return TradeTestAccounts.login(account);
    }

    /** No account logged in: none listed (a listed one without a current one is no app state). */
    public static void logout() {
        EsLoginAccountData accounts = EsLoginAccountData.getInstance();
        for (EsLoginAccountData.LoginAccount left : new ArrayList<>(accounts.getListLoginData())) {
            accounts.removeAccount(left);
        }
        accounts.setCurrentAccount("", "", "");
    }

    /** The stop loss screen's view model for a long hedge position of the contract: market cover orders, valid for the day. */
    public static EsAddStopLPOrderViewModel longStopLoss(Application application, Contract contract) {
        EsAddStopLPOrderViewModel viewModel = new EsAddStopLPOrderViewModel(application);
        viewModel.setContract(contract);
        viewModel.mOriginalOrderDirect = 'B';
        viewModel.mOriginalOrderHedge = 'T';
        viewModel.setValidType(1);
        viewModel.mOrderPriceType = 'M';
        return viewModel;
    }

    /** A stop at a price for the lots, as the stop loss screen checks and sends it. */
    public static CheckOrder stopAt(double price, long qty) {
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setStopPrice(price);
        checkOrder.setStopPriceType('P');
        checkOrder.setOrderQty(qty);
        return checkOrder;
    }

    /** Buys one lot of the contract at the market for the account logged in by RightTestHost.tradeLogin, until it holds it. */
    public static void openLong(String userNo, String contractNo) throws InterruptedException {
        RightTestHost.orderAtMarket(userNo, contractNo, 'B', 'O');
        if (RightTestHost.await(() -> !EsDataApi.getPositionData("ESTAR", userNo, "T1").isEmpty()) == null) {
            throw new AssertionError("no position of " + userNo);
        }
    }

    /**
     * The lowest and highest last price of the contract over the next 10.5 s (the stand-in's
     * prices swing up and down within 10 s), subscribed as a screen does.
     */
    public static double[] priceRange(Contract contract) throws InterruptedException {
        EsDataApi.subQuote(contract.getContractNo());
        double[] range = {Double.MAX_VALUE, 0};
        long end = System.currentTimeMillis() + 10500;
        RightTestHost.await(() -> {
            double last = new QuoteBetData(contract).getLastPrice();
            if (last > 0) {
                range[0] = Math.min(range[0], last);
                range[1] = Math.max(range[1], last);
            }
            return System.currentTimeMillis() > end && range[1] > 0;
        });
        return range;
    }

    /** The account's stop and condition orders as the stop screens read them. */
    public static java.util.List<OrderData> stops(String userNo) {
        return EsDataApi.getOrderData("ESTAR", userNo, "T1", true, "");
    }

    /**
     * Cancels the waiting stops of the account logged in by RightTestHost.tradeLogin, closes its
     * positions at the market and logs it out: it leaves nothing working for other tests.
     */
    public static void closeAllAndLogout(String userNo) throws InterruptedException {
        for (OrderData stop : stops(userNo)) {
            if (stop.getOrderState() == '2') {
                EsDataApi.deleteTradeOrder(stop);
            }
        }
        for (PositionData position : EsDataApi.getPositionData("ESTAR", userNo, "T1")) {
            for (int i = 0; i < position.getPositionQty().intValue(); i++) {
                RightTestHost.orderAtMarket(userNo, position.getContractNo(), position.getDirect() == 'B' ? 'S' : 'B', 'C');
            }
        }
        RightTestHost.await(() -> EsDataApi.getPositionData("ESTAR", userNo, "T1").isEmpty()
                && stops(userNo).stream().noneMatch(stop -> stop.getOrderState() == '2'));
        RightTestHost.tradeLogout(userNo);
    }
}
