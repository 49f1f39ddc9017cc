package com.zenbenia.data.api.custom;

/**
 * The app's own log sink, set with EsBaseApi.setLog: EsLog hands every log line to it as well.
 */
public interface LogInterface {

    void logBackWithMsg(String tag, String message);

    void logBackWithThrowable(String tag, String message, Throwable throwable);
}
