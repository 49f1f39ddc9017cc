/*
 * Keeps, per user key, the trading login and the factory-specific config chosen for it, and sends
 * connection, relogin and certificate calls to that config. init must run first for a user,
 * because it stores the context that every config and certificate path uses. connectGM, the gmCert
 * methods and reconnect all read the two maps that registerUser fills together. SSL connect
 * failures arriving over EventBus trigger reconnect, which records which users are being logged in
 * again so that showMessage can check them. Root certificate files for each factory are also
 * checked, downloaded and deleted here.
 */
package com.zenbenia.data.util.guomi;

import android.content.Context;

import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.gm.GuoMiInfo;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.error.GuoMiErrorCode;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 国密用户管理类
 *
 * @see SMFConfig 格尔接口相关方法
 * @see SMSConfig 信雅达接口相关方法
 * @see SMIConfig 信安接口相关方法
 */
public class GuoMiManager {

    /**
     * The JVM initialises this holder, and so builds the single manager, only on the first
     * getInstance call, and no locking is needed here; the constructor then registers that
     * instance with EventBus.
     */
    static final class InstanceHolder {
        private static final GuoMiManager instance = new GuoMiManager();

        private InstanceHolder() {}
    }

    public static final String TAG = "GuoMiManager";
    private final Map<String, Integer> certDownloadTimes = new HashMap<>();
    /**
     * A snapshot of the login keys taken at the start of the latest reconnect; only that call
     * clears or fills it.
     */
    private final Set<String> reconnectKeys = new HashSet<>();
    /**
     * Only registerUser adds to this map and configsByKey, and it always adds to both, while
     * logout removes only from this one, so every key here also has a config.
     */
    private final Map<String, TradeLogin> loginsByKey = new HashMap<>();
    private final Map<String, AbstractGMConfig> configsByKey = new HashMap<>();
    private final Set<String> forceChangePwdKeys = new HashSet<>();
    private final EsCertDownload certDownload = new EsCertDownload();
    /**
     * Null until init runs; the configs built in registerUser and removeLocalAllCert both use it.
     */
    private Context context;

    private GuoMiManager() {
        EventBus.getDefault().register(this);
    }


    public static GuoMiManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Joins the ids with '#', e.g. ("8000", "u1", "2") gives "8000#u1#2".
     */
    private static String buildUserKey(String brokerId, String userId, String accountType) {
        return brokerId + "#" + userId + "#" + accountType;
    }


    public void init(Context context, TradeLogin tradeLogin) {
        // Stored before registerUser because each config constructor receives this.context.
        this.context = context;
        int status = registerUser(tradeLogin);
        if (status < 0) {
            EsLog.v("【国密日志】", "addGuoMiUser error, ret = " + status);
        }
    }


    /**
     * Factory id 1 builds SMSConfig, 2 builds SMFConfig and 3 builds SMIConfig. It returns -1 when
     * there is no GuoMiInfo, -2 for any other factory id, and 0 once both maps are written;
     * registering the same key again replaces the login and its config.
     */
    private int registerUser(TradeLogin tradeLogin) {
        int status = -1;
        GuoMiInfo guoMiInfo = tradeLogin.getGuoMiInfo();
        if (guoMiInfo == null) {
            return status;
        }
        AbstractGMConfig abstractGMConfig = null;
        switch (guoMiInfo.getFactoryId()) {
            case 1:
                abstractGMConfig = new SMSConfig(this.context, guoMiInfo.getBrokerid());
                break;
            case 2:
                abstractGMConfig = new SMFConfig(this.context);
                break;
            case 3:
                abstractGMConfig = new SMIConfig(this.context, guoMiInfo.getBrokerid());
                break;
            default:
                break;
        }
        if (abstractGMConfig == null) {
            return -2;
        }
        String key = tradeLogin.getUserKey();
        loginsByKey.put(key, tradeLogin);
        configsByKey.put(key, abstractGMConfig);
        status = 0;
        return status;
    }


    public void setForceChangePwdSet(TradeLogin tradeLogin, boolean isFlag) {
        String key = tradeLogin.getUserKey();
        if (isFlag) {
            this.forceChangePwdKeys.add(key);
        } else {
            this.forceChangePwdKeys.remove(key);
        }
    }


    /**
     * Returns -1 for a null dispatcher or login, -2 when no config is stored for the user key, and
     * otherwise the config's loginWithSocket result unchanged.
     */
    public int connectGM(SocketDispatcher socketDispatcher, TradeLogin tradeLogin, AddrInfo trAddr) {
        if (socketDispatcher == null || tradeLogin == null) {
            return -1;
        }
        String key = tradeLogin.getUserKey();
        AbstractGMConfig abstractGMConfig = configsByKey.get(key);
        if (abstractGMConfig == null) {
            return -2;
        }
        int ret = abstractGMConfig.loginWithSocket(socketDispatcher, tradeLogin, trAddr);
        EsLog.d("【国密日志】", "connectGM key: " + ret);
        return ret;
    }


    /**
     * Only the login is dropped, so later reconnect passes leave this user out, but its config
     * still answers connectGM and the gmCert calls.
     */
    public void logout(String brokerId, String userId, String tradeType) {
        String userKey = buildUserKey(brokerId, userId, tradeType);
        if (loginsByKey.containsKey(userKey)) {
            loginsByKey.remove(userKey);
            EsLog.i("【国密日志】", "退出登录...  user: " + userKey);
        }
    }


    public void reconnect() {

        // Refilled before the loop, so showMessage treats every stored login as reconnecting,
        // including users the loop skips for a forced password change.
        reconnectKeys.clear();
        reconnectKeys.addAll(loginsByKey.keySet());

        Set<String> userKeys = loginsByKey.keySet();
        for (String userKey : userKeys) {

            AbstractGMConfig abstractGMConfig = configsByKey.get(userKey);
            if (abstractGMConfig == null) {
                EsLog.w("【国密日志】", "config = null, 无法重连!");
                return;
            }

            TradeLogin tLogin = loginsByKey.get(userKey);
            if (forceChangePwdKeys.contains(tLogin.getUserKey())) {
                continue;
            }

            // Each config's login only schedules a delayed relogin and returns, so this loop never
            // waits for a login to finish.
            abstractGMConfig.login(tLogin);
        }
    }


    /**
     * EventBus delivers this on the main thread. Only the two SSL connect failure codes act, and
     * then every registered user is logged in again, not just one; an Integer in the event data is
     * used only in the log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent tradeEvent) {
        tradeEvent.getAction();
        int errNo = tradeEvent.getSrvErrorCode();
        Object obj = tradeEvent.getData();

        int key = 0;
        if (obj instanceof Integer)
            key = (Integer) obj;

        if (errNo == GuoMiErrorCode.S_SM_SSL_CONNECT_FAIL ||
                errNo == GuoMiErrorCode.S_SM_SSL_CERT_CONNECT_FAIL) {

            EsLog.i("【国密日志】", "正在重连...  key: " + key);
            reconnect();
        }
    }


    /**
     * Returns false only when the user still has a stored login and was in the latest reconnect
     * snapshot. For example, after a reconnect that covered "8000#u1#2" it returns false, but it
     * returns true once that user logs out.
     */
    public boolean showMessage(String brokerId, String investorId, String accountType) {
        String key = buildUserKey(brokerId, investorId, accountType);
        if (!loginsByKey.containsKey(key)) {
            return true;
        }

        if (!reconnectKeys.contains(key)) {
            return true;
        }

        return false;
    }


    /**
     * Returns 0 when no login is stored; registerUser stores only logins that have GuoMiInfo.
     */
    public int getFactoryId(String userKey) {
        TradeLogin tradeLogin = loginsByKey.get(userKey);
        if (tradeLogin == null) {
            return 0;
        }

        GuoMiInfo guoMiInfo = tradeLogin.getGuoMiInfo();
        return guoMiInfo.getFactoryId();
    }


    /**
     * All four gmCert methods return -1 when no config is stored for the key. Delay maps to
     * initCertFiles, query to exportCertFiles, revoke to exportCertFilesWithKey and PIN reset to
     * initCertFilesWithKey.
     */
    public int gmCertDelay(String brokerId, String investorId, String accountType) {
        String key = buildUserKey(brokerId, investorId, accountType);
        AbstractGMConfig gmConfig = configsByKey.get(key);
        if (gmConfig == null) {
            return -1;
        }

        return gmConfig.initCertFiles(brokerId, investorId, accountType);
    }


    public int gmCertQuery(String brokerId, String investorId, String accountType) {
        String key = buildUserKey(brokerId, investorId, accountType);
        AbstractGMConfig gmConfig = configsByKey.get(key);
        if (gmConfig == null) {
            return -1;
        }

        return gmConfig.exportCertFiles(brokerId, investorId, accountType);
    }


    public int gmCertRevoke(String brokerId, String investorId, String accountType, String PinPwd) {
        String key = buildUserKey(brokerId, investorId, accountType);
        AbstractGMConfig gmConfig = configsByKey.get(key);
        if (gmConfig == null) {
            return -1;
        }

        return gmConfig.exportCertFilesWithKey(brokerId, investorId, accountType, PinPwd);
    }


    public int gmCertResetPin(String brokerId, String investorId, String accountType, String PinPwd) {
        String key = buildUserKey(brokerId, investorId, accountType);
        AbstractGMConfig gmConfig = configsByKey.get(key);
        if (gmConfig == null) {
            return -1;
        }

        return gmConfig.initCertFilesWithKey(brokerId, investorId, accountType, PinPwd);
    }


    /**
     * Deletes the three per-factory certificate roots (factory 1, 2, 3 in that order) on a
     * worker, then reconnects on the main thread so logins run again. It deletes nothing if init()
     * never set the context.
     */
    public void removeLocalAllCert() {

        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {

                if (context == null) return;

                // syd, ge and xasj hold the smdata folders that isRootCertFileExists checks for
                // factories 1, 2 and 3.
                String path = context.getFilesDir().getPath() + "/syd/";
                File f = new File(path);
                deleteRecursively(f);

                String path1 = context.getFilesDir().getPath() + "/ge/";
                File f1 = new File(path1);
                deleteRecursively(f1);

                String path2 = context.getFilesDir().getPath() + "/xasj/";
                File f2 = new File(path2);
                deleteRecursively(f2);
            }
        }, this::reconnect);

    }

    /**
     * Deletes the files depth first and then the directory itself, logging each result. A null or
     * missing path, or a plain file at the top, is left alone, and a directory that cannot be
     * listed is kept.
     */
    private void deleteRecursively(File parentFile) {
        if (null == parentFile) return;
        if (!parentFile.exists()) return;
        if (parentFile.isDirectory()) {
            File[] files = parentFile.listFiles();
            if (null == files) return;
            for (File f : files) {
                if (f.isFile()) {
                    boolean isDel = f.delete();
                    EsLog.i("【国密日志】", "删除文件：" + f.getName() + " ret = " + isDel);
                } else if (f.isDirectory()) {
                    deleteRecursively(f);
                }
            }
            boolean isDel = parentFile.delete();
            EsLog.i("【国密日志】", "删除文件：" + parentFile.getName() + " ret = " + isDel);
        }
    }

    /**
     * Returns the count of earlier calls for this key and then counts this one: the first call
     * returns 0 and stores 1, the second returns 1 and stores 2.
     */
    public int downloadCertTimes(String key) {
        Integer value = certDownloadTimes.get(key);
        if (value == null) {
            certDownloadTimes.put(key, 1);
            return 0;
        } else {
            certDownloadTimes.put(key, value + 1);
            return value;
        }
    }


    /**
     * Creates the smdata folder if it is missing, as a side effect. A certificate counts only if
     * it exists and is longer than 10 bytes. E.g. factory 2 with broker "8000" checks
     * files/ge/smdata8000/sm2_root.pem; any other id returns false without touching the disk.
     */
    public boolean isRootCertFileExists(Context context, int factoryId, String brokerId) {
        String path;
        File sm2CapemFile;

        if (factoryId == 1) {
            //信雅达
            //根证书路径 files/syd/smdata$brokerId/sm2_root.pem
            path = context.getFilesDir().getPath() + "/syd/smdata" + brokerId;

            File d = new File(path);
            if (!d.exists()) {
                d.mkdirs();
            }


            sm2CapemFile = new File(d, "sm2_root.pem");
            return sm2CapemFile.exists() && sm2CapemFile.length() > 10;
        } else if (factoryId == 2) {
            //格尔
            //根证书路径 files/ge/smdata$brokerId/sm2_root.pem
            path = context.getFilesDir().getPath() + "/ge/smdata" + brokerId;

            File d = new File(path);
            if (!d.exists()) {
                d.mkdirs();
            }

            sm2CapemFile = new File(d, "sm2_root.pem");

            return sm2CapemFile.exists() && sm2CapemFile.length() > 10;
        } else if (factoryId == 3) {
            //信安接口
            //根证书路径 files/xasj/smdata$brokerId/ifsca-cert.cer
            path = context.getFilesDir().getPath() + "/xasj/smdata" + brokerId;
            File d = new File(path);
            if (!d.exists()) {
                d.mkdirs();
            }

            sm2CapemFile = new File(d, "ifsca-cert.cer");

            return sm2CapemFile.exists() && sm2CapemFile.length() > 10;
        }

        return false;
    }


    /**
     * Factory ids 1, 2 and 3 pick the XYD, GE and XASJ sources; any other id downloads nothing but
     * is still logged.
     */
    public void downloadRootCert(Context context, int factoryId, String brokerId) {
        switch (factoryId) {
            case 1:
                this.certDownload.downloadFile(context, EsCertDownload.CertSource.XYD, brokerId);
                break;
            case 2:
                this.certDownload.downloadFile(context, EsCertDownload.CertSource.GE, brokerId);
                break;
            case 3:
                this.certDownload.downloadFile(context, EsCertDownload.CertSource.XASJ, brokerId);
                break;
        }

        EsLog.i("【国密日志】", "下载国密根证书, factoryId = " + factoryId + " brokerId = " + brokerId);
    }


}
