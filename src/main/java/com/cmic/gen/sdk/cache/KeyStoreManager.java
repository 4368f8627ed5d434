/*
 * Protects strings with a random data key that is itself wrapped by a key held in the platform
 * KeyStore. The wrapped key and its IV are persisted through PrefsStore. loadOrCreateKey is the
 * core: on the first call it generates the data key and IV, wraps them and stores them; on later
 * calls it reads them back and unwraps the key. It also sets the static iv, which encryptString
 * and decryptString pass to AesCipher right after loading, so both calls depend on that order. The
 * KeyStore key is created only through ensureKey with generateIfMissing set to true.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class KeyStoreManager {
    /**
     * Holds the IV last generated or read by loadOrCreateKey. It is written inside the class lock
     * but read outside it, so concurrent calls share one value.
     */
    private static byte[] iv;

    /**
     * Clears the cached entry before loading the key, so that entry is absent while
     * loadOrCreateKey runs. Returns null when no data key can be obtained.
     */
    public static String encryptString(Context context, String source) {
        clearCache();
        byte[] key = loadOrCreateKey(context);
        if (key != null) {
            return AesCipher.encrypt(key, source, iv);
        }
        clearCache();
        return null;
    }

    /**
     * Removes the single PrefsStore entry whose key is an unscrambled string.
     */
    public static void clearCache() {
        PrefsStore.remove2(StringUnscrambler._se_v1("").intern());
    }

    /**
     * Builds a 256-bit key spec usable for both encryption and decryption. Randomized encryption
     * is switched off, which lets loadOrCreateKey pass its own IV. Returns false on any failure
     * and logs the message, which is visible only when Logger2 debug is enabled.
     */
    private static boolean generateKey(Context context) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern());
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(StringUnscrambler._se_v1("").intern(),
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern())
                    .setBlockModes(StringUnscrambler._se_v1("").intern())
                    .setEncryptionPaddings(StringUnscrambler._se_v1("").intern())
                    .setRandomizedEncryptionRequired(false)
                    .setKeySize(256).build();
            keyGenerator.init(keyGenParameterSpec);
            // Blocks the calling thread for one second before generating the key.
            Thread.sleep(1000);
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            Logger2.logError(StringUnscrambler._se_v1("").intern(), message);
            return false;
        }
    }

    /**
     * Returns true as soon as the alias resolves to a key. If the KeyStore cannot be loaded, that
     * counts as missing, so with generateIfMissing set it tries to generate a key, and otherwise
     * it returns false.
     */
    public static boolean ensureKey(Context context, boolean generateIfMissing) {
        try {
            KeyStore keyStore = KeyStore.getInstance(StringUnscrambler._se_v1("").intern());
            keyStore.load(null);
            Key key = keyStore.getKey(StringUnscrambler._se_v1("").intern(), null);
            if (key != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generateIfMissing ? generateKey(context) : false;
    }

    /**
     * Returns "" when nothing is stored, and loadOrCreateKey treats that as the first run.
     */
    private static String readEncryptedKey() {
        return PrefsStore.getString3(StringUnscrambler._se_v1("").intern(), "");
    }

    /**
     * Returns null straight away for null or empty input, without touching the KeyStore. It clears
     * the cached entry only when the data key cannot be loaded.
     */
    public static String decryptString(Context context, String encryptedText) {
        if (!TextUtils.isEmpty(encryptedText)) {
            byte[] key = loadOrCreateKey(context);
            if (key != null) {
                return AesCipher.decrypt(key, encryptedText, iv);
            }

            clearCache();
        }

        return null;
    }

    /**
     * The class-level lock stops two threads from each generating and storing a different data
     * key.
     */
    private static byte[] loadOrCreateKey(Context context) {
        String tag = StringUnscrambler._se_v1("").intern();
        synchronized (KeyStoreManager.class) {
            try {
                KeyStore keyStore = KeyStore.getInstance(StringUnscrambler._se_v1("").intern());
                keyStore.load(null);
                byte[] keyBytes;
                // Passes false, so this method never creates the KeyStore key and returns null
                // until it exists.
                if (!ensureKey(context, false)) {
                    return null;
                } else {
                    Cipher cipher;
                    //读取key
                    String encryptedKey = readEncryptedKey();
                    // Takes the first-run path: it makes a new data key and IV and wraps the key
                    // with the KeyStore key.
                    if (TextUtils.isEmpty(encryptedKey)) {
                        // 没有key就会生成相应对象，并存储。
                        keyBytes = IdUtil.generateRandomBytes();
                        iv = IdUtil.generateRandomBytes();
                        Key key = keyStore.getKey(StringUnscrambler._se_v1("").intern(), null);
                        // A SecretKey wraps with the stored IV, a PrivateKey wraps with its
                        // certificate's public key, and any other key type returns null with
                        // nothing stored.
                        if (key instanceof SecretKey) {
                            Logger2.logDebug(StringUnscrambler._se_v1("").intern(),
                                    StringUnscrambler._se_v1("").intern());
                            cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
                            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                        } else {
                            if (!(key instanceof PrivateKey)) {
                                return null;
                            }
                            PublicKey publicKey = keyStore.getCertificate(StringUnscrambler._se_v1("").intern())
                                    .getPublicKey();
                            cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
                            Logger2.logDebug(StringUnscrambler._se_v1("").intern(),
                                    StringUnscrambler._se_v1("").intern());
                            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                        }

                        byte[] encryptedKeyBytes = cipher.doFinal(keyBytes);
                        String encodedKey = Base64.encodeToString(encryptedKeyBytes, Base64.DEFAULT);
                        String encodedIv = Base64.encodeToString(iv, Base64.DEFAULT);
                        HashMap<String, Object> values = new HashMap<String, Object>();
                        values.put(StringUnscrambler._se_v1("").intern(), encodedIv);
                        values.put(StringUnscrambler._se_v1("").intern(), encodedKey);
                        // Stores the IV and the wrapped key together in one putAll call.
                        PrefsStore.putAll(values);
                        // Returns early, which skips the debug log further down.
                        return keyBytes;
                    } else {
                        // Restores the IV from storage before decrypting, so encrypt and decrypt
                        // later use the same IV that was written on the first run.
                        iv = Base64.decode(readIv(), Base64.DEFAULT);
                        byte[] bytes = Base64.decode(encryptedKey, Base64.DEFAULT);
                        Key key = keyStore.getKey(StringUnscrambler._se_v1("").intern(), null);
                        if (key == null) {
                            return null;
                        } else {
                            // Unwraps with the same branch choice as on the first run: a SecretKey
                            // uses the stored IV, a PrivateKey uses no IV.
                            if (key instanceof SecretKey) {
                                cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
                                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
                                Logger2.logDebug(StringUnscrambler._se_v1("").intern(),
                                        StringUnscrambler._se_v1("").intern());
                            } else {
                                if (!(key instanceof PrivateKey)) {
                                    return null;
                                }
                                cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
                                cipher.init(Cipher.DECRYPT_MODE, key);
                                Logger2.logDebug(StringUnscrambler._se_v1("").intern(),
                                        StringUnscrambler._se_v1("").intern());
                            }
                            keyBytes = cipher.doFinal(bytes);
                        }
                    }
                }
                // Logs only whether the key Base64-encodes to a non-empty string, never the key
                // itself.
                Logger2.logDebug(StringUnscrambler._se_v1("").intern(),
                        tag + !TextUtils.isEmpty(Base64.encodeToString(keyBytes, Base64.DEFAULT)));
                return keyBytes;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private static String readIv() {
        return PrefsStore.getString3(StringUnscrambler._se_v1("").intern(), "");
    }
}
