/*
 * Builds a lookup table that tells EventBus which methods of each UI class receive which event
 * types, and on which thread, so that registering a class does not require scanning it by
 * reflection. The static initializer creates one SimpleSubscriberInfo per subscriber class. It
 * stores each one through putIndex in a single shared map keyed by that class. EventBus calls
 * getSubscriberInfo with the class being registered and gets back either the stored entry or null.
 * The map is written only while this class initializes and is only read afterwards, so each listed
 * method name and parameter type must match a method actually declared on the named class.
 */
package com.zenbenia.ui;

import com.zenbenia.data.api.event.DataEvent;
import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.MonitorEvent;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.api.event.KLineEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Instances hold no state of their own, and every instance reads the same static map, so creating
 * more than one instance adds no entries and changes no lookups.
 */
public class UiEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. HashMap.get compares Class objects by equality, not by
     * inheritance, so a subclass that is not listed gets no entry from a direct lookup.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must exist before the first putIndex call below. Entries go into a hash map, so the
        // order of the blocks that follow has no effect on lookups.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo gives a method name, the single event type that method
        // accepts, and the ThreadMode for delivery. When the class registers, EventBus resolves
        // the name and type to a method declared on this class. Renaming a handler or changing its
        // parameter type therefore requires editing the matching line here, or resolution fails at
        // registration. The true argument marks that superclasses are to be checked as well.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.arbitrage.EsCloudArbitrageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
        }));

        // A one-method entry: instances of this class receive only TradeEvent, delivered on the
        // Android main thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.edde.EsEddaTransferMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // The handler is literally named Event and takes EsEventMessage. Posting an EsEventMessage
        // invokes it on every registered instance of this class, on the main thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.message.EsMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.setting.quote.EsCloudServiceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("newsEvent", NewsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers share the name Event and are told apart only by parameter type. For
        // example, a posted KLineEvent reaches the KLineEvent overload, a MonitorEvent reaches the
        // MonitorEvent overload, and neither reaches the lowercase event method, which takes
        // EsEventMessage.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.kline.KLineActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("event", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("Event", KLineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("Event", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("Event", MonitorEvent.class, ThreadMode.MAIN),
        }));

        // A dialog can register like any other object; only quoteEvent with QuoteEvent is indexed
        // for it.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.widget.dialog.trade.EsStopLossPrepareOrderDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.login.EsLoginIdentityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // All three handlers run on the main thread, so events of different types reach this view
        // one at a time, in the order the main thread processes them.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.view.EsTradeThreeKeyView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.dm.quote.EsFavoriteListData.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.order.stop.EsAddOrderWithStopActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.kline.view.EsAnalysisLinesView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", KLineEvent.class, ThreadMode.MAIN),
        }));

        // Delivery modes are mixed here. With BACKGROUND, a QuoteEvent posted from the main thread
        // runs on EventBus's background thread, while one posted from any other thread runs on the
        // posting thread. With ASYNC, every TradeEvent gets a pool thread, so tradeEvent can run
        // at the same time as the other handlers of this class.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.dm.EsKLineData.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("hisQuoteEvent", HisQuoteEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("newsEvent", NewsEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.monitor.EsPriceWarningEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.EsChangePasswordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", TradeEvent.class, ThreadMode.MAIN),
        }));

        // newsEvent is ASYNC while the other two handlers are MAIN. newsEvent therefore runs off
        // the main thread even though the class is a view, and anything it does with views has to
        // be handed back to the main thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.kline.KLineView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", KLineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("newsEvent", NewsEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        // Same pairing as several fragments below: quote data on quoteEvent and app messages on
        // onEvent, both on the main thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.funds.EsFundsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.EsBillQueryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.arbitrage.EsCloudArbitrageListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.EsBankTransferActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // The entry is for the base class itself. A subclass that registers is looked up under its
        // own class first; its handlers come from this entry only once the search reaches this
        // base class.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.report.EsBaseTradeReportActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.order.condition.EsConditionalOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // The only handler runs on a pool thread for every TradeEvent, never on the poster's
        // thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.widget.EsSetting.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.option.EsOptionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.champion.EsChampionCompanyListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("newsEvent", NewsEvent.class, ThreadMode.MAIN),
        }));

        // The only listed subscriber of MonitorEvent under the name monitorEvent on the main
        // thread; other classes take MonitorEvent through Event or with ASYNC delivery.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.monitor.EsPriceWarningActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("monitorEvent", MonitorEvent.class, ThreadMode.MAIN),
        }));

        // The method name does not have to reflect the event type: searchEvent receives
        // QuoteEvent, on a pool thread, while newsEvent runs on the main thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.search.SearchPresenterImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("searchEvent", QuoteEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("newsEvent", NewsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.option.EsOpTacticProfitView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        // hisQuoteEvent uses BACKGROUND delivery inside an activity whose other two handlers run
        // on the main thread, so it can overlap with their work.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.quote.chosen.EsFavoriteChosenModelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", KLineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hisQuoteEvent", HisQuoteEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.EsMonitorCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // tradeEvent uses BACKGROUND while quoteEvent uses MAIN, so a TradeEvent posted from a
        // worker thread is handled on that same worker thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.view.EsTradeMoneyInfoBarView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.edde.EsEddaTransferActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.login.EsLoginSMSActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.arbitrage.EsCloudArbitrageTradeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.setting.quote.EstarLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.kline.EsKLineMultiCycleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", KLineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // The only class in this index that receives DataEvent.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.setting.system.EsUploadDailyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("dataEvent", DataEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.login.EsLoginInputFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.login.EsTradeLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.view.EsTradeTraditionalView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.kline.EsF10Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.kline.DrawLineWindow.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", KLineEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.login.EsLoginMultiAccountActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers are ASYNC, so a TradeEvent and a MonitorEvent posted close together may be
        // handled in parallel on separate pool threads.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.dm.trade.EsTradeNotification.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("Event", MonitorEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.order.stop.EsStopLPOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // Two overloads named onEvent are distinguished by parameter type: an EsEventMessage
        // reaches one and a TradeEvent the other.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.fragment.EsTradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TradeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.order.condition.EsHisConditionalOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // onNewsEvent runs on a pool thread for every NewsEvent.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.news.EsNewsDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewsEvent", NewsEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.edde.EsEddaApplyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.EsRiskCommodityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.arbitrage.EsCloudArbitrageSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.login.EsLoginResetPasswordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.calendar.EsTradeCalendarActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("newsEvent", NewsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.champion.EsChampionListPresenterImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("newsEvent", NewsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.edde.EsEddaRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // Event takes EsEventMessage here, not KLineEvent as in the kline classes; the same name
        // maps to whichever type is listed on its line.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.dm.option.EsOpTacticData.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.quote.chosen.EsChosenFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.EsCertManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("event", TradeEvent.class, ThreadMode.MAIN),
        }));

        // A data holder rather than a screen, registered for quotes and trades on the main thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.dm.trade.EsTradePointData.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.money.EsMoneyDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.activity.EsPhoneManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.login.EsBiometricLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.order.click.EsPointPriceOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TradeEvent.class, ThreadMode.MAIN),
        }));

        // HisQuoteEvent is delivered on the main thread here, whereas other classes take it on
        // BACKGROUND or ASYNC. Each entry chooses its thread mode independently.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.kline.EsOptionVolatilityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("hisQuoteEvent", HisQuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.right.champion.EsChampionTrendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("newsEvent", NewsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.kline.DrawWarningWindow.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", KLineEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.funds.EsFundsPlateView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.option.EsOptionStrategyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("Event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        // Main-thread quote and message handling, the same pairing used by the funds and chosen
        // fragments.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.quote.EsQuoteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.widget.dialog.trade.EsChangeOrderDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.trade.order.condition.EsAddConditionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("event", EsEventMessage.class, ThreadMode.MAIN),
        }));

        // The largest entry, with five handlers. Four event types arrive on pool threads, and only
        // EsEventMessage is delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.api.server.NetEventWorkManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("tradeEvent", TradeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("quoteEvent", QuoteEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("event", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hisQuoteEvent", HisQuoteEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("monitorEvent", MonitorEvent.class, ThreadMode.ASYNC),
        }));

        // Last entry. onNewsEvent is ASYNC while onEvent stays on the main thread.
        putIndex(new SimpleSubscriberInfo(com.zenbenia.ui.news.EsNewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EsEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewsEvent", NewsEvent.class, ThreadMode.ASYNC),
        }));
    }

    /**
     * Used only by the static initializer above. The key is taken from the info object itself, so
     * the class named inside each SimpleSubscriberInfo decides where it is stored.
     */
    private static void putIndex(SubscriberInfo info) {
        // HashMap.put replaces any earlier value for the same key. If a class were listed twice,
        // only the later block would remain, so all of a class's handlers belong in one block.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this once per class while collecting subscriber methods during registration.
     * A null result means the class is not indexed, and EventBus falls back to scanning that class
     * by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // For example, KLineActivity.class returns its entry with four methods, while an unlisted
        // class such as a subclass of KLineActivity returns null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Either branch returns exactly what the map holds for the key. The returned object is the
        // shared instance stored at class initialization.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
