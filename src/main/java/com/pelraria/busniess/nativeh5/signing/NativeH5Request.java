/*
 * Runs network requests for H5 pages and hands each response back as a
 * "javascript:callback(result)" string. requestSigned and requestDsBridge first check the URL host
 * with isAllowedHost. They then build a sorted map of device fields plus the page's business
 * parameters, sign it with SignBuilder, and send it through an ApiService proxy on the io
 * scheduler, with delivery on the Android main thread. requestDsCallback instead resolves
 * placeholder values through PlaceholderParams and sends them with HttpRequester. Failures end in
 * a callback call with no argument, so page callbacks must accept an empty call.
 */
package com.pelraria.busniess.nativeh5.signing;

import android.text.TextUtils;

import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.net.ApiService;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.net.ProxyManager;
import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;
import com.pelraria.lib.common.utils.JsonUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NativeH5Request {
    /**
     * method 1 sends a GET and 2 sends a POST; when encrypt is true the response body is decoded
     * with ResponseDecoder before it reaches the page.
     */
    public static void requestSigned(int method, boolean encrypt, String url, String jsonParams, final String callbackName, final H5RequestCallback callback) {
        // A missing or non-allowed URL never reaches the network; the page still gets its
        // callback, with no argument.
        if (TextUtils.isEmpty(url) || !isAllowedHost(url)) {
            String retScript = "javascript:" + callbackName + "()";
            if (callback != null) {
                callback.onResult(retScript);
            }
            return;
        }
        // TreeMap keeps keys in sorted order, which SignBuilder relies on when it joins keys and
        // values into the signed string.
        TreeMap<String, String> params = new TreeMap<>();

        params.put("ime", AppUtil.getImei());
        params.put("appqid", AppUtil.getAppQid());
        params.put("deviceid", AppUtil.getDeviceId());
        params.put("accid", AppUtil.getAccId());
        params.put("apptypeid", AppUtil.getAppTypeId());
        params.put("appver", AppUtil.getAppVersion());
        params.put("os", AppUtil.getOs());
        params.put("osversion", AppUtil.getOsVersion());
        params.put("position", AppUtil.getPosition());
        params.put("network", AppUtil.getNetwork());
        params.put("device", AppUtil.getDevice());
        params.put("androidId", AppUtil.getDeviceId());
        // Common params are added last among the device fields, so they replace any device entry
        // that has the same key.
        params.putAll(AppUtil.getCommonParams());

        // 业务参数
        try {
            // Business keys overwrite device keys of the same name, and values come from
            // optString, so nested objects arrive as their JSON text. Invalid JSON is only logged,
            // and the request goes on with the device fields alone.
            JSONObject jsonObject = new JSONObject(jsonParams);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String val = jsonObject.optString(key);
                params.put(key, val);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Seconds since the epoch; the same value is both signed and sent, so the two must agree.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        for (String key : params.keySet()) {

            // Nulls become empty strings because appending a null value while signing would put
            // the text "null" into the signed string. Replacing the value of an existing key
            // leaves the key set unchanged, so putting inside this loop is allowed.
            if (params.get(key) == null) {
                params.put(key, "");
            }

        }
        SignBuilder builder = new SignBuilder();
        // sign also writes ts into params before hashing, so ts is part of the signed string. The
        // puts below add ts again with the same value and then add sign, which is itself never
        // signed.
        String sign = builder.sign(params, ts);
        params.put("ts", ts);
        params.put("sign", sign);

        ApiService service = ProxyManager.create(ApiService.class);
        Observable<String> observable = null;
        if (method == 1) {
            // get请求
            observable = service.get(url, params);
        } else if (method == 2) {
            // post请求
            observable = service.post(url, params);
        }
        Observer observer = new Observer() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String retScript = "javascript:" + callbackName + "()";
                if (callback != null) {
                    callback.onResult(retScript);
                }
            }

            @Override
            public void onNext(Object str) {
                handleResult((String) str);
            }

            public void handleResult(String result) {
                String finalResult = result;
                if (encrypt) {
                    finalResult = ResponseDecoder.decode(result);
                }
                // The result is spliced into the script as raw text, so it must already be a valid
                // JavaScript expression, such as a JSON document.
                String retScript = "javascript:" + callbackName + "(" + finalResult + ")";
                if (callback != null) {
                    callback.onResult(retScript);
                }
            }

        };
        // Work runs on the io scheduler and the callback fires on the Android main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Reads callback, url, params, needEncryptRequest, needDecryptResult, postRequest (default
     * true, meaning POST) and extraEncryptType (default 0) from the bridge's JSON argument.
     */
    public static void requestDsBridge(JSONObject params, final H5RequestCallback callback) {
        final String callbackName = params.optString("callback");
        String url = params.optString("url");
        String jsonParams = params.optString("params");
        final boolean needEncryptRequest = params.optBoolean("needEncryptRequest", false);
        final boolean needDecryptResult = params.optBoolean("needDecryptResult", false);
        final boolean postRequest = params.optBoolean("postRequest", true);
        final int extraEncryptType = params.optInt("extraEncryptType");
        if (!isAllowedHost(url)) {
            if (callback != null) {
                callback.onResult("javascript:" + callbackName + "()");
            }
            return;
        }
        TreeMap<String, String> paramMap = new TreeMap<>();

        paramMap.put("ime", AppUtil.getImei());
        // Unlike requestSigned, this also sends the app version under "ver".
        paramMap.put("ver", AppUtil.getAppVersion());
        paramMap.put("appqid", AppUtil.getAppQid());
        paramMap.put("deviceid", AppUtil.getDeviceId());
        paramMap.put("accid", AppUtil.getAccId());
        paramMap.put("apptypeid", AppUtil.getAppTypeId());
        paramMap.put("appver", AppUtil.getAppVersion());
        paramMap.put("os", AppUtil.getOs());
        paramMap.put("osversion", AppUtil.getOsVersion());
        paramMap.put("position", AppUtil.getPosition());
        paramMap.put("network", AppUtil.getNetwork());
        paramMap.put("device", AppUtil.getDevice());
        paramMap.put("androidId", AppUtil.getDeviceId());
        paramMap.putAll(AppUtil.getCommonParams());

        // 业务参数
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String val = jsonObject.optString(key);
                paramMap.put(key, val);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        for (String key : paramMap.keySet()) {
            if (paramMap.get(key) == null) {
                paramMap.put(key, "");
            }
        }
        //签名加密
        SignBuilder builder = new SignBuilder();
        String sign = builder.sign(paramMap, ts);
        paramMap.put("ts", ts);
        paramMap.put("sign", sign);
        // lt is added after signing, so it travels with the request but is not part of the
        // signature; it is sent as an empty string when AppUtil reports none.
        paramMap.put("lt", AppUtil.hasLt() ? AppUtil.getLt() : "");
        //请求参数加密
        Map<String, String> requestParams = new HashMap<>();
        // With encryption on, type 1 sends the whole signed map as JSON, encrypted, under a single
        // field, and any other type sends ResponseDecoder.encrypt(paramMap) under "params". With
        // encryption off, the map is converted by ResponseDecoder.buildParams.
        if (needEncryptRequest) {
            //主动加密
            if (extraEncryptType == 1) {
                String encry = ResponseDecoder.encrypt(JsonUtils.toJson(paramMap), 1);
                requestParams.put("rOSwHu", encry);
            } else {
                requestParams.put("params", ResponseDecoder.encrypt(paramMap));
            }
        } else {
            requestParams = ResponseDecoder.buildParams(paramMap);
        }
        ApiService service = ProxyManager.create(ApiService.class);
        Observable<String> observable;
        if (postRequest) {
            //post请求
            observable = service.post(url, requestParams);
        } else {
            observable = service.get(url, requestParams);
        }
        Observer observer = new Observer() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String retScript = "javascript:" + callbackName + "()";
                if (callback != null) {
                    callback.onResult(retScript);
                }
            }

            @Override
            public void onNext(Object str) {
                handleResult((String) str);
            }

            public void handleResult(String result) {
                // For type 1 the encrypted payload is read from one field of the response JSON,
                // while other types decode the whole body. Any exception during parsing or
                // decoding leaves result empty, so the page is called with no argument.
                if (needDecryptResult) {
                    try {
                        JSONObject retJson = new JSONObject(result);
                        // 解密
                        if (extraEncryptType == 1) {
                            result = ResponseDecoder.decode(retJson.optString("RQXGIr"));
                        } else {
                            result = ResponseDecoder.decode(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = "";
                    }
                }
                String retScript = "javascript:" + callbackName + "(" + result + ")";
                if (callback != null) {
                    callback.onResult(retScript);
                }
            }
        };

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Unlike the other two requests, this path adds no device fields or signature; it sends only
     * the page's params after their placeholders are resolved, and failures go to failCallback
     * rather than callback.
     */
    public static void requestDsCallback(JSONObject jsonObject, final DsCallback callback) {
        final String callbackName = jsonObject.optString("callback");
        final String failCallback = jsonObject.optString("failCallback");
        if (jsonObject == null) {
            if (callback != null) {
                callback.onResult("javascript:" + failCallback + "()");
            }
            return;
        }
        String url = jsonObject.optString("url");
        JSONObject paramsObject = jsonObject.optJSONObject("params");
        if (paramsObject == null) {
            if (callback != null) {
                callback.onResult("javascript:" + failCallback + "()");
            }
            return;
        }
        final String jsonParams = paramsObject.toString();
        final boolean needEncryptRequest;
        // A flag at the top level of the argument wins over the same flag inside params.
        if (jsonObject.has("needEncryptRequest")) {
            needEncryptRequest = jsonObject.optBoolean("needEncryptRequest", false);
        } else {
            needEncryptRequest = paramsObject.optBoolean("needEncryptRequest", false);
        }
        final boolean needDecryptResult;
        if (jsonObject.has("needDecryptResult")) {
            needDecryptResult = jsonObject.optBoolean("needDecryptResult", false);
        } else {
            needDecryptResult = paramsObject.optBoolean("needDecryptResult", false);
        }
        // postRequest and extraEncryptType are read from params only, never from the top level.
        final boolean postRequest = paramsObject.optBoolean("postRequest", true);
        final int encryptType = paramsObject.optInt("extraEncryptType");
        if (!isAllowedHost(url)) {
            return;
        }
        // 先测试是否能解析成功
        Map<String, String> paramsMap = PlaceholderParams.parseParams(jsonParams);
        if (paramsMap == null) {
            if (callback != null) {
                callback.onResult("javascript:" + failCallback + "()");
            }
            return;
        }
        // The encryption label is "encrypt_type_java" for type 1, "encrypt_type_php" for any other
        // type, and empty when encryption is off.
        HttpRequester.request(postRequest ? "POST" : "GET", url, paramsMap, needEncryptRequest ? encryptType == 1 ? "encrypt_type_java" : "encrypt_type_php" : "", 0, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                String result = response;
                if (needDecryptResult) {
                    // 解密
                    if (encryptType == 1) {
                        // If the type 1 response cannot be parsed, result keeps the raw response.
                        try {
                            JSONObject retJson = new JSONObject(response);
                            result = ResponseDecoder.decode(retJson.optString("RQXGIr"));
                        } catch (Exception e) {
                        }
                    } else {
                        result = ResponseDecoder.decode(response);
                    }
                }
                if (callback != null) {
                    String retScript = "javascript:" + callbackName + "(" + result + ")";
                    callback.onResult(retScript);
                }
            }

            @Override
            public void onFailure(String response) {
                if (callback != null) {
                    String retScript = "javascript:" + failCallback + "()";
                    callback.onResult(retScript);
                }
            }
        });
    }

    /**
     * A host passes when it equals an allowed domain or ends with "." plus that domain, so
     * "a.h5-host.example" passes while "xh5-host.example" does not. A malformed URL or an empty
     * host gives false.
     */
    private static boolean isAllowedHost(String url) {
        try {
            List<String> allowedHost = new ArrayList<String>();
            allowedHost.add("h5-host.example");
            URL uri = new URL(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            for (String h : allowedHost) {
                if (host.equals(h) || host.endsWith("." + h)) {
                    return true;
                }
            }
            // 从轮询协议里获取白名单域名
            String whiteDomains = SharedPrefs.getString("polling_protocol_validates_domain", "");
            if (!TextUtils.isEmpty(whiteDomains)) {
                try {
                    JSONArray jsonArray = new JSONArray(whiteDomains);
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        String domain = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(domain) && (host.equals(domain) || host.endsWith("." + domain))) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
