/*
 * isAvailable always returns true, with no check at runtime.
 */
package com.android.ots.flavor.csj;

/**
 * CSJ (Pangle) ads: available, the CSJ SDK (TTAdSdk) being part of this build.
 */
public class CsjAdClicker {

    public static boolean isAvailable() {
        return true;
    }
}
