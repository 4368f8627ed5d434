/*
 * Advances the pay password flow on SetPayPasswordActivity. Code 0 accepts the entered code only
 * when passwordComplete is set and the text is non-empty, and stores it by mode and step. Modes 1
 * and 3 take a first password at step 1 and a confirmation at step 2. Other modes take a
 * verification token at step 1 and the two passwords at steps 2 and 3. Every stage clears the
 * input except the last, which calls submitPassword; any other code clears smsTarget and calls
 * sendSmsCode.
 */
package wallet.ui2;

import android.text.TextUtils;
import android.view.View;

import com.pelrira.wallet.page.SetPayPasswordActivity;

public final class SetPayPasswordClickListener implements View.OnClickListener {
    public final int action;
    public final SetPayPasswordActivity activity;

    public SetPayPasswordClickListener(SetPayPasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SetPayPasswordActivity activity = this.activity;
                String codeText = activity.binding.payPwdView.getInputText();

                // Both conditions must hold; a click with an incomplete or empty entry reaches the
                // return and changes nothing.
                if (activity.passwordComplete && !TextUtils.isEmpty(codeText)) {
                    // modes 1 and 3 have no verification step
                    if (activity.mode== 1|| activity.mode== 3) {
                        // In these modes, a step other than 1 or 2 stores nothing.
                        if (activity.step== 1) {
                            activity.firstPassword = codeText;
                            activity.resetPasswordInput();
                            if (activity.mode == 3) activity.binding.hintText.setVisibility(View.VISIBLE);
                        } else if (activity.step== 2) {
                            activity.secondPassword = codeText;
                            activity.submitPassword();
                        }
                    } else if (activity.step== 1) {
                        activity.verifyToken = codeText;
                        activity.resetPasswordInput();
                    } else if (activity.step== 2) {
                        activity.firstPassword = codeText;
                        activity.resetPasswordInput();
                        // The hint is shown on the move to the second password entry, as mode 3
                        // does after its first step.
                        activity.binding.hintText.setVisibility(View.VISIBLE);
                    } else if (activity.step== 3) {
                        activity.secondPassword = codeText;
                        activity.submitPassword();
                    }
                }
                return;
            }
            default: {
                SetPayPasswordActivity activity = this.activity;
                // Both branches clear smsTarget before sendSmsCode, whatever the mode.
                if (activity.mode== 3) {
                    activity.smsTarget = "";
                    activity.sendSmsCode();
                } else {
                    activity.smsTarget = "";
                    activity.sendSmsCode();
                }
                return;
            }
        }
    }
}
