/*
 * Installs a default uncaught-exception handler that chains to whichever handler was set when
 * apply() ran. A handler installed later replaces this one, and one installed earlier stays behind
 * it. Each call to apply() adds another layer.
 */
package com.pelraria.lib.exceptionfix;

import java.util.concurrent.TimeoutException;

/**
 * Keeps known system faults from killing the app: the FinalizerWatchdogDaemon's TimeoutException
 * (a finalize() that ran too long) is dropped; every other uncaught exception goes on to the
 * previous handler.
 */
public class ExceptionFixer {

    public static void apply() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Both the thread name and the exception type must match, so a TimeoutException on
                // any other thread still reaches the previous handler.
                if ("FinalizerWatchdogDaemon".equals(t.getName()) && e instanceof TimeoutException) {
                    return;
                }
                // With no previous handler, the exception is swallowed.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
