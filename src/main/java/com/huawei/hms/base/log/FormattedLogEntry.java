package com.huawei.hms.base.log;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormattedLogEntry {

    private final StringBuilder a;

    private int j;

    private int d;

    private String b;

    private String g;

    private int i;

    private String c = StringUnscrambler._se_v1("").intern();

    private int h;

    private long e = 0;

    private long f = 0;

    public FormattedLogEntry(int callerDepth, String tag, int level, String module) {
        this.a = new StringBuilder();
        this.j = callerDepth;
        this.b = tag;
        this.d = level;

        if (null != module) {
            this.c = module;
        }

        this.b();
    }

    private FormattedLogEntry b() {
        this.e = System.currentTimeMillis();

        Thread currentThread = Thread.currentThread();
        this.f = currentThread.getId();
        this.h = android.os.Process.myPid();

        StackTraceElement[] traceElements = currentThread.getStackTrace();

        if (traceElements.length > this.j) {
            StackTraceElement element = traceElements[this.j];
            this.g = element.getFileName();
            this.i = element.getLineNumber();
        }

        return this;
    }

    public <T> FormattedLogEntry a(T string) {
        this.a.append(string);
        return this;
    }

    public FormattedLogEntry a(Throwable throwable) {
        this.a(Character.valueOf('\n')).a(Log.getStackTraceString(throwable));
        return this;
    }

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
        SimpleDateFormat format = new SimpleDateFormat(StringUnscrambler._se_v1("").intern(), currentLocale);

        builder.append('[');
        builder.append(format.format(e));

        String realLevel = a(d);
        builder.append(' ');
        builder.append(realLevel);
        builder.append('/');
        builder.append(c);

        builder.append('/');
        builder.append(this.b);

        builder.append(' ');
        builder.append(h);
        builder.append(':');
        builder.append(f);

        builder.append(' ');
        builder.append(g);
        builder.append(':');
        builder.append(i);

        return builder.append(']');
    }

    private StringBuilder a(StringBuilder builder) {
        return builder.append(' ').append(this.a.toString());
    }

}
