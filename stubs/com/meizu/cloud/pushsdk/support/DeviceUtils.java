// Stand-in for the Meizu push SDK's log line encoder: XOR with the key's bytes, then Base64.
package com.meizu.cloud.pushsdk.support;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DeviceUtils {
    private final byte[] key;

    public DeviceUtils(String key) {
        this.key = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
    }

    public String encode(byte[] data) {
        byte[] out = data.clone();
        if (key.length > 0) {
            for (int i = 0; i < out.length; i++) {
                out[i] ^= key[i % key.length];
            }
        }
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
