/*
 * Sets up crash reporting and the core third-party libraries. initCrashReport configures
 * CrashReport from a string resource, a fixed version string, the logged-in user's ID and the
 * channel. init goes through initLibraries, which sets Glide's view tag id and then initializes
 * Fresco and BranchInitializer with the application context.
 */
package com.pelraria.busniess.welcome.startup;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.maishu.msdxg.R;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.lib.common.image.config.ImageConfigFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenvenex.shadow.branch.BranchInitializer;

/**
 * 启动辅助类，负责核心初始化逻辑
 */
public class StartupHelper {

    /**
     * 初始化核心库
     */
    public static void init(Application application) {
        initLibraries(application);
    }

    /**
     * 初始化第三方库
     */
    private static void initLibraries(Application application) {
        Context context = application.getApplicationContext();
        onContextAttached(context);

        // Glide's ViewTarget.setTagId throws if a tag id was already set or a request has already
        // used one. The failure is only logged, and startup continues.
        try {
            ViewTarget.setTagId(R.id.f8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fresco.initialize(context, ImageConfigFactory.createConfig(context));
        BranchInitializer.init(application);
    }

    private static void onContextAttached(Context context) {
    }

    /**
     * 初始化崩溃上报
     */
    public static void initCrashReport(Application application) {
        // All the crash-report settings share one try, so a failure in any step silently skips the
        // steps after it instead of stopping startup.
        try {
            CrashReport.initCrashReport(application, application.getString(R.string.c2), false);
            CrashReport.setAppVersion(application, "1.0.3.0");
            if (com.pelraria.business.app.account.session.AccountManager.getInstance(application).isLogin()) {
                CrashReport.setUserId(com.pelraria.business.app.account.session.AccountManager.getInstance(application).getUserId());
            }
            CrashReport.setAppChannel(application, AppUtil.getChannel());
        } catch (Exception ignored) {
        }
    }

    public static void attachContext(Context context) {
    }
}
