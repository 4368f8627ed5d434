/*
 * Holds the dialog given at construction. The static b(action, view) dismisses that dialog and
 * does nothing with the view.
 */
package com.netease.nis.captcha;

import android.app.Dialog;
import android.view.View;

/** The close button of the captcha dialog. */
public final class CaptchaDialogCloseAction {
    public final Dialog dialog;

    public CaptchaDialogCloseAction(Dialog a) {
        this.dialog = a;
    }

    public static void b(CaptchaDialogCloseAction button, View view) {
        button.dialog.dismiss();
    }
}
