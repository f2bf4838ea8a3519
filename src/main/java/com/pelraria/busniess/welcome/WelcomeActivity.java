/*
 * Launch screen. If the game screen or login screen already exists, it only forwards any deep link
 * and closes itself. Otherwise it seeds a default nickname, registers for app events and hands off
 * to the privacy-policy helper. The splash is shown when the gate continues, after results for
 * permission request 1000 or 1002, or on app events of type 3, 6 or 18. When the splash reports
 * onFinish, the activity unregisters, forwards the deep link, opens the home page and finishes
 * without a transition.
 */
package com.pelraria.busniess.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.maishu.msdxg.R;
import com.pelraria.FacebookInit;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.helper.DeepLinkHandler;
import com.pelraria.busniess.nativeh5.util.H5Launcher;
import com.pelraria.busniess.polling.PollingManager;
import com.pelraria.busniess.privacy.PrivacyPolicyHelper;
import com.pelraria.busniess.watermelon.MainActivity;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.fenvenex.shadow.branch.splash.SplashAdController;
import com.xm.xmlog.XmLogManager;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity implements SplashAdController.SplashCallback, Observer {

    /**
     * Each call to showSplash replaces this with a new controller. Lifecycle callbacks are
     * forwarded to whichever controller is current.
     */
    private SplashAdController splashView;
    /**
     * Set to true on the first onResume, so a splash created after that point can be resumed right
     * away in showSplash.
     */
    private boolean resumed2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing game or login screen means the app is already running. The launch then only
        // delivers the intent's "url" link, finishes, and removes itself from the tracker before
        // skipping all setup below.
        if (ActivityTracker.hasActivity(MainActivity.class.getCanonicalName())
                || ActivityTracker.hasActivity(LoginPigActivity.class.getCanonicalName())) {
            handleIntent(getIntent());
            finish();
            ActivityTracker.remove(this);
            return;
        }
        /*
         * 游戏默认昵称
         */
        if (TextUtils.isEmpty(SharedPrefs.getString(getPackageName() + "_watermelon_nike", ""))) {
            // The default nickname is a string resource followed by a random number in
            // 0..999999999, zero-padded to nine digits. For example, 42 gives "000000042".
            // Decimals never appear because nextInt returns an integer.
            SharedPrefs.put(getPackageName() + "_watermelon_nike", getString(R.string.jz) + new DecimalFormat("#000000000.##").format(new Random().nextInt(1000000000)));
        }
        // The observer is removed again in onFinish and in onDestroy.
        AppObservable.getInstance().addObserver(this);
        // The privacy helper receives two callbacks: one that starts polling and one that
        // continues to the splash.
        PrivacyPolicyHelper.showPrivacyPolicy(this, WelcomeActivity::startPolling, this::onGateContinue);
    }

    private static void startPolling() {
        PollingManager.start();
    }

    private void onGateContinue() {
        showSplash();
    }

    /**
     * The permission path and the privacy gate both end in the same splash step.
     */
    private void onPermissionFlowDone() {
        showSplash();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the phone-state request, the report code is "3" when granted. It is "1" when denied
        // on M or later with no rationale available (the user chose not to be asked again), and
        // "2" for any other denial. Device info is refreshed only on grant.
        if (requestCode == 1000) {
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            StatisticsManager.report("1000308",
                                    "page",
                                    "hcdxgGlobal",
                                    "",
                                    "3",
                                    "click");
                            XmLogManager.getInstance().refreshDeviceInfo();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                    && !shouldShowRequestPermissionRationale(permission)) {
                                StatisticsManager.report("1000308",
                                        "page",
                                        "hcdxgGlobal",
                                        "",
                                        "1",
                                        "click");
                            } else {
                                StatisticsManager.report("1000308",
                                        "page",
                                        "hcdxgGlobal",
                                        "",
                                        "2",
                                        "click");
                            }
                        }
                        // Only the first matching permission entry is reported.
                        break;
                    }
                }
            }
            // The splash continues whatever the outcome, including an empty result from a
            // cancelled request.
            onPermissionFlowDone();
        } else if (requestCode == 1002) {
            // Location results are reported under their own event id with the same "3"/"1"/"2"
            // scheme, without a device refresh.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        StatisticsManager.report("1000309",
                                "page",
                                "hcdxgGlobal",
                                "",
                                "3",
                                "click");
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !shouldShowRequestPermissionRationale(permission)) {
                            StatisticsManager.report("1000309",
                                    "page",
                                    "hcdxgGlobal",
                                    "",
                                    "1",
                                    "click");
                        } else {
                            StatisticsManager.report("1000309",
                                    "page",
                                    "hcdxgGlobal",
                                    "",
                                    "2",
                                    "click");
                        }
                    }
                    break;
                }
            }
            onPermissionFlowDone();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof AppEvent) {
            AppEvent event = (AppEvent) data;
            // All three event types lead to the same splash step.
            if (event.getType() == 3 || event.getType() == 18) {
                showSplash();
            } else if (event.getType() == 6) {
                showSplash();
            }
        }
    }

    /**
     * The view is set before load so the ad has a container. If onResume has already passed, it is
     * forwarded here because the earlier call found no controller.
     */
    private void showSplash() {
        splashView = new SplashAdController(this, this, 0);
        setContentView(splashView.getView());
        splashView.load();
        if (resumed2) {
            splashView.onResume();
        }
    }

    @Override
    public void onFinish() {
        // The teardown is posted to the main-thread handler, so it runs there no matter which
        // thread reported the finish.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AppObservable.getInstance().deleteObserver(WelcomeActivity.this);
                handleIntent(getIntent());
                H5Launcher.openHome(WelcomeActivity.this);
                // skipTransition is set before finish so BaseActivity can act on it while closing.
                skipTransition = true;
                finish();
            }
        });
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onClosed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!resumed2) {
            resumed2 = true;
        }

        if (splashView != null) {
            splashView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashView != null) {
            splashView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        // The window background drawable is released along with the splash controller.
        getWindow().setBackgroundDrawable(null);
        if (splashView != null) {
            splashView.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to FacebookInit so its login flow can complete.
        FacebookInit.handleActivityResult(this, requestCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch while this screen is alive still delivers its deep link.
        handleIntent(intent);
    }

    /**
     * Only a non-empty "url" extra is handed to DeepLinkHandler, and exceptions from it are
     * printed, not thrown.
     */
    private void handleIntent(Intent intent) {
        try {
            if (intent != null) {
                String link = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(link)) {
                    DeepLinkHandler.handle(link);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // The system bars are hidden on every start, before the superclass runs its onStart.
        hideSystemUi();
        super.onStart();
    }

    /**
     * Flags are applied only on KitKat or later, and only when a navigation bar is detected. The
     * sticky immersive flag lets a swipe show the bars briefly before they hide again.
     */
    private void hideSystemUi() {
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasNavigationBar()) {
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    /**
     * The answer starts from the framework's config_showNavigationBar value. The qemu.hw.mainkeys
     * system property, read by reflection, then overrides it: "1" means no bar and "0" means a
     * bar, while any other value keeps the config result. If the reflection fails, the error is
     * printed and the config value stands.
     */
    private boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }
}
