/*
 * Holds a cached thread pool for background work and a Handler bound to the main looper. runOnMain
 * runs a task at once when already on the main thread, and otherwise posts it to run later. Holder
 * gives one shared instance, created when first accessed.
 */
package org.veltarel.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainThreadExecutor {
    public final ExecutorService executor;
    public final Handler mainHandler;

    public MainThreadExecutor() {
        // With zero core threads and a SynchronousQueue, each task gets an idle thread or a new
        // one, and idle threads exit after 60 seconds.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void runOnMain(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static class Holder {
        public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    }
}
