/*
 * Holds an openid, a token and a lifetime exactly as given; the lifetime stays a string and is
 * never parsed into seconds here.
 */
package com.pelraria.business.app.account.bean;

/**
 * A third-party sign-in's OAuth token, as kept for a platform (AccessTokenStore): the user's
 * openid, the token and its lifetime in seconds.
 */
public class Oauth2AccessToken {

    private String openId;
    private String token;
    private String expiresIn;

    public Oauth2AccessToken(String openId, String token, String expiresIn) {
        this.openId = openId;
        this.token = token;
        this.expiresIn = expiresIn;
    }
}
