/*
 * Checks that UrlConfig.init fills its static URL fields from string resources, with the boolean
 * choosing between the release set and the test set. The expected strings are rebuilt here from
 * the same resources. The fields are static, so the second init overwrites everything the first
 * one set.
 */
package com.pelraria.business.app.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pelraria.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UrlConfigTest {

    @Test
    public void initFillsEndpointsFromResources() {
        Context context = RuntimeEnvironment.getApplication();
        String h5 = context.getString(R.string.h5_host);

        UrlConfig.init(context, false);
        assertEquals("https://" + context.getString(R.string.login_url), UrlConfig.loginUrl);
        assertEquals("https://" + h5 + "/" + context.getString(R.string.pig_game_version) + "/index.html", UrlConfig.pigGameUrl);
        assertEquals("https://" + h5 + context.getString(R.string.privacy_policy_h5_url), UrlConfig.privacyPolicyUrl);
        assertEquals(context.getString(R.string.wallet_h5_url), UrlConfig.walletH5Url);

        UrlConfig.init(context, true);
        assertEquals("http://test-" + context.getString(R.string.test_login_url), UrlConfig.loginUrl);
        assertEquals("http://test-" + context.getString(R.string.walk_url), UrlConfig.walkUrl);
        assertEquals(context.getString(R.string.wallet_h5_url_test), UrlConfig.walletH5Url);
    }
}
