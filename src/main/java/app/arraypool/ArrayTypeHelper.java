/*
 * Adapts the two pooled array kinds so the pool can measure them without knowing their type: kind
 * 0 is a byte array and any other kind is an int array. Each helper reports an array's length, the
 * byte size of one element and a log tag name.
 */
package app.arraypool;

import apkmanager.stringen.v1.StringUnscrambler;

public final class ArrayTypeHelper {
    public final int kind;

    public ArrayTypeHelper(int i) {
        this.kind = i;
    }

    /**
     * Any kind other than 0 casts to int[], so passing a byte array to a kind-1 helper throws
     * ClassCastException.
     */
    public final int getLength(Object array) {
        switch (this.kind) {
            case 0:
                byte[] bytes = (byte[]) array;
                return bytes.length;
            default:
                int[] ints = (int[]) array;
                return ints.length;
        }
    }

    /**
     * Sizes are in bytes, so a 100-element int array counts as 400 and a 100-element byte array as
     * 100.
     */
    public final int getElementSize() {
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    public final String getTypeName() {
        switch (this.kind) {
            case 0:
                return StringUnscrambler._se_v1("").intern();
            default:
                return StringUnscrambler._se_v1("").intern();
        }
    }
}
