/*
 * Dismisses the dialog and consumes the event only when the back key is released; the key-down of
 * back and all other keys return false, so the dialog's default key handling still sees them.
 */
package app.ui.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Lets the back key close a bottom dialog. */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;

    public BackKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
