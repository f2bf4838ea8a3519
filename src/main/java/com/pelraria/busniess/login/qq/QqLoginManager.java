/*
 * Holds one process-wide login manager that starts QQLoginActivity and keeps the caller's
 * LoginCallback for that activity to fetch later. The access token of type 3 is read from
 * AccessTokenStore once, in the constructor, and this class never refreshes it.
 */
package com.pelraria.busniess.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.store.AccessTokenStore;
import com.pelraria.busniess.login.view.activity.QQLoginActivity;

public class QqLoginManager {

	private Context context;
	private Oauth2AccessToken accessToken;
	private LoginCallback callback;
	private static QqLoginManager instance;

	private QqLoginManager(){
		this.context = AppContext.getContext();
		this.accessToken = AccessTokenStore.getToken(context, 3);
	}

	/**
	 * Double-checked creation under the class lock; the first call builds the instance using the
	 * application context.
	 */
	public static QqLoginManager getInstance(){
		if(instance == null){
			synchronized (QqLoginManager.class) {
				if(instance == null){
					instance = new QqLoginManager();
				}
			}
		}
		return instance;
	}
	
	public void login(Activity activity, LoginCallback callback){
		// Each call replaces the stored callback, so only the most recent login's callback can be
		// fetched.
		this.callback = callback;
		Intent intent = new Intent(activity, QQLoginActivity.class);
		intent.putExtra("BIND", true);
		activity.startActivity(intent);
	}

	/**
	 * The callback of the last login, for QQLoginActivity's result.
	 */
	public LoginCallback getCallback(){
		return callback;
	}

}
