package com.netease.nis.captcha;

import android.content.Context;
import android.widget.Toast;

/** Shows the captcha's messages to the user. */
public final class h_2 {
    public final Context a;

    public h_2(Context a) {
        this.a = a;
    }

    public static void f(h_2 tip, String message) {
        Toast.makeText(tip.a, message, Toast.LENGTH_SHORT).show();
    }
}
