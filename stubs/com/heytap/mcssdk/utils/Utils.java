// Stand-in for the heytap push SDK's Utils: number parse that answers -1 for text that is not a number.
package com.heytap.mcssdk.utils;

public class Utils {
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }
}
