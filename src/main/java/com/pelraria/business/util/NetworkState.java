/*
 * Reports connectivity through ConnectivityUtil on the app context, and holds one global flag for
 * the update prompt.
 */
package com.pelraria.business.util;

import com.pelraria.business.AppContext;
import com.pelraria.lib.common.utils.ConnectivityUtil;

/**
 * Whether the device is online, and whether an update prompt is up.
 */
public class NetworkState {

    /**
     * Nothing in this class sets or clears it; the code that shows the prompt owns its value.
     */
    public static boolean updateDialogShowing = false;

    public static boolean isAvailable() {
        return ConnectivityUtil.isNetworkConnected(AppContext.getContext());
    }
}
