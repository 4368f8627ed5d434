package util;

// Joins a URL prefix and path onto a builder and returns the text.
public final class StringConcat {
    public static String buildUrl(StringBuilder builder, String prefix, String path) {
        return builder.append(prefix).append(path).toString();
    }
}
