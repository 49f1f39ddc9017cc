/*
 * Turns trade, match, conditional-order, cloud-arbitrage and price-warning events from EventBus
 * into short text notices, vibration and repeating alarm sounds. The two subscriber methods run on
 * EventBus background threads and build text through the show* and deal* helpers. Each finished
 * string goes to a main-looper Handler as an MSG_ADD_NOTIFY message whose arg1 is 0 for success
 * and 1 for failure. That Handler keeps up to ten pending notices in a bounded queue and shows
 * them one at a time, 500 ms apart, through the app manager's dialog, vibrating at most once per
 * 3.5 seconds. Alarm sounds play through one shared MediaPlayer and repeat by re-posting delayed
 * Handler messages until removeAlarm cancels them, and startNotify must be called on the singleton
 * before any event reaches it.
 */
package com.zenbenia.ui.dm.trade;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.event.MonitorEvent;
import com.zenbenia.data.bean.base.MessageData;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.MonitorOrderNotify;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsPriceWarningMessageActivity;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsAlertHelper;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EsWindowManagerHelper;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.pricewarn.EsPriceWarnUtil;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Kept as a process-wide singleton. The notice queue and the vibration flag are changed inside the
 * main-looper Handler callback, while the EventBus callbacks run on background threads and reach
 * that state by posting messages.
 */
public class EsTradeNotification {

    private static final String TAG = "EsTradeNotification";

    /**
     * MSG_ADD_NOTIFY stores one notice in the queue and MSG_SHOW_NOTIFY takes one out and displays
     * it, so adding and showing are decoupled.
     */
    private final static int MSG_ADD_NOTIFY = 1000;
    private final static int MSG_SHOW_NOTIFY = 1001;
    /**
     * Gap in milliseconds between two displayed notices when more are waiting; with three queued
     * together they appear at about 0, 500 and 1000 ms.
     */
    private static final int DELAY_TIME_SHOW = 500;

    /**
     * Created lazily by getInstance; only the Context of the first call is kept.
     */
    private static EsTradeNotification mInstance;
    private Context mContext;
    private EsWindowManagerHelper mWindowManagerHelper;
    private EsFixTextView mTvNotification;

    private EsIconTextView mTvImage;
    /**
     * Bounded to NOTIFY_LISE_SIZE entries; when it is full, the oldest waiting notice is dropped
     * so the newest always gets in.
     */
    private BlockingQueue<TradeNotify> mMessageQueue;
    /**
     * Capacity of the notice queue, and the size at which MSG_ADD_NOTIFY evicts the head.
     */
    private static final int NOTIFY_LISE_SIZE = 10;

    private Handler mOrderHandler;
    private View mView;

    //震动权限
    private Vibrator mVibrator;
    /**
     * Starts true so the first notice vibrates; vibrate() clears it and a delayed
     * WINDOW_VIBRATE_GRANTED message sets it back.
     */
    private boolean mbVibratingGranted = true;

    /**
     * Handler message that re-enables vibration once M_MIN_INTERVAL_OF_VIBRATION has passed.
     */
    private static final int WINDOW_VIBRATE_GRANTED = 2001;

    /**
     * 网络检测报警
     */
    private static final int REPEAT_ALARM_INTERVAL_NET = 2002;
    /**
     * 行情预警消息
     */
    private static final int REPEAT_ALARM_INTERVAL_QUOTE_WARN = 2003;
    /**
     * 交易相关报警
     */
    private static final int REPEAT_ALARM_INTERVAL_STRATEGY = 2004;


    /**
     * One queued notice: type 0 is shown as success and any other value as failure, and content is
     * the finished text.
     */
    private class TradeNotify {
        int type;
        String content;
    }

    //报警音频
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    final int[] times = {2};

    /**
     * Minimum milliseconds between two vibrations: a notice 2 s after a vibration stays silent,
     * while one 4 s after vibrates again.
     */
    private final static int M_MIN_INTERVAL_OF_VIBRATION = 3500;

    /**
     * Price-warning triggers collected for the warning activity, which reads them through
     * getPriceWarningData. Entries are added only in showPriceMonitorReach and are cleared there
     * 500 ms later if that activity is not on top, or by clearPriceWarningData.
     */
    private final List<TriggeredMonitorOrder> mPriceWarningData = new ArrayList<>();

    /**
     * Builds the popup view, sets up the shared MediaPlayer and creates the main-looper Handler;
     * no event arrives until startNotify registers the instance.
     */
    private EsTradeNotification(Context context) {
        mContext = context;
        // Window helper sized from dimension resources and given the popup animation style; the
        // close button below removes its top window.
        mWindowManagerHelper = EsWindowManagerHelper.getInstance(
                context,
                mContext.getResources().getDimensionPixelOffset(R.dimen.x1037),
                mContext.getResources().getDimensionPixelOffset(R.dimen.x126),
                R.style.es_popup_window_anim);

        // Inflated without a parent, so the view is not attached to any window here.
        mView = LayoutInflater.from(mContext).inflate(R.layout.es_view_notification_orderback, null);
        mTvNotification = mView.findViewById(R.id.view_trade_notification_feedback);

        EsIconTextView tvClose = mView.findViewById(R.id.view_trade_notification_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowManagerHelper.removeTopWindow();
            }
        });
        /*
         * 警报
         */
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Fixed capacity; add throws IllegalStateException when full, which is why the handler
        // evicts first and also catches that exception.
        mMessageQueue = new LinkedBlockingQueue<>(NOTIFY_LISE_SIZE);

        // Bound to the main looper, so queue handling, display, vibration re-grant and alarm
        // repeats run on the UI thread whichever EventBus thread posted the message.
        mOrderHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // While this setting returns 1, every message is ignored, including vibration
                // re-grants and alarm repeats, not only notices.
                if (EsSettingApi.getTradeReportShow(null) == 1) {
                    return false;
                }

                switch (msg.what) {
                    case MSG_ADD_NOTIFY:
                        int size = mMessageQueue.size();
                        EsLog.d(TAG, "msg queue size = " + size);

                        // Evicting the head before adding keeps the newest notice when ten are
                        // already waiting.
                        if (size >= NOTIFY_LISE_SIZE) {
                            mMessageQueue.poll();
                        }

                        // Rebuilds the notice from the message: arg1 carries the type and obj the
                        // text.
                        TradeNotify notify = new TradeNotify();
                        notify.type = msg.arg1;
                        notify.content = (String) msg.obj;

                        // Only this main-thread callback adds to the queue, so the eviction above
                        // leaves room; if add still fails, the catch just logs it.
                        try {
                            mMessageQueue.add(notify);
                        } catch (IllegalStateException e) {
                            EsLog.d(TAG, "MSG_ADD_NOTIFY", e);
                        }

                        // Starts the display chain only when no show message is pending; if a
                        // delayed one is waiting, the new notice waits its turn and keeps the 500
                        // ms spacing.
                        if (!mOrderHandler.hasMessages(MSG_SHOW_NOTIFY)) {
                            mOrderHandler.sendEmptyMessage(MSG_SHOW_NOTIFY);
                        }
                        break;
                    case MSG_SHOW_NOTIFY:
                        // Takes exactly one notice per message; null means the queue emptied
                        // before this message ran.
                        notify = mMessageQueue.poll();

                        if (notify == null) {
                            // Drops any stray show messages so the chain stops until the next add
                            // restarts it.
                            mOrderHandler.removeMessages(MSG_SHOW_NOTIFY);
                            break;
                        }

                        // Type 0 comes from addSuccessMessage and 1 from addFailMessage.
                        if (notify.type == 0) {
                            showOrderSuccess(notify.content);
                        } else {
                            showOrderFail(notify.content);
                        }

                        // Schedules the next notice only while more are waiting, so an empty queue
                        // ends the chain and the next add is shown at once.
                        if (mMessageQueue.size() > 0 && !(mOrderHandler.hasMessages(MSG_SHOW_NOTIFY))) {
                            mOrderHandler.sendEmptyMessageDelayed(MSG_SHOW_NOTIFY, DELAY_TIME_SHOW);
                        }
                        break;
                    // Ends the quiet period started in vibrate().
                    case WINDOW_VIBRATE_GRANTED:
                        //3.5秒内只能震动1次
                        mbVibratingGranted = true;
                        break;
                    // Each alarm case calls the alarm method again, which plays the sound and
                    // re-posts its own message, so the sound repeats until removeAlarm removes the
                    // pending message.
                    case REPEAT_ALARM_INTERVAL_NET:
                        netAlarm();
                        break;
                    case REPEAT_ALARM_INTERVAL_QUOTE_WARN:
                        monitorAlarm();
                        break;
                    case REPEAT_ALARM_INTERVAL_STRATEGY:
                        // The bundle was filled by tradeAlarm with the same account and type, so
                        // each repeat checks the current account again before sounding.
                        Bundle bundle = msg.getData();
                        String type = bundle.getString("type");
                        String companyNo = bundle.getString("CompanyNo");
                        String userNo = bundle.getString("userNo");
                        tradeAlarm(companyNo, userNo, type);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }



    /**
     * Lazy creation without locking; the first caller's Context is stored and later context
     * arguments are ignored.
     */
    public static EsTradeNotification getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EsTradeNotification(context);
        }
        return mInstance;
    }

    /**
     * Formats a conditional-order notice and may then start the CONDITION alarm; a non-empty time
     * condition takes priority over the strategy type.
     */
    private void onDealStrategy(OrderData orderData) {

        if (orderData == null) {
            return;
        }

        if (!TextUtils.isEmpty(orderData.getTimeCondition())) {
            //时间条件单
            showTimeStrategyOrder(orderData.getOrderState(),
                    orderData.getContractNo(),
                    orderData.getDirect(),
                    orderData.getOffset(),
                    orderData.getOrderQty().longValue(),
                    orderData.getTimeCondition());
        } else {
            // The first group of codes uses the stop price type and stop price, and C, E and D use
            // the trigger mode and trigger price. Any other code produces no notice but still
            // reaches the alarm check below.
            switch (orderData.getStrategyType()) {
                case 'P':
                case 'L':
                case 'B':
                case 'F':
                case 'O':
                case 'S':
                case 'T':
                case 'U':
                case 'A':
                    showStopOrder(orderData.getOrderState(),
                            orderData.getContractNo(),
                            orderData.getDirect(),
                            orderData.getOffset(),
                            orderData.getOrderQty().longValue(),
                            orderData.getStopPriceType(),
                            orderData.getTriggerCondition(),
                            orderData.getStopPrice());
                    break;
                case 'C':
                case 'E':
                case 'D':
                    showStrategyOrder(orderData.getOrderState(),
                            orderData.getContractNo(),
                            orderData.getDirect(),
                            orderData.getOffset(),
                            orderData.getOrderQty().longValue(),
                            orderData.getTriggerMode(),
                            orderData.getTriggerCondition(),
                            orderData.getTriggerPrice());
                    break;
                default:
                    break;
            }
        }

        // Whichever notice branch ran, these three states start the CONDITION alarm for the
        // matching account.
        if (orderData.getOrderState() == 'G'
                || orderData.getOrderState() == 'H'
                || orderData.getOrderState() == 'M') {
            //启动条件单相关报警
            tradeAlarm(orderData.getCompanyNo(), orderData.getUserNo(), "CONDITION");
        }
    }

    /**
     * Called only after tradeMatchUpdate has filtered duplicates; it queues the match notice and
     * starts the MATCH alarm.
     */
    private void onDealMatch(MatchData matchData) {
        showOrderMatch(
                matchData.getContractNo(), //String szContractNo,
                matchData.getMatchPrice(), //double dMatchPrice,
                matchData.getDirect(), //char chBuySell,
                matchData.getOffset(), //char chOpenClose,
                matchData.getMatchQty().longValue() //long iMatchQty
        );
        tradeAlarm(matchData.getCompanyNo(), matchData.getUserNo(), "MATCH");
    }

    /**
     * Maps an order state to a success, cancel or failure notice, and then separately to an alarm
     * type.
     */
    private void onDealOrder(OrderData orderData) {
        if (orderData == null) {
            return;
        }
        //下单通知
        switch (orderData.getOrderState()) {
            case 'N':
            case 'S':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '6':
            case '7':
            case '8':
            case 'A':
            case 'C':
            case 'D':
            case 'E':
            case 'G':
            case 'H':
            case 'I':
            case 'J':
            case 'K':
            case 'L':
                // In the accepted states a non-zero error code still turns the notice into a
                // failure carrying the order's error text.
                if (orderData.getErrorCode() != 0) {
                    //报单失败
                    showOrderFail(
                            orderData.getContractNo(),
                            orderData.getErrorText()
                    );
                } else {
                    //报单已经接受
                    showOrderSuccess(
                            0,
                            orderData.getContractNo(),
                            orderData.getOrderPrice(),
                            orderData.getDirect(),
                            orderData.getOffset(),
                            orderData.getOrderQty().longValue(),
                            orderData.getOrderType(),
                            EstarFieldTransformation.OrderState2String(
                                    mContext,
                                    orderData.getOrderState(),
                                    orderData.getOrderType()
                            )
                    );
                }
                break;

            // nWarnNo 1 switches the heading to the cancel-success string.
            case '9':
                //撤单成功
                showOrderSuccess(
                        1,
                        orderData.getContractNo(),
                        orderData.getOrderPrice(),
                        orderData.getDirect(),
                        orderData.getOffset(),
                        orderData.getOrderQty().longValue(),
                        orderData.getOrderType(),
                        EstarFieldTransformation.OrderState2String(
                                mContext,
                                orderData.getOrderState(),
                                orderData.getOrderType()
                        )
                );
                break;

            // B and F always report failure, whatever the error code.
            case 'B':
            case 'F':
                //失败原因，通常为：字符串，例如 ："价格不在涨跌板限制范围内"
                showOrderFail(
                        orderData.getContractNo(),
                        orderData.getErrorText()
                );
                break;

            default:
                break;
        }


        // Alarm choice depends on state alone: 4 and B sound ORDER, 5 and 6 MATCH, and 9 DELETE.
        // State 5 is absent from the notice switch, so it sounds without a notice.
        if (orderData.getOrderState() == '4'
                ||
                orderData.getOrderState() == 'B') {
            //启动委托相关报警
            tradeAlarm(orderData.getCompanyNo(), orderData.getUserNo(), "ORDER");
        } else if (orderData.getOrderState() == '5'
                ||
                orderData.getOrderState() == '6') {
            //启动成交相关报警
            tradeAlarm(orderData.getCompanyNo(), orderData.getUserNo(), "MATCH");
        } else if (orderData.getOrderState() == '9') {
            //启动取消委托相关报警
            tradeAlarm(orderData.getCompanyNo(), orderData.getUserNo(), "DELETE");
        }
    }

    /**
     * Plays the alarm of the given type for the logged-in account only and schedules its repeat.
     * The first call runs on the EventBus thread and repeats run on the main thread.
     */
    private void tradeAlarm(String companyNo, String userNo, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // Events for another user or company number, or with no current account, make no sound.
        if (account == null ||
                !account.getUserNo().equals(userNo) || !account.getCompanyNo().equals(companyNo)) {
            return;
        }

        // Nothing plays while the app is in the background and no repeat is scheduled then, so a
        // repeat that fires in the background ends the loop.
        if (!EsNetStateNotification.getInstance().isBackground()) {
            // startAlarm returns the repeat interval in seconds; 0 or less means the sound plays
            // once with no repeat.
            int time = EsAlertHelper.startAlarm(mContext, mMediaPlayer, type);
            if (time > 0 && mOrderHandler != null) {
                // All trade alarm types share one message code, so a new ORDER, MATCH, DELETE or
                // CONDITION alarm replaces whichever repeat was pending; a return of 3 re-posts
                // after 3000 ms.
                mOrderHandler.removeMessages(REPEAT_ALARM_INTERVAL_STRATEGY);
                Message msg = new Message();
                msg.what = REPEAT_ALARM_INTERVAL_STRATEGY;
                Bundle bundle = new Bundle();
                bundle.putString("CompanyNo", companyNo);
                bundle.putString("userNo", userNo);
                bundle.putString("type", type);
                msg.setData(bundle);
                mOrderHandler.sendMessageDelayed(msg, time * 1000);
            }
        }
    }

    /**
     * Same repeat scheme as tradeAlarm for the QUOTE_WARN sound, without an account check.
     */
    private void monitorAlarm() {
        if (!EsNetStateNotification.getInstance().isBackground()) {
            int time = EsAlertHelper.startAlarm(mContext, mMediaPlayer, "QUOTE_WARN");
            if (time > 0 && mOrderHandler != null) {
                mOrderHandler.removeMessages(REPEAT_ALARM_INTERVAL_QUOTE_WARN);
                Message msg = new Message();
                msg.what = REPEAT_ALARM_INTERVAL_QUOTE_WARN;
                Bundle bundle = new Bundle();
                bundle.putString("type", "QUOTE_WARN");
                msg.setData(bundle);
                mOrderHandler.sendMessageDelayed(msg, time * 1000);
            }
        }
    }

    /**
     * Public entry for the NET sound, using the same repeat scheme without an account check.
     */
    public void netAlarm() {
        if (!EsNetStateNotification.getInstance().isBackground()) {
            int time = EsAlertHelper.startAlarm(mContext, mMediaPlayer, "NET");
            if (time > 0 && mOrderHandler != null) {
                mOrderHandler.removeMessages(REPEAT_ALARM_INTERVAL_NET);
                Message msg = new Message();
                msg.what = REPEAT_ALARM_INTERVAL_NET;
                Bundle bundle = new Bundle();
                bundle.putString("type", "NET");
                msg.setData(bundle);
                mOrderHandler.sendMessageDelayed(msg, time * 1000);
            }
        }
    }

    /**
     * Stops the current sound and drops the pending repeat for the given type.
     */
    public void removeAlarm(String type) {
        if (mOrderHandler == null) {
            return;
        }
        //关闭警报
        EsAlertHelper.stopAlarm();

        // Only NET, QUOTE_WARN and CONDITION remove a repeat. CONDITION clears the shared trade
        // code, so it also ends ORDER, MATCH and DELETE repeats, while those three strings fall to
        // default and only stop the sound. A null type throws on the string switch.
        switch (type) {
            case "NET":
                mOrderHandler.removeMessages(REPEAT_ALARM_INTERVAL_NET);
                break;
            case "QUOTE_WARN":
                mOrderHandler.removeMessages(REPEAT_ALARM_INTERVAL_QUOTE_WARN);
                break;
            case "CONDITION":
                mOrderHandler.removeMessages(REPEAT_ALARM_INTERVAL_STRATEGY);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the field itself, so callers see later additions and clears.
     */
    public List<TriggeredMonitorOrder> getPriceWarningData() {
        return mPriceWarningData;
    }

    public void clearPriceWarningData() {
        mPriceWarningData.clear();
    }

    /**
     * Registers this instance with the default EventBus once; the check avoids the exception
     * EventBus throws on a second registration of the same subscriber.
     */
    public void startNotify() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Called from the display steps on the main thread, so the flag and its re-grant message stay
     * on one thread.
     */
    private void vibrate() {
        //控制时间间隔,如果小于3.5秒就不震动
        if (mbVibratingGranted) {
            EsAlertHelper.startVibrateOnce(mContext, "ORDER");
            mbVibratingGranted = false;
            if (mOrderHandler != null) {
                mOrderHandler.sendEmptyMessageDelayed(WINDOW_VIBRATE_GRANTED, M_MIN_INTERVAL_OF_VIBRATION);
            }
        }
    }

    /**
     * Display step for a queued failure; this class passes 2 to showDialog for failures and 1 for
     * successes.
     */
    private void showOrderFail(String msg) {
        vibrate();
        EsAppManager.getAppManager().showDialog(msg, 2);
    }

    private void showOrderSuccess(String msg) {
        vibrate();
        EsAppManager.getAppManager().showDialog(msg, 1);
    }

    /**
     * Queues a failure notice by posting MSG_ADD_NOTIFY with arg1 set to 1; it only posts, so
     * EventBus threads can call it.
     */
    private void addFailMessage(String content) {
        if (mOrderHandler != null) {
            Message msg = new Message();
            msg.what = MSG_ADD_NOTIFY;
            msg.arg1 = 1;
            msg.obj = content;
            mOrderHandler.sendMessage(msg);
        }
    }

    /**
     * Success counterpart, with arg1 set to 0.
     */
    private void addSuccessMessage(String content) {
        if (mOrderHandler != null) {
            Message msg = new Message();
            msg.what = MSG_ADD_NOTIFY;
            msg.arg1 = 0;
            msg.obj = content;
            mOrderHandler.sendMessage(msg);
        }
    }


    /**
     * Without a contract number the text is the failure heading followed by the error text; with
     * one, the contract name and an error label are inserted between them.
     */
    private void showOrderFail(String szContractNo, String errorText) {
        String content;

        if (szContractNo == null) {
            content = String.format(Locale.getDefault(), "%s%s",
                    mContext.getString(R.string.es_tradeNotify_order_failed),
                    errorText);
        } else {
            String strNotifyContent = EsDataApi.getContractName(szContractNo);
            content = String.format(Locale.getDefault(), "%s%s %s%s",
                    mContext.getString(R.string.es_tradeNotify_order_failed),
                    strNotifyContent,
                    mContext.getString(R.string.es_tradeNotify_error_text),
                    errorText);
        }

        addFailMessage(content);
    }

    /**
     * Builds an order or cancel notice; orderType selects the lock, unlock, exercise,
     * cancel-exercise or general layout.
     */
    private void showOrderSuccess(int nWarnNo, String szContractNo,
                                  double dPrice, char chBuySell, char chOpenCover, long qty, char orderType, String orderTypeStr) {

        String strOrder = mContext.getString(R.string.es_tradeNotify_order_success);
        if (nWarnNo == 1) {
            strOrder = mContext.getString(R.string.es_tradeNotify_cancel_order_success);
        }

        String openClose = EstarFieldTransformation.Offset2String(mContext,
                chOpenCover);

        // For exchange combination contracts no contract lookup is made, so the raw contract
        // number and the price from String.valueOf are shown.
        if (isExchangePortfolio(szContractNo)) {
            //组合 组合合约名称运行库没有返回
            String strNotifyContent = String.format(Locale.getDefault(),
                    "%s%s," + " %s," + " %s%s %d %s, %s",
                    strOrder,
                    szContractNo,
                    String.valueOf(dPrice),
                    EstarFieldTransformation.Direct2BuySellString(mContext, chBuySell),
                    openClose, qty,
                    mContext.getString(R.string.es_tradeNotify_qty),
                    orderTypeStr
            );
            addSuccessMessage(strNotifyContent);
        } else {
            // Looks up the trade contract first and falls back to the quote contract; if neither
            // exists, the notice is dropped after a warning log.
            Contract contract = EsDataApi.getTradeContract(szContractNo);

            if (contract == null) {
                contract = EsDataApi.getQuoteContract(szContractNo);
            }

            if (contract == null) {
                EsLog.w(TAG, "showOrderSuccess, contract is null, contractNo is " + szContractNo);
                return;
            }

            // Lock and unlock orders keep their raw share count. Other stock orders are divided by
            // 100 with integer division, so 1250 shares show as 12, and the open/close text is
            // blanked.
            if (contract.isStock() && orderType != 'L' && orderType != 'U') {
                //股票成交数量单位：股 /100 转换为 "手"
                qty /= 100;
                openClose = "";
            }

            String strNotifyContent;

            // Lock and unlock show a share unit and no price, while exercise and cancel-exercise
            // show the formatted price but no buy/sell side.
            if (orderType == 'L') {
                //锁定
                strNotifyContent = String.format(Locale.getDefault(),
                        "%s %s %s %d %s, %s",
                        strOrder,
                        contract.getContractName(),
                        mContext.getString(R.string.es_covered_view_locked),
                        qty,
                        mContext.getString(R.string.es_tradeNotify_share),
                        orderTypeStr
                );
            } else if (orderType == 'U') {
                //解锁
                strNotifyContent = String.format(Locale.getDefault(),
                        "%s %s %s %d %s, %s",
                        strOrder,
                        contract.getContractName(),
                        mContext.getString(R.string.es_covered_view_unLocked),
                        qty,
                        mContext.getString(R.string.es_tradeNotify_share),
                        orderTypeStr
                );
            } else if (orderType == '5') {
                //行权
                strNotifyContent = String.format(Locale.getDefault(),
                        "%s%s, %s," + " %s %d %s, %s",
                        strOrder,
                        contract.getContractName(),
                        EsDataApi.formatPrice(contract.getCommodity(), dPrice),
                        mContext.getString(R.string.es_trade_option_dialog_exercise),
                        qty,
                        mContext.getString(R.string.es_tradeNotify_qty),
                        orderTypeStr
                );
            } else if (orderType == '6') {
                //取消行权
                strNotifyContent = String.format(Locale.getDefault(),
                        "%s%s, %s," + " %s %d %s, %s",
                        strOrder,
                        contract.getContractName(),
                        EsDataApi.formatPrice(contract.getCommodity(), dPrice),
                        mContext.getString(R.string.es_trade_option_dialog_cancel_exercise),
                        qty,
                        mContext.getString(R.string.es_tradeNotify_qty),
                        orderTypeStr
                );
            } else {
                strNotifyContent = String.format(Locale.getDefault(),
                        "%s%s," + " %s," + " %s%s %d %s, %s",
                        strOrder,
                        contract.getContractName(),
                        EsDataApi.formatPrice(contract.getCommodity(), dPrice),
                        EstarFieldTransformation.Direct2BuySellString(mContext, chBuySell),
                        openClose, qty,
                        mContext.getString(R.string.es_tradeNotify_qty),
                        orderTypeStr
                );
            }

            addSuccessMessage(strNotifyContent);
        }
    }

    /**
     * Builds the match notice from the quote contract only; an unknown contract drops the notice.
     */
    private void showOrderMatch(String szContractNo,
                                double dPrice, char chBuySell,
                                char chOpenCover, long qty) {
        Contract contract = EsDataApi.getQuoteContract(szContractNo);

        if (contract == null) {
            EsLog.w(TAG, "showStrategyOrder, contract is null, contractNo is " + szContractNo);
            return;
        }

        String openClose = EstarFieldTransformation.Offset2String(mContext, chOpenCover);

        // Unlike showOrderSuccess, no order type exempts stocks here, so every stock match
        // quantity is divided by 100.
        if (contract.isStock()) {
            //股票成交数量单位：股 /100 转换为 "手"
            qty /= 100;
            openClose = "";
        }

        String content = String.format(Locale.getDefault(),
                "%s%s," + " %s," + " %s%s %d %s",
                mContext.getString(R.string.es_tradeNotify_match),
                EsDataApi.getContractName(szContractNo),
                EsDataApi.formatPrice(contract.getCommodity(), dPrice),
                EstarFieldTransformation.Direct2BuySellString(mContext, chBuySell),
                openClose, qty,
                mContext.getString(R.string.es_tradeNotify_qty)
        );

        addSuccessMessage(content);
    }

    /**
     * Conditional notice for trigger-price strategies: state text, contract name, trigger mode,
     * comparison and formatted trigger price, then side, offset and quantity. Quantities are not
     * converted for stocks.
     */
    private void showStrategyOrder(char chState, String szContractNo,
                                   char chBuySell, char chOpenCover, long qty, char mode,
                                   char compare, double price) {
        Contract contract = EsDataApi.getQuoteContract(szContractNo);

        if (contract == null) {
            EsLog.w(TAG, "showStrategyOrder, contract is null, contractNo is " + szContractNo);
            return;
        }

        String content = String.format(Locale.getDefault(),
                "%s:%s, %s%s%s, %s%s %d %s",
                EstarFieldTransformation.OrderState2String(
                        mContext,
                        chState, (char) 0
                )
                , EsDataApi.getContractName(szContractNo),
                EstarFieldTransformation.triggerModeType2Str(mContext, mode),
                EstarFieldTransformation.conditionCompareType2Str(compare),
                EsDataApi.formatPrice(contract.getCommodity(), price),
                EstarFieldTransformation.Direct2BuySellString(mContext, chBuySell),
                EstarFieldTransformation.Offset2String(mContext, chOpenCover),
                qty,
                mContext.getString(R.string.es_tradeNotify_qty));

        addSuccessMessage(content);
    }

    /**
     * Same layout as showStrategyOrder, with the stop price type in place of the trigger mode.
     */
    private void showStopOrder(char chState, String szContractNo,
                               char chBuySell, char chOpenCover, long qty, char type,
                               char compare, double price) {
        Contract contract = EsDataApi.getQuoteContract(szContractNo);

        if (contract == null) {
            EsLog.w(TAG, "showStopOrder, contract is null, contractNo is " + szContractNo);
            return;
        }

        String content = String.format(Locale.getDefault(),
                "%s:%s, %s%s%s, %s%s %d %s",
                EstarFieldTransformation.OrderState2String(
                        mContext,
                        chState, (char) 0
                )
                , EsDataApi.getContractName(szContractNo),
                EstarFieldTransformation.stopPriceType2Str(mContext, type),
                EstarFieldTransformation.conditionCompareType2Str(compare),
                EsDataApi.formatPrice(contract.getCommodity(), price),
                EstarFieldTransformation.Direct2BuySellString(mContext, chBuySell),
                EstarFieldTransformation.Offset2String(mContext, chOpenCover),
                qty,
                mContext.getString(R.string.es_tradeNotify_qty));
        addSuccessMessage(content);
    }

    /**
     * Time-condition notice; no contract lookup is made, so it is queued even for contracts
     * unknown to the quote data.
     */
    private void showTimeStrategyOrder(
            char chState,
            String szContractNo,
            char chBuySell, char chOpenCover, long qty, String time) {
        String content = String.format(Locale.getDefault(),
                "%s:%s, %s %s, %s%s %d %s",
                EstarFieldTransformation.OrderState2String(
                        mContext,
                        chState, (char) 0
                )
                , EsDataApi.getContractName(szContractNo),
                mContext.getString(R.string.es_tradeNotify_arrive),
                time,
                EstarFieldTransformation.Direct2BuySellString(mContext, chBuySell),
                EstarFieldTransformation.Offset2String(mContext, chOpenCover),
                qty,
                mContext.getString(R.string.es_tradeNotify_qty));
        addSuccessMessage(content);
    }

    /**
     * Queues the trigger notice every time, but opens the warning screen and sounds the alarm only
     * for an order not already in mPriceWarningData.
     */
    private void showPriceMonitorReach(TriggeredMonitorOrder order) {
        if (order == null) {
            return;
        }
        Contract contract = EsDataApi.getQuoteContract(order.getContractNo());

        String content = mContext.getString(R.string.es_setting_fragment_price_warn) + ":"
                + mContext.getString(R.string.es_already_trigger_tip_text);
        // Falls back to the contract number when the quote contract is unknown.
        String name = order.getContractNo();
        if (contract != null) {
            name = contract.getContractName();
        }
        content += " " + name;

        content += " " + EsPriceWarnUtil.getTriggeredString(mContext, order);
        addSuccessMessage(content);

        // contains uses TriggeredMonitorOrder's equals, so a repeated trigger of the same order
        // while the list still holds it produces a notice only.
        if (!mPriceWarningData.contains(order)) {
            mPriceWarningData.add(order);
            Intent intent = new Intent(mContext, EsPriceWarningMessageActivity.class);
            //非 Activity中启动 Activity需要加上此标识：FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started from the application context, because this runs on an EventBus background
            // thread rather than inside an Activity.
            mContext.getApplicationContext().startActivity(intent);
            //播放声音
            monitorAlarm();

            //延迟检查，预警消息界面不在顶部时清除预警数据
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the warning screen has not reached the top after 500 ms, the list is
                    // emptied, so a later trigger of the same order opens the screen again.
                    if (!(EsAppManager.getAppManager().getTopActivity() instanceof EsPriceWarningMessageActivity)) {
                        mPriceWarningData.clear();
                    }
                }
            }, 500);
        }
    }

    /**
     * Notice for changes during monitoring; a non-zero error code goes through the failure path
     * with the resolved name.
     */
    private void showPriceMonitorNotify(MonitorOrderNotify orderNotify) {
        if (orderNotify == null) {
            return;
        }
        Contract contract = EsDataApi.getQuoteContract(orderNotify.getContractNo());
        String name = orderNotify.getContractNo();
        if (contract != null) {
            name = contract.getContractName();
        }
        if (orderNotify.getErrorCode() != 0) {
            showOrderFail(name, orderNotify.getErrorText());
        } else {
            String content = mContext.getString(R.string.es_setting_fragment_price_warn) + ":"
                    + EsPriceWarnUtil.getPriceWarnOperationString(mContext, orderNotify.getActionType()) + name;

            addSuccessMessage(content);
        }
    }

    /**
     * Keeps only the digits of str and reads them as a long: A12-34 gives 1234, and no digits or
     * more digits than a long holds give 0.
     */
    private long getNumberForString(String str) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);

        String value = m.replaceAll("").trim();
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //过滤重复的成交回报信息
    private void tradeMatchUpdate(String userNo,
                                  String companyNo,
                                  String straId,
                                  MatchData matchData) {
        if (matchData == null) {
            return;
        }

        // The key is scoped to user, company and strategy address, so each account tracks its own
        // last match number; MMKV stores it on disk, so it survives restarts.
        String lastMatchNoKey = userNo + "_" + companyNo + "_" + straId + "_" + "last_match_no";

        MMKV mmkv = EsSPHelper.getMmkv();

        String lastMatchNo = mmkv.decodeString(lastMatchNoKey, "");

        // With no stored number, the first match always passes.
        if (!TextUtils.isEmpty(lastMatchNo)) {
            long newMatchId = getNumberForString(matchData.getMatchNo());
            long lastMatchId = getNumberForString(lastMatchNo);

            // Drops a match whose number is not greater than the stored one: with M105 stored, a
            // new M103 or M105 is skipped and M106 is shown. A new number without digits reads as
            // 0 and always passes.
            if (newMatchId != 0 && lastMatchId >= newMatchId) {
                //过滤
                return;
            }
        }

        // Stored before display, so a duplicate arriving right after is compared with this match.
        mmkv.encode(lastMatchNoKey, matchData.getMatchNo());

        onDealMatch(matchData);
    }

    /**
     * Builds the same text as showOrderFail(String, String) and queues it as a failure.
     */
    private void dealErrorOrder(String szContractNo, String errorText) {
        if (mOrderHandler != null) {
            String content = null;
            if (szContractNo == null) {
                content = String.format(Locale.getDefault(),
                        "%s%s",
                        mContext.getString(R.string.es_tradeNotify_order_failed),
                        errorText);
            } else {
                String strNotifyContent = EsDataApi.getContractName(szContractNo);
                content = String.format(Locale.getDefault(),
                        "%s%s %s%s",
                        mContext.getString(R.string.es_tradeNotify_order_failed),
                        strNotifyContent,
                        mContext.getString(R.string.es_tradeNotify_error_text),
                        errorText);
            }
            // obtainMessage takes a pooled Message with what set and this Handler as target; arg1
            // 1 routes it to the failure display.
            Message msg = mOrderHandler.obtainMessage(MSG_ADD_NOTIFY);
            msg.arg1 = 1;
            msg.obj = content;
            mOrderHandler.sendMessage(msg);
        }
    }

    /**
     * Failure notice for a cloud arbitrage order, named by EsCouldArbitrageUtil and ending with
     * the order's error text; used both for server errors and for failed states.
     */
    private void dealCloudArbitrageErrorOrder(CloudArbitrageOrderData cloudArbitrageOrderData) {
        if (mOrderHandler != null) {
            String strNotifyContent = EsCouldArbitrageUtil.getCloudArbitrageName(cloudArbitrageOrderData);
            String content = String.format(Locale.getDefault(),
                    "%s%s %s%s",
                    mContext.getString(R.string.es_tradeNotify_order_failed),
                    strNotifyContent,
                    mContext.getString(R.string.es_tradeNotify_error_text),
                    cloudArbitrageOrderData.getErrorText());
            Message msg = mOrderHandler.obtainMessage(MSG_ADD_NOTIFY);
            msg.arg1 = 1;
            msg.obj = content;
            mOrderHandler.sendMessage(msg);
        }
    }

    /**
     * Uses the same state groups as onDealOrder, but accepted states ignore the order's error code
     * and no alarm is started.
     */
    private void onCloudArbitrageOrder(CloudArbitrageOrderData orderData) {
        if (orderData == null) {
            return;
        }
        //下单通知
        switch (orderData.getOrderState()) {
            case 'N':
            case 'S':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '6':
            case '7':
            case '8':
            case 'A':
            case 'C':
            case 'D':
            case 'E':
            case 'G':
            case 'H':
            case 'I':
            case 'J':
            case 'K':
            case 'L':

                //报单已经接受
                String strNotifyContent = mContext.getString(R.string.es_tradeNotify_order_success) +
                        EsCouldArbitrageUtil.getCloudArbitrageName(orderData);
                addSuccessMessage(strNotifyContent);

                break;

            case '9':

                //撤单成功
                String cancelOrderStrContent = mContext.getString(R.string.es_tradeNotify_cancel_order_success);
                cancelOrderStrContent += EsCouldArbitrageUtil.getCloudArbitrageName(orderData);
                addSuccessMessage(cancelOrderStrContent);

                break;

            case 'B':
            case 'F':

                //报单失败
                dealCloudArbitrageErrorOrder(orderData);
                break;

            default:
                break;
        }
    }

    /**
     * Entry for order reports without a server error; onDealOrder reads the account numbers for
     * alarms from orderData itself.
     */
    private void tradeOrder(String userNo,
                            String companyNo,
                            String straId,
                            OrderData orderData) {
        if (orderData == null) {
            return;
        }
        //处理报单成交逻辑
        onDealOrder(orderData);
    }

    /**
     * Entry for conditional orders without a server error; delegates to onDealStrategy.
     */
    private void tradeStrategyOrder(OrderData orderData,
                                    String company, String user, String strategyId) {
        if (orderData == null) {
            return;
        }
        //条件单
        onDealStrategy(orderData);
    }

    //交易所组合合约：合约号按 "|" 分段，最后两段均含看涨/看跌标识
    private boolean isExchangePortfolio(String contractNo) {
        // Splits on a literal bar: X|F|M|C100|P200 has five parts whose last two hold C and P, so
        // it counts as a combination, while numbers with fewer than five parts never do. The
        // letter check is case-sensitive.
        String[] parts = contractNo.split("\\|");
        if (parts.length >= 5) {
            String lastPart = parts[parts.length - 1];
            String secondLastPart = parts[parts.length - 2];
            if ((lastPart.contains("P") || lastPart.contains("C"))
                    && (secondLastPart.contains("P") || secondLastPart.contains("C"))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs on an EventBus background thread for each posted TradeEvent; errorCode is the server
     * error for the event and strategyId comes from its address number.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void tradeEvent(TradeEvent tradeEvent) {
        int action = tradeEvent.getAction();
        Object data = tradeEvent.getData();
        int errorCode = tradeEvent.getSrvErrorCode();
        String companyNo = tradeEvent.getCompanyNo();
        String userNo = tradeEvent.getUserNo();
        String strategyId = tradeEvent.getAddressNo();

        switch (action) {
            //委托回报
            case 99:
                if (data instanceof OrderData) {
                    OrderData orderData = (OrderData) data;
                    // Server error 0 takes the normal path. 999997 shows the server's error text,
                    // 999998 a resource message filled with the order's error text, and any other
                    // code the order's own error text.
                    if (errorCode == 0) {
                        tradeOrder(userNo, companyNo, strategyId, orderData);
                    } else if (errorCode == 999997) {
                        dealErrorOrder(orderData.getContractNo(), tradeEvent.getSrvErrorText());
                    } else if (errorCode == 999998) {
                        dealErrorOrder(orderData.getContractNo(), mContext.getString(R.string.no_enough_locked_qty_message
                                , orderData.getErrorText()));
                    } else {
                        dealErrorOrder(orderData.getContractNo(), orderData.getErrorText());
                    }
                }
                break;
            //成交回报
            case 100:
                if (data instanceof MatchData) {
                    MatchData matchData = (MatchData) data;
                    // Only error-free matches go through the duplicate filter; errors become
                    // failure notices with the server text.
                    if (errorCode == 0) {
                        //成交过滤
                        tradeMatchUpdate(userNo, companyNo, strategyId, matchData);
                    } else {
                        dealErrorOrder(matchData.getContractNo(), tradeEvent.getSrvErrorText());
                    }
                }
                break;
            //条件委托
            case 115:
                if (data instanceof OrderData) {
                    OrderData orderData = (OrderData) data;
                    if (errorCode == 0) {
                        tradeStrategyOrder(orderData, companyNo, userNo, strategyId);
                    } else {
                        dealErrorOrder(orderData.getContractNo(), orderData.getErrorText());
                    }
                }
                break;
            //消息: a query's answer is listed without the dialog, a push opens it
            case EsDataEvent.S_SRVEVENT_TRADE_MESSAGE:
                // An empty array stores nothing but still posts the refresh event.
                if (data instanceof MessageData[]) {
                    for (MessageData message : (MessageData[]) data) {
                        EsMessageData.getInstance().setMessageData(message, false);
                    }
                    // the list and the badges follow; without data no dialog opens
                    EventBus.getDefault().post(new EsEventMessage(11, 25, "", null));
                } else if (data instanceof MessageData) {
                    EsMessageData.getInstance().setMessageData((MessageData) data, true);
                }
                break;
            //云套利
            case 6146:
                // Cloud arbitrage reports with a server error skip the state switch and go
                // straight to the failure notice.
                if (data instanceof CloudArbitrageOrderData) {
                    CloudArbitrageOrderData cloudArbitrageOrderData = (CloudArbitrageOrderData) data;
                    if (errorCode == 0) {
                        onCloudArbitrageOrder(cloudArbitrageOrderData);
                    } else {
                        dealCloudArbitrageErrorOrder(cloudArbitrageOrderData);
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Price-warning events, also delivered on an EventBus background thread; each action code
     * casts the event data to its own type.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void Event(MonitorEvent monitorEvent) {
        switch (monitorEvent.getAction()) {
            case 258:
                //预警过程中更新通知
                MonitorOrderNotify orderNotify = (MonitorOrderNotify) monitorEvent.getData();
                if (orderNotify != null) {
                    showPriceMonitorNotify(orderNotify);
                }
                break;
            case 261:
                //预警到价提醒
                TriggeredMonitorOrder order = (TriggeredMonitorOrder) monitorEvent.getData();
                if (order != null) {
                    showPriceMonitorReach(order);
                }
                break;
            case 260:
                //添加预警
                WaitTriggeredMonitorOrder monitorOrder = (WaitTriggeredMonitorOrder) monitorEvent.getData();
                // Error code 0 queues the success string; any other code queues the server's error
                // text as a failure.
                if (monitorOrder.getErrorCode() == 0) {
                    addSuccessMessage(mContext.getString(R.string.es_price_warn_settting_success));
                } else {
                    addFailMessage(monitorOrder.getErrorText());
                }
                break;
            // Always reports success; the event data is not read.
            case 259:
                //删除预警
                addSuccessMessage(mContext.getString(R.string.es_activity_price_warn_triggered_delete_successfully));
                break;
            default:
                break;
        }
    }

}
