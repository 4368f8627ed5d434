/*
 * Encrypts and decrypts strings with a symmetric cipher, using a raw key and IV that the caller
 * supplies, and returns ciphertext as Base64 text. The algorithm, transformation and charset all
 * come from unscrambled strings. encrypt and decrypt only round-trip when they are given the same
 * key and IV. generateIv supplies a fresh 16-byte IV. On any exception, both cipher methods print
 * the stack trace and return null.
 */
package com.cmic.gen.sdk.cache;

import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Encodes the text to bytes, ciphers them and Base64-encodes the result with the DEFAULT flag,
     * which adds line breaks. A null plainText or a key or IV the cipher rejects lands in the
     * catch and yields null.
     */
    public static String encrypt(byte[] key, String plainText, byte[] iv) {
        try {
            final SecretKeySpec skeySpec = new SecretKeySpec(key, StringUnscrambler._se_v1("").intern());
            final Cipher cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            final byte[] encrypted = cipher.doFinal(plainText.getBytes(StringUnscrambler._se_v1("").intern()));
            final String base64Encoded = Base64.encodeToString(encrypted, Base64.DEFAULT);
            return base64Encoded;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a new SecureRandom on each call and fills exactly 16 bytes.
     */
    public static byte[] generateIv() {
        final byte[] iv = new byte[16];
        final SecureRandom rng = new SecureRandom();
        rng.nextBytes(iv);
        return iv;
    }

    /**
     * Undoes encrypt in reverse order. Malformed Base64, a wrong key or a wrong IV throws inside
     * the try and returns null.
     */
    public static String decrypt(byte[] key, String encryptedText, byte[] iv) {
        try {
            final byte[] encrypted = Base64.decode(encryptedText, Base64.DEFAULT);
            final SecretKeySpec skeySpec = new SecretKeySpec(key, StringUnscrambler._se_v1("").intern());
            final Cipher cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            final byte[] original = cipher.doFinal(encrypted);
            final String string = new String(original, StringUnscrambler._se_v1("").intern());
            return string;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
