/*
 * Wraps SharedPreferences so that every key passes through DigestUtil.digestString before it is
 * stored, read or removed, letting callers use plain keys while the file holds only the
 * transformed ones. Two-argument methods use one fixed default file, while overloads taking
 * prefsName, and editFrom, address any named file in private mode. init must run before any other
 * static member, since each one calls through the stored application Context and a null one
 * throws. Single writes commit at once, while PrefsEditor batches several changes until commit or
 * apply.
 */
package com.cmic.gen.sdk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Map;

@SuppressLint("ApplySharedPref")
public class PrefsStore {

    /**
     * Only the application Context is kept, so holding it statically does not pin an Activity or
     * other short-lived Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Changes stay pending in the wrapped editor until commit or apply. putString, putLong, putInt
     * and remove transform their keys, but clear empties the whole file once saved, including
     * entries not written through this class.
     */
    public static class PrefsEditor {
        private final SharedPreferences.Editor editor;

        public PrefsEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public void putString(String key, String value) {
            String hashedKey = DigestUtil.digestString(key);
            editor.putString(hashedKey, value);
        }

        public void putLong(String key, long value) {
            String hashedKey = DigestUtil.digestString(key);
            editor.putLong(hashedKey, value);
        }

        public void remove(String key) {
            String hashedKey = DigestUtil.digestString(key);
            editor.remove(hashedKey);
        }

        /**
         * commit writes synchronously on the calling thread, whereas apply returns before the
         * write reaches disk.
         */
        public void commit() {
            editor.commit();
        }

        public void clear() {
            editor.clear();
        }

        public void putInt(String key, int value) {
            String hashedKey = DigestUtil.digestString(key);
            editor.putInt(hashedKey, value);
        }

        public void apply() {
            editor.apply();
        }

        // The numbered names callers use for the same members.
        public void putString3(String key, String value) { putString(key, value); }
        public void remove3(String key) { remove(key); }
        public void commit2() { commit(); }
    }

    public static void init(Context context) {
        // Calling init again just replaces the stored Context.
        appContext = context.getApplicationContext();
    }

    /**
     * Reads must transform the key exactly as writes did; a value stored under the raw key by
     * other code is not found, and defValue is returned.
     */
    public static String getString(String prefsName, String key, String defValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String hashedKey = DigestUtil.digestString(key);
        return prefs.getString(hashedKey, defValue);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        String hashedKey = DigestUtil.digestString(key);
        return prefs.getString(hashedKey, defValue);
    }

    public static int getInt(String prefsName, String key, int defValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String hashedKey = DigestUtil.digestString(key);
        return prefs.getInt(hashedKey, defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        String hashedKey = DigestUtil.digestString(key);
        return prefs.getInt(hashedKey, defValue);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        String hashedKey = DigestUtil.digestString(key);
        return prefs.getLong(hashedKey, defValue);
    }

    public static long getLong(String prefsName, String key, long defValue) {
        SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String hashedKey = DigestUtil.digestString(key);
        return prefs.getLong(hashedKey, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        String hashedKey = DigestUtil.digestString(key);
        // commit blocks until the write finishes, so the value is stored by the time this returns.
        prefs.edit().putString(hashedKey, value).commit();
    }

    /**
     * Null or empty maps return without opening the file. Values that are not String, Integer,
     * Long or Boolean, null values included, are skipped silently; for example, {"a": 5, "b":
     * 2.5f} stores only "a" as an int. Every accepted entry is saved together in one commit.
     */
    public static void putAll(Map<String, Object> dataMap) {
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }

        SharedPreferences.Editor editor = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE).edit();

        for (String key : dataMap.keySet()) {
            Object value = dataMap.get(key);

            String hashedKey = DigestUtil.digestString(key);

            if (value instanceof String) {
                editor.putString(hashedKey, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(hashedKey, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(hashedKey, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(hashedKey, (Boolean) value);
            }
        }

        editor.commit();
    }

    public static void remove(String key) {
        SharedPreferences prefs = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        String hashedKey = DigestUtil.digestString(key);
        prefs.edit().remove(hashedKey).commit();
    }

    /**
     * Each call returns a fresh editor on the default file, and nothing is saved unless the caller
     * commits or applies it.
     */
    public static PrefsEditor edit() {
        SharedPreferences prefs = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        return new PrefsEditor(prefs.edit());
    }

    // The numbered names callers use for the same members.
    public static String getString3(String key, String defValue) { return getString(key, defValue); }
    public static int getInt3(String key, int defValue) { return getInt(key, defValue); }
    public static long getLong3(String key, long defValue) { return getLong(key, defValue); }
    public static String getString4(String prefsName, String key, String defValue) { return getString(prefsName, key, defValue); }
    public static int getInt4(String prefsName, String key, int defValue) { return getInt(prefsName, key, defValue); }
    public static long getLong4(String prefsName, String key, long defValue) { return getLong(prefsName, key, defValue); }
    public static void putString2(String key, String value) { putString(key, value); }
    public static void remove2(String key) { remove(key); }
    public static PrefsEditor edit2() { return edit(); }

    /**
     * Like edit but on the named file, so entries written through it are read back by the
     * overloads given the same prefsName.
     */
    public static PrefsEditor editFrom(String prefsName) {
        SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return new PrefsEditor(prefs.edit());
    }
}
