/*
 * Bridges two callers to the same rewarded-video load: a JavaScript bridge request and an in-app
 * dialog config. Both build a listener and hand it to loadRewardVideo. That method asks AdManager
 * for a material at the fixed "rewardvideonormal" position and shows it on the given activity. The
 * caller's type or resolved slot travels only as the "gametype" extra. Each outcome becomes one
 * code: 0 for a valid reward, -2 for an invalid one and -1 for any load or play error. The code
 * goes back as a JavaScript call or through the dialog's RewardCallback.
 */
package android.support.shadow.rewardvideo.dialog;

import android.app.Activity;

import android.support.shadow.rewardvideo.callback.RewardCallback;

import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.common.view.widget.dialog.model.ActDialogConfig;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardResult;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoBridge {

    /**
     * Reads "callback" as the JavaScript function to answer and "params.type" as the game type. A
     * request without a params object returns here, and the page never gets an answer.
     */
    public void handleJsRequest(Activity activity, JSONObject data, final DsCallback jsBridge) {
        final String callback = data.optString("callback");
        JSONObject paramsObj = data.optJSONObject("params");
        if (paramsObj == null) {
            return;
        }
        String type = paramsObj.optString("type");
        requestRewardVideo(activity, type, jsBridge, callback);
    }

    /**
     * The listener owns one JSONObject, so each outcome overwrites its single "code" key instead
     * of adding one. Example: callback "cb" with a valid reward calls callJs with
     * javascript:cb({"code":0}). An invalid reward gives code -2, and a load or show error gives
     * -1.
     */
    private void requestRewardVideo(final Activity activity, String type, final DsCallback jsBridge, final String callback) {
        this.loadRewardVideo(activity, type, new com.fenvenex.shadow.mediation.api.RewardListener() {
            JSONObject jsonObject = new JSONObject();
            String baseCall = "javascript:" + callback;
            @Override
            public void onRewardResult(RewardResult loaded) {
                if (loaded.isRewardValid()) {
                    putJsonValue(jsonObject, "code", 0);
                    // The global event is dispatched only for a valid reward, after the code is
                    // set and before the page is answered.
                    AppObservable.getInstance().dispatch(28);
                } else {
                    putJsonValue(jsonObject, "code", -2);
                }
                jsBridge.callJs(baseCall + "(" + jsonObject.toString() + ")");
            }

            @Override
            public void onError(RewardVideoError error) {
                putJsonValue(jsonObject, "code", -1);
                jsBridge.callJs(baseCall + "(" + jsonObject.toString() + ")");
            }
        });
    }

    /**
     * Every request uses ad type 2 and setImmediate(true). The fixed position string is both the
     * AdManager key and the request position. Only the gametype extra differs between callers.
     */
    private void loadRewardVideo(Activity activity, String type, final com.fenvenex.shadow.mediation.api.RewardListener listener) {
        com.fenvenex.shadow.mediation.source.AdRequest2 request = new AdRequest2();
        request.setAdType(2);
        request.setPosition("rewardvideonormal");
        request.setImmediate(true);
        request.putExtra("gametype", type);
        AdManager.getInstance().loadRewardVideo("rewardvideonormal", request, new AdLoadListener2<RewardVideoMaterial>() {
            @Override
            public boolean onLoaded(RewardVideoMaterial loaded) {
                // If the activity has become invalid when the material arrives, the material is
                // not shown and onLoaded returns false. This method then calls neither listener
                // method.
                boolean activityInvalid = ToastUtils.isActivityInvalid(activity);
                if (activityInvalid) {
                    return false;
                }
                loaded.show(activity, listener);
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                if (listener != null) {
                    RewardVideoError rewardVideoError = new RewardVideoError(-1, error.getMessage());
                    listener.onError(rewardVideoError);
                }
            }
        });
    }

    /**
     * Generic, so ints and other values share one helper. A JSONException is printed and
     * swallowed, which leaves the key unset instead of throwing into the ad callbacks.
     */
    private <T> void putJsonValue(JSONObject object, String key, T value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Maps a placement type to {slot, slot, reward name}; null when the type is not supported.
    private String[] resolvePlacement(String placement) {
        String locationTag = null;
        String rewardName = null;
        // Branches are tested in order and the first equal string wins. A null placement matches
        // none, because each test calls equals on the literal. Example: "rewardvideobox" yields
        // {"rewardvideobox", "rewardvideobox", "AREWARDVIDEOBOX"}.
        if ("rewardvideoup".equals(placement)) {
            locationTag = "rewardvideoup";
            rewardName = "AREWARDVIDEOUP";
        } else if ("rewardvideopower".equals(placement)) {
            locationTag = "rewardvideopower";
            rewardName = "AREWARDVIDEOPOWER";
        } else if ("rewardvideotask".equals(placement)) {
            locationTag = "rewardvideotask";
            rewardName = "AREWARDVIDEOTASK";
        } else if ("rewardvideooffline".equals(placement)) {
            locationTag = "rewardvideooffline";
            rewardName = "AREWARDVIDEOOFFLINE";
        } else if ("rewardvideond".equals(placement)) {
            locationTag = "rewardvideond";
            rewardName = "AREWARDVIDEOND";
        } else if ("rewardvideoqd".equals(placement)) {
            locationTag = "rewardvideoqd";
            rewardName = "AREWARDVIDEOQD";
        } else if ("rewardvideohd".equals(placement)) {
            locationTag = "rewardvideohd";
            rewardName = "AREWARDVIDEOHD";
        } else if ("rewardvideols".equals(placement)) {
            locationTag = "rewardvideols";
            rewardName = "AREWARDVIDEOLS";
        } else if ("rewardvideorain".equals(placement)) {
            locationTag = "rewardvideorain";
            rewardName = "AREWARDVIDEORAIN";
        } else if ("rewardvideobox".equals(placement)) {
            locationTag = "rewardvideobox";
            rewardName = "AREWARDVIDEOBOX";
        } else if ("rewardvideowork".equals(placement)) {
            locationTag = "rewardvideowork";
            rewardName = "AREWARDVIDEOWORK";
        } else if ("rewardvideoblock".equals(placement)) {
            locationTag = "rewardvideoblock";
            rewardName = "AREWARDVIDEOBLOCK";
        } else if ("rewardvideoattack".equals(placement)) {
            locationTag = "rewardvideoattack";
            rewardName = "AREWARDVIDEOATTACK";
        } else if ("rewardvideodef".equals(placement)) {
            locationTag = "rewardvideodef";
            rewardName = "AREWARDVIDEODEF";
        } else if ("rewardvideobla".equals(placement)) {
            locationTag = "rewardvideobla";
            rewardName = "AREWARDVIDEOBLA";
        } else if ("rewardvideogift".equals(placement)) {
            locationTag = "rewardvideogift";
            rewardName = "AREWARDVIDEOGIFT";
        } else if ("rewardvideoisla".equals(placement)) {
            locationTag = "rewardvideoisla";
            rewardName = "AREWARDVIDEOISLA";
        } else if ("rewardvideojssb".equals(placement)) {
            locationTag = "rewardvideojssb";
            rewardName = "AREWARDVIDEOJSSB";
        } else if ("".equals(placement)) {
            locationTag = "";
            rewardName = "";
        } else if ("".equals(placement)) {
            locationTag = "";
            rewardName = "";
        } else if ("".equals(placement)) {
            locationTag = "";
            rewardName = "AREWARDVIDEOSYZLQ";
        } else if ("".equals(placement)) {
            locationTag = "";
            rewardName = "";
        }else if ("rewardvideomsdj".equals(placement)) {
            locationTag = "rewardvideomsdj";
            rewardName = "REWARDVIDEOMSDJ";
        }else if ("rewardvideomsxf".equals(placement)) {
            locationTag = "rewardvideomsxf";
            rewardName = "REWARDVIDEOMSXF";
        }else if ("rewardvideomscq".equals(placement)) {
            locationTag = "rewardvideomscq";
            rewardName = "REWARDVIDEOMSCQ";
        }
         else if ("".equals(placement)) {
            locationTag = "";
        } else if ("".equals(placement)) {
            locationTag = "";
        } else if ("rewardvideoygpt".equals(placement)) {
            locationTag = "rewardvideoygpt";
            rewardName = "rewardvideoygpt";
        } else if ("rewardvideozxsc".equals(placement)) {
            locationTag = "rewardvideozxsc";
            rewardName = "rewardvideozxsc";
        }
        // Support depends on locationTag alone. Any branch that set it returns the triple, and an
        // unmatched placement leaves it null and returns null.
        if (locationTag != null) {
            return new String[]{locationTag, locationTag, rewardName};
        }
        return null;

    }

    /**
     * Does nothing when either argument is null. The config's position picks the slot. An
     * unsupported position shows a toast and never calls the config's callback.
     */
    public void showRewardVideoFromDialog(Activity activity, final ActDialogConfig config) {
        if (activity == null || config == null) {
            return;
        }
        String[] result = this.resolvePlacement(config.position);
        if (result != null) {
            this.playRewardVideo(activity, result, config);
        } else {
            ToastUtils.show("广告位不支持");
        }
    }


    /**
     * Only result[1] reaches the load, as the gametype extra. The callback is read from
     * config.extra once, when the listener is created, and may be null.
     */
    private void playRewardVideo(final Activity activity, String[] result, final ActDialogConfig config) {
        String locationTag = result[0];
        String media = result[1];
        String rewardArea = result[2];
        this.loadRewardVideo(activity, media, new com.fenvenex.shadow.mediation.api.RewardListener() {
            final RewardCallback callback = config.extra;
            @Override
            public void onRewardResult(RewardResult loaded) {
                // Uses the same code mapping as the JavaScript path: 0 plus the global event for a
                // valid reward, -2 otherwise, and -1 on error.
                if (loaded.isRewardValid()) {
                    notifyPlayEnd(callback, 0);
                    AppObservable.getInstance().dispatch(28);
                } else {
                    notifyPlayEnd(callback, -2);
                }
            }

            @Override
            public void onError(RewardVideoError error) {
                notifyPlayEnd(callback, -1);
            }
        });
    }

    /**
     * Null-safe, so a dialog config without a callback still plays the video.
     */
    private void notifyPlayEnd(RewardCallback callback, int code) {
        if (callback != null) {
            callback.playEnd(code);
        }
    }
}
