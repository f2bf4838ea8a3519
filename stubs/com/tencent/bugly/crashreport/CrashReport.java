// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly:crashreport): an exception the app
// posts is uploaded nowhere.
package com.tencent.bugly.crashreport;

public class CrashReport {

    public static void postCatchedException(Throwable throwable) {
    }
}
