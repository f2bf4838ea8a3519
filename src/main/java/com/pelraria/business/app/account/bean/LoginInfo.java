/*
 * Mutable record of one platform sign-in, filled field by field through setters and kept inside
 * AccountInfo's platform map.
 */
package com.pelraria.business.app.account.bean;

/**
 * One sign-in of the account on a platform (1 phone, 2 WeChat, 3 QQ): its account name, profile
 * and open ids.
 */
public class LoginInfo {

    /**
     * 0 until set; no value is checked against the known platforms.
     */
    private int platform;
    private String account;
    private String nickname;
    private String figureurl;
    private int sex;
    /**
     * Kept as a string; this class neither parses nor formats it.
     */
    private String regDate;
    private String openId;
    private String unionid;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
