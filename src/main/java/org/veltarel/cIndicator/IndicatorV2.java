/*
 * Wraps one indicator instance, held as a long handle from IndicatorV2Lib, behind synchronized
 * methods on the instance. The static block calls init once when the class loads, before any
 * handle is requested. newIndicator builds the handle from a formula string. SetupTask then
 * compiles it, and GKDIndicatorClient sets data and period before calling run. replaceLastData and
 * appendData go to native methods instead of IndicatorV2Lib. Each public call except isRelease
 * returns early when the handle is zero, so after release or finalization the object does nothing.
 */
package org.veltarel.cIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class IndicatorV2 {

    public static final long INVAILED_VALUE = -100000;

    /**
     * Zero means no live handle. It is volatile so that isRelease, which takes no lock, sees the
     * zero written by release on another thread.
     */
    private volatile long nativeHandle = 0L;

    private String type;

    private static void native_init() { IndicatorV2Lib.init(); }

    private String native_run() { return IndicatorV2Lib.run(nativeHandle); }

    private static long native_get_indicator(String input) { return IndicatorV2Lib.newIndicator(input); }

    /**
     * Resetting the handle to zero after freeing it turns every later public call into a no-op, so
     * the handle is never freed twice.
     */
    private void native_release() { IndicatorV2Lib.release(nativeHandle); nativeHandle = 0; }

    private void native_set_period(long period) { IndicatorV2Lib.setPeriod(nativeHandle, period); }

    private void native_set_data(ArrayList<HashMap<String, String>> data) { IndicatorV2Lib.setData(nativeHandle, data); }

    private native void native_replace_last_data(HashMap<String, String> data);

    private native void native_append_data(ArrayList<HashMap<String, String>> data, boolean clear);

    private String native_compile() { return IndicatorV2Lib.compile(nativeHandle); }

    /**
     * The constructor is private, so instances come only from newIndicator.
     */
    private IndicatorV2(long handle) {
        nativeHandle = handle;
    }

    static {
        // libindicatorV2 is not loaded: the methods above call its pure-Java stand-in IndicatorV2Lib (stubs/).
        native_init();
    }

    /**
     * The handle is not checked here; if it is zero, the returned object reports isRelease true
     * and ignores all calls.
     */
    public static IndicatorV2 newIndicator(String input) {
        long handle = native_get_indicator(input);
        return new IndicatorV2(handle);
    }


    /**
     * Returns "" once released. GKDIndicatorClient cannot parse that as JSON and reports code 104.
     */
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

    /**
     * After release this returns a non-empty message. SetupTask treats any non-empty compile
     * result as a formula error (105).
     */
    public synchronized String compile() {
        if (nativeHandle == 0) {
            return "C++ Compiler object have been recycled";
        }

        return native_compile();

    }

    /**
     * Synchronized so a release cannot interleave with run, setData or compile on the same object.
     */
    public synchronized void release() {
        if (nativeHandle == 0) {
            return;
        }
        native_release();
    }

    public boolean isRelease() {
        return nativeHandle == 0;
    }

    /**
     * Frees a handle the caller never released. release checks the handle again under the lock.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (nativeHandle != 0) {
            release();
        }
    }


    /**
     * The type is kept only on the Java side; no native call reads it.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
