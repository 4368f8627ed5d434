package app.login.click;

import android.content.DialogInterface;

/** The cancel button of an alert: closes the alert (kind 2: "keep downloading" of the update dialog). */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
