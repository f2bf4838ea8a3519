/*
 * Exposes native device, account, cache, sharing, ad and navigation features to a WebView page
 * through a JavaScript bridge. Each annotated method receives the page's JSON message and, where
 * it replies, answers through the DsCallback. Most replies are a "javascript:name(args)" string
 * whose function name comes from the message. The constructor registers the instance with the
 * app-wide AppObservable, and update() reacts to dispatched AppEvents by flushing stored
 * callbacks. release() must be called when the page goes away to unregister it. Fields carry state
 * across calls: the last opened URL, a lazily built loading dialog and transition helper, and
 * stored handler/callback pairs.
 */
package com.pelraria.busniess.nativeh5.dsbridge.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.analytics.report.StatisticsManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.transition.SlideBackHelper;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.pelraria.business.share.ShareImage;
import com.pelraria.business.share.ShareSender;
import com.pelraria.business.util.ApkInstaller;
import com.pelraria.business.update.apk.ApkFileUtils;
import com.pelraria.business.update.bean.DownloadBean;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.login.thirdparty.LoginManager;
import com.pelraria.busniess.login.model.BaseLoginModel;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.util.AppStatusHelper;
import com.pelraria.busniess.nativeh5.util.H5CacheUtil;
import com.pelraria.busniess.nativeh5.util.H5Launcher;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.busniess.nativeh5.signing.H5RequestCallback;
import com.pelraria.busniess.nativeh5.signing.NativeH5Request;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.activity.AdressEditActivity;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.busniess.pig.activity.SettingPigActivity;
import com.pelraria.busniess.pig.activity.UserCenterActivity;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.busniess.share.listener.ShareListener;
import com.pelraria.busniess.share.ShareImageBuilder;
import com.pelraria.busniess.share.provider.LinkShare;
import com.pelraria.busniess.walk.share.StepShareHelper;
import com.pelraria.busniess.watermelon.SettingDialog;
import com.pelraria.common.helper.DeepLinkHandler;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.lib.common.download.DownloadCallback;
import com.pelraria.lib.common.download.FileDownloader;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ActivityLauncher;
import com.pelraria.lib.common.utils.ConnectivityUtil;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.pelraria.lib.common.utils.ParseUtil;
import com.pelraria.lib.common.utils.NetworkCallbacks;
import com.pelraria.lib.common.utils.BitmapUtil;
import com.pelraria.lib.common.utils.ClipboardUtil;
import com.pelraria.lib.common.utils.MainThreadHandler;
import com.pelraria.lib.common.image.ImageLoader;
import com.fenvenex.shadow.branch.game.AdPreloader;
import com.fenvenex.shadow.branch.game.RewardVideoBridge;
import com.fenvenex.shadow.branch.game.SettleAdController;
import com.xm.xmcommon.XmCommonManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Observer so the shared AppObservable can push AppEvents into this instance. The link
 * is made in the constructor and cut only in release().
 */
public class WebJsApi implements Observer {
    /**
     * 页面id
     */
    private String pageId;
    /**
     * Host activity used to launch screens, build dialogs and reach system services. Every bridge
     * call assumes it is non-null.
     */
    private Activity activity;
    /**
     * Set together with pollingCallback by getPollingData and cleared together after one delivery,
     * so each polling request gets at most one answer.
     */
    private DsCallback pollingHandler;
    private String pollingCallback;
    /**
     * Last URL opened by ToNewWebPage, reset to null 500 ms later. A second request for the same
     * URL inside that window is dropped.
     */
    private String lastUrl;
    /**
     * Created on first use by displayLoading and set back to null by dismissLoading after
     * dismissal, so the next show builds a fresh dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built on the first showTransition call and reused after that; release() drops it.
     */
    private SlideBackHelper transitionHelper;
    /**
     * Consumed together with pendingHandler on an AppEvent of type 31. Both are then cleared, so
     * the call fires at most once.
     */
    private String pendingCallback;
    private DsCallback pendingHandler;
    /**
     * Created by the first showEmbedded call and kept, so removeEmbedded closes through the same
     * controller. Before any show, removeEmbedded does nothing.
     */
    private SettleAdController embeddedAdManager;

    /**
     * Registering here makes the shared observable hold a reference to this object, and through it
     * the activity, until release() runs.
     */
    public WebJsApi(Activity activity) {
        this.activity = activity;
        AppObservable.getInstance().addObserver(this);
    }

    @JavascriptInterface
    public void goToViewLogin(JSONObject msg) {
        // A non-default-platform account is logged out instead of shown the login screen. Only the
        // default platform opens LoginPigActivity. The message is not read.
        if (!AccountManager.getInstance(activity).isDefaultPlatform()) {
            AccountManager.getInstance(activity).logout();
        } else {
            LoginPigActivity.start(activity);
        }
    }

    /**
     * 进入地址编辑页
     */
    @JavascriptInterface
    public void goToViewAdressEdit(JSONObject msg, DsCallback dsCallback) {
        // Nothing happens unless the message carries a "params" object. Without it, no screen
        // opens and the page gets no reply.
        AdressEditInfo mInfo = new AdressEditInfo();
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            if (params.has("type")) {
                // The integer is turned into text, so {"type":3} becomes "3", and a non-numeric
                // value becomes "0". When the key is absent, the field keeps its default.
                mInfo.type = "" + params.optInt("type", 0);
            }
            mInfo.tips = params.optString("tips");
            // "order" is a JSON string nested inside params and must be parsed separately. An
            // empty or missing value skips the address block.
            String data = params.optString("order");
            try {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject order = new JSONObject(data);
                    if (order != null && order.has("id")) {
                        // The address bean is filled only when the order has an "id". A
                        // non-integer id falls back to -1, and the other fields default to empty
                        // strings.
                        mInfo.bean = new AdressEditInfo.DataBean();
                        mInfo.bean.id = order.optInt("id", -1);
                        mInfo.bean.real_name = order.optString("real_name");
                        mInfo.bean.region = order.optString("region");
                        mInfo.bean.address = order.optString("address");
                        mInfo.bean.mobile = order.optString("mobile");
                    }
                }
            } catch (JSONException e) {
                // A malformed order string is only logged. The screen still opens below with the
                // type and tips already set.
                e.printStackTrace();
            }
            // Opened whenever params exists, whether or not an order was parsed.
            AdressEditActivity.start(activity, mInfo);
        }
    }

    /**
     * get 请求
     */
    @JavascriptInterface
    public void nativeRequest(JSONObject msg, DsCallback dsCallback) {
        // Request type 1 selects GET in sendRequest. Decryption is off unless the page sets
        // "needDecrypt" to true.
        boolean needDecrypt = msg.optBoolean("needDecrypt", false);
        sendRequest(1, needDecrypt, msg, dsCallback);
    }

    /**
     * post 请求
     */
    @JavascriptInterface
    public void nativeRequestPost(JSONObject msg, DsCallback dsCallback) {
        // Same as nativeRequest but with request type 2 for POST.
        boolean needDecrypt = msg.optBoolean("needDecrypt", false);
        sendRequest(2, needDecrypt, msg, dsCallback);
    }

    /**
     * get\post 请求
     */
    @JavascriptInterface
    public void nativeRequest_v2(final JSONObject msg, final DsCallback dsCallback) {
          // Passes the whole message to the helper and forwards its result string to callJs
          // unchanged.
          NativeH5Request.requestDsBridge(msg, new H5RequestCallback() {
              @Override
              public void onResult(String result) {
                  dsCallback.callJs(result);
              }
          });
    }

    /**
     * get\post 请求
     */
    @JavascriptInterface
    public void nativeRequest_v3(final JSONObject msg, final DsCallback dsCallback) {
        // Hands the DsCallback straight to the helper, so the helper replies to the page itself.
        NativeH5Request.requestDsBridge(msg,dsCallback);
    }

    /**
     * Pulls url, params and callback name out of the message and delegates signing and sending to
     * NativeH5Request.requestSigned. The callback name goes to the helper rather than being
     * wrapped here, and the helper's result reaches callJs as-is.
     */
    private void sendRequest(int requestType, boolean needDecrypt, final JSONObject msg, final DsCallback dsCallback) {
        final String callback = msg.optString("callback");
        String url = msg.optString("url");
        // Read as a string: a nested JSON object comes back as its JSON text, and a missing key as
        // "".
        String params = msg.optString("params");
        NativeH5Request.requestSigned(requestType, needDecrypt, url, params, callback, new H5RequestCallback() {
            @Override
            public void onResult(String result) {
                dsCallback.callJs(result);
            }
        });
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    public void bindWechatWithAuthorizationInfo(JSONObject msg, final DsCallback dsCallback) {
        final String callback = msg.optString("callback");
        // Starts the third-party login flow and uses only its profile result. onFailure is empty,
        // so a failed or cancelled login sends nothing to the page.
        LoginManager.getInstance().login(new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo login) {
                JSONObject json = new JSONObject();
                try {
                    json.put("nick", login.getNickname());
                    json.put("headpic", login.getFigureurl());
                    json.put("openId", login.getOpenId());
                    json.put("unionID", login.getUnionid());
                    // With no callback name the profile is built but never sent. For callback
                    // "onBind" the page runs
                    // javascript:onBind({"nick":...,"headpic":...,"openId":...,"unionID":...}).
                    if (!TextUtils.isEmpty(callback)) {
                        String result = "javascript:" + callback + "(" + json.toString() + ")";
                        dsCallback.callJs(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int loginType, int login_result, String error) {

            }
        });
    }

    /**
     * 打点
     */
    @JavascriptInterface
    public void dotStatisticsAsync(JSONObject msg, DsCallback dsCallback) {
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            String actEntryId = params.optString("id");
            String json = params.optString("msg");
        }
    }

    /**
     * 设置页面id
     */
    @JavascriptInterface
    public void userPagePathAsync(JSONObject msg, DsCallback dsCallback) {
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            // Stored for getPageId. A message without params keeps the previous id, and params
            // without "id" store "".
            pageId = params.optString("id");
        }
    }

    /**
     * 去绑定手机号
     */
    @JavascriptInterface
    public void goBindMobile(JSONObject msg, DsCallback dsCallback) {
        // Both flags are passed as true; the message is not read.
        PersonalCenterActivity.start(activity, true, true);
    }

    /**
     * 绑定手机号，微信
     */
    @JavascriptInterface
    public void setUserInfoAsync(JSONObject msg, DsCallback dsCallback) {
        try {
            // getJSONObject throws when "params" is missing or not an object. The catch below then
            // logs it, and complete() is never called.
            JSONObject params = msg.getJSONObject("params");
            if (params != null) {
                String userInfosStr = params.optString("userinfos");//数据字段
                if (!TextUtils.isEmpty(userInfosStr)) {
                    LoginResponseInfo info = JsonUtils.fromJson(userInfosStr, LoginResponseInfo.class);
                    // Account data is saved only when the embedded response parses and its code is
                    // exactly "0".
                    if (info != null && "0".equals(info.getCode())) {
                        AppEvent event = new AppEvent();
                        int type = params.optInt("type");//绑定手机号1,绑定微信2
                        // Type 1 maps to event type 12 and type 2 to 16. Any other value leaves
                        // the event's default type, but the account info is still saved with that
                        // type.
                        if (type == 1) {
                            event.setType(12);
                        } else if (type == 2) {
                            event.setType(16);
                        }
                        BaseLoginModel m = new BaseLoginModel();
                        m.saveAccountInfo(activity, info, type, event);
                        // Completion is reported only after saveAccountInfo returns, so the page
                        // learns of success only for a saved "0" response.
                        dsCallback.complete();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存
     */
    @JavascriptInterface
    public void getCache(JSONObject msg, DsCallback dsCallback) {
        String key = msg.optString("key");
        // The cached value is pasted into the call without quotes, so it must already be a valid
        // JavaScript expression such as JSON text. For a stored {"a":1} and no callback name, the
        // page runs javascript:getCacheCallback({"a":1}).
        String value = H5CacheUtil.get(key);
        String callback = msg.optString("callback");
        if (TextUtils.isEmpty(callback)) {
            dsCallback.callJs("javascript:getCacheCallback(" + value + ")");
        } else {
            dsCallback.callJs("javascript:" + callback + "(" + value + ")");
        }
    }

    /**
     * 上传日志
     */
    @JavascriptInterface
    public void uploadActivityLog(JSONObject msg, DsCallback dsCallback) {
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            String actEntryId = params.optString("actentryid");//活动入口id
            String actId = params.optString("actid");//活动id
            String materialId = params.optString("materialid");
            String type = params.optString("type");
            String subActId = params.optString("subactid", "null");
            String entryType = params.optString("entrytype");//区分入口类型
            // Arguments go in a different order than they are read: entry type is second, and
            // material id is fifth. A missing "subactid" is sent as the literal text "null", while
            // the other missing fields are sent as "".
            StatisticsManager.report(actEntryId, entryType, actId, subActId, materialId, type);
        }
    }

    /**
     * 进入新的web
     */
    @JavascriptInterface
    public void ToNewWebPage(JSONObject msg, DsCallback dsCallback) {
        JSONObject params = msg.optJSONObject("params");
        // Without params the page gets a nav bar, no transition and a close button. With params,
        // the nav bar shows unless "showNavBar" is false, and only "hideClose" equal to "1" hides
        // the close button.
        boolean showNavBar = params == null || params.optBoolean("showNavBar", true);
        boolean showTransition = params != null && params.optBoolean("showTransition", false);
        boolean hideClose = params != null && "1".equals(params.optString("hideClose", "0"));
        if (showTransition) {
            // The duration is read from the top-level message, not from params. It is written into
            // a static field shared by every SlideBackHelper.
            SlideBackHelper.animDuration = msg.optInt("duration", 400);
        }
        String url;
        if (params != null) {
            // The URL comes from params when present, otherwise from the top level of the message.
            url = params.optString("url");
        } else {
            url = msg.optString("url");
        }
        // The same URL within the window is ignored. A different URL opens at once and replaces
        // lastUrl, but earlier delayed clears still fire. Opening A at 0 ms and B at 200 ms lets
        // the clear from A reset lastUrl at 500 ms, so B can reopen from then on.
        if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(url)) {//连续点击，无效
            return;
        }
        lastUrl = url;
        // The reset is posted to the main-thread handler, so lastUrl is also written from that
        // thread.
        MainThreadHandler.getHandler().postDelayed(() -> clearLastUrl(),500);
        if (showNavBar) {
            H5Launcher.launchWithNavBar(activity, url, showTransition, hideClose);
        } else {
            H5Launcher.launchWithoutNavBar(activity, url, showTransition, hideClose);
        }
    }

    private void clearLastUrl() {
        lastUrl = null;
    }

    /**
     * 埋点
     */
    @JavascriptInterface
    public void getLogParameter(JSONObject msg, DsCallback dsCallback) {
        try {
            String callback = msg.optString("callback");
            // Collects device, app, account and screen values into one JSON object. The page
            // receives it both as the bridge return value and as a JavaScript call.
            JSONObject data = new JSONObject();
            data.put("ime", AppUtil.getImei());
            data.put("appqid", AppUtil.getAppQid());
            data.put("deviceid", AppUtil.getDeviceId());
            AccountManager am = AccountManager.getInstance(activity);
            String ttaccid = "";
            String loginToken = "";
            //只有登录了才传这两个字段
            if (AppUtil.isLogin()) {
                ttaccid = AppUtil.getAccId();
                loginToken = am.getAccountInfo().getLoginToken();
            }
            data.put("ttaccid", ttaccid);
            data.put("tsid", am.getTsid());
            data.put("apptypeid", AppUtil.getAppTypeId());
            data.put("ver", AppUtil.getAppVersion());
            data.put("os", AppUtil.getOs());
            data.put("osversion", AppUtil.getOsVersion());
            data.put("position", AppUtil.getPosition());
            data.put("network", ConnectivityUtil.getNetworkName(AppContext.getContext()));
            data.put("androidId", AppUtil.getDeviceId());
            data.put("istourists", AppUtil.getIsTourists());
            data.put("invitecode", AppUtil.getInviteCode());
            data.put("logintype", String.valueOf(am.getLoginType()));
            data.put("is_share_install", 0);
            data.put("from", AppUtil.getFrom());
            data.put("login_token", loginToken);
            data.put("appver", AppUtil.getAppVersion());
            data.put("device", AppUtil.getDevice());
            data.put("statusBarHeight", DisplayUtils.getStatusBarHeight((Context) activity));
            data.put("screenHeight", DisplayUtils.getScreenHeight(activity));
            data.put("screenWidth", DisplayUtils.getScreenWidth((Context) activity));
            data.put("city", AppUtil.getCity());
            data.put("isDebug", false);
            data.put("isVisitor", AccountManager.getInstance(activity).isDefaultPlatform());
            Map<String, String> mapData = AppUtil.getCommonParams();

            // Common parameters only fill keys not set above. If the shared map also holds "os",
            // the value put earlier wins.
            for (Map.Entry<String, String> entry : mapData.entrySet()) {
                String mapKey = entry.getKey();
                String mapValue = entry.getValue();
                if (!data.has(mapKey)) {
                    data.put(mapKey, mapValue);
                }
            }

            // The string is returned through complete() first, then the same text is sent to the
            // named function. With no name, it goes to getLogParameter.
            dsCallback.complete((Object) data.toString());
            if (TextUtils.isEmpty(callback)) {
                dsCallback.callJs("javascript:getLogParameter(" + data.toString() + ")");
            } else {
                dsCallback.callJs("javascript:" + callback + "(" + data.toString() + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置缓存
     */
    @JavascriptInterface
    public void setCache(JSONObject msg, DsCallback dsCallback) {
        String key = msg.optString("key");
        String value = msg.optString("value");
        // A missing "value" is stored as "", and a missing "key" stores under "".
        H5CacheUtil.put(key, value);
    }

    /**
     * 移除缓存
     */
    @JavascriptInterface
    public void removeCache(JSONObject msg, DsCallback dsCallback) {
        String key = msg.optString("key");
        H5CacheUtil.remove(key);
    }

    /**
     * 获取网络状态
     */
    @JavascriptInterface
    public void getNetwork(JSONObject msg, DsCallback dsCallback) {
        String callback = msg.optString("callback");
        // The state is inserted unquoted as the value of "network", so the page gets an object
        // such as {"network":X} with X as returned by getNetworkState.
        String network = "javascript:" + callback + "({\"network\":"
                + ConnectivityUtil.getNetworkState(activity) + "})";
        dsCallback.callJs(network);
    }


    /**
     * 显示动画
     */
    @JavascriptInterface
    public void showLoading(JSONObject msg, DsCallback dsCallback) {
        // The "mask" flag, default true, becomes the dialog's cancelability.
        boolean cancelEnable = msg.optBoolean("mask", true);
        displayLoading(cancelEnable);
    }

    /**
     * 显示转场动画
     */
    @JavascriptInterface
    public void showTransition(JSONObject msg, DsCallback dsCallback) {
        String callback = msg.optString("callback");
        JSONObject params = msg.optJSONObject("params");
        // Falls back to 400 ms when params or "duration" is missing.
        int duration = 400;
        if (params != null) {
            duration = params.optInt("duration", 400);
        }
        // Static field, so this duration also applies to any later SlideBackHelper use, including
        // ToNewWebPage launches without their own duration.
        SlideBackHelper.animDuration = duration;
        if (transitionHelper == null) {
            transitionHelper = new SlideBackHelper(activity);
        }
        // The page's callback runs with no arguments once the helper reports that the transition
        // is done.
        transitionHelper.start(() -> invokeJsFunction(callback, dsCallback));
    }

    /**
     * Builds a no-argument call to the named function; the local name does not reflect what it
     * holds.
     */
    private static void invokeJsFunction(String callback, DsCallback dsCallback) {
        String network = "javascript:" + callback + "()";
        dsCallback.callJs(network);
    }

    /**
     * 关闭动画
     */
    @JavascriptInterface
    public void hideLoading(JSONObject msg, DsCallback dsCallback) {
        dismissLoading();
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void goback(JSONObject msg, DsCallback dsCallback) {
        // Finishes the whole host activity rather than navigating back inside the WebView.
        activity.finish();
    }

    /**
     * 关闭商城
     */
    @JavascriptInterface
    public void closeShop(JSONObject msg, DsCallback dsCallback) {
        // Broadcasts code 37 through AppObservable for other observers. This instance's update()
        // acts only on AppEvent objects.
        AppObservable.getInstance().dispatch(37);
    }

    /**
     * 关闭任务中心
     */
    @JavascriptInterface
    public void closeTask(JSONObject msg, DsCallback dsCallback) {
        // Same broadcast pattern with code 38.
        AppObservable.getInstance().dispatch(38);
    }

    /**
     * 更改主题
     */
    @JavascriptInterface
    public void changeTheme(JSONObject msg, DsCallback dsCallback) {
        JSONObject param = msg.optJSONObject("params");
        // Assumes "params" is present; a missing object throws a NullPointerException out of this
        // method.
        String userCenterUrl = param.optString("url");//背景图片url
        // Written even when empty, so an empty URL overwrites any earlier value. Preloading at
        // full screen size happens only for a non-empty URL.
        SharedPrefs.put("usercenter_bkg_url", userCenterUrl);
        if (!TextUtils.isEmpty(userCenterUrl)) {
            ImageLoader.preload(activity, userCenterUrl, DisplayUtils.getScreenWidth((Context) activity), DisplayUtils.getScreenHeight(activity));
        }
    }

    /**
     * 进入用户中心页
     */
    @JavascriptInterface
    public void goUserCenter(JSONObject msg, DsCallback dsCallback) {
        // The settings screen opens only when the first flag is true and the second is false.
        // Every other combination opens the user center and marks "userCenter" in the H5 cache.
        boolean polling_verify_code_onff = SharedPrefs.getBoolean("polling_verify_code_onff", false);
        boolean polling_yz_pig_login = SharedPrefs.getBoolean("polling_yz_pig_login", false);
        if (polling_verify_code_onff && !polling_yz_pig_login) {
            ActivityLauncher.start(activity, SettingPigActivity.class);
        } else {
            UserCenterActivity.start(activity);
            H5CacheUtil.mark("userCenter");
        }
    }

    @JavascriptInterface
    public void toNativePage(JSONObject msg, DsCallback dsCallback) {
        JSONObject params = msg.optJSONObject("params");
        String name = params.optString("name", "");
    }

    /**
     * 获取base64 位图片
     */
    @JavascriptInterface
    public void getBase64Img(final JSONObject msg, final DsCallback dsCallback) {
        final String callback = msg.optString("callback");
        final String failCallback = msg.optString("failCallback");
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            String url = params.optString("url");
            // The reply comes asynchronously from the image callbacks. A message without params
            // gets no reply at all.
            ImageLoader.loadBitmap(this.activity, url, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    String base64 = null;
                    if (resource != null) {
                        base64 = BitmapUtil.toBase64(resource);
                    }
                    // A null bitmap or empty encoding falls through to the failure callback. On
                    // success the page gets an object like {"img":"<base64>"}, with the data
                    // inside a double-quoted JavaScript string.
                    if (!TextUtils.isEmpty(base64)) {
                        String result = "javascript:" + callback + "({\"img\":\"" + base64 + "\"})";
                        dsCallback.callJs(result);
                    } else {
                        String result = "javascript:" + failCallback + "()";
                        dsCallback.callJs(result);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // Load errors also call the failure function with no arguments, so the page
                    // sees one path for every failure.
                    String result = "javascript:" + failCallback + "()";
                    dsCallback.callJs(result);
                }

            });
        }
    }

    /**
     * 提示
     */
    @JavascriptInterface
    public void alert(JSONObject msg, DsCallback dsCallback) {
        String message = msg.optString("msg");
        // An empty or missing "msg" shows nothing.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    /**
     * 加载进度
     */
    @JavascriptInterface
    public void loadProgress(JSONObject msg, DsCallback dsCallback) {
        int code = msg.optInt("progress");
        // Progress, default 0, is forwarded only when the host is MainPigH5Activity; other hosts
        // ignore it.
        if (activity instanceof MainPigH5Activity) {
            ((MainPigH5Activity) activity).updateProgress(code);
        }
    }

    @JavascriptInterface
    public void getTinkerPatchTime(JSONObject msg, DsCallback dsCallback) {
        String callback = msg.optString("callback");
        // Fixed values. The JSON is wrapped in single quotes below, so the page receives JSON text
        // rather than an object.
        String str = String.format("{\"versionName\":\"%s\", \"patchTime\":\"%s\",\"fullVersionName\":\"%s\"}",
                "1.0.4", "0", "1.0.4.0");
        dsCallback.callJs("javascript:" + callback + "(\'" + str + "\')");
    }

    /**
     * 获取任务对应的App是否安装
     */
    @JavascriptInterface
    public void ToGetAppInstallStatus(JSONObject msg, DsCallback dsCallback) {
        AppStatusHelper helper = new AppStatusHelper();
        // The status is computed from the whole message, and its text is inserted unquoted into
        // the call.
        String appStatus = helper.getInstallStatus(msg);
        // Uses the "installStatusCb" key instead of "callback". With no name, the reply goes to
        // appStatusCallback.
        String callback = msg.optString("installStatusCb");
        if (TextUtils.isEmpty(callback)) {
            dsCallback.callJs("javascript:appStatusCallback(" + appStatus + ")");
        } else {
            dsCallback.callJs("javascript:" + callback + "(" + appStatus + ")");
        }
    }

    /**
     * 收到pushView的webviewonShow方法监听该页面是否处于前台
     */
    @JavascriptInterface
    public void webviewOnShow(JSONObject msg, DsCallback dsCallback) {
        String callback = msg.optString("callback");
        // The cast requires the host to be a BaseActivity. The resumed flag is inserted as the
        // bare word true or false.
        dsCallback.callJs("javascript:" + callback + "(" + ((BaseActivity) activity).resumed + ")");
    }

    @JavascriptInterface
    public void getPollingData(JSONObject msg, DsCallback dsCallback) {
        // Stores the request, then tries to answer right away from the stored polling data.
        pollingCallback = msg.optString("callback");
        pollingHandler = dsCallback;
        sendPollingData();
    }


    private void sendPollingData() {
        // Both pieces are needed. An empty callback name leaves the request unanswered, both now
        // and on a later type-24 event.
        if (TextUtils.isEmpty(pollingCallback) || pollingHandler == null) {
            return;
        }
        // The stored JSON is inserted raw. When nothing is stored, the page receives an empty
        // object {}.
        String data = SharedPrefs.getString("polling_all", "{}");
        String result = "javascript:" + pollingCallback + "(" + data + ")";
        pollingHandler.callJs(result);
        // Cleared after delivery, so a later type-24 event does not resend to the same callback.
        pollingCallback = null;
        pollingHandler = null;
    }

    @JavascriptInterface
    public void sharePigPicture(JSONObject msg, DsCallback dsCallback) {
        // Same behaviour as showShareDialog, including the walking-share branch for type 2.
        showShareDialog(msg, dsCallback);
    }

    @JavascriptInterface
    public void inviteFriend(final JSONObject msg, final DsCallback dsCallback) {
        // A null message returns without reply. A message without params also gets no reply.
        if (msg == null) {
            return;
        }
        final String callback = msg.optString("callback");
        JSONObject jsonObject = msg.optJSONObject("params");
        if (jsonObject != null) {
            // The title comes from key "f" and the link from key "q".
            String shareLinkTitle = jsonObject.optString("f");
            String shareLinkUrl = jsonObject.optString("q");
            LinkShare
                    .create(shareLinkTitle, shareLinkUrl)
                    .share(new ShareListener() {
                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onPlatformClick(int type) {
                            //1朋友圈，2好友，3取消
                            if (type == 1) {//朋友圈
                                // The reported material value is the reverse of the platform code:
                                // platform 1 is reported as "2" and platform 2 as "1". Cancel is
                                // reported as "close".
                                StatisticsManager.report("1000196", "page", "hcdxgGlobal", "", "2", "click");
                            } else if (type == 2) {//好友

                                StatisticsManager.report("1000196", "page", "hcdxgGlobal", "", "1", "click");
                            } else if (type == 3) {//取消
                                StatisticsManager.report("1000196", "page", "hcdxgGlobal", "", "", "close");
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Only a successful share calls back, with no arguments. onError is
                            // empty, so errors stay silent.
                            String result = "javascript:" + callback + "()";
                            dsCallback.callJs(result);
                        }
                    });
        }
    }

    @JavascriptInterface
    public void showShareDialog(final JSONObject msg, final DsCallback dsCallback) {
        try {
            // The show statistic is sent before parsing, so it is reported even when the share
            // then fails.
            StatisticsManager.report("1000078", "page", "hcdxgGlobal", "", "", "show");
            JSONObject params = msg.optJSONObject("params");
            // Assumes params exists; a null object throws here and is caught by the catch at the
            // end of the method.
            String shareType = params.optString("type");
            // A value of "2" selects the walking share on NetworkCallbacks.execute. A non-numeric
            // type parses as -1 and continues to the image share.
            if (ParseUtil.parseInt(shareType, -1) == 2) {
                NetworkCallbacks.execute(() -> startWalk(msg, dsCallback));
                return;
            }
            String imageBase64 = params.optString("content");
            final String actEntryId = params.optString("actentryid");//活动入口id
            if (!TextUtils.isEmpty(imageBase64) && imageBase64.contains("base64,")) {
                int startIndex = imageBase64.indexOf("base64,");
                // 7 is the length of "base64,", so "data:image/png;base64,AAAA" becomes "AAAA". A
                // bare base64 string is decoded as-is.
                imageBase64 = imageBase64.substring(startIndex + 7);
            }
            // Invalid base64 makes Base64.decode throw IllegalArgumentException. It is caught by
            // the outer catch, so no dialog opens and the page gets no reply.
            byte[] decode = Base64.decode(imageBase64, Base64.DEFAULT);
            ImageLoader.loadBitmap(activity, decode, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    File file = ShareImageBuilder.saveBitmapToFile(resource, "bg_pig_share.png");
                    ShareImage shareImage = new ShareImage();
                    shareImage.setBitmap(resource);
                    shareImage.setFile(file);
                    shareImage.setType(2);
                    // The list holds exactly one image, which the dialog displays and the click
                    // handlers index into.
                    final List<ShareImage> images = new ArrayList<>();
                    images.add(shareImage);

                    // One sender is shared by both share buttons of this dialog.
                    final ShareSender sender = new ShareSender();
                    //埋点
                    if (!TextUtils.isEmpty(actEntryId)) {
                        // Per-entry show and close statistics are sent only when an entry id was
                        // given. The generic show statistic was already sent above.
                        StatisticsManager.report(actEntryId, "page", "hcdxgGlobal", "", "", "show");
                    }
                    new ShareDialog
                            .Builder(activity)
                            .setImages(images)
                            .setMomentsListener((di, which) -> onMomentsClick(actEntryId, sender, images, di, which))
                            .setWeChatListener((di, which) -> onWeChatClick(actEntryId, sender, images, di, which))
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (!TextUtils.isEmpty(actEntryId)) {
                                        StatisticsManager.report(actEntryId, "page", "hcdxgGlobal", "", "", "close");
                                    }
                                }
                            })
                            .setCallbackListener(dialog -> notifyCallback(msg, dsCallback, dialog)).show();
                }

                private void onMomentsClick(String actEntryId, ShareSender sender, List<ShareImage> images, DialogInterface di, int which) {
                    // The share runs through NetworkCallbacks.execute rather than directly on the
                    // dialog's click thread.
                    NetworkCallbacks.execute(() -> shareToMoments(actEntryId, sender, images, which));
                }

                // Reports material "2" under the entry id, or under the default id 1000078 when
                // none was given, then shares to "weChatZone". The click index selects from
                // images, which has a single entry, so only 0 is in range.
                private void shareToMoments(String actEntryId, ShareSender sender, List<ShareImage> images, int which) {
                    //埋点
                    //1微信，2朋友圈
                    if (TextUtils.isEmpty(actEntryId)) {
                        StatisticsManager.report("1000078", "page", "hcdxgGlobal", "", "2", "click");
                    } else {
                        StatisticsManager.report(actEntryId, "page", "hcdxgGlobal", "", "2", "click");
                    }
                    sender.share(activity, images.get(which), "weChatZone");
                }

                private void onWeChatClick(String actEntryId, ShareSender sender, List<ShareImage> images, DialogInterface di, int which) {
                    NetworkCallbacks.execute(() -> shareToWeChat(actEntryId, sender, images, which));
                }

                // Mirrors shareToMoments with material "1" and channel "weChat".
                private void shareToWeChat(String actEntryId, ShareSender sender, List<ShareImage> images, int which) {
                    //埋点
                    //1微信，2朋友圈
                    if (TextUtils.isEmpty(actEntryId)) {
                        StatisticsManager.report("1000078", "page", "hcdxgGlobal", "", "1", "click");
                    } else {
                        StatisticsManager.report(actEntryId, "page", "hcdxgGlobal", "", "1", "click");
                    }
                    sender.share(activity, images.get(which), "weChat");
                }

                private void notifyCallback(JSONObject msg, DsCallback dsCallback, DialogInterface dialog) {
                    // Re-reads the callback name from the original message. These parameters
                    // shadow the enclosing method's, with the same values.
                    String callback = msg.optString("callback");
                    dsCallback.callJs("javascript:" + callback + "()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWalk(JSONObject msg, DsCallback dsCallback) {
        // A new helper is built for each share and takes over the message, activity and callback.
        new StepShareHelper(msg, activity, dsCallback).share();
    }

    @JavascriptInterface
    public void sharePigText(final JSONObject msg, final DsCallback dsCallback) {
        // Unlike showShareDialog, this sends no show statistic and performs no type check before
        // the walking share.
        NetworkCallbacks.execute(new Runnable() {
            @Override
            public void run() {
                new StepShareHelper(msg, activity, dsCallback).share();
            }
        });
    }

    /**
     * 复制据邀请码
     */
    @JavascriptInterface
    public void copyInviteCode(JSONObject msg, DsCallback dsCallback) {
        // The toast appears only when the clipboard write reports success.
        boolean result = ClipboardUtil.copy(activity, AccountManager.getInstance(activity).getInviteCode());
        if (result) {
            ToastUtils.show(R.string.d3);
        }
    }

    /**
     * 复制文本，带弹框提示文字
     */
    @JavascriptInterface
    public void copy(JSONObject msg, DsCallback dsCallback) {
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            String content = params.optString("content");
            String toast = params.optString("toast");
            boolean result = ClipboardUtil.copy(activity, content);
            // The toast appears only when the copy succeeded and a non-empty "toast" text was
            // given. No params means nothing is copied.
            if (result && !TextUtils.isEmpty(toast)) {
                ToastUtils.show(toast + "");
            }
        }
    }

    /**
     * 打开微信
     */
    @JavascriptInterface
    public void openWechat(JSONObject msg, DsCallback dsCallback) {
        openWechatApp();
    }


    /**
     * 打开qq
     */
    @JavascriptInterface
    public void openQQGroup(JSONObject msg, DsCallback dsCallback) {
    }

    /**
     * 邀请成功
     */
    @JavascriptInterface
    public void inviteCodeSuccess(JSONObject msg, DsCallback dsCallback) {
        // The invited flag is set before the common manager refresh, so the refresh runs with the
        // updated flag.
        AccountManager.getInstance(activity).setHaveInvited(true);
        XmCommonManager.getInstance().refresh();
    }

    /**
     * 邀请信息
     */
    @JavascriptInterface
    public void getInviteCode(JSONObject msg, DsCallback dsCallback) {
        String callback = msg.optString("callback");
        // The invite code is wrapped in single quotes, so the page receives it as a string.
        dsCallback.callJs("javascript:" + callback + "('" + AccountManager.getInstance(activity).getInviteCode() + "')");
    }

    private void openWechatApp() {
    }

    @JavascriptInterface
    public void ToOpenAppForPig(JSONObject msg, DsCallback dsCallback) {
        // The "url" key carries the package name to open.
        String packageName = msg.optString("url");
        String id = msg.optString("awakenId");
        String callback = msg.optString("callback");
        boolean flag = H5Launcher.openApp(activity, packageName);
        // A failed launch only shows a toast; the page receives no reply either way.
        if (!flag) {
            ToastUtils.show("尚未安装该应用");
        }
    }

    @JavascriptInterface
    public void excitationDialog(JSONObject msg, DsCallback dsCallback) {
        // A new manager is built for each call, so no dialog state is kept in this class.
        new com.pelraria.common.view.widget.dialog.actDialog.ActDialogAdManager().showActDialog(activity, msg, dsCallback);
    }

    @JavascriptInterface
    public void excitationInterstitial(JSONObject msg, DsCallback dsCallback) {
        new com.pelraria.common.view.widget.dialog.actDialog.InsertAdHandler().showInsertAd(activity, msg, dsCallback);
    }

    @JavascriptInterface
    public void excitationVideo(JSONObject msg, DsCallback dsCallback) {
        // Uses a RewardVideoBridge from a different package than the imported one that
        // showRewardVideo uses.
        new android.support.shadow.rewardvideo.dialog.RewardVideoBridge().handleJsRequest(activity, msg, dsCallback);
    }

    @JavascriptInterface
    public void showBanner(JSONObject msg, DsCallback dsCallback) {
    }

    @JavascriptInterface
    public void hideBanner(JSONObject msg, DsCallback dsCallback) {
    }

    @JavascriptInterface
    public void toExchangeMall(JSONObject msg, DsCallback dsCallback) {
    }

    private boolean isActivityUnavailable() {
        // isDestroyed exists only from API 17, so the version check guards the call. Older devices
        // rely on isFinishing alone.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    public void displayLoading(boolean cancelEnable) {
        // Skips dialog work once the host is finishing or destroyed, since showing a window on
        // such an activity can fail.
        if (isActivityUnavailable()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(activity);
        }
        // Cancelability is updated on every call, even when the dialog is already visible.
        loadingDialog.setCancelable(cancelEnable);
        // Repeated show requests reuse the one visible dialog instead of stacking new ones.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // When the host is already gone, the dialog reference is kept as it is and nothing is
        // dismissed.
        if (isActivityUnavailable()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulled so the next displayLoading builds a new dialog instead of reusing a dismissed
            // one.
            loadingDialog = null;
        }
    }

    @JavascriptInterface
    public void showEmbedded(JSONObject msg, DsCallback dsCallback) {
        if (embeddedAdManager == null) {
            embeddedAdManager = new SettleAdController();
        }
        embeddedAdManager.show(activity, msg, dsCallback);
    }

    @JavascriptInterface
    public void removeEmbedded(JSONObject msg, DsCallback dsCallback) {
        if (embeddedAdManager != null) {
            embeddedAdManager.close(activity, msg, dsCallback);
        }
    }
    @JavascriptInterface
    public void showRewardVideo(JSONObject msg, DsCallback dsCallback) {

        // A new bridge is built for each request, with no state kept between videos.
        RewardVideoBridge rewardVideoBridge = new RewardVideoBridge();
        rewardVideoBridge.showRewardVideo(activity, msg, dsCallback);
    }

    @JavascriptInterface
    public void preLoadEmbedded(JSONObject msg, DsCallback dsCallback) {
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            // The "type" key carries the code id passed to the preloader.
            String codeId = params.optString("type");
            // Slot width is screen width times percentX, truncated: 1080 × 0.9 gives 972. A
            // missing percentX reads as NaN, and the int cast turns it into 0.
            double percentX = params.optDouble("percentX");
            int slotWidthPx = (int) (DisplayUtils.getScreenWidth((Context) activity) * percentX);
            AdPreloader.preloadBigNormal(codeId, slotWidthPx);
        }
    }

    @JavascriptInterface
    public void preLoadVideo(JSONObject msg, DsCallback dsCallback) {
        JSONObject params = msg.optJSONObject("params");
        if (params != null) {
            String codeId = params.optString("type");
            // No reply is sent; the call only asks the preloader to prepare a video for that code
            // id.
            AdPreloader.preloadRewardVideo(codeId);
        }
    }


    /**
     * Returns the id last set by userPagePathAsync, or null before the first call.
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * 拉活
     */
    @JavascriptInterface
    public void pullAlive(JSONObject msg, DsCallback dsCallback) {
        // Opening the link and replying to the page are both left to DeepLinkHandler.
        DeepLinkHandler.openDeepLink(activity, msg, dsCallback);
    }

    @JavascriptInterface
    public void vibrator(JSONObject msg, DsCallback dsCallback) {
        try {
            // Any failure to get or use the vibrator is caught and logged. Because the callback
            // comes after vibrate(), the page then gets no reply.
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

            vibrator.vibrate(300L);
            String callback = msg.optString("callback");
            String result = "javascript:" + callback + "()";
            dsCallback.callJs(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getDownloadParams(JSONObject msg, DsCallback dsCallback) {
        // A null message or missing params returns without dispatching anything.
        if (msg == null) {
            return;
        }
        try {
            String callback = msg.optString("callback");
            JSONObject jsonObject = msg.optJSONObject("params");
            if (jsonObject != null) {
                String title = jsonObject.optString("title");
                String imageUrl = jsonObject.optString("imageUrl");

                AppEvent appEvent = new AppEvent();
                // Sends an AppEvent of type 30 carrying a DownloadBean. This instance's update()
                // ignores that type, so other observers act on it.
                appEvent.setType(30);
                DownloadBean bean = new DownloadBean();
                bean.title = title;
                bean.imageUrl = imageUrl;
                appEvent.setData(bean);
                AppObservable.getInstance().dispatch(appEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提供了url下载文件并返回base64位图片给H5的能力
     */
    @JavascriptInterface
    public void downloadFile(JSONObject msg, DsCallback dsCallback) {
        try {
            final String callback = msg.optString("callback");
            final String failCallback = msg.optString("failCallback");
            JSONObject params = msg.optJSONObject("params");
            if (params != null) {
                final String url = params.optString("url");
                // An empty URL fails at once with the failure callback, before any file is
                // created.
                if (TextUtils.isEmpty(url)) {
                    String result = "javascript:" + failCallback + "()";
                    dsCallback.callJs(result);
                    return;
                }
                // The download goes to a path built from the URL prefixed with "cache". A
                // successful download is renamed to the path built from the bare URL.
                final File file = new File(ApkFileUtils.getCachePath("cache" + url));
                //下载url
                FileDownloader.download(url, file, new DownloadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int part, long total) {

                    }

                    @Override
                    public void onSuccess() {

                        // The rename and encoding run through NetworkCallbacks.execute instead of
                        // in the download callback itself.
                        NetworkCallbacks.execute(() -> sendFileResult(url, file, callback, dsCallback, failCallback));

                    }

                    private void sendFileResult(String url, File file, String callback, DsCallback dsCallback, String failCallback) {
                        try {
                            File rename = new File(ApkFileUtils.getCachePath(url));
                            // renameTo returns false on failure; the file then stays at the
                            // download path and is encoded from there.
                            File fil = file.renameTo(rename) ? rename : file;
                            String base64 = BitmapUtil.toBase64(fil);
                            // An empty encoding is treated as failure. On success the page gets
                            // {"fileBase64":"<data>"}, with the data inside a double-quoted
                            // JavaScript string.
                            if (!TextUtils.isEmpty(base64)) {
                                String result = "javascript:" + callback + "({\"fileBase64\":\"" + base64 + "\"})";
                                if (dsCallback != null) {
                                    dsCallback.callJs(result);
                                }
                            } else {
                                String result = "javascript:" + failCallback + "()";
                                if (dsCallback != null) {
                                    dsCallback.callJs(result);
                                }
                            }
                        } catch (Exception e) {
                            String result = "javascript:" + failCallback + "()";
                            if (dsCallback != null) {
                                dsCallback.callJs(result);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Download failure calls the failure function with no arguments.
                        String result = "javascript:" + failCallback + "()";
                        dsCallback.callJs(result);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void isAppInstalled(JSONObject msg, DsCallback dsCallback) {
        if (msg != null) {
            try {
                String callback = msg.optString("callback");
                JSONObject jsonObject = msg.optJSONObject("params");
                if (jsonObject != null) {
                    String appPackage = jsonObject.optString("appPackage");
                    boolean isInstalled = ApkInstaller.isInstalled(AppContext.getContext(), appPackage);
                    // The reply is JSON text in single quotes, such as '{"enabled":"1"}' for an
                    // installed package and "0" otherwise.
                    dsCallback.callJs("javascript:" + callback + "('{\"enabled\":\"" + (isInstalled ? "1" : "0") + "\"}')");
                } else {
                    // Without params the named function is still called, with no arguments. A null
                    // message gets no reply at all.
                    dsCallback.callJs("javascript:" + callback + "()");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void openSetting(JSONObject msg, DsCallback dsCallback) {
        if (msg == null) {
            return;
        }
        try {
            String callback = msg.optString("callback");
            // The cached "sound" entry must hold JSON text. A missing or malformed entry makes the
            // constructor throw, and the dialog is not shown.
            String json = H5CacheUtil.get("sound");
            JSONObject jsonObject = new JSONObject(json);
            String value = jsonObject.optString("value");
            // The dialog receives the stored "value", the bridge callback and the callback name,
            // and it replies to the page itself.
            new SettingDialog.Builder(activity)
                    .create(value, dsCallback, callback)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示loading dialog
     */
    @JavascriptInterface
    public void showLoadingDialog(JSONObject msg, DsCallback dsCallback) {
        try {
            if (msg != null) {
                JSONObject params = msg.optJSONObject("params");
                // "cancel" is read from the top level of the message, not from params. Only "1"
                // together with a present params object makes the dialog cancelable, so
                // {"cancel":"1"} alone gives a non-cancelable dialog.
                String cancel = msg.optString("cancel", "0");
                if (params != null && "1".equals(cancel)) {
                    displayLoading(true);
                } else {
                    displayLoading(false);
                }
            } else {
                displayLoading(false);
            }
        } catch (Exception e) {
            // After an unexpected error it still tries to show a non-cancelable dialog, logging
            // any second failure separately.
            try {
                displayLoading(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }

    }

    /**
     * 取消dialog
     */
    @JavascriptInterface
    public void dismissLoadingDialog(JSONObject msg, DsCallback dsCallback) {
        try {
            // Any exception during dismissal is logged and not passed back to the page.
            dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Null arguments and non-AppEvent values are ignored. Among events, only types 24 and 31
        // are handled.
        if (arg == null) {
            return;
        }
        if (arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            int type = event.getType();
            switch (type) {
                case 24:
                    // Answers a polling request that is still stored. A request already served by
                    // getPollingData has been cleared and gets nothing more.
                    sendPollingData();
                    break;
                case 31:
                    // Both halves must be set. They are cleared after one call, so a repeated
                    // type-31 event does nothing.
                    if (pendingHandler != null && pendingCallback != null) {
                        String result = "javascript:" + pendingCallback + "()";
                        pendingHandler.callJs(result);
                        pendingCallback = null;
                        pendingHandler = null;
                    }
                    break;
            }
        }
    }


    public void release() {
        // Without this, the shared observable keeps this object and its activity reachable and
        // keeps sending events to it. Call it once when the page is torn down.
        AppObservable.getInstance().deleteObserver(this);
        transitionHelper = null;
    }
}
