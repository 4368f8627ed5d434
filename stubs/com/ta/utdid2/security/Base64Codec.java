// Stand-in for the UTDID SDK's Base64 helper (missing from the app): android.util.Base64.
package com.ta.utdid2.security;

import android.util.Base64;

public class Base64Codec {
    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
