/*
 * Holds fixed build settings as compile-time constants, which the compiler copies into each
 * caller's code.
 */
package com.zenbenia.data;

public final class BuildInfo {
    public final static boolean isDebug = false;
    public final static String libraryPackage = "com.zenbenia.data";
    public final static String buildType = "release";
    public final static String flavor = "";
    public final static int versionCode = 3511;
    public final static String versionName = "3.5.11";
}
