package com.android.ots.flavor.csj;

/**
 * CSJ (Pangle) ads: available when the CSJ SDK is part of this build.
 */
public class CsjAdClicker {

    private static Boolean available;

    public static boolean isAvailable() {
        if (available == null) {
            boolean found;
            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk", false, CsjAdClicker.class.getClassLoader());
                found = true;
            } catch (ClassNotFoundException e) {
                found = false;
            }
            available = found;
        }
        return available;
    }
}
