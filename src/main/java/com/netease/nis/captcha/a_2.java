package com.netease.nis.captcha;

import android.app.Dialog;
import android.view.View;

/** The close button of the captcha dialog. */
public final class a_2 {
    public final Dialog a;

    public a_2(Dialog a) {
        this.a = a;
    }

    public static void b(a_2 button, View view) {
        button.a.dismiss();
    }
}
