package android.support.shadow.utils;

import android.support.shadow.AdContext;
import android.util.Log;

/**
 * Logs ad events in debuggable builds only.
 */
public class DebugLogger {

    public static void logAdEvent(String tag, String message) {
        if (AdContext.isDebug()) {
            Log.d(tag, message);
        }
    }
}
