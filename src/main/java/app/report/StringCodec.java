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
}
