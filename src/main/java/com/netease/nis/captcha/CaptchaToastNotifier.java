package com.netease.nis.captcha;

import android.content.Context;
import android.widget.Toast;

/** Shows the captcha's messages to the user. */
public final class CaptchaToastNotifier {
    public final Context a;

    public CaptchaToastNotifier(Context a) {
        this.a = a;
    }

    public static void f(CaptchaToastNotifier tip, String message) {
        Toast.makeText(tip.a, message, Toast.LENGTH_SHORT).show();
    }
}
