/*
 * Drops messages below a minimum level, which is INFO unless a(Context, level, tag) changes it. It
 * wraps each kept message in a FormattedLogEntry, then passes the header plus message, the level,
 * the tag and the raw text to a replaceable LogPrinterNode, a LogcatPrinterNode by default. An
 * OutOfMemoryError while formatting or printing is caught and reported through Log.e.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

public class LevelFilteredLogger {

    /**
     * Levels compare as numbers, so at INFO (4), DEBUG (3) is dropped and WARN (5) passes.
     */
    private int minLevel = Log.INFO;

    private String logTag;

    private LogPrinterNode printer = new LogcatPrinterNode();

    public LogPrinterNode a() {
        return printer;
    }

    public void a(int level, String tag, String msg) {
        try {
            if (a(level)) {
                FormattedLogEntry logEntry = a(level, tag, msg, null);
                String header = logEntry.c();
                String message = logEntry.a();

                // Joined with nothing between, because the message part already starts with a
                // space.
                String fullMsg = header + message;
                printer.a(fullMsg, level, tag, msg);
            }
        } catch (OutOfMemoryError error) {
            try {
                // Reporting can itself fail when memory is short, so any Throwable here is
                // swallowed.
                Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Also stores logTag, which later becomes each entry's tag, and sets up the printer with the
     * context.
     */
    public void a(Context context, int level, String tag) {
        this.minLevel = level;
        this.logTag = tag;

        printer.a(context, StringUnscrambler._se_v1("").intern());
    }

    public void a(LogPrinterNode printer) {
        this.printer = printer;
    }

    /**
     * Always logs at INFO with no level check, and puts the message on its own line below the
     * header.
     */
    public void a(String tag, String msg) {
        try {
            FormattedLogEntry logEntry = a(Log.INFO, tag, msg, null);
            String header = logEntry.c();
            String message = logEntry.a();

            StringBuilder builder = new StringBuilder();
            builder.append(header).append("\n").append(message);

            String fullMsg = builder.toString();
            printer.a(fullMsg, Log.INFO, tag, msg);
        } catch (OutOfMemoryError error) {
            try {
                Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            } catch (Throwable throwable) {
            }
        }
    }

    public boolean a(int level) {
        return level >= this.minLevel;
    }

    public void b(int level, String tag, String msg, Throwable throwable) {
        try {
            if (a(level)) {
                FormattedLogEntry logEntry = a(level, tag, msg, throwable);
                String header = logEntry.c();
                String message = logEntry.a();

                String fullMsg = header + message;
                // The printer's raw text gets the stack trace after a newline; fullMsg already
                // holds it through the entry.
                String details = msg + "\n" + Log.getStackTraceString(throwable);
                printer.a(fullMsg, level, tag, details);
            }
        } catch (OutOfMemoryError error) {
            try {
                Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            } catch (Throwable throwable1) {
            }
        }
    }

    private FormattedLogEntry a(int level, String tag, String msg, Throwable throwable) {
        // The caller's tag becomes the entry's module, and logTag its tag. Depth 8 is the stack
        // index reported as the caller, so adding or removing frames between the logging call and
        // FormattedLogEntry.b shifts the file and line shown.
        FormattedLogEntry entry = new FormattedLogEntry(8, this.logTag, level, tag);
        entry.a(msg);
        // Even a null throwable appends a newline to the message.
        entry.a(throwable);
        return entry;
    }

}
