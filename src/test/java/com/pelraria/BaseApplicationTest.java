/*
 * Checks BaseApplication's start-up in both privacy states. Without the agreement, no lifecycle
 * callbacks, receivers or SDK contexts may point at this application. After the agreement is
 * stored and onCreate runs again, the test checks each setup step's visible effect. These effects
 * are the registered ad loaders and platform, the activity callbacks, the network receiver, the
 * common parameters and the SDK contexts. Private and static fields are read with
 * ReflectionHelpers where there is no getter.
 */
package com.pelraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.branch.source.adconvert.AdmobNativeLoader;
import com.fenvenex.shadow.branch.source.adconvert.AdmobPlatform;
import com.fenvenex.shadow.branch.source.adconvert.AdmobRewardLoader;
import com.fenvenex.shadow.branch.source.facebook.nativead.FacebookNativeLoader;
import com.fenvenex.shadow.branch.source.rewardvideo.FacebookRewardLoader;
import com.fenvenex.shadow.branch.splash.WarmSplashLauncher;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.client.AdMediationClient;
import com.house.House;
import com.pelraria.business.app.base.ActivityCallbacks;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.polling.PollingManager;
import com.pelraria.common.receiver.NetChangeReceiver;
import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.XmCommonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Robolectric creates the manifest's BaseApplication before each test, with no privacy agreement
 * stored. Static state outlives a test, so the checks are against this test's application.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutPrivacyAgreementNoModuleIsSetUp() {
        assertTrue(app instanceof BaseApplication);
        assertTrue(lifecycleCallbacks().isEmpty());
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        // assertNotSame is used because a static may still hold an application from an earlier
        // test.
        assertNotSame(app, House.checkedContext);
        assertNotSame(app, XmCommonManager.getInstance().application);
        assertNotSame(app, Fresco.context);
        assertNotSame(app, FacebookSdk.initializedWith);
    }

    @Test
    public void withPrivacyAgreementEveryStepRuns() {
        // stored as the privacy dialog does on agreeing; then the app starts again
        SharedPrefs.put("key_show_bdd_privacy_policy", false);
        // onCreate runs again after the agreement is stored.
        app.onCreate();

        assertSame(app, House.checkedContext);
        assertFalse(lifecycleCallbacks().isEmpty());
        // the ad layer: AdMob's and Facebook's native and reward loaders, AdMob's splash
        AdMediationClient ads = AdManager.getClient();
        ShadowManager sm = ShadowManager.getInstance();
        // In these keys, 12 is the AdMob platform and 11 the Facebook one. 1,1 marks the native
        // loaders and 2,0 the reward loaders.
        assertTrue(ads.getLoader(sm.buildLoaderKey(12, 1, 1)) instanceof AdmobNativeLoader);
        assertTrue(ads.getLoader(sm.buildLoaderKey(12, 2, 0)) instanceof AdmobRewardLoader);
        assertTrue(ads.getLoader(sm.buildLoaderKey(11, 1, 1)) instanceof FacebookNativeLoader);
        assertTrue(ads.getLoader(sm.buildLoaderKey(11, 2, 0)) instanceof FacebookRewardLoader);
        assertTrue(ads.getPlatform(12) instanceof AdmobPlatform);
        // The static callbacks list of ActivityCallbacks is read through reflection.
        List<?> callbacks = ReflectionHelpers.getStaticField(ActivityCallbacks.class, "callbacks");
        assertTrue(callbacks.contains(PollingManager.lifecycleCallback));
        assertTrue(callbacks.contains(WarmSplashLauncher.lifecycleCallback));
        // The first registered receiver is the network-change receiver.
        assertTrue(shadowOf(app).getRegisteredReceivers().get(0).broadcastReceiver instanceof NetChangeReceiver);
        assertSame(app, XmCommonManager.getInstance().application);
        // The common parameters carry the official channel and the app's own version.
        assertEquals("official", CommonParams.getCommonParams().get("channel"));
        assertEquals(AppUtil.getAppVersion(), CommonParams.getCommonParams().get("appver"));
        assertSame(app, Fresco.context);
        assertSame(app, FacebookSdk.initializedWith);
    }

    private List<?> lifecycleCallbacks() {
        // Reads the Application's private mActivityLifecycleCallbacks list, because there is no
        // public getter for it.
        return ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
    }
}
