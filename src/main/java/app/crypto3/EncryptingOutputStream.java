/*
 * Passes written bytes through the GCM cipher's h in pieces of at most chunkSize bytes, copying
 * each piece's output from the shared chunkBuffer to an ExposedByteArrayOutputStream sink. close
 * finishes the stream once: it fills a 16-byte tag buffer through the cipher's d, appends the tag
 * to the sink, and calls the cipher's c. The sink is closed even if those steps throw.
 */
package app.crypto3;

public final class EncryptingOutputStream extends java.io.OutputStream {
    public final com.facebook.crypto.cipher.NativeGCMCipher cipher;
    public final byte[] chunkBuffer;
    public final byte[] tagBuffer;
    public final ExposedByteArrayOutputStream sink;
    public final int chunkSize;
    /**
     * Makes close handle the tag only once: a second close skips d, the tag write and c, but still
     * closes the sink.
     */
    public boolean finished = false;

    public EncryptingOutputStream(ExposedByteArrayOutputStream outputStream, com.facebook.crypto.cipher.NativeGCMCipher cipher) {
        this.sink = outputStream;
        this.cipher = cipher;
        this.tagBuffer = new byte[16];
        int blockSize = cipher.g();
        byte[] buffer = new byte[(blockSize + 256)];
        // The buffer length is g + 256 and chunkSize is that length minus g, so chunkSize is 256
        // and the buffer has g more bytes than one chunk.
        this.chunkSize = buffer.length - blockSize;
        this.chunkBuffer = buffer;
    }

    @Override
    public final void close() throws java.io.IOException {
        app.crypto3.ExposedByteArrayOutputStream outputStream = this.sink;
        try {
            byte[] tag = this.tagBuffer;
            com.facebook.crypto.cipher.NativeGCMCipher nativeGCMCipher = this.cipher;
            if (!this.finished) {
                this.finished = true;
                try {
                    nativeGCMCipher.d(tag, tag.length);
                    outputStream.write(tag);
                } finally {
                    nativeGCMCipher.c();
                }
            }
        } finally {
            outputStream.close();
        }
    }

    @Override
    public final void flush() throws java.io.IOException {
        this.sink.flush();
    }

    @Override
    public final void write(int value) throws java.io.IOException {
        write(new byte[]{(byte) value}, 0, 1);
    }

    @Override
    public final void write(byte[] buffer) throws java.io.IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws java.io.IOException {
        int length = buffer.length;
        // end is the exclusive end index and is checked against buffer.length before any chunk is
        // processed.
        int end = offset + count;
        if (length >= end) {
            // With chunkSize 256, a count of 600 gives two full chunks of 256 and then a remainder
            // of 88.
            int chunks = count / this.chunkSize;
            int chunkIndex = 0;
            while (chunkIndex < chunks) {
                app.crypto3.ExposedByteArrayOutputStream outputStream = this.sink;
                byte[] chunk = this.chunkBuffer;
                // The number of bytes written to the sink is h's return value, not chunkSize.
                outputStream.write(chunk, 0, this.cipher.h(buffer, offset, this.chunkSize, chunk, 0));
                chunkIndex++;
                offset += this.chunkSize;
            }
            int remainder = count % this.chunkSize;
            if (remainder > 0) {
                app.crypto3.ExposedByteArrayOutputStream outputStream = this.sink;
                byte[] chunk = this.chunkBuffer;
                outputStream.write(chunk, 0, this.cipher.h(buffer, offset, remainder, chunk, 0));
                return;
            }
            return;
        }
        throw new java.lang.ArrayIndexOutOfBoundsException(end);
    }
}
