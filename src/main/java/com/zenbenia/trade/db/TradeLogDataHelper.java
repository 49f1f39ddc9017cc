/*
 * Records trade activity on a background thread and reads it back as display messages. init starts
 * a looper thread and binds a Handler to it; each write method drops null input, then posts a
 * task, so Realm inserts and TradeLogUtil writes run one at a time in posting order, off the
 * caller's thread. The two query methods run synchronously on the caller's thread. They filter
 * TradeLogData by company, user, the show flag and a date window, and turn each row into a message
 * through toTradeLogInfo. A separate in-memory set tracks order numbers.
 */
package com.zenbenia.trade.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbenia.data.bean.db.TradeLogData;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.TradeLog;
import com.zenbenia.data.bean.trade.TradeLogInfo;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsRealm;
import com.zenbenia.trade.bean.TrdCloudArbitrageInsertReq;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description : 交易操作记录类
 */
public class TradeLogDataHelper {

    /**
     * Order numbers registered by callers; as a HashSet, adding a duplicate changes nothing and
     * removing an absent number is a no-op.
     */
    private final Set<String> recordOrderNos = new HashSet<>();

    /**
     * Set by init and read only by getTradeFiles, which fails if init has not run.
     */
    private Context context;
    /**
     * Handler on the log thread's looper; it stays null until init, so any write method called
     * earlier fails when it posts.
     */
    private Handler handler;

    /**
     * The single shared instance, built by InstanceHolder on the first call.
     */
    public static TradeLogDataHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must run before any write method. The thread is started first because getLooper returns null
     * for a thread that is not alive; getLooper then blocks until run has prepared the looper.
     * Calling init again starts another thread and replaces the handler.
     */
    public void init(Context context) {
        this.context = context;

        LooperThread thread = new LooperThread();
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    public void addRecordOrderNo(String orderNo) {
        recordOrderNos.add(orderNo);
    }

    public void removeRecordOrderNo(String orderNo) {
        recordOrderNos.remove(orderNo);
    }

    public boolean containOrderNo(String orderNo) {
        return recordOrderNos.contains(orderNo);
    }

    /**
     * The timestamp is taken inside the posted task, so it records when the log thread ran the
     * insert rather than when this method was called. sourceWay is the code that toTradeLogInfo
     * later turns into text, e.g. 2 gives the login-success message for userNo.
     */
    public void writeTradeEvent(final String companyNo, final String userNo, final int sourceWay) {

        handler.post(() -> {
            try {
                Realm realm = EsRealm.getTradeLogRealm();

                // createObject is only allowed inside a write transaction, so the row and all its
                // fields are set between begin and commit.
                realm.beginTransaction();
                TradeLogData data = realm.createObject(TradeLogData.class);
                data.setCompanyNo(companyNo);
                data.setUserNo(userNo);
                data.setDateTime(new Date());
                data.setSourceWay(sourceWay);
                realm.commitTransaction();

                EsLog.v("TradeLogDataHelper", "insertTradeEvent user no = " + userNo);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeEvent", e);
            }

        });

    }

    /**
     * Formatting and storage of the order are left to TradeLogUtil. Exceptions are caught inside
     * the task, so one bad record does not stop the log thread.
     */
    public void writeTradeLog(final OrderData orderData) {
        if (orderData == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeOrderLog(orderData);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeEvent", e);
            }
        });
    }

    public void writeTradeMatchLog(final MatchData matchData){
        if(matchData == null){
            return;
        }
        // Unlike the other write methods, this task has no try/catch around the TradeLogUtil call.
        handler.post(() -> TradeLogUtil.writeMatchLog(matchData));
    }

    public void writeTradeLog(final TradeLog tradeLog) {

        if (tradeLog == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeTradeLog(tradeLog);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeOrderLog", e);
            }
        });
    }

    /**
     * Any non-null request object is accepted; TradeLogUtil.writeTradeSendLog decides how it is
     * recorded.
     */
    public <T> void writeTradeSendLog(final T tradeSendData) {

        if (tradeSendData == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeTradeSendLog(tradeSendData);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeSendLog", e);
            }
        });
    }

    /**
     * sourceWay is forwarded unchanged with the failed request.
     */
    public <T> void writeTradeSendFailLog(final T tradeSendFailData, final int sourceWay) {

        if (tradeSendFailData == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeTradeSendFailLog(tradeSendFailData, sourceWay);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeSendFailLog", e);
            }
        });
    }

    public void writeTradeSendCancelLog(final OrderData orderData) {

        if (orderData == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeTradeSendCancelLog(orderData);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeSendLog", e);
            }
        });
    }


    // ---------------- 云套利操作记录 ----------------------------

    public void writeCloudArbitrageTradeLog(final CloudArbitrageOrderData orderData) {
        // The four cloud-arbitrage writers follow the same pattern: drop null, post, and catch and
        // log inside the task.
        if (orderData == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeCloudArbitrageOrderLog(orderData);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeEvent", e);
            }
        });
    }

    public void writeCloudArbitrageCancelLog(final CloudArbitrageOrderData orderData) {
        if (orderData == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeCloudArbitrageCancelLog(orderData);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeEvent", e);
            }
        });
    }

    public void writeCloudArbitrageInsertLog(final CloudArbitrageOrderData orderData) {
        if (orderData == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeCloudArbitrageInsertLog(orderData);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeEvent", e);
            }
        });
    }

    public void writeCloudArbitrageInsertSendLog(final TrdCloudArbitrageInsertReq insertReq) {
        if (insertReq == null) {
            return;
        }
        handler.post(() -> {
            try {
                TradeLogUtil.writeCloudArbitrageInsertSendLog(insertReq);
            } catch (Exception e) {
                EsLog.w("TradeLogDataHelper", "writeTradeEvent", e);
            }
        });
    }

    /**
     * Returns the rows of one day, newest first, or an empty list when searchDate cannot be
     * parsed.
     */
    public List<TradeLogInfo> getTradeLogByDate(String companyNo, String userNo, String searchDate) {
        final List<TradeLogInfo> tradeLogInfoList = new ArrayList<>();
        final Date beginDate = TradeLogUtil.getDateFromStr(searchDate);
        if (beginDate == null) {
            return tradeLogInfoList;
        }
        // The window is [beginDate, beginDate + 1 day). If beginDate parses to midnight of day D,
        // it covers all of D and excludes midnight of D+1.
        Date endDate = TradeLogUtil.addDay(beginDate, 1);
        Realm realm = EsRealm.getTradeLogRealm();
        RealmResults<TradeLogData> tradeLogResults = realm.where(TradeLogData.class)
                .equalTo("companyNo", companyNo)
                .equalTo("userNo", userNo)
                .equalTo("show", true)
                .greaterThanOrEqualTo("dateTime", beginDate)
                .lessThan("dateTime", endDate)
                .sort("dateTime", Sort.DESCENDING)
                .findAll();

        for (TradeLogData item : tradeLogResults) {
            TradeLogInfo tradeLogInfo = toTradeLogInfo(item);
            if (tradeLogInfo == null) {
                continue;
            }
            tradeLogInfoList.add(tradeLogInfo);
        }
        // The Realm is closed only after every row has been copied into a TradeLogInfo, because
        // the results cannot be read after close.
        realm.close();
        return tradeLogInfoList;
    }

    /**
     * Returns the rows of the most recent day with visible records strictly before endDate, for
     * paging back one day at a time.
     */
    public List<TradeLogInfo> getTradeLogLastDate(String companyNo, String userNo, String endDate) {
        final List<TradeLogInfo> tradeLogInfoList = new ArrayList<>();
        final Date currentDate = TradeLogUtil.getDateFromStr(endDate);
        if (currentDate == null) {
            return tradeLogInfoList;
        }

        Realm realm = EsRealm.getTradeLogRealm();
        Date date = null;
        RealmResults<TradeLogData> tradeLogResults = realm.where(TradeLogData.class)
                .equalTo("companyNo", companyNo)
                .equalTo("userNo", userNo)
                .equalTo("show", true)
                .and()
                .lessThan("dateTime", currentDate)
                .sort("dateTime", Sort.DESCENDING)
                .findAll();

        // Only the records of the latest day before the given date
        for (TradeLogData item : tradeLogResults) {
            // The newest row fixes the day. Because the results are sorted descending, the first
            // row on a different day ends the scan. For rows at D 10:00, D 08:00 and D-1 09:00,
            // only the two rows on D are returned.
            if (date == null) {
                date = item.getDateTime();
            } else if (!TradeLogUtil.isEqualDay(date, item.getDateTime())) {
                break;
            }

            TradeLogInfo tradeLogInfo = toTradeLogInfo(item);
            if (tradeLogInfo == null) {
                continue;
            }
            tradeLogInfoList.add(tradeLogInfo);
        }
        realm.close();
        return tradeLogInfoList;
    }

    /**
     * 获取交易日志文件（不存在就新建一个）
     *
     * @param companyNo 公司代码
     * @param userNo 用户账号
     *
     * @return 交易日志文件
     */
    @Deprecated
    public File getTradeFiles(String companyNo, String userNo) {
        // For company "A" and user "u1" this resolves to
        // cacheDir/TradeLog/A_u1_tradelog_Android.txt.
        String path = context.getCacheDir().getAbsolutePath() + "/TradeLog/";
        String fileName = companyNo + "_" + userNo + "_tradelog_" + "Android" + ".txt";
        return getOrCreateFile(path, fileName);
    }

    /**
     * Returns null only for null input, which is why the query loops skip null results.
     */
    private static TradeLogInfo toTradeLogInfo(TradeLogData tradeLogData) {
        if (tradeLogData == null) {
            return null;
        }
        TradeLogInfo tradeLogInfo = new TradeLogInfo(tradeLogData.getDateTime());
        // Codes 1 to 6, 11 and 12 build the text from the user number. The other listed codes copy
        // the stored content.
        switch (tradeLogData.getSourceWay()) {
            case 11:
                tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + "断开连接");
                break;

            case 12:
                tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + "重连成功");
                break;

            case 1:
                tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + "开始登录");
                break;

            case 2:
                tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + "登录成功");
                break;

            case 3:
                tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + "账单确认");
                break;

            case 4:
                tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + "取消账单确认");
                break;

            case 5:
                tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + "登录失败");
                break;

            case 6:
                // Code 6 with empty content falls back to the fixed logout text; otherwise the
                // content follows the user number.
                if (TextUtils.isEmpty(tradeLogData.getContent())) {
                    tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + "退出登录");
                } else {
                    tradeLogInfo.setContext("账户" + tradeLogData.getUserNo() + tradeLogData.getContent());
                }
                break;

            // content with sub content
            case 132:
            case 141:
            case 204:
            case 205:
            case 301:
            case 302:
            case 303:
            case 1400:
            // These codes also carry the stored sub content.
            case 1601: {
                tradeLogInfo.setContext(tradeLogData.getContent());
                tradeLogInfo.setSubContext(tradeLogData.getSubContent());
                break;
            }

            // content only
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 130:
            case 131:
            case 152:
            case 153:
            case 154:
            case 155:
            case 157:
            case 201:
            case 202:
            case 203:
            case 1011:
            case 1012:
            case 1021:
            case 1022:
            case 1023:
            case 1200:
            case 1201:
            case 1202:
            case 1401:
            case 1402:
            case 1500:
            case 1501:
            case 1502:
            case 1602:
                tradeLogInfo.setContext(tradeLogData.getContent());
                break;
            // Unlisted codes still return an entry with its date but with no context set.
            default:
                break;

        }
        return tradeLogInfo;
    }

    /**
     * path must end with a separator, because the file name is appended by plain string
     * concatenation.
     */
    private static File getOrCreateFile(String path, String fileName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(path + fileName);
        if (!file.exists()) {
            try {
                boolean result = file.createNewFile();
                EsLog.d("TradeLogDataHelper", "create file " + fileName + ", result = " + result);
            } catch (IOException e) {
                // On failure the error is only logged, and the File is returned even though it was
                // not created.
                EsLog.e("TradeLogDataHelper", "写文件错误！！", e);
            }
        }

        return file;
    }

    /**
     * Thread that owns the looper serving the handler and hands that looper to other threads once
     * it exists.
     */
    private static final class LooperThread extends Thread {

        private Looper looper;

        @Override
        public final void run() {
            // prepare must come before myLooper, which otherwise returns null for this thread.
            Looper.prepare();

            synchronized (this) {
                looper = Looper.myLooper();
                // Wakes any getLooper caller blocked waiting for the looper to be assigned.
                notifyAll();
            }

            // Blocks for the thread's lifetime, running each posted task in order.
            Looper.loop();

        }

        public final Looper getLooper() {
            // A thread that was never started, or has already ended, yields null.
            if (!isAlive()) {
                return null;
            }

            // If the thread has been started, wait until the looper has been created.
            synchronized (this) {
                // The loop re-checks after each wake-up and also exits if the thread dies before
                // assigning the looper. Interrupts are swallowed, so waiting simply resumes.
                while (isAlive() && looper == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // no op
                    }
                }
            }

            return looper;
        }

    }

    /**
     * The JVM initializes this holder once, on first access, which makes the lazy singleton
     * thread-safe without locking.
     */
    private static final class InstanceHolder {
        private static final TradeLogDataHelper instance = new TradeLogDataHelper();
    }

    private TradeLogDataHelper() {

    }

}
