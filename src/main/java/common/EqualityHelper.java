/*
 * Compares two objects, with two nulls counted equal and null unequal to anything else.
 */
package common;

/** Null-safe equality. */
public final class EqualityHelper {
    private EqualityHelper() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
