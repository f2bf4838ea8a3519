/*
 * URL_SAFE swaps + and / for - and _, so the result can sit in a URL without escaping; NO_WRAP and
 * NO_PADDING drop line breaks and the trailing =.
 */
package com.pelraria.busniess.nativeh5.codec;

import android.util.Base64;

/**
 * Encodes the invite attributes ("u=...&f=...&q=...") for the invite-link request: URL-safe
 * Base64 without padding or line breaks.
 */
public class LongAttrEncoder {

    public static String encode(byte[] attr) {
        return Base64.encodeToString(attr, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
