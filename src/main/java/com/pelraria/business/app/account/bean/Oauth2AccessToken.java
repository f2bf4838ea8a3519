package com.pelraria.business.app.account.bean;

/**
 * A third-party sign-in's OAuth token, as kept for a platform (QqLoginManager holds one; nothing
 * reads its fields yet).
 */
public class Oauth2AccessToken {
}
