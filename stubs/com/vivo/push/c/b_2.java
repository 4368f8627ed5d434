// Stand-in for the vivo push SDK's signer interface (shrunk name c.b_2): sign text, the public key, verify a signature.
package com.vivo.push.c;

import java.security.PublicKey;

public interface b_2 {
    String a(String text);

    PublicKey a();

    boolean a(byte[] data, PublicKey key, byte[] signature);
}
