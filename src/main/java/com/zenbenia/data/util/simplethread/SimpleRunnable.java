package com.zenbenia.data.util.simplethread;

/**
 * A task run by TaskManager (or posted to a Handler).
 */
public abstract class SimpleRunnable implements Runnable {
}
