/*
 * Maps a URL to a file name for cache files: the same URL always gives the same name.
 */
package com.pelraria.lib.common.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class FileNameUtil {

    /**
     * A stable file name for a URL: the MD5 of the URL plus the extension of its last path
     * segment.
     */
    public static String toFileName(String url) {
        String path = url;
        // The extension comes from the path without its query, e.g. "a/b.png?x=1" gives ".png"; a
        // last segment with no dot gives none, though the hash still covers the full URL with its
        // query.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        String ext = dot >= 0 ? last.substring(dot) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // %032x keeps leading zeros, so the hash part is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest)) + ext;
        } catch (Exception e) {
            // The fallback uses String.hashCode, which can be negative, e.g. "-123.png".
            return String.valueOf(url.hashCode()) + ext;
        }
    }
}
