/*
 * Wraps one SharedPreferences file, whose name comes from StringUnscrambler, with readers and
 * writers for int, long and String values that never throw. Each public method first needs a
 * non-null context and a non-empty key. Without them, reads return the caller's default and writes
 * do nothing. Exceptions are printed and dropped. Writes use commit(), so they block until the
 * value is written, and only saveLong reports whether that worked.
 */
package cn.com.chinatelecom.account.api.http2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

public final class PrefsStore {

    /**
     * Looks the file up again on each call rather than caching it; mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences getPrefs(Context context) {
        String name = getPrefsName(context);
        int mode = 0;
        return context.getSharedPreferences(name, mode);
    }

    /**
     * Returns nothing, so a rejected context or key, a failed commit and an exception all look the
     * same to the caller.
     */
    public static void saveInt(Context context, String key, int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                getPrefs(context).edit().putInt(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveString(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                getPrefs(context).edit().putString(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives back commit()'s result; false also covers a null context, an empty key or an
     * exception.
     */
    public static boolean saveLong(Context context, String key, long value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                return getPrefs(context).edit().putLong(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * A value stored under the key with another type makes getInt throw ClassCastException, which
     * is caught, so defaultVal comes back as if the key were absent.
     */
    public static int getInt2(Context context, String key, int defaultVal) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                return getPrefs(context).getInt(key, defaultVal);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultVal;
            }
        }
        return defaultVal;
    }

    /**
     * Same checks and fallback as getInt2, for long values.
     */
    public static long getLong2(Context context, String key, final long defVal) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                return getPrefs(context).getLong(key, defVal);
            } catch (Exception e) {
                e.printStackTrace();
                return defVal;
            }
        }
        return defVal;
    }

    /**
     * The context is not read, so every caller gets the same file name.
     */
    private static String getPrefsName(Context context) {
        String prefsName = StringUnscrambler._se_v1("").intern();
        return prefsName;
    }

    /**
     * Same checks and fallback as getInt2; a null defaultValue can come back as null.
     */
    public static String getString2(Context context, String key, String defaultValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                return getPrefs(context).getString(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
