package com.zenbenia.trade;

import android.text.TextUtils;

import com.zenbenia.data.bean.trade.gm.GuoMiInfo;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.trade.bean.TradeUser;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 交易数据管理，包括
 * 登录后用户数据管理
 *
 */
public class EsTradeData {
    private EsTradeData() {

    }

    // 单例持有类
    private static final class Holder {
        private static final EsTradeData instance = new EsTradeData();
    }

    public static EsTradeData getInstance() {
        return Holder.instance;
    }

    // 现有登录用户，按用户 key 索引
    ConcurrentHashMap<String, TradeUser> usersByKey;

    // 加入用户，成功返回 0，失败返回 -1
    final int addUser(TradeUser user) {
        if (usersByKey == null) {
            usersByKey = new ConcurrentHashMap<>();
        }

        String key = user.getUserKey();
        if (TextUtils.isEmpty(key)) {
            EsLog.w("EsTradeData", "key is empty, return");
            return -1;
        }
        // An existing key is replaced only when GuoMi support is on or a password change is
        // forced; otherwise -1 is returned. The old dispatcher is disconnected only when it is
        // replaced, so a refused user keeps its session.
        TradeUser find = usersByKey.get(key);
        if (find != null) {
            // 放入之前看看是否存在这个用户
            EsTradeDispatcher dispatcher = find.getDispatcher();
            GuoMiInfo gmInfo = find.getGuoMiInfo();
            if (gmInfo != null && gmInfo.getSupport()) {
                // 国密登录
                EsLog.i("EsTradeData", "user is guo mi or in force change pwd");
            } else if (find.isForceChangePwd()) {
                // 强制修改密码
                EsLog.i("EsTradeData", "user is guo mi or in force change pwd");
            } else {
                EsLog.w("EsTradeData", "user is already logged, return");
                return -1;
            }
            // 先断开之前的连接
            if (dispatcher != null) {
                dispatcher.disconnect();
            }
        }

        usersByKey.put(key, user);
        return 0;
    }

    final TradeUser getUser(String key) {
        // This stays null until the first addUser call.
        if (usersByKey == null) {
            return null;
        }

        return usersByKey.get(key);
    }
}
