/*
 * Both switches are compile-time constants set to true, so every check through these getters
 * returns true in this build.
 */
package com.android.ots.flavor;

/**
 * Which API ad channels this build requests: the union API and the DSP API (xmdsp, dsp2).
 */
public class FlavorConfig {

    private static final boolean UNION_ENABLED = true;
    private static final boolean DSP_ENABLED = true;

    public static boolean isUnionEnabled() {
        return UNION_ENABLED;
    }

    public static boolean isDspEnabled() {
        return DSP_ENABLED;
    }
}
