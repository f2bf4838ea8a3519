/*
 * Login screen that offers phone-code, WeChat and QQ sign-in and shows an optional coin reward.
 * onCreate reads the reward text from SharedPrefs, reports a show event, binds the views, creates
 * the SMS and third-party presenters and then lets refreshView choose the background, banner and
 * button label from stored flags. Taps reach onViewClicked, which reports a statistic picked by
 * account state and then opens the phone login dialog, a third-party login, an H5 page or closes
 * the screen. The dialog drives SmsLoginModel to send and confirm codes, and the presenters answer
 * through LoginViewCallback, which finishes the screen on success or resets the dialog on error.
 */
package com.pelraria.busniess.login.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maishu.msdxg.R;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityTracker;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.net.ProxyManager;
import com.pelraria.busniess.login.contract.LoginViewCallback;
import com.pelraria.busniess.login.bind.BindPromptHelper;
import com.pelraria.busniess.login.model.SmsLoginModel;
import com.pelraria.busniess.login.model.ThirdPartyLoginPresenter;
import com.pelraria.busniess.nativeh5.util.H5Launcher;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.business.indulge.SizeTagHandler;
import com.pelraria.common.view.widget.dialog.LoginDialog;
import com.pelraria.lib.common.utils.ActivityLauncher;
import com.pelraria.lib.common.utils.DisplayUtils;

/**
 * 登录页
 */
public class LoginPigActivity extends BaseActivity implements LoginViewCallback {

    @Bind(R.id.gb)
    ImageView iv_close;
    @Bind(R.id.g8)
    ImageView iv_coins_bg;
    @Bind(R.id.nc)
    TextView tv_coins;
    @Bind(R.id.cj)
    Button btn_login_wechat;
    @Bind(R.id.nz)
    TextView tv_login_phone;
    @Bind(R.id.kd)
    View root_layout;


    @Bind(R.id.o0)
    TextView tv_login_qq;
    @Bind(R.id.o1)
    TextView tv_login_share;

    private LoginDialog.Builder loginDialog;
    private String coinsReward;
    private String phone;
    private String inviteCode;
    private String verifyCode;
    private String channel = "0";
    private SmsLoginModel phoneLoginPresenter;
    private ThirdPartyLoginPresenter thirdPartyLoginPresenter;
    private boolean bindPending;

    /**
     * Returns without launching only when the pig feature is enabled and the account is not on the
     * default platform.
     */
    public static void start(Context context) {
        if (AppUtil.isPigEnabled() && !AccountManager.getInstance(context).isDefaultPlatform()) {
            return;
        }
        ActivityLauncher.start(context, LoginPigActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, and refreshView must follow bind because it
        // touches the bound fields.
        setContentView(R.layout.a5);
        // A missing key yields null, which hasCoinsReward treats the same as an empty string,
        // meaning no reward.
        coinsReward = SharedPrefs.getString("LoginCoinsConfig_second", null);
        if (hasCoinsReward()) {
            StatisticsManager.report("1000001", "actclick", "hcdxgGlobal", "", "", "show");
        } else {
            StatisticsManager.report("1000002", "entry", "hcdxgGlobal", "", "", "show");
        }
        ButterKnife.bind(this);
        phoneLoginPresenter = new SmsLoginModel(this, this);
        thirdPartyLoginPresenter = new ThirdPartyLoginPresenter(this, this);
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on the first one.
        DisplayUtils.applyStatusBarPadding(this);
    }

    private boolean hasCoinsReward() {
        return !TextUtils.isEmpty(coinsReward);
    }

    private void refreshView() {
        boolean isMainAlive = ActivityTracker.hasActivity(MainPigH5Activity.class.getCanonicalName());
        // The close icon appears only when both conditions hold: the account is on the default
        // platform and the tracker still lists the main H5 activity.
        iv_close.setVisibility(AccountManager.getInstance(this).isDefaultPlatform() && isMainAlive ? View.VISIBLE : View.GONE);
        // The branches are checked in order, so this flag wins over any reward text: it shows the
        // background image but hides the reward text.
        if (SharedPrefs.getBoolean("polling_yz_pig_login", false)) {
            root_layout.setBackgroundColor(0xff8000b1);
            iv_coins_bg.setVisibility(View.VISIBLE);
            tv_coins.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(coinsReward)) {
            root_layout.setBackgroundColor(0xfffd4b06);
            String coinsFirst = SharedPrefs.getString("LoginCoinsConfig_first", null);
            String coinsThird = SharedPrefs.getString("LoginCoinsConfig_third", null);

            // The reward is wrapped between the stored first and third parts, and
            // SizeTagHandler(46) handles the custom size tag that Html.fromHtml does not know.
            tv_coins.setText(Html.fromHtml("恭喜获得<br>" + coinsFirst +
                    "<font color='#ED2E1A'><strong><size>" + coinsReward + "</strong></size>" + coinsThird + "</font>" +
                    "<br><font color='#f7b49e'>已存入现金收益，可提现</font>", null, new SizeTagHandler(46)));

            iv_coins_bg.setVisibility(View.VISIBLE);
            tv_coins.setVisibility(View.VISIBLE);
            btn_login_wechat.setText("微信登录领取");
        } else {
            // The bitmap is cleared as well as hidden, so the hidden view holds no image.
            iv_coins_bg.setImageBitmap(null);
            iv_coins_bg.setVisibility(View.GONE);
            tv_coins.setVisibility(View.GONE);
            btn_login_wechat.setText("微信登录");
        }
        // This flag overrides every label set above, and the click handler checks the same flag to
        // send the main button to the phone dialog instead of WeChat.
        if (SharedPrefs.getBoolean("polling_verify_code_onff", false)) {
            btn_login_wechat.setText("登录");
        }
        refreshStatus();

        if (AccountManager.getInstance(this).isDefaultPlatform()) {
            StatisticsManager.report("1000293", "page", "hcdxgGlobal", "", "", "show");
        }
    }

    private void refreshStatus() {

    }

    /**
     * Counts taps on the q0 view for the life of this activity and is never reset.
     */
    int clickCount = 0;

    @OnClick({R.id.cj, R.id.gb, R.id.nz, R.id.o0, R.id.q0, R.id.o1, R.id.od, R.id.op})
    public void onViewClicked(View view) {
        // Each login tap reports a single event, checked in order: the default platform first,
        // then a present reward, otherwise the plain entry event.
        switch (view.getId()) {
            case R.id.cj:
                if (SharedPrefs.getBoolean("polling_verify_code_onff", false)) {
                    onLoginClicked();
                } else {
                    if (AccountManager.getInstance(this).isDefaultPlatform()) {
                        StatisticsManager.report("1000293", "page", "hcdxgGlobal", "", "1", "click");
                    } else if (hasCoinsReward()) {
                        StatisticsManager.report("1000001", "actclick", "hcdxgGlobal", "", "3", "click");
                    } else {
                        StatisticsManager.report("1000002", "entry", "hcdxgGlobal", "", "3", "click");
                    }
                    onWechatLogin();
                }
                break;
            case R.id.gb:
                if (AccountManager.getInstance(this).isDefaultPlatform()) {
                    StatisticsManager.report("1000293", "page", "hcdxgGlobal", "", "", "close");
                }
                finish();
                break;
            case R.id.nz:
                onLoginClicked();
                break;
            case R.id.o0:
                if (AccountManager.getInstance(this).isDefaultPlatform()) {
                    StatisticsManager.report("1000293", "page", "hcdxgGlobal", "", "2", "click");
                } else if (hasCoinsReward()) {
                    StatisticsManager.report("1000001", "actclick", "hcdxgGlobal", "", "2", "click");
                } else {
                    StatisticsManager.report("1000002", "entry", "hcdxgGlobal", "", "2", "click");
                }
                onQqLogin();
                break;
            case R.id.o1:
                SharedPrefs.getBoolean("polling_yz_share_install", false);
                onLoginClicked();
                break;
            case R.id.q0:
                clickCount++;
                // Only the seventh tap acts, because of the equality test; taps eight, nine and
                // later change nothing.
                if (clickCount == 7) {
                    SharedPrefs.put("AllowProxy", true);
                    ProxyManager.disableProxyMode();
                    ToastUtils.show("已关闭防代理模式");
                }
                break;
            case R.id.od:
                // Both entries open an H5 page, using the host URLs from ApiUrls.
                H5Launcher.open(activity, ApiUrls.imageHost);
                break;
            case R.id.op:
                H5Launcher.open(activity, ApiUrls.statHost);
                break;
        }
    }

    private void onWechatLogin() {
    }

    private void onQqLogin() {
    }

    private void onLoginClicked() {
        if (AccountManager.getInstance(this).isDefaultPlatform()) {
            StatisticsManager.report("1000293", "page", "hcdxgGlobal", "", "3", "click");
        } else if (hasCoinsReward()) {
            StatisticsManager.report("1000001", "actclick", "hcdxgGlobal", "", "1", "click");
        } else {
            StatisticsManager.report("1000002", "entry", "hcdxgGlobal", "", "1", "click");
        }
        showLoginDialog();
    }

    public void showLoginDialog() {
        // A new builder replaces the previous reference on each call, so onLoginFinished and
        // onLoginError act only on the latest dialog.
        loginDialog = new LoginDialog.Builder(this, false);
        loginDialog.create().setListener(new LoginDialog.LoginDialogListener() {
            @Override
            public void onConfirm(String phone, String code) {
                showLoadingDialog(true);
                LoginPigActivity.this.phone = phone;
                LoginPigActivity.this.verifyCode = code;
                // bindPending is set by the bind prompt; when it is true on the default platform,
                // the code logs in with mode 1, otherwise it is verified together with inviteCode
                // and channel.
                if (bindPending && AccountManager.getInstance(LoginPigActivity.this).isDefaultPlatform()) {
                    phoneLoginPresenter.loginWithSmsCode(phone, code, 1);
                } else {
                    phoneLoginPresenter.verifySmsCode(phone, code, inviteCode, channel);
                }
            }

            @Override
            public void onSendCode(String phoneStr) {
                showLoadingDialog(true);
                // On the default platform the bind prompt chooses the purpose: proceed sends a
                // "bind" code and marks bindPending, the other button sends a "login" code and
                // clears it, and close only hides the loading indicator.
                if (AccountManager.getInstance(LoginPigActivity.this).isDefaultPlatform()) {
                    new BindPromptHelper().showBindPrompt(activity, phoneStr, 1, new BindPromptHelper.BindDialogListener() {
                        @Override
                        public void onProceed() {
                            bindPending = true;
                            phoneLoginPresenter.sendSmsCode(phoneStr, "bind");
                        }

                        @Override
                        public void onClick() {
                            bindPending = false;
                            phoneLoginPresenter.sendSmsCode(phoneStr, "login");
                        }

                        @Override
                        public void onClose() {
                            hideLoading();
                        }
                    });
                } else {
                    phoneLoginPresenter.sendSmsCode(phoneStr, "login");
                }
            }
        }).show();
    }

    @Override
    public void onLoginFinished() {
        hideLoading();
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        finish();
    }

    private void onLoginFailedUi() {
    }

    @Override
    public void onLoginMessage(String title, String msg) {
        hideLoading();
    }

    @Override
    public void onLoginError(String msg) {
        // On failure this sets the visitor flag and resets the dialog so the user can retry; an
        // empty or null message falls back to a string resource in the toast.
        SharedPrefs.put("key_is_judged_visitor", true);
        if (loginDialog != null) {
            loginDialog.reset();
        }
        hideLoading();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(R.string.eq);
        } else {
            ToastUtils.show(msg);
        }
        onLoginFailedUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // The report runs after super.onBackPressed, so it is still sent while the activity
        // finishes.
        super.onBackPressed();
        if (AccountManager.getInstance(this).isDefaultPlatform()) {
            StatisticsManager.report("1000293", "page", "hcdxgGlobal", "", "", "close");
        }
    }
}
