package app.report;

/** Helpers for the int-valued enums the compiler left behind (ordinal compare and hash). */
public final class StringCodec {

    private StringCodec() {
    }

    public static boolean equalsInt(int a, int b) {
        return a == b;
    }

    public static int hashInt(int value) {
        return value;
    }

    // the values of an int-valued enum with {@code count} constants: 1..count
    public static int[] getLoginTypes(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    // the ordinal of an int-valued enum constant (values start at 1)
    public static int encodeValue(int value) {
        return value - 1;
    }

    public static int encode(int value) {
        return value - 1;
    }

    // the constants of an int-valued enum, indexed by ordinal
    public static int[] lookupTable(int count) {
        return getLoginTypes(count);
    }
}
