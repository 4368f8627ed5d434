/*
 * One log record. The constructor captures the time, thread id and process id, and a caller's file
 * and line from the current stack. The a overloads then append message text or a stack trace. c
 * renders the bracketed header, a renders the message after a space, and toString renders both.
 * The header holds the formatted time, level name, module, tag, pid:threadId and file:line.
 */
package com.huawei.hms.base.log;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormattedLogEntry {

    private final StringBuilder message;

    /**
     * Index into the current thread's stack trace of the frame reported as the caller. It only
     * fits while the number of frames between the logging call and b stays the same.
     */
    private int callerDepth;

    private int level;

    private String tag;

    private String fileName;

    private int lineNumber;

    /**
     * Default module, replaced only when the constructor gets a non-null one.
     */
    private String module = StringUnscrambler._se_v1("").intern();

    private int pid;

    private long timeMillis = 0;

    private long threadId = 0;

    public FormattedLogEntry(int callerDepth, String tag, int level, String module) {
        this.message = new StringBuilder();
        this.callerDepth = callerDepth;
        this.tag = tag;
        this.level = level;

        if (null != module) {
            this.module = module;
        }

        // Captured at construction, so the time and caller are those of the logging call, not of
        // later formatting.
        this.b();
    }

    private FormattedLogEntry b() {
        this.timeMillis = System.currentTimeMillis();

        Thread currentThread = Thread.currentThread();
        this.threadId = currentThread.getId();
        this.pid = android.os.Process.myPid();

        StackTraceElement[] traceElements = currentThread.getStackTrace();

        // A stack too shallow for the depth leaves fileName null and lineNumber 0, which the
        // header prints as "null:0".
        if (traceElements.length > this.callerDepth) {
            StackTraceElement element = traceElements[this.callerDepth];
            this.fileName = element.getFileName();
            this.lineNumber = element.getLineNumber();
        }

        return this;
    }

    public <T> FormattedLogEntry a(T string) {
        this.message.append(string);
        return this;
    }

    public FormattedLogEntry a(Throwable throwable) {
        // Puts the trace on a new line after the message; even a null throwable appends the
        // newline.
        this.a(Character.valueOf('\n')).a(Log.getStackTraceString(throwable));
        return this;
    }

    /**
     * Names the four levels INFO, DEBUG, WARN and ERROR with strings from StringUnscrambler. Any
     * other level prints as its number, so Log.VERBOSE gives "2".
     */
    public static String a(int level) {
        String result = null;
        switch (level) {
            case Log.INFO:
                result = StringUnscrambler._se_v1("").intern();
                break;

            case Log.DEBUG:
                result = StringUnscrambler._se_v1("").intern();
                break;

            case Log.WARN:
                result = StringUnscrambler._se_v1("").intern();
                break;

            case Log.ERROR:
                result = StringUnscrambler._se_v1("").intern();
                break;

            default:
                result = String.valueOf(level);
                break;
        }
        return result;
    }

    public String a() {
        StringBuilder builder = new StringBuilder();
        a(builder);
        return builder.toString();
    }

    public String c() {
        StringBuilder builder = new StringBuilder();
        b(builder);
        return builder.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        b(builder);
        a(builder);
        return builder.toString();
    }

    private StringBuilder b(StringBuilder builder) {
        Locale currentLocale = Locale.getDefault();
        // Built on each call: SimpleDateFormat is not thread-safe, and entries may be rendered on
        // several threads.
        SimpleDateFormat format = new SimpleDateFormat(StringUnscrambler._se_v1("").intern(), currentLocale);

        builder.append('[');
        builder.append(format.format(timeMillis));

        String realLevel = a(level);
        builder.append(' ');
        builder.append(realLevel);
        builder.append('/');
        builder.append(module);

        builder.append('/');
        builder.append(this.tag);

        builder.append(' ');
        builder.append(pid);
        builder.append(':');
        builder.append(threadId);

        builder.append(' ');
        builder.append(fileName);
        builder.append(':');
        builder.append(lineNumber);

        return builder.append(']');
    }

    /**
     * The leading space separates the message from the header's closing bracket.
     */
    private StringBuilder a(StringBuilder builder) {
        return builder.append(' ').append(this.message.toString());
    }

}
