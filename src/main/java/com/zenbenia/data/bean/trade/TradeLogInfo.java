/*
 * Display record for one log entry: the constructor fixes its time by formatting a single Date
 * twice, as a full date-time string and as a day-only string. The context text, sub-context text
 * and the flag saying whether to show the sub-context are set afterwards through setters.
 */
package com.zenbenia.data.bean.trade;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 交易日志数据实体类
 */
public class TradeLogInfo {

    private String dateTime;

    private String date;
    private String context;
    private String subContext;
    private boolean showSubContext;

    public TradeLogInfo(Date dateTime) {
        // A new formatter is built per call using the default locale, so the text follows the
        // device's locale settings.
        this.dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(dateTime);
        // Same instant cut to the day, so this string equals the leading date part of dateTime.
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateTime);
    }

    public String getContext() {
        return context;
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getSubContext() {
        return subContext;
    }

    public boolean isShowSubContext() {
        return showSubContext;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setShowSubContext(boolean showSubContext) {
        this.showSubContext = showSubContext;
    }

    public void setSubContext(String subContext) {
        this.subContext = subContext;
    }
}
