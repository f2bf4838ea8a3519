/*
 * Plain account record, saved and restored whole as JSON by AccountStorage; its sign-ins are kept
 * per platform number in a map, with one platform marked current.
 */
package com.pelraria.business.app.account.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account: its sign-ins by platform, the current platform, the server's ids and
 * token, and the online / auto-login / invited flags.
 */
public class AccountInfo {

    /**
     * Never null when built by the constructor: a null argument keeps this empty map.
     */
    private Map<Integer, LoginInfo> accountMap = new HashMap<>();
    /**
     * Platform number of the sign-in in use; the constructor sets it and no setter changes it.
     */
    private int curPlatform;
    private boolean onLine;
    private boolean needAutoLogin;
    private boolean haveInvited;
    /**
     * Server-issued values that stay null until their setters run.
     */
    private String loginToken;
    private String tsid;
    private String inviteCode;
    private String accid;
    private String mid;
    private String mobile;

    public AccountInfo(Map<Integer, LoginInfo> accountMap, boolean onLine, int curPlatform) {
        if (accountMap != null) {
            // The caller's map is kept as is, not copied, so later changes to it show here.
            this.accountMap = accountMap;
        }
        this.onLine = onLine;
        this.curPlatform = curPlatform;
    }

    public Map<Integer, LoginInfo> getAccountMap() {
        return accountMap;
    }

    public int getCurPlatform() {
        return curPlatform;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }


    public void setNeedAutoLogin(boolean needAutoLogin) {
        this.needAutoLogin = needAutoLogin;
    }

    public boolean isHaveInvited() {
        return haveInvited;
    }

    public void setHaveInvited(boolean haveInvited) {
        this.haveInvited = haveInvited;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getTsid() {
        return tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
