/*
 * Application entry point that stores itself in a static field and, only when PrivacyChecker
 * allows it, runs the SDK set-up: module initialisers, then report configuration, then analytics
 * (Facebook, AppsFlyer, Firebase). The static initSDKApp runs that same set-up later through the
 * stored instance, so it must not be called before onCreate has set that field.
 */
package com.pelraria;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.house.House;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.base.ActivityCallbacks;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.privacy.PrivacyChecker;
import com.pelraria.busniess.welcome.init.ImageInitializer;
import com.pelraria.busniess.welcome.init.WelcomeStarter;
import com.pelraria.common.config.ReportInitializer;
import com.pelraria.common.app.AppInitializer;
import com.pelraria.lib.exceptionfix.ExceptionFixer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class BaseApplication extends Application {

    /**
     * Set in onCreate and read by the static initSDKApp; it is null until onCreate runs.
     */
    private static BaseApplication instance;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the privacy check, so a later initSDKApp call made after the user agrees
        // still finds the instance.
        instance = this;
        // When this returns false, no SDK starts here and set-up waits for initSDKApp.
        if (PrivacyChecker.shouldInit(this)) {
            initSDKApp();
        }
    }

    /**
     * The set-up onCreate skips until the privacy policy is agreed; PrivacyPolicyHelper runs it
     * when the user agrees.
     */
    public static void initSDKApp() {
        instance.initSDK();
    }

    /**
     * Runs three phases in a fixed order: module initialisers, report configuration, then
     * analytics.
     */
    private void initSDK() {
        initModules();
        ReportInitializer.initReport(this);
        initAnalytics();
    }

    public void initModules() {
        ImageInitializer.prepare();
        AppInitializer.init(this);
        House.ck(AppContext.getContext());
        AppUtil.init(this);
        ActivityCallbacks.register(this);
        ExceptionFixer.apply();
        ToastUtils.init();
        hideHiddenApiWarning();
    }

    @SuppressLint("MissingPermission")
    public void initAnalytics() {
        WelcomeStarter.start(this);
        FacebookInit.initFacebook(this);
        // Both the Facebook app-event activation and the SDK initialisation run here, each on this
        // Application.
        FacebookSdk.sdkInitialize(this);
        //初始化AppFlyers
        this.initAppsFlyer();
        //初始化firebase
        try {
            // Any exception from getting the instance or enabling collection is dropped, so
            // start-up continues without Firebase collection.
            final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        } catch (final Exception ignored) {
        }
    }

    /**
     * 隐藏官方警告弹窗
     */
    private void hideHiddenApiWarning() {
        // Hidden-API restrictions began with Android P, so older releases return before any
        // reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Gets the current ActivityThread through reflection and sets its
            // mHiddenApiWarningShown flag to true, so the platform treats the warning as already
            // shown.
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            // A missing class, method or field is only printed, and start-up carries on.
            e.printStackTrace();
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time the SDKs initialise.
        androidx.multidex.MultiDex.install(base);
    }

    private void initAppsFlyer(){
        // Each callback only logs at debug level, writing every attribution key and value or the
        // error message; nothing is stored.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        // init registers the key and the listener; start then begins tracking, so init has to come
        // first.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
    }
}
