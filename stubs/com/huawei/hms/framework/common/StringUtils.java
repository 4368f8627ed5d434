// Stand-in for Huawei's network framework string helpers.
package com.huawei.hms.framework.common;

import java.nio.charset.StandardCharsets;

public class StringUtils {
    /** Masks all but the first and last characters of a message for logs. */
    public static String anonymizeMessage(String message) {
        if (message == null || message.length() <= 2) {
            return message;
        }
        StringBuilder out = new StringBuilder().append(message.charAt(0));
        for (int i = 1; i < message.length() - 1; i++) {
            out.append('*');
        }
        return out.append(message.charAt(message.length() - 1)).toString();
    }

    public static String byte2Str(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
