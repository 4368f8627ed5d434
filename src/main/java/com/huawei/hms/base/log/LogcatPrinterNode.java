/*
 * Writes each log entry to Android logcat and then hands the same entry to the next printer in the
 * chain. The setup call does no work here and only passes the context and tag on, so nodes further
 * down the chain can set themselves up.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

public class LogcatPrinterNode implements LogPrinterNode {

    private LogPrinterNode next;

    @Override
    public void a(Context context, String tag) {
        LogPrinterNode next = this.next;
        if (next != null) {
            next.a(context, tag);
        }
    }

    @Override
    public void a(LogPrinterNode printer) {
        this.next = printer;
    }

    @Override
    public void a(String fullMsg, int level, String tag, String msg) {
        // The logcat tag is a fixed prefix followed by the caller's tag. The next node still gets
        // the plain tag and the full message unchanged.
        StringBuilder builder = new StringBuilder(StringUnscrambler._se_v1("").intern());
        builder.append(tag);

        String realTag = builder.toString();
        Log.println(level, realTag, msg);

        LogPrinterNode next = this.next;
        if (next != null) {
            next.a(fullMsg, level, tag, msg);
        }
    }

}
