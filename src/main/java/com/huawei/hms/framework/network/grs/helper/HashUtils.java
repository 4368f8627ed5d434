/*
 * Hashes text to a lowercase hex string and masks strings for logging. hash encodes the text with
 * a named charset, digests it with MessageDigest under a named algorithm, and writes each byte as
 * two hex characters. maskString replaces every second character that matches a compiled
 * single-character pattern and leaves all other characters as they are.
 */
package com.huawei.hms.framework.network.grs.helper;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashUtils {
    private static final String logTag = "";
    private static final Pattern maskPattern = Pattern.compile(StringUnscrambler.unscramble("").intern());

    /**
     * Returns null when the charset or the algorithm is unavailable; a null originText throws
     * NullPointerException from getBytes.
     */
    public static String hash(String originText) {
        return hashWithAlgorithm(originText, StringUnscrambler.unscramble("").intern());
    }

    private static String hashWithAlgorithm(String originText, String algorithm) {
        String hashStr = null;
        byte[] hashArray = null;
        try {
            hashArray = originText.getBytes(StringUnscrambler.unscramble("").intern());
        } catch (UnsupportedEncodingException e) {
            Logger.w(logTag, StringUnscrambler.unscramble("").intern());
            return null;
        }

        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(hashArray);
            hashStr = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            Logger.w(logTag, StringUnscrambler.unscramble("").intern());
        }

        return hashStr;
    }

    private static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            int value = data[i];
            // The mask turns a signed byte into 0 to 255, e.g. -1 becomes 255 and prints as "ff"
            // rather than "ffffffff".
            value = value & 0xFF;
            String hex = Integer.toHexString(value);
            // Values below 16 give a single hex digit, e.g. 10 gives "a", so a pad string is
            // prepended to keep each byte two characters wide.
            if (hex.length() == 1) {
                builder.append(StringUnscrambler.unscramble("").intern());
            }

            builder.append(hex);
        }

        return builder.toString();
    }

    public static String maskString(String sourceString) {
        if (TextUtils.isEmpty(sourceString)) {
            return sourceString;
        }
        int length = sourceString.length();
        String masker = StringUnscrambler.unscramble("").intern();
        // A one-character input becomes the mask string whether or not it matches the pattern.
        if (length == 1) {
            return masker;
        }
        // Counts matching characters from 1; only the 2nd, 4th, 6th and later even matches are
        // masked, and non-matching characters do not advance the count, e.g. three matches in a
        // row are kept, masked, kept.
        int whiteFlag = 1;
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < sourceString.length(); i++) {
            String tempStr = "" + sourceString.charAt(i);
            Matcher maskMatcher = maskPattern.matcher(tempStr);
            if (maskMatcher.matches()) {
                if (whiteFlag % 2 == 0) {
                    tempStr = masker;
                }
                whiteFlag++;
            }
            result.append(tempStr);
        }
        return result.toString();
    }
}
