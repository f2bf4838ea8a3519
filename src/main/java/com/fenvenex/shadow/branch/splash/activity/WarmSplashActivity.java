/*
 * The activity owns one SplashAdController for its whole life. onCreate builds it, shows its view
 * and starts loading. Each later lifecycle callback is forwarded to it after the super call, so
 * the controller always exists before onResume runs.
 */
package com.fenvenex.shadow.branch.splash.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenvenex.shadow.branch.splash.SplashAdController;

/**
 * The splash shown over the page the user comes back to. WarmSplashLauncher has already checked the
 * exposure limit, so the controller runs as type 1, which does not check it again.
 */
public class WarmSplashActivity extends Activity implements SplashAdController.SplashCallback {

    private SplashAdController splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splash = new SplashAdController(this, this, 1);
        setContentView(splash.getView());
        splash.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        splash.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splash.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splash.onDestroy();
    }

    @Override
    public void onFinish() {
        finish();
        // Passing zero for both animations makes the splash vanish without a transition, showing
        // the page underneath at once.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onClosed() {
    }
}
