package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

public class LevelFilteredLogger {

    private int a = Log.INFO;

    private String b;

    private LogPrinterNode c = new LogcatPrinterNode();

    public LogPrinterNode a() {
        return c;
    }

    public void a(int level, String tag, String msg) {
        try {
            if (a(level)) {
                FormattedLogEntry logEntry = a(level, tag, msg, null);
                String header = logEntry.c();
                String message = logEntry.a();

                String fullMsg = header + message;
                c.a(fullMsg, level, tag, msg);
            }
        } catch (OutOfMemoryError error) {
            try {
                Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            } catch (Throwable throwable) {
            }
        }
    }

    public void a(Context context, int level, String tag) {
        this.a = level;
        this.b = tag;

        c.a(context, StringUnscrambler._se_v1("").intern());
    }

    public void a(LogPrinterNode printer) {
        this.c = printer;
    }

    public void a(String tag, String msg) {
        try {
            FormattedLogEntry logEntry = a(Log.INFO, tag, msg, null);
            String header = logEntry.c();
            String message = logEntry.a();

            StringBuilder builder = new StringBuilder();
            builder.append(header).append("\n").append(message);

            String fullMsg = builder.toString();
            c.a(fullMsg, Log.INFO, tag, msg);
        } catch (OutOfMemoryError error) {
            try {
                Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            } catch (Throwable throwable) {
            }
        }
    }

    public boolean a(int level) {
        return level >= this.a;
    }

    public void b(int level, String tag, String msg, Throwable throwable) {
        try {
            if (a(level)) {
                FormattedLogEntry logEntry = a(level, tag, msg, throwable);
                String header = logEntry.c();
                String message = logEntry.a();

                String fullMsg = header + message;
                String details = msg + "\n" + Log.getStackTraceString(throwable);
                c.a(fullMsg, level, tag, details);
            }
        } catch (OutOfMemoryError error) {
            try {
                Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            } catch (Throwable throwable1) {
            }
        }
    }

    private FormattedLogEntry a(int level, String tag, String msg, Throwable throwable) {
        FormattedLogEntry entry = new FormattedLogEntry(8, this.b, level, tag);
        entry.a(msg);
        entry.a(throwable);
        return entry;
    }

}
