/*
 * Holds the two Realm database configurations for trade logs and trade reports. initRealm must run
 * with a non-null context before either getter, since the getters only pass the stored
 * configuration to Realm.getInstance. Each configuration is limited by its module to a single
 * model class.
 */
package com.zenbenia.data.util;

import android.content.Context;

import com.zenbenia.data.bean.db.EsTradeReportBean;
import com.zenbenia.data.bean.db.TradeLogData;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

public class EsRealm {
    public static final String TAG = "EsRealm";

    private static RealmConfiguration tradeLogConfig;
    private static RealmConfiguration tradeReportConfig;

    private static final String TRADE_LOG_REALM_NAME = "es_trade_log.realm";

    public static Realm getTradeLogRealm() {
        return Realm.getInstance(tradeLogConfig);
    }

    public static Realm getTradeReportRealm() {
        return Realm.getInstance(tradeReportConfig);
    }

    public static void initRealm(Context context) {
        if (context == null) {
            EsLog.w(TAG, "Context is null ! !");
            return;
        }

        // Realm.init must come before the configurations are built. With schema version 0 and
        // deleteRealmIfMigrationNeeded, any change to a model's fields discards the stored data
        // instead of migrating it; the report config sets no name, so it uses Realm's default
        // file.
        Realm.init(context);

        // 交易日志数据库配置
        tradeLogConfig = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded() // 如果bean类属性改变，删除原数据库，新建数据库
                .name(TRADE_LOG_REALM_NAME)
                .schemaVersion(0)
                .modules(new TradeLogModule())
                .build();

        // 交易报告数据库配置
        tradeReportConfig = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded() // 如果bean类属性改变，删除原数据库，新建数据库
                .allowQueriesOnUiThread(true) // 允许在UI线程查询
                .allowWritesOnUiThread(true) // 允许在UI线程写入
                .modules(new TradeReportModule())
                .build();
    }

    @RealmModule(classes = {TradeLogData.class})
    public static class TradeLogModule {
    }

    @RealmModule(classes = {EsTradeReportBean.class})
    public static class TradeReportModule {
    }
}
