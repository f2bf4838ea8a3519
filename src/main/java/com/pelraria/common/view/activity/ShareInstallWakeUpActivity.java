/*
 * Acts as an invisible entry point for wake-up intents: onCreate records the activity, processes
 * the launching intent and finishes at once.
 */
package com.pelraria.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.busniess.nativeh5.helper.DeepLinkHandler;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.xm.xmlog.XmLogManager;

public class ShareInstallWakeUpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.add(this);
        handleWakeUp(getIntent(), this);
        finish();
    }

    /**
     * 唤醒来源
     */
    private void handleWakeUp(Intent intent, Context context) {
        if (intent == null) {
            return;
        }
        String wakeUpUrl = intent.getStringExtra("url");
        String wakeway = intent.getStringExtra("wakeway");
        // A non-empty url extra sets the wake way (the wakeway extra, or "other" when that is
        // empty) and goes to the deep-link handler; without it, an intent with no data URI stops
        // here, while one with data skips the deep link and reaches the scheme check.
        if (!TextUtils.isEmpty(wakeUpUrl)) {
            if (!TextUtils.isEmpty(wakeway)) {
                XmLogManager.getInstance().setWakeWay(wakeway);
            } else {
                XmLogManager.getInstance().setWakeWay("other");
            }
            DeepLinkHandler.handle(wakeUpUrl);
        } else {
            if (intent.getData() == null) {
                return;
            }
        }
        String scheme = intent.getScheme();
        // When the scheme matches this string resource and no MainPigH5Activity is tracked, the
        // app's launch intent is started.
        if (context.getString(R.string.iq).equals(scheme)) {
            if (!ActivityTracker.hasActivity(MainPigH5Activity.class.getCanonicalName())) {
                Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                context.startActivity(intent1);
            }

        }
    }
}
