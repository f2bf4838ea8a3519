/*
 * Produces lowercase 32-character hex MD5 digests of strings. md5 first rejects null or empty
 * input, then encode and md5Hex hash the string's default-charset bytes, and bytesToHex turns each
 * byte into two hex characters through byteToHex.
 */
package com.pelraria.busniess.nativeh5.signing;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * md5 加密
     * 原始字符串加密方法，加密后直接返回加密后的32为长的字符串
     */
    public static String md5(String advStr) {
        // Null or empty input yields null, not a digest.
        String ecodeStr = null;
        if (advStr != null && !advStr.equals("")) {
            ecodeStr = encode(advStr);
        }
        return ecodeStr;
    }

    /**
     * md5加密
     */
    public static String encode (String originString) {
        return md5Hex(originString);
    }

    private static String md5Hex(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] results = digest.digest(str.getBytes());
            String resultString = bytesToHex(results);
            return resultString;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable; the input string is then returned
        // unchanged.
        return str;
    }

    private static String byteToHex(byte b) {
        int n = b;
        // Maps signed bytes to 0..255, e.g. -1 becomes 255, which splits into 15 and 15 and gives
        // "ff".
        if (n < 0) n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    private static String bytesToHex(byte[] byteArray) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            resultSb.append(byteToHex(byteArray[i]));
        }
        return resultSb.toString();
    }

}
