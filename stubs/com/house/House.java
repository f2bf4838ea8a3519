// Stand-in for the com.house SDK's House (an outside SDK the app starts with House.ck): keeps the context it was
// given, so a test can see it; it does nothing else.
package com.house;

import android.content.Context;

public class House {
    public static Context checkedContext;

    public static void ck(Context context) {
        checkedContext = context;
    }
}
