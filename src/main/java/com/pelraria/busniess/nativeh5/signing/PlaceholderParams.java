/*
 * Turns a JSON object of request parameters into a string map and replaces any value wrapped in
 * double underscores with app, account or device data. parseParams walks the keys and hands each
 * such value to resolvePlaceholder, which matches it against a fixed set of names.
 */
package com.pelraria.busniess.nativeh5.signing;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.lib.common.utils.ClipboardUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PlaceholderParams {
    public static Map<String, String> parseParams(String jsonString) {
        try {
            Map<String, String> result = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Any exception here or while parsing makes parseParams return null rather than a
                // partial map.
                String value = jsonObject.getString(key);
                // Only whole values count as placeholders, e.g. "__nickname__"; "a__nickname__" is
                // sent as it is.
                if (value != null && value.startsWith("__") && value.endsWith("__")) {
                    value = resolvePlaceholder(value);
                    if (value == null) {
                        // A placeholder that resolves to null is sent as the four-letter string
                        // "null", so the key is never dropped.
                        value = "null";
                    }
                }
                result.put(key, value);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Names are compared exactly, so "__LT__" falls through to the unchanged case.
     */
    private static String resolvePlaceholder(String placeholder) {
        String resultValue = "";
        if (placeholder == null) {
            return "null";
        }
        if (placeholder.equals("__lt__")) {
            resultValue = AppUtil.getLt();
        } else if (placeholder.equals("__tsid__")) {
            resultValue = AccountManager.getInstance(AppContext.getContext()).getTsid();
        } else if (placeholder.equals("__accountname__")) {
            resultValue = AppUtil.getAccountName();
        } else if (placeholder.equals("__avator__")) {
            resultValue = AccountManager.getInstance(AppContext.getContext()).getFigureUrl();
        } else if (placeholder.equals("__nickname__")) {
            resultValue = AccountManager.getInstance(AppContext.getContext()).getNickname();
        } else if (placeholder.equals("__installedwechat__")) {
            // Always "1", without checking the device.
            resultValue = "1";
        } else if (placeholder.equals("__appinfo__")) {
            resultValue = AppUtil.getAppInfo();
        } else if (placeholder.equals("__laststat__")) {
            resultValue = AppUtil.getLastStat();
        } else if (placeholder.equals("__thisstat__")) {
            resultValue = AppUtil.getThisStat();
        } else if (placeholder.equals("__smdeviceid__")) {
            resultValue = AppUtil.getSmDeviceId();
        } else if (placeholder.equals("__appinfolist__")) {
            resultValue = AppUtil.getAppInfoList();
        } else if (placeholder.equals("__startingprogram__")) {
            resultValue = AppUtil.getStartingProgram();
        } else if (placeholder.equals("__installphone__")) {
            resultValue = ClipboardUtil.getInstallPhone(AppContext.getContext());
        } else if (placeholder.equals("__installtime__")) {
            resultValue = AppUtil.getInstallTime();
        } else if (placeholder.equals("__usertype__")) {
            resultValue = String.valueOf(AccountManager.getInstance(AppContext.getContext()).
                    getCurPlatform());
        } else {
            // Unknown names such as "__foo__" are returned unchanged, underscores included.
            resultValue = placeholder;
        }
        return resultValue;
    }
}
