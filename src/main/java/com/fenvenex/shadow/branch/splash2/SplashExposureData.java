/*
 * Mutable holder for the splash display rules that SplashExposureLimiter parses and checks: a
 * daily display cap, the minimum gap between displays in milliseconds, and the number of requests
 * a day must reach before any display.
 */
package com.fenvenex.shadow.branch.splash2;

public class SplashExposureData {
    /**
     * 展示上限
     */
    private int cap;
    /**
     * 展示间隔（毫秒）
     */
    private long interval;
    /**
     * 当日请求次数达到该值后才允许展示
     */
    private int number;

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
