/*
 * Reads the app context, debug flag, identity and device values for the ad SDK, mostly by
 * delegating to the app's AppUtil, AppContext and SharedPrefs or by querying Android system
 * services directly. getAddresses scans the network interfaces once per call, and getIpAddress and
 * getMacAddress each take one slot of its result. Telephony, memory and display values go through
 * small private helpers that fetch the system service or resources on every call. The only state
 * held here is the session id, which is fixed when the class loads.
 */
package android.support.shadow;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fenvenex.shadow.base.ShadowManager;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The ad SDK's view of the app and the device: the app's context, identity and settings (from the
 * app's base layer), and device values for reports. Values that cannot be read are null.
 */
public class AdContext {

    /**
     * Created once when the class is initialised, so every call in the same process returns the
     * same id and a new process gets a new one.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static boolean isDebug() {
        return AppContext.isDebugEnabled();
    }

    /**
     * Opens an ad's landing page in the browser, over the current activity when there is one.
     */
    public static void openUrl(Context context, String url, NewsEntity entity) {
        // A null or empty URL opens nothing and logs nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Starter choice, in order: the given context if it is an Activity, else the top activity,
        // else the given context. For example, an application context with a visible top activity
        // starts the browser from that activity.
        Activity top = ShadowManager.getInstance().getTopActivity();
        Context starter = context instanceof Activity ? context : top != null ? top : context;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android refuses the start with an exception.
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Covers failures such as no app being able to handle the URL; the error is only logged
        // and the caller is not told.
        try {
            starter.startActivity(intent);
        } catch (Exception e) {
            logError("AdContext", "cannot open " + url, e);
        }
    }

    public static void putString(String key, String value) {
        SharedPrefs.put(key, value);
    }

    public static String getString(String key, String defValue) {
        return SharedPrefs.getString(key, defValue);
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    /**
     * One id for this run of the app.
     */
    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getUserId() {
        return AppUtil.getUserId();
    }

    public static String getUserAgent() {
        return AppUtil.getUserAgent();
    }

    public static String getImei() {
        return AppUtil.getImei();
    }

    public static String getOaid() {
        return AppUtil.getOaid();
    }

    public static String getDeviceId() {
        return AppUtil.getDeviceId();
    }

    public static String getNetworkType() {
        return AppUtil.getNetwork();
    }

    public static String getImsi() {
        // getSubscriberId throws SecurityException when the app lacks phone-state permission, and
        // null is returned in that case.
        try {
            return telephony(getContext()).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * {IPv4 address, MAC address} of the first network interface that has an IPv4 address.
     */
    public static String[] getAddresses() {
        // Any failure while listing interfaces or addresses ends the scan and yields the {null,
        // null} pair below.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        byte[] mac = ni.getHardwareAddress();
                        StringBuilder text = new StringBuilder();
                        // Bytes become two lower-case hex digits joined by colons, e.g. {0x0a,
                        // 0x1b, 0x2c} gives "0a:1b:2c". A null hardware address leaves the MAC
                        // slot as an empty string, not null.
                        for (int i = 0; mac != null && i < mac.length; i++) {
                            text.append(i == 0 ? "" : ":").append(String.format("%02x", mac[i]));
                        }
                        return new String[]{address.getHostAddress(), text.toString()};
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface has a non-loopback IPv4 address or the scan threw.
        return new String[]{null, null};
    }

    public static String getIpAddress() {
        return getAddresses()[0];
    }

    /**
     * The MAC address in upper case without separators.
     */
    public static String getMacAddress() {
        String mac = getAddresses()[1];
        // For example "0a:1b:2c" becomes "0A1B2C". An empty MAC string stays empty; only null maps
        // to null.
        return mac == null ? null : mac.replace(":", "").toUpperCase(Locale.US);
    }

    public static String getBootTime() {
        // Wall-clock time minus time since boot gives the boot moment in epoch milliseconds. The
        // result shifts if the user changes the clock.
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getCarrier() {
        return telephony(getContext()).getNetworkOperatorName();
    }

    public static boolean canReadSimOperator(Context context) {
        // True only in SIM_STATE_READY; an absent, locked or unknown SIM gives false.
        return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getSimOperator(Context context) {
        return telephony(context).getSimOperator();
    }

    /**
     * The carrier as the ad servers count it: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other.
     */
    public static String getOperatorType(Context context) {
        // For example "46001" gives "2". A null or unlisted operator, including no SIM, falls
        // through to "0".
        String op = telephony(context).getSimOperator();
        if ("46000".equals(op) || "46002".equals(op) || "46004".equals(op) || "46007".equals(op)) {
            return "1";
        } else if ("46001".equals(op) || "46006".equals(op) || "46009".equals(op)) {
            return "2";
        } else if ("46003".equals(op) || "46005".equals(op) || "46011".equals(op)) {
            return "3";
        }
        return "0";
    }

    /**
     * The serving network's MCC and MNC.
     */
    public static String getCellInfo(Context context) {
        return telephony(context).getNetworkOperator();
    }

    public static long getTotalMemory() {
        // Both memory values are in bytes and are read fresh from ActivityManager on each call.
        return memoryInfo().totalMem;
    }

    public static long getFreeMemory() {
        return memoryInfo().availMem;
    }

    public static long getFreeStorage() {
        // Bytes available to the app on the data partition.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Total memory in MB.
     */
    public static String getRamSize() {
        // Integer division by 1048576 truncates, e.g. 3221225472 bytes gives "3072".
        return String.valueOf(getTotalMemory() / (1024 * 1024));
    }

    public static int getVersionCode(Context context) {
        try {
            // Flags 0 reads only the basic package info. A missing package, which cannot normally
            // happen for the app itself, yields 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidth() {
        // Width and height come from the resources' current display metrics, in pixels.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static String getScreenSize() {
        // For example, width 1080 and height 2340 give "1080x2340".
        return getScreenWidth() + "x" + getScreenHeight();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Every telephony read goes through this helper, which looks up the service again on each
     * call.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        // MemoryInfo is filled in place by getMemoryInfo, so the object must be created before the
        // call.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static DisplayMetrics metrics() {
        return getContext().getResources().getDisplayMetrics();
    }
}
