// Stand-in for the Facebook SDK core's FacebookSdk (facebook-core): keeps the context it was initialised with, so a
// test can see it; it sends nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static Context initializedWith;

    public static void sdkInitialize(Context context) {
        initializedWith = context;
    }
}
