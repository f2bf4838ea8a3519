/*
 * Drives a seven-column sign-in grid: bindRecyclerView installs a SignAdapter and loads sign-in
 * data, a non-cached result triggers a bonus request for the first pending entry, and clicks on
 * eligible entries lead through a reward video to a doubled bonus. Rewards appear as toasts or ad
 * dialogs depending on a shared preference flag and the reward type. Each code returned by the
 * bonus requests is sent to the page through the DsCallback as an addReward call. The requesters
 * are created lazily and reused, and release only stops and drops the adapter.
 */
package com.pelraria.busniess.pig.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.busniess.pig.adapter.SignAdapter;
import com.pelraria.busniess.pig.bean.SignInfo;
import com.pelraria.busniess.pig.request.BonusTaskLoader;
import com.pelraria.busniess.pig.request.SignInRequester;
import com.pelraria.common.view.widget.dialog.actDialog.ActDialogAdManager;
import com.pelraria.common.view.widget.dialog.config.ActDialogConfig;
import com.pelraria.lib.common.utils.NumberUtils;

import java.util.List;

public class SignPresenter {
    private Context context;
    private DsCallback jsBridge;
    private SignAdapter signAdapter;
    /**
     * Created on the first loadSignData and reused for every later sign-in, refresh and bonus
     * request.
     */
    private SignInRequester signDataLoader;
    /**
     * Holds a BonusTaskLoader, not a dialog; created on the first double-sign and reused.
     */
    private BonusTaskLoader doubleSignDialog;

    public SignPresenter(Context context, DsCallback jsBridge) {
        this.context = context;
        this.jsBridge = jsBridge;
    }

    /**
     * The sign-in callbacks check signAdapter for null, so results that arrive after release no
     * longer touch the grid.
     */
    public void release() {
        if (signAdapter != null) {
            signAdapter.stop();
            signAdapter = null;
        }
    }

    /**
     * The code is spliced into the script as is, so code "30" yields javascript:addReward(30); a
     * null or empty code sends nothing.
     */
    private void addRewardJs(String code) {
        if (jsBridge != null && !TextUtils.isEmpty(code)) {
            String js = "javascript:addReward(" + code + ")";
            jsBridge.callJs(js);
        }
    }

    /**
     * Must run before any load result or click can reach the adapter, since it creates
     * signAdapter; with 7 columns, 14 items fill two rows.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        signAdapter = new SignAdapter(context);
        recyclerView.setAdapter(signAdapter);
        signAdapter.setOnItemClickListener((view, position) -> onSignItemClick(view, position));
        loadSignData();
    }

    /**
     * Only an entry with is_sign 1 that still has is_double 1 reacts, and only while the
     * preference flag is false; a successful video then starts the double-sign flow for that
     * position.
     */
    private void onSignItemClick(View view, int position) {
        SignInfo.DataBean.ConfigBean item = signAdapter.getItem(position);
        if (item != null && item.getIs_sign() == 1) {
            boolean videoOn = SharedPrefs.getBoolean("polling_verify_code_onff", false);
            if (item.getIs_double() == 1 && !videoOn) {
                showRewardVideo((s) -> onDoubleSignResult(position, item, s));
            }
        }
    }

    /**
     * The code from the reward callback is not used here; the double-sign request supplies its own
     * code.
     */
    private void onDoubleSignResult(int position, SignInfo.DataBean.ConfigBean item, String code) {
        showDoubleSignDialog(position, item);
    }

    /**
     * On success it clears is_double on the item so the same cell no longer offers the video,
     * redraws just that cell, shows amount * 2 (50 becomes 100), then calls requestSignIn(true).
     */
    private void showDoubleSignDialog(int position, SignInfo.DataBean.ConfigBean item) {
        if (doubleSignDialog == null) {
            doubleSignDialog = new BonusTaskLoader();
        }
        doubleSignDialog.load(new BonusTaskLoader.TaskInfoCallback() {
            @Override
            public void onSuccess(int type, int amount, boolean needAd, String code) {
                addRewardJs(code);
                if (signAdapter != null) {
                    signAdapter.stop();
                    if (item != null) {
                        item.setIs_double(0);
                        item.setIs_sign(1);
                    }
                    signAdapter.notifyItemChanged(position);
                }
                // With adType 0 and no callback, a flag that is on gives the first toast;
                // otherwise the dialog opens and only a video result of -1 produces a toast.
                showRewardDialog(type, amount * 2, 0, "popcheckinfb", null);
                signDataLoader.requestSignIn(true);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Results arriving after release are dropped by the null checks on signAdapter and
     * signDataLoader.
     */
    public void loadSignData() {
        if (signDataLoader == null) {
            signDataLoader = new SignInRequester();
        }
        signDataLoader.loadSignInfo(new SignInRequester.SignInCallback() {
            @Override
            public void onResult(SignInfo info, boolean fromCache) {
                if (signAdapter != null && signDataLoader != null) {
                    if (info != null && info.getData() != null && info.getData().getConfig() != null) {
                        List<SignInfo.DataBean.ConfigBean> config = info.getData().getConfig();
                        signAdapter.setData(config);
                        // A cached result only fills the grid; checkPendingTasks runs only for a
                        // non-cached result.
                        if (fromCache) {
                            return;
                        }
                        checkPendingTasks(config);
                    }
                }
            }

            @Override
            public void onEmpty() {

            }
        }, false);
    }

    // Only the first entry with is_sign == 2 gets its bonus requested.
    private void checkPendingTasks(List<SignInfo.DataBean.ConfigBean> config) {
        if (config == null) {
            return;
        }
        for (int i = 0; i < config.size(); i++) {
            SignInfo.DataBean.ConfigBean item = config.get(i);
            if (item != null && item.getIs_sign() == 2) {
                if (signDataLoader == null) {
                    return;
                }
                // Copied into an effectively final local so the anonymous callback can capture the
                // position.
                int index = i;
                signDataLoader.requestSignBonus(new SignInRequester.SignBonusCallback() {
                    @Override
                    public void onSuccess(int amount, int adType, boolean needAd, String code) {
                        addRewardJs(code);
                        // The doubled follow-up starts only when the dialog's video ends with 0
                        // and adType is 1; with the flag on, the reward is just a toast.
                        showRewardDialog(1, amount, adType, "poptaskqd", (s) -> onDoubleSignResult(index, item, s));
                        if (signDataLoader != null) {
                            // Reloads with true as the second argument; this callback only calls
                            // setData, so checkPendingTasks is not re-entered from here.
                            signDataLoader.loadSignInfo(new SignInRequester.SignInCallback() {
                                @Override
                                public void onResult(SignInfo signInfo, boolean fromCache) {
                                    if (signAdapter != null && signDataLoader != null) {
                                        if (signInfo != null && signInfo.getData() != null && signInfo.getData().getConfig() != null) {
                                            List<SignInfo.DataBean.ConfigBean> config = signInfo.getData().getConfig();
                                            signAdapter.setData(config);
                                        }
                                    }
                                }

                                @Override
                                public void onEmpty() {

                                }
                            }, true);
                        }
                    }

                    private void onDoubleSignResult(int index, SignInfo.DataBean.ConfigBean item, String code) {
                        showDoubleSignDialog(index, item);
                    }

                    @Override
                    public void onFailure() {
                        // A failed bonus request only calls clearCacheTime; nothing is shown to
                        // the user.
                        if (signDataLoader != null) {
                            signDataLoader.clearCacheTime();
                        }
                    }
                });
                return;
            }
        }
    }

    /**
     * The callback gets null when playEnd reports 0, -1 shows a failure toast, and any other code
     * does nothing.
     */
    private void showRewardVideo(RewardCallback callback) {
        android.support.shadow.rewardvideo.d.c videoBridge = new android.support.shadow.rewardvideo.d.c();
        ActDialogConfig config = new ActDialogConfig();
        config.type = "rewardvideoqd";
        config.playEndListener = new android.support.shadow.rewardvideo.e.b() {
            @Override
            public void playEnd(int errorCode) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.success(null);
                        return;
                    }
                    return;
                }
                if (errorCode == -1) {
                    ToastUtils.show("观看视频失败");
                }
            }
        };
        videoBridge.a((Activity) context, config);
    }

    /**
     * With the flag on or type 0 it only toasts: the first message when adType is 0 and there is
     * no callback, otherwise a message carrying the amount. In all other cases it opens an ad
     * dialog keyed by key.
     */
    private void showRewardDialog(int type, int amount, int adType, String key, RewardCallback callback) {
        boolean videoOn = SharedPrefs.getBoolean("polling_verify_code_onff", false);
        if (videoOn || type == 0) {
            if (adType == 0 && callback == null) {
                ToastUtils.show("翻倍成功");
            } else {
                ToastUtils.show("签到成功，领取" + amount + "猪币");
            }
            return;
        }
        ActDialogAdManager manager = new ActDialogAdManager();
        ActDialogConfig config = new ActDialogConfig();
        config.type = key;
        config.amount = amount;
        String balanceStr = SharedPrefs.getString("balance_coins", "");
        config.balance = NumberUtils.parseNumber(balanceStr);
        // A balance of 25000 gives a ratio of 2.5.
        config.ratio = (config.balance * 1.0f) / 10000.0f;
        config.subtitle = "猪币翻倍 X" + 2;
        // adType 0 gives style 1 and adType 1 gives style 0.
        config.displayStyle = (adType + 1) % 2;
        config.playEndListener = (errId) -> onRewardVideoResult(adType, callback, errId);
        manager.showAdDialog((Activity) context, config);
    }

    /**
     * The callback fires only when playback ended with 0 and adType is 1; -1 toasts a failure and
     * other results are ignored.
     */
    private static void onRewardVideoResult(int adType, RewardCallback callback, int errId) {
        if (errId == 0 && adType == 1) {
            if (callback != null) {
                callback.success(null);
            }
        } else if (errId == -1) {
            ToastUtils.show("观看视频失败");
        }
    }

    /**
     * Every call shown here passes null to success.
     */
    public interface RewardCallback {
        void success(String code);
    }
}
