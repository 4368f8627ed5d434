// Stand-in for Facebook Conceal's com.facebook.crypto.cipher.NativeGCMCipher, whose AES-GCM runs in a native
// library that can't be had. This one streams with the JDK: the data goes through AES/CTR from the GCM counter,
// and a parallel AES/GCM encryptor over the plaintext gives the tag. Members as the code calls them:
// h update, d encrypt final (writes the tag), a decrypt final (checks the tag), c destroy, g block size.
package com.facebook.crypto.cipher;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NativeGCMCipher {
    private final boolean encrypt;
    private Cipher stream;
    private Cipher tagger;

    /** Starts encryption or decryption with a 16/24/32-byte key and a 12-byte nonce. */
    public NativeGCMCipher(byte[] key, byte[] iv, boolean encrypt) throws GeneralSecurityException {
        this.encrypt = encrypt;
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        byte[] counter = Arrays.copyOf(iv, 16);
        counter[15] = 2;
        stream = Cipher.getInstance("AES/CTR/NoPadding");
        stream.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(counter));
        tagger = Cipher.getInstance("AES/GCM/NoPadding");
        tagger.init(Cipher.ENCRYPT_MODE, spec, new GCMParameterSpec(128, iv));
    }

    public int h(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws IOException {
        check();
        try {
            if (encrypt) {
                tagger.update(in, inOffset, length);
                return stream.update(in, inOffset, length, out, outOffset);
            }
            int n = stream.update(in, inOffset, length, out, outOffset);
            tagger.update(out, outOffset, n);
            return n;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void d(byte[] tag, int length) throws IOException {
        byte[] computed = finalTag();
        System.arraycopy(computed, 0, tag, 0, Math.min(length, computed.length));
    }

    public void a(byte[] tag, int length) throws IOException {
        byte[] computed = finalTag();
        if (!MessageDigest.isEqual(Arrays.copyOf(computed, length), Arrays.copyOf(tag, length))) {
            throw new IOException("GCM tag mismatch");
        }
    }

    public void c() {
        stream = null;
        tagger = null;
    }

    public int g() {
        return 16;
    }

    private byte[] finalTag() throws IOException {
        check();
        try {
            byte[] all = tagger.doFinal();
            return Arrays.copyOfRange(all, all.length - 16, all.length);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void check() {
        if (stream == null) {
            throw new IllegalStateException("cipher destroyed");
        }
    }
}
