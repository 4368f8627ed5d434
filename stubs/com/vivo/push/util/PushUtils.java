// Stand-in for the vivo push SDK's crypto/serialise helpers: RSA signature check and a JSON form of a value.
package com.vivo.push.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.security.Signature;

public final class PushUtils {
    public static boolean verify(byte[] content, PublicKey publicKey, byte[] signature) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update(content);
        return verifier.verify(signature);
    }

    /** The client's verify key, Base64 X.509 text, as a PublicKey; null when there is none. */
    public static PublicKey toPublicKey(String base64Key) {
        if (base64Key == null || base64Key.isEmpty()) {
            return null;
        }
        try {
            byte[] encoded = android.util.Base64.decode(base64Key, android.util.Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            return null;
        }
    }

    public static String serialize(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
