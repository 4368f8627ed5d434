/*
 * Builds plain-text reports from a set of string fields plus key/value text, and turns exceptions
 * into printable traces. Callers fill the public fields and grow body through appendEntry, then
 * call buildReport. buildReport yields nothing until body has content. Every value that comes from
 * outside passes through sanitize before it is joined into the output, and each piece is split or
 * joined by constant strings from StringUnscrambler.
 */
package app.log;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

public final class ReportBuilder {
    public String body;
    public String copy;
    public String device;
    public String footer;
    public String header;
    public String recipient;
    public String sender;
    public String subject;
    public String version;

    /**
     * Writes the class name, a delimiter, the message and then one stack frame per segment, each
     * followed by the same separator; a null message is appended as the text "null".
     */
    public static String stackTraceToString(Throwable throwable) {
        String separator = StringUnscrambler._se_v1("").intern();
        StringBuffer stringBuffer = new StringBuffer();
        try {
            stringBuffer.append(throwable.getClass().getName());
            stringBuffer.append(StringUnscrambler._se_v1("").intern());
            stringBuffer.append(throwable.getMessage());
            stringBuffer.append(separator);
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace != null) {
                for (int i = 0; i < stackTrace.length; i++) {
                    stringBuffer.append(stackTrace[i].toString() + separator);
                }
            }
        } catch (Throwable ignored) {
        }
        // Any throwable raised while building is swallowed, so the caller gets whatever text was
        // collected before the failure, possibly an empty string.
        return stringBuffer.toString();
    }

    /**
     * Returns "" for null or empty input; otherwise it applies seven replacements in a fixed
     * order, each one acting on the result of the one before, so a later pair can rewrite text
     * produced by an earlier one.
     */
    public static String sanitize(String str) {
        return TextUtils.isEmpty(str) ? "" : str.replace(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).replace(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).replace(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).replace(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).replace(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).replace(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).replace(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
    }

    /**
     * An empty or null body stops the work before input is read; otherwise input must not be null,
     * or split throws a NullPointerException.
     */
    public final String buildReport(String input) {
        if (TextUtils.isEmpty(this.body)) {
            return "";
        }
        String[] pairs = input.split(StringUnscrambler._se_v1("").intern());
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        if (pairs != null) {
            // Reads key/value pairs
            for (String pair : pairs) {
                String[] keyValue = pair.split(StringUnscrambler._se_v1("").intern());
                // Only segments that split into exactly two parts are used, and keys are compared
                // without regard to case; if a key appears twice, the later value wins.
                if (keyValue != null && keyValue.length == 2) {
                    boolean firstKey = keyValue[0].equalsIgnoreCase(StringUnscrambler._se_v1("").intern());
                    String removed = StringUnscrambler._se_v1("").intern();
                    if (firstKey) {
                        firstValue = keyValue[1].replace(removed, "");
                    } else if (keyValue[0].equalsIgnoreCase(StringUnscrambler._se_v1("").intern())) {
                        secondValue = keyValue[1].replace(removed, "");
                    } else if (keyValue[0].equalsIgnoreCase(StringUnscrambler._se_v1("").intern())) {
                        thirdValue = keyValue[1].replace(removed, "");
                    }
                }
            }
        }
        // The values are reordered, so the third key's value comes first and the first key's value
        // comes last. A key that never appeared gives "" through sanitize.
        String first = sanitize(thirdValue);
        String second = sanitize(secondValue);
        String third = sanitize(firstValue);
        String summary = first + StringUnscrambler._se_v1("").intern() + second + StringUnscrambler._se_v1("").intern() + third + StringUnscrambler._se_v1("").intern();
        String header = this.header;
        String subject = this.subject;
        String sender = this.sender;
        String recipient = this.recipient;
        String copy = this.copy;
        String version = this.version;
        String device = this.device;
        String body = this.body;
        String footer = this.footer;
        String prefix = StringUnscrambler._se_v1("").intern();
        String separator = StringUnscrambler._se_v1("").intern();
        // The arguments are passed in this order: prefix, header, summary, subject, sender,
        // recipient, copy, version, device, then body and footer, with the same separator between
        // them.
        StringBuilder builder = StringUtil.builderOf(prefix, header, separator, summary, separator);
        StringUtil.appendAll(builder, subject, separator, sender, separator);
        StringUtil.appendAll(builder, recipient, separator, copy, separator);
        StringUtil.appendAll(builder, version, separator, device, separator);
        return builder.append(body).append(separator).append(footer).append(StringUnscrambler._se_v1("").intern()).toString();
    }

    /**
     * The leading string is added only when body already has content, so the first entry starts
     * with no delimiter. The four arguments are joined by one separator, and only raw is sanitized
     * before being added to body.
     */
    public final void appendEntry(String first, String second, String raw, String last) {
        StringBuilder builder = StringUtil.newBuilder((TextUtils.isEmpty(this.body) ? "" : StringUnscrambler._se_v1("").intern()));
        String sanitized = sanitize(raw);
        String separator = StringUnscrambler._se_v1("").intern();
        builder.append(first + separator + second + separator + sanitized + separator + last);
        this.body = StringUtil.concat(new StringBuilder(), this.body, builder.toString());
    }
}
