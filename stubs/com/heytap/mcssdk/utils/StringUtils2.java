// Stand-in for the heytap push SDK's extra decoder. The push service's cipher is not available, so values
// arrive as plain text and are returned as they are.
package com.heytap.mcssdk.utils;

public class StringUtils2 {
    public static String decode(String value) {
        return value;
    }
}
