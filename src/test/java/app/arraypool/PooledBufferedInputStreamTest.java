/*
 * Robolectric test that reads three bytes through a PooledBufferedInputStream, closes it, and
 * checks that the next stream gets the very same byte array. This shows that close returns the
 * buffer to a pool that construction draws from.
 */
package app.arraypool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A buffered image stream reads its source through a pooled buffer, which closing hands to the next stream. */
@RunWith(RobolectricTestRunner.class)
public class PooledBufferedInputStreamTest {

    @Test
    public void readsThroughAPooledBufferReusedAfterClose() throws Exception {
        PooledBufferedInputStream first = new PooledBufferedInputStream(new ByteArrayInputStream(new byte[]{7, 8, 9}));
        byte[] buffer = first.buffer;
        byte[] read = new byte[3];
        assertEquals(3, first.read(read));
        assertEquals(9, read[2]);
        first.close();

        PooledBufferedInputStream second = new PooledBufferedInputStream(new ByteArrayInputStream(new byte[1]));
        // assertSame checks identity, not contents; the second stream has a different source, so
        // the reuse does not depend on the input.
        assertSame(buffer, second.buffer);
        second.close();
    }
}
