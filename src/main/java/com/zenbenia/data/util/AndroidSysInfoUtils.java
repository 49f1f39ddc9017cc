package com.zenbenia.data.util;

import android.content.Context;
import android.os.Build;

/**
 * Device facts sent with logs and web pages.
 */
public class AndroidSysInfoUtils {

    public static String getDeviceId(Context context) {
        return EsNetHelper.getDeviceId(context);
    }

    /**
     * The device's model name.
     */
    public static String getHost() {
        return Build.MODEL;
    }

    /**
     * For example "Android 15 (API 35)".
     */
    public static String getOsInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
