/*
 * Reads the stored agreement flag after giving AppContext the application context, so callers can
 * gate module set-up on the result.
 */
package com.pelraria.business.privacy;

import android.app.Application;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.prefs.SharedPrefs;

/**
 * Whether the user has agreed to the privacy policy: the privacy dialog (PrivacyPolicyHelper)
 * stores "key_show_bdd_privacy_policy" false on agreeing; until then it stays true and no module
 * set-up may run.
 */
public class PrivacyChecker {

    public static boolean shouldInit(Application application) {
        // The settings are read through AppContext, which the privacy dialog and the first screen
        // need before any set-up has run, so it is given the application's context here.
        AppContext.setContext(application.getApplicationContext());
        // The flag defaults to true, so when nothing is stored yet, as on first launch, this
        // returns false.
        return !SharedPrefs.getBoolean("key_show_bdd_privacy_policy", true);
    }
}
