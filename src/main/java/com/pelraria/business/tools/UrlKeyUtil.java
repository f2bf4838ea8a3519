/*
 * Returns the hex of the URL's hashCode, e.g. "a" (97) gives "61". A null URL gives an empty key.
 */
package com.pelraria.business.tools;

/**
 * A short key for a URL, for pref keys built from it.
 */
public class UrlKeyUtil {

    public static String hash(String url) {
        return url == null ? "" : Integer.toHexString(url.hashCode());
    }
}
