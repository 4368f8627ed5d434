package app.ui.pay;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.ActionCallback;

/** A one-field edit dialog (title, text, submit/cancel/delete); submit hands the text to listener. */
public final class EditDialog extends android.app.Dialog {
    public TextView titleView;
    public TextView deleteView;
    public TextView cancelButton;
    public TextView submitButton;
    public EditText editText;
    public ActionCallback listener;

    public EditDialog(Context context) {
        super(context);
    }
}
