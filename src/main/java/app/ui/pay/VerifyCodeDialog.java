package app.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import app.callback2.ResultCallback;

/** The image verify-code dialog shown before an SMS code is sent: the image, the code field and who gets the code. */
public final class VerifyCodeDialog extends Dialog {
    public Context activity;
    public ImageView verifyCodeImage;
    public EditText codeEdit;
    public ResultCallback callback;

    public VerifyCodeDialog(Context context) {
        super(context);
        this.activity = context;
    }
}
