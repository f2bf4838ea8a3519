/*
 * Saves and restores the whole AccountInfo as one Gson JSON string in a private preferences file.
 */
package com.pelraria.business.app.account.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.pelraria.business.app.account.bean.AccountInfo;

/**
 * Keeps the account as JSON in its own preferences file.
 */
public class AccountStorage {

    private static final String FILE = "account";
    private static final String KEY = "account_info";

    public static AccountInfo load(Context context) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
        // No saved account and JSON that Gson cannot read both give null, so callers must handle a
        // missing account.
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AccountInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(Context context, AccountInfo accountInfo) {
        // commit writes synchronously and replaces any earlier account; its success result is
        // ignored.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(accountInfo)).commit();
    }
}
