/*
 * Shared base for the login models. It turns a decoded login response into a saved AccountInfo and
 * sends app events. handleLoginResult first chooses an event type from userType and firstLogin. It
 * then publishes pin_tu_info into a static field of MainPigH5Activity and may dispatch a separate
 * event. After that it calls saveAccountInfo and finally reloads styles. saveAccountInfo flattens
 * the response's per-platform user list into a map keyed by user type and passes it to
 * AccountManager together with the caller's event. buildCommonParams merges two sets of shared
 * request parameters.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.login.bean.LoginOptions;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.busniess.walk.share.StyleLoader;
import com.pelraria.lib.common.utils.NumberUtils;
import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.XmCommonManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录数据层基类
 * 封装公共登录逻辑和通用方法
 */
public class BaseLoginModel {

    /**
     * 处理登录成功后的公共逻辑
     * 保存账号信息、发送事件、加载样式等
     *
     * @param context      上下文
     * @param info         登录响应信息
     * @param userType     用户类型
     * @param firstLogin   是否首次登录
     * @param options      登录选项
     */
    protected void handleLoginResult(Context context, LoginResponseInfo info, int userType,
                                     boolean firstLogin, LoginOptions options) {
        // Any null input aborts the whole step: nothing is saved, dispatched or reloaded.
        if (context == null || info == null || options == null) {
            return;
        }

        // userType 0 always gives event 18, whatever firstLogin is. Any other type gives 3 on a
        // first login and 2 otherwise. Example: userType 1 with firstLogin false gives 2.
        AppEvent event = new AppEvent();

        // 根据用户类型设置事件
        if (userType == 0) {
            event.setType(18);
        } else if (firstLogin) {
            event.setType(3);
        } else {
            event.setType(2);
        }

        // 处理拼团信息
        if (info.getData() != null && info.getData().getPin_tu_info() != null) {
            // This static field is shared with that activity. It is overwritten by every login
            // whose response carries the info, and left untouched when the info is absent.
            MainPigH5Activity.pintuInfo = info.getData().getPin_tu_info();
            // The extra event 22 is dispatched only for status >= 0. It is sent before the account
            // is saved.
            if (MainPigH5Activity.pintuInfo != null && MainPigH5Activity.pintuInfo.status >= 0) {
                AppEvent pinTuEvent = new AppEvent();
                pinTuEvent.setType(22);
                AppObservable.getInstance().dispatch(pinTuEvent);
            }
        }

        // 保存账号信息
        saveAccountInfo(context, info, userType, event);
        // Styles are reloaded even when saveAccountInfo returned early without saving.
        StyleLoader.loadStyle();
    }

    /**
     * 保存账号信息到本地
     *
     * @param context   上下文
     * @param info      登录响应信息
     * @param userType  用户类型
     * @param event     应用事件
     */
    public void saveAccountInfo(Context context, LoginResponseInfo info, int userType,
                                AppEvent event) {
        // If data or userinfo is missing, nothing is saved and the caller's event is never handed
        // on.
        LoginResponseInfo.DataBean data = info.getData();
        if (data == null) {
            return;
        }

        LoginResponseInfo.DataBean.UserinfoBean userinfoBean = data.getUserinfo();
        if (userinfoBean == null) {
            return;
        }

        // 解析用户信息列表
        List<LoginResponseInfo.DataBean.UserinfoBean.InfoBean> infoBeanList = userinfoBean.getInfo();
        Map<Integer, LoginInfo> loginInfos = new HashMap<>();

        if (infoBeanList != null) {
            for (LoginResponseInfo.DataBean.UserinfoBean.InfoBean infoBean : infoBeanList) {
                int gender = NumberUtils.toInt(infoBean.getSex());
                int usertype = NumberUtils.toInt(infoBean.getUsertype());

                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setNickname(infoBean.getNickname());
                loginInfo.setFigureurl(infoBean.getFigureurl());
                loginInfo.setAccount(infoBean.getAccountname());
                loginInfo.setSex(gender);
                loginInfo.setPlatform(usertype);
                loginInfo.setRegDate(infoBean.getCreatetime());

                // Entries are keyed by their parsed usertype. If the list holds two entries with
                // the same type, the later one replaces the earlier one.
                loginInfos.put(usertype, loginInfo);
            }
        }

        // 构建账号信息
        AccountInfo accountInfo = new AccountInfo(loginInfos, true, userType);
        // Every account saved through here is marked for auto login and as online.
        accountInfo.setNeedAutoLogin(true);
        accountInfo.setOnLine(true);
        accountInfo.setLoginToken(data.getLogin_token());
        accountInfo.setTsid(data.getTsid());
        accountInfo.setInviteCode(data.getInvite_code());
        accountInfo.setAccid(userinfoBean.getAccid());
        accountInfo.setMid(userinfoBean.getMid());
        accountInfo.setMobile(userinfoBean.getMobile());

        // 处理邀请状态
        String haveInvited = data.getHave_invited();
        // Only the exact string "1" counts as invited; null or any other value gives false. An
        // invited account also clears the cached invite data.
        if ("1".equals(haveInvited)) {
            accountInfo.setHaveInvited(true);
            XmCommonManager.getInstance().clearInviteCache();
        } else {
            accountInfo.setHaveInvited(false);
        }

        // 保存到本地
        AccountManager.getInstance(context).saveAccount(accountInfo, event);
    }

    /**
     * 构建公共参数
     *
     * @return 包含公共参数的 Map
     */
    protected Map<String, String> buildCommonParams() {
        // Extra params are added after the common ones, so on a shared key the extra value wins.
        Map<String, String> params = new HashMap<>();
        params.putAll(CommonParams.getCommonParams());
        params.putAll(CommonParams.getExtraParams());
        return params;
    }
}
