/*
 * Keeps a 256-bit symmetric key for encryption and decryption in a keystore. The constructor loads
 * the keystore and then fetches the key. That key is taken from the stored entry when the alias
 * already exists; otherwise a new one is generated with a KeyGenParameterSpec. The keystore and
 * key live in two fields that the private steps share, and the key is cached once obtained. No
 * step throws: each failure is printed, logged through PayUtils, and turned into null or false, so
 * the key field may stay null.
 */
package com.vivo.push.c;

import android.security.keystore.KeyGenParameterSpec;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class KeystoreSymmetricCipher implements c_2 {
    private KeyStore keyStore;
    private SecretKey secretKey;

    public KeystoreSymmetricCipher() {
        // a() must run before b(), because the lookup in d() reads keyStore directly without
        // reloading it.
        a();
        b();
    }

    private void a() {
        try {
            this.keyStore = KeyStore.getInstance(StringUnscrambler.unscramble("").intern());
            this.keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
        }
    }

    private SecretKey b() {
        try {
            // Once a key is held it is reused, so generation or lookup runs again only after an
            // earlier attempt left the field null.
            if (this.secretKey != null) {
                return this.secretKey;
            }
            if (!c()) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(StringUnscrambler.unscramble("").intern(),
                        StringUnscrambler.unscramble("").intern());
                // 3 = PURPOSE_ENCRYPT | PURPOSE_DECRYPT
                keyGenerator.init(new KeyGenParameterSpec.Builder(StringUnscrambler.unscramble("").intern(), 3)
                        .setBlockModes(StringUnscrambler.unscramble("").intern())
                        .setEncryptionPaddings(StringUnscrambler.unscramble("").intern())
                        .setKeySize(256).build());
                this.secretKey = keyGenerator.generateKey();
            } else {
                this.secretKey = d();
            }
            return this.secretKey;
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
            // Callers of b() get null on any failure; the constructor ignores the result, so only
            // the null secretKey field shows that setup failed.
            return null;
        }
    }

    private boolean c() {
        try {
            if (this.keyStore == null) {
                a();
            }
            // If a() fails again, keyStore stays null, and the resulting exception is caught below
            // as false, which makes b() try to generate a key.
            return this.keyStore.containsAlias(StringUnscrambler.unscramble("").intern());
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
            return false;
        }
    }

    private SecretKey d() {
        try {
            // The cast fails if the alias holds a non-secret entry; that exception, like a null
            // keyStore, ends in the null return below.
            return ((KeyStore.SecretKeyEntry) this.keyStore.getEntry(StringUnscrambler.unscramble("").intern(), null)).getSecretKey();
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
            return null;
        }
    }
}
