/*
 * Keeps one process-wide copy of the signed-in account. The copy is loaded from AccountStorage
 * when the singleton is first built and replaced through saveAccount, which also persists it,
 * refreshes the app's account state and dispatches an optional AppEvent. Most reads go through
 * isOnLine, which requires an account, a LoginInfo for the current platform and the account's
 * online flag. When that check fails, most getters return an empty string or null. logout saves
 * the same account with its online and auto-login flags cleared.
 */
package com.pelraria.business.app.account.session;

import android.content.Context;

import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.storage.AccountStorage;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;

import java.util.Map;

public class AccountManager {

    /**
     * Created lazily by getInstance and keeps only the application context, so no activity is held
     * by the singleton.
     */
    private static AccountManager instance;

    private Context appContext;

    // 账号实体
    private AccountInfo accountInfo;

    /**
     * Held in memory only: saveAccount never writes it, and logout sets it back to null.
     */
    private String storedValue;

    /**
     * The null check runs once outside the lock and again inside it, so concurrent first callers
     * build a single instance; building it also loads the stored account.
     */
    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Loads the stored account at start-up.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    private AccountManager(Context context) {
        this.appContext = context.getApplicationContext();
        loadAccountInfo(appContext);
    }

    /**
     * 从存储中读取用户信息
     */
    private synchronized void loadAccountInfo(Context context) {
        // Replaces the in-memory account with whatever storage returns, which may be null; every
        // getter below treats a null account as signed out.
        accountInfo = AccountStorage.load(context);
    }

    /**
     * 保存token、内存中等各级缓存的保存
     */
    public synchronized void saveAccount(AccountInfo accountInfo, AppEvent event) {
        // Memory is updated before the write, and the event is dispatched last, after both the
        // stored copy and the refreshed account state reflect the new account.
        setAccountInfo(accountInfo);
        // 存储本地
        AccountStorage.save(appContext, accountInfo);

        AppUtil.refreshAccountState();

        if (null != event) {
            AppObservable.getInstance().dispatch(event);
        }
    }

    /**
     * 设置账号信息
     */
    private void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * 当前平台类型是否为0
     */
    public boolean isDefaultPlatform() {
        // Without an account getCurPlatform yields -1, so this returns false rather than failing.
        return getCurPlatform() == 0;
    }

    /**
     * 当前的登录的平台类型
     */
    public int getCurPlatform(){
        if (null != accountInfo) {
            return accountInfo.getCurPlatform();
        }
        return -1;
    }

    public LoginInfo getCurrentLoginInfo(){
        if (null != accountInfo) {
            int curPlatform = accountInfo.getCurPlatform();
            // The current platform is the key into the per-platform map; a missing entry yields
            // null, which isOnLine treats as signed out.
            return accountInfo.getAccountMap().get(curPlatform);
        } else {
            return null;
        }
    }

    /**
     * 根据类型获取
     */
    public LoginInfo getLoginInfo(int type) {
        if(null != accountInfo) {
            return accountInfo.getAccountMap().get(type);
        }
        return null;
    }

    public String getAccid() {
        if (!isOnLine()) {
            return "";
        }
        return accountInfo.getAccid();
    }

    public String getMid() {
        if (!isOnLine()) {
            return "";
        }
        return accountInfo.getMid();
    }

    public boolean isOnLine() {
        if (null == accountInfo) {
            return false;
        }
        if (null == getCurrentLoginInfo()) {
            return false;
        }
        return accountInfo.isOnLine();
    }

    /**
     * 设置用户状态为游客模式
     */
    public void logout() {
        if (null == accountInfo) {
            return;
        }

        setStoredValue(null);

        accountInfo.setNeedAutoLogin(false);
        accountInfo.setOnLine(false);

        // Persists the cleared flags and dispatches an AppEvent of type 6 through saveAccount; the
        // account object itself is kept, only marked offline.
        saveAccountWithType(accountInfo, 6);

        // Also blanks the cached step-record preference, so nothing cached for the old session
        // survives logout.
        SharedPrefs.put("key_cache_step_record", "");
    }

    public synchronized void saveAccountWithType(AccountInfo accountInfo, int type) {
        final AppEvent ev = new AppEvent();
        ev.setType(type);

        saveAccount(accountInfo, ev);
    }

    public String getLoginToken() {
        if (!isOnLine()) {
            return "";
        }
        return accountInfo.getLoginToken();
    }

    public String getTsid() {
        if (!isOnLine()) {
            return "";
        }
        return accountInfo.getTsid();
    }

    public String getInviteCode() {
        if (!isOnLine()) {
            return "";
        }
        return accountInfo.getInviteCode();
    }

    public String getFigureUrl() {
        LoginInfo info = getPreferredLoginInfo();
        if (info != null) {
            return info.getFigureurl();
        }
        return "";
    }

    public String getStoredValue() {
        return storedValue;
    }

    public String getNickname() {
        LoginInfo info = getPreferredLoginInfo();
        return info != null ? info.getNickname() : "";
    }

    public LoginInfo getPreferredLoginInfo() {
        if (!isOnLine()) {
            return null;
        }
        Map<Integer, LoginInfo> map = accountInfo.getAccountMap();
        if(map == null){
            return null;
        }
        // Entry 2 wins over entry 3, and both win over the current platform: with map {1: A, 3: B}
        // and current platform 1 the result is B.
        if (map.containsKey(2)) {
            return map.get(2);
        }

        if (map.containsKey(3)) {
            return map.get(3);
        }

        return getCurrentLoginInfo();
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public boolean isHaveInvited() {
        if (!isOnLine()) {
            return false;
        }
        return accountInfo.isHaveInvited();
    }

    public void setHaveInvited(boolean haveInvited) {
        if (!isOnLine()) {
            return;
        }
        // Changes only the in-memory account; the value reaches storage on the next saveAccount.
        accountInfo.setHaveInvited(haveInvited);
    }

    public void setStoredValue(String storedValue) {
        this.storedValue = storedValue;
    }

    /**
     * getAccountId, getUserId, getAvatar and getLoginType are aliases and give the same empty or
     * -1 results as the methods they call.
     */
    public String getAccountId() {
        return getAccid();
    }

    public String getUserId() {
        return getMid();
    }

    public String getAvatar() {
        return getFigureUrl();
    }

    /**
     * The platform of the current sign-in (-1 without an account).
     */
    public int getLoginType() {
        return getCurPlatform();
    }

}
