/*
 * Keeps the Application given to init in a static field; getApp returns null until init is called.
 */
package org.veltarel.gdkindicatorsdk;

import android.app.Application;

/**
 * Sdk入口
 */

public class GkdIndicatorSdk {


    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }


    public static String getVersion() {
        return "1.2.0";
    }
}
