/*
 * Static helpers for the app: stepped integer alignment, an 8-character key derived from the
 * package name, regex checks, reading a text file, interleaving two strings, camera flash
 * detection and encrypted SharedPreferences access. readPreference and writePreference share a
 * lock on AppUtils.class and the CipherUtils default key. storePreference instead encrypts with
 * AuthUtils.cipher keyed by getPackageKey. Several methods swallow failures and return null, false
 * or partial results instead of throwing.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.crypto.CipherUtils;
import app.diagnostics.CryptoServerUtils;
import app.identity.DeviceIdentity;
import app.profile.DeviceUtils;
import app.util2.AuthUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public abstract class AppUtils {
    public static Handler workerHandler;
    public static HandlerThread workerThread;

    // Last element of the progression from value towards range with the given step.
    public static final int floorAlign(int value, int range, int power) {
        // For a positive step the result is the largest number not above range that is congruent
        // to value modulo power; Java's % can be negative, so each remainder is shifted into
        // 0..power-1 first. Example value 0, range 10, power 3: aligned 1, offset 0, diff 1,
        // result 9, the last of 0, 3, 6, 9.
        if (power > 0) {
            if (value < range) {
                int aligned = range % power;
                aligned = aligned < 0 ? aligned + power : aligned;
                int offset = value % power;
                offset = offset < 0 ? offset + power : offset;
                int diff = (aligned - offset) % power;
                return range - (diff < 0 ? diff + power : diff);
            }
        } else if (power < 0) {
            // For a negative step the result is the smallest number not below range congruent to
            // value modulo -power. Example value 10, range 0, power -3: aligned 1, offset 0, diff
            // 1, result 1, the last of 10, 7, 4, 1.
            if (value > range) {
                int negPower = -power;
                int aligned = value % negPower;
                aligned = aligned < 0 ? aligned + negPower : aligned;
                int offset = range % negPower;
                offset = offset < 0 ? offset + negPower : offset;
                int diff = (aligned - offset) % negPower;
                return range + (diff < 0 ? diff + negPower : diff);
            }
        } else {
            throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern());
        }
        // Reached when value is already at or past range in the step's direction, e.g. value 12,
        // range 10, power 3.
        return range;
    }

    public static String getPackageKey() {
        String key = "";
        // Any failure here, including a null DeviceIdentity.appContext, leaves key empty so the
        // fixed fallback is used.
        try {
            key = DeviceIdentity.appContext.getApplicationContext().getPackageName();
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(key)) {
            key = StringUnscrambler.unscramble("").intern();
        }
        // substring(0, 8) throws if the combined text is shorter than 8 characters.
        return (key + StringUnscrambler.unscramble("").intern()).substring(0, 8);
    }

    public static boolean containsPattern(String str) {
        // find() accepts a match anywhere in str, and the pattern is compiled again on each call.
        return Pattern.compile(StringUnscrambler.unscramble("").intern()).matcher(str).find();
    }

    public static void checkState(boolean assertion, String message) {
        if (!assertion) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns null only when the file is missing; lines are joined with their breaks dropped, and
     * a read error returns what was read before it.
     */
    public static String readFileText(String path, String name) {
        File file = new File(path, name);
        if (!file.exists()) {
            return null;
        }
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            String line;
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StringUnscrambler.unscramble("").intern()));
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return content.toString();
    }


    public static boolean matchesPattern(String input) {
        // Unlike containsPattern, matches() requires the whole input to match.
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        return input.matches(StringUnscrambler.unscramble("").intern());
    }

    public static String interleave(String first, String second) {
        // first must be as long as second or one longer; characters alternate starting with first,
        // so "ace" and "bd" give "abcde".
        int diff = first.length() - second.length();
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern());
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    public static boolean supportsFlash(Camera camera) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.getFlashMode() == null) {
            return false;
        }
        List<String> modes = params.getSupportedFlashModes();
        if (modes == null || modes.isEmpty()) {
            return false;
        }
        // A supported list holding only this one mode counts as no flash.
        if (modes.size() == 1 && modes.get(0).equals(StringUnscrambler.unscramble("").intern())) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for a null context, a blank key, a blank stored value, or any failure while
     * reading or decrypting.
     */
    public static String readPreference(Context ctx, String key) {
        String prefKey = StringUnscrambler.unscramble("").intern();
        synchronized (AppUtils.class) {
            if (ctx != null && !DeviceUtils.isBlank(prefKey)) {
                if (!DeviceUtils.isBlank(key)) {
                    String encrypted;
                    try {
                        SharedPreferences prefs = ctx.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
                        encrypted = prefs.getString(key, "");
                        if (DeviceUtils.isBlank(encrypted)) {
                            return null;
                        } else {
                            return CipherUtils.decrypt(CipherUtils.defaultKey(), encrypted);
                        }
                    } catch (Throwable ignored) {
                    }
                    return null;
                }
            }

        }
        return null;
    }

    public static void writePreference(Context ctx, String key, String value) {
        String prefKey = StringUnscrambler.unscramble("").intern();
        synchronized (AppUtils.class) {
            if (!DeviceUtils.isBlank(prefKey) && !DeviceUtils.isBlank(key) && ctx != null) {
                try {
                    // Uses the same CipherUtils default key that readPreference decrypts with; any
                    // failure drops the write silently.
                    String encrypted = CipherUtils.encrypt(CipherUtils.defaultKey(), value);
                    HashMap<String, String> map = new HashMap<>();
                    map.put(key, encrypted);
                    CryptoServerUtils.saveStringMap(ctx, prefKey, map);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void storePreference(String name, String value, boolean encrypt) {
        Context ctx = DeviceIdentity.appContext;
        if (ctx == null) {
            return;
        }
        SharedPreferences prefs = ctx.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        String finalValue = value;
        // This path uses AuthUtils.cipher with the package-derived key, not the CipherUtils key of
        // the other preference methods.
        if (encrypt) {
            finalValue = AuthUtils.cipher(Cipher.ENCRYPT_MODE, finalValue, AppUtils.getPackageKey());
            TextUtils.isEmpty(finalValue);
        }
        // apply() writes asynchronously, so a failed disk write is not reported.
        prefs.edit().putString(name, finalValue).apply();
    }

}
