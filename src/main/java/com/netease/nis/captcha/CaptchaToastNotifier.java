/*
 * Holds a context so that the static f(notifier, message) can show the message as a
 * Toast.LENGTH_SHORT toast.
 */
package com.netease.nis.captcha;

import android.content.Context;
import android.widget.Toast;

/** Shows the captcha's messages to the user. */
public final class CaptchaToastNotifier {
    public final Context context;

    public CaptchaToastNotifier(Context a) {
        this.context = a;
    }

    public static void f(CaptchaToastNotifier tip, String message) {
        Toast.makeText(tip.context, message, Toast.LENGTH_SHORT).show();
    }
}
