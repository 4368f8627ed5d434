/*
 * Dialog click listener that starts a stored intent for result through one of two targets, then
 * dismisses the dialog. The kind field decides the cast: 0 treats the target as a
 * GoogleApiActivity, any other value as an ErrorCallback, and both use request code 2.
 */
package app.auth;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.common.api.GoogleApiActivity;

import app.task2.ErrorCallback;

public final class ActivityLauncherListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Intent intent;
    public final Object target;

    public ActivityLauncherListener(Intent intent, Object target, int kind) {
        this.kind = kind;
        this.intent = intent;
        this.target = target;
    }

    /**
     * A null intent does nothing. A target that does not match the kind throws ClassCastException,
     * which onClick does not catch.
     */
    public final void launch() {
        switch (this.kind) {
            case 0:
                Intent intent = this.intent;
                if (intent != null) {
                    ((GoogleApiActivity) this.target).startActivityForResult(intent, 2);
                    return;
                }
                return;
            default:
                Intent intent2 = this.intent;
                if (intent2 != null) {
                    ((ErrorCallback) this.target).startActivityForResult(intent2, 2);
                    return;
                }
                return;
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        try {
            launch();
        } catch (ActivityNotFoundException e) {
            // Only a missing activity is caught and logged. The message text depends on whether
            // the build fingerprint contains a given marker.
            String local1 = StringUnscrambler.unscramble("").intern();
            String local2 = StringUnscrambler.unscramble("").intern();
            String build;
            if (true == Build.FINGERPRINT.contains(StringUnscrambler.unscramble("").intern()))
                build = local2;
            else build = local1;
            Log.e(StringUnscrambler.unscramble("").intern(), build, e);
        } finally {
            // The dismissal sits in finally, so the dialog closes whether the launch succeeded,
            // found no activity or threw.
            dialog.dismiss();
        }
    }
}
