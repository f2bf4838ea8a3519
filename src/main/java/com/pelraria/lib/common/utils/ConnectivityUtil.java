/*
 * Reads the active network from ConnectivityManager and classifies it. getNetworkState builds on
 * the two checks, and getNetworkName turns its code into a label.
 */
package com.pelraria.lib.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give null, which every caller treats as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 0 none, 1 Wi-Fi, 2 mobile data.
     */
    public static int getNetworkState(Context context) {
        if (!isNetworkConnected(context)) {
            return 0;
        }
        // Any connected network other than Wi-Fi, such as Ethernet, is reported as 2.
        return isWifiConnected(context) ? 1 : 2;
    }

    public static String getNetworkName(Context context) {
        // Each call re-queries the network through getNetworkState; codes other than 1 and 2 fall
        // to "none".
        switch (getNetworkState(context)) {
            case 1:
                return "wifi";
            case 2:
                return "mobile";
            default:
                return "none";
        }
    }
}
