/*
 * A WebView with JavaScript and DOM storage switched on, exposing one Entry object as _dsbridge.
 * Each page call is parsed, matched by reflection to a public method of the API object set by
 * addJavascriptObject, and run on the main thread. The method answers through a DsCallback that
 * either runs scripts or calls the page's one-time callback stub. While suspended, every call is
 * refused at once.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * The H5 screens' web view, with a DSBridge-style bridge: the page calls
 * {@code _dsbridge.call(method, JSON.stringify({data: msg, _dscbstub: "cb"}))}, and the API
 * object's @JavascriptInterface method of that name runs on the main thread with the msg and a
 * {@link DsCallback} that answers the page.
 */
public class CommonWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Bridge calls arrive on a WebView background thread, but both the API methods and loadUrl
     * must run on the main thread, so work is posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One API object at a time; calls made before it is set return code -1.
     */
    private Object jsApi;
    /**
     * When true, Entry.call refuses every method.
     */
    private boolean suspended;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CommonWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page play media without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new Entry(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object api) {
        jsApi = api;
    }

    /**
     * Runs a "javascript:" call in the page, on the main thread.
     */
    public void callJs(final String script) {
        // Posted rather than run inline because callers may be on the bridge thread; scripts run
        // in the order they were posted.
        mainHandler.post(() -> loadUrl(script));
    }

    public void refreshBridge() {
        suspended = false;
    }

    /**
     * Until refreshBridge, the page's calls are refused.
     */
    public void suspendBridge() {
        suspended = true;
    }

    public void onStart() {
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        resumeTimers();
    }

    public void onStop() {
        pauseTimers();
    }

    /** The bridge's JavaScript entry. */
    public class Entry {

        /**
         * Returns {"code":0} once the call is handed to the API ({"code":-1}: no such method, or
         * the bridge is suspended); the method's answers reach the page through its DsCallback.
         */
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject args;
            try {
                // Null, empty or malformed arguments fall back to an empty object, which leaves
                // data null and stub empty.
                args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            } catch (Exception e) {
                args = new JSONObject();
            }
            // A data value that is not an object, such as a string or a number, reads as null
            // here.
            final JSONObject data = args.optJSONObject("data");
            final String stub = args.optString("_dscbstub");
            // jsApi is read once, so the posted call runs on the same object that was matched.
            final Object api = jsApi;
            // A suspended bridge refuses the call before any lookup, with the same -1 as an
            // unknown method.
            Method method = suspended ? null : find(api, methodName);
            if (method == null) {
                return "{\"code\":-1}";
            }
            final DsCallback answer = new DsCallback() {
                @Override
                public void callJs(String script) {
                    CommonWebView.this.callJs(script);
                }

                @Override
                public void complete(Object value) {
                    // An empty stub means the page passed no callback, so complete does nothing.
                    if (!stub.isEmpty()) {
                        JSONObject ret = new JSONObject();
                        try {
                            // A null value becomes JSON null; e.g. complete("ok") sends
                            // {"code":0,"data":"ok"}.
                            ret.put("code", 0).put("data", value == null ? JSONObject.NULL : value);
                        } catch (Exception ignored) {
                        }
                        // Calls the page's stub with the reply and then deletes it, so a second
                        // complete finds no stub and the script's catch swallows the error.
                        callJs("javascript:try{window." + stub + "(" + ret + ");delete window." + stub + ";}catch(e){}");
                    }
                }
            };
            mainHandler.post(() -> {
                try {
                    // The parameter count accepted by find decides whether the callback is passed;
                    // a one-argument method gets none and cannot answer the page.
                    if (method.getParameterTypes().length == 2) {
                        method.invoke(api, data, answer);
                    } else {
                        method.invoke(api, data);
                    }
                } catch (Exception e) {
                    // Exceptions inside the API method are only printed; the page has already been
                    // told code 0.
                    e.printStackTrace();
                }
            });
            // Returned before the method runs, so it means only that the call was accepted.
            return "{\"code\":0}";
        }
    }

    private static Method find(Object api, String name) {
        if (api == null || name == null) {
            return null;
        }
        // getMethods includes inherited public methods; with overloads, the first match in the
        // array wins.
        for (Method method : api.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A match needs the name, the @JavascriptInterface annotation, a JSONObject first
            // parameter and optionally a DsCallback second parameter; any other signature counts
            // as no such method.
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && types.length > 0 && types[0] == JSONObject.class
                    && (types.length == 1 || types.length == 2 && types[1] == DsCallback.class)) {
                return method;
            }
        }
        return null;
    }
}
