/*
 * Sends each log call to as many as three places: to Android logcat under the tag "EsLog", to the
 * log handler held by EsBaseApi when the tag matches a fixed list of class names and the level
 * allows, and to rotating files through XLog. The file printer is set up lazily on the first call
 * that finds a context with log printing switched on, and EsBaseApi's stored log path marks that
 * setup as done. formatMessage first turns every message into "tag : message".
 */
package com.zenbenia.data.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.manage.EsBaseApi;

public class EsLog {
    private static final String LOG_TAG = "EsLog";

    /**
     * A null or empty message leaves just the tag, so ("Net", "") gives "Net" and ("Net", "ok")
     * gives "Net : ok".
     */
    private static String formatMessage(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return tag;
        }
        return tag + " : " + message;
    }

    /**
     * Returns true when XLog may be used. A non-null log path in EsBaseApi means XLog.init already
     * ran, so later calls return before building anything; the path is stored only after init, so
     * a throw during setup leaves it null for the next call to retry.
     */
    private static boolean initFilePrinter() {
        Context context = EsBaseApi.getInstance().getContext();
        if (context == null) {
            return false;
        }

        if (!EsBaseApi.getInstance().isLogPrint()) {
            return false;
        }

        if (EsBaseApi.getInstance().getLogPath() != null) {
            return true;
        }

        // Log files go to the app's private files directory, in a folder named after LOG_TAG.
        String logPath = context.getFilesDir().getAbsolutePath() + "/" + LOG_TAG;
        // The level is read once here, so later changes to EsDataApi's level do not change what
        // XLog filters.
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(EsDataApi.getLogLevel()) // Specify log level, logs below this level won't be printed
                .tag(LOG_TAG) // Specify TAG
                .build();

        Printer androidPrinter = new AndroidPrinter(true);  // Printer that print the log using android.util.Log

        // Each file is backed up once it reaches 1024 * 1024 = 1,048,576 bytes, with up to 10
        // backups kept; files last modified more than 1000*60*60*24*7 = 604,800,000 ms (seven
        // days) ago are removed, and records are formatted by ClassicFlattener.
        XLog.init(config, // Specify the log configuration
                new Printer[]{
                        new FilePrinter
                                .Builder(logPath)                        // Specify the path to save log file
                                .fileNameGenerator(new DateFileNameGenerator())
                                .backupStrategy(new FileSizeBackupStrategy2(1024 * 1024, 10))
                                .cleanStrategy(new FileLastModifiedCleanStrategy(1000 * 60 * 60 * 24 * 7))
                                .flattener(new ClassicFlattener())
                                .build()
                }
        );

        EsBaseApi.getInstance().setLogPath(logPath);
        return true;
    }

    /**
     * Matching is by substring, so a tag such as "EsQuoteDataCenter" qualifies through
     * "EsQuoteData"; even then nothing is forwarded unless EsBaseApi currently holds a log
     * handler.
     */
    private static boolean canLogBack(String tag) {
        if (!tag.contains("EsQuoteListData")
                && !tag.contains("StartActivity")
                && !tag.contains("EsQuoteData")
                && !tag.contains("EsStarApi")
                && !tag.contains("EsQuoteApiImp")
                && !tag.contains("CodeTableUtil")
                && !tag.contains("AddressHelper")) {
            return false;
        }

        return EsBaseApi.getInstance().getLog() != null;
    }

    // DEBUG
    public static void d(String tag, String message) {
        Log.d("EsLog", formatMessage(tag, message));

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.DEBUG) {
            EsBaseApi.getInstance().getLog().logBackWithMsg(tag, message);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.d(formatMessage(tag, message));
    }

    /**
     * The throwable overloads hand it to logcat, the handler and XLog alike, so its stack trace
     * reaches every output.
     */
    public static void d(String tag, String message, Throwable throwable) {
        Log.d("EsLog", formatMessage(tag, message), throwable);

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.DEBUG) {
            EsBaseApi.getInstance().getLog().logBackWithThrowable(tag, message, throwable);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.d(formatMessage(tag, message), throwable);
    }

    // ERROR
    public static void e(String tag, String message) {
        Log.e("EsLog", formatMessage(tag, message));

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.ERROR) {
            EsBaseApi.getInstance().getLog().logBackWithMsg(tag, message);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.e(formatMessage(tag, message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e("EsLog", formatMessage(tag, message), throwable);

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.ERROR) {
            EsBaseApi.getInstance().getLog().logBackWithThrowable(tag, message, throwable);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.e(formatMessage(tag, message), throwable);
    }

    // INFO
    public static void i(String tag, String message) {
        Log.i("EsLog", formatMessage(tag, message));

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.INFO) {
            EsBaseApi.getInstance().getLog().logBackWithMsg(tag, message);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.i(formatMessage(tag, message));
    }

    public static void i(String tag, String message, Throwable throwable) {
        Log.i("EsLog", formatMessage(tag, message), throwable);

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.INFO) {
            EsBaseApi.getInstance().getLog().logBackWithThrowable(tag, message, throwable);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.i(formatMessage(tag, message), throwable);
    }

    // VERBOSE
    public static void v(String tag, String message) {
        Log.v("EsLog", formatMessage(tag, message));

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.VERBOSE) {
            EsBaseApi.getInstance().getLog().logBackWithMsg(tag, message);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.v(formatMessage(tag, message));
    }

    public static void v(String tag, String message, Throwable throwable) {
        Log.v("EsLog", formatMessage(tag, message), throwable);

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.VERBOSE) {
            EsBaseApi.getInstance().getLog().logBackWithThrowable(tag, message, throwable);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.v(formatMessage(tag, message), throwable);
    }

    // WARN
    public static void w(String tag, String message) {
        Log.w("EsLog", formatMessage(tag, message));

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.WARN) {
            EsBaseApi.getInstance().getLog().logBackWithMsg(tag, message);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.w(formatMessage(tag, message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w("EsLog", formatMessage(tag, message), throwable);

        if (canLogBack(tag) && EsDataApi.getLogLevel() <= Log.WARN) {
            EsBaseApi.getInstance().getLog().logBackWithThrowable(tag, message, throwable);
        }

        if (!initFilePrinter()) {
            return;
        }

        XLog.w(formatMessage(tag, message), throwable);
    }

}
