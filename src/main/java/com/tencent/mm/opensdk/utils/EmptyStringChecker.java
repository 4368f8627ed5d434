package com.tencent.mm.opensdk.utils;

public class EmptyStringChecker {
    /** Whether the text is null or empty. */
    public static boolean b(String text) {
        return text == null || text.length() == 0;
    }
}
