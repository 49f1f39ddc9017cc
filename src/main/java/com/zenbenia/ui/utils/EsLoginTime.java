/*
 * Logs out trading accounts after a period with no screen touches. One shared instance holds the
 * lock setting and a single CountDownTimer. isLoginSuccess arms the timer after login, userTouch
 * restarts it on each touch, resetLockTime applies a changed setting, and accountLogOut stops it
 * once no current account remains. When the timer runs out, every account in the login list is
 * logged out and an event is posted so the UI can update. A setting of 0 turns locking off.
 */
package com.zenbenia.ui.utils;

import android.os.CountDownTimer;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsLoginTime {
    private static final String TAG = "EsLoginTime";
    /**
     * Touches restart the timer only while this is true; isLoginSuccess sets it, and it is cleared
     * when locking is off or no account remains.
     */
    private boolean isLogin = false;
    /**
     * Holds the setting in half-minute units until createCountDownTimer converts it to
     * milliseconds in place; each caller reloads it from settings first, so the conversion is
     * applied once per read.
     */
    private long loginLockTime;

    public static EsLoginTime getInstance() {
        return SingletonClassInstance.INSTANCE;
    }

    public CountDownTimer countDownTimer;

    /**
     * Holder class, so the instance is created on the first getInstance call.
     */
    private static class SingletonClassInstance {
        private static final EsLoginTime INSTANCE = new EsLoginTime();
    }

    /**
     * 更改锁定时间
     */
    public void resetLockTime() {
        // With no current account there is nothing to lock, so a setting change is ignored.
        if (EsLoginAccountData.getInstance().getCurrentAccount()==null){
            return;
        }

        // 获取系统设置锁屏时间(lockTime为半分钟的倍数)
        loginLockTime = EsSettingApi.getSystemLockAccountTime();
        if (loginLockTime == 0){
            isLogin = false;
            if (countDownTimer!=null){
                countDownTimer.cancel();
            }
        }else {
            createCountDownTimer();
        }
    }

    /**
     * 是否登录成功
     */
    public void isLoginSuccess() {
        loginLockTime = EsSettingApi.getSystemLockAccountTime();
        if (loginLockTime == 0){
            return;
        }
        isLogin = true;
        createCountDownTimer();
    }

    /**
     * 账号退出后停止计时
     */
    public void accountLogOut() {
        // 判断当前是否存在账号
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            isLogin = false;
            if (countDownTimer!=null){
                countDownTimer.cancel();
            }
        }
    }

    /**
     * 用户是否触摸屏幕
     */
    public void userTouch() {
        if (!isLogin){
            return;
        }
        //倒计时重新开始
        if (countDownTimer!=null){
            countDownTimer.cancel();
            // cancel followed by start runs the countdown again from its full length instead of
            // continuing.
            countDownTimer.start();
        }
    }

    /**
     * 倒计时
     */
    private void createCountDownTimer() {
        // Example: a setting of 4 gives 4 * 30 * 1000 = 120000 ms, two minutes.
        loginLockTime = loginLockTime * 30 * 1000;
        if (countDownTimer != null){
            countDownTimer.cancel();
        }

        // Ticks every 3 seconds do nothing; only onFinish acts.
        countDownTimer = new CountDownTimer(loginLockTime,3 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                logoutAllAccount();
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }
            }
        }.start();
    }

    /**
     * 退出所有账号登陆
     */
    private void logoutAllAccount() {
        // The loop runs over a copy taken before any logout call, so changes to the account list
        // during logout do not disturb the iteration.
        List<EsLoginAccountData.LoginAccount> loginBeanArrayList =
                new ArrayList<>(EsLoginAccountData.getInstance().getListLoginData());
        // The UI event is posted only when at least one account was logged out.
        if (loginBeanArrayList.size()>0){
            for (EsLoginAccountData.LoginAccount item : loginBeanArrayList){
                EsDataApi.tradeLogout(item.getAddrTypeNo(),
                        item.getCompanyNo(),item.getUserNo());
                EsNetStateNotification.getInstance().userLogoutEach(item.getCompanyNo(),
                        item.getUserNo(),item.getAddrTypeNo());
                EsLog.i(TAG,"logout account :" + item.getUserNo());
            }

            // 发出通知，更新 UI
            EsEventMessage message = new EsEventMessage.Builder(58)
                    .setSender(12)
                    .buildEvent();
            EventBus.getDefault().post(message);
        }
    }
}
