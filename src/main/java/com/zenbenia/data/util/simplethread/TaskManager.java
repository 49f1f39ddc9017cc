/*
 * Keeps one lazily created instance that runs tasks on a cached thread pool, optionally followed
 * by a callback posted to the main looper once the task returns.
 */
package com.zenbenia.data.util.simplethread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a shared pool of background threads.
 */
public class TaskManager {

    /**
     * Told on the main thread when a task has run.
     */
    public interface TaskAsyncHandler {
        void onFinished();
    }

    /**
     * A cached pool reuses idle threads and adds new ones, so tasks do not queue behind each
     * other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskManager() {
    }

    private static class SingletonHolder {
        private static final TaskManager INSTANCE = new TaskManager();
    }

    public static TaskManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void execute(SimpleRunnable task) {
        executor.execute(task);
    }

    public void execute(SimpleRunnable task, TaskAsyncHandler handler) {
        executor.execute(() -> {
            task.run();
            // Posted only if run returns normally; an exception from the task skips onFinished.
            mainHandler.post(handler::onFinished);
        });
    }
}
