package com.pelraria.lib.common.utils;

/**
 * Runs network and file work off the main thread.
 */
public class NetworkCallbacks {

    public static void execute(Runnable runnable) {
        MainThreadHandler.runInBackground(runnable);
    }
}
