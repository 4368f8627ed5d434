// Stand-in for the Meizu push SDK's HTTP response: status code and a body read from a stream.
package com.meizu.cloud.pushsdk.networking.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Response {
    private final int code;
    private final Body body;

    public Response(int code, InputStream stream) {
        this.code = code;
        this.body = stream == null ? null : new Body(stream);
    }

    public int code() { return code; }
    public Body body() { return body; }

    public static class Body {
        private final InputStream stream;

        Body(InputStream stream) {
            this.stream = stream;
        }

        public InputStream source() { return stream; }
        public InputStream byteStream() { return stream; }

        public byte[] bytes() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
