/*
 * Reads configuration values from PrefsStore and turns them into booleans, ints, strings or an
 * expiry check, keeping no state of its own so each method stands alone. Every method obtains its
 * group, key and expected token through StringUnscrambler._se_v1(...).intern() and passes a
 * fallback to getString4, getLong4 or getInt4. The boolean checks compare the returned string with
 * the expected token, by equality or by containment. Their parameter chooses the fallback, and
 * true makes the fallback the expected token itself, so a read that comes back with the fallback
 * counts as a match.
 */
package com.cmic.gen.sdk.config;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.cache.PrefsStore;

class ConfigUtils {

    /**
     * True only when the stored string equals the expected token; with param true, a returned
     * fallback is that token and so also yields true.
     */
    public static boolean matchesPrimarySwitch(boolean param) {
        String expected = StringUnscrambler._se_v1("").intern();
        String fallback = param ? expected : StringUnscrambler._se_v1("").intern();
        return expected.equals(PrefsStore.getString4(
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                fallback));
    }

    public static boolean matchesSecondarySwitch(boolean param) {
        String expected = StringUnscrambler._se_v1("").intern();
        String fallback = param ? expected : StringUnscrambler._se_v1("").intern();
        return expected.equals(PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                fallback));
    }

    /**
     * Compares the current epoch millis with a stored end time whose fallback is 0, so a fallback
     * read counts as expired for any positive clock; for example, end 1000 gives false at 999 and
     * true at 1000 because of >=.
     */
    public static boolean isTimeExpired() {
        long now = System.currentTimeMillis();
        long end = PrefsStore.getLong4(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), 0L);
        return now >= end;
    }

    /**
     * Two separate keys share one expected token and fallback; the || short-circuits, so the
     * second read happens only when the first one does not match.
     */
    public static boolean matchesAnySwitch(boolean param) {
        String expected = StringUnscrambler._se_v1("").intern();
        String fallback = param ? expected : StringUnscrambler._se_v1("").intern();
        return expected.equals(PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                fallback)) ||
               expected.equals(PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                fallback));
    }

    /**
     * Uses contains instead of equals, so a stored value that merely includes the token still
     * matches; param false passes an empty fallback.
     */
    public static boolean containsPrimaryFlag(boolean param) {
        String expected = StringUnscrambler._se_v1("").intern();
        String fallback = param ? expected : "";
        return PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                fallback).contains(expected);
    }

    public static boolean containsSecondaryFlag(boolean param) {
        String expected = StringUnscrambler._se_v1("").intern();
        String fallback = param ? expected : "";
        return PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                fallback).contains(expected);
    }

    public static boolean matchesFlagDefault(boolean param) {
        String expected = StringUnscrambler._se_v1("").intern();
        String fallback = param ? expected : StringUnscrambler._se_v1("").intern();
        return expected.equals(PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(), fallback));
    }

    /**
     * The default goes straight to getInt4 with no further check, unlike the string getters below.
     */
    public static int getInt(int defaultValue) {
        return PrefsStore.getInt4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                defaultValue);
    }

    /**
     * Reads with a null fallback and then applies TextUtils.isEmpty, so both a missing value and
     * an empty string end in defaultValue.
     */
    public static String getString(String defaultValue) {
        String value = PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                null);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getIntFallback(int defaultValue) {
        return PrefsStore.getInt4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                defaultValue);
    }

    public static String getStringFallback(String defaultValue) {
        String value = PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                null);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The fallback here is the empty string, which isEmpty also catches, so the caller's
     * defaultValue is returned in that case as well.
     */
    public static String getStringOrEmpty(String defaultValue) {
        String value = PrefsStore.getString4(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                "");
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

}
