/*
 * Extends the pig H5 screen by supplying its JS handler: createJsHandler builds a WebJsApi for
 * this activity and wraps it with the web view.
 */
package com.pelraria.busniess.watermelon;

import com.pelraria.busniess.nativeh5.dsbridge.jsapi.WebJsApi;
import com.pelraria.busniess.nativeh5.listener.JsHandler;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;

/**
 * The main screen: the H5 screen with the page's JS bridge (WebJsApi) registered.
 */
public class MainActivity extends MainPigH5Activity {

    private WebJsApi jsApi;

    @Override
    protected JsHandler createJsHandler() {
        jsApi = new WebJsApi(this);
        return new JsHandler(this, webView, jsApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the bridge stays alive through the parent's teardown.
        jsApi.release();
    }
}
