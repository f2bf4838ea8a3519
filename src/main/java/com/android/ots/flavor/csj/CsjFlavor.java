/*
 * The private constructor stops any instance from being made, so only the class object itself can
 * be used.
 */
package com.android.ots.flavor.csj;

/**
 * The CSJ (Pangle) flavour of this build; its class serves as the lock for CSJ start-up.
 */
public final class CsjFlavor {

    private CsjFlavor() {
    }
}
