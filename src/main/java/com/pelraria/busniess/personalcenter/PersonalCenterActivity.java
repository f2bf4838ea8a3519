/*
 * Shows the signed-in user's profile and which of three login methods (phone, WeChat, QQ) are
 * linked, and lets the user link or unlink them. The static start sends a logged-out user, or one
 * on the default platform, to LoginPigActivity; anyone else gets this screen in profile mode or,
 * with extras, in bind-only mode. onCreate reads those extras, fills each row from AccountManager
 * and subscribes to AppObservable until onDestroy. The cached phoneInfo, wechatInfo and qqInfo
 * fields (null meaning unlinked) decide both each row's look and what a click on it does.
 */
package com.pelraria.busniess.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maishu.msdxg.R;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.common.view.widget.CircularWithBoxImage;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.contract.LoginViewCallback;
import com.pelraria.busniess.login.model.SmsLoginModel;
import com.pelraria.busniess.login.model.ThirdBindModel;
import com.pelraria.busniess.login.model.ThirdUnBindModel;
import com.pelraria.busniess.login.thirdparty.LoginManager;
import com.pelraria.busniess.login.qq.QqLoginManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.common.view.widget.dialog.LoginDialog;
import com.pelraria.lib.common.utils.ActivityLauncher;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ClipboardUtil;
import com.pelraria.lib.common.utils.DisplayUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the click handler for its rows, as the LoginViewCallback that the SMS bind model reports
 * to, and as an Observer of app-wide events.
 */
public class PersonalCenterActivity extends BaseActivity
        implements View.OnClickListener, LoginViewCallback, Observer {

    //true:账号绑定模式 false:个人信息界面模式
    private boolean isBindAccount = false;

    private RelativeLayout modifyInfoRow;
    private RelativeLayout phoneRow;
    private RelativeLayout wechatRow;
    private View accountIdRow;
    private View qqRow;
    TextView titleText;
    private View closeView;

    private CircularWithBoxImage avatarView;
    private TextView nicknameText;
    private TextView descriptionText;
    private TextView phoneStatusText;
    private TextView wechatStatusText;
    private TextView qqStatusText;
    private ImageView phoneArrow;
    private ImageView wechatArrow;
    private ImageView qqArrow;

    /**
     * Cached link per platform, where null means not linked. Set in initData, replaced after a
     * bind, cleared after an unbind, and read by onClick to choose between binding and unbinding.
     */
    private LoginInfo phoneInfo;
    private LoginInfo wechatInfo;
    private LoginInfo qqInfo;

    /**
     * Read from the launch extras. When true and no phone is linked, the SMS dialog opens by
     * itself, and a failed bind then closes the whole screen in onLoginError.
     */
    private boolean showBindPhoneDialog;
    /**
     * Both are recreated on every showBindDialog call. The builder is kept so that onLoginFinished
     * and onLoginError can dismiss or reset the dialog currently shown.
     */
    private SmsLoginModel bindPresenter;
    private LoginDialog.Builder dialogBuilder;
    private View statusBarView;

    public static void start(Context context, boolean isbindAccount) {
        start(context, isbindAccount, false);
    }

    /**
     * Both extras are set only in bind mode. Profile mode passes no bundle, so initData keeps both
     * flags at their false defaults. An account on the default platform goes to LoginPigActivity
     * even though it is logged in.
     */
    public static void start(Context context, boolean isbindAccount, boolean showBindPhoneDialog) {
        if (AppUtil.isLogin()) {
            if (AccountManager.getInstance(context).isDefaultPlatform()) {
                ActivityLauncher.start(context, LoginPigActivity.class);
            } else {
                if (isbindAccount) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBindAccount", true);
                    bundle.putBoolean("showBindPhoneDialog", showBindPhoneDialog);
                    ActivityLauncher.start(context, PersonalCenterActivity.class, bundle);
                } else {
                    ActivityLauncher.start(context, PersonalCenterActivity.class);
                }
            }
        } else {
            LoginPigActivity.start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        initViews();
        initData();
        bindClickListeners();
        // Paired with deleteObserver in onDestroy. Until then the singleton holds this activity,
        // and its update method rewrites views.
        AppObservable.getInstance().addObserver(this);
        // Event 1000017 is used in bind mode and 1000016 in profile mode. The same split applies
        // to the close and bind-click reports below.
        if (isBindAccount) {
            StatisticsManager.report("1000017", "actclick", "hcdxgGlobal",
                    "", "", "show");
        } else {
            StatisticsManager.report("1000016", "actclick", "hcdxgGlobal",
                    "", "", "show");
        }
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        titleText = findViewById(R.id.o2);
        closeView = findViewById(R.id.nw);
        modifyInfoRow = findViewById(R.id.k6);
        accountIdRow = findViewById(R.id.k8);
        phoneRow = findViewById(R.id.k7);
        wechatRow = findViewById(R.id.k9);
        qqRow = findViewById(R.id.k_);

        avatarView = findViewById(R.id.go);
        nicknameText = findViewById(R.id.oa);
        descriptionText = findViewById(R.id.o_);
        phoneStatusText = findViewById(R.id.ob);
        wechatStatusText = findViewById(R.id.pb);
        qqStatusText = findViewById(R.id.pc);
        phoneArrow = findViewById(R.id.fr);
        wechatArrow = findViewById(R.id.fs);
        qqArrow = findViewById(R.id.ft);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBindAccount) {
                    StatisticsManager.report("1000017", "actclick", "hcdxgGlobal",
                            "", "", "close");
                } else {
                    StatisticsManager.report("1000016", "actclick", "hcdxgGlobal",
                            "", "", "close");
                }
                finish();
            }
        });
        statusBarView = findViewById(R.id.f1);
        // 沉浸式状态栏下为状态栏留出空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the spacer view is padded by the status bar height so content
            // sits below the bar. Older versions get zero padding.
            statusBarView.setPadding(0, DisplayUtils.getStatusBarHeight((Context) this), 0, 0);
        } else {
            statusBarView.setPadding(0, 0, 0, 0);
        }
        // The account-id row is wired here, not in bindClickListeners. initData hides it in bind
        // mode, so its clicks only happen in profile mode.
        accountIdRow.setOnClickListener(this);
    }

    /**
     * 初始化数据、展示
     */
    private void initData() {
        Intent intent = getIntent();
        // getBoolean returns false for a missing key, so a launch without extras gives profile
        // mode with no automatic dialog.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isBindAccount = bundle.getBoolean("isBindAccount");
                showBindPhoneDialog = bundle.getBoolean("showBindPhoneDialog");
            }

        }

        // Bind mode hides the edit-profile and account-id rows. Otherwise the two modes differ
        // only in the title.
        if (isBindAccount) {
            modifyInfoRow.setVisibility(View.GONE);
            accountIdRow.setVisibility(View.GONE);
            titleText.setText("绑定账号");
        } else {
            titleText.setText("修改资料");
        }
        AccountManager accountManager = AccountManager.getInstance(activity);
        nicknameText.setText(accountManager.getNickname());
        descriptionText.setText(accountManager.getInviteCode());
        // 登录平台 1:手机号 2:微信 3:QQ
        phoneInfo = accountManager.getLoginInfo(1);
        // All three rows follow the same pattern. No LoginInfo shows the e6 text in orange
        // (0xFFFF9D01) with an arrow; a present one shows the bh text in dark grey (0xFF333333)
        // without the arrow. The bind, unbind and update callbacks repeat these exact settings.
        if (phoneInfo == null) {
            phoneStatusText.setText(activity.getString(R.string.e6));
            phoneStatusText.setTextColor(0xFFFF9D01);
            phoneArrow.setVisibility(View.VISIBLE);
        } else {
            phoneStatusText.setText(activity.getString(R.string.bh));
            phoneStatusText.setTextColor(0xFF333333);
            phoneArrow.setVisibility(View.GONE);
        }
        wechatInfo = accountManager.getLoginInfo(2);
        if (wechatInfo == null) {
            wechatStatusText.setText(activity.getString(R.string.e6));
            wechatStatusText.setTextColor(0xFFFF9D01);
            wechatArrow.setVisibility(View.VISIBLE);
        } else {
            wechatStatusText.setText(activity.getString(R.string.bh));
            wechatStatusText.setTextColor(0xFF333333);
            wechatArrow.setVisibility(View.GONE);
        }
        qqInfo = accountManager.getLoginInfo(3);
        if (qqInfo == null) {
            qqStatusText.setText(activity.getString(R.string.e6));
            qqStatusText.setTextColor(0xFFFF9D01);
            qqArrow.setVisibility(View.VISIBLE);
        } else {
            qqStatusText.setText(activity.getString(R.string.bh));
            qqStatusText.setTextColor(0xFF333333);
            qqArrow.setVisibility(View.GONE);
        }
        // Posting defers showBindDialog until the view's queue runs it, after onCreate has
        // finished, instead of building the dialog mid-setup. The phoneInfo check skips it when a
        // phone is already linked.
        if (showBindPhoneDialog && phoneInfo == null) {
            phoneStatusText.post(new Runnable() {
                @Override
                public void run() {
                    showBindDialog();
                }
            });
        }
    }

    private void bindClickListeners() {
        modifyInfoRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        wechatRow.setOnClickListener(this);
        qqRow.setOnClickListener(this);
    }

    /**
     * Counts valid clicks on the account-id row for the screen's lifetime and is never reset.
     * Clicks 1 to 5 do nothing; click 6 and every later one copy the accid.
     */
    int copyClickCount = 0;

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickUtils.isValidClick return before any branch, so they also don't
        // count toward copyClickCount.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.k8: {
                // 连续点击超过5次后复制accid
                copyClickCount++;
                if (copyClickCount > 5) {
                    ClipboardUtil.copy(this, AccountManager.getInstance(this).getAccid());
                    ToastUtils.show("accid已复制到剪贴板");
                }
                break;
            }
            case R.id.k7: {
                // A linked phone can't be unbound from this screen; only a toast is shown.
                if (phoneInfo == null) {
                    bindPhone();
                } else {
                    ToastUtils.show("手机号码不支持解绑");
                }
                break;
            }
            case R.id.k9: {
                if (wechatInfo == null) {
                    bindWechat();
                } else {
                    // Unbinding WeChat while neither QQ nor a phone is linked would leave no way
                    // to sign in. In that case the user is offered phone binding instead, and the
                    // unbind dialog is skipped.
                    if (qqInfo == null && phoneInfo == null) {
                        CommonDialog.create(this, "解绑后将无法登录，请先绑定手机号", "", new CommonDialog.DialogListener() {
                            @Override
                            public void onConfirm(String input) {
                                bindPhone();
                            }

                            @Override
                            public void onCancel(String input) {

                            }
                        }).setCancelText("取消").setConfirmText("去绑定").show();
                        return;
                    }
                    CommonDialog.create(this, "解绑后可能影响您的提现行为", "", new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm(String input) {
                            unbindWechat();
                        }

                        @Override
                        public void onCancel(String input) {

                        }
                    }).setCancelText("取消").setConfirmText("确认解绑").show();
                    // This 1000106 report fires when the confirm dialog opens, with 2 for WeChat
                    // and 1 for QQ. unbindWechat and unbindQq send the same codes with "click" on
                    // success.
                    StatisticsManager.report("1000106", "page", "hcdxgGlobal",
                            "", "2", "show");
                }
                break;
            }
            case R.id.k_: {
                if (qqInfo == null) {
                    bindQq();
                } else {
                    // Same guard as the WeChat row, with the other two platforms swapped.
                    if (wechatInfo == null && phoneInfo == null) {
                        CommonDialog.create(this, "解绑后将无法登录，请先绑定手机号", "", new CommonDialog.DialogListener() {
                            @Override
                            public void onConfirm(String input) {
                                bindPhone();
                            }

                            @Override
                            public void onCancel(String input) {

                            }
                        }).setCancelText("取消").setConfirmText("去绑定").show();
                        return;
                    }
                    CommonDialog.create(this, "解绑后可能影响您的提现行为", "", new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm(String input) {
                            unbindQq();
                        }

                        @Override
                        public void onCancel(String input) {

                        }
                    }).setCancelText("取消").setConfirmText("确认解绑").show();
                    StatisticsManager.report("1000106", "page", "hcdxgGlobal",
                            "", "1", "show");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs two async steps: the third-party login yields a LoginInfo, then ThirdBindModel links it
     * to the current account. Each failure path only hides the loading view, so the row stays
     * unlinked and wechatInfo stays null.
     */
    private void bindWechat() {
        showLoading();
        // The position argument differs by mode. Bind mode uses 1 for phone, 2 for WeChat and 3
        // for QQ; profile mode uses 2, 3 and 4 for the same rows.
        if (isBindAccount) {
            StatisticsManager.report("1000017", "actclick", "hcdxgGlobal",
                    "", "2", "click");
        } else {
            StatisticsManager.report("1000016", "actclick", "hcdxgGlobal",
                    "", "3", "click");
        }
        LoginManager.getInstance().login(new LoginCallback() {
            @Override
            public void onFailure(int pid, int step, String msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(LoginInfo info) {
                ThirdBindModel thirdBindModel = new ThirdBindModel(activity);
                thirdBindModel.bindThirdAccount(info, new LoginCallback() {
                    @Override
                    public void onFailure(int pid, int step, String msg) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(LoginInfo info) {
                        // The link is reread from AccountManager for platform 2 rather than taken
                        // from the callback's info, and its nickname replaces the displayed one.
                        // This expects AccountManager to hold the new link by this point.
                        wechatInfo = AccountManager.getInstance(activity).getLoginInfo(2);
                        wechatStatusText.setText(activity.getString(R.string.bh));
                        wechatStatusText.setTextColor(0xFF333333);
                        wechatArrow.setVisibility(View.GONE);
                        nicknameText.setText(wechatInfo.getNickname());
                        ToastUtils.show(activity.getString(R.string.bg));
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Reached from the confirm dialog, which onClick shows only while wechatInfo is non-null. That
     * cached info is what gets passed to the unbind model.
     */
    private void unbindWechat() {
        showLoading();
        ThirdUnBindModel thirdUnBindModel = new ThirdUnBindModel(activity);
        thirdUnBindModel.unbindThirdAccount(wechatInfo, new LoginCallback() {
            @Override
            public void onFailure(int pid, int step, String msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(LoginInfo info) {
                StatisticsManager.report("1000106", "page", "hcdxgGlobal",
                        "", "2", "click");
                // Clearing the cache makes the next click on the row start a bind again. The
                // nickname falls back to whatever AccountManager now reports.
                wechatInfo = null;
                wechatStatusText.setText(activity.getString(R.string.e6));
                wechatStatusText.setTextColor(0xFFFF9D01);
                wechatArrow.setVisibility(View.VISIBLE);
                AccountManager accountManager = AccountManager.getInstance(activity);
                nicknameText.setText(accountManager.getNickname());
                ToastUtils.show("微信" + activity.getString(R.string.jo));
                hideLoading();
            }
        });
    }

    /**
     * Mirrors bindWechat, but goes through QqLoginManager, which is given this activity, and
     * rereads platform 3 on success.
     */
    private void bindQq() {
        showLoading();
        if (isBindAccount) {
            StatisticsManager.report("1000017", "actclick", "hcdxgGlobal",
                    "", "3", "click");
        } else {
            StatisticsManager.report("1000016", "actclick", "hcdxgGlobal",
                    "", "4", "click");
        }
        QqLoginManager.getInstance().login(this, new LoginCallback() {
            @Override
            public void onFailure(int pid, int step, String msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(LoginInfo info) {
                ThirdBindModel thirdBindModel = new ThirdBindModel(activity);
                thirdBindModel.bindThirdAccount(info, new LoginCallback() {
                    @Override
                    public void onFailure(int pid, int step, String msg) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(LoginInfo info) {
                        qqInfo = AccountManager.getInstance(activity).getLoginInfo(3);
                        qqStatusText.setText(activity.getString(R.string.bh));
                        qqStatusText.setTextColor(0xFF333333);
                        qqArrow.setVisibility(View.GONE);
                        nicknameText.setText(qqInfo.getNickname());
                        ToastUtils.show(activity.getString(R.string.bg));
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Mirrors unbindWechat for the QQ row, reporting code 1 instead of 2.
     */
    private void unbindQq() {
        showLoading();
        ThirdUnBindModel thirdUnBindModel = new ThirdUnBindModel(activity);
        thirdUnBindModel.unbindThirdAccount(qqInfo, new LoginCallback() {
            @Override
            public void onFailure(int pid, int step, String msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(LoginInfo info) {
                StatisticsManager.report("1000106", "page", "hcdxgGlobal",
                        "", "1", "click");
                qqInfo = null;
                qqStatusText.setText(activity.getString(R.string.e6));
                qqStatusText.setTextColor(0xFFFF9D01);
                qqArrow.setVisibility(View.VISIBLE);
                AccountManager accountManager = AccountManager.getInstance(activity);
                nicknameText.setText(accountManager.getNickname());
                ToastUtils.show("QQ" + activity.getString(R.string.jo));
                hideLoading();
            }
        });
    }

    /**
     * Only opens the SMS dialog; the bind result arrives later through onLoginFinished or
     * onLoginError. The mode-specific click report is sent right after the dialog is shown.
     */
    private void bindPhone() {
        showBindDialog();
        if (isBindAccount) {
            StatisticsManager.report("1000017", "actclick", "hcdxgGlobal",
                    "", "1", "click");
        } else {
            StatisticsManager.report("1000016", "actclick", "hcdxgGlobal",
                    "", "2", "click");
        }
    }


    /**
     * 显示绑定弹窗
     */
    public void showBindDialog() {
        // A fresh SmsLoginModel and dialog replace the fields on every call, so later callbacks
        // act on the newest dialog.
        bindPresenter = new SmsLoginModel(PersonalCenterActivity.this, this);
        dialogBuilder = new LoginDialog.Builder(PersonalCenterActivity.this, true);
        dialogBuilder.create().setListener(new LoginDialog.LoginDialogListener() {
            @Override
            public void onConfirm(String phone, String verifyCode) {
                showLoading();
                // The phone, the code and the currently signed-in platform go to the model. Its
                // outcome comes back through the LoginViewCallback methods at the end of this
                // class.
                int platform = AccountManager.getInstance(activity).getCurPlatform();
                bindPresenter.loginWithSmsCode(phone, verifyCode, platform);
            }

            @Override
            public void onSendCode(String phone) {
                showLoading();
                // The code request is tagged "bind". Loading is hidden again by whichever
                // LoginViewCallback method the model calls next.
                bindPresenter.sendSmsCode(phone, "bind");
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the singleton's reference to this activity, so later events no longer reach update
        // and touch the views of a finished screen.
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // instanceof is already false for null, so null and non-AppEvent arguments are ignored
        // alike.
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            switch (event.getType()) {
                // Event 12 is the only place the phone row switches to linked after launch;
                // onLoginFinished itself only closes the dialog.
                case 12:
                    phoneInfo = AccountManager.getInstance(activity).getLoginInfo(1);
                    phoneStatusText.setText(activity.getString(R.string.bh));
                    phoneStatusText.setTextColor(0xFF333333);
                    phoneArrow.setVisibility(View.GONE);
                    break;
                case 20:
                    // Event 20 reloads the nickname and invite code. Event 15 rereads platform 1
                    // and shows its nickname, which expects a phone link to exist.
                    AccountManager accountManager = AccountManager.getInstance(activity);
                    nicknameText.setText(accountManager.getNickname());
                    descriptionText.setText(accountManager.getInviteCode());
                    break;
                case 15:
                    phoneInfo = AccountManager.getInstance(activity).getLoginInfo(1);
                    nicknameText.setText(phoneInfo.getNickname());
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onLoginFinished() {
        hideLoading();
        if (dialogBuilder != null) {
            dialogBuilder.dismiss();
        }
    }

    @Override
    public void onLoginError(String msg) {
        // reset keeps the dialog open for another attempt. When the screen was opened just to bind
        // a phone, the activity finishes after the toast instead.
        if (dialogBuilder != null) {
            dialogBuilder.reset();
        }
        hideLoading();
        // A null or empty message falls back to the bg string resource.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(R.string.bg);
        } else {
            ToastUtils.show(msg);
        }
        if (showBindPhoneDialog) {
            finish();
        }
    }

    @Override
    public void onLoginMessage(String title, String msg) {
        // Only a non-empty message is toasted. Loading is hidden either way, and the dialog is
        // left as it is.
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }
}
