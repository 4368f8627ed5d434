package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

public class b_2 {

    private int a = Log.INFO;

    private String b;

    private d_2 c = new c_2();

    public d_2 a() {
        return c;
    }

    public void a(int level, String tag, String msg) {
        try {
            if (a(level)) {
                e_2 logEntry = a(level, tag, msg, null);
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

    public void a(d_2 printer) {
        this.c = printer;
    }

    public void a(String tag, String msg) {
        try {
            e_2 logEntry = a(Log.INFO, tag, msg, null);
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
                e_2 logEntry = a(level, tag, msg, throwable);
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

    private e_2 a(int level, String tag, String msg, Throwable throwable) {
        e_2 entry = new e_2(8, this.b, level, tag);
        entry.a(msg);
        entry.a(throwable);
        return entry;
    }

}
