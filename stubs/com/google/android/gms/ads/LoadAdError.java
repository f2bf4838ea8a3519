// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads 19.x).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * The error a load gets for an empty unit id or one with blanks in it (no unit id has any):
     * the real SDK's invalid request (code 1). Null for any other id.
     */
    public static LoadAdError forUnit(String unitId) {
        if (unitId == null || unitId.isEmpty() || unitId.matches(".*\\s.*")) {
            return new LoadAdError(1, "Invalid ad unit id: " + unitId, "com.google.android.gms.ads");
        }
        return null;
    }
}
