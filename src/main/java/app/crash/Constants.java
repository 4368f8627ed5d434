package app.crash;

import java.nio.ByteBuffer;

/** Shared values of the report packets. */
public final class Constants {
    public static int value = 0;

    private Constants() {
    }

    /** The bytes written into the buffer so far. */
    public static byte[] toByteArray(ByteBuffer buffer) {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }
}
