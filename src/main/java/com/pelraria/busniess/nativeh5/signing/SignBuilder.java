/*
 * Builds an MD5 request signature: adds the timestamp to the sorted parameters, picks a suffix
 * using the timestamp's hash, then hashes prefix, joined parameters and suffix together.
 */
package com.pelraria.busniess.nativeh5.signing;

import android.text.TextUtils;

import com.maishu.msdxg.R;
import com.pelraria.business.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SignBuilder {
    /**
     * Appends each key directly followed by its value, with no separators, in TreeMap ascending
     * key order; e.g. {a=1, b=2} gives "a1b2".
     */
    private String joinParams(TreeMap<String, String> params) {
        List<String> keys = new ArrayList(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            sb.append(keys.get(i));
            sb.append(params.get(keys.get(i)));
        }
        return sb.toString();
    }

    /**
     * 签名
     */
    public String sign(TreeMap<String, String> params, String tsString) {
        if (null == params || params.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(tsString)) {
            return null;
        }

        // Changes the caller's map, so "ts" is signed and stays in params afterwards.
        params.put("ts", tsString);
        String md5 = Md5Util.md5(tsString);
        md5 = md5.substring(md5.length() - 2, md5.length());
        int randomIndex = 0;
        try {
            // The last two hex digits give 0–255, e.g. "3f" gives 63, selecting sign_suffixes[63];
            // a parse failure keeps index 0.
            randomIndex = Integer.parseInt(md5, 16);
        } catch (NumberFormatException e) {
        }
        String vecThree = AppContext.getContext().getResources().getStringArray(R.array.sign_suffixes)[randomIndex];
        String vecFour = AppContext.getContext().getResources().getString(R.string.sign_prefix) + joinParams(params) + vecThree;
        String finalString = Md5Util.md5(vecFour);

        return finalString;
    }

}
