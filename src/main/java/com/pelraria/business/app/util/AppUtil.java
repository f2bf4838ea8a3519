/*
 * Static facade that turns values from SharedPrefs, AccountManager, the package manager, Build and
 * system settings into strings for requests. init must run once per process start. It rotates the
 * start timestamps, records the first-run channel and caches the login token and account id. Later
 * getters return those cached values from memory until refreshAccountState runs again.
 * getCommonParams assembles the fixed request map that ResponseDecoder.buildParams overlays.
 */
package com.pelraria.business.app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.pelraria.business.AppContext;
import com.pelraria.business.BusinessStrings;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.lib.common.utils.ConnectivityUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app, device and account values sent with requests, reports and page parameters. Values the
 * app has no source for (location, ad ids, history ids) are "".
 */
public class AppUtil {

    /**
     * Cached from AccountManager by refreshAccountState and empty until init or a refresh, so
     * getLt and getAccId can lag behind a login made since.
     */
    private static String loginToken = "";
    private static String accId = "";
    /**
     * Millisecond timestamps as strings. thisStat is set and stored at init; lastStat is whatever
     * the previous init stored, and is empty on a first run.
     */
    private static String lastStat = "";
    private static String thisStat = "";
    private static boolean firstOpen;

    /**
     * Records this start (the previous one becomes the last start) and the first channel the app
     * ran under, then reads the account.
     */
    public static void init(Application application) {
        // Read before overwriting, so the value stored by the previous start becomes lastStat.
        // Example: starts at 1000 and then 5000 give lastStat "1000" and thisStat "5000" on the
        // second start.
        lastStat = SharedPrefs.getString("app_this_stat", "");
        thisStat = String.valueOf(System.currentTimeMillis());
        SharedPrefs.put("app_this_stat", thisStat);
        // The check makes this a one-time write: a later start under another channel keeps the
        // stored value.
        if (TextUtils.isEmpty(SharedPrefs.getString("app_src_qid", ""))) {
            SharedPrefs.put("app_src_qid", getAppQid());
        }
        refreshAccountState();
    }

    /**
     * Re-reads the cached token and account id after the account was saved.
     */
    public static void refreshAccountState() {
        AccountManager am = AccountManager.getInstance(AppContext.getContext());
        loginToken = am.getLoginToken();
        accId = am.getAccid();
    }

    public static void setFirstOpen(boolean isFirstOpen) {
        firstOpen = isFirstOpen;
    }

    /**
     * Asks AccountManager each time instead of using the cached token, so it can disagree with
     * hasLt between a login and the next refreshAccountState.
     */
    public static boolean isLogin() {
        return AccountManager.getInstance(AppContext.getContext()).isOnLine();
    }

    public static String getLt() {
        return loginToken;
    }

    public static boolean hasLt() {
        return !TextUtils.isEmpty(loginToken);
    }

    public static String getAccId() {
        return accId;
    }

    public static String getUserId() {
        return AccountManager.getInstance(AppContext.getContext()).getMid();
    }

    public static String getInviteCode() {
        return AccountManager.getInstance(AppContext.getContext()).getInviteCode();
    }

    public static String getAccountName() {
        LoginInfo info = AccountManager.getInstance(AppContext.getContext()).getCurrentLoginInfo();
        // Both a missing login info and a missing account name give "", so callers never receive
        // null.
        return info == null || info.getAccount() == null ? "" : info.getAccount();
    }

    /**
     * "1" for a visitor (default platform) account, else "0".
     */
    public static String getIsTourists() {
        return AccountManager.getInstance(AppContext.getContext()).isDefaultPlatform() ? "1" : "0";
    }

    public static String getFromVisitor() {
        return getIsTourists();
    }

    /**
     * Pig mode: the server's switch for the pig login (polling config).
     */
    public static boolean isPigEnabled() {
        return SharedPrefs.getBoolean("polling_yz_pig_login", false);
    }

    public static String getChannel() {
        return BusinessStrings.getChannel();
    }

    /**
     * Same source as getChannel; both read BusinessStrings.getChannel.
     */
    public static String getAppQid() {
        return BusinessStrings.getChannel();
    }

    /**
     * The channel of the app's first run.
     */
    public static String getSrcQid() {
        // Falls back to the current channel when init has not stored one yet.
        return SharedPrefs.getString("app_src_qid", getAppQid());
    }

    public static String getAppTypeId() {
        return BusinessStrings.getProductId();
    }

    public static String getFrom() {
        return "android";
    }

    public static String getAppVersion() {
        // Any package manager failure, including the package not being found, yields an empty
        // version string.
        try {
            Context context = AppContext.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getInstallTime() {
        try {
            Context context = AppContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Install time in epoch milliseconds, as a decimal string.
            return String.valueOf(info.firstInstallTime);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppInfo() {
        try {
            // A small JSON object of package name, version and channel; any JSON error gives "".
            JSONObject json = new JSONObject();
            json.put("pkg", AppContext.getContext().getPackageName());
            json.put("ver", getAppVersion());
            json.put("channel", getChannel());
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId() {
        // ANDROID_ID from secure settings; null becomes "" so this request parameter is never
        // null.
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOnlyMark() {
        return getDeviceId();
    }

    public static String getImei() {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getAaid() {
        return "";
    }

    public static String getSmDeviceId() {
        return "";
    }

    public static String getNetwork() {
        return ConnectivityUtil.getNetworkName(AppContext.getContext());
    }

    /**
     * getDefaultUserAgent can throw. The JVM's http.agent property is the fallback, then "".
     */
    public static String getUserAgent() {
        try {
            return WebSettings.getDefaultUserAgent(AppContext.getContext());
        } catch (Exception e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    public static String getLastStat() {
        return lastStat;
    }

    public static String getThisStat() {
        return thisStat;
    }

    /**
     * Reflects the last setFirstOpen call; false until one is made.
     */
    public static String getStartingProgram() {
        return firstOpen ? "1" : "0";
    }

    public static String getPosition() {
        return "";
    }

    public static String getCity() {
        return "";
    }

    public static String getAppInfoList() {
        return "";
    }

    public static String getSrcPlat() {
        return "";
    }

    public static String getHisPid() {
        return "";
    }

    public static String getHisPidC() {
        return "";
    }

    public static String getHisCid() {
        return "";
    }

    public static String getHisCidC() {
        return "";
    }

    /**
     * A key suffix that keeps per-account stored values apart.
     */
    public static String getKeySuffix() {
        // Example: account id "42" gives "_42". Before init caches an account, the suffix carries
        // no id part.
        return "_" + getAccId();
    }

    /**
     * The device and app parameters every request carries.
     */
    public static Map<String, String> getCommonParams() {
        // Built fresh on each call, so callers may modify it. Version, network and device id are
        // read again each time, while accid comes from the cache.
        Map<String, String> params = new HashMap<>();
        params.put("appqid", getAppQid());
        params.put("apptypeid", getAppTypeId());
        params.put("appver", getAppVersion());
        params.put("os", getOs());
        params.put("osversion", getOsVersion());
        params.put("device", getDevice());
        params.put("devicebrand", getDeviceBrand());
        params.put("deviceid", getDeviceId());
        params.put("network", getNetwork());
        params.put("accid", getAccId());
        params.put("istourists", getIsTourists());
        return params;
    }
}
