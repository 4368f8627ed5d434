/*
 * Checks text from a popup input card against a regular expression and, only when it matches,
 * stores it on the minimalist profile activity and pushes a profile update. Kind 0 writes the
 * nickname and any other kind writes the generic input text. A mismatch only shows the error toast
 * and leaves the activity unchanged.
 */
package app.callback2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.PopupInputCard;

import java.util.regex.Pattern;

import app.im.client.main.profile.SelfDetailMinamalistActivity;

public final class RegexInputListener implements PopupInputCard.OnClickListener {

    public final int kind;
    public final SelfDetailMinamalistActivity activity;
    public final String errorMessage;

    public RegexInputListener(SelfDetailMinamalistActivity activity, String errorMessage, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void onClick(final String input) {
        final int kind = this.kind;
        final String pattern = StringUnscrambler.unscramble("").intern();
        final String errorMessage = this.errorMessage;
        final SelfDetailMinamalistActivity activity = this.activity;
        switch(kind) {
            case 0:
                // Throws NullPointerException up front if the activity is null, before any
                // validation runs.
                activity.getClass();
                // Pattern.matches requires the whole input to match, not just a substring, so
                // partial matches are rejected.
                if (!Pattern.matches(pattern, input)) {
                    ToastUtil.toastShortMessage(errorMessage);
                } else {
                    activity.nickName = input;
                    activity.updateProfile();
                }
                break;
            default:
                activity.getClass();
                if (!Pattern.matches(pattern, input)) {
                    ToastUtil.toastShortMessage(errorMessage);
                } else {
                    activity.inputText = input;
                    activity.updateProfile();
                }
        }

    }
}
