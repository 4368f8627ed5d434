/*
 * A Runnable that performs one of two UI updates chosen by kind. Kind 0 passes the flag to
 * OfficialAccountInfoActivity.onSubscriptionUi, while any other kind restyles a LoginHintDialog's
 * icon, message and background for success or failure and then schedules a follow-up task after
 * one second. Because run touches views, it must execute on the main thread.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dialog.LoginHintDialog;
import icons.FailureIcon;
import icons.IconColor;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;

public final class StatusUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Forwarded unchanged in kind 0, and read as the success flag in the dialog branch.
     */
    public final boolean enabled;

    public StatusUpdateTask(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                OfficialAccountInfoActivity.onSubscriptionUi((OfficialAccountInfoActivity) target, enabled);
                return;
            default:
                LoginHintDialog loginHintDialog = (LoginHintDialog) target;
                boolean success = enabled;
                // Icon, tint and text colour are all picked from the same flag, so the icon and
                // message always agree.
                IconicsDrawable colorIconDrawable = new IconicsDrawable(loginHintDialog.getContext(), success ? IconColor.icon : FailureIcon.icon);
                colorIconDrawable.color(IconicsColor.colorList(ColorStateList.valueOf(success ? -16711936 : -65536)));
                loginHintDialog.icon.setIcon(colorIconDrawable);
                // Success and failure each get their own message string.
                loginHintDialog.message.setText(success ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
                loginHintDialog.message.setTextColor(success ? -16711936 : -65536);
                Drawable background = loginHintDialog.layout.getBackground();
                // A background that is not a GradientDrawable keeps its existing look.
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    // mutate() stops the colour change from leaking into other views that share
                    // this drawable's state.
                    gradientDrawable.mutate();
                    gradientDrawable.setColor(ContextCompat.getColor(loginHintDialog.loginActivity, success ? R.color.login_hint_success : R.color.login_hint_failure));
                    loginHintDialog.layout.setBackground(gradientDrawable);
                }
                // A LoginScreenRunnable built with the dialog and 18 is posted to the main looper,
                // so the styled dialog stays as it is for at least one second before that runnable
                // runs.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.room.LoginScreenRunnable(loginHintDialog, 18), 1000L);
        }
    }
}
