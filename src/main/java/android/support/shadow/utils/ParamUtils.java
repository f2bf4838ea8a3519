/*
 * Static shortcuts to ShadowManager's formatting, so report code formats values exactly as
 * getCommonParams does without holding the manager.
 */
package android.support.shadow.utils;

import com.fenvenex.shadow.base.ShadowManager;

/**
 * Report value formatting, the same rules as the mediation layer's (ShadowManager): empty values
 * are sent as "null", and only http(s) URLs are reported to.
 */
public class ParamUtils {

    public static String encode(String value) {
        return ShadowManager.getInstance().encode(value);
    }

    /**
     * Plain decimal text; for example, -3 becomes "-3".
     */
    public static String fromInt(int value) {
        return ShadowManager.getInstance().formatInt(value);
    }

    public static boolean isValid(String url) {
        return ShadowManager.getInstance().isValidUrl(url);
    }
}
