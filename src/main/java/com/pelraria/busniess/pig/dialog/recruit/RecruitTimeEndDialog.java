/*
 * Shows a bottom-anchored dialog for a pig whose recruitment time has ended, with its image, level
 * and total output, and offers a re-recruit after a reward video. The Builder does all the work:
 * setItem creates and fills the dialog, showDialog displays it, and a confirm tap runs the video
 * and, on result 0, sends the re-recruit request. A successful request saves the pig id, closes
 * this dialog, dispatches an app event and opens the success dialog. Any dismissal resets the
 * shared isShowing flag, unbinds the views and reports a close.
 */
package com.pelraria.busniess.pig.dialog.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.shadow.rewardvideo.dialog.RewardVideoBridge;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.http.HttpClient;
import com.pelraria.business.common.http.HttpCallback;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.utils.MoneyFormatter;
import com.pelraria.busniess.pig.bean.RecruitItemBean;
import com.pelraria.common.view.widget.dialog.config.ActDialogConfig;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：招募时间结束弹窗
 */
public class RecruitTimeEndDialog extends BaseDialog {

    /**
     * Private, so instances come only from Builder.setItem.
     */
    private RecruitTimeEndDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private RecruitTimeEndDialog dialog;
        private DialogInterface.OnDismissListener dismissListener;

        @Bind(R.id.h8)//猪头像
                ImageView iv_image;
        @Bind(R.id.qy)//等级
                TextView tv_level;
        @Bind(R.id.q1)//产能
                TextView tv_energy;

        @Bind(R.id.br)//重新招募
                Button bt_ok;
        private RecruitItemBean recruitItem;

        /**
         * Static, so it is shared by every Builder: it is true from showDialog until any builder's
         * dialog is dismissed.
         */
        public static boolean isShowing;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must be called before showDialog, because the dialog is created here; each call builds a
         * fresh dialog and binds the views again.
         */
        public Builder setItem(RecruitItemBean item) {
            this.recruitItem = item;
            dialog = new RecruitTimeEndDialog(context, R.style.k7);
            View contentView = LayoutInflater.from(context).inflate(R.layout.cx, null);
            int height = context.getResources().getDimensionPixelSize(R.dimen.d9);
            ViewGroup.LayoutParams contentViewParam = new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(context), height);
            dialog.setContentView(contentView, contentViewParam);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ButterKnife.bind(this, contentView);
            // Runs on every dismissal, whether it comes from dismissDialog or from the system, so
            // the cleanup in onDismissed follows each close.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                    onDismissed();
                }
            });
            // Selected by default, so a null item still gets an active button; requestRecruitAgain
            // then ignores the null item.
            bt_ok.setSelected(true);
            if (item != null) {
                tv_level.setText("Lv." + (item.pig_level == 0 ? "" : item.pig_level) + " " + (!TextUtils.isEmpty(item.pig_name) ? item.pig_name : ""));
                // Output is energy times total_time; e.g. energy 2 with total_time 30 passes 60 to
                // the formatter.
                tv_energy.setText(Html.fromHtml("累计产出：<font color='#FE7700'>" + MoneyFormatter.format(item.energy * item.total_time) + "福气值</font>"));
                if (item.pig_level != 0) {
                    ImageLoader.load(context, iv_image, "https://static.cdn.example/pig/img/pig_" + item.pig_level + ".png");
                }
                String pigId = SharedPrefs.getString("key_recruit_again", null);//上次招募的福猪id
                // A pig whose id matches the one saved after the last successful re-recruit gets a
                // deselected button, which onViewClicked ignores, so it cannot be re-recruited
                // again from this dialog.
                if (item.pig_id != null && item.pig_id.equals(pigId)) {
                    bt_ok.setSelected(false);
                } else {
                    bt_ok.setSelected(true);
                }
            }
            return this;
        }

        @OnClick({R.id.br, R.id.gn})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.br:
                    if (bt_ok != null && bt_ok.isSelected()) {
                        // The request is sent only after the reward video reports a result of 0.
                        showRewardVideo("", () -> recruitAgain());
                    }
                    break;
                case R.id.gn:
                    dismissDialog();
                    break;
            }
        }

        /**
         * 重新招募
         */
        private void recruitAgain() {
            requestRecruitAgain(recruitItem);
            StatisticsManager.report("1000316", "page", "hcdxg", "", "", "click");
        }

        /**
         * 重新招募
         */
        public void requestRecruitAgain(RecruitItemBean item) {
            if (item == null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("lt", AppUtil.getLt());
            params.put("pig_id", item.pig_id + "");
            params.put("again", "1");
            new HttpClient().request(ApiUrls.recruitUrl, params, new HttpCallback<RecruitItemBean>() {
                @Override
                public void onSuccess(RecruitItemBean bean) {
                    try {
                        if (bean != null) {
                            // The id is saved only when a response body is present, and setItem
                            // later uses that saved id to deselect the button.
                            SharedPrefs.put("key_recruit_again", item.pig_id);
                        }
                        dismissDialog();
                        AppEvent exchangeEvent = new AppEvent();
                        exchangeEvent.setType(32);
                        AppObservable.getInstance().dispatch(exchangeEvent);
                        // The event is sent and this dialog closes even if the host activity is
                        // finishing; only the follow-up success dialog is skipped in that case.
                        if (context != null && context instanceof BaseActivity && ((BaseActivity) context).isFinishingOrDestroyed()) {
                            return;
                        }
                        if (context != null && bean != null) {
                            // The original item's energy replaces the response's energy before the
                            // bean goes to the success dialog.
                            bean.energy = item.energy;
                            new RecruitSuccessDialog.Builder(context).setItem(bean).showDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.show(errMsg);
                    }
                }
            });

        }

        private void showRewardVideo(String source, RecruitSuccessDialog.SuccessCallback callback) {
            // Outside an Activity context nothing happens, so the callback never runs and no
            // request is sent.
            if (context != null && context instanceof Activity) {
                RewardVideoBridge videoBridge = new RewardVideoBridge();
                ActDialogConfig config = new ActDialogConfig();
                config.placement = "rewardvideozczm";
                config.resultListener = (i) -> {
                    onRewardResult(callback, i);
                };
                videoBridge.showRewardVideoFromDialog((Activity) context, config);
            }
        }

        private static void onRewardResult(RecruitSuccessDialog.SuccessCallback callback, int i) {
            // 0 runs the callback, -1 shows the failure toast, and any other code does nothing.
            if (0 == i) {
                if (callback != null) {
                    callback.success();
                }
            } else if (-1 == i) {
                ToastUtils.show("观看视频失败");
            }
        }

        /**
         * 弹窗关闭回调
         */
        private void onDismissed() {
            isShowing = false;
            // Unbinding nulls the view fields, which is why onViewClicked checks bt_ok for null
            // before use.
            ButterKnife.unbind(this);
            StatisticsManager.report("1000316", "page", "hcdxg", "", "", "close");
        }

        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    // Clearing the reference turns later showDialog and dismissDialog calls into
                    // no-ops until setItem runs again.
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void showDialog() {
            try {
                if (dialog != null) {
                    isShowing = true;
                    dialog.show();
                    StatisticsManager.report("1000316", "page", "hcdxg", "", "", "show");
                }
            } catch (Exception e) {
            }
        }
    }
}
