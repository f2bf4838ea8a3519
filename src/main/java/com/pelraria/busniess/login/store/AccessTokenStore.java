/*
 * Stores each platform's Oauth2AccessToken as JSON under a preference key made of a fixed prefix
 * and the platform number, one slot per platform.
 */
package com.pelraria.busniess.login.store;

import android.content.Context;

import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.lib.common.utils.JsonUtils;

/**
 * The last third-party sign-in token of each platform (2 WeChat, 3 QQ), kept in the preferences.
 */
public class AccessTokenStore {

    private static final String KEY = "key_oauth2_access_token_";

    public static void saveToken(Context context, int platform, Oauth2AccessToken token) {
        // Each save replaces the platform's earlier token; platform 3 is kept under the prefix
        // followed by "3".
        SharedPrefs.put(KEY + platform, JsonUtils.toJson(token));
    }

    /** Null when none was kept. */
    public static Oauth2AccessToken getToken(Context context, int platform) {
        return JsonUtils.fromJson(SharedPrefs.getString(KEY + platform, null), Oauth2AccessToken.class);
    }
}
