// Stand-in for Huawei HMS's IOUtils: closes a stream and ignores the error.
package com.huawei.hms.utils;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
