/*
 * Fetches a shareable invite link for the logged-in user. loadInviteLink builds a query-style
 * attribute string from the user id, the hl string resource, a fixed type and the app package
 * name. fetchLink encodes that string, posts it to the random-host endpoint and turns the reply
 * into a link. One request runs at a time per instance, guarded by loading, and detach drops the
 * callback so a late reply delivers nothing.
 */
package com.pelraria.busniess.pig.request;

import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.session.AccountManager;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.busniess.nativeh5.codec.LongAttrEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteLinkRequester {

    public interface InviteLinkCallback {
        void success(String link);
    }

    InviteLinkCallback listener;

    private boolean loading = false;

    public void loadInviteLink(InviteLinkCallback callback) {
        AccountManager accountManager = AccountManager.getInstance(AppContext.getContext());
        String longAttr = AppContext.getContext().getResources().getString(R.string.hl);
        // For user id 42 this yields "u=42&", then the resource text, then "&type=pig&package="
        // and the package name.
        longAttr = "u=" + accountManager.getUserId() + "&" + longAttr + "&type=pig&package=" + AppContext.getContext().getPackageName();
        fetchLink(longAttr, callback);
    }

    public void fetchLink(String longAttr, InviteLinkCallback callback) {
        // Returns with no callback when the callback is null, the user is logged out, or a fetch
        // is already in flight.
        if (callback == null) return;
        if (!AppUtil.isLogin()) return;
        if (loading) return;
        loading = true;
        listener = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppUtil.getLt());
        params.put("type", "0");
        try {
            // The string becomes UTF-8 bytes before encoding. If either step throws, longattr is
            // left out and the request still goes out.
            params.put("longattr", LongAttrEncoder.encode(longAttr.getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("host", "");
        HttpRequester.request(ApiUrls.randomHostUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    loading = false;
                    return;
                }
                if (listener == null) {
                    loading = false;
                    return;
                }
                String response = ResponseDecoder.decode(result);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            JSONArray invateHosts = dataObject.optJSONArray("invitation_hosts");
                            // Only the first invitation host is used. A non-"0" code, missing data
                            // or an empty host list all end without calling success.
                            if (invateHosts != null && invateHosts.length() > 0 && listener != null) {
                                String host = invateHosts.getString(0);
                                // The link is plain http, made of the host, then a fixed path,
                                // then secret_query_str appended verbatim as the query string.
                                String url = "http://" + host + "/invite/iiiii/index_without_code?" + dataObject.optString("secret_query_str");
                                listener.success(url);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading = false;
            }

            @Override
            public void onFailure(String errorResult) {
                // A network failure only releases the flag. InviteLinkCallback has no failure
                // method, so the caller is not told.
                loading = false;
            }
        });
    }

    public void detach() {
        listener = null;
    }

}
