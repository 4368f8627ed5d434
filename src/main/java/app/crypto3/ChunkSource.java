package app.crypto3;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Reads a stream but holds back its last {@code expectedCount} bytes (the cipher tag): {@code read} gives only
 * the bytes before them, and once the stream ends {@code trailingBytes} holds them and {@code bufferedCount}
 * says how many were found.
 */
public final class ChunkSource extends FilterInputStream {
    public final byte[] trailingBytes;
    public final int expectedCount;
    public int bufferedCount;
    public boolean ended;

    public ChunkSource(ByteArrayInputStream inputStream) {
        super(inputStream);
        this.expectedCount = 16;
        this.trailingBytes = new byte[16];
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n;
        while ((n = read(one, 0, 1)) == 0) {
        }
        return n == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (ended) {
            return -1;
        }
        if (count == 0) {
            return 0;
        }
        // fill the held-back tail first
        while (bufferedCount < expectedCount) {
            int n = in.read(trailingBytes, bufferedCount, expectedCount - bufferedCount);
            if (n == -1) {
                ended = true;
                return -1;
            }
            bufferedCount += n;
        }
        byte[] fresh = new byte[count];
        int n = in.read(fresh, 0, count);
        if (n == -1) {
            ended = true;
            return -1;
        }
        // the oldest bytes of tail + fresh go out, the newest expectedCount bytes stay as the tail
        byte[] joined = new byte[expectedCount + n];
        System.arraycopy(trailingBytes, 0, joined, 0, expectedCount);
        System.arraycopy(fresh, 0, joined, expectedCount, n);
        System.arraycopy(joined, 0, buffer, offset, n);
        System.arraycopy(joined, n, trailingBytes, 0, expectedCount);
        return n;
    }

    @Override
    public int available() throws IOException {
        return Math.max(0, in.available() - Math.max(0, expectedCount - bufferedCount));
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
