// Stand-in for Huawei HMS's Base64 helper: decodes standard Base64.
package com.huawei.hms.support.log.common;

public class Base64 {
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
