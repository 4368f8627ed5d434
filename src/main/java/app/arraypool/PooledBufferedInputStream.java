/*
 * Buffers a wrapped stream in a byte array borrowed from a shared cache, and supports mark and
 * reset. Bytes from markPos onward are kept until more than markLimit bytes have been read past
 * the mark. read, skip and available serve bytes between pos and count, calling fill to pull more
 * from the wrapped stream. fill may swap in a larger cached buffer, so callers reload the buffer
 * field afterward. close returns the buffer to the cache and nulls both buffer and in, which the
 * other methods treat as closed.
 */
package app.arraypool;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PooledBufferedInputStream extends FilterInputStream {
    /**
     * Null after close. fill may replace it with a larger array.
     */
    public volatile byte[] buffer;
    /**
     * Number of valid bytes in buffer. Bytes from pos up to count are still unread.
     */
    public int count;
    /**
     * Largest readlimit ever passed to mark.
     */
    public int markLimit;
    /**
     * -1 means no mark is set.
     */
    public int markPos;
    public int pos;

    public static void throwClosed() throws IOException {
        throw new IOException(StringUnscrambler._se_v1("").intern());
    }

    public PooledBufferedInputStream(InputStream in) {
        super(in);
        this.markPos = -1;
        // Starts with a 65536-byte buffer from the shared cache, which close hands back.
        this.buffer = MultiCallback.getInstance().getCachedBytes(65536);
    }

    @Override
    public final synchronized int available() throws IOException {
        InputStream localIn = this.in;
        byte[] localBuf = this.buffer;
        if (localBuf == null || localIn == null) {
            return 0;
        }
        return (this.count - this.pos) + localIn.available();
    }

    @Override
    public final void close() throws IOException {
        // Clearing buffer and in as they are released makes a second close do nothing.
        if (this.buffer != null) {
            MultiCallback.getInstance().putCachedBytes(this.buffer);
            this.buffer = null;
        }
        InputStream localIn = this.in;
        this.in = null;
        if (localIn != null) {
            localIn.close();
        }
    }

    @Override
    public final synchronized void mark(int readlimit) {
        // Keeps the larger of the old and new limits, so a smaller later limit never shrinks it.
        this.markLimit = Math.max(this.markLimit, readlimit);
        this.markPos = this.pos;
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final synchronized int read() throws IOException {
        byte[] localBuf = this.buffer;
        InputStream localIn = this.in;
        if (localBuf == null || localIn == null) {
            throwClosed();
        }
        // Refills only when every buffered byte has been used. A result of -1 from fill means end
        // of stream.
        if (this.pos >= this.count && fill(localIn, localBuf) == -1) {
            return -1;
        }
        // fill() may have replaced the buffer with a larger one
        if (localBuf != this.buffer) {
            localBuf = this.buffer;
            if (localBuf == null) {
                throwClosed();
            }
        }
        // If fill read no bytes, count still equals pos and -1 is returned.
        if ((this.count - this.pos) > 0) {
            int i2 = this.pos;
            this.pos = i2 + 1;
            // & 255 maps the signed byte to 0..255, so byte -1 returns 255 and -1 stays free to
            // mean end of stream.
            return localBuf[i2] & 255;
        }
        return -1;
    }

    @Override
    public final synchronized int read(byte[] target, int offset, int length) throws IOException {
        byte[] localBuf = this.buffer;
        if (localBuf == null) {
            throwClosed();
        }
        if (length == 0) {
            return 0;
        }
        InputStream localIn = this.in;
        if (localIn == null) {
            throwClosed();
        }
        int remaining;
        if (this.pos < this.count) {
            int copied = Math.min(this.count - this.pos, length);
            System.arraycopy(localBuf, this.pos, target, offset, copied);
            this.pos += copied;
            // Returns a partial count instead of blocking when the wrapped stream has nothing
            // available.
            if (copied == length || localIn.available() == 0) {
                return copied;
            }
            offset += copied;
            remaining = length - copied;
        } else {
            remaining = length;
        }
        while (true) {
            int read;
            if (this.markPos == -1 && remaining >= localBuf.length) {
                // No mark to keep and a large request: read straight into the target
                read = localIn.read(target, offset, remaining);
                if (read == -1) {
                    // Returns the bytes delivered so far, or -1 if none were. For example, length
                    // 100 with 60 remaining returns 40.
                    return remaining != length ? length - remaining : -1;
                }
            } else {
                // With a mark set, or with a request smaller than the buffer, data goes through
                // the buffer so the marked bytes stay available for reset.
                if (fill(localIn, localBuf) == -1) {
                    return remaining != length ? length - remaining : -1;
                }
                if (localBuf != this.buffer) {
                    localBuf = this.buffer;
                    if (localBuf == null) {
                        throwClosed();
                    }
                }
                read = Math.min(this.count - this.pos, remaining);
                System.arraycopy(localBuf, this.pos, target, offset, read);
                this.pos += read;
            }
            remaining -= read;
            if (remaining == 0) {
                return length;
            }
            if (localIn.available() == 0) {
                return length - remaining;
            }
            offset += read;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        String prefix = StringUnscrambler._se_v1("").intern();
        if (this.buffer == null) {
            throw new IOException(StringUnscrambler._se_v1("").intern());
        } else if (-1 == this.markPos) {
            throw new InvalidMarkException(new StringBuilder(prefix).append(this.pos).append(StringUnscrambler._se_v1("").intern()).append(this.markLimit).toString());
        } else {
            this.pos = this.markPos;
        }
    }

    @Override
    public final synchronized long skip(long amount) throws IOException {
        long j = amount;
        long skipped;
        // Zero or negative amounts skip nothing.
        if (j < 1) {
            skipped = 0;
        } else {
            byte[] localBuf = this.buffer;
            if (localBuf == null) {
                throwClosed();
            }
            InputStream localIn = this.in;
            if (localIn == null) {
                throwClosed();
            }
            // Enough bytes are buffered. For example, count 100, pos 40 and amount 30 move pos to
            // 70.
            if (((long) (this.count - this.pos)) >= j) {
                this.pos = (int) (((long) this.pos) + j);
                skipped = j;
            } else {
                long read = (long) (this.count - this.pos);
                this.pos = this.count;
                // With no mark, or a skip longer than markLimit, the rest is skipped on the
                // wrapped stream and the buffer is left exhausted.
                if (this.markPos == -1 || j > ((long) this.markLimit)) {
                    skipped = read + localIn.skip(j - read);
                } else if (fill(localIn, localBuf) == -1) {
                    skipped = read;
                } else if (((long) (this.count - this.pos)) >= j - read) {
                    this.pos = (int) (((long) this.pos) + (j - read));
                    skipped = j;
                } else {
                    long skipped2 = (long) (this.count - this.pos);
                    this.pos = this.count;
                    skipped = read + skipped2;
                }
            }
        }
        return skipped;
    }

    /**
     * Reads more bytes into the buffer and returns what in.read returned. While a mark is live,
     * meaning pos is less than markLimit past markPos, the marked bytes are kept. A mark at 0 in a
     * full buffer smaller than markLimit grows the buffer through the cache. A mark past 0 shifts
     * the marked bytes to the start. New data is then appended after them.
     */
    public final int fill(InputStream in, byte[] buffer) throws IOException {
        int result = -1;
        byte[] localBuf = buffer;
        if (this.markPos != -1 && (this.pos - this.markPos) < this.markLimit) {
            if (this.markPos == 0 && this.markLimit > localBuf.length && this.count == localBuf.length) {
                // Doubling is capped at markLimit. For example, a full 65536-byte buffer with
                // markLimit 100000 grows to 100000, not 131072.
                int newLength = localBuf.length * 2;
                if (newLength > this.markLimit) {
                    newLength = this.markLimit;
                }
                byte[] newbuf = MultiCallback.getInstance().getCachedBytes(newLength);
                System.arraycopy(localBuf, 0, newbuf, 0, localBuf.length);
                this.buffer = newbuf;
                MultiCallback.getInstance().putCachedBytes(localBuf);
                localBuf = newbuf;
            } else if (this.markPos > 0) {
                System.arraycopy(localBuf, this.markPos, localBuf, 0, localBuf.length - this.markPos);
            }
            // Positions become relative to the mark, which now sits at index 0.
            this.pos -= this.markPos;
            this.markPos = 0;
            this.count = 0;
            result = in.read(localBuf, this.pos, localBuf.length - this.pos);
            // On end of stream or a zero-byte read, count stays at pos, so no new unread bytes
            // appear.
            this.count = result <= 0 ? this.pos : this.pos + result;
        } else {
            result = in.read(buffer);
            // Without a live mark the whole buffer is overwritten. A failed read leaves pos, count
            // and markPos unchanged.
            if (result > 0) {
                this.markPos = -1;
                this.pos = 0;
                this.count = result;
            }
        }
        return result;
    }
}
