/*
 * isAvailable always returns false; nothing is checked at runtime.
 */
package com.android.ots.flavor.jiuyou;

/**
 * Jiuyou ads. This flavour carries no Jiuyou SDK, so its positions are not requested.
 */
public class JiuyouAdClicker {

    public static boolean isAvailable() {
        return false;
    }
}
