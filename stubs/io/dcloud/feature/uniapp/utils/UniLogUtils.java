// Stand-in for the uni-app host SDK's io.dcloud.feature.uniapp.utils.UniLogUtils (logging, on android.util.Log).
package io.dcloud.feature.uniapp.utils;

import android.util.Log;

public class UniLogUtils {
    private static final String TAG = "UniApp";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
