/*
 * Holds the polling interval in seconds, starting at 300 (five minutes) until it is set.
 */
package com.pelraria.busniess.polling.bean;

/**
 * What a poll's config sets for the polling itself: its interval in seconds.
 */
public class PollingConfigInfo {

    private int polling_interval = 300;

    public int getPolling_interval() {
        return polling_interval;
    }

    public void setPolling_interval(int polling_interval) {
        this.polling_interval = polling_interval;
    }
}
