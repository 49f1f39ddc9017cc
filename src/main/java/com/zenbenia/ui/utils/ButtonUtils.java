/*
 * Debounces clicks and list refreshes with timestamps in static fields, so all callers in the
 * process share one click history and one timestamp per refresh page. A call answers true when it
 * comes too soon after the last accepted one, and records the time only when it answers false.
 */
package com.zenbenia.ui.utils;

public class ButtonUtils {

    private static int lastButtonId = -1;
    private static long lastClickTime = 0;
    private static long DIFF = 500;

    // 持仓刷新 委托单刷新 成交单刷新 PAR刷新
    private static volatile long lastRefreshPosition = 0;
    private static volatile long lastRefreshPar = 0;
    private static volatile long lastRefreshOrder = 0;
    private static volatile long lastRefreshMatch = 0;

    /**
     * 判断两次点击的间隔，如果小于DIFF，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick() {
        // Uses id -1, so it shares its history with any caller passing -1.
        return isFastDoubleClick(-1, DIFF);
    }

    /**
     * 判断同一按钮两次点击的间隔，如果小于DIFF，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断同一按钮两次点击的间隔，如果小于diff，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {

        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastClickTime;
        // A different id or a first click passes and becomes the new reference; rejected clicks
        // leave lastClickTime alone, so with 500 ms a click accepted at 1000 rejects one at 1300
        // and passes one at 1600.
        if (lastButtonId == buttonId && lastClickTime > 0 && duration < diff) {
            return true;
        }
        lastClickTime = currentTime;
        lastButtonId = buttonId;
        return false;
    }

    // pageID: 0 持仓 1 PAR 2 委托单 3 成交单
    public static boolean isFastRefresh(int pageID) {
        long currentTime = System.currentTimeMillis();
        // An unknown pageID keeps 0, so it is never throttled and nothing is stored.
        long refrestTime = 0;
        if (pageID == 0) {
            refrestTime = lastRefreshPosition;
        } else if (pageID == 1) {
            refrestTime = lastRefreshPar;
        } else if (pageID == 2) {
            refrestTime = lastRefreshOrder;
        } else if (pageID == 3) {
            refrestTime = lastRefreshMatch;
        }

        long duration = currentTime - refrestTime;

        // Same rule as clicks with the fixed DIFF; a rejected refresh leaves its stored time
        // unchanged.
        if (refrestTime > 0 && duration < DIFF) {
            return true;
        }

        if (pageID == 0) {
            lastRefreshPosition = currentTime;
        } else if (pageID == 1) {
            lastRefreshPar = currentTime;
        } else if (pageID == 2) {
            lastRefreshOrder = currentTime;
        } else if (pageID == 3) {
            lastRefreshMatch = currentTime;
        }

        return false;
    }

}
