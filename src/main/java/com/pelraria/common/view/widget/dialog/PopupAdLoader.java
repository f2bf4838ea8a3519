/*
 * Decides which ad positions are covered by its loading strategy and starts ad loads through
 * AdManager, using fixed static tables that link popup positions to reward video positions and
 * reward positions to related popups. A popup load can trigger its linked reward video, but only
 * once per position every 180 seconds, tracked in the shared static lastRequestTimes map. Every
 * request goes to one shared mediation slot, and the caller's position travels only in the
 * "gametype" extra. The listeners do nothing with the result.
 */
package com.pelraria.common.view.widget.dialog;

import android.os.SystemClock;
import android.text.TextUtils;

import com.pelraria.business.AppContext;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PopupAdLoader {
    /**
     * 跟弹窗广告联动，弹窗广告A被拉取，触发拉取关联的激励视频广告B
     */
    static HashMap<String, String> popupToRewardMap = new HashMap<>();
    /**
     * 激励视频广告位与其关联广告位的映射
     */
    static HashMap<String, String> rewardToPopupMap = new HashMap<>();
    /**
     * 部分没有定义在popupToRewardMap和rewardToPopupMap里的广告位，但需要获取是否独立
     */
    static Set<String> specialPositions = new HashSet<>();
    /**
     * 激励视频上次请求的时间，用于cd判断
     */
    static HashMap<String, Long> lastRequestTimes = new HashMap<>();

    static {
        // Only these keys make loadRewardByPopup start a reward video load.
        popupToRewardMap.put("popup", "rewardvideoup");
        popupToRewardMap.put("poptask", "rewardvideotask");
        popupToRewardMap.put("poptaskqd", "rewardvideoqd");
        popupToRewardMap.put("popluckys", "rewardvideols");
        popupToRewardMap.put("popbox", "rewardvideobox");
        popupToRewardMap.put("popwork", "rewardvideowork");
        popupToRewardMap.put("bigygfq", "rewardvideoygfq");

    }

    static {
        // Keys are reward positions and values are their related popups; isCovered looks only at
        // the values, so these keys do not count as covered unless listed elsewhere.
        rewardToPopupMap.put("rewardvideoup", "popupfb");
        rewardToPopupMap.put("rewardvideotask", "poptaskfb");
        rewardToPopupMap.put("rewardvideoqd", "popcheckinfb");
        rewardToPopupMap.put("rewardvideols", "popluckysfb");
        rewardToPopupMap.put("rewardvideobox", "bigbxts");
        rewardToPopupMap.put("rewardvideowork", "bigdgts");
        rewardToPopupMap.put("rewardvideoygfq", "bigygfqts");
        rewardToPopupMap.put("rewardvideolxhb", "bigmslxhbts");
        rewardToPopupMap.put("rewardvideomsxf", "bigmsbcts");
        rewardToPopupMap.put("rewardvideomscq", "bigmsffts");
        rewardToPopupMap.put("rewardvideozxsc", "bigzxscts");
        rewardToPopupMap.put("rewardvideopower", "poppowerbz");
    }

    static {
        specialPositions.add("bighome");
        specialPositions.add("bigwl");
        specialPositions.add("bigrwfqts");
        specialPositions.add("bighsts");
        specialPositions.add("bigcjrwts");
        specialPositions.add("rewardvideogmfzsj");
        specialPositions.add("rewardvideorain");
        specialPositions.add("rewardvideooffline");
        specialPositions.add("rewardvideond");
    }

    /**
     * 用于告知查询者，对应的广告位是否已经融入策略（独立拉取）
     */
    public static boolean isCovered(String position) {
        // Example: "popup" matches here, "popupfb" matches the second check, and "rewardvideoup"
        // matches none of the three and returns false.
        boolean isCovered = popupToRewardMap.keySet().contains(position);
        if (!isCovered) {
            isCovered = rewardToPopupMap.containsValue(position);
        }
        if (!isCovered) {
            isCovered = specialPositions.contains(position);
        }
        return isCovered;
    }

    /**
     * 弹窗广告被拉取之后，触发关联激励视频广告的拉取
     *
     * @param position 弹窗广告的位置id
     */
    public static void loadRewardByPopup(String position) {
        // An unknown position gives null, which TextUtils.isEmpty treats as empty, so nothing
        // loads. The cooldown is checked only after a reward position is found, because checking
        // it also records the time.
        String rewardPosition = popupToRewardMap.get(position);
        if (!TextUtils.isEmpty(rewardPosition) && isCooldownOver(rewardPosition)) {
            requestRewardVideo(rewardPosition);
        }
    }

    public static void loadNormalAd(String position, int topOffset) {
        requestNormalAd(position, topOffset);
    }

    /**
     * @param position 激励视频广告位id
     */
    public static void loadRewardVideo(String position) {
        // Skips the cooldown and leaves lastRequestTimes untouched.
        requestRewardVideo(position);
    }

    private static void requestNormalAd(String position, int topOffset) {
        AdRequest2 request = new AdRequest2();
        // Every normal ad uses the slot "bignormal"; the caller's position is kept apart only
        // through the "gametype" extra.
        request.setPosition("bignormal");
        // Subtracts topOffset from both sides: a 1080 px screen with offset 40 requests width
        // 1000.
        request.setWidth(DisplayUtils.getScreenWidth(AppContext.getContext()) - topOffset * 2);
        request.putExtra("gametype", position);
        // Load errors and loaded material are both ignored here.
        AdLoadListener2<AdMaterial> adLoadListener = new AdLoadListener2<AdMaterial>() {
            @Override
            public void onError(LoadMaterialError loadMaterialError) {
            }

            @Override
            public boolean onLoaded(AdMaterial t) {
                return false;
            }
        };
        AdManager.getInstance().loadMaterial(request.getPosition(), request, adLoadListener);
    }

    private static void requestRewardVideo(String position) {
        AdRequest2 request = new AdRequest2();
        // Every reward request shares ad type 2 and the slot "rewardvideonormal", with the
        // specific position passed as "gametype".
        request.setAdType(2);
        request.setPosition("rewardvideonormal");
        request.putExtra("gametype", position);
        AdLoadListener2<RewardVideoMaterial> adLoadListener =
            new AdLoadListener2<RewardVideoMaterial>() {
                @Override
                public void onError(LoadMaterialError loadMaterialError) {
                }

                @Override
                public boolean onLoaded(RewardVideoMaterial t) {
                    return false;
                }
            };
        AdManager.getInstance().loadRewardVideo("rewardvideonormal", request, adLoadListener);
    }

    private static boolean isCooldownOver(String position) {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        Long lastTime = lastRequestTimes.get(position);
        /**
         * 如果已经加载过，且距离上次加载未超过180秒，取消此次加载
         */
        if (lastTime == null || (lastTime != null && now - lastTime > 3 * 60 * 1000)) {
            lastRequestTimes.put(position, now);
            return true;
        }
        return false;
    }
}
