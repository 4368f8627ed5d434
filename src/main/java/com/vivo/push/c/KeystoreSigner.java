/*
 * Signs text with a private key kept in a KeyStore, hands out the matching public key, and
 * verifies signatures. The KeyStore, both keys and the certificate subject are static, so all
 * instances share one store and cache each key after its first successful lookup. The constructor
 * loads the store and creates the key pair under a fixed alias if it is missing. The signing and
 * public-key methods also create the pair on demand. Failures are logged and turned into null or
 * false rather than thrown.
 */
package com.vivo.push.c;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.vivo.push.util.p;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public final class KeystoreSigner implements b_2 {
    /**
     * Set by b(); b(String) loads it lazily if it is still null.
     */
    private static KeyStore keyStore;
    /**
     * Cached after the first successful lookup and never cleared, so later calls skip the store.
     */
    private static PrivateKey privateKey;
    private static PublicKey publicKey;
    /**
     * Certificate subject for newly generated keys. b() must run before a(Context), as the
     * constructor arranges, or the builder receives null.
     */
    private static X500Principal subject;
    private Context context;

    public KeystoreSigner(Context context) {
        this.context = context;
        try {
            // Order matters here: b() sets up the store and subject that a(context) uses.
            b();
            a(context);
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
        }
    }

    private static void a(Context context) {
        String alias = StringUnscrambler.unscramble("").intern();
        String tag = StringUnscrambler.unscramble("").intern();
        try {
            if (context == null) {
                p.d(tag, "");
                return;
            }
            // A key pair is generated only when the alias is absent; an existing key is logged and
            // left alone.
            if (!b(alias)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // certificate valid for 999 years
                end.add(1, 999);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context.getApplicationContext()).setAlias(alias)
                        .setSubject(subject).setSerialNumber(BigInteger.valueOf(1337))
                        .setStartDate(start.getTime()).setEndDate(end.getTime()).build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance(StringUnscrambler.unscramble("").intern(),
                        StringUnscrambler.unscramble("").intern());
                generator.initialize(spec);
                // The pair is stored in the KeyStore under the alias, and the returned object is
                // not kept.
                generator.generateKeyPair();
                return;
            }
            p.d(tag, "");
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e, new StringBuilder(StringUnscrambler.unscramble("").intern()), tag);
        }
    }

    private static PrivateKey b(Context context) {
        String alias = StringUnscrambler.unscramble("").intern();
        String tag = StringUnscrambler.unscramble("").intern();
        try {
            // A cache hit skips the store entirely, even when context is null.
            if (privateKey != null) {
                return privateKey;
            }
            if (context == null) {
                p.d(tag, StringUnscrambler.unscramble("").intern());
                return null;
            }
            if (!b(alias)) {
                a(context);
            }
            // getEntry is called with no protection parameter. Any entry that is not a private-key
            // entry yields null and is not cached.
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                return privateKey;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e, new StringBuilder(StringUnscrambler.unscramble("").intern()), tag);
            return null;
        }
    }

    private static void b() {
        try {
            keyStore = KeyStore.getInstance(StringUnscrambler.unscramble("").intern());
            // load(null) initialises the store without an input stream; it must happen before
            // containsAlias or getEntry.
            keyStore.load(null);
            subject = new X500Principal(StringUnscrambler.unscramble("").intern());
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
        }
    }

    private static boolean b(String alias) {
        // An empty alias counts as absent.
        if (TextUtils.isEmpty(alias)) {
            return false;
        }
        try {
            if (keyStore == null) {
                b();
            }
            // Any exception, including a failed lazy load, reads as absent.
            return keyStore.containsAlias(alias);
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
            return false;
        }
    }

    @Override
    public final String a(String text) {
        String tag = StringUnscrambler.unscramble("").intern();
        try {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            // This first call fetches or creates the private key; the next call returns the cached
            // one.
            if (b(this.context) == null) {
                return null;
            }
            byte[] bytes = text.getBytes(StringUnscrambler.unscramble("").intern());
            PrivateKey key = b(this.context);
            Signature signature = Signature.getInstance(StringUnscrambler.unscramble("").intern());
            signature.initSign(key);
            signature.update(bytes);
            // Flag 2 is Base64.NO_WRAP, so the result is one line with no newlines.
            String encoded = Base64.encodeToString(signature.sign(), 2);
            // Logs the text's hashCode, not the text itself, next to the encoded signature.
            p.d(tag, text.hashCode()
                    + StringUnscrambler.unscramble("").intern()
                    + encoded);
            return encoded;
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e, new StringBuilder(StringUnscrambler.unscramble("").intern()), tag);
            return null;
        }
    }

    @Override
    public final PublicKey a() {
        String alias = StringUnscrambler.unscramble("").intern();
        try {
            // A cached public key is returned without touching the store.
            if (publicKey != null) {
                return publicKey;
            }
            if (!b(alias)) {
                a(this.context);
            }
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                // The public key is taken from the entry's certificate and cached in the same way
                // as the private key.
                publicKey = ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
                return publicKey;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
            return null;
        }
    }

    @Override
    public final boolean a(byte[] data, PublicKey key, byte[] signatureBytes) {
        try {
            // Any failure, such as a null key or malformed signature bytes, yields false instead
            // of an exception.
            Signature signature = Signature.getInstance(StringUnscrambler.unscramble("").intern());
            signature.initVerify(key);
            signature.update(data);
            return signature.verify(signatureBytes);
        } catch (Exception e) {
            e.printStackTrace();
            PayUtils.logVivoException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    StringUnscrambler.unscramble("").intern());
            return false;
        }
    }
}
