package org.veltarel.cIndicator;

public class GkdNative {
    static {
        // libGkdNative is not loaded: a() calls its pure-Java stand-in GkdNativeLib (stubs/).
    }

    public static String a() { return GkdNativeLib.a(); }

    public static native String b();
}
