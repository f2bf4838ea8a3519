// Stand-in for Google Mobile Ads' AdRequest (play-services-ads 19.x): a request without targeting.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
