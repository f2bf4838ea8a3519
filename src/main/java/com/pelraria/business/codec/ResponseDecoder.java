/*
 * Symmetric AES helper shared by request encoding and reply decoding. run is the single cipher
 * step; decode and encrypt wrap it with Base64 and UTF-8, and any failure yields "" instead of an
 * exception. buildParams produces the plain request map, which callers may then pass to
 * encrypt(Map).
 */
package com.pelraria.business.codec;

import android.util.Base64;

import com.pelraria.business.app.util.AppUtil;
import com.pelraria.lib.common.utils.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the app's protocol with its server: a text is sent as Base64 (no line breaks) of
 * AES-128/CBC/PKCS5 over its UTF-8 bytes, with one fixed key and IV. Replies come this way (the
 * body, or the "RQXGIr" value of the H5 "java" form), and so do encrypted requests ("params" or
 * "rOSwHu"). The server stand-in (stubs/) uses this class too.
 */
public class ResponseDecoder {

    private static final byte[] KEY = "pig-server-key16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "pig-server-iv-16".getBytes(StandardCharsets.UTF_8);

    private static byte[] run(int mode, byte[] input) throws Exception {
        // A new Cipher on every call, since a Cipher instance holds per-operation state and is not
        // meant to be shared between threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(input);
    }

    /**
     * The plain text of a reply; "" for an empty text or one not in this cipher.
     */
    public static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // Trimming first tolerates surrounding whitespace or a trailing newline. Bad Base64,
            // bad padding or a text made with another key all land in the catch and give "".
            return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text.trim(), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * type is the caller's encrypt type (0, or 1 for the H5 "java" form); the app has one scheme,
     * so both give the same text.
     */
    public static String encrypt(String text, int type) {
        try {
            // String.valueOf turns a null text into the four letters "null", which are then
            // encrypted; type is never read.
            return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, String.valueOf(text).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * All params as one encrypted JSON object (the "params" value of an encrypted request).
     */
    public static String encrypt(Map<String, String> params) {
        return encrypt(JsonUtils.toJson(params), 0);
    }

    /**
     * The plain form of a request: the app's common params overlaid with the given ones, a null
     * value sent as "".
     */
    public static Map<String, String> buildParams(Map<String, String> params) {
        // Starts from a copy of the common params, so caller keys such as accid replace the
        // defaults without touching AppUtil's map.
        Map<String, String> result = new HashMap<>(AppUtil.getCommonParams());
        if (params != null) {
            result.putAll(params);
        }
        // setValue on a HashMap entry changes the map in place and is allowed during iteration,
        // unlike put or remove.
        for (Map.Entry<String, String> entry : result.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return result;
    }
}
