package app.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** A plain loading dialog with its message; `enabled` marks it as in use. */
public final class LoadingDialog {
    public final ProgressDialog dialog;
    public boolean enabled;

    public LoadingDialog(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
