/*
 * Runs one startup sequence for the welcome flow: logging managers are pre-initialized first, the
 * first-open flag is read and cleared, image loading is set up, and then a network-change receiver
 * and three activity lifecycle callbacks are registered.
 */
package com.pelraria.busniess.welcome.init;

import android.app.Application;

import com.pelraria.business.lifecycle.LifecycleHolder;
import com.pelraria.business.app.base.ActivityCallbacks;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.polling.PollingManager;
import com.pelraria.common.receiver.NetChangeReceiver;
import com.fenvenex.shadow.branch.splash.WarmSplashLauncher;
import com.xm.xmcommon.XmCommonManager;
import com.xm.xmlog.XmLogManager;

public class WelcomeStarter {

    public static void start(final Application context) {
        initLoggers();
        initFirstOpenFlag();
        ImageInitializer.init(context);
        initSdks(context);
    }

    private static void initLoggers() {
        XmCommonManager.getInstance().preInit();
        XmLogManager.getInstance().preInit();
    }

    /**
     * With no stored value the read defaults to true, so the first launch reports true and stores
     * false, and every later launch reads false; AppUtil gets the value read before the write.
     */
    private static void initFirstOpenFlag() {
        boolean isFirstOpen = SharedPrefs.getBoolean("is_app_first_open", true);
        if (isFirstOpen) {
            SharedPrefs.put("is_app_first_open", false);
        }
        AppUtil.setFirstOpen(isFirstOpen);
    }

    private static void initSdks(Application app) {
        NetChangeReceiver.register(app.getApplicationContext());
        ActivityCallbacks.register(LifecycleHolder.callback);
        ActivityCallbacks.register(PollingManager.lifecycleCallback);
        ActivityCallbacks.register(WarmSplashLauncher.lifecycleCallback);
    }

}
