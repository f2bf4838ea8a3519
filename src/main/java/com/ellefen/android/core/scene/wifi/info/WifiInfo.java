/*
 * A plain mutable holder with public fields and no checks; the strings may be null, and
 * connectCount starts at 0.
 */
package com.ellefen.android.core.scene.wifi.info;

/**
 * The Wi-Fi network the Wi-Fi ad dialog describes: its name as the system gives it (quoted), the
 * signal text, how often it was joined and the speed text.
 */
public class WifiInfo {

    public String ssid;
    public String signalDesc;
    public int connectCount;
    public String speedDesc;
}
