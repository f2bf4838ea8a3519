/*
 * Wraps HttpRequester's string callback. The raw reply goes through ResponseDecoder.decode, then
 * JSON parsing, then a code check, and only after that reaches the typed callback.
 */
package com.pelraria.business.common.http;

import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.lib.common.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Typed requests: posts like {@link HttpRequester}, decodes the reply {"code","message","data"} and
 * hands code "0"'s data to the callback as its type.
 */
public class HttpClient {

    public <T> void request(String url, Map<String, String> params, final HttpCallback<T> callback) {
        HttpRequester.request(url, params, new com.pelraria.business.http.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject json;
                try {
                    // decode returns "" for anything it cannot decrypt, and parsing "" throws, so
                    // undecryptable and non-JSON replies both become failure "-1".
                    json = new JSONObject(ResponseDecoder.decode(response));
                } catch (Exception e) {
                    callback.onFailure("-1", "bad reply");
                    return;
                }
                String code = json.optString("code");
                if ("0".equals(code)) {
                    // data is taken as a string with optString and parsed into the callback's
                    // declared type; a missing data field hands "" to the parser.
                    T data = JsonUtils.fromJsonType(json.optString("data"), callback.getDataType());
                    callback.onSuccess(data);
                } else {
                    // A reply without a code field gives "" here, which also ends in onFailure.
                    callback.onFailure(code, json.optString("message"));
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure("-1", error);
            }
        });
    }
}
