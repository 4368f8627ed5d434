/*
 * Builds a full-width confirmation dialog that back presses and outside touches cannot close,
 * shows the device model name, and wires OK to DialogClickListener action 0 and cancel to action
 * 1. The mainActivity field must be assigned by the caller before OK is pressed, because the OK
 * path passes it to the loading indicator.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuicontact.R;

import chat.client.im.demo.main.MainActivity;

public final class ConfirmDialog extends Dialog {
    public TextView cancelButton;
    public MainActivity mainActivity;
    public TextView okButton;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override  // android.app.Dialog
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            window.setLayout(-1, -2);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        okButton = (TextView)findViewById(R.id.ok_button);
        cancelButton = (TextView)findViewById(R.id.btn_cancel);
        TextView model = (TextView)findViewById(R.id.model);
        // findViewById returns null when the layout has no such view, and the label is then
        // skipped.
        if (model != null) {
            model.setText(Build.MODEL);
        }
        // Only action 0 sends the setting request; any other action just closes the dialog.
        okButton.setOnClickListener(new DialogClickListener(this, 0));
        cancelButton.setOnClickListener(new DialogClickListener(this, 1));
    }
}
