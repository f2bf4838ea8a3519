/*
 * Configures the application's base components in a set order, each given the application context.
 * AppContext comes first, with debug mode and logging turned off before AppContext.init. Next,
 * three string resources are copied into AppStrings as the app name, slogan and channel name.
 * AppBootstrap follows, and AccountInitializer runs last.
 */
package com.pelraria.common.setup;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.AppStrings;
import com.pelraria.business.app.account.setup.AccountInitializer;
import com.pelraria.business.app.bootstrap.AppBootstrap;

/**
 * 应用基础配置管理器，负责应用主要组件的初始化
 */
public class AppSetup {

    /**
     * 配置应用基础设置
     * 初始化 AppContext、账户组件和应用基础框架
     */
    public static void setup(Application application) {
        Context appContext = application.getApplicationContext();

        // 配置 SDK 环境
        configureSdk(application, appContext);

        // 设置应用字符串资源
        setAppStrings(appContext);

        // 初始化应用基础框架
        AppBootstrap.init(appContext, false);

        // 初始化账户系统
        AccountInitializer.init(appContext);
    }

    /**
     * 配置 SDK 环境
     */
    private static void configureSdk(Application application, Context context) {
        // The debug and log flags are set before AppContext.init, and the context is stored after
        // it, so the account and bootstrap steps below start from an AppContext that is already
        // set up.
        AppContext.setDebugMode(false);
        AppContext.setLogEnabled(false);
        AppContext.init(application);
        AppContext.setContext(context);
    }

    /**
     * 设置应用相关字符串
     */
    private static void setAppStrings(Context context) {
        // The values are read once here and passed on as plain strings, so AppStrings keeps them
        // as they were at setup time.
        Resources resources = context.getResources();
        AppStrings.setAppName(resources.getString(R.string.bm));
        AppStrings.setSlogan(resources.getString(R.string.iq));
        AppStrings.setChannelName(resources.getString(R.string.b8));
    }
}
