// Stand-in for Facebook Audience Network's AdError (audience-network-sdk 6.x).
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The SDK's no-fill (1001) for an empty placement id or one with blanks in it; null for any other id. */
    static AdError forPlacement(String placementId) {
        if (placementId == null || placementId.isEmpty() || placementId.matches(".*\\s.*")) {
            return new AdError(1001, "No fill for placement " + placementId);
        }
        return null;
    }
}
