/*
 * Routes text-change events from input fields on several screens to per-screen handlers, chosen by
 * an integer mode fixed at construction. Each handler casts the stored activity to the screen type
 * that its mode implies, then reads or writes that screen's public views. A watcher whose mode
 * does not match its activity therefore throws a ClassCastException on the first callback that
 * reaches a handler. Modes 3 to 6 and 8 act only after a change, on the Editable. Modes 2, 7 and 9
 * and above act only during a change, on the new sequence. Modes 0 and 1 act at both points.
 */
package app.click;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import app.log.AppUtils;
import app.notify2.AppHelper;

import com.pelrira.wallet.page.red.SendGroupRedPackageActivity;
import com.pelrira.wallet.page.red.SendRedPackageActivity;
import com.pelrira.wallet.page.red.SendTransferActivity;
import com.pelrira.wallet.page.transaction.BuyCnyActivity;
import com.tencent.qcloud.tuikit.tuigroup.R;

import java.util.regex.Pattern;

import im.chat.client.main.login.LoginActivity;
import im.chat.client.main.login.LoginByCodeActivity;
import im.chat.client.main.login.LoginForDevActivity;
import app.im.client.ui.login.newui.NewLoginActivity;
import app.im.client.main.profile.ChangePhoneActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditIdActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditNicknameActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditSignatureActivity;

public final class ActivityTextWatcher
implements TextWatcher {
    /**
     * Selects the handler in both callbacks through the two switch statements. Values other than 0
     * to 10, negatives included, still reach a handler in onTextChanged through its default
     * branch.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public ActivityTextWatcher(AppCompatActivity appCompatActivity, int n) {
        this.mode = n;
        this.activity = appCompatActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Modes 0 and 1 share the trailing-input limit; modes 2, 7, 9, 10 and any unlisted value
        // do nothing here.
        switch (this.mode) {
            case 0: {
                this.limitTrailingInput(editable);
                return;
            }
            case 1: {
                this.limitTrailingInput(editable);
                return;
            }
            case 3: {
                this.updateBuyAmount(editable);
                return;
            }
            case 4: {
                this.checkLoginInput(editable);
                return;
            }
            case 5: {
                this.checkLoginByCodeInput(editable);
                return;
            }
            case 6: {
                this.updateDevLoginButton(editable);
                return;
            }
            case 8: {
                this.checkChangePhoneInput(editable);
                return;
            }
            default:
                return;
        }
    }

    /**
     * No mode needs the text before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        // Unlisted values fall to the signature-length handler, so they still cast the activity to
        // that screen.
        switch (this.mode) {
            case 0: {
                this.showGroupRedPackageText(charSequence, n, n2, n3);
                return;
            }
            case 1: {
                this.showRedPackageText(charSequence, n, n2, n3);
                return;
            }
            case 2: {
                this.updateTransferAmount(charSequence, n, n2, n3);
                return;
            }
            case 3:
            case 4:
            case 5:
            case 6:
            case 8: {
                return;
            }
            case 7: {
                this.updatePasswordStrength(charSequence, n, n2, n3);
                return;
            }
            case 9: {
                this.showIdLength(charSequence, n, n2, n3);
                return;
            }
            case 10: {
                this.showNicknameLength(charSequence, n, n2, n3);
                return;
            }
            default: {
                this.showSignatureLength(charSequence, n, n2, n3);
                return;
            }
        }
    }

    private final void showGroupRedPackageText(CharSequence charSequence, int n, int n2, int n3) {
        SendGroupRedPackageActivity activity = (SendGroupRedPackageActivity) this.activity;
        // Reads the screen's own input field rather than the charSequence argument, so the shown
        // copy is the whole field with surrounding whitespace trimmed.
        activity.displayText.setText(activity.inputEdit.getText().toString().trim());
    }

    private final void showRedPackageText(CharSequence charSequence, int n, int n2, int n3) {
        SendRedPackageActivity activity = (SendRedPackageActivity) this.activity;
        // Same as the group variant, for the single red-packet screen.
        activity.displayText.setText(activity.inputEdit.getText().toString().trim());
    }

    private final void updateTransferAmount(CharSequence charSequence, int n, int n2, int n3) {
        SendTransferActivity sendTransferActivity = (SendTransferActivity)this.activity;
        // Parses the field's full text, not the changed span, and stores it on the activity before
        // showing the formatted value, so the screen keeps the latest amount.
        sendTransferActivity.amount = AppHelper.parseDoubleOrZero(sendTransferActivity.binding.amountEdit.getText().toString());
        sendTransferActivity.binding.amountText.setText(AppUtils.formatDouble(sendTransferActivity.amount));
    }

    private final void updatePasswordStrength(CharSequence charSequence, int n, int n2, int n3) {
        NewLoginActivity activity = (NewLoginActivity) this.activity;
        String plain = charSequence.toString();
        // The score starts at 1 for eight or more characters and each later check adds 1, giving a
        // range of 0 to 4. The first later check counts only when both of its patterns match.
        int score = plain.length() >= 8 ? 1 : 0;

        if (Pattern.compile("").matcher(plain).find() && Pattern.compile("").matcher(plain).find()) score += 1;

        if (Pattern.compile("").matcher(plain).find()) { score += 1; }
        if (Pattern.compile("").matcher(plain).find()) { score += 1; }

        View container = activity.agreementContainer;
        // If agreementContainer is not a LinearLayout, the bars are skipped but the label below is
        // still updated.
        if (container instanceof LinearLayout) {
            LinearLayout list = (LinearLayout) container;
            int nodes = list.getChildCount();

            // Bar colour by score: 1 uses the error colour, 2 the warning colour, 3 or 4 the
            // strong colour, and 0 the neutral background.
            int color;
            if (score == 1) {
                color = ContextCompat.getColor(activity, R.color.auth_err);
            } else if (score == 2) {
                color = ContextCompat.getColor(activity, com.tencent.qcloud.tuikit.tuicontact.R.color.auth_warn);
            } else if (score >= 3) {
                color = ContextCompat.getColor(activity, R.color.password_strength_strong);
            } else {
                color = ContextCompat.getColor(activity, R.color.auth_bg_3);
            }

            // every second child is a strength bar
            for (int index = 0; index < nodes; index += 2) {
                // Bar index/2 is lit while it is below score. For example, with score 2 and
                // children at 0, 2, 4 and 6, the bars at 0 and 2 are coloured and the rest are
                // reset to neutral, so shortening the input clears bars.
                View dot = list.getChildAt(index);
                if (index / 2 < score) dot.setBackgroundColor(color);
                else dot.setBackgroundColor(ContextCompat.getColor(activity, R.color.auth_bg_3));
            }
        }

        // One tip for each score from 1 to 4, looked up by score minus one.
        String[] tips = new String[]{
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                "",
                StringUnscrambler._se_v1("").intern()
        };

        if (plain.isEmpty()) {
            activity.titleLabel.setText("");
            activity.titleLabel.setTextColor(ContextCompat.getColor(activity, R.color.auth_txt_3));
        } else {
            // Math.max keeps a score of 0, which is non-empty text failing every check, at index 0
            // instead of -1.
            activity.titleLabel.setText(tips[Math.max(0, score - 1)]);

            // The label colour differs from the bar colour only at score 2, which uses a text
            // shade rather than the warning colour.
            if      (score >= 3) activity.titleLabel.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_strong));
            else if (score == 2) activity.titleLabel.setTextColor(ContextCompat.getColor(activity, R.color.auth_txt_2));
            else                 activity.titleLabel.setTextColor(ContextCompat.getColor(activity, R.color.auth_err));
        }
    }

    /**
     * onTextChanged passes the whole field text, so this shows the total length, not the size of
     * the edit.
     */
    private final void showIdLength(CharSequence charSequence, int n, int n2, int n3) {
        ((NewEditIdActivity)this.activity).countText.setText(charSequence.length() + "");
    }

    /**
     * Same total-length count for the nickname screen.
     */
    private final void showNicknameLength(CharSequence charSequence, int n, int n2, int n3) {
        ((NewEditNicknameActivity)this.activity).countText.setText(charSequence.length() + "");
    }

    /**
     * Same total-length count for the signature screen, which is also reached by any unlisted
     * mode.
     */
    private final void showSignatureLength(CharSequence charSequence, int n, int n2, int n3) {
        ((NewEditSignatureActivity)this.activity).signatureCount.setText(charSequence.length() + "");
    }

    /**
     * Parses the Editable's whole text and shows it formatted; unlike the transfer handler, the
     * value is not stored on the activity.
     */
    private final void updateBuyAmount(Editable editable) {
        ((BuyCnyActivity)this.activity).binding.tvBuyAmount.setText(AppUtils.formatDouble(AppHelper.parseDoubleOrZero(editable.toString())) + "");
    }

    private final void checkLoginByCodeInput(Editable editable) {
        LoginByCodeActivity activity = (LoginByCodeActivity) this.activity;
        if (activity.accountInput.getText().length() > 0) {
            activity.codeInput.getText().length();
        }
    }

    private final void updateDevLoginButton(Editable editable) {
        LoginForDevActivity loginForDevActivity = (LoginForDevActivity)this.activity;
        // TextUtils.isEmpty treats null and zero-length text alike, so the button is enabled as
        // soon as one character is present, whitespace included.
        if (TextUtils.isEmpty(loginForDevActivity.userIdInput.getText())) {
            loginForDevActivity.loginButton.setEnabled(false);
        } else {
            loginForDevActivity.loginButton.setEnabled(true);
        }
    }

    private final void limitTrailingInput(Editable editable) {
        // Positions are found in the trimmed copy but applied to the untrimmed Editable, so the
        // two line up only when there is no leading whitespace.
        String text = editable.toString().trim();
        int n = text.indexOf(StringUnscrambler._se_v1("").intern());
        // keeps at most two characters after the match
        if (n >= 0 && text.length() - n - 1 > 2) {
            // Take a match at n=3 in a seven-character text: 7-3-1=3 characters follow it, so
            // index 6, the third after the match, is removed. The deletion fires afterTextChanged
            // again, and this repeats one character at a time until only two remain.
            editable.delete(n + 3, n + 4);
        }
    }

    private final void checkLoginInput(Editable editable) {
        LoginActivity activity = (LoginActivity) this.activity;
        if (activity.accountInput.getText().length() > 0) {
            activity.passwordInput.getText().length();
        }
    }

    private final void checkChangePhoneInput(Editable editable) {
        ChangePhoneActivity activity = (ChangePhoneActivity) this.activity;
        if (activity.accountEdit.getText().length() > 0) {
            activity.codeEdit.getText().length();
        }
    }
}
