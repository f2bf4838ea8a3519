/*
 * Runs application startup as ordered stages on the caller's thread: crash reporting and logging
 * first, then the first-open flag, core library setup, listener and receiver registration, and
 * last a background thread. Every stage before that thread has finished by the time init starts
 * it, and only the preloading and queued tasks run alongside the rest of the app.
 */
package com.pelraria.busniess.welcome.startup;

import android.app.Application;
import android.support.shadow.AppInstalledReceiver;
import android.support.shadow.utils.AdUtils;

import com.pelraria.business.analysis.report.ReportHelper;
import com.pelraria.business.app.base.AppBaseRegistry;
import com.pelraria.business.app.util.AppSession;
import com.pelraria.business.app.util.TaskUtil;
import com.pelraria.business.common.config.CommonConfig;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.polling.PollingManager;
import com.pelraria.common.receiver.NetChangeReceiver;
import com.pelraria.lib.common.utils.Preloader;
import com.fenvenex.shadow.branch.splash.SplashHelper;
import com.xm.xmcommon.XmCommonManager;

/**
 * 应用初始化器，负责启动时的初始化调度
 */
public class AppInitializer {

    public static boolean initialized = false;

    public static void init(Application application) {
        // 第一阶段：崩溃上报和日志
        StartupHelper.initCrashReport(application);
        initLogs();

        // 第二阶段：首次打开检测
        checkFirstOpen();

        // 第三阶段：核心库初始化
        StartupHelper.init(application);

        // 第四阶段：SDK 初始化和监听注册
        initSdks(application);

        // 第五阶段：异步执行后台初始化
        startBackgroundInit();

        // 第六阶段：预留入口
        prepare();
    }

    private static void initLogs() {
        XmCommonManager.getInstance().init();
        com.xm.xmlog.XmLogManager.getInstance().init();
    }

    /**
     * The flag defaults to true, so a launch with no stored value sees true and writes false, and
     * every later launch reads false. AppSession receives the value read before the write.
     */
    private static void checkFirstOpen() {
        boolean firstOpen = SharedPrefs.getBoolean("is_app_first_open", true);
        if (firstOpen) {
            SharedPrefs.put("is_app_first_open", false);
        }
        AppSession.setFirstOpen(firstOpen);
    }

    private static void initSdks(Application application) {
        NetChangeReceiver.register(application.getApplicationContext());
        AppBaseRegistry.register(AdUtils.activityCallback);
        AppBaseRegistry.register(ReportHelper.listener);
        AppBaseRegistry.register(PollingManager.listener);
        AppBaseRegistry.register(CommonConfig.getInstance().listener);
        AppBaseRegistry.register(SplashHelper.listener);
        AppInstalledReceiver.register(application);
    }

    /**
     * Preloader and TaskUtil run one after the other on a new minimum-priority thread, so init
     * returns without waiting for either of them.
     */
    private static void startBackgroundInit() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Preloader.preload();
                TaskUtil.execute();
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public static void prepare() {
    }
}
