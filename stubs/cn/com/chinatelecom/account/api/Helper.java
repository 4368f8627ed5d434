// Stand-in for the China Telecom account SDK's native crypto (missing from the app; the real one is a native library).
// It keeps the trace payloads as Base64 so what is stored or sent can be read back.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Helper {
    public static String guulam(Context context, String text) {
        return eneulret(text);
    }

    public static String eneulret(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] dneulret(byte[] data) {
        return data;
    }
}
