package com.cmic.gen.sdk.cache;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class DigestUtil {
    /**
     * Returns the hex digest of the string's bytes, or an empty string.
     */
    public static String digestString(String strForDigest) {
        if (TextUtils.isEmpty(strForDigest)) {
            return "";
        }

        byte[] bytesForDigest;
        try {
            bytesForDigest = strForDigest.getBytes(StringUnscrambler._se_v1("").intern());
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return digestBytes(bytesForDigest);
    }

    /**
     * Returns the hex digest of the given bytes, or an empty string.
     */
    public static String digestBytes(byte[] bytesForDigest) {
        String digest = "";
        if (bytesForDigest == null) {
            return digest;
        }

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(StringUnscrambler._se_v1("").intern());
            messageDigest.update(bytesForDigest);
        } catch (Exception e) {
            return digest;
        }

        return IdUtil.toHexString(messageDigest.digest());
    }
}
