// Stand-in for the Meizu push SDK's buffered source helper (okio-like).
package com.meizu.cloud.pushsdk.networking.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
    public static Buffered buffer(InputStream source) {
        return new Buffered(source);
    }

    public static class Buffered {
        private final InputStream source;

        Buffered(InputStream source) {
            this.source = source;
        }

        public byte[] readByteArray() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = source.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
