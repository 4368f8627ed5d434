/*
 * Holds the views and the owning NewLoginActivity for a login hint dialog; only the constructor is
 * defined, so the fields stay null until other code assigns them.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import app.im.client.ui.login.newui.NewLoginActivity;

public final class LoginHintDialog extends Dialog {
    public static final int NONE = 0;
    public IconicsImageView icon;
    public LinearLayout layout;
    public NewLoginActivity loginActivity;
    public TextView message;

    public LoginHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
