/*
 * Writes plain text to the system clipboard and scans the clipboard's first item for a mobile
 * number. Any failure, including a missing clipboard service, becomes false or an empty string.
 */
package com.pelraria.lib.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardUtil {

    public static boolean copy(Context context, String text) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "text" is only the clip's label, not its content.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The phone number of an install link copied to the clipboard (an 11-digit mobile number in the
     * clipped text), or "" when there is none.
     */
    public static String getInstallPhone(Context context) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cm.getPrimaryClip();
            // Only the first item is read, and an item without text, such as a URI or intent,
            // counts as empty.
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return "";
            }
            // Takes the first run of 11 digits starting with 1 anywhere in the text; a longer
            // digit run still matches its first 11 digits, e.g. "12345678901234" gives
            // "12345678901".
            Matcher m = Pattern.compile("1\\d{10}").matcher(clip.getItemAt(0).getText());
            return m.find() ? m.group() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
