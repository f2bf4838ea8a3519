/*
 * Exposes one volatile flag, so a read from any thread sees the latest write.
 */
package com.pelraria.busniess.polling.status;

/**
 * Whether a poll of the server config is under way; the splash shows no ad meanwhile. Nothing in
 * the tree marks a poll as running, so it stays false.
 */
public class PollingStatus {

    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }
}
