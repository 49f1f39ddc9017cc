/*
 * Extends Android's CountDownTimer with a started flag: startTime() starts the countdown and sets
 * the flag, and onFinish() clears it. Subclasses supply onTick, and any override of onFinish must
 * call super to clear the flag.
 */
package com.zenbenia.ui.kline.utils;

import android.os.CountDownTimer;

public abstract class TimeCount extends CountDownTimer {
    /**
     * 一秒数量级的倒计时
     */
    public static final long INTERVAL_TIME_ONE_SECOND = 1000;
    /**
     * 一分钟数量级的倒计时
     */
    public static final long TOTAL_TIME_ONE_MINUTE = 60 * 1000;
    private boolean isStarted = false;

    protected TimeCount(long totalTime, long specialTime) {
        super(totalTime,specialTime);
    }

    @Override
    public void onFinish() {
        isStarted = false;
    }

    /**
     * 开启计时
     */
    public void startTime(){
        start();
        isStarted = true;
    }

    /**
     * 是否开启了计时器
     */
    
    public boolean isStarted() {
        return isStarted;
    }

}
