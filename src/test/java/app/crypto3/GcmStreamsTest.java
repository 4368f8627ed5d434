/*
 * Seals 1000 bytes with EncryptingOutputStream and opens them with DecryptingInputStream, both
 * over NativeGCMCipher with the same key and IV. encrypt writes in two uneven calls and decrypt
 * reads 100 bytes at a time, so both streams meet data crossing their chunk boundaries. The sealed
 * length and the handling of a one-bit change are then checked.
 */
package app.crypto3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** The chunked GCM streams: what one writes the other reads back, and a changed byte is refused at the end. */
public class GcmStreamsTest {
    private static final byte[] KEY = new byte[16];
    private static final byte[] IV = new byte[12];

    private static byte[] encrypt(byte[] plain) throws Exception {
        // The sink is sized for the plaintext plus GCM's 16-byte tag, and toExactByteArray returns
        // just the bytes written.
        ExposedByteArrayOutputStream sink = new ExposedByteArrayOutputStream(plain.length + 16);
        EncryptingOutputStream out = new EncryptingOutputStream(sink, new NativeGCMCipher(KEY, IV, true));
        out.write(plain, 0, 300);
        out.write(plain, 300, plain.length - 300);
        out.close();
        return sink.toExactByteArray();
    }

    private static byte[] decrypt(byte[] sealed) throws Exception {
        DecryptingInputStream in = new DecryptingInputStream(new ByteArrayInputStream(sealed),
                new NativeGCMCipher(KEY, IV, false));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int n;
        while ((n = in.read(buffer, 0, buffer.length)) != -1) {
            plain.write(buffer, 0, n);
        }
        in.close();
        return plain.toByteArray();
    }

    @Test
    public void roundTripAcrossChunksAndTamperingIsRefused() throws Exception {
        byte[] plain = new byte[1000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 7);
        }
        byte[] sealed = encrypt(plain);
        // 1000 plaintext bytes give 1016: the ciphertext matches the plaintext's length and the
        // tag adds 16.
        assertEquals(plain.length + 16, sealed.length);
        assertArrayEquals(plain, decrypt(sealed));

        byte[] tampered = Arrays.copyOf(sealed, sealed.length);
        // One flipped bit must make decryption end with an IOException, which the empty catch
        // accepts.
        tampered[10] ^= 1;
        try {
            decrypt(tampered);
            fail("a changed byte must be refused");
        } catch (IOException expected) {
        }
    }
}
