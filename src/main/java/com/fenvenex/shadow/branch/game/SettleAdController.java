/*
 * Places one settlement ad over the activity's decor view at a position the page gives as screen
 * fractions, and removes it on close. show and close both post to the UI thread and share the
 * adLayout field. show removes any earlier layout before creating a new one, so one is attached at
 * a time. The ad's own close listener calls close.
 */
package com.fenvenex.shadow.branch.game;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.fenvenex.shadow.branch.view.SettleAdLayout;

import org.json.JSONObject;

public class SettleAdController {

    private SettleAdLayout adLayout;

    public void show(final Activity activity, final JSONObject json, DsCallback dsCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                JSONObject params = json.optJSONObject("params");
                if (params == null) {
                    return;
                }
                final String gameType = params.optString("type");
                // optDouble yields NaN for a missing key, and casting NaN to int gives 0, so a
                // missing fraction places the ad with no margin on that axis.
                double percentX = params.optDouble("percentX");
                double percentY = params.optDouble("percentY");
                FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
                if (adLayout != null) {
                    root.removeView(adLayout);
                }
                adLayout = new SettleAdLayout(activity);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // margins are given as fractions of the screen size
                int margin = (int) (DisplayUtils.getScreenWidth(activity) * percentX);
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                lp.topMargin = (int) (DisplayUtils.getScreenHeight(activity) * percentY);
                adLayout.setLayoutParams(lp);
                root.addView(adLayout);
                adLayout.showAd("bignormal", gameType, margin, new OnCloseListener() {
                    @Override
                    public void onClosed() {
                        // Closing from the ad passes null JSON and callback, which close does not
                        // read.
                        close(activity, null, null);
                    }
                });
            }
        });
    }

    public void close(final Activity activity, final JSONObject json, DsCallback dsCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
                root.removeView(adLayout);
                adLayout = null;
            }
        });
    }

    public interface OnCloseListener {
        void onClosed();
    }

}
