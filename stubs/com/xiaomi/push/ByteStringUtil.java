// Stand-in for the Xiaomi push SDK's UTF-8 helper.
package com.xiaomi.push;

import java.nio.charset.StandardCharsets;

public final class ByteStringUtil {
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
