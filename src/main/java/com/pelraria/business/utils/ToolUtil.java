/*
 * Builds a QQ open-SDK view Intent whose url parameter is the encoded group join page for the key,
 * and reports whether any app took it.
 */
package com.pelraria.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Joins a QQ group: opens the QQ app's join page for the group's key.
 */
public class ToolUtil {

    /**
     * False when QQ is not there to open it.
     */
    public static boolean openByKey(Context context, String key) {
        // The inner address is Uri.encode'd so that its ? and & stay inside the single url
        // parameter; key is appended to it as given.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + key)));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
