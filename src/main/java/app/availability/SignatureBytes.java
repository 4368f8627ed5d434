package app.availability;

import java.util.Arrays;

/** A signing certificate read from a package, compared with the known keys by its first 25 bytes' hash. */
public final class SignatureBytes extends ByteKeyStub {
    public final byte[] bytes;

    public SignatureBytes(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getKeyBytes() {
        return this.bytes;
    }
}
