/*
 * Wraps a byte-array input in a ChunkSource and passes each chunk read from it, in place in the
 * caller's buffer, to the GCM cipher's h. When the source reports end of stream, or on close,
 * finish runs once. It compares the source's bufferedCount with expectedCount, hands the source's
 * trailingBytes to the cipher's a, and calls the cipher's c in a finally block. Only the bulk
 * reads and skip work; single-byte read, mark and reset throw UnsupportedOperationException.
 */
package app.crypto3;

import java.io.InputStream;

public final class DecryptingInputStream extends InputStream {
    public final com.facebook.crypto.cipher.NativeGCMCipher cipher;
    /**
     * Scratch space for skip, allocated at 256 bytes on first use and then reused; whatever is
     * read into it is thrown away.
     */
    public byte[] skipBuffer;
    public final app.crypto3.ChunkSource chunkSource;
    /**
     * Makes finish run at most once, whether it is reached from end of stream in read or from
     * close.
     */
    public boolean finished = false;

    public DecryptingInputStream(java.io.ByteArrayInputStream inputStream, com.facebook.crypto.cipher.NativeGCMCipher cipher) {
        chunkSource = new app.crypto3.ChunkSource(inputStream);
        this.cipher = cipher;
    }


    // Checks the trailing tag once, then releases the cipher
    public final void finish() throws java.io.IOException {
        com.facebook.crypto.cipher.NativeGCMCipher nativeGCMCipher = this.cipher;
        if (!this.finished) {
            this.finished = true;
            try {
                app.crypto3.ChunkSource chunkSource;
                chunkSource = this.chunkSource;
                // A count mismatch throws IOException before the tag is handed over, but the
                // finally block still calls c.
                if (chunkSource.bufferedCount != chunkSource.expectedCount) {
                    throw new java.io.IOException(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern());
                }
                byte[] tag = chunkSource.trailingBytes;
                nativeGCMCipher.a(tag, tag.length);
            } finally {
                nativeGCMCipher.c();
            }
        }
    }

    @Override
    public final int available() throws java.io.IOException {
        return this.chunkSource.available();
    }

    @Override
    public final void close() throws java.io.IOException {
        // finish runs before the source is closed, and the finally block closes the source even if
        // finish throws.
        java.io.InputStream source = this.chunkSource;
        try {
            finish();
        } finally {
            source.close();
        }
    }

    @Override
    public final void mark(int readLimit) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int read() {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public final int read(byte[] buffer) throws java.io.IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) throws java.io.IOException {
        int length = buffer.length;
        // count becomes the exclusive end index. For example, offset 10 and count 20 give 30,
        // which must not exceed buffer.length, or ArrayIndexOutOfBoundsException(30) is thrown.
        count += offset;
        if (length >= count) {

            count = this.chunkSource.read(buffer, offset, count - offset);
            if (count == -1) {
                finish();
                return -1;
            }

            // The bytes just read go to h with the same buffer and offset as output, and h's
            // return value is what this method returns as the read count.
            return this.cipher.h(buffer, offset, count, buffer, offset);

        }
        throw new java.lang.ArrayIndexOutOfBoundsException(count);
    }

    @Override
    public final synchronized void reset() {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public final long skip(long remaining) throws java.io.IOException {
        if (this.skipBuffer == null) {
            this.skipBuffer = new byte[256];
        }
        long skipped = 0;
        while (remaining > 0) {
            // Each pass asks for at most 256 bytes. For example, remaining 600 takes reads of 256,
            // 256 and 88 when the source fills each one.
            int read = read(this.skipBuffer, 0, (int) java.lang.Math.min(remaining, 256L));
            if (read < 0) {
                break;
            }
            long step = (long) read;
            skipped += step;
            remaining -= step;
        }
        // Returns -1 rather than 0 when nothing was skipped, which includes a zero or negative
        // argument.
        return skipped == 0 ? -1 : skipped;
    }
}
