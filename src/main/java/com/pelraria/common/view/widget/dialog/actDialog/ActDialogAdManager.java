/*
 * Connects H5 bridge calls to ad popups. showActDialog and showAdDialog turn a position string
 * into a slot triple with resolveAdSlot, and loadBigNormalAd fetches one "bignormal" material
 * through AdManager. The position's ids in the two static style maps then choose a big, video or
 * plain gold dialog; a missing material gets a no-ad dialog instead. Results go back to the page
 * as named JavaScript calls, or lead into a reward video. showSettleAd and hideSettleAd share the
 * settleLayout field, so a hide removes whatever overlay was added last.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.shadow.model.AdRequestData;
import com.fenvenex.shadow.branch.game.SettleAdController;
import com.fenvenex.shadow.branch.view.SettleAdLayout;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.common.view.widget.dialog.PopupAdLoader;
import com.pelraria.common.view.widget.dialog.model.ActDialogConfig;
import com.pelraria.common.view.widget.dialog.model.ActDialogListener;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 弹窗广告管理器
 * 负责广告加载、广告位映射以及各弹窗实现类的创建入口
 */
public class ActDialogAdManager {

    /** 广告位标识到大图弹窗样式 ID 的映射表 */
    public static HashMap<String, Integer> adTypeIds = new HashMap<>();
    /** 广告位标识到视频弹窗样式 ID 的映射表 */
    public static HashMap<String, Integer> rewardTypeIds = new HashMap<>();

    /** 任务广告位 → 对应激励视频广告位的映射 */
    static HashMap<String, String> taskToRewardTaskMap = new HashMap<>();

    static {
        // Only these two task positions have a reward-video slot; buildRewardCallback sets a null
        // position for any other one.
        taskToRewardTaskMap.put("poptaskqd", "rewardvideoqd");
        taskToRewardTaskMap.put("poptask", "rewardvideotask");
    }

    /**
     * The overlay view that showSettleAd added to the decor view; hideSettleAd removes it and
     * clears the reference.
     */
    private SettleAdLayout settleLayout;

    public interface CloseCallback {
        void onClose();
    }

    /**
     * 展示任务结算广告浮层（JSBridge 入口）
     *
     * @param activity 宿主页面 Activity
     * @param json JS 传递的参数，包含 params.type/percentX/percentY 等配置字段
     * @param jsBridge JSBridge 实例（当前方法未使用）
     */
    public void showSettleAd(final Activity activity, final JSONObject json, final DsCallback jsBridge) {
        // Adding views must happen on the UI thread, so all work is posted there; a finishing
        // activity or a missing "params" object ends it silently.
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
                String type = params.optString("type");
                // optDouble gives NaN for a missing key, and casting NaN to int gives 0, so a
                // missing percent yields a zero margin.
                double percentX = params.optDouble("percentX");
                double percentY = params.optDouble("percentY");
                // The window's decor view is cast to FrameLayout so the overlay can be stacked
                // above the page content.
                FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
                settleLayout = new SettleAdLayout(activity);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The same margin goes on both sides: with percentX 0.1 on a 1080 px wide screen,
                // left and right margins are each 108 px.
                int horizontalMargin = (int) ((double) DisplayUtils.getScreenWidth((Context) activity) * percentX);
                params2.leftMargin = horizontalMargin;
                params2.rightMargin = horizontalMargin;
                // The top margin is a share of screen height: percentY 0.2 on a 1920 px screen
                // gives 384 px.
                params2.topMargin = (int) ((double) DisplayUtils.getScreenHeight(activity) * percentY);
                settleLayout.setLayoutParams(params2);
                frameLayout.addView(settleLayout);
                // The ad view also gets the side margin, and closing the ad takes the overlay down
                // through hideSettleAd.
                settleLayout.showAd("bignormal", type, horizontalMargin, new SettleAdController.OnCloseListener() {
                    @Override
                    public void onClosed() {
                        hideSettleAd(activity, null, null);
                    }
                });
            }
        });
    }

    /**
     * 隐藏任务结算广告浮层（JSBridge 入口）
     *
     * @param activity 宿主页面 Activity
     * @param json JS 传递的参数（当前未使用）
     * @param jsBridge JSBridge 实例（当前未使用）
     */
    public void hideSettleAd(final Activity activity, JSONObject json, DsCallback jsBridge) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                decorView.removeView(settleLayout);
                // The reference is cleared so that a later hide no longer points at this removed
                // view.
                settleLayout = null;
            }
        });
    }

    /**
     * 展示活动弹窗广告（JSBridge 入口）
     * 从 H5 传来的参数中解析奖励信息和回调函数名，映射到广告位并加载展示广告弹窗
     *
     * @param activity 宿主页面 Activity
     * @param json JS 传递的参数，包含 params.position（广告位标识）、callback（成功回调）等
     * @param jsBridge JSBridge 实例，用于回调 javascript
     */
    public void showActDialog(final Activity activity, JSONObject json, final DsCallback jsBridge) {
        // Numeric fields missing from params become 0 and string fields become empty strings,
        // because the opt getters fall back to defaults.
        final ActDialogConfig config = new ActDialogConfig();
        JSONObject params = json.optJSONObject("params");
        if (params == null) return;
        String position = params.optString("position");
        config.iconUrl = params.optString("iconUrl");
        config.gold = params.optInt("gold");
        config.totalCoin = params.optInt("total_coin");
        config.total = params.optDouble("total");
        config.text = params.optString("text");
        config.title = params.optString("title");
        config.type = params.optInt("type");
        config.titleStyle = params.optInt("title_style");
        // Both callback names come from the top-level JSON, not from "params".
        config.callback = json.optString("callback");
        config.failCallback = json.optString("failCallback");
        config.position = position;
        // Positions not listed in resolveAdSlot only show a toast, and neither JS callback runs.
        String[] adInfo = resolveAdSlot(position);
        if (adInfo != null) {
            loadAndShowAd(activity, new AdRequestData(adInfo[0], adInfo[1], "", "", adInfo[2], 125, 0),
                config, buildDialogCallback(config.callback, config.failCallback, jsBridge));
        } else {
            ToastUtils.show("广告位不支持");
        }
    }

    /**
     * 加载广告并展示弹窗
     * 根据广告位选择对应的弹窗实现类，未加载到广告时展示无广告弹窗
     *
     * @param activity 宿主页面 Activity
     * @param adRequestData 广告位请求数据
     * @param config 弹窗配置，包含奖励金额、图标等信息
     * @param callback 弹窗结果回调
     */
    public void loadAndShowAd(final Activity activity, AdRequestData adRequestData, final ActDialogConfig config, final ActDialogListener callback) {
        // Dialog choice runs in a fixed order: a big style id of 1–4 wins first, then a video
        // style id of 1–2, and otherwise the plain gold dialog; a position in both maps therefore
        // gets the big dialog.
        AdLoadCallback cp = new AdLoadCallback() {
            @Override
            public void onLoaded(AdMaterial material) {
                try {
                    // This runs on every load result, including a null material, before any dialog
                    // is chosen.
                    PopupAdLoader.loadRewardByPopup(config.position);
                    if (material != null) {
                        if (isPopupVideoType(config.position)) {
                            BigActDialog dialog = ActDialogFactory.createActDialog(activity, config, callback);
                            AdDisplayConfig displayConfig = buildDisplayConfig(activity);
                            // Only the big dialog drops the 7.0 corner radius that
                            // buildDisplayConfig sets; each call builds a new config, so the other
                            // dialogs keep it.
                            displayConfig.cornerRadius = 0.0f;
                            dialog.showAd(material, displayConfig);
                        } else if (isRewardType(config.position)) {
                            VideoDialogFactory.createVideoDialog(activity, config, callback)
                                    .showAd(material, buildDisplayConfig(activity));
                        } else {
                            PlainDialogFactory.createPlainDialog(activity, config, callback)
                                    .showAd(material, buildDisplayConfig(activity));
                        }
                    } else {
                        // A null material means the load failed (see onError in loadBigNormalAd),
                        // so a reward dialog with no ad is shown.
                        showNoAdDialog(activity, config, callback);
                    }
                } catch (Throwable ex) {
                    if (callback != null) {
                        callback.onFail();
                    }
                    CrashReport.postCatchedException(ex);
                }
            }
        };
        // Only the slot field of the request data is used; the other fields are not read here.
        loadBigNormalAd(activity, adRequestData.slot, cp);
    }

    /**
     * 广告加载失败时展示无广告弹窗
     *
     * @param activity 宿主页面 Activity
     * @param config 弹窗配置
     * @param callback 弹窗点击回调
     */
    private void showNoAdDialog(Activity activity, ActDialogConfig config, ActDialogListener callback) {
        // When the activity is gone, nothing is shown and the listener is never called.
        if (isActivityUnusable(activity)) return;
        ActNoAdDialog noAdDialog = new ActNoAdDialog(activity);
        noAdDialog.bindData(config).setListener(callback);
        noAdDialog.showWithAnimation();
    }

    /**
     * 判断 Activity 是否已不可用（已销毁或正在销毁）
     *
     * @param activity 待检查的 Activity
     * @return true 表示不可用，false 表示可用
     */
    private boolean isActivityUnusable(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * 判断广告位是否使用大图弹窗（样式 ID 1-4）
     */
    private boolean isPopupVideoType(String name) {
        // A position with big style id 3 returns true; a position missing from adTypeIds gets 0
        // and returns false.
        int adType = getAdTypeId(name);
        return adType >= 1 && adType <= 4;
    }

    /**
     * 判断广告位是否使用视频弹窗（样式 ID 1-2）
     */
    private boolean isRewardType(String name) {
        // Video style ids 1 and 2 count; a missing position gets 0 and returns false.
        int adType = getRewardTypeId(name);
        return adType >= 1 && adType <= 2;
    }

    /**
     * 加载大图弹窗广告 (bignormal 广告位)
     *
     * @param activity 宿主 Activity
     * @param posId 广告位标识
     * @param cp 广告加载回调
     */
    public void loadBigNormalAd(final Activity activity, final String posId, final AdLoadCallback cp) {
        // With a null activity or callback, the method returns without loading, so the caller gets
        // no result at all.
        if (activity == null || cp == null)
            return;
        AdRequest2 adRequest = new AdRequest2();
        adRequest.setPosition("bignormal");
        // The ad width is the screen width less 35 dp on each side: if 35 dp is 105 px on a 1080
        // px screen, the width is 870.
        adRequest.setWidth(DisplayUtils.getScreenWidth((Context) activity) - DensityUtils.dpToPx(35) * 2);
        adRequest.setCovered(PopupAdLoader.isCovered(posId));
        // The caller's position is sent as the "gametype" extra, while the slot itself is always
        // "bignormal".
        adRequest.putExtra("gametype", posId);
        AdManager.getInstance().loadMaterial(adRequest.getPosition(), adRequest, new AdLoadListener2<AdMaterial>() {
            @Override
            public boolean onLoaded(AdMaterial adMaterial) {
                // If the activity has gone away by the time the material arrives, cp is not
                // called, so no dialog and no listener callback follow.
                if (isActivityUnusable(activity))
                    return false;
                cp.onLoaded(adMaterial);
                return true;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                // Errors become a null material, which loadAndShowAd turns into the no-ad dialog.
                cp.onLoaded(null);
            }
        });
    }

    /**
     * 构建广告展示配置对象
     *
     * @param activity 宿主 Activity
     * @return 广告展示配置
     */
    private AdDisplayConfig buildDisplayConfig(Activity activity) {
        // A new config is built on every call, so one caller's changes never reach another dialog.
        AdDisplayConfig config = new AdDisplayConfig();
        config.activity = activity;
        config.ratio = new int[]{8, 1};
        config.cornerRadius = 7.0f;
        config.style = 1;
        return config;
    }

    /**
     * 广告加载回调接口，用于接收广告加载结果
     */
    interface AdLoadCallback {
        /**
         * 广告加载完成后的回调
         *
         * @param material 广告物料对象，null 表示加载失败
         */
        void onLoaded(AdMaterial material);
    }

    /**
     * 按广告位标识获取大图弹窗样式 ID
     *
     * @param key 广告位标识，如 "bigbxts"
     * @return 样式 ID，未找到返回 0
     */
    public static int getAdTypeId(String key) {
        // Unknown or null keys give 0, which no style range accepts.
        Integer adTypeId = adTypeIds.get(key);
        if (adTypeId != null) return adTypeId.intValue();
        return 0;
    }

    /**
     * 按广告位标识获取视频弹窗样式 ID
     *
     * @param key 广告位标识，如 "bigbxts"
     * @return 样式 ID，未找到返回 0
     */
    public static int getRewardTypeId(String key) {
        Integer rewardId = rewardTypeIds.get(key);
        if (rewardId != null) return rewardId.intValue();
        return 0;
    }

    /**
     * 根据 H5 传递的业务标识解析对应的广告位配置
     * @param name H5 传递的标识字符串，如 "poptask"、"poppower" 等
     * @return 广告位配置数组（三项），不支持的标识返回 null
     */
    private String[] resolveAdSlot(String name) {
        // Every listed position maps to itself for the first two entries. The third entry is "A"
        // plus the upper-case name for "pop" positions, e.g. "poptask" gives
        // {"poptask","poptask","APOPTASK"}, and the name itself for "big" positions.
        String s1 = null, s2 = null, s3 = null;
        if ("popup".equals(name)) {
            s1 = "popup"; s2 = "popup"; s3 = "APOPUP";
        } else if ("poptask".equals(name)) {
            s1 = "poptask"; s2 = "poptask"; s3 = "APOPTASK";
        } else if ("poptaskqd".equals(name)) {
            s1 = "poptaskqd"; s2 = "poptaskqd"; s3 = "APOPTASKQD";
        } else if ("poppower".equals(name)) {
            s1 = "poppower"; s2 = "poppower"; s3 = "APOPPOWER";
        } else if ("pophd".equals(name)) {
            s1 = "pophd"; s2 = "pophd"; s3 = "APOPHD";
        } else if ("poppowerbz".equals(name)) {
            s1 = "poppowerbz"; s2 = "poppowerbz"; s3 = "APOPPOWERBZ";
        } else if ("popcheckinfb".equals(name)) {
            s1 = "popcheckinfb"; s2 = "popcheckinfb"; s3 = "APOPCHECKINFB";
        } else if ("poptaskfb".equals(name)) {
            s1 = "poptaskfb"; s2 = "poptaskfb"; s3 = "APOPTASKFB";
        } else if ("popupfb".equals(name)) {
            s1 = "popupfb"; s2 = "popupfb"; s3 = "APOPUPFB";
        } else if ("popluckysfb".equals(name)) {
            s1 = "popluckysfb"; s2 = "popluckysfb"; s3 = "APOPLUCKYSFB";
        } else if ("popluckys".equals(name)) {
            s1 = "popluckys"; s2 = "popluckys"; s3 = "APOPLUCKYS";
        } else if ("popbox".equals(name)) {
            s1 = "popbox"; s2 = "popbox"; s3 = "APOPBOX";
        } else if ("popwork".equals(name)) {
            s1 = "popwork"; s2 = "popwork"; s3 = "APOPWORK";
        } else if ("popblock".equals(name)) {
            s1 = "popblock"; s2 = "popblock"; s3 = "APOPBLOCK";
        } else if ("popattack".equals(name)) {
            s1 = "popattack"; s2 = "popattack"; s3 = "APOPATTACK";
        } else if ("popdefense".equals(name)) {
            s1 = "popdefense"; s2 = "popdefense"; s3 = "APOPDEFENSE";
        } else if ("popblack".equals(name)) {
            s1 = "popblack"; s2 = "popblack"; s3 = "APOPBLACK";
        } else if ("popgift".equals(name)) {
            s1 = "popgift"; s2 = "popgift"; s3 = "APOPGIFT";
        } else if ("popisland".equals(name)) {
            s1 = "popisland"; s2 = "popisland"; s3 = "APOPISLAND";
        } else if ("bigdgts".equals(name)) {
            s1 = "bigdgts"; s2 = "bigdgts"; s3 = "bigdgts";
        } else if ("bigbxts".equals(name)) {
            s1 = "bigbxts"; s2 = "bigbxts"; s3 = "bigbxts";
        } else if ("bigjsts".equals(name)) {
            s1 = "bigjsts"; s2 = "bigjsts"; s3 = "bigjsts";
        } else if ("bigmsbcts".equals(name)) {
            s1 = "bigmsbcts"; s2 = "bigmsbcts"; s3 = "bigmsbcts";
        } else if ("bigmsffts".equals(name)) {
            s1 = "bigmsffts"; s2 = "bigmsffts"; s3 = "bigmsffts";
        } else if ("bigmslxhbts".equals(name)) {
            s1 = "bigmslxhbts"; s2 = "bigmslxhbts"; s3 = "bigmslxhbts";
        } else if ("bigwl".equals(name)) {
            s1 = "bigwl"; s2 = "bigwl"; s3 = "bigwl";
        } else if ("bigrwfqts".equals(name)) {
            s1 = "bigrwfqts"; s2 = "bigrwfqts"; s3 = "bigrwfqts";
        } else if ("bigygfq".equals(name)) {
            s1 = "bigygfq"; s2 = "bigygfq"; s3 = "bigygfq";
        } else if ("bigygpt".equals(name)) {
            s1 = "bigygpt"; s2 = "bigygpt"; s3 = "bigygpt";
        } else if ("bigygfqts".equals(name)) {
            s1 = "bigygfqts"; s2 = "bigygfqts"; s3 = "bigygfqts";
        } else if ("bigygptts".equals(name)) {
            s1 = "bigygptts"; s2 = "bigygptts"; s3 = "bigygptts";
        } else if ("bighsts".equals(name)) {
            s1 = "bighsts"; s2 = "bighsts"; s3 = "bighsts";
        } else if ("bigcjrwts".equals(name)) {
            s1 = "bigcjrwts"; s2 = "bigcjrwts"; s3 = "bigcjrwts";
        } else if ("bigzxscts".equals(name)) {
            s1 = "bigzxscts"; s2 = "bigzxscts"; s3 = "bigzxscts";
        }
        // s1 is set only when a branch matched, so a null or unlisted name returns null.
        if (s1 != null) return new String[]{s1, s2, s3};
        return null;
    }

    /**
     * 构建弹窗结果的 JS 回调包装器
     * 通过 JSBridge 执行 H5 端传入的回调函数
     *
     * @param callback 成功 JS 回调函数名
     * @param failCallback 失败 JS 回调函数名
     * @param jsBridge JSBridge 实例
     * @return 弹窗监听器
     */
    public ActDialogListener buildDialogCallback(final String callback, final String failCallback, final DsCallback jsBridge) {
        // A callback name "done" runs "javascript:done()"; an empty name skips the call. jsBridge
        // is used only when a name is present.
        return new ActDialogListener() {
            public void onSuccess() {
                if (!TextUtils.isEmpty(callback)) {
                    String jsFunc = "javascript:" + callback + "()";
                    jsBridge.callJs(jsFunc);
                }
            }
            public void onFail() {
                if (!TextUtils.isEmpty(failCallback)) {
                    String jsFunc = "javascript:" + failCallback + "()";
                    jsBridge.callJs(jsFunc);
                }
            }
        };
    }

    /**
     * 展示广告弹窗，成功后展示对应的激励视频
     *
     * @param activity 宿主 Activity
     * @param config 广告配置
     */
    public void showAdDialog(final Activity activity, final ActDialogConfig config) {
        // Follows the same path as showActDialog, but a successful dialog leads into a reward
        // video instead of a JavaScript call.
        String[] adInfo = resolveAdSlot(config.position);
        if (adInfo == null) {
            ToastUtils.show("广告位不支持");
            return;
        }
        loadAndShowAd(activity, new AdRequestData(adInfo[0], adInfo[1], "",
            "", adInfo[2], 125, 0), config, buildRewardCallback(activity, config));
    }

    /**
     * 构建弹窗回调
     * 成功回调时以映射出的激励视频广告位展示激励视频
     */
    private ActDialogListener buildRewardCallback(final Activity activity, final ActDialogConfig config) {
        return new ActDialogListener() {
            @Override
            public void onSuccess() {
                // The reward config carries only extra and the mapped position; other fields of
                // the original config are not copied.
                ActDialogConfig rewardConfig = new ActDialogConfig();
                rewardConfig.extra = config.extra;
                String targetAdId = taskToRewardTaskMap.get(config.position);
                rewardConfig.position = targetAdId;
                new android.support.shadow.rewardvideo.dialog.RewardVideoBridge().showRewardVideoFromDialog(activity, rewardConfig);
            }
            // A failed dialog does nothing on this path.
            @Override
            public void onFail() {
            }
        };
    }

    /**
     * 加载并展示 bigwl 广告位的广告弹窗
     *
     * @param activity 宿主 Activity
     * @param resultCallback 弹窗的结果回调
     */
    public void loadWealthAd(final Activity activity, final ResultCallback resultCallback) {
        // "bigwl" is a listed position, so adInfo is never null here.
        String[] adInfo = resolveAdSlot("bigwl");
        AdRequestData adRequest = new AdRequestData(adInfo[0], adInfo[1], "", "", adInfo[2], 125, 0);
        loadWealthAdWithCallback(activity, adRequest, resultCallback);
    }

    /**
     * 加载广告并以带结果回调的弹窗展示
     *
     * @param activity 宿主 Activity
     * @param adRequest 广告请求数据
     * @param resultCallback 弹窗的结果回调
     */
    private void loadWealthAdWithCallback(final Activity activity, AdRequestData adRequest, final ResultCallback resultCallback) {
        // Unlike loadAndShowAd, a null material from a failed load is passed straight to showAd
        // and no no-ad dialog is used.
        AdLoadCallback cp = new AdLoadCallback() {
            @Override
            public void onLoaded(AdMaterial material) {
                try {
                    // All three dialogs that take a style index read it from the same preference
                    // key, with 0 as the default.
                    int styleIdx = SharedPrefs.getInt("key_gold_dia_style", 0);
                    new ActDialogWithCallback(activity, styleIdx, resultCallback)
                            .showAd(material, buildDisplayConfig(activity));
                } catch (Throwable ex) {
                    // On failure the exception is only reported; resultCallback is not invoked
                    // here.
                    CrashReport.postCatchedException(ex);
                }
            }
        };
        loadBigNormalAd(activity, adRequest.slot, cp);
    }

    /**
     * 广告弹窗的业务结果回调接口
     */
    public interface ResultCallback {
        /**
         * 结果回调
         *
         * @param progress 结果值
         */
        void onResult(int progress);
    }

    /**
     * 视频弹窗工厂（内部类）
     * 负责创建 VideoActDialog 实例，绑定配置和回调
     */
    static class VideoDialogFactory {

        /**
         * 创建视频弹窗
         *
         * @param activity 宿主 Activity
         * @param config 弹窗配置
         * @param callback 弹窗点击回调
         * @return 配置好的 VideoActDialog 实例
         */
        public static VideoActDialog createVideoDialog(Activity activity,
                ActDialogConfig config, ActDialogListener callback) {
            // The video style id (1 or 2 on this path) is passed to the dialog as its reward type.
            int adId = ActDialogAdManager.getRewardTypeId(config.position);
            int styleIdx = SharedPrefs.getInt("key_gold_dia_style", 0);
            VideoActDialog dialog = new VideoActDialog(activity, styleIdx, adId);
            dialog.bindConfig(config).setReportEnabled(true).setListener(callback);
            return dialog;
        }
    }

    /**
     * 大图弹窗工厂内部类
     * 根据广告位标识创建 BigActDialog 实例
     */
    static class ActDialogFactory {

        /**
         * 创建大图弹窗
         *
         * @param activity 宿主 Activity
         * @param configState 弹窗配置
         * @param listenerCallback 弹窗点击回调
         * @return 配置好的 BigActDialog 实例
         */
        public static BigActDialog createActDialog(Activity activity,
                ActDialogConfig configState,
                ActDialogListener listenerCallback) {
            // The big style id (1–4 on this path) selects the dialog's variant.
            int adTypeId = ActDialogAdManager.getAdTypeId(configState.position);
            BigActDialog dialog = new BigActDialog(activity, adTypeId);
            dialog.bindConfig(configState).setReportEnabled(true).setListener(listenerCallback);
            return dialog;
        }
    }

    /**
     * 金币普通弹窗工厂内部类
     * 创建 GoldStyleActDialog 实例
     */
    static class PlainDialogFactory {

        /**
         * 创建普通弹窗
         *
         * @param activity 宿主 Activity
         * @param configState 弹窗配置
         * @param listenerCallback 弹窗点击回调
         * @return 配置好的 BaseActDia 子类实例
         */
        public static BaseActDia createPlainDialog(Activity activity,
                                                   ActDialogConfig configState,
                                                   ActDialogListener listenerCallback) {
            int styleIdx = SharedPrefs.getInt("key_gold_dia_style", 0);
            GoldStyleActDialog dialog = new GoldStyleActDialog(activity, styleIdx);
            dialog.bindConfig(configState).setReportEnabled(true).setListener(listenerCallback);
            return dialog;
        }
    }
}
