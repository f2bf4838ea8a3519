/*
 * Handles a deep-link request from an H5 page. openDeepLink checks that the activity is still
 * usable, reads the callback name and the nested params object, and fires an ACTION_VIEW intent
 * for the deeplink URL. It then reports 1 or 0 back to the page through sendCallback. Every early
 * return sends no callback at all, so the page only hears back once startActivity has been
 * attempted.
 */
package com.pelraria.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.pelraria.busniess.nativeh5.dsbridge.DsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 深度链接处理器
 * <p>
 * 负责处理 H5 页面中的深度链接跳转。
 *
 */
public class DeepLinkHandler {

    /**
     * 打开深度链接
     * <p>
     * 功能：
     * 1. 尝试通过 ACTION_VIEW 打开深度链接
     * 2. 向 H5 页面发送成功或失败的 JS 回调
     *
     * @param activity Activity 实例，用于打开深度链接
     * @param params JS 桥接方法的参数 JSON 对象，包含深度链接信息
     * @param jsBridge JS 桥接对象，用于发送回调
     */
    public static void openDeepLink(Activity activity, JSONObject params, DsCallback jsBridge) {
        // 1. 验证 Activity 状态，避免对已销毁的 Activity 进行操作
        if (activity == null || activity.isFinishing()) {
            // A null or finishing activity ends the request without notifying the page.
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }

        // 2. 提取参数中的 H5 页面回调函数名
        String h5CallBack = params.optString("callback");
        // optJSONObject returns null when "params" is missing or is not an object. optString above
        // returns an empty string for a missing callback, and sendCallback then skips the reply.
        JSONObject fieldObj = params.optJSONObject("params");
        if (fieldObj == null) {
            return;
        }

        // 3. 提取深度链接 URL
        String url = fieldObj.optString("deeplink");

        // 4. 验证深度链接有效性
        if (!isDeepLinkValid(url)) {
            return;
        }

        // 5. 创建 Intent 并尝试打开深度链接
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws, typically ActivityNotFoundException, when no installed app handles
        // the URI, and that becomes code 0. Any launch that does not throw becomes code 1.
        try {
            activity.startActivity(intent);
            // 成功打开后，向 H5 页面发送成功回调
            sendCallback(jsBridge, h5CallBack, 1);
        } catch (Exception e) {
            // 无法打开时发送失败回调
            sendCallback(jsBridge, h5CallBack, 0);
        }
    }

    /**
     * 向 H5 页面发送 JavaScript 回调
     * <p>
     * 将操作结果（成功/失败）封装为 JSON 对象，
     * 通过 evaluate() 方法发送给 H5 页面的指定回调函数。
     *
     * @param <T> 回调参数类型（通常为 Integer）
     * @param jsBridge JS 桥接对象
     * @param callbackName 回调函数名
     * @param code 操作结果代码（1-成功，0-失败）
     */
    private static <T> void sendCallback(DsCallback jsBridge, String callbackName, T code) {
        if (!TextUtils.isEmpty(callbackName)) {
            JSONObject resultObj = new JSONObject();
            try {
                resultObj.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For callback onOpen and code 1 this evaluates javascript:onOpen({"code":1}). If put
            // failed, the page receives {} instead.
            jsBridge.callJs("javascript:" + callbackName + "(" + resultObj.toString() + ")");
        }
    }

    /**
     * 验证深度链接是否有效
     * <p>
     * 当前实现只检查 URL 是否为空。
     *
     * @param url 深度链接 URL
     * @return 链接有效返回 true，否则返回 false
     */
    public static boolean isDeepLinkValid(String url) {
        // Only null or empty strings are rejected. Any other string, whatever its scheme or
        // format, is handed to Uri.parse and startActivity.
        return !TextUtils.isEmpty(url);
    }
}
