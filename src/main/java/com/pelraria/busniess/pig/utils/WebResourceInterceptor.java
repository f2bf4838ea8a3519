/*
 * Lets a WebView serve certain game URLs from the app's assets. isLocalResourceUrl picks URLs
 * under the configured base and resource directories. buildResponse opens the matching asset and
 * wraps it with a MIME type guessed from the URL.
 */
package com.pelraria.busniess.pig.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;

import java.io.InputStream;

public class WebResourceInterceptor{
    String resourceDir = AppContext.getContext().getString(R.string.gd);
    private String baseDir = AppContext.getContext().getString(R.string.dr);
    public boolean isLocalResourceUrl(String url) {
        Log.e("cxh","url:" + url);
        // The manifest and theme JSON files are excluded even when they sit under these paths.
        return !url.contains("manifest.json") && !url.contains("default.res.json") && !url.contains("default.thm.json") && (url.contains(baseDir + "/" + resourceDir + "/resource")
                || url.contains(baseDir + "/" + resourceDir + "/js"));
    }

    public WebResourceResponse buildResponse(Context context, String url) {
        // The URL must contain resourceDir followed by a slash, as isLocalResourceUrl ensures, or
        // indexing [1] throws. The asset path is the text after the first occurrence, up to any
        // second one, and split treats resourceDir as a regex.
        String temp = url.split(resourceDir + "/")[1];
        if (TextUtils.isEmpty(temp)) {
            return null;
        }
        InputStream inputStream;
        try {
            inputStream = context.getApplicationContext().getAssets().open(temp);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Substring checks on the whole URL run in the order css, jpg, js, with PNG as the
        // fallback. For example, a .png under the js directory is served as JavaScript.
        String mimeType = "image/png";
        if (url.contains("css")) {
            mimeType = "text/css";
        } else if (url.contains("jpg")) {
            mimeType = "image/jpeg";
        } else if (url.contains("js")) {
            mimeType = "application/javascript";
        }
        WebResourceResponse response = new WebResourceResponse(mimeType, "utf-8", inputStream);
        Log.e("cxh", "getReplacedWebResourceResponse:" + url);
        return response;
    }
}
