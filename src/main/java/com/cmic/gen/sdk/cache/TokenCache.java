/*
 * Keeps one token, its expiry in epoch milliseconds, a matching secret and a state flag in static
 * fields, backed by preference entries in which the token is stored encrypted through
 * KeyStoreManager. cacheCredentials fills the fields and either persists them on a background task
 * through saveToken and persistToken, or, for one fixed tag value, keeps them in memory only with
 * expiry capped at one hour. getToken loads and decrypts the persisted token on first use. verify
 * compares a key taken from an SdkCache with the stored secret, clears everything on a state or
 * key mismatch, and otherwise checks expiry with a 10-second margin.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;
import com.cmic.gen.sdk.SdkCache;

public class TokenCache {

    /**
     * Loaded lazily by matchStoredKey and reused while non-empty, so an empty stored value is read
     * again from preferences on the next call.
     */
    private static String cachedSecret;
    private static String cachedToken;
    private static long expireTime;
    /**
     * -1 means not loaded yet, and verify then reads it from preferences; cacheCredentials and
     * persistToken set it to 1.
     */
    private static int cacheState = -1;

    // 0: nothing stored, 1: stored value matches, 2: stored value differs
    private static int matchStoredKey(String input) {
        String secret;
        if (!TextUtils.isEmpty(cachedSecret)) {
            secret = cachedSecret;
        } else {
            secret = PrefsStore.getString3(StringUnscrambler.unscramble("").intern(), "");
            cachedSecret = secret;
        }
        if (TextUtils.isEmpty(secret)) {
            return 0;
        }
        if (secret.equals(input)) {
            return 1;
        }
        return 2;
    }

    public static long getRemainingSeconds() {
        long now = System.currentTimeMillis();

        long secondsRemaining;

        if (!TextUtils.isEmpty(cachedToken)) {
            String logMsg = cachedSecret + StringUnscrambler.unscramble("").intern() + expireTime;
            com.cmic.gen.sdk.cache.Logger2.logDebug(StringUnscrambler.unscramble("").intern(), logMsg);
            // Subtracts the same 10-second margin as isNotExpiring; for example, an expiry 70,000
            // ms ahead leaves 60,000 ms, which becomes 60 seconds.
            long diff = expireTime - now - 10000;

            secondsRemaining = diff;
        } else {
            // Reads the persisted values without copying them into the fields, so this path does
            // not fill the memory cache.
            String storedToken = PrefsStore.getString3(StringUnscrambler.unscramble("").intern(), "");
            long storedExpire = PrefsStore.getLong3(StringUnscrambler.unscramble("").intern(), 0L);
            if (TextUtils.isEmpty(storedToken)) {
                secondsRemaining = 0;
            } else {
                secondsRemaining = storedExpire - now - 10000;
            }
        }

        // Integer division truncates toward zero, and the next line clamps negatives: -5,500 ms
        // gives -5, which is returned as 0.
        long result = secondsRemaining / 1000;
        return Math.max(result, 0L);
    }

    public static String getToken(Context context) {
        // After a start or clearCache(true, ...), this loads all four fields once; later calls
        // return the memory copy without any expiry check.
        if (TextUtils.isEmpty(cachedToken)) {
            String storedToken = PrefsStore.getString3(StringUnscrambler.unscramble("").intern(), "");
            if (TextUtils.isEmpty(storedToken)) {
                String errorMsg = StringUnscrambler.unscramble("").intern();
                Logger2.logError("", errorMsg);
                return null;
            }

            expireTime = PrefsStore.getLong3(StringUnscrambler.unscramble("").intern(), 0L);
            cachedSecret = PrefsStore.getString3(StringUnscrambler.unscramble("").intern(), "");
            cacheState = PrefsStore.getInt3(StringUnscrambler.unscramble("").intern(), -1);

            String decryptedToken = KeyStoreManager.decryptString(context, storedToken);
            cachedToken = decryptedToken;
            return decryptedToken;

        } else {
            return cachedToken;
        }
    }

    public static void saveToken(Context context, String token, long expireAt, String secret) {
        persistToken(context, token, expireAt, secret);
    }

    public static void clearCache(boolean clearMemory, boolean synchronous) {
        PrefsStore.PrefsEditor editor = PrefsStore.edit2();
        editor.remove3(StringUnscrambler.unscramble("").intern());
        editor.remove3(StringUnscrambler.unscramble("").intern());
        editor.remove3(StringUnscrambler.unscramble("").intern());
        editor.remove3(StringUnscrambler.unscramble("").intern());

        if (synchronous) {
            editor.apply();
        } else {
            editor.commit2();
        }

        if (clearMemory) {
            cachedToken = null;
            cachedSecret = null;
            expireTime = 0L;
            cacheState = -1;
        }
    }

    public static long getExpireTime() {
        return expireTime;
    }

    public static void cacheCredentials(Context context, String token, long ttl, String secret, String tag) {
        // Invalid input is ignored and leaves any existing cached values untouched.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret) || ttl <= 0) {
            return;
        }
        String logMsg = new StringBuilder(StringUnscrambler.unscramble("").intern())
                .append(secret).toString();
        com.cmic.gen.sdk.cache.Logger2.logDebug(StringUnscrambler.unscramble("").intern(), logMsg);
        cachedToken = token;
        // ttl is in seconds, so a ttl of 7200 gives now + 7,200,000 ms.
        expireTime = System.currentTimeMillis() + ttl * 1000L;
        String expireMsg = expireTime + "";
        com.cmic.gen.sdk.cache.Logger2.logDebug(StringUnscrambler.unscramble("").intern(), expireMsg);
        cachedSecret = secret;
        cacheState = 1;

        // Any other tag persists in the background.
        if (!StringUnscrambler.unscramble("").intern().equals(tag)) {
            // Persist in the background with the computed expiry time
            TaskExecutor.executeTask(new TaskExecutor.Task() {
                @Override
                public void runTask() {
                    com.cmic.gen.sdk.cache.Logger2.logDebug(StringUnscrambler.unscramble("").intern(),
                            StringUnscrambler.unscramble("").intern());
                    // Reads expireTime when the task runs rather than capturing it, so the value
                    // persisted is whatever the field holds at that moment.
                    TokenCache.saveToken(context, token, TokenCache.getExpireTime(), secret);
                }
            });
        } else {
            // Memory-only entries are limited to one hour
            long difference = ttl * 1000L;
            // This overwrites the value from the earlier line: a ttl of 7200 (7,200,000 ms) is cut
            // to now + 3,600,000, while a ttl of 1800 keeps now + 1,800,000.
            if (difference > 3600000) {
                expireTime = System.currentTimeMillis() + 3600000L;
            } else {
                expireTime = System.currentTimeMillis() + difference;
            }
        }
    }

    /**
     * With memory empty, this checks the persisted token and expiry without loading them into the
     * fields.
     */
    private static boolean isCachedValid() {
        if (!TextUtils.isEmpty(cachedToken)) {
            String debugMsg = cachedSecret + StringUnscrambler.unscramble("").intern() + expireTime;
            Logger2.logDebug(StringUnscrambler.unscramble("").intern(), debugMsg);

            return isNotExpiring(expireTime);
        } else {
            String storedToken = PrefsStore.getString3(StringUnscrambler.unscramble("").intern(), "");
            long storedExpire = PrefsStore.getLong3(StringUnscrambler.unscramble("").intern(), 0L);

            if (!TextUtils.isEmpty(storedToken) && isNotExpiring(storedExpire)) {
                return true;
            }
            return false;
        }
    }

    public static boolean verify(SdkCache cacheObj) {
        // The result (0, 1 or 2) is written back into cacheObj as a string, so it is recorded even
        // when verify returns false.
        int checkResult = matchStoredKey(cacheObj.getString(StringUnscrambler.unscramble("").intern()));
        String resultStr = checkResult + "";

        cacheObj.putString(StringUnscrambler.unscramble("").intern(), resultStr);

        String msg = new StringBuilder(StringUnscrambler.unscramble("").intern())
                .append(checkResult)
                .toString();
        String msg2 = StringUnscrambler.unscramble("").intern();
        Logger2.logDebug(msg2, msg);

        if (checkResult == 0) {
            return false;
        }

        if (cacheState == -1) {
            cacheState = PrefsStore.getInt3(StringUnscrambler.unscramble("").intern(), -1);
        }

        // Any state other than 1, including -1 when nothing was persisted, wipes the memory
        // fields, the preference entries and the KeyStoreManager cache.
        if (cacheState != 1) {
            clearCache(true, false);
            KeyStoreManager.clearCache();
            String reason = StringUnscrambler.unscramble("").intern();
            Logger2.logDebug(msg2, reason);
            return false;
        }

        // A different key clears this cache but leaves the KeyStoreManager cache alone.
        if (checkResult == 2) {
            clearCache(true, false);
            return false;
        }

        return isCachedValid();
    }

    /**
     * Returns true only if more than 10,000 ms remain, so an expiry exactly 10 seconds away
     * already counts as expiring.
     */
    private static boolean isNotExpiring(long expireAt) {
        long now = System.currentTimeMillis();

        String expireStr = expireAt + "";
        String tag = StringUnscrambler.unscramble("").intern();
        com.cmic.gen.sdk.cache.Logger2.logDebug(tag, expireStr);
        String nowStr = now + "";
        com.cmic.gen.sdk.cache.Logger2.logDebug(tag, nowStr);

        long diff = expireAt - now;
        long threshold = 10000;

        if (diff > threshold) {
            return true;
        }
        return false;
    }

    private static void persistToken(Context context, String token, long expireAt, String secret) {
        // Nothing is written when encryption gives an empty result; the in-memory values stay as
        // they were.
        String encryptedToken = KeyStoreManager.encryptString(context, token);
        String encryptedSecret = encryptedToken;

        if (!TextUtils.isEmpty(encryptedSecret)) {
            PrefsStore.PrefsEditor editor = PrefsStore.edit2();
            editor.putString3(StringUnscrambler.unscramble("").intern(), encryptedSecret);
            editor.putLong(StringUnscrambler.unscramble("").intern(), expireAt);
            // Persisting state 1 lets verify accept this entry after the fields are reset and the
            // state is read back from preferences.
            editor.putInt(StringUnscrambler.unscramble("").intern(), 1);
            editor.putString3(StringUnscrambler.unscramble("").intern(), secret);
            editor.commit2();
        }
    }
}
