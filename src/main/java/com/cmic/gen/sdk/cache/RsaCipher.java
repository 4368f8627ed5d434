/*
 * Holds two public keys decoded from fixed Base64 text and encrypts byte arrays with either one,
 * returning hex text for the primary key and Base64 text for the secondary. The singleton is built
 * lazily on the first getInstance call, and both keys are loaded once in its constructor. A key
 * that fails to load stays null, and later encrypt calls on it return an empty or null result
 * instead of throwing.
 */
package com.cmic.gen.sdk.cache;

import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
    private PublicKey primaryKey = null;
    private PublicKey secondaryKey = null;

    private static RsaCipher instance;

    private static final String TAG = "";

    public static RsaCipher getInstance() {
        if (instance == null) {
            instance = new RsaCipher();
        }
        return instance;
    }

    /**
     * If initPrimaryKey throws anything other than NullPointerException, the secondary key is
     * never attempted and both stay null; the exception is only printed.
     */
    private RsaCipher() {
        try {
            initPrimaryKey();
            if (secondaryKey == null) {
                initSecondaryKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPrimaryKey() throws Exception {
        try {
            // Decode the Base64 primary key
            byte[] decoded = Base64.decode(StringUnscrambler.unscramble("").intern(), Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            primaryKey = KeyFactory.getInstance(StringUnscrambler.unscramble("").intern()).generatePublic(keySpec);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A NullPointerException here is rethrown as a plain Exception, which the constructor catches
     * and prints, leaving secondaryKey null.
     */
    private void initSecondaryKey() throws Exception {
        try {
            byte[] decoded2 = Base64.decode(StringUnscrambler.unscramble("").intern(), Base64.DEFAULT);
            X509EncodedKeySpec keySpec2 = new X509EncodedKeySpec(decoded2);
            secondaryKey = KeyFactory.getInstance(StringUnscrambler.unscramble("").intern()).generatePublic(keySpec2);
        } catch (NullPointerException e) {
            throw new Exception(StringUnscrambler.unscramble("").intern());
        }
    }

    /**
     * Returns an empty string both when the key is missing and when encryption fails; otherwise
     * the ciphertext is rendered as hex by IdUtil.toHexString.
     */
    public String encryptWithPrimary(byte[] data) {
        if (primaryKey == null) {
            Logger2.logError(TAG, StringUnscrambler.unscramble("").intern());
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(StringUnscrambler.unscramble("").intern());
            cipher.init(Cipher.ENCRYPT_MODE, primaryKey);
            byte[] encrypted = cipher.doFinal(data);
            return IdUtil.toHexString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A missing key returns null while a cipher failure returns an empty string, so callers must
     * check for both; output uses Base64.DEFAULT, which inserts line breaks into long text.
     */
    public String encryptWithSecondary(byte[] data) {
        if (secondaryKey == null) {
            Logger2.logError(TAG, StringUnscrambler.unscramble("").intern());
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(StringUnscrambler.unscramble("").intern());
            cipher.init(Cipher.ENCRYPT_MODE, secondaryKey);
            byte[] encrypted = cipher.doFinal(data);
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
