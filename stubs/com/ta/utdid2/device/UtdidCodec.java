// Stand-in for the UTDID SDK's id codec (missing from the app): the stored form of an id is the SDK's own
// AES-hex encoding (AesHexCodec).
package com.ta.utdid2.device;

import android.util.Base64;

import com.ta.utdid2.security.AesHexCodec;

public class UtdidCodec {
    public String encodeUtdid(String utdid) {
        return utdid == null ? null : AesHexCodec.encrypt(utdid);
    }

    public String encodeBytes(byte[] utdidBytes) {
        return encodeUtdid(Base64.encodeToString(utdidBytes, Base64.NO_WRAP));
    }

    public String decode(String encoded) {
        return encoded == null ? null : AesHexCodec.decrypt(encoded);
    }
}
