/*
 * Small concatenation helpers grouped by what they return: a fresh StringBuilder the caller keeps
 * appending to, void appends onto a caller's builder, finished strings, and one-element
 * ArrayLists. Every varargs helper goes through appendParts, which appends each part in order with
 * StringBuilder.append(Object), so a null part becomes the text "null". Many methods are aliases
 * with identical bodies, so for the same arguments they give the same text. Methods that take a
 * caller's builder change it in place, and it keeps the appended text after the call.
 */
package app.command;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The string-building helpers the compiler merged into one class: each one appends its parts in the order given
 * and returns the builder (when the caller goes on appending) or the finished string.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Appends left to right and returns the same builder, so callers can chain or call toString;
     * an empty parts array leaves sb unchanged.
     */
    private static StringBuilder appendParts(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    // ---- builders the caller goes on appending to ----

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * A call with a single String argument resolves to the String overload above, not this varargs
     * one; both give the same text.
     */
    public static StringBuilder newBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts);
    }

    public static StringBuilder builderOf(Object... parts) {
        return appendParts(new StringBuilder(), parts);
    }

    public static StringBuilder toBuilder(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    public static StringBuilder joinToBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts);
    }

    public static StringBuilder concatToBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts);
    }

    public static StringBuilder startBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts);
    }

    public static StringBuilder startUrl(String url) {
        return new StringBuilder(url);
    }

    public static StringBuilder joinPath(Object... parts) {
        return appendParts(new StringBuilder(), parts);
    }

    public static StringBuilder prefixWithTag(String message, String tag) {
        return new StringBuilder(message).append(tag);
    }

    /** {@code prefix + value + suffix}, to be continued by the caller. */
    public static StringBuilder wrap(String prefix, Object value, String suffix) {
        // This overload takes a String first and returns a builder; the StringBuilder overload
        // further down returns a finished String.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** {@code prefix + code + separator}: the head of an error message the caller completes. */
    public static StringBuilder formatErrorPrefix(int code, String prefix, String separator) {
        // Example: formatErrorPrefix(404, "code ", ": ") gives "code 404: "; the int comes first
        // in the parameters but lands after prefix in the text.
        return new StringBuilder(prefix).append(code).append(separator);
    }

    /**
     * This and the six methods after it delegate unchanged to formatErrorPrefix, so each gives the
     * same builder for the same arguments.
     */
    public static StringBuilder formatError(int code, String prefix, String separator) {
        return formatErrorPrefix(code, prefix, separator);
    }

    public static StringBuilder buildErrorPrefix(int code, String prefix, String separator) {
        return formatErrorPrefix(code, prefix, separator);
    }

    public static StringBuilder prefixCode(int code, String prefix, String separator) {
        return formatErrorPrefix(code, prefix, separator);
    }

    public static StringBuilder buildPrefix(int code, String prefix, String separator) {
        return formatErrorPrefix(code, prefix, separator);
    }

    public static StringBuilder buildCodeMessage(int code, String prefix, String separator) {
        return formatErrorPrefix(code, prefix, separator);
    }

    public static StringBuilder buildMessage(int code, String prefix, String separator) {
        return formatErrorPrefix(code, prefix, separator);
    }

    public static StringBuilder builderWithInt(int value, String prefix, String separator) {
        return formatErrorPrefix(value, prefix, separator);
    }

    // ---- appenders onto a caller's builder ----

    public static void appendAll(StringBuilder sb, Object... parts) {
        // Returns nothing; the result is read from sb itself, which now holds the appended parts.
        appendParts(sb, parts);
    }

    public static void appendFields(StringBuilder sb, Object... parts) {
        appendParts(sb, parts);
    }

    // ---- finished strings ----

    public static String concat(String first, String second) {
        // String concatenation turns a null argument into "null" rather than throwing.
        return first + second;
    }

    public static String concat(StringBuilder sb, Object... parts) {
        // Appends onto the caller's builder, so sb keeps the added parts after the string is
        // returned.
        return appendParts(sb, parts).toString();
    }

    public static String append(StringBuilder sb, Object... parts) {
        return appendParts(sb, parts).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        return appendParts(sb, parts).toString();
    }

    public static String appendWithSuffix(StringBuilder sb, Object value, String suffix) {
        // Example: sb holding "id=", value 7 and suffix ";" returns "id=7;", and sb holds that
        // text too; the methods with this same body down to join behave alike.
        return sb.append(value).append(suffix).toString();
    }

    public static String appendIntWithSuffix(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendPair(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String joinWith(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String joinFields(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String extractParam(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String sign(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String wrap(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String buildString(StringBuilder sb, Object... parts) {
        return appendParts(sb, parts).toString();
    }

    public static String join(StringBuilder sb, Object value, String suffix) {
        // A call that starts with a StringBuilder and has exactly three arguments picks this
        // fixed-arity form over join(Object...).
        return sb.append(value).append(suffix).toString();
    }

    public static String join(Object... parts) {
        // Starts a fresh builder, so no caller's builder is touched; join() with no parts returns
        // "".
        return appendParts(new StringBuilder(), parts).toString();
    }

    public static String wrapJson(String prefix, String json, String suffix) {
        return prefix + json + suffix;
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatIndex(int index, String prefix, String suffix) {
        return prefix + index + suffix;
    }

    public static String joinInts(int first, int second, String prefix, String separator) {
        // Example: joinInts(3, 4, "size ", "x") gives "size 3x4"; the numbers come before the
        // strings in the parameters but after prefix in the output.
        return prefix + first + separator + second;
    }

    public static String formatIndexMessage(int index, int size, String prefix, String separator) {
        return prefix + index + separator + size;
    }

    public static String formatErrorDetails(int code, String prefix, String suffix) {
        return prefix + code + suffix;
    }

    public static String describeError(String prefix, int code) {
        return prefix + code;
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }

    public static String findSeparator(String key, String separator) {
        return key + separator;
    }

    public static String buildKey(String prefix, String key) {
        return prefix + key;
    }

    public static String buildUrl(String base, String value) {
        return base + value;
    }

    public static String buildFileName(String name, String extension) {
        return name + extension;
    }

    public static String buildMessage(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String buildDefaultFormat(String name, String suffix) {
        return name + suffix;
    }

    public static String buildUserAgentFormat(String prefix, String name, String suffix) {
        return prefix + name + suffix;
    }

    public static String normalize(String prefix, String value) {
        return prefix + value;
    }

    public static String appendSegment(String text, String segment, String separator) {
        return text + segment + separator;
    }

    public static String insertSegment(String text, String separator, String segment) {
        return text + separator + segment;
    }

    /** The text the next segment is appended to. */
    public static String trimTrailingSeparator(String text) {
        // Returns text unchanged, whatever it ends with.
        return text;
    }

    /** {@code text} without {@code start} leading and {@code endTrim} trailing characters. */
    public static String substringOf(int endTrim, int start, String text) {
        // Example: substringOf(1, 2, "abcdef") takes substring(2, 5), giving "cde"; it throws
        // StringIndexOutOfBoundsException when either count is negative or start exceeds the
        // length minus endTrim.
        return text.substring(start, text.length() - endTrim);
    }

    /**
     * cut and dropLast both delegate to substringOf with the same argument order, endTrim first.
     */
    public static String cut(int endTrim, int start, String text) {
        return substringOf(endTrim, start, text);
    }

    public static String dropLast(int endTrim, int start, String text) {
        return substringOf(endTrim, start, text);
    }

    // ---- one-element lists ----

    public static ArrayList<String> toList(String value) {
        // Arrays.asList gives a fixed-size one-element view; copying it into a new ArrayList gives
        // a list the caller can add to, and a null value yields one null element.
        return new ArrayList<>(Arrays.asList(value));
    }

    public static ArrayList<String> listOf(String value) {
        // listOf, toUserIdList and getSheetItems all delegate to toList, so each call returns a
        // new list.
        return toList(value);
    }

    public static ArrayList<String> toUserIdList(String value) {
        return toList(value);
    }

    public static ArrayList<String> getSheetItems(String value) {
        return toList(value);
    }
}
