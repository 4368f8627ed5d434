/*
 * A mutable holder of seven public fields with no checks or relations between them. Its toString
 * writes the class's simple name and then each field, each one followed by an unscrambled
 * separator string.
 */
package app.model2;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Arrays;

public final class PlayerState {
    public byte[] data;
    public boolean enabled;
    public int index;
    public int length;
    public int mode;
    public int offset;
    public int size;

    @Override
    public final String toString() {
        StringBuilder dst = new StringBuilder();
        dst.append(PlayerState.class.getSimpleName()).append(StringUnscrambler.unscramble("").intern());
        // Arrays.toString prints the byte contents, or "null" when data is null, rather than the
        // array's identity.
        dst.append(Arrays.toString(this.data)).append(StringUnscrambler.unscramble("").intern());
        // Fields are written in the order data, mode, enabled, index, size, offset, length, which
        // is not the order they are declared.
        dst.append(this.mode).append(StringUnscrambler.unscramble("").intern());
        dst.append(this.enabled).append(StringUnscrambler.unscramble("").intern());
        dst.append(this.index).append(StringUnscrambler.unscramble("").intern());
        dst.append(this.size).append(StringUnscrambler.unscramble("").intern());
        dst.append(this.offset).append(StringUnscrambler.unscramble("").intern());
        dst.append(this.length).append(StringUnscrambler.unscramble("").intern());
        return dst.toString();
    }
}
