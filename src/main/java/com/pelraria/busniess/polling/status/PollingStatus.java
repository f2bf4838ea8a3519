package com.pelraria.busniess.polling.status;

/**
 * Whether a poll of the server config is under way; the splash shows no ad meanwhile.
 */
public class PollingStatus {

    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean value) {
        running = value;
    }
}
