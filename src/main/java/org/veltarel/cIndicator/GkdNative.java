package org.veltarel.cIndicator;

public class GkdNative {
    static {
        System.loadLibrary("GkdNative");
    }

    public static native String a();

    public static native String b();
}
