/*
 * Hashes text into hex strings and derives key bytes from a password through a SecretKeyFactory.
 * digest() rejects empty input, checks the chosen algorithm name against the keys list, turns the
 * text into bytes with a named charset, runs MessageDigest and hex-encodes the result through
 * AppUtils.bytesToHex. Failures are logged through Logger2 and yield an empty or empty-derived
 * result instead of an exception. deriveKey() feeds a PBEKeySpec with a fixed iteration count to
 * one of two factory algorithms chosen by a flag.
 */
package app.crypto;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.log.AppUtils;
import app.notify2.Logger2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public abstract class CryptoUtils {
    // Digest algorithms accepted by digest()
    public static final String[] keys = new String[]{
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern()
    };

    // Returns the hex-encoded digest of the input, or an empty string on failure
    public static String digest(String data) {
        String emptyInputMessage = StringUnscrambler.unscramble("").intern();
        String tag = StringUnscrambler.unscramble("").intern();
        // TextUtils.isEmpty treats null and zero-length text alike, so both return "" before any
        // algorithm work starts.
        if (TextUtils.isEmpty(data)) {
            Logger2.logError(tag, emptyInputMessage);
            return "";
        }
        String algo = StringUnscrambler.unscramble("").intern();
        if (TextUtils.isEmpty(algo)) {
            Logger2.logError(tag, emptyInputMessage);
            return "";
        }
        String unsupportedMessage = StringUnscrambler.unscramble("").intern();
        boolean bool = false;
        // Linear scan of the keys list; a name that is not listed is refused even if the platform
        // could provide it.
        for (String selectedAlgo : keys) {
            if (selectedAlgo.equals(algo)) {
                bool = true;
                break;
            }
        }
        if (!bool) {
            Logger2.logError(tag, unsupportedMessage);
            return "";
        }
        byte[] digest;
        byte[] plainBytes;
        try {
            plainBytes = data.getBytes(StringUnscrambler.unscramble("").intern());
        } catch (UnsupportedEncodingException e) {
            // On an unknown charset, hashing still goes ahead over an empty byte array, so the
            // result is the digest of zero bytes rather than "".
            plainBytes = new byte[0];
            Logger2.logError(tag, StringUnscrambler.unscramble("").intern());
        }
        if (plainBytes == null || TextUtils.isEmpty(algo)) {
            Logger2.logError(tag, emptyInputMessage);
            digest = new byte[0];
        } else {
            bool = false;
            for (String selectedAlgo : keys) {
                if (selectedAlgo.equals(algo)) {
                    bool = true;
                    break;
                }
            }
            if (bool) {
                try {
                    // getInstance can still fail for a listed name that the device lacks; the
                    // catch then passes an empty array on to bytesToHex.
                    MessageDigest md = MessageDigest.getInstance(algo);
                    md.update(plainBytes);
                    digest = md.digest();
                } catch (NoSuchAlgorithmException e) {
                    Logger2.logError(tag, StringUnscrambler.unscramble("").intern());
                    digest = new byte[0];
                }
            } else {
                Logger2.logError(tag, unsupportedMessage);
                digest = new byte[0];
            }
        }
        return AppUtils.bytesToHex(digest);
    }

    /**
     * Returns the raw encoded key, or an empty array when the algorithm or spec is rejected;
     * PBEKeySpec takes length in bits, so 256 asks for a 32-byte key.
     */
    public static byte[] deriveKey(char[] password, byte[] snippet, int length, boolean preferred) {
        try {
            // The iteration count is part of the derivation, so changing it changes every key
            // derived from the same password and snippet.
            PBEKeySpec spec = new PBEKeySpec(password, snippet, 10000, length);
            String algo = preferred ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();
            SecretKeyFactory skf = SecretKeyFactory.getInstance(algo);
            SecretKey secretKey = skf.generateSecret(spec);
            return secretKey.getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException t) {
            // The exception message is appended to the logged text, so the log shows which lookup
            // or spec failed.
            String message = StringUnscrambler.unscramble("").intern() + t.getMessage();
            Logger2.logError(StringUnscrambler.unscramble("").intern(), message);
            return new byte[0];
        }
    }
}
