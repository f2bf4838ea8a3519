/*
 * Loads an "insertnormal" interstitial for a position sent from H5 and shows it on the given
 * activity. When the user closes it, the named JavaScript callback runs. A load error or an
 * activity that has gone away ends the flow without telling the page.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.listener.AdInteractionListener;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.source.AdInsertMaterial;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import org.json.JSONObject;

/**
 * 插屏广告处理器
 * 负责加载和展示插屏广告，并在广告 onAdClose 回调时执行 H5 的 callback JS 方法
 */
public class InsertAdHandler {
    /**
     * 展示插屏广告（JSBridge 入口）
     *
     * @param activity 宿主页面 Activity
     * @param json JS 传递的参数，包含 params.position（广告位标识）和 callback（回调函数名）
     * @param jsBridge JSBridge 实例，用于调用 H5 callback
     */
    public void showInsertAd(final Activity activity, JSONObject json, final DsCallback jsBridge) {
        // Activity.isDestroyed is only checked from API 17, where it exists.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return;
        }
        // The callback name is read from the top-level JSON, not from "params".
        final String callback = json.optString("callback");
        JSONObject params = json.optJSONObject("params");
        if (params == null) {
            return;
        }
        final String position = params.optString("position");
        if (position == null) {
            return;
        }
        AdRequest2 adRequest = new AdRequest2();
        adRequest.setPosition("insertnormal");
        // The H5 position goes along as the "gametype" extra, while the slot itself is always
        // "insertnormal".
        adRequest.putExtra("gametype", position);
        AdManager.getInstance().loadInsertMaterial("insertnormal", adRequest, new AdLoadListener2<AdInsertMaterial>() {
            @Override
            public boolean onLoaded(AdInsertMaterial adInsertMaterial) {
                // The load finishes later, so the activity is checked again; if it is gone, the ad
                // is not shown and the callback never runs.
                if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                    return false;
                }
                adInsertMaterial.show(activity, new AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        // The page hears back only when the ad closes, not when it is shown or
                        // clicked.
                        runJsCallback(jsBridge, callback);
                    }

                    @Override
                    public void onAdClick() {
                    }
                });
                return true;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
            }
        });
    }

    private void runJsCallback(DsCallback jsBridge, String callback) {
        if (!TextUtils.isEmpty(callback)) {
            // A name "done" becomes "javascript:done()"; an empty name skips the call.
            String jsFunc = "javascript:" + callback + "()";
            jsBridge.callJs(jsFunc);
        }
    }
}
