/*
 * Lets a web page start a reward video and learn the outcome. showRewardVideo reads the callback
 * name and params.type. loadRewardVideo requests the video with immediate loading and shows it on
 * load. The anonymous RewardListener then turns the reward result or an error into a code, which
 * goes to the named JavaScript function through DsCallback. Load failures are rewrapped as
 * RewardVideoError so they reach the page by that same listener path.
 */
package com.fenvenex.shadow.branch.game;

import android.app.Activity;

import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.api.RewardListener;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class RewardVideoBridge {

    /**
     * Accepts one or more dot-separated JavaScript identifiers, such as game.onReward or $cb_1.
     * Names with parentheses, spaces or quotes fail, and then no script is sent.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");


    public void showRewardVideo(Activity activity, JSONObject json, DsCallback dsCallback) {
        final String callbackName = json.optString("callback");
        JSONObject params = json.optJSONObject("params");
        // Without params the request is dropped and the page gets no callback. A missing callback
        // key gives an empty name from optString, which later fails isCallbackName.
        if (params == null) {
            return;
        }
        String type = params.optString("type");
        showRewardVideoWithCallback(activity, type, dsCallback, callbackName);
    }


    private void showRewardVideoWithCallback(final Activity activity, String gameType, final DsCallback dsCallback, final String callbackName) {

        loadRewardVideo(activity, gameType, new RewardListener() {

            // One JSON object per request; onRewardResult or onError writes its code just before
            // the object is sent.
            private JSONObject json = new JSONObject();
            private String script = "javascript:" + callbackName;


            // code: 0 rewarded, -2 not rewarded, -1 failed
            @Override
            public void onRewardResult(RewardResult result) {
                if (result.isRewardValid()) {
                    putJsonValue(json, "code", 0);
                    // A valid reward also dispatches event 28 to AppObservable before the page is
                    // told.
                    AppObservable.getInstance().dispatch(28);
                } else {
                    putJsonValue(json, "code", -2);
                }
                // The script is sent only when the name passes the pattern, for example
                // javascript:game.onReward({"code":0}).
                if (isCallbackName(callbackName)) {
                    dsCallback.callJs(script + "(" + json.toString() + ")");
                }
            }

            @Override
            public void onError(RewardVideoError rewardVideoError) {
                putJsonValue(json, "code", -1);
                if (isCallbackName(callbackName)) {
                    dsCallback.callJs(script + "(" + json.toString() + ")");
                }
            }
        });


    }

    private void loadRewardVideo(final Activity activity, String gameType, final RewardListener listener) {
        AdRequest2 request = new AdRequest2();
        request.setAdType(2);
        request.setPosition("rewardvideonormal");
        request.setImmediate(true);
        request.putExtra("gametype", gameType);

        AdManager.getInstance().loadRewardVideo("rewardvideonormal", request, new AdLoadListener2<RewardVideoMaterial>() {
            @Override
            public boolean onLoaded(RewardVideoMaterial rewardVideo) {
                // When the activity is gone by load time the video is not shown and onLoaded
                // returns false; the listener then gets neither onRewardResult nor onError, so the page
                // is never called back.
                if (ToastUtils.isActivityInvalid(activity)) {
                    return false;
                }
                rewardVideo.show(activity, listener);
                return true;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                if (listener != null) {
                    // The load message is kept in a RewardVideoError with code -1, and this
                    // listener's onError then sends code -1 to the page.
                    RewardVideoError error = new RewardVideoError(-1, loadMaterialError.getMessage());
                    listener.onError(error);
                }
            }
        });

    }


    /**
     * A null name, or one that the pattern does not match in full, gives false; matches() needs
     * the whole string, so a.b;x fails.
     */
    private static boolean isCallbackName(String name) {
        return name != null && CALLBACK_NAME.matcher(name).matches();
    }

    /**
     * Wraps JSONObject.put so callers need no try block; a JSONException is printed and the key is
     * left unset.
     */
    private <T> void putJsonValue(JSONObject json, String key, T b) {
        try {
            json.put(key, b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
