package com.zenbenia.data.util;

import android.os.Build;

/**
 * Name and version of the device's system build.
 */
public class EsRomUtil {

    public static String getName() {
        return Build.MANUFACTURER;
    }

    public static String getVersion() {
        return Build.DISPLAY;
    }
}
