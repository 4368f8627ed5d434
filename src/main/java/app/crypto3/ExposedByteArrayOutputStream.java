package app.crypto3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public ExposedByteArrayOutputStream(int i) {
        super(i);
    }

    // Returns the internal buffer without copying; it must be filled exactly
    public final byte[] toExactByteArray() throws IOException {
        byte[] buffer = this.buf;
        if (buffer.length != this.count) {
            throw new IOException(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern());
        }
        return buffer;
    }
}
