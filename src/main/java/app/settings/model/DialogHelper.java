package app.settings.model;

import android.widget.EditText;

import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;

// Small helpers the screens share: an input's trimmed text, numbered names, a dialog's cancel options,
// and the login / verify-code types as the requests carry them.
public final class DialogHelper {
    private DialogHelper() {
    }

    public static String getInputText(EditText editText) {
        return editText.getText().toString().trim();
    }

    // writes the next number (index + step) after the prefix and returns it
    public static int appendNext(String prefix, int index, int step, StringBuilder builder) {
        int next = index + step;
        builder.append(prefix);
        builder.append(next);
        return next;
    }

    public static TUIKitDialog setupDialog(TUIKitDialog dialog, boolean cancelable, boolean cancelOutside) {
        return dialog.builder().setCancelable(cancelable).setCancelOutside(cancelOutside);
    }

    // login type (1 phone, 2 email) as stored with the account and sent to the server
    public static String loginTypeName(int type) {
        return String.valueOf(type);
    }

    // verify-code type as the code requests send it
    public static String toParamValue(int codeType) {
        return String.valueOf(codeType);
    }
}
