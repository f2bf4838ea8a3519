/*
 * The handler and the pool are both created once, when the class loads, and live for the whole
 * process. The cached pool starts threads on demand and reuses idle ones.
 */
package com.pelraria.lib.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main-thread handler and a shared background executor: work is handed to the pool with
 * runInBackground and its result comes back with runOnMainThread.
 */
public class MainThreadHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers detects the main thread. Running inline keeps the caller's order,
        // while a post runs only after the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        // The cached pool starts a new thread whenever none is idle, so tasks run concurrently
        // rather than queuing behind one another.
        executor.execute(runnable);
    }
}
