package org.veltarel.cIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class IndicatorV2 {

    public static final long INVAILED_VALUE = -100000;

    private volatile long nativeHandle = 0L;

    private String type;

    private static native void native_init();

    private native String native_run();

    private static native long native_get_indicator(String input);

    private native void native_release();

    private native void native_set_period(long period);

    private native void native_set_data(ArrayList<HashMap<String, String>> data);

    private native void native_replace_last_data(HashMap<String, String> data);

    private native void native_append_data(ArrayList<HashMap<String, String>> data, boolean clear);

    private native String native_compile();

    private IndicatorV2(long handle) {
        nativeHandle = handle;
    }

    static {
        System.loadLibrary("indicatorV2");
        native_init();
    }

    public static IndicatorV2 newIndicator(String input) {
        long handle = native_get_indicator(input);
        return new IndicatorV2(handle);
    }


    public synchronized String run() {
        if (nativeHandle == 0) {
            return "";
        }
        return native_run();
    }

    public synchronized void setPeriod(long period) {
        if (nativeHandle == 0) {
            return;
        }
        native_set_period(period);
    }

    public synchronized void setData(ArrayList<HashMap<String, String>> data) {
        if (nativeHandle == 0) {
            return;
        }
        native_set_data(data);
    }


    public synchronized void replaceLastData(HashMap<String, String> data) {
        if (nativeHandle == 0) {
            return;
        }
        native_replace_last_data(data);
    }

    public synchronized void appendData(ArrayList<HashMap<String, String>> data, boolean clear) {
        if (nativeHandle == 0) {
            return;
        }
        native_append_data(data, clear);
    }

    public synchronized String compile() {
        if (nativeHandle == 0) {
            return "C++ Compiler object have been recycled";
        }

        return native_compile();

    }

    public synchronized void release() {
        if (nativeHandle == 0) {
            return;
        }
        native_release();
    }

    public boolean isRelease() {
        return nativeHandle == 0;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (nativeHandle != 0) {
            release();
        }
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
