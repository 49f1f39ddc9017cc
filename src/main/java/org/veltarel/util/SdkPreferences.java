/*
 * Lazily creates one shared wrapper around a private SharedPreferences file named "GKDIndicator",
 * obtained through the context that GkdIndicatorSdk.getApp() returns.
 */
package org.veltarel.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.veltarel.gdkindicatorsdk.GkdIndicatorSdk;

public class SdkPreferences {

    public static SdkPreferences instance = null;

    public SharedPreferences prefs;

    public static SdkPreferences getInstance() {
        // The check is repeated under the class lock so that concurrent first callers create only
        // one instance.
        if (instance == null) {
            synchronized (SdkPreferences.class) {
                if (instance == null) {
                    instance = new SdkPreferences("GKDIndicator", Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    public SdkPreferences(String tag, int mode) {
        prefs = GkdIndicatorSdk.getApp().getSharedPreferences(tag, mode);
    }
}
