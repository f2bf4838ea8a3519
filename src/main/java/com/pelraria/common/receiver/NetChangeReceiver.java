/*
 * Forwards every connectivity broadcast to AppObservable as event 1, whether the link came up or
 * went down, so listeners must check the network themselves.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelraria.business.app.observer.AppObservable;

/**
 * Passes network changes on to the app as event 1 (the main screen reloads a page that is still
 * loading once the network is back).
 */
public class NetChangeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        // Each call registers another instance and keeps no reference, so calling it twice
        // delivers each change twice.
        context.registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppObservable.getInstance().dispatch(1);
    }
}
