/*
 * Receives WeChat's callback intent, passes it to the handler that LoginManager.createApi builds
 * and finishes at once, so the activity never stays on screen. A response goes to LoginManager's
 * auth handling, and requests are ignored.
 */
package com.maishu.msdxg.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pelraria.busniess.login.thirdparty.LoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat delivers its answers to the app (the name and package WeChat requires): a sign-in
 * answer goes to the WeChat LoginManager.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.createApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LoginManager.getInstance().onAuthResponse(resp);
    }
}
