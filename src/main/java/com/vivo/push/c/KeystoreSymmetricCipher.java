package com.vivo.push.c;

import android.security.keystore.KeyGenParameterSpec;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class KeystoreSymmetricCipher implements c_2 {
    private KeyStore a;
    private SecretKey b;

    public KeystoreSymmetricCipher() {
        a();
        b();
    }

    private void a() {
        try {
            this.a = KeyStore.getInstance(StringUnscrambler.unscramble("").intern());
            this.a.load(null);
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
        }
    }

    private SecretKey b() {
        try {
            if (this.b != null) {
                return this.b;
            }
            if (!c()) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(StringUnscrambler.unscramble("").intern(),
                        StringUnscrambler.unscramble("").intern());
                // 3 = PURPOSE_ENCRYPT | PURPOSE_DECRYPT
                keyGenerator.init(new KeyGenParameterSpec.Builder(StringUnscrambler.unscramble("").intern(), 3)
                        .setBlockModes(StringUnscrambler.unscramble("").intern())
                        .setEncryptionPaddings(StringUnscrambler.unscramble("").intern())
                        .setKeySize(256).build());
                this.b = keyGenerator.generateKey();
            } else {
                this.b = d();
            }
            return this.b;
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
            return null;
        }
    }

    private boolean c() {
        try {
            if (this.a == null) {
                a();
            }
            return this.a.containsAlias(StringUnscrambler.unscramble("").intern());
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
            return ((KeyStore.SecretKeyEntry) this.a.getEntry(StringUnscrambler.unscramble("").intern(), null)).getSecretKey();
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
            return null;
        }
    }
}
