// Stand-in for the Xiaomi push SDK's file helpers (counter cache).
package com.xiaomi.push;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileHelper {
    public static void closeQuietly(Closeable closeable) {
        FileUtil.closeQuietly(closeable);
    }

    public static void prepareFile(File file) throws IOException {
        FileUtil.createFile(file);
    }
}
