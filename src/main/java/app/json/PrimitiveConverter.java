/*
 * Converts a parsed JSON scalar to the requested primitive, wrapper or String: strings are parsed,
 * numbers are narrowed, and unknown targets get null.
 */
package app.json;

import app.packages.CryptoHelper;

import java.lang.reflect.Type;

/** Converts a JSON number, string or boolean to a primitive, its wrapper or a String. */
public final class PrimitiveConverter implements Converter {

    @Override
    public Object convert(Object objTree, Type targetType) {
        if (objTree == null) {
            return null;
        }
        // The cast assumes targetType is a plain Class. Any other Type throws ClassCastException.
        Class<?> type = (Class<?>) targetType;
        if (type == String.class) {
            return objTree.toString();
        }
        if (type == Character.class || type == char.class) {
            String text = objTree.toString();
            // An empty string gives null, even when the target is the primitive char.
            return text.isEmpty() ? null : text.charAt(0);
        }
        if (type == Boolean.class || type == boolean.class) {
            // Only text equal to "true", ignoring case, gives true. "yes" or "1" give false.
            return objTree instanceof Boolean ? objTree : Boolean.valueOf(objTree.toString());
        }
        // Numeric text goes through Double, so "3.9" becomes 3 as an int. Non-numeric text throws
        // NumberFormatException here.
        Number number = objTree instanceof Number ? (Number) objTree : Double.valueOf(objTree.toString());
        if (type == Integer.class || type == int.class) {
            return number.intValue();
        }
        if (type == Long.class || type == long.class) {
            // Text is parsed as an exact long first, because a double drops precision:
            // "9007199254740993" would otherwise come back as 9007199254740992. Text like "1e3"
            // fails the parse and falls back to 1000.
            if (!(objTree instanceof Number)) {
                try {
                    return Long.parseLong(objTree.toString().trim());
                } catch (NumberFormatException e) {
                    // not a plain integer literal, use the parsed number
                }
            }
            return number.longValue();
        }
        if (type == Double.class || type == double.class) {
            return number.doubleValue();
        }
        if (type == Float.class || type == float.class) {
            return number.floatValue();
        }
        if (type == Short.class || type == short.class) {
            return number.shortValue();
        }
        if (type == Byte.class || type == byte.class) {
            return number.byteValue();
        }
        return null;
    }

    @Override
    public boolean accepts(Class type) {
        return CryptoHelper.isPrimitiveOrWrapper(type);
    }
}
