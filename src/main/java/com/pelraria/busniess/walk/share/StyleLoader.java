/*
 * Fetches style settings from the server, sending the OS and app version. It decodes the response,
 * parses it into a StyleBean and stores its dia style under key_gold_dia_style in SharedPrefs. An
 * empty decoded string or a failed parse leaves the stored value as it was, and request failures
 * are ignored.
 */
package com.pelraria.busniess.walk.share;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.util.AppUtil;
import com.pelraria.business.codec.ResponseDecoder;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpRequester;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.busniess.walk.bean.StyleBean;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;

public class StyleLoader {

    public static void loadStyle() {
        HashMap<String, String> params = new HashMap<>();
        params.put("os", AppUtil.getOs());
        params.put("appver", AppUtil.getAppVersion());
        HttpRequester.get(ApiUrls.getStyleNewUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                String info = ResponseDecoder.decode(jsonStr);
                if (!TextUtils.isEmpty(info)) {
                    StyleBean styleBean = JsonUtils.fromJson(info, StyleBean.class);
                    if (styleBean == null) {
                        return;
                    }
                    // Only this one field of the parsed bean is kept; it overwrites the previously
                    // stored value.
                    SharedPrefs.put("key_gold_dia_style", styleBean.getDiaStyle());
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
