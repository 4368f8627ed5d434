package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

public class c_2 implements d_2 {

    private d_2 a;

    @Override
    public void a(Context context, String tag) {
        d_2 next = this.a;
        if (next != null) {
            next.a(context, tag);
        }
    }

    @Override
    public void a(d_2 printer) {
        this.a = printer;
    }

    @Override
    public void a(String fullMsg, int level, String tag, String msg) {
        StringBuilder builder = new StringBuilder(StringUnscrambler._se_v1("").intern());
        builder.append(tag);

        String realTag = builder.toString();
        Log.println(level, realTag, msg);

        d_2 next = this.a;
        if (next != null) {
            next.a(fullMsg, level, tag, msg);
        }
    }

}
