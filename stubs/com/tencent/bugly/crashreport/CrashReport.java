// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly:crashreport): keeps what it is given (app id,
// version, user, channel, the exceptions posted), so a test can see it; it uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    public static String appId;
    public static boolean debug;
    public static String appVersion;
    public static String userId;
    public static String appChannel;
    public static final List<Throwable> caughtExceptions = new ArrayList<>();

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void postCatchedException(Throwable throwable) {
        caughtExceptions.add(throwable);
    }
}
