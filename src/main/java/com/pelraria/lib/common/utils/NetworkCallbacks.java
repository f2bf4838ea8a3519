/*
 * Sends work to MainThreadHandler's shared cached pool, both as a static method and as an Executor
 * built from a method reference.
 */
package com.pelraria.lib.common.utils;

import java.util.concurrent.Executor;

/**
 * Runs network and file work off the main thread.
 */
public class NetworkCallbacks {

    /**
     * The same, for SDKs that take an executor for their network work (the report SDK).
     */
    public static final Executor callback = NetworkCallbacks::execute;

    public static void execute(Runnable runnable) {
        MainThreadHandler.runInBackground(runnable);
    }
}
