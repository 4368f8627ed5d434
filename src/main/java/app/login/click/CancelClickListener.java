package app.login.click;

import android.content.DialogInterface;

// The negative button of a question dialog: closes it and nothing else (kind 0: the one-pass privacy question,
// kind 2: the download's "stop?" question).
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
