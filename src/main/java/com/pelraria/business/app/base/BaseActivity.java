/*
 * Adds loading dialogs, page-view statistics, slide transitions, Glide memory trimming and
 * permission results on top of the swipe-back activity. onCreate applies the immersive status bar
 * before super.onCreate and registers the activity with ActivityTracker; finish and onDestroy both
 * remove it. The public skipTransition flag is read by hideUntilTransitionEnds, startActivity and
 * finish, and it is reset by the first two. Page start and end are reported only once the privacy
 * preference reads false.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelraria.business.R;
import com.pelraria.business.lifecycle.PageNameHelper;
import com.pelraria.business.app.manager.ActivityFinishHelper;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.app.transition.SlideBackHelper;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.pelraria.business.permission.PermissionCallback;
import com.pelraria.business.permission.PermissionManager;
import com.pelraria.lib.common.utils.StatusBarUtil;
import com.xm.xmlog.XMLogAgent;

/**
 * Activity的基类，这里负责一些Activity基本部件的设置
 */

public class BaseActivity extends SwipeBackBySystemActivity {

    //上下文
    protected Activity activity;

    //加载对话框
    private LoadingDialog loadingDialog;

    //跳转动画
    public boolean skipTransition = false;

    /**
     * True between onResume and onPause.
     */
    public boolean resumed;

    /**
     * Only one pending callback is held: setPermissionCallback replaces any earlier one, and
     * onRequestPermissionsResult clears it after use.
     */
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied ahead of super.onCreate, and so ahead of any content a subclass sets after
        // calling super.
        if (isImmersiveStatusBar()) {
            // 沉浸式状态栏
            StatusBarUtil.setImmersive(BaseActivity.this, true);
        }

        super.onCreate(savedInstanceState);
        activity = this;
        ActivityTracker.add(this);
    }

    /**
     * Acts only when skipTransition is set: it hides the first child of the content frame until
     * SlideBackHelper reports that the slide finished, then shows it again. It clears the flag, so
     * a second call does nothing.
     */
    protected void hideUntilTransitionEnds() {
        if (skipTransition) {
            final View contentView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            contentView.setVisibility(View.GONE);
            new SlideBackHelper(this)
                    .start(new SlideBackHelper.OnFinishCallback() {
                        @Override
                        public void call() {
                            contentView.setVisibility(View.VISIBLE);
                        }
                    });
            skipTransition = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // The preference defaults to true, so nothing is reported until it has been stored as
        // false; onPause reads the same key, so starts and ends stay paired.
        boolean isFirstShowPrivacy = SharedPrefs.getBoolean("key_show_bdd_privacy_policy", true);

        if (!isFirstShowPrivacy) {
            XMLogAgent.onPageStart(getPageName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // onPageStart和onPageEnd 用来统计页面访问的开始和结束
        boolean isFirstShowPrivacy = SharedPrefs.getBoolean("key_show_bdd_privacy_policy", true);

        if (!isFirstShowPrivacy) {
            XMLogAgent.onPageEnd(getPageName());
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        showLoadingDialog(true);
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog(boolean cancel) {
        // Ignored once the activity is finishing or destroyed; the dialog is created on first use
        // and then reused, and any exception while configuring or showing it is swallowed.
        if (isActivityGone()) {
            return;
        }
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFactory.create(this);
            }
            loadingDialog.setCancelable(cancel);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoading() {
        try {
            if (isActivityGone()) {
                return;
            }
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // Dropped after dismiss so the next showLoadingDialog builds a new dialog; when the
            // activity is already gone the method returns before this line and the reference
            // stays.
            loadingDialog = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * 启动activity
     */
    public void startActivitySkipAnim(Intent intent, boolean need) {
        // The flag is read, and cleared, by the startActivity override below.
        skipTransition = need;
        startActivity(intent);
    }

    /**
     * 启动activity，且activity之间的跳转动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // With the flag set, the incoming page uses the nomove enter animation and the flag is
        // reset; otherwise the regular slide-in pair is used.
        if (skipTransition) {
            overridePendingTransition(R.anim.slide_in_right_nomove, R.anim.slide_out_left);
            skipTransition = false;
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 内存紧张时清理glide的缓存
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At TRIM_MEMORY_UI_HIDDEN Glide's memory cache is cleared outright; every level, this one
        // included, is also passed to Glide's own trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get((Context) this).clearMemory();
        }
        Glide.get((Context) this).trimMemory(level);
    }

    /**
     * 当内存不足时清除glide的缓存
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get((Context) this).clearMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancel();
    }

    /**
     * 退出activity，且activity之间的跳转动画
     */
    @Override
    public void finish() {
        // Removal from the tracker here, and again in onDestroy, takes the activity off the list
        // as soon as it starts finishing. The exit animation is chosen after super.finish from
        // skipTransition, which finish does not reset.
        ToastUtils.cancel();
        ActivityFinishHelper.onFinish(this);
        ActivityTracker.remove(this);
        super.finish();
        if (skipTransition) {
            overridePendingTransition(R.anim.slide_in_right_nomove,
                    R.anim.slide_in_right_nomove);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.remove(this);
    }

    /**
     * 加载字体规则为标准
     */
    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            // Any font scale other than 1 replaces the whole configuration with defaults, so text
            // ignores the system font size; if this throws, the unmodified resources are returned.
            if (res.getConfiguration().fontScale != 1) {
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults();
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }

    /**
     * 行为统计页面id
     */
    protected String getPageName() {
        return PageNameHelper.getPageName(this, this.getClass().getSimpleName());
    }

    /**
     * 开启/禁用 Activity管理
     */
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != permissionCallback) {
            // The grant results go to PermissionManager with the saved callback, which is then
            // dropped, so a later result without a new callback is ignored.
            PermissionManager.getInstance().handleResult(grantResults, permissionCallback);
            permissionCallback = null;
        }
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * 判断activity是否已经finish或者destroy
     */
    public boolean isActivityGone() {
        if (isFinishing()) {
            return true;
        }

        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return Build.VERSION.SDK_INT >= 17 && isDestroyed();
    }

}
